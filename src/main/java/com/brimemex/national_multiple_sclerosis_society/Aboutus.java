/*
 * Adapts a list of strings to ListView rows, inflating home_list_item for each and showing the
 * string at that position in txtMainlabel, with recycled rows found again through a holder kept in
 * the view's tag.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Aboutus extends ArrayAdapter {
	private Context ctx;
	private ArrayList<String> aboutusList;
	public Aboutus(Context context, int textViewResourceId,
			ArrayList objects){

		super(context, textViewResourceId, objects);
		this.ctx=context;
		this.aboutusList=objects;
	}

	/**
	 * A row is inflated only when no recycled view is passed in, and its two child views are
	 * cached in a ListRowHolder tag so reused rows skip findViewById; imgNavigator is looked up
	 * but left as the layout sets it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListRowHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.home_list_item, parent, false);
            holder = new ListRowHolder();
            holder.txtMainlabel = ((TextView) convertView.findViewById(R.id.txtMainlabel));
        	holder.imgNavigator=(ImageView)convertView.findViewById(R.id.imgNavigator);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        holder.txtMainlabel.setText(aboutusList.get(position));
        return convertView;
	}
	
	static class ListRowHolder {
		
		TextView txtMainlabel;
		ImageView imgNavigator;
		
	  }

}
