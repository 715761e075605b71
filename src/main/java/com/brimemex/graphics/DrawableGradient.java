package com.brimemex.graphics;

import android.graphics.drawable.GradientDrawable;

/**
 * Both constructors are package-private, so only classes in com.brimemex.graphics can create one.
 */
public class DrawableGradient extends GradientDrawable
  {

    // Gradient
    public static final int                  TOP_BOTTOM     = 1;
    public static final int                  BOTTOM_TOP     = 2;
    public static final int                  LEFT_RIGHT     = 3;
    public static final int                  RIGHT_LEFT     = 4;

	/**
	 * @param orientation
	 * @param colors
	 */
	DrawableGradient(Orientation orientation, int[] colors) {
		super(orientation, colors);
	}
	
	
	
	/**
	 * Calls GradientDrawable's no-argument constructor, so no orientation or colors are set.
	 */
	DrawableGradient(){
		
	}
	
	  
	
	

    

  }
