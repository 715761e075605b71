/*
 * Keeps the search text and scroll position of a search entry, writes them as two rows after the
 * base rows and restores them in readDbValue; equality adds the search text to the base
 * comparison, so the same search of the same kind yields an equal entry.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Search entry: type 103 index search, 104 full text search, 140 second search (sub type 103 or 104).
 */
public class SearchHistoryPiece extends HistoryBase<HistoryDataNode> {

	private static final String SEARCH_TAG = "searchTag";
	private static final String SCROLL_Y = "scrollY";

	private String searchTag;
	private int scrollY;

	public SearchHistoryPiece(int type) {
		super(type);
	}

	public SearchHistoryPiece(int type, int subType) {
		super(type);
		// For the second search the sub type tells which search ran, e.g. (140, 103) for a second
		// index search.
		setSubType(subType);
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, SEARCH_TAG, searchTag));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, SCROLL_Y, scrollY));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		if (SEARCH_TAG.equals(key))
			searchTag = cursor.getString(2);
		else if (SCROLL_Y.equals(key))
			scrollY = cursor.getInt(2);
	}

	/**
	 * Searches are equal when they are of the same kind and look for the same text.
	 */
	@Override
	public boolean equals(Object o) {
		// Two null tags match, but a null tag and an empty one do not, since TextUtils.equals
		// falls back to String.equals.
		return super.equals(o) && TextUtils.equals(searchTag, ((SearchHistoryPiece) o).searchTag);
	}

	@Override
	public int hashCode() {
		// The hash comes from the base alone, which keeps it in step with equals, since equality
		// here requires base equality first.
		return super.hashCode();
	}

	public String getSearchTag() {
		return searchTag;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}
}
