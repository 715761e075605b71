/*
 * Holds the guideline id and subject area id of a home screen folder for the history. It stores
 * them as prefixed key/value rows after the node type.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of a home screen folder entry (type 142): the folder's guideline id and its subject
 * area id ("" without the subject area view).
 */
public class FolderViewPageHistoryDataNode extends HistoryDataNode {

	private final String GUIDELINE_ID = "guidelineId";
	private String guidelineId;

	private final String SUBJECT_AREA_ID = "subjectAreaId";
	private String subjectAreaId;

	public FolderViewPageHistoryDataNode(Cursor cursor) {
		super(cursor);
		// Rewinds after the base constructor has read the node type. Keys keep their prefix, so
		// matching uses contains, and a missing row leaves its field null.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (key.contains(GUIDELINE_ID)) {
					guidelineId = cursor.getString(2);
				} else if (key.contains(SUBJECT_AREA_ID)) {
					subjectAreaId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * The caller supplies the type rather than it being fixed.
	 */
	public FolderViewPageHistoryDataNode(int type, String guidelineId, String subjectAreaId) {
		super(type);
		this.guidelineId = guidelineId;
		this.subjectAreaId = subjectAreaId;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		// Null ids are written as null values and come back null from getString.
		result.add(prepareDbValue(keyPrefix, GUIDELINE_ID, guidelineId));
		result.add(prepareDbValue(keyPrefix, SUBJECT_AREA_ID, subjectAreaId));
		return result;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public String getSubjectAreaId() {
		return subjectAreaId;
	}
}
