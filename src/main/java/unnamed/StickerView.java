/*
 * Keeps all of a sticker's placement in one Matrix that maps bitmap pixels to view coordinates.
 * placeBitmap seeds it with a scale and centring once the view has a size. Touch moves then post
 * translations, scales and rotations onto it, and drawing, the corner positions and the hit tests
 * all read it back. With no bitmap set, the view draws nothing and passes touches on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker over the photo: a bitmap that one finger moves. In edit mode it shows a frame with a
 * delete handle (top left) and a handle that resizes and turns it (bottom right). The view covers
 * its parent; touches that miss the sticker go on to the views below.
 */
public class StickerView extends ImageView {
    /** Hears the delete handle and any touch that takes hold of the sticker. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    /**
     * MODE_MOVE drags and MODE_RESIZE scales and turns, while MODE_NONE ignores moves; the mode is
     * chosen on ACTION_DOWN and reset on up or cancel.
     */
    public static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_RESIZE = 2;

    public Bitmap bitmap;
    /**
     * Every transform is posted onto this matrix, so changes add up across gestures until
     * setBitmap places the sticker again.
     */
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    // The bitmap is centred at the first size the view gets.
    public boolean placed;
    /**
     * Target length in pixels of the bitmap's longer side when it is first placed.
     */
    public int stickerSize;
    public OperationListener operationListener;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to 12 dp, so 36 px at density 3; a touch within 1.5 radii (54 px) of a handle's centre
     * counts as on it.
     */
    public float handleRadius;
    public int mode = MODE_NONE;
    /**
     * Position of the previous touch event; move deltas and resize ratios are measured against it.
     */
    public float lastX, lastY;

    public StickerView(Context context) {
        this(context, false);
    }

    public StickerView(Context context, boolean inEdit) {
        super(context);
        this.inEdit = inEdit;
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Shows the bitmap with its longer side stickerSize pixels long, centred. */
    public void setBitmap(Bitmap bitmap, int stickerSize) {
        this.bitmap = bitmap;
        this.stickerSize = stickerSize;
        // Cleared so the new bitmap is placed afresh; if the view has no width yet, placing waits
        // for onSizeChanged.
        placed = false;
        placeBitmap();
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Renders the drawable at its intrinsic size into a bitmap, since onDraw draws only the
        // bitmap field through the matrix; the context must be an Activity for the size lookup.
        Bitmap drawn = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        drawable.draw(new Canvas(drawn));
        setBitmap(drawn, ViewUtils.getStickerSize((Activity) getContext()));
    }

    public final void placeBitmap() {
        // Zero width means no layout yet, so onSizeChanged calls back here later. The placed flag
        // stops later size changes from resetting a sticker the user has moved.
        if (placed || getWidth() == 0) {
            return;
        }
        // Example: a 200x100 bitmap with stickerSize 150 gets scale 0.75, so it becomes 150x75; in
        // a 1080x1080 view it is then moved by (465, 502.5), which centres it.
        float scale = (float) stickerSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBitmap();
    }

    /** The bitmap's corners on screen: top left, top right, bottom right, bottom left (x, y pairs). */
    public float[] getCorners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = getCorners();
            // Joins each corner to the next, wrapping from bottom left back to top left through
            // modulo 8, so the frame follows a rotated sticker.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // The delete handle sits on the bitmap's top-left corner and the resize handle on its
            // bottom-right; onTouchEvent tests these same corners.
            drawHandle(canvas, c[0], c[1], Color.RED, true);
            drawHandle(canvas, c[4], c[5], Color.BLUE, false);
        }
    }

    // A ringed circle with a cross (delete) or a diagonal line (resize and turn).
    private void drawHandle(Canvas canvas, float x, float y, int color, boolean cross) {
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(handleRadius / 5);
        handlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        float d = handleRadius / 2;
        canvas.drawLine(x - d, y - d, x + d, y + d, handlePaint);
        if (cross) {
            canvas.drawLine(x - d, y + d, x + d, y - d, handlePaint);
        }
    }

    private boolean near(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels with the inverse matrix, so the test is exact for
        // a turned or scaled sticker.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = getCorners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first, so a tap on the delete handle never starts a move. It
                // returns at once and leaves lastX and lastY as they were.
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = MODE_NONE;
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = MODE_RESIZE;
                } else if (isOnBitmap(x, y)) {
                    mode = MODE_MOVE;
                } else {
                    // Returning false declines the gesture, so the touch goes on to the views
                    // below and this view gets none of its later events.
                    return false;
                }
                operationListener.onEdit(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    // Turns and scales about the sticker's centre, following the handle.
                    float cx = (c[0] + c[4]) / 2f;
                    // The centre is the midpoint of the top-left and bottom-right corners, which
                    // is the bitmap's centre even after rotation.
                    float cy = (c[1] + c[5]) / 2f;
                    // The ratio of the finger's distance from the centre now to its distance
                    // before: moving from 50 px away to 60 px away gives a scale of 1.2.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    // The change in the finger's angle about the centre, so the sticker turns with
                    // the handle.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Stored after every handled event, including DOWN, so the first MOVE measures from where
        // the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
