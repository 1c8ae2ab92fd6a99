/*
 * Custom view that draws a rule-of-thirds grid: two vertical and two horizontal lines at thirds of
 * the canvas, only while gridShown is set. It measures itself square, using the width in portrait
 * or undefined orientation and the height otherwise. Colour, line alpha and stroke width come from
 * styled attributes when present. setShowGrid redraws at once when the grid is shown, but when it
 * is hidden it only posts a delayed redraw, so the lines stay visible for duration milliseconds.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a rule-of-thirds grid over the crop area.
 */
public class GridOverlayView extends View
{
    public Paint paint;

    /**
     * Default used only when attrs is null; otherwise it is replaced by the attribute fraction
     * times 255.
     */
    public int alpha = 200;

    public int color = 0x0FFFFFFF;

    public int strokeWidth = 3;

    public boolean gridShown = false;

    public Path path;

    public Runnable invalidateTask = new InvalidateRunnable(this);

    public Handler handler;

    /**
     * Delay in milliseconds between hiding the grid and the posted redraw that clears it.
     */
    public long duration = 1500;

    public final void initAttributes(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CropperView);

            color = a.getColor(0, color);

            // The attribute is a fraction; 0.5 gives 127.5, which passes the clamp and truncates
            // to 127, while 1.4 gives 357 and is clamped to 255.
            float lineAlpha = a.getFloat(1, 1f) * 255f;
            if (lineAlpha < 0f)
            {
                lineAlpha = 0f;
            }
            else if (lineAlpha > 255f)
            {
                lineAlpha = 255f;
            }
            alpha = (int) lineAlpha;

            // Styled attribute indices 0, 1 and 2 are colour, alpha fraction and stroke width, in
            // that order.
            strokeWidth = a.getDimensionPixelOffset(2, strokeWidth);

            a.recycle();
        }

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        // setAlpha runs after setColor because setColor also replaces the paint's alpha with the
        // colour's own.
        paint.setAlpha(alpha);

        path = new Path();

        // The handler is created here, so setShowGrid relies on this method having run, which the
        // constructor ensures.
        handler = new Handler();

        if (this.isInEditMode())
        {
            // In the layout editor preview the grid is drawn without any call to setShowGrid.
            gridShown = true;
        }
    }

    public GridOverlayView(Context context, AttributeSet attrs)
    {
        super(context);
        initAttributes(context, attrs);
    }

    // Sets the grid flag without scheduling anything.
    public static boolean setGridShown(GridOverlayView view, boolean shown)
    {
        view.gridShown = shown;
        return shown;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (!gridShown)
        {
            return;
        }

        // Integer division places the lines: a 100 by 100 canvas gets lines at x 33 and 66 and y
        // 33 and 66.
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // The path is reused across draws, so it is reset to avoid piling up lines from earlier
        // frames.
        path.reset();

        path.moveTo(w / 3, 0);
        path.lineTo(w / 3, h);

        path.moveTo(w * 2 / 3, 0);
        path.lineTo(w * 2 / 3, h);

        path.moveTo(0, h / 3);
        path.lineTo(w, h / 3);

        path.moveTo(0, h * 2 / 3);
        path.lineTo(w, h * 2 / 3);

        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int orientation = this.getContext().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED)
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            this.setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        }
        else
        {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), height);
        }
    }

    public void setShowGrid(final boolean show)
    {
        if (gridShown != show)
        {
            gridShown = show;

            if (gridShown)
            {
                // A redraw still pending from an earlier hide is cancelled before the immediate
                // redraw.
                handler.removeCallbacks(invalidateTask);
                invalidate();
            }
            else
            {
                // Hiding does not invalidate right away; the grid remains until the posted task
                // runs.
                handler.postDelayed(invalidateTask, duration);
            }

        }
    }
}
