/*
 * Stores the chosen font size option (SMALL, MEDIUM or LARGE) in a named preference store and maps
 * it to a CSS file name or to a numeric size. When nothing is stored, both lookups first save
 * MEDIUM and then answer for it.
 */
package com.brimemex.infoview.extra;

import android.content.Context;

public class FontFeatureManager
{
	private final static String FONT_FEATURE_PREFERENCE_NAME = "fontFeature";

	private final static String FONT_SIZE = "fontSize";

	public final static int SMALL = 1;

	public final static int MEDIUM = 2;

	public final static int LARGE = 3;

	public final static int FONT_SMALL = 95;

	public final static int FONT_MEDIUM = 115;

	public final static int FONT_LARGE = 130;

	private final com.brimemex.utils.io.TemporaryDataManager db;

	public FontFeatureManager(Context context)
	{
		db = new com.brimemex.utils.io.TemporaryDataManager(context, FONT_FEATURE_PREFERENCE_NAME);
	}

	/**
	 * A stored 0 counts as not set and becomes FontSizeNotSetException.
	 */
	private int getFontSize() throws FontSizeNotSetException
	{

		int fontSize = db.getInt(FONT_SIZE);
		if (fontSize == 0)
		{
			throw new FontSizeNotSetException();
		} else
		{
			return fontSize;
		}

	}

	/**
	 * Commits at once. Values other than 1 to 3 are stored as given.
	 */
	public void setFontSize(int fontSize)
	{
		db.setInt(FONT_SIZE, fontSize);
		db.commit();
	}

	public String getCssFileName()
	{

		int option;
		try
		{
			option = getFontSize();
		} catch (FontSizeNotSetException e)
		{
			option = MEDIUM;
			setFontSize(option);
		}

		// An unknown stored value, e.g. 7, returns css_medium.css but stays stored as it is.
		switch (option)
		{
		case SMALL:
			return "css_small.css";
		case MEDIUM:
			return "css_medium.css";
		case LARGE:
			return "css_large.css";
		default:
			return "css_medium.css";
		}
	}

	public int getNewFontSize()
	{
		int option;
		try
		{
			option = getFontSize();
		} catch (FontSizeNotSetException e)
		{
			option = MEDIUM;
			setFontSize(option);
		}
		// Example: a stored 3 gives 130, while an unset value saves 2 and gives 115.
		switch (option)
		{
		case SMALL:
			return FONT_SMALL;
		case MEDIUM:
			return FONT_MEDIUM;
		case LARGE:
			return FONT_LARGE;
		default:
			return FONT_MEDIUM;
		}
	}
}
