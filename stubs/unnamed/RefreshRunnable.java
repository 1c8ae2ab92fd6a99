// Stand-in for an ads SDK's refresh task: when due, the refresh is no longer pending and the host
// (held weakly) loads the stored request again.
package unnamed;

import java.lang.ref.WeakReference;

public class RefreshRunnable implements Runnable {
    private final AdRefresher refresher;
    private final WeakReference<AdHost> hostRef;

    public RefreshRunnable(AdRefresher refresher, WeakReference<AdHost> hostRef) {
        this.refresher = refresher;
        this.hostRef = hostRef;
    }

    @Override
    public void run() {
        AdRefresher.clearRefreshScheduled(refresher, false);
        AdHost host = hostRef.get();
        if (host != null) {
            host.loadAd(AdRefresher.getAd(refresher));
        }
    }
}
