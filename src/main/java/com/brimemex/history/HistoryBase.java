package com.brimemex.history;

import android.content.ContentValues;
import android.database.Cursor;

import com.brimemex.history.pieces.HistoryDataNode;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * One entry of the back/forward history: the type code of the screen (the codes MainActivity's
 * loadFromHistory switches on), a sub type and an optional data node with what the screen needs to
 * reopen. Entries are linked through Next and Previous in a {@link HistoryList}.
 */
public class HistoryBase<T extends HistoryDataNode> implements Cloneable {

	public HistoryBase Next;
	public HistoryBase Previous;

	private int type;
	private int subType;
	private T dataNode;

	public HistoryBase(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public T getDataNode() {
		return dataNode;
	}

	public void setDataNode(T dataNode) {
		this.dataNode = dataNode;
	}

	/**
	 * Takes the place of the given entry in its list: this entry gets its Next and Previous and its
	 * neighbours point at this entry.
	 */
	public void copyRef(HistoryBase other) {
		Next = other.Next;
		Previous = other.Previous;
		if (Previous != null)
			Previous.Next = this;
		if (Next != null)
			Next.Previous = this;
	}

	/**
	 * An unlinked copy of this entry; the data node is shared.
	 */
	HistoryBase copy() {
		try {
			HistoryBase copy = (HistoryBase) clone();
			copy.Next = null;
			copy.Previous = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			LogCatManager.printLog(e);
			return null;
		}
	}

	/**
	 * The fields of this entry as key/value rows for the history database, each key being
	 * keyPrefix plus the field name. Type, sub type and data node are stored apart.
	 */
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		return new ArrayList<ContentValues>();
	}

	/**
	 * Reads back every row of the cursor (column 1 the key, column 2 the value) written by
	 * {@link #getDbValues(String)} with the same keyPrefix.
	 */
	public void readDbValues(Cursor cursor, String keyPrefix) {
		if (cursor.moveToFirst()) {
			do {
				readDbValue(cursor.getString(1).substring(keyPrefix.length()), cursor);
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Sets the field named key from column 2 of the cursor; entries with fields override it.
	 */
	protected void readDbValue(String key, Cursor cursor) {
	}

	/**
	 * Entries are equal when they reopen the same screen: same class, type, sub type and data node.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass())
			return false;
		HistoryBase other = (HistoryBase) o;
		return type == other.type && subType == other.subType
				&& (dataNode == null ? other.dataNode == null : dataNode.equals(other.dataNode));
	}

	@Override
	public int hashCode() {
		return type;
	}
}
