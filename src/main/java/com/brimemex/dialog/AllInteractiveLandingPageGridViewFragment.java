/*
 * Builds the interactive-tools landing screen: downloaded "Tool" entries from the home-screen
 * database are split into pages, and each page is an AllInteractiveLandingPageGridAdapter fragment
 * inside a ViewPager with one indicator per page. onCreateView sets the background, then
 * setAdapter builds the pages, adapter, scroll listener and indicators, and initialiseAllHome
 * builds the navigation bar and search field. The inner PagerAdapter publishes its page list
 * through the static fragmentsTemp, which grid pages hand back to the host after a drop. Each
 * onStop records a history entry through the host, which must implement the listener interfaces
 * cast in onAttach.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.viewBehavior.ViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

public class AllInteractiveLandingPageGridViewFragment extends BaseFragment
        implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Interface to load guideline views.
     */
    private OnLoadViewInterface onLoadViewInterface;
    static int i = 0;
    /**
     * Assigned by the PagerAdapter constructor and read by the grid pages' drop handler. It always
     * holds the list of the most recently built adapter.
     */
    public static List<AllInteractiveLandingPageGridAdapter> fragmentsTemp;
    private String backgroundImage;
    private static final String BACKGROUND_TAG = "backgroundTag";
    String[] gridConfig;
    /**
     * GuideLinehomeBehaviour reference for retrieving guideline related
     * information.
     */
    private GuidelineHomeViewBehaviour homeBehaviour;
    private PagerAdapter pageAdapter;
    private LinearLayout pagerButtons;
    private Context context;
    /**
     * {@link OnSaveHistoryListener} Interface reference.
     */
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept for the database handler and the indicator inflater, so
        // neither depends on the activity staying alive.
        context = activity.getApplicationContext();
        onLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        ResourceNotFoundOrCorruptListener rencl = (ResourceNotFoundOrCorruptListener) activity;
    }

    @Override
    public void saveInHistory() {
        // Wraps a fixed data node tagged "LandingPageView" in a history entry and hands it to the
        // host, which owns storing it.
        HistoryBase saveHB = new HistoryBase(159);
        LandingPageAllInteractiveHistoryDataNode lPAIDN = new LandingPageAllInteractiveHistoryDataNode(
                53, "LandingPageView");
        saveHB.setDataNode(lPAIDN);
        this.historyListener.onSaveHistory(saveHB);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so leaving the screen in any way records it in history.
        saveInHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container,
                false);

        // On tablets, landscape is forced when 40% of the screen width is under 550 pixels, using
        // integer arithmetic. For example, 1200 px gives 480 and forces landscape, while 1600 px
        // gives 640 and leaves the orientation as it is.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int detailScreenWidth = (width * 40) / 100;
            if (detailScreenWidth < 550)
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        homeBehaviour = GuidelineHomeViewBehaviour.getInstance();
        BitmapsHolder bitmapsHolder = BitmapsHolder
                .findOrCreateBitmapHolder(getActivity());
        // The field survives view recreation, so it is only fetched for the current orientation
        // when still null; an empty name is reset to null so the gradient branch below is used
        // instead.
        if (backgroundImage == null)
            backgroundImage = AppCommonUI.getInstance().getDesignInformation()
                    .getBackgroundImage(
                            getResources().getConfiguration().orientation);
        else if (backgroundImage.length() == 0)
            backgroundImage = null;
        // The image is applied only while the fragment is added. Otherwise a gradient from the
        // design background colour is used, unless the root view is already tagged with
        // BACKGROUND_TAG.
        if (backgroundImage != null && isAdded()) {
            bitmapsHolder.setBitmapWithoutBound(rootView, Constants
                    .getCommonImagesPath() + "/" + backgroundImage);
        } else if (rootView.getTag() == null
                || !rootView.getTag().toString().equals(BACKGROUND_TAG)) {

            ResourceManager
                    .setDrawable(
                            rootView,
                            ResourceManager
                                    .createGradientDrawable(AppCommonUI
                                            .getInstance()
                                            .getDesignInformation()
                                            .getBackgroundColor()));
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        pagerButtons = (LinearLayout) rootView.findViewById(R.id.llpageindicator);
        // Must follow the two lookups above, because setAdapter uses both viewPager and
        // pagerButtons.
        setAdapter();
        initialiseAllHome(rootView);
        return rootView;

    }

    /**
     * Builds the pages, attaches them through PagerAdapter, and then inflates one indicator per
     * page into pagerButtons. The scroll listener indexes those indicators by page number, so the
     * counts must match.
     */
    private void setAdapter() {
        List<AllInteractiveLandingPageGridAdapter> fragments = getGridFragments();
        pageAdapter = new PagerAdapter(getActivity().getFragmentManager(),
                fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {

            }

            @Override
            public void onPageScrolled(int index, float arg1, int pixel) {
                // index is the leftmost visible page. Its indicator gets the active drawable
                // tinted with the first background colour of the "mainBar" navigation component,
                // and every other indicator gets the passive drawable. The cast requires the
                // active drawable to inflate as a GradientDrawable.
                for (int i = 0; i < pageAdapter.getCount(); i++) {
                    if (index == i) {
                        pagerButtons.getChildAt(i)
                                .findViewById(R.id.btnGLPage_1)
                                .setBackgroundResource(
                                        R.drawable.pager_indicator_active);
                        ((GradientDrawable) pagerButtons.getChildAt(i)
                                .findViewById(R.id.btnGLPage_1).getBackground())
                                .setColor(((ViewBehavior) AppCommonUI
                                        .getInstance().getDesignInformation()
                                        .getNavigationComponent()
                                        .get("mainBar"))
                                        .getBgColor()[0]);

                    } else {
                        pagerButtons.getChildAt(i)
                                .findViewById(R.id.btnGLPage_1)
                                .setBackgroundResource(
                                        R.drawable.pager_indicator_passive);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int index) {

            }

        });

        for (int i = 0; i < pageAdapter.getCount(); i++) {

            // Indicators are inflated without a parent, so addView applies pagerButtons' default
            // layout parameters.
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = layoutInflater.inflate(
                    R.layout.page_indicator, null);
            pagerButtons.addView(view);
        }

    }

    /**
     * Walks the "Tool" folder entries in database order and keeps only downloaded items of type
     * "Tool". It closes a page whenever the current list reaches Constants.itemsinSGLPage and
     * later entries remain. Any exception, for example from a null result, is printed, and the
     * pages built so far are returned, possibly none.
     */
    private List<AllInteractiveLandingPageGridAdapter> getGridFragments() {
        List<AllInteractiveLandingPageGridAdapter> fragments = new ArrayList<AllInteractiveLandingPageGridAdapter>();
        HomeScreenDatabaseHandler homeDB = HomeScreenDatabaseHandler
                .getInstance(context);
        ArrayList<GuidelineFolderItem> folderTools = homeDB
                .getGuidelineFolderTools("Tool");
        ArrayList<GridItem> tempList = new ArrayList<GridItem>();
        try {
            for (int j = 0; j < folderTools.size(); j++) {
                GuidelineFolderItem guidelineFolderItem = (GuidelineFolderItem) folderTools
                        .get(j);

                if (guidelineFolderItem.isDownloaded) {
                    String guidelineItemType = guidelineFolderItem.getItemType();
                    int position = guidelineFolderItem.getPositionOnHomeScreen();
                    String title = guidelineFolderItem.getIconName();
                    String guidelineID = guidelineFolderItem.getGuidelineID();
                    if (guidelineItemType
                            .equalsIgnoreCase("Tool")) {

                        tempList.add(new GridItem(position, guidelineFolderItem
                                .getItemID(), guidelineFolderItem.getItemName(),
                                0,
                                DrawableManager.getToolDrawableBitmapPath(1, guidelineID, title, Constants.getDensityFolderName(), new MainActivity()),
                                "Tool",
                                guidelineFolderItem
                                        .getPositionOnHomeScreen()));


                    }
                    // The remaining-count check counts all later folder entries, not only
                    // qualifying ones. With a page size of 6 and 13 qualifying tools the pages are
                    // 6, 6 and 1. With exactly 6 the split is skipped at the last entry and one
                    // full page results.
                    if (tempList.size() == Constants.itemsinSGLPage) {
                        if ((folderTools.size() - j) > 1) {
                            Bundle guidelineBundle = new Bundle();
                            guidelineBundle.putSerializable(
                                    AllInteractiveLandingPageGridAdapter.GRID_ITEM_LIST_KEY,
                                    tempList);
                            AllInteractiveLandingPageGridAdapter guidelineFragment = new AllInteractiveLandingPageGridAdapter();
                            guidelineFragment.setArguments(guidelineBundle);
                            fragments.add(guidelineFragment);
                            // A fresh list is required because the previous one now belongs to the
                            // page's arguments bundle.
                            tempList = new ArrayList<GridItem>();
                            tempList.clear();
                        }

                    }

                }
            }
            // Whatever remains becomes the last page even when it is empty, so a run without
            // exceptions yields at least one page.
            Bundle guidelineBundle = new Bundle();
            guidelineBundle.putSerializable(
                    AllInteractiveLandingPageGridAdapter.GRID_ITEM_LIST_KEY,
                    tempList);
            AllInteractiveLandingPageGridAdapter guidelineFragment = new AllInteractiveLandingPageGridAdapter();
            guidelineFragment.setArguments(guidelineBundle);
            fragments.add(guidelineFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragments;
    }

    /**
     * Setups view and its related components.
     *
     * @param view which contains all the guideline home view components.
     */
    private void initialiseAllHome(View view) {
        // Adds a navigation bar titled "Interactive Tools" into rl_homeTopBar, tints the search
        // bar with the sub-header colour, and styles the search field from SearchBehavior. A click
        // on the field is routed to onClick.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
                homeBehaviour,
                "Interactive Tools");
        navigationBarFragment.onCreateView(getActivity(), view,
                R.id.rl_homeTopBar);
        ResourceManager
                .setDrawable(view
                        .findViewById(R.id.search_view_search_bar), ResourceManager
                        .createGradientDrawable(AppCommonUI.getInstance()
                                .getDesignInformation().getSubHeaderBarColor()));
        AutoCompleteTextView mSearchEditText = (AutoCompleteTextView) view
                .findViewById(R.id.edittextHomeSearch);
        SearchBehavior searchBehavior = SearchBehavior.getInstance();
        searchBehavior.getSearchEditTextBehavior().apply(mSearchEditText);
        mSearchEditText.setHint(searchBehavior.getSearchBarHintText());
        mSearchEditText.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
        mSearchEditText.setOnClickListener(this);
        // When the more button is half width, the search field gets a rectangle shape using the
        // corner radii the home behaviour provides.
        if (homeBehaviour.isGLMoreButtonHalfWidth()) {
            ResourceManager.setDrawable(
                    mSearchEditText,
                    ResourceManager.createSearchBarRectangleShape(
                            null,homeBehaviour.getMoreGlBtnRediousCorners()));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the search field is handled; it asks the host to load another view through
        // onLoadViewInterface.
        switch (v.getId()) {
            case R.id.edittextHomeSearch:
                onLoadViewInterface.loadViews(2, 0);
                break;
        }
    }

    /**
     * Serves the fixed page list through the framework FragmentManager; the v13 adapter works with
     * android.app fragments, matching the grid page class.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private final List<AllInteractiveLandingPageGridAdapter> fragments;

        public PagerAdapter(FragmentManager supportFragmentManager,
                            List<AllInteractiveLandingPageGridAdapter> fragments) {
            super(supportFragmentManager);
            this.fragments = fragments;
            fragmentsTemp = fragments;

        }

        @Override
        public AllInteractiveLandingPageGridAdapter getItem(int position) {

            // With a single page, that page's only indicator is hidden. This relies on setAdapter
            // having added the indicators before the ViewPager first requests an item.
            if (this.getCount() == 1)
                pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
            return this.fragments.get(position);
        }


        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

}
