package unnamed;

import android.app.Activity;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/** Loads the Audience Network native banner of a NativeAdLayout; the listener hears how the load ends. */
public class NativeBannerAdHelper {
    public static NativeBannerAd loadNativeBannerAd(Activity activity, NativeAdLayout container, String placementId, AdListener listener) {
        NativeBannerAd bannerAd = new NativeBannerAd(activity, placementId);
        bannerAd.setAdListener(listener);
        bannerAd.loadAd();
        return bannerAd;
    }

    public static void destroyNativeBannerAd(NativeBannerAd bannerAd) {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
