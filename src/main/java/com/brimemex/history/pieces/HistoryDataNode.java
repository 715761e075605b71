package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * What a history entry needs to reopen its screen beyond its type. Stored in the history database
 * as key/value rows: {@link #getDbValues(String)} writes them, the Cursor constructors read them.
 */
public class HistoryDataNode {

	/**
	 * Column of the history database holding the key of a row.
	 */
	public static final String KEY_COLUMN = "dataKey";

	/**
	 * Column of the history database holding the value of a row.
	 */
	public static final String VALUE_COLUMN = "dataValue";

	private final String NODE_TYPE = "dataNodeType";
	private int type;

	public HistoryDataNode(int type) {
		this.type = type;
	}

	/**
	 * Reads the node type from the rows of the cursor (column 1 the key, column 2 the value).
	 */
	public HistoryDataNode(Cursor cursor) {
		if (cursor.moveToFirst()) {
			do {
				if (cursor.getString(1).contains(NODE_TYPE)) {
					type = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * The fields of this node as rows, each key being keyPrefix plus the field name.
	 */
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = new ArrayList<ContentValues>();
		result.add(prepareDbValue(keyPrefix, NODE_TYPE, type));
		return result;
	}

	protected static ContentValues prepareDbValue(String keyPrefix, String key, int value) {
		ContentValues cValues = prepareKey(keyPrefix, key);
		cValues.put(VALUE_COLUMN, value);
		return cValues;
	}

	protected static ContentValues prepareDbValue(String keyPrefix, String key, boolean value) {
		ContentValues cValues = prepareKey(keyPrefix, key);
		cValues.put(VALUE_COLUMN, value);
		return cValues;
	}

	protected static ContentValues prepareDbValue(String keyPrefix, String key, String value) {
		ContentValues cValues = prepareKey(keyPrefix, key);
		cValues.put(VALUE_COLUMN, value);
		return cValues;
	}

	private static ContentValues prepareKey(String keyPrefix, String key) {
		ContentValues cValues = new ContentValues();
		cValues.put(KEY_COLUMN, keyPrefix + key);
		return cValues;
	}

	/**
	 * Nodes are equal when they are of the same class and store the same values.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass()
				&& getDbValues("").equals(((HistoryDataNode) o).getDbValues(""));
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}
}
