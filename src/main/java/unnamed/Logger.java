/*
 * Wraps android.util.Log at the debug, info and error levels; the one-argument forms use the tag
 * PhotoVideoMaker.
 */
package unnamed;

import android.util.Log;

/** The app's log calls, under one tag unless one is given. */
public class Logger {
    private static final String TAG = "PhotoVideoMaker";

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
