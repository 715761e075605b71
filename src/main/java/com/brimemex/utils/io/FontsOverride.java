package com.brimemex.utils.io;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;

/**
 * Holds the font families that the app bundles in its assets' "fonts" folder, by file name
 * without extension, so that the behaviour file's font names find them.
 */
public final class FontsOverride {

	private static final String FONTS_FOLDER = "fonts";
	private static final HashMap<String, Typeface> FONTS = new HashMap<String, Typeface>();

	private FontsOverride() {
	}

	/**
	 * Loads every bundled font. A folder that can't be listed leaves the fonts loaded so far.
	 *
	 * @param context any context of the app
	 */
	public static void populateFonts(Context context) {
		try {
			String[] files = context.getAssets().list(FONTS_FOLDER);
			if (files == null) {
				return;
			}
			for (String file : files) {
				int dot = file.lastIndexOf('.');
				String name = dot > 0 ? file.substring(0, dot) : file;
				FONTS.put(name, Typeface.createFromAsset(context.getAssets(), FONTS_FOLDER + "/" + file));
			}
		} catch (IOException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * @param fontFamily the font's name
	 * @return the bundled font of that name, or null when none is bundled
	 */
	public static Typeface getFontTypeface(String fontFamily) {
		return FONTS.get(fontFamily);
	}
}
