// Stand-in for the Mobile Ads SDK's interstitial ad; never loaded here (see MobileAd), so never shown.
package unnamed;

import android.content.Context;

public class InterstitialAd extends MobileAd {
    public InterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
