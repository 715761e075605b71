/*
 * Feeds a string list into a ListView as home_list_item rows, each showing the item at its
 * position, with inflated rows cached and reused through a holder stored in the row's tag.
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

	public class Home extends ArrayAdapter{
		private Context ctx;
		private ArrayList<String> homeList;
		public Home(Context context, int textViewResourceId,
				ArrayList objects){
	
			super(context, textViewResourceId, objects);
			this.ctx=context;
			this.homeList=objects;
		}
	
		/**
		 * Reuses convertView when the list hands one back, reading the holder set at inflation
		 * from its tag; only txtMainlabel changes per position, taken from homeList, so the list
		 * passed to the constructor is the one shown.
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
	        holder.txtMainlabel.setText(homeList.get(position));
	        return convertView;
		}
		static class ListRowHolder {
			TextView txtMainlabel;
			ImageView imgNavigator;
		  }
}
