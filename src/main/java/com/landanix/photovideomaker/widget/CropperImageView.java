package com.landanix.photovideomaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.GridOverlayView;

/**
 * The image view of {@link CropperView}: one finger moves the photo, two fingers zoom it. The
 * grid shows while a gesture lasts, and the gesture callback hears when one starts and ends.
 */
public class CropperImageView extends ImageView {
    /** Told when a touch gesture on the photo starts and when it ends. */
    public interface GestureCallback {
        void onGestureStarted();

        void onGestureCompleted();
    }

    public GridOverlayView gridView;
    public GestureCallback gestureCallback;
    public Matrix matrix = new Matrix();
    // true: the photo fills the view (zoomIn); false: the whole photo shows (zoomOut).
    public boolean fill;
    public float lastX, lastY;
    public ScaleGestureDetector scaleDetector;

    public CropperImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setGestureCallback(GestureCallback callback) {
        this.gestureCallback = callback;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    public void zoomOut() {
        fill = false;
        fitImage();
    }

    public void zoomIn() {
        fill = true;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Scales the photo to fit (or fill) the view and centres it.
    public final void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scaleX = getWidth() / dw;
        float scaleY = getHeight() / dh;
        float scale = fill ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                gridView.setShowGrid(true);
                if (gestureCallback != null) {
                    gestureCallback.onGestureStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays continues the move from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gridView.setShowGrid(false);
                if (gestureCallback != null) {
                    gestureCallback.onGestureCompleted();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
