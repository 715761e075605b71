package com.brimemex.home_screen_association.common;

/**
 * Told when an item is deleted from a home grid, so the host removes it from the home database.
 */
public interface OnGridItemDeletedInterface {

	/**
	 * @param item the deleted grid item
	 */
	void setOnItemDeleted(GridItem item);
}
