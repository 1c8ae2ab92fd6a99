package unnamed;

import android.widget.ImageView;

import com.landanix.photovideomaker.ui.EditorActivity;

/** A border choice frames the photo on screen; position 0 (none) takes the border off. */
public class BorderSelectListener {
    public final EditorActivity activity;

    public BorderSelectListener(EditorActivity activity) {
        this.activity = activity;
    }

    public void onBorderSelected(int position, int resId) {
        ImageView frameView = EditorActivity.getCurrentFrameView(activity);
        if (position == 0) {
            frameView.setImageDrawable(null);
        } else {
            frameView.setImageResource(resId);
        }
    }
}
