package unnamed;

/** Releases a screen's fallback ad; a screen hands in null when it has none. */
public class AdLoader {
    public static void destroy(FallbackBannerAd ad) {
        if (ad != null) {
            ad.destroy();
        }
    }

    public static void destroy(InterstitialAd ad) {
        if (ad != null) {
            ad.destroy();
        }
    }

    public static void destroy(AdRequest ad) {
        if (ad != null) {
            ad.destroy();
        }
    }

    public static void destroy(LoadedAd ad) {
        if (ad != null) {
            ad.destroy();
        }
    }
}
