package com.brimemex.modules;

/**
 * Implemented by the host activity: opens the screen that a view id names.
 */
public interface OnLoadFragment {

	/**
	 * Opens a screen.
	 *
	 * @param current_view the id of the screen to open
	 * @param object the screen's arguments, as the screen expects them
	 */
	public void onLoadFragment(int current_view, Object... object);
}
