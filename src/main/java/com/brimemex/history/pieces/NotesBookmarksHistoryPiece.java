/*
 * Keeps the tab and scroll position of a notes or bookmarks entry, writing both as rows after the
 * base rows and reading them back in readDbValue.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Notes (type 106) or bookmarks (type 108) entry with the tab shown.
 */
public class NotesBookmarksHistoryPiece extends HistoryBase<HistoryDataNode> {

	private static final String TAB_TYPE = "tabType";
	private static final String SCROLL_Y = "scrollY";

	private int tabType;
	private int scrollY;

	/**
	 * scrollY starts at 0 until setScrollY is called.
	 */
	public NotesBookmarksHistoryPiece(int type, int tabType) {
		super(type);
		this.tabType = tabType;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, TAB_TYPE, tabType));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, SCROLL_Y, scrollY));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		// Keys are compared exactly here, unlike the data nodes' substring match; any other key is
		// ignored and leaves both fields unchanged.
		if (TAB_TYPE.equals(key))
			tabType = cursor.getInt(2);
		else if (SCROLL_Y.equals(key))
			scrollY = cursor.getInt(2);
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}
}
