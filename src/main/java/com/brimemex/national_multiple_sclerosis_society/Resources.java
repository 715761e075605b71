/*
 * Backs an expandable list from two parallel arrays: groupParents gives each group's title and
 * groupChilds[i] the child titles under group i. Group rows show an icon chosen from whether the
 * group has children and whether it is expanded, while child rows show only text. Views are
 * recycled through a ListRowHolder stored in each row's tag.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Resources extends BaseExpandableListAdapter
{
private Context ctx;
private String[] groupParents;
/**
 * Indexed by group position; a null entry means the group has no children, which getChildrenCount
 * turns into 0.
 */
private String[][] groupChilds;

public Resources(Context ctx, String[] groupParents, String[][] groupChilds)
{
this.ctx=ctx;
this.groupParents = groupParents;
this.groupChilds = groupChilds;
}


public Object getChild(int groupPosition, int childPosition) 
{
return groupChilds[groupPosition][childPosition];
}


/**
 * Child ids are the child positions, so every group's children share ids 0, 1, 2 and so on, yet
 * hasStableIds reports true.
 */
public long getChildId(int groupPosition, int childPosition) 
{
return childPosition;
}


/**
 * Inflates res_child_list_item only when nothing is recycled and shows getChild's toString; this
 * holder never sets imgNavigator.
 */
public View getChildView(int groupPosition, int childPosition, 
boolean isLastChild,
View convertView, ViewGroup parent)
{
	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	ListRowHolder holder;
    if (convertView == null) {
    	convertView = inflater.inflate(R.layout.res_child_list_item, parent, false);
        holder = new ListRowHolder();
        holder.txtMainlabel = ((TextView) convertView.findViewById(R.id.txtMainlabel));
        convertView.setTag(holder);
    } else {
        holder = (ListRowHolder) convertView.getTag();
    }
    holder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());
    
return convertView;
}

public int getChildrenCount(int groupPosition) 
{
	return groupChilds[groupPosition]!=null?groupChilds[groupPosition].length:0;
}


public Object getGroup(int groupPosition) 
{
return groupParents[groupPosition];
}


public int getGroupCount() 
{
	return groupParents.length;
}


public long getGroupId(int groupPosition) 
{
return groupPosition;
}


public View getGroupView(int groupPosition, boolean isExpanded, 
View convertView, ViewGroup parent)
{
	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	ListRowHolder holder;
    if (convertView == null) {
    	convertView = inflater.inflate(R.layout.res_parent_list_item, parent, false);
        holder = new ListRowHolder();
        holder.txtMainlabel = ((TextView) convertView.findViewById(R.id.txtMainlabel));
    	holder.imgNavigator=(ImageView)convertView.findViewById(R.id.imgNavigator);
        convertView.setTag(holder);
    } else {
        holder = (ListRowHolder) convertView.getTag();
    }
    holder.txtMainlabel.setText(getGroup(groupPosition).toString());
    // No children, whether a null or empty array, gives right_1; otherwise plus1 when collapsed
    // and minus1 when expanded, so an open group with 3 children shows minus1.
    if(getChildrenCount(groupPosition)==0){
    	holder.imgNavigator.setImageResource(R.drawable.right_1);
	}else{
		if(!isExpanded){
			holder.imgNavigator.setImageResource(R.drawable.plus1);
		}else{
			holder.imgNavigator.setImageResource(R.drawable.minus1);
		}
	}
return convertView;
}

public boolean hasStableIds() 
{
return true;
}

public boolean isChildSelectable(int groupPosition, int childPosition) 
{
return true;
}
static class ListRowHolder {
	TextView txtMainlabel;
	ImageView imgNavigator;
	
  }

}
