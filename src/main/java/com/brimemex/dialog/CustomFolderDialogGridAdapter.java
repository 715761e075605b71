/*
 * Feeds the folder dialog's drag-and-drop grid like its base adapter, but tags each cell with its
 * folder item's target. Each grid Item's id is an index into the folder item list, so the tag
 * follows the item even after it moves between pages.
 */
package com.brimemex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brimemex.appbehavior.Target;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomFolderDialogGridAdapter extends DragedGridViewAdapter {

	private final ArrayList<CustomFolderItem> itemList;

	public CustomFolderDialogGridAdapter(final Context context,
			final Button[] pagerButtons, final boolean iconDeleteState,
			final ArrayList<Page> pages, final ArrayList<CustomFolderItem> itemList) {
		super(context, pagerButtons, iconDeleteState, pages);
		this.itemList = itemList;
	}

	@Override
	public View view(int page_index, int position) {
		final View imageview = super.view(page_index,
				position);
		final Item item = getItem(page_index, position);
		// The Item id was set to the item's index in itemList when the pages were built.
		final CustomFolderItem _item = itemList.get((int) item.getId());
		Target target=_item.getTarget();
		// The tag holds the target id and its extras, e.g. "CustumFragment#<id>/[a, b]".
		imageview.setTag("CustumFragment#"+target.getId()
				+ "/"
				+ Arrays.toString(target.getExtras()));

		return imageview;
	}
}
