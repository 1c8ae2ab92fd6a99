/*
 * Keeps a running count of started activities, adding one on each start and taking one on each
 * stop; the other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's screens that are started, that is on view. */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * The count is zero when no activity is started; for example, A started then B started gives
     * 2, and after A stops it is 1.
     */
    public int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
