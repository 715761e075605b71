/*
 * Saves the address and title of an external link entry as two rows after the base rows, and
 * restores them from a cursor by key substring.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the external link view entry (type 165): the address and title shown.
 */
public class ValdoxanExternalLinkHistoryDataNode extends HistoryDataNode {

	private final String URL = "url";
	private String url;

	private final String TITLE = "title";
	private String title;

	public ValdoxanExternalLinkHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				// The url test runs first, so a key containing both names is taken as the address.
				if (key.contains(URL)) {
					url = cursor.getString(2);
				} else if (key.contains(TITLE)) {
					title = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * url and title stay null until their setters run, and getDbValues writes them as they are.
	 */
	public ValdoxanExternalLinkHistoryDataNode(int type) {
		super(type);
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(prepareDbValue(keyPrefix, URL, url));
		result.add(prepareDbValue(keyPrefix, TITLE, title));
		return result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
