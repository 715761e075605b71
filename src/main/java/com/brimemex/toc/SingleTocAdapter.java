/*
 * Binds TocDataItemNode entries of a MultilevelTreeView to single-label rows. getView reuses rows
 * through the tagged ViewHolder and takes its TocListItemColorConfig from the node's level. It
 * picks the minus, plus or arrow image from the expanded and leaf state and styles the label and
 * background from the config. Finally it sets the container and text padding from the config's
 * border and padding values.
 */
package com.brimemex.toc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ConstantsMethod;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.util.ArrayList;

/**
 * Adapter based on single label, level depth two toc items
 * 
 * 
 */

@SuppressWarnings("rawtypes")
public class SingleTocAdapter extends MultilevelListAdaptor<TocDataItemNode> {

	/**
	 * Caches a row's child views; stored as the row's tag, so recycled rows reuse it.
	 */
	public static class ViewHolder {
		public TextView textLabel;
		public ImageView imgNavigator;
		public RelativeLayout container;

		public ViewHolder(View v) {
			textLabel = (TextView) v.findViewById(R.id.textLabel);
			imgNavigator = (ImageView) v.findViewById(R.id.imgNavigator);
			container = (RelativeLayout) v
					.findViewById(R.id.relativeSingleTocContainer);
		}
	}

	private LayoutInflater inflater;
	private ArrayList<TocListItemColorConfig> listLevelBgColors;
	private int activeItemPosition = -1;
	private BitmapsHolder bitmapsHolder;

	public SingleTocAdapter(Activity activity,
			MultilevelTreeView<TocDataItemNode> treeView,
			ArrayList<TocListItemColorConfig> colors) {
		super(activity, R.layout.layout_single_toc_list_item, treeView);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listLevelBgColors = colors;
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		TocDataItemNode item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_single_toc_list_item,
					parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		item = getItem(position);

		// Indexed by depth, so the colors list needs one entry per tree level; for example,
		// top-level nodes use entry 0.
		TocListItemColorConfig config = listLevelBgColors.get(item.getLevel());

		// Expanded rows get the minus image, collapsed leaves get the next-arrow image and
		// collapsed parents get the plus image.
		if (item.isExpanded()) {
			bitmapsHolder.setBitmap(vh.imgNavigator,
					getMinusImagePath(config.colorCode));
		} else {
			if (item.isLeafNode()) {
				bitmapsHolder.setBitmap(vh.imgNavigator,
						getItemNavigationImagePath(config.colorCode));
			} else {
				bitmapsHolder.setBitmap(vh.imgNavigator,
						getPlusImagePath(config.colorCode));
			}
		}

		vh.textLabel.setPadding(
				ConstantsMethod.dpToPx(getContext(), 10f) * item.getLevel(), 0,
				0, 0);
		config.labelBehavior.apply(vh.textLabel);

		// The text comes from getTocNameTree rather than from the node's label.
		vh.textLabel.setText(item.getTocNameTree());

		config.background.apply(convertView);

		final int[] borderWidth = config.background.getStrokeWidth();
		// Entries 0, 1 and 3 of the stroke widths become the left, top and bottom container
		// padding; the right side gets 0.
		if (borderWidth != null) {
			vh.container.setPadding(borderWidth[0], borderWidth[1], 0,
					borderWidth[3]);
		}

		final int[] textPadding = config.background.getPadding();
		// This replaces the level indentation set above, so the final text padding comes only from
		// the config's four padding values. Depth still shows through which config the level
		// selects.
		vh.textLabel.setPadding(textPadding[0], textPadding[1],
				textPadding[2], textPadding[3]);
		return convertView;
	}

	public void setActiveItem(int selectedDocIndex) {
		activeItemPosition = selectedDocIndex;
	}

	/**
	 * Each image-path helper joins the common images folder and a file name that the design
	 * information returns for the given color code, separated by "/".
	 */
	private String getItemNavigationImagePath(String colorCode) {
		String imagePath = Constants.getCommonImagesPath()
				+ "/"
				+ AppCommonUI.getInstance().getDesignInformation()
						.getNextArrowImage(colorCode);
		return imagePath;
	}

	/**
	 * Get image path for collapsed item
	 */
	private String getPlusImagePath(String colorCode) {
		String imagePath = Constants.getCommonImagesPath() + "/"
				+ AppCommonUI.getInstance().getDesignInformation()
						.getPlusImage(colorCode);
		return imagePath;
	}

	/**
	 * Get image path for expanded item
	 */
	private String getMinusImagePath(String colorCode) {
		String imagePath = Constants.getCommonImagesPath()
				+ "/"
				+ AppCommonUI.getInstance().getDesignInformation()
						.getMinusImage(colorCode);
		return imagePath;
	}
}
