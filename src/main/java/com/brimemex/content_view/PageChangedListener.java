package com.brimemex.content_view;

/**
 * Told by the content view when a link inside a page opens another page.
 */
public interface PageChangedListener {

	/**
	 * @param previous true when the move went back
	 */
	void onPageChanged(boolean previous);
}
