/*
 * Shows a guideline's landing page on a tablet as a swipeable pager of grid pages. The host
 * activity must implement OnLoadViewInterface, OnSaveHistoryListener and
 * ResourceNotFoundOrCorruptListener, because onAttach casts it to each of them. onCreateView locks
 * narrow screens to landscape, paints a background image or gradient, and builds the pages with
 * getGridFragments from the guideline's downloaded folder items. It then sets up the navigation
 * bar and search field in initialiseAllHome. Every onStop records the page in history from the
 * "ID" argument, and the pager adapter publishes its page list through the static fragmentsTemp.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

/*Landing page gridView fragments for tablet mode*/
public class LandingPageGridViewTablet extends BaseFragment implements
        View.OnClickListener {

    /**
     * Application context set in onAttach; getGridFragments uses it to reach the database handler.
     */
    private Context context;
    private OnLoadViewInterface OnLoadViewInterface;
    private GuidelineHomeViewBehaviour homeBehaviour;
    private LandingPageBehavior landingViewBehaviour;
    /**
     * Has three states: null means not yet resolved, so onCreateView reads it from the design
     * information for the current orientation; an empty string is turned back into null; anything
     * else is used as a file name under the common images path.
     */
    private String backgroundImage = null;
    /**
     * If the root view's tag equals this value, onCreateView skips painting the gradient
     * background colour over it.
     */
    private final static String BACKGROUND_TAG = "backgroundTag";
    private OnSaveHistoryListener historyListener;
    /**
     * Static, so it is shared by every instance and replaced each time a PagerAdapter is
     * constructed.
     */
    public static List<LandingPageGridFragment> fragmentsTemp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
        // These casts throw ClassCastException when the activity does not implement the interface,
        // so attaching to any other host fails here.
        OnLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getResources().getDisplayMetrics();
    }

    @Override
    public void saveInHistory() {
        // When the subject area view is enabled, the history node also stores the guideline's
        // subject area ID, looked up from the database by the "ID" argument; otherwise it stores
        // an empty string. Both paths require the fragment's arguments to hold "ID".
        HistoryBase base = new HistoryBase(158);
        if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
            base.setDataNode(new LandingPageHistoryDataNode(
                    37,
                    this.getArguments().getString("ID"),
                    HomeScreenDatabaseHandler.getInstance(getActivity())
                            .getGuidelineItemFromID(
                                    this.getArguments().getString("ID"))
                            .getSubjectAreaID()));
        } else {
            base.setDataNode(new LandingPageHistoryDataNode(
                    37,
                    this.getArguments().getString("ID"), ""));
        }
        historyListener.onSaveHistory(base);
    }

    @Override
    public void onStop() {
        super.onStop();
        // History is saved on every stop, including when the user moves on from this page or
        // leaves the app.
        saveInHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated())
        {
            // Landscape is forced when 40% of the width is under 550 px, e.g. a width of 1280
            // gives 512 and locks it, while 1400 gives 560 and does not.
            if ((width * 40) / 100 < 550) {
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }}
        homeBehaviour = GuidelineHomeViewBehaviour.getInstance();
        landingViewBehaviour = LandingPageBehavior.getInstance();
        BitmapsHolder bitmapsHolder = BitmapsHolder
                .findOrCreateBitmapHolder(getActivity());
        // The image name depends on orientation, so a rotation that rebuilds the view resolves the
        // image for the new orientation.
        if (backgroundImage == null) // If the background is yet not set
            backgroundImage = AppCommonUI.getInstance().getDesignInformation()
                    .getBackgroundImage(getResources().getConfiguration().orientation);
        else if (backgroundImage.length() == 0) // If background is empty
            backgroundImage = null;

        // isAdded guards the image load against a detached fragment; when there is no image, the
        // gradient is applied unless the view carries BACKGROUND_TAG.
        if (backgroundImage != null && isAdded()) {
            bitmapsHolder.setBitmapWithoutBound(rootView,
                    Constants.getCommonImagesPath() + "/" + backgroundImage);
        } else if (rootView.getTag() == null || !rootView.getTag().toString().equals(BACKGROUND_TAG))
            ResourceManager.setDrawable(rootView, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor()));

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        final List<LandingPageGridFragment> fragments = getGridFragments();
        // The adapter uses the activity's fragment manager, not a child manager, so the grid pages
        // are registered at activity level.
        pager.setAdapter(new PagerAdapter(getActivity().getFragmentManager(), fragments));
        initialiseAllHome(rootView);
        return rootView;
    }

    /**
     * Splits the downloaded items into pages of Constants.itemsinSGLPage grid items. If the page
     * size were 9 and 20 items were all downloaded, pages are flushed at indexes 8 and 17 and the
     * remaining 2 items form the last page: 9, 9, 2. With 18 items, index 17 is the last one, so
     * there is no flush there and the final page holds 9. An empty item list still yields one
     * empty page.
     */
    private List<LandingPageGridFragment> getGridFragments() {
        List<LandingPageGridFragment> fList = new ArrayList<LandingPageGridFragment>();
        String guidelineID = this.getArguments().getString("ID");
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler
                .getInstance(context);
        List<GuidelineFolderItem> items = db
                .getGuidelineFolderItemList(guidelineID);
        ArrayList<GridItem> gridListItem = new ArrayList<GridItem>();
        try {
            // The index counts every folder item, including ones not downloaded; page boundaries
            // count only the items added.
            for (int i = 0; i < items.size(); i++) {
                GuidelineFolderItem item = items.get(i);
                if (item.isDownloaded) {
                    String itemType = item.getItemType();
                    int positionOnHomeScreen = item.getPositionOnHomeScreen();
                    String iconName = item.getIconName();
                    // Overwrites the method's guidelineID, so every page bundle carries the
                    // guideline ID of the most recent downloaded item, not the argument's ID.
                    guidelineID = item.getGuidelineID();
                    // Item types are matched case-insensitively; a downloaded item of any other
                    // type adds nothing but still reaches the page-size check.
                    if (itemType.equalsIgnoreCase("Guideline")) {

                        String imagePath = DrawableManager
                                .getGuidelineDrawableBitmapPath(1, guidelineID,
                                        item.getIconName(),
                                        Constants.getDensityFolderName(),
                                        new MainActivity());

                        gridListItem.add(new GridItem(positionOnHomeScreen, item.getItemID(), item.getItemName(), 0,
                                imagePath, "Guideline", item.getPositionOnHomeScreen()));
                    } else if (itemType.equalsIgnoreCase("Tool")) {

                        String imagePath = DrawableManager
                                .getToolDrawableBitmapPath(1, guidelineID,
                                        iconName,
                                        Constants.getDensityFolderName(),
                                        new MainActivity());
                        gridListItem.add(new GridItem(positionOnHomeScreen, item.getItemID(), item.getItemName(), 0,
                                imagePath, "Tool", item.getPositionOnHomeScreen()));

                    } else if (itemType.equalsIgnoreCase("Extra")) {

                        String imagePath = DrawableManager
                                .getExtraFolderDrawableBitmapPath(1, guidelineID,
                                        iconName,
                                        Constants.getDensityFolderName(),
                                        new MainActivity());
                        gridListItem.add(new GridItem(positionOnHomeScreen, item.getItemID(), item.getItemName(), 0,
                                imagePath, "Extra", item.getPositionOnHomeScreen()));

                    }

                    // A new page starts once the current page holds Constants.itemsinSGLPage
                    // items, so every full page holds exactly that many items.
                    if (gridListItem.size() == Constants.itemsinSGLPage) { // make new
                        // Fragment
                        if (items.size() - i > 1) {
                            // grid fragment item
                            Bundle args = new Bundle();
                            args.putSerializable("arrayList",
                                    gridListItem);
                            args.putString("guidelineID",
                                    guidelineID);
                            LandingPageGridFragment lpGrid = new LandingPageGridFragment();
                            lpGrid.setArguments(args);
                            fList.add(lpGrid);
                            // A fresh list is needed because the previous one is now held by the
                            // page's arguments bundle, and reusing it would alter that page.
                            gridListItem = new ArrayList<GridItem>();
                            gridListItem.clear();
                        }
                    }
                }

            }

            // The last page is always added, holding whatever items remain.
            Bundle args = new Bundle();
            args.putSerializable("arrayList", gridListItem);
            args.putString("guidelineID", guidelineID);
            LandingPageGridFragment lpGridLast = new LandingPageGridFragment();
            lpGridLast.setArguments(args);
            fList.add(lpGridLast);

        } catch (Exception e){e.printStackTrace();}
        return fList;
    }

    /**
     * Initialize all home UI's elements
     *
     * @param view
     */
    private void initialiseAllHome(View view) {
        // nav bar
        NavigationBarFragment navBar = new NavigationBarFragment(
                landingViewBehaviour, this.getArguments().getString("NAME"));
        // The navigation bar title comes from the "NAME" argument.
        navBar.onCreateView(getActivity(), view, R.id.rl_homeTopBar);

        View vs_search_bar = view.findViewById(R.id.search_view_search_bar);
        // The search bar is only hidden, so the gradient below is still applied to it.
        if (!landingViewBehaviour.isSearchBar()) {
            vs_search_bar.setVisibility(View.GONE); // not showing search bar
        }
        ResourceManager.setDrawable(
                vs_search_bar,
                ResourceManager.createGradientDrawable(AppCommonUI
                        .getInstance().getDesignInformation()
                        .getSubHeaderBarColor()));

        AutoCompleteTextView edittext_homeSearch = (AutoCompleteTextView) view
                .findViewById(R.id.edittextHomeSearch);

        SearchBehavior searchBehavior = SearchBehavior.getInstance();
        searchBehavior.getSearchEditTextBehavior().apply(edittext_homeSearch);

        edittext_homeSearch.setHint(searchBehavior.getSearchBarHintText());

        edittext_homeSearch.setHintTextColor(searchBehavior
                .getSearchBarHintTextColor()[0]);
        // Clicks on the search field go to onClick, which hands control to the host activity
        // instead of editing in place.
        edittext_homeSearch.setOnClickListener(this);

        // With a half-width "more" button, the search field gets a rectangle shape with the
        // behaviour's corner radius.
        if (homeBehaviour.isGLMoreButtonHalfWidth()) {
            ResourceManager.setDrawable(edittext_homeSearch, ResourceManager
                    .createSearchBarRectangleShape(
                            null,
                            homeBehaviour.getMoreGlBtnRediousCorners()));
        }
        // Applies a second background, taken from the landing page behaviour for the current
        // orientation, after the one set in onCreateView.
        setBackgroundImage(landingViewBehaviour
                .getBgImage(getResources().getConfiguration().orientation));
    }

    @Override
    public void onClick(View v) {

        // Load search view
        if (v.getId() == R.id.edittextHomeSearch) {
            // Navigation is delegated to the host activity cast in onAttach.
            OnLoadViewInterface
                    .loadViews(2,
                            0);
        }
    }
    /**
     * As a state pager adapter, it can destroy off-screen pages; getItem then returns the same
     * instance kept in the list rather than building a new one.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<LandingPageGridFragment> fragments;

        public PagerAdapter(FragmentManager fm, List<LandingPageGridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            // Exposes this adapter's list through the static field, replacing the list from any
            // earlier adapter.
            fragmentsTemp=fragments;
        }

        @Override
        public LandingPageGridFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    }
