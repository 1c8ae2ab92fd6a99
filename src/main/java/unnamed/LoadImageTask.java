package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.ui.EditorActivity;

/**
 * Decodes the photo off the UI thread (one copy to edit, one for the blurred background), then
 * puts it in the cropper, shows the background at the blur bar's level and hides the progress bar.
 */
public class LoadImageTask implements Runnable {
    public final EditorActivity activity;
    public final String path;

    public LoadImageTask(EditorActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapUtils.decodeSampled(path, DisplayUtil.screenWidth);
        final Bitmap blurBitmap = BitmapUtils.decodeSampled(path, DisplayUtil.screenWidth);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditorActivity.setMainBitmap(activity, bitmap);
                EditorActivity.setBlurBitmap(activity, blurBitmap);
                activity.cropperView.setImageBitmap(bitmap);
                EditorActivity.blurWithProgress(activity, EditorActivity.getBlurSeekBar(activity).getProgress());
                activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
    }
}
