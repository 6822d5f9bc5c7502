/*
 * Parcelable subject with a title, a description and lists of Topic and DocRecord entries, rebuilt
 * by CREATOR through the Parcel constructor.
 */
package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Subject implements Parcelable {

    public String title;
    public String description;
    public ArrayList<Topic> topics;
    public ArrayList<DocRecord> docs;


    public Subject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is no null check on parcel here. The order title, description, topics, docs must match
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(description);
        parcel.writeTypedList(topics);
        parcel.writeTypedList(docs);
    }

    /**
     * Unlike Assessment, null strings stay null here, and a list written as null comes back null
     * from createTypedArrayList; each element is rebuilt with its own type's CREATOR.
     */
    public Subject(Parcel parcel) {
        title = parcel.readString();
        description = parcel.readString();
        topics = parcel.createTypedArrayList(Topic.CREATOR);
        docs = parcel.createTypedArrayList(DocRecord.CREATOR);
    }


    public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Subject[size];
        }
    };

}
