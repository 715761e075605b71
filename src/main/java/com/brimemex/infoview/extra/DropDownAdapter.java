/*
 * Supplies a fixed String array to a Spinner, one TextView row per entry. getView inflates
 * viewLayout for the closed spinner and styles it with listItemBehavior. getDropDownView inflates
 * dropdownResource for the open list and does not apply that styling. Both layouts must contain
 * R.id.txtContent, because both paths look up that id and cast it to TextView.
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.viewBehavior.ButtonBehavior;

public class DropDownAdapter implements SpinnerAdapter

{

	private final Context context;

	/**
	 * Held by reference, not copied. getCount and getItem index straight into it, so an index
	 * outside 0 to length minus 1 throws.
	 */
	private final String list[];

	private final int viewLayout;

	private final int dropdownResource;

	private final ButtonBehavior listItemBehavior;

	public DropDownAdapter(Context context, String list[], int viewLayout, int dropdownResource,
			ButtonBehavior listItemBehavior)
	{
		this.context = context;
		this.list = list;
		this.viewLayout = viewLayout;
		this.dropdownResource = dropdownResource;
		this.listItemBehavior = listItemBehavior;

	}

	@Override
	public void registerDataSetObserver(DataSetObserver subscriber)
	{

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver subscriber)
	{

	}

	@Override
	public int getCount()
	{
		return list.length;
	}

	@Override
	public String getItem(int index)
	{
		return list[index];
	}

	/**
	 * Every item reports id 0 and hasStableIds is false, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int index)
	{
		return 0;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{
		TextView tvTitle;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row carries its TextView in the tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null)
		{
			convertView = inflater.inflate(viewLayout, parent, false);
			tvTitle = (TextView) convertView.findViewById(R.id.txtContent);
			convertView.setTag(tvTitle);
		} else
		{
			tvTitle = (TextView) convertView.getTag();
		}
		tvTitle.setText(getItem(index));
		// Applied on every bind, recycled rows included, after the text is set.
		listItemBehavior.apply(convertView);

		return convertView;
	}

	@Override
	public int getItemViewType(int index)
	{

		return 0;
	}

	/**
	 * There is a single view type, so any row may be handed back for any index.
	 */
	@Override
	public int getViewTypeCount()
	{

		return 1;
	}

	@Override
	public boolean isEmpty()
	{

		return (list == null || list.length == 0);
	}

	@Override
	public View getDropDownView(int index, View convertView, ViewGroup parent)
	{
		TextView tvTitle;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{
			convertView = inflater.inflate(dropdownResource, parent, false);
			tvTitle = (TextView) convertView.findViewById(R.id.txtContent);
			convertView.setTag(tvTitle);
		} else
		{
			tvTitle = (TextView) convertView.getTag();
		}
		// Sets only the text. listItemBehavior is not applied here, unlike in getView.
		tvTitle.setText(getItem(index));
		return convertView;

	}

}
