package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** Loads the fallback native ad of a container; the listener, if any, hears when it fails. */
public class NativeAdLoaderHelper {
    public static NativeAdLoader loadNativeAdLoader(Activity activity, String adUnitId, ViewGroup container, AdLoadListener listener) {
        NativeAdLoader adLoader = new NativeAdLoader(activity, adUnitId);
        adLoader.loadAd(listener);
        return adLoader;
    }

    public static void destroyNativeAdLoader(NativeAdLoader adLoader) {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
