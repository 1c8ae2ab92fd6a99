// Stand-in for the ad SDK's start-up call made in Application.onCreate (a debug flag and the test-device ids):
// the stand-in ads need no start-up, so it only logs what it was given.
package unnamed;

import android.content.Context;

public class AppInitializer {
    public static void init(Context context, boolean debug, String[] testDevices) {
        Logger.debug("AppInitializer", "debug " + debug + ", test devices " + testDevices.length);
    }
}
