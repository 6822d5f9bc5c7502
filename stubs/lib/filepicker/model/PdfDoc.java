// Stand-in for KotlinFilePicker's picked-file record (lib.filepicker.model.PdfDoc): a picked file's name and local path.
package lib.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PdfDoc implements Parcelable {
    public final String name;
    public final String path;

    public PdfDoc(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<PdfDoc> CREATOR = new Creator<PdfDoc>() {
        @Override
        public PdfDoc createFromParcel(Parcel in) {
            return new PdfDoc(in.readString(), in.readString());
        }

        @Override
        public PdfDoc[] newArray(int size) {
            return new PdfDoc[size];
        }
    };
}
