/*
 * Turns clicks on a tree-backed list into expand and collapse actions, keeping a typed handle to
 * the list's MultilevelListAdaptor. Each tree action (click, expandAll, expandAt, collapseAll,
 * navigateTo, isAllExpanded) goes through that handle, changes the adaptor's visible rows, then
 * calls notifyDataSetChanged so the rows are redrawn. The handle is set only by the typed
 * setAdapter overload, so the actions work only after that overload has been called.
 */
package com.brimemex.toc_list_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brimemex.toclib.NumberedNode;

public class MultilevelListView extends ListView {
	private MultilevelListAdaptor<TocListNode> adapter;
	private boolean smoothAnimation = true;

	public MultilevelListView(Context context) {
		super(context);
	}

	public MultilevelListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultilevelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A plain ListAdapter carries no tree, so the handle is cleared and the tree actions do
		// nothing, while clicks still reach the user's listener.
		this.adapter = null;
	}

	public <E extends TocListNode> void setAdapter(
			MultilevelListAdaptor<E> adapter) {
		super.setAdapter(adapter);
		@SuppressWarnings("unchecked")
		MultilevelListAdaptor<TocListNode> multiTreeViewAdapter = (MultilevelListAdaptor<TocListNode>) adapter;
		this.adapter = multiTreeViewAdapter;
		// Installs the toggling wrapper even when no listener is set, so clicks expand and
		// collapse rows without one.
		if (getOnItemClickListener() == null) {
			setOnItemClickListener(null);
		}
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		// Wraps the caller's listener: the tree is toggled and redrawn first, then the caller's
		// listener runs with the same arguments.
		super.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				if (adapter != null) {
					if (adapter instanceof MultilevelListAdaptor) {
						MultilevelListAdaptor<?> multiTreeViewAdapter = (MultilevelListAdaptor<?>) adapter;
						if (!adapter.isLeafNode(position)) {
							multiTreeViewAdapter.populateListAtLocation(position);
							if (smoothAnimation){
								// The 100 ms delay lets the list lay out the inserted rows before
								// scrolling the clicked row to one pixel below the top.
								postDelayed(new Runnable() {
									public void run() {
										smoothScrollToPositionFromTop(position, 1);
									}
								}, 100);
							}
						}
					}
					adapter.notifyDataSetChanged();
					// A row that is now collapsed, or is a leaf, is scrolled into view.
					if (!adapter.getItem(position).isExpanded()) {
						smoothScrollToPosition(position);
					}
				}
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	/**
	 * @return the smoothAnimation
	 */
	public boolean isSmoothAnimation() {
		return smoothAnimation;
	}

	/**
	 * @param smoothAnimation
	 *            the smoothAnimation to set
	 */
	public void setSmoothAnimation(boolean smoothAnimation) {
		this.smoothAnimation = smoothAnimation;
	}

	/**
	 * Expand all of the list items and refresh the view.
	 */
	public void expandAll() {
		if (adapter != null) {
			if (adapter instanceof MultilevelListAdaptor) {
				MultilevelListAdaptor<?> multiTreeViewAdapter = (MultilevelListAdaptor<?>) adapter;
				multiTreeViewAdapter.expandAll();
			}
			adapter.notifyDataSetChanged();
			smoothScrollToPosition(0);
		}
	}
	public void expandAt(int position) {
		if (adapter != null) {
			adapter.populateListAtLocation(position);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the row index of the node, or -1 when there is no tree adaptor.
	 */
	public int navigateTo(String nodeNumber) {
		int nodePosition = -1;
		if (adapter != null) {
			adapter.collapseAll();
			NumberedNode node = new NumberedNode(nodeNumber);
			// After collapseAll, the top-level row with level value v sits at index v-1, which is
			// -1 plus v. Its children are inserted right after it, so each deeper level adds its
			// value to the running index. For example, a top-level value of 2 gives row 1, which
			// is then expanded.
			for (int l = 0; l <= node.getParentNode().getLevel(); l++) {
				nodePosition+=node.getLevelVlaue(l);
				expandAt(nodePosition);
			}
			nodePosition+=node.getIndex();
			// scroll mechanism
			if(getLastVisiblePosition()<=nodePosition)
				smoothScrollToPosition(nodePosition -(getLastVisiblePosition()-nodePosition)+3);
			else
				smoothScrollToPosition(nodePosition -(getLastVisiblePosition()-nodePosition)-2);
		}
		return nodePosition;
	}

	/**
	 * Collapse all of the list items and refresh the view.
	 */
	public void collapseAll() {
		if (adapter != null) {
			if (adapter instanceof MultilevelListAdaptor) {
				MultilevelListAdaptor<?> multiTreeViewAdapter = (MultilevelListAdaptor<?>) adapter;
				multiTreeViewAdapter.collapseAll();
			}
			adapter.notifyDataSetChanged();
			smoothScrollToPosition(0);
		}
	}

	/**
	 * @return true: if all of the nodes are already expanded. false: if some of
	 *         then nodes are still in collapsed state.
	 */
	public boolean isAllExpanded() {
		if (adapter != null) {
			// Counts are compared: true only when every node in the tree has a visible row.
			return adapter.isAllExpanded();
		} else {
			return false;
		}
	}
}
