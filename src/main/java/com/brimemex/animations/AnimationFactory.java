package com.brimemex.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ViewAnimator;

/**
 * Ready-made view animations.
 */
public class AnimationFactory {

	private static final long HALF_FLIP_MILLIS = 250;

	/**
	 * The way a flip turns.
	 */
	public enum FlipDirection {
		/** The shown view turns away to the right, the next comes in from the left. */
		LEFT_RIGHT
	}

	private AnimationFactory() {
	}

	/**
	 * Flips a ViewAnimator to its next child like a card: the shown child narrows to an edge,
	 * then the next one widens from it.
	 *
	 * @param viewAnimator the animator to switch
	 * @param direction the way it turns
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
		Animation out = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		out.setDuration(HALF_FLIP_MILLIS);
		out.setInterpolator(new AccelerateInterpolator());

		Animation in = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		in.setDuration(HALF_FLIP_MILLIS);
		in.setStartOffset(HALF_FLIP_MILLIS);
		in.setInterpolator(new DecelerateInterpolator());

		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}
}
