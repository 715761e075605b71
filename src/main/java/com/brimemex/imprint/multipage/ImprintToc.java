/*
 * Shows the multi-page imprint as a list of ImprintNode rows and hands row taps to the host
 * activity. onAttach casts the activity to the four listener interfaces it needs, and onCreateView
 * later relies on them. onCreateView gets the shared BitmapsHolder and the ImprintBehaviour
 * singleton. It then builds the navigation bar, the list and an optional tappable background
 * image. When that setup fails with ResourceNotFoundOrCorruptException, the activity is told
 * through its resource listener.
 */
package com.brimemex.imprint.multipage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

public class ImprintToc extends BaseFragment {


    private Context context;
    private ImprintBehaviour imprintBehavior;

    private BitmapsHolder bitmapsHolder;

    private ImprintTocItemClickListener imprintTocItemClickListener;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.layout_imprint_toc,
                container, false);
        try {
            bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
            imprintBehavior = ImprintBehaviour.getInstance();
            init(rootView);
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            // The background image below is still set after this, whether or not setup succeeded.
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
        // The current orientation value selects which background image ImprintBehaviour returns.
        setBackgroundImage(imprintBehavior
                .getBgImage(getResources().getConfiguration().orientation));
        return rootView;
    }

    /**
     * Wires the header, list adapter, dividers and click handling to the views in rootView. It
     * also shows the background image only when the behaviour has background info and that info is
     * enabled.
     */
    private void init(View rootView)
            throws ResourceNotFoundOrCorruptException {


        ListView tocLV = (ListView) rootView.findViewById(R.id.listToc);

        new NavigationBarFragment(imprintBehavior).onCreateView(getActivity(),rootView, R.id.headerBarImprint);

        tocLV.setAdapter(new TocAdapter(context, imprintBehavior.getTocList()));

        // The divider takes the behaviour's cell divide color and is 2 pixels high.
        tocLV.setDivider(new ColorDrawable(ImprintBehaviour.getInstance().getCellDivideColor()));
        tocLV.setDividerHeight(2);
        tocLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                // The tag is the TocItemTag that TocAdapter.getView stored on the row, and its
                // target is refreshed on every bind. Reading it here therefore gives the target of
                // the tapped node.
                TocAdapter.TocItemTag itemTag = (TocAdapter.TocItemTag) view.getTag();


                imprintTocItemClickListener.onImprintTocItemClick(itemTag.target);
            }
        });

        if (imprintBehavior.getBackgroundImageInfo() != null && imprintBehavior.getBackgroundImageInfo().isEnable()) {
            final CustomViewBehavior background = imprintBehavior.getBackgroundImageInfo();
            ImageView imagePdf = (ImageView) rootView.findViewById(R.id.imgImprintBG);
            // The image path is the common images folder joined with the configured image name by
            // "/".
            bitmapsHolder.setBitmapWithoutBound(imagePdf, Constants.getCommonImagesPath() + "/" + background.getImageName());
            imagePdf.setVisibility(View.VISIBLE);
            imagePdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-null, non-empty extra selects the two-argument load call; null or ""
                    // falls back to loading by target alone.
                    if (background.getExtra() != null && !background.getExtra().equals(""))
                        loadFragment.onLoadFragment(background.getTarget(), background.getExtra());
                    else
                        loadFragment.onLoadFragment(background.getTarget());
                }
            });
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the host activity does not implement that
        // interface.
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        imprintTocItemClickListener = (ImprintTocItemClickListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen in history under the fixed id 120.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(
                120);
        historyListener.onSaveHistory(piece);
    }

}
