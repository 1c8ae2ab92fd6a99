package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listener of a screen's ad. When the Audience Network ad fails, {@link #loadAd()} loads the
 * screen's fallback ad with this listener, and that ad's failure comes back through
 * {@link #onAdFailedToLoad(int)}.
 */
public class BaseTask extends AdLoadListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
        loadAd();
    }

    /** Loads the fallback ad; each screen's listener says which. */
    public void loadAd() {
    }
}
