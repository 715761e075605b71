/*
 * Runs the search screen in two modes: index search and full text search. Index search loads
 * headers from a JSON file and scrolls the list to the first header that starts with the typed
 * text. Full text search reads a JSON file per downloaded guideline, caches its content on the
 * table-of-contents nodes, and lists each entry whose content contains the query. onAttach casts
 * the host activity to its listener interfaces. onCreateView reads the arguments, lets init settle
 * the mode, binds the views and calls setSearchListView, which starts an AsyncTask. The tasks fill
 * shared list fields that onItemClick later reads by position, and saveInHistory records the mode,
 * the term and the list position.
 */
package com.brimemex.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocItem;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Creates the view for Full Text Search and Index Search.
 */
public class SearchViewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The context for Full Text Search and Index Search.
     */
    private Context mainCtx;
    /**
     * Adapter for the search view.
     */
    private SearchListAdapter searchlistAdapter;
    /**
     * ListView for search data
     */
    private ListView listViewSearch;
    /**
     * Flag for indicating whether full text search or index search is present
     * ({@code INDEX_SEARCH or FULL_SEARCH }).
     */
    private int whichSearch;

    /**
     * Imageview for deleting the search-term from the EditText field.
     */
    private ImageView imgDelSearchterm;
    /**
     * Message shown when the searched word is not found.
     */
    private String wordNotFoundText;
    /**
     * Application-specific EditText in which search term can be entered.
     */
    private EditText editTextSearch;

    /**
     * Made visible by showKeyboard and hidden by hideKeyboard, so it is on screen only while the
     * soft keyboard is meant to be up; a click clears the term.
     */
    private Button imgCancelButton;

    /**
     * Label for the positive button of the word-not-found dialog, read once in init.
     */
    private String okButtonText;
    /**
     * To get and set table of content for list of guidelines.
     */
    private ArrayList<TocDataNode> guidelineTOC;

    /**
     * Root of the inflated layout; every findViewById goes through it, and it also carries the
     * optional background image and its click handler.
     */
    private View searchView;
    /**
     * Set in onCreateView before init runs; it supplies the system services and the window whose
     * soft input mode showKeyboard changes.
     */
    private Activity activity;

    /**
     * Hashtable to get and set index table of content, for example the id: h119;
     * text to summary.
     */
    private Hashtable indexTocHash;
    /**
     * ArrayList to set and get header list for index search.
     */
    private ArrayList<String> idxHeaders, gtsHeaders;
    /**
     * int variable to get and set the length of guideline table of content.
     */
    private int guidelineTocLength;
    /**
     * ArrayList to get and set target list
     * like; h2.html
     */
    private ArrayList<String> idxTargets, gtsTargets;

    /**
     * Targets from the most recent guideline JSON read, matched by index to gtsContentList; copied
     * into the matching TocDataNode right after the read.
     */
    private ArrayList<String> gtsTargetsTemp;

    /**
     * Content strings of the most recent guideline JSON read; each full text run resets it, then
     * fetchFullTextSearchData replaces it.
     */
    private ArrayList<String> gtsContentList;

    /**
     * Element ids matched by index to idxHeaders; onItemClick passes the one at the clicked
     * position, or an empty string when this list is empty.
     */
    private ArrayList<String> idxElementId;

    /**
     * Icon names for full text results, kept the same length as gtsHeaders and gtsTargets because
     * pushSearchData adds to all three together.
     */
    private ArrayList<String> glIconsList;

    /**
     * Dialog for showing progressbar.
     */
    private ProgressDialog progressDialog;

    /**
     * Refers to list of item position
     */
    private int listItemPosition;
    /**
     * Instance of {@link SearchJsonReader} class.
     */
    private SearchJsonReader searchJsonReader;
    /**
     * Instance of {@link GoogleAnalyticsTracker} class.
     */
    private GoogleAnalyticsTracker googleAnalyticsTracker;

    /**
     * Bitmap holder looked up or created for the activity; used to draw the configured background
     * image onto searchView.
     */
    private BitmapsHolder bitmapHolder;

    /**
     * Singleton that supplies the search type, tab titles, colors, hint text and messages used
     * throughout the screen.
     */
    private SearchBehavior searchBehavior;

    /**
     * This field and the listeners below are assigned in onAttach by casting the host activity, so
     * the host must implement every one of these interfaces or the cast throws.
     */
    private OnSearchItemClick onSearchItemClick;

    private ExceptionListener exceptionListener;

    private OnSaveHistoryListener historyListener;

    /**
     * Fetched again from the activity on each show or hide call.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Segmented tab control; setSearchListView selects tab index whichSearch, so tab 0 is index
     * search and tab 1 is full text search.
     */
    private TabBehavior tabHanlder;

    /**
     * The two mode values double as tab positions: 0 for index, 1 for full text.
     */
    private final static int FULL_SEARCH = 1;
    public static final int INDEX_SEARCH = 0;
    /**
     * Bundle keys read in onCreateView and onPostExecute; a missing int key reads as 0.
     */
    public static final String ITEM_POSITION = "itemPosition";
    public static final String REQUEST_FROM = "requestFrom";
    public static final String WHICH_SEARCH = "whichSearch";
    public static final String SECOND_SEARCH = "secondSearch";
    public static final String SEARCH_TAG = "searchedTerm";

    /**
     * Term passed in the arguments; it is put into the edit text only when requestFrom is 701.
     */
    private String searchedTerm;

    /**
     * When true, index data comes from idx_two.json instead of idx.json, and history entries are
     * saved with the outer type 140.
     */
    private boolean secondSearch;

    /**
     * Origin of the request, read from the arguments; 701 makes init take the mode from the
     * history entry.
     */
    private int requestFrom;

    /**
     * Used by the background image click to open the configured target fragment.
     */
    private OnLoadFragment loadFragment;

    /**
     * Assigned from the host activity in onAttach like the other listeners.
     */
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    /**
     * With this constructor guidelineTOC and indexTocHash stay null; only the two-argument
     * constructor sets them.
     */
    public SearchViewFragment() {
    }


    /**
     * Stores the caller's references directly, so the gsContent caches that full text search
     * writes onto the nodes live in the caller's list.
     */
    public SearchViewFragment(ArrayList<TocDataNode> guidelineTOC,
                              Hashtable indexTocHash) {
        super();
        this.guidelineTOC = guidelineTOC;
        this.indexTocHash = indexTocHash;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the view is returned and the fragment manager attaches
        // it.
        searchView = inflater.inflate(R.layout.ll_search_view, container,
                false);
        activity = getActivity();
        // Arguments must be set before the view is created. whichSearch read here is only a raw
        // value, because init replaces it.
        requestFrom = getArguments().getInt(REQUEST_FROM);
        whichSearch = getArguments().getInt(WHICH_SEARCH);
        searchedTerm = getArguments().getString(SEARCH_TAG);
        secondSearch = getArguments().getBoolean(SECOND_SEARCH);
        // The order matters: init needs activity and requestFrom, initializeAllView needs
        // searchBehavior, and setSearchListView needs the bound views and starts loading last.
        init();
        initializeAllView();
        setHeaderBar();
        setSegmentBar();
        setSearchBar();
        setSearchListView();
        return searchView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // 701: opened from the search history
            if (requestFrom == 701) {
                // searchedTerm must be non-null on this path, because trim is called on it.
                editTextSearch.setText(searchedTerm.trim());
                if (whichSearch != SearchViewFragment.FULL_SEARCH) {

                    // The delete icon is hidden for an empty term and shown otherwise, the same
                    // rule searchIndexSearch applies.
                    if (editTextSearch.getText().toString().length() == 0) {
                        imgDelSearchterm.setVisibility(8);

                    } else {
                        imgDelSearchterm.setVisibility(View.VISIBLE);

                    }

                    if (whichSearch == 0) {
                        String text = editTextSearch.getText().toString().trim();
                        if (!text.equals("")) {
                            // If the index task has not finished yet, idxTargets is still null and
                            // this does nothing; onPostExecute runs the search again once the data
                            // arrives.
                            scrollToSearchWord(text);
                        }
                        listViewSearch.invalidate();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are reported to the host activity with code 100 instead of being rethrown.
            exceptionListener.onException(e, 100);
        }

        // The keyboard opens only when no list position was passed; a missing ITEM_POSITION key
        // also reads as 0.
        if (getArguments().getInt(ITEM_POSITION) == 0)
            showKeyboard(editTextSearch);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Each cast binds one host callback; all of them are needed before any click or search
        // result can be handled.
        super.onAttach(activity);
        onSearchItemClick = (OnSearchItemClick) activity;
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    private void init() {
        // The application context is what the JSON reader and the list adapters receive.
        mainCtx = activity.getApplicationContext();
        // Only the full text task shows this dialog; both tasks dismiss it in onPostExecute.
        progressDialog = new ProgressDialog(activity,
                0, null,
                Constants.getPleaseWaitMsg(getResources(),
                        Constants.LANGUAGE_NAME));

        bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        googleAnalyticsTracker = new GoogleAnalyticsTracker(activity);// Initialize
        // googleAnalyticsTracker.
        searchJsonReader = new SearchJsonReader(mainCtx);// Initialize searchJsonReader.
        searchBehavior = SearchBehavior.getInstance();
        tabHanlder = searchBehavior.getTabBehavior();
        wordNotFoundText = searchBehavior.getWordNotFoundMsg();
        okButtonText = CommonStringBehavior.getInstance().getOkButtonTitle();
        // 701: opened from the search history, 104: full text search history entry
        if (requestFrom == 701) {
            // For example, a history entry whose whichSearch is 104 opens full text search, and
            // 103 or any other value opens index search. Outside history, the WHICH_SEARCH
            // argument is overwritten.
            if (whichSearch == 104) {
                whichSearch = SearchViewFragment.FULL_SEARCH;
            } else {
                whichSearch = SearchViewFragment.INDEX_SEARCH;
            }
        } else {
            // search type 2: index and full text search, 1: only full text search
            if (searchBehavior.getType() == 2) {
                whichSearch = SearchViewFragment.INDEX_SEARCH;
            } else if (searchBehavior.getType() == 1) {
                whichSearch = SearchViewFragment.FULL_SEARCH;
            } else {
                whichSearch = SearchViewFragment.INDEX_SEARCH;
            }
        }
    }

    private void initializeAllView() {
        // Item clicks on the list go to onItemClick, which reads whichever result lists match the
        // current mode.
        listViewSearch = (ListView) searchView
                .findViewById(R.id.search_list);
        listViewSearch.setOnItemClickListener(this);
        imgDelSearchterm = (ImageView) searchView
                .findViewById(R.id.search_bar_delete_term);
        editTextSearch = (EditText) searchView
                .findViewById(R.id.search_bar_edit_text);
        imgCancelButton = (Button) searchView.findViewById(R.id.search_bar_cancel_button);
        // The background image is chosen by the current screen orientation.
        setBackgroundImage(searchBehavior.getBgImage(getResources().getConfiguration().orientation));

    }

    private void setHeaderBar() {
        // Builds the navigation bar into the container with id search_navigation_bar inside
        // searchView.
        NavigationBarFragment navBar = new NavigationBarFragment(searchBehavior);
        navBar.onCreateView(getActivity(), searchView,
                R.id.search_navigation_bar);
    }

    private void setSegmentBar() {
        View ll_table_of_content = searchView
                .findViewById(R.id.tableSearchButton);
        // Titles are added index first, then full text, so tab positions 0 and 1 match
        // INDEX_SEARCH and FULL_SEARCH.
        ArrayList<String> list = new ArrayList<String>();
        // Enables the Segmented control at the top if search behavior type is
        // BOth Index and Full Text Search
        list.add(searchBehavior.getIndexTabTitle());
        list.add(searchBehavior.getFullTextTabTitle());
        tabHanlder.setTabContainer((ViewGroup) ll_table_of_content, list);
        // Tabs appear and get click listeners only for search type 2, so onClick receives tab
        // clicks only in that configuration.
        if (searchBehavior.getType() != 2) {
            ll_table_of_content.setVisibility(View.GONE);
        } else {
            tabHanlder.setClickListeners(0, this);
            tabHanlder.setClickListeners(1, this);
        }
    }

    public void onClick(View v) {
        try {
            // Tapping the active tab returns early and nothing reloads. Otherwise whichSearch is
            // set before setSearchListView, because that method switches on it.
            switch (v.getId()) {
                case R.id.btnIndexedSearch:
                    if (whichSearch == SearchViewFragment.INDEX_SEARCH)
                        return;
                    whichSearch = SearchViewFragment.INDEX_SEARCH;
                    setSearchListView();
                    // Track the Index Tab.for setEnableSearchEventTracking in kappucino true
                    //this is for catching event by Google Analytics.
                    if (googleAnalyticsTracker != null
                            && googleAnalyticsTracker.isOn()
                            && searchBehavior
                            .isEnableSearchEventTracking()) {
                        googleAnalyticsTracker.catchOnClickEvent(
                                searchBehavior.getSearchViewName(),
                                searchBehavior.getIndexTabActionName(),
                                searchBehavior.getIndexTabLabelName(),
                                null);
                    }
                    break;
                case R.id.btnFTSearch:
                    if (whichSearch == SearchViewFragment.FULL_SEARCH)
                        return;
                    whichSearch = SearchViewFragment.FULL_SEARCH;
                    setSearchListView();

                    // Track the Full Text Search Tab.for setEnableSearchEventTracking in kappucino true
                    //this is for catching event by Google Analytics.
                    if (googleAnalyticsTracker != null
                            && googleAnalyticsTracker.isOn()
                            && searchBehavior
                            .isEnableSearchEventTracking()) {
                        googleAnalyticsTracker.catchOnClickEvent(
                                searchBehavior.getSearchViewName(),
                                searchBehavior.getFullTextTabActionName(),
                                searchBehavior.getFullTextTabLabelName(),
                                null);
                    }
                    break;
            }
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
    }

    @Override
    public void saveInHistory() {
        // For example, a second search in full text mode is saved as (140, 104). The tag is the
        // untrimmed text, and scrollY is the first visible list position recorded at the last item
        // click, or 0 if no item was clicked.
        SearchHistoryPiece searchHistoryPiece = null;
        // history types 103: index search, 104: full text search, 140: second search
        if (!secondSearch) {
            if (whichSearch != FULL_SEARCH) {
                searchHistoryPiece = new SearchHistoryPiece(103);
            } else {
                searchHistoryPiece = new SearchHistoryPiece(104);
            }
            searchHistoryPiece.setSearchTag(editTextSearch.getText().toString());
            searchHistoryPiece.setScrollY(listItemPosition);
        } else {
            if (whichSearch == FULL_SEARCH) {
                searchHistoryPiece = new SearchHistoryPiece(140
                        , 104);
            } else {
                searchHistoryPiece = new SearchHistoryPiece(140
                        , 103);
            }
            searchHistoryPiece.setSearchTag(editTextSearch.getText().toString());
            searchHistoryPiece.setScrollY(listItemPosition);
        }
        // The host activity stores the piece; this fragment keeps no history of its own.
        historyListener.onSaveHistory(searchHistoryPiece);
    }

    /**
     * Implemented by the host activity. Only onSearchItemClick is called here, with fullText true
     * for full text results and an empty element id for them.
     */
    public interface OnSearchItemClick {
        public void loadViews(int type, int requestFrom);

        public void onSearchItemClick(String targetUrl, String searchTerm,
                                      boolean fullText, String eleId);
    }

    /**
     * Sets the view for search view and scroll to search word.
     */
    private void setSearchListView() {

        // The image is looked up first under the search images path, then under the common images
        // path. Clicking anywhere on the root view opens the configured target with its extra.
        if (searchBehavior.getBackgroundImage() != null) {
            final CustomViewBehavior background = searchBehavior.getBackgroundImage();
            if (background.isEnable()) {
                String path = Constants.getSearchImagesPath() + "/" + background.getImageName();
                String imgPathNotFound;
                if (!CustomViewBehavior.exists(path)) {
                    path = Constants.getCommonImagesPath() + "/" + background.getImageName();
                }
                bitmapHolder.setBitmapWithoutBound(
                        searchView, path);
                searchView.setTag("viewBackgroundImg");
                searchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFragment.onLoadFragment(background.getTarget(), background.getExtra());
                    }
                });
                imgPathNotFound = new File(path).exists() ? null : path;
                if (imgPathNotFound != null && !imgPathNotFound.equals("")) {
                }
            }
        }
        // Keeps the highlighted tab in step with the mode, but only when tabs are shown.
        if (searchBehavior.getType() == 2)
            tabHanlder.setSelection(whichSearch);
        showKeyboard(editTextSearch);
        // Index mode reloads the index JSON on every call. Full text mode loads only for a term
        // that is not blank and otherwise hides the list.
        switch (whichSearch) {
            case INDEX_SEARCH:
                listViewSearch.setVisibility(View.VISIBLE);
                new LoadIndexSearchList().execute();
                googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.SEARCH_SCREEN + "_" + Constants.INDEX_SEARCH_SCREEN);// track the Index search View
                break;
            case FULL_SEARCH:
                if (!editTextSearch.getText().toString().trim().equals("")) {
                    new LoadFullTextSearchList().execute();
                } else {
                    listViewSearch.setVisibility(View.GONE);
                }
                googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.SEARCH_SCREEN + "_" + Constants.FullText_SEARCH_SCREEN);// track the full text search view
                break;
        }
        // The divider uses the first color of the configured color array.
        if (searchBehavior.isDivider()) {
            listViewSearch.setDivider(new ColorDrawable(searchBehavior
                    .getSearchListDividerColor()[0]));
            listViewSearch.setDividerHeight(searchBehavior
                    .getSearchListDividerHeight());
        }

    }

    /**
     * LoadIndexSearchList is a AsyncTask which gets data from a Json file and
     * set into listview when a term is searched
     **/
    private class LoadIndexSearchList extends AsyncTask<Void, Void, SearchListAdapter> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Setting the mode on the main thread before the load lets the text handlers treat
            // later input as index search.
            whichSearch = SearchViewFragment.INDEX_SEARCH;
        }

        @Override
        protected SearchListAdapter doInBackground(Void... params) {
            // The second search reads idx_two.json and any other search reads idx.json, both from
            // the search files folder.
            String filePath = !secondSearch ? Constants
                    .getSearchFilesPath() + File.separator + "idx.json" : Constants
                    .getSearchFilesPath() + File.separator + "idx_two.json";
            // Runs on the background thread and replaces idxHeaders, idxTargets and idxElementId,
            // which the main thread reads later for scrolling and clicks. The adapter gets layout
            // 0 and no icon list.
            fetchIndexSearchData(filePath);
            searchlistAdapter = new SearchListAdapter(mainCtx, 0,
                    idxHeaders, idxTargets, null);
            return searchlistAdapter;
        }

        @Override
        protected void onPostExecute(SearchListAdapter searchListAdapter) {
            super.onPostExecute(searchListAdapter);
            listViewSearch.setVisibility(View.VISIBLE);
            listViewSearch.setAdapter(searchListAdapter);
            // Three steps run in order: scroll to a match, jump to the saved ITEM_POSITION, then
            // scroll to a match again if there is text. For example, with term "ab" and saved
            // position 5, the list ends on the first header starting with "ab", or stays at 5 if
            // none matches.
            searchIndexSearch(editTextSearch.getText().toString().trim());
            listViewSearch.setSelection(getArguments().getInt(ITEM_POSITION));
            if (editTextSearch.getText().toString().length() > 0) {
                searchIndexSearch(editTextSearch.getText().toString());
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void setSearchBar() {
        // The bar's look comes from the main navigation bar behavior plus a gradient built from
        // the search bar colors.
        View searchBar = searchView.findViewById(R.id.search_view_search_bar);

        searchBehavior.getMainNavBar().apply(searchBar);

        ResourceManager.setDrawable(searchBar, ResourceManager
                .createGradientDrawable(searchBehavior.getSearchBarBgColor()));

        // Posted so it runs after layout. It puts the cursor at the end of any restored term, then
        // runs a full text search or an index scroll for that term.
        editTextSearch.post(new Runnable() {

            @Override
            public void run() {
                editTextSearch.setSelection(editTextSearch.getText()
                        .length());
                imgCancelButton.setVisibility(View.VISIBLE);
                if (editTextSearch.getText().length() > 0) {
                    if (whichSearch == SearchViewFragment.FULL_SEARCH) {
                        if (!editTextSearch.getText().toString().trim().equals("")
                                && !editTextSearch.getText().toString().trim().startsWith(" ")) {
                            new LoadFullTextSearchList().execute();
                            hideKeyboard(editTextSearch);
                        } else {
                            listViewSearch.setVisibility(View.GONE);
                        }
                    } else {
                        searchIndexSearch(editTextSearch.getText().toString().trim());
                    }
                }
            }
        });

        // The keyboard search key runs the full text task only for a non-blank term, and reloads
        // the whole index in index mode. It returns true so the action counts as handled.
        editTextSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (whichSearch == SearchViewFragment.FULL_SEARCH) {
                                if (!editTextSearch.getText().toString().trim().equals("")
                                        && !editTextSearch.getText().toString().trim().startsWith(" ")) {
                                    new LoadFullTextSearchList().execute();
                                    hideKeyboard(editTextSearch);
                                } else {
                                    listViewSearch.setVisibility(View.GONE);
                                }
                            } else {
                                new LoadIndexSearchList().execute();
                            }
                            return true;
                        }
                        return false;
                    }
                });

        // Tapping the field brings the keyboard back and shows the cancel button again.
        editTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showKeyboard(editTextSearch);
            }
        });

        editTextSearch.setHint(searchBehavior.getSearchBarHintText());
        editTextSearch.setHintTextColor(searchBehavior
                .getSearchBarHintTextColor()[0]);
        searchBehavior.getSearchEditTextBehavior().apply(editTextSearch);

        // Clearing the text fires the TextWatcher, which hides this icon and, in full text mode,
        // empties the current results.
        imgDelSearchterm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editTextSearch.setText("");
            }
        });

        searchBehavior.getBtnCancelBehaviour().apply(imgCancelButton);

        // Clears the term like the delete icon, and also hides the keyboard, which hides this
        // button.
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editTextSearch.setText("");
                hideKeyboard(editTextSearch);
            }
        });
        // Every edit goes through searchIndexSearch. In index mode it scrolls live; in full text
        // mode it empties the shown results, so new results come only from the search action.
        editTextSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                searchIndexSearch(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Get and set the index search data from Json file.
     *
     * @param filePath
     */
    private void fetchIndexSearchData(String filePath) {
        // The reader parses the file first, and the getters are read after it, so the three fields
        // are replaced together with parallel lists.
        searchJsonReader.fetchIndexSearchData(filePath);
        idxHeaders = searchJsonReader.getIdxHeadersList();
        idxTargets = searchJsonReader.getIdxTargetList();
        idxElementId = searchJsonReader.getIdxElementId();
    }

    /**
     * Does search in the listview when a index term is searched
     *
     * @param keyword
     */
    private void searchIndexSearch(String keyword) {
        // The delete icon follows the raw keyword length, so a term made only of spaces still
        // shows it.
        if (keyword.length() == 0) {
            imgDelSearchterm.setVisibility(View.GONE);

        } else {
            imgDelSearchterm.setVisibility(View.VISIBLE);
        }
        if (whichSearch == SearchViewFragment.INDEX_SEARCH) {
            try {
                String query = keyword.trim();
                // A match is searched only for a non-blank trimmed keyword; blank input leaves the
                // list where it is.
                if (!query.equals("") && !query.trim().startsWith(" ")) {
                    scrollToSearchWord(query);
                }
            } catch (Exception e) {
                exceptionListener.onException(e, 100);
            }
        } else {
            // Outside index mode, edits empty the full text adapter when one is set, instead of
            // filtering it.
            if (listViewSearch != null && listViewSearch.getAdapter() != null)
                ((SearchListAdapter) listViewSearch.getAdapter())
                        .removeAllData();
        }
    }

    /**
     * Scrolls to the matched data in the listview when the search word is
     * searched in the index search. The list items are checked from the start
     * and the first item that starts with the search word is scrolled to the
     * top of the list by using setSelection().
     *
     * @param keyword- search keyword
     */
    private void scrollToSearchWord(String keyword) {
        // A linear scan using idxTargets' size as the bound, with idxHeaders indexed in parallel;
        // the first header starting with the keyword, ignoring case, wins. For example, headers
        // [Apple, Banana, blue] with "bl" select position 2. With no match, the selection stays
        // unchanged.
        int i = 0;
        if (idxTargets != null) {
            guidelineTocLength = idxTargets.size();
            for (i = 0; i < guidelineTocLength; i++) {
                if (SearchRegExpression.startsWithIgnoreCase(idxHeaders.get(i),
                        keyword)) {
                    // this is the position(i) of first matched item in listview
                    listViewSearch.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * LoadFullTextSearchList is a AsyncTask which gets data
     * from a Json file and get data, set header,path and data into listview
     * when a term is searched .
     **/
    private class LoadFullTextSearchList extends AsyncTask<Void, Void, SearchListAdapter> {
        /**
         * Runs the full text search across every downloaded guideline and shows the matching
         * entries or a word-not-found dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            whichSearch = SearchViewFragment.FULL_SEARCH;
            // Shown on the main thread before the background work; onPostExecute dismisses it.
            progressDialog.show();
        }

        @Override
        protected SearchListAdapter doInBackground(Void... params) {
            try {
                // The result lists are new on every run, so results from earlier queries never
                // build up.
                gtsHeaders = new ArrayList<String>();
                gtsTargets = new ArrayList<String>();
                gtsContentList = new ArrayList<String>();
                glIconsList = new ArrayList<String>();
                String query = editTextSearch.getText().toString().trim();
                guidelineTocLength = guidelineTOC.size();
                for (int i = 0; i < guidelineTocLength; i++) {
                    // Blocked guidelines and guidelines not yet downloaded are skipped.
                    if (!guidelineTOC.get(i).isblocked && guidelineTOC.get(i).isdownloaded) {
                        // On first use, a guideline's gts_<guidelineID>.json is read and copied
                        // onto the node. Later runs reuse gsContent and gsContentTargets without
                        // reading the file again.
                        if (guidelineTOC.get(i).gsContent == null) {
                            String filePath = secondSearch ? Constants
                                    .getSearchFilesPath() + "/gts_"
                                    + guidelineTOC.get(i).guidelineID + ".json"
                                    : Constants.getSearchFilesPath() + "/gts_"
                                    + guidelineTOC.get(i).guidelineID + ".json";
                            fetchFullTextSearchData(filePath);
                            // The copy loop is bounded by the content size, so the target list
                            // must be at least as long as the content list.
                            int gsCountent = gtsContentList.size();
                            guidelineTOC.get(i).gsContent = new ArrayList<String>();
                            guidelineTOC.get(i).gsContentTargets = new ArrayList<String>();

                            for (int j = 0; j < gsCountent; j++) {
                                guidelineTOC.get(i).gsContent
                                        .add(gtsContentList.get(j));
                                guidelineTOC.get(i).gsContentTargets
                                        .add(gtsTargetsTemp.get(j));
                            }
                            pushSearchData(guidelineTOC.get(i).gsContent, guidelineTOC.get(i).gsContentTargets, query);
                        } else {
                            pushSearchData(guidelineTOC.get(i).gsContent, guidelineTOC.get(i).gsContentTargets, query);
                        }
                    }
                }
                // Built with the item layout and the three result lists, which stay aligned by
                // index.
                searchlistAdapter = new SearchListAdapter(mainCtx,
                        R.layout.search_list_item, gtsHeaders, gtsTargets,
                        glIconsList);
            } catch (Exception e) {
                // On any failure the host is told, and returning null makes onPostExecute show the
                // not-found dialog.
                exceptionListener.onException(e, 100);
                return null;
            }
            return searchlistAdapter;
        }

        @Override
        protected void onPostExecute(SearchListAdapter searchListAdapter) {
            // The keyboard is hidden before the outcome is shown, which also hides the cancel
            // button.
            hideKeyboard(editTextSearch);
            // The list is shown only for a non-empty adapter and a non-blank term. Otherwise the
            // list is hidden and a dialog with an empty callback shows the not-found message.
            if (searchListAdapter != null && !searchListAdapter.isEmpty() && !editTextSearch.getText().toString().trim().startsWith(" ") && !editTextSearch.getText().toString().trim().equalsIgnoreCase("")) {
                listViewSearch.setVisibility(View.VISIBLE);
                listViewSearch.setAdapter(searchListAdapter);
            } else {
                MessageAlertDialog dailog = new MessageAlertDialog(wordNotFoundText, new Callback() {
                    @Override
                    public Object callback(Object... obj) {
                        return null;
                    }
                });
                dailog.setPositiveButtonText(okButtonText);
                dailog.show(getFragmentManager(), "wordNotFoundDialog");
                listViewSearch.setVisibility(View.GONE);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();

            }
        }
    }

    /**
     * @param filePath- the full text search Json file path
     */
    private void fetchFullTextSearchData(String filePath) {
        // The reader parses the file, then its header list becomes gtsContentList and its target
        // list becomes gtsTargetsTemp, both matched by index.
        searchJsonReader.fetchFullTextSearchData(filePath);
        gtsContentList = searchJsonReader.getGtsHeadersList();
        gtsTargetsTemp = searchJsonReader.getGtsTargetList();
    }

    /**
     * position indexes the lists of the current mode. The first visible position is stored for
     * saveInHistory before the host is told.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        hideKeyboard(editTextSearch);
        if (parent.getId() == R.id.search_list) {
            switch (whichSearch) {
                case SearchViewFragment.INDEX_SEARCH:
                    //need to set itemPosition in nav history
                    listItemPosition = listViewSearch.getFirstVisiblePosition();
                    onSearchItemClick.onSearchItemClick(idxTargets.get(position),
                            editTextSearch.getText().toString().trim(), false, idxElementId.size() != 0 ? idxElementId.get(position) : "");
                    break;
                case SearchViewFragment.FULL_SEARCH:
                    //need to set itemPosition in nav history
                    listItemPosition = listViewSearch.getFirstVisiblePosition();
                    onSearchItemClick.onSearchItemClick(gtsTargets.get(position),
                            editTextSearch.getText().toString().trim(), true, "");
                    break;
            }
        }
    }

    /**
     * Hiding the keyboard also hides the cancel button, so the button tracks the keyboard state.
     */
    private void hideKeyboard(EditText edittext) {
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                (edittext).getWindowToken(), 0);
        imgCancelButton.setVisibility(View.GONE);

    }

    /**
     * Focus comes first so the input method has a target view. Setting the window's soft input
     * state to visible asks for the keyboard when the window gets focus.
     */
    private void showKeyboard(EditText edittext) {
        edittext.requestFocus();
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(edittext,
                InputMethodManager.SHOW_IMPLICIT);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        imgCancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each entry whose content contains the query, ignoring case, has its target looked up in
     * indexTocHash after ".html" is stripped. Only entries found there add a header, a target and
     * an icon. Repeated matches add repeated rows, and a failing entry is logged and skipped.
     */
    private void pushSearchData(ArrayList<String> contentList,
                                ArrayList<String> targetList, String query) {
        // looping the data list of Json and check the each element of list
        // contains the searchterm or not if any element contain the searchterm
        // then get the header, path and data belong to element
        int t = contentList.size();
        for (int i = 0; i < t; i++) {
            if (contentList.get(i).toLowerCase().contains(query.toLowerCase())) {
                try {
                    String targetName = replaceHTML(targetList.get(i));
                    TocItem tocNode = (TocItem) indexTocHash
                            .get(targetName);
                    if (tocNode != null) {
                        gtsHeaders.add(tocNode.lastbarHeader);
                        gtsTargets.add(targetName);
                        glIconsList.add(tocNode.glicon);
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
            }
        }
    }

    /**
     * Removes every ".html" occurrence, not only a trailing one; for example, "h2.html" becomes
     * the key "h2".
     */
    private String replaceHTML(String instr) {
        return instr.replace(".html", "");
    }

}
