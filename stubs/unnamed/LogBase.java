// Stand-in for an ads SDK's client logger (tag "Ads").
package unnamed;

import android.util.Log;

public class LogBase {
    public static boolean isLoggable(int level) {
        return Log.isLoggable("Ads", level);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
