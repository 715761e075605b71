/*
 * Shows the user's saved notes and bookmarks in an expandable list split across three tabs:
 * content (1), tools (2) and news (3), with the current tab held in whichTOC. onCreateView builds
 * and styles the views and the navigation bar, then setNotesView hides disabled tabs and has
 * changeNoteViewTab start a NotesManager.LoadNotes run. NotesManager hands the resulting adapter
 * and items back through setNotesListAdapter, and loadNoteListView then shows them. The edit
 * button toggles listMode and reloads. Search text changes reload with the query. ExpandNotes
 * reports deletions through the two delete callbacks. onAttach must have run before history is
 * saved, and setNotesClickInterface must be called before any list item is clicked, because the
 * click handlers use that interface with no null check.
 */
package com.brimemex.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.notes.ExpandNotes.OnNoteChildDeletedInterface;
import com.brimemex.notes.ExpandNotes.OnNoteGroupDeletedInterface;
import com.brimemex.notes.NotesManager.SetListAdapterInterface;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Notes and bookmarks ui
 */
@SuppressLint("NewApi")
public class NotesViewFragment extends BaseFragment implements OnClickListener, SetListAdapterInterface, OnNoteGroupDeletedInterface, OnNoteChildDeletedInterface {

    // Screen id passed along with note item clicks
    private static final int TAB_NOTE = 112;

    /**
     * Argument key read in onCreateView. Its int picks the starting tab as handled by
     * changeNoteViewTab: 1 content, 2 tools, 3 news.
     */
    public static final String WHICHTOC_KEY = "whichTOC";

    /**
     * Compared with 16 in setDrawable to pick between setBackgroundDrawable and setBackground.
     */
    private int sdk;

    /**
     * Passed as the second LoadNotes argument, as whichTab on item clicks and as the tab saved in
     * history. It also decides how the group click and edit button handlers behave.
     */
    private int whichTOC = 3; // 1,2,3

    private Activity activity;

    private GoogleAnalyticsTracker analytics;

    private BitmapsHolder bitmapsHolder;

    private AppCommonUI appCommonUI;

    /**
     * Sent as the first LoadNotes argument when editing or deleting. Child clicks act only in mode
     * 0. Mode 1 is chosen on the content tab when some group that has children is expanded.
     * Otherwise mode 2 is used.
     */
    private int listMode; // 0-> list mode, 1 and 2-> edit mode

    /**
     * Static, so it is shared by every instance. It is overwritten in initialiseView only when
     * notes search is enabled, and stays white otherwise.
     */
    public static int HIGHLIGHT_TEXT_COLOR = Color.WHITE;

    private LinearLayout llEmptyNotes;
    private LinearLayout llEmptyFavs;

    private RelativeLayout rlSearchNotes, emptyNotesViewBarHeader, emptyNotesTextBackground;
    private ViewGroup headerBar;

    private TextView emptyNotesFirstBlock, emptyNotesSecondBlock, txtNoteEmptyViewChapterHeader;

    private Button btnDeleteNote;

    private ExpandableListView expandableListView;
    private ImageView imgNotesSearch, imgDeleteNotesSearchTerm;
    private EditText editTextSearchNotes;
    /**
     * True while the search bar is open. Only setNotesSearchState flips it. loadNoteListView reads
     * it to decide whether an empty result shows the empty-notes text.
     */
    private boolean isnSearch = false;
    private InputMethodManager inputMethodManager;

    /**
     * Latest adapter handed over by NotesManager through setNotesListAdapter. loadNoteListView
     * reads its group count to decide expansion and visibility.
     */
    private ExpandNotes noteListAdapter;
    /**
     * Expanded state of each group, captured when the edit button is pressed and read back by
     * loadNoteListView after the reload. It is reset whenever a tab is set up. Every group gets
     * an entry, indexed by group position.
     */
    private ArrayList<Boolean> isExpandableNoteItemList;

    private NotesBehavior noteBehavior;
    private ArrayList<ToolInfo> toolsToc;
    private NotesManager notesManager;

    /**
     * Group items in the same order as the adapter's groups. The click handlers index it directly
     * by group position.
     */
    private ArrayList<NoteItem> noteItemArrayList;

    private TabBehavior tabsHandler;

    private NotesClickInterface notesClickInterface;

    /**
     * Host activity, cast in onAttach. A host that does not implement OnSaveHistoryListener fails
     * there with a ClassCastException.
     */
    private OnSaveHistoryListener historyListener;

    /**
     * Root layout that receives the tab's background image in changeNoteViewTab.
     */
    private View layoutNote;

    /**
     * Implemented by the host. onNotesListItemClick gets a selection id, a chapter or page value,
     * the tab number and TAB_NOTE as the screen id.
     */
    public interface NotesClickInterface {
        public void onNotesListItemClick(String selectionId, String rootChapterId, int whichTab, int mainId);

        public void loadViews(int tabType, int mainId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notes_bookmarks_view, container, false);
        this.activity = getActivity();
        layoutNote = rootView.findViewById(R.id.layoutNoteBookmark);
        // This will initialize the database.
        HomeScreenDatabaseHandler.getInstance(activity);
        // Get the toolsToc for search of the tools menu
        toolsToc = ToolsHandler.getInstance().getToolsFromDB();
        // Initialise the news tool behaviour.
        NewsToolBehaviour.getInstance();
        // Here we are registering the NotesBehavior
        noteBehavior = NotesBehavior.getInstance();

        // initialiseView must run first, because setNavigationHeaderBar hands the nav bar
        // btnDeleteNote and imgNotesSearch, which are created there. setNotesView comes last
        // because it needs tabsHandler and every view found above.
        initialiseView(rootView);
        setNavigationHeaderBar(rootView);
        // getArguments must be non-null. A missing key makes Bundle.getInt return 0, which matches
        // no case in changeNoteViewTab, so no tab is selected and no load starts.
        setNotesView(getArguments().getInt(WHICHTOC_KEY));
        return rootView;
    }

    /**
     * <b>setNotesView()</b><br>
     * reload the view views presented here
     * 
     * @param tabType
     **/
    private void setNotesView(int tabType) {
        // Rebuilds the tab from scratch. It replaces isExpandableNoteItemList with an empty list,
        // so group expansion captured by the edit button does not survive a tab switch.
        expandableListView.setVisibility(View.VISIBLE);
        isExpandableNoteItemList = new ArrayList<Boolean>();

        noteBehavior.getMainNavBar().apply(emptyNotesViewBarHeader);
        // Also puts listMode back to 0, so switching tabs always leaves edit mode.
        commonInitialization();
        setupTabs();
        // Runs after setupTabs so the selection is applied to the tab container that setupTabs has
        // just adjusted.
        changeNoteViewTab(tabType);
    }

    private void initialiseView(View rootView) {
        analytics = new GoogleAnalyticsTracker(getActivity());
        appCommonUI = AppCommonUI.getInstance();
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        headerBar = (ViewGroup) rootView.findViewById(R.id.search_view_search_bar);

        // Header bar background is a gradient built from the design's sub-header colour.
        ResourceManager.setDrawable(headerBar, ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getSubHeaderBarColor()));

        // This fragment is passed as the SetListAdapterInterface, so every LoadNotes run started
        // here reports back through setNotesListAdapter.
        notesManager = new NotesManager(activity, this);
        emptyNotesViewBarHeader = (RelativeLayout) rootView.findViewById(R.id.notesBookmarksHeader);
        llEmptyNotes = (LinearLayout) rootView.findViewById(R.id.llEmptyNotes);
        llEmptyFavs = (LinearLayout) rootView.findViewById(R.id.llEmptyFavs);
        TextView tv1Favs = (TextView) rootView.findViewById(R.id.emptyFavSecondBlock);
         TextView tv2Favs = (TextView) rootView.findViewById(R.id.emptyFavFirstBlock);
        emptyNotesFirstBlock = (TextView) rootView.findViewById(R.id.emptyNotesFirstBlock);
        emptyNotesSecondBlock = (TextView) rootView.findViewById(R.id.emptyNotesSecondBlock);
        txtNoteEmptyViewChapterHeader = (TextView) rootView.findViewById(R.id.txtENoteChapterHeader);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.listNBListView);
        emptyNotesTextBackground = (RelativeLayout) rootView.findViewById(R.id.emptyNotesTextBG);

        // On group click listener
        expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView expandableListView, View v, int groupPos, long id) {

                // Group clicks open the item only for itemType 2 and 3. For itemType 2 on the news
                // tab, and for any itemType 3, the group position is sent as text; for example
                // group 4 is sent as "4". For itemType 2 on the content or tools tab, the item's
                // guidelineID is sent instead.
                if (noteItemArrayList.get(groupPos).itemType == 2) {
                    if (whichTOC == 3) {
                        notesClickInterface.onNotesListItemClick("" + groupPos, noteItemArrayList.get(groupPos).chapterNumber, whichTOC, TAB_NOTE);

                    } else if (whichTOC == 1 || whichTOC == 2) {
                        notesClickInterface.onNotesListItemClick(noteItemArrayList.get(groupPos).guidelineID, noteItemArrayList.get(groupPos).chapterNumber, whichTOC, TAB_NOTE);

                    }
                } else if (noteItemArrayList.get(groupPos).itemType == 3) {
                    notesClickInterface.onNotesListItemClick(groupPos + "", noteItemArrayList.get(groupPos).chapterNumber, whichTOC, TAB_NOTE);

                }
                // Returning false leaves the list's own expand and collapse handling in place
                // after the callback.
                return false;
            }
        });
        // On child click listener
        expandableListView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
                // Child clicks are ignored in edit modes 1 and 2. In list mode they open the note
                // only if its delete status is 0, so a child already marked deleted is not opened
                // a second time.
                if (listMode == 0) {
                    // Check if the item is already deleted or not, to prevent
                    // being double clicked.
                    if (noteItemArrayList.get(groupPos).noteDeleteStatusList.get(childPos) == 0) {
                        notesClickInterface.onNotesListItemClick(noteItemArrayList.get(groupPos).guidelineID,
                                noteItemArrayList.get(groupPos).noteChapterHtmlPageNumber.get(childPos), whichTOC, TAB_NOTE);
                        // Closes the keyboard once a note is opened from search results.
                        if (editTextSearchNotes != null)
                            hideKeyboard(editTextSearchNotes);
                    }
                }
                return false;
            }

        });

        // The edit/done button is built in code at 85 by 35 dp and centred vertically. It is
        // placed in the nav bar by setNavigationHeaderBar.
        LinearLayout.LayoutParams layoutParamsCourseItem = new LinearLayout.LayoutParams(Constants.getDpValue(85), Constants.getDpValue(35));
        layoutParamsCourseItem.gravity = Gravity.CENTER_VERTICAL;
        btnDeleteNote = new Button(activity);
        btnDeleteNote.setLayoutParams(layoutParamsCourseItem);
        btnDeleteNote.setAllCaps(false);
        noteBehavior.getEditButtonBehavior().apply(btnDeleteNote);
        // search button
        imgNotesSearch = new ImageView(activity);
        LinearLayout.LayoutParams lpImgNsearch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpImgNsearch.gravity = Gravity.CENTER_VERTICAL;
        imgNotesSearch.setLayoutParams(lpImgNsearch);

        rlSearchNotes = (RelativeLayout) rootView.findViewById(R.id.rlSearchNotes);
        Button cancel = (Button) rootView.findViewById(R.id.imgCancelNotesSearch);
        // The cancel and clear-term buttons route to onClick, which tells them apart by view id.
        cancel.setOnClickListener(this);

        imgDeleteNotesSearchTerm = (ImageView) rootView.findViewById(R.id.imgDelNSterm);
        imgDeleteNotesSearchTerm.setOnClickListener(this);

        editTextSearchNotes = (EditText) rootView.findViewById(R.id.edittextSearchNotes);

        editTextSearchNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each text change starts a reload with mode "0" and the trimmed text. The reload
                // is started from a new thread. Clearing the text reloads with "", which brings
                // back the unfiltered list. The result arrives through setNotesListAdapter.
                new Thread() {
                    public void run() {
                        notesManager.new LoadNotes().execute("0", "" + whichTOC, s.toString().trim());
                    };
                }.start();

                // The clear-term icon is shown only while the field holds text, including text
                // that is only spaces, since this check does not trim.
                if (s.toString().length() == 0) {
                    imgDeleteNotesSearchTerm.setVisibility(View.GONE);
                } else
                    imgDeleteNotesSearchTerm.setVisibility(View.VISIBLE);
            }
        });

        // On action click listener
        editTextSearchNotes.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed (true is returned). A query that
                // is empty after trimming starts no reload; it only hides the clear icon and the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String query = editTextSearchNotes.getText().toString().trim();
                    new Thread() {
                        public void run() {
                            if (query.length() > 0) {
                                notesManager.new LoadNotes().execute("0", "" + whichTOC, query);
                            }
                        };
                    }.start();

                    if (query.length() == 0) {
                        imgDeleteNotesSearchTerm.setVisibility(View.GONE);
                    } else
                        imgDeleteNotesSearchTerm.setVisibility(View.VISIBLE);

                    hideKeyboard(editTextSearchNotes);

                    handled = true;

                }
                return handled;
            }
        });

        // Search styling is applied only when search is enabled. Otherwise the cancel button, text
        // colour and search icon keep their layout defaults.
        if (noteBehavior.isEnableNotesSearch()) {
            noteBehavior.getCancelButtonViewBehaviour().apply(cancel);

            ResourceManager.setDrawable(cancel,ResourceManager.createRectangleShape(noteBehavior.getCancelButtonViewBehaviour().getText(),
                    null,5));
            editTextSearchNotes.setTextColor(noteBehavior.getSearchBarTextColor());
            HIGHLIGHT_TEXT_COLOR = noteBehavior.getTextHighlighColor();
            bitmapsHolder.setBitmap(imgNotesSearch, Constants.getNotesViewImagesPath() + "/" + noteBehavior.getSearchBtnImageName());
        }
        initialiseTabs(rootView);
        // The background image is chosen for the current screen orientation.
        setBackgroundImage(noteBehavior.getBgImage(getResources().getConfiguration().orientation));
    }

    private void initialiseTabs(View rootView) {
        // Sets the tab names
        ArrayList<String> arrTabNames = new ArrayList<String>();
        // Titles are added in the order content, tools, news. Indexes 0, 1 and 2 are the same ones
        // used by setSelection in changeNoteViewTab and by setupTabs. The third title comes from
        // the news analytics log value.
        arrTabNames.add(noteBehavior.getContentTabTitle());
        arrTabNames.add(noteBehavior.getToolTabTitle());
        arrTabNames.add(noteBehavior.getNewsTabAnalyticsLog());
        tabsHandler = noteBehavior.getTabBehavior();
        // The tab container is the header bar's first child, which is also the view setupTabs
        // reads.
        tabsHandler.setTabContainer((ViewGroup) headerBar.getChildAt(0), arrTabNames);

        // Tab clicks come back to onClick, which matches them by the ids btnContentExpList,
        // btnToolsExpList and btnNewsExpList.
        tabsHandler.setClickListeners(0, this);
        tabsHandler.setClickListeners(1, this);
        tabsHandler.setClickListeners(2, this);
    }

    private void commonInitialization() {
       
        // Restyles the edit button and empty-notes texts on every tab change. It ends by resetting
        // listMode to 0.
        noteBehavior.getEditButtonBehavior().apply(btnDeleteNote);

        ResourceManager.setDrawable(btnDeleteNote,ResourceManager.createRectangleShape(noteBehavior.getEditButtonBehavior().getBgColor(),
                null, 5));

        noteBehavior.getEmptyNotesFirstBlockTextBehaviour().apply(emptyNotesFirstBlock);

        noteBehavior.getEmptyNotesSecondBlockTextBehaviour().apply(emptyNotesSecondBlock);

        noteBehavior.getEmptyNotesItemTextBehaviour().apply(txtNoteEmptyViewChapterHeader);
        ResourceManager.setDrawable(emptyNotesTextBackground, noteBehavior.getEmptyNotesItemTextBehaviour().getBgColor());
        listMode = 0;
    }

    private void setNavigationHeaderBar(View rootView) {
        // The nav bar is built with the notes title. The edit button and search icon made in
        // initialiseView are placed in its right-hand buttons.
        NavigationBarFragment navBarFrag = new NavigationBarFragment(noteBehavior, noteBehavior.getTitle());
        navBarFrag.getRightButtonsFragment().setEditButtonView(btnDeleteNote);
        navBarFrag.getRightButtonsFragment().setNoteSearchView(imgNotesSearch);
        navBarFrag.getRightButtonsFragment().setEditButtonClickListener(editButtonClickListener);
        navBarFrag.getRightButtonsFragment().setNoteSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state. setNotesSearchState reads it as "is open" and flips
                // it, so this icon opens a closed search bar.
                setNotesSearchState(isnSearch);

            }
        });
        navBarFrag.onCreateView(getActivity(), rootView, R.id.notesBookmarksHeader);
    }

    /**
     * Each disabled tab is hidden and counted. The whole header bar is hidden only when exactly
     * two are disabled, leaving one tab. For example, with content and tools disabled the count is
     * 2 and only news would show, so the bar is hidden.
     */
    private void setupTabs() {
        // Hide the title bar according to the number of tabs enabled.
        int hiddenTabsCount = 0;
        // enabling tabs
        if (!noteBehavior.isShowContentTab()) {
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            }
            hiddenTabsCount++;
        }
        if (!noteBehavior.isShowToolTab()) {
            hiddenTabsCount++;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            }
        }
        if (!noteBehavior.isShowNewsTab()) {
            hiddenTabsCount++;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(2) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            }
        }
        if (hiddenTabsCount == 2) {
            headerBar.setVisibility(View.GONE);
        }
    }

    /**
     * <b>changeNoteViewTab()</b><br>
     * Selects the given tab and loads its notes.
     * 
     * @param tabType
     **/
    private void changeNoteViewTab(int tabType) {

        // Stays null when search is disabled, which makes the load below use "".
        String searchTerm = null;

        if (noteBehavior.isEnableNotesSearch() && editTextSearchNotes != null) {
            searchTerm = editTextSearchNotes.getText().toString().trim();
        }
        // A tabType outside 1 to 3 selects nothing, starts no load and leaves whichTOC unchanged.
        switch (tabType) {
        case 1:
            // Content tab is selected
            tabsHandler.setSelection(0);
            whichTOC = 1;
            // Notes load only when the tools list was read in onCreateView.
            if (toolsToc != null) {
                // Every string contains the empty string, so any non-null term is passed as is.
                // The "" branch runs only when the term is null.
                if (searchTerm != null && searchTerm.contains("")) {
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), searchTerm);
                } else {
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), "");
                }
            }
            // The content and news screen views are logged only for association apps. The tools
            // screen view below is always logged.
            if (appCommonUI.getGeneralInformation().isAssociationApp())
                analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_" + noteBehavior.getContentTabAnalyticsLog());
            break;
        case 2:
            // Tools tab is selected
            tabsHandler.setSelection(1);
            whichTOC = 2;
            if (toolsToc != null) {
                if (searchTerm != null && searchTerm.contains("")) {
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), searchTerm);
                } else {
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), "");
                }
            }
            analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_" + noteBehavior.getToolsTabAnalyticsLog());
            break;
        case 3:
            // News tab is selected
            tabsHandler.setSelection(2);
            whichTOC = 3;
            if (toolsToc != null) {
                if (searchTerm != null && searchTerm.contains("")) {
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), searchTerm);
                } else {
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), "");
                }
            }
            if (appCommonUI.getGeneralInformation().isAssociationApp())
                analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_" + noteBehavior.getNewsTabAnalyticsLog());
            break;
        }
        // Set background image
        if (noteBehavior.getBackgroundImage() != null) {
            CustomViewBehavior bgBehavior = noteBehavior.getBackgroundImage();
            if (bgBehavior.isEnable()) {
                // The tag is set on the layout before the background bitmap is applied to it.
                layoutNote.setTag("viewBackgroundImg");

                bitmapsHolder.setBitmapWithoutBound(layoutNote, Constants.getNotesViewImagesPath() + "/" + bgBehavior.getImageName());

            }
        }
    }

    /**
     * The favourites empty block is hidden both here and in hideEmptyNotesView. Only the notes
     * empty block is ever shown.
     */
    private void showEmptyNotesView() {
        emptyNotesTextBackground.setVisibility(View.VISIBLE);
        emptyNotesSecondBlock.setVisibility(View.VISIBLE);
        emptyNotesFirstBlock.setVisibility(View.VISIBLE);
        txtNoteEmptyViewChapterHeader.setVisibility(View.VISIBLE);
        llEmptyFavs.setVisibility(View.GONE);
        llEmptyNotes.setVisibility(View.VISIBLE);
    }

    private void hideEmptyNotesView() {
        emptyNotesTextBackground.setVisibility(View.GONE);
        emptyNotesSecondBlock.setVisibility(View.GONE);
        txtNoteEmptyViewChapterHeader.setVisibility(View.GONE);
        emptyNotesFirstBlock.setVisibility(View.GONE);
        llEmptyNotes.setVisibility(View.GONE);
        llEmptyFavs.setVisibility(View.GONE);
    }

    /**
     * Sets the notes adapter
     */
    @Override
    public void setNotesListAdapter(ExpandNotes adapter, ArrayList<NoteItem> listItems, boolean b) {
        this.noteListAdapter = adapter;
        this.noteItemArrayList = listItems;
        loadNoteListView(b);
    }

    /**
     * <b>loadNoteListView()</b><br>
     * Shows the current adapter in the list, restores the expanded groups and
     * updates the edit and search buttons.
     */
    private void loadNoteListView(boolean isRestore) {

        // A newly set adapter starts with its groups collapsed, so the wanted expansion is applied
        // again below. Zero indicator bounds give the group indicator no width.
        expandableListView.setAdapter(noteListAdapter);
        expandableListView.setIndicatorBounds(0, 0);

        // Expansion is restored only on the content tab. For association apps: a single group is
        // expanded; an active search expands every group; otherwise the saved flags are replayed
        // up to the shorter of the two lengths. For example, flags [true, false, true] with 2
        // groups now expand only group 0. Other apps always expand the first group.
        if (whichTOC == 1) {
            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                if (isExpandableNoteItemList != null) {
                    if (noteListAdapter.getGroupCount() == 1) {
                        if (noteListAdapter.getGroupCount() != 0 ) {
                            expandableListView.expandGroup(0);
                        }
                    } else if (editTextSearchNotes.getText().toString().trim().length() > 0) {
                        // search mode
                        for (int i = 0; i < noteListAdapter.getGroupCount(); i++) {
                            expandableListView.expandGroup(i);
                        }
                    } else {
                        for (int i = 0; i < isExpandableNoteItemList.size() && i < noteListAdapter.getGroupCount(); i++) {
                            if (isExpandableNoteItemList.get(i)) {
                                expandableListView.expandGroup(i);
                            }
                        }
                    }
                }
            } else {
                if (noteListAdapter.getGroupCount() != 0) {
                    expandableListView.expandGroup(0);
                }
            }
        }
        // With no groups, the edit button and search icon are hidden. While the search bar is open
        // with search enabled, the empty text is kept hidden too, so an empty search result is not
        // shown as having no notes at all.
        if (noteListAdapter.getGroupCount()==0) {
            btnDeleteNote.setVisibility(View.INVISIBLE);
            imgNotesSearch.setVisibility(View.INVISIBLE);
            expandableListView.setVisibility(View.GONE);
            if (isnSearch && noteBehavior.isEnableNotesSearch()) {
                hideEmptyNotesView();
            } else {
                showEmptyNotesView();
            }
        } else {
            btnDeleteNote.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.VISIBLE);
            hideEmptyNotesView();
            // Re-syncs the search bar and buttons with isnSearch, since the code above made the
            // edit button visible.
            if (noteBehavior.isEnableNotesSearch()) {
                setNotesSearchView(isnSearch);
            }
        }

        // In edit modes the button shows the done text and the search icon is hidden, so a search
        // cannot start while editing.
        switch (listMode) {
        case 0:
            btnDeleteNote.setText(noteBehavior.getEditButtonBehavior().getText());
            break;
        case 2:
        case 1:
            btnDeleteNote.setText(noteBehavior.getNoteDoneButtonText());
            imgNotesSearch.setVisibility(View.INVISIBLE);
            break;
        }

        if (AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign() && AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
            // The new in-house design for app type 2 uses the first colour of the contents nav
            // bar's background array as a 5 px divider. That array must not be empty.
            int color = TocViewBehaviour.getInstance().getMainNavBar().getBgColor()[0];
            expandableListView.setDivider(new ColorDrawable(color));
            expandableListView.setChildDivider(new ColorDrawable(TocViewBehaviour.getInstance().getMainNavBar().getBgColor()[0]));
            expandableListView.setDividerHeight(5);
        } else {
            expandableListView.setDivider(new ColorDrawable(noteBehavior.getParentItemDivederColor()[0]));
            expandableListView.setChildDivider(new ColorDrawable(noteBehavior.getChildItemDivederColor()[0]));
            expandableListView.setDividerHeight(2);
        }
    }

    @Override
    public void onNoteGroupDeleted(int groupPos) {
        // Keeps the saved expansion flags aligned with group positions. Positions out of range are
        // ignored. For example, flags [T, F, T] with group 1 deleted become [T, T].
        if (groupPos >= 0 && groupPos < isExpandableNoteItemList.size()) {
            isExpandableNoteItemList.remove(groupPos);
        }
    }

    @Override
    public void onNoteChildDeleted() {

        // Reloads the same tab in the same list mode, without a search term. The checks that
        // follow read noteItemArrayList as it stands when this runs; the reload reports back
        // separately through setNotesListAdapter.
        notesManager.new LoadNotes().execute(String.valueOf(listMode), String.valueOf(whichTOC), "");
        if (noteItemArrayList.size() == 0) {
            btnDeleteNote.setVisibility(View.INVISIBLE);
            expandableListView.setVisibility(View.GONE);
            imgNotesSearch.setVisibility(View.GONE);
            showEmptyNotesView();
        } else {
            btnDeleteNote.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.VISIBLE);
            if (noteBehavior.isEnableNotesSearch()) {
                imgNotesSearch.setVisibility(View.VISIBLE);
            }
            hideEmptyNotesView();
        }
    }

    /**
     * Handles clicks on the tabs and on the search bar buttons.
     */
    @Override
    public void onClick(View v) {
        // Each tab id sets whichTOC and calls setNotesView, which rebuilds the tab and starts its
        // load before the click event is logged.
        switch (v.getId()) {
        // Content tab
        case R.id.btnContentExpList:
            whichTOC = 1;
            setNotesView(whichTOC);
            // Tab click events are sent only when the tracker exists, is on and notes event
            // tracking is enabled.
            if (analytics != null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking()) {
                analytics.catchOnClickEvent(noteBehavior.getNotesEventName(), noteBehavior.getContentTabAnalyticsLog() + " tab selected",
                        noteBehavior.getContentTabAnalyticsLog(), null);
            }
            break;

        // News tab
        case R.id.btnNewsExpList:
            whichTOC = 3;
            setNotesView(whichTOC);
            if (analytics != null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking()) {
                analytics.catchOnClickEvent(noteBehavior.getNotesEventName(), noteBehavior.getNewsTabAnalyticsLog() + " tab selected",
                        noteBehavior.getNewsTabAnalyticsLog(), null);
            }
            break;

        // Tools tab
        case R.id.btnToolsExpList:
            whichTOC = 2;
            setNotesView(whichTOC);
            if (analytics != null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking()) {
                analytics.catchOnClickEvent(noteBehavior.getNotesEventName(), noteBehavior.getToolsTabAnalyticsLog() + " tab selected",
                        noteBehavior.getToolsTabAnalyticsLog(), null);
            }
            break;
        case R.id.imgCancelNotesSearch:
            // Closes the search bar, which reloads the list. Clearing the text then fires the text
            // watcher, which starts one more load with "".
            setNotesSearchState(isnSearch);
            editTextSearchNotes.setText("");
            hideKeyboard(editTextSearchNotes);
            break;
        case R.id.imgDelNSterm:
            // Clearing the field triggers afterTextChanged, which reloads the unfiltered list and
            // hides this icon.
            editTextSearchNotes.setText("");
            hideKeyboard(editTextSearchNotes);
            break;
        }
    }

    @SuppressWarnings("deprecation")
    public void setDrawable(View view, Drawable drawable, int orientation, int editMode) {
        // Uses setBackgroundDrawable when sdk is below 16 and setBackground otherwise.
        if (sdk < 16) {

            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Must be set before the list is clicked, because both click handlers call it directly.
     */
    public void setNotesClickInterface(NotesClickInterface notesClickInterface) {
        this.notesClickInterface = notesClickInterface;
    }

    /**
     * The argument is the current state, and the call flips it. If open, the bar is closed, the
     * edit button and icon are restored, the list is reloaded with "" in the current list mode,
     * and the keyboard is hidden. If closed, the bar is opened, both buttons are hidden and the
     * keyboard is shown. The field's text is not cleared here.
     */
    private void setNotesSearchState(boolean isSearching) {
        if (isSearching) {
            isnSearch = false;
            rlSearchNotes.setVisibility(View.GONE);
            btnDeleteNote.setVisibility(View.VISIBLE);
            imgNotesSearch.setVisibility(View.VISIBLE);
            notesManager.new LoadNotes().execute(String.valueOf(listMode), String.valueOf(whichTOC), "");
            hideKeyboard(editTextSearchNotes);
        } else {
            isnSearch = true;
            rlSearchNotes.setVisibility(View.VISIBLE);
            btnDeleteNote.setVisibility(View.INVISIBLE);
            imgNotesSearch.setVisibility(View.INVISIBLE);
            showKeyboard(editTextSearchNotes);
        }
    }

    /**
     * Applies the isnSearch state to the views without changing it or reloading. Requesting focus
     * keeps the cursor in the open search field after the list is redrawn.
     */
    private void setNotesSearchView(boolean isSearching) {
        if (isSearching) {
            rlSearchNotes.setVisibility(View.VISIBLE);
            btnDeleteNote.setVisibility(View.INVISIBLE);
            imgNotesSearch.setVisibility(View.INVISIBLE);
            editTextSearchNotes.requestFocus();
        } else {
            rlSearchNotes.setVisibility(View.GONE);
            btnDeleteNote.setVisibility(View.VISIBLE);
            imgNotesSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept as the history sink for both saveInHistory methods.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void saveInHistory() {
        // Saves only the current tab. The overload below also records the list's scroll offset.
        NotesBookmarksHistoryPiece historyPiece = new NotesBookmarksHistoryPiece(106, whichTOC);
        historyListener.onSaveHistory(historyPiece);
    }

    public void saveInHistory(int tabType) {
        NotesBookmarksHistoryPiece historyPiece = new NotesBookmarksHistoryPiece(106, tabType);
        historyPiece.setTabType(tabType);
        // Reads the list view's own scroll offset.
        historyPiece.setScrollY(expandableListView.getScrollY());
        historyListener.onSaveHistory(historyPiece);
    }

    private void hideKeyboard(EditText editText) {
        // The fragment must be attached, because the input service is fetched through getActivity
        // on each call.
        inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @SuppressWarnings("deprecation")
    private void showKeyboard(EditText editText) {
        // The field takes focus first so showSoftInput has a focused view to attach to. The
        // window's soft input mode is then set to visible as well.
        editText.requestFocus();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Listener for edit button on click
     */
    private final OnClickListener editButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Snapshots every group's expanded state before the reload, indexed by group position,
            // for loadNoteListView to replay. Every tab then toggles between list mode 0 and an
            // edit mode and reloads without a search term.
            isExpandableNoteItemList = new ArrayList<Boolean>();
            switch (whichTOC) {
            case 1:
                boolean isExpandable = false;
                // isExpandable becomes true once any group with children is expanded; groups with
                // no children are not considered. For example, groups with 0, 3 and 2 children
                // where only the first is expanded leave it false, so mode 2 is chosen. Expanding
                // the second group gives mode 1.
                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (expandableListView.getExpandableListAdapter().getChildrenCount(i) != 0) {
                        if (isExpandable == false)
                            isExpandable = expandableListView.isGroupExpanded(i);
                    }
                    isExpandableNoteItemList.add(expandableListView.isGroupExpanded(i));
                }

                if (listMode == 0) {
                    if (isExpandable == false) {
                        listMode = 2;
                    } else {
                        listMode = 1;
                    }
                } else {
                    listMode = 0;
                }
                notesManager.new LoadNotes().execute(String.valueOf(listMode), String.valueOf(whichTOC), "");
                break;
            case 2:
                // The tools and news tabs toggle only between modes 0 and 2.
                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                        isExpandableNoteItemList.add(expandableListView.isGroupExpanded(i));
                }

                if (listMode == 0) {
                    listMode = 2;
                } else {
                    listMode = 0;
                }
                notesManager.new LoadNotes().execute(String.valueOf(listMode), String.valueOf(whichTOC), "");
                break;
            case 3:

                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    isExpandableNoteItemList.add(expandableListView.isGroupExpanded(i));
                }

                if (listMode == 0) {
                    listMode = 2;
                } else {
                    listMode = 0;
                }
                notesManager.new LoadNotes().execute(String.valueOf(listMode), String.valueOf(whichTOC), "");
                break;
            }
        }
    };

}
