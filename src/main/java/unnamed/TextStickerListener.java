package unnamed;

import android.widget.RelativeLayout;

import com.landanix.photovideomaker.ui.EditorActivity;

/**
 * A text sticker (the view of the pair, with the text's bitmap and its layout params): its delete
 * handle takes it off the photo; a touch makes it the active one.
 */
public class TextStickerListener implements StickerView.OperationListener {
    public final EditorActivity activity;
    public final ViewBitmapPair pair;
    public final RelativeLayout.LayoutParams layoutParams;

    public TextStickerListener(EditorActivity activity, ViewBitmapPair pair, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.pair = pair;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onDeleteClick() {
        EditorActivity.getCanvasLayout(activity).removeView(pair.view);
        if (EditorActivity.getActiveSticker(activity) == pair.view) {
            EditorActivity.setActiveSticker(activity, null);
        }
    }

    @Override
    public void onEdit(StickerView view) {
        activity.setActiveStickerView(view);
    }
}
