package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged grid of a home folder dialog; its pages are held by a {@link DragDropGridHomeFolder}.
 */
public class PagedDragDropGridHomeFolder extends PagedDragDropGrid {

	public PagedDragDropGridHomeFolder(Context context) {
		super(context);
	}

	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DragDropGrid createGrid() {
		return new DragDropGridHomeFolder(getContext(), this);
	}
}
