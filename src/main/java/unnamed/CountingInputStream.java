/*
 * Passes reads through to the wrapped stream and counts the bytes they return, so callers can
 * compare the count against a fixed limit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
    public long bytesRead;
    public final long limit;

    public CountingInputStream(InputStream inputStream, long limit) {
        super(inputStream);
        this.limit = limit;
    }

    /**
     * With a limit of 100 and 30 bytes read, this gives 70; it goes negative once more than limit
     * bytes have been read.
     */
    public final long remaining() {
        return this.limit - this.bytesRead;
    }

    @Override
    public final int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            this.bytesRead++;
        }
        return b;
    }

    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        int readCount = super.read(buffer, off, len);
        // At end of stream read returns -1, which must not be added to the count.
        if (readCount != -1) {
            this.bytesRead += readCount;
        }
        return readCount;
    }
}
