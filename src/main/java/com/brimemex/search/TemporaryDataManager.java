/*
 * Wraps a private SharedPreferences file for storing ints, booleans and strings by key. connectDB
 * must run first to open the file and an editor; set calls stage changes in that editor and only
 * closeDB writes them, while get calls read committed values with 0, false or an empty string as
 * defaults.
 */
package com.brimemex.search;

import android.content.Context;
import android.content.SharedPreferences;

class TemporaryDataManager {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static final String PREFS_NAME = "ap_2012_data";
	private Context context;

	public TemporaryDataManager() {}

	public TemporaryDataManager(final Context context){
		this.context = context;
	}

	public void connectDB(){
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public void closeDB() {
		this.editor.commit();
	}
	
	public void setInt(final String name, final int value) {
		this.editor.putInt(name, value);
	}
	
	public int getInt(final String name) {
		return this.prefs.getInt(name, 0);
	}

	public void setBoolean(final String name, final boolean value) {
		this.editor.putBoolean(name, value);
	}

	public boolean getBoolean(final String name) {
		return this.prefs.getBoolean(name, false);
	}

	public void setString(final String name, final String value) {
		this.editor.putString(name, value);
	}

	public String getString(final String name) {
		return this.prefs.getString(name, "");
	}

}
