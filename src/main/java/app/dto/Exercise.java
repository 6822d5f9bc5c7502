/*
 * Parcelable exercise entry made of five strings that start as "". writeToParcel and NoteCreator
 * both use the order title, videoId, videoTitle, exerciseId, type. toString returns only the
 * title, so anything that renders the object as text shows just that.
 */
package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Exercise implements Parcelable {
    public String title = "";
    public String videoId = "";
    public String videoTitle = "";
    public String exerciseId = "";
    public String type = "";

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        parcel.writeString(title);
        parcel.writeString(videoId);
        parcel.writeString(videoTitle);
        parcel.writeString(exerciseId);
        parcel.writeString(type);
    }

    public static final class NoteCreator implements Parcelable.Creator{
        @Override
        public Object createFromParcel(Parcel parcel) {

            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                throw null;
            }
            Exercise note = new Exercise();
            // Each field goes through String.valueOf, so a string written as null comes back as
            // the literal text "null" rather than null.
            note.title = String.valueOf(parcel.readString());
            note.videoId = String.valueOf(parcel.readString());
            note.videoTitle =  String.valueOf(parcel.readString());
            note.exerciseId =  String.valueOf(parcel.readString());
            note.type = String.valueOf(parcel.readString());

            return note;
        }

        @Override
        public Object[] newArray(int size) {
            return new Exercise[size];
        }
    }


    public static final NoteCreator CREATOR = new NoteCreator();
}
