package unnamed;

import com.landanix.photovideomaker.system.App;

/** The one switch for ads: on when the remote config's "is_show_ad" says so. */
public class AdsConfig {
    public static boolean isEnabled() {
        // The settings are stored once the splash screen's remote-config fetch has ended.
        AdConfig settings = App.getInstance().getSettings();
        return settings != null && settings.isShowAd();
    }
}
