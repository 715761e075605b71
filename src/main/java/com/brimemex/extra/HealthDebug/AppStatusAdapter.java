/*
 * Turns a list of status rows into list items, each built from one inflated layout with six text
 * views. Each view is shown or hidden according to the kind of row. Guideline rows show a name, a
 * colored install status and a fixed placeholder date. A non-guideline row named with the header
 * marker, compared without case, shows only a styled "Content Updates" bar. All other rows show
 * the full update details: name, id, type, status and install date. The row list is held by
 * reference and is never copied or changed here.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

public class AppStatusAdapter extends BaseAdapter {

    ArrayList<AppStatusDataHolder> appStatusDataHolder;
    Context context;

    public AppStatusAdapter(Context contentUpdateListActivity,
                            ArrayList<AppStatusDataHolder> appStatusDataHolder) {
        this.context=contentUpdateListActivity;
        this.appStatusDataHolder= appStatusDataHolder;
    }

    @Override
    public int getCount() {
        return appStatusDataHolder.size();
    }

    @Override
    public String getItem(int position) {
        return appStatusDataHolder.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions are the only way to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as-is. A new one is inflated without a parent, so the root's
        // layout parameters from the XML are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.app_status_item, null);
        }

        TextView guidelineName = (TextView) convertView.findViewById(R.id.guidelineName);
        TextView guidelineId = (TextView) convertView.findViewById(R.id.guidelineid);
        TextView type = (TextView) convertView.findViewById(R.id.type);
        TextView guidelineStatus = (TextView) convertView.findViewById(R.id.guidelineStatus);
        TextView downloadDate = (TextView) convertView.findViewById(R.id.downloadDate);
        TextView header = (TextView) convertView.findViewById(R.id.header);

        // Each branch sets the visibility of all six views, because a recycled view may still
        // carry the settings of a different kind of row. For example, a header view reused for a
        // guideline must have its header hidden again.
        if (appStatusDataHolder.get(position).isGuideline()) {
            header.setVisibility(View.GONE);
            guidelineName.setVisibility(View.VISIBLE);
            guidelineId.setVisibility(View.GONE);
            type.setVisibility(View.GONE);
            guidelineStatus.setVisibility(View.VISIBLE);
            downloadDate.setVisibility(View.VISIBLE);

            if (appStatusDataHolder.get(position).isStatus()) {
                // The status text is colored through an HTML font tag. Guideline rows and update
                // rows use different shades for the same installed and not-installed states.
                guidelineStatus.setText(Html.fromHtml("<font color=\"#009688\">" + "Status : " + "Installed" + "</font>"));
            } else {
                guidelineStatus.setText(Html.fromHtml("<font color=\"red\">" + "Status : " + "Not Installed" + "</font>"));
            }
            downloadDate.setText("Install date : --:--");
            guidelineName.setText("Guideline : " + getItem(position));
        } else {
            // This marker string must match the name of the placeholder row that
            // AppStatusReportFragment inserts before the updates. Any other non-guideline row
            // falls through to the update layout.
            if (appStatusDataHolder.get(position).getName().equalsIgnoreCase("Content Updates Header Line")) {
                header.setVisibility(View.VISIBLE);
                header.setTextColor(Color.parseColor("#191919"));
                header.setBackgroundColor(Color.parseColor("#e0e1e1"));
                guidelineName.setVisibility(View.GONE);
                guidelineId.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
                guidelineStatus.setVisibility(View.GONE);
                downloadDate.setVisibility(View.GONE);
                // The header shows its own fixed title, not the marker name.
                header.setText("Content Updates");
            } else {
                header.setVisibility(View.GONE);
                guidelineName.setVisibility(View.VISIBLE);
                guidelineId.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                guidelineStatus.setVisibility(View.VISIBLE);
                downloadDate.setVisibility(View.VISIBLE);

                // Update rows read every field straight from the holder, so each field that is
                // shown must have been set on the row.
                guidelineName.setText("Update : " + appStatusDataHolder.get(position).getName());
                guidelineId.setText("Update id : " + appStatusDataHolder.get(position).getId());
                type.setText("Update type : " + appStatusDataHolder.get(position).getType());

                if (appStatusDataHolder.get(position).isStatus()) {
                    guidelineStatus.setText(Html.fromHtml("<font color=\"#228b22\">" + "Status : " + "Installed" + "</font>"));
                } else {
                    guidelineStatus.setText(Html.fromHtml("<font color=\"#e80f0f\">" + "Status : " + "Not Installed" + "</font>"));

                }
                downloadDate.setText("Install date :" + appStatusDataHolder.get(position).getInstallDate());
            }
        }

        return convertView;
    }
}
