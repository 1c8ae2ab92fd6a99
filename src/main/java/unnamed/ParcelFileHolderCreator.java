/*
 * Rebuilds a ParcelFileHolder from a tagged-field parcel, keeping only field id 2 as a
 * ParcelFileDescriptor and skipping every other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelFileHolderCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        int size = ParcelReader.readObjectEnd(in);
        ParcelFileDescriptor fileDescriptor = null;

        while (in.dataPosition() < size)
        {
            int header = ParcelReader.readFieldHeader(in);
            // If no field has id 2, the descriptor stays null and the holder is built with null.
            if (ParcelReader.getFieldId(header) != 2)
            {
                ParcelReader.skipField(in, header);
            }
            else
            {
                fileDescriptor = ParcelReader.readParcelable(in, header, ParcelFileDescriptor.CREATOR);
            }
        }

        // Reading must stop exactly at the end position read at the start.
        ParcelReader.checkEnd(in, size);

        return new ParcelFileHolder(fileDescriptor);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ParcelFileHolder[size];
    }
}
