// Stand-in for the select-audio screen's fallback ad object (an obfuscated Mobile Ads SDK type); that screen
// never loads one, so it is only ever destroyed.
package unnamed;

public class LoadedAd {
    public void destroy() {
    }
}
