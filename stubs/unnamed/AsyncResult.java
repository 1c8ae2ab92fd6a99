// Stand-in for the Play services Task that a remote-config fetch returns: it is already complete, and each
// listener added is called with it on the main thread, in the order added.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AsyncResult<T> {
    private final boolean successful;

    public AsyncResult(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public AsyncResult<T> addOnCompleteListener(Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(this));
        return this;
    }
}
