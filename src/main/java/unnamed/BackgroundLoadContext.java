package unnamed;

/** The gallery's gate to the editor: through the interstitial when one is ready. */
public class BackgroundLoadContext {
    public static BackgroundLoadContext instance;

    public static BackgroundLoadContext getInstance() {
        if (instance == null) {
            instance = new BackgroundLoadContext();
        }
        return instance;
    }

    public boolean isReady() {
        return InterstitialAdManager.getInstance().isReady();
    }

    public void execute(Runnable next) {
        InterstitialAdManager.getInstance().showAd(next);
    }
}
