/*
 * Carries the table of contents id, kind, workspace and active item's num tree as four rows after
 * the base rows; the cursor constructor restores them by key substring, and the fields are public
 * for direct reads.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of a table of contents entry (types 101 and 102): what TocFragment.newInstance needs.
 */
public class TocHistoryPiece extends HistoryDataNode {

	private final String ID = "tocId";
	private final String TOC_TYPE = "tocType";
	private final String WORKSPACE = "workspace";
	private final String ACTIVE_ITEM = "activeItem";

	public String id;
	public int tocType;
	public int workspace;
	public String activeItemNumTree;

	public TocHistoryPiece(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				// The first name contained in the key wins, so each key must contain only its own
				// name; missing rows leave null or 0.
				if (key.contains(ID)) {
					id = cursor.getString(2);
				} else if (key.contains(TOC_TYPE)) {
					tocType = cursor.getInt(2);
				} else if (key.contains(WORKSPACE)) {
					workspace = cursor.getInt(2);
				} else if (key.contains(ACTIVE_ITEM)) {
					activeItemNumTree = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	public TocHistoryPiece(String id, int tocType, int workspace, String activeItemNumTree) {
		// Always type 101, whatever tocType is; tocType travels as its own row.
		super(101);
		this.id = id;
		this.tocType = tocType;
		this.workspace = workspace;
		this.activeItemNumTree = activeItemNumTree;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(prepareDbValue(keyPrefix, ID, id));
		result.add(prepareDbValue(keyPrefix, TOC_TYPE, tocType));
		result.add(prepareDbValue(keyPrefix, WORKSPACE, workspace));
		result.add(prepareDbValue(keyPrefix, ACTIVE_ITEM, activeItemNumTree));
		return result;
	}
}
