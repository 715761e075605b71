/*
 * Turns each VideoListItem in the given list into a row of the video_list_item layout, reusing
 * recycled rows through a ListRowHolder kept in the row's tag. For each row it shows the item's
 * name as HTML, shows or hides a left and a right icon loaded as PNG files from the video list
 * image folder, and sets a background selector built from the item's background color.
 */
package com.brimemex.extra.video_list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.search.SearchBehavior;
import com.brimemex.utils.io.BitmapsManager;

import java.util.ArrayList;

class VideoListAdapter extends ArrayAdapter 
{

	private final Context ctx;
	private ArrayList<VideoListItem> videoItemList = null;
	private ArrayList<String> icon;
	
	SearchBehavior searchBeh;
	int mode;

	public VideoListAdapter(Context context,int textViewResourceId, ArrayList<VideoListItem> videoItemList) {
		super(context, textViewResourceId, videoItemList);
		this.ctx = context;
		
		// Keeps the same list object the ArrayAdapter was given, so clearing it in removeAllData
		// also empties what the adapter reports.
		this.videoItemList = videoItemList;
		
	}

	/**
	 * Caches the three child views of a row, so getView looks them up only once, when the row is
	 * first inflated.
	 */
	static class ListRowHolder
	{
		 TextView txtMainlabel = null;
		
		ImageView imgNavigator = null;
		 ImageView imgIcon = null;
	}
	
	public void removeAllData() {
		
		// A null list is skipped, but observers are still told that the data changed.
		if ( videoItemList != null)
		{
			videoItemList.clear();
		}
		notifyDataSetChanged();

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		View row = convertView;
		ListRowHolder holder = null;
		LayoutInflater inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (row == null) {
			row = inflator.inflate(R.layout.video_list_item, parent, false);
			holder = new ListRowHolder();
			holder.txtMainlabel = (TextView) row.findViewById(R.id.txtMainlabel);
			
			holder.imgNavigator = (ImageView) row.findViewById(R.id.imgNavigator);
			holder.imgIcon = (ImageView) row.findViewById(R.id.imgIcon);

			// The text color selector is applied only when a row is inflated, from the item at the
			// position that caused the inflation; recycled rows keep that color.
			holder.txtMainlabel.setTextColor(ResourceManager.createSelectorsForTextView(videoItemList.get(pos).getTextColor()));

			row.setTag(holder);
		} 
		else 
		{
			holder = (ListRowHolder) row.getTag();
		}

		// Setting the data to views 
		
		holder.txtMainlabel.setText(Html.fromHtml(videoItemList.get(pos).getName()));

		// A null right image name hides the view with GONE so it takes no space; the else branch
		// must set VISIBLE again because a recycled row may have been hidden for an earlier item.
		if(videoItemList.get(pos).getRightImageName() == null)
		{
			holder.imgNavigator.setVisibility(View.GONE);
		}
		else
		{
			holder.imgNavigator.setVisibility(View.VISIBLE);
			// The path is the video list image folder, a slash, the name and .png, so a name of
			// arrow gives folder/arrow.png; the image is scaled to the icon_height integer
			// resource.
			holder.imgNavigator.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(), Constants.getVideoListImagesPath()  + "/"  + videoItemList.get(pos).getRightImageName() + ".png", ctx.getResources().getInteger(R.integer.icon_height)));			
		}
		
		
		//Textview Image
		if(videoItemList.get(pos).getLeftImageName() == null)
		{
			holder.imgIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.imgIcon.setVisibility(View.VISIBLE);
			holder.imgIcon.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(), Constants.getVideoListImagesPath()  + "/" + videoItemList.get(pos).getLeftImageName() + ".png", ctx.getResources().getInteger(R.integer.icon_height)));		
		}
		
		//Setting Background Color
		ResourceManager.setDrawable(row, ResourceManager.createSelectors(videoItemList.get(pos).getBackgroundColor()));
		
		return row;
	}
	
	
}
