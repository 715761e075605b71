/*
 * Feeds an expandable list from parallel arrays supplied by the caller. Group rows come from
 * groupParents; child labels and icon codes come from groupChilds and childIcons, indexed as
 * [group][child]. Group rows show a plus image when collapsed or childless and a minus image when
 * expanded. Child rows show a label, a next arrow and an optional flag icon chosen by
 * setFlagImages. When showBBNews is set, group 0 is handled as the news group: its header text is
 * red, its children have no arrow, and the flag and label text come from a prefix in the child
 * text. Row views are reused through a ListRowHolder stored as the view tag.
 */
package com.brimemex.bb_update_views;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

class BBToolsAdapter extends BaseExpandableListAdapter {

	/**
	 * This class acts as a view holder for every list item(both parent and
	 * child)
	 * 
	 */
	static class ListRowHolder {
		TextView txtMainlabel;		
		ImageView imgNavigator;
		/**
		 * Only child rows fill this field; group rows leave it null, so setFlagImages must only be
		 * given holders built by getChildView.
		 */
		ImageView imgCountryicon;

	}

	private final Activity activity;

	private final String[] groupParents;
	private final String[][] groupChilds;
	/**
	 * Read only for groups other than the news group, where each entry must be non-null for every
	 * child that is shown.
	 */
	private final String[][] childIcons;
	
	/**
	 * Read once from BBAppsBehaviour when the adapter is built; later configuration changes are
	 * not picked up.
	 */
	private final boolean flagImages;

	private boolean showBBNews;
	/**
	 * Scratch value shared by getChildView and setFlagImages: getChildView sets it to the raw
	 * child text, and setFlagImages reads its prefix and may strip it before getChildView shows
	 * it.
	 */
	private String country;

	private ViewBehavior groupViewBehavior;
	private ViewBehavior childViewBehavior;
	private final TextViewBehavior groupTextBehavior;
	private final TextViewBehavior childTextBehavior;
	private final BBAppsBehaviour bbToolsBehavior;
	
	private final BitmapsHolder bitmapsHolder;

	/**
	 * Constructor
	 * 
	 * @param bbToolsActivity
	 * @param groupParents
	 * @param groupChilds
	 * @param childIcons
	 * @param groupBehavior
	 * @param childBehavior
	 */
	public BBToolsAdapter(Activity bbToolsActivity, String[] groupParents,
			String[][] groupChilds, String[][] childIcons,
			ButtonBehavior groupBehavior, ButtonBehavior childBehavior) {
		this.activity = bbToolsActivity;

		this.groupParents = groupParents;
		this.groupChilds = groupChilds;
		this.childIcons = childIcons;
		this.flagImages = BBAppsBehaviour.getInstance().isFlagImages();

		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this.activity);
		bbToolsBehavior = BBAppsBehaviour.getInstance();
		groupTextBehavior = bbToolsBehavior.getGroupTextBehavior();
		childTextBehavior = bbToolsBehavior.getChildTextBehavior();
		groupViewBehavior = groupBehavior;
		childViewBehavior = childBehavior;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupChilds[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ListRowHolder listViewHolder = null;
		// The string equals Context.LAYOUT_INFLATER_SERVICE, so this is the activity's standard
		// LayoutInflater.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tools_child_list_item,
					parent, false);
			listViewHolder = new ListRowHolder();
			listViewHolder.txtMainlabel = (TextView) convertView
					.findViewById(R.id.txtMainlabel);			
			listViewHolder.imgNavigator = (ImageView) convertView
					.findViewById(R.id.imgNavigator);
			listViewHolder.imgCountryicon = (ImageView) convertView
					.findViewById(R.id.imgCountryIcon);
			// The holder is kept as the view tag, so reused views skip the findViewById lookups in
			// the else branch.
			convertView.setTag(listViewHolder);

		} else {
			listViewHolder = (ListRowHolder) convertView.getTag();
		}
	
		// News children hide the arrow entirely (GONE), so the label can use the arrow's space.
		if (groupPosition == 0 && showBBNews) {
			listViewHolder.imgNavigator.setVisibility(View.GONE);
			listViewHolder.imgCountryicon.setVisibility(View.VISIBLE);
			// Must be set before setFlagImages, which reads its E# or G# prefix.
			country = getChild(groupPosition, childPosition).toString();
			setFlagImages(listViewHolder, groupPosition, childPosition);
			// Shows country after setFlagImages, so a German-language news label appears without
			// its markers; for example G#Berlin#x is shown as Berlin.
			listViewHolder.txtMainlabel.setText(country);
		} else {
			// The flag is made visible here, but setFlagImages may hide it again when flag images
			// are disabled.
			listViewHolder.imgCountryicon.setVisibility(View.VISIBLE);
			listViewHolder.imgNavigator.setVisibility(View.VISIBLE);
			
			// The arrow file is the design's next-arrow image name plus .png in the BB world view
			// images folder, scaled to the icon_height resource.
			bitmapsHolder.setBitmap(listViewHolder.imgNavigator,Constants
					.getBBWorldViewImagesPath()
					+ "/"
					+ AppCommonUI.getInstance().getDesignInformation()
					.getNextArrowImage() + ".png",activity.getResources().getInteger(
					R.integer.icon_height));
						
			setFlagImages(listViewHolder, groupPosition, childPosition);
			listViewHolder.txtMainlabel.setText(getChild(groupPosition,
					childPosition).toString());
		}
		// The styling behaviours run after text and images are set, so their settings win over
		// anything set above.
		childTextBehavior.apply(listViewHolder.txtMainlabel);
		childViewBehavior.apply(convertView);

		return convertView;
	}

	/**
	 * Sets country flag Images
	 * 
	 * @param listViewHolder
	 * @param groupPosition
	 * @param childPosition
	 */
	private void setFlagImages(ListRowHolder listViewHolder, int groupPosition,
			int childPosition) {

		// With flags disabled, the icon is hidden and its layout width is set to 1 pixel, so it
		// takes up almost no room beside the label.
		if (flagImages == false) {

			listViewHolder.imgCountryicon.setVisibility(View.INVISIBLE);
			listViewHolder.imgCountryicon.getLayoutParams().width = 1;
		} else {
			if (groupPosition == 0 && showBBNews) {
				// Flags for news children are chosen only when the language is DE: an E# prefix
				// gets us.png, a G# prefix gets de.png, and any other label hides the icon.
				if (Constants.LANGUAGE_NAME.equals("DE")) {
					if (country.startsWith("E#")) {						
						bitmapsHolder.setBitmap(listViewHolder.imgCountryicon,Constants
								.getBBWorldViewImagesPath() + "/us.png",activity.getResources().getInteger(
								R.integer.icon_height));

					} else if (country.startsWith("G#")) {						
						bitmapsHolder.setBitmap(listViewHolder.imgCountryicon,Constants
								.getBBWorldViewImagesPath() + "/de.png",activity.getResources().getInteger(
								R.integer.icon_height));

					} else {
						listViewHolder.imgCountryicon
								.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Only the exact code E gets the us flag; every other code, including an empty
				// one, gets the de flag.
				if (childIcons[groupPosition][childPosition].equals("E")) {
					
					bitmapsHolder.setBitmap(listViewHolder.imgCountryicon,Constants
							.getBBWorldViewImagesPath() + "/us.png",activity.getResources().getInteger(
							R.integer.icon_height));
				}

				else {
					
					bitmapsHolder.setBitmap(listViewHolder.imgCountryicon,Constants
							.getBBWorldViewImagesPath() + "/de.png",activity.getResources().getInteger(
							R.integer.icon_height));
				}
			}
		}
		// strip the language prefix and trailing tag from the label, with or without flags
		if (groupPosition == 0 && showBBNews && Constants.LANGUAGE_NAME.equals("DE")) {
			// A # at index 1 marks a one-letter prefix to skip, and the last # marks the end. For
			// G#Berlin#x, start is 2 and end is 8, giving Berlin. For a label with no #, end is
			// -1, which is less than start 0, so the whole label is kept.
			int start = country.indexOf("#") == 1 ? 2 : 0;
			int end = country.lastIndexOf("#");
			country = country.substring(start, end < start ? country.length() : end);
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child array counts as zero children, so a group may be given no child list at
		// all.
		if (groupChilds[groupPosition] != null)
			return this.groupChilds[groupPosition].length;
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupParents[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return this.groupParents.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ListRowHolder listViewHolder;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tools_parent_list_item,
					parent, false);

			listViewHolder = new ListRowHolder();
			listViewHolder.txtMainlabel = (TextView) convertView
					.findViewById(R.id.txtMainlabel);
			listViewHolder.imgNavigator = (ImageView) convertView
					.findViewById(R.id.imgNavigator);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListRowHolder) convertView.getTag();
		}
		listViewHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

		// Both childless and collapsed groups show the plus image, and only an expanded group with
		// children shows minus; the image names come from BBAppsBehaviour for its group color
		// codes.
		if (getChildrenCount(groupPosition) == 0) {
			
			bitmapsHolder.setBitmap(listViewHolder.imgNavigator,Constants
					.getBBWorldViewImagesPath()
					+ "/"
					+ bbToolsBehavior.getPlusImage(bbToolsBehavior
					.getGroupColorCodes()),activity.getResources().getInteger(
					R.integer.icon_height));

		} else if (!isExpanded) {
					
			bitmapsHolder.setBitmap(listViewHolder.imgNavigator,Constants
					.getBBWorldViewImagesPath()
					+ "/"
					+ bbToolsBehavior.getPlusImage(bbToolsBehavior
					.getGroupColorCodes()),activity.getResources().getInteger(
					R.integer.icon_height));

		} else {
			
			bitmapsHolder.setBitmap(listViewHolder.imgNavigator,Constants
					.getBBWorldViewImagesPath()
					+ "/"
					+ bbToolsBehavior.getMinusImage(bbToolsBehavior
					.getGroupColorCodes()),activity.getResources().getInteger(
					R.integer.icon_height));

		}
		
		// The group text behaviour is applied first, so the red color below overrides its color
		// for the news header.
		groupTextBehavior.apply(listViewHolder.txtMainlabel);
		// highlight the BBNews group in red
		if (showBBNews && groupPosition == 0)
			listViewHolder.txtMainlabel.setTextColor(Color.RED);

		groupViewBehavior.apply(convertView);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Setter
	 */
	public void setShowBBNews(boolean showBBNews) {
		// Does not refresh the list itself; rows take on the new value only when they are next
		// built.
		this.showBBNews = showBBNews;
	}

}
