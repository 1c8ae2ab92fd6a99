package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/** Loads a banner into a screen's container and releases it. */
public class BannerAdHelper {
    /** An Audience Network banner, placed in the container; the listener hears how the load ends. */
    public static AdView load(Activity activity, ViewGroup container, String placementId, AdListener listener) {
        AdView adView = new AdView(activity, placementId);
        container.addView(adView);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /** The fallback banner of the given ad unit, for the container the listener hides when it fails. */
    public static InterstitialAd loadBanner(Activity activity, String adUnitId, RelativeLayout container, AdLoadListener listener) {
        InterstitialAd ad = new InterstitialAd(activity, adUnitId);
        ad.loadAd(listener);
        return ad;
    }

    public static void destroy(AdView adView) {
        if (adView != null) {
            adView.destroy();
        }
    }
}
