package unnamed;

import android.util.Log;

@KeepAnnotation
public final class AdLog extends LogBase {
    public static boolean isEnabled() {
        // Logging needs both the VERBOSE level and the VERBOSE_LOGGING config flag.
        return LogBase.isLoggable(Log.VERBOSE) && ConfigManager.getInstance().get(ConfigKeys.VERBOSE_LOGGING).booleanValue();
    }

    public static void logVerbose(String message) {
        if (isEnabled()) {
            Log.v("Ads", message);
        }
    }
}
