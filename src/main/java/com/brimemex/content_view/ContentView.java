/*
 * Shows guideline pages and interactive-tool pages inside a fragment that holds two WebViews in a
 * ViewFlipper. Each page loads into the view that is not displayed, and onPageFinished brings it
 * forward with the chosen transition. onCreateView reads the arguments, and init and
 * prepareWebViews configure the navigation bar and the web views. A BackgroundTaskRunner then
 * builds the TOC tree and the ContentNavigator before the first page loads. Bar buttons, swipes,
 * in-page links and history all navigate through next, back, jumpToContentPage, jumpToInterative,
 * flipPdf and loadFromHistory. Each of these records a history piece for the page being left,
 * updates currentNode, the navigator and the bar, and then loads a URL. Notes, bookmarks, email
 * with PDF attachments, abbreviation popups and vision-test prompts all work on the same current
 * node.
 */
package com.brimemex.content_view;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.AnimationFactory;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.customview.FlavouredToast;
import com.brimemex.customview.SimpleMessageView;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.email_alert.AlertEmailBehaviour;
import com.brimemex.extra.visionTest.VisionTest;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.toclib.FirstChildReached;
import com.brimemex.toclib.LastChildReached;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode>{
	/**
	 * Bundle keys read in onCreateView. HTML_PAGE may carry an "elementId=" suffix or a
	 * "#fullsearch_" suffix, and both are split off before the page name is looked up.
	 */
	public static final String HTML_PAGE = "HtmlPage";
	public static final String GUIDELINE = "Guideline";
	public static final String NUM_TREE = "NumTree";
	public static final String PDF_VISIBLE = "PdfVisible";
	public static final String WHICH_TOC = "WhichToc";
	/**
	 * Prepended to a guideline id to name the folder that holds that guideline's HTML, flip and
	 * PDF files, so guideline 7 lives in the folder GL7.
	 */
	public static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";

	/**
	 * This variable stores from where the user navigates towards this fragment.
	 * It can be used to know from where the user has come from.
	 * Before its invocation we need to set it from invocation point.
	 */
	public static final String REQUEST_FROM = "requestFrom";

	/**
	 * Fragment tag used when openVisionTester replaces the whole content area with a
	 * DialogWebView.
	 */
	public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";

	/**
	 * Value of tab(button).
	 */
	public static final int TOOL_TOC = 2 ;
	/**
	 * whichToc and requestFrom hold these values. Pages of TOOL_TOC are loaded from the
	 * Interactives folder and pages of every other value from the guideline folder. When
	 * ToolsViewBehaviour shows tools in the content view, most methods force whichToc back to
	 * CONTENT_TOC.
	 */
	public static final int CONTENT_TOC = 3;
	/** for search page */
	public static final int SEARCH_TOC = 5;
	/** for bookmark page */
	public static final int BOOKMARK_TOC = 6;
	/** for noted page */
	public static final int NOTE_TOC = 7;

	/**
	 * Values of the whereFrom argument of loadFromHistory. HISTORY_NEXT makes the restored page
	 * slide in from the right like next(), and HISTORY_BACK makes it slide like back().
	 */
	public static final int HISTORY_NEXT = 9;
	public static final int HISTORY_BACK = 10;
	public static final int ALL_TOOL_TOC = 11;
	/**
	 * 'requestFrom' value checked by the navigation handlers.
	 */
	private static final int INTERACTIVE_TOOL_TOC = 12;
	
	// fields for animation type
	private static final int SLIDE_LEFT = 1;
	/**
	 * animationType holds one of these values or -1. onPageFinished reads it to pick the
	 * transition and then resets it to SLIDE_LEFT, and -1 loads a page with no transition.
	 * FLIP_LEFT and FLIP_RIGHT equal the flip-button status values 3 and 4: status 3 is set while
	 * the PDF variant is shown and 4 while the HTML page is shown.
	 */
	private static final int SLIDE_RIGHT = 2;
	private static final int FLIP_LEFT = 3;
	private static final int FLIP_RIGHT = 4;

	/**
	 * Fed every touch event by the shared OnTouchListener, and TouchActionDetector reports taps
	 * and swipes through the callback set in prepareWebViews.
	 */
	private GestureDetector detector;
	/**
	 * The two alternating page views. loadUrl always writes into the one that getActiveWebview
	 * does not return, so a page is filled before the flipper shows it.
	 */
	private WebView webview1NavContent, webView2NavContent;
	private ViewAnimator viewAnimator;
	private ContentViewBehavior contentViewBehavior;
	private BitmapsHolder bitmapsHolder;

	private Animator.AnimatorListener fragmentAnimatorListener;

	private AppCompatActivity activity;
	private OnSaveHistoryListener historyListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	private OnLoadFragment loadFragment;
	private ExceptionListener exceptionListener;
	private PageChangedListener pageChangedListener;
	/**
	 * requestFrom records where the user came from, and it changes which paths the bar handlers,
	 * makeHistoryPiece and onPageFinished take. For example, SEARCH_TOC enables search
	 * highlighting until makeHistoryPiece resets it.
	 */
	private int whichToc, requestFrom, indexWordColor;
	/**
	 * htmlPage is kept without its ".html" extension. wordToHighlight is cleared once the search
	 * term has been highlighted. previousGlID starts at "-1" so that the first lookup always
	 * builds the page-to-num-tree map.
	 */
	private String numTree, htmlPage, guidelineId, elementId = "",
			wordToHighlight, previousGlID = "-1";
	private OnUpdateContentListener updateContentListener;
	/**
	 * Chooses which icon the flip button receives on its next click. Navigation resets it to true,
	 * and loadFromHistory sets it to the inverse of isPdfVisible.
	 */
	private boolean turn = true;
	private boolean isPdfVisible;	// Identify if pdf is visible
	private int animationType;
	private StringBuilder stringBuilder;
	private EmailContentDataNode emailContentNode;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private NavigationBar navBar;
	/**
	 * Stays null until performInitialTask finds the start node. The UI callback in onCreateView
	 * treats a null navigator as a missing page and reports it to the host instead of loading
	 * anything.
	 */
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	/**
	 * mappingToc is the flat list used to map page names to num trees. In tool mode it points at
	 * toolsMappingToc, the same kind of list built from the tool database.
	 */
	private ArrayList<ContentNode> mappingToc, toolsMappingToc;
	/**
	 * The tree for the current guideline, or for the tool list in tool mode. Jumps to another
	 * guideline replace it, and a declined download restores the previous one.
	 */
	private TreeView<ContentNode> guidelineTV;
	private ListView indexListView;
	private View indexListViewContainer, noteFrame, noteView;
	private ProgressDialog progressDialog;
	private ImageView imgSaveNote, imgDeleteNote, HideKeyboard;
	private EditText edittextNote;
	private String noteText;
	/**
	 * While true, every navigation step, onPause and onBackPressed save the note before leaving
	 * the page.
	 */
	private boolean isNoteFrameVisible;
	private NoteBookmarkInteface noteBookmarkHandler;
	/**
	 * Scratch field reused by loadToc and loadToolToc. It is reset to null for each entry, so an
	 * entry without email settings never inherits the previous one.
	 */
	private EmailContentDataNode emailContentDataNode;
	private OnFlipPdfClickListener onFlipPdfClickListener;
	private boolean abbrPopupState;	 // Identify if the pop is visible
	private FlavouredToast abbrTost;
	private GuidelineTOCItemDesign tocInfo;
	/**
	 * The node whose page is shown. Email, glossary, flip and note handling all read it, so it
	 * must be set before checkForFlipPdf runs.
	 */
	private ContentNode currentNode;
	
	/** Y position used to place the calendar alert popup */ 
	public static int yTouch;
	/**
	 * interacitvePageName names the page whose data saveData stores, and onPageFinished sets it.
	 * pdfExportData is filled by the page through getPDFExportData and used by sendEmail to
	 * generate a dynamic PDF.
	 */
	private String interacitvePageName, pdfExportData,noteToolText;
	private GoogleAnalyticsTracker googleAnalytics;
	private ArrayList<NavigationBarColors> tocNavigationColors;
	private ToolTOCItemDesign toolTOCItemDesign;
	private ToolsViewBehaviour toolsViewBehaviour;
	/**
	 * Letters handed to the IndexList adapter shown on the index page. Tapping one scrolls the
	 * page through its scrollTop script.
	 */
	private final Character[] alphabates = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z' };
	private GuidelineItem glItem;
	private InputMethodManager inputMethodManager;
	private HashMap<String, String> hashMapTipList;
	/**
	 * Zoom scale captured before any page loads. Swipes navigate only while the active view stays
	 * within 0.1 of this value.
	 */
	private float webviewScale;
	/** Literature reference to jump to once the literature page is loaded */
	private String id;

	private HashMap<String, String> abbrHashList;
	private String indexPageNumTree;
	
	/**
	 * Replaces the page's JavaScript alert with a non-cancelable AlertDialog. Because the dialog
	 * cannot be dismissed any other way, its OK button is the only path that calls result.confirm,
	 * which lets the page script continue.
	 */
	private final WebChromeClient webChromeClient = new WebChromeClient() {
		
		@Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() 
                            {
                                public void onClick(DialogInterface dialog, int which) 
                                {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
 
            // Returning true tells the WebView the alert is handled here, so it shows no dialog of
            // its own.
            return true;
        };
	};
	
	/**
	 * Static map from page name to clock-drawing image path. It outlives this fragment instance,
	 * so a drawing reappears whenever its page is loaded again.
	 */
	public static HashMap<String, String>clockDrawingImageMap; 
	private HashMap<String, String> htmlPageNumTreeMapping,interactiveHtmlPageNumTreeMapping;
	/**
	 * Reset on every tap. It becomes false when the current page is a vision-test page, so the tap
	 * shows the vision prompt instead of toggling full screen.
	 */
	private boolean notVisionTest = true;
	private int saveCounter = 0;
	/**
	 * Last URL loaded or followed. shouldOverrideUrlLoading compares its file name with a tapped
	 * link to detect a link to the page already shown.
	 */
	private String prevUrl  = "";

	/**
	 * Web view that started a clock drawing, kept statically so that other code can reach it.
	 */
	public static WebView tempWebView;
	
	
	public ContentView() {
		super();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		saveCounter = 0;
		// The host must be an AppCompatActivity. Its support fragment manager is used for every
		// dialog shown from this class.
		activity = (AppCompatActivity) getActivity();
		View v = inflater.inflate(R.layout.layout_contentview, container, false);
		webview1NavContent = (WebView) v.findViewById(R.id.webviewContentContentView);
		webView2NavContent = (WebView) v.findViewById(R.id.flipOutPageContentView);
		
		// The animator is a ViewFlipper, and showing child 1 first makes getActiveWebview return
		// webview1NavContent, which the first page loads into.
		viewAnimator = (ViewFlipper) v.findViewById(R.id.animatorWebviewContentView);
		
		// JavaScript and DOM storage are required because pages call back through the "tips" and
		// "Android" bridges and receive data through loadDataFile, letSearch and showImage.
		webview1NavContent.getSettings().setJavaScriptEnabled(true);
		webView2NavContent.getSettings().setJavaScriptEnabled(true);
		
		webview1NavContent.getSettings().setDomStorageEnabled(true);
		webView2NavContent.getSettings().setDomStorageEnabled(true);
		
		viewAnimator.setDisplayedChild(1);
		
		navBar = (NavigationBar) v.findViewById(R.id.navBarContentView);
		indexListView = (ListView) v.findViewById(R.id.listViewIndexListContentView);
		indexListViewContainer = v.findViewById(R.id.layoutIndexListContentView);
		noteFrame = v.findViewById(R.id.llNoteFrameContentView);
		noteView = v.findViewById(R.id.llNoteFrame1);
		edittextNote = (EditText) v.findViewById(R.id.edittextNotes);
		edittextNote.setTypeface(null, Typeface.NORMAL);
		imgSaveNote = (ImageView) v.findViewById(R.id.btnSaveNote);
		HideKeyboard = (ImageView) v.findViewById(R.id.btnHideKeybord);
		imgDeleteNote = (ImageView) v.findViewById(R.id.btnDeleteNote);

		// The fragment must be created with an arguments bundle. Missing keys read as 0, null or
		// false.
		whichToc = getArguments().getInt(WHICH_TOC);
		requestFrom = getArguments().getInt(REQUEST_FROM);
		guidelineId = getArguments().getString(GUIDELINE);
		htmlPage = getArguments().getString(HTML_PAGE);
		isPdfVisible = getArguments().getBoolean(PDF_VISIBLE);

		// Shown by the first runner callback and dismissed by the last one on both the success
		// path and the not-found path.
		progressDialog = new ProgressDialog(getActivity(), 0, null, Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		// init configures navBar, and prepareWebViews attaches the clients and bridges, so both
		// must run after the view lookups above and before the page load in the runner.
		init();
		prepareWebViews();
		
		// Splits an optional element id off the html page name
		try {
			// For example, "page.html?elementId=5" gives elementId "5", and the remainder
			// "page.html?" is cut at ".html" to give "page". A null page name throws
			// NullPointerException here, which is passed to the host with code 100.
			if(htmlPage.contains("elementId=")) {

			String[] parts = htmlPage.split("elementId=");
			elementId =parts[1];	// used for retageber app
			htmlPage = parts[0];
			
		}
			if(htmlPage.contains(".html"))
				htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
		} catch (NullPointerException e) {
			exceptionListener.onException(e, 100);
		}
		
		navBar.setWhichToc(whichToc);
		navBar.setNavigationBarEventListener(this);
		
		
		// The first callback shows the progress dialog, the second builds the tree and navigator
		// in performInitialTask, and the third finishes the UI. A MappingNotFoundException from
		// the second leaves the navigator null, and the third reports that to the host.
		BackgroundTaskRunner backgroundTaskRunner = new BackgroundTaskRunner(new Callback() {
			
			@Override
			public Object callback(Object... args) {
				progressDialog.show();
				return null;
			}
		}, new Callback() {
			
			@Override
			public Object callback(Object... args) {
				try {
					performInitialTask();
				} catch (MappingNotFoundException e) {
					e.printStackTrace();
				}
				return null;
			}
		}, new Callback() {
			
			@Override
			public Object callback(Object... args) {
				// A page that could not be found has no navigator: the host is told instead.
				if (contentNodeContentNavigatorList == null) {
					if (progressDialog != null)
						progressDialog.dismiss();
					resourceNotFoundListener.onResourceNotFoundOrCorrupt();
					return null;
				}
				// Runs only with a navigator, so currentNode is set. It loads the first page,
				// applies the orientation's full-screen mode and prepares the note view.
				performInitialUITask();
				setUpFullScreenEnvironment(getResources().getConfiguration());
				prepareNotesView();
				resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
				if(progressDialog != null)
					progressDialog.dismiss();
				return null;
			}
		});
		
		backgroundTaskRunner.execute();
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applied once the view exists, since the colour comes from AppCommonUI rather than the
		// layout.
		setBackGroundColorFromAppCommonUI();
	}
	
	private class IOTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
	}
	
	/**
	 * Loads singletons and config, then configures every navBar option before the first page
	 * loads. If any step throws, the remaining setup is skipped and the bar falls back to a
	 * visible home button with launcher icons.
	 */
	private void init() {
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		abbrTost = new FlavouredToast(getActivity());
		String imagesPath = Constants.getHtmlViewImagesPath() + "/";
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
		stringBuilder = new StringBuilder();
		
		 try {

			googleAnalytics = new GoogleAnalyticsTracker(activity);
			contentViewBehavior = ContentViewBehavior.getInstance(activity);
			toolsViewBehaviour = ToolsViewBehaviour.getInstance(activity);
			appCommonString = CommonStringBehavior.getInstance();
			appCommonUI = AppCommonUI.getInstance();
			toolTOCItemDesign = ToolTOCItemDesign.getInstance();
			 // indexPageNumTree has the form "<guidelineId>.<numTree>", and prepareIndexList shows
			 // the A–Z list only on the page it names.
			 indexPageNumTree = contentViewBehavior.getIndexPageNumTree();
			indexWordColor = contentViewBehavior.getIndexWordColor();
			
			navBar.setGuideLineExist(contentViewBehavior.isGuidelineExist());
			navBar.setGuideLineNavigation(contentViewBehavior.isGuidelineNavigation());
			navBar.setPageNavigation(true);
			navBar.setRelativeButtonScheme(true);
			navBar.setRelativeButtonSchemeForTopBar(true);
			navBar.setRelativeTitleScheme(true);
			
			// Bookmarks show in both cases, and notes are hidden only when isRetgebarApp is true.
			if(appCommonUI.getGeneralInformation().isRetgebarApp()) {
				navBar.setBookmarkVisible(true);
				navBar.setNotesVisible(false);
			} else {
				navBar.setBookmarkVisible(true);
				navBar.setNotesVisible(true);
			}
			
			navBar.setSendEmailVisible(contentViewBehavior.isEmailButtonEnable());
			navBar.setEmailBtnDrawable(Constants.getHtmlViewImagesPath() + File.separator + contentViewBehavior.getEmailButtonImage());
			tocNavigationColors = toolTOCItemDesign.getNavigationBarColorsArrayList();
			// When tools are shown in the content view, tool pages are treated as ordinary content
			// pages. The same override is repeated in performInitialUITask, next, back and
			// loadFromHistory.
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}
			// Tool mode gets a visible home button of type 4 with the home-back image, no sticker
			// and no relative button scheme. This is the same setup jumpToInterative and
			// loadFromHistory apply.
			if (whichToc == TOOL_TOC) 
			{
				if (appCommonUI.getDesignInformation().isOverlayTabEnable())
					navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
				else
					navBar.setColors(tocNavigationColors);
				navBar.setHomeVisible(true);
				navBar.setStickerVisible(false);
				navBar.setHomeButtonType(4);
				navBar.setRelativeButtonScheme(false);
				navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
				
			} else {
				navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
				navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
				navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
				navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			}
		
			navBar.setInteractiveTitle(toolsViewBehaviour.getTitle());
			if(toolsViewBehaviour.isEnableToolNavigation() && toolsViewBehaviour.isSwipable())
				navBar.setInteractiveNavigation(true);
			else
				navBar.setInteractiveNavigation(false);

			navBar.setNotesBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNoteImage());
			navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNotedImage());
			
			navBar.setBookmarkBtnDrawable(Constants.getBookmarkImagesPath() + "/" + contentViewBehavior.getBookmarkImage());
			navBar.setBookmarkedBtnDrawable(Constants.getBookmarkImagesPath() + "/" + contentViewBehavior.getBookmarkedImage());
			
			navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNoteImage());
			navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNotedImage());
			
			navBar.setGuideLineExist(contentViewBehavior.isGuidelineExist());
			navBar.setGuideLineNavigation(contentViewBehavior.isGuidelineNavigation());
			navBar.setFlipPdfBtnDrawable(imagesPath + contentViewBehavior.getFlipPdfButtonImage());
			
			navBar.setNextBtnDrawable(Constants.getCommonImagesPath() + "/" + contentViewBehavior.getNextButtonImage());
			navBar.setBackBtnDrawable(Constants.getCommonImagesPath() + "/" + contentViewBehavior.getBackButtonImage());
			
			navBar.setFlippedPdfBtnDrawable(imagesPath + contentViewBehavior.getAlgoToolImage());
			
			// A client logo shows on content pages unless the home button type is 5, and on tool
			// pages whenever the tool config has one. App type 2 also marks the bar as secondary
			// level.
			if(whichToc == CONTENT_TOC && contentViewBehavior.getClientIcon() != null
					&& contentViewBehavior.getHomeButtonType() != 5) {
				ImageButtonBehavior clientIcon = contentViewBehavior.getClientIcon();
				navBar.setClientLogo(true);
				
				if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
					navBar.setSecondryLevel(true);
				}
				
				navBar.setClientLogoImgDrawable(clientIcon.getImagePath());
				navBar.setOnClientLogoClickListener(clientIcon.getClickListener(loadFragment));
			}
			
			if(whichToc == TOOL_TOC && toolsViewBehaviour.getClientIcon() != null) {
				ImageButtonBehavior clientIcon = toolsViewBehaviour.getClientIcon();
				navBar.setClientLogo(true);
				if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
					navBar.setSecondryLevel(true);
				}
				navBar.setClientLogoImgDrawable(clientIcon.getImagePath());
				navBar.setOnClientLogoClickListener(clientIcon.getClickListener(loadFragment));
			}
			
			// Loaded once per fragment instance for the starting guideline.
			if(abbrHashList == null) {
				abbrHashList = Constants.initAbbrList(guidelineId);
			}
			
		} catch (Exception e) {
			LogCatManager.printLog(e);
			navBar.setHomeVisible(true);
			navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
			navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
		}
	}
	
	/* Does the task which are to be performed in back ground */
	private void performInitialTask() throws MappingNotFoundException {
		// Resolves the start node from htmlPage and builds the navigator. It returns early,
		// without a navigator, when a tool page cannot be resolved, and the UI callback then
		// reports the page as missing.
		ContentNode m = null;
		
		if(whichToc == TOOL_TOC) {
			toolsMappingToc = loadToolsMappingToc();
			guidelineTV = loadToolToc();
			mappingToc = toolsMappingToc;
			try {
				// getInteractiveNumTreeFromHtmlPage strips ".html" and falls back to the guideline
				// mapping for pharma in-house apps.
				numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
				m = guidelineTV.getNode(numTree);
				currentNode = m;
				if (appCommonUI.getDesignInformation().isOverlayTabEnable())
					navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
				else 
					navBar.setColors(tocNavigationColors);
			} catch (Exception e) {
				LogCatManager.printLog(e);
				// No navigator is built, so the UI step reports the page as not found.
				return;
			}
		} else {
			// For example, "page#fullsearch_dose" loads "page" and later highlights "dose" through
			// letSearch in onPageFinished.
			if(htmlPage.contains("#fullsearch_")) {
				String[] parts = htmlPage.split("#fullsearch_");
				htmlPage = parts[0];
				wordToHighlight = parts[1];
			} else {
				wordToHighlight  = null;
			}
			// mappingToc must be loaded before the num-tree lookup, which reads it. A page missing
			// from the mapping throws MappingNotFoundException out of this method.
			mappingToc = loadMappingToc(guidelineId);
			numTree = getNumTreeFromHtmlPage(htmlPage);
			try {
				// Bar colours come from the guideline's TOC design file. If that file is missing,
				// the host is told, but the tree is still loaded.
				tocInfo = new GuidelineTOCItemDesign(guidelineId);
				navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
			} catch (ResourceNotFoundOrCorruptException e) {
				LogCatManager.printLog(e);
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			guidelineTV = loadToc(guidelineId);
			try {
				// Lookups are scoped to the subtree two levels below the root that loadToc wraps
				// around the JSON entries. A NoNodeFoundException leaves m null.
				TreeView<ContentNode> tempTreeView = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
				m = tempTreeView.getNode(numTree);
			} catch (NoNodeFoundException e) {
				LogCatManager.printLog(e);
			}
		}

		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(m);

		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);
		// We don't even need to go forward if current screen is old pdf
		if(checkForPdfOnNext(currentNode.getHtmlPage()))return;
		
		// checkForFlipPdf also sets the email and glossary buttons from currentNode, which was
		// assigned just above.
		checkForFlipPdf(htmlPage);
		navBar.setContentNode(currentNode);
	}
	
	/**
	 * Loads the first page into the active view, which is why animationType is still -1 from
	 * prepareWebViews and no transition runs. When a PDF view was requested, the "-flip" variant
	 * is preferred and "-old" is used otherwise.
	 */
	private void performInitialUITask() {
		if (isPdfVisible) 
		{
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}
			if(whichToc == TOOL_TOC) {
				
				if (new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/"
						+ currentNode.getHtmlPage()
						+ "-flip" + ".html").exists()) {
					
					getActiveWebview().loadUrl(Constants.getResourseHtmlPath()
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-flip" + ".html"); 
					prevUrl = Constants.getResourseHtmlPath()
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-flip" + ".html";
				} else {
					getActiveWebview().loadUrl(Constants.getResourseHtmlPath()
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-old" + ".html");
					prevUrl = Constants.getResourseHtmlPath()
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-old" + ".html";
				}
			} else {
				if (new File(Constants.getHtmlFilePhysicalPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
						+ currentNode.getHtmlPage() + "-flip" + ".html")
						.exists()) {
					getActiveWebview().loadUrl(Constants.getResourseHtmlPath()
							+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ currentNode.getHtmlPage() + "-flip" + ".html");
					prevUrl = Constants.getResourseHtmlPath()
							+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ currentNode.getHtmlPage() + "-flip" + ".html";
				} else {
					getActiveWebview().loadUrl(Constants.getResourseHtmlPath()
							+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ currentNode.getHtmlPage() + "-old" + ".html");
					prevUrl = Constants.getResourseHtmlPath()
							+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ currentNode.getHtmlPage() + "-old" + ".html";
				}
			}
			// Status 3 marks the PDF variant as showing, so the next flip returns to the HTML
			// page.
			navBar.setFlipPdfStatus(FLIP_LEFT);
		}
		else
		{
		
			if (currentNode != null) {
				// Every entry in the vision-test page list that equals the current page shows the
				// vision prompt.
				if(VisionTest.getInstance().isEnable())	{
					ArrayList<String> visionTestPages = VisionTest.getInstance().getHtmlPagesNames();
					for(String htmlPageName: visionTestPages) {
						if(currentNode.getHtmlPage().equals(htmlPageName)) {
							visionAlert(currentNode);
						}
					}
				}
				if (ToolsViewBehaviour.getInstance(getActivity())
						.isShowToolsInContentView()) {
					whichToc = CONTENT_TOC;
				}
				if (whichToc == TOOL_TOC) {
					getActiveWebview().loadUrl(
							Constants.getResourseHtmlPath() + "/Interactives/"
									+ currentNode.getHtmlPage() + ".html");
					prevUrl = Constants.getResourseHtmlPath() + "/Interactives/"
									+ currentNode.getHtmlPage() + ".html";
				}
				else {
					getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ currentNode.getHtmlPage() + ".html");
					prevUrl = Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ currentNode.getHtmlPage() + ".html";
				}
				
				// Status 4 marks the HTML page as showing. Nothing loads when there is no current
				// node.
				navBar.setFlipPdfStatus(4);
			}
		}
	}

	@Override
	public void onNavigationBarClickListener(ContentNode model, NavigationBar navigationBar) {
		// Bar clicks are forwarded only when a listener has been set.
		if(barClickListener != null) {
			barClickListener.onBarClickListener(model, navigationBar);
		}
	}
	private OnBarClickListener barClickListener;
	
	public void setBarClickListener(OnBarClickListener barClickListener) {
		this.barClickListener = barClickListener;
	}
	
	@Override
	public void onBackClickListener(ContentNode model, NavigationBar navigationBar) {
	
		// Leaving a page always drops the PDF state and resets the flip icon, and an open note is
		// saved first.
		isPdfVisible = false;
		
		turn = true;
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		
		// Tool pages and pages opened from a tool TOC step back through the navigator directly.
		if(requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC
				|| whichToc == TOOL_TOC) {
			back();
			return;
		}
		
		// The navigator is moved to the previous sibling and stepped forward once, so back()
		// performs the real step with its animation, history and note handling. If there is no
		// previous sibling, or the content ends, next() runs instead.
		try {
			contentNodeContentNavigatorList.setCurrentNode((ContentNode) model.previousSibling());
			contentNodeContentNavigatorList.next();
			back();
		} catch (EndOfGuidelineContentException | FirstChildReached e) {
			next();
		}
		
	}

	@Override
	public void onNextClickListener(ContentNode model,
			NavigationBar navigationBar) {
		// Built first so the history records the page being left.
		ContentViewHistoryPiece historyPieceRecycler = makeHistoryPiece();
		isPdfVisible = false;
		turn = true;
		try {
			if (isNoteFrameVisible) {
				saveNote();
				hideNoteFrame();
			}
			
			if(requestFrom == TOOL_TOC
					|| requestFrom == INTERACTIVE_TOOL_TOC
					|| whichToc == TOOL_TOC) {
				next();
				return;
			}
			
			// This mirrors the back handler: jumping to the next sibling and stepping back lets
			// next() perform the visible move. EndOfGuidelineContentException falls back to
			// back().
			contentNodeContentNavigatorList.setCurrentNode(((ContentNode) model.nextSibling()));
			try {
				contentNodeContentNavigatorList.previous();
				next();
			} catch (EndOfGuidelineContentException e) {
				back();	
			}
		} catch (LastChildReached e2) {
			animationType = SLIDE_LEFT;
			loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
					+ currentNode.getHtmlPage() + ".html");
			updateContentListener.onUpdateContentListener();
			saveHistoryPiece(historyPieceRecycler);
		}
	}
	
	@Override
	public void onHomeClickListener(ContentNode model,
			NavigationBar navigationBar) {
		// Home button type 3 requests fragment 0, type 5 requests 1003, and every other type
		// requests 25.
		if(3 == navigationBar.getHomeButtonType()) {
			loadFragment.onLoadFragment(0);
		} else if(5 == navigationBar.getHomeButtonType()) {
			loadFragment.onLoadFragment(1003);
		} else {
			loadFragment.onLoadFragment(25);
		}
	}
	
	public void setOnFlipPdfClickListener(OnFlipPdfClickListener onFlipPdfClickListener) {
		this.onFlipPdfClickListener = onFlipPdfClickListener;
	}
	
	@Override
	public void onFlipPdfClickListener(ContentNode model,
			NavigationButton navigationButton) {
		// The button's tag selects its image pair. While turn is true the flipped icon is applied,
		// and then turn is inverted before the page flips.
		String tag = navigationButton.getTag().toString();
		
		if(turn) {
			bitmapsHolder.setBitmap(navigationButton, navBar.getFlippedPdfImage(tag));
		} else {
			bitmapsHolder.setBitmap(navigationButton, navBar.getFlipPdfImage(tag));
		}
		
		turn = !turn;
		flipPdf();
		
	}
	
	@Override
	public void onGlossarClickListener(ContentNode model,
			NavigationBar navigationBarV1) {
		// The glossary button's target and extra come from the current node's CustomButtonIcon,
		// which checkForExtraButton uses to decide whether the button shows.
		CustomButtonIcon glossarBtn = contentNodeContentNavigatorList
				.getCurrentNode().getButton();

		loadFragment.onLoadFragment(glossarBtn.getTarget(),
				glossarBtn.getExtra());
	}
	
	@Override
	public void onSendEmailClickListener(ContentNode model,
			NavigationBar navigationBarV1) {
		
		// Only pages marked with email content react. The page is asked to run getPDFDataAndroid,
		// which can supply dynamic PDF data through the "Android" bridge.
		if (currentNode.getEmailContent()) {
			// Asks the page for the dynamic pdf data
			getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
			emailContentNode = currentNode.getEmailContentDataNode();
			
			// With showAlertFirst set, the styled dialog shows first, and only its OK button
			// sends. Cancel just dismisses, while OK sends without dismissing it.
			if(emailContentNode != null && emailContentNode.isShowAlertFirst()) {
				AlertEmailBehaviour instance = AlertEmailBehaviour.getInstance();
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View mView = inflater.inflate(R.layout.custom_email_dialog, null);
				mBuilder.setView(mView);
				AlertDialog alertDialog = mBuilder.create();
				alertDialog.show();
				TextView emailHeader = (TextView) mView.findViewById(R.id.emailHeader);
				instance.getHeaderTextBehaviour().apply(emailHeader);
				TextView emailContent = (TextView) mView.findViewById(R.id.emailContent);
				instance.getContentTextBehaviour().apply(emailContent);
				Button okButton = (Button) mView.findViewById(R.id.btnMailContentView);
				instance.getContinueButtonBehaviour().apply(okButton);
				Button cancelButton = (Button) mView.findViewById(R.id.btnCancelContentView);
				instance.getCancelButtonBehaviour().apply(cancelButton);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendEmail();
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

			} else {
				sendEmail();
			}
		}
	}
	
	/**
	 * Reads the current page's HTML as one string, numbering list items and adding an answer label
	 * after each. It returns whatever was read before an IOException.
	 */
	String readFileData() {
		FileInputStream fis;
		String str = "";
		
		try {
			if(whichToc != TOOL_TOC) {
				fis = new FileInputStream(new File(Constants.getResoursePath() + "/Html/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
						+ "/" + currentNode.getHtmlPage() + ".html"));
			} else {
				fis = new FileInputStream(new File(Constants.getResoursePath() + "/Html/Interactives"
						+ "/" + currentNode.getHtmlPage() + ".html"));
			}

			DataInputStream in = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			// Only a line that starts with "<li>" advances the count, but every "<li>" on a line
			// gets the current number. Lines "<li>A</li>" and "<li>B</li>" become "<br/><li><b>1.
			// </b>A</li><br/><b>Ans.</b> " and then the same with 2.
			int liCount = 0;
			while ((strLine = br.readLine()) != null) {
				if(strLine.startsWith("<li>")) {
					liCount ++;
				}
				strLine = strLine.replace("<li>", "<br/><li><b>" + liCount + ". </b>");
				strLine = strLine.replace("</li>", "</li><br/><b>Ans.</b> ");
				// Lines are joined without line breaks, which HTML rendering ignores.
				str += strLine;
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return str;
	}

	/**
	 * File checks, copying and PDF generation run on a new thread. Only the mail intent is posted
	 * back to the UI thread, since it needs the activity.
	 */
	private void sendEmail() {
		new Thread(new Runnable() {
	        @Override
	        public void run() {
	        	
	        	try {
	        		String guidelineFolder;
					// Tool PDFs live in the "Tools" folder and guideline PDFs in GL plus the
					// guideline id.
					if(whichToc != TOOL_TOC) {
						guidelineFolder = GUIDELINE_FOLDER_NAME_PREFIX + guidelineId;
					} else {
						guidelineFolder = "Tools";
					}
					SdCardManager sdCardHandler = new SdCardManager(activity);
					if(emailContentNode != null) {
						// A bundled PDF is copied to the backup "pdfs" folder once and skipped if
						// a copy exists. The mail always attaches the backup copy.
						if (new File(Constants.getPDFFilePath() + File.separator
								+ guidelineFolder + "/"
								+ emailContentNode.getFilePath()).exists()
								&& !(new File(Constants.getBackupPath()
										+ "/pdfs/"
										+ emailContentNode.getFilePath())
										.exists())) {
							sdCardHandler.writeOnSdCard(
									Constants.getPDFFilePath() + File.separator
											+ guidelineFolder + "/"
											+ emailContentNode.getFilePath(),
									Constants.getBackupPath()
											+ "/pdfs/"
											+ emailContentNode.getFilePath());
						} else if(emailContentNode.isDynamicPDF() && pdfExportData != null) {
							new PDFGenerator(getActivity(), emailContentNode.getFilePath(), pdfExportData);
						}
					} else {
						// A page without email settings uses its own name as the PDF, so page
						// "abc_3" copies GL<id>/abc_3.pdf to the backup as abc_3.pdf, with empty
						// subject and body.
						emailContentNode = new EmailContentDataNode(currentNode.getHtmlPage() + ".pdf", "", "", null, null, false, false, false);
						
						
						if (new File(Constants.getPDFFilePath() + File.separator
								+ guidelineFolder + "/"
								+ emailContentNode.getFilePath()).exists()
								&& !(new File(Constants.getBackupPath()
										+ "/pdfs/"
										+ emailContentNode.getFilePath())
										.exists())) {
							sdCardHandler.writeOnSdCard(
									Constants.getPDFFilePath() + File.separator
											+ guidelineFolder + "/"
											+ emailContentNode.getFilePath(),
									Constants.getBackupPath()
											+ "/pdfs/"
											+ emailContentNode.getFilePath());
						}
					}
					
					
					final EmailContentDataNode emailNode = emailContentNode;

					// With getEmailTextFromHtml set, the body is the page's numbered HTML from
					// readFileData; otherwise it is the configured body text.
					final String body;
					if(emailNode.isEmailTextFromHtml()) {
						body = readFileData();
					} else {
						body = emailNode.getBodyText();
					}

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty file path sends the mail without an attachment, and a
							// missing backup copy shows "File Not Found" instead of sending.
							if (!emailNode.getFilePath().equals("")) {
								if (new File(Constants.getBackupPath()
										+ "/pdfs/"
										+ emailNode.getFilePath()).exists()) {
									new MailManager(getActivity()).sendMail(emailNode.gettoEmailId(), emailNode.getccEmailId(), emailNode.getSubjectText(),
											body, "file:///"
											+ Constants.getBackupPath()
											+ "/pdfs/"
											+ emailNode.getFilePath());
								} else {
									Constants.showOkButtonText("File Not Found");
								}
							} else {

								new MailManager(getActivity()).sendMail(emailNode.gettoEmailId(), emailNode.getccEmailId(), emailNode.getSubjectText(),
										body, null);
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}

	        }
	    }).start();
	}

	/**
	 * Both views share one chrome client but get their own WebViewClient and bridge objects. Pages
	 * call "tips" for tip and glossary popups and "Android" for history, PDF data and alerts.
	 */
	private void prepareWebViews() {
		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());
		
		webview1NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
		
		webview1NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");
		webView2NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");
		
		// The bar reports button 1 for the bookmark, which adds one, and button 2 for notes, which
		// toggles the note frame.
		navBar.setOnNotesBookmarkEventListener(new Callback() {
			@Override
			public Object callback(Object... args) {
				
				int buttonNumber = Integer.parseInt(args[0].toString());
				
				
				switch (buttonNumber) {
				case 1:
					addBookmark();
					break;
				case 2:
					if(!isNoteFrameVisible) {
						showNoteFrame();
					} else {
						hideNoteFrame();
					}
					break;
				default:
					break;
				}
				return null;
			}
		});
		
		webview1NavContent.getSettings().setBuiltInZoomControls(true);
		webview1NavContent.getSettings().setDisplayZoomControls(false);
		webView2NavContent.getSettings().setBuiltInZoomControls(true);
		webView2NavContent.getSettings().setDisplayZoomControls(false);
		// Captured before any page is loaded, it is the baseline zoom for the swipe check.
		// animationType -1 keeps the first page from animating.
		webviewScale = webview1NavContent.getScale();
		animationType = -1;
		
		/** Here we initialize the OnTouch action Listener, to intercept 
            event that are triggered by the TouchAction.java */

		TouchActionDetector touchActionDetector = new TouchActionDetector();
		detector = new GestureDetector(activity, touchActionDetector);
		
		touchActionDetector.setAction(new Callback() {
				@Override
				public Object callback(Object... args) {
					int action = Integer.parseInt(args[0].toString());
					switch (action) {
					/** Deals with the click event on the webview */
					
					/** On vision test pages the click shows the vision test prompt
					 * instead of toggling the full screen mode. */
					case 100:
						// A tap on a vision-test page shows the prompt, and any other tap toggles
						// full screen.
						notVisionTest = true;
						if(VisionTest.getInstance().isEnable()) {	
							ArrayList<String> visionTestPages = VisionTest.getInstance().getHtmlPagesNames();
							for(String htmlPageName: visionTestPages) {
								if(currentNode.getHtmlPage().equals(htmlPageName)) {
									visionAlert(currentNode);
									notVisionTest = false;
								}
							}						
						}
						if (notVisionTest) {
							if(navBar.isFullScreen()) {
								navBar.toggleFullScreen();
								break;
							} 
							// Leaving full screen always works, but entering it needs level plus
							// one for an existing guideline to be non-zero. Level 0 enters full
							// screen only when a guideline exists.
							if(currentNode.getLevel() + ((navBar.isGuideLineExist())?1:0) != 0) {
								navBar.toggleFullScreen();
							}
						}
						break;
						/** Hides the abbreviation popup */
					case 101:
						// A tap outside a link clears the abbreviation popup through
						// resetAbbreviationState.
						resetAbbreviationState();
						break;
						/** Swipes navigate only while the page is not zoomed */
					case 102:
						// Swipes count only near the initial zoom. With a baseline of 1.0, scales
						// between 0.9 and 1.1 navigate and 1.5 does not. Code 103 calls next() and
						// 104 calls back().
						if (getActiveWebview().getScale() > (webviewScale - 0.1)
								&& getActiveWebview().getScale() < (webviewScale + 0.1)) {

							if (103 == Integer
									.parseInt(args[1].toString())) {
								next();
							} else if (104 == Integer
									.parseInt(args[1].toString())) {
								back();
							}
						}
						break;
				}
				return null;
			}
		});
		
		/** Here we initialize the ontouch listener of the webview to intercept the touch event
           which takes place on the screen; a two finger downward drag opens the history */
		View.OnTouchListener otl = new View.OnTouchListener() {
			
			// Tracks a vertical two-finger drag between touch down and touch up.
			int startY = 0;
			int diff = 0;
			@Override
			public boolean onTouch(final View view, final MotionEvent event) {
				int action = MotionEventCompat.getActionMasked(event);
				int i = MotionEventCompat.getActionIndex(event);
				
				switch(action) {
				case MotionEvent.ACTION_DOWN:
					startY = (int) MotionEventCompat.getY(event, i);
					
					break;
				case MotionEvent.ACTION_UP:
					// More than 300 pixels of downward drag opens the history view. For example,
					// touching down at y 200 and moving with two fingers to y 560 gives 360.
					if(diff > 300) {
						ContentViewHistoryPiece historyPiece = null;
						if (whichToc == TOOL_TOC) {
							historyPiece = new ContentViewHistoryPiece(
									125,
									contentNodeContentNavigatorList
											.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(),
									-1);
						} else {
							historyPiece = new ContentViewHistoryPiece(
									124,
									contentNodeContentNavigatorList
											.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(),
									-1);
						}
						// The piece records the current page of the navigator with request code
						// 125 for tools and 124 otherwise, and is passed as text with request
						// 1025. diff is then cleared.
						loadFragment.onLoadFragment(1025, historyPiece.toString());
					}
					diff = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// Only moves with two pointers update diff, so one-finger scrolling never
					// opens history.
					if(event.getPointerCount() == 2) {
						diff = (int) (MotionEventCompat.getY(event, i) - startY);
					}
					break;
				}

				
				// Every event still goes to the GestureDetector, so taps and swipes work alongside
				// the drag check.
				return detector.onTouchEvent(event);
			}
		};
		
		webview1NavContent.setOnTouchListener(otl);
		webView2NavContent.setOnTouchListener(otl);
		
		
	}
	
	/**
	 * Opens the current tool page in a DialogWebView over the whole content area, without adding
	 * it to the back stack.
	 */
	public void openVisionTester() {
		DialogWebView dialogWebView = new DialogWebView();
		Bundle args = new Bundle();
		args.putInt("requestFrom", 9);
		args.putString("htmlPage", Constants.getResourseHtmlPath() + "/Interactives/" + currentNode.getHtmlPage() + ".html");
		dialogWebView.setArguments(args);
		
		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_out ,R.anim.slide_in);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.replace(android.R.id.content, dialogWebView, TAG_VISION_TEST_FRAGMENT).commitAllowingStateLoss();
	}
	
	/** Jumps to the content page of the guideline the given html page belongs to,
	 * asking to download that guideline first if it is not downloaded yet */
	
	private void jumpToContentPage(String htmlPage) throws NoNodeFoundException, MappingNotFoundException {
		// Switches to another guideline's page or asks to download that guideline. The page name
		// must contain "_", because the part before it is the CMS id: "123_4.html" becomes "123_4"
		// with CMS id "123".
		isPdfVisible = false;
		if(htmlPage.contains(".html"))
			htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));

		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		checkForFlipPdf(htmlPage);
		// Built before guidelineId and the tree change, so history returns to the page being left.
		ContentViewHistoryPiece historyPiece = makeHistoryPiece();
		String cmsId = htmlPage.substring(0, htmlPage.indexOf("_"));
		final String previousGuidelineId = guidelineId;
		final TreeView<ContentNode> previousGuidelineTV = guidelineTV;
		
		// On pharma in-house apps, interactive pages always belong to guideline "1".
		if(cmsId.contains("interactive") && AppCommonUI.getInstance().getGeneralInformation().isPharma_InHouse()) {
			
			guidelineId = "1";
			glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
		} else {
			
			glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsId); 
			guidelineId = glItem.getGuidelineID();
 		}
		guidelineTV = loadToc(guidelineId);
		// The download prompt is shown without waiting for an answer, so the previous guideline id
		// and tree are restored at once. Answering yes requests fragment 5 with the guideline item
		// in a list.
		if(!homeScreenDatabaseHandler.isGuidelineDownloaded(guidelineId)) {
			final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidelineTV.getRootNode().getChildAt(1).getNameTree() + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
				@Override
				public Object callback(Object... args) {
					ArrayList<GuidelineItem> list = new ArrayList<>();
					list.add(glItem);
					loadFragment.onLoadFragment(5, list);
					
					return null;
				}
			});
			dialog.setNegativeCallback(new Callback() {
				@Override
				public Object callback(Object... args) {
					dialog.dismiss();
					return null;
				}
			});
			dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			dialog.show(getFragmentManager(), "msgGlDownload");
			guidelineId = previousGuidelineId;
			guidelineTV = previousGuidelineTV;
		} else {
			// The mapping, num tree and node come from the new guideline. The bar returns to
			// content mode, and the page loads with the current animationType.
			TreeView<ContentNode> tempTv = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
			mappingToc = loadMappingToc(guidelineId);
			numTree = getNumTreeFromHtmlPage(htmlPage);
			currentNode = tempTv.getNode(numTree);
			whichToc = CONTENT_TOC;
			requestFrom = CONTENT_TOC;
			
			try {
				tocInfo = new GuidelineTOCItemDesign(guidelineId);
				navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
			} catch (ResourceNotFoundOrCorruptException e) {
				LogCatManager.printLog(e);
			}
			
			navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
			navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
			navBar.setRelativeButtonScheme(true);
			navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
			
			contentNodeContentNavigatorList.setCurrentNode(currentNode);
			currentNode = contentNodeContentNavigatorList.getCurrentNode();
			navBar.setContentNode(currentNode);
			navBar.setWhichToc(whichToc);
			navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			navBar.commit();
			saveHistoryPiece(historyPiece);
			loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
					+ "/" + currentNode.getHtmlPage() + ".html");
		}
	}

	/** Jumps to the interactive tool page matching the given html page */

	private void jumpToInterative(String htmlPage) throws MappingNotFoundException, NoNodeFoundException {
		// Opens a tool page, either inside the guideline tree when tools show in the content view
		// (and the app type is not 1) or in the tool tree. A missing node is logged and rethrown
		// to the link handler.
		isPdfVisible = false;
		ContentViewHistoryPiece historyPiece = makeHistoryPiece();
		// The lookup runs before mappingToc takes toolsMappingToc, and it loads toolsMappingToc
		// when that is still null.
		numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
		ContentNode tempContentNode = null;
		if(appCommonUI.getGeneralInformation().getAppType() != 1 && ToolsViewBehaviour.getInstance(activity).isShowToolsInContentView()) {
			TreeView<ContentNode> tempTv = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
			try {
				tempContentNode = tempTv.getNode(numTree);
			} catch (NoNodeFoundException e) {
				LogCatManager.printLog(e);
				throw e;
			}
		} else {
			navBar.setHomeVisible(true);
			navBar.setStickerVisible(false);
			navBar.setHomeButtonType(4);
			navBar.setRelativeButtonScheme(false);
			navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
			
			 whichToc = TOOL_TOC;
			mappingToc = toolsMappingToc;
			guidelineTV = loadToolToc();
			
			try {
				tempContentNode = guidelineTV.getNode(numTree);
			} catch (NoNodeFoundException e) {
				LogCatManager.printLog(e);
				throw e;
			}
		}
		if(whichToc == TOOL_TOC) {
			navBar.setHomeVisible(true);
			navBar.setHomeButtonType(4);
			navBar.setRelativeButtonScheme(false);
			navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
			
			if(appCommonUI.getDesignInformation().isOverlayTabEnable())
				navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
			else
				navBar.setColors(tocNavigationColors);
		}

			// whichToc ends as TOOL_TOC on both paths. next(), back() and loadFromHistory set it
			// back to CONTENT_TOC when tools show in the content view.
			whichToc = TOOL_TOC;
			
		contentNodeContentNavigatorList.setCurrentNode(tempContentNode);
		checkForFlipPdf(htmlPage);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(currentNode);
		navBar.setWhichToc(whichToc);
		navBar.commit();
		
		loadUrl(Constants.getResourseHtmlPath() + "/Interactives/"
				+ currentNode.getHtmlPage() + ".html");
		saveHistoryPiece(historyPiece);
	}
	
	/**
	 * Moves to the next page with a slide. Content pages continue into the parent's next sibling
	 * when guideline navigation is on. Ending without a next page returns early without saving
	 * history.
	 */
	private void next() {
		isPdfVisible = false;
		turn = true;
		animationType = SLIDE_LEFT;
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		ContentViewHistoryPiece historyPiece = makeHistoryPiece();
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = CONTENT_TOC;
		}
		if(whichToc == TOOL_TOC) {
			// Tool pages move only when interactive navigation is enabled, which init ties to tool
			// navigation and swipe being enabled.
			if(!navBar.isInteractiveNavigation()) return;
			try {
				navBar.setContentNode(contentNodeContentNavigatorList.next());
				currentNode = contentNodeContentNavigatorList.getCurrentNode();
				
				if(checkForPdfOnNext(currentNode.getHtmlPage()))return;

				checkForFlipPdf(currentNode.getHtmlPage());
				
				navBar.commit();
				loadUrl(Constants.getResourseHtmlPath() + "/Interactives/"
						+ currentNode.getHtmlPage() + ".html");
			} catch (EndOfGuidelineContentException e) {
				return;
			}
		} else {
			try {
				navBar.setContentNode(contentNodeContentNavigatorList.next());
			} catch (EndOfGuidelineContentException e) {
				// At the end of a section, the navigator jumps to the parent's next sibling.
				// LastChildReached means there is no further section.
				if(!navBar.isGuideLineNavigation()) return;
				ContentNode tempSiblingContentNode = contentNodeContentNavigatorList.getCurrentNode();
				
				try {
					contentNodeContentNavigatorList.setCurrentNode((ContentNode) tempSiblingContentNode.getParent().nextSibling());
					navBar.setContentNode(contentNodeContentNavigatorList.getCurrentNode());
				} catch (LastChildReached e1) {
					return;
				}
			}
			
			currentNode = contentNodeContentNavigatorList.getCurrentNode();
			// A PDF entry opens in the PDF viewer, and navigation continues past it, so the PDF
			// page itself is never loaded here.
			if (checkForPdfOnNext(currentNode.getHtmlPage()))
				return;
			checkForFlipPdf(currentNode.getHtmlPage());

			navBar.commit();
			loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
					+ currentNode.getHtmlPage() + ".html");
		}
		if (VisionTest.getInstance().isEnable()) {
			ArrayList<String> visionTestPages = VisionTest.getInstance()
					.getHtmlPagesNames();
			for (String htmlPageName : visionTestPages) {
				if (currentNode.getHtmlPage().equals(htmlPageName)) {
					visionAlert(currentNode);
				}
			}
		}
		// The host is told the content changed, and the history piece made before the move is
		// saved.
		updateContentListener.onUpdateContentListener();
		saveHistoryPiece(historyPiece);
		abbrPopupState = false;
		resetAbbreviationState();
		
		// In tablet mode the bar listener is told about the new node, so a listener must be set
		// there.
		if(AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			barClickListener.onBarClickListener(currentNode, navBar);
		}
	}

	/**
	 * Mirrors next() with a right slide and the parent's previous sibling. The note frame is
	 * hidden even when it was not visible.
	 */
	private void back() {
		isPdfVisible = false;
		turn = true;
		if(isNoteFrameVisible) {
			saveNote();
		}

		hideNoteFrame();
		ContentViewHistoryPiece historyPiece = makeHistoryPiece();
		animationType = SLIDE_RIGHT;
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = CONTENT_TOC;
		}
		if(whichToc == TOOL_TOC) {
			if(!navBar.isInteractiveNavigation()) return;
			try {
				navBar.setContentNode(contentNodeContentNavigatorList.previous());
				currentNode = contentNodeContentNavigatorList.getCurrentNode();
				
				if(checkForPdfOnBack(currentNode.getHtmlPage()))return;

				checkForFlipPdf(currentNode.getHtmlPage());
				navBar.commit();
				loadUrl(Constants.getResourseHtmlPath() + "/Interactives/"
						+ currentNode.getHtmlPage() + ".html");
			} catch (EndOfGuidelineContentException e) {
				return;
			}
		} else {
			try {
				navBar.setContentNode(contentNodeContentNavigatorList.previous());
			} catch (EndOfGuidelineContentException e) {
				if(!navBar.isGuideLineNavigation()) return;
				TreeViewNode tempSiblingContentNode = contentNodeContentNavigatorList.getCurrentNode();
				
				try {
					contentNodeContentNavigatorList.setCurrentNode((ContentNode) tempSiblingContentNode.getParent().previousSibling(), true);
					navBar.setContentNode(contentNodeContentNavigatorList.getCurrentNode());
				} catch (FirstChildReached e1) {
					return;
				}
			}
			currentNode = contentNodeContentNavigatorList.getCurrentNode();

			if(checkForPdfOnBack(currentNode.getHtmlPage()))return;
			
			checkForFlipPdf(currentNode.getHtmlPage());
			navBar.commit();
			loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
					+ currentNode.getHtmlPage() + ".html");
		}
		
		if(VisionTest.getInstance().isEnable()) {
			ArrayList<String> visionTestPages = VisionTest.getInstance().getHtmlPagesNames();
			for(String htmlPageName: visionTestPages) {
				if(currentNode.getHtmlPage().equals(htmlPageName)) {
					visionAlert(currentNode);
				}
			}
		}
		
		updateContentListener.onUpdateContentListener();
		saveHistoryPiece(historyPiece);
		
		abbrPopupState = false;
		resetAbbreviationState();
		
		if(AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			barClickListener.onBarClickListener(currentNode, navBar);
		}
	}

	/**
	 * Loads into the view getInActiveWebview also returns, so onPageFinished can animate it in,
	 * and records the URL for the same-page link check.
	 */
	private void loadUrl(String url) {
		if(viewAnimator.getDisplayedChild() == 0) {
			webview1NavContent.loadUrl(url);
		} else {
			webView2NavContent.loadUrl(url);
		}
		prevUrl = url;
	}
	
	/**
	 * The view getActiveWebview returns is the opposite of the one loadUrl fills when the
	 * displayed child is 0 or 1. It is used for scripts, scroll position and reloading the visible
	 * page.
	 */
	private WebView getActiveWebview() {
		if(viewAnimator != null && viewAnimator.getDisplayedChild() == 1) {
			return webview1NavContent;
		}
		return webView2NavContent;
	}
	
	private WebView getInActiveWebview() {
		if(viewAnimator.getDisplayedChild() == 0) {
			return webview1NavContent;
		}
		return webView2NavContent;
	}
	
	/**
	 * Each navigation bar text view gets its own animation instance.
	 */
	private void animateToLeft(ArrayList<View> views) {
		for (View v : views) {
			Animation slideLeft = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_to_left);
			v.startAnimation(slideLeft);
		}
	}
	
	private void animateToRight(ArrayList<View> views) {
		for (View v : views) {
			Animation slideRight = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_to_right);
			v.startAnimation(slideRight);
		}
	}
	
	/**
	 * Shows the flip button when the page has a flip file: first Interactives "-flip", then
	 * "-old", then the current node's guideline folder. For example, page "x" checks
	 * Interactives/x-flip.html, Interactives/x-old.html, GL<id>/x-flip.html and GL<id>/x-old.html.
	 */
	private void checkForContentFlipPdf(String htmlPage) {
		 if(htmlPage.contains(".html"))
		htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf("."));
		
		File toolPdf = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/"
				+ htmlPage + "-flip" + ".html");
		
		if(!toolPdf.exists()) {
			// Check if it is old version pdf
			toolPdf = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/"
					+ htmlPage + "-old" + ".html");
		}
		
		File pdfFile = null;
		
		if(currentNode != null) {
			pdfFile = new File(Constants.getHtmlFilePhysicalPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + currentNode.getGuidelineId() + File.separator
					+ htmlPage + "-flip" + ".html");
			
			// Check if it is old version pdf
			if(!pdfFile.exists())
				pdfFile = new File(Constants.getHtmlFilePhysicalPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + currentNode.getGuidelineId() + File.separator
						+ htmlPage + "-old" + ".html");
		}
		
		if(!toolPdf.exists() && (pdfFile == null || !pdfFile.exists())) {
			navBar.setFlipPdfVisible(false);
		} else {
			navBar.setFlipPdfVisible(true);
			navBar.setFlipPdfVisible(true);
			navBar.setFlipPdfStatus(4);
		}
	}
	
	/**
	 * A tool with a PDF always shows the flip button. Any other page is checked for flip files on
	 * disk, and lookup errors are only logged. currentNode must not be null, because the email and
	 * glossary buttons follow it.
	 */
	private void checkForFlipPdf(String htmlPage) {
		try {
			ToolInfo toolInfo = ToolsHandler.getInstance().getToolFromHtmlPage(htmlPage);
			
			if(toolInfo != null && toolInfo.isHasPdf()) {
				navBar.setFlipPdfVisible(true);
				navBar.setFlipPdfStatus(4);
			} else {
				checkForContentFlipPdf(htmlPage);
			}
		} catch(Exception e) {
			LogCatManager.printLog(e);
		}
		
		checkForEmailButton(currentNode.getNumTree());
		checkForExtraButton();
	}
	
	/** Here we check to see if the next page is still the old pdf page,
	 * and navigate to the next page if it is */
	private boolean checkForPdfOnNext(String htmlPage) {
		// A page name containing ".pdf" opens the PDF viewer with request 1009 and then keeps
		// moving, forward when possible and otherwise back. Returning true tells the caller not to
		// load the entry.
		if(htmlPage.contains(".pdf")) {
			loadFragment.onLoadFragment(1009, htmlPage);
			if(contentNodeContentNavigatorList.hasNext()) {
				next();
			} else {
				back();
			}
			return true;
		}
		
		return false;
	}

	/** Here we check to see if the back page is still the old pdf page,
	 * and navigate to the previous page if it is */
	private boolean checkForPdfOnBack(String htmlPage) {
		// Same as checkForPdfOnNext, but it prefers stepping back and falls forward at the start.
		if(htmlPage.contains(".pdf")) {
			loadFragment.onLoadFragment(1009, htmlPage);
			if(contentNodeContentNavigatorList.hasPrevious()) {
				back();
			} else {
				next();
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Toggles the current page between HTML and its PDF variant according to the loaded URL. Any
	 * URL without "-old.html" or "-flip.html" counts as HTML.
	 */
	private void flipPdf() {
			onFlipPdfClickListener.onFlipPdfClickListener();
			ContentViewHistoryPiece historyPiece = makeHistoryPiece();
			String url = getActiveWebview().getUrl();
			if(!url.contains("-old.html") && !url.contains("-flip.html")) {
				animationType = FLIP_LEFT;

				// Interactive pages look in Interactives first. Pharma in-house apps then fall
				// back to the guideline folder, and otherwise nothing loads when neither file
				// exists.
				if (url.contains("interactive")) {
					
					if (new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-flip" + ".html")
							.exists()) {
						loadUrl(Constants.getResourseHtmlPath() + "/Interactives/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "-flip" + ".html");
					} else if (new File(Constants.getHtmlFilePhysicalPath()
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-old" + ".html")
							.exists()) {
						loadUrl(Constants.getResourseHtmlPath()
								+ "/Interactives/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "-old" + ".html");
					} else {
						// This fallback uses the guideline folder only for pharma in-house apps.
						if (AppCommonUI.getInstance().getGeneralInformation()
								.isPharma_InHouse()) {
							if (new File(Constants.getHtmlFilePhysicalPath()
									+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX
									+ guidelineId + "/"
									+ contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage()
									+ "-flip" + ".html").exists()) {
								loadUrl(Constants.getResourseHtmlPath()
										+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX
										+ guidelineId
										+ "/"
										+ contentNodeContentNavigatorList
												.getCurrentNode().getHtmlPage()
										+ "-flip" + ".html");
							} else {

								loadUrl(Constants.getResourseHtmlPath()
										+ File.separator
										+ GUIDELINE_FOLDER_NAME_PREFIX
										+ guidelineId
										+ "/"
										+ contentNodeContentNavigatorList
												.getCurrentNode().getHtmlPage()
										+ "-old" + ".html");
							}
						}
					}
				} else {
					if (new File(Constants.getHtmlFilePhysicalPath()
							+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX
							+ guidelineId + "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-flip" + ".html")
							.exists()) {
						loadUrl(Constants.getResourseHtmlPath()
								+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "-flip" + ".html");
					} else {
						loadUrl(Constants.getResourseHtmlPath()
								+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "-old" + ".html");
					}
				}
				
				// isPdfVisible and status 3 are set even when no variant file was found.
				isPdfVisible = true;
				navBar.setFlipPdfStatus(3);
			} else {
				// The HTML page comes from Interactives when that file exists and otherwise from
				// the guideline folder.
				animationType = FLIP_RIGHT;
				if(new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/" +
						contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html").exists()) {
					loadUrl(Constants.getResourseHtmlPath()+ "/Interactives/" +
							contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
				} else {
					loadUrl(Constants.getResourseHtmlPath()+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
							+ contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
				}

				navBar.setFlipPdfStatus(4);
				isPdfVisible = false;
			}
		
		saveHistoryPiece(historyPiece);
	}

	/** receives the a string and displays a call window to see if the user would like to call the given phone number,
	 * then outputs the result according to the user input through the use of a callback
	 * and message alert creator to handle the CALL intent. */
	private void setAlertForCall(final String phoneNo) {
		// The negative callback does nothing, so cancelling just closes the dialog.
		MessageAlertDialog dialog=new MessageAlertDialog(phoneNo, new Callback() {

			@Override
			public Object callback(Object... args) {
				if(phoneNo.length()>0 && phoneNo!=null){
					TelephonyManager telMngr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
					int simState = telMngr.getPhoneType();
					// A device with phone type NONE cannot place calls, so a notice shows instead
					// of the call intent.
					if ( simState == TelephonyManager.PHONE_TYPE_NONE ){
						setAlertForNoCallingFeature();
						System.out.println("no calling functionality");
					}
					else {
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
						startActivity(callIntent);
					}
				}
				return null;
			}
		},new Callback() {

			@Override
			public Object callback(Object... args) {

				return null;
			}
		});
		dialog.setPositiveButtonText("Call");
		dialog.setNegativeButtonText("Cancel");
		dialog.show(getFragmentManager(), "externalLink");
	}
	
	private void setAlertForNoCallingFeature()
	{
		MessageAlertDialog dialog=new MessageAlertDialog("our device do not have this feature", new Callback() {
			
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		dialog.setPositiveButtonText("Ok");
		dialog.show(getFragmentManager(), "externalLink");
	}

	/**
	 * Landscape forces the bar into full screen and portrait leaves it. This runs on startup, on
	 * history loads and on every configuration change.
	 */
	private void setUpFullScreenEnvironment(Configuration config) {
		if(navBar != null){
			if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				navBar.fullScreen();
			} else {
				navBar.disableFullScreen();
			}
		}
	}
	
	@Override
	public void saveInHistory() {
		historyListener.onSaveHistory(makeHistoryPiece());
	}
	
	/** After every actions within the content view we handle the history of the actions by
	 * first determining the state at the current time of the application and seeing if it should be
	 * saved within the history, then acting accordingly */
	private ContentViewHistoryPiece makeHistoryPiece() {
		
		// When interactive history saving is on, the page is asked to run sendHistory before the
		// piece is built. Every caller therefore also triggers a history save from the page.
		if(ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
		
		ContentViewHistoryPiece historyPiece;
		if(whichToc == TOOL_TOC) {
			historyPiece = new ContentViewHistoryPiece(125);
			historyPiece.setRequestFrom(requestFrom);
		} else if(requestFrom == SEARCH_TOC) {
			historyPiece = new ContentViewHistoryPiece(124);
			historyPiece.setRequestFrom(requestFrom);
			historyPiece.setSearchTag(wordToHighlight);
			requestFrom = CONTENT_TOC;
			whichToc = CONTENT_TOC;
		} else {
			historyPiece = new ContentViewHistoryPiece(124);
			historyPiece.setRequestFrom(requestFrom);
		}
		
		if(contentNodeContentNavigatorList != null) {
			historyPiece.setGuidelineId(contentNodeContentNavigatorList.getGuidelineID());
			historyPiece.setHtmlPage(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
		}
		
		// The scroll position is restored by loadFromHistory through pageScrollY. Building a piece
		// also dismisses the abbreviation popup.
		historyPiece.setWebviewYScroll(getActiveWebview().getScrollY());
		historyPiece.setWhichToc(whichToc);
		historyPiece.setPdfVisible(isPdfVisible);
		abbrPopupState = false;
		resetAbbreviationState();
		return historyPiece;
	}
	
	private void saveHistoryPiece(HistoryBase historyPiece) {
		historyListener.onSaveHistory(historyPiece);
	}

	/**
	 * Returns true when the back press only closed the note frame, so the host should not leave.
	 */
	public boolean onBackPressed() {
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
			return true;
		}

		return false;
	}
	
	/** when a user is requesting from the history of the user application to return to this (ContentView)
	 * previous state we load the previous state and update accordingly */
	public void loadFromHistory(ContentViewHistoryPiece historyPiece, int whereFrom) throws NoNodeFoundException, MappingNotFoundException {
		// Rebuilds the tree, navigator and bar for a saved page, then loads it into the view
		// loadUrl would use. Other whereFrom values keep the current animationType.
		if(isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		
		if(whereFrom == HISTORY_NEXT) {
			animationType = SLIDE_LEFT;
		} else if(whereFrom == HISTORY_BACK) {
			animationType = SLIDE_RIGHT;
		}
		
		requestFrom = historyPiece.getRequestFrom();
		htmlPage = historyPiece.getHtmlPage();
		guidelineId = historyPiece.getGuidelineId();
		whichToc = historyPiece.getWhichToc();
		wordToHighlight = historyPiece.getSearchTag();
		
		isPdfVisible = historyPiece.isPdfVisible();
		// The flip icon must match the restored PDF state: with the PDF showing, the next click
		// should show the normal icon.
		turn = !isPdfVisible;
		
		// This first check still uses the previous currentNode. A NullPointerException, such as on
		// a first load, is logged, and the check repeats after the node is resolved.
		try {
			checkForFlipPdf(htmlPage);
		} catch(NullPointerException e) {
			LogCatManager.printLog(e);
		}
		
		ContentNode m = null;
		
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView())
			whichToc = CONTENT_TOC;

		if(whichToc == TOOL_TOC) {
			guidelineTV = loadToolToc();
			mappingToc = toolsMappingToc;
			numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
			m = guidelineTV.getNode(numTree);
			// The saved guideline id is copied onto the tool node so later email and note paths
			// can use it.
			m.setGuidelineId(guidelineId);
			
			navBar.setHomeVisible(true);
			navBar.setStickerVisible(false);
			navBar.setHomeButtonType(4);
			navBar.setRelativeButtonScheme(false);
			navBar.setColors(tocNavigationColors);
			navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
		} else {
			mappingToc = loadMappingToc(guidelineId);
			numTree = getNumTreeFromHtmlPage(htmlPage);

			try {
				tocInfo = new GuidelineTOCItemDesign(guidelineId);
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}

			guidelineTV = loadToc(guidelineId);
			// The same scoped lookup as performInitialTask, but a missing node is thrown to the
			// caller instead of being logged.
			TreeView<ContentNode> tempTreeView = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
			m = tempTreeView.getNode(numTree);
			
			navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
			navBar.setRelativeButtonScheme(true);
			navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
			navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			try {
				tocInfo = new GuidelineTOCItemDesign(guidelineId);
				navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
			} catch (Exception e) {
				LogCatManager.printLog(e);
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
		}
		
		currentNode = m;
		try {
			checkForFlipPdf(htmlPage);
		} catch(NullPointerException e) {
			LogCatManager.printLog(e);
		}
		
		if(whichToc==CONTENT_TOC && contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5) {
			navBar.setClientLogo(true);
		} else if(whichToc == TOOL_TOC && toolsViewBehaviour.getClientIcon() != null) {
			navBar.setClientLogo(true);
		} else {
			navBar.setClientLogo(false);
		}
		
		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(m);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(currentNode);
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);
		
		navBar.setWhichToc(whichToc);

		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = CONTENT_TOC;
		}
		// A saved PDF state loads the "-flip" file if it exists and otherwise "-old", with status
		// 3. The HTML page gets status 4.
		if(isPdfVisible) {
			
			if(whichToc == TOOL_TOC) {
				if (new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/"
						+ currentNode.getHtmlPage() + "-flip" + ".html")
						.exists()) {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives"
							+ "/" + currentNode.getHtmlPage() + "-flip" + ".html");
					prevUrl = Constants.getResourseHtmlPath() + "/Interactives"
							+ "/" + currentNode.getHtmlPage() + "-flip" + ".html";
				} else {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives"
							+ "/" + currentNode.getHtmlPage() + "-old" + ".html");
					prevUrl = Constants.getResourseHtmlPath() + "/Interactives"
							+ "/" + currentNode.getHtmlPage() + "-old" + ".html";
				}
			} else {
				if (new File(Constants.getHtmlFilePhysicalPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
						+ currentNode.getHtmlPage() + "-flip" + ".html")
						.exists()) {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
							+ "/" + currentNode.getHtmlPage() + "-flip" + ".html");
					prevUrl = Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
							+ "/" + currentNode.getHtmlPage() + "-flip" + ".html";
				} else {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
							+ "/" + currentNode.getHtmlPage() + "-old" + ".html");
					prevUrl = Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
							+ "/" + currentNode.getHtmlPage() + "-old" + ".html";
				}
			}
			navBar.setFlipPdfStatus(3);
		} else {
			if(whichToc == TOOL_TOC) {
				getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives"
						+ "/" + currentNode.getHtmlPage() + ".html");
				prevUrl = Constants.getResourseHtmlPath() + "/Interactives"
						+ "/" + currentNode.getHtmlPage() + ".html";
			} else {
				getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
						+ "/" + currentNode.getHtmlPage() + ".html");
				prevUrl = Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
						+ "/" + currentNode.getHtmlPage() + ".html";
			}
			navBar.setFlipPdfStatus(4);
		}
		setUpFullScreenEnvironment(getResources().getConfiguration());
		// Applied and reset in onPageFinished after the page loads.
		pageScrollY = historyPiece.getWebviewYScroll();
		
		if(ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
	}

	/**
	 * Guideline pages, including TOC value 1 and search pages, are saved with type "1" and tool
	 * pages with type "2". Bookmark and note TOCs add nothing. The bar refreshes its icons in
	 * every case.
	 */
	private void addBookmark() {
		switch (whichToc) {
		case 1:
		case CONTENT_TOC:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
					String.valueOf(1), Constants.LANGUAGE_NAME);
			break;
		case TOOL_TOC:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
					String.valueOf(2), Constants.LANGUAGE_NAME);
			break;
		case BOOKMARK_TOC:
			break;
		case NOTE_TOC:

			break;
		case SEARCH_TOC:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
					String.valueOf(1), Constants.LANGUAGE_NAME);
			break;
		default:
			break;
		}
		navBar.updateNoteBookmarkView();
	}
	
	/**
	 * An empty note or unchanged text just closes the frame, so an empty note is never stored
	 * here. Deletion goes through the save and delete buttons. noteText holds the text shown when
	 * the frame opened.
	 */
	private void saveNote() {
		if (edittextNote.getText().toString().trim().equals("")
				|| (noteText.equals(edittextNote.getText().toString()))) {
			hideNoteFrame();
			hideSoftKeyboard();
			return;
		}
		
		// Tool notes use type "2" and guideline notes type "1". In both cases the guideline id
		// follows the navigator's guideline.
		if(whichToc == TOOL_TOC) {
			noteBookmarkHandler.addNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), edittextNote.getText().toString(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
			hideNoteFrame();
			this.guidelineId = contentNodeContentNavigatorList.getGuidelineID();
			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		} else {
			this.guidelineId = contentNodeContentNavigatorList.getGuidelineID();
			noteBookmarkHandler.addNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), edittextNote.getText().toString(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
			hideNoteFrame();
			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		}
	}

	/**
	 * Applies note images, collecting missing file paths in stringBuilder, and wires the save,
	 * keyboard and delete buttons. It reopens the frame when the user arrived from the note list
	 * and the page has a note.
	 */
	private void prepareNotesView() {

		final NotesBehavior notesBehavior = NotesBehavior.getInstance();
		
		String path = Constants.getNotesViewImagesPath() + "/";
		
		if (new File(path + File.separator
				+ notesBehavior.getSaveNoteButtonImage()).exists()) {
			bitmapsHolder.setBitmap(imgSaveNote, path + notesBehavior.getSaveNoteButtonImage());
		} else {
			stringBuilder.append(path).append(notesBehavior.getSaveNoteButtonImage()).append("\n");
		}
		
		bitmapsHolder.setBitmap(imgSaveNote, path + notesBehavior.getSaveNoteButtonImage());
		
		if(noteView != null) {
			if(new File(path + "/" + NotesBehavior.getInstance().getNotePadeBgImage()).exists()) {
				bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath() + "/"
						+ NotesBehavior.getInstance().getNotePadeBgImage());
			} else {
				noteView.setBackgroundColor(notesBehavior.getNotePadTextBehaviour().getBgColor()[0]);
			}
		}
		
		imgSaveNote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (edittextNote.getText().toString().trim().equals("")) {
					// Saving an empty note asks for confirmation and then deletes the stored note
					// for the page. The guideline id comes from the node's top-level ancestor.
					MessageAlertDialog messageBeforeDeleting =new MessageAlertDialog(notesBehavior.getEmptyNoteMessage(), new Callback() {
						public Object callback(Object... args) {
							if(whichToc == TOOL_TOC) {
								noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
								navBar.updateNoteBookmarkView();
								hideNoteFrame();
							} else {
								noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
								navBar.updateNoteBookmarkView();
								hideNoteFrame();
							}
							return null;
						}
					});
					messageBeforeDeleting.setNegativeButton(true);
					messageBeforeDeleting.setPositiveButtonText(appCommonString.getOkButtonTitle());
					messageBeforeDeleting.show(activity.getSupportFragmentManager()
							.beginTransaction(), "tag2");
					
					return;
				}
				saveNote();
			}
		});
		
		bitmapsHolder.setBitmap(HideKeyboard, path + notesBehavior.getKeyboardHideButtonImage());
		HideKeyboard.setOnClickListener(new View.OnClickListener() {
			// Each button instance keeps its own flag starting at true, so the first tap hides the
			// keyboard and the next shows it.
			boolean keyboard = true;
			
			@Override
			public void onClick(View arg0) {
				if(keyboard) {
					hideSoftKeyboard();
				} else {
					showKeybord();
				}
				keyboard = !keyboard;
			}
		});
		
		if (new File(path + File.separator
				+ notesBehavior.getKeyboardHideButtonImage()).exists()) {
			bitmapsHolder.setBitmap(HideKeyboard, path + notesBehavior.getKeyboardHideButtonImage());
		} else {
			stringBuilder.append(path).append(notesBehavior.getKeyboardHideButtonImage()).append("\n");
		}
		
		if(new File(path + "/" + notesBehavior.getDeleteNotePadImage()).exists()) {
			bitmapsHolder.setBitmap(imgDeleteNote, path + "/" + notesBehavior.getDeleteNotePadImage());
		} else {
			// Without the notepad delete image, the list-item delete image is used.
			stringBuilder.append(path + notesBehavior.getDeleteListItemImage() + "\n");
			bitmapsHolder.setBitmap(imgDeleteNote, path + notesBehavior.getDeleteListItemImage());
		}
		
		imgDeleteNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a note that had text when the frame opened is deleted, and otherwise the
				// frame just closes.
				if (!noteText.trim().equals("")) {
					if(whichToc == TOOL_TOC) {
						noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
						navBar.updateNoteBookmarkView();
						hideNoteFrame();
					} else {
						noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
						navBar.updateNoteBookmarkView();
						hideNoteFrame();
					}
				} else {
					hideNoteFrame();
				}
			}
		});
		
		// Both the guideline note (type "1") and the tool note (type "2") are checked, and either
		// one having text opens the frame.
		if (requestFrom == NOTE_TOC) {

			noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())
				, String.valueOf(1), Constants.LANGUAGE_NAME);

			noteToolText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())
					, String.valueOf(2), Constants.LANGUAGE_NAME);
			if ((noteText.length()>0) || (noteToolText.length()>0)) {
				showNoteFrame();
			}
		}
		
	}
	
	/**
	 * Loads the stored note for the current page and its type. noteText then becomes the shown
	 * text, which saveNote compares to detect changes.
	 */
	private void showNoteFrame() {

		edittextNote.requestFocus();
		showKeybord();
		noteFrame.setVisibility(View.VISIBLE);
		edittextNote.setVisibility(View.VISIBLE);

		if(whichToc == CONTENT_TOC || whichToc == SEARCH_TOC
				|| whichToc == 1) {
			if (noteBookmarkHandler.isNoted(
					contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String.valueOf(1),
					Constants.LANGUAGE_NAME)) {
				noteText = noteBookmarkHandler.getNotedText(
						contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage(), contentNodeContentNavigatorList
								.getGuidelineID(), String.valueOf(1),
						Constants.LANGUAGE_NAME);
				edittextNote.setText(noteText);
			} else {
				edittextNote.setText("");
			}
		} else if(whichToc == TOOL_TOC) {
			if (noteBookmarkHandler.isNoted(
					contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String.valueOf(2),
					Constants.LANGUAGE_NAME)) {
				noteText = noteBookmarkHandler.getNotedText(
						contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage(), String
								.valueOf(contentNodeContentNavigatorList
										.getGuidelineID()), String.valueOf(2),
						Constants.LANGUAGE_NAME);
				edittextNote.setText(noteText);
			} else {
				edittextNote.setText("");
			}
		}
		
		isNoteFrameVisible = true;
		noteText = edittextNote.getText().toString();
		
		abbrPopupState = false;
		resetAbbreviationState();
	}
	
	private void hideNoteFrame() {
		noteFrame.setVisibility(View.GONE);
		isNoteFrameVisible = false;

		hideSoftKeyboard();
	}

	/**
	 * When a popup has just been shown the flag is true, so one call leaves the popup up and
	 * clears the flag, and the next call dismisses it. Callers that set the flag false first
	 * always dismiss it.
	 */
	private void resetAbbreviationState() {
		if(abbrPopupState == false) {
			// Hiding the popup if on popup is shown and current requested popup is not
			 if(abbrTost != null) {
				 abbrTost.dismiss();
			 }
		}
		abbrPopupState = false;
	}



	/**
	 * The email button follows the current node's email flag.
	 */
	private void checkForEmailButton(String bookmarkMappingID) {
		if(currentNode.getEmailContent()) {
			navBar.setSendEmailVisible(true);
		} else {
			navBar.setSendEmailVisible(false);
		}
	}

	/**
	 * Builds a flat tree from the tool database, attaching email settings from the tool email JSON
	 * keyed by num tree. On an error the entries added so far are returned, and
	 * NoNodeFoundException also shows a toast through the UI thread.
	 */
	private TreeView<ContentNode> loadToolToc() {
		TreeView<ContentNode> mappingToc = new TreeView<ContentNode>();
		try {
			JSONObject emailObj =JSONReader.readJsonFileToObject(Constants.getEmailContentToolFilePath());
			ArrayList<ToolInfo> mappingInererete = ToolsHandler.getInstance()
					.getToolsFromDBForContentMapping();

			for (int i = 0; i < mappingInererete.size(); i++) {
				ToolInfo toolInfo = mappingInererete.get(i);
				emailContentDataNode = null;
				//Email content
				if (emailObj != null) {
					JSONObject b = emailObj.optJSONObject(toolInfo.getNumTree());
					if (b != null) {
						// Missing "to" or "cc" arrays stay null rather than empty.
						JSONArray toArray = b.optJSONArray("to");
						String[] toArr = null;
						if (toArray != null) {
							toArr = new String[toArray.length()];
							for (int k = 0; k < toArray.length(); k++) {
								toArr[k] = toArray.getString(k);
							}
						}
						JSONArray ccArray = b.optJSONArray("cc");
						String[] ccArr = null;
						if (ccArray != null) {
							ccArr = new String[ccArray.length()];
							for (int k = 0; k < ccArray.length(); k++) {
								ccArr[k] = ccArray.getString(k);
							}
						}
						emailContentDataNode = new EmailContentDataNode(b.optString("pdfFilePath"),b.optString("subject"),b.optString("body"),toArr,ccArr,b.optBoolean("isDynamicPDF"),b.optBoolean("showAlertFirst"), b.optBoolean("getEmailTextFromHtml"));
					}
				}
				mappingToc.addChild(new ContentNode(toolInfo
						.getNumTree(), toolInfo
						.getNameTree(), toolInfo.getHtmlPage(), toolInfo
						.getId(), toolInfo.getEmailTool(),
						toolInfo.getNameTree(),emailContentDataNode,toolInfo.getGuidelineID()));
					
			}
		} catch (NoNodeFoundException e) {
			showToast("Oops,Something went wrong!");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mappingToc;
	}

	private TreeView<ContentNode> loadToc(String guideLine) {

		try {

			JSONArray nameTree = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(guideLine));
			JSONObject emailObj =JSONReader.readJsonFileToObject(Constants.getEmailContentFilePath(guideLine));

			JSONObject tocData;

			TreeView<ContentNode> mappingToc = new TreeView<ContentNode>();

			for (int i = 0; i < nameTree.length(); i++) {
				tocData = nameTree.getJSONObject(i);
				emailContentDataNode = null;
				//Email content
				if (emailObj != null) {
					JSONObject b = emailObj.optJSONObject(tocData.getString("numtree"));
					if (b != null) {
						JSONArray toArray = b.optJSONArray("to");
						String[] toArr = null;
						if (toArray != null) {
							toArr = new String[toArray.length()];
							for (int k = 0; k < toArray.length(); k++) {
								toArr[k] = toArray.getString(k);
							}
						}
						JSONArray ccArray = b.optJSONArray("cc");
						String[] ccArr = null;
						if (ccArray != null) {
							ccArr = new String[ccArray.length()];
							for (int k = 0; k < ccArray.length(); k++) {
								ccArr[k] = ccArray.getString(k);
							}
						}
						emailContentDataNode = new EmailContentDataNode(b.optString("pdfFilePath"),b.optString("subject"),b.optString("body"),toArr,ccArr,b.optBoolean("isDynamicPDF"),b.optBoolean("showAlertFirst"), b.optBoolean("getEmailTextFromHtml"));
					}
				}
				
				mappingToc.addChild(new ContentNode(tocData
						.getString("numtree"), tocData
						.getString("nametree"), tocData
						.getString("htmlpage"), tocData.getInt("id") + "", tocData.optBoolean("emailContent"),
								tocData.optString("tocnametree"),CustomButtonIcon.init(tocData, "button"),emailContentDataNode,guideLine));
			}
			
			TreeView<ContentNode> tempTree = new TreeView<ContentNode>();

			GuidelineItem guideline = GuidelinesInfoBehaviour.getInstance().getProductByID(guideLine);

			ContentNode node = new ContentNode("1.0.0.0",
					guideline.getProductName(), "null", "1", false,null ,guideLine);
			tempTree.addChild(node);
			node.insertChild(mappingToc.getRootNode());
			return tempTree;
		} catch (IOException | NoNodeFoundException | JSONException e) {
			LogCatManager.printLog(e);

			return null;
		}
	}

	/**
	 * The flat list behind the page-to-num-tree mapping. An error stops reading and returns the
	 * entries read so far.
	 */
	private ArrayList<ContentNode> loadMappingToc(String guideLine) {
		ArrayList<ContentNode> mappingToc = new ArrayList<ContentNode>();
		
		try {
			final JSONArray nameTree = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(guideLine));
			
			JSONObject tocData;
			for (int i = 0; i < nameTree.length(); i++) {
				tocData = nameTree.getJSONObject(i);
				
				mappingToc.add(new ContentNode(tocData.getString("numtree"),
						tocData.getString("nametree"),
						tocData.getString("htmlpage"),
						tocData.getInt("id") + "",
						tocData.optBoolean("emailContent"),
						tocData.optString("tocnametree"),guideLine));
			}
		} catch(Exception e) {
			LogCatManager.printLog(e);
		}
		return mappingToc;
	}
	
	/**
	 * Tool equivalent of loadMappingToc, built from the tool database.
	 */
	private ArrayList<ContentNode> loadToolsMappingToc() {
		ArrayList<ContentNode> mappingToc = new ArrayList<ContentNode>();
		
		try {
			ArrayList<ToolInfo> mappingInererete = ToolsHandler.getInstance().getToolsFromDBForContentMapping();
			
			for (int i = 0; i < mappingInererete.size(); i++) {
				ToolInfo toolInfo = mappingInererete.get(i);
				mappingToc.add(new ContentNode(toolInfo.getNumTree(),
						toolInfo.getNameTree(),
						toolInfo.getHtmlPage(),
						toolInfo.getId(),toolInfo.getEmailTool(),toolInfo.getNameTree(),toolInfo.getGuidelineID()));
			}
		} catch(Exception e) {
			LogCatManager.printLog(e);
		}
		return mappingToc;
	}
	
	
	// hold the html page name , used as key, and numberTree of ContentNodes as
	// value
	private String getNumTreeFromHtmlPage(String htmlPage)
			throws MappingNotFoundException {
		
		// Accepts names with or without ".html", so "a_1.html" and "a_1" give the same result.
		if(htmlPage != null && htmlPage.contains(".html")) {
			htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
		}
		
		if (htmlPageNumTreeMapping == null
				|| htmlPageNumTreeMapping.size() > 0
				|| !previousGlID.equals(guidelineId)) {
			
			htmlPageNumTreeMapping = new HashMap<>();
			
			for (ContentNode node : mappingToc) {
				// When two entries share a page name, the later one wins, because each put
				// replaces the earlier value.
				htmlPageNumTreeMapping.put(node.getHtmlPage(),
						node.getNumTree());
			}
			previousGlID = guidelineId;
		}
		if (htmlPageNumTreeMapping.containsKey(htmlPage)) {
			return htmlPageNumTreeMapping.get(htmlPage);
		}
		
		// Callers that cannot resolve a page let this exception stop the navigation.
		throw new MappingNotFoundException(
				"htmlpage to numtree entry not found!");
	}
	
	private String getInteractiveNumTreeFromHtmlPage(String htmlPage)
			throws MappingNotFoundException {
		
		if(htmlPage != null && htmlPage.contains(".html"))
			htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
		
		if (interactiveHtmlPageNumTreeMapping == null
				|| interactiveHtmlPageNumTreeMapping.size() > 0
				|| !Objects.equals(previousGlID, guidelineId)) {
			
			interactiveHtmlPageNumTreeMapping = new HashMap<>();
			
			if(toolsMappingToc == null) 
				toolsMappingToc = loadToolsMappingToc();
			
			for (ContentNode node : toolsMappingToc) {
				interactiveHtmlPageNumTreeMapping.put(node.getHtmlPage(),
						node.getNumTree());
			}
			previousGlID = guidelineId;
		}
		
		// A page missing from the tool mapping is looked up in the guideline mapping on pharma
		// in-house apps, and otherwise it throws.
		if (interactiveHtmlPageNumTreeMapping.containsKey(htmlPage)) {
			return interactiveHtmlPageNumTreeMapping.get(htmlPage);
		}
		else
		if (AppCommonUI.getInstance().getGeneralInformation()
					.isPharma_InHouse())
			return getNumTreeFromHtmlPage(htmlPage);

		throw new MappingNotFoundException(
					"htmlpage to numtree entry not found! " + htmlPage);
	}

	/**
	 * Climbs parents until the node whose parent is the root, and returns that node's guideline
	 * id. The node must have a parent.
	 */
	private String getGuidelineId(TreeViewNode treeViewNode) {
		if(treeViewNode.getParent().getParent() == null) {
			return treeViewNode.getGuidelineId();
		} else {
			return getGuidelineId(treeViewNode.getParent());
		}
	}

	/**
	 * The glossary button shows only when the current node defines a custom button, using that
	 * button's image.
	 */
	private void checkForExtraButton() {
		final ContentNode currentNode = contentNodeContentNavigatorList.getCurrentNode();
		
		navBar.setGlosserVisible(currentNode.getButton() != null);
		if (currentNode.getButton() != null) {
			CustomButtonIcon glossarBtn = currentNode.getButton();
			
			navBar.setGlossarBtnDrawable(Constants.getHtmlViewImagesPath() + "/"
					+ glossarBtn.getImage());
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		
		// Pausing saves an open note and dismisses the abbreviation popup, so neither outlives the
		// visible screen.
		if(isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}

		abbrPopupState = false;
		resetAbbreviationState();
	}

	/**
	 * hideSoftKeyBoard is used for on touch of image button which gives command
	 * to hide the keyboard of input mode.
	 */
	private void hideSoftKeyboard() {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
	}

	/**
	 * showKeybord is used for image button touch listener, which gives command
	 * to get the keyboard appeared on input.
	 */
	private void showKeybord() {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(edittextNote, 0);
	}

	
	/**
	 * The host activity must implement every interface cast here. A missing one fails with
	 * ClassCastException when the fragment attaches, before onCreateView reads any listener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		noteBookmarkHandler = (NoteBookmarkInteface) activity;
		historyListener = (OnSaveHistoryListener) activity;
		updateContentListener = (OnUpdateContentListener) activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
		
		/** setup to act upon the exception within the activity
		 * that triggers this action*/
		
		exceptionListener = (ExceptionListener) activity;
		
		/** identification of the change in page and act accordingly
		 * withi the activity that trigger this action*/
		
		pageChangedListener = (PageChangedListener) activity;
		loadFragment = (OnLoadFragment) activity;
		
		/** handle the left alignment button presses */
		NavigationLeftButtonClickListener navigationLeftButtonClickListener =(NavigationLeftButtonClickListener) activity;
		/** we want to allow an activity to communicate with the onRefreshCompleter interface
		 * which will handle the act after a refresh*/
		onRefreshContentWebView onRefreshCompleter=(onRefreshContentWebView) activity;
		/**we let an activity to handle the result of the search item click */
		SearchViewFragment.OnSearchItemClick onSearchItemClick=(SearchViewFragment.OnSearchItemClick) activity;
	}
	
	private void showInternetConnectionDialog() {
		final MessageAlertDialog dialog = new MessageAlertDialog(
				appCommonString.getInternetConnErrorMsg(), new Callback() {
					@Override
					public Object callback(Object... args) {
						return null;
					}
				});
		dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		dialog.show(activity.getSupportFragmentManager().beginTransaction(), "internet", true);
	}

	public NavigationBar getNavBar() {
		return navBar;
	}

	public void setNavBar(NavigationBar navBar) {
		this.navBar = navBar;
	}

	/**
	 * Implemented by the host activity. This class passes type "1" for guideline pages and "2" for
	 * tool pages, together with the page name, the guideline id and the language.
	 */
	public interface NoteBookmarkInteface {
		public boolean addNote(String htmlpage, String numtree, String notedText, String guidelineType, String type, String language);
		public int deleteNote(String htmlpage, String guidelineType, String type, String language);
		boolean addBookmark(String htmlpage, String numtree, String guidelineType, String type, String language);
		boolean isBookmark(String htmlpage, String guidelineType, String type, String language);
		boolean isNoted(String htmlpage, String guidelineType, String type, String language);
		String getNotedText(String htmlpage, String guidelineType, String type, String language);
	}
	

	/**
	 * Posts to the UI thread, so it can be called from the TOC loading step.
	 */
	private void showToast(final String text) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Exposed to pages as "tips". raiseTippsToast looks up a tip text, loading the tip list on
	 * first use and ignoring unknown keys, while raiseGlossarToast shows the given text.
	 */
	class WebviewInterface {
		final Context context;
		
		public WebviewInterface(Context context) {
			this.context = context;
		}
		
		@JavascriptInterface
		public void raiseTippsToast(String key) {
			if(hashMapTipList == null) {
				hashMapTipList = Constants.initTipList();
			}
			if(hashMapTipList != null) {
				String tipText = hashMapTipList.get(key);
				if(tipText != null) {
					showPopUp(tipText);
				}
			}
		}
		
		@JavascriptInterface
		public void raiseGlossarToast(String data) {
			showPopUp(data);
		}
	}
	
	/**
	 * Exposed to pages as "Android". saveData stores the page's data under interacitvePageName,
	 * the page name onPageFinished set when it loaded that page's history.
	 */
	public class InteractiveHistoryInterface {
		final Context context;
		
		public InteractiveHistoryInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void saveData(String data) {
			System.out.println("Algorithm history 2 : " + data);
			HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, data);
		}
		
		/** Receives the data used for the dynamic pdf */
		@JavascriptInterface
		public void getPDFExportData(String data) {
			pdfExportData = data;
			System.out.println("PDF exportdata : " + data);
		}
		
		@JavascriptInterface
		public void showAlert(final String data) {
			if(data != null) {
				showPopUp(data);
			}
		}
	}
	
	/**
	 * Shared popup for tips, glossary text and page alerts, with a single OK button.
	 */
	private void showPopUp(final String data) {
		final MessageAlertDialog dialog = new MessageAlertDialog(data);
		dialog.setPositiveButton(true);
		dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		dialog.show(activity.getSupportFragmentManager().beginTransaction(), "tipsDialog");
	}
	
	/**
	 * Intercepts every link tap and always returns true, so the WebView never navigates by itself
	 * and each page change goes through this class. The branches run in order, and the first match
	 * wins.
	 */
	class CustomWebviewClient extends WebViewClient {

		private FontFeatureManager fontFeatureManager;
		private HashMap<String, String> hashMapTipList;

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				
			// The last path segment, which abbreviation, calendar, PDF and CMS-id links are
			// matched against.
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			try {
				// Text after "popup_" in the decoded URL is passed to the host with request 1017.
				if(url.contains("popup_")) {
					try {
						String decodedUrl = URLDecoder.decode(url, "UTF-8");
						String data = decodedUrl.substring(
								decodedUrl.indexOf("popup_") + "popup_".length());
						loadFragment.onLoadFragment(1017, data);
					} catch (UnsupportedEncodingException e) {
						LogCatManager.printLog(e);
					}
					
					return true;
				} else if(fileName.startsWith("calenderAlert_")) {
					try {
						fileName = URLDecoder.decode(fileName, "UTF-8");
						String abbrKeyName = fileName.substring(fileName
								.indexOf("calenderAlert_")
								+ "calenderAlert_".length());

						abbrTost.setBackgroundColor(Color.WHITE);
						abbrTost.setTextColor(Color.BLACK);
						abbrTost.show(abbrKeyName, yTouch);
						abbrPopupState = true;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					return true;
				} else if(url.startsWith("tel")) {
					// A tap on a "tel" link passes "tel:" plus the trimmed number to the host with
					// request 30002, or reports a missing SIM.
					String phNum = url.substring(url.indexOf("tel") + "tel:".length());
					
					if (Constants.isSimActive(getActivity())) {
						final String TEL = "tel:";
						String phone = TEL + phNum.trim();
						loadFragment.onLoadFragment(
								30002, phone);

					} else {
						Constants.showOkButtonText(
								CommonStringBehavior.getInstance()
										.getNoSIMCardMessage(),
								(AppCompatActivity) getActivity());
					}
					
					return true;
				} else if(!prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(fileName)
						|| !(url.contains("file:")) || prevUrl.contains(contentViewBehavior.getAbbreviationPrefix()) 
						|| prevUrl.contains("WordToRecall")|| prevUrl.contains("clockDrawing")) {
					
				} else {
					animationType = -1;
					getActiveWebview().reload();
					return true;
				}
				
				// Every handled link below defaults to a left slide.
				animationType = SLIDE_LEFT;
				
				// Web links are confirmed first. Without a connection the internet error dialog
				// shows instead, and accepting logs the click before opening the browser.
				if(url.contains("www.") || url.contains("http")) {

					ExternalLinkBehavior instance = ExternalLinkBehavior.getInstance();
					MessageAlertDialog dialog = new MessageAlertDialog(instance.getMessage(),
							new Callback() {

								@Override
								public Object callback(Object... args) {
									googleAnalytics.catchOnClickEvent("Content view", "External link clicked", url, null);
									Intent intent = new Intent(Intent.ACTION_VIEW);
									if(url.contains("www.")) {
										intent.setData(Uri.parse("http://" + url.substring(url.indexOf("www."))));
									} else {
										intent.setData(Uri.parse(url));
									}
									
									startActivity(intent);
									return null;
								}
							}, new Callback() {

								@Override
								public Object callback(Object... args) {
									return null;
								}
							});
					dialog.setPositiveButtonText(instance.getPositiveButtonText());
					dialog.setNegativeButtonText(instance.getNegativeButtonText());

					if (!new NetworkManager(activity).isConnectedToInternet()) {
						showInternetConnectionDialog();
					} else {
						dialog.show(
								activity.getSupportFragmentManager()
										.beginTransaction(),
								"externalLink1", true);
					}
				}
				else if(url.contains("clockDrawing_"))
				{
					
					// A "clockDrawing_" link passes its suffix, mode "0" and htmlPage to the host
					// with request 1021 and sets simple mode. contains is case-sensitive, so
					// "slumClockDrawing_" links reach the next branch.
					tempWebView=view;
					String str = url.substring(url.indexOf("clockDrawing_")+"clockDrawing_".length());
					Object arguments[]={str,"0",htmlPage};
					SIMPLE_CLOCK_DRAWING=true;
					loadFragment.onLoadFragment(1021, arguments);
				}
				else if(url.contains("slumClockDrawing_"))
				{
					// The second drawing variant passes mode "1" and clears simple mode, so
					// onPageFinished does not show the returned image for it.
					tempWebView=view;
					String str = url.substring(url.indexOf("slumClockDrawing_")+"slumClockDrawing_".length());
					Object arguments[]={str,"1",htmlPage};
					SIMPLE_CLOCK_DRAWING=false;
					loadFragment.onLoadFragment(1021, arguments);
				}
				else if(url.contains("call_"))
				{
					String phoneNo = url.substring(url.indexOf("call_")+"call_".length());
					setAlertForCall(phoneNo);
				}
				else if(url.contains("WordToRecall"))
				{
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					WordToRecallDialogFragment recallDialogFragment = new WordToRecallDialogFragment();
					recallDialogFragment.show(fragmentManager.beginTransaction(),"Word to recall");
				}
				else if (url.contains("mailto:")) {
					// The part after "mailto:" is split on "##" into address, subject and body.
					// For example, "ADDR?cc=CC##Hi%20all##BODY" gives to ADDR, cc CC, subject "Hi
					// all" and the body parsed as HTML.
					String mailto = url.substring(url.indexOf("mailto:")+ "mailto:".length());
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					String emailCCStr=null;
					String emailStr=null;
					String[] emailIdsArr = mailto.split("##");
					
					if(emailIdsArr.length == 1) {
						if(emailIdsArr[0].contains("?cc=")) {
							// The cc value runs from the first "=" to the end of the address part,
							// and the address is everything before "?". This works because the
							// address part is the start of mailto.
							emailCCStr = mailto.substring(emailIdsArr[0].indexOf("=")+ "=".length(), emailIdsArr[0].length());
							emailStr = mailto.substring(0, emailIdsArr[0].indexOf("?"));
						}
						emailIntent.putExtra(	android.content.Intent.EXTRA_EMAIL,	new String[] { emailStr==null?emailIdsArr[0]:emailStr });
						if (emailCCStr!= null && !emailCCStr.equals("")) {
							emailIntent.putExtra(android.content.Intent.EXTRA_CC,new String[] { emailCCStr });
						}
					}
					if (emailIdsArr.length >= 2) {
							
							if(emailIdsArr[0].contains("?cc=")) {
								emailCCStr = mailto.substring(emailIdsArr[0].indexOf("=")+ "=".length(), emailIdsArr[0].length());
								emailStr = mailto.substring(0, emailIdsArr[0].indexOf("?"));
								emailIntent.putExtra(android.content.Intent.EXTRA_CC,new String[] { emailCCStr });
							}
							
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emailStr==null?emailIdsArr[0]:emailStr });
							// Only %20 and %27 are decoded in the subject.
							emailIdsArr[1]=emailIdsArr[1].replace("%20", " ");
							emailIdsArr[1]=emailIdsArr[1].replace("%27", "'");
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailIdsArr[1]);
					}

					// The body is attached only when exactly three parts are present.
					if (emailIdsArr.length == 3) {
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailIdsArr[2]));

					}

					emailIntent.setType("text/plain");
					startActivity(emailIntent);
				} else if(url.contains(contentViewBehavior.getGuidelinePrefix())) {

					// The page name after the last guideline prefix opens through
					// jumpToContentPage, and the host hears of the page change.
					String guideHtmlPage = url.substring(url
							.lastIndexOf(contentViewBehavior
									.getGuidelinePrefix())
							+ contentViewBehavior.getGuidelinePrefix().length());
					try {
						jumpToContentPage(guideHtmlPage);
						pageChangedListener.onPageChanged(true);
					} catch (MappingNotFoundException | NoNodeFoundException e) {
						LogCatManager.printLog(e);
					}
				} else if(url.contains(contentViewBehavior.getReferencePrefix())) {

					// References are cut after the last "ref_". A name without "_" makes
					// jumpToContentPage throw StringIndexOutOfBoundsException, which is caught
					// only here.
					String guideHtmlPage = url.substring(url.lastIndexOf("ref_") 
							+ "ref_".length());
					try {
						jumpToContentPage(guideHtmlPage);
						pageChangedListener.onPageChanged(true);
					} catch (MappingNotFoundException | NoNodeFoundException | StringIndexOutOfBoundsException e) {
						LogCatManager.printLog(e);
					}
				} else if(url.contains(toolsViewBehaviour.getInteractivePrefix())) {

					// The tool page name keeps its "interactive_" prefix. Text zoom is reapplied
					// only when the jump landed on a non-interactive page.
					String toolHtmlPage = url.substring(url
							.lastIndexOf("interactive_"));

					try {
						if (ToolsViewBehaviour.getInstance(activity)
								.isShowToolsInContentView()) {
							jumpToContentPage(toolHtmlPage);
						} else {
							jumpToInterative(toolHtmlPage);
						}
						
						if(!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_"))
							{
							int size = fontFeatureManager.getNewFontSize();
							view.getSettings().setTextZoom(size);
						}
						pageChangedListener.onPageChanged(true);
					} catch (MappingNotFoundException | NoNodeFoundException e) {
						LogCatManager.printLog(e);
					}
				} else if(url.contains(contentViewBehavior.getFlipviewPrefix())) {
					
					// A flip link acts like the flip button, but only while the button is visible.
					if(navBar.isFlipPdfVisible()) {
						onFlipPdfClickListener(currentNode, navBar.getFlipButton());
					}
				} else if(url.substring(url.lastIndexOf("/") + 1).matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
					
					// A last segment that starts with digits is a literature reference. The
					// guideline's literature page opens, and id keeps the leading number for
					// onPageFinished to scroll to.
					try {
						final GuidelineItem guidelineInfo = homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineId);
						final String html = guidelineInfo.getLiteraturePage();
						// Spaces are removed, and the text is cut at the first dash separator,
						// hyphen or comma, so "12-15" and "12,13" both give "12".
						id = url.substring(url.lastIndexOf("/") + 1).replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
						jumpToContentPage(html);
						pageChangedListener.onPageChanged(true);
					} catch (NoNodeFoundException e) {
						e.printStackTrace();
					}
				} else if(fileName.contains(contentViewBehavior.getAbbreviationPrefix())) {
					
					// The decoded key after the abbreviation prefix shows its text in a popup. The
					// abbreviation list loads here only for association apps.
					String abbrKeyName = fileName.substring(fileName.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length());
					try {
						abbrKeyName = URLDecoder.decode(abbrKeyName, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if(abbrHashList == null) {
						if(appCommonUI.getGeneralInformation().isAssociationApp()) {
							abbrHashList = Constants.initAbbrList(guidelineId);
						}
					}
					
					if(abbrHashList!=null)	
					{
						String msg = abbrHashList.get(abbrKeyName);
						
						// A known abbreviation returns at once, leaving prevUrl unchanged, so
						// abbreviation taps do not count as page changes.
						if(msg != null) {
							abbrTost.show(msg, 0);
							abbrPopupState = true;
							return true;
						}
					}
				}else if(fileName.contains("PDF_")) {
					// The file name after the first "_" names a PDF in the guideline's PDF folder,
					// which opens with request 1009.
					String pdfFileName=fileName.substring(fileName.indexOf("_")+1, fileName.length());
					String pdfFilePath=Constants.getPDFFilePath()+File.separator+GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + File.separator+pdfFileName;
					loadFragment.onLoadFragment(1009, pdfFilePath);
				} else if(fileName.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
					// Matches names like "123_4.html". The CMS id before "_" selects the
					// guideline, and then jumpToContentPage opens the page.
					String cmsID = fileName.substring(0, fileName.indexOf("_"));
					guidelineId = GuidelinesInfoBehaviour.getInstance().getProductsIdByCMSID(cmsID);
					loadMappingToc(guidelineId);
					
					try {
						jumpToContentPage(fileName);
					} catch (NoNodeFoundException e) {
						LogCatManager.printLog(e);
					}
				} else {
					// An unmatched link is swallowed, and prevUrl is not updated.
					return true;
				}
				
				prevUrl = url;
			} catch (MappingNotFoundException e1) {
				LogCatManager.printLog(e1);
			}
			
			return true;
		}

		@Override
		public void onPageFinished(final WebView view, String url) {
			// Runs once per load of either view. guidelineId is re-synced from the navigator,
			// since link handlers may have changed it.
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();
			fontFeatureManager = new FontFeatureManager(activity);
			// Splitting on ".html" means an in-page anchor such as "a_1.html#sec2" leaves "#sec2"
			// as the second part. Anchor loads return early, so animation, scripts and scroll
			// restore do not run again.
			if(url.contains("#")) {
				String[] parts = url.split(".html");
				if(parts.length > 1 && parts[1].startsWith("#"))
					return;
			}
			super.onPageFinished(view, url);
					// Search highlighting runs once per search visit. The term is escaped for the
					// single-quoted script string, so "it's" becomes "it\'s".
					if (wordToHighlight != null && requestFrom == SEARCH_TOC) {
					String searchTerm = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
					view.loadUrl("javascript:letSearch('" + searchTerm + "')");
					wordToHighlight = null;
				} 
			else if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
				// Apps with isRetgebarApp open the paragraph named by elementId. elementId is
				// inserted without quotes.
				if (!elementId.equals(""))
					view.loadUrl("javascript:scrollOpenPara(" + elementId + ")");
			}
			// Pages receive their stored history escaped into loadDataFile, or an empty string
			// when history saving is off.
			if (toolsViewBehaviour.isSaveInteractiveToolHistory()) {
				
				view.loadUrl("javascript:loadDataFile('"
						+ String.valueOf(homeScreenDatabaseHandler
								.getInteractiveHistory(
										currentNode
												.getHtmlPage()))
								.replace("\\", "\\\\").replace("'", "\\'")
						+ "')");
				interacitvePageName = currentNode.getHtmlPage();
			} else {
				view.loadUrl("javascript:loadDataFile('')");
			}

			// A finished simple clock drawing is shown once and remembered for this page. The
			// pending path is then cleared, and the load gets no transition.
			if(ClockDrawing.imagePath!=null)
			{
				String str = ClockDrawing.imagePath;
				if(new File(str).exists() && SIMPLE_CLOCK_DRAWING)
				{
					view.loadUrl("javascript:showImage('"+str.replace("\\", "\\\\").replace("'", "\\'")+"')");
					
					if(clockDrawingImageMap == null)
						clockDrawingImageMap = new HashMap<String, String>();
						
						clockDrawingImageMap.put(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),str);
					ClockDrawing.imagePath=null;
					System.out.println("str="+str);
					animationType = -1;
				}
			}
			
			// Any remembered drawing for the current page is shown again on every load.
			if(clockDrawingImageMap!=null)
			{
				if(clockDrawingImageMap.containsKey(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage())) 
				{
					view.loadUrl("javascript:showImage('"+clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()).replace("\\", "\\\\").replace("'", "\\'")+"')");
					System.out.println("str="+clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()));
				}
			}
			// Interactive pages keep their own zoom, and other pages use the font size chosen in
			// FontFeatureManager.
			if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains(
					"interactive_")) {
				int size = fontFeatureManager.getNewFontSize();
				view.getSettings().setTextZoom(size);
			}
			// Slides advance the flipper to the child loadUrl just filled and animate the bar
			// titles. Both flip types use the same left-right flip transition.
			switch (animationType) {
			case SLIDE_LEFT:
				viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
				viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
				viewAnimator.showNext();
				animateToLeft(navBar.getTextViews());

				break;
			case SLIDE_RIGHT:
				viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
				viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
				viewAnimator.showNext();
				animateToRight(navBar.getTextViews());
				break;
			case FLIP_LEFT:
				AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			case FLIP_RIGHT:
				AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			default:
				break;
			}
			// The literature jump waits one second on a separate thread, then runs on the view's
			// thread and clears id.
			if (id != null) {
				Thread thread = new Thread(new Runnable() {
					public void run() {
						synchronized (this) {
							try {
								wait(1000);
							} catch (InterruptedException ex) {
								LogCatManager.printLog(ex);
							}
							view.post(new Runnable() {
								@Override
								public void run() {
									view.loadUrl("javascript:jump_literature_reference("
											+ id + ")");
									id = null;
								}
							});
						}
					}
				});
				thread.start();
			}

			prepareIndexList();
			prevUrl = url;
			final int finishedAnimationType = animationType;
			// The next load slides left unless a caller sets another type. The saved scroll is
			// applied once and then cleared.
			animationType = SLIDE_LEFT;
			view.scrollTo(0, pageScrollY);
			pageScrollY = 0;
			
			// Analytics is reported only for slide loads. The screen name joins the content or
			// tool screen constant, the product name for guideline pages and association apps, and
			// the page name. Tool PDF variants get "_Static_".
			if(finishedAnimationType == SLIDE_LEFT || finishedAnimationType == SLIDE_RIGHT) {
				if(whichToc != TOOL_TOC) {
					googleAnalytics.catchOnLoadedContentPageReport(Constants.TOC_CONTENT_SCREEN + "_" + guidelineTV.getRootNode().getChildren().get(0).getNameTree() + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
				} else {
					if(url.contains("-old.html") || url.contains("-flip.html")) {
						if(appCommonUI.getGeneralInformation().isAssociationApp()) {
							googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_Static_" + guidelineTV.getRootNode().getChildren().get(0).getNameTree() + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
						} else {
							googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_Static_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
						}
					} else {
						if(appCommonUI.getGeneralInformation().isAssociationApp()) {
							googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + guidelineTV.getRootNode().getChildren().get(0).getNameTree() + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
						} else {
							googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * Set by the clock-drawing link branches. onPageFinished shows a returned drawing only while
	 * this is true.
	 */
	public static boolean SIMPLE_CLOCK_DRAWING=false;
	
	private void prepareIndexList() {
		int width = webview1NavContent.getHeight();
		float f = convertPixelsToDp(width,
				getActivity());
		final int dps = (int) f;
		
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		if (indexPageNumTree == null) {
			return;
		}
		if (!(guidelineId.equals(indexPageNumTree.substring(
				0, indexPageNumTree.indexOf(".", 0)))) || !(currentNode.getNumTree().equals(
				indexPageNumTree.substring(indexPageNumTree.indexOf(".", 0) + 1)))) {

			indexListViewContainer.setVisibility(View.GONE);
		} else {

			// The adapter receives the web view height in dp. For example, 960 pixels at 320 dpi
			// gives 480.
			IndexList adapter = new IndexList(activity, R.layout.layout_alphabet,
					indexWordColor, alphabates, dps);
			indexListView.setAdapter(adapter);
			indexListViewContainer.setVisibility(View.VISIBLE);
			indexListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// A tapped letter flashes for one second and scrolls the active page
							// with scrollTop.
							SimpleMessageView toast = new SimpleMessageView(activity);
							toast.setDuration(1000);
							String str1 = ((TextView) (view.getTag()))
									.getText().toString();
							toast.show(str1);
							getActiveWebview().loadUrl(
									"javascript:scrollTop('" + str1 + "')");
						}
					});

		}
	}
	
	private int pageScrollY = 0;
	private static float convertPixelsToDp(float px,Context context){
		if(context!=null)
		{
			Resources resources = context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
	        // Android defines 160 dpi as one pixel per dp, so dividing by densityDpi / 160
	        // converts pixels. A null context returns 0.
	        return px / (metrics.densityDpi / 160f);
	    }
		else
			return 0;	
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		setUpFullScreenEnvironment(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onStop() {
		// Stopping asks the page to send its history, so interactive data is saved when the
		// fragment leaves the screen.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
		super.onStop();

	}
	
	/**
	 * Opening the test from this prompt replaces the content area with a DialogWebView flagged as
	 * a vision test. Unlike openVisionTester, this adds it to the back stack, so back returns
	 * here.
	 */
	public void visionAlert(final ContentNode node) {
		final VisionTest visionTest = VisionTest.getInstance();	
		MessageAlertDialog dialog = new MessageAlertDialog(visionTest.getPopupMessage());
		dialog.setTitle(visionTest.getPopupTitle());
		dialog.setPositiveCallback(new Callback() {
			
			@Override
			public Object callback(Object[] args) {
				DialogWebView dialogWebView = new DialogWebView();
				Bundle args1 = new Bundle();
				args1.putInt("requestFrom", 9);
				args1.putString("htmlPage", Constants.getResourseHtmlPath() + "/Interactives/" + node.getHtmlPage() + ".html");
				args1.putBoolean("isVisionTest", true);
				dialogWebView.setArguments(args1);
				
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_out ,R.anim.slide_in);
				fragmentTransaction.addToBackStack("DialogWebView");
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(android.R.id.content, dialogWebView).commitAllowingStateLoss();
				
				return null;
			}
		});
		
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "Vision Popup", true);
	}
	
	@Override
	public void onPFLitchClickListener(ContentNode m, NavigationBar bar) {
		
	}

	public void setOnHomeButtonClickListener(OnHomeClickListener listener) {
	
		
	}
}
