package com.brimemex.drag_drop_pager_home_screen;

import android.view.View;

/**
 * The data behind a {@link PagedDragDropGrid}: pages of items, each drawn by a view, and the moves
 * the grid makes on them while the user drags in edit mode.
 */
public interface PagedDragDropGridAdapter {

	/** @return the number of pages */
	int pageCount();

	/** @return the number of items on the page */
	int itemCountInPage(int page);

	/** @return a new view drawing the item at index of the page */
	View view(int page, int index);

	/** @return the number of rows of a page, or -1 to let the grid choose */
	int rowCount();

	/** @return the number of columns of a page, or -1 to let the grid choose */
	int columnCount();

	/** Writes the pages and their items to the log. */
	void printLayout();

	/** Exchanges two items of a page. */
	void swapItems(int page, int indexA, int indexB);

	/** Moves an item to the end of the previous page. */
	void moveItemToPreviousPage(int page, int index);

	/** Moves an item to the end of the next page. */
	void moveItemToNextPage(int page, int index);

	/** Deletes an item, when deleting is allowed. */
	void deleteItem(int page, int index);

	/** Told when the grid enters or leaves edit mode. */
	void setGridinEditMode(boolean isEditMode);

	/** Told which page the grid shows, to mark its page indicator. */
	void setPagerIndex(int page);

	/** @return whether an item may be dragged onto the delete zone */
	boolean giveAllowingIconDeleteState();
}
