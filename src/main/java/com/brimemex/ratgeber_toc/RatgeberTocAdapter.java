/*
 * Renders each RatgeberNode as a list row, showing the node's name as the label next to an arrow
 * image. Every row gets the same label style and background from a single RatgeberListItem. The
 * arrow image file is chosen by that item's colour code and loaded through BitmapsHolder. Rows are
 * recycled with a view holder stored in the view tag.
 */
package com.brimemex.ratgeber_toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.List;

class RatgeberTocAdapter extends ArrayAdapter<RatgeberTocBehavior.RatgeberNode> {

	private final LayoutInflater layoutInflater;
	private final RatgeberTocBehavior.RatgeberListItem listItemBeh;
	private final BitmapsHolder bitmapsHolder;

	public RatgeberTocAdapter(Context context, List<RatgeberTocBehavior.RatgeberNode> ratgeberNodes, RatgeberTocBehavior.RatgeberListItem listItemBeh, BitmapsHolder bitmapsHolder) {
		// The layout id is also given to ArrayAdapter, but getView inflates the rows itself and
		// never calls super.getView.
		super(context, R.layout.layout_faq_list_item, ratgeberNodes);
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listItemBeh = listItemBeh;
		this.bitmapsHolder = bitmapsHolder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RatgeberTocAdapter.ViewHolder viewHolder;
		// A null convertView means a new row: it is inflated and its ViewHolder is stored as the
		// tag. A recycled row reads that tag back, which works because every row comes from this
		// branch.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RatgeberTocBehavior.RatgeberNode node = getItem(position);
		String colorCode = listItemBeh.colorCode;
		// Styling is reapplied on every call so that a recycled row always carries the current
		// label and background settings.
		listItemBeh.label.apply(viewHolder.textLabel);
		listItemBeh.background.apply(convertView);

		viewHolder.textLabel.setText(node.getNameTree());
		// The image path is the common images directory, then "/", then the file name the design
		// information returns for this colour code.
		bitmapsHolder.setBitmap(viewHolder.imageNavigator, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode));

		return convertView;
	}

	class ViewHolder{
		final TextView textLabel;
		final ImageView imageNavigator;

		public ViewHolder(View root) {
			this.textLabel = (TextView) root.findViewById(R.id.textLabelIndexList);
			this.imageNavigator = (ImageView) root.findViewById(R.id.imageNavigator);

		}
	}
}
