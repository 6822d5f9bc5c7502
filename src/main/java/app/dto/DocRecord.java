/*
 * Parcelable record that DocDaoImpl fills from and writes to the PdfDoc table: six plain fields
 * and a nullable year. writeToParcel and the Parcel constructor handle the fields in the same
 * order. DocRecordCreator rebuilds instances through that constructor.
 */
package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DocRecord implements Parcelable {
    public int docId;
    public String url;
    public String localPath;
    public String topicId;
    public String type;
    public String title;
    public Long year;

    public DocRecord() {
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
        parcel.writeInt(docId);
        parcel.writeString(url);
        parcel.writeString(localPath);
        parcel.writeString(topicId);
        parcel.writeString(type);
        parcel.writeString(title);
        // writeValue is used for year because it can be null; it writes a type tag, so readValue
        // in the constructor can return either null or a Long.
        parcel.writeValue(year);
    }

    public DocRecord(Parcel parcel) {
        docId = parcel.readInt();
        url = parcel.readString();
        localPath = parcel.readString();
        topicId = parcel.readString();
        type = parcel.readString();
        title = parcel.readString();
        Object value = parcel.readValue(long.class.getClassLoader());
        // Any value other than a Long, including null, leaves year null, so the cast below cannot
        // fail.
        if (!(value instanceof Long)) value = null;
        year = (Long) value;
    }
    public static final class DocRecordCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel in) {

            if (in == null) {
                Intrinsics.checkNotNullParameter(in, "parcel");
                throw null;
            }
            return new DocRecord(in);

        }

        @Override
        public Object[] newArray(int size) {
            return new DocRecord[size];
        }

    }

    public static final DocRecordCreator CREATOR = new DocRecordCreator();
}
