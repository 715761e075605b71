/*
 * Shows one of three lists picked by the newsType argument and by the tab setup: news of type
 * BB_NEWS, news of type CLIENT_NEWS, or an expandable list of apps (BB_APPS). onCreateView looks
 * up views and listeners in initializeNewsToolViews and builds the navigation bar and tabs in
 * setNewsToolBehaviour. It then either starts LoadBBApps, whose data return through setBBToolData,
 * or calls checkAndFetchNews. News go from checkAndFetchNews or selectSource into fetchNews, which
 * asks NewsToolManager for server or device data; its callback stores the lists and
 * afterNewsLoadSettingBehaviour moves to the UI thread to cache the nodes in Constants and build
 * the adapter in setAdapter. The shared newsType field decides which pair of main and show lists
 * most steps read or write, so changing it mid-load changes where results go.
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.bb_update_views.NewsAdpater;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.infoview.bbtools.BBAppsAdapter;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.infoview.bbtools.GetDataInterface;
import com.brimemex.infoview.bbtools.LoadBBApps;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener for the scroll-to-top and refresh icons registered in
 * initializeNewsToolViews, and GetDataInterface so that LoadBBApps can hand the app list data back
 * through setBBToolData.
 */
public class NewsToolFragment extends BaseFragment implements View.OnClickListener, GetDataInterface {

    private SwipeRefreshLayout swipeRefreshList;
    private ListView listViewNewsTools;
    private ImageView imgNewsRefresh;
    private NewsToolBehaviour newsToolBehaviour;
    /**
     * Value of newsType that selects the expandable app list instead of a news list; it follows
     * BB_NEWS (0) and CLIENT_NEWS (1) so the three values never collide.
     */
    private static final int BB_APPS = 2;
    private NavigationBarFragment navigationBar;
    private LinearLayout linlayoutNewsToolsLoading;
    private Context mainCtx;
    private NewsAdpater newsAdapter;
    /**
     * Set by fetchNews when a load starts and cleared at the start of
     * afterNewsLoadSettingBehaviour; selectSource calls showProgress only while it is false.
     */
    private boolean loading = false;
    private NetworkManager networkManager;
    /**
     * Number of shown nodes before a LoadMoreNews run, kept so onPostExecute can scroll back to
     * the last item that was already visible.
     */
    private int currentLength;
    /**
     * BB_NEWS nodes the list displays; fetchNews callbacks, checkAndFetchNews and setAdapter
     * replace the whole reference rather than adding to it.
     */
    private ArrayList<NewsToolProfile> newsShowNodes;
    /**
     * Every loaded BB_NEWS node; seeded from the Constants cache in getNewsNodes and written back
     * there by setNewsNodes after each completed load.
     */
    private ArrayList<NewsToolProfile> newsMainNodes;
    /**
     * CLIENT_NEWS nodes the list displays; the item click handler indexes into it by list position
     * when client news are active.
     */
    private ArrayList<NewsToolProfile> customNewsShowNodes;
    /**
     * Every loaded CLIENT_NEWS node, seeded from and written back to the Constants cache in the
     * same way as newsMainNodes.
     */
    private ArrayList<NewsToolProfile> customNewsMainNodes;
    public static final int BB_NEWS = 0;
    public static final int CLIENT_NEWS = 1;
    private int onstart = 0;
    private NewsToolAdapter newNewsToolAdapter;
    private boolean newsLoading;
    private Button btnAddMoreNews;
    private Animation rAnimation;
    /**
     * Source for the next fetchNews call: 1 means the server and 0 means data stored on the
     * device; selectSource sets it from connectivity and from whether nodes are already shown.
     */
    private int newsMeans = 1;
    /**
     * Active content, one of BB_NEWS, CLIENT_NEWS or BB_APPS; set from the fragment argument, then
     * possibly by the first tab title, tab clicks and every fetchNews call.
     */
    private int newsType = BB_NEWS;
    /**
     * True only after the refresh icon is tapped; checkAndFetchNews then shows the up-to-date
     * popup when no update exists, and both that path and afterNewsLoadSettingBehaviour reset it.
     */
    private boolean refreshcall;
    private RelativeLayout subTitleNews;
    private TextView subTitleText;
    private LinearLayout layoutTabContainer;
    private TabBehavior tabHandler;
    private ExpandableListView expandableBBApps;
    private BBAppsBehaviour bbAppsBehaviour;
    /**
     * Child texts of the app list indexed [group][child], in the same order as the expandable
     * list, so the child click handler can read them by position.
     */
    private String[][] bbToolChild;
    /**
     * Links matching bbToolChild entry for entry; for groups other than 0 the child click handler
     * uses the entry as the package name to launch.
     */
    private String[][] bbToolChildLink;
    /**
     * Package name resolved by the last child click, kept in a field so the catch block can still
     * build the store link after launching fails.
     */
    private String bbappsnews_link;
    private OnSaveHistoryListener historyManager;
    private BitmapsHolder bitmapsHolder;
    private LoadBBApps loadBBApps;
    private SwipeRefreshLayout bbAppSwipe;
    private NewsToolManager newsToolManager;
    private AppCompatActivity activity;

    /**
     * Receives item taps from the news list along with the active newsType.
     */
    private NewsClickInterface newsClick;

    /**
     * Both casts throw ClassCastException unless the host activity implements
     * OnSaveHistoryListener and NewsClickInterface, so only such activities can host this
     * fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.historyManager = (OnSaveHistoryListener) activity;
        this.newsClick = (NewsClickInterface) activity;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * First we initialize general news views and setBehaviour call
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout holds both the news list and the app list; later steps only switch
        // their visibility.
        View v = inflater.inflate(R.layout.newstools_listview, container, false);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        activity = (AppCompatActivity) getActivity();
        mainCtx = activity;
        // getArguments must not be null here; a missing newsType key yields 0, which is BB_NEWS.
        // setNewsToolBehaviour may replace this value when tabs are enabled.
        newsType = getArguments().getInt("newsType");

        newsToolBehaviour = NewsToolBehaviour.getInstance();
        bbAppsBehaviour = BBAppsBehaviour.getInstance();
        newsToolManager = new NewsToolManager(activity);


        // Runs before setNewsToolBehaviour because that method reads fields set here; getNewsNodes
        // runs inside, so the Constants cache is read for the argument's type, before any tab
        // changes it.
        initializeNewsToolViews(v);

        setNewsToolBehaviour(v);

        // The app list is shown instead of the news list.
        if (newsType == BB_APPS) {
            // The app list container is hidden and progress shown until setBBToolData makes the
            // list visible; the read-all button is hidden because it only marks news.
            bbAppSwipe.setVisibility(View.GONE);
            expandableBBApps.setVisibility(View.GONE);
            showProgress();
            listViewNewsTools.setVisibility(View.GONE);
            expandableBBApps.setVisibility(View.VISIBLE);
            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.GONE);
            }

            setBbApps(v);
        } else {
            showProgress();
            // News path: checkAndFetchNews chooses between a server update, stored data or the
            // offline alert.
            checkAndFetchNews();
        }

        final View finalV = v;
        // Pulling the app list reloads after a fixed 2000 ms delay; setBbApps returns true
        // whenever it completes, so the spinner stops as soon as the reload starts, not when data
        // arrive.
        bbAppSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                bbAppSwipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
                        expandableBBApps.setVisibility(View.GONE);
                        if (setBbApps(finalV)) {
                            if (bbAppSwipe.isRefreshing()) {
                                bbAppSwipe.setRefreshing(false);
                            }
                        }

                    }
                }, 2000);
            }
        });

        // The background image is chosen by the current orientation through the behaviour
        // singleton.
        setBackgroundImage(newsToolBehaviour.getBgImage(getResources().getConfiguration().orientation));

        return v;

    }

    /**
     * Looks up views, attaches click, refresh and child-click listeners, adds the load-more footer
     * and reads cached nodes; no news adapter is set here, that waits for setAdapter after a load.
     */
    private void initializeNewsToolViews(View view) {


        layoutTabContainer = (LinearLayout) view.findViewById(R.id.layout_tab_container);
        subTitleNews = (RelativeLayout) view.findViewById(R.id.subTitleNews);
        subTitleNews.setVisibility(View.VISIBLE);
        subTitleText = (TextView) view.findViewById(R.id.subTitleText);
        expandableBBApps = (ExpandableListView) view.findViewById(R.id.expandblelistTools);
        imgNewsRefresh = (ImageView) view.findViewById(R.id.imgNewsRefresh);


        imgNewsRefresh.setOnClickListener(this);
        // Icons are loaded from files under the news tool image path, scaled to the configured
        // icon height, rather than from drawables.
        bitmapsHolder.setBitmap(imgNewsRefresh, Constants.getNewsToolViewImagesPath() + "/refresh.png",
                getResources().getInteger(R.integer.icon_height));


        swipeRefreshList = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);
        bbAppSwipe = (SwipeRefreshLayout) view.findViewById(R.id.bbSwipe);

        ImageView imgNewsTop = (ImageView) view.findViewById(R.id.imgNewsTop);
        imgNewsTop.setOnClickListener(this);
        bitmapsHolder.setBitmap(imgNewsTop, Constants.getNewsToolViewImagesPath() + "/up_arrow.png",
                getResources().getInteger(R.integer.icon_height));

        linlayoutNewsToolsLoading = (LinearLayout) view.findViewById(R.id.linearLayoutNewsToolsLoading);
        // Hidden at first; showProgress shows it and setAdapter or setBBToolData hide it again.
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
        listViewNewsTools = (ListView) view.findViewById(R.id.listviewNewsTools);

        // Client lists start empty so the size checks in selectSource and the item click handler
        // can read them before any load has finished.
        customNewsShowNodes = new ArrayList<>();
        customNewsMainNodes = new ArrayList<>();
        networkManager = new NetworkManager(getActivity());

        // Must run after the lists above are created, since for CLIENT_NEWS it replaces
        // customNewsMainNodes with the cached list.
        getNewsNodes();

        // The clicked position indexes the show list of the active type, so that list must hold
        // the same items, in the same order, as the adapter. The subtitle bar is hidden after the
        // id and type reach the host activity.
        listViewNewsTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (newsType == BB_NEWS) {
                    newsClick.onNewsItemClick(newsShowNodes.get(position).getId(), newsType);
                    subTitleNews.setVisibility(View.GONE);

                } else if (newsType == CLIENT_NEWS) {
                    newsClick.onNewsItemClick(customNewsShowNodes.get(position).getId(), newsType);
                    subTitleNews.setVisibility(View.GONE);

                }
            }

        });


        // Footer button created in code; setNewsToolBehaviour styles it when tabs are off and
        // removes it from the list when tabs are on.
        btnAddMoreNews = new Button(mainCtx);
        btnAddMoreNews.setVisibility(View.VISIBLE);
        btnAddMoreNews.setPadding(5, 20, 5, 20);
        listViewNewsTools.addFooterView(btnAddMoreNews);

        btnAddMoreNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts a new LoadMoreNews, which grows the shown list by at most 10
                // nodes.
                new LoadMoreNews().execute(); // for loading more data.
            }
        });
        onstart = 0;
        // Rotation played on the refresh icon when it is tapped in onClick.
        rAnimation = AnimationUtils.loadAnimation(mainCtx, R.anim.self_rotate);
        // Pulling the list runs the same reload as the refresh icon but leaves refreshcall false,
        // so no up-to-date popup appears; the spinner stops after a fixed 2000 ms whatever the
        // load state.
        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                showProgress();
                reloadNews();

                swipeRefreshList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshList.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Tapping an app child launches the installed app by package name, or opens its store page
        // when launching throws; returning false tells the list the click was not consumed.
        expandableBBApps.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
                com.brimemex.infoview.extra.NetworkManager networkManager = new com.brimemex.infoview.extra.NetworkManager(getActivity());
                if (networkManager.isConnected()) {
                    try {
                        // For groups other than 0 the package name is taken directly from the link
                        // table.
                        bbappsnews_link = bbToolChildLink[groupPosition][childPosition];

                        // For the first group the package name follows the last '#' in the child text
                        if (groupPosition == 0) {
                            bbappsnews_link = bbToolChild[groupPosition][childPosition];
                            // Example: a child text of "Tracker#com.example.tracker" yields
                            // "com.example.tracker"; with no '#', lastIndexOf returns -1, so
                            // substring starts at 0 and the whole text is kept.
                            bbappsnews_link = bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#") + 1, bbappsnews_link.length());

                        }

                        // When the package is not installed the launch intent is null and
                        // startActivity throws, so control reaches the catch block, which opens
                        // the store page instead.
                        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(bbappsnews_link);
                        startActivity(intent);

                    } catch (Exception e) {
                        // Builds a market: URI with the package name as id, which an installed
                        // store app can handle.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bbappsnews_link)));
                    }
                } else {
                    // Offline: a connection error dialog is shown, and its callback returns null
                    // without acting.
                    CommonStringBehavior instance = CommonStringBehavior.getInstance();
                    MessageAlertDialog messageAlertDialog =
                            new MessageAlertDialog(instance.getInternetConnErrorMsg(), new Callback() {
                                @Override
                                public Object callback(Object... args) {

                                    return null;
                                }
                            });
                    messageAlertDialog.setPositiveButtonText(instance.getOkButtonTitle());
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    messageAlertDialog.show(fragmentTransaction, "internet", true);
                }

                return false;
            }
        });

        View pleaseWaitMsg = view.findViewById(R.id.textPleaseWaitMsg);
        ((TextView) pleaseWaitMsg).setText(activity.getResources().getString(R.string.please_wait));

    }

    /**
     * Builds the navigation bar and the read-all action, then either the tab strip or the subtitle
     * toolbar, and last styles or removes the load-more footer; any exception is logged and the
     * remaining setup steps are skipped.
     */
    private void setNewsToolBehaviour(final View view) {
        try {

            navigationBar = new NavigationBarFragment(newsToolBehaviour);
            final View readAllButtonView = navigationBar.getRightButtonsFragment().getReadAllButtonView();

            if (readAllButtonView != null) {
                // Read-all stays unclickable until setAdapter enables it after a load completes.
                readAllButtonView.setClickable(false);
            }

            // Every node in the cached list of the current newsType is marked read under that type,
            // then the list is reloaded so the read state shows.
            navigationBar.getRightButtonsFragment().setReadAllClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final NewsDataBaseHandler nDatabaseHandler = new NewsDataBaseHandler(getActivity());
                    if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                        // Nodes come from the Constants cache filled by setNewsNodes, so only
                        // items from the last completed load of this type are marked.
                        ArrayList<NewsToolProfile> readNodes = newsType == CLIENT_NEWS
                                ? Constants.getAllClientNewsNodes() : Constants.getAllBBNewsnodes();
                        if (readNodes != null) {
                            for (int i = 0; i < readNodes.size(); i++) {
                                nDatabaseHandler.updateNewsReadStatus(readNodes.get(i).getId(), newsType, true);
                            }
                        }
                    }
                    // Reloads so that setAdapter rebuilds the list and recounts the unread badge
                    // with the new read states.
                    showProgress();
                    checkAndFetchNews();
                }
            });


            // The bar is attached to the header container only after the read-all listener is set.
            navigationBar.onCreateView(getActivity(), view, R.id.headerNewsToc);

            tabHandler = newsToolBehaviour.getTabBehavior();
            /** If tabs enabled **/
            if (newsToolBehaviour.isEnableTabs() && newsToolBehaviour.getTabsTitleList().size() > 1) {
                // Reached only when tabs are enabled and at least two titles exist; titles are
                // compared case-insensitively against fixed names to decide what each tab shows.
                subTitleNews.setVisibility(View.GONE);
                final ArrayList<String> tabList = newsToolBehaviour.getTabsTitleList();
                tabHandler.setTabContainer(layoutTabContainer, newsToolBehaviour.getTabsTitleList());
                tabHandler.setSelection(0);

                // The first tab's title sets the starting newsType and overrides the fragment
                // argument; any title other than the two fixed names gives CLIENT_NEWS.
                if (tabList.get(0).equalsIgnoreCase("BB Apps")) {
                    newsType = BB_APPS;
                } else if (tabList.get(0).equalsIgnoreCase("BB News")) {
                    newsType = BB_NEWS;
                } else {
                    newsType = CLIENT_NEWS;
                }

                // For the two news types, tapping the tab that is already active does nothing
                // because of the newsType checks; the apps branch has no such check and reloads on
                // every tap.
                tabHandler.setClickListeners(0, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        tabHandler.setSelection(0);
                        if (tabList.get(0).equalsIgnoreCase("BB News")) {
                            if (newsType != BB_NEWS) {
                                newsType = BB_NEWS;
                                showProgress();
                                swipeRefreshList.setVisibility(View.VISIBLE);
                                listViewNewsTools.setVisibility(View.GONE);
                                newsToolBehaviour.getNavigationBarTitle().setText("BB News").apply(navigationBar.getTitleView());
                                if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                                }
                                bbAppSwipe.setVisibility(View.GONE);
                                expandableBBApps.setVisibility(View.GONE);
                                // Tab 0 reloads through selectSource, which picks server or device
                                // from connectivity and the shown nodes, while tab 1 goes through
                                // checkAndFetchNews and its update check.
                                selectSource();
                            }
                        } else if (tabList.get(0).equalsIgnoreCase("Client news")) {
                            if (newsType != CLIENT_NEWS) {
                                newsType = CLIENT_NEWS;
                                loading = false;
                                showProgress();
                                swipeRefreshList.setVisibility(View.VISIBLE);
                                listViewNewsTools.setVisibility(View.VISIBLE);
                                bbAppSwipe.setVisibility(View.GONE);
                                expandableBBApps.setVisibility(View.GONE);
                                selectSource();
                            }
                        } else if (tabList.get(0).equalsIgnoreCase("BB apps")) {
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            showProgress();
                            newsToolBehaviour.getNavigationBarTitle().setText("BB Apps").apply(navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.GONE);
                            }
                            newsType = BB_APPS;
                            listViewNewsTools.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.VISIBLE);
                            setBbApps(v);
                        }
                    }
                });
                // Same three cases as tab 0, matched against the second title.
                tabHandler.setClickListeners(1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        tabHandler.setSelection(1);
                        if (tabList.get(1).equalsIgnoreCase("BB News")) {
                            if (newsType != BB_NEWS) {
                                newsType = BB_NEWS;
                                showProgress();
                                swipeRefreshList.setVisibility(View.VISIBLE);
                                listViewNewsTools.setVisibility(View.GONE);
                                newsToolBehaviour.getNavigationBarTitle().setText("BB News").apply(navigationBar.getTitleView());
                                if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                                }
                                bbAppSwipe.setVisibility(View.GONE);
                                expandableBBApps.setVisibility(View.GONE);
                                // checkAndFetchNews empties newsShowNodes first, so the server
                                // update check runs for the newly selected type.
                                checkAndFetchNews();
                            }
                        } else if (tabList.get(1).equalsIgnoreCase("Client news")) {
                            if (newsType != CLIENT_NEWS) {
                                newsType = CLIENT_NEWS;
                                loading = false;
                                showProgress();
                                swipeRefreshList.setVisibility(View.VISIBLE);

                                newsToolBehaviour.getNavigationBarTitle().setText("Client news").apply(navigationBar.getTitleView());
                                listViewNewsTools.setVisibility(View.GONE);
                                bbAppSwipe.setVisibility(View.GONE);
                                expandableBBApps.setVisibility(View.GONE);
                                checkAndFetchNews();
                            }
                        } else if (tabList.get(1).equalsIgnoreCase("BB apps")) {
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            showProgress();
                            newsToolBehaviour.getNavigationBarTitle().setText("BB apps").apply(navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.GONE);
                            }
                            newsType = BB_APPS;
                            listViewNewsTools.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.VISIBLE);
                            setBbApps(v);
                        }
                    }
                });

            } else {
                // Without tabs the strip is hidden and the subtitle bar is shown only when the
                // toolbar is enabled.
                layoutTabContainer.setVisibility(View.GONE);
                /** If tabs not enabled **/
                if (newsToolBehaviour.isEnableToolBar()) {
                    TextViewBehavior toolBarTextViewBeh = newsToolBehaviour.getToolBarTextViewBeh();
                    toolBarTextViewBeh.setStyle(toolBarTextViewBeh.getStyle());
                    toolBarTextViewBeh.apply(subTitleNews);
                    subTitleNews.setVisibility(View.VISIBLE);
                } else {
                    subTitleNews.setVisibility(View.GONE);
                }
            }

            // Without tabs the footer is styled and paging through LoadMoreNews stays available;
            // with tabs setAdapter shows the whole list, so the footer is removed.
            if (!newsToolBehaviour.isEnableTabs()) {
                newsToolBehaviour.getToolBarTextViewBeh().apply(subTitleText);
                newsToolBehaviour.getLoadMoreButton().apply(btnAddMoreNews);
            } else {
                btnAddMoreNews.setVisibility(View.GONE);
                listViewNewsTools.removeFooterView(btnAddMoreNews);
            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

    }

    /**
     * Online, a worker thread asks NewsToolManager whether the server has an update for the active
     * type: if so, stored news of that type are deleted and selectSource reloads on the UI thread;
     * if not, stored data are loaded with fetchNews(0, ...). Offline, stored news are used when
     * the status counter is neither null nor "0", otherwise the connection alert is shown.
     */
    private void checkAndFetchNews() {
        // Resetting to an empty list makes the size check inside the thread pass, so the update
        // check runs whenever the device is online.
        newsShowNodes = new ArrayList<>();
        if (networkManager.isConnectedToInternet()) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (newsShowNodes == null || newsShowNodes.size() < 1) {

                        // isUpdateAvailable runs on the worker thread; deleting and reloading are
                        // posted to the UI thread because selectSource touches views.
                        if (newsToolManager.isUpdateAvailable(NewsToolBehaviour.getInstance().getSoapAction(), newsType)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    newsToolManager.deleteAllNews(newsType);
                                    selectSource();
                                    Constants.appFirstDialogStatus = false;
                                }
                            });
                        } else {
                            // Only a tap on the refresh icon sets refreshcall, so swipe and tab
                            // reloads never show the up-to-date popup.
                            if (refreshcall) {
                                showNoNewChangesPopup();
                                refreshcall = false;
                            }
                            fetchNews(0, newsType);
                        }
                    }
                }
            });
            t.start();
        } else {
            // The status counter is compared as a string; any value other than null or "0" is
            // taken to mean news are stored on the device.
            if (newsToolManager.getNewsStatusCounter() != null && !newsToolManager.getNewsStatusCounter().equals("0")) {
                fetchNews(0, newsType);
            } else {
                alertDialog();
            }
        }
    }


    /**
     * call asynctask to load bb apps data
     */
    public Boolean setBbApps(View view) {
        // Starts a new LoadBBApps task on each call; the loaded data come back through
        // setBBToolData.
        loadBBApps = new LoadBBApps(this, getActivity(), view, 0);
        // Expanded group positions from the arguments are handed to the task, and setBBToolData
        // reads them back to re-expand those groups.
        if (getArguments() != null) {
            loadBBApps.setExpandedItem(getArguments().getIntegerArrayList(null));
        }
        loadBBApps.execute();

        return true;
    }


    /**
     * Pages the shown news list by up to 10 nodes. All the work happens in onPreExecute on the UI
     * thread; doInBackground only returns the adapter built there, and onPostExecute rebuilds the
     * list and scrolls back to the previous end.
     */
    private class LoadMoreNews extends AsyncTask<Void, Void, NewsAdpater> {
        /**
         * Before starting background thread
         * Show the loading layout
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
            currentLength = newsShowNodes.size();
            // Example: 25 main nodes and 10 shown gives 25 >= 20, so the loaded count grows by 10;
            // with 18 shown, 25 >= 28 fails and 25 - 18 = 7 < 10, so it grows by 7. When all are
            // shown the second branch adds 0.
            if (newsMainNodes.size() >= (currentLength + 10)) {
                newsToolManager.setLoadedNews(newsToolManager.getLoadedNews() + 10);

            } else if ((newsMainNodes.size() - currentLength) < 10) {
                newsToolManager.setLoadedNews(newsToolManager.getLoadedNews() + (newsMainNodes.size() - currentLength));

            }
            // Called after the loaded count is raised, with the main list as source and the show
            // list as target.
            newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
            newsAdapter = new NewsAdpater(mainCtx, R.layout.news_list_item, newsShowNodes, newsToolBehaviour);
        }

        @Override
        protected NewsAdpater doInBackground(Void... args) {
            return newsAdapter;
        }

        @Override
        protected void onPostExecute(NewsAdpater file_url) {
            setAdapter();
            newsAdapter.notifyDataSetChanged();
            // The footer is removed once every main node is shown; otherwise it is made visible
            // again for the next page.
            if (newsShowNodes.size() >= newsMainNodes.size()) {
                listViewNewsTools.removeFooterView(btnAddMoreNews);
            } else {
                btnAddMoreNews.setVisibility(View.VISIBLE);
            }
            // currentLength - 1 is the last item shown before this page, for example index 9 after
            // the first ten.
            listViewNewsTools.setSelection(currentLength - 1);
        }

    }

    /**
     * Selecting source that we should fetch news from.
     */
    private void selectSource() {
        // Picks server (1) or device (0) for the active type. BB_NEWS uses the server only when
        // online and nothing is shown yet; CLIENT_NEWS uses the server whenever online; offline,
        // both use the device.
        if (!loading)
            showProgress();
        if (networkManager.isConnectedToInternet()) {
            newsMeans = 1;
        } else {
            newsMeans = 0;
        }
        if (newsType == BB_NEWS) {
            if (newsMeans == 1) {
                if (newsShowNodes != null && newsShowNodes.size() > 0) {
                    newsMeans = 0;
                }
                fetchNews(newsMeans, newsType);

            } else {
                if (newsShowNodes != null && newsShowNodes.size() > 0) {
                    newsMeans = 0;
                    fetchNews(newsMeans, newsType);

                } else {
                    // newsMeans is already 0 here and the literal 0 is BB_NEWS, so this matches
                    // the other offline branch except that the loading layout is hidden at once.
                    fetchNews(newsMeans, 0);
                    linlayoutNewsToolsLoading.setVisibility(View.GONE);
                }
            }
        } else if (newsType == CLIENT_NEWS) {
            if (newsMeans == 1) {
                fetchNews(newsMeans, newsType);

            } else {
                if (customNewsShowNodes != null && customNewsShowNodes.size() > 0) {
                    newsMeans = 0;
                    fetchNews(newsMeans, newsType);
                } else {
                    // Offline with nothing cached, the local client news are loaded.
                    fetchNews(newsMeans, newsType);
                    linlayoutNewsToolsLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * call for manually refresh the news.
     */
    private void reloadNews() {
        // Manual refresh from the icon or a swipe follows the same path as the first load.
        checkAndFetchNews();
    }


    /**
     * Shown from checkAndFetchNews when the user asked to refresh but the server reports no
     * update.
     */
    private void showNoNewChangesPopup() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getNewsDataUpToDateMessage());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        messageAlertDialog.show(fragmentTransaction, "no-internet", true);

    }

    /**
     * Connection error alert; also hides the loading layout so the screen is not left spinning.
     */
    private void alertDialog() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-internet", true);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
    }

    /**
     * Shown by setAdapter when the adapter has no rows; hides the loading layout as well.
     */
    private void alertDialogForNoNews() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getNoNewsAvailableMessage());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-internet", true);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
    }

    /**
     * Show progress bar while we're loading news.
     */
    private void showProgress() {
        // Swaps the list for the loading layout and hides the footer; setAdapter or setBBToolData
        // undo this when data arrive.
        swipeRefreshList.setVisibility(View.GONE);
        linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
        btnAddMoreNews.setVisibility(View.GONE);
    }

    /**
     * fetch news from device or server, according to the means we were given.
     *
     * @param means:           from where should we fetch data? 1) from server 0) local
     *                         device
     * @param newsTypeSpoof:   the news type to fetch; it also becomes the current news type
     */
    private void fetchNews(int means, int newsTypeSpoof) {
        // Each callback stores its first result list as both the main and the show list of its
        // type and calls afterNewsLoadSettingBehaviour. Any type other than BB_NEWS is treated as
        // client news, and the newsType field takes the argument's value. When no list arrives,
        // the previous main list is kept and shown.
        loading = true;
        newsType = newsTypeSpoof;
        if (newsTypeSpoof == BB_NEWS) {
            if (means == 1) {

                // The manager is passed 0 for BB news and 1 for client news, the same values as
                // BB_NEWS and CLIENT_NEWS.
                newsToolManager.getNewsDataFromServer(activity, 0, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            newsMainNodes = params[0];
                        }

                        // Both fields now refer to the same list object, so a change through
                        // either one is seen through the other.
                        newsShowNodes = newsMainNodes;
                        afterNewsLoadSettingBehaviour();

                        return null;
                    }
                });
            } else {
                newsToolManager.getLocalNewsData(0, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            newsMainNodes = params[0];
                        }
                        newsShowNodes = newsMainNodes;
                        afterNewsLoadSettingBehaviour();

                        return null;
                    }
                });
            }

        } else {
            if (means == 1) {
                newsToolManager.getNewsDataFromServer(activity, 1, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            customNewsMainNodes = params[0];
                        }
                        customNewsShowNodes = customNewsMainNodes;
                        afterNewsLoadSettingBehaviour();

                        return null;
                    }
                });
            } else {
                newsToolManager.getLocalNewsData(1, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            customNewsMainNodes = params[0];
                        }
                        customNewsShowNodes = customNewsMainNodes;
                        afterNewsLoadSettingBehaviour();

                        return null;
                    }
                });
            }

        }
    }

    /**
     * Runs from fetchNews callbacks, which may arrive off the UI thread. It clears loading, stops
     * if the fragment has no activity, then on the UI thread fills the show list, updates the
     * footer and unread counter, caches the nodes in Constants and rebuilds the adapter.
     */
    private void afterNewsLoadSettingBehaviour() {
        loading = false;

        // getActivity returns null once the fragment is detached; the loaded nodes are then
        // neither cached nor displayed.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                onstart = 1;
                newsLoading = false;
                if (refreshcall) {
                    refreshcall = false;
                }
                if (newsType == BB_NEWS) {
                    // With tabs the whole main list is shown; without tabs getLoadedNewsData fills
                    // the show list from the main list.
                    if (newsToolBehaviour.isEnableTabs()) {
                        newsShowNodes = newsMainNodes;
                    } else {
                        newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
                    }
                    // The footer is removed when the show list holds as many nodes as the main
                    // list, so nothing is left to page in.
                    if (newsShowNodes.size() == newsMainNodes.size()) {
                        listViewNewsTools.removeFooterView(btnAddMoreNews);
                    } else {
                        btnAddMoreNews.setVisibility(View.VISIBLE);
                    }

                    //Set the unread news count filter
                    int newsCount = newsToolManager.getNewsCount(newsMainNodes);
                    // The unread counter is computed from all loaded BB news, not only the shown
                    // part.
                    newsToolManager.setUnreadNewsCounter(newsCount);

                } else if (newsToolBehaviour.isEnableTabs()) {
                    customNewsShowNodes = customNewsMainNodes;
                } else {
                    newsToolManager.getLoadedNewsData(customNewsMainNodes, customNewsShowNodes);
                }
                // Lists are cached in Constants before the adapter is built; read-all and
                // getNewsNodes read this cache.
                setNewsNodes();
                setAdapter();
            }
        });
    }


    /**
     * Builds a NewsToolAdapter for the active type and shows the list when it has items,
     * re-enables read-all, updates the unread badge and warns when there is no adapter or it is
     * empty.
     */
    private void setAdapter() {
        if (newsToolBehaviour.isEnableTabs()) {
            if (newsType == BB_NEWS) {
                newsShowNodes = newsToolManager.getAllNews(newsType);
                newNewsToolAdapter = new NewsToolAdapter(getActivity(),
                        R.layout.news_list_item, newsShowNodes, newsToolBehaviour);
                linlayoutNewsToolsLoading.setVisibility(View.GONE);
                if (newsShowNodes.size() > 0) {
                    swipeRefreshList.setVisibility(View.VISIBLE);
                    listViewNewsTools.setVisibility(View.VISIBLE);
                    listViewNewsTools.setAdapter(newNewsToolAdapter);
                }
                // Records the loaded count as the full list size, since tabs show all items
                // without paging.
                newsToolManager.setLoadedNews(newsShowNodes.size());
            } else if (newsType == CLIENT_NEWS) {
                newNewsToolAdapter = new NewsToolAdapter(getActivity(),
                        R.layout.news_list_item, customNewsShowNodes, newsToolBehaviour);
                linlayoutNewsToolsLoading.setVisibility(View.GONE);
                if (customNewsShowNodes.size() > 0) {
                    swipeRefreshList.setVisibility(View.VISIBLE);
                    listViewNewsTools.setVisibility(View.VISIBLE);
                    listViewNewsTools.setAdapter(newNewsToolAdapter);
                }
                newsToolManager.setLoadedNews(customNewsShowNodes.size());
            }
            linlayoutNewsToolsLoading.setVisibility(View.GONE);

            TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview();
        } else {
            // Without tabs the list comes from getAllNews for the active type, client news
            // included, and replaces newsShowNodes.
            newsShowNodes = newsToolManager.getAllNews(newsType);
            newNewsToolAdapter = new NewsToolAdapter(getActivity(),
                    R.layout.news_list_item, newsShowNodes, newsToolBehaviour);
            linlayoutNewsToolsLoading.setVisibility(View.GONE);
            if (newsShowNodes.size() > 0) {
                swipeRefreshList.setVisibility(View.VISIBLE);
                listViewNewsTools.setAdapter(newNewsToolAdapter);
            }
        }
        if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
            navigationBar.getRightButtonsFragment().getReadAllButtonView().setClickable(true);
        }
        // The badge counts unread news across all types from the database. Example: 150 shows
        // "99+" at text size 8, 5 shows "5" at size 10, and 0 hides it.
        if (TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()) {
            final TextView newscountText = BottomTabBarManager.newscountText;


            NewsDataBaseHandler nDatabaseHandler = new NewsDataBaseHandler(mainCtx);

            final int allNewsCount = nDatabaseHandler.getAllNewsUnReadCount();

            if (allNewsCount > 0) {
                newscountText.setVisibility(View.VISIBLE);
            }
            newscountText.setText(String.valueOf(allNewsCount));
            if (allNewsCount > 99) {
                newscountText.setText("99+");
                newscountText.setTextSize(8);
            } else if (allNewsCount == 0) {
                newscountText.setVisibility(View.GONE);
            } else {
                newscountText.setTextSize(10);
            }
        }
        // A null adapter leads to the connection alert, and an adapter with no rows leads to the
        // no-news alert.
        if (newNewsToolAdapter == null) {
            alertDialog();
        } else {
            if (newNewsToolAdapter.getCount() < 1) {
                alertDialogForNoNews();
            }
        }

    }


    /**
     * Handles the two icons registered in initializeNewsToolViews; other ids fall through the
     * switch and are ignored.
     */
    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {

            case R.id.imgNewsTop:
                listViewNewsTools.setSelection(0);
                break;


            case R.id.imgNewsRefresh:
                // Set before reloading so checkAndFetchNews can show the up-to-date popup when the
                // server has nothing new.
                refreshcall = true;
                imgNewsRefresh.startAnimation(rAnimation);
                swipeRefreshList.setVisibility(View.GONE);
                showProgress();
                reloadNews();
                break;



        }
    }


    /**
     * Records this screen in the host's history as news id "0" together with the current newsType.
     */
    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(135);
        String newsID ="0";
        NewsContentHistoryData newsContentHistoryData = new NewsContentHistoryData(newsID, newsType);
        infoviewHistoryPiece.setDataNode(newsContentHistoryData);
        historyManager.onSaveHistory(infoviewHistoryPiece);

    }

    /**
     * Seeds the main list of the active type from the Constants cache; BB_APPS reads nothing.
     */
    private void getNewsNodes() {
        if (newsType == BB_NEWS) {
            newsMainNodes = Constants.getAllBBNewsnodes();
        } else if (newsType == CLIENT_NEWS) {
            customNewsMainNodes = Constants.getAllClientNewsNodes();
        }
    }

    /**
     * Writes the main list of the active type back to the Constants cache, which read-all and the
     * next getNewsNodes call read.
     */
    private void setNewsNodes() {
        if (newsType == BB_NEWS) {
            Constants.setAllBBNewsnodes(newsMainNodes);
        } else if (newsType == CLIENT_NEWS) {
            Constants.setAllClientNewsNodes(customNewsMainNodes);
        }
    }


    /**
     * Called back by LoadBBApps with group names and per-group child texts, links and images. It
     * stores texts and links for the child click handler, sets the adapter, and swaps the loading
     * layout and news list for the app list.
     */
    @Override
    public void setBBToolData(String[][] child, String[][] childLink, String[] groupName, String[][] childImages) {
        bbToolChild = child;
        bbToolChildLink = childLink;
        BBAppsAdapter bbAppAdapter = new BBAppsAdapter(getActivity(), groupName, bbToolChild, childImages);

        bbAppAdapter.setShowBBNews(bbAppsBehaviour.isNewsEnabled());
        expandableBBApps.setAdapter(bbAppAdapter);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
        listViewNewsTools.setVisibility(View.GONE);
        expandableBBApps.setIndicatorBounds(0, 0);
        swipeRefreshList.setVisibility(View.GONE);
        bbAppSwipe.setVisibility(View.VISIBLE);

        expandableBBApps.setVisibility(View.VISIBLE);
        expandableBBApps.setDividerHeight(0);

        // Groups listed in the task's expanded positions are opened again, so a reload keeps the
        // same groups open.
        ArrayList<Integer> childFromSate = loadBBApps.getExpandedItem();

        if (childFromSate != null) {
            for (int i = 0; i < childFromSate.size(); i++) {
                expandableBBApps.expandGroup(childFromSate.get(i));
            }

        }
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type; it receives the tapped
     * item's id and the newsType active at the time.
     */
    public interface NewsClickInterface {
        void onNewsItemClick(String categoryID, int newsType);
    }
}
