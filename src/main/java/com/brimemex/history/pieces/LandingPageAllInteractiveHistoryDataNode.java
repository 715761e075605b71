/*
 * Stores the launch mode of the interactive tools entry as one key-value row after the base node's
 * rows: getDbValues writes it, and the cursor constructor reads it back.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the interactive tools entry (type 159): how the tools open, "FolderView" or as a grid.
 */
public class LandingPageAllInteractiveHistoryDataNode extends HistoryDataNode {

	private final String EXTRA_PARAMETER = "extraParameter";
	private String extraParameter;

	public LandingPageAllInteractiveHistoryDataNode(Cursor cursor) {
		super(cursor);
		// The scan starts from the first row wherever the base constructor left the cursor; an
		// empty cursor leaves extraParameter null, and if several keys contain the name the last
		// row wins.
		if (cursor.moveToFirst()) {
			do {
				if (cursor.getString(1).contains(EXTRA_PARAMETER)) {
					extraParameter = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	public LandingPageAllInteractiveHistoryDataNode(int type, String extraParameter) {
		super(type);
		this.extraParameter = extraParameter;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(prepareDbValue(keyPrefix, EXTRA_PARAMETER, extraParameter));
		return result;
	}

	public String getExtraParameter() {
		return extraParameter;
	}
}
