package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the video details entry (type 156): the position of the video in the video list.
 */
public class VideoDetailsViewHistoryDataNode extends HistoryDataNode {

	private final String SEQUENCE_ID = "sequenceId";
	private int sequenceId;

	/**
	 * The guideline whose video list holds the video; null for the default list.
	 */
	private final String GUIDELINE_ID = "guidelineId";
	private String guidelineId;

	public VideoDetailsViewHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (key.contains(SEQUENCE_ID)) {
					sequenceId = cursor.getInt(2);
				} else if (key.contains(GUIDELINE_ID)) {
					guidelineId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	public VideoDetailsViewHistoryDataNode(int sequenceId) {
		super(64);
		this.sequenceId = sequenceId;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(prepareDbValue(keyPrefix, SEQUENCE_ID, sequenceId));
		result.add(prepareDbValue(keyPrefix, GUIDELINE_ID, guidelineId));
		return result;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public String getGuidelineId() {
		return guidelineId;
	}
}
