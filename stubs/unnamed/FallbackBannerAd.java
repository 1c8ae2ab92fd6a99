// Stand-in for a screen's fallback banner (an obfuscated Mobile Ads SDK type), see MobileAd; it follows the screen's lifecycle.
package unnamed;

import android.content.Context;

public class FallbackBannerAd extends MobileAd {
    public FallbackBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void pause() {
    }

    public void resume() {
    }
}
