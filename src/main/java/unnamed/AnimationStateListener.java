/*
 * Animator listener that records a visibility animation's progress on its controller, setting
 * animState and currentAnimator on start and resetting them on end. Start makes the view visible
 * and clears the cancel mark. A normal end sets the view to GONE when showOnEnd is true, otherwise
 * to INVISIBLE, and then calls onHidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationStateListener extends AnimatorListenerAdapter {
	public final boolean showOnEnd;
	public final VisibilityAnimationController.VisibilityListener callback;
	public boolean cancelled;
	public final VisibilityAnimationController owner;

	public AnimationStateListener(VisibilityAnimationController owner, boolean showOnEnd,
			VisibilityAnimationController.VisibilityListener callback) {
		this.owner = owner;
		this.showOnEnd = showOnEnd;
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// animation finished
		owner.animState = 0;
		owner.currentAnimator = null;
		// A cancelled animator still reaches onAnimationEnd, so this mark stops the final
		// visibility change and the callback.
		if (cancelled) {
			return;
		}

		owner.view.setInternalVisibility(showOnEnd ? View.GONE : View.INVISIBLE, showOnEnd);
		if (callback != null) {
			callback.onHidden();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.view.setInternalVisibility(View.VISIBLE, showOnEnd);
		// animation running
		owner.animState = 1;
		owner.currentAnimator = animation;
		cancelled = false;
	}
}
