package unnamed;

import android.content.Intent;

import com.landanix.photovideomaker.SelectAudioActivity;
import com.landanix.photovideomaker.music.MusicActivity;

/** Opens the music picker; the applied song comes back to onActivityResult (request code 3). */
public class MusicPickListener implements Runnable {
    private final SelectAudioActivity activity;

    public MusicPickListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(new Intent(activity, MusicActivity.class), 3);
    }
}
