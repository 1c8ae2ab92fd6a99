package unnamed;

import com.landanix.photovideomaker.SelectAudioActivity;

import java.io.IOException;

/**
 * The theme strip: the chosen frame is shown over the preview and copied to the border file, which
 * becomes the frame that the saved video is overlaid with; position 0 ("none") clears both.
 */
public class ThemeSelectListener implements FrameAdapter.OnFrameSelectListener {
    private final SelectAudioActivity activity;

    public ThemeSelectListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameSelected(int position) {
        if (position == 0) {
            activity.framePath = "";
            activity.videoBorderView.setImageDrawable(null);
            return;
        }
        int frameId = activity.themeFrameIds[position];
        try {
            FileUtil.copy(activity.getResources().openRawResource(frameId), activity.borderImagePath);
            activity.framePath = activity.borderImagePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.videoBorderView.setImageResource(frameId);
    }
}
