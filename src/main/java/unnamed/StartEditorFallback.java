package unnamed;

import com.landanix.photovideomaker.gallery.GalleryActivity;

import java.util.ArrayList;

/** Opens the editor with the picked paths; run by TaskExecutor when BackgroundLoadContext is not ready. */
public class StartEditorFallback implements Runnable {
    private final GalleryActivity activity;
    private final ArrayList<String> photoPaths;

    public StartEditorFallback(GalleryActivity activity, ArrayList<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
    }

    @Override
    public void run() {
        GalleryActivity.runStartEditor(activity, photoPaths);
    }
}
