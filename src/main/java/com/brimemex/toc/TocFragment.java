/*
 * Shows a table-of-contents list for a guideline or subject-area workspace, with a content tab and
 * a second tab that shows tools or a video list. onCreate reads the arguments packed by
 * newInstance. initializeData loads the tree or tool list, colour configs and title through
 * TocBehavior and the presenter, and setDrawConfig builds the header bar and tabs. setInitConfig
 * picks the list adapter, and setEvents wires item, tab and expand/collapse clicks. Later steps
 * use fields set by earlier ones (listView, topHeaderBar, tabsHandler, expandCollapseBtn), so
 * init, initializeData, setDrawConfig, setInitConfig and setEvents must run in that order, after
 * onAttach has cast the host activity to its four listener types.
 */
package com.brimemex.toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.headerbar.TopHeaderBar;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.mvp.annotation.RequiresPresenter;
import com.brimemex.mvp.view.MVPFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc_list_lib.MultilevelListView;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * getPresenter() returns a TocPresenter, which supplies most of the lists, colour configs, names
 * and guideline lookups used below; TocBehavior supplies the header items, tab behaviour, default
 * title and the single-product tree.
 */
@RequiresPresenter(TocPresenter.class)
public class TocFragment extends MVPFragment<TocPresenter> {

    /**
     * These values double as tab indexes: prepareTabs selects tab number tocType, and the tab 0
     * and tab 1 click handlers assign 0 and 1, so they must stay 0 and 1 in tab order.
     */
    public static final int TOC_TYPE_CONTENT = 0;
    public static final int TOC_TYPE_TOOL = 1;
    /**
     * Only these two workspace codes are handled; any other value loads no data and sets no
     * adapter or item action.
     */
    public static final int WORKSPACE_GUIDELINE = 106;
    public static final int WORKSPACE_SUBJECTAREA = 107;
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * key.
     */
    public static String ARG_PRODUCT_ID = "productSubjectId";
    public static String ARG_TOC_TYPE = "tocType";
    public static String ARG_ACTIVE_ITEM = "activeItem";
    public static String ARG_WORKSPACE = "workspace";
    /**
     * Per-item colours for the content lists; its first entry is also the fallback colour for the
     * expand/collapse button when behavior.colorsOnNavigationBar is null, so it must then hold at
     * least one entry.
     */
    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
    private TocBehavior behavior;
    /**
     * Num-tree of the active item: seeded from the arguments, replaced on each item tap, passed to
     * navigateTo once the single TOC is set up, and saved by saveInHistory.
     */
    public String activeItemNumTree;
    private int workSpace;
    private int tocType;
    /**
     * Null or empty means the "all" list (all guidelines, all subject areas or all tools);
     * otherwise it names one product or subject area.
     */
    private String productSubjectId;
    private SingleTocAdapter singleTocAdapter;
    private ToolsTocAdapter toolsTocAdapter;
    private GuidelineTocAdapter guidelineTocAdapter;
    private MultilevelTreeView<GuidelineSubjectAreaItem> guidelineTocTree;
    private MultilevelTreeView<TocDataItemNode> tocDataTreeView;
    private TopHeaderBar topHeaderBar;
    private Toolbar toolbar;
    private TabBehavior tabsHandler;
    private TextView textViewTitle;
    private ViewGroup tabsContainer;
    private FrameLayout frameVideoContainer;
    private MultilevelListView listView;
    private TocViewBehaviour tocViewBehaviour;
    /**
     * Tracks the expand/collapse button state; setInitConfig and the button's click handler both
     * read it to choose between the expand and collapse images.
     */
    boolean isExpanded = false;
    private View expandCollapseBtn;
    private String title;
    /**
     * The four listener fields are the host activity itself, cast in onAttach.
     */
    private TocItemClickListener itemClickListener;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private ArrayList<ToolInfo> toolDataItems;
    /**
     * One colour config for all tool rows, loaded in both tool branches of initializeData.
     */
    private TocListItemColorConfig toolItemColorConfigs;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;


    /**
     * activeItem may be null, in which case setUpSingleToc skips navigateTo and no row is marked
     * active on open.
     */
    public static TocFragment newInstance(String productSubJectId, int tocType, int workSpace, String activeItem) {
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productSubJectId);
        args.putInt(ARG_TOC_TYPE, tocType);
        args.putInt(ARG_WORKSPACE, workSpace);
        args.putString(ARG_ACTIVE_ITEM, activeItem);
        fragment.setArguments(args);
        return fragment;
    }

    public TocFragment() {
        // Required empty public constructor
    }

    /**
     * Without arguments the ints stay 0; workSpace 0 matches neither workspace code, so nothing is
     * loaded later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productSubjectId = getArguments().getString(ARG_PRODUCT_ID);
            tocType = getArguments().getInt(ARG_TOC_TYPE);
            activeItemNumTree = getArguments().getString(ARG_ACTIVE_ITEM);
            workSpace = getArguments().getInt(ARG_WORKSPACE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The background image is chosen from the current orientation and set before
        // super.onCreateView(view) runs.
        View view = inflater.inflate(R.layout.fragment_toc, container, false);
        setBackgroundImage(TocViewBehaviour.getInstance().getBgImage(getResources().getConfiguration().orientation));
        super.onCreateView(view);
        return view;
    }

    /**
     * Looks up the views that setDrawConfig, setInitConfig and setEvents later use; those steps
     * dereference these fields.
     */
    @Override
    public void init(View view) {
        listView = (MultilevelListView) view.findViewById(R.id.listInformationToc);
        this.toolbar = (Toolbar) view.findViewById(R.id.main_toolbar);
        tabsContainer = (ViewGroup) view.findViewById(R.id.layout_tab_container);
        frameVideoContainer = (FrameLayout) view.findViewById(R.id.frameVideoContainer);
    }

    /**
     * Fills the data fields for one of eight cases: workspace (guideline or subject area) ×
     * tocType (content or tool) × whether productSubjectId is empty. For example workspace 106,
     * type 0, id "" loads the all-guidelines tree with its colours and behavior's title, while the
     * same case with id "X" loads X's single TOC tree and X's product name as title.
     */
    @Override
    public void initializeData() {
        try {
            behavior = new TocBehavior();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        // Without its behaviour the TOC cannot be built: the steps below are skipped and the app
        // handles it as any missing or corrupt resource.
        if (behavior == null) {
            // resourceNotFoundOrCorruptListener is assigned in onAttach, so this path relies on
            // onAttach having run first.
            resourceNotFoundOrCorruptListener.onResourceNotFoundOrCorrupt();
            return;
        }
        tocViewBehaviour = TocViewBehaviour.getInstance();
        if (workSpace == WORKSPACE_GUIDELINE) {
            if (tocType == TOC_TYPE_CONTENT) {
                if (productSubjectId == null || productSubjectId.length() < 1) {
                    guidelineTocTree = getPresenter().getAllGlTocTree(getActivity());
                    tocListItemColorConfigs = getPresenter().getAllGuidelineColorConfig(getActivity());
                    title = behavior.getTitle();
                } else {
                    // Single-product content goes to tocDataTreeView and SingleTocAdapter instead
                    // of guidelineTocTree; loadTocInfo also fills behavior.colorsOnNavigationBar,
                    // which setUpSingleToc and the expand button read later.
                    tocDataTreeView = behavior.loadDataToc(productSubjectId);
                    tocListItemColorConfigs = behavior.loadTocInfo(productSubjectId);
                    title = getPresenter().getProductName(productSubjectId, getContext());
                }
            } else if (tocType == TOC_TYPE_TOOL) {
                if (productSubjectId == null || productSubjectId.length() < 1) {
                    // A null guideline id asks getAllTools for the tools of all products; the
                    // branch below filters them by productSubjectId.
                    toolDataItems = getPresenter().getAllTools(getContext(), null);
                    title = behavior.getTitle();
                } else {
                    toolDataItems = getPresenter().getAllTools(getActivity(), productSubjectId);
                    title = getPresenter().getProductName(productSubjectId, getContext());
                }
                toolItemColorConfigs = getPresenter().getToolsColorConfig(getContext());
            }

        } else if (workSpace == WORKSPACE_SUBJECTAREA) {
            if (tocType == TOC_TYPE_CONTENT) {
                if (productSubjectId == null || productSubjectId.length() < 1) {
                    guidelineTocTree = getPresenter().getAllSubjectAreas(getActivity());
                    tocListItemColorConfigs = getPresenter().getAllSubjectAreaColorConfig(getContext());
                    title = behavior.getTitle();
                } else {
                    guidelineTocTree = getPresenter().getAllGuidelineOfSubjectAreas(getActivity(), productSubjectId);
                    tocListItemColorConfigs = getPresenter().getAllSubjectAreaColorConfig(getContext());
                    title = getPresenter().getSubjectAreaName(productSubjectId, getContext());
                }
            } else if (tocType == TOC_TYPE_TOOL) {
                if (productSubjectId == null || productSubjectId.length() < 1) {
                    toolDataItems = getPresenter().getAllTools(getContext(), null);
                    title = behavior.getTitle();
                } else {
                    // Subject-area tools come from getAllSubjectAreaTools, not getAllTools, so the
                    // list holds tools of that subject area's guidelines.
                    toolDataItems = getPresenter().getAllSubjectAreaTools(getActivity(), productSubjectId);
                    title = getPresenter().getSubjectAreaName(productSubjectId, getContext());
                }
                toolItemColorConfigs = getPresenter().getToolsColorConfig(getContext());
            }
        }
    }


    /**
     * Builds the header bar from behavior's item list; header item clicks forward the target's id
     * and extras to the activity's OnLoadFragment. Must run before setInitConfig, which looks up
     * views in topHeaderBar.
     */
    @Override
    public void setDrawConfig() {
        if (behavior == null)
            return;
        topHeaderBar = new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList());
        // For an in-house pharma build the title is always behavior's title, overriding the
        // product or subject-area name chosen in initializeData.
        if (AppCommonUI.getInstance().getGeneralInformation().isPharma_InHouse()) {
            title = behavior.getTitle();
        }
        topHeaderBar.initHeaderBar(toolbar, title, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View view, Target itemTarget) {
                loadFragment.onLoadFragment(itemTarget.getId(), itemTarget.getExtras());
            }
        });

        // prepareTabs reads tocViewBehaviour, which is only set once initializeData has got past
        // the behavior check.
        prepareTabs();
        listView.setDividerHeight(0);
    }

    /**
     * The first tab is always content; the second is video or tools depending on config, which
     * decides what the tab 1 click handler does. Tab visibility set here can be overridden in
     * setUpAllGuidelineToc and setUpSingleToc by the tool count.
     */
    private void prepareTabs() {
        ArrayList<String> tabNames = new ArrayList();
        tabNames.add(tocViewBehaviour.getContentBtnText());
        if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
            tabNames.add(tocViewBehaviour.getVideoBtnText());
        } else {
            tabNames.add(tocViewBehaviour.getToolBtnText());
        }

        tabsHandler = behavior.getTabBehavior();
        tabsHandler.setTabContainer(tabsContainer, tabNames);
        tabsHandler.setSelection(tocType);
        // A single product's content view hides the whole tab bar when config disables the tool
        // tab.
        if (tocType == TOC_TYPE_CONTENT && tocViewBehaviour.isDisableToolTab() && (productSubjectId != null && productSubjectId.length() > 0)) {
            tabsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the header button under target id -1 by default and shows it again only for a single
     * guideline TOC, the only case using the expandable SingleTocAdapter tree. Then picks the
     * adapter for the same workspace and type cases as initializeData.
     */
    @Override
    public void setInitConfig() {
        if (behavior == null)
            return;
        expandCollapseBtn = topHeaderBar.findViewByTargetId(String.valueOf(-1));
        if (expandCollapseBtn != null)
            expandCollapseBtn.setVisibility(View.GONE);
        // Sets the button image for content lists only: the collapse image if already expanded,
        // else the expand image, coloured by the navigation-bar colours or, if none, the first
        // item colour config.
        if (tocType == 0) {
            if (isExpanded) {
                BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(expandCollapseBtn, Constants.getCommonImagesPath() + File.separator + AppCommonUI.getInstance().getDesignInformation().getCollapseButtonImage((behavior.colorsOnNavigationBar != null ? behavior.colorsOnNavigationBar : tocListItemColorConfigs.get(0)).colorCode));
            } else {
                BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(expandCollapseBtn, Constants.getCommonImagesPath() + File.separator + AppCommonUI.getInstance().getDesignInformation().getExpandButtonImage((behavior.colorsOnNavigationBar != null ? behavior.colorsOnNavigationBar : tocListItemColorConfigs.get(0)).colorCode));
            }
        }
        if (workSpace == WORKSPACE_GUIDELINE) {
            if (tocType == TOC_TYPE_CONTENT) {
                if (productSubjectId == null || productSubjectId.length() < 1) {
                    setUpAllGuidelineToc();
                } else {
                    setUpSingleToc();
                    if (expandCollapseBtn != null)
                        expandCollapseBtn.setVisibility(View.VISIBLE);
                }
            } else if (tocType == TOC_TYPE_TOOL) {
                setUpToolsToc();
            }
        } else if (workSpace == WORKSPACE_SUBJECTAREA) {
            if (tocType == TOC_TYPE_CONTENT) {
                setUpAllGuidelineToc();
            } else if (tocType == TOC_TYPE_TOOL) {
                setUpToolsToc();
            }
        }
    }

    /**
     * The tab bar is shown only when the presenter returns at least one tool for productSubjectId;
     * with no tools it is hidden, so an empty tools tab is not offered.
     */
    private void setUpAllGuidelineToc() {

        guidelineTocAdapter = new GuidelineTocAdapter(getActivity(), guidelineTocTree, tocListItemColorConfigs, resourceNotFoundOrCorruptListener);
        guidelineTocAdapter.setShowGlIcon(tocViewBehaviour.isGlIconOnGlToc());
        listView.setAdapter(guidelineTocAdapter);

        if (getPresenter().getAllTools(getContext(), productSubjectId).size() > 0) {
            tabsContainer.setVisibility(View.VISIBLE);
        } else {
            tabsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called only for guideline content with a product id. Navigation to the active item is posted
     * to the list view, so it runs on a later main-thread pass after the adapter has been
     * attached.
     */
    private void setUpSingleToc() {

        singleTocAdapter = new SingleTocAdapter(getActivity(), tocDataTreeView, tocListItemColorConfigs);
        listView.setAdapter(singleTocAdapter);
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (activeItemNumTree != null) {
                    navigateTo(activeItemNumTree);
                }
            }
        });

        int toolCount = getPresenter().getAllTools(getContext(), productSubjectId).size();

        // Here tocType is always content and productSubjectId non-empty, so this reduces to the
        // disable flag; it is checked first because the tool-count branches would otherwise show
        // the bar that prepareTabs hid.
        if (tocType == TOC_TYPE_CONTENT && tocViewBehaviour.isDisableToolTab() && (productSubjectId != null && productSubjectId.length() > 0)) {
            tabsContainer.setVisibility(View.GONE);
        } else if (toolCount > 0) {
            tabsContainer.setVisibility(View.VISIBLE);
        } else {
            tabsContainer.setVisibility(View.GONE);
        }


        // Paints the toolbar with the first background colour of the navigation-bar colours loaded
        // by loadTocInfo in initializeData, and recolours the title view registered under target
        // id 5005.
        if (TocViewBehaviour.getInstance().isGuidelineColorOnNavBar()) {
            toolbar.setBackgroundColor(behavior.colorsOnNavigationBar.background.getBgColor()[0]);
            textViewTitle = (TextView) topHeaderBar.findViewByTargetId(String.valueOf(5005));
            textViewTitle.setTextColor(behavior.colorsOnNavigationBar.labelBehavior.getTextColor());
        }
    }

    /**
     * Tool rows optionally show a type icon, per the tools view config.
     */
    private void setUpToolsToc() {

        toolsTocAdapter = new ToolsTocAdapter(getActivity(), toolDataItems, toolItemColorConfigs);
        toolsTocAdapter.setShowInteractiveIcon(ToolsViewBehaviour.getInstance(getContext()).isShowToolsTypeIcon());
        listView.setAdapter(toolsTocAdapter);

        // The tool branches of initializeData never call loadTocInfo, so it is called here to load
        // the navigation-bar colours before they are read.
        if (TocViewBehaviour.getInstance().isGuidelineColorOnNavBar() && productSubjectId != null) {
            // Loads the guideline's navigation bar colours into behavior.colorsOnNavigationBar
            behavior.loadTocInfo(productSubjectId);
            toolbar.setBackgroundColor(behavior.colorsOnNavigationBar.background.getBgColor()[0]);
            textViewTitle = (TextView) topHeaderBar.findViewByTargetId(String.valueOf(5005));
            textViewTitle.setTextColor(behavior.colorsOnNavigationBar.labelBehavior.getTextColor());
        }
    }

    /**
     * Item clicks follow the same workspace and type branches as setInitConfig, so each getItem
     * cast matches the adapter set on listView for that case.
     */
    @Override
    public void setEvents() {
        if (behavior == null)
            return;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (workSpace == WORKSPACE_GUIDELINE) {
                    if (tocType == TOC_TYPE_CONTENT) {
                        if (productSubjectId == null || productSubjectId.length() < 1) {
                            GuidelineSubjectAreaItem selectedGuideline = (GuidelineSubjectAreaItem) guidelineTocAdapter.getItem(position);
                            // Three outcomes: a blocked guideline shows the blocking dialog, a
                            // downloaded one is opened by the activity, and any other shows the
                            // download prompt for a one-item list holding that guideline, marked
                            // selected.
                            if (!selectedGuideline.blocked) {
                                if (selectedGuideline.download) {
                                    activeItemNumTree = selectedGuideline.toString();
                                    itemClickListener.onGuidelineTocItemClick(selectedGuideline, tocType, workSpace);
                                } else {
                                    //show pop up for download

                                    ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                                    GuidelineItem guideline = getPresenter().getGuidelineByGuidelineId(getActivity(), selectedGuideline.id);
                                    guideline.isSelected = true;
                                    listProducts.add(guideline);
                                    showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, guideline.getGuidelineName(), listProducts);
                                }
                            } else {
                                showGuidelineBlockingMsg(selectedGuideline.name);
                            }
                        } else {
                            // Every tap records the node as active, but only leaf nodes are sent
                            // to the activity to open.
                            TocDataItemNode selectedGuideline = (TocDataItemNode) singleTocAdapter.getItem(position);
                            activeItemNumTree = selectedGuideline.toString();
                            if (selectedGuideline.isLeafNode()) {
                                itemClickListener.onSingleTocItemClick(selectedGuideline, tocType, workSpace, productSubjectId);
                            }

                        }
                    } else if (tocType == TOC_TYPE_TOOL) {
                        // Unless config allows tools from guidelines that are not downloaded, a
                        // tool opens only when its guideline is downloaded; otherwise the download
                        // prompt offers that guideline. The tool is wrapped as a TocDataItemNode
                        // of its num-tree and HTML page, and its own guideline id is passed, not
                        // productSubjectId.
                        ToolInfo selectedTool = (ToolInfo) toolsTocAdapter.getItem(position);
                        GuidelineItem guideline = getPresenter().getGuidelineByGuidelineId(getActivity(), selectedTool.guidelineID);
                        if (!ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()) {
                            if (guideline.isDownloaded) {
                                activeItemNumTree = selectedTool.getNumTree();
                                TocDataItemNode tocDataItem = new TocDataItemNode(selectedTool.getNumTree(), selectedTool.getHtmlPage(), "");
                                itemClickListener.onSingleTocItemClick(tocDataItem, tocType, workSpace, selectedTool.getGuidelineID());
                            } else {
                                ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                                guideline.isSelected = true;
                                listProducts.add(guideline);
                                showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, guideline.getGuidelineName(), listProducts);
                            }
                        } else {
                            activeItemNumTree = selectedTool.getNumTree();
                            TocDataItemNode tocDataItem = new TocDataItemNode(selectedTool.getNumTree(), selectedTool.getHtmlPage(), "");
                            itemClickListener.onSingleTocItemClick(tocDataItem, tocType, workSpace, selectedTool.getGuidelineID());
                        }


                    }

                } else if (workSpace == WORKSPACE_SUBJECTAREA) {
                    if (tocType == TOC_TYPE_CONTENT) {
                        GuidelineSubjectAreaItem selectedGuideline = (GuidelineSubjectAreaItem) guidelineTocAdapter.getItem(position);
                        if (!selectedGuideline.blocked) {
                            if (selectedGuideline.download) {
                                activeItemNumTree = selectedGuideline.toString();
                                itemClickListener.onGuidelineTocItemClick(selectedGuideline, tocType, workSpace);
                            } else {
                                //show pop up for download

                                ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                                GuidelineItem guideline = getPresenter().getGuidelineByGuidelineId(getActivity(), selectedGuideline.id);
                                guideline.isSelected = true;
                                listProducts.add(guideline);
                                showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, guideline.getGuidelineName(), listProducts);
                            }
                        } else {
                            showGuidelineBlockingMsg(selectedGuideline.name);
                        }
                    } else if (tocType == TOC_TYPE_TOOL) {
                        // Subject-area tools open directly, with no download check on their
                        // guideline.
                        ToolInfo selectedTool = (ToolInfo) toolsTocAdapter.getItem(position);
                        activeItemNumTree = selectedTool.getNumTree();
                        TocDataItemNode tocDataItem = new TocDataItemNode(selectedTool.getNumTree(), selectedTool.getHtmlPage(), "");
                        itemClickListener.onSingleTocItemClick(tocDataItem, tocType, workSpace, selectedTool.getGuidelineID());
                    }

                }
            }
        });

        // Acts only on a real switch: tocType changes before initData() is called, so any step
        // that reads tocType sees the new tab, and the video frame is hidden.
        tabsHandler.setClickListeners(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tocType != 0) {
                    tocType = 0;
                    initData();
                    frameVideoContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

            }
        });
        // In video mode each tap loads a fresh VideoManager into the frame and leaves tocType
        // unchanged; otherwise this behaves like the content tab, switching to tools.
        tabsHandler.setClickListeners(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
                    frameVideoContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Constants.loadFragment((AppCompatActivity) getActivity(), R.id.frameVideoContainer, VideoManager.newInstance(false, null));
                } else {
                    if (tocType != 1) {
                        tocType = 1;
                        initData();
                        frameVideoContainer.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Only wired when the header bar has the button. After expanding, the collapse image is
        // shown because the next tap collapses; the flag flips last so both branches read the
        // state from before the tap.
        if (expandCollapseBtn != null)
            expandCollapseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isExpanded) {
                        listView.expandAll();
                        BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(expandCollapseBtn, Constants.getCommonImagesPath() + File.separator + AppCommonUI.getInstance().getDesignInformation().getCollapseButtonImage((behavior.colorsOnNavigationBar != null ? behavior.colorsOnNavigationBar : tocListItemColorConfigs.get(0)).colorCode));
                    } else {
                        BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(expandCollapseBtn, Constants.getCommonImagesPath() + File.separator + AppCommonUI.getInstance().getDesignInformation().getExpandButtonImage((behavior.colorsOnNavigationBar != null ? behavior.colorsOnNavigationBar : tocListItemColorConfigs.get(0)).colorCode));
                        listView.collapseAll();
                    }
                    isExpanded = !isExpanded;
                }
            });
    }

    /**
     * Quotes the guideline name and prepends it to the configured message, in which each "%@"
     * becomes "%s" (e.g. " %@ x" becomes " %s x"); no formatting is applied here. The OK callback
     * does nothing.
     */
    public void showGuidelineBlockingMsg(String guidelineName) {
        CommonStringBehavior commonStringBehaviour = CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + guidelineName + "\"" + commonStringBehaviour.getProductBlockedMsg().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(commonStringBehaviour.getOkButtonTitle());
        messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    /**
     * Yes loads fragment 5 or 4 with listProducts, depending on the home screen's showGetMoreGL
     * flag; No does nothing.
     */
    public void showGuidelineDownloadPermissionMsg(Activity activity, final OnLoadFragment loadFragment, String guidelineName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior commonStringBehaviour = CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + guidelineName + "\"" + commonStringBehaviour.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                    loadFragment.onLoadFragment(5, listProducts);
                } else {
                    loadFragment.onLoadFragment(4, listProducts);
                }
                return null;
            }
        }, new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(commonStringBehaviour.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(commonStringBehaviour.getNoButtonTitle());
        messageAlertDialog.show(getActivity().getSupportFragmentManager().
                beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * The list view returns the row position of numTree; the adapter marks that row active and
     * redraws. Requires singleTocAdapter, so it is only valid once setUpSingleToc has run.
     */
    public void navigateTo(String numTree) {
        int pos = listView.navigateTo(numTree);
        singleTocAdapter.setActiveItem(pos);
        singleTocAdapter.notifyDataSetChanged();
    }


    /**
     * Each cast throws ClassCastException if the activity does not implement that interface, so a
     * host must implement all four.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        itemClickListener = (TocItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    /**
     * onSingleTocItemClick carries a single-TOC node or a wrapped tool with its guideline id;
     * onGuidelineTocItemClick carries a downloaded guideline or subject-area row.
     */
    public static interface TocItemClickListener {
        void onSingleTocItemClick(TocDataItemNode itemNum, int tocType, int workspace, String guidelineId);

        void onGuidelineTocItemClick(GuidelineSubjectAreaItem itemNum, int tocType, int workspace);
    }

    /**
     * Captures the current fields, so the saved active item is the last one tapped and the saved
     * type is the current tab.
     */
    @Override
    public void saveInHistory() {
        TocHistoryPiece nodeData = new TocHistoryPiece(productSubjectId, tocType, workSpace, activeItemNumTree);
        HistoryBase historyBase = new HistoryBase(101);
        historyBase.setDataNode(nodeData);
        historyListener.onSaveHistory(historyBase);
    }
}
