package unnamed;

import com.landanix.photovideomaker.SelectAudioActivity;

/** When no interstitial is ready: opens the preview of the saved video. */
public class InterstitialFallbackCallback implements Runnable {
    private final SelectAudioActivity activity;
    private final String outputPath;

    public InterstitialFallbackCallback(SelectAudioActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        activity.openPreview(outputPath);
    }
}
