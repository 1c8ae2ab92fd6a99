// Stand-in for a screen's fallback banner (an obfuscated Mobile Ads SDK type), see MobileAd: a() destroys, b() pauses, c() resumes.
package unnamed;

import android.content.Context;

public class Sr extends MobileAd {
    public Sr(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void a() {
        destroy();
    }

    public void b() {
    }

    public void c() {
    }
}
