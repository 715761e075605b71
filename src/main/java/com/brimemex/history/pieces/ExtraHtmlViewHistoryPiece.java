/*
 * Stores the extra HTML view's file path and title as prefixed key/value rows and reads them back
 * by exact key.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Entry of the extra HTML view (type 146) with the file and title shown.
 */
public class ExtraHtmlViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	private static final String FILE_PATH = "filePath";
	private static final String TITLE = "title";

	private String filePath;
	private String title;

	public ExtraHtmlViewHistoryPiece(String filePath, String title) {
		// Fixed type 146, so every instance is an extra HTML view entry.
		super(146);
		this.filePath = filePath;
		this.title = title;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, FILE_PATH, filePath));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, TITLE, title));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		// Called once per row with the prefix already removed; other keys are skipped.
		if (FILE_PATH.equals(key))
			filePath = cursor.getString(2);
		else if (TITLE.equals(key))
			title = cursor.getString(2);
	}

	/**
	 * Entries are equal when they show the same file.
	 */
	@Override
	public boolean equals(Object o) {
		// super.equals first checks class, type, sub type and data node, which also makes the cast
		// safe. The title is not compared, so the same file shown under another title still counts
		// as the same entry.
		return super.equals(o) && TextUtils.equals(filePath, ((ExtraHtmlViewHistoryPiece) o).filePath);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public String getFilePath() {
		return filePath;
	}

	public String getTitle() {
		return title;
	}
}
