package com.brimemex.content_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The alphabet column beside an index page: one row per letter, all letters fitting the given
 * height. Each row keeps its TextView as its tag.
 */
public class IndexList extends ArrayAdapter<Character> {

	private final int resource;
	private final int textColor;
	private final int rowHeightPx;

	/**
	 * @param heightDp the height, in dp, that all letters share
	 */
	public IndexList(Context context, int resource, int textColor, Character[] letters, int heightDp) {
		super(context, resource, letters);
		this.resource = resource;
		this.textColor = textColor;
		int rowDp = letters.length > 0 ? heightDp / letters.length : heightDp;
		this.rowHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(rowDp, 1),
				context.getResources().getDisplayMetrics());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			TextView letter = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0);
			letter.setTextColor(textColor);
			letter.setGravity(Gravity.CENTER);
			letter.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeightPx * 0.7f);
			row.setTag(letter);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeightPx));
		}
		((TextView) row.getTag()).setText(String.valueOf(getItem(position)));
		return row;
	}
}
