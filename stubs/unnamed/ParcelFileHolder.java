// Stand-in for an ads SDK parcelable that carries a file descriptor.
package unnamed;

import android.os.ParcelFileDescriptor;

public class ParcelFileHolder {
    public final ParcelFileDescriptor fileDescriptor;

    public ParcelFileHolder(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }
}
