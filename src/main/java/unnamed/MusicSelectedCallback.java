package unnamed;

import com.landanix.photovideomaker.SelectAudioActivity;

/** Retries saving under the name once the busy wait is over (run after a delay while music is not ready). */
public class MusicSelectedCallback implements Runnable {
    private final SelectAudioActivity activity;
    private final String songName;

    public MusicSelectedCallback(SelectAudioActivity activity, String songName) {
        this.activity = activity;
        this.songName = songName;
    }

    @Override
    public void run() {
        activity.startBackgroundTask();
        activity.processSelectedMusic(songName);
    }
}
