// Stand-in for the Mobile Ads SDK's AdListener: what a screen's fallback ad (FallbackBannerAd, NativeAdLoader, InterstitialAd, AdRequest)
// tells when its load ends. No ad server is reached here, so a load only ever fails with "no fill".
package unnamed;

public abstract class AdLoadListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }
}
