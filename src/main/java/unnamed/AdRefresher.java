/*
 * Keeps at most one pending refresh for an ad host and posts it as a delayed task on a handler.
 * The task reaches the host only through a weak reference, so a pending post does not keep the
 * host from being collected. scheduleRefresh stores the ad and delay, and it posts only when not
 * paused. pause removes the post but keeps the scheduled flag, and resume posts it again.
 * refreshNow and cancelRefresh clear both the flag and the post.
 */
package unnamed;

import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Schedules delayed ad refreshes that can be paused and resumed.
 */
@AdsComponent
public final class AdRefresher {

    public final Runnable refreshTask;
    public final RefreshHandler handler;
    public boolean refreshScheduled;
    public boolean paused;
    public long refreshDelay;
    public AdRequestParams ad;

    public AdRefresher(AdHost ad) {
        this(ad, new RefreshHandler(AdUiThread.HANDLER));
    }

    public AdRefresher(AdHost adHost, RefreshHandler handler) {
        super();
        this.refreshScheduled = false;
        this.paused = false;
        this.refreshDelay = 0L;
        this.handler = handler;
        WeakReference<AdHost> reference = new WeakReference<>(adHost);
        this.refreshTask = new RefreshRunnable(this, reference);
    }

    public static AdRequestParams getAd(AdRefresher refresher) {
        return refresher.ad;
    }

    /**
     * Always resets the flag and returns false; the boolean argument is not read.
     */
    public static boolean clearRefreshScheduled(AdRefresher refresher, boolean value) {
        refresher.refreshScheduled = false;
        return false;
    }

    public final void setAd(AdRequestParams ad) {
        this.ad = ad;
    }

    /**
     * Schedules a refresh 60 seconds from now.
     */
    public final void scheduleDefaultRefresh(AdRequestParams ad) {
        this.scheduleRefresh(ad, 60000L);
    }

    public final void scheduleRefresh(AdRequestParams ad, long delayMillis) {
        // A second call while a refresh is pending only logs a warning; the new ad and delay are
        // discarded, and the first refresh keeps its time.
        if (this.refreshScheduled) {
            LogBase.warn("An ad refresh is already scheduled.");
        } else {
            this.ad = ad;
            this.refreshScheduled = true;
            this.refreshDelay = delayMillis;
            // When paused, the ad, flag and delay are still stored so that resume can post the
            // refresh later.
            if (!this.paused) {
                LogBase.info("Scheduling ad refresh " + delayMillis + " milliseconds from now.");
                this.handler.postDelayed(this.refreshTask, delayMillis);
            }

        }
    }

    /**
     * Pauses the refresh; a scheduled one is posted again on resume.
     */
    public final void pause() {
        this.paused = true;
        if (this.refreshScheduled) {
            this.handler.removeCallbacks(this.refreshTask);
        }

    }

    public final void resume() {
        this.paused = false;
        if (this.refreshScheduled) {
            // The flag is cleared first because scheduleRefresh rejects calls while it is set. The
            // full stored delay is reused, not what was left, so a 60000 ms refresh paused after
            // 40 s fires 60 s after resume.
            this.refreshScheduled = false;
            this.scheduleRefresh(this.ad, this.refreshDelay);
        }

    }

    /**
     * Drops the "_ad" extra and refreshes without delay.
     */
    public final void refreshNow() {
        // Clearing pause lets the refresh post at once, even when this is called while paused.
        this.paused = false;
        // Cleared, and a posted refresh removed, so the following scheduleRefresh is not rejected
        // as a duplicate and the refresh runs once.
        this.refreshScheduled = false;
        this.handler.removeCallbacks(this.refreshTask);
        // The removal changes the stored ad's own extras bundle, so later refreshes of this ad
        // also lack the "_ad" entry.
        if (this.ad != null) {
            Bundle extras = this.ad.extras;
            if (extras != null) {
                extras.remove("_ad");
            }
        }

        this.scheduleRefresh(this.ad, 0L);
    }

    public final boolean isRefreshScheduled() {
        return this.refreshScheduled;
    }

    /**
     * Leaves the paused state unchanged; a later scheduleRefresh is accepted again.
     */
    public final void cancelRefresh() {
        this.refreshScheduled = false;
        this.handler.removeCallbacks(this.refreshTask);
    }
}
