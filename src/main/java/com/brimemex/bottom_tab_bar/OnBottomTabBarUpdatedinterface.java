package com.brimemex.bottom_tab_bar;

/**
 * Implemented by the host activity; told when the bottom tab bar has been (re)built, so that it
 * can highlight the current tab and set the history tabs.
 */
public interface OnBottomTabBarUpdatedinterface {

	void onBottomBarUpdated(Object... objects);
}
