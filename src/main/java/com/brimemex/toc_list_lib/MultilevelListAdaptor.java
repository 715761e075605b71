package com.brimemex.toc_list_lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class MultilevelListAdaptor<E extends TocListNode> extends ArrayAdapter<MultilevelTreeNode> {

	private ArrayList<E> dataList;
	private final MultilevelTreeView<E> tree;

	/**
	 * Rows come from dataList through the getCount and getItem overrides below. The list handed to
	 * super is only the backing store ArrayAdapter is built with.
	 */
	protected MultilevelListAdaptor(Context context, int textViewResourceId,
			MultilevelTreeView<E> tree) {
		super(context, textViewResourceId, tree.getRoot().getChildren());
		this.tree = tree;
		dataList = new ArrayList<E>();
		// dataList is still empty here, so the reset's expand and clear loops do nothing; only the
		// switch to the top-level list takes effect.
		populateListAtLocation(-1);
	}

	/**
	 * You use this method to toggle the directory expand and collapse state. If
	 * the index pointing to a directory and this directory currently is in
	 * collapse state, then the child items will show up under the directory. If
	 * the index pointing to a directory and this directory currently is in
	 * expand state, then the child items will be collapsed. A ordinary file
	 * will not have any expand or collapse state. So this method will do
	 * nothing. A location of -1 resets the list to the top level nodes.
	 * 
	 * @param location
	 */
	public void populateListAtLocation(int location) {
		// Any other location must be a valid row in dataList. Calling this on a non-leaf row
		// toggles it, so a second call undoes the first.
		if (location == -1) {
			resetDataSet();
			// A copy, so the rows that expanding inserts stay out of the tree's own child list.
			dataList = new ArrayList<E>(tree.get("0").<E>getChildren());
			return;
		}
		E node = dataList.get(location);
		if (node.isLeafNode()) {
			return; // Nothing need to be done.
		}

		if (node.isExpanded()) {
			removeChildren(node, location);
		} else {
			addChildren(node, location);
		}
	}

	private void resetDataSet() {
		// Expanding first puts every node into dataList, so the loop below clears the expanded
		// flag on the whole tree, not just on the visible rows.
		expandAll();
		for (E node : dataList) {
			node.setExpanded(false);
		}
	}

	void expandAll() {
		// getCount() is read again on every pass, so children inserted after row i are visited
		// too. One forward pass opens the whole tree.
		for (int i = 0; i < getCount(); i++) {
			if (dataList.get(i).isExpanded()) {
				// don't do anything: already expanded.
			} else {
				populateListAtLocation(i);
			}
		}
	}

	void collapseAll() {
		// Walks backwards, so removing the rows that follow row i never shifts the rows still to
		// be visited.
		for (int i = getCount() - 1; i >= 0; i--) {
			if (dataList.get(i).isExpanded()) {
				populateListAtLocation(i);
			} else {
				// don't do anything: it was not expanded.
			}
		}
	}

	/**
	 * This method will get all of the child nodes from the parent node pointed
	 * to by the parent index and put them into the list. The nodes are added in
	 * the index position parent+1 and following, and the parent node is marked
	 * as expanded.
	 * 
	 * @param ENode
	 * @param parentIndex
	 */
	private void addChildren(E ENode, int parentIndex) {
		int insertPosition = parentIndex + 1;
		// Inserts a clone, so later inserts and removals in dataList never touch the node's own
		// child list. Example: parent at row 2 with 3 children fills rows 3 to 5, and older rows
		// from 3 on move down by 3.
		dataList.addAll(insertPosition,
				(ArrayList<E>) (ENode.getChildren().clone()));
		ENode.setExpanded(true);
	}

	private void removeChildren(E ENode, int parentIndex) {
		int parentNodeLevel = ENode.getLevel();
		int tempIndex = parentIndex + 1;
		ArrayList<E> removableArray = new ArrayList<E>();
		// Stops at the end of the list or at the first row whose level is not deeper than the
		// parent's, which is the next sibling or a later node.
		while (!(tempIndex >= dataList.size()
				|| dataList.get(tempIndex).getLevel() <= parentNodeLevel)) {
			int currNodeLevel = dataList.get(tempIndex).getLevel();	
			if(currNodeLevel > parentNodeLevel) {
				// Only deeper rows are removed. Each one is marked collapsed, so a reopened
				// subtree shows just its first level.
				removableArray.add(dataList.get(tempIndex));
				dataList.get(tempIndex).setExpanded(false);
			}
			tempIndex++;
		}
		dataList.removeAll(removableArray);
		// Update the state of the parent node
		ENode.setExpanded(false);
	}

	boolean isAllExpanded() {
		// The root is not counted, so this is true only when every node below the root is a
		// visible row.
		return (tree.getAllNodeCount() == getCount() ? true : false);
	}

	boolean isLeafNode(int position) {
		return dataList.get(position).isLeafNode();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public boolean isEmpty() {
		return (dataList == null || dataList.size() < 1);
	}

	@Override
	public E getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView reads the row through getItem, so the text comes from dataList.
		View view = super.getView(position, convertView, parent);
		return view;
	}
}
