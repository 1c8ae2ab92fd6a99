/*
 * Draws a round play/pause button: a FrameLayout that paints a filled circle in currentColor,
 * unless the styleable flag turns it off, with a PlayPauseIcon drawn over it, clipped to a
 * circular outline on Lollipop and later. State changes go through animateToPause and
 * animateToPlay. Each cancels any running set, then plays a 200 ms AnimatorSet that tints the
 * circle through the COLOR property while morphing the icon. onSizeChanged stores the width and
 * height that onDraw uses and sizes the icon to the whole view.
 */
package com.landanix.photovideomaker.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.landanix.photovideomaker.R;

import unnamed.CircleOutlineProvider;
import unnamed.ColorProperty;
import unnamed.PlayPauseIcon;
import unnamed.Styleables;

public class PlayPauseView extends FrameLayout {

    /**
     * Animatable color handle named "color" that the ObjectAnimators in the animate methods drive.
     */
    public static final Property<PlayPauseView, Integer> COLOR = new ColorProperty(Integer.class, "color");
    public final int highlightColor;
    /**
     * Circle fill color, starting at the theme accent and updated step by step by the tint
     * animation through setColor.
     */
    public int currentColor;
    public final Paint paint;
    public final PlayPauseIcon iconDrawable;
    public boolean drawBackground = true;
    /**
     * Kept so a new animation can cancel one still in progress before starting.
     */
    public AnimatorSet animatorSet;
    /**
     * Last flag passed to the icon's setPlaying.
     */
    public boolean playing;
    public final int accentColor;
    public int viewHeight;
    public int viewWidth;

    @SuppressLint("CustomViewStyleable")
    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; clearing the flag lets the circle and icon be
        // painted.
        setWillNotDraw(false);

        // Resolve the accent color
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows attribute references, so data holds the color value itself.
        context.getTheme().resolveAttribute(com.landanix.photovideomaker.R.attr.colorAccent, typedValue, true);
        currentColor = typedValue.data;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        iconDrawable = new PlayPauseIcon(context);
        // The callback lets the icon request redraws of this view, which verifyDrawable accepts.
        iconDrawable.setCallback(this);

        accentColor = typedValue.data;
        // accentColor and highlightColor hold the same accent value, the tint targets of
        // animateToPause and animateToPlay.
        highlightColor = accentColor;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.PlayPause);
        // Index 0 of the PlayPause styleable switches the circle background; when the attribute is
        // absent, it keeps the default true.
        drawBackground = typedArray.getBoolean(0, drawBackground);
        typedArray.recycle();
    }

    // Static access to the private color getter and setter
    public static int readColor(PlayPauseView view) {
        return view.getColor();
    }

    public static void writeColor(PlayPauseView view, int color) {
        view.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(currentColor);
        if (drawBackground) {
            // draw the circle
            final float radius = Math.min(viewWidth, viewHeight) / 2f;
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
        }

        // The icon is drawn last so it sits on top of the circle.
        iconDrawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        iconDrawable.setBounds(0, 0, w, h);

        viewWidth = w;
        viewHeight = h;

        // On Lollipop and later, set up the outline and clip the view to it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With setClipToOutline(true), drawing is cut to the outline given by
            // CircleOutlineProvider for this view.
            setOutlineProvider(new CircleOutlineProvider(this));
            setClipToOutline(true);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the icon lets its invalidations reach this view; any other drawable falls back
        // to the superclass check.
        return who == iconDrawable || super.verifyDrawable(who);
    }

    /**
     * Animates the color and the icon into the pause sign, shown while a song plays.
     */
    public void animateToPause() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // ArgbEvaluator blends each color channel separately; plain int interpolation of the
        // packed value would pass through unrelated colors.
        ObjectAnimator tintAnimator = ObjectAnimator.ofInt(this, COLOR, accentColor);
        tintAnimator.setEvaluator(new ArgbEvaluator());
        playing = false;
        iconDrawable.setPlaying(playing);
        // createAnimator is called after setPlaying, so it is built with the new flag.
        Animator morphAnimator = iconDrawable.createAnimator();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200);
        // Tint and morph run in parallel under the shared decelerate interpolator and 200 ms
        // duration.
        animatorSet.playTogether(tintAnimator, morphAnimator);
        animatorSet.start();
    }

    /**
     * Animates the color and the icon into the play sign, shown while no song plays.
     */
    public void animateToPlay() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        ObjectAnimator tintAnimator = ObjectAnimator.ofInt(this, COLOR, highlightColor);
        tintAnimator.setEvaluator(new ArgbEvaluator());
        playing = true;
        iconDrawable.setPlaying(playing);
        Animator morphAnimator = iconDrawable.createAnimator();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200);
        animatorSet.playTogether(tintAnimator, morphAnimator);
        animatorSet.start();
    }

    /**
     * Each animation step invalidates, so onDraw repaints the circle in the new color.
     */
    private void setColor(int color) {
        currentColor = color;
        invalidate();
    }

    private int getColor() {
        return currentColor;
    }
}
