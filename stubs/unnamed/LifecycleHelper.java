// Stand-in for the select-audio screen's rewarded ad (an obfuscated Mobile Ads SDK type), which follows the
// screen's lifecycle; nothing is loaded here, so there is nothing to destroy, pause or resume.
package unnamed;

import android.app.Activity;

public class LifecycleHelper {
    public void destroy(Activity activity) {
    }

    public void pause(Activity activity) {
    }

    public void resume(Activity activity) {
    }
}
