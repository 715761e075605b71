package com.brimemex.content_view;

import com.brimemex.toclib.TreeViewNode;

/**
 * Told when a level cell of the content navigation bar is tapped.
 */
public interface OnBarClickListener {

	/**
	 * @param node the node whose level cell was tapped
	 * @param cell the bar that holds the cell
	 */
	void onBarClickListener(TreeViewNode node, NavigationBar cell);
}
