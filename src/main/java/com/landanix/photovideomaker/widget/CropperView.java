package com.landanix.photovideomaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.GridOverlayView;

/**
 * Pan and zoom view of the photo being edited: the image view below, the rule-of-thirds grid
 * above it, shown while a gesture lasts. The grid takes this view's attributes (gridColor,
 * gridOpacity, gridStrokeWidth).
 */
public class CropperView extends FrameLayout {
    public CropperImageView mImageView;
    public GridOverlayView mGridView;

    public CropperView(Context context) {
        this(context, null);
    }

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new CropperImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGridView = new GridOverlayView(context, attrs);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.gridView = mGridView;
    }

    // Both layers cover this view exactly.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }

    public CropperImageView getmImageView() {
        return mImageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    /** Shows the whole photo, centred. */
    public void zoomOut() {
        mImageView.zoomOut();
    }

    /** Fills the view with the photo, centred; the overflow is cropped. */
    public void zoomIn() {
        mImageView.zoomIn();
    }
}
