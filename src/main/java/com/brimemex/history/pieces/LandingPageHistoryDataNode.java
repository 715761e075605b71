package com.brimemex.history.pieces;

import android.database.Cursor;

/**
 * Data node of a guideline landing page entry (type 158): the guideline id and its subject
 * area id ("" without the subject area view), stored as a folder entry's are.
 */
public class LandingPageHistoryDataNode extends FolderViewPageHistoryDataNode {

	public LandingPageHistoryDataNode(Cursor cursor) {
		super(cursor);
	}

	public LandingPageHistoryDataNode(int type, String guidelineId, String subjectAreaId) {
		super(type, guidelineId, subjectAreaId);
	}
}
