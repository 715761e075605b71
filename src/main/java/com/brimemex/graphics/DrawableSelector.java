/*
 * Turns color strings into ints and builds state-dependent drawables and text colors. In each
 * selector the first added state that matches the view's current state wins, so the order of
 * addState calls decides priority.
 */
package com.brimemex.graphics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableSelector extends DrawableGradient
  {

    /**
     * 
     * @param color unused
     */
    public DrawableSelector(final int[] color)
      {
      }
    
    
    public static int[] getColors(String[] color){
    	
    	int[] out = new int[color.length];
    	
    	for(int i = 0; i < color.length; i++){
    		out[i] = Color.parseColor(color[i]);
    	}
    	
    	return out;
    }
    

    /**
     * States are checked in the order added, so a view that is both pressed and selected shows
     * focus. A null argument just leaves its state out.
     */
    public Drawable createSelectors(final Drawable normal, final Drawable focus, final Drawable selected)
      {
        final StateListDrawable listDrawable = new StateListDrawable();

        if (focus != null)
          {
            listDrawable.addState(new int[]
            { android.R.attr.state_pressed }, focus);
          }
        if (selected != null)
          {
            listDrawable.addState(new int[]
            { android.R.attr.state_selected }, selected);
          }
        // An empty state set matches any state, so it must be added last or it would hide the
        // states above.
        if (normal != null)
          {
            listDrawable.addState(new int[]
            {}, normal);
          }

        return listDrawable;
      }
    
    /**
     * Pressed views get color and every other state gets defaultColor.
     */
    public ColorStateList createTextColorSelector(int color, int defaultColor){
    	
    	final int[][] state = new int[][] {
			    new int[]{android.R.attr.state_pressed},
			    new int[]{}
		};
		final int[] colors = new int[] {
			    color,
			    defaultColor
		};
		return new ColorStateList(state, colors);
    }

  }
