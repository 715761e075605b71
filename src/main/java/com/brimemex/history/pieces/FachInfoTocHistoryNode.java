package com.brimemex.history.pieces;

import android.database.Cursor;

/**
 * Data node of the FachInfo table of contents entry (type 151): the list shown and its expanded
 * item, stored as the FAQ entry's are.
 */
public class FachInfoTocHistoryNode extends FAQTocHistoryNode {

	public FachInfoTocHistoryNode(Cursor cursor) {
		super(cursor);
	}

	public FachInfoTocHistoryNode(int listType, int expandedItem) {
		super(151, listType, expandedItem);
	}
}
