package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A grid of icons in pages, one page shown at a time; swiping shows the next or previous page, and
 * a long press lets the user move or delete icons (see {@link DragDropGrid}).
 */
public class PagedDragDropGrid extends FrameLayout {

	/** The grid holding the pages. */
	public DragDropGrid grid;
	/** The page shown. */
	public int mActivePage;
	private PagedDragDropGridAdapter adapter;

	public PagedDragDropGrid(Context context) {
		super(context);
		init();
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		grid = createGrid();
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @return the grid that holds the pages
	 */
	protected DragDropGrid createGrid() {
		return new DragDropGrid(getContext(), this);
	}

	/**
	 * Shows the pages of the adapter.
	 */
	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		grid.setAdapter(adapter);
	}

	/**
	 * @return the adapter shown
	 */
	public PagedDragDropGridAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets who is told of taps on the grid.
	 */
	public void setClickListener(DragDropGrid.ClickMessenger clickMessenger) {
		grid.setClickListener(clickMessenger);
	}

	/**
	 * Rebuilds the icons from the adapter.
	 */
	public void notifyDataSetChanged() {
		grid.reload();
	}

	/**
	 * Shows the page (kept within the pages) and tells the adapter which one it is.
	 */
	public void scrollToPage(int page) {
		int pageCount = adapter == null ? 0 : adapter.pageCount();
		mActivePage = Math.max(0, Math.min(page, pageCount - 1));
		scrollTo(mActivePage * getWidth(), 0);
		grid.requestLayout();
		if (pageCount > 0) {
			adapter.setPagerIndex(mActivePage);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		scrollTo(mActivePage * (right - left), 0);
	}
}
