package unnamed;

import android.widget.SeekBar;

import com.landanix.photovideomaker.ui.EditorActivity;

/** The blur bar: each step blurs the background copy of the photo by that radius. */
public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity activity;

    public BlurSeekBarListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditorActivity.blurWithProgress(activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
