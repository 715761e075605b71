package com.brimemex.history;

import com.brimemex.history.exception.FullListException;

/**
 * Doubly linked list of history entries between two fixed nodes: Head (type 122) and Tail
 * (type 123). New entries go in before Tail. While the list is empty Head.Next is null and
 * Tail.Previous is Head.
 */
public class HistoryList {

	/**
	 * Most entries the list holds.
	 */
	static final int MAX_SIZE = 50;

	public final HistoryBase Head = new HistoryBase(122);
	public final HistoryBase Tail = new HistoryBase(123);

	private int size;

	public HistoryList() {
		clearList();
	}

	public int getSize() {
		return size;
	}

	/**
	 * Appends the entry before Tail.
	 * @throws FullListException when the list already holds {@link #MAX_SIZE} entries
	 */
	public void add(HistoryBase piece) throws FullListException {
		if (size >= MAX_SIZE)
			throw new FullListException();
		append(piece);
	}

	private void append(HistoryBase piece) {
		HistoryBase last = Tail.Previous;
		last.Next = piece;
		piece.Previous = last;
		piece.Next = Tail;
		Tail.Previous = piece;
		size++;
	}

	/**
	 * Unlinks the entry; its own Next and Previous are cleared. Head, Tail and entries that are not
	 * in the list are left alone.
	 */
	public void remove(HistoryBase piece) {
		if (piece == null || piece == Head || piece == Tail || piece.Previous == null || piece.Next == null)
			return;
		piece.Previous.Next = piece.Next;
		piece.Next.Previous = piece.Previous;
		piece.Next = null;
		piece.Previous = null;
		size--;
		if (size == 0)
			Head.Next = null;
	}

	/**
	 * Makes room by dropping the entry saved longest ago, the one after Head.
	 */
	public void removeLast() {
		remove(Head.Next);
	}

	/**
	 * True for Head, for an entry that is not linked and for the first entry after Head.
	 */
	public boolean isFirst(HistoryBase piece) {
		return piece == Head || piece.Previous == null || piece.Previous == Head;
	}

	/**
	 * True for Tail, for an entry that is not linked and for the last entry before Tail.
	 */
	public boolean isLast(HistoryBase piece) {
		return piece == Tail || piece.Next == null || piece.Next == Tail;
	}

	/**
	 * Moves the entry from its place to the end of the list.
	 */
	public void moveToEnd(HistoryBase piece) {
		remove(piece);
		append(piece);
	}

	/**
	 * Appends a copy of the entry, dropping the oldest entry when the list is full.
	 * @return the copy
	 */
	public HistoryBase copyToEnd(HistoryBase piece) {
		HistoryBase copy = piece.copy();
		if (size >= MAX_SIZE)
			removeLast();
		append(copy);
		return copy;
	}

	/**
	 * Removes every entry equal to the given one.
	 */
	public void removeDuplicate(HistoryBase piece) {
		removeDuplicateExciptPointer(piece, null);
	}

	/**
	 * Removes every entry equal to the given one except the pointer entry.
	 */
	public void removeDuplicateExciptPointer(HistoryBase piece, HistoryBase pointer) {
		HistoryBase node = Head.Next;
		while (node != null && node != Tail) {
			HistoryBase next = node.Next;
			if (node != pointer && node.equals(piece))
				remove(node);
			node = next;
		}
	}

	/**
	 * Empties the list.
	 */
	public void clearList() {
		Head.Next = null;
		Tail.Previous = Head;
		size = 0;
	}
}
