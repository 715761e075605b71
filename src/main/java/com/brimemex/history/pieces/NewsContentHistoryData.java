/*
 * Saves the news id and news type of a news tool entry as two rows after the base node's rows, and
 * reads them back from a cursor by key substring.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the news tool entries (types 135, 136 and 147): the news shown and the news type.
 */
public class NewsContentHistoryData extends HistoryDataNode {

	private final String NEWS_ID = "newsId";
	private String newsId;

	private final String NEWS_TYPE = "newsType";
	private int newsType;

	public NewsContentHistoryData(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				// A missing newsType row leaves the type at 0 and a missing newsId row leaves the
				// id null.
				if (key.contains(NEWS_ID)) {
					newsId = cursor.getString(2);
				} else if (key.contains(NEWS_TYPE)) {
					newsType = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Always gives type 135; newsType is a separate value and does not change the node's type.
	 */
	public NewsContentHistoryData(String newsId, int newsType) {
		super(135);
		this.newsId = newsId;
		this.newsType = newsType;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(prepareDbValue(keyPrefix, NEWS_ID, newsId));
		result.add(prepareDbValue(keyPrefix, NEWS_TYPE, newsType));
		return result;
	}

	public String getNewsId() {
		return newsId;
	}

	public int getNewsType() {
		return newsType;
	}
}
