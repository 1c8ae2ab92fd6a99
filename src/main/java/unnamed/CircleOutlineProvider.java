/*
 * Gives the view an oval outline inside a square centred in its viewWidth by viewHeight box.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.landanix.photovideomaker.music.PlayPauseView;

/** PlayPauseView's outline: the circle it draws, so that the view is clipped round. */
public class CircleOutlineProvider extends ViewOutlineProvider {
    private final PlayPauseView view;

    public CircleOutlineProvider(PlayPauseView view) {
        this.view = view;
    }

    @Override
    public void getOutline(View target, Outline outline) {
        // Uses the PlayPauseView's own size fields, not the target's. For 120 by 80: size is 80,
        // left 20 and top 0, so the outline is a circle spanning 20..100 by 0..80.
        int size = Math.min(view.viewWidth, view.viewHeight);
        int left = (view.viewWidth - size) / 2;
        int top = (view.viewHeight - size) / 2;
        outline.setOval(left, top, left + size, top + size);
    }
}
