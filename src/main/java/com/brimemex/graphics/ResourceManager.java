/*
 * Static, stateless helpers that build GradientDrawable rectangles and lines, StateListDrawable
 * selectors and LayerDrawable borders, and set them as view backgrounds. String colors go through
 * Color.parseColor, and int colors are used as ARGB values. Most createRectangleShape overloads
 * wrap their arguments into arrays and hand them to one of two core versions, one taking String[]
 * and one taking int[]. In every selector, states are matched in the order they are added. The
 * empty state set acts as the fallback, so it is always added last.
 */
package com.brimemex.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;

public class ResourceManager {
	
	/**
	 * The stroke of width size in the given color is the visible line. The black fill comes from
	 * the two-color gradient.
	 */
	public static Drawable createLineShape(final int color, final int size){
		final GradientDrawable out =
          new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.BLACK, Color.BLACK});
		
		 out.setShape(GradientDrawable.RECTANGLE);		 
		 out.setStroke(size, color);
		
		return out;
		
	} 
	
	/**
	 * A single color is doubled so the top-to-bottom gradient becomes a solid fill. stroke needs
	 * {width, color} when given. radius must hold one value or at least four; two or three entries
	 * overrun the array. With four values the order is top-left, top-right, bottom-right,
	 * bottom-left, each written twice as the x/y pair that setCornerRadii expects. The color array
	 * must be non-empty.
	 */
	private static Drawable createRectangleShape(final String[] color, final int[] stroke, final int[] radius)
	  {
	    Drawable out = null;
	    // I check if the color will left the gradient to be on the same color or diifferent
	    if (color.length > 1)
	      {
	        out = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, parseColors(color));
	      }
	    else
	      {
	        out = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
	        { Color.parseColor(color[0]), Color.parseColor(color[0]) });
	      }

	    ((GradientDrawable) out).setShape(GradientDrawable.RECTANGLE);
	    // I set the stroke if this is define
	    if (stroke != null)
	      {
	        ((GradientDrawable) out).setStroke(stroke[0], stroke[1]);
	      }
	    // I create the radius
	    // a single value is used for all corners, otherwise each of the four corners gets its own radius
	    if (radius != null)
	      {
	        if (radius.length == 1)
	          {
	            ((GradientDrawable) out).setCornerRadius(radius[0]);
	          }
	        else
	          {
	            ((GradientDrawable) out).setCornerRadii(new float[]
	            { radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3] });
	          }
	      }
	    return out;
	  }
	
	/**
	 * A null or empty color array gives a GradientDrawable with no colors set. Radius arrays whose
	 * length is neither 1 nor 4 are skipped, so the corners stay square.
	 */
	public static GradientDrawable createRectangleShape(final int[] color, final int[] stroke, final int[] radius)
	  {
		GradientDrawable out = null;
	    // I check if the color will left the gradient to be on the same color or diifferent
	    if (color != null && color.length > 1)
	      {
	        out = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
	      }
	    else
	    if(color != null && color.length == 1)
	      {
	        out = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
	        {color[0], color[0] });
	      }else {
	    	out = new GradientDrawable();
	      }

	    out.setShape(GradientDrawable.RECTANGLE);
	    // I set the stroke if this is define
	    if (stroke != null)
	      {
	        out.setStroke(stroke[0], stroke[1]);
	      }
	    // I create the radius
	    // a single value is used for all corners, four values set each corner separately
	    if (radius != null)
	      {
	        if (radius.length == 1)
	          {
	            out.setCornerRadius(radius[0]);
	          }else if(radius.length == 4)
	          {
	            out.setCornerRadii(new float[]
	            { radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3] });
	          }
	      }
	    return out;
	  }
	
	/**
	 * Integer.toHexString of an opaque color such as 0xFF336699 gives "ff336699". The regex swaps
	 * its first two characters for "#" plus appha, so appha "80" yields "#80336699", which is then
	 * parsed back. This relies on the hex form having eight digits, and appha must be two hex
	 * digits.
	 */
	public static int[] createAARRGGBBColor(final int[] color, final String appha){
		
		final int[] out = new int[color.length];
		
		for(int i = 0; i < color.length; i++){
			String hexColor = Integer.toHexString(color[i]);
			hexColor = hexColor.replaceAll("^([a-zA-Z0-9]{2})", "#"+appha);
			out[i] = Color.parseColor(hexColor);
		}
		return out;
	}
	
	/**
	 * color is expected without a leading '#': "ff336699" with "80" becomes "#80336699". If it
	 * does start with '#', the pattern does not match at the start, so the string is parsed
	 * unchanged.
	 */
	public static int createAARRGGBBColor(final String color, final String appha){
		
		String hexColor =color;
		hexColor = hexColor.replaceAll("^([a-zA-Z0-9]{2})", "#"+appha);		
		
		return Color.parseColor(hexColor);
		
	}
	
	public static Drawable createRectangleShape(final int color, final int[] stroke, final int[] radius){
		// One int color is doubled into a two-element array, so the int[] core version draws it as
		// a solid fill.
		return createRectangleShape(new int[]{color, color}, stroke, radius);
	} 
	
	
	public static Drawable createRectangleShape(final String color, final int[] stroke, final int[] radius)
	  {
	    // The single color is wrapped for the String[] core version, which doubles it into a solid
	    // fill.
	    return createRectangleShape(new String[]
	    { color }, stroke, radius);
	  }
	
	public static Drawable createRectangleShape(final String color, final int[] stroke, final int radius)
	  {
	    // The single radius is wrapped into a one-element array, so all four corners get the same
	    // radius.
	    return createRectangleShape(new String[]
	    { color }, stroke, new int[]
	    { radius });
	  }
	
	public static Drawable createRectangleShape(final int[] color, final int[] stroke, final int radius)
	  {
	    // The single radius is wrapped for the int[] core version, where a one-element array
	    // rounds every corner equally.
	    return createRectangleShape(color, stroke, new int[]
	    { radius });
	  }
	
	public static Drawable createRectangleShape(final String[] color, final int[] stroke, final int radius)
	  {
	    // The single radius is wrapped for the String[] core version.
	    return createRectangleShape(color, stroke, new int[]
	    { radius });
	  }
		
	/**
	 * null gives null, and one color gives a one-element array. The String[] shape builder only
	 * calls this with two or more colors.
	 */
	private static int[] parseColors(final String[] color)
	  {
		
		if(color == null){
			return null;
		}else if(color.length == 1){
			return new int[]{ Color.parseColor(color[0]) };
		}
		
	    final int[] out = new int[color.length];
	    for (int i = 0; i < color.length; i++)
	      {
	        out[i] = Color.parseColor(color[i]);
	      }

	    return out;
	  }
	
	
	
	/**
	 * Pressed views show focus and every other state shows normal. The pressed state is added
	 * first so the catch-all empty state cannot hide it.
	 */
	public static StateListDrawable createSelectors(final Drawable normal, final Drawable focus)
	  {
	    final StateListDrawable listDrawable = new StateListDrawable();

	    listDrawable.addState(new int[]
	    { android.R.attr.state_pressed }, focus);
	    listDrawable.addState(new int[]
	    {}, normal);

	    return listDrawable;
	  }
	
	/**
	 * Checked views show selected and every other state shows normal.
	 */
	public static StateListDrawable createCheckBoxSelectors(final Drawable normal, final Drawable selected)
	  {
	    final StateListDrawable listDrawable = new StateListDrawable();

	    listDrawable.addState(new int[]
	    { android.R.attr.state_checked }, selected);
	    listDrawable.addState(new int[]
	    {}, normal);

	    return listDrawable;
	  }
	

	
	/**
	 * Four colors give two gradients: normal from 0→1 and pressed from 2→3. Two colors give solid
	 * normal colors[0] and solid pressed colors[1]. One color sets only the normal drawable. Any
	 * other length leaves both drawables null, and they are still added.
	 */
	public static StateListDrawable createSelectors(final int[] colors)
	  {
		final StateListDrawable listDrawable = new StateListDrawable();
		Drawable first = null;
		Drawable two = null;
		
		if(colors.length == 4){
			
			first = createGradientDrawable(new int[]{colors[0], colors[1]});
			two = createGradientDrawable(new int[]{colors[2], colors[3]});
			
		}else if(colors.length == 2){
			
			first = createGradientDrawable(new int[]{colors[0], colors[0]});
			two = createGradientDrawable(new int[]{colors[1], colors[1]});
			
		}else if(colors.length == 1){
			
			first = createGradientDrawable(new int[]{colors[0], colors[0]});		

		}
	    
	    


	    listDrawable.addState(new int[]
	    { android.R.attr.state_pressed }, two);
	    listDrawable.addState(new int[]
	    {}, first);

		
	    return listDrawable;
	  }
	
	/**
	 * states and drawables are paired by index, so drawables needs at least as many entries as
	 * states. The order of states is the match priority, so a catch-all {} should come last.
	 */
	public static StateListDrawable createSelectorsWithStates(final int[][] states, final Drawable[] drawables)
	  {
		final StateListDrawable listDrawable = new StateListDrawable();
	    

	    for(int i = 0; i < states.length; i++){
		    listDrawable.addState(states[i], drawables[i]);
	    }


		
	    return listDrawable;
	  }
	
	/**
	 * With two colors in each array, both states get gradients. With one normal color, the normal
	 * drawable fades from colors[0] to colorsPresed[0] and the pressed one is solid
	 * colorsPresed[0]. Any other combination leaves both drawables null.
	 */
	public static StateListDrawable createSelectors(final int[] colors, final int[] colorsPresed)
	  {
		Drawable first = null;
		Drawable two = null;
		final StateListDrawable listDrawable = new StateListDrawable();
		
		if(colors.length == 2 && colorsPresed.length == 2){
			
			first = createGradientDrawable(new int[]{colors[0], colors[1]});
			two = createGradientDrawable(new int[]{colorsPresed[0], colorsPresed[1]});
			
		}else if(colors.length == 1){
			
			first = createGradientDrawable(new int[]{colors[0], colorsPresed[0]});
			two = createGradientDrawable(new int[]{colorsPresed[0], colorsPresed[0]});		
			
		}

		listDrawable.addState(new int[]
	    { android.R.attr.state_pressed }, two);
	    listDrawable.addState(new int[]
	    {}, first);	

	    return listDrawable;
	  }
	
	
	/**
	 * colors[1] is the pressed color and colors[0] the default. A single color is used for both
	 * states.
	 */
	public static ColorStateList createSelectorsForTextView(final int[] colors){
		
		final int[][] states = new int[][] {new int[]{android.R.attr.state_pressed}, new int[]{}};
		
		ColorStateList out = null;
		
		if(colors.length > 1){
			final int[] itemColors = new int[]{colors[1], colors[0]};
			out = new ColorStateList(states, itemColors);
		}else{
			out = new ColorStateList(states, new int[]{colors[0], colors[0]});
		}

		
		return out;
	}
	
    /**
     * simple and focus are drawable resource ids. The focus image is shown while pressed and the
     * simple image otherwise.
     */
    public static Drawable createSelectors(final Context context, final int simple, final int focus)
    {
      final Drawable imgSimple = context.getResources().getDrawable(simple);
      final Drawable imgFocus = context.getResources().getDrawable(focus);
      final StateListDrawable listDrawable = new StateListDrawable();

      listDrawable.addState(new int[]
      { android.R.attr.state_pressed }, imgFocus);
      listDrawable.addState(new int[]
      {}, imgSimple);

      return listDrawable;
    }
    
    /**
     * One color is doubled into a solid fill. Two or more colors are used as they are, as a
     * top-to-bottom gradient.
     */
    public static Drawable createGradientDrawable(final int[] colors)
    {  	    
    	
    	GradientDrawable out = null;
    	

    	if(colors.length == 1){
    		out = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ colors[0], colors[0] });
    	}else{
    		out = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    	}
		
        out.setShape(GradientDrawable.RECTANGLE);
        
         

    	return out;
    }	
	
	public static void setDrawable(final View view, final Drawable drawable)
	  {

	    /**
	     * Check if the current API version is bellow of the API 16 version (JellyBean)
	     */
	    if (Build.VERSION.SDK_INT < 16)
	      {
	        view.setBackgroundDrawable(drawable);
	      }
	    else
	      {
	        view.setBackground(drawable);
	      }

	  }
	
	public static void setDrawable(final View view, final int[] colors)
	  {
	    /**
	     * Check if the current API version is bellow of the API 16 version (JellyBean)
	     */
		if(colors != null && colors.length == 1){
			view.setBackgroundColor(colors[0]);
		} else if (Build.VERSION.SDK_INT < 16)
	      {
	        view.setBackgroundDrawable(createGradientDrawable(colors));
	      }
	    else
	      {
	        view.setBackground(createGradientDrawable(colors));
	      }

	  }
	
	/**
	 * The fill is always white. A four-value radius is mapped differently from
	 * createRectangleShape: radius[1] is top-left, radius[0] top-right, radius[3] bottom-right and
	 * radius[2] bottom-left.
	 */
	public static Drawable createSearchBarRectangleShape(final int[] stroke, final int[] radius)
	  {
	    Drawable out = null;

	    out =
	        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
	        { Color.parseColor("#ffffff"), Color.parseColor("#ffffff") });

	    ((GradientDrawable) out).setShape(GradientDrawable.RECTANGLE);
	    // I set the stroke if this is define
	    if (stroke != null)
	      {
	        ((GradientDrawable) out).setStroke(stroke[0], stroke[1]);
	      }
	    // I create the radius
	    // a single value is used for all corners, otherwise each of the four corners gets its own radius
	    if (radius != null)
	      {
	        if (radius.length == 1)
	          {
	            ((GradientDrawable) out).setCornerRadius(radius[0]);
	          }
	        else
	          {
	            ((GradientDrawable) out).setCornerRadii(new float[]
	            { radius[1], radius[1], radius[0], radius[0], radius[3], radius[3], radius[2], radius[2] });
	          }
	      }
	    return out;
	  }
		
	public static LayerDrawable getBottomThikDrawable(final Context context, final int color, final int border){
		// The 5dp bottom inset is the thickness of the bottom border.
		return getBottomBorderDrawable(context, color, border, new int[]{0, 0, 0, Constants.dpToPx(5f)});
	}
	
	private static LayerDrawable getBottomBorderDrawable(final Context context, final int color, final int border, final int margins[]){
		// mutate() stops the color changes below from affecting other users of the same layer-list
		// resource.
		final LayerDrawable drawables = (LayerDrawable) context.getResources().getDrawable(R.drawable.layer_list_bottom_thik_border).mutate();
		
		final GradientDrawable circle = (GradientDrawable)drawables.findDrawableByLayerId(R.id.item_forground);
		final GradientDrawable border2 = (GradientDrawable)drawables.findDrawableByLayerId(R.id.item_border);
		final GradientDrawable square = (GradientDrawable)drawables.findDrawableByLayerId(R.id.item_base);
		
		square.setColor(color);
		
		// Layer 2 is raised off the bottom by margins[3], and layer 1 is inset by the left, top
		// and right margins, so the lower layers show through as the border bands.
		drawables.setLayerInset(2, 0, 0, 0, margins[3]);
		drawables.setLayerInset(1, margins[0],margins[1], margins[2], 0);
		circle.setColor(color);
		border2.setColor(border);
		
		return drawables;
	}
	
	/**
	 * Layers are stacked square, border, then a top copy of color. With margins {0,0,0,2dp}, the
	 * top layer stops 2dp above the bottom, leaving a 2dp strip in the border color under a solid
	 * color area.
	 */
	public static LayerDrawable getBottomBorderDrawable(final int color, final int border, final int margins[]){
		
		final GradientDrawable square = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
		final GradientDrawable border2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{border, border});
		final GradientDrawable circle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
		

		final LayerDrawable drawables = new LayerDrawable(new Drawable[]{square, border2, circle});
		
		drawables.setLayerInset(2, 0, 0, 0, margins[3]);
		drawables.setLayerInset(1, margins[0],margins[1], margins[2], 0);
		
		
		return drawables;
	}
	
	public static LayerDrawable getBottomBorderDrawable(final Drawable content, final int border, final int margins[]){
		
		
		final GradientDrawable border2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{border, border});

		// The same content drawable is used as both the bottom and the top layer, with the border
		// layer between them.
		final LayerDrawable drawables = new LayerDrawable(new Drawable[]{content, border2, content});
		
		drawables.setLayerInset(2, 0, 0, 0, margins[3]);
		drawables.setLayerInset(1, margins[0],margins[1], margins[2], 0);
		
		
		return drawables;
	}
	
	public static LayerDrawable getBottomBorderDrawable(final Drawable content, final int border[], final int margins[]){
		
		
		final GradientDrawable borderBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ border[3], border[3]});
		
		final GradientDrawable borderLef = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ border[2], border[2]});

		final LayerDrawable drawables = new LayerDrawable(new Drawable[]{borderBottom, borderLef, content});
		
		// Layer 1 stops margins[3] above the bottom, leaving a bottom strip of border[3]. The
		// content is also inset by margins[2] on the right, so that strip shows layer 1 in
		// border[2].
		drawables.setLayerInset(1, 0, 0, 0, margins[3]);
		drawables.setLayerInset(2, 0, 0, margins[2], margins[3]);
		
		
		
		return drawables;
	}
	
	public static LayerDrawable getBorderDrawable(final Drawable content, final int border[], final int margins[]){

		
		final GradientDrawable borderLef = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ border[3], border[3]});
		final GradientDrawable borderTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ border[0], border[0]});
		final GradientDrawable borderBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ border[2], border[2]});

		// Tracing the insets: a bottom strip of height margins[3] shows only layer 0 (border[3]).
		// A left strip of width margins[0] shows layer 1 (border[0]). A right strip of width
		// margins[2] shows layer 2 (border[2]). margins[1] is not read.
		final LayerDrawable drawables = new LayerDrawable(new Drawable[]{borderLef, borderTop, borderBottom, content});
		
		
		drawables.setLayerInset(3, margins[0],0, margins[2], margins[3]);
		drawables.setLayerInset(2, margins[0],0, 0, margins[3]);
		drawables.setLayerInset(1, 0,0, 0, margins[3]);
		
		
		
		return drawables;
	}
	
	public static LayerDrawable getBottomThinDrawable(final Context context, final int color, final int border){
		// A thin border is a 2dp bottom inset instead of the thick 5dp.
		return getBottomBorderDrawable(context, color, border, new int[]{0, 0, 0, Constants.dpToPx(2f)});
	}
	
	public static LayerDrawable getBottomThinDrawable(final int color, final int border){
		// The same 2dp bottom strip, built from new GradientDrawables instead of the layer-list
		// resource.
		return getBottomBorderDrawable(color, border, new int[]{0, 0, 0, Constants.dpToPx(2f)});
	}
	
	public static LayerDrawable getBottomThinDrawable(final Drawable content, final int color){
		// The bottom border here is 1dp, drawn under the content drawable.
		return getBottomBorderDrawable(content, color, new int[]{0, 0, 0, Constants.dpToPx(1f)});
	}
}
