/*
 * Holds generic view styling (visibility, background and pressed colors, stroke, corner radius and
 * padding) and applies it to views. Each constructor fills the fields from JSON arrays or
 * arguments, and all but the copy constructor then call setColors. setColors splits a four-color
 * background into normal and pressed pairs when no pressed color is set. apply sets visibility,
 * chooses one background built through ResourceManager, reassigns the layout params and sets
 * padding. Subclasses extend apply and reuse convertGravity and prepareBorderDrawable.
 */
package com.brimemex.viewBehavior;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.graphics.ResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewBehavior extends Behavior {

    public static final String BG_COLOR = "bgColor";

    /**
     * Sentinel meaning "leave unchanged", used by subclasses for gravity and style.
     */
    public static final int VALUE_NONE = -1;

    private static final String ENABLE = "enable";
    private static final String ON_PRESS_COLOR = "onPressColor";
    private static final String PADDING = "padding";
    private static final String RADIUS = "radius";
    private static final String STROKE = "strokeWidth";
    private static final String STROKE_COLOR = "strokeColor";
    public static final int DARKER_COLOR = 1000001;
    public static final int LIGHTER_COLOR = 1000002;

    /**
     * Read from "enable". When false, apply sets the view to GONE, so it takes no layout space.
     */
    private boolean visible = true;

    int[] bgColor;
    int[] onPressBgColor;
    Drawable backgroundDrawable;
    /**
     * Values parsed from JSON go through getIntsInDp before being stored here.
     */
    int[] borderRadius;
    int[] strokeWidth;
    int[] strokeColor;
    /**
     * Holds left, top, right and bottom. A single value is expanded to all four sides, and null or
     * empty is filled from the view on the first apply.
     */
    private int[] padding;


    /**
     * onPressBgColor is still null here, but a one-element background never has four colors, so
     * setColors changes nothing.
     */
    public ViewBehavior(int bgColor, int strokeColor, int[] strokeWidth) {
        this.bgColor = new int[]{bgColor};
        this.strokeColor = new int[]{strokeColor};
        this.strokeWidth = strokeWidth;
        setColors(onPressBgColor, new int[]{bgColor});
    }

    /**
     * onPressBgColor is always null at this point, so a four-color bgColor is split into normal
     * and pressed pairs.
     */
    public ViewBehavior(int[] bgColor, int[] strokeColor, int[] strokeWidth) {
        this.bgColor = bgColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        setColors(onPressBgColor, bgColor);
    }

    public ViewBehavior(int[] bgColor) {
        this.bgColor = bgColor;
        setColors(onPressBgColor, bgColor);
    }

    public ViewBehavior(JSONObject behavior) throws JSONException {
        if (behavior == null) {
            return;
        }

        // Stroke widths are kept as given, while radii are converted from dp. apply converts
        // stroke widths itself where it uses them.
        bgColor = getColors(behavior.optJSONArray(BG_COLOR));
        strokeWidth = getInts(behavior.optJSONArray(STROKE));
        strokeColor = getColors(behavior.optJSONArray(STROKE_COLOR));
        borderRadius = getIntsInDp(behavior.optJSONArray(RADIUS));

        // getBoolean throws when "enable" is absent, so a missing key leaves the view visible.
        try {
            visible = behavior.getBoolean(ENABLE);
        } catch (JSONException e) {
            visible = true;
        }

        onPressBgColor = getColors(behavior.optJSONArray(ON_PRESS_COLOR));
        // Runs after both arrays are read, so an explicit "onPressColor" stops a four-color
        // "bgColor" from being split.
        setColors(onPressBgColor, bgColor);

        // getJSONArray throws when the key is missing, and null padding makes apply take the
        // view's current padding.
        try {
            padding = getIntsInDp(behavior.getJSONArray(PADDING));
        } catch (JSONException e) {
            padding = null;
        }
    }

    /**
     * Copies references only, so arrays are shared. Changing an element through one instance shows
     * in the other.
     */
    public ViewBehavior(ViewBehavior vm) {
        backgroundDrawable = vm.backgroundDrawable;
        borderRadius = vm.borderRadius;
        visible = vm.visible;
        bgColor = vm.bgColor;
        strokeWidth = vm.strokeWidth;
        strokeColor = vm.strokeColor;
        onPressBgColor = vm.onPressBgColor;
        padding = vm.padding;
    }

    /**
     * Splitting happens only when onPressColor is null and bgColor has exactly four entries. For
     * example, [a,b,c,d] becomes bgColor [a,b] and onPressBgColor [c,d], while any other length is
     * left untouched.
     */
    private void setColors(int[] onPressColor, int[] bgColor) {
        if (onPressColor == null) {
            if (bgColor != null) {
                if (bgColor.length == 4) {
                    int[] firstPair = new int[]{bgColor[0], bgColor[1]};
                    int[] secondPair = new int[]{bgColor[2], bgColor[3]};
                    this.bgColor = firstPair;
                    this.onPressBgColor = secondPair;
                }
            }
        }
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public ViewBehavior setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
        setColors(onPressBgColor, bgColor);
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public ViewBehavior setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Corner radii in pixels for the background shape that apply draws.
     */
    public ViewBehavior setBorderRadius(int[] borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }

    public boolean apply(View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // The resolved padding is written back to the field. Later calls, including those for
            // the other views in the same call, reuse the first view's padding instead of reading
            // their own.
            if (padding == null || padding.length <= 0) {
                padding = new int[]{v.getPaddingLeft(), v.getPaddingTop(),
                        v.getPaddingRight(), v.getPaddingBottom()};
            } else if (padding.length == 1) {
                padding = new int[]{padding[0], padding[0], padding[0], padding[0]};
            }

            if (!visible)
                v.setVisibility(View.GONE);
            else
                v.setVisibility(View.VISIBLE);

            // backgroundDrawable wins over bgColor. With neither set, the view's existing
            // background is left alone.
            if (backgroundDrawable != null) {
                ResourceManager.setDrawable(v, backgroundDrawable);
            } else if (bgColor != null) {

                if (strokeColor != null) {

                    // Four stroke widths give a layered border drawable built by
                    // prepareBorderDrawable.
                    if (strokeWidth != null && strokeWidth.length == 4) {
                        ResourceManager.setDrawable(v,
                                prepareBorderDrawable(ResourceManager.createGradientDrawable(bgColor), strokeWidth));
                    } else if (strokeWidth != null && strokeWidth.length == 1) {
                        // One width is converted from dp to px and paired with only the first
                        // stroke color.
                        ResourceManager.setDrawable(v,
                                ResourceManager.createRectangleShape(bgColor, new int[]{Constants.dpToPx(strokeWidth[0]), strokeColor[0]}, borderRadius));
                    } else {
                        ResourceManager.setDrawable(v,
                                ResourceManager.createRectangleShape(bgColor, null, borderRadius));
                    }


                } else {
                    // Without a stroke color, strokeWidth is passed to createRectangleShape as it
                    // is.
                    ResourceManager.setDrawable(v,
                            ResourceManager.createRectangleShape(bgColor, strokeWidth, borderRadius));
                }
            }
            // Reassigning the same params object makes the view request a new layout.
            if (params != null) {
                v.setLayoutParams(params);
            }
            v.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }

        return true;
    }

    /**
     * Returns null and logs a warning when strokeWidth is null.
     */
    protected LayerDrawable prepareBorderDrawable(Drawable drawable, int[] strokeWidth) {

        LayerDrawable ldDrawable = null;
        if (strokeWidth != null) {

            // With four stroke colors, the widths are passed on without dp conversion.
            if (strokeColor.length == 4)
                ldDrawable = ResourceManager.getBorderDrawable(drawable, strokeColor, strokeWidth);
            else {
                // With fewer colors, each width is converted from dp to px and only the first
                // color is used, through the bottom-border drawable.
                int[] width = new int[4];
                width[0] = Constants.dpToPx(strokeWidth[0]);
                width[1] = Constants.dpToPx(strokeWidth[1]);
                width[2] = Constants.dpToPx(strokeWidth[2]);
                width[3] = Constants.dpToPx(strokeWidth[3]);
                ldDrawable = ResourceManager.getBottomBorderDrawable(drawable, strokeColor[0], width);
            }
        } else {
            Log.w("reporting.error.json", "stroke width is not set");
        }
        return ldDrawable;
    }

    /**
     * Keywords match as substrings. No match gives 0.
     */
    int convertGravity(String grav) {
        grav = grav.toLowerCase();
        int result = 0;
        if (grav.contains("left"))
            result = Gravity.LEFT;
        if (grav.contains("right"))
            result |= Gravity.RIGHT;
        if (grav.contains("top"))
            result |= Gravity.TOP;
        if (grav.contains("bottom"))
            result |= Gravity.BOTTOM;
        if (grav.contains("center_vertical"))
            result |= Gravity.CENTER_VERTICAL;
        if (grav.contains("center_horizontal"))
            result |= Gravity.CENTER_HORIZONTAL;
        if (grav.replace("center_vertical", "").replace("center_horizontal", "").contains("center")) {
            result |= Gravity.CENTER;
        }
        return result;
    }

    /**
     * Copies only the normal and pressed background colors, sharing the arrays. Stroke, radius,
     * padding and visibility are not copied.
     */
    public void copyStyle(ViewBehavior tm) {
        this.bgColor = tm.bgColor;
        this.onPressBgColor = tm.onPressBgColor;
    }

    @Override
    public ViewBehavior clone() {
        return new ViewBehavior(this);
    }

    public int[] getOnPressBgColor() {
        return onPressBgColor;
    }

    public void setOnPressBgColor(int[] onPressBgColor) {
        this.onPressBgColor = onPressBgColor;
    }

    public int[] getPadding() {
        return padding;
    }

    public void setPadding(int[] padding) {
        this.padding = padding;
    }

    public int[] getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int[] strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int[] getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int[] strokeColor) {
        this.strokeColor = strokeColor;
    }
}
