package unnamed;

import com.landanix.photovideomaker.gallery.GalleryActivity;

import java.util.ArrayList;

/** Opens the editor with the picked paths; run by BackgroundLoadContext when it is ready. */
public class StartEditorWhenLoaded implements Runnable {
    private final GalleryActivity activity;
    private final ArrayList<String> photoPaths;

    public StartEditorWhenLoaded(GalleryActivity activity, ArrayList<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
    }

    @Override
    public void run() {
        GalleryActivity.runStartEditor(activity, photoPaths);
    }
}
