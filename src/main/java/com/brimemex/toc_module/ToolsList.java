/*
 * Binds a list of ToolInfo entries to table-of-contents rows. All styling comes from the level 1
 * entry of a ToolTOCItemDesign, and images are loaded through the shared BitmapsHolder. The
 * constructor checks which row type icons are missing as PNG files, and getView builds or recycles
 * each row. Each row gets its HTML-rendered name, colours, an optional arrow image and an optional
 * type icon.
 */
package com.brimemex.toc_module;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;

import java.io.File;
import java.util.ArrayList;

/**
 * This list shows the TOC list.
 *
 */
class ToolsList extends ArrayAdapter {

	private final Context ctx;
	private final ArrayList<ToolInfo> itools;
	private final ToolTOCItemDesign toolTOCItemDesign;
	private  BitmapsHolder bitmapsHolder;
	/**
	 * When false the navigator is switched to type 0. When true it shows a 20 dp arrow bitmap
	 * chosen by colorCode.
	 */
	private boolean imageForNavigator;
   
	/**
	 * Filled in getView and read by getRightAngledImageNamePath, so it must be set before the
	 * arrow path is built.
	 */
	private String colorCode;

	public ToolsList(Context context, int textViewResourceId, ArrayList<ToolInfo> mtools, 
			ToolTOCItemDesign toolTOCItemDesign, boolean imageForNavigator) {

		super(context, textViewResourceId, mtools);
		this.ctx = context;
		this.itools = mtools;
		this.toolTOCItemDesign = toolTOCItemDesign;
		this.bitmapsHolder = Constants.getBitmapsHolder();
		this.imageForNavigator = imageForNavigator;
		
		/*
		 * Find the images.
		 */
		StringBuilder imagesNotFound = new StringBuilder();
		// The context must implement ResourceNotFoundOrCorruptListener.
		ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener) context;
		final String TOC_IMAGES_PATH = Constants.getTocCellBackgroundImagesPath();
		// Each icon path is the TOC cell image folder plus the icon name plus ".png"; for an icon
		// named "quiz" the path ends in "/quiz.png".
		for (int i = 0; i < this.itools.size(); i++) {
			String bgImage = this.itools.get(i).getInteractiveTypeIcon();
			String path = TOC_IMAGES_PATH + File.separator + bgImage + ".png";
			File file = new File(path);
			if(!file.exists()){
				// A substring check on the text collected so far keeps each missing path from
				// being added twice when several tools share one icon.
				if(!imagesNotFound.toString().contains(path)){
					imagesNotFound.append(path);
					imagesNotFound.append("\n");
				}
			 }
		 }	
		// Missing icons are collected but not reported.
		if(!imagesNotFound.toString().equals("")){
		}
		
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ListRowHolder holder = null;
		final LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when there is no recycled view. The holder stored in the tag
		// saves the findViewById lookups on reuse.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.first_list_item, parent,
					false);
			holder = new ListRowHolder();

			holder.txtMainlabel = (TextView) convertView
					.findViewById(R.id.txtChapter);
			holder.imgNavigator = (NavigationButton) convertView
					.findViewById(R.id.btn_navigator);
			holder.imgTocIcon = (ImageView) convertView
					.findViewById(R.id.imgGLTocIcon);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ListRowHolder) convertView.getTag();
		}
		
		// Every row uses the level 1 design entry, index 1 of the list, for its text colour, text
		// size, colour code, navigator colour and background.
		holder.txtMainlabel
				.setText(Html.fromHtml(itools.get(position).getNameTree()));
		holder.txtMainlabel.setTextColor(toolTOCItemDesign
				.getNavigationBarColorsArrayList().get(1).getTextColor());
		holder.txtMainlabel.setTextSize(toolTOCItemDesign
				.getNavigationBarColorsArrayList().get(1).getTextSize());
		
		holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD));
		
		// This must run before the arrow path is built below, because getRightAngledImageNamePath
		// reads the field.
		colorCode = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
		if(!imageForNavigator){
			holder.imgNavigator.setType(0);
		}else{
			
			bitmapsHolder.setBitmap(holder.imgNavigator,
				 getRightAngledImageNamePath());
		
		 
		holder.imgNavigator.getLayoutParams().width = Constants
				.dpToPx(20);
		holder.imgNavigator.getLayoutParams().height = Constants
				.dpToPx(20);
		}
		holder.imgNavigator.setColor(toolTOCItemDesign
				.getNavigationBarColorsArrayList().get(1).getTextColor());

		// Only the first colour of the background array is used.
		convertView.setBackgroundColor(toolTOCItemDesign
				.getNavigationBarColorsArrayList().get(1)
				.getListItemBgColor()[0]);
		
		// The icon is made visible on every bind, because a recycled row may still be invisible
		// from an earlier position.
		holder.imgTocIcon.setVisibility(View.VISIBLE);
		
		// New layout params on each bind pin the icon to the parent's bottom-left corner, whatever
		// the inflated layout set.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		holder.imgTocIcon.setLayoutParams(params);
		
		
		if (ToolsViewBehaviour.getInstance(ctx)
				.isShowToolsTypeIcon()) {
			
			String path = Constants.getTocCellBackgroundImagesPath() + File.separator + itools.get(position).getInteractiveTypeIcon()+".png";
			bitmapsHolder.setBitmapWithoutBound(holder.imgTocIcon, path);			
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
			holder.imgTocIcon.setVisibility(View.INVISIBLE);
		}
		 
		return convertView;
	}

	/**
	 * The result is the common images folder, a "/" and the next-arrow image name that the design
	 * information gives for the current colorCode.
	 */
	private String getRightAngledImageNamePath() {
		return Constants.getCommonImagesPath() + "/" +
					AppCommonUI.getInstance().getDesignInformation()
				.getNextArrowImage(colorCode) ;
	}

	/**
	 * Caches the three child views of a row so a recycled row can be rebound without searching its
	 * views again.
	 */
	static class ListRowHolder {
		TextView txtMainlabel;
		NavigationButton imgNavigator;
		ImageView imgTocIcon;
	}
}
