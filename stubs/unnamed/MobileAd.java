// Stand-in for what the Mobile Ads SDK's ad objects share (FallbackBannerAd, NativeAdLoader, AdRequest, InterstitialAd): an ad of one unit id.
// No ad server is reached here: every load ends in the listener's onAdFailedToLoad (no fill), posted on the
// main thread; a null listener is told nothing, and after destroy nothing is told.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAd {
    private AdLoadListener listener;

    public MobileAd(Context context, String adUnitId) {
    }

    public void loadAd(AdLoadListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onAdFailedToLoad(AdLoadListener.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
