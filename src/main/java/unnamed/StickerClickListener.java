package unnamed;

import com.landanix.photovideomaker.ui.EditorActivity;

/** An emoji sticker: its delete handle takes it off the photo; a touch makes it the active one. */
public class StickerClickListener implements StickerView.OperationListener {
    public final EditorActivity activity;
    public final StickerView stickerView;

    public StickerClickListener(EditorActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDeleteClick() {
        EditorActivity.getCanvasLayout(activity).removeView(stickerView);
        if (EditorActivity.getActiveSticker(activity) == stickerView) {
            EditorActivity.setActiveSticker(activity, null);
        }
    }

    @Override
    public void onEdit(StickerView view) {
        activity.setActiveStickerView(view);
    }
}
