package com.brimemex.home_screen_association.common;

/**
 * Lets the home screens ask the host activity to load another view.
 */
public interface OnLoadViewInterface {

	/**
	 * Loads a view, e.g. the search view with (2, 0).
	 *
	 * @param viewID   the view to load
	 * @param animator the animation or origin code
	 */
	void loadViews(int viewID, int animator);

	/**
	 * Opens the page of a favourite bookmark.
	 */
	void onFavBookmarksListItemClick(String ID, String content_title, int contentNavigationLevel, int content_contenType);
}
