package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** Loads the fallback native ad of a container; the listener, if any, hears when it fails. */
public class NativeAdLoaderHelper {
    public static ns loadNativeAdLoader(Activity activity, String adUnitId, ViewGroup container, AdLoadListener listener) {
        ns adLoader = new ns(activity, adUnitId);
        adLoader.loadAd(listener);
        return adLoader;
    }

    public static void destroyNativeAdLoader(ns adLoader) {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
