package unnamed;

import com.landanix.photovideomaker.ui.EditorActivity;

/**
 * A tapped filter drawable goes over the photo, on the editor's bottom layer (under the border and
 * the stickers); position 0 (none) takes it off.
 */
public class FilterClickListener {
    public final FilterFragment fragment;

    public FilterClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position, int resId) {
        EditorActivity editorActivity = FilterFragment.getEditorActivity(this.fragment);
        if (position == 0) {
            EditorActivity.getBottomLayer(editorActivity).setImageDrawable(null);
        } else {
            editorActivity.loadBackgroundFromId(resId);
        }
    }
}
