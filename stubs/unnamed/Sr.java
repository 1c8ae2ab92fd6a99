// Stand-in for a screen's fallback banner (an obfuscated Mobile Ads SDK type): a() destroys, b() pauses, c() resumes.
// No ad server is reached here: every load ends in the listener's onAdFailedToLoad (no fill), posted on the
// main thread; a null listener is told nothing, and after destroy nothing is told.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Sr {
    private AdLoadListener listener;

    public Sr(Context context, String adUnitId) {
    }

    public void loadAd(AdLoadListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onAdFailedToLoad(AdLoadListener.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void a() {
        listener = null;
    }

    public void b() {
    }

    public void c() {
    }
}
