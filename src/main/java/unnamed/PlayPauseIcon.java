package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The icon of PlayPauseView: two shapes that morph between the pause sign (two bars) and the
 * play sign (a triangle, drawn as its left and right halves). It starts as the play sign.
 */
public class PlayPauseIcon extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** 0 the pause sign, 1 the play sign. */
    private float progress = 1f;
    private boolean playing = true;

    public PlayPauseIcon(Context context) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** true: the icon goes to the play sign, false: to the pause sign (when createAnimator's animator runs). */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public Animator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, playing ? 1f : 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        return animator;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height()) * 0.4f;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float top = centerY - size / 2;
        float bottom = centerY + size / 2;
        // pause: bars of 0.3 size at both ends of a square; play: a triangle whose centroid is the centre
        float pauseLeft = centerX - size / 2;
        float bar = size * 0.3f;
        float playLeft = centerX - size / 3;
        float playMiddle = playLeft + size / 2;
        path.reset();
        quad(pauseLeft, top, pauseLeft + bar, top, pauseLeft + bar, bottom, pauseLeft, bottom,
                playLeft, top, playMiddle, top + size / 4, playMiddle, bottom - size / 4, playLeft, bottom);
        quad(pauseLeft + size - bar, top, pauseLeft + size, top, pauseLeft + size, bottom, pauseLeft + size - bar, bottom,
                playMiddle, top + size / 4, playLeft + size, centerY, playLeft + size, centerY, playMiddle, bottom - size / 4);
        canvas.drawPath(path, paint);
    }

    /** Adds the quadrilateral between its pause corners (first four points) and play corners (last four). */
    private void quad(float... points) {
        for (int i = 0; i < 8; i += 2) {
            float x = points[i] + (points[i + 8] - points[i]) * progress;
            float y = points[i + 1] + (points[i + 9] - points[i + 1]) * progress;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
