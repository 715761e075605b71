package com.brimemex.toc_list_lib;

/**
 * Row of a multilevel TOC list, which remembers whether its children are shown.
 */
public class TocListNode extends MultilevelTreeNode {

	private boolean expanded;

	/**
	 * @param nodeNumber tree address such as "2.1.0.0"
	 */
	public TocListNode(String nodeNumber) {
		super(nodeNumber);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
