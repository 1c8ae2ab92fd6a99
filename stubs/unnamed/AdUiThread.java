// Stand-in for an ads SDK's main-thread handler.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AdUiThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
