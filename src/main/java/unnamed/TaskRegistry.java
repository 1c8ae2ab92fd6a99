package unnamed;

import android.app.Application;
import android.content.Context;

/** Registers the app's LifecycleCallbacks and says from them whether a screen of the app is on view. */
public class TaskRegistry {
    public static TaskRegistry instance;

    public final Application application;
    public LifecycleCallbacks callbacks;

    public TaskRegistry(Application application) {
        this.application = application;
    }

    public static TaskRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new TaskRegistry((Application) context.getApplicationContext());
        }
        return instance;
    }

    public void register(LifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public boolean isAppOnView() {
        return callbacks != null && callbacks.startedCount > 0;
    }
}
