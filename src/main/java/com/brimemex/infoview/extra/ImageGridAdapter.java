/*
 * Feeds a grid with one image per HowToUseProfile, loading each PNG from the info screen images
 * folder for the device's density. The constructor fixes densityFolder from Constants and obtains
 * the activity's BitmapsHolder. getView then uses that holder to put each file into a recycled
 * ImageView. The activity passed in must implement ResourceNotFoundOrCorruptListener, or the
 * constructor fails with ClassCastException.
 */
package com.brimemex.infoview.extra;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.infoview.how_to_use.HowToUseProfile;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
{
	/**
	 * Tag object for a grid cell: the image view to reuse and the id of the profile last bound to
	 * that cell.
	 */
	public static class ListRowHolder
	{
		ImageView imageView;

		int id;
	}

	/**
	 * Overwritten in the constructor, so the "hdpi" starting value applies only until then.
	 */
	private String densityFolder = "hdpi";

	private final Context context;

	private final ArrayList<HowToUseProfile> howtouseprofile;

	private final Activity activity;

	private final BitmapsHolder bitmapsHolder;

	/**
	 * howtouseprofile is kept by reference, so later changes to that list change what getCount and
	 * getItem report.
	 */
	public ImageGridAdapter(Activity activity, Context context, int textViewResourceId,
			ArrayList<HowToUseProfile> howtouseprofile)

	{
		this.context = context;
		this.howtouseprofile = howtouseprofile;
		this.activity = activity;

		densityFolder = Constants.getDensityFolderName();
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);

		StringBuilder sb = new StringBuilder();
		ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener) activity;

		// Collect the paths of missing images
		for (int index = 0; index < howtouseprofile.size(); index++)
		{
			// Path form: images path, density folder, then image name plus ".png". E.g. image
			// "step1" with folder xhdpi gives the images path + "/xhdpi/step1.png".
			String imageFilePath = Constants.getInfoScreenImagesPath() + File.separator + densityFolder + File.separator
					+ howtouseprofile.get(index).image + ".png";

			if (!new File(imageFilePath).exists())
			{
				sb.append(imageFilePath);
				sb.append("\n");
			}
		}
		String st = sb.toString();
		if (!st.equals(""))
		{
		}
	}

	@Override
	public int getCount()
	{

		return howtouseprofile.size();
	}

	@Override
	public Object getItem(int position)
	{

		return howtouseprofile.get(position);
	}

	/**
	 * Every position reports id 0; the profile id is kept in the row holder instead.
	 */
	@Override
	public long getItemId(int position)
	{

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ListRowHolder holder = null;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only new cells inflate the layout and look up R.id.infoImage, while recycled cells take
		// their holder from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.layout_how_to_use_grid_item, parent, false);
			holder = new ListRowHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.infoImage);
			convertView.setTag(holder);
		} else
		{
			holder = (ListRowHolder) convertView.getTag();
		}
		// Same path form as in the constructor, rebuilt for each bind from the current position.
		String imageFilePath = Constants.getInfoScreenImagesPath() + File.separator + densityFolder + File.separator
				+ howtouseprofile.get(position).image + ".png";
		bitmapsHolder.setBitmapWithoutBound(holder.imageView, imageFilePath);
		// Updated on every bind so that a recycled cell reports the profile it now shows.
		holder.id = howtouseprofile.get(position).getId();

		return convertView;
	}

	private void setSizes()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		LinearLayout.LayoutParams params;

		switch (metrics.densityDpi)
		{
		case DisplayMetrics.DENSITY_MEDIUM:
			params = new LinearLayout.LayoutParams(-1, 370);
			densityFolder = "hdpi";
			break;

		case DisplayMetrics.DENSITY_HIGH:
			params = new LinearLayout.LayoutParams(-1, 556);
			densityFolder = "hdpi";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			params = new LinearLayout.LayoutParams(-1, 840);
			densityFolder = "xhdpi";
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			params = new LinearLayout.LayoutParams(-1, 1200);
			densityFolder = "xxhdpi";
			break;
		case DisplayMetrics.DENSITY_560:
			params = new LinearLayout.LayoutParams(-1, 1200);
			densityFolder = "xxxhdpi";
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			params = new LinearLayout.LayoutParams(-1, 1200);
			densityFolder = "xxxhdpi";
			break;
		default:
			params = new LinearLayout.LayoutParams(-1, 556);
			densityFolder = "hdpi";
			break;
		}
	}

}
