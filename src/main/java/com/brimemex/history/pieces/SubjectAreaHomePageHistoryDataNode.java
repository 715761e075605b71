/*
 * Saves the subject area id of a subject area home page entry as one row after the base rows, and
 * reads it back from a cursor by key substring.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of a subject area home page entry (type 148): the subject area shown.
 */
public class SubjectAreaHomePageHistoryDataNode extends HistoryDataNode {

	private final String SUBJECT_AREA_ID = "subjectAreaId";
	private String subjectAreaId;

	public SubjectAreaHomePageHistoryDataNode(Cursor cursor) {
		super(cursor);
		// On an empty cursor subjectAreaId stays null; if several keys match, the last row's value
		// is kept.
		if (cursor.moveToFirst()) {
			do {
				if (cursor.getString(1).contains(SUBJECT_AREA_ID)) {
					subjectAreaId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	public SubjectAreaHomePageHistoryDataNode(int type, String subjectAreaId) {
		super(type);
		this.subjectAreaId = subjectAreaId;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(prepareDbValue(keyPrefix, SUBJECT_AREA_ID, subjectAreaId));
		return result;
	}

	public String getSubjectAreaId() {
		return subjectAreaId;
	}
}
