/*
 * Handles FFmpeg job events for a video-editing screen, with requestCode selecting the job kind.
 * On start, the screen's progress dialog is shown if it exists and is hidden. On progress, its
 * message text changes for slide, frame and audio jobs, and on failure a message is shown for the
 * job kind. Success chains the next step: a finished merge is muxed with the slide video, a slide
 * or audio result is played once its file exists, and a frame result marks a merge as pending
 * before an interstitial ad is shown with the output path.
 */
package unnamed;

import android.widget.TextView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SelectAudioActivity;

import java.io.File;

public class SelectAudioCallback extends FfmpegResponseHandler {
    public final int requestCode;
    public final SelectAudioActivity activity;

    public SelectAudioCallback(SelectAudioActivity selectAudioActivity, int requestCode) {
        this.activity = selectAudioActivity;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
        // For the merge the progress dialog is left alone; its success hands off to muxAudioWithVideo.
        if (requestCode != SelectAudioActivity.CODE_MERGE_VIDEO) {
            SelectAudioActivity.dismissProgressDialog(activity);
        }
    }

    @Override
    public void onFailure(String message) {
        BaseActivity target;
        String text;
        // Merge, audio and frame failures show a toast, and unknown codes show nothing.
        switch (requestCode) {
            case SelectAudioActivity.CODE_MERGE_VIDEO:
                target = activity;
                text = "Merge video fail";
                break;
            case SelectAudioActivity.CODE_VIDEO_SLIDE:
                activity.showErrorMessage("Create slide video failure");
                // For the slide video the error is shown through showErrorMessage and logged instead of a
                // toast.
                Logger.debug(SelectAudioActivity.getTag(), "Loi: " + message);
                return;
            case SelectAudioActivity.CODE_AUDIO:
                target = activity;
                text = "Add audio to video failure";
                break;
            case SelectAudioActivity.CODE_FRAME_VIDEO:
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
        // Skipped when the dialog is absent or already visible, so repeated starts do not call
        // show twice.
        if (SelectAudioActivity.getProgressDialog(activity) != null && !SelectAudioActivity.getProgressDialog(activity).isShowing())
            SelectAudioActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onProgress(String message) {
        TextView messageView;
        String text;
        // The merge and unknown codes leave the progress text unchanged.
        switch (requestCode) {
            case SelectAudioActivity.CODE_VIDEO_SLIDE:
            case SelectAudioActivity.CODE_FRAME_VIDEO:
                // Slide and frame jobs share the video message, and audio gets its own.
                messageView = SelectAudioActivity.getProgressDialog(activity).findViewById(R.id.tvMessage);
                text = activity.getString(R.string.generating_video);
                break;
            case SelectAudioActivity.CODE_AUDIO:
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
            case SelectAudioActivity.CODE_MERGE_VIDEO:
                // The merge's own output path is not used; the slide video path and the merged
                // file path are passed to muxAudioWithVideo.
                activity.muxAudioWithVideo(SelectAudioActivity.getSlideVideoPath(activity), SelectAudioActivity.getMergedFilePath(activity));
                break;
            case SelectAudioActivity.CODE_VIDEO_SLIDE:
                Logger.debug(SelectAudioActivity.getTag(), "onSuccess: " + outputFilePath);
                // Everything here depends on the slide video file existing; if it is missing, the
                // activity state, including musicReady, is left unchanged.
                if (new File(SelectAudioActivity.getSlideVideoPath(activity)).exists()) {
                    SelectAudioActivity.playingVideo(activity, SelectAudioActivity.getSlideVideoPath(activity));
                    // The duration is read from the same slide video file that just started
                    // playing.
                    SelectAudioActivity.setAudioDuration(activity, activity.readDurationMs(SelectAudioActivity.getSlideVideoPath(activity)));
                    activity.musicReady = true;
                }
                break;
            case SelectAudioActivity.CODE_AUDIO:
                // The previous merged file is deleted and the new file played only once the
                // temporary audio-video file exists, so a missing output keeps the old file.
                if (new File(SelectAudioActivity.getAudioVideoTmpPath(activity)).exists()) {
                    StoragePaths.deleteFile(SelectAudioActivity.getMergedFilePath(activity));
                    SelectAudioActivity.playingVideo(activity, SelectAudioActivity.getAudioVideoTmpPath(activity));
                    SelectAudioActivity.setHasMusic(activity, true);
                }
                break;
            case SelectAudioActivity.CODE_FRAME_VIDEO:
                // The pending-merge flag is set before the interstitial is requested.
                SelectAudioActivity.setPendingMerge(activity, true);
                SelectAudioActivity.showInterstitialAd(activity, SelectAudioActivity.getOutputMp4Path(activity));
                break;
            default:
                break;
        }
    }
}
