/*
 * Binds a list of SearchItem results to rows of the search_list_item layout, showing each entry's
 * HTML-formatted name and, depending on the mode given at construction, a product icon. getView
 * inflates a row once, caches its views in a ListRowHolder stored as the view tag, and rebinds the
 * text, the icon and a selector background on every call. The adapter keeps its own reference to
 * the list it hands to ArrayAdapter, so removeAllData clears that shared list and then notifies
 * the view.
 */
package com.brimemex.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

class SearchDBList extends ArrayAdapter<SearchItem> {
	private final Context ctx;
	private final ArrayList<SearchItem> searchedItems;
	/**
	 * A value of 0 hides the icon and 1 shows it only for association apps; other values leave the
	 * icon's visibility as the recycled row last had it.
	 */
	private final int mode;
	private final int [] listColors;
	private final SearchBehavior searchBeh;

	public SearchDBList(final Context ctx, final int id, final ArrayList<SearchItem> searchedItems,
			int mode, final int [] listColors) {
		super(ctx, id, searchedItems);

		this.ctx = ctx;
		this.searchedItems = searchedItems;
		this.mode = mode;
		this.listColors = listColors;
		this.searchBeh = SearchBehavior.getInstance();

	}

	public void removeAllData() {
		if(searchedItems != null){
			searchedItems.clear();
		}
		notifyDataSetChanged();
	}

	public boolean isEmpty (){
		return super.isEmpty();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListRowHolder listRowHolder;
		final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_list_item, parent, false);
			listRowHolder = new ListRowHolder();
			listRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			listRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
			listRowHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
			// Text styling is applied only when the row is created; recycled rows keep it.
			searchBeh.getSearchListTextBehavior().apply(listRowHolder.txtMainlabel);
			convertView.setTag(listRowHolder);
		} else {
			listRowHolder = (ListRowHolder) convertView.getTag();
		}
		final SearchItem searchItem = searchedItems.get(position);
		listRowHolder.txtMainlabel.setText(Html.fromHtml(searchItem.search_entry_name));

		switch(mode) {
			case 0:
				listRowHolder.imgIcon.setVisibility(View.GONE);
				break;
			case 1:
				if(!AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
					listRowHolder.imgIcon.setVisibility(View.GONE);
				} else {
					listRowHolder.imgIcon.setVisibility(View.VISIBLE);
					Constants.getBitmapsHolder().setBitmap(listRowHolder.imgIcon, ((SearchItem)searchItem).getProduct_icon_path());
				}
				break;
		}
		// A new selector drawable is built from listColors on every bind.
		ResourceManager.setDrawable(convertView, ResourceManager.createSelectors(listColors));
		return convertView;
	}

	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgIcon;
		ImageView imgNavigator;
	}
}
