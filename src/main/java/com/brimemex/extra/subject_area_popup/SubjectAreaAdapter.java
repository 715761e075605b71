/*
 * Supplies the rows of the subject-area popup list from the item list in
 * SubjectAreaPopupViewBehavior. Each row shows the item name, a selected or unselected icon loaded
 * from the popup image directory, and a solid background whose colour depends on selection. The
 * configured checkbox alignment chooses which row layout is inflated. Building the adapter also
 * resets the stored "subject_area" value to -1 in TemporaryDataManager.
 */
package com.brimemex.extra.subject_area_popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.BitmapsManager;

import java.util.ArrayList;

/**
 * File: SubjectAreaAdapter.java
 * Description: Array Adapter for the Subject Area List item
 */
public class SubjectAreaAdapter extends ArrayAdapter{
	/**
	 * CONTEXT
	 */
	private Context ctx;
	private SubjectAreaPopupViewBehavior subjectAreaBehaviour;
	private ArrayList<SubjectAreaItem> subjectAreaNameList;
	
	public SubjectAreaAdapter(Context context, int textViewResourceId,
			SubjectAreaPopupViewBehavior subjectAreaBehaviour) {
		// The base class receives the behavior's item list, while getView and getCount read the
		// subjectAreaNameList field.
		super(context, textViewResourceId, subjectAreaBehaviour.getSubjectAreaItemlist());
		ctx= context;
		ctx = context;
		this.subjectAreaBehaviour = subjectAreaBehaviour;
		subjectAreaNameList = subjectAreaBehaviour.getSubjectAreaItemlist();
		// Each new adapter writes -1 under "subject_area", discarding whatever value was stored
		// before. The connection is opened before the write and closed right after it.
		TemporaryDataManager tempDataManagerObj = new TemporaryDataManager(ctx);
		tempDataManagerObj.connectDB();
		tempDataManagerObj.setInt("subject_area",-1);
		tempDataManagerObj.closeDB();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListRowHolder listRowHolder;
		// A value of "right" in any letter case selects subject_area_popup_list_item. Any other
		// value selects subject_area_popup_ms_list_item.
		if(subjectAreaBehaviour.getAlignCheckBox().equalsIgnoreCase("right")) {
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.subject_area_popup_list_item, parent, false);
				listRowHolder = new ListRowHolder();
				listRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				listRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				listRowHolder.rlImpressum = (RelativeLayout) convertView.findViewById(R.id.rlImpressum);
				// The holder is stored in the view's tag so recycled rows skip the findViewById
				// lookups.
				convertView.setTag(listRowHolder);
			} else {
				listRowHolder = (ListRowHolder) convertView.getTag();
			}
		} else {
			if(convertView == null) {
				// Both layouts use the same view ids, so the holder is filled the same way in
				// either branch.
				convertView = mInflater.inflate(R.layout.subject_area_popup_ms_list_item, parent, false);
				listRowHolder = new ListRowHolder();
				listRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				listRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				listRowHolder.rlImpressum = (RelativeLayout) convertView.findViewById(R.id.rlImpressum);
				convertView.setTag(listRowHolder);
			} else {
				listRowHolder = (ListRowHolder) convertView.getTag();
			}
		}

		// The text style is reapplied on every bind because recycled rows may come from any
		// position.
		listRowHolder.txtMainlabel.setText(subjectAreaNameList.get(position).getName());
		subjectAreaBehaviour.getListItemTextBehaviour().apply(listRowHolder.txtMainlabel);
		

		if(subjectAreaNameList.get(position).isSelected()) {
			// The icon path is the images directory, "/", the selected image name and ".png",
			// decoded at the icon_height dimension.
			listRowHolder.imgNavigator.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(
					ctx.getResources(),Constants.getSubjectAreaPopupViewImagesPath() + "/"
							+ subjectAreaBehaviour.getSlectedImageName() + ".png",
					ctx.getResources().getInteger(R.integer.icon_height)));
			
			// With two or more colours, index 1 marks selected rows. With one colour, selected
			// rows use the same colour as unselected ones. An empty array throws
			// ArrayIndexOutOfBoundsException.
			if(subjectAreaBehaviour.getListItemBgColor().length > 1) {
				listRowHolder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[1],subjectAreaBehaviour.isroundedCornerListItem()));
			} else {
				listRowHolder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[0],subjectAreaBehaviour.isroundedCornerListItem()));
			}
		} else {
			listRowHolder.imgNavigator.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(
					ctx.getResources(),Constants.getSubjectAreaPopupViewImagesPath() + "/"
							+ subjectAreaBehaviour.getUnSelectedImageName() + ".png",
					ctx.getResources().getInteger(R.integer.icon_height)));
			// The background is set on every bind, so a recycled row never keeps the colour of its
			// previous item.
			listRowHolder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[0],subjectAreaBehaviour.isroundedCornerListItem()));
		}

		return convertView;
	}
	/**
	 * Caches the three child views of one row.
	 */
	static class ListRowHolder {
		RelativeLayout rlImpressum;
		TextView txtMainlabel;
		ImageView imgNavigator;
	}
	/**
	 * Builds a single-colour background shape, with rounded corners if requested.
	 * @param status the fill colour
	 * @param IsrondedCornerList whether the corners are rounded
	 * @return drawable instance
	 */
	private Drawable getShape(int status,boolean IsrondedCornerList) {
		// All three gradient stops are the same colour, so the linear gradient renders as a flat
		// fill; orientation and gradient centre make no visible difference.
		int stops[] = new int[] {status,status,status};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,stops);
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The eight values are x/y radius pairs for the four corners, giving 15 px rounding or
		// square corners.
		if(IsrondedCornerList)
			gd.setCornerRadii(new float[]{15.0f,15.0f,15.0f,15.0f,15.0f,15.0f,15.0f,15.0f});
		else
			gd.setCornerRadii(new float[]{0.0f,0.0f, 0.0f,0.0f,0.0f, 0.0f, 0.0f, 0.0f});
		gd.setGradientCenter(0f,0.45f);
		
		return gd;
	}
	
	@Override
	public int getCount() {
		// The row count follows the item list size, so an empty list shows no rows.
		return subjectAreaNameList.size();
	}
}
