/*
 * Shows full-text search results in rows of the search_list_item layout, taking headers, targets
 * and optional icon paths as parallel lists indexed by row position. The header list is what
 * ArrayAdapter counts, so it sets the row count, and icons are looked up at the same position.
 * getView inflates a row once, keeps its views in a SearchListRowHolder tag, and on each bind sets
 * the HTML header, the optional icon, a next-arrow image and a gradient background taken from
 * SearchBehavior.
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

import com.brimemex.appbehavior.Constants;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

public class SearchListAdapter extends ArrayAdapter {
	private final Context ctx;
	private final ArrayList<String> searchListHeadersList;
	private final ArrayList<String> targetList;
	/**
	 * Icon paths by row; null hides the icon. When shown, this list needs an entry for each header
	 * position.
	 */
	private final ArrayList<String> icon;
	private final SearchBehavior searchBeh;

	public SearchListAdapter(final Context ctx, final int id, final ArrayList<String> searchListHeadersList
			, final ArrayList<String> targetList, final ArrayList<String> icon) {
		super(ctx, id, searchListHeadersList);
		this.ctx = ctx;
		this.searchListHeadersList = searchListHeadersList;
		this.targetList = targetList;
		this.icon = icon;
		this.searchBeh = SearchBehavior.getInstance();
	}

	/**
	 * Clears targets and headers in place, so the lists the caller passed in are emptied too; the
	 * icon list is not touched.
	 */
	public void removeAllData(){
		if(targetList != null){
			targetList.clear();
		}

		if(searchListHeadersList != null) {
			searchListHeadersList.clear();
		}
		notifyDataSetChanged();
	}

	public boolean isEmpty (){
		return super.isEmpty();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SearchListRowHolder searchListRowHolder;

		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_list_item, parent, false);
			searchListRowHolder = new SearchListRowHolder();
			searchListRowHolder.searchListText = (TextView) convertView.findViewById(R.id.search_list_item_text_header);
			searchListRowHolder.searchListImageNavigator = (ImageView) convertView.findViewById(R.id.search_list_item_navigator_image);
			searchListRowHolder.searchListGLImage = (ImageView)convertView.findViewById(R.id.search_list_item_gl_icon);
			searchBeh.getSearchListTextBehavior().apply(searchListRowHolder.searchListText);
			convertView.setTag(searchListRowHolder);
		} else {
			searchListRowHolder = (SearchListRowHolder) convertView.getTag();
		}

		searchListRowHolder.searchListText.setText(Html.fromHtml(searchListHeadersList.get(position)));

		if(searchBeh.isShowGlIconInFullTextList() && icon != null) {
			searchListRowHolder.searchListGLImage.setVisibility(View.VISIBLE);
			Constants.getBitmapsHolder().setBitmap(searchListRowHolder.searchListGLImage, icon.get(position));
		} else {
			searchListRowHolder.searchListGLImage.setVisibility(View.GONE);
		}
		// The arrow image path is the common images folder, a slash, then the file name
		// SearchBehavior supplies.
		Constants.getBitmapsHolder().setBitmap(searchListRowHolder.searchListImageNavigator, Constants.getCommonImagesPath() + "/"
				+ SearchBehavior.getInstance().getNextArrowImage());

		ResourceManager.setDrawable(convertView, (ResourceManager.createGradientDrawable(searchBeh.getSearchListBgColor())));
		return convertView;
	}
	static class SearchListRowHolder {
		TextView searchListText;
		ImageView searchListImageNavigator;
		ImageView searchListGLImage;
	}
}
