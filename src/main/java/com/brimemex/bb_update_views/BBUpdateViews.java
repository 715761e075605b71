/*
 * Fragment showing two tabs, where the selected tab shows either a news list or an expandable list
 * of apps; each list is loaded on a background thread and shown on the UI thread. onAttach casts
 * the host activity to the history and news-click listeners, and onCreateView sets up the
 * navigation bar, the tab buttons and the first tab. showTab hides both lists, shows the loading
 * view and calls loadNews or loadTools, depending on whether the tab has a JSON file path. The
 * shared newsType field holds the current tab; each loader captures it and drops its result if the
 * tab has changed, and saveInHistory stores it.
 */
package com.brimemex.bb_update_views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.dialog.Callback;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.newstool.NewsToolManager;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * The BB updates screen: two tabs from the "bbUpdateViewController" behaviour. A tab whose onClick
 * names news web services lists the BB news, the other the BB apps list. The "newsType" argument
 * is the index of the tab shown first.
 */
public class BBUpdateViews extends BaseFragment {

    private OnSaveHistoryListener historyManager;
    private NewsToolFragment.NewsClickInterface newsClick;
    private BBUpdateViewBehaviour behaviour;
    private TabItemView tabItemView;
    private ArrayList<TabItem> tabItems;
    private ListView listNews;
    private ExpandableListView listTools;
    private View loading;
    private int newsType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnSaveHistoryListener and NewsClickInterface;
        // otherwise these casts throw ClassCastException on attach.
        historyManager = (OnSaveHistoryListener) activity;
        newsClick = (NewsToolFragment.NewsClickInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newstools_listview, container, false);
        behaviour = BBUpdateViewBehaviour.getInstance();
        new NavigationBarFragment(behaviour).onCreateView(getActivity(), view, R.id.headerNewsToc);
        view.findViewById(R.id.subTitleNews).setVisibility(View.GONE);
        listNews = (ListView) view.findViewById(R.id.listviewNewsTools);
        listTools = (ExpandableListView) view.findViewById(R.id.expandblelistTools);
        loading = view.findViewById(R.id.linearLayoutNewsToolsLoading);

        // There are exactly two tabs, left then right, and a tab's index in this list is the value
        // kept in newsType.
        tabItems = new ArrayList<>();
        tabItems.add(behaviour.getLeftTabItem());
        tabItems.add(behaviour.getRightTabItem());
        LinearLayout tabContainer = (LinearLayout) view.findViewById(R.id.layout_tab_container);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabItems.size(); i++) {
            tabContainer.addView(new Button(getActivity()));
        }
        tabItemView = new TabItemView(tabItems);
        tabItemView.setTabContainer(tabContainer, tabItems);
        for (int i = 0; i < tabItems.size(); i++) {
            // The index is copied to a final local so that each anonymous listener captures its
            // own tab's value.
            final int index = i;
            tabItemView.setClickListeners(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Clamps the argument to the range 0 to 1: 5 becomes min(5, 1) = 1, and -2 becomes max(0,
        // -2) = 0. A missing key reads as 0, and getArguments must not be null.
        showTab(Math.max(0, Math.min(getArguments().getInt("newsType"), tabItems.size() - 1)));
        return view;
    }

    /**
     * Selects a tab and loads its list.
     */
    private void showTab(int index) {
        // newsType is set before any loading starts, so a pending loader of the previous tab sees
        // a different value and skips its UI update.
        newsType = index;
        tabItemView.setSelection(index);
        loading.setVisibility(View.VISIBLE);
        ((View) listNews.getParent()).setVisibility(View.GONE);
        ((View) listTools.getParent()).setVisibility(View.GONE);
        if (tabItems.get(index).getJsonFilePath() != null) {
            loadNews();
        } else {
            loadTools();
        }
    }

    /**
     * Lists the BB news: from the server when it reports newer news, else those stored.
     */
    private void loadNews() {
        final Activity activity = getActivity();
        // Records the tab that started this load; the callback compares it with newsType on the UI
        // thread.
        final int tab = newsType;
        final NewsToolManager newsToolManager = new NewsToolManager(activity);
        // Connectivity is checked on the calling thread before the worker starts; when offline,
        // the stored news are always used.
        final boolean online = new NetworkManager(activity).isConnectedToInternet();
        final Callback<Void, ArrayList<NewsToolProfile>> showNews = new Callback<Void, ArrayList<NewsToolProfile>>() {
            @SafeVarargs
            @Override
            public final Void callback(final ArrayList<NewsToolProfile>... params) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a result for a tab the user has already left, so a slow load
                        // cannot replace the other tab's list.
                        if (tab != newsType) {
                            return;
                        }
                        // params[0] is the list passed to callback, and the click listener reads
                        // from this same list, so adapter positions match indexes into news.
                        final ArrayList<NewsToolProfile> news = params[0];
                        listNews.setAdapter(new NewsAdpater(activity, R.layout.news_list_item, news,
                                behaviour.getNewsTOCBehaviour()));
                        listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                newsClick.onNewsItemClick(news.get(position).getId(), NewsToolFragment.BB_NEWS);
                            }
                        });
                        loading.setVisibility(View.GONE);
                        ((View) listNews.getParent()).setVisibility(View.VISIBLE);
                    }
                });
                return null;
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The update check runs off the UI thread, and the && skips it entirely when
                // offline, so no server request is made.
                final boolean update = online && newsToolManager.isUpdateAvailable(true, NewsToolFragment.BB_NEWS);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With an update, the stored BB news are deleted and then fetched again
                        // from the server; either branch passes its list to showNews.
                        if (update) {
                            newsToolManager.deleteAllNews(NewsToolFragment.BB_NEWS);
                            // This cast requires the host to be an AppCompatActivity.
                            newsToolManager.getNewsDataFromServer((android.support.v7.app.AppCompatActivity) activity,
                                    NewsToolFragment.BB_NEWS, showNews);
                        } else {
                            newsToolManager.getLocalNewsData(NewsToolFragment.BB_NEWS, showNews);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Lists the BB apps; a child opens its store page.
     */
    private void loadTools() {
        final Activity activity = getActivity();
        final int tab = newsType;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The apps data is fetched on this worker thread; the adapter is then built from
                // getBBTools' results on the UI thread.
                final GetBBTools getBBTools = new GetBBTools(activity);
                getBBTools.getBBToolsData(behaviour.getBBtoolsBehaviour().isNewsEnabled());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tab != newsType) {
                            return;
                        }
                        listTools.setAdapter(new BBToolsAdapter(activity, getBBTools.bbitoolParents,
                                getBBTools.getBbToolChilds(), getBBTools.getBbToolIcons(),
                                behaviour.getBBtoolsBehaviour().getGroupBehavior(),
                                behaviour.getBBtoolsBehaviour().getChildBehavior()));
                        listTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                                // Links are indexed by group, then by child; for a group with null
                                // links the click does nothing but is still reported as handled by
                                // returning true.
                                String[] links = getBBTools.getBbToolChildLinks()[group];
                                if (links != null) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + links[child])));
                                }
                                return true;
                            }
                        });
                        loading.setVisibility(View.GONE);
                        ((View) listTools.getParent()).setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    @Override
    public void saveInHistory() {
        // The fixed 147 and the "0" are stored as given; only newsType varies between saves,
        // recording the selected tab.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(147);
        infoviewHistoryPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        historyManager.onSaveHistory(infoviewHistoryPiece);
    }
}
