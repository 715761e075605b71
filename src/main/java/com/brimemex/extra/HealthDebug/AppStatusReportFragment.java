/*
 * Shows a one-screen report of guideline install states and downloaded content updates, read from
 * the home screen database. onCreateView loads all TOC guidelines and the downloaded updates and
 * flattens them into one row list. The list holds downloaded guidelines first, then the ones not
 * downloaded, then a marker row and the updates, and it is handed to AppStatusAdapter. The OK
 * button removes the fragment with a slide animation.
 */
package com.brimemex.extra.HealthDebug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.guideline_update.UpdateItem;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

/**
 * This fragment will show the guideline installed status
 */
public class AppStatusReportFragment extends Fragment {

    private int animSlideIn;
    ListView guidelineListView, contentUpdateListView;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private ArrayList<UpdateItem> updateItemArrayList;
    private ArrayList<GuidelineItem> guidelineItemArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_status, container, false);

        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        // The 0.5 delay starts each list item's slide-in half an animation duration after the
        // previous item's.
        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_left_to_right_list_item), 0.5f);
        // Both lists are read once when the view is created, so the report does not refresh while
        // it is on screen.
        updateItemArrayList = homeScreenDatabaseHandler.getDownloadedUpdates();

        guidelineItemArrayList = homeScreenDatabaseHandler.getAllTOCGuidelines();

        guidelineListView = (ListView) view.findViewById(R.id.guidelinesList);
        guidelineListView.setLayoutAnimation(controller);

        ((Button) view.findViewById(R.id.okButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        ArrayList<String> names = new ArrayList<>();
        ArrayList<Boolean> downloaded = new ArrayList<>();
        ArrayList<AppStatusDataHolder> result = new ArrayList<>();

        // Two passes put downloaded guidelines ahead of the others while keeping database order
        // inside each group. names and downloaded are parallel lists that share an index. For
        // example, guidelines A (not downloaded), B (downloaded) and C (not downloaded) come out
        // as B, A, C.
        for (int i = 0; i < guidelineItemArrayList.size(); i++) {
            if (guidelineItemArrayList.get(i).isDownloaded()) {
                AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();

                appStatusDataHolder.setName(guidelineItemArrayList.get(i).getGuidelineName());
                appStatusDataHolder.setStatus(guidelineItemArrayList.get(i).isDownloaded());
                appStatusDataHolder.setGuideline(true);
                result.add(appStatusDataHolder);
            } else {
                // Rows not added here are rebuilt in the next loop, after all downloaded rows.
                names.add(guidelineItemArrayList.get(i).getGuidelineName());
                downloaded.add(guidelineItemArrayList.get(i).isDownloaded());
            }
        }

        for (int i = 0; i < names.size(); i++) {
            AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();
            appStatusDataHolder.setName(names.get(i));
            appStatusDataHolder.setStatus(downloaded.get(i));
            appStatusDataHolder.setGuideline(true);
            result.add(appStatusDataHolder);
        }

        // This row's name is the marker that AppStatusAdapter checks to draw the "Content Updates"
        // header. It is not a guideline, so it reaches that check.
        result.add(new AppStatusDataHolder("Content Updates Header Line", "","",false,"",false));
        for (int i = 0; i < updateItemArrayList.size(); i++) {
            AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();

            appStatusDataHolder.setName(updateItemArrayList.get(i).getUpdateText());
            appStatusDataHolder.setId(updateItemArrayList.get(i).getUpdateID());
            appStatusDataHolder.setType(updateItemArrayList.get(i).getUpdateType());
            // Every update row is marked installed, because the rows come only from the list of
            // downloaded updates.
            appStatusDataHolder.setStatus(true);
            appStatusDataHolder.setInstallDate(updateItemArrayList.get(i).getUpdateDownloadDate());
            appStatusDataHolder.setGuideline(false);
            result.add(appStatusDataHolder);
        }

        AppStatusAdapter appStatusAdapter =new AppStatusAdapter(getActivity(),result);
        // The layout animation is armed before the adapter is set, so the items slide in as they
        // are first laid out.
        guidelineListView.startLayoutAnimation();
        guidelineListView.setAdapter(appStatusAdapter);

        return view;
    }

    /**
     * Removes this fragment through the activity's support fragment manager with bottom slide
     * animations. The commit runs asynchronously, so the view stays until the transaction
     * executes.
     */
    private void close() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.remove(this).commit();
    }
}
