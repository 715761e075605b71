/*
 * Shows the table of contents of one or more guidelines as an expandable list inside a fragment.
 * It also shows a tools (or video) tab and, for subject-area apps, a list of subject areas.
 * Background AsyncTasks rebuild a set of parallel row lists (text, open/closed status, depth, tree
 * indices) and wrap them in a TocList adapter. A row click either expands or collapses a branch in
 * place, by inserting or removing rows in every list, or turns the row's stored indices into a
 * page name and dotted address for the host activity's interfaceTocItemClickListener. onCreateView
 * reads the fragment arguments and starts one task, and the field whichtoc tells onItemClick which
 * list is showing, so views must exist and arguments must be set before any task finishes.
 */
package com.brimemex.toc_module;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.toclib.LeafElementException;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.NumberedNode;
import com.brimemex.toclib.TreeView;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewFontColor;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewFontColorItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.FractionLinearLayout;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Acts as its own list and tab listener: onItemClick routes rows of listToc and onClick routes the
 * two tab buttons that initializeAll registers.
 */
public class TocLoader extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * tocType value for the view that lists every subject area; ToolsToc then loads every tool,
	 * and LoadSubjectAreasListToc sets it when the subject-area TOC is enabled.
	 */
	private static final int TOC_TYPE_ALL_SUBJECT_AREA = 104;
	/**
	 * tocType value for the guidelines of one subject area; onCreateView then loads that area's
	 * guideline list and name from the database, and ToolsToc loads only that area's tools.
	 */
	private static final int TOC_TYPE_SUBJECT_AREA = 105;

	/**
	 * requestView codes read from the arguments in onCreateView, each selecting one case there;
	 * VIEW_PHARMA_TOC replaces whatever was requested when isShowPharmaTocForAssociation is set.
	 */
	public static final int VIEW_HOME = 1001;
	public static final int VIEW_TABTOC = 1002;
	public static final int VIEW_HISTORY = 1003;
	public static final int VIEW_NAVBAR = 1004;
	public static final int VIEW_HOME_PHARMA = 1005;
	public static final int CONTENTVIEW_TOOL = 1006;
	public static final int VIEW_SUBJECT_AREA = 1007;
	private static final int VIEW_PHARMA_TOC = 1009;
	public static final int VIEW_EM = 50001;
	public static final int VIEW_SC = 50002;
	/**
	 * Argument keys that onCreateView reads; the caller puts them in the fragment's Bundle before
	 * the view is created.
	 */
	public static final String SINGLE_TOC = "isSingleToc";
	public static final String TOC_EXPAND_AT = "tocExpandAt";
	public static final String ITEM_ID = "ItemID";
	public static final String HOME_ICON_TYPE = "homeIconType";
	/**
	 * whichtoc value while the video list replaces the tools list; onItemClick has no case for it,
	 * so list rows do nothing then.
	 */
	private static final int WHICH_TOC_VIDEO_LIST = 10;
	public static final String ARGUMENT_PRODUCT_ID = "productId";
	public static final String ARGUMENT_TOC_TYPE = "tocType";
	public static final String ARGUMENT_SUBJECT_ID = "subjectId";

	private String numTree;

	private TabBehavior tabsHandler;
	/**
	 * Full paths of the collapse and expand images, swapped on the navigation bar button by
	 * doExpandCollapse.
	 */
	private String xclose;
	private String xopen;
	private ListView listToc;
	private FractionLinearLayout fractionTocView;
	private NavigationBarFragment navigationBar;
	/**
	 * Row text. This list and co_status, level_indicators, realPositions, ggparents, gparents,
	 * parents, childs, final_clicked and part_indicator are parallel: index n of each describes
	 * list row n. manageTocItem inserts into all but chapters, which callers add first, and
	 * removes from all of them, so their lengths stay equal.
	 */
	private ArrayList<String> chapters;
	/**
	 * Per-row colors handed to TocList; expandAt overwrites the entries of the rows on the opened
	 * path with the highlight colors.
	 */
	private ArrayList<Integer> backgrounds;
	private ArrayList<Integer> textColors;
	/**
	 * Child titles fetched by the latest expand call; its length is the number of rows that call
	 * inserts.
	 */
	private String[] chapters_clone;
	private ArrayList<Integer> childs;
	private ArrayList<Integer> gparents;
	private ArrayList<Integer> parents;
	/**
	 * Tree indices of each row: ggparents is the guideline's position in the TOC list, gparents
	 * the 0-based first-level chapter, parents the second-level index and childs the third-level
	 * index. -1 or 0 fills a slot the row does not use, and leaf and branch rows fill the slots
	 * differently, as the getAll methods show.
	 */
	private ArrayList<Integer> ggparents;
	/**
	 * The row's own index among its siblings for branch rows and for deeper leaves;
	 * onContentTocClick takes it as the last index of the path when the slot above it is -1.
	 */
	private ArrayList<Integer> realPositions;
	/**
	 * Row state: 0 is a closed branch (fourth-level rows also carry 0), 1 is an open branch or a
	 * leaf, and 2 is a guideline or subject-area row that opens something else instead of
	 * expanding.
	 */
	private ArrayList<Integer> co_status;
	/**
	 * Row depth: 0 for guideline rows of the all-guidelines list and 1 to 4 for chapter levels;
	 * subject-area rows and the single TOC's temporary guideline row use 1.
	 */
	private ArrayList<Integer> level_indicators;
	/**
	 * Guideline position when that guideline is downloaded, -1 otherwise; rows inserted under a
	 * row copy the value from it.
	 */
	private ArrayList<Integer> part_indicator;
	/**
	 * Adapter over the row lists; after the lists change it is told through notifyDataSetChanged
	 * and notifyDataSetInvalidated so the list redraws.
	 */
	private TocList toclistAdapter;
	/**
	 * True for rows that open a page, tool or guideline when clicked, false for rows that expand
	 * or collapse.
	 */
	private ArrayList<Boolean> final_clicked;
	private AppCommonUI appCommonUI;
	private GoogleAnalyticsTracker googleAnalytics;
	private TocViewBehaviour tocViewBehaviour;
	private ArrayList<ToolInfo> allToolsList;
	private ArrayList<ToolInfo> perticularGLTools;
	private ToolTOCItemDesign toolTOCItemDesign;
	private int[] disabledclr;
	private ArrayList<GuidelineItem> listGl;
	/**
	 * Color set of each guideline row, passed to the host through returnColorsList; being static,
	 * it is shared by every TocLoader instance.
	 */
	private static ArrayList<ColorConfiguration> colorslist;
	private ArrayList<String> fontFami;
	private ArrayList<String> glIconBitmap;
	private ArrayList<int[]> glicons;

	private int noGLevels;
	private int noMLevels;
	private int noSLevels;
	private int noTLevels;
	private int noFLevels;

	private String glHeader;
	private String mainlevelHeader;
	/**
	 * -1 until a guideline is chosen. onCreateView and the subject-area click store a position in
	 * allGLToc, while loadTOCFromLevel and the all-guidelines click store the guideline's static
	 * number.
	 */
	private int activeGuideline = -1;
	private int part_indi;
	private int guidelineNo;
	private String tochtmlfileNo;
	private String tochtmlfileName;
	private String guidelineLiteraturePage;

	private boolean is1Level;
	private boolean is2Level;
	private boolean is3Level;

	/**
	 * Path of the clicked or requested row. resetValues reads it when a page is opened, and
	 * LoadSingleToc's onPostExecute passes it to expandAt, so it must be set before that task
	 * starts.
	 */
	private int ggparentPos;
	private int gparentPos;
	private int parentPos;
	private int childPos;
	private int openedTocItemBackground;
	/**
	 * True while one guideline's chapters are shown. The loader tasks set it, and every expand and
	 * remove method then reads the tree from element 0 of the list passed in, which is
	 * singleallGLToc, instead of the row's guideline in allGLToc.
	 */
	private boolean isSingleToc;
	private int staticGLNo;
	private Activity activity;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private ExceptionListener exceptionListener;
	private OnLoadFragment loadFragment;
	private TableLayout tocTopButtons;

	/**
	 * How deep LoadSingleToc should reopen the stored path once its list is shown: 2, 3 or 4
	 * select a case in expandAt, and -1 opens nothing.
	 */
	private int tocExpandAtPos;
	private OnSaveHistoryListener historyListener;
	private HistoryBase piece;
	private BitmapsHolder bitmapsHolder;
	/**
	 * True when the next press of the expand/collapse button should open every branch;
	 * doExpandCollapse flips it on each press.
	 */
	private boolean isTOCExpand = true;

	private int activeGuidelinesIndex;
	private int tocNo;
	private int animDirection = -1;

	/**
	 * Loop bounds for the loader tasks and for each depth of the expand and remove methods; each
	 * depth has its own field, so a nested remove call leaves its caller's bound untouched.
	 */
	private int list_len;
	private int list_len_1;
	private int list_len_2;
	private int list_len_3;
	private int list_len_4;
	private int level_id;
	private int co_id;

	/**
	 * Every guideline's TOC, given to the argument constructor; lookups by ID or static number
	 * fall back to index 0. singleallGLToc holds only the guideline being shown in single mode and
	 * is rebuilt by LoadSingleToc.
	 */
	private ArrayList<TocDataNode> allGLToc;
	private ArrayList<TocDataNode> singleallGLToc;
	private int sdk;
	/**
	 * True only between the argument constructor and onCreateView; while it is set, the loader
	 * tasks' onPostExecute leave the views alone, because none exist yet.
	 */
	private boolean isFromContructor = false;
	private interfaceTocItemClickListener objInterfaceTocItemClick;
	/**
	 * Which list is on screen, read by onItemClick: 1 chapter list, 2 tools, 4 subject areas. It
	 * is 0 while LoadToc rebuilds, 3 after a page was opened from the all-guidelines list, and 10
	 * for the video list.
	 */
	private int whichtoc = 0;
	private int tocType = -1;
	private String productId;
	private String subjectId;
	private int child2Pos;
	private FrameLayout containerVideoList;
	/**
	 * Per-row design entries handed to TocList; of the expand methods only getAllSSubchapters
	 * inserts into it, and expandAll clears it.
	 */
	private ArrayList<NavigationBarColors> tocNodeDesignList;

	/**
	 * Callbacks the host activity implements. tocItemFinalClicked receives the guideline ID,
	 * dotted numTree, page name, a kind and the single-TOC flag. Chapter clicks pass kind 1 or 3,
	 * tool clicks pass 2, and loadTool passes 1 or 2.
	 */
	public interface interfaceTocItemClickListener {
		void returnColorsList(ArrayList<ColorConfiguration> colorsList);

		void tocItemFinalClicked(String guidelineId, String numtree, String htmlfileName, int whichToc, boolean isSingleToc);

		void loadSplashView(String numtree, int whichtoc);
		
		void loadViews(int viewId,int position); 
	}
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them; allGLToc
	 * stays null here, and getRealGLTocPos copes with that by returning 0.
	 */
	public TocLoader() {
		ggparents = new ArrayList<Integer>();
	}

	// Constructor
	public TocLoader(Activity activity, ArrayList<TocDataNode> allGLToc, Hashtable labelTable, Hashtable detailTable, int highlightedToc) {

		// highlightedToc becomes the background for the opened row, which LoadSingleToc passes to
		// expandAt.
		this.activity = activity;
		this.allGLToc = allGLToc;
		this.openedTocItemBackground = highlightedToc;
		// The cast fails at construction with a clearer message when the activity lacks the
		// callback interface, instead of failing at the first click.
		try {
			objInterfaceTocItemClick = (interfaceTocItemClickListener) activity; // Initializing the object for interface for callback functionality
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement interfaceTocItemClickListener Interface");
		}
		// Marks that no view exists yet, so the tasks' onPostExecute skip view work until
		// onCreateView clears the flag.
		isFromContructor = true;
		ggparents = new ArrayList<Integer>();
	}

	/**
	 * Sets up the parts of the layout that do not depend on which list is shown: optional
	 * clickable background, the two tabs, button images, navigation bar and list dividers. It
	 * needs tocViewBehaviour, appCommonUI and bitmapsHolder, which onCreateView fetches first.
	 */
	private void initializeAll(View view) {
		if(tocViewBehaviour.getBackgroundImage()!=null){
			final CustomViewBehavior bg = tocViewBehaviour.getBackgroundImage();
			if(bg.isEnable()){
				bitmapsHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath()+"/"+bg.getImageName());
				view.setTag("viewBackgroundImg");
				// A tap on the background opens the fragment named by the background's target and
				// extra through the host's OnLoadFragment.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadFragment.onLoadFragment(bg.getTarget(), bg.getExtra());
					}
				});
			}
		}

		tocTopButtons = (TableLayout) view.findViewById(R.id.tocTopButtons);

		ArrayList<String> list = new ArrayList<>();
		list.add(tocViewBehaviour.getContentBtnText());
		
		if(tocViewBehaviour.isVideoListInPlaceOfTool()){
			list.add(tocViewBehaviour.getToolBtnText());
		}else{
			list.add(tocViewBehaviour.getToolBtnText());
		}


		tabsHandler = tocViewBehaviour.getTabBehavior();
		// The first child of tocTopButtons is the container the tab buttons are built into, with
		// the content text first and the tool text second; both tabs report clicks to onClick.
		tabsHandler.setTabContainer((ViewGroup) tocTopButtons.getChildAt(0), list);

		tabsHandler.setClickListeners(0, this);
		tabsHandler.setClickListeners(1, this);

		xclose = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getCollapseButtonImage();
		xopen = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getExpandButtonImage();

		ResourceManager.setDrawable(tocTopButtons, appCommonUI.getDesignInformation().getSubHeaderBarColor());
		
		// Only association apps show the tabs; other apps are also forced into the
		// single-guideline view by setTocView.
		if(!appCommonUI.getGeneralInformation().isAssociationApp()){
			tocTopButtons.setVisibility(View.GONE);
		}

		// navigationBar must exist before doExpandCollapse, which registers its button listener on
		// it.
		navigationBar = new NavigationBarFragment(tocViewBehaviour);

		doExpandCollapse();
		navigationBar.onCreateView(getActivity(), view, R.id.headerToc);

		listToc = (ListView) view.findViewById(R.id.listToc);
		containerVideoList = (FrameLayout) view.findViewById(R.id.containerVideoList);

		listToc.setOnItemClickListener(this);

		// For In-House Design
		if (AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()) {
			// App type 2 gets 5-pixel dividers colored by the main navigation bar, and
			// doExpandCollapse switches them between 2 and 5 pixels as the tree opens and closes.
			if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
				listToc.setDivider(new ColorDrawable(tocViewBehaviour.getMainNavBar().getBgColor()[0]));
				listToc.setDividerHeight(5);
			} else {
				listToc.setDividerHeight(2);
			}
		} else {
			listToc.setDividerHeight(2);
		}
		// Picks the background image for the current screen orientation.
		setBackgroundImage(tocViewBehaviour.getBgImage(getResources().getConfiguration().orientation));

	}

	/**
	 * Reads the arguments, builds the shared views and then dispatches on requestView to start one
	 * loader task; the list appears only when that task's onPostExecute runs. getArguments() must
	 * be non-null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ll_toc, container, false);

		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		toolTOCItemDesign = ToolTOCItemDesign.getInstance();
		SubjectAreaTOCViewBehaviour.getInstance();

		allToolsList = ToolsHandler.getInstance().getList();
		tocViewBehaviour = TocViewBehaviour.getInstance();
		appCommonUI = AppCommonUI.getInstance();

		googleAnalytics = new GoogleAnalyticsTracker(getActivity());

		// From here on the loader tasks may update views.
		isFromContructor = false;

		int requestView = getArguments().getInt("requestView");
		isSingleToc = getArguments().getBoolean(SINGLE_TOC);

		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
		tocType = getArguments().getInt(ARGUMENT_TOC_TYPE);
		productId = getArguments().getString(ARGUMENT_PRODUCT_ID);
		subjectId = getArguments().getString(ARGUMENT_SUBJECT_ID);
		// Position of the requested guideline in allGLToc, or 0 when it is absent; several cases
		// below overwrite it.
		activeGuideline = getRealGLTocPos(productId);

		if (tocViewBehaviour.isShowPharmaTocForAssociation()) {
			requestView = VIEW_PHARMA_TOC;
		}

		// The area's guideline list feeds LoadToc's filter, and its name becomes the list header.
		if (tocType == TOC_TYPE_SUBJECT_AREA) {
			SubjectAreaViewItem subjectArea = homeScreenDatabaseHandler.getDownloadedSAByID(subjectId);
			this.listGl = subjectArea.getProductsInSubjectArea();
			mainlevelHeader = subjectArea.getSubjectName();
		}

		// Views must exist before the switch, since the tasks' onPostExecute use listToc, the tabs
		// and navigationBar.
		initializeAll(view);

		switch (requestView) {
		// Request 2 opens the tools list.
		case 2:
			setTocView(2);
			break;

		case VIEW_TABTOC:

			String glNumber = getArguments().getString("ItemID");
			if (glNumber != null && glNumber.length() > 0) {
				String pattern = "1.0.0.0";
				loadTOCFromLevel(glNumber, pattern);
				break;
			}
			openedTocItemBackground = -1;
			// whichTOC 2 opens the tools list; 3 and any other positive value open the guideline
			// list, which setTocView turns into the single view in non-association apps.
			if (getArguments().getInt("whichTOC") > 0) {
				whichtoc = getArguments().getInt("whichTOC");
				if (isSingleToc) {
					setTocView(1);
				} else {
					if (whichtoc == 3) {
						setTocView(1);
					} else if (whichtoc == 2) {
						setTocView(2);
					} else {
						setTocView(1);
					}
				}
			} else {
				if (isSingleToc) {
					setTocView(1);
				} else if (whichtoc == 2) {
					setTocView(3);
				} else {
					setTocView(1);
				}
			}
			break;

		// Opens the product's single TOC expanded at the address from the arguments, after the
		// splash view when one is configured.
		case VIEW_HOME:
			openedTocItemBackground = -1;
			String productId = getArguments().getString(ITEM_ID);
			String expandAtValue = getArguments().getString(TOC_EXPAND_AT);

			if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
				objInterfaceTocItemClick.loadSplashView(productId, -1);
			}
			loadTOCFromLevel(productId, expandAtValue);

			break;

		case VIEW_HOME_PHARMA:
			// The highlight color applies only when highlighting is enabled and a color is
			// configured.
			if (tocViewBehaviour.isTocItemHighlightEnable() && tocViewBehaviour.getOpenedTocHighlightedColor() != null) {
				openedTocItemBackground = tocViewBehaviour.getOpenedTocHighlightedColor()[0];
			} else {
				openedTocItemBackground = -1;
			}
			loadTOCFromLevel(getArguments().getString("GLNo"), getArguments().getString("pattern"));
			break;

		// Restores the list the user left: the video list, the tools of product "0", a product's
		// TOC at its saved pattern, a subject area's guideline list, or the default list.
		case VIEW_HISTORY:

			whichtoc = getArguments().getInt("whichTOC");
			// Selecting and clicking the second tab rebuilds the video list the user came from.
			if (whichtoc == WHICH_TOC_VIDEO_LIST) {
				tabsHandler.setSelection(1);
				tabsHandler.performClick(1);
				break;
			}
			openedTocItemBackground = -1;
			if (this.productId != null) {
				if (this.productId.equals("0") && whichtoc == 2) {
					setTocView(2);
					break;
				}
			}
			if (this.productId != null && !this.productId.equals("")) {
				loadTOCFromLevel(this.productId, getArguments().getString("pattern"));
			} else if (subjectId != null && !subjectId.equals("")) {
				setTocView(1);
			} else {

				// With no product or subject area saved, the subject-area list is shown when that
				// view is enabled, otherwise the guideline list.
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					setTocView(4);
				} else {
					setTocView(1);
				}
			}
			break;

		// Apps that show the pharma TOC must hold exactly one guideline; any other count stops
		// with a RuntimeException naming the key to check.
		case VIEW_PHARMA_TOC:
			whichtoc = getArguments().getInt("whichTOC");
			if (whichtoc == WHICH_TOC_VIDEO_LIST) {
				tabsHandler.setSelection(1);
				tabsHandler.performClick(1);
			} else {
				ArrayList<GuidelineItem> allTOCGuidelines = homeScreenDatabaseHandler.getAllTOCGuidelines();
				if (allTOCGuidelines.size() != 1) {
					throw new RuntimeException("This app has more than one guideline. Please check showPharmaTocForAssociation key on tocViewController object");
				}

				String productId1 = allTOCGuidelines.get(0).getGuidelineID();
				if (productId1 != null) {
					loadTOCFromLevel(productId1, "1.0.0.0");
				}
			}
			break;

		case VIEW_NAVBAR:
			loadTOCFromLevel(getArguments().getString("GLNo"), getArguments().getString("pattern"));
			break;

		// With a guideline chosen, single mode makes ToolsToc load only that guideline's tools.
		case CONTENTVIEW_TOOL:
			if (activeGuideline != -1) {
				isSingleToc = true;
			}
			setTocView(2);
			break;
		// Lists subject areas; whichtoc 4 routes later row clicks to
		// unlockContentGateFromSubjectAreaToc.
		case VIEW_SUBJECT_AREA:
			activeGuideline = -1;
			openedTocItemBackground = -1;
			if (activeGuideline != -1) {
				tocExpandAtPos = -1;
			}
			whichtoc = 4;
			new LoadSubjectAreasListToc().execute(activeGuideline);
			break;

		// Same as VIEW_HOME, except the splash view gets kind 3.
		case VIEW_SC:
			openedTocItemBackground = -1;
			String productId3 = getArguments().getString(ITEM_ID);
			String expandAtValue3 = getArguments().getString(TOC_EXPAND_AT);
			if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
				objInterfaceTocItemClick.loadSplashView(productId3, 3);
			}
			loadTOCFromLevel(productId3, expandAtValue3);

			break;

		// Same as VIEW_HOME, except the splash view gets kind 2.
		case VIEW_EM:
			openedTocItemBackground = -1;
			String productId2 = getArguments().getString(ITEM_ID);
			String expandAtValue2 = getArguments().getString(TOC_EXPAND_AT);
			if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
				objInterfaceTocItemClick.loadSplashView(productId2, 2);
			}
			loadTOCFromLevel(productId2, expandAtValue2);
			break;

		default:
			 openedTocItemBackground = -1;
			setTocView(1);
			break;
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		historyListener = (OnSaveHistoryListener) activity;
		exceptionListener = (ExceptionListener) activity;
		loadFragment = (OnLoadFragment) activity;
		objInterfaceTocItemClick = (TocLoader.interfaceTocItemClickListener) activity;
		this.activity = activity;
		OnSelectedGLDownload onSelect = (OnSelectedGLDownload) activity;

	}

	/**
	 * Shows a one-button notice for a blocked product; the callback returns nothing and does
	 * nothing, so OK only closes the dialog.
	 */
	private void showContentBlockedMessage(String message) {
		CommonStringBehavior instance = CommonStringBehavior.getInstance();
		// Product strings use %@ placeholders, which are filled with the quoted name. Without a
		// placeholder the quoted name is put in front of the text.
		MessageAlertDialog dialog = new MessageAlertDialog(insertName("\"" + message + "\"", instance.getProductBlockedMsg()), new Callback() {

			@Override
			public Object callback(Object... results) {
				return null;
			}
		});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(instance.getOkButtonTitle());
		dialog.setNegativeButton(false);

		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "productBlocked", true);

	}

	/**
	 * Example: quotedName is Atlas in quotes and template "%@ is blocked" gives the quoted name
	 * followed by " is blocked", and String.replace fills every %@. A template "is blocked" gives
	 * the quoted name directly followed by "is blocked", with no space added. A null template
	 * throws NullPointerException.
	 */
	private String insertName(String quotedName, String template) {
		if (template.contains("%@")) {
			return template.replace("%@", quotedName);
		}
		return quotedName + template;
	}

	/**
	 * Same one-button notice with the product-deleted text and its own dialog tag.
	 */
	private void showContentDeletedMessage(String message) {
		CommonStringBehavior instance = CommonStringBehavior.getInstance();
		MessageAlertDialog dialog = new MessageAlertDialog(insertName("\"" + message + "\"", instance.getProductDeletedMsg()), new Callback() {

			@Override
			public Object callback(Object... results) {
				return null;
			}
		});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(instance.getOkButtonTitle());
		dialog.setNegativeButton(false);

		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "productDeleted", true);

	}

	/**
	 * Stores the requested path before starting LoadSingleToc, whose onPostExecute reads
	 * tocExpandAtPos and the positions to open and highlight rows; childPos and child2Pos both get
	 * child. With no guideline (-1) it falls back to the whole list, chosen as in VIEW_TABTOC.
	 */
	private void loadWithExpandedItem(int actvGLNo, int tocExpandAt, int ggParent, int gParent, int parent, int child) {
		activeGuideline = actvGLNo;
		tocExpandAtPos = tocExpandAt;
		this.ggparentPos = ggParent;
		this.gparentPos = gParent;
		this.parentPos = parent;
		this.childPos = child;
		this.child2Pos = child;
		openedTocItemBackground = -1;
		if (activeGuideline != -1) {
			new LoadSingleToc().execute(activeGuideline);
		} else {
			openedTocItemBackground = -1;
			if (isSingleToc) {
				setTocView(1);
			} else {
				if (whichtoc == 3) {
					setTocView(1);
				} else if (whichtoc == 2) {
					setTocView(3);
				} else {
					setTocView(1);
				}
			}
		}
	}

	/**
	 * Each of these helpers returns a new list filled from the database; the handler is fetched
	 * with Constants.context when onCreateView has not set it yet.
	 */
	private ArrayList<ToolInfo> getAllInteractivesForGuideline(String guidelineId) {
		ArrayList<ToolInfo> result = new ArrayList<ToolInfo>();
		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
		}
		result.addAll(homeScreenDatabaseHandler.getGuidelineTools(guidelineId));

		return result;
	}

	private ArrayList<ToolInfo> getAllInteractives() {
		ArrayList<ToolInfo> result = new ArrayList<ToolInfo>();
		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
		}
		result.addAll(homeScreenDatabaseHandler.getAllTools());

		return result;
	}
	
	/**
	 * Reads the tools of one downloaded subject area, found by its ID.
	 */
	private ArrayList<ToolInfo> getSubjectAreaInteractives(String subjectAreaID) {
		ArrayList<ToolInfo> result = new ArrayList<ToolInfo>();
		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
		}
		SubjectAreaViewItem downloadedSAByID = homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaID);
		result.addAll(downloadedSAByID.getInteractiveTools());
		
		return result;
	}

	/**
	 * Linear search by guideline ID that also sets activeGuidelinesIndex. An unknown ID yields the
	 * first guideline, and an empty allGLToc throws IndexOutOfBoundsException.
	 */
	private TocDataNode getRealGLToc(String productId) {

		for (int i = 0; i < allGLToc.size(); i++) {
			if (allGLToc.get(i).guidelineID.equals(productId)) {
				activeGuidelinesIndex = i;
				return allGLToc.get(activeGuidelinesIndex);
			}
		}
		activeGuidelinesIndex = 0;
		return allGLToc.get(activeGuidelinesIndex);
	}

	/**
	 * Same search without the side effect. It returns 0 for a null list or an unknown ID, and a
	 * null productId simply matches nothing.
	 */
	private int getRealGLTocPos( String productId) {
		
		if(allGLToc != null){
			for (int i = 0; i < allGLToc.size(); i++) {
				if (allGLToc.get(i).guidelineID.equals(productId)) {
					return i;
				} 
			}
		}
		return 0;
	}

	/**
	 * Matches by static number rather than ID; 0 when none matches, so an unknown number also
	 * points at the first guideline.
	 */
	private int getRealGLTocPos(int staticNo) {

		for (int i = 0; i < allGLToc.size(); i++) {
			if (allGLToc.get(i).getGuidelineStaticNo() == (staticNo)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * The button toggles. The first press expands every branch and shows the collapse image; the
	 * next press rebuilds the single TOC, which starts closed because setTocView clears
	 * tocExpandAtPos, and shows the expand image.
	 */
	private void doExpandCollapse() {

		navigationBar.setExpandCollaseClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTOCExpand) {

					expandAll();
					isTOCExpand = false;
					bitmapsHolder.setBitmap(v, xclose);
					if (AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()) {
						if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
							listToc.setDividerHeight(2);
						}

					}
				} else {
					setTocView(3);
					isTOCExpand = true;
					bitmapsHolder.setBitmap(v, xopen);
					if (AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()) {
						if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
							listToc.setDividerHeight(5);
						}

					}
				}
			}
		});
	}

	/**
	 * Resolves the clicked tool and opens it through tocItemFinalClicked with kind 2 unless it is
	 * blocked; the history piece is prepared before the host is told.
	 */
	private void onToolsTocClick(int position) {

		appCommonUI = AppCommonUI.getInstance();
		String glID = "";
		String htmlfileName = "";
		if (isSingleToc) {
			// In single mode the row index refers to the list ToolsToc built; otherwise it is
			// looked up in allToolsList.
			htmlfileName = perticularGLTools.get(position).getHtmlPage();
			numTree = perticularGLTools.get(position).getNumTree();
			glID = perticularGLTools.get(position).getGuidelineID();
		} else {
			htmlfileName = allToolsList.get(position).getHtmlPage();
			numTree = allToolsList.get(position).getNumTree();
			glID = allToolsList.get(position).getGuidelineID();

		}
		// With tool authentication on, the owning guideline's state decides: blocked shows a
		// notice, downloaded opens the tool, and a guideline that is neither gets no response.
		if (tocViewBehaviour.isEnableToolAuthentication()) {
			TocDataNode tocDataNode = getRealGLToc(glID);
			if (tocDataNode.isblocked) {

				showGuidelineBlockingMsg(tocDataNode.guidelineName);

			} else if (tocDataNode.isdownloaded) {
				piece = prepareHistoryPiece();
				objInterfaceTocItemClick.tocItemFinalClicked(glID, numTree, htmlfileName, 2, isSingleToc);
				whichtoc = 2;
			}
		} else {
			// Otherwise the tool's own blocked flag, looked up by its HTML page name, decides.
			if (!HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(htmlfileName).isBlocked()) {

				piece = prepareHistoryPiece();
				objInterfaceTocItemClick.tocItemFinalClicked(glID, numTree, htmlfileName, 2, isSingleToc);
				whichtoc = 2;

			} else {

				showContentBlockedMessage(HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(htmlfileName).getNameTree());
			}
		}
	}

	/**
	 * Only rows of listToc count, and whichtoc picks the handler. Clicks during a rebuild (0),
	 * after an all-guidelines open (3) or in the video list (10) do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.listToc) {
			switch (whichtoc) {
			case 1:
					onContentTocClick(position);
				break;

			case 2:
				onToolsTocClick(position);
				break;
			case 4:
				unlockContentGateFromSubjectAreaToc(position);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles a click on a subject-area row. A row counts as a TOC unless it is a folder or
	 * landing page, and blocked or deleted areas only show a notice. A downloaded area with one
	 * product and no folder view opens that product's single TOC, any other downloaded area shows
	 * its guideline list, and an area not yet downloaded asks to download its products.
	 */
	private void unlockContentGateFromSubjectAreaToc(int pos) {
		SubjectAreaViewItem subjectAreaViewItem = SubjectAreaTOCViewBehaviour.getInstance().getSubjectAreasItemListWithoutExtraicon().get(pos);
		if (subjectAreaViewItem != null) {
			// The flag is stored on the item before the checks below read it.
			subjectAreaViewItem.setIsTocView(!subjectAreaViewItem.isFolderView() & !subjectAreaViewItem.isLandingPageView());
			if (subjectAreaViewItem.isBlocked()) {
				showContentBlockedMessage(subjectAreaViewItem.getSubjectName());
			} else if (subjectAreaViewItem.isDeleted()) {
				showContentDeletedMessage(subjectAreaViewItem.getSubjectName() );
			} else if (subjectAreaViewItem.isTocView()) {
				// Free and paid areas follow the same path; they differ only in the name shown in
				// the download question, which is empty for free areas.
				if (subjectAreaViewItem.isFree()) {
					if (subjectAreaViewItem.isDownloaded()) {
						this.listGl = subjectAreaViewItem.getProductsInSubjectArea();
						mainlevelHeader = subjectAreaViewItem.getSubjectName();
						subjectId = subjectAreaViewItem.getSubjectAreaID();
						if(listGl.size()==1 && !subjectAreaViewItem.isFolderView){
							// productId is what LoadSingleToc uses to find the guideline;
							// activeGuideline gets its position in allGLToc, or -1 if absent.
							activeGuideline = getActiveGuideline(listGl.get(0).guidelineID);
							productId = listGl.get(0).guidelineID;
							setTocView(3);
						}else{
							setTocView(1);
						}
						
						
					} else {
						//download guidlines
						showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, "", subjectAreaViewItem.getProductsInSubjectArea());
					}
				} else {
					if (subjectAreaViewItem.isDownloaded()) {
						this.listGl = subjectAreaViewItem.getProductsInSubjectArea();
						mainlevelHeader = subjectAreaViewItem.getSubjectName();
						subjectId = subjectAreaViewItem.getSubjectAreaID();
						
						if(listGl.size()==1 && !subjectAreaViewItem.isFolderView){
							activeGuideline = getActiveGuideline(listGl.get(0).guidelineID);
							productId = listGl.get(0).guidelineID;
							setTocView(3);
						}else{
							setTocView(1);
						}
					} else {
						//unlock
						showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, subjectAreaViewItem.getSubjectName(),  subjectAreaViewItem.getProductsInSubjectArea());
					}
				}
			} else if (subjectAreaViewItem.isFolderView()) {
				this.listGl = subjectAreaViewItem.getProductsInSubjectArea();
				mainlevelHeader = subjectAreaViewItem.getSubjectName();
				subjectId = subjectAreaViewItem.getSubjectAreaID();
				setTocView(1);
			}

		}
			
	}
	/**
	 * Asks whether to download the given guidelines. Yes hands the list to the host's fragment
	 * loader, choosing one of two targets by showGetMoreGL; No does nothing.
	 */
	private void showGuidelineDownloadPermissionMsg(Activity activity, final OnLoadFragment loadFragment, String glHeader, final ArrayList<GuidelineItem> listGl) {
		CommonStringBehavior instance = CommonStringBehavior.getInstance();
		MessageAlertDialog dialog = new MessageAlertDialog(insertName("\"" + glHeader + "\"", instance.getGuidelineDownloadPermissionMsg()),
				new Callback() {

					@Override
					public Object callback(Object... results) {
						if(GuidelineHomeViewBehaviour.getInstance().showGetMoreGL){
							loadFragment.onLoadFragment(5, listGl);
						}else{
							loadFragment.onLoadFragment(4, listGl);
						}
						return null;

					}
				}, new Callback() {

					@Override
					public Object callback(Object... results) {
						return null;

					}
				});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(instance.getYesButtonTitle());
		dialog.setNegativeButtonText(instance.getNoButtonTitle());
		dialog.show(this.getActivity().getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

	}
	
	/**
	 * Shows the product-blocked text for a guideline name with an OK button and no action on
	 * close.
	 */
	private void showGuidelineBlockingMsg(String message) {
		CommonStringBehavior instance = CommonStringBehavior.getInstance();
		MessageAlertDialog dialog = new MessageAlertDialog(insertName("\"" + message + "\"", instance.getProductBlockedMsg()), new Callback() {

			@Override
			public Object callback(Object... results) {
				return null;
			}
		});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(instance.getOkButtonTitle());
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "guidelineBlocked", true);

	}
	/**
	 * Case-insensitive ID search returning -1 when absent, unlike getRealGLTocPos, which returns
	 * 0.
	 */
	private int getActiveGuideline( String guidelineID){
		for(int i = 0 ; i<allGLToc.size(); i++){
			if(allGLToc.get(i).guidelineID.equalsIgnoreCase(guidelineID)){
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * Starts the loader task for a view: 1 the guideline list (filtered to one subject area when
	 * enabled), 2 tools, 3 the single guideline named by productId, 4 subject areas when enabled.
	 * Non-association apps always get 3, and unknown values start nothing.
	 */
	private void setTocView(int view) {
		if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
			view = 3;
		}

		switch (view) {
		case 1:
			new LoadToc().execute(0);
			// Row clicks are ignored until LoadToc has put the new rows in place.
			whichtoc = 0;

			break;

		case 2:
			new ToolsToc().execute();
			whichtoc = 2;
			break;

		case 3:
			// Clearing the expand depth makes LoadSingleToc show the chapters closed.
			tocExpandAtPos = -1;

			new LoadSingleToc().execute(this.activeGuideline);

			break;
			
		case 4:
			tocExpandAtPos = -1;
			if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
				new LoadSubjectAreasListToc().execute(activeGuideline);
			} else {
				new LoadToc().execute(0);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A final row opens content: a blocked guideline shows a notice, one not downloaded asks to
	 * download, a guideline row switches to its single TOC, and any other row turns its stored
	 * indices into a page name and numTree for tocItemFinalClicked. A non-final row expands when
	 * closed (co_status 0) and collapses otherwise, choosing the method by its depth.
	 */
	private void onContentTocClick(int position) {
		if (final_clicked.get(position)) {
			// In single mode the guideline is found from activeGuideline's static number, because
			// the row indices count within singleallGLToc.
			if (isSingleToc) {
				ggparentPos = getRealGLTocPos(activeGuideline);
			} else {
				ggparentPos = ggparents.get(position);
			}
			activeGuidelinesIndex = ggparentPos;
			GuidelineItem item = homeScreenDatabaseHandler.getGuidelineItemFromID(allGLToc.get(activeGuidelinesIndex).guidelineID);
			
			if (!item.isBlocked) {
				if (item.isDownloaded()) {

					if (!isSingleToc) {
						activeGuideline = allGLToc.get(ggparents.get(position)).getGuidelineStaticNo();
						productId = allGLToc.get(ggparents.get(position)).guidelineID;
					}

					// co_status 2 marks a guideline row. Its icon ID is "GL_" plus static number +
					// 1, so static number 4 gives "GL_5", and handleHomeIconsClick then opens that
					// guideline's single TOC.
					if (co_status.get(position) == 2) {
						ggparentPos = ggparents.get(position);
						String iconID = "GL_" + (allGLToc.get(ggparents.get(position)).getGuidelineStaticNo() + 1);
						handleHomeIconsClick(String.valueOf(iconID));
					} else {

						// Unused slots hold -1, so the first -1 slot decides where the row's own
						// index goes. Example: a third-level leaf stores parents p and childs -1,
						// so parentPos = p, childPos = its realPositions value and child2Pos = 0.
						this.ggparentPos = ggparents.get(position);
						this.gparentPos = gparents.get(position);
						if (parents.get(position) == -1) {
							this.parentPos = realPositions.get(position);
							this.childPos = 0;
							this.child2Pos = 0;
						} else {
							this.parentPos = parents.get(position);
							if (childs.get(position) == -1) {
								this.childPos = realPositions.get(position);
								this.child2Pos = 0;
							} else {
								this.childPos = childs.get(position);
								this.child2Pos = realPositions.get(position);
							}
						}

						animDirection = 1;
						// All-guidelines mode reads the tree from allGLToc and then ignores list
						// clicks (whichtoc 3); single mode reads the page from singleallGLToc and
						// keeps the list clickable (whichtoc 1).
						if (!isSingleToc) {
							String numTreePageName = resetValues(allGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							numTree = resetValuesForNumTree(allGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							piece = prepareHistoryPiece();
							objInterfaceTocItemClick.tocItemFinalClicked(allGLToc.get(ggparentPos).guidelineID, numTree, numTreePageName, 1, isSingleToc);
							whichtoc = 3;
						} else {
							String numTreePageName = resetValues(singleallGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							numTree = resetValuesForNumTree(allGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							piece = prepareHistoryPiece();
							objInterfaceTocItemClick.tocItemFinalClicked(productId, numTree, numTreePageName, 3, isSingleToc);
							whichtoc = 1;
						}

					}

				} else {
					ArrayList<GuidelineItem> array_glist = new ArrayList<>();
					item.isSelected = true;
					array_glist.add(item);
					showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, item.getGuidelineName(), array_glist);
				}
			} else {
				showGuidelineBlockingMsg(item.getGuidelineName());
			}

		} else {
			// Expansion by depth: each getAll call inserts the children right after the clicked
			// row and marks that row open.
			level_id = level_indicators.get(position);
			co_id = co_status.get(position);
			if (co_id == 0) {
				if (level_id == 0) {
					// all M Levels
					if (!isSingleToc) {
						getAllSSubchapters(realPositions.get(position), position, allGLToc);
					} else {
						toclistAdapter.notifyDataSetChanged();
					}
					toclistAdapter.notifyDataSetInvalidated();
					// Keeps the clicked row in view after the list changes.
					listToc.setSelection(position);
				} else if (level_id == 1) {
					// get all Sub Chapters
					if (!isSingleToc) {
						getAllTSubchapters(ggparents.get(position), realPositions.get(position), position, allGLToc);
					} else {
						getAllTSubchapters(ggparents.get(position), realPositions.get(position), position, singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				} else if (level_id == 2) {
					// get all Sub Sub Chapters
					if (!isSingleToc) {
						getAllFSubchapters(ggparents.get(position), gparents.get(position), realPositions.get(position), position, allGLToc);
					} else {
						getAllFSubchapters(ggparents.get(position), gparents.get(position), realPositions.get(position), position, singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				} else if (level_id == 3) {
					// get all sub sub sub chapter
					if (!isSingleToc) {
						getAllFifthSubchapters(ggparents.get(position), gparents.get(position), parents.get(position), realPositions.get(position), position, allGLToc);
					} else {
						getAllFifthSubchapters(ggparents.get(position), gparents.get(position), parents.get(position), realPositions.get(position), position,
								singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}
			} else {
				// remove all lists
				if (level_id == 0) {
					if (!isSingleToc) {
						removeAllSSubchapters(realPositions.get(position), position, allGLToc);
					} else {
						removeAllSSubchapters(realPositions.get(position), position, singleallGLToc);
					}

					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
					listToc.setSelection(position);
				} else if (level_id == 1) {
					if (!isSingleToc) {
						removeAllTSubchapters(ggparents.get(position), realPositions.get(position), position, allGLToc);
					} else {
						removeAllTSubchapters(ggparents.get(position), realPositions.get(position), position, singleallGLToc);
					}

					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				} else if (level_id == 2) {
					if (!isSingleToc) {
						removeAllFSubchapters(ggparents.get(position), gparents.get(position), realPositions.get(position), position, allGLToc);
					} else {
						removeAllFSubchapters(ggparents.get(position), gparents.get(position), realPositions.get(position), position, singleallGLToc);

					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				} else if (level_id == 3) {
					if (!isSingleToc) {
						removeAllFifthSubchapters(ggparents.get(position), gparents.get(position), parents.get(position), realPositions.get(position), position, allGLToc);
					} else {
						removeAllFifthSubchapters(ggparents.get(position), gparents.get(position), parents.get(position), realPositions.get(position), position,
								singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}

			}

		}
	}

	private int getAllSSubchapters(int parent, int listPos, ArrayList<TocDataNode> allGlToc) {
		try {	
			if (!isSingleToc) {
				chapters_clone = getChaptersListAtLevel(allGlToc.get(parent).chapterTreeView, 0, 0, 0, 0);
			} else {
				chapters_clone = getChaptersListAtLevel(allGlToc.get(0).chapterTreeView, 0, 0, 0, 0);
			}
			list_len_1 = chapters_clone.length;

			co_status.set(listPos, 1);
			if (!isSingleToc) {
				// part_indi carries the guideline's position when it is downloaded, -1 otherwise,
				// to every inserted row; in single mode the passed parent is 0, the only index of
				// singleallGLToc.
				if (allGlToc.get(parent).isdownloaded) {
					part_indi = parent;
				} else {
					part_indi = -1;

				}
			} else {
				if (allGlToc.get(0).isdownloaded) {
					part_indi = parent;
				} else {
					part_indi = -1;

				}
			}

			part_indicator.set(listPos, part_indi);

			for (int i = 0; i < list_len_1; i++) {
				// listPos moves one row per child, so the children land in order directly after
				// the opened row.
				listPos++;
				NavigationBarColors colors = new NavigationBarColors();
				chapters.add(listPos, chapters_clone[i]);
				colors.setNodeText(chapters_clone[i]);
				int childCount;
				if (isSingleToc) {
					childCount = getChildCount(allGlToc.get(0).chapterTreeView, i + 1, 0, 0, 0);

				} else {

					childCount = getChildCount(allGlToc.get(parent).chapterTreeView, i + 1, 0, 0, 0);
				}
				if (childCount == 0) {
					manageTocItem(1, listPos, 1, 1, 0, parent, i, 0, 0, part_indi, true);
				} else {
					manageTocItem(1, listPos, 0, 1, i, parent, -1, -1, -1, part_indi, false);

				}
				tocNodeDesignList.add(listPos, colors);
			}
		} catch (IndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}

		return list_len_1;
	}

	/**
	 * Action 1 inserts one entry at listPos into each index list; any other action removes row
	 * listPos from them and from chapters. Callers that add rows put the chapter text in first, so
	 * all lists keep the same length.
	 */
	private void manageTocItem(int action, int listPos, int coStatus, int levelID, int realPositon, int ggparents, int gparents, int parents, int childs, int partIndi, boolean finalClicked) {
		if (action == 1) {
			this.co_status.add(listPos, coStatus);
			this.final_clicked.add(listPos, finalClicked);
			this.level_indicators.add(listPos, levelID);
			this.realPositions.add(listPos, realPositon);
			this.ggparents.add(listPos, ggparents);
			this.gparents.add(listPos, gparents);
			this.parents.add(listPos, parents);
			this.childs.add(listPos, childs);
			this.part_indicator.add(listPos, partIndi);

		} else {
			this.chapters.remove(listPos);
			this.co_status.remove(listPos);
			this.level_indicators.remove(listPos);
			this.realPositions.remove(listPos);
			this.ggparents.remove(listPos);
			this.gparents.remove(listPos);
			this.parents.remove(listPos);
			this.childs.remove(listPos);
			this.final_clicked.remove(listPos);
			this.part_indicator.remove(listPos);
		}
	}

	private int getAllTSubchapters(int parent, int position, int listPos, ArrayList<TocDataNode> allGlToc) {
		if (!isSingleToc) {
			chapters_clone = getChaptersListAtLevel(allGlToc.get(parent).chapterTreeView, position + 1, 0, 0, 0);
		} else {
			chapters_clone = getChaptersListAtLevel(allGlToc.get(0).chapterTreeView, position + 1, 0, 0, 0);
		}

		list_len_2 = chapters_clone.length;
		co_status.set(listPos, 1);

		// Children inherit the opened row's part indicator.
		part_indi = part_indicator.get(listPos);
		for (int i = 0; i < list_len_2; i++) {
			listPos++;
			chapters.add(listPos, chapters_clone[i]);
			int childCount;
			if (isSingleToc) {
				childCount = getChildCount(allGlToc.get(0).chapterTreeView, position + 1, i + 1, 0, 0);
			} else {
				// in the all-guidelines TOC, second-level chapters are always shown as leaves
				getChildCount(allGlToc.get(parent).chapterTreeView, position + 1, i + 1, 0, 0);
				childCount = 0;
			}
			if (childCount == 0) {
				manageTocItem(1, listPos, 1, 2, 0, parent, position, i, 0, part_indi, true);
			} else {
				manageTocItem(1, listPos, 0, 2, i, parent, position, i, 0, part_indi, false);
			}

		}

		return list_len_2;

	}

	/**
	 * Removes the first-level rows under row position, one pass per chapter of the guideline. Each
	 * pass removes the row at position + 1, and an open branch first has its own children removed
	 * through removeAllTSubchapters. The next sibling then moves up into position + 1, which is
	 * why position stays unchanged.
	 */
	private void removeAllSSubchapters(int parent, int position, ArrayList<TocDataNode> allGlToc) {
		if (!isSingleToc) {
			list_len_1 = getChildCount(allGlToc.get(parent).chapterTreeView, 0, 0, 0, 0);
		} else {
			list_len_1 = getChildCount(allGlToc.get(0).chapterTreeView, 0, 0, 0, 0);
		}

		co_status.set((position), 0);
		for (int i = 0; i < list_len_1; i++) {
			switch (co_status.get(position + 1)) {
			case 0:
				manageTocItem(0, 1 + position, 0, 0, 0, 0, 0, 0, 0, 0, false);

				break;

			case 1:
				if (final_clicked.get((position + 1))) {
					manageTocItem(0, 1 + position, 0, 0, 0, 0, 0, 0, 0, 0, false);
				} else {
					removeAllTSubchapters(ggparents.get(position + 1), realPositions.get(position + 1), position + 1, allGlToc);
					manageTocItem(0, 1 + position, 0, 0, 0, 0, 0, 0, 0, 0, false);
				}
				break;
			}

			position = position + 1 - 1;
		}

	}

	/**
	 * Titles of the children of node i.j.y.k; a missing node or a leaf gives an empty array, so
	 * callers insert no rows.
	 */
	private String[] getChaptersListAtLevel(TreeView chapterTree, int i, int j, int y, int k) {
		
		try{
			return chapterTree.getNode(new NumberedNode(i,j,y,k)).getChildrenStringList();
		}catch(NoNodeFoundException nnfe){
			return new String[0];
		}catch(LeafElementException nnfe){
			return new String[0];
		}
		
	}
	
	/**
	 * HTML page of child pos of that node, or an empty string for a missing node or a leaf; pos
	 * must lie inside the children array.
	 */
	private String getChapterHTMLPageAtLevelAtPos(TreeView chapterTree, int i, int j, int y, int k, int pos){
		try{
			return chapterTree.getNode(new NumberedNode(i,j,y,k)).getChildrenHTMLList()[pos];
		}catch(NoNodeFoundException nnfe){
			return "";
		}catch(LeafElementException nnfe){
			return "";
		}
	}
	
	private String getChapterNumTreeAtLevelAtPos(int i, int j, int y, int k){
		return i+"."+j+"."+y+"."+k;
	}
	
	/**
	 * Number of children of node i.j.y.k; a missing node or a leaf counts as 0, which the callers
	 * use to tell leaves from branches.
	 */
	private int getChildCount(TreeView chapterTree, int i, int j, int y, int k){
		try{
			return chapterTree.getChildrenOf(new NumberedNode(i,j,y,k)).size();
		}catch(NoNodeFoundException nnfe){
			return  0;
		}catch(LeafElementException nnfe){
			return  0;
		}
		
	}

	private void removeAllTSubchapters(int parent, int position, int listPos, ArrayList<TocDataNode> allGlToc) {
		if (isSingleToc) {
			list_len_2 = getChildCount(allGlToc.get(0).chapterTreeView, position + 1, 0, 0, 0);
		} else {
			list_len_2 = getChildCount(allGlToc.get(parent).chapterTreeView, position + 1, 0, 0, 0);
		}
		co_status.set((listPos), 0);
		for (int i = 0; i < list_len_2; i++) {
			switch (co_status.get(listPos + 1)) {
			case 0:
				manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				break;

			case 1:
				// Leaf rows (final_clicked true) are removed at once. Only an expanded row has its
				// own children removed first.
				if (final_clicked.get(listPos + 1)) {
					manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				} else {
					removeAllFSubchapters(ggparents.get(listPos + 1), gparents.get(listPos + 1), parents.get(listPos + 1), listPos + 1, allGlToc);
					manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				}
				break;
			}

			listPos = 1 + listPos - 1;
		}

	}

	/**
	 * Removes the third-level rows under row listPos. A row with co_status 1 first goes through
	 * removeAllFifthSubchapters; for a leaf that finds no children, so only the row itself is
	 * removed.
	 */
	private void removeAllFSubchapters(int ggparent, int gparent, int parent, int listPos, ArrayList<TocDataNode> allGlToc) {
		if (isSingleToc) {
			list_len_3 = getChildCount(allGlToc.get(0).chapterTreeView, gparent + 1, parent + 1, 0, 0);

		} else {
			list_len_3 = getChildCount(allGlToc.get(ggparent).chapterTreeView, gparent + 1, parent + 1, 0, 0);
		}
		co_status.set((listPos), 0);
		for (int i = 0; i < list_len_3; i++) {
			switch (co_status.get(listPos + 1)) {
			case 0:
				manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				break;

			case 1:
				removeAllFifthSubchapters(ggparents.get(listPos + 1), gparents.get(listPos + 1), parents.get(listPos + 1), realPositions.get(listPos + 1), listPos + 1, allGlToc);
				manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				break;
			}

			listPos = 1 + listPos - 1;
		}

	}

	private int getAllFSubchapters(int ggparent, int gparent, int parent, int listPos, ArrayList<TocDataNode> allGlToc) {
		if (!isSingleToc) {
			chapters_clone = getChaptersListAtLevel(allGlToc.get(ggparent).chapterTreeView, gparent + 1, parent + 1, 0, 0);
		} else {
			chapters_clone = getChaptersListAtLevel(allGlToc.get(0).chapterTreeView, gparent + 1, parent + 1, 0, 0);
		}

		list_len_3 = chapters_clone.length;
		co_status.set(listPos, 1);
		part_indi = part_indicator.get(listPos);
		for (int i = 0; i < list_len_3; i++) {
			listPos++;
			chapters.add(listPos, chapters_clone[i]);
			int childCount;
			if (isSingleToc) {
				childCount = getChildCount(allGlToc.get(0).chapterTreeView, gparent + 1, parent + 1, i + 1, 0);
			} else {
				childCount = getChildCount(allGlToc.get(ggparent).chapterTreeView, gparent + 1, parent + 1, i + 1, 0);
			}
			if (childCount == 0) {
				manageTocItem(1, listPos, 1, 3, i, ggparent, gparent, parent, -1, part_indi, true);
			} else {
				manageTocItem(1, listPos, 0, 3, i, ggparent, gparent, parent, i, part_indi, false);
			}

		}

		return list_len_3;
	}

	/**
	 * Inserts the fourth-level children of node gparent+1.parent+1.position+1.0. They are all
	 * final rows with co_status 0 and depth 4, and childs holds the third-level index, so a click
	 * can rebuild the full four-part path.
	 */
	private int getAllFifthSubchapters(int ggparent, int gparent, int parent, int position, int listPos, ArrayList<TocDataNode> allGlToc) {
		if (!isSingleToc) {
			chapters_clone = getChaptersListAtLevel(allGlToc.get(ggparent).chapterTreeView, gparent + 1, parent + 1, position + 1, 0);
		} else {
			chapters_clone = getChaptersListAtLevel(allGlToc.get(0).chapterTreeView, gparent + 1, parent + 1, position + 1, 0);
		}

		list_len_4 = chapters_clone.length;
		co_status.set(listPos, 1);
		part_indi = part_indicator.get(listPos);
		for (int i = 0; i < list_len_4; i++) {
			listPos++;
			chapters.add(listPos, chapters_clone[i]);
			manageTocItem(1, listPos, 0, 4, i, ggparent, gparent, parent, position, part_indi, true);

		}

		return list_len_4;
	}

	/**
	 * Removes as many rows as the third-level node has children; nothing is ever inserted under a
	 * fourth-level row, so both cases remove just that row.
	 */
	private void removeAllFifthSubchapters(int ggparent, int gparent, int parent, int position, int listPos, ArrayList<TocDataNode> allGlToc) {
		if (isSingleToc) {
			list_len_4 = getChildCount(allGlToc.get(0).chapterTreeView, gparent + 1, parent + 1, position + 1, 0);
		} else {
			list_len_4 = getChildCount(allGlToc.get(ggparent).chapterTreeView, gparent + 1, parent + 1, position + 1, 0);
		}
		co_status.set((listPos), 0);
		for (int i = 0; i < list_len_4; i++) {
			switch (co_status.get(listPos + 1)) {
			case 0:
				manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				break;

			case 1:

				manageTocItem(0, 1 + listPos, 0, 0, 0, 0, 0, 0, 0, 0, false);
				break;
			}
			listPos = 1 + listPos - 1;
		}

	}

	/**
	 * The content tab restores the chapter list: the single view for one guideline, otherwise
	 * subject areas or a guideline list according to tocType and the subject-area settings. The
	 * tools tab shows either the video list in its own container or the tools list, and logs the
	 * tab choice for analytics.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnContentGuidelines:
			tabsHandler.setSelection(0);
			containerVideoList.setVisibility(View.GONE);
			listToc.setVisibility(View.VISIBLE);
			
			if (isSingleToc) {
				setTocView(3);
				googleAnalytics.catchOnClickScreenAndClickEvent("TOC ", tocViewBehaviour.getContentTabAnalyticsLog() + "tab selected",
						tocViewBehaviour.getContentTabAnalyticsLog(), null, null);
			} else {
				if (tocType == TOC_TYPE_ALL_SUBJECT_AREA) {
					setTocView(4);
				} else if (tocType == TOC_TYPE_SUBJECT_AREA ) {
					setTocView(1);
					googleAnalytics.catchOnClickScreenAndClickEvent("Guideline TOC ", tocViewBehaviour.getContentTabAnalyticsLog() + "tab selected",
							tocViewBehaviour.getContentTabAnalyticsLog(), null, "TOC");
				} else {
					if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
						setTocView(4);
					} else {
						setTocView(1);
					}
				}
			}
			break;

		case R.id.btnContentTools:
			tabsHandler.setSelection(1);
			if(tocViewBehaviour.isVideoListInPlaceOfTool()){
				containerVideoList.setVisibility(View.VISIBLE);
				listToc.setVisibility(View.GONE);
				// VideoManager is built for the current productId; whichtoc 10 keeps the hidden
				// list from reacting to clicks.
				Constants.loadFragment((AppCompatActivity) getActivity(), R.id.containerVideoList, VideoManager.newInstance(false, productId));
				
				whichtoc = WHICH_TOC_VIDEO_LIST;
				
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
			}else{
				setTocView(2);
				if (isSingleToc) {
					googleAnalytics.catchOnClickScreenAndClickEvent("TOC ", tocViewBehaviour.getToolsTabAnalyticsLog() + "tab selected",
							tocViewBehaviour.getToolsTabAnalyticsLog(), null, "Tools");
				} else {

					googleAnalytics.catchOnClickScreenAndClickEvent("Guideline TOC ", tocViewBehaviour.getToolsTabAnalyticsLog() + "tab selected",
							tocViewBehaviour.getToolsTabAnalyticsLog(), null, "Tools");
				}
			}

			
			break;
		default:
			break;

		}
	}

	private ArrayList<TocDataNode> getAllGLToc() {
		 return allGLToc;
	}

	@SuppressWarnings("deprecation")
	public void setDrawable(View v, Drawable d) {
		// View.setBackground exists from API level 16; below that, the deprecated
		// setBackgroundDrawable is used.
		if (sdk < 16) {
			v.setBackgroundDrawable(d);
		} else {
			v.setBackground(d);
		}
	}

	/**
	 * Acts on the icon ID prefix. GL_ opens the single TOC of productId, after the splash view
	 * when one is configured. IC_ and AIC_ parse the current numTree and reopen the TOC through
	 * loadWithExpandedItem at depth 2, IC_ with whichtoc 2 and AIC_ with whichtoc 1.
	 */
	private void handleHomeIconsClick(String iconID) {

		if (iconID.startsWith("GL_")) {
			if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
				objInterfaceTocItemClick.loadSplashView(productId, -1);
			}
			animDirection = 1;
			setTocView(3);
		} else if (iconID.startsWith("IC_")) {
			isSingleToc = true;
			animDirection = 1;
			whichtoc = 2;
			objInterfaceTocItemClick.loadSplashView(productId, 2);
			com.brimemex.toclib.NumberedNode node = new com.brimemex.toclib.NumberedNode(numTree);
			
			animDirection = 1;
			// The first value of the address is passed as ggParent and, minus one, as the 0-based
			// chapter position; the next two values follow as parent and child.
			loadWithExpandedItem(activeGuideline, 2, node.getLevelVlaue(0),  node.getLevelVlaue(0) - 1,
					node.getLevelVlaue(1),  node.getLevelVlaue(2));
			

		} else if (iconID.startsWith("AIC_")) {
			isSingleToc = false;
			animDirection = 1;
			whichtoc = 1; // for allTOC
			objInterfaceTocItemClick.loadSplashView(productId, 2);
			com.brimemex.toclib.NumberedNode nodeAll = new com.brimemex.toclib.NumberedNode(numTree);
			animDirection = 1;
			
			loadWithExpandedItem(activeGuideline, 2, nodeAll.getLevelVlaue(0),  nodeAll.getLevelVlaue(0) - 1,
					nodeAll.getLevelVlaue(1),  nodeAll.getLevelVlaue(2));
			
		}
		

	}

	/**
	 * Opens every closed branch at depths 1 to 3. The loop bound is read again on each pass and
	 * children are inserted after row i, so new branches are reached later in the same loop and
	 * the whole tree ends up open. Example: opening row 0 with two children puts them at rows 1
	 * and 2, which the next passes expand in turn.
	 */
	private void expandAll() {

		// tocNodeDesignList is emptied here, and expanding at depth 1 and below does not add to
		// it.
		if (tocNodeDesignList != null) {
			tocNodeDesignList.clear();
		}
		for (int i = 0; i < level_indicators.size(); i++) {
			if (!final_clicked.get(i)) {
				level_id = level_indicators.get(i);
				switch (level_id) {
				case 1:
					co_id = co_status.get(i);
					if (co_id == 0) {
						if (!isSingleToc) {
							getAllTSubchapters(ggparents.get(i), realPositions.get(i), i, allGLToc);
						} else {
							getAllTSubchapters(ggparents.get(i), realPositions.get(i), i, singleallGLToc);
						}

						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					break;

				case 2:
					co_id = co_status.get(i);
					if (co_id == 0) {
						if (!isSingleToc) {
							getAllFSubchapters(ggparents.get(i), gparents.get(i), realPositions.get(i), i, allGLToc);
						} else {
							getAllFSubchapters(ggparents.get(i), gparents.get(i), realPositions.get(i), i, singleallGLToc);
						}

						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					break;

				case 3:
					co_id = co_status.get(i);
					if (co_id == 0) {
						if (!isSingleToc) {
							getAllFifthSubchapters(ggparents.get(i), gparents.get(i), parents.get(i), realPositions.get(i), i, allGLToc);
						} else {
							getAllFifthSubchapters(ggparents.get(i), gparents.get(i), parents.get(i), realPositions.get(i), i, singleallGLToc);
						}

						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					break;
				}
			}
		}

	}
	
	private String resetValues(ArrayList<TocDataNode> alltoc, int ggParentPos, int gparentPos, int parentPos, int childPos, int child2,
			int staticGLNo, boolean isSingleToc) {
		
		// In single mode the static number comes from the only guideline in alltoc; otherwise from
		// the caller.
		if(isSingleToc){
			this.staticGLNo = alltoc.get(0).guidelineStaticNo;
		}else{
			this.staticGLNo = staticGLNo; 
		}
		
		noGLevels = alltoc.size();
		noMLevels = getChildCount(alltoc.get(ggParentPos).chapterTreeView, 0, 0, 0, 0);
		noSLevels = getChildCount(alltoc.get(ggParentPos).chapterTreeView, gparentPos + 1, 0, 0, 0);
		noTLevels = getChildCount(alltoc.get(ggParentPos).chapterTreeView, gparentPos + 1, parentPos + 1, 0, 0);
		noFLevels = getChildCount(alltoc.get(ggParentPos).chapterTreeView, gparentPos + 1, parentPos + 1, childPos + 1, 0);
		
		glHeader = alltoc.get(ggParentPos).guidelineName;
		// Title of the first-level chapter on the path, kept as the header.
		mainlevelHeader = getChaptersListAtLevel(alltoc.get(ggParentPos).chapterTreeView, 0, 0, 0, 0)[gparentPos];
		guidelineLiteraturePage = alltoc.get(ggParentPos).getGuidelineLiteraturePage();

			if (noSLevels == 0) {
				is1Level = true;
				tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(alltoc.get(ggParentPos).chapterTreeView, 0,0,0,0, gparentPos);
				
			} else {
				is1Level = false;
				tochtmlfileNo =getChapterHTMLPageAtLevelAtPos(alltoc.get(ggParentPos).chapterTreeView, gparentPos + 1,0,0,0, parentPos);
			}

			if (noTLevels == 0) {
				is2Level = true;

			} else {
				is2Level = false;
				tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(alltoc.get(ggParentPos).chapterTreeView, gparentPos + 1,parentPos + 1,0,0, childPos);
			}

			if (noFLevels == 0) {
				is3Level = true;
			} else {
				is3Level =false;
				tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(alltoc.get(ggParentPos).chapterTreeView, gparentPos + 1,parentPos + 1,childPos+1,0 , child2);
			}
		tocNo = alltoc.get(ggParentPos).guidelineStaticNo + 1;
		tochtmlfileName = tochtmlfileNo + ".html";
		return tochtmlfileName;

	}

	private String resetValuesForNumTree(ArrayList<TocDataNode> alltoc, int ggParentPos, int gparentPos, int parentPos, int childPos, int child2, int staticGLNo, boolean isSingleToc) {
		if(isSingleToc){
			this.staticGLNo = singleallGLToc.get(ggParentPos).guidelineStaticNo;
		}else{
			this.staticGLNo = staticGLNo; 
		}
		noGLevels = alltoc.size();
		// alltoc is indexed by the position of the guideline whose static number is
		// this.staticGLNo, not by ggParentPos. In single mode that static number is read from
		// singleallGLToc.
		int glPos = getRealGLTocPos(this.staticGLNo);
		noMLevels = getChildCount(alltoc.get(glPos).chapterTreeView, 0, 0, 0, 0);
		noSLevels = getChildCount(alltoc.get(glPos).chapterTreeView, gparentPos + 1, 0, 0, 0);
		noTLevels = getChildCount(alltoc.get(glPos).chapterTreeView, gparentPos + 1, parentPos + 1, 0, 0);
		noFLevels = getChildCount(alltoc.get(glPos).chapterTreeView, gparentPos + 1, parentPos + 1, childPos + 1, 0);
		
		guidelineLiteraturePage = alltoc.get(glPos).getGuidelineLiteraturePage();

			if (noSLevels == 0) {
				is1Level = true;
				tochtmlfileNo = getChapterNumTreeAtLevelAtPos(gparentPos+1,0,0,0);
				
			} else {
				is1Level = false;
				tochtmlfileNo = getChapterNumTreeAtLevelAtPos( gparentPos + 1,parentPos + 1,0,0 );
				
			}

			if (noTLevels == 0) {
				is2Level = true;

			} else {
				is2Level = false;
				tochtmlfileNo = getChapterNumTreeAtLevelAtPos(gparentPos + 1,parentPos + 1,childPos + 1, 0);
			}

			if (noFLevels == 0) {
				is3Level = true;
			} else {
				is3Level =false;
				tochtmlfileNo = getChapterNumTreeAtLevelAtPos(gparentPos + 1,parentPos + 1,childPos + 1,child2+1);
			}
		tocNo = alltoc.get(ggParentPos).guidelineStaticNo + 1;
		tochtmlfileName = tochtmlfileNo;
		return tochtmlfileName;

	}

	/**
	 * Reopens the stored path after LoadSingleToc, whose first rows are the first-level chapters
	 * in order, so row gparentPos is the chapter. Each deeper step adds the child index plus one,
	 * because children sit directly after their parent. Example: gparentPos 1 and parentPos 2 put
	 * the section at row 1 + 2 + 1 = 4. Rows on the path are highlighted when the color is not -1.
	 */
	private void expandAt(int tocExpandAtPos, int ggParentPos, int gparentPos, int parentPos, int childPos, int child2,int openedTocHighlightedColor, int openedTocHighlightedTextColor) {
		switch (tocExpandAtPos) {
		// Depth 2: highlight the chapter and open it.
		case 2:

			co_id = co_status.get(gparentPos);
			
			if (openedTocHighlightedColor != -1) {
				backgrounds.set(gparentPos, openedTocHighlightedColor);
				textColors.set(gparentPos, tocViewBehaviour.getOpenedTocHighlightedTextColor());
			}
			if (co_id == 0) {
				if (!isSingleToc) {
					getAllTSubchapters(ggparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, allGLToc);
				} else {
					getAllTSubchapters(ggparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, singleallGLToc);
				}

				toclistAdapter.notifyDataSetChanged();
				toclistAdapter.notifyDataSetInvalidated();
			}
			
			listToc.setSelection(gparentPos);

			break;

		// Depth 3: open the chapter without highlighting it, then highlight and open the section.
		case 3:
			co_id = co_status.get(gparentPos);
			if (co_id == 0) {
				if (!isSingleToc) {
					getAllTSubchapters(ggparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, allGLToc);
				} else {
					getAllTSubchapters(ggparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, singleallGLToc);
				}

				toclistAdapter.notifyDataSetChanged();
				toclistAdapter.notifyDataSetInvalidated();
			}
			gparentPos = gparentPos + parentPos + 1;
			
			co_id = co_status.get(gparentPos);
			
			if (openedTocHighlightedColor != -1) {
				backgrounds.set(gparentPos, openedTocHighlightedColor);
				textColors.set(gparentPos, tocViewBehaviour.getOpenedTocHighlightedTextColor());
			}
			
			if (co_id == 0) {
				if (!isSingleToc) {
					getAllFSubchapters(ggparents.get(gparentPos), gparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, allGLToc);
				} else {
					getAllFSubchapters(ggparents.get(gparentPos), gparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, singleallGLToc);
				}

				toclistAdapter.notifyDataSetChanged();
				toclistAdapter.notifyDataSetInvalidated();
			}
			
			listToc.setSelection(gparentPos);

			break;
		// Depth 4: highlight and open the chapter, open the section, then highlight and open the
		// third-level row.
		case 4:
			co_id = co_status.get(gparentPos);
			
			if (openedTocHighlightedColor != -1) {
				backgrounds.set(gparentPos, openedTocHighlightedColor);
				textColors.set(gparentPos, tocViewBehaviour.getOpenedTocHighlightedTextColor());
			}
			
			if (co_id == 0) {
				if (!isSingleToc) {
					getAllTSubchapters(ggparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, allGLToc);
				} else {
					getAllTSubchapters(ggparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, singleallGLToc);
				}

				toclistAdapter.notifyDataSetChanged();
				toclistAdapter.notifyDataSetInvalidated();
			}
			gparentPos = gparentPos + parentPos + 1;
			co_id = co_status.get(gparentPos);
			
			if (co_id == 0) {
				if (!isSingleToc) {
					getAllFSubchapters(ggparents.get(gparentPos), gparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, allGLToc);
				} else {
					getAllFSubchapters(ggparents.get(gparentPos), gparents.get(gparentPos), realPositions.get(gparentPos), gparentPos, singleallGLToc);
				}

				toclistAdapter.notifyDataSetChanged();
				toclistAdapter.notifyDataSetInvalidated();
			}
			// The third-level row sits childPos + 1 rows below the section.
			gparentPos = gparentPos+childPos+1;
			co_id = co_status.get(gparentPos);
			
			if (openedTocHighlightedColor != -1) {
				backgrounds.set(gparentPos, openedTocHighlightedColor);
				textColors.set(gparentPos, tocViewBehaviour.getOpenedTocHighlightedTextColor());
			}
			
			if (co_id == 0) {
				if (!isSingleToc) {
					getAllFifthSubchapters(ggparents.get(gparentPos), gparents.get(gparentPos), parents.get(gparentPos), realPositions.get(gparentPos), gparentPos, allGLToc);
				} else {
					getAllFifthSubchapters(ggparents.get(gparentPos), gparents.get(gparentPos), parents.get(gparentPos), realPositions.get(gparentPos), gparentPos, singleallGLToc);
				}

				toclistAdapter.notifyDataSetChanged();
				toclistAdapter.notifyDataSetInvalidated();
			}
			listToc.setSelection(gparentPos);

			break;

		default:
			break;
		}

	}

	/**
	 * Rebuilds the guideline list: one row per guideline (co_status 2, final, depth 0), filtered
	 * to listGl's guidelines when the subject-area TOC is enabled. The row lists are replaced in
	 * doInBackground and shown in onPostExecute.
	 */
	private class LoadToc extends AsyncTask<Integer, Void, TocList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks row clicks until onPostExecute sets whichtoc to 1.
			whichtoc = 0;
		}

		@Override
		protected TocList doInBackground(Integer... arg0) {

			tocNodeDesignList = new ArrayList<NavigationBarColors>();
			tocNodeDesignList.clear();
			isSingleToc = false;
			colorslist = new ArrayList<>();
			if (allGLToc != null) {
				list_len = allGLToc.size();
			}
			chapters = new ArrayList<String>();
			backgrounds = new ArrayList<Integer>();
			textColors = new ArrayList<Integer>();
			co_status = new ArrayList<Integer>();
			level_indicators = new ArrayList<Integer>();
			realPositions = new ArrayList<Integer>();
			ggparents = new ArrayList<Integer>();
			gparents = new ArrayList<Integer>();
			parents = new ArrayList<Integer>();
			childs = new ArrayList<Integer>();
			final_clicked = new ArrayList<Boolean>();
			part_indicator = new ArrayList<Integer>();
			glIconBitmap = new ArrayList<String>();
			glicons = new ArrayList<int[]>();
			disabledclr = new int[3 * 2];
			fontFami = new ArrayList<String>();
			ArrayList<GuidelineTOCItemDesign> toCItemDesignList = new ArrayList<>();
			boolean downloaded = false;
			for (int i = 0; i < list_len; i++) {
				// Guideline IDs are compared ignoring case, and listGl must be set whenever the
				// subject-area TOC is on.
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					downloaded = false;
					for (int j = 0; j < listGl.size(); j++) {
						if (listGl.get(j).getGuidelineID().equalsIgnoreCase(allGLToc.get(i).guidelineID)) {
							downloaded = true;
						}
					}
				} else {
					downloaded = true;
				}

				if (downloaded) {

					NavigationBarColors colors = new NavigationBarColors();
					colors.setGlImagePath(allGLToc.get(i).glBitmap);
					glIconBitmap.add(allGLToc.get(i).glBitmap);
					chapters.add(allGLToc.get(i).guidelineName);
					colors.setNodeText(allGLToc.get(i).guidelineName);
					co_status.add(2);
					final_clicked.add(true);
					level_indicators.add(0);
					realPositions.add(i);
					ggparents.add(i);
					gparents.add(-1);
					parents.add(-1);
					childs.add(-1);
					guidelineNo = allGLToc.get(i).getGuidelineStaticNo();
					if (allGLToc.get(i).isdownloaded) {
						part_indicator.add(i);
						allGLToc.get(i).permanentglStickerColor = DrawableManager.getGuidelineSticker(-1);
					} else {
						part_indicator.add(-1);
						allGLToc.get(i).permanentglStickerColor = DrawableManager.getGuidelineSticker(-1);
					}
					
					colorslist.add(allGLToc.get(i).colorList);
					tocNodeDesignList.add(colors);
					toCItemDesignList.add(allGLToc.get(i).getGuidelineTOCItemDesign());
				}

			}
			toclistAdapter = new TocList(activity, chapters, level_indicators, co_status, final_clicked, part_indicator, backgrounds, textColors, 0, glicons, disabledclr,
					fontFami, tocViewBehaviour.getGlTocSticker(), tocViewBehaviour.isGlIconOnGlToc(), glIconBitmap, tocNodeDesignList, tocViewBehaviour.isImageForNavigator(), toCItemDesignList);
			
	
			return toclistAdapter;
		}

		@Override
		protected void onPostExecute(TocList result) {
			// Skipped when the fragment was built with the argument constructor, as no view exists
			// yet.
			if (!isFromContructor) {
				listToc.setAdapter(result);
				whichtoc = 1;
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					tocType = TOC_TYPE_SUBJECT_AREA;
				}

				objInterfaceTocItemClick.returnColorsList(colorslist);
				// With no guideline rows the tabs are hidden.
				if(result.getCount()<1)
					tocTopButtons.setVisibility(View.GONE);

				if (mainlevelHeader != null) {
					navigationBar.getTitleView().setText(mainlevelHeader);
				
				}
				if (navigationBar.getRightButtonsFragment().getExpandCollapseButton() != null) {
					navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
				}
				
				// The tabs stay only when there are tools, or when videos replace tools.
				int numbOfTool = getAllInteractives().size();
				
				if(tocViewBehaviour.isVideoListInPlaceOfTool()){
					VideoManagerBehavior.getInstance();
					numbOfTool = VideoManagerBehavior.getVideoList(productId).size();
				}
				
				if (numbOfTool < 1 && !tocViewBehaviour.isVideoListInPlaceOfTool()) {
					tocTopButtons.setVisibility(View.GONE);
				}
				tabsHandler.setSelection(0);
			}
		}
	}

	/**
	 * Picks the tool list: the current guideline's tools in single mode, otherwise every tool, one
	 * subject area's tools or the preloaded list, by tocType.
	 */
	private class ToolsToc extends AsyncTask<Void, Void, ArrayList<ToolInfo>> {

		@Override
		protected ArrayList<ToolInfo> doInBackground(Void... params) {
			
			if (isSingleToc) {

				perticularGLTools = getAllInteractivesForGuideline(productId);
			} else {
				switch (tocType) {
				case TOC_TYPE_ALL_SUBJECT_AREA:
					perticularGLTools = getAllInteractives();
					break;
				case TOC_TYPE_SUBJECT_AREA:
					perticularGLTools = getSubjectAreaInteractives(subjectId);
					break;
				default:
					perticularGLTools = allToolsList;
					break;
				}

			}
			return perticularGLTools;
		}

		@Override
		protected void onPostExecute(ArrayList<ToolInfo> result) {
			super.onPostExecute(result);

			if (result != null) {

				ToolsList adapter = new ToolsList(activity, R.layout.first_list_item, result, toolTOCItemDesign, tocViewBehaviour.isImageForNavigator());

				listToc.setAdapter(adapter);

			}

			whichtoc = 2;
			
			// App type 1 hides the tabs when single-TOC tabs are off or the guideline has no
			// tools.
			if (isSingleToc) {
				navigationBar.getTitleView().setText(Html.fromHtml(getRealGLToc(productId).guidelineName));
					if (appCommonUI.getGeneralInformation().getAppType() == 1) {
						int len = result.size();
						
						if (!tocViewBehaviour.isTabOnSingleToc() || len<1)
							tocTopButtons.setVisibility(View.GONE);
						
						if (activeGuideline > -1) {
							if (len<1) {
								tocTopButtons.setVisibility(View.GONE);
							}
						
					}
				}
			}

			tabsHandler.setSelection(1);
			if (navigationBar.getRightButtonsFragment().getExpandCollapseButton() != null) {
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
			}

			// The divider color comes from the second entry of the tool design list; if reading it
			// throws, a stack trace is printed and the divider set earlier stays.
			try {
				ToolTOCItemDesign toolTOCItemDesign = new ToolTOCItemDesign();
				Drawable drawable = new ColorDrawable(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getDividerColor());
				listToc.setDivider(drawable);
				listToc.setDividerHeight(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the chapter list of the guideline named by productId. It adds one guideline row,
	 * expands it through getAllSSubchapters and then removes that row from every list, leaving the
	 * first-level chapters at rows 0 onward.
	 */
	private class LoadSingleToc extends AsyncTask<Integer, Void, TocList> {

		@Override
		protected TocList doInBackground(Integer... arg0) {
			try {
				tocNodeDesignList = new ArrayList<NavigationBarColors>();
				isSingleToc = true;
				singleallGLToc = new ArrayList<TocDataNode>();
				singleallGLToc.add(getRealGLToc(productId));
				staticGLNo = singleallGLToc.get(0).getGuidelineStaticNo();
				list_len = singleallGLToc.size();
				chapters = new ArrayList<String>();
				co_status = new ArrayList<Integer>();
				backgrounds = new ArrayList<Integer>();
				textColors = new ArrayList<Integer>();
				level_indicators = new ArrayList<Integer>();
				realPositions = new ArrayList<Integer>();
				ggparents = new ArrayList<Integer>();
				gparents = new ArrayList<Integer>();
				parents = new ArrayList<Integer>();
				childs = new ArrayList<Integer>();
				final_clicked = new ArrayList<Boolean>();
				part_indicator = new ArrayList<Integer>();
				glicons = new ArrayList<int[]>();
				disabledclr = new int[3 * 2];
				fontFami = new ArrayList<String>();

				ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignList = new ArrayList<>();
				for (int i = 0; i < list_len; i++) {
					NavigationBarColors colors = new NavigationBarColors();
					chapters.add(singleallGLToc.get(i).guidelineName);
					colors.setNodeText(singleallGLToc.get(i).guidelineName);

					// A guideline without chapters becomes a final row; otherwise it starts closed
					// so getAllSSubchapters can fill it.
					if (getChildCount(singleallGLToc.get(i).chapterTreeView, 0, 0, 0, 0) == 0) {
						co_status.add(1);
						final_clicked.add(true);
					} else {
						co_status.add(0);
						final_clicked.add(false);
					}

					level_indicators.add(1);
					realPositions.add(i);
					ggparents.add(i);
					gparents.add(-1);
					parents.add(-1);
					childs.add(-1);

					if (singleallGLToc.get(i).isdownloaded) {
						colors.setDownloaded(true);
						part_indicator.add(i);
						guidelineNo = singleallGLToc.get(i).getGuidelineStaticNo();
						singleallGLToc.get(i).permanentglStickerColor = DrawableManager.getGuidelineSticker((guidelineNo + 1));
					} else {
						colors.setDownloaded(false);
						part_indicator.add(-1);
						singleallGLToc.get(i).permanentglStickerColor = DrawableManager.getGuidelineSticker((guidelineNo + 1));
					}

					

					guidelineTOCItemDesignList.add(singleallGLToc.get(0).getGuidelineTOCItemDesign());
					tocNodeDesignList.add(colors);
				}
				// Row 0 is the guideline row; its chapters go to rows 1 onward, and removing row 0
				// from each list then shifts them to start at row 0.
				getAllSSubchapters(0, 0, singleallGLToc);
				tocNodeDesignList.remove(0);
				chapters.remove(0);

				co_status.remove(0);
				level_indicators.remove(0);
				realPositions.remove(0);
				ggparents.remove(0);
				gparents.remove(0);
				parents.remove(0);
				childs.remove(0);
				final_clicked.remove(0);
				part_indicator.remove(0);

				toclistAdapter = new TocList(activity, chapters, level_indicators, co_status, final_clicked, part_indicator, backgrounds, textColors, activeGuideline, glicons,
						disabledclr, fontFami, tocViewBehaviour.getSingleTocSticker(), false, null, tocNodeDesignList, tocViewBehaviour.isImageForNavigator(), guidelineTOCItemDesignList);

			} catch (IndexOutOfBoundsException e) {
				LogCatManager.printLog(e);
			}

			return toclistAdapter;
		}

		/**
		 * Shows the list, logs the screen, sets the title and tabs, then reopens the stored path
		 * when tocExpandAtPos is set. Any exception in these steps goes to exceptionListener, and
		 * the expand button is shown afterwards either way.
		 */
		@Override
		protected void onPostExecute(TocList result) {

			try {
				whichtoc = 1;
				listToc.setAdapter(result);
				tocTopButtons.setVisibility(View.VISIBLE);

				mainlevelHeader = singleallGLToc.get(0).guidelineName;
				if (appCommonUI.getGeneralInformation().isAssociationApp()) {
					googleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + mainlevelHeader);
				} else {
					googleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
				}

				// App type 1 with a single guideline in allGLToc uses the behaviour's title
				// instead of the guideline name.
				if (appCommonUI.getGeneralInformation().getAppType() == 1) {
					if (getAllGLToc().size() == 1) {
						mainlevelHeader = tocViewBehaviour.getTitle();
					}
					TocViewBehaviour tempGap = TocViewBehaviour.getInstance();

					tempGap.getMainNavBar().apply(navigationBar.getMainBar());
					tempGap.getNavigationBarTitle().apply(navigationBar.getTitleView());
					navigationBar.getTitleView().setText(mainlevelHeader);
					navigationBar.getTitleView().setGravity(17);

					int len = getAllInteractivesForGuideline(productId).size();
					// The tabs stay when they are enabled for the single TOC and there are tools
					// or videos to show.
					if (tempGap.isTabOnSingleToc() && (len >= 1 || tempGap.isVideoListInPlaceOfTool())) {
						tabsHandler.setSelection(0);
					} else {
						tocTopButtons.setVisibility(View.GONE);
					}

				} else {
					tocTopButtons.setVisibility(View.GONE);
				}

				listToc.setDividerHeight(0);
				// Reopens and highlights the path stored by loadWithExpandedItem.
				if (tocExpandAtPos != -1) {
					expandAt(tocExpandAtPos, ggparentPos, gparentPos, parentPos,childPos, child2Pos, openedTocItemBackground, tocViewBehaviour.getOpenedTocHighlightedTextColor());
				}

			} catch (Exception e) {
				exceptionListener.onException(e, 100);
			}
			if (navigationBar.getRightButtonsFragment().getExpandCollapseButton() != null) {
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.VISIBLE);
			}
			
			if(fractionTocView!=null){
				fractionTocView.setBackgroundColor(backgrounds.get(0));
			}
		}
	}
	
	/**
	 * Lists subject areas from the database, skipping IDs that start with "extra"; each row is
	 * final, with co_status 2 and depth 1, and styled by SubjectAreaTOCViewFontColor. Rows also
	 * take icon and colors from allGLToc at the same index, so allGLToc needs at least as many
	 * entries as the area list.
	 */
	private class LoadSubjectAreasListToc extends AsyncTask<Integer, Void, TocList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TocList doInBackground(Integer... arg0) {

			tocNodeDesignList = new ArrayList<NavigationBarColors>();
			isSingleToc = false;
			colorslist = new ArrayList<>();
			
			ArrayList<SubjectAreaViewItem> allSAList = homeScreenDatabaseHandler.getTOCSubjectArealList();
			
			list_len = allSAList.size();
			
			chapters = new ArrayList<String>();
			co_status = new ArrayList<Integer>();
			backgrounds = new ArrayList<Integer>();
			textColors = new ArrayList<Integer>();
			level_indicators = new ArrayList<Integer>();
			realPositions = new ArrayList<Integer>();
			ggparents = new ArrayList<Integer>();
			gparents = new ArrayList<Integer>();
			parents = new ArrayList<Integer>();
			childs = new ArrayList<Integer>();
			final_clicked = new ArrayList<Boolean>();
			part_indicator = new ArrayList<Integer>();
			glIconBitmap = new ArrayList<String>();
			glicons = new ArrayList<int[]>();
			disabledclr = new int[3 * 2];
			fontFami = new ArrayList<String>();
			for (int i = 0; i < list_len; i++) {

				SubjectAreaViewItem item = allSAList.get(i);
				SubjectAreaTOCViewFontColor formatter = new SubjectAreaTOCViewFontColor(item.getSubjectAreaID());
				SubjectAreaTOCViewFontColorItem fontFormat = formatter.getItem();
				
				if(!allSAList.get(i).getSubjectAreaID().startsWith("extra")){

					NavigationBarColors colors = new NavigationBarColors();
					colors.setGlImagePath(allGLToc.get(i).glBitmap);
					glIconBitmap.add(allGLToc.get(i).glBitmap);
					chapters.add(allSAList.get(i).getSubjectName());
					colors.setNodeText(allSAList.get(i).getSubjectName());
					co_status.add(2);
					final_clicked.add(true);
					level_indicators.add(1);
					realPositions.add(i);
					ggparents.add(i);
					gparents.add(-1);
					parents.add(-1);
					childs.add(-1);
					part_indicator.add(i);
					guidelineNo = i;
					allGLToc.get(i).permanentglStickerColor = DrawableManager.getGuidelineSticker((-1));
					backgrounds.add(allGLToc.get(i).colorList.getColorConfig()[0]);
	
					colors.setListItemBgColor(fontFormat.getItemBgColor());
					colors.setTextColor(fontFormat.getTextColor());
					colors.setDownloaded(true);
					
					colors.setTextSize(fontFormat.getTextSize());
					textColors.add(fontFormat.getTextColor());
					colors.setStickerColor(fontFormat.getSteakerColor());
					colors.setTextFontFamily(fontFormat.getTextFontFamily());
					glicons.add(fontFormat.getSteakerColor());
					fontFami.add(fontFormat.getTextFontFamily());
					colorslist.add(allGLToc.get(i).colorList);
					tocNodeDesignList.add(colors);
				}

			}
			
			toclistAdapter = new TocList(activity, chapters, 
					level_indicators, co_status, final_clicked,
					part_indicator, backgrounds, textColors, 
					0, glicons, disabledclr, fontFami, 
					tocViewBehaviour.getGlTocSticker(),
					tocViewBehaviour.isGlIconOnGlToc(), 
					glIconBitmap, tocNodeDesignList, 
					tocViewBehaviour.isImageForNavigator());
			
					

			whichtoc = 4;
			return toclistAdapter;
		}

		@Override
		protected void onPostExecute(TocList result) {
			// When the fragment was built with the argument constructor, only the colors go back
			// to the host.
			if (!isFromContructor) {
				listToc.setAdapter(result);
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					tocType = TOC_TYPE_ALL_SUBJECT_AREA;
				}
				
				if(!tocViewBehaviour.isTabOnSingleToc()){
					tocTopButtons.setVisibility(View.GONE);
				}else{
					// The tabs appear only if at least one tool exists.
					if(homeScreenDatabaseHandler.getAllTools().size()>0){
						tabsHandler.setSelection(0);
						tocTopButtons.setVisibility(View.VISIBLE);
					}else{
						tocTopButtons.setVisibility(View.GONE);
					}
				}

				whichtoc = 4;

			}else{
				objInterfaceTocItemClick.returnColorsList(colorslist);
			}

			
			if (navigationBar.getRightButtonsFragment().getExpandCollapseButton() != null) {
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
			}
			
			if(fractionTocView!=null){
				fractionTocView.setBackgroundColor(backgrounds.get(0));
			}
		}
	}

	/**
	 * Opens a tool by ID for the host. It returns true only when the tool exists and is not
	 * blocked; a blocked tool shows a notice and returns false, as does an unknown ID. Island-view
	 * tools open in all-guidelines mode with kind 1, others in single mode with kind 2.
	 */
	public boolean loadTool(String toolID) {
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity.getApplicationContext());
		ToolInfo toolInfo = homeScreenDatabaseHandler.getToolByID(toolID);
		if (toolInfo != null) {
			if (!toolInfo.isBlocked()) {
				isSingleToc = true;

				if (toolInfo.isIslandView()) {
					isSingleToc = false;
					whichtoc = 1; // for allTOC
					animDirection = 1;
				} else {
					isSingleToc = true;
					whichtoc = 2;
					animDirection = 1;
				}
				piece = prepareHistoryPiece();
				objInterfaceTocItemClick.tocItemFinalClicked(toolInfo.getGuidelineID(), toolInfo.getNumTree(), toolInfo.getHtmlPage(), whichtoc, isSingleToc);
				return true;

			} else {
				showContentBlockedMessage(toolInfo.getNameTree());
			}
		} else {
			return false;
		}
		return false;
	}

	public boolean loadTOCFromLevel( String glNo,  String pageName) {
		
		productId = glNo;
		if(pageName == null || pageName.equals("") || pageName.length()<1){
			pageName = "0.0.0.0";
		}

		// activeGuideline gets the static number, and an unknown ID falls back to the first
		// guideline.
		activeGuideline = getRealGLToc(glNo).getGuidelineStaticNo();

		com.brimemex.toclib.NumberedNode node = new com.brimemex.toclib.NumberedNode(pageName);
		animDirection = 1;
		loadWithExpandedItem(activeGuideline, node.getLevel()+1, node.getLevelVlaue(0),
				node.getLevelVlaue(0) - 1, node.getLevelVlaue(1)-1, node.getLevelVlaue(2));

		return true;
	}

	/**
	 * Sends the piece prepared at the last open, or a fresh one, to the history listener, then
	 * clears it so the next save starts over.
	 */
	@Override
	public void saveInHistory() {
		if (piece == null) {
			piece = prepareHistoryPiece();
		}
		
		if (historyListener != null)
			historyListener.onSaveHistory(piece);
		piece = null;
	}

	private HistoryBase prepareHistoryPiece() {
		return null;
	}
	
}
