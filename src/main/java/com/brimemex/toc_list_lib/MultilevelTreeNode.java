/*
 * Adds a parent link and a list of child nodes to a NumberedNode, which makes it a tree node. The
 * getters cast to whatever subtype the caller expects, with no check.
 */
package com.brimemex.toc_list_lib;

import com.brimemex.toclib.NumberedNode;

import java.util.ArrayList;

public class MultilevelTreeNode extends NumberedNode {
	private ArrayList<MultilevelTreeNode> children;
	private MultilevelTreeNode parent;
	public MultilevelTreeNode(String nodeNumber) {
		super(nodeNumber);
		children = new ArrayList<MultilevelTreeNode>();
	}

	public <T extends MultilevelTreeNode> ArrayList<T> getChildren() {
		@SuppressWarnings("unchecked")
		ArrayList<T> array = (ArrayList<T>) this.children;
		return array;
	}

	/**
	 * Replaces the list reference itself, so later changes to the passed list show up as this
	 * node's children.
	 */
	public void setChildren(ArrayList<MultilevelTreeNode> sections) {
		this.children = sections;
	}

	public <T extends MultilevelTreeNode> T getParent() {
		@SuppressWarnings("unchecked")
		T parent = (T) this.parent;
		return parent;
	}

	public void setParent(MultilevelTreeNode parent) {
		this.parent = parent;
	}
	
	public boolean isLeafNode() {
		// A node whose child list is null or empty counts as a leaf.
		return (children == null || children.size() < 1);
	}
}
