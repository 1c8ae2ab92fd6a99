package unnamed;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's screens: registers with the event bus while the screen lives, and holds the
 * helpers its subclasses share (toasts, a busy dialog, background work, delayed runs, the media
 * scanner).
 */
public class BaseActivity extends AppCompatActivity {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog busyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        startBackgroundTask();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Screens override this; "DISABLE_ADS" hides their ad containers. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /** Runs the task off the UI thread; the task posts its result back itself. */
    public void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Shows the busy dialog until {@link #startBackgroundTask()} closes it. */
    public void startSyncTask() {
        if (busyDialog == null) {
            busyDialog = new Dialog(this);
            busyDialog.setCancelable(false);
            busyDialog.setContentView(new ProgressBar(this));
        }
        if (!isFinishing() && !busyDialog.isShowing()) {
            busyDialog.show();
        }
    }

    /** Closes the busy dialog. */
    public void startBackgroundTask() {
        if (busyDialog != null && busyDialog.isShowing()) {
            busyDialog.dismiss();
        }
    }

    public void runDelayed(Runnable task) {
        handler.postDelayed(task, 500);
    }

    public void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
    }
}
