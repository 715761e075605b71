/*
 * Feeds an ExpandableListView with a two-level list of labels: group rows come from a String
 * array, child rows from a parallel two-dimensional array, and a parallel array of icon codes
 * picks a flag image for each child. Styling and image base names are read once from the
 * BBAppsBehaviour singleton in the constructor, and every image is loaded through a BitmapsHolder.
 * When setShowBBNews is on, group 0 is a news group: its header turns red and its child strings
 * are parsed as '#'-separated entries. getChildView and setFlagImages share the country field;
 * getChildView stores the raw child string, setFlagImages may cut it down, and getChildView then
 * shows the result. Row views are recycled through a ListRowHolder kept in each view's tag.
 */
package com.brimemex.infoview.bbtools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

public class BBAppsAdapter extends BaseExpandableListAdapter {
	private final ViewBehavior groupViewBehavior;
	private final String[] groupParents;
	private final String[][] groupChilds;
	private final String[][] childIcons;
	private final Activity activity;
	private final BBAppsBehaviour bbToolsBehavior;
	private final BitmapsHolder bitmapsHolder;
	private final ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptException;
	private final TextViewBehavior groupTextBehavior;
	private final TextViewBehavior childTextBehavior;
	private final StringBuilder stringBuilder;
	private String country;
	private final ViewBehavior childViewBehavior;
	private boolean showBBNews;
	private final boolean flagImages;
	private BBAppsFragment bbAppsFragment;

	public BBAppsAdapter(Activity activity, String[] groupParents,
			String[][] groupChilds, String[][] childIcons) {
		this.groupParents = groupParents;
		this.groupChilds = groupChilds;
		this.childIcons = childIcons;
		// Read once here, so a later BBAppsBehaviour.reset and reload does not change rows drawn
		// by this adapter.
		flagImages = BBAppsBehaviour.getInstance().isFlagImages();
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
		bbToolsBehavior = BBAppsBehaviour.getInstance();
		groupViewBehavior = bbToolsBehavior.getGroupBehavior();
		childViewBehavior = bbToolsBehavior.getChildBehavior();
		groupTextBehavior = bbToolsBehavior.getGroupTextBehavior();
		childTextBehavior = bbToolsBehavior.getChildTextBehavior();
		this.activity = activity;
		// The activity must implement ResourceNotFoundOrCorruptListener, or this cast throws
		// ClassCastException and no adapter is built.
		resourceNotFoundOrCorruptException = (ResourceNotFoundOrCorruptListener) activity;
		stringBuilder = new StringBuilder();

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupChilds[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child's index within its group, so the same id appears in every group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			final boolean isLastChild, View convertView, ViewGroup parent) {
		ListRowHolder itemHolder;
		// Set the row view
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates and looks up the child views only when no recycled row is offered; the holder
		// stored in the tag lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tools_child_list_item,
					parent, false);
			itemHolder = new ListRowHolder();
			itemHolder.txtMainlabel = (TextView) convertView
					.findViewById(R.id.txtMainlabel);
			itemHolder.imgNavigator = (ImageView) convertView
					.findViewById(R.id.imgNavigator);
			itemHolder.imgCountryicon = (ImageView) convertView
					.findViewById(R.id.imgCountryIcon);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ListRowHolder) convertView.getTag();
		}
		// In the news group the arrow is hidden, and country starts as the raw child string, so
		// setFlagImages must run before the label is set.
		if (groupPosition == 0 && showBBNews) {

			itemHolder.imgNavigator.setVisibility(View.GONE);
			itemHolder.imgCountryicon.setVisibility(View.VISIBLE);
			country = getChild(groupPosition, childPosition).toString();

			setFlagImages(itemHolder, groupPosition, childPosition);

			// The comparison ignores case, so "EN" and "en" both take this path; the label keeps
			// everything before the first '#', for example "Title#com.example.app" becomes
			// "Title". A child string without '#' makes substring throw.
			if (Constants.LANGUAGE_NAME.toLowerCase().equalsIgnoreCase("en")) {
				country = country.substring(0, country.indexOf('#'));
			}
			itemHolder.txtMainlabel.setText(country);

		} else {
			// Other rows show the next-arrow image built with the child color code; for example a
			// base name "next" and color "blue" give the path ending "/next_blue.png".
			itemHolder.imgCountryicon.setVisibility(View.VISIBLE);
			itemHolder.imgNavigator.setVisibility(View.VISIBLE);
			bitmapsHolder.setBitmap(
					itemHolder.imgNavigator,
					Constants.getBBWorldViewImagesPath()
							+ "/"
							+ bbToolsBehavior.getNextNavigationImage(bbToolsBehavior
									.getChildColorCode()),
					activity.getResources().getInteger(R.integer.icon_height));

			setFlagImages(itemHolder, groupPosition, childPosition);
			// Outside the news group, the label is the child string unchanged.
			itemHolder.txtMainlabel.setText(getChild(groupPosition,
					childPosition).toString());
		}

		// set the profile behaviour for textview
		childTextBehavior.apply(itemHolder.txtMainlabel);
		childViewBehavior.apply(convertView);

		return convertView;
	}

	/**
	 * Sets the flag icon for a child row and, for the news group in German, strips country down to
	 * its middle part. Without flags the icon is hidden and shrunk; with flags, news rows choose
	 * by the "E#" or "G#" prefix, and other rows choose by childIcons.
	 */
	private void setFlagImages(ListRowHolder itemHolder, int groupPosition,
			int childPosition) {
		if (!flagImages) {
			itemHolder.imgCountryicon.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams layoutParams = itemHolder.imgCountryicon
					.getLayoutParams();
			// A width of 1 keeps the view in the layout while it takes almost no room; the change
			// persists on recycled rows, and flagImages is fixed for the adapter, so every row
			// gets it.
			layoutParams.width = 1;
			if (groupPosition == 0 && showBBNews
					&& Constants.LANGUAGE_NAME.equals("DE")) {
				// Drops the two-character prefix and everything from the last '#': "G#Name#pkg"
				// has its last '#' at index 6, so substring(2, 6) gives "Name".
				country = country.substring(2, country.lastIndexOf("#"));
			}
			return;
		}
		if (groupPosition == 0 && showBBNews) {

			if (Constants.LANGUAGE_NAME.equals("DE")) {
				if (country.startsWith("E#")) {
					bitmapsHolder
							.setBitmap(
									itemHolder.imgCountryicon,
									Constants.getBBWorldViewImagesPath() + "/"
											+ "us.png",
									activity.getResources().getInteger(
											R.integer.icon_height));
				} else if (country.startsWith("G#")) {
					bitmapsHolder
							.setBitmap(
									itemHolder.imgCountryicon,
									Constants.getBBWorldViewImagesPath() + "/"
											+ "de.png",
									activity.getResources().getInteger(
											R.integer.icon_height));
				} else {
					itemHolder.imgCountryicon.setVisibility(View.INVISIBLE);
				}
				// Runs for every German news row whatever its prefix, so each such child string
				// needs a '#' at index 2 or later.
				country = country.substring(2, country.lastIndexOf("#"));
			}
		} else {
			// childIcons must match groupChilds in shape; "E" selects us.png and any other value
			// selects de.png.
			if (childIcons[groupPosition][childPosition].equals("E")) {

				bitmapsHolder.setBitmap(
						itemHolder.imgCountryicon,
						Constants.getBBWorldViewImagesPath() + "/" + "us.png",
						activity.getResources()
								.getInteger(R.integer.icon_height));

			} else {

				bitmapsHolder.setBitmap(
						itemHolder.imgCountryicon,
						Constants.getBBWorldViewImagesPath() + "/" + "de.png",
						activity.getResources()
								.getInteger(R.integer.icon_height));
			}
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null row in groupChilds counts as a group with no children, and getGroupView then
		// shows the plus image.
		if (groupChilds[groupPosition] != null) {
			return groupChilds[groupPosition].length;
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupParents[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupParents.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ListRowHolder itemHolder;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Set the row view
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tools_parent_list_item,
					parent, false);
			itemHolder = new ListRowHolder();
			itemHolder.txtMainlabel = (TextView) convertView
					.findViewById(R.id.txtMainlabel);
			itemHolder.imgNavigator = (ImageView) convertView
					.findViewById(R.id.imgNavigator);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ListRowHolder) convertView.getTag();
		}
		itemHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

		// Empty or collapsed groups show the plus image and expanded groups show the minus image,
		// both named with the group color code.
		if (getChildrenCount(groupPosition) == 0) {
			bitmapsHolder.setBitmap(itemHolder.imgNavigator,
					Constants.getBBWorldViewImagesPath() + "/"
							+ bbToolsBehavior.getPlusImage(bbToolsBehavior
									.getGroupColorCodes()));
		} else {

			if (!isExpanded) {
				bitmapsHolder.setBitmap(itemHolder.imgNavigator,
						Constants.getBBWorldViewImagesPath() + "/"
								+ bbToolsBehavior.getPlusImage(bbToolsBehavior
										.getGroupColorCodes()));
			} else {
				bitmapsHolder.setBitmap(itemHolder.imgNavigator,
						Constants.getBBWorldViewImagesPath() + "/"
								+ bbToolsBehavior.getMinusImage(bbToolsBehavior
										.getGroupColorCodes()));
			}
		}
		// set the profile behaviour for textview
		groupTextBehavior.apply(itemHolder.txtMainlabel);
		// Set after groupTextBehavior.apply, so red is the last color given to the news group's
		// label.
		if (showBBNews && groupPosition == 0) {
			itemHolder.txtMainlabel.setTextColor(Color.RED);
		}
		groupViewBehavior.apply(convertView);

		return convertView;
	}

	/**
	 * The fragment calls this right after building the adapter, before the list draws; rows
	 * already drawn keep their old look until they are redrawn.
	 */
	public void setShowBBNews(boolean showBBNews) {
		this.showBBNews = showBBNews;
	}

	/**
	 * Group rows look up only the label and arrow, so imgCountryicon stays null in holders built
	 * by getGroupView.
	 */
	static class ListRowHolder {
		ImageView imgNavigator;
		TextView txtMainlabel;
		ImageView imgCountryicon;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
