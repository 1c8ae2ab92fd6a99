/*
 * Builds its swatches once, in the constructor, from COLORS: one oval View per colour, added left
 * to right. Taps go to whichever listener is set at the time of the tap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of colour swatches; a tap on one hands its colour to the listener. */
public class ColorPicker extends LinearLayout {
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFFEC407A, 0xFF795548};
    public OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 36dp in pixels. At density 2 this gives 72px swatches, a 4px grey stroke (size/18) and
        // 12px margins (size/6).
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            swatch.setStroke(size / 18, Color.GRAY);
            View view = new View(context);
            view.setBackground(swatch);
            // The lambda reads this.listener only when tapped, so the listener may be set after
            // construction. Each swatch captures its own color.
            view.setOnClickListener(v -> this.listener.onColorSelected(color));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            addView(view, params);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
