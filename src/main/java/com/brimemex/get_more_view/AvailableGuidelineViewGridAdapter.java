/*
 * Feeds a grid of icons that shows either guideline items or tool items, marking each selected
 * item with a check image and a dimmed icon. The constructor picks the mode once: a null guideline
 * list switches the adapter to the tool list, and getCount and getView then read only that list.
 * getView inflates a cell once and keeps its two image views in a ListRowHolder stored as the
 * view's tag for reuse when the grid recycles the cell. The selection flag of the item at the
 * position decides whether the check is shown and whether the icon alpha is 120 or 255.
 */
package com.brimemex.get_more_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.toc_module.ToolDataNode;

import java.util.ArrayList;

class AvailableGuidelineViewGridAdapter extends BaseAdapter {

    private final BitmapsHolder bitmapsHolder;

    // 0 = guideline grid, 1 = tools grid
    private int whichgrid = 0;
    private final ArrayList<GuidelineItem> guidlinesDataSet;
    private final ArrayList<ToolDataNode> toolsDataSet;
    private final Context ctx;
    private final String densityFolder;

    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    public AvailableGuidelineViewGridAdapter(Context context,
            ArrayList<GuidelineItem> guidlinesDataSet, ArrayList<ToolDataNode> toolsDataSet, String folder) {
        super();
        this.ctx = context;
        this.guidlinesDataSet = guidlinesDataSet;
        this.toolsDataSet = toolsDataSet;
        this.densityFolder = folder;
        // A null guideline list is what selects the tool grid; in that mode the tool list is the
        // one getCount and getView read.
        if(guidlinesDataSet == null)
        {
            whichgrid = 1;
        }
        bitmapsHolder = Constants.getBitmapsHolder();
    }

    /**
     * Caches the icon and the check image of one cell, so the view lookups run only when the cell
     * is first inflated.
     */
    static class ListRowHolder {
        ImageView imgGLIcon;
        ImageView imgSelGL;
    }

    @Override
    public int getCount() {

        switch (whichgrid) {
            case 0:
                return guidlinesDataSet.size();
            case 1:
                return toolsDataSet.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListRowHolder mHolder;

        LayoutInflater layoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ll_download_view_grid_list_item,
                    parent, false);
            mHolder = new ListRowHolder();

             mHolder.imgGLIcon = (ImageView) convertView
                    .findViewById(R.id.imgGridItemImage);
            mHolder.imgSelGL = (ImageView) convertView
                    .findViewById(R.id.imgSelGL);
            // The check image is the same for every cell, so it is set only at inflation; recycled
            // cells keep it, and getView changes only its visibility.
            bitmapsHolder.setBitmap(mHolder.imgSelGL, DrawableManager.getGuidelineCheckedDrawableBitmap(1,new MainActivity()));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ListRowHolder) convertView.getTag();
        }
        mHolder.imgGLIcon.setAlpha(255);

        switch (whichgrid) {
            case 0:
                bitmapsHolder.setBitmapWithoutBound(mHolder.imgGLIcon,
                        DrawableManager.getGuidelineDrawableBitmapPath(1,guidlinesDataSet.get(position
                        ).guidelineID , guidlinesDataSet.get(position
                        ).iconName,densityFolder,new MainActivity()));
                System.out.println("\n Position="+position);
                // Both branches set visibility and alpha because a recycled cell may still show
                // the previous item's state; a selected item gets the check and alpha 120 of 255,
                // roughly half opacity.
                if (guidlinesDataSet.get(position).isSelected)
                {
                    mHolder.imgSelGL.setVisibility(View.VISIBLE);
                    mHolder.imgGLIcon.setAlpha(120);
                }
                else
                {
                    mHolder.imgSelGL.setVisibility(View.GONE);
                    mHolder.imgGLIcon.setAlpha(255);
                }

                break;

            case 1:
                // Tool icons come from a drawable resource id, unlike guideline icons, which are
                // loaded from a bitmap path.
                mHolder.imgGLIcon.setImageResource(toolsDataSet.get(position).toolDrawable);
                if (toolsDataSet.get(position).isselected) {
                    mHolder.imgSelGL.setVisibility(View.VISIBLE);
                    mHolder.imgGLIcon.setAlpha(120);
                } else {
                    mHolder.imgSelGL.setVisibility(View.GONE);
                    mHolder.imgGLIcon.setAlpha(255);
                }
                break;


        }

        return convertView;
    }
}
