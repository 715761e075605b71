package com.brimemex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose horizontal position can be animated as a fraction of its width, through
 * the "fractionTranslationX" property.
 */
public class FractionLinearLayout extends LinearLayout {

	public FractionLinearLayout(Context context) {
		super(context);
	}

	public FractionLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 1 places the layout one full width to the right, 0 in place.
	 */
	public void setFractionTranslationX(float fraction) {
		setTranslationX(getWidth() * fraction);
	}

	public float getFractionTranslationX() {
		return getWidth() == 0 ? 0 : getTranslationX() / getWidth();
	}
}
