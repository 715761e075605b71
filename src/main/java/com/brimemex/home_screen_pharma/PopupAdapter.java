/*
 * Feeds PopupItem entries into the drop-down list. Each row view inflates
 * layout_drop_down_list_item, and its title TextView is cached in a holder stored as the view tag.
 * The item's title and background behaviours are then applied.
 */
package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.List;

class PopupAdapter extends ArrayAdapter<PopupItem> {
	private final LayoutInflater inflater;
	
	public PopupAdapter(Activity activity, int viewId, List<PopupItem> objects) {
		super(activity, viewId, objects);
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View popupItemView = convertView;
		PopupItemholder holder = null;
		
		// A recycled convertView already carries its holder, so inflation and findViewById run
		// only for new rows.
		if (popupItemView == null) {
			popupItemView = inflater.inflate(R.layout.layout_drop_down_list_item, parent, false);	
			
			holder = new PopupItemholder();
			holder.textTitle = (TextView) popupItemView.findViewById(R.id.textTitle);
			popupItemView.setTag(holder);
			
		} else {
			holder = (PopupItemholder) popupItemView.getTag();
			
		}
		
		PopupItem item = getItem(position);
		// The behaviours are reapplied on every call, so a recycled row takes on the current
		// item's look.
		item.getTitleBehavior().apply(holder.textTitle);
		item.getBgBehavior().apply(popupItemView);
		
		return popupItemView;
	}

	class PopupItemholder {
		TextView textTitle;
		ImageView image;
	}
}
