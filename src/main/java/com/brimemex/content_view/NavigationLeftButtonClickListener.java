package com.brimemex.content_view;

/**
 * Implemented by the host activity for the left button of a header bar.
 */
public interface NavigationLeftButtonClickListener {

	/**
	 * @param fgm          0 opens the home screen, 1 goes back to the screen that animatorCode names
	 * @param animatorCode the screen the button leads back to
	 * @param params       extra values for that screen
	 */
	void onNavigationLeftButtonClick(int fgm, int animatorCode, Object... params);
}
