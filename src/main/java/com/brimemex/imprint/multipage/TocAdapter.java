/*
 * Feeds a list of ImprintNode entries to a ListView. Each row shows the node's tree name beside a
 * "next" arrow image. It keeps a TocItemTag holder on every row view, and ImprintToc's click
 * handler reads the row's target from that holder. Views are recycled: a new row is inflated and
 * styled only when no convertView is supplied.
 */
package com.brimemex.imprint.multipage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

class TocAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ImprintNode> list;
    private final BitmapsHolder bitmapHolder;



    public TocAdapter(Context context, ArrayList<ImprintNode> list) {
        this.context = context;
        this.list = list;
        // The bitmap holder comes from Constants, not from the context passed in.
        bitmapHolder = Constants.getBitmapsHolder();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public ImprintNode getItem(int position) {

        // No bounds or null check is done here; getCount keeps the positions the ListView asks for
        // within range.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TocItemTag itemTag;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_toc_item, parent, false);


            itemTag = new TocItemTag();
            itemTag.textView = (TextView) convertView.findViewById(R.id.txtChapter);
            itemTag.navigationImage = (ImageView) convertView.findViewById(R.id.imgNavigator);
            // The arrow image name depends on the imprint color code and is resolved under the
            // common images folder.
            String sourceImage = Constants.getCommonImagesPath() + "/" + ContentViewBehavior.getInstance(context).getNextButtonImage(ImprintBehaviour.getInstance().getColorCode());
            itemTag.navigationImage.setVisibility(View.VISIBLE);
            bitmapHolder.setBitmap(itemTag.navigationImage, sourceImage);
            convertView.setTag(itemTag);
            // The background and text color are applied only while a row is first inflated, using
            // the node at that position. The reuse branch below sets only text and target.
            ResourceManager.setDrawable(convertView, ResourceManager.createGradientDrawable(getItem(position).getCellBackgroundColor()));
            itemTag.textView.setTextColor(getItem(position).getCellTextColor());
        } else {
            itemTag = (TocItemTag) convertView.getTag();
        }

        // Text and target are set on every call, so a recycled row always carries the current
        // position's data.
        itemTag.textView.setText(getItem(position).getNameTree());
        itemTag.target = getItem(position).getTarget();
        return convertView;
    }

    /**
     * Per-row view holder. Its target field is how a click learns which node was tapped.
     */
    public class TocItemTag {
        TextView textView;
        ImageView navigationImage;
        Target target;
    }

}
