// Stand-in for the material library's floating-button animation state (hide animation, its view
// and the listener told when the view is hidden).
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.widget.ImageButton;

public class VisibilityAnimationController {
    public int animState;
    public Animator currentAnimator;
    public final VisibilityView view;

    public VisibilityAnimationController(VisibilityView view) {
        this.view = view;
    }

    public interface VisibilityListener {
        void onHidden();
    }

    /** The button whose visibility the animation sets. */
    public static class VisibilityView extends ImageButton {
        public VisibilityView(Context context) {
            super(context);
        }

        public void setInternalVisibility(int visibility, boolean fromUser) {
            super.setVisibility(visibility);
        }
    }
}
