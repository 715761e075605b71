/*
 * Renders each grid entry as an inflated layout whose image shows the item's bitmap. On the first
 * use of a cell, getView creates a holder, stores it in the view's tag and fills it from the item
 * at that position. A recycled cell gets its holder back from the tag and is refilled the same
 * way.
 */
package com.brimemex.home_screen_association.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.drag_and_drop.grid_view.BaseDynamicGridAdapter;

import java.util.ArrayList;

public class DynamicGridItemAdapter extends BaseDynamicGridAdapter {

	private TextView titleText;

	/**
	 * In this element the items are stored in group.
	 * @param context
	 * @param items
	 * @param columnCount
	 */
	public DynamicGridItemAdapter(Context context, ArrayList<GridItem> items,
			int columnCount) {
		super(context, items, columnCount);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheeseViewHolder cheeseViewHolder;
		// A null convertView means nothing can be recycled, so a new layout and holder are made.
		// Otherwise the holder is taken from the tag set when that view was created.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.tablet_item_grid, null);
			cheeseViewHolder = new CheeseViewHolder(convertView);
			convertView.setTag(cheeseViewHolder);
		} else {
			cheeseViewHolder = (CheeseViewHolder) convertView.getTag();
		}
		cheeseViewHolder.build(getItem(position));
		return convertView;
	}

	private class CheeseViewHolder {

		private final ImageView image;

		private CheeseViewHolder(View view) {
			// titleText belongs to the adapter, so each new holder overwrites it with the title
			// view of the layout it was built from.
			titleText = (TextView) view.findViewById(R.id.item_title);
			image = (ImageView) view.findViewById(R.id.item_img);
		}

		void build(Object obj) {
			// The cast requires every adapter item to be a GridItem, or a ClassCastException
			// follows.
			GridItem gridItem = (GridItem) obj;
			/**
			 * Sets the bitmap on the image view.
			 * */
			Constants.getBitmapsHolder().setBitmapWithoutBound(image,gridItem.getBitmap());
			image.setPadding(5, 5, 5, 10);
			// The image tag carries the item's name and not its id.
			image.setTag(gridItem.getName());
		}
	}
}
