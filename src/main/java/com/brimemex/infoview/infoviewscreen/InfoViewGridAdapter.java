/*
 * Each getView call binds a row to one InfoViewProfile. A new row is inflated and gets a fresh
 * ListRowHolder as its tag, while a recycled row reuses the holder it already has. The holder's
 * fields are rewritten on every call because a recycled row still carries its previous entry, and
 * the tap handler reads whatever the tag holds.
 */
package com.brimemex.infoview.infoviewscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter of the info view: one icon per InfoViewProfile, loaded from the info screen images
 * folder for the device density. Each row's tag is a ListRowHolder that InfoViewFragment reads on
 * a tap.
 */
public class InfoViewGridAdapter extends BaseAdapter {

    /**
     * Attached to each row view; holds what the tapped entry opens.
     */
    public static class ListRowHolder {
        /**
         * Set only when the row is inflated, so it stays with the row view through recycling.
         */
        ImageView imageView;
        public int id;
        public String extra;
        public String googleLogName;
    }

    private final Activity activity;
    private final ArrayList<InfoViewProfile> items;
    private final BitmapsHolder bitmapsHolder;

    public InfoViewGridAdapter(Activity activity, ArrayList<InfoViewProfile> items) {
        this.activity = activity;
        this.items = items;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRowHolder holder;
        // A null convertView means the grid has no row to reuse, so the layout is inflated and its
        // holder attached once.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_how_to_use_grid_item, parent, false);
            holder = new ListRowHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.infoImage);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        InfoViewProfile item = items.get(position);
        // Overwritten even for recycled rows; without this, a tap would open the view of the entry
        // the row showed before.
        holder.id = item.getId();
        holder.extra = item.getExtra();
        holder.googleLogName = item.getGoogleLogTitle();
        // The path is the images folder, then the density folder, then the image name plus ".png".
        // An entry with image "help" loads "help.png" from the density folder.
        bitmapsHolder.setBitmapWithoutBound(holder.imageView, Constants.getInfoScreenImagesPath() + File.separator
                + Constants.getDensityFolderName() + File.separator + item.getImage() + ".png");
        return convertView;
    }
}
