package com.brimemex.content_view;

/**
 * Implemented by the host activity to open the home screen, or a filtered one.
 */
public interface OnHomeClickListener {

	/**
	 * @param filterScreenID the view code to open
	 * @param items          extra values for that view
	 */
	void onHomeClickListener(int filterScreenID, Object... items);
}
