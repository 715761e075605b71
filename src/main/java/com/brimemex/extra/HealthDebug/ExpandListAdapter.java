/*
 * Backs an expandable list in which each group is one report heading with exactly one child, the
 * text stored under that heading in a map. Group rows show the heading, an arrow that follows the
 * expanded state and a status icon. The icon is chosen from the owning ShowDebugReportFragment's
 * flag list at the same position. Child rows render their text as HTML in plain black type.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, String> listDataChild;
    private ShowDebugReportFragment textShowFragment;

    public ExpandListAdapter(Context context, List<String> listDataHeader, HashMap<String, String> listChildData, ShowDebugReportFragment textShowFragment) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.textShowFragment = textShowFragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The child position is ignored because each group has a single child. The text is looked
        // up by heading title, so two groups with the same title would show the same text, and a
        // title missing from the map yields null.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and change when the data changes, which matches hasStableIds returning
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.listItem);

        txtListChild.setText(Html.fromHtml(childText));
        txtListChild.setTextColor(Color.parseColor("#000000"));
        txtListChild.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, which is the whole text of that check.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        // The flags are fetched from the fragment on every call, so the icons follow that list's
        // current contents. When the list is not null, it needs an entry at every group position,
        // or get throws.
        final ArrayList<Boolean> allFilesStatus = textShowFragment.getAllFilesStatus();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.listHeader);

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.statusImageView);

        ImageView expandImageView = (ImageView) convertView
                .findViewById(R.id.expandCollapseView);

        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        lblListHeader.setTypeface(null, Typeface.NORMAL);

        // The arrow is set on every bind, so a recycled group view never keeps the wrong
        // direction.
        if (isExpanded)
            expandImageView.setImageResource(R.drawable.ic_expand_less_black_24dp);
        else
            expandImageView.setImageResource(R.drawable.ic_expand_more_black_24dp);

        // A true flag shows the close icon and a false flag shows the check icon. When the list is
        // null, the icon is left as the recycled view or the layout had it.
        if (allFilesStatus != null) {
            if (allFilesStatus.get(groupPosition)) {
                imageView.setImageResource(R.drawable.ic_close_black_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_check_black_24dp);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
