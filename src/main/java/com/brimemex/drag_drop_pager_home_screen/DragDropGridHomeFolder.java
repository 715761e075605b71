package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;

/**
 * The grid of a home folder's {@link PagedDragDropGridHomeFolder}; it works as {@link DragDropGrid}.
 */
public class DragDropGridHomeFolder extends DragDropGrid {

	/**
	 * Told when a home folder's grid is tapped.
	 */
	public interface ClickMessenger extends DragDropGrid.ClickMessenger {
	}

	public DragDropGridHomeFolder(Context context, PagedDragDropGrid container) {
		super(context, container);
	}
}
