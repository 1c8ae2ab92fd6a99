/*
 * Rebuilds a KeyedValue from a parcel made of tagged fields. It reads the end position, then loops
 * while the read position is before it, reading each field header and dispatching on its id. Id 1
 * is the key, 2 the type and 3 the value; any other id is skipped. Fields that never appear keep
 * the defaults null, 0 and -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that constructs {@link KeyedValue} instances from a {@link Parcel}.
 */
public final class KeyedValueCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        // The returned position bounds the field loop below.
        int size = ParcelReader.readObjectEnd(in);
        String key = null;
        int type = 0;
        long value = -1L;

        while (in.dataPosition() < size)
        {
            int header = ParcelReader.readFieldHeader(in);
            switch (ParcelReader.getFieldId(header))
            {
                case 1:
                    key = ParcelReader.readString(in, header);
                    break;
                case 2:
                    type = ParcelReader.readInt(in, header);
                    break;
                case 3:
                    value = ParcelReader.readLong(in, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel carry extra fields without breaking this
                    // reader.
                    ParcelReader.skipField(in, header);
                    break;
            }
        }

        // Checks that reading stopped exactly at the end position.
        ParcelReader.checkEnd(in, size);

        return new KeyedValue(key, type, value);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new KeyedValue[size];
    }
}
