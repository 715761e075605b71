package com.brimemex.appbehavior;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;

import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the behaviour classes: helpers that turn the values of the behavioural file into
 * colours, numbers, flags and image names.
 */
public class Behavior {

    /**
     * Each entry is a colour string parsed by Color.parseColor, so "#FF0000" becomes 0xFFFF0000.
     * A null or empty array gives null.
     */
    public static int[] getColors(JSONArray colorCodes) throws JSONException {
        if (colorCodes == null || colorCodes.length() == 0) {
            return null;
        }
        int[] colors = new int[colorCodes.length()];
        for (int i = 0; i < colorCodes.length(); i++) {
            colors[i] = Color.parseColor(colorCodes.getString(i));
        }
        return colors;
    }

    /**
     * A null array gives null.
     */
    public static String[] getStrings(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        String[] strings = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    /**
     * One button per object of the array. A null array gives null.
     */
    public static ButtonBehavior[] getButtons(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        ButtonBehavior[] buttons = new ButtonBehavior[array.length()];
        for (int i = 0; i < array.length(); i++) {
            buttons[i] = new ButtonBehavior(array.getJSONObject(i));
        }
        return buttons;
    }

    /**
     * A null array gives null.
     */
    public static int[] getInts(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        int[] ints = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            ints[i] = array.getInt(i);
        }
        return ints;
    }

    /**
     * Splits the text at the separator, e.g. "3;1;2" with ";" gives {3, 1, 2}.
     */
    public static int[] getInts(String text, String separator) {
        String[] parts = text.split(separator);
        int[] ints = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ints[i] = Integer.parseInt(parts[i].trim());
        }
        return ints;
    }

    /**
     * Like getInts, each value converted from dp to px.
     */
    public static int[] getIntsInDp(JSONArray array) throws JSONException {
        int[] ints = getInts(array);
        if (ints != null) {
            for (int i = 0; i < ints.length; i++) {
                ints[i] = Constants.dpToPx(ints[i]);
            }
        }
        return ints;
    }

    /**
     * Splits the text at the separator; "1" and "true" give true, e.g. "1;0" gives {true, false}.
     */
    public static boolean[] getBooleans(String text, String separator) {
        String[] parts = text.split(separator);
        boolean[] booleans = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            booleans[i] = part.equals("1") || part.equalsIgnoreCase("true");
        }
        return booleans;
    }

    /**
     * "bold" (any case) gives Typeface.BOLD, anything else Typeface.NORMAL.
     */
    public static int getFontWeight(String style) {
        return "bold".equalsIgnoreCase(style) ? Typeface.BOLD : Typeface.NORMAL;
    }

    /**
     * "bg" gives "bg-land.png" in landscape and "bg.png" otherwise; a null or empty name gives
     * null.
     */
    public static String getImageName(String name, int orientation) {
        if (name == null || name.equals("")) {
            return null;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return name + "-land.png";
        }
        return name + ".png";
    }
}
