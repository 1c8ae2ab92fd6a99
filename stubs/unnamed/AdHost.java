// Stand-in for an ads SDK's ad manager interface: what a due refresh asks to load again.
package unnamed;

public interface AdHost {
    void loadAd(AdRequestParams request);
}
