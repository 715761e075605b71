/*
 * One entry in the product table of contents, extending TreeViewNode with the colours for its cell
 * and its page's top bar. ProductBehavior builds these nodes from JSON through the page
 * constructor and sets the top bar text colour afterwards with its setter. Colour arrays are
 * stored by reference, so a caller that changes a returned array also changes the node.
 */
package com.brimemex.extra.product;

import com.brimemex.toclib.Node;
import com.brimemex.toclib.TreeViewNode;

/**
 * The children of <code>TreeView</code>.
 */
class ProductNode extends TreeViewNode {
	/**
	 * Holds the exact array passed in; the getter returns it without copying.
	 */
	private int[] CellBackgroundColor;
	private int CellTextColor;
	private int[] NavigationBarColor;

	/**
	 * Stays null until setPageTopBarTextColor is called, which ProductBehavior.getToc does but
	 * getTocList does not.
	 */
	private int[] pageTopBarTextColor;

	/** ProductNode class Constructor. */
	public ProductNode(Node node) {
		super(node);
	}

	/** Product page Constructor. */
	public ProductNode(String numTree, String nameTree, String htmlPage,
			int[] cellBackgroundColor, int cellTextColor,
			int[] navigationBarColor) {
		// The remaining superclass arguments are always null, false and null for product pages.
		super(numTree, nameTree, htmlPage, null, false, null);

		CellBackgroundColor = cellBackgroundColor;
		CellTextColor = cellTextColor;
		NavigationBarColor = navigationBarColor;
	}

	public int[] getCellBackgroundColor() {
		return CellBackgroundColor;
	}

	public void setCellBackgroundColor(int[] cellBackgroundColor) {
		CellBackgroundColor = cellBackgroundColor;
	}

	public int getCellTextColor() {
		return CellTextColor;
	}

	public void setCellTextColor(int cellTextColor) {
		CellTextColor = cellTextColor;
	}

	public int[] getNavigationBarColor() {
		return NavigationBarColor;
	}

	public void setNavigationBarColor(int[] navigationBarColor) {
		NavigationBarColor = navigationBarColor;
	}

	public int[] getPageTopBarTextColor() {
		return pageTopBarTextColor;
	}

	public void setPageTopBarTextColor(int[] pageTopBarTextColor) {
		this.pageTopBarTextColor = pageTopBarTextColor;
	}

}
