package unnamed;

import com.landanix.photovideomaker.gallery.GalleryActivity;

/** Hands the confirmed picks to the gallery, which resolves them and opens the editor. */
public class DefaultSelectionListener implements GalleryActivity.SelectionListener {
    private final GalleryActivity activity;

    public DefaultSelectionListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosSelected(long[] photoIds, int[] orientations, boolean allowEdit) {
        GalleryActivity.assignPhotoIds(activity, photoIds);
        GalleryActivity.runNotifySelection(activity);
    }

    @Override
    public void onReset() {
        GalleryActivity.assignPhotoIds(activity, null);
    }
}
