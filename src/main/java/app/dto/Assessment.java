package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Assessment implements Parcelable {

    public String title = "";
    public String question = "";
    public ArrayList<Answer> items = new ArrayList<>();
    public String footer = "";
    public boolean done;
    public String exerciseId = "";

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
        // The write order is title, question, items, footer, done, exerciseId. createFromParcel reads in
        // the same order, so both must change together.
        parcel.writeString(title);
        parcel.writeString(question);
        // Each Answer is written through its own writeToParcel. A null list is written as a
        // marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(items);
        parcel.writeString(footer);
        parcel.writeByte(done ? (byte)1 : 0);
        parcel.writeString(exerciseId);
    }

    public static final class BundleCreator implements Parcelable.Creator{
        @Override
        public Object createFromParcel(Parcel parcel) {
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                throw null;
            }
            Assessment bundle = new Assessment();
            bundle.title = String.valueOf(parcel.readString());
            bundle.question = String.valueOf(parcel.readString());
            ArrayList<Answer> list = parcel.createTypedArrayList(Answer.CREATOR);
            // A null list is never stored in items; this branch ends in throw null.
            if (list == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            bundle.items = list;
            bundle.footer = String.valueOf(parcel.readString());
            bundle.done = parcel.readByte() != 0;
            bundle.exerciseId = String.valueOf(parcel.readString());
            return bundle;
        }

        @Override
        public Object[] newArray(int size) {
            return new Assessment[size];
        }
    }

    public static final BundleCreator CREATOR = new BundleCreator();
}
