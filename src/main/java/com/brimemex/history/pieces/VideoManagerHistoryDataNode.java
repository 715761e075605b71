/*
 * Keeps one screen's grid state (first visible item, an edit flag and a guideline id) and converts
 * it to and from key/value database rows. The cursor constructor walks every row and fills the
 * field whose key name appears in that row's key. getDbValues writes the parent's rows first and
 * then one row per field, so the stored keys carry the same names the cursor constructor matches.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node which is used for video manager screen.
 */
public class VideoManagerHistoryDataNode extends HistoryDataNode {

	/**
	 * Item position chosen by the user to be displayed
	 */
	private final String FIRST_VISIBLE_ITEM = "firstVisibleItem";
	private int firstVisibleItem;
	
	/**
	 * Differentiate the edit mode.[edit/view]
	 */
	private final String EDIT_MODE = "editMode";
	private boolean editMode;
	
	/**
	 * It is the current guideline id which with which grid is kept.
	 */
	private final String GUIDELINE_ID = "guidelineId";
	private String guidelineId;
	
	public VideoManagerHistoryDataNode (Cursor cursor) {
		super(cursor);
		// An empty cursor skips the loop, so the fields keep their defaults: 0, false and null.
		if (cursor.moveToFirst()) {
			do {
				// column 1 holds the key, column 2 the value
				String key = cursor.getString(1);
				// Matching uses contains rather than equality, so keys that carry a prefix, such
				// as the one passed to getDbValues, still match. The first key name found in the
				// row wins.
				if (key.contains(FIRST_VISIBLE_ITEM)) {
					firstVisibleItem = cursor.getInt(2);
				}else if (key.contains(EDIT_MODE)) {
					// Any nonzero stored value reads as true, so 1 and 5 both turn on edit mode.
					editMode = cursor.getInt(2) == 0 ? false : true;
				}else if (key.contains(GUIDELINE_ID)) {
					guidelineId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}
	
	/**
	 * This constructor leaves guidelineId null until setGuidelineId is called, so getDbValues
	 * passes null for it.
	 */
	public VideoManagerHistoryDataNode(int firstVisibleItem, boolean editMode) {
		super(64);
		this.firstVisibleItem = firstVisibleItem;
		this.editMode = editMode;
	}
	
	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		// The three rows are appended after the parent's rows in a fixed order: first visible
		// item, edit mode, guideline id.
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		ContentValues cValues = prepareDbValue(keyPrefix, FIRST_VISIBLE_ITEM, firstVisibleItem);
		result.add(cValues);
		cValues = prepareDbValue(keyPrefix, EDIT_MODE, editMode);
		result.add(cValues);
		cValues = prepareDbValue(keyPrefix, GUIDELINE_ID, guidelineId);
		result.add(cValues);
		return result;
	}

	public int getFirstVisibleItem() {
		return firstVisibleItem;
	}

	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}
}
