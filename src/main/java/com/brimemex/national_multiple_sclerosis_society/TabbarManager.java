/*
 * Builds a bottom tab bar from JSON. The constructor reads bottomBar.tabBarProfile into an ordered
 * list of id and image pairs, and createPhonebar turns each pair into an equal-width tab inside
 * main_layout. Each tab carries its id as its view tag; a click highlights that tab through
 * highLight and reports the id to the host through Tabbarinterface. The context must be an
 * Activity implementing Tabbarinterface, and createPhonebar needs main_layout to already be in the
 * activity's layout.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TabbarManager {
    Drawable drawable;
    int imageid;
    String imagename;
    ProgressDialog progressdialog;
    int tabwidth;
    int tabspace;
    private DisplayMetrics displayMetrics;
    /**
     * Kept in JSON order; after createPhonebar, index i here matches child i of main_layout, which
     * highLight relies on.
     */
    private final ArrayList<TabBarProfile> tabbarprofiles = new ArrayList<TabBarProfile>();

    /**
     * The main_layout.
     */
    private RelativeLayout main_layout;

    /**
     * The activity.
     */
    private final Activity activity;

    /**
     * The tabbarinterface.
     */
    private final Tabbarinterface tabbarinterface;

    /**
     * The json object.
     */
    private final JSONObject jsonObject;

    /**
     * The context.
     */
    private final Context context;

    /**
     * The viewanimator main.
     */
    private static ViewAnimator viewanimatorMain;
    private int sdk;

    /**
     * Instantiates a new tabbar manager.
     *
     * @param context           the context
     * @param completeTabbarArray the complete tabbar array
     */
    public TabbarManager(final Context context, final JSONObject completeTabbarArray) {
        // initializeAll uses only context and jsonObject, so it can run before activity and
        // tabbarinterface are assigned; those casts throw ClassCastException if the context is not
        // an Activity implementing Tabbarinterface.
        super();
        // Getting the Context.
        this.context = context;

        // Getting the JSONObject.
        this.jsonObject = completeTabbarArray;

        // Intializing All variabels.
        initializeAll();

        // Getting the activity.
        this.activity = (Activity) context;

        // Getting the Interface Object.
        this.tabbarinterface = (Tabbarinterface) activity;

    }

    /**
     * Checks if is tablet.
     *
     * @param context the context
     * @return true, if is tablet
     */
    public static boolean isTablet(final Context context) {
        // Masks out the size bits of screenLayout; large and xlarge both compare at or above
        // SCREENLAYOUT_SIZE_LARGE, so both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Initialize all.
     */
    private void initializeAll() {
        // A missing key raises JSONException, which is logged; profiles added before the failing
        // element stay in the list.
        displayMetrics = context.getResources().getDisplayMetrics();
        try {
            JSONObject bottomBar = jsonObject.getJSONObject("bottomBar");
            JSONArray tabBarArray = bottomBar.getJSONArray("tabBarProfile");
            for (int index = 0; index < tabBarArray.length(); index++) {
                JSONObject responsetabbarelement = tabBarArray.getJSONObject(index);
                TabBarProfile tabbarprofile = new TabBarProfile(
                        responsetabbarelement.getString("id"),
                        responsetabbarelement.getString("image"));
                tabbarprofiles.add(index, tabbarprofile);
            }

        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Creates the phonebar.
     */
    public void createPhonebar() {
        try {

            main_layout = ((RelativeLayout) activity.findViewById(R.id.main_layout));

            // Clearing first makes child indices start at 0 so they line up with tabbarprofiles
            // indices.
            main_layout.removeAllViews();

            // Integer division, e.g. 1080 px over 4 tabs gives 270 px each, while 7 tabs give 154
            // px and leave 2 px unused. With no profiles this divides by zero, and the
            // ArithmeticException is caught and logged below, leaving the bar empty.
            int tabbarwidth = displayMetrics.widthPixels
                    / tabbarprofiles.size();
            for (int index = 0; index < tabbarprofiles.size(); index++) {

                final String id = tabbarprofiles.get(index).id;
                final String image = tabbarprofiles.get(index).image;

                LayoutInflater layout = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tab = layout.inflate(R.layout.tabbar,
                        null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = tabbarwidth;
                // The height is a fixed 70 raw pixels, not scaled by density; every tab after the
                // first gets a 1 px left margin as a separator.
                params.height = 70;
                params.setMargins(index == 0 ? 0 : 1, 0, 0,
                        0);
                ImageView tabImage = (ImageView) tab.findViewById(R.id.tab_image);

                if(sdk < 16) {
                    tabImage.setBackgroundDrawable(ImageGenerator.generateImage(context,image));
                } else {
                    tabImage.setBackground(ImageGenerator.generateImage(context,image));
                }

                main_layout.addView(tab, params);
                // The click handler reads this tag back from the view, so the same String object
                // reaches highLight and the interface.
                main_layout.getChildAt(index).setTag(id);
                final int tabitemfortag = index;
                main_layout.getChildAt(index).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The highlight is applied before the host is notified.
                                highLight(main_layout.getChildAt(tabitemfortag).getTag());
                                tabbarinterface.tabbaritemclicked(main_layout
                                        .getChildAt(
                                                tabitemfortag).getTag()
                                        .toString());
                            }
                        });

            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    public ImageView tab_image;

    /**
     * Highlights the tab whose tag is the given one and resets all others.
     *
     * @param tag the tag of the selected tab
     */
    private void highLight(final Object tag) {
        for (int index = 0; index < tabbarprofiles.size(); index++) {
            // Tags are compared by reference; this matches because the tag passed in is the very
            // object returned by a child's getTag.
            if (main_layout.getChildAt(index).getTag() == tag) {

                main_layout.getChildAt(index).setBackgroundResource(
                        R.drawable.esc_tab_bar_sel_background);
            } else {
                main_layout.getChildAt(index).setBackgroundResource(
                        R.drawable.esc_tab_bar_background);
            }
        }
    }


}
