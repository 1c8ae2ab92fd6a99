// Stand-in for the native ad loader of the Mobile Ads SDK (obfuscated type); see MobileAd.
package unnamed;

import android.content.Context;

public class NativeAdLoader extends MobileAd {
    public NativeAdLoader(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
