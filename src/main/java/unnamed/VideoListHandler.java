/*
 * Whatever message arrives, this refreshes MyVideoActivity's list; binding to the main looper
 * makes that run on the UI thread even when a background loader sends it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landanix.photovideomaker.MyVideoActivity;

/** Shows the loaded video list on the UI thread. */
public class VideoListHandler extends Handler {
    private final MyVideoActivity activity;

    public VideoListHandler(MyVideoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyVideoActivity.refreshVideoList(activity);
    }
}
