// Stand-in for the play-services reader of field-header parcels. Every field starts with an int
// header: the field id in the low 16 bits and the byte length of the field's value in the high 16
// bits; a length of 0xFFFF means the real length follows as an int. An object is written as one
// such header whose length covers all its fields.
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {

    public static int readFieldHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }

    /** Reads the object header; returns the position where the object ends. */
    public static int readObjectEnd(Parcel in) {
        int size = readSize(in, readFieldHeader(in));
        return in.dataPosition() + size;
    }

    public static void checkEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Object should end at " + end + " but reading ended at " + in.dataPosition());
        }
    }

    public static void skipField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static String readString(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    public static int readInt(Parcel in, int header) {
        readSize(in, header);
        return in.readInt();
    }

    public static long readLong(Parcel in, int header) {
        readSize(in, header);
        return in.readLong();
    }

    public static <T> T readParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }
}
