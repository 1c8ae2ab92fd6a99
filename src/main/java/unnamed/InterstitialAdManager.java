package unnamed;

import android.app.Activity;

import com.landanix.photovideomaker.system.App;

/** The app's one interstitial: loaded at start, shown between screens when it is ready. */
public class InterstitialAdManager {
    public static InterstitialAdManager instance;

    public InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        AdConfig settings = App.getInstance().getSettings();
        if (AdsConfig.isEnabled() && !settings.getDisableId().contains("[" + settings.getInterstitialId() + "]")) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext(), settings.getInterstitialId());
            interstitialAd.loadAd(null);
        }
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /** Shows the interstitial, then goes on with what the screen does next. */
    public void showAd(Runnable next) {
        interstitialAd.show();
        next.run();
    }
}
