/*
 * Shows a full-size splash image and uses a LayoutTransition to slide children in and out. Each
 * attach to a window calls make, which adds the splash ImageView the first time, applies the
 * current drawable, and installs two animators on the transition. One runs when the layout changes
 * because a child appears, the other when a child disappears. The drawable, duration and both
 * callbacks are read during make or while the animations run, so they should be set before the
 * view is attached.
 */
package com.brimemex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;

public class SplashScreenView  extends FractionLinearLayout {

	private ImageView splash;
	/**
	 * Created in the constructor, so it exists before make installs animators on it.
	 */
	private LayoutTransition transition;
	private boolean visible;
	private Drawable splashImageDrawable;
	private Callback animationStartListener;
	private Callback animationEndListener;
	/**
	 * Passed to ObjectAnimator.setDuration as milliseconds; if left at 0, the transitions finish
	 * at once.
	 */
	private int animationDuration;
	
	public SplashScreenView(Context context) {
		super(context);
		init();
	}

	private void init() {
		transition = new LayoutTransition();
		this.setLayoutTransition(transition);
	}
	
	private void make() {
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (splash == null) {
			splash = new ImageView(getContext());
			addView(splash, params);
		}
		ResourceManager.setDrawable(splash, splashImageDrawable);
		// The target is null because LayoutTransition assigns each changing child as the target
		// when it runs. ObjectAnimator then looks up a setFractionTranslationX setter on that
		// child and animates the value from 1 to 0.
		ObjectAnimator customAnimator = ObjectAnimator.ofFloat(null, "fractionTranslationX", 1, 0).setDuration(animationDuration);
		customAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Called without a null check, so animationStartListener must be set before any
				// appearing change is animated.
				animationStartListener.callback();
				super.onAnimationStart(animation);
			}
		});
		// Ends at 1.1 rather than 1, going past the value the slide-in starts from.
		ObjectAnimator customAnimator2 = ObjectAnimator.ofFloat(null, "fractionTranslationX", 0 , 1.1f).setDuration(animationDuration);
		customAnimator2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Called without a null check, so animationEndListener must be set before any
				// disappearing change is animated.
				animationEndListener.callback();
				super.onAnimationEnd(animation);
			}
		});

		// Slide in on layout changes caused by appearing views, slide out on disappearing ones
		transition.setAnimator(LayoutTransition.CHANGE_APPEARING, customAnimator);
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, customAnimator2);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// make runs on every attach. The splash ImageView is added only once; each run replaces
		// both animators.
		make();
	}

	@SuppressWarnings("unused")
	private void showSplash() {
		if (visible)
			return;
		splash.setVisibility(View.VISIBLE);
		visible = true;
	}
	@SuppressWarnings("unused")
	private void hideSplash() {
		if (visible) {
			splash.setVisibility(View.GONE);
			visible = false;
		}
	}
	@SuppressWarnings("unused")
	private void triggerSplash() {
		if (visible) {
			hideSplash();
		} else {
			showSplash();
		}
	}

	public Drawable getSplashImageDrawable() {
		return splashImageDrawable;
	}

	public void setSplashImageDrawable(Drawable splashImageDrawable) {
		this.splashImageDrawable = splashImageDrawable;
	}

	public Callback getAnimationStartListener() {
		return animationStartListener;
	}

	public void setAnimationStartListener(Callback animationStartListener) {
		this.animationStartListener = animationStartListener;
	}

	public Callback getAnimationEndListener() {
		return animationEndListener;
	}

	public void setAnimationEndListener(Callback animationEndListener) {
		this.animationEndListener = animationEndListener;
	}

	public int getAnimationDuration() {
		return animationDuration;
	}

	public void setAnimationDuration(int animationDuration) {
		this.animationDuration = animationDuration;
	}
	
	
	
}
