package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landanix.photovideomaker.ui.EditorActivity;

/** Receives the chosen background picture and shows it, blurred to the blur bar's level, behind the photo. */
public class BlurBackgroundTarget extends CustomTarget<Bitmap> {
    public final EditorActivity activity;

    public BlurBackgroundTarget(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The blur works in place, so it gets a copy of its own, not Glide's (cached) bitmap.
        EditorActivity.setBlurBitmap(this.activity, resource.copy(Bitmap.Config.ARGB_8888, true));
        EditorActivity.blurWithProgress(this.activity, EditorActivity.getBlurSeekBar(this.activity).getProgress());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
