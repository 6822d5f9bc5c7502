/*
 * Parcelable answer option holding a correctness flag and a label, written as one byte then one
 * string; writeToParcel and ToggleCreator.createFromParcel must keep that order.
 */
package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Answer implements Parcelable {

    public boolean correct;
    public String label = "";

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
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
        // correct is stored as a byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(correct ? (byte) 1 : 0);
        parcel.writeString(label);
    }

    public static final class ToggleCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                throw null;
            }
            Answer _parcel = new Answer();
            _parcel.correct = parcel.readByte() != 0;
            // String.valueOf turns a null read into the text "null", so label is never null after
            // unparcelling; writing a null label yields "null".
            _parcel.label = String.valueOf(parcel.readString());
            return _parcel;
        }

        @Override
        public Object[] newArray(int size) {
            return new Answer[size];
        }
    }

    public static final ToggleCreator CREATOR = new ToggleCreator();
}
