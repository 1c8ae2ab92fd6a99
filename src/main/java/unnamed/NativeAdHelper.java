package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/** Loads the Audience Network native ad of a container; the listener hears how the load ends. */
public class NativeAdHelper {
    public static NativeAd loadNativeAd(Activity activity, RelativeLayout container, String placementId, AdListener listener) {
        NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
        return nativeAd;
    }

    public static void destroyNativeAd(NativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
