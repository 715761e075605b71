package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Entry of the info view and its sub pages (settings, imprint, user guide, support, news tool, ...):
 * the type tells the page. It carries the imprint page (num tree) for type 121, the expanded items
 * for type 119 and a {@link NewsContentHistoryData} for the news tool types.
 */
public class InfoviewHistoryPiece extends HistoryBase<NewsContentHistoryData> {

	private static final String NUM_TREE = "numTree";
	private static final String EXPANDED_ITEM = "expandedItem";

	private String numTree;
	private ArrayList<Integer> expandedItem;

	public InfoviewHistoryPiece(int type) {
		super(type);
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, NUM_TREE, numTree));
		if (expandedItem != null)
			result.add(HistoryDataNode.prepareDbValue(keyPrefix, EXPANDED_ITEM, TextUtils.join(",", expandedItem)));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		if (NUM_TREE.equals(key)) {
			numTree = cursor.getString(2);
		} else if (EXPANDED_ITEM.equals(key)) {
			expandedItem = new ArrayList<Integer>();
			for (String item : TextUtils.split(cursor.getString(2), ","))
				expandedItem.add(Integer.valueOf(item));
		}
	}

	/**
	 * Info view entries are equal when they show the same page.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o) && TextUtils.equals(numTree, ((InfoviewHistoryPiece) o).numTree);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public String getNumTree() {
		return numTree;
	}

	public void setNumTree(String numTree) {
		this.numTree = numTree;
	}

	public ArrayList<Integer> getExpandedItem() {
		return expandedItem;
	}

	public void setExpandedItem(ArrayList<Integer> expandedItem) {
		this.expandedItem = expandedItem;
	}
}
