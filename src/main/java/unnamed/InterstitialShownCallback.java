package unnamed;

import com.landanix.photovideomaker.SelectAudioActivity;

/** After the interstitial closes: opens the preview of the saved video. */
public class InterstitialShownCallback implements Runnable {
    private final SelectAudioActivity activity;
    private final String outputPath;

    public InterstitialShownCallback(SelectAudioActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        activity.openPreview(outputPath);
    }
}
