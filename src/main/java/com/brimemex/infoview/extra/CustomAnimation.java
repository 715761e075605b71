package com.brimemex.infoview.extra;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Page slide animations of the user guide: a page comes in from one side while the old one leaves
 * to the other.
 */
public class CustomAnimation
{
	private static final long DURATION = 350;

	/** Slides a page in from the right edge. */
	public static Animation infromRightAnimation()
	{
		return slide(1.0f, 0.0f);
	}

	/** Slides a page out to the left edge. */
	public static Animation outtoLeftAnimation()
	{
		return slide(0.0f, -1.0f);
	}

	/** Slides a page in from the left edge. */
	public static Animation infromLeftAnimation()
	{
		return slide(-1.0f, 0.0f);
	}

	/** Slides a page out to the right edge. */
	public static Animation outtoRightAnimation()
	{
		return slide(0.0f, 1.0f);
	}

	private static Animation slide(float fromX, float toX)
	{
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(DURATION);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
}
