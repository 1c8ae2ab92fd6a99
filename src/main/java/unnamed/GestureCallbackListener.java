package unnamed;

import com.landanix.photovideomaker.ui.EditorActivity;
import com.landanix.photovideomaker.widget.CropperImageView;

/** A touch on the photo takes the edit frame off the active sticker. */
public class GestureCallbackListener implements CropperImageView.GestureCallback {
    public final EditorActivity activity;

    public GestureCallbackListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureStarted() {
        StickerView sticker = EditorActivity.getActiveSticker(activity);
        if (sticker != null) {
            sticker.setInEdit(false);
        }
    }

    @Override
    public void onGestureCompleted() {
    }
}
