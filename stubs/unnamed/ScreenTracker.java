// Stand-in for the analytics call that records the video the video maker produced (no analytics
// service here): it logs the event.
package unnamed;

import android.app.Activity;

public class ScreenTracker {
    public static void track(Activity activity, String path) {
        Logger.log(activity.getClass().getSimpleName(), "video made: " + path);
    }
}
