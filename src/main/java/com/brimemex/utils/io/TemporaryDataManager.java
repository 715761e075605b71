package com.brimemex.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values in one named private preferences file. Writes are saved when commit is
 * called; missing keys read as 0, false or an empty string.
 */
public class TemporaryDataManager {

	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	/**
	 * @param context any context of the app
	 * @param name    the preferences file to use
	 */
	public TemporaryDataManager(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Saves the values set since the last commit.
	 */
	public void commit() {
		editor.commit();
	}

	/**
	 * @param key  the key
	 * @param value the value, saved on commit
	 */
	public void setInt(String key, int value) {
		editor.putInt(key, value);
	}

	/**
	 * @param key the key
	 * @return the saved value, or 0
	 */
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	/**
	 * @param key   the key
	 * @param value the value, saved on commit
	 */
	public void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	/**
	 * @param key the key
	 * @return the saved value, or false
	 */
	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * @param key   the key
	 * @param value the value, saved on commit
	 */
	public void setString(String key, String value) {
		editor.putString(key, value);
	}

	/**
	 * @param key the key
	 * @return the saved value, or ""
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}
}
