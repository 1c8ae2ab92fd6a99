package unnamed;

import android.widget.TextView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SelectAudioActivity;

import java.io.File;

/**
 * Request codes: 110 merge video, 111 create slide video, 112 add audio, 113 add frame.
 */
public class SelectAudioCallback extends FfmpegResponseHandler {
    public final int requestCode;
    public final SelectAudioActivity activity;

    public SelectAudioCallback(SelectAudioActivity selectAudioActivity, int requestCode) {
        this.activity = selectAudioActivity;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
        // For 110 the progress dialog is left alone; its success hands off to muxAudioWithVideo.
        if (requestCode != 110) {
            SelectAudioActivity.dismissProgressDialog(activity);
        }
    }

    @Override
    public void onFailure(String message) {
        BaseActivity target;
        String text;
        switch (requestCode) {
            case 110:
                target = activity;
                text = "Merge video fail";
                break;
            case 111:
                activity.showErrorMessage("Create slide video failure");
                // For 111 the error is shown through showErrorMessage and logged instead of a
                // toast.
                Logger.debug(SelectAudioActivity.getTag(), "Loi: " + message);
                return;
            case 112:
                target = activity;
                text = "Add audio to video failure";
                break;
            case 113:
                target = activity;
                text = "Add Frame to video failure";
                break;
            default:
                return;
        }
        target.showToast(text);
    }

    @Override
    public void onStart() {
        // Shown only when present and not already visible.
        if (SelectAudioActivity.getProgressDialog(activity) != null && !SelectAudioActivity.getProgressDialog(activity).isShowing())
            SelectAudioActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onProgress(String message) {
        TextView messageView;
        String text;
        // Codes 110 and unknown codes leave the progress text unchanged.
        switch (requestCode) {
            case 111:
            case 113:
                messageView = SelectAudioActivity.getProgressDialog(activity).findViewById(R.id.tvMessage);
                text = activity.getString(R.string.generating_video);
                break;
            case 112:
                messageView = SelectAudioActivity.getProgressDialog(activity).findViewById(R.id.tvMessage);
                text = activity.getString(R.string.generating_audio);
                break;
            default:
                return;
        }
        messageView.setText(text);
    }

    @Override
    public void onSuccess(String outputFilePath) {
        switch (requestCode) {
            case 110:
                // Merging continues by muxing the slide video with the merged file.
                activity.muxAudioWithVideo(SelectAudioActivity.getSlideVideoPath(activity), SelectAudioActivity.getMergedFilePath(activity));
                break;
            case 111:
                Logger.debug(SelectAudioActivity.getTag(), "onSuccess: " + outputFilePath);
                // The slide video path is checked on disk rather than trusting outputFilePath.
                if (new File(SelectAudioActivity.getSlideVideoPath(activity)).exists()) {
                    SelectAudioActivity.playingVideo(activity, SelectAudioActivity.getSlideVideoPath(activity));
                    SelectAudioActivity.setAudioDuration(activity, activity.readDurationMs(SelectAudioActivity.getSlideVideoPath(activity)));
                    activity.musicReady = true;
                }
                break;
            case 112:
                if (new File(SelectAudioActivity.getAudioVideoTmpPath(activity)).exists()) {
                    // The merged file is removed only once the audio output exists, then playback
                    // switches to it.
                    StoragePaths.deleteFile(SelectAudioActivity.getMergedFilePath(activity));
                    SelectAudioActivity.playingVideo(activity, SelectAudioActivity.getAudioVideoTmpPath(activity));
                    SelectAudioActivity.setHasMusic(activity, true);
                }
                break;
            case 113:
                // The pending merge flag is set before the interstitial is shown.
                SelectAudioActivity.setPendingMerge(activity, true);
                SelectAudioActivity.showInterstitialAd(activity, SelectAudioActivity.getOutputMp4Path(activity));
                break;
            default:
                break;
        }
    }
}
