package com.brimemex.home_screen_association.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of a paged drag-and-drop grid: its items in the order they are shown.
 */
public class Page {

	private List<Item> items = new ArrayList<Item>();

	/**
	 * @return the items of this page, the list itself (not a copy)
	 */
	public List<Item> getItems() {
		return items;
	}

	/**
	 * Replaces the items of this page with the given list (held, not copied).
	 */
	public void setItems(List<Item> items) {
		this.items = items;
	}

	/**
	 * Appends an item at the end of the page.
	 */
	public void addItem(Item item) {
		items.add(item);
	}

	/**
	 * Takes the item at index out of the page.
	 *
	 * @return the removed item
	 */
	public Item removeItem(int index) {
		return items.remove(index);
	}

	/**
	 * Deletes the item at index from the page.
	 */
	public void deleteItem(int index) {
		items.remove(index);
	}

	/**
	 * Exchanges the places of the items at the two indexes.
	 */
	public void swapItems(int indexA, int indexB) {
		Collections.swap(items, indexA, indexB);
	}
}
