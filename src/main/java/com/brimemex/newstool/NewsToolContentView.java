package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class NewsToolContentView extends BaseFragment {

    /**
     * Static, so the list is shared by all instances. onCreateView replaces it with an empty list
     * each time.
     */
    private static ArrayList<NewsToolProfile> newsShowNodes;
    private ArrayList<NewsToolProfile> newsMainNodes;
    public static final String ARGUMENT_NEWS_TYPE = "newsType";
    public static final String NEWS_ID = "newsId";
    private String newsId;
    private int newsType;


    private TextView txtnewsHeader;
    private NewsToolManager newsToolManager;
    private GoogleAnalyticsTracker analytics;
    private InputMethodManager inputMethodManager;
    private NewsContentBehaviour newsContentBehaviour;
    public static final String FROM = "from";
    private int prevToolsNewsPos;
    private int toolsnewsPos;
    /**
     * Static map from node id to page index, rebuilt from newsShowNodes by
     * prepareNewsNodeHashTable.
     */
    private static HashMap<String, Integer> hashList;
    public static final int FROM_NOTE = 1;
    public static final int FROM_BOOKMARK = (FROM_NOTE + 1);
    public static final int FROM_NEWS_TOC = (FROM_BOOKMARK + 1);
    public static boolean newsDeleted = false;

    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private NewsDataBaseHandler newsDataBaseHandler;
    private Context mainCtx;
    ViewPager viewPagerNews;
    private OnLoadFragment loadFragment;
    private boolean historyMode = true;
    private OnSaveHistoryListener historyManager;
    private ImageView imgNewsToolDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_content, container, false);
        BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        FragmentActivity ctx = getActivity();
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(ctx);
        newsDataBaseHandler = new NewsDataBaseHandler(ctx);
        mainCtx = ctx;

        newsType = getArguments().getInt("newsType");
        BottomTabBarManager btb = new BottomTabBarManager(ctx);
        // Must run after newsType is read, since the cache used depends on the type.
        getNewsNodes();
        newsShowNodes = new ArrayList<>();

        newsId = getArguments().getString("newsId");

        newsToolManager = new NewsToolManager(ctx);

        getArguments().getInt(FROM);

        newsContentBehaviour = NewsContentBehaviour.getInstance();
        initializeNewsToolContentViews(view);
        setNewsContentBehaviour(view);


        // A fling marks the next page change as user-driven, so it is saved in history
        final GestureDetector gdt = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(final MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
                System.out.println("Swiped----------------");
                // Clearing historyMode makes the next onPageSelected save a history piece.
                historyMode = false;
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        viewPagerNews.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                gdt.onTouchEvent(event);
                // Returns false so the ViewPager still receives the touch; the detector only
                // observes it.
                return false;
            }
        });


        viewPagerNews.setOnPageChangeListener(new ViewPager.OnPageChangeListener()

        {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }


            @Override
            public void onPageSelected(int pos) {
                // A history piece is saved only when the selection follows a fling. historyMode is
                // then reset to true, so page changes set from code are not recorded.
                prevToolsNewsPos = toolsnewsPos;
                toolsnewsPos = pos;
                doNewsToolsNavigation(toolsnewsPos);
                if (!historyMode)
                    prepareHistoryPiece();
                historyMode = true;
                Constants.hideKeyboard();
            }

            @Override
            public void onPageScrolled(int oldPos, float newPos, int posOffsetPixels) {
            }

        });

        settingAdapter();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement these listeners; otherwise the casts throw
        // ClassCastException.
        loadFragment = (OnLoadFragment) activity;
        historyManager = (OnSaveHistoryListener) activity;
        NavigationLeftButtonClickListener buttonClickListener = (NavigationLeftButtonClickListener) activity;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private synchronized void initializeNewsToolContentViews(View view) {


        analytics = new GoogleAnalyticsTracker(getActivity());

        RelativeLayout datelevel = (RelativeLayout) view.findViewById(R.id.newDateLevel);

        txtnewsHeader = (TextView) view.findViewById(R.id.txtnewsHeader);

        viewPagerNews = (ViewPager) view.findViewById(R.id.viewPagerNews);

    }

    private void setNewsContentBehaviour(View contentView) {


        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(newsContentBehaviour);
        navigationBarFragment.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();

            }
        });

        navigationBarFragment.onCreateView(getActivity(), contentView, R.id.headerNewsContent);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The back key is passed to the adapter, whose result reports whether it was
                // consumed.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {

                    return ((NewsToolViewPager) viewPagerNews.getAdapter()).onBackPressed();
                }
                return false;
            }
        });
    }

    private void fetchNews() {
        // Nodes are loaded only while newsShowNodes is empty; a non-empty list is just replaced by
        // an empty one.
        if (newsShowNodes != null && newsShowNodes.size()>=1) {
                   newsShowNodes=new ArrayList<>();
        } else {

            if (newsToolManager.isUpdateAvailable(NewsToolBehaviour.getInstance().getSoapAction(), newsType)) {
                newsToolManager.getNewsDataFromServer((AppCompatActivity) getActivity(), newsType, new Callback<Void, ArrayList<NewsToolProfile>>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public Void callback(ArrayList<NewsToolProfile>... params) {
                        // With no list in the callback, newsMainNodes keeps its earlier value.
                        if (params != null && params.length > 0) {
                            newsMainNodes = (params[0]);
                        }
                        onPostFetchNews();
                        return null;
                    }
                });
            } else {
                newsToolManager.getLocalNewsData(newsType, new Callback<Void, ArrayList<NewsToolProfile>>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            newsMainNodes = (params[0]);
                        }
                        onPostFetchNews();
                        return null;
                    }
                });

            }
        }
    }

    private void onPostFetchNews() {
        newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
        //for loading news node
        viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(), newsShowNodes, this, loadFragment));

        prepareNewsNodeHashTable();

        // A null or unknown newsId falls back to the first page.
        Integer newsPos = hashList.get(newsId);
        toolsnewsPos = newsPos != null ? newsPos : 0;
        doNewsToolsNavigation(toolsnewsPos);

        // Caches the main nodes per type, so the next onCreateView finds them through getNewsNodes
        // and skips fetching.
        setNewsNodes();
    }

    private void settingAdapter() {
        // Cached nodes build the pages at once; otherwise they are fetched and setup finishes in
        // onPostFetchNews.
        if (newsMainNodes != null && newsMainNodes.size() >= 1) {
            newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);

            prepareNewsNodeHashTable();
            if (newsId != null) {
                try {
                    // A null or unknown id makes get return null, and unboxing it throws the
                    // NullPointerException caught below.
                    toolsnewsPos = hashList.get(newsId);
                } catch (NullPointerException ne) {
                    // unknown id: fall back to the first page
                    Set<String> keys = hashList.keySet();
                    if (keys.size() > 0) {
                        // HashMap key order is unspecified, so page 0 is used directly.
                        toolsnewsPos = 0;
                    }
                }
            } else {
                toolsnewsPos = 0;
            }

            viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(), newsShowNodes, this, loadFragment));
            doNewsToolsNavigation(toolsnewsPos);

        } else {
            fetchNews();
        }

    }


    private void doNewsToolsNavigation(int newsToolsNews) {
        // Clamps an index one past the end to the last page: with 5 pages, 5 becomes 4. Only one
        // step is taken, so 7 becomes 6 and the list lookups below would throw.
        if (viewPagerNews.getAdapter().getCount() <= newsToolsNews) newsToolsNews--;



        // A newer list from the manager replaces newsShowNodes, and the title and ids below are
        // read from it. The adapter is not recreated here.
        if (newsToolManager.getNewNewsData() != null) {
            newsShowNodes = newsToolManager.getNewNewsData();
        }



        viewPagerNews.setCurrentItem(newsToolsNews);
        txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(newsToolsNews).getTitle()));
        txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(newsToolsNews).getTitle()));
        // The header stays hidden, but its text is still set because the analytics screen name
        // below reads it.
        txtnewsHeader.setVisibility(View.GONE);


        //for updating visited status
        notesBookmarksDatabaseHandler.addNewsToolVisited(newsShowNodes.get(newsToolsNews).getId());
        // Marks the node read in the news database, visited in the notes database, and visited on
        // the in-memory node.
        newsDataBaseHandler.updateNewsReadStatus(newsShowNodes.get(newsToolsNews).getId(), newsType, true);
        newsShowNodes.get(newsToolsNews).setIsvisited(true);

        // Example badge values: 150 unread shows "99+" at size 8, and 42 shows "42" at size 10.
        // BottomTabBarManager.newscountText must already be set.
        if (TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()) {
            NewsDataBaseHandler newsDb = new NewsDataBaseHandler(mainCtx);
            TextView newsUnreadCount = BottomTabBarManager.newscountText;
            int unreadNewsCount = newsDb.getAllNewsUnReadCount();
            newsUnreadCount.setText(String.valueOf(unreadNewsCount));
            if (unreadNewsCount > 99) {
                newsUnreadCount.setText("99+");
                newsUnreadCount.setTextSize(8);
            } else {

                newsUnreadCount.setTextSize(10);
            }
        }


        if (analytics != null && analytics.isOn()) {
            analytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_CONTENT_SCREEN + "_" + txtnewsHeader.getText().toString());
        }

    }


    /**
     * Ids are taken as unique; for a duplicate id the later index wins.
     */
    private void prepareNewsNodeHashTable() {
        hashList = new HashMap<>();
        for (int i = 0; i < newsShowNodes.size(); i++) {
            hashList.put(newsShowNodes.get(i).getId(), i);
        }
    }


    /**
     * newsIndex is a node id, not a page index. An id missing from the table falls back to the
     * first page.
     */
    public void loadFromHistory(String newsIndex) {
        Integer newsPos = hashList.get(newsIndex);
        toolsnewsPos = newsPos != null ? newsPos : 0;
        try {
            doNewsToolsNavigation(toolsnewsPos);
        } catch (IndexOutOfBoundsException ie) {
            loadFragment.onLoadFragment(8);
        }

        // Stays true so the page change caused by restoring history is not saved again.
        historyMode = true;
    }

    /**
     * Stores the current node id. A position outside the list stores "0" instead.
     */
    private void prepareHistoryPiece() {

        InfoviewHistoryPiece infoViewPiece = new InfoviewHistoryPiece(136);
        try {
            infoViewPiece.setDataNode(new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType));
        } catch (IndexOutOfBoundsException ie) {
            infoViewPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        }

        historyManager.onSaveHistory(infoViewPiece);

    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece infoViewPiece = new InfoviewHistoryPiece(136);
        try {
            infoViewPiece.setDataNode(new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType));
        } catch (IndexOutOfBoundsException ie) {
            infoViewPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        }

        historyManager.onSaveHistory(infoViewPiece);
    }

    private void setNewsNodes() {
        if (newsType == 0) {
            Constants.setAllBBNewsnodes(newsMainNodes);
        } else if (newsType == 1) {
            Constants.setAllClientNewsNodes(newsMainNodes);

        }
    }

    /**
     * Only types 0 and 1 are cached. Any other type leaves newsMainNodes as it is, so
     * settingAdapter fetches when it is null or empty.
     */
    private void getNewsNodes() {
        if (newsType == 0) {
            newsMainNodes = Constants.getAllBBNewsnodes();
        } else if (newsType == 1) {
            newsMainNodes = Constants.getAllClientNewsNodes();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Constants.hideKeyboard();
    }

    public boolean onBackPressed() {
        return ((NewsToolViewPager) viewPagerNews.getAdapter()).onBackPressed();

    }
}
