/*
 * Renders each visible node of a TocDataItemNode tree as a list row, styled by the node's depth.
 * The constructor hands the row layout and the tree to MultilevelListAdaptor, which supplies the
 * items that getView reads through getItem. getView reuses recycled rows through a view holder
 * kept in the view's tag, picks the colour config whose index equals the node's level, and sets
 * the label text. It then loads a navigator icon through BitmapsHolder, with the file name taken
 * from the shared LibraryBehavior: an arrow for a leaf, minus for an expanded branch and plus for
 * a collapsed one.
 */
package com.brimemex.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocListItemColorConfig;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.util.ArrayList;

public class LibraryAdapter extends MultilevelListAdaptor<TocDataItemNode> {

    private LayoutInflater inflater;
    /**
     * One config per tree level, indexed by level, so the list must hold an entry for every level
     * that appears or get throws IndexOutOfBoundsException.
     */
    private ArrayList<TocListItemColorConfig> itemColorConfigs;
    private BitmapsHolder bitmapsHolder;

    protected LibraryAdapter(Activity context, MultilevelTreeView<TocDataItemNode> tocTree, ArrayList<TocListItemColorConfig> itemColorConfigs) {
        super(context, R.layout.layout_library_list_item, tocTree);
        this.inflater = LayoutInflater.from(context);
        this.itemColorConfigs = itemColorConfigs;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class LibraryViewHolder {
        View view;
        TextView textViewLabel;
        ImageView imgNavigator;

        public LibraryViewHolder(View view) {
            this.view = view;
            textViewLabel = (TextView) this.view.findViewById(R.id.textViewLabel);
            imgNavigator = (ImageView) this.view.findViewById(R.id.imgNavigator);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LibraryViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_library_list_item, parent,false);
            viewHolder = new LibraryViewHolder(convertView);
            // The holder is stored in the tag so the else branch can recover it when the list
            // passes this view back as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LibraryViewHolder) convertView.getTag();
        }

        TocDataItemNode treeItem = getItem(position);

        // A node at level 2 takes the third config; its colorCode also picks the icon variant
        // below.
        TocListItemColorConfig itemColorConfig = itemColorConfigs.get(treeItem.getLevel());

        itemColorConfig.background.apply(convertView);
        itemColorConfig.labelBehavior.apply(viewHolder.textViewLabel);

        viewHolder.textViewLabel.setText(treeItem.getTocNameTree());

        // The icon path is the library images folder plus a name from LibraryBehavior, e.g. base
        // name "arrow" with colorCode "blue" gives ".../arrow_blue.png".
        if(treeItem.isLeafNode()){
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, Constants.getLibraryImagesPath() + "/" + LibraryBehavior.getInstance().getLastItemArrowImg(itemColorConfig.colorCode));
        }else{
            if(treeItem.isExpanded()){
                bitmapsHolder.setBitmap(viewHolder.imgNavigator, Constants.getLibraryImagesPath() + "/" + LibraryBehavior.getInstance().getMinusImg(itemColorConfig.colorCode));
            }else{
                bitmapsHolder.setBitmap(viewHolder.imgNavigator, Constants.getLibraryImagesPath() + "/" + LibraryBehavior.getInstance().getPlusImg(itemColorConfig.colorCode));
            }
        }

        return convertView;
    }
}
