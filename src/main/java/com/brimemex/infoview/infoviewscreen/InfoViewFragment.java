/*
 * Shows the info screen: a grid of tiles described by InfoViewBehaviour, with a header, an
 * optional sub-header, an optional search box and an optional "get more" button. The get-more
 * button carries a badge counting the guidelines available for download. onCreateView runs
 * initializeView (finds views and creates the database handler and analytics tracker), then
 * settingBehaviour (applies the configuration and sets the grid adapter), then settingSearchBar
 * (styles the search box and wires the get-more button). A tile tap logs an analytics event and
 * hands the tile's id and extra to the host's OnLoadFragment. Lookup or setup errors are reported
 * to the host's ResourceNotFoundOrCorruptListener.
 */
package com.brimemex.infoview.infoviewscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.search.SearchBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class InfoViewFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private InfoViewBehaviour infoViewBehaviour;
    private GridView infoViewGrid;
    public static final String REQUEST_FROM = "requestFrom";
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    /**
     * Holds the most recently tapped tile view; it is assigned in onItemClick.
     */
    private  View view;
    private EditText searchEditText;
    private TextView subHeaderTextView;
    private GoogleAnalyticsTracker analytics;
    private View searchBar;
    private AppCompatActivity activity;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private LinearLayout llGLGetMore;
    private TextView availableGuidelineCount;
    /**
     * A cache filled by setAvailableGLCount. The get-more click handler reads it to choose between
     * the alert and module 5, and it stays 0 when the get-more button is hidden.
     */
    int noOfAvailableGuideline = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The activity is cached first because initializeView, the adapter and the alert dialog
        // all use it.
        activity = (AppCompatActivity) getActivity();

        View view = inflater.inflate(
                com.brimemex.national_multiple_sclerosis_society.R.layout.layout_infoscreen, container, false);
        // The order matters: the later two steps use the views found here, and settingSearchBar
        // reads infoViewBehaviour, which settingBehaviour assigns.
        initializeView(view);
        settingBehaviour(view);
        settingSearchBar();
        return view;
    }

    /**
     * The host activity must implement OnSaveHistoryListener, OnLoadFragment and
     * ResourceNotFoundOrCorruptListener; if it does not, the casts throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;

    }

    /**
     * Any exception is reported to the host, and the fields after the failing lookup then stay
     * null.
     */
    private void initializeView(View view) {
        try {

            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
            analytics = new GoogleAnalyticsTracker(getActivity());
            searchBar = view.findViewById(com.brimemex.national_multiple_sclerosis_society.R.id.search_view_search_bar);
            searchEditText = (EditText)view.findViewById(com.brimemex.national_multiple_sclerosis_society.R.id.edittextSearch);
            subHeaderTextView = (TextView) view.findViewById(com.brimemex.national_multiple_sclerosis_society.R.id.textInfoViewSubHeader);
            llGLGetMore = (LinearLayout) view.findViewById(R.id.llGetMoreGL);
            availableGuidelineCount =(TextView)view.findViewById(R.id.txtNewGLCnt);
            infoViewGrid = (GridView) view
                    .findViewById(com.brimemex.national_multiple_sclerosis_society.R.id.GridViewInfoView);
        } catch (Exception e) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }

    }

    /**
     * Reads the downloadable-guideline count from the database and caches it. A count of 3 shows
     * the badge with "3"; a count of 0 or less hides the badge.
     */
    public void setAvailableGLCount() {
        noOfAvailableGuideline = homeScreenDatabaseHandler.getAvailableGLForDownloadCount();
        if (noOfAvailableGuideline > 0) {
            availableGuidelineCount.setVisibility(View.VISIBLE);
            availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
        } else {
            availableGuidelineCount.setVisibility(View.GONE);
        }
    }

    private void settingBehaviour(View view) {
        infoViewBehaviour = InfoViewBehaviour.getInstance();

        // When enabled, the search bar gets a gradient made from the sub-header bar colour;
        // otherwise it is removed from the layout.
        if (!infoViewBehaviour.isEnableSearchView()) {

            searchBar.setVisibility(View.GONE);
        } else {
            ResourceManager
                    .setDrawable(
                            searchBar,
                            ResourceManager.createGradientDrawable(
                                    AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));

        }

        // Only a positive configured value overrides the grid's column count, so an absent value
        // (0) keeps the column count from the layout.
        if (infoViewBehaviour.getNoOfColomnsInGrid() > 0) {
            infoViewGrid.setNumColumns(infoViewBehaviour.getNoOfColomnsInGrid());
        }

        // Header, adapter, sub-header and background are set up inside one try block, and any
        // failure is reported to the host.
        try {
            new NavigationBarFragment(infoViewBehaviour).onCreateView(
                    getActivity(), view,
                    com.brimemex.national_multiple_sclerosis_society.R.id.infoviewHeader);
            ArrayList<InfoViewProfile> infoViewItemList = infoViewBehaviour
                    .getInfoViewItemList();
            InfoViewGridAdapter adapter = new InfoViewGridAdapter(activity,
                    infoViewItemList);
            infoViewGrid.setAdapter(adapter);
            infoViewGrid.setOnItemClickListener(this);
            // The sub-header view is touched only when a behaviour exists. The else branch runs
            // only if the setters disabled the sub-header after parsing, because parsing builds a
            // behaviour only when the sub-header is enabled.
            if (infoViewBehaviour.getSubHeader() != null) {
                if (infoViewBehaviour.isEnableSubHeader()) {
                    infoViewBehaviour.getSubHeader().apply(subHeaderTextView);

                } else {
                    subHeaderTextView.setVisibility(View.GONE);
                }
            }
            setBackgroundImage(infoViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
        } catch (Exception e) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }

    }

    /**
     * Styles the search box from SearchBehavior and wires both click handlers; it then shows or
     * hides the get-more button.
     */
    private void settingSearchBar(){

        SearchBehavior.getInstance().getSearchEditTextBehavior().apply(searchEditText);
        searchEditText.setHint(SearchBehavior.getInstance().getSearchBarHintText());
        // Only the first configured hint colour is used, so the colour array must not be empty.
        searchEditText.setHintTextColor(SearchBehavior.getInstance().getSearchBarHintTextColor()[0]);

        // A tap on the search box hands over to module 2 through the host.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment.onLoadFragment(2);
            }
        });

        llGLGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the count cached by the last setAvailableGLCount call. With 0
                // guidelines an OK-only alert titled with the app name is shown; otherwise module
                // 5 is loaded with an empty extra.
                if (noOfAvailableGuideline <= 0) {

                    showOneButtonAlert(getActivity(), AppCommonUI.getInstance().getGeneralInformation().getAppName(),
                            GuidelineHomeViewBehaviour.getInstance().getNoMoreGlAvailablePopupMsg(), CommonStringBehavior.getInstance().getOkButtonTitle());
                } else {
                    loadFragment.onLoadFragment(5, "");

                }
            }
        });



        if (infoViewBehaviour.isGetMoreButton()) {
            llGLGetMore.setVisibility(View.VISIBLE);
            ResourceManager.setDrawable(
                    llGLGetMore,
                    ResourceManager.createRectangleShape(
                            GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnBgDefaultColor(),
                            null,
                            GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnRediousCorners()));
            TextView btnFavourite = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            btnFavourite.setText(GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnText());
            btnFavourite.setTextColor(GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnTextColor());
            // In half-width mode the button takes half the screen width in pixels, so 1080 gives
            // 540. The search box is then redrawn with the same corner radius as the button.
            if (GuidelineHomeViewBehaviour.getInstance().isGLMoreButtonHalfWidth()) {

                int width = getResources().getDisplayMetrics().widthPixels;


                ResourceManager.setDrawable(
                        searchEditText,
                        ResourceManager.createSearchBarRectangleShape(
                                null,
                                GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnRediousCorners()));


                // The width is written straight into the existing layout params; because this runs
                // in onCreateView, the new size is used in the view's first layout.
                llGLGetMore.getLayoutParams().width = width / 2;
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // The badge count is loaded only when the button is shown.
            setAvailableGLCount();
        } else {

            llGLGetMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        // The row holder comes from the tag that InfoViewGridAdapter set on each tile view, so
        // every clicked view must carry that tag.
        InfoViewGridAdapter.ListRowHolder holder = (InfoViewGridAdapter.ListRowHolder) view
                .getTag();

        this.view=view;

        String googleLogName=null;
        // Events are logged only when the tracker exists, analytics is on, and tracking is enabled
        // in the configuration.
        if (analytics != null && analytics.isOn()&& infoViewBehaviour.isEnableInfoviewEventTracking() ) {

            // Item 20 is tracked by the loaded module, so only its log name is passed on
            if (holder.id != 20) {


                // The event label appends " clicked" to the tile's log name; for example, "News"
                // gives "News clicked".
                analytics.catchOnClickEvent(infoViewBehaviour.getInfoViewEventName(),
                        holder.googleLogName
                                + " clicked", holder.googleLogName, null);
            }else{

                googleLogName=holder.googleLogName;
            }
        }



        // googleLogName stays null except for tile 20 with tracking active; the tapped view is
        // passed on as well.
        loadFragment.onLoadFragment(holder.id, holder.extra,googleLogName,view);
    }

    /**
     * Saves a history entry for this screen, built with code 109.
     */
    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(
                109);
        historyListener.onSaveHistory(infoviewHistoryPiece);

    }

    /**
     * Shows an alert with a title and a single positive button; its callback does nothing except
     * return true.
     */
    private void showOneButtonAlert(Context context, String dialogTitle,
                                    String dialogMessage, String positiveButtonText) {

        MessageAlertDialog dialog = new MessageAlertDialog(dialogMessage, new Callback() {
            @Override
            public Object callback(Object... object) {
                return true;
            }
        });
        dialog.setTitle(dialogTitle);
        dialog.setPositiveButtonText(positiveButtonText);

        // Uses the support fragment manager of the activity cached in onCreateView.
        android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        dialog.show(ft, "dialog", true);

    }
}
