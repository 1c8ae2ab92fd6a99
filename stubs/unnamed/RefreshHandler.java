// Stand-in for an ads SDK's wrapper around the handler that runs ad refreshes.
package unnamed;

import android.os.Handler;

public class RefreshHandler {
    private final Handler handler;

    public RefreshHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
