/*
 * Binds GuidelineSubjectAreaItem nodes of a MultilevelTreeView to list rows. getView reuses rows
 * through the ViewHolder kept in each row's tag and picks a TocListItemColorConfig by row
 * position. It chooses a minus, plus or arrow image from the expanded and leaf state and can show
 * a 40dp guideline icon. It indents the label by level and dims rows that are not downloaded, or
 * are blocked or deleted. setActiveItem and setShowGlIcon change state that getView reads on the
 * next redraw.
 */
package com.brimemex.toc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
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
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_module.DrawableManager;

import java.util.ArrayList;

/**
 * Adapter based on single label, level depth two toc items
 * 
 * 
 */

@SuppressWarnings("rawtypes")
public class GuidelineTocAdapter extends MultilevelListAdaptor<GuidelineSubjectAreaItem> {

	/**
	 * Caches a row's child views, so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView textLabel;
		public ImageView imgNavigator;
		public ImageView imgGlImage;
		public View view;
		public RelativeLayout container;

		public ViewHolder(View v) {
			view = v;
			textLabel = (TextView) v.findViewById(R.id.textLabel);
			imgNavigator = (ImageView) v.findViewById(R.id.imgNavigator);
			imgGlImage = (ImageView) v.findViewById(R.id.imgGlImage);
			container = (RelativeLayout) v.findViewById(R.id.relativeGlTocContainer);
		}
	}

	private LayoutInflater inflater;
	private ArrayList<TocListItemColorConfig> listLevelBgColors;
	/**
	 * A value of -1 means no row is highlighted.
	 */
	private int activeItemPosition = -1;
	private BitmapsHolder bitmapsHolder;
	private boolean showGlIcon;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

	public GuidelineTocAdapter(Activity activity,
			MultilevelTreeView<GuidelineSubjectAreaItem> treeView,
			ArrayList<TocListItemColorConfig> colors,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		super(activity, R.layout.layout_gl_toc_list_item, treeView);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listLevelBgColors = colors;
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
		this.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		GuidelineSubjectAreaItem item;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.layout_gl_toc_list_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		item = getItem(position);

		// Indexed by row position, not by depth, so the colors list needs at least one entry per
		// row the tree can show.
		TocListItemColorConfig config = listLevelBgColors.get(position);

		// set navigation image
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

		// set padding bcz of border
		final int[] borderWidth = config.background.getStrokeWidth();
		// Entries 0, 1 and 3 of the stroke widths become the left, top and bottom container
		// padding, so the content stays inside the border; the right side gets no padding.
		if (borderWidth != null) {
			vh.container.setPadding(borderWidth[0], borderWidth[1], 0,
					borderWidth[3]);
		}

		if (showGlIcon) {
			bitmapsHolder.setBitmapWithoutBound(vh.imgGlImage,DrawableManager.getGuidelineFolderDrawableBitmapPath(
					item.id, item.glIconPath, Constants.getDensityFolderName(),resourceNotFoundOrCorruptListener));
			// A width of 0 collapses the icon view when icons are hidden, without changing its
			// visibility.
			vh.imgGlImage.getLayoutParams().width = Constants.dpToPx(40f);
		} else {
			vh.imgGlImage.getLayoutParams().width = 0;
		}

		// Left padding grows by 10dp per tree level; for example, a level 2 row starts 20dp in.
		vh.textLabel.setPadding(
				ConstantsMethod.dpToPx(getContext(), 10f) * item.getLevel(), 0,
				0, 0);
		// This changes the config object itself, so left gravity stays on it for every row that
		// uses that config.
		config.labelBehavior.setGravity(Gravity.LEFT);
		config.labelBehavior.apply(vh.textLabel);

		vh.textLabel.setText(item.name);
		if (position == activeItemPosition) {
			// Set after labelBehavior.apply, so it is the last text-color change made here for the
			// active row.
			vh.textLabel.setTextColor(Color.RED);
		}

		config.background.apply(convertView);

		// Full opacity only when the item is downloaded and is neither deleted nor blocked; any
		// other combination gives half opacity.
		if (item.download && !item.deleted && !item.blocked) {
			vh.view.setAlpha(1);
		} else {
			vh.view.setAlpha((float) 0.5);
		}

		return convertView;
	}

	/**
	 * Takes effect the next time getView draws that position.
	 */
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

	public boolean isShowGlIcon() {
		return showGlIcon;
	}

	public void setShowGlIcon(boolean showGlIcon) {
		this.showGlIcon = showGlIcon;
	}
}
