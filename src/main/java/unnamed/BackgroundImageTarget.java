package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landanix.photovideomaker.ui.EditorActivity;

/** Receives the chosen filter drawable and shows it on the editor's bottom layer, over the photo. */
public class BackgroundImageTarget extends CustomTarget<Bitmap> {
    public final EditorActivity activity;

    public BackgroundImageTarget(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        EditorActivity.getBottomLayer(this.activity).setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
