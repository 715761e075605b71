/*
 * Shows a list of ToolInfo entries as table-of-contents rows, each with a label, a navigation
 * arrow and an optional type icon. Each bind applies the label and background styles from one
 * TocListItemColorConfig. It loads the arrow image for that config's colour code through the
 * shared BitmapsHolder. Rows are recycled through the ViewHolder stored as each view's tag.
 */
package com.brimemex.toc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

public class ToolsTocAdapter extends ArrayAdapter<ToolInfo> {
    private LayoutInflater inflater;
    private TocListItemColorConfig colorConfig;
    private BitmapsHolder bitmapsHolder;
    /**
     * Defaults to false, which hides the type icon until setShowInteractiveIcon(true) is called.
     */
    private boolean showInteractiveIcon;

    public ToolsTocAdapter(Activity context, ArrayList<ToolInfo> toollist, TocListItemColorConfig colorConfig) {
        super(context, R.layout.layout_tool_toc_list_item, toollist);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.colorConfig = colorConfig;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse. A recycled row brings its
        // ViewHolder in its tag, which avoids repeated view lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_tool_toc_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        ToolInfo toolInfo = getItem(position);

        // Both branches set the icon width, 40dp or 0. A recycled row therefore never keeps the
        // width from its previous item.
        if(showInteractiveIcon){
            Constants.setToolsIcon(holder.imgGlImage,bitmapsHolder, toolInfo.getInteractiveTypeIcon());
            holder.imgGlImage.getLayoutParams().width = Constants.dpToPx(40f);
        }else{
            holder.imgGlImage.getLayoutParams().width = 0;
        }
        // Every row uses the same arrow image, because the path depends only on the adapter's
        // colour code and not on the item.
        bitmapsHolder.setBitmap(holder.imgNavigator,
                getItemNavigationImagePath(colorConfig.colorCode));
        colorConfig.labelBehavior.apply(holder.textLabel);
        holder.textLabel.setText(toolInfo.getNameTree());
        colorConfig.background.apply(view);
        return view;
    }


    /**
     * Asks the design information for the arrow image name for this colour code and joins it to
     * the common images directory with "/".
     */
    private String getItemNavigationImagePath(String colorCode) {
        String imageNameForListItem = AppCommonUI.getInstance().getDesignInformation()
                .getNextArrowImage(colorCode);
        return Constants.getCommonImagesPath() + "/" + imageNameForListItem;
    }

    public boolean isShowInteractiveIcon() {
        return showInteractiveIcon;
    }

    public void setShowInteractiveIcon(boolean showInteractiveIcon) {
        this.showInteractiveIcon = showInteractiveIcon;
    }

    /**
     * Holds the views a row needs after one findViewById each, so binding a recycled row needs no
     * further lookups.
     */
    public static class ViewHolder{
        public RelativeLayout container;
        public TextView textLabel;
        public ImageView imgNavigator;
        public ImageView imgGlImage;
        public View view;

        public ViewHolder( View view) {
            this.view = view;
            textLabel = view.findViewById(R.id.textLabel);
            imgNavigator = view.findViewById(R.id.imgNavigator);
            imgGlImage =  view.findViewById(R.id.imgGlImage);
            container =  view.findViewById(R.id.relativeToolTocContainer);
        }
    }
}
