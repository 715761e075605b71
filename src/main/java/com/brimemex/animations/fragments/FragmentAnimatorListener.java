package com.brimemex.animations.fragments;

import android.animation.Animator;

/**
 * An Animator listener that does nothing, so users override only the events they need.
 */
public class FragmentAnimatorListener implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
