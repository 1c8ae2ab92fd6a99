// Stand-in for an app-updater library's preferences: whether update checks are switched on (on unless set off).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdaterSettings {
    private final SharedPreferences preferences;

    public UpdaterSettings(Context context) {
        this.preferences = context.getSharedPreferences("app_updater", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return preferences.getBoolean("show_updates", true);
    }
}
