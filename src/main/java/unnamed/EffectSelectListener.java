package unnamed;

import android.widget.ImageView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SelectAudioActivity;

/** The effect strip: the chosen effect is shown over the preview; position 0 ("none") clears it. */
public class EffectSelectListener implements FrameAdapter.OnFrameSelectListener {
    private final SelectAudioActivity activity;

    public EffectSelectListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameSelected(int position) {
        ImageView effectView = activity.findViewById(R.id.iv_video_effect);
        if (position == 0) {
            effectView.setImageDrawable(null);
        } else {
            effectView.setImageResource(activity.effectThemeIds[position]);
        }
    }
}
