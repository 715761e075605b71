package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The zone an item is dropped on to delete it: a red bar with the word "Delete", darker while an
 * item is held over it.
 */
public class DeleteDropZoneView extends TextView {

	private static final int COLOR_IDLE = Color.rgb(229, 57, 53);
	private static final int COLOR_HOVER = Color.rgb(140, 20, 20);

	public DeleteDropZoneView(Context context) {
		super(context);
		setText("Delete");
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setHighlighted(false);
	}

	/**
	 * Shows whether an item is held over the zone.
	 */
	public void setHighlighted(boolean highlighted) {
		setBackgroundColor(highlighted ? COLOR_HOVER : COLOR_IDLE);
	}
}
