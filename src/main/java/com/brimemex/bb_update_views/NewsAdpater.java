/*
 * Adapter that builds one list row per NewsToolProfile for a news list. The constructor builds two
 * image paths once from Constants and the NewsToolBehaviour. getView either inflates a new row or
 * reuses a recycled one through the ListRowHolder tag. It then sets both icons, shows the new-item
 * icon only for unvisited items, and colours the row. Last, it styles the date label and then
 * hides it, and turns the title into plain text before styling it.
 */
package com.brimemex.bb_update_views;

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
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

public class NewsAdpater extends ArrayAdapter {

	private final Context ctx;
	private final ArrayList<NewsToolProfile> newsDataNodes;
	private final NewsToolBehaviour newsToolBehaviour;
	private final String nextArrowDrawable;
	private final String refreshDrawable;

	public NewsAdpater(Context context, int textViewResourceId, ArrayList<NewsToolProfile> newsDataNodes, NewsToolBehaviour newsToolBehaviour) {

		super(context, textViewResourceId, newsDataNodes);

		this.ctx = context;
		this.newsDataNodes = newsDataNodes;
		this.newsToolBehaviour = newsToolBehaviour;
		// Both paths join a base folder and an image name with "/"; they are computed once, so
		// every row uses the same two strings.
		this.nextArrowDrawable = Constants.getCommonImagesPath() + "/" + newsToolBehaviour.getNewsNextArrowImg();
		this.refreshDrawable = Constants.getNewsToolViewImagesPath() + "/" + newsToolBehaviour.getNewsNewImage();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ListRowHolder holder = null;
		View rowView = null;
		LayoutInflater inflater;

		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated and its child views are cached in a holder stored as its tag; a
		// recycled row reads that tag back.
		if (convertView == null) {

			rowView = inflater.inflate(R.layout.news_list_item, parent, false);
			holder = new ListRowHolder();
			holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtMainlabelDate);
			holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgNavigator);
			holder.txtMainlabel_1 = (TextView) rowView.findViewById(R.id.txtMainlabelNews);
			holder.imgNewIcon = rowView.findViewById(R.id.imgNewIcon);
			rowView.setTag(holder);

		} else {

			rowView = convertView;
			holder = (ListRowHolder) convertView.getTag();

		}

		// Both bitmaps are set on every call, recycled rows included, each at the
		// small_icon_height integer resource.
		Constants.getBitmapsHolder().setBitmap(holder.imgNewIcon, refreshDrawable, ctx.getResources().getInteger(R.integer.small_icon_height));

		Constants.getBitmapsHolder().setBitmap(holder.imgNavigator, nextArrowDrawable, ctx.getResources().getInteger(R.integer.small_icon_height));

		// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift between
		// visited and unvisited rows.
		if (newsDataNodes.get(position).isIsvisited() == false) {

			holder.imgNewIcon.setVisibility(ImageView.VISIBLE);

		} else {
			holder.imgNewIcon.setVisibility(ImageView.INVISIBLE);
		}

		// Set the row background
		ResourceManager.setDrawable(rowView, newsToolBehaviour.getTocListBgColor_hex());

		// Set date html contents
		TextViewBehavior tvb = new TextViewBehavior(newsDataNodes.get(position).getDate(), newsToolBehaviour.getTocListItemTitleFontColor_hex(), newsToolBehaviour.getTocListItemDateFontSize(),
				null);
		tvb.setStyle(newsToolBehaviour.getTocListItemDateFontStyle());
		tvb.setFontFamily(newsToolBehaviour.getTocListItemDateFontFamily());
		tvb.apply(holder.txtMainlabel);

		// Hide the date label
		holder.txtMainlabel.setVisibility(View.GONE);

		// Replace encoded text with respective chars
		String htmlText = newsDataNodes.get(position).getTitle().replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\ufffd");

		// The three ## markers are replaced before parsing; toString then drops any spans, so only
		// plain characters reach the title view.
		String htmlTextNews = Html.fromHtml(htmlText).toString();

		// Set news title into the news title text view
		tvb = new TextViewBehavior(htmlTextNews, newsToolBehaviour.getTocListItemTitleFontColor_hex(), newsToolBehaviour.getTocListItemTitleFontSize(), null);
		tvb.setStyle(newsToolBehaviour.getTocListItemTitleFontStyle());
		tvb.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		tvb.apply(holder.txtMainlabel_1);

		return rowView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ListRowHolder {

		ImageView imgNavigator;
		TextView txtMainlabel;
		TextView txtMainlabel_1;
		View imgNewIcon;

	}
}
