/*
 * Backs an expandable list whose group 0 is styled apart from the rest: its title is red and its
 * children show no navigator icon, while every other group has black text and children with a
 * visible icon. Group titles come from groupParents and child titles from groupChilds[group]; the
 * icon on a group row tracks whether the group has children and whether it is expanded.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Tools extends BaseExpandableListAdapter
{
private Context ctx;
private String[] groupParents;
/**
 * A null row means the group has no children, and getChildrenCount reports 0 for it.
 */
private String[][] groupChilds;

public Tools(Context ctx, String[] groupParents, String[][] groupChilds,String[][] childLinks)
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
 * Child ids restart at 0 in each group, so they repeat across groups even though hasStableIds
 * reports true.
 */
@Override
public long getChildId(int groupPosition, int childPosition) 
{
return childPosition;
}


@Override
public View getChildView(int groupPosition, int childPosition, 
boolean isLastChild,
View convertView, ViewGroup parent)
{
	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	ListRowHolder holder;
    if (convertView == null) {
    	convertView = inflater.inflate(R.layout.tools_child_list_item, parent, false);
        holder = new ListRowHolder();
        holder.txtMainlabel = ((TextView) convertView.findViewById(R.id.txtMainlabel));
    	holder.imgNavigator=(ImageView)convertView.findViewById(R.id.imgNavigator);
        convertView.setTag(holder);
    } else {
        holder = (ListRowHolder) convertView.getTag();
    }
    
    // Visibility is set in both branches because rows are recycled: a child view last used in
    // group 0 would otherwise keep its icon hidden when reused under another group.
    if(groupPosition==0){
    	holder.imgNavigator.setVisibility(View.GONE);
    }else{
    	holder.imgNavigator.setVisibility(View.VISIBLE);
    }
    holder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());
return convertView;
}

@Override
public int getChildrenCount(int groupPosition) 
{
	return groupChilds[groupPosition]!=null?groupChilds[groupPosition].length:0;
}


@Override
public Object getGroup(int groupPosition) 
{
return groupParents[groupPosition];
}


@Override
public int getGroupCount() 
{
	return groupParents.length;
}


@Override
public long getGroupId(int groupPosition) 
{
return groupPosition;
}


@Override
public View getGroupView(int groupPosition, boolean isExpanded, 
View convertView, ViewGroup parent)
{
	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	ListRowHolder holder;
    if (convertView == null) {
    	convertView = inflater.inflate(R.layout.tools_parent_list_item, parent, false);
            holder = new ListRowHolder();
            holder.txtMainlabel = ((TextView) convertView.findViewById(R.id.txtMainlabel));
        	holder.imgNavigator=(ImageView)convertView.findViewById(R.id.imgNavigator);
            convertView.setTag(holder);
    } else {
        holder = (ListRowHolder) convertView.getTag();
    }

    holder.txtMainlabel.setText(getGroup(groupPosition).toString());
    // Null or empty child arrays show the right icon; otherwise plus when collapsed and minus when
    // expanded.
    if(getChildrenCount(groupPosition)==0){
    	holder.imgNavigator.setImageResource(R.drawable.right);
	}else{
		if(!isExpanded){
			holder.imgNavigator.setImageResource(R.drawable.plus);
		}else{
			holder.imgNavigator.setImageResource(R.drawable.minus);
		}
	}
    // Colour is reset to black for every other group so a recycled view that once showed group 0
    // doesn't stay red.
    if(groupPosition==0){
    	holder.txtMainlabel.setTextColor(Color.RED);
    }else{
    	holder.txtMainlabel.setTextColor(Color.BLACK);
    }
return convertView;
}

@Override
public boolean hasStableIds() 
{
return true;
}

@Override
public boolean isChildSelectable(int groupPosition, int childPosition) 
{
return true;
}
static class ListRowHolder {
	TextView txtMainlabel;
	ImageView imgNavigator;
	
  }

}
