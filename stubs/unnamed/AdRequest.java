// Stand-in for a screen's fallback banner of the Mobile Ads SDK (the gallery's); see MobileAd.
package unnamed;

import android.content.Context;

public class AdRequest extends MobileAd {
    public AdRequest(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
