package unnamed;

import android.view.View;

import com.landanix.photovideomaker.gallery.GalleryActivity;

/** Reads the albums off the UI thread, then hides the progress bar and fills the grid. */
public class AlbumLoader implements Runnable {
    private final GalleryActivity activity;

    public AlbumLoader(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GalleryActivity.runLoadAlbums(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GalleryActivity.getProgressBar(activity).setVisibility(View.GONE);
                GalleryActivity.runInitGridView(activity);
            }
        });
    }
}
