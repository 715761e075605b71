package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Home screen entry (type 100). Sub type 1 is the plain home screen, 2 a home folder page.
 */
public class HomeScreenHistoryPiece extends HistoryBase<HistoryDataNode> {

	private static final String POS_ITEM_NAME = "posItemName";
	private static final String SUBJECT_AREA = "subjectArea";
	private static final String FOLDER_CONFIG = "folderConfig";

	private String posItemName;
	private String subjectArea;
	private String folderConfig;

	public HomeScreenHistoryPiece() {
		super(100);
	}

	/**
	 * @param posItemName the item name (subject area) the home screen shows
	 * @param subjectArea the subject area id handed back to loadHomeView
	 * @param folderConfig the home folder page handed back to loadHomeView
	 */
	public HomeScreenHistoryPiece(String posItemName, String subjectArea, String folderConfig) {
		super(100);
		this.posItemName = posItemName;
		this.subjectArea = subjectArea;
		this.folderConfig = folderConfig;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, POS_ITEM_NAME, posItemName));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, SUBJECT_AREA, subjectArea));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, FOLDER_CONFIG, folderConfig));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		if (POS_ITEM_NAME.equals(key))
			posItemName = cursor.getString(2);
		else if (SUBJECT_AREA.equals(key))
			subjectArea = cursor.getString(2);
		else if (FOLDER_CONFIG.equals(key))
			folderConfig = cursor.getString(2);
	}

	public String getPosItemName() {
		return posItemName;
	}

	public void setPosItemName(String posItemName) {
		this.posItemName = posItemName;
	}

	public String getSubjectArea() {
		return subjectArea;
	}

	public String getFolderConfig() {
		return folderConfig;
	}
}
