/*
 * Holds the FAQ list type and expanded item for a history entry. It writes them after the node
 * type as prefixed key/value rows.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the FAQ table of contents entry (type 149): the list shown and its expanded item.
 */
public class FAQTocHistoryNode extends HistoryDataNode {

	private final String LIST_TYPE = "listType";
	private int listType;

	private final String EXPANDED_ITEM = "expandedItem";
	private int expandedItem;

	public FAQTocHistoryNode(Cursor cursor) {
		super(cursor);
		// The base constructor has already walked the cursor for the node type, so this rewinds
		// and walks it again. Keys still carry their prefix here, which is why contains is used
		// rather than equals.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (key.contains(LIST_TYPE)) {
					listType = cursor.getInt(2);
				} else if (key.contains(EXPANDED_ITEM)) {
					expandedItem = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	public FAQTocHistoryNode(int listType, int expandedItem) {
		this(149, listType, expandedItem);
	}

	/**
	 * Lets a subclass set its own type; the FachInfo node passes 151.
	 */
	protected FAQTocHistoryNode(int type, int listType, int expandedItem) {
		super(type);
		this.listType = listType;
		this.expandedItem = expandedItem;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		// With prefix p the rows are pdataNodeType, plistType and pexpandedItem, and
		// HistoryDataNode.equals compares all three.
		result.add(prepareDbValue(keyPrefix, LIST_TYPE, listType));
		result.add(prepareDbValue(keyPrefix, EXPANDED_ITEM, expandedItem));
		return result;
	}

	public int getListType() {
		return listType;
	}

	public int getExpandedItem() {
		return expandedItem;
	}
}
