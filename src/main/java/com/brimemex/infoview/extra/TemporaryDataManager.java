/*
 * Reads and writes values in the "ddg_guidelines_app" SharedPreferences file. connectDB must run
 * before any other call, since it opens prefs and the editor. Setters only stage changes in the
 * editor until closeDB commits them. Until then, reads return the previously stored value or the
 * default (0 or false).
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.content.SharedPreferences;

public class TemporaryDataManager
{
	private final Context context;

	public TemporaryDataManager(Context context)
	{
		this.context = context;

	}

	private SharedPreferences prefs;

	private SharedPreferences.Editor editor;

	private final static String PREFS_NAME = "ddg_guidelines_app";

	public void connectDB()
	{
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = context.getSharedPreferences(PREFS_NAME, 0);
		editor = prefs.edit();
	}

	public void closeDB()
	{

		editor.commit();

	}

	public void setInt(String key, int data)
	{
		editor.putInt(key, data);
	}

	public int getInt(String key)
	{
		return prefs.getInt(key, 0);

	}

	public void setBoolean(String key, boolean data)
	{
		editor.putBoolean(key, data);

	}

	public boolean getBoolean(String key)
	{
		return prefs.getBoolean(key, false);
	}

	public void setString(String key, String data)
	{
		editor.putString(key, data);
	}

	public String getString(String key)
	{
		return prefs.getString(key, "");
	}
}
