/*
 * Starts the app, shows its screens and keeps their navigation history. onCreate prepares shared
 * managers and copies assets, then goes through an optional authentication popup, a license check
 * and the storage permission. After that, extractPackageData or the splash reaches
 * onContinueButtonListener, which settles the language and calls loadAppInitialPackageData to
 * build the layout and start the DynamicTocLoader. Its callback onAsychCompleted stores the TOC
 * tables, restores notes and bookmarks and, after an optional login, calls showInitialViews to
 * show the first screen. Later requests from fragments, grids and dialogs go through
 * onLoadFragment or bottomBarItemClicked into the switch of loadView, and back and forward replay
 * stored entries through loadFromHistory. Results of the download, update, language and login
 * screens come back through onActivityResult, and inner AsyncTasks do the unzipping, download
 * logging, item deletion and backup restore off the main thread.
 */
package com.brimemex.national_multiple_sclerosis_society;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.OldDatabaseManager;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.MappingNotFoundException;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnFlipPdfClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.drug_view.QuickDrugView;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.liefere.LiefereFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.rate_pop_up.RateFragment;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.extra.sponsor.SponsorFragment;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_detail.VideoDetailsView;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.fach_info_toc.FachInfoTocView;
import com.brimemex.faq_toc.FAQDataNode;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.faq_toc.FAQTocView;
import com.brimemex.fragment_operation.FragmentLoader;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.GuidelineDownloadManager;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.CheckForUpdate;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.infoview.jumping.EmailConfigurationBehaviour;
import com.brimemex.infoview.settings.SettingBackup;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.library.LibraryFragment;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginFragment;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.appLogin.AppLogin;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.ratgeber_toc.RatgeberTocView;
import com.brimemex.resource_center_toc.ResourceCenterToc;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.GuidelineSubjectAreaItem;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.AssetsManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.ProgressListener;
import com.brimemex.views.ExtraHtmlView;
import com.brimemex.xmlBackupRestore.XMLNBBackup;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements every listener and callback interface its fragments and views report to,
 * so they all call back into this single instance.
 *
 * Main activity: restores screens from the back/forward history and switches
 * between the bottom tab bar views.
 *
 * Single activity that receives the callbacks of every interface it implements, and routes
 * navigation requests through loadView.
 *
 * Host activity that swaps every screen into one container and keeps the bottom tab bar in step.
 * Each loader follows one rule: save history, replace the fragment, then set currentFragment,
 * current_view and the tab highlight.
 *
 * This is the main activity which will be started at the start of the application.
 *
 * Acts as the single callback target for the fragments and views listed here. Most actions are
 * forwarded to onLoadFragment with an integer code.
 *
 * Single activity that switches screens by replacing fragments. current_view holds the id passed
 * to the bottom tab bar for highlighting, and currentFragment holds a separate code for the loaded
 * fragment.
 *
 * Single activity that hosts every screen as a fragment and receives all module callbacks. Each
 * load method follows the same pattern: save history unless it is replaying from the history tab,
 * replace the fragment, record the current_view and currentFragment codes, and often highlight a
 * bottom tab.
 *
 * The activity is the listener for its hosted fragments and views. It keeps one field per
 * fragment, and currentFragment selects which of them records history.
 *
 * This is the Action Class for the Entire Application
 *
 * Single host activity: it owns the fragment container, bottom tab bar and history, and receives
 * the click and load callbacks of the home, content, notes, bookmarks, search and news fragments.
 *
 * Hub of the app, acting as the callback target for the grids, TOC views, content views, bottom
 * bar, dialogs and background tasks it starts.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {

	public final static String HTML_PAGE = "htmlPage";
	public final static String VACCINATION_RESULT = "vaccinationResult";
	public final static String WEBSERVICE = "webservice";
	public final static String EMAIL = "email";
	public final static String FROMVIEW = "requestView";
	public final static String TITLE = "title";
	private final static int deviceType = 0;
	/**
	 * The same tag text is also written out as a literal in loadVideoView, which tags the player
	 * fragment, and in onBackPressed, which looks it up, so a change has to be made in all three
	 * places.
	 */
	private final static String TAG_VIDEO_FRAGMENT = "tag.video.guide";
	/**
	 * Its text is repeated as a literal in loadUserGuide, where the user guide fragment is tagged,
	 * and in onBackPressed, which finds the fragment by that tag to decide how back behaves.
	 */
	private final static String TAG_USER_GUIDE_FRAGMENT = "tag.user.guide";
	/**
	 * Both lists are created anew in every onCreate, so they only hold what was added since this
	 * activity was last created; onResourceNotFoundOrCorrupt writes both to the debug log.
	 */
	public static ArrayList<String> modulesArrayList;
	public static ArrayList<String> modulesImageMissing;
	/**
	 * Static, so the value is shared by every instance and lasts as long as the process.
	 * Static, so it is shared by every instance. When true, update checks report a missing
	 * connection or a cellular restriction in a popup.
	 */
	public static boolean isManualUpdate = false;
	/**
	 * Copied from the open folder dialog in onItemClicked. While it is true, a tap on a guideline,
	 * extra or tool only ends the folder's edit mode instead of opening the item, and
	 * onParentClicked clears it when position 0 is touched.
	 */
	private static boolean isGLEdit;
	private static BufferedWriter out = null;
	private static OutputStreamWriter outputStreamWriter;
	private static FileOutputStream fileOutputStream;
	/**
	 * Holds the same text as the literal key that onStart and onStop write and
	 * showSubjectAreaPopup reads; those methods use the literal, not this constant, so both must
	 * stay equal.
	 */
	private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
	/*
	 * Main Activity fields *************************************************
	 */
	// Lay outs
	public ImageView btnContinue;
	public FrameLayout llSplash;
	public WebView webViewToc;
	public WebView webviewSplash;
	private FrameLayout containerMaster;
	private FrameLayout containerSlave;
	private FrameLayout fullScreenFrame;
	FAQTocView FQATocFragment;
	Boolean isLicenseChecked;
	/*Fragment for table of content*/
	TocFragment tocFragment;
	/**
	 * Written by the GCM registration task in doInBackground and read in its onPostExecute, where
	 * it decides whether the notification question is stored as answered.
	 */
	boolean isRegistered;
	/**
	 * Set by the background login thread started in onAsychCompleted and read by the Runnable that
	 * thread posts to the UI thread, which then picks the first screen or the login view.
	 */
	boolean success;
	JSONObject jsonObject;
	String logDate;
	String externalStorageFileName;
	String glCongig;
	String glLanguage;
	String glName;
	String glLogName = "";
	private String glNo;
	File file;
	LibraryFragment libraryFragment;
	TextView text;
	int width;
	int height;
	PrintAttributes printAttributes;
	// Animation
	/******************************* Initialized Animation *********************************/
	/**
	 * Determines the animation to use on the incoming fragment
	 */
	private int animSlideIn;
	/**
	 * Determines the animation to use on the outgoing fragment
	 */
	private int animSlideOut;
	/**
	 * Plain progress dialog shared by showProgress and hideProgress; only the most recent dialog
	 * is referenced, so hideProgress dismisses just that one.
	 */
	private ProgressDialog progressDialog;
	ProgressDialog progressdialog;
	/**
	 * Progress dialog that shows done and total amounts; only the unzip task uses it, through
	 * showProgressDialog, updateProgress and dismissProgress.
	 */
	private com.brimemex.dialog.ProgressDialog progressDiag;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	boolean isTOCExpand = false;
	/**
	 * One colour configuration per guideline, in the order of allGLToc; getColorsList rebuilds it
	 * from the TOC list and returnColorsList replaces it with a list from a fragment.
	 */
	private ArrayList<ColorConfiguration> clrsList;
	private LinearLayout lltopview;
	private WebView mWebView;
	/**
	 * Tracks a click on the history tab and the step that follows it, kept apart from ordinary
	 * navigation.
	 *
	 * Tells apart the two routes into the same bottom-bar tab: true from case 101, false from case
	 * 25.
	 * True while a screen is rebuilt from the history tab. Loaders then skip saveHistory so
	 * replaying history does not record itself again.
	 * While set, the load methods skip saveHistory().
	 * isclickingHistoryTab and postHistorytabClick are only read together in onSaveHistory, where
	 * they decide which save is skipped.
	 * isclickingHistoryTab suppresses saveHistory while navigating from the history tab.
	 * While set, the load methods skip saveHistory.
	 */
	private boolean isclickingHistoryTab = false,postHistorytabClick=false;
	/*
	 * Splash Screen *******************************************************************************
	 */
	private SplashScreenFragment splashFragment;
	/**
	 * Made visible and emptied by loadSplashViewFragment, and hidden again by removeWelcomeSplash
	 * when the splash is done.
	 */
	private RelativeLayout splashScreenContainer;
	private NotesViewFragment notesViewFragment;
	/*Fragment for imprint*/
	private Imprint imprintFragment;
	private ImprintToc imprintTocFragment;
	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
	private SettingFragment settingFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	/*Fragment for Search*/
	private SearchViewFragment searchViewFragment;
	private GlossarFragment glosarFragment;
	private HowToUseFragment howToUseFragment;
	private UserGuideFragment userGuideFragment;
	private SupportFragment supportFragmentFragment;
	private InfoViewFragment infoViewFragmentFragment;
	private TocLoader tocLoaderFragment;
	/**
	 * All guideline TOC nodes delivered by onAsychCompleted; the search screens, the colour list,
	 * home item deletion and the restore task read it, so they expect that callback to have run.
	 */
	private ArrayList<TocDataNode> allGLToc;
	private ValdoxanView valdoxanFragment;
	private boolean isFullScreen = false;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private LoginFragment loginFragment;
	boolean isGLLogEnable = false, landingPageViewEnable = true;
	private BottomTabBarView bottomTabBarView;
	public BottomTabBarManager tabclass;
	private CalendarFragment calendarFragment;
	private GregorianCalendar calendar;
	private BBAppsFragment bbAppsFragment;
	private NewsToolFragment newsToolFragment;
	/*Fragment for Home screen Dialog Folder*/
	private HomeScreenDialogFolder homeScreenFolder = null;
	private NewsToolContentView newsContentView1;
	/**
	 * This static view is rebuilt in every onCreate, while newsContentView1 belongs to the
	 * instance.
	 *
	 * This field is static, so the news content view is shared across activity instances.
	 * Static, unlike the other fragment fields, so one reference is shared by every instance of
	 * this activity.
	 */
	private static NewsToolContentView newsToolContentView;
	/**
	 * Remembers the last non-empty full-text search term, so a later full-search click that
	 * arrives without a term opens the content with the previous term.
	 */
	private String tempSearchTerm = "";
	/*Fragment for grid view*/
	private GuidelineGridViewPagerFragment gridFragment;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	/**
	 * These start at -1, before any view or fragment has been recorded.
	 *
	 * Id of the last view recorded by loadView. Most cases skip reloading when it already equals
	 * their own id. Only some cases update it, so after cases such as 11, 15 or 2001 it keeps the
	 * previous value.
	 * Code passed to bottomTabBarView.highLightTabBar, for example 68 for the resource center TOC
	 * or 60 for FAQ content.
	 * Screen code. Several screens share one value (19, 13) and are told apart only by
	 * currentFragment.
	 * This is the value passed to highLightTabBar; each load method sets it together with
	 * currentFragment.
	 */
	private int current_view = -1;
	/**
	 * Guideline whose TOC the TOC loaders open. When it is null, empty or "0", loadGuidelineToc,
	 * loadToolToc and loadSubjectAreaToc leave the id of their history piece unset.
	 */
	private String guidelineId = null;
	/**
	 * Set to 1018 when loadView shows the subject area popup.
	 * Separate screen code from current_view, for example 155 for every new_content_view
	 * ContentView and 130 for the guideline ContentView.
	 * Holds a screen code such as 100 for home or 126 for search, which saveHistory reads.
	 */
	private int currentFragment = -1, previousFragment = -1;
	/**
	 * Language code of the package being fetched. A result of request 500 with code 1 hands it
	 * back to onLanguageChange, and case 1016 of loadView copies Constants.LANGUAGE_NAME into it.
	 */
	private String languageBeingDownloaded = "";
	private BBUpdateViews bbUpdateViewsFragment;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment = null;
	/**
	 * False while the authentication popup waits for an answer. onStart skips analytics, update
	 * checks and popups until the popup's positive button sets it true, because objGoogleAnalytics
	 * is only created in licenseCheckAndAppTrigger.
	 */
	private boolean userAuthenticationCompleted = true;
	/**
	 * onRequestPermissionsResult switches on the literal values 111, 101 and 112, which equal
	 * these three request codes; changing one here needs the matching case changed there.
	 */
	private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
	final int REQUEST_CODE_CALL = 101;
	final int REQUEST_CODE_READ_CONTACTS =112;
	private Member memberFragment;
	/**
	 * Guideline of the content view opened last. loadView clears it on every call unless the
	 * guideline content screen (view 9) is current, and loadHomeView uses it to pick a landing
	 * page.
	 */
	private String contentGuidelineID = null;
	/**
	 * Guideline whose landing page the next home request opens while landing navigation is
	 * enabled; loadHomeView uses it once and then clears it.
	 */
	String landingGuidelineId = null;
	private Production ProductPageFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	/**
	 * Created on the main thread, so displayResult and displayDialog can post the license check
	 * outcome back to the UI thread from the checker callback.
	 */
	private Handler mHandler;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/*Fragment for Content view */
	private ContentView contentView;
	/*Fragment for dynamic home view*/
	private PharmaHomeViewFragment dynamicHome;
	//Fragments
	private LandingPageGridViewTablet landingPageGridFragment;
	private LiefereFragment liefereFragment;
	private VideoListView videoListViewFragment;
	/*Fragment for Content view */
	private com.brimemex.new_content_view.ContentView customContentViewFragment;
	private CommonStringBehavior appCommonString;
	LicenseDialogBehavior licenseDialogBehavior;
	/**
	 * Hashtables *******************************************************************************
	 */
	private Hashtable<?, ?> indexTocHash;
	private Hashtable<?, ?> indexToolHash;
	// ~------|| Global Variables ||------------------------------------------------------------------------------------------------
	private AppCompatActivity mainCtx;
	private HistoryManager historyManager;
	/**
	 * When true, history is stored and loaded per language code in onPause, beforeLanguageChange,
	 * afterLanguageChange and the error handlers; onResume sets it to false before it creates the
	 * history manager.
	 */
	private boolean historyChangeFlag;
	private AppInfoManager appInfoManager;
	/**
	 * Marks that the last navigation came from an ordinary control rather than the history
	 * buttons; updateHistoryButton reads it to choose which history buttons to disable and then
	 * resets it.
	 */
	private boolean nonHistoryButtonClick;
	/**
	 * Holds the "isLicenseChecked" value; once displayResult stores it, later starts skip the
	 * license check.
	 */
	private SecuredSharedPreferences securedSharedPreferences;
	private TemporaryDataManager tempdataManager;
	private ArrayList<SubjectAreaViewItem> arrlist;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
	/**
	 * Guidelines chosen for download; installGuideline reloads it from the download result, and
	 * LogDownloadedGuideline sets it back to null after logging them.
	 */
	private ArrayList<DownloadItem> downloadItemList;
	// variables global for this class only
	private AppCommonUI appCommonUI;
	/*********************** Initialized Components***************************/
	private ContentUpdateManager contentUpdateManager;
	private CheckForAppUpdate checkForAppUpdateStatus;
	private com.brimemex.utils.network.NetworkManager networkManager;
	private FileManager fileManager;
	private int tocLen;
	private LoginPrefrencesHandler loginInfoManager = null;

	/**
	 * Set by the language dialog and by onLanguageChange. When true, showInitialViews and
	 * removeWelcomeSplash open the settings screen instead of home.
	 */
	private boolean goToSettingView;
	private LicensingConstants licConstants;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private BaseBehavior baseBehavior;
	private String telUri;
	/**
	 * Google analytics specific
	 */
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private SubjectAreaPopup subjectAreaPopup;

	private String gcm_email;
	/**
	 * Taken from the tapped item in onGuidelineTocItemClick and set true by the home loaders;
	 * loadToc reads it to choose between the guideline TOC and the subject area TOC.
	 */
	private boolean isSubjecctArea;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	/**
	 * Saved by handleSubjectAreaFolderIconsClick so that saveHistory, under codes 142 and 158
	 * while the landing view (current_view 37) is shown, can store which subject area icon was
	 * opened; it is cleared after that save.
	 */
	private String subjectAreaIconPosName;
	private int itemsinSGLPage;
	private ProgressDialog proDialog;
	private boolean isSearchClick;
	/**
	 * When equal to 480, case 1016 skips the update check.
	 * Holds the code of the last request handled for 480, 5000, 500 or 6666 results. Stays 0 until
	 * one of these arrives.
	 */
	private int lastRequestCode;
	/**
	 * True after onCreate and false once showInitialViews has run, so the rate popup comes from
	 * showInitialViews on a fresh start and from onResume on later resumes.
	 */
	private boolean appRestart;
	private int openedTocItemBackground;

	/**
	 * Runs a debug report of type 0 directly on a new DebugFragment that is never attached to the
	 * screen; loadHealthCheckup is the path that actually shows the fragment.
	 */
	private void loadDebugging() {
		DebugFragment debugFragment = new DebugFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("reportType", 0);
		debugFragment.setArguments(bundle);
		debugFragment.doDebug();
	}

	/**
	 * Prepares shared state before any screen exists: the layout, the static context, the
	 * temporary data store and the app and network managers. Which startup path follows depends on
	 * the authentication setting and on whether the app was opened before.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile);
		// Initialize objects
		mainCtx = this;
		// Other classes read this static context, so it must be set before
		// Constants.initInitialData and the behaviour singletons run further down.
		Constants.context = MainActivity.this;
        /* Avoiding Double loading of image and reduce memory usage.*/
		this.getWindow().setBackgroundDrawable(null);
		tempdataManager = new TemporaryDataManager(MainActivity.this);
		appInfoManager = AppInfoManager.getInstance(mainCtx);
		// Initialize objects
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		modulesArrayList = new ArrayList<String>();
		modulesImageMissing = new ArrayList<String>();
		newsToolContentView = new NewsToolContentView();

		// After an app update the first-open status is cleared and the database-shift, notes-shift
		// and GCM flags are reset, so asset copying, the one-time migrations and the notification
		// question run again.
		if (appInfoManager.hasAppUpdated()) {

			appInfoManager.setFirstOpenStatus(false);
			tempdataManager.connectDB();
			tempdataManager.setBoolean("db_shifted_done", false);
			tempdataManager.setBoolean("nb_shifted_done", false);
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();

		}

			/* File Logging of Exceptions. */
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MainActivity.this).getUncaughtExceptionHandler(MainActivity.this));

		// Copies schema files and resources only while the first-open status is false, which is
		// the case on the first launch and again after an update because of the block above.
		copyAssetFilesToInternalStorage();

		Constants.initInitialData(mainCtx);
		// Applies the stored language to the resources before any text is loaded from them.
		updateConfiguration();
		// getFirstOpenStatus becomes true only at the end of loadAppInitialPackageData, so bResult
		// is true on the first launch and after an update, the only times the authentication popup
		// can appear.
		boolean bResult = !appInfoManager.getFirstOpenStatus();
		if ((AppCommonUI.getInstance().getDesignInformation().isUserAuthenticationEnable()) && bResult) {

			userAuthenticationCompleted = false;
			showUserAuthenticationPopup();
		}
		else {
			// Without the popup the license check and app start run at once; with it they wait for
			// the popup's positive button.
			licenseCheckAndAppTrigger();
		}
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		appRestart = true;
	}

	/**
	 * The positive button runs checkStoragePermission, which loads the splash when storage access
	 * is granted, then licenseCheckAndAppTrigger, and only then marks authentication as done; the
	 * negative button closes the activity. Both button texts come from CommonStringBehavior.
	 */
	private void showUserAuthenticationPopup()
	{
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance()
				.getUserAuthenticateMessage(), new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				checkStoragePermission();
				licenseCheckAndAppTrigger();
				userAuthenticationCompleted = true;
				return null;
			}
		}, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				finish();
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().
				getOkButtonTitle());
		messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().
				getNoButtonTitle());
		messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
	}

	/**
	 * Returns whether storage access is already granted. On Android 6 and later the first call
	 * shows a disclaimer and only its callback requests the permission, writing into a one-element
	 * array because the anonymous callback cannot assign a local variable; later calls request
	 * directly. A grant loads the splash at once, and a pending request continues in
	 * onRequestPermissionsResult with code 111.
	 */
	private boolean checkStoragePermission()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			// The disclaimer flag is stored in the temporary data store, so the explanation
			// appears only once per installation.
			boolean isShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();
			if(!isShown) {
				boolean[] permissionResult = new boolean[1];
				Constants.showOkForPermissions(getResources().getString(R.string.internal_storage_permission_popup), MainActivity.this,
						new com.brimemex.dialog.Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
								tempdataManager.closeDB();
								if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									if (shouldShowRequestPermissionRationale(Manifest.
											permission.WRITE_EXTERNAL_STORAGE)) {

										requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												REQUEST_CODE_WRITE_EXTERNAL);
									}
									else {
										requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												REQUEST_CODE_WRITE_EXTERNAL);
									}
									permissionResult[0] = false;
								}
								else {

									permissionResult[0] = true;
									loadSplashViewFragment(null, -1);
								}
								return null;
							}
						});
				return permissionResult[0];
			}
			else {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.
							permission.WRITE_EXTERNAL_STORAGE)) {

						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_WRITE_EXTERNAL);
					}
					else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_WRITE_EXTERNAL);
					}
					return false;
				}
				else {
					loadSplashViewFragment(null, -1);
					return true;
				}
			}
		} else {
			loadSplashViewFragment(null, -1);
			return true;
		}
	}
	/**
	 * Same flow as checkStoragePermission, but for GET_ACCOUNTS, which registerGCM needs to read
	 * the device accounts. A grant registers at once; otherwise the answer arrives in
	 * onRequestPermissionsResult with code 112.
	 */
	private boolean checkContactsPermission()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			boolean isShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
			tempdataManager.closeDB();
			if(!isShown) {
				boolean[] permissionResult = new boolean[1];
				Constants.showOkForPermissions(getResources().getString(R.string.contact_permission_popup), MainActivity.this,
						new com.brimemex.dialog.Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
								tempdataManager.closeDB();
								if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
									if (shouldShowRequestPermissionRationale(Manifest.
											permission.GET_ACCOUNTS)) {

										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												REQUEST_CODE_READ_CONTACTS);
									}
									else {
										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												REQUEST_CODE_READ_CONTACTS);
									}
									permissionResult[0] = false;
								}
								else {

									permissionResult[0] = true;
									registerGCM();
								}
								return null;
							}
						});
				return permissionResult[0];
			}
			else {
				if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.
							permission.GET_ACCOUNTS)) {

						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_READ_CONTACTS);
					}
					else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_READ_CONTACTS);
					}
					return false;
				}
				else {
					registerGCM();
					return true;
				}
			}
		} else {
			registerGCM();
			return true;
		}
	}


	/**
	 * Needs telUri to be set beforehand, which onLoadFragment does for code 30002. With CALL_PHONE
	 * granted, or below Android 6, the call confirmation shows at once; otherwise it follows from
	 * case 101 of onRequestPermissionsResult.
	 */
	private boolean checkCallPermission() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
					requestPermissions(new String[]{Manifest.
							permission.CALL_PHONE}, REQUEST_CODE_CALL);
				}
				else {

					requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL);
				}
				return false;
			}
			else {
				showAlertForCall(telUri);
				return true;
			}
		}
		else {
			showAlertForCall(telUri);
			return true;
		}
	}

	/**
	 * Gets called with the user's response to a permission request.
	 *
	 * @param requestCode  Identification of the request.
	 * @param permissions  Permission required.
	 * @param grantResults Did the user allow the required permissions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked because each request here asks for a single permission;
		// an empty array means the request was cancelled.
		switch (requestCode) {
			case 101:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showAlertForCall(telUri);
				}

				break;

			case 111:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadSplashViewFragment(null, -1);
				} else {
					// Storage access is required: refusing it shows a dialog whose only button
					// closes the activity.
					Constants.showHARDOkButton(getResources().getString(com.brimemex.national_multiple_sclerosis_society.R.string.app_close_msg), MainActivity.this, new com.brimemex.dialog.Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... value) {
							MainActivity.this.finish();
							return null;
						}
					});
				}
				break;

			case 112:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					registerGCM();
				} else {
					// Refusing account access only costs push notifications, so the dialog's
					// button does nothing and the app goes on.
					Constants.showHARDOkButton(getResources().getString(com.brimemex.national_multiple_sclerosis_society.R.string.no_notification_receive_msg), MainActivity.this, new com.brimemex.dialog.Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... value) {
							return null;
						}
					});
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Runs only while the first-open status is false. It copies the two database schema JSON files
	 * and the whole "resource" asset folder into the base resource path. A failure to list the
	 * assets is only logged, while a failed single copy in copyfileFromAssets sends the user home.
	 */
	private void copyAssetFilesToInternalStorage() {
		AssetsManager assetsManager = new AssetsManager(mainCtx);
		if (!appInfoManager.getFirstOpenStatus()) {
			try {
				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath() + File.separator + "HomeDBStructure.json");
				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath() + File.separator + "NotesBookmarkDBStructure.json");
				assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"), Constants.getBaseResoursePath(), false);

			} catch (IOException e1) {
				LogCatManager.printLog(e1);
			}
		}

	}

	/**
	 * Creates analytics tracking and the secured preferences, then decides whether the license
	 * must be checked: only for a paid app that has no stored "isLicenseChecked" value. In that
	 * case a non-cancelable progress dialog stays up until displayResult or onCreateDialog
	 * dismisses it; otherwise the storage permission and the app start follow directly.
	 */
	private void licenseCheckAndAppTrigger() {

		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new GoogleAnalyticsTracker(this);
		securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true);
		licConstants = new LicensingConstants();

		if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {

			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance();
			licenseDialogBehavior = licenseBehavior.getDialogBehavior();

			proDialog = ProgressDialog.show(MainActivity.this, "", licenseDialogBehavior.getCheckingLicense());
			proDialog.setCancelable(false);

			mHandler = new Handler();

			mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);
			String deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			mHandler = new Handler();

			mChecker = new LicenseChecker(
					this, new ServerManagedPolicy(this,
					new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
					licenseBehavior.getPublicKey()
			);
			// The outcome comes back through mLicenseCheckerCallback, and displayResult and
			// displayDialog post it to the main thread through mHandler.
			doCheck();

		} else {
			checkStoragePermission();
			triggerAppStart();
		}
	}

	/**
	 * Asks once whether the user wants push notifications. It returns at once if GCM is disabled
	 * or the question was already answered, and it copies the sender id, web service address and,
	 * for SOAP services, method, namespace and action into the static GCMConstants fields before
	 * the dialog, so registration finds them later.
	 */
	private void showGCMConfirmationDialog() {

		GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
		if (!gcmBehavior.isEnable())
			return;
		tempdataManager.connectDB();
		boolean isgcmconfrirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
		tempdataManager.closeDB();
		if (!isgcmconfrirmationAsked) {
			GCMBehaviour gcmBehavior1 = GCMBehaviour.getInstance();
			GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior1.getDisplayMsgActionServiceIndentifier();
			GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior1.getGcmSenderID();

			// buttons[0] of the configured dialog labels the positive (accept) button and
			// buttons[1] the negative one.
			MessageDialog confimationDialog = gcmBehavior1.getConfirmationDialog();
			GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior1.getWebserviceURL();
			GCMConstants.isRestWebService = gcmBehavior1.isRestWebService();
			if (!gcmBehavior1.isRestWebService()) {
				GCMConstants.METHOD_NAME = gcmBehavior1.getMethodName();
				GCMConstants.NAME_SPACE = gcmBehavior1.getNamespace();
				GCMConstants.SOAP_ACTION = gcmBehavior1.getSoapAction();
			}
			// Accepting leads through the contacts permission to registerGCM; declining stores the
			// question as answered so it is not asked again.
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(confimationDialog.getMessage(), new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... value) {
					MainActivity.this.checkContactsPermission();
					return null;
				}
			},
					new com.brimemex.dialog.Callback() {
						@Override
						public Object callback(Object... value) {

							tempdataManager.connectDB();
							tempdataManager.setBoolean("isGCMConfirmationAsked", true);
							tempdataManager.closeDB();
							return null;
						}
					});

			messageAlertDialog.setTitleBehavior(confimationDialog.getTitle());
			messageAlertDialog.setPositiveButtonText(confimationDialog.getButtons()[0].getText());
			messageAlertDialog.setNegativeButtonText(confimationDialog.getButtons()[1].getText());
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
			GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = gcmBehavior1.getErrorDialog().getMessage().getText();


		}


	}

	/**
	 * Needs GET_ACCOUNTS; without it the method returns quietly. The first account whose name
	 * matches the e-mail pattern becomes gcm_email. An empty registration id starts a GCM
	 * registration, and the server registration below runs only for a non-empty id, so the first
	 * call only starts the GCM registration.
	 */
	private void registerGCM() {


		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		Account[] accounts = AccountManager.get(MainActivity.this).getAccounts();
		if (accounts != null) {
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					gcm_email = account.name;
					break;
				}
			}
		} else {
			// With no account list the question is marked unanswered, so showGCMConfirmationDialog
			// asks again on a later start.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();

		}

		if (networkManager.isConnectedToInternet()) {
			GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(this);

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(this);

			// Get GCM registration id
			final String finalRegId = GCMRegistrar.getRegistrationId(this);

			// Check if regid already presents
			if (finalRegId.equals("")) {
				// Registration is not present, register now with GCM
				GCMRegistrar.register(this, GCMConstants.NOTIFICATION_GCM_SENDER_ID);
			}

			if (finalRegId != null && !finalRegId.equals("")) {
				final Context context = this;
				// Registration with the notification server runs off the main thread, through REST
				// or SOAP as GCMConstants.isRestWebService says.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {

						if (GCMConstants.isRestWebService) {
							ServerUtilities.register(context, gcm_email, gcm_email, finalRegId, GCMConstants.NOTIFICATION_REGISTER_MESSAGE);
							isRegistered = true;
						} else {
							isRegistered = ServerUtilities.registerUserBySOAPWebService(context, finalRegId, gcm_email);

						}


						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
						// The question is stored as answered only when an e-mail was found, the
						// registration id has more than one character and the server call
						// succeeded.
						if (gcm_email != null && !gcm_email.equals("")) {
							if (finalRegId != null && finalRegId.length() > 1 && isRegistered) {

								tempdataManager.connectDB();
								tempdataManager.setBoolean("isGCMConfirmationAsked", true);
								tempdataManager.closeDB();

							}

						}

					}

				};

				// execute AsyncTask
				mRegisterTask.execute(null, null, null);


			}

		}

	}

	/**
	 * Loads the login preference and login behaviour singletons. Without a configured splash
	 * screen the package data is extracted at once; with one, this method does nothing more and
	 * startup resumes in onContinueButtonListener.
	 */
	private void triggerAppStart() {
		LoginPrefrencesHandler.getInstance(mainCtx);
		LoginBehaviour.getInstance();

		if (!baseBehavior.isSplashScreen()) {

			extractPackageData();
		}
	}

	/**
	 * Copies one asset in 1024-byte chunks; any IOException is logged and sends the user home
	 * through onResourceNotFoundOrCorrupt.
	 */
	private void copyfileFromAssets(String inputPath, String outputPath) {
		InputStream in = null;
		FileOutputStream out;
		try {

			in = getResources().getAssets().open(inputPath);
			out = new FileOutputStream(outputPath);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}

			out.close();

			in.close();
		} catch (IOException e) {
			LogCatManager.printLog(e);

			onResourceNotFoundOrCorrupt();
		}
	}

	/**
	 * The behavioural file decides the route: when it is missing, UnzipExeternalData extracts the
	 * bundled resources and its onPostExecute calls onContinueButtonListener; when it exists, that
	 * listener runs directly, so both routes end in the same place.
	 */
	private void extractPackageData() {
		File baseBehaviorFile = new File(Constants.getBehavioralFilePath());
		if (!baseBehaviorFile.exists()) {
			new UnzipExeternalData().execute(0);

		} else {
			onContinueButtonListener();
		}
	}

	@Override
	public void onItemClicked(String itemType, String guidelineID) {

		// A grid tap is ordinary navigation, so the replay flag is cleared and the loaders save
		// the current screen to history.
		isclickingHistoryTab = false;

		try {
			// Map the item type to a switch key; unknown types do nothing.
			int switchKey = -1;
			// Unknown item types keep switchKey at -1 and reach the default case, which does
			// nothing.
			if (itemType.equals("GuidelineFolder"))
				switchKey = 1;
			else if (itemType.equals("Guideline"))
				switchKey = 2;
			else if (itemType.equals("Tool"))
				switchKey = 3;
			else if (itemType.equals("Extra"))
				switchKey = 4;
			else if (itemType.equals("SubjectArea"))
				switchKey = 0;
			else if (itemType.equals("CustumFragment"))
				switchKey = 5;

			switch (switchKey) {

				case 0:
					handleSubjectAreaFolderIconsClick(guidelineID);
					break;

				case 1:
					handleHomeFolderIconsClick(guidelineID);
					break;

				case 2:
					// With a folder dialog in edit mode the tap only ends edit mode; otherwise the
					// guideline's TOC opens, preceded by its splash when TocViewBehaviour asks for
					// one.
					boolean canShow = false;
					if (homeScreenFolder != null) {
						isGLEdit = HomeScreenDialogFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
						} else {
							canShow = true;
						}
					} else {
						canShow = true;
					}
					if (canShow) {
						this.guidelineId = guidelineID;
						landingGuidelineId = guidelineID;
						if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
							loadSplashView(this.guidelineId, 1);
						}
						// An empty extra parameter is passed on as null rather than as "". Of a
						// "guidelineId#tocId" parameter, as view 1 reads it, the TOC id is passed.
						String extraParameter = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineId).getExtraParameter();
						if (extraParameter.equals("")) {
							loadGuidelineToc(null);
						} else {
							loadGuidelineToc(extraParameter.substring(extraParameter.indexOf('#') + 1));
						}
					}
					break;

				case 4:
					boolean canShowExtra = false;
					if (homeScreenFolder != null) {
						isGLEdit = HomeScreenDialogFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);

						} else {
							canShowExtra = true;
						}
					} else {
						canShowExtra = true;
					}
					if (canShowExtra) {
						LoadExtraView(guidelineID);
					}
					break;

				case 3:
					boolean canShowtool = false;

					// An interactive tools folder in edit mode consumes the tap and returns before
					// the home folder is even checked.
					if (allInteractiveDialogFolder != null) {
						isGLEdit = allInteractiveDialogFolder.isGLEDit();
						if (isGLEdit) {
							allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
							return;
						}
					}
					if (homeScreenFolder != null) {
						isGLEdit = HomeScreenDialogFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
						} else {
							canShowtool = true;

						}
					} else {
						canShowtool = true;
					}
					if (canShowtool) {
						// tocLoaderFragment is built in onAsychCompleted, so a tool tap needs the
						// TOC data to be loaded first.
						tocLoaderFragment.loadTool(guidelineID);
					}
					break;

				case 5:
					// guidelineID holds "viewId/extra" here: for "53/FolderView" the dialog closes
					// and loadView(53, -1, "FolderView") opens the interactive tools folder.
					// Without the custom folder dialog nothing happens.
					if (customFolderViewDialogFragment != null) {
						customFolderViewDialogFragment.dismiss();
						String mArrayString[] = guidelineID.split("/");
						loadView(Integer.parseInt(mArrayString[0]), -1, mArrayString[1]);

					}
					break;


				default:
					break;
			}

		} catch (Exception e) {
			onException(e, 100);
		}
	}

	/**
	 * Looks up the extra under the key "Extra_" plus its id and routes by view id, choosing
	 * typeOfData and arguments for loadView: 1004 for a TOC so loadView skips the splash, the id
	 * itself for 50001 and 50002, and 37 for cross-app so CrossAppManager gets a package name.
	 * Other views receive the whole folder item; the method always returns true.
	 */
	private boolean LoadExtraView(String extraID) {


		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		}

		GuidelineFolderItem folderItem = homeScreenDatabaseHandler.getGuidelineFolderItem("Extra_" + extraID);

		if (folderItem.getViewID() == Constants.VIEWID_VIDEO_TUTORIAL || folderItem.getViewID() == Constants.VIEWID_AUDIO_TUTORIAL) {
			loadView(folderItem.getViewID(), 0, folderItem.getExtraParameter());
		} else if (folderItem.getViewID() == 1006) {
			loadView(folderItem.getViewID(), 0, folderItem.getExtraParameter());
		} else if (folderItem.getViewID() == 1) {
			loadView(folderItem.getViewID(), 1004, folderItem.getGuidelineID(), folderItem.getExtraParameter());
		} else if (folderItem.getViewID() == 50001) {
			loadView(folderItem.getViewID(), 50001, folderItem.getGuidelineID(), folderItem.getExtraParameter());
		} else if (folderItem.getViewID() == 50002) {
			loadView(folderItem.getViewID(), 50002, folderItem.getGuidelineID(), folderItem.getExtraParameter());
		} else if (folderItem.getViewID() == 20) {
			loadView(folderItem.getViewID(), 37, folderItem.getExtraParameter(), folderItem.getGoogleAnalyticsName());
		} else {
			loadView(folderItem.getViewID(), 0, folderItem);
		}

		return true;
	}

	@Override
	public void onParentClicked(int position) {
		// Only the item at position 0 while editing ends edit mode, in the home folder and the
		// subject area folder alike.
		if (isGLEdit && position == 0) {
			isGLEdit = false;
			if (homeScreenFolder != null) {
				homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
			}
			if (subjectAreaDialogFolder != null) {
				subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
			}
		}
	}

	/**
	 * After opening the databases, an empty fragment is put into the top container so later
	 * replace transactions have a fragment to swap out.
	 */
	private void prepareLayout() {
		loadAppProfile(); //Load App profile view:

		//Set Top Fragment:
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(com.brimemex.national_multiple_sclerosis_society.R.id.frameTopContainer, new Fragment());
		ft.commitAllowingStateLoss();
	}

	// Restores the screen stored in a history entry; direction is 101 for back, 102 for forward.
	private void loadFromHistory(HistoryBase historyBase,int direction) {
		// Types are the codes stored in each fragment's history entry; for most screens the
		// matching loader is called with the stored arguments, and because isclickingHistoryTab is
		// set during replay, those loaders do not add new entries.
		switch (historyBase.getType()) {
			case 100:
				HomeScreenHistoryPiece homePieces = (HomeScreenHistoryPiece) historyBase;
				try {
					int appType = appCommonUI.getGeneralInformation().getAppType();
					switch (appType) {
						case 1:
							// Home for app type 1 is the pharma screen when configured. Otherwise,
							// unless home is already current, subtype 1 reopens the guideline grid
							// filtered by the stored subject area and folder, and other subtypes
							// reopen the subject area home when that view is enabled.
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();
							}else{
								if(current_view != 0) {
									if (historyBase.getSubType() == 1) {
										guidelineId = null;
										landingGuidelineId=null;
										contentGuidelineID=null;
										loadHomeView(60001, homePieces.getSubjectArea(), homePieces.getFolderConfig());
									} else if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
											loadSubjectAreaHomeView(1003, homePieces.getPosItemName());
									}
								}
							}
							break;
						case 2:
							if (current_view != 0) {
								loadHomeViewPharma();
							}
							break;
					}
				}catch(Exception e){
					LogCatManager.printLog(e);
				}
				break;
			case 159:
				LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) historyBase.getDataNode();
				// A folder-view entry reloads home first so the folder dialog opens over it, then
				// the tools view is rebuilt with the stored open type.
				if(landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")){
				   loadHomeView(701,null,null);
				}
				loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getExtraParameter());
				break;
			case 101:
			case 102:
				TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) historyBase.getDataNode();
				LoadTocView(tocHistoryPiece);
				break;
			case 103:
			case 104:
				SearchHistoryPiece searchHistoryPiece = (SearchHistoryPiece) historyBase;
				loadSearch(701,searchHistoryPiece.getType(),searchHistoryPiece.getSearchTag(),searchHistoryPiece.getScrollY());
				break;
			case 109:
				InfoviewHistoryPiece infoviewHistoryPiece=(InfoviewHistoryPiece) historyBase;
				loadInfoView(701);
				break;
			case 106:
				NotesBookmarksHistoryPiece notesHistoryPiece = (NotesBookmarksHistoryPiece) historyBase;
				loadNotesView(notesHistoryPiece.getTabType());
				break;
			case 108:
				NotesBookmarksHistoryPiece bookmarkHistoryPiece = (NotesBookmarksHistoryPiece) historyBase;
				loadBookmarksView(bookmarkHistoryPiece.getTabType());
				break;
			case 119:
				loadBBToolsView(((InfoviewHistoryPiece) historyBase).getExpandedItem());
				break;
			case 110:
				loadSettingsView();
				break;
			case 111:
				loadImprint();
				break;
			case 120:
				loadImprint();
				break;
			case 113:
				loadUserGuide();
				break;
			case 132:
				loadGlossor();
				break;
			case 133:
				loadMember();
				break;
			case 134:
				loadCalenderView();
				break;
			case 114:
				loadSupport();
				break;
			case 145:
				loadValdoxanView();
				break;
			case 165:
				ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) historyBase.getDataNode();
				loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(),valdoxanExternalLinkHistoryDataNode.getTitle());
				break;
			case 129:
				loadHowToUse();
				break;
			case 139:
				loadAvailableGlDownloadView(null);
				break;
			case 140:
				loadSecondSearch(701,0,"");
				break;
			case 121:
				InfoviewHistoryPiece infoviewHistoryPiece1=(InfoviewHistoryPiece) historyBase;
				// If the multipage imprint was the screen before this step, it navigates inside
				// itself; direction 101 (back) becomes 10 and any other direction 9.
				if(previousFragment == 121){
					multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece)historyBase, (direction != 101)?9:10);
				}else{
					loadMultiPageImprint(infoviewHistoryPiece1.getNumTree());
				}
				break;
			case 135:
				InfoviewHistoryPiece infoviewHistoryPiece2=(InfoviewHistoryPiece) historyBase;
				loadNewsTool(((NewsContentHistoryData) historyBase.getDataNode()).getNewsType());
				break;
			case 136:
				InfoviewHistoryPiece infoviewHistoryPiece3=(InfoviewHistoryPiece) historyBase;
				NewsContentHistoryData newsContentHistoryData = (NewsContentHistoryData) historyBase.getDataNode();
				// Inside the news content screen (current_view 33) the static view moves to the
				// stored news item; elsewhere a new news content view is loaded for it.
				if (current_view == 33) {
					newsToolContentView.loadFromHistory(newsContentHistoryData.getNewsId());
				}else{
					loadNewsContent(newsContentHistoryData.getNewsId(), 0,newsContentHistoryData.getNewsType());
				}
				break;
			case 137:
				ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) historyBase;
				loadProductPage(productPageHistoryPiece.getProductPage());
				break;

			case 124:
			case 125:

				// When the guideline content view was the previous screen (code 130), it moves to
				// the stored page itself, but only for a downloaded guideline; otherwise a new
				// content view is loaded.
				if (previousFragment == 130) {
					try {
						ContentViewHistoryPiece contentViewHistoryPiece2 =(ContentViewHistoryPiece) historyBase;
						if (contentViewHistoryPiece2.getGuidelineId() != null && HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece2.getGuidelineId())) {
							contentView.loadFromHistory(contentViewHistoryPiece2, (direction != 101) ? 9 : 10);
						}
					} catch (NoNodeFoundException |MappingNotFoundException e) {
						LogCatManager.printLog(e);
					}
				} else {
					ContentViewHistoryPiece contentViewHistoryPiece =(ContentViewHistoryPiece) historyBase;
					// A stored search tag is appended to the page so the hit is found again: page
					// "12_3.html" with tag "fever" becomes "12_3.html#fullsearch_fever".
					String htmlPage = (contentViewHistoryPiece.getSearchTag()==null)?contentViewHistoryPiece.getHtmlPage():contentViewHistoryPiece.getHtmlPage()+"#fullsearch_"+contentViewHistoryPiece.getSearchTag();
					loadContentView(contentViewHistoryPiece.getGuidelineId() + "", null, htmlPage, contentViewHistoryPiece.getWhichToc(),contentViewHistoryPiece.getRequestFrom(), contentViewHistoryPiece.isPdfVisible());
				}
				break;
			case 142:
				FolderViewPageHistoryDataNode folderViewPageHistoryDataNode = (FolderViewPageHistoryDataNode) historyBase.getDataNode();
				// A non-empty subject area id selects the two-argument loadFolderView, which
				// reopens the subject area folder as well as the guideline folder.
				if (folderViewPageHistoryDataNode.getSubjectAreaId()!= null && folderViewPageHistoryDataNode.getSubjectAreaId().length()>0) {
					loadFolderView(folderViewPageHistoryDataNode.getGuidelineId(), folderViewPageHistoryDataNode.getSubjectAreaId());
				}else {
					loadFolderView(folderViewPageHistoryDataNode.getGuidelineId());
				}
				break;

			case 141:
				loadListVideoView(701);
				break;
			case 148:
				SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode=(SubjectAreaHomePageHistoryDataNode) historyBase.getDataNode();
				if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
					loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
				}
				break;
			case 146:
				ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece=(ExtraHtmlViewHistoryPiece)historyBase;
				getExtraWebView(extraHtmlViewHistoryPiece.getFilePath(),extraHtmlViewHistoryPiece.getTitle());
				break;
			case 155:
				NewContentViewHistoryDataNode newContentViewHistoryDataNode=(NewContentViewHistoryDataNode)historyBase.getDataNode();
				// Already inside the new content view (code 155), the fragment restores the entry
				// itself; subtype 4 is the classic view and gets guideline id "1" first. Elsewhere
				// subtype 4 opens loadClassicView and other subtypes a new custom content view.
				if(currentFragment == 155){
					if(newContentViewHistoryDataNode.getSubType() == 4){
						newContentViewHistoryDataNode.setGuidelineId("1");
						customContentViewFragment.loadFromHistory(newContentViewHistoryDataNode);
					}else{
						customContentViewFragment.loadFromHistory(newContentViewHistoryDataNode);
					}
				}else{
					if(newContentViewHistoryDataNode.getSubType() == 4){
						loadClassicView();
					}else {
						loadNewCustomContentView(newContentViewHistoryDataNode);
					}
				}
				break;
			case 156:
				VideoDetailsViewHistoryDataNode videoDetailsViewHistoryDataNode=(VideoDetailsViewHistoryDataNode)historyBase.getDataNode();
				loadVideoDetailsView(videoDetailsViewHistoryDataNode.getSequenceId(),videoDetailsViewHistoryDataNode.getGuidelineId());
				break;
			case 157:
				VideoManagerHistoryDataNode videoManagerHistoryDataNode=(VideoManagerHistoryDataNode)historyBase.getDataNode();
				loadVideoManager(videoManagerHistoryDataNode.isEditMode(),videoManagerHistoryDataNode.getGuidelineId());
				break;
			case 147:
				InfoviewHistoryPiece infoviewHistoryPiece4=(InfoviewHistoryPiece) historyBase;
				loadBBUpdateViews(((NewsContentHistoryData) historyBase.getDataNode()).getNewsType());
				break;
			case 158:
				LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode)historyBase.getDataNode();
				loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
				break;
			case 149:
				FAQTocHistoryNode faqTocHistoryNode = (FAQTocHistoryNode) historyBase.getDataNode();
				loadFAQToc(faqTocHistoryNode.getListType(),faqTocHistoryNode.getExpandedItem());
				break;
			case 150:
				loadRatgeberToc();
				break;
			case 151:
				FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode)historyBase.getDataNode();
				loadFachInfoToc(fachInfoTocHistoryNode.getListType(),fachInfoTocHistoryNode.getExpandedItem());
				break;
		}
	}

	// 101 = history back, 102 = history forward, anything else opens that view.
	@Override
	public synchronized void bottomBarItemClicked(int itemCode) {
		// Each click first assumes ordinary navigation with the left slide, and records which
		// fragment was shown before it.
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		previousFragment = currentFragment;
		isclickingHistoryTab = false;
		try {
			if (itemCode == 101) {
				nonHistoryButtonClick = false;
				animSlideIn = R.anim.slide_in_right;
				animSlideOut = R.anim.slide_out_right;
				isclickingHistoryTab = true;
				// While postHistorytabClick is false the current screen is saved before stepping
				// back, except from the single-page imprint (code 111); previous() then supplies
				// the entry to rebuild. Reaching the first entry or an empty history shows a
				// dialog instead.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					if (previousFragment != 111) {
						saveHistory();
					}
					// Set again after saveHistory because onSaveHistory clears it, so the loader
					// called by loadFromHistory does not save another entry.
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase historyBase = historyManager.previous();
					if (historyBase != null) {
						loadFromHistory(historyBase,itemCode);
					}
				} catch (FirstElementReachedException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}catch (EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}

			} else if (itemCode == 102) {
				// Forward mirrors back with next() and keeps the left slide; unlike back it also
				// saves when leaving the imprint screen.
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase historyBase = historyManager.next();
					if (historyBase != null) {
						loadFromHistory(historyBase,itemCode);
					}
				} catch (LastElementReachedException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}catch (EmptyHistoryException ex) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}

			} else {
				// Any other item is a new target opened with typeOfData 23; its loader saves the
				// current screen to history.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				loadView(itemCode, 23);
			}
			updateHistoryButton();
		} catch (NullPointerException e) {
			// A missing manager or fragment is only logged, so a click can end without any visible
			// change.
			LogCatManager.printLog(e);
		}

	}

	private void showHistoryEmptyDialog() {
		HistoryDialogBehavior historyDialogBehavior = HistoryDialogBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(historyDialogBehavior.getMessage());
		messageAlertDialog.setTitle(historyDialogBehavior.getTitle());
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.show(getSupportFragmentManager(), "history");
	}

	/**
	 * Dispatches a view id and its optional arguments to the matching loader and analytics screen call.
	 */
   public void loadView(int viewType,int typeOfData,Object ...obj){


		// Every request starts with the forward slide; history paths such as bottomBarItemClicked
		// set their own animation before calling here.
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;

		// Leaving the guideline content screen drops its guideline, so a later home request no
		// longer redirects to that guideline's landing page.
		if(current_view != 9){
				contentGuidelineID = null;
		}

		hideKeyboard();

		// Releases any orientation lock that the previous screen requested.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		if(current_view != 9){
			contentGuidelineID = null;
		}

		switch (viewType) {
		case 0:

			try {
				switch (appCommonUI.getGeneralInformation().getAppType()) {
					case 1:
						// For app type 1 the subject area home wins when it is enabled and no
						// pharma home is configured, then the pharma home, otherwise the guideline
						// grid. typeOfData 1016 forces a reload even when home is current and
						// afterwards checks whether requested guidelines are still missing.
						if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && !appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){

							if(current_view != 0){
								loadSubjectAreaHomeView(1005, "");
							}

						}else if(appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){
							loadHomeViewPharma();
						}
						else{
							//Finally the home screen is shown

							if(current_view != 0 || typeOfData == 1016) {

								loadHomeView(1005, "", "");

								if (typeOfData == 1016) {
									checkRequestedGuidelineDownloadedStatus();
								}
							}
						}
						break;
						case 2:
							if(current_view != 0){
								loadHomeViewPharma();
							}
							break;

				}

				// After any home request the extra start view is switched off, so it is not opened
				// again during this run.
				appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
			}catch (Exception e){
				LogCatManager.printLog(e);
			}



			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
			break;
		case 1:
			/**
			 * An association app may pass "guidelineId#tocId" to open the TOC of a specific guideline.
			 * If the TOC view is already current, it is not loaded again.
			 */

			if(!appCommonUI.getGeneralInformation().isAssociationApp()){
				guidelineId = "1";
				if(current_view != 1) {
					if (obj != null && obj.length > 0)
						loadGuidelineToc(String.valueOf(obj[0]));
					else
						loadToc();
				}
			}else{
				if (current_view != 1) {
					if (obj != null && obj.length > 0) {
						// With two arguments the second holds the TOC information, else the first:
						// "7#2.1" sets guideline "7" and opens TOC entry "2.1", after its splash
						// unless typeOfData is 1004. Text without '#' clears guidelineId and opens
						// the general TOC.
						String tocInfo;
						if (obj.length>1)
							tocInfo = (String) obj[1];
						else
							tocInfo = (String) obj[0];
						if (tocInfo.contains("#")) {
							String[] splitLanding = tocInfo
									.split("#");
							String tocId = splitLanding[1];
							guidelineId = splitLanding[0];
							// Show splash on TOC click
							if (TocViewBehaviour.getInstance()
									.getIsShowSplashScreenInTOC() > 0 && typeOfData != 1004) {
								loadSplashView(guidelineId,
										1);
							}
							loadGuidelineToc(tocId);
						}else {
							guidelineId = null;
							loadToc();
						}
					}else{

						// Without arguments, a guideline kept from the content view becomes the
						// TOC guideline.
						if(contentGuidelineID != null && contentGuidelineID.length()>0){
							guidelineId = contentGuidelineID;
							loadToc();
						}else {
							loadToc();
						}
					}
				}
			}

			landingGuidelineId = guidelineId;
			current_view = viewType;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
			break;
		case 2:

			if(current_view != 2){

				loadSearch(typeOfData, 103, "", 0);
			}

			current_view = viewType;
			landingGuidelineId = null;
			contentGuidelineID = null;

			break;
		case 9 :
			// Association apps without a pharma home expect a GuidelineFolderItem as first
			// argument; the others expect a pharma home tag string, which
			// loadDirectContentFromPharmaHome splits.
			if(appCommonUI.getGeneralInformation().isAssociationApp() && !appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){
				if(appCommonUI.getGeneralInformation().isAssociationApp() && obj != null){
					loadContentView(((GuidelineFolderItem) obj[0]).getGuidelineID(), null, ((GuidelineFolderItem) obj[0]).getExtraParameter(), 3, 0, false);
				}
			}else if(obj != null){
				loadDirectContentFromPharmaHome(String.valueOf(obj[0]), typeOfData);
			}
			current_view = viewType;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN);
			break;
		case 34:
			if(obj != null && obj.length>0){
				// The guideline comes from a folder item or from the text of the first argument;
				// without arguments the previous guidelineId is kept.
				if(obj[0] instanceof GuidelineFolderItem){
					guidelineId = ((GuidelineFolderItem)obj[0]).guidelineID;
				}else {
					guidelineId = obj[0].toString();
				}
			}

			loadToolToc();

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
			break;
		case 30:
			if(current_view != 30){
				// The first argument is a TOC type number unless it is empty or one of the item
				// type names "GuidelineFolder", "SubjectArea" or "Guideline" that grid callers
				// pass; those fall back to type 1. For example loadView(30, -1, "2") opens the
				// notes of type 2.
				if(obj !=null && obj.length>0 && obj[0].toString().length() > 0 && !obj[0].toString().equalsIgnoreCase( "GuidelineFolder") && !obj[0].toString().equalsIgnoreCase("SubjectArea") && !obj[0].toString().equalsIgnoreCase("Guideline")){
					loadNotesView(Integer.parseInt(obj[0].toString()));
				}else{
					loadNotesView(1);
				}
			}

			landingGuidelineId = null;
			contentGuidelineID = null;

			current_view = viewType;

			if(appCommonUI.getGeneralInformation().isPharma_InHouse())
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN);

			break;
		case 31:
			if(current_view != 31){
				// With two or more arguments the second is the tab number, because callers such as
				// loadOnGuidelineIconClick pass the item type first.
				if(obj !=null && obj.length>1){
					loadBookmarksView(Integer.valueOf(obj[1].toString()));
				} else if(obj !=null && obj.length>0 && obj[0].toString().length() > 0 && !obj[0].toString().equalsIgnoreCase( "GuidelineFolder") && !obj[0].toString().equalsIgnoreCase("SubjectArea") && !obj[0].toString().equalsIgnoreCase("Guideline")){
					loadBookmarksView(Integer.valueOf(obj[0].toString()));
				}else{
					loadBookmarksView(1);
				}
			}

			current_view = viewType;
			landingGuidelineId = null;
			contentGuidelineID = null;

			if(appCommonUI.getGeneralInformation().isPharma_InHouse())
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN);

			break;
		case 32:
			loadToolToc();
			// The tool TOC counts as the TOC view, so current_view becomes 1 rather than 32.
			current_view = 1;
			objGoogleAnalytics.catchOnLoadedViewScreen("Tools");
			break;
		case 6:
			if (current_view != 6) {
				loadInfoView(typeOfData);
			}
			current_view = viewType;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SCREEN);
			landingGuidelineId = null;
			contentGuidelineID = null;
			break;

		case 10 :
			if(current_view != 10)
				loadSettingsView();

			current_view = viewType;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SETTINGS_SCREEN);
			break;

		case 11:
			loadCalenderView();
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_CALENDAR_SCREEN);
			break;

		case 12:
			if(current_view != 12)
				loadBBToolsView(null);

			current_view = viewType;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_BBTOOL_SCREEN);
			break;

		case 15:
			loadGlossor();
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_GLOSSOR_SCREEN);
			break;
		case 16:
			if (current_view != 16)
				loadUserGuide();

			current_view = viewType;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.USER_GUIDE);
			break;
		case Constants.VIEWID_VIDEO_TUTORIAL :

			if(obj != null && obj.length>0 )
				loadVideoView(String.valueOf(obj[0]),typeOfData);
			else
				loadVideoView(null,typeOfData);

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_VIDEO_SCREEN);
			break;
			case 7:
				loadHowToUse();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_HELP_SCREEN);
				break;
			case 14:
				// These three screens set current_view before loading; loadSponsor then replaces
				// 18 with 13.
				current_view = viewType;
				loadMember();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_MEMBER_SCREEN);
				break;
			case 13:
				current_view = viewType;
				loadSupport();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SUPPORT_SCREEN);
				break;
			case 18:
				current_view = viewType;
				loadSponsor();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
				break;
				//for pharma portion
			case Constants.VIEWID_AUDIO_TUTORIAL:
				if (obj != null && obj.length > 0)
					loadAudioView(String.valueOf(obj[0]), typeOfData);
				break;
			case 2000:
				if (obj != null && obj.length > 0)
					getWebView(obj[0].toString());
				break;
			case 1006:
				if (obj != null ) {
				  // With a second argument the pair goes to loadExternalLink(title, url), so the
				  // first argument is the title and the second the address; a single argument is
				  // the address alone.
				  if(obj.length > 1 && obj[1] != null){
					  loadExternalLink(String.valueOf(obj[0]),obj[1].toString());
				  }else
					  loadExternalLink(String.valueOf(obj[0]));
				}
				break;

			case 19:
				if(obj != null) {
					if(obj.length != 0) {
						// Text containing "Information" opens the imprint at its information part,
						// any other text the plain imprint. An empty argument array loads nothing,
						// while a null array opens the plain imprint.
						if(String.valueOf(obj[0]).contains("Information"))
							loadImprint(String.valueOf(obj[0]));
						else
							loadImprint();
					}
				}else {
					loadImprint();
				}
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);

				current_view = viewType;
				break;
			case 17:
				loadClassicView();
				break;

			case 27:
				if (obj != null) {
					loadMultiPageImprint(String.valueOf(obj[0]));
				}else {
					loadMultiPageImprint("1.0.0.0");
				}
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
				break;
			case 28:
				loadImprint();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
				break;
			//crossApp
			case 20:
				// typeOfData 37 means the first argument is a package name; otherwise it is parsed
				// as a numeric app id. The optional second argument is passed on as data.
				if( typeOfData == 37) {
					//String + Optional(String): app package name and data

					if(obj != null && obj.length > 1 && obj[1] != null)
						 new CrossAppManager(mainCtx,obj[0].toString(),obj[1].toString());
					else
						new CrossAppManager(mainCtx,obj[0].toString(),"");

				}else{
					//(int) + Optional(String): app id and data

					if(obj != null && obj.length > 1 && obj[1] != null)
						 new CrossAppManager(mainCtx,Integer.parseInt(obj[0].toString()),obj[1].toString());
					 else
						 new CrossAppManager(mainCtx,Integer.parseInt(obj[0].toString()));
				}
				current_view = viewType;
				break;
			case 22: {
				// Expects guideline id, page and the TOC choice as three arguments, and passes -1
				// as request origin.
				loadContentView(obj[0].toString(),null, obj[1].toString() ,Integer.parseInt(obj[2].toString()), -1,false);
				break;
			}
			//ContentDrawing
			case 1021 :
				if (obj != null) {
					loadImagedrawingView(obj[0].toString(), obj[1].toString());
				} else {
					loadImagedrawingView("", " ");//"" and " " has to be passed to identify the flow if arguments are not send
				}
				break;
			case 1009 :
				if (obj != null)
					openPdfFile(String.valueOf(obj[0]));

				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.PDF_PAGE_SCREEN);
				break;

				case 1003:
					goToClientWebsite();
					break;
			case 1000:
					if (obj != null && obj.length > 1 && obj[1] != null)
						doFeedback(obj[1].toString());
					else
						doFeedback(null);
				break;
			case 1001:
				if (obj != null && obj.length > 1 &&obj[1] != null)
					doRecommend(obj[1].toString());
				else
					doRecommend(null);
				break;
			case 1002:
				if (obj != null && obj.length > 1 && obj[1] != null)
					doRate(obj[1].toString());
				else
					doRate(null);
				break;
			case  30001:
				finish();
				break;
			case 1010:
				finish();
				break;
			//EMAIL
			case 1014:
				try {
					// The first argument is normally an EmailContentDataNode; if the cast fails,
					// its text is read as a 1-based index into the configured e-mail list, so "2"
					// sends the second configuration.
					if (obj != null && obj.length > 0)
						sendMail((EmailContentDataNode) obj[0]);
				} catch (Exception e) {
					if (obj != null && obj.length > 0) {
						if (!obj[0].equals("")) {
							sendMail((EmailContentDataNode) EmailConfigurationBehaviour.getInstance().getEmailConfigurationList().get(Integer.parseInt((String)obj[0])-1));
						}
					}
				}
				break;

			case 1025:
				if (obj != null)
					shareText(obj[0].toString());
				break;

			case 1011:
				// Needs three arguments: the popup key first and the anchor view third.
				if (obj != null  && obj.length >=3)
					socialMediaPopupView((View)obj[2], SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(obj[0].toString()));

				break;

			case 1015:
				if(obj !=null && obj.length> 0)
					showPopUp(obj[0].toString());
				break;

			case 51:

				current_view = viewType;

				if(obj != null && obj.length>0){
					loadBBUpdateViews(Integer.valueOf(obj[0].toString()));
				}else{
					loadBBUpdateViews(1);
				}

				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
				break;

			case 8:
				current_view = viewType;
				loadNewsTool(0);
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
				break;

			case 25:
				// Both codes reach the same back step and differ only in postHistorytabClick; with
				// 101 it is set true, so the step skips saving the current screen.
				postHistorytabClick = false;
				bottomBarItemClicked(101);
				break;
			case 101:
				postHistorytabClick = true;
				bottomBarItemClicked(101);
				break;
			case 24:
				bottomBarItemClicked(102);
				break;

			case 29:
				if (obj != null)
					loadProductPage(String.valueOf(obj[0]));
				break;

			case 55:
				loadFAQToc(-1,0);
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
				break;
			case 56:
				loadFachInfoToc(0,-1);
				break;
			case 57:
				loadRatgeberContentView(obj[0].toString(), obj[1].toString());
				break;
			case 59:
				loadRatgeberToc();
				break;
				case 1018:
					showSubjectAreaPopup();
					currentFragment = 1018;
					break;
				case 1019:
					loadListVideoView(typeOfData);
					objGoogleAnalytics.catchOnLoadedViewScreen(Constants.VIDEO_LIST_SCREEN);
					break;

				case 3001:
					// The first argument must be an Integer report type.
					loadHealthCheckup((Integer)obj[0]);
					break;

			case 1026:
				if (obj != null && obj.length > 1)
					getExtraWebView(obj[0].toString(),obj[1].toString());
				else
					getExtraWebView(obj[0].toString(),"");
				break;

			case 122:
				loadLiefere();
				break;

			case 1008:{
				if (obj != null)
					loadExternalLinkHome(String.valueOf(obj[0]));
				}
				break;

			case 1024:
				if (obj != null) {
					if (obj.length > 1 && obj[1] != null) {
						loadExternalLinkHomeUpdateNotification(String.valueOf(obj[0]), obj[1].toString());
					} else
						loadExternalLinkHomeUpdateNotification(String.valueOf(obj[0]));
				}
				break;

			case 68:
				loadResoureCenterToc();
				break;

			case 1027:
				if (obj != null)
					showLegendeDialog();
				break;

			// The second argument, when present, is the open type; "FolderView" opens the dialog
			// and anything else the grid.
			case 53:
				if (obj != null && obj.length > 1)
					loadInteractiveToolsView((String) obj[1]);
				else
					loadInteractiveToolsView((String) obj[0]);
				break;

			case 54:
				loadCustomGridFolderview((String) obj[1]);
				break;

			case 1023:
				if (obj != null)
					showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), obj[0].toString(), obj[1].toString());
				break;
				// The first argument may be a list of guidelines to preselect; an empty string
				// counts as no list.
				case 5:
					if (obj != null && obj[0] != null && String.valueOf(obj[0]).length() > 0)
						loadAvailableGlDownloadView((ArrayList) obj[0]);
					else
						loadAvailableGlDownloadView(null);
					objGoogleAnalytics.catchOnLoadedViewScreen(Constants.MORE_GUIDELINE_SCREEN);
					break;

			// Trail Module
					case 4:
					if (obj != null && obj.length > 0) {
						// With login enabled and remember-me off, the login screen receives the
						// guidelines and continues after sign-in; otherwise the download starts at
						// once. Without arguments a plain login screen opens.
						if(LoginBehaviour.getInstance().isEnableLogin() && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()){
							//Check if Remember me is enabled or not. If not show Login view
							loadLoginView((ArrayList) obj[0]);
						}else{
							//If remember me is there, directly download the guideline
							downloadSelectedGuideline((ArrayList) obj[0]);
						}
					} else {
						loadLoginView();
					}

				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
					break;

					case 10006:
						// Needs a connection; one argument is the address alone, and a second adds
						// a title.
						if (networkManager.isConnectedToInternet()) {
							if (obj != null && obj.length > 1) {
								loadValdoxanExternalView(String.valueOf(obj[0]), String.valueOf(obj[1]));
							}
							else if (obj != null && obj.length > 0) {
								loadValdoxanExternalView(String.valueOf(obj[0]), null);
							}
						} else
							showInternetErrorMsgDialog();

						break;

					case 47:
				loadValdoxanView();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
				break;

					case 38:
				loadQuickDrugView();
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
				break;

					case 63:
				loadContentToolViewWithWebserviceResponse();
				break;

			case 36:
				// current_view 36 marks the search inside one guideline, kept apart from the
				// global search (2).
				if (current_view != 36)
					loadSecondSearch(typeOfData, 0, "");
				break;

			case 1016:
				languageBeingDownloaded = Constants.LANGUAGE_NAME;

				// The update check is skipped while the last handled activity result came from
				// request 480.
				if (!(lastRequestCode == 480))
					checkForUpdates();

				break;

			case 1028:

				if (obj != null) {
					sendPdfFile(obj[0].toString(), obj[1].toString(), obj[2].toString(), obj[3].toString(), obj[4].toString());
				}
				break;

			case 67:
				loadResourcesCenterContentView(obj[0].toString(), obj[1].toString(), obj[2].toString());
				break;

			case 60:
				loadFAQContentView(obj[0].toString(), obj[1].toString());
				break;

			case 61:
				loadFachInfoContentView(obj[0].toString(),obj[1].toString(),(Integer)obj[2]);
				break;

			case 62:
				loadCustomContentView(obj[0].toString());
				break;

			case 64:
				if (obj != null && obj.length == 2) {
					if (obj[1] == null)
						loadVideoDetailsView(Integer.parseInt(obj[0].toString()), null);
					else
						loadVideoDetailsView(Integer.parseInt(obj[0].toString()), obj[1].toString());
				}
				break;

			case 65:
				if (obj != null && obj.length > 1)
					generatePDF(obj[0].toString(), obj[1].toString());
				break;

			case 66:
				loadLibrary();
				break;

			case 58:
				if(obj != null)
				{
					// Argument forms: ["true"] opens the manager clearing its back stack; two
					// arguments whose second has no '#' read that second value as the flag;
					// otherwise the first is the flag and the second the title, as in ["true",
					// "7#Videos"].
					if( obj.length == 1 && Boolean.parseBoolean(obj[0].toString() )==true )
						loadVideoManager(Boolean.parseBoolean(obj[0].toString() ), null);
					else if( obj.length == 2 && !(obj[1].toString().contains("#")) )
						loadVideoManager(Boolean.parseBoolean(obj[1].toString() ), null);
					else{
						loadVideoManager(Boolean.parseBoolean(obj[0].toString() ), obj[1].toString());
					}
				}
				break;

			case 1017:
				if (obj != null) {
					loadCustomMessageDialog(String.valueOf(obj[0]));
				}
				break;

			case 1032:
				doWebViewPrint(obj[0].toString());
				break;

			case 1033:
				// Index 1 is the analytics label and index 2 the support address; index 0 is not
				// used.
				if (obj.length > 2 && obj[1] != null && obj[2] != null)
					doTechnicalSupportEmail(obj[1].toString(), obj[2].toString());
				break;

			case 50001:
				// TOC entry point that shows splash type 2 (50002 uses 3). The second argument
				// holds "guidelineId#tocId"; without arguments a stored guideline shows splash
				// type 1 before the TOC, and with none the plain TOC loads. current_view ends as
				// the view id itself.
				if (current_view != 1) {
					if (obj != null && obj.length > 0) {
						String first = (String) obj[0];
						String tocInfo = (String) obj[1];
						if (tocInfo.contains("#")) {
							String[] splitLanding = tocInfo.split("#");
							guidelineId = splitLanding[0];
							loadSplashView(guidelineId, 2);
							loadGuidelineToc(splitLanding[1]);
						}
					} else if (guidelineId == null) {
						loadToc();
					} else {
						if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
							guidelineId = contentGuidelineID;
						}
						loadSplashView(guidelineId, 1);
						loadToc();
					}
				}
				current_view = viewType;
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
				break;

			case 50002:
				if (current_view != 1) {
					if (obj != null && obj.length > 0) {
						String first = (String) obj[0];
						String tocInfo = (String) obj[1];
						if (tocInfo.contains("#")) {
							String[] splitLanding = tocInfo.split("#");
							guidelineId = splitLanding[0];
							loadSplashView(guidelineId, 3);
							loadGuidelineToc(splitLanding[1]);
							// Unlike 50001, this path remembers the guideline for the landing
							// redirect of the next home request.
							landingGuidelineId = guidelineId;
						}
					} else if (guidelineId == null) {
						loadToc();
					} else {
						if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
							landingGuidelineId = guidelineId = contentGuidelineID;
						}
						loadSplashView(guidelineId, 1);
						loadToc();
					}
				}
				current_view = viewType;
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
				break;

			case 23456789:
				// Internal code that rebuilds the first screen the same way as after startup.
				showInitialViews();
				break;

				default:
		break;
		}
	}

	//Open pdf file from given pdfPath
	private void loadResourcesCenterContentView(String stickyHeaderItem,
												String fintTitle, String pdfPath) {
		// The screen is reported as "header_title", for example "Guides_Dosage" for header
		// "Guides" and title "Dosage". The PDF opens in an external viewer, so no history entry or
		// state code changes here.
		if (objGoogleAnalytics.isOn())
			objGoogleAnalytics.catchOnLoadedViewScreen(stickyHeaderItem + "_" + fintTitle);

		openPdfFile(pdfPath);
	}

	//it will load resource center toc
	private void loadResoureCenterToc() {
		if (!isclickingHistoryTab)
			saveHistory();
		loadFragment(ResourceCenterToc.newInstance());

		currentFragment = 163;
		current_view = 68;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	//Opens the Liefere view
	private void loadLiefere() {
		if (!isclickingHistoryTab)
			saveHistory();
		// Neither current_view nor the tab highlight changes, so the bottom bar keeps its previous
		// selection.
		liefereFragment = new LiefereFragment();
		loadFragment(liefereFragment);
		currentFragment = 162;
	}

	//it will open library view
	private void loadLibrary() {
		if (!isclickingHistoryTab)
			saveHistory();
		libraryFragment = LibraryFragment.newInstance();
		loadFragment(libraryFragment);
		current_view = 66;
		currentFragment = 161;
		// Highlights without the null check the other loaders use, so the bottom bar must already
		// be loaded.
		bottomTabBarView.highLightTabBar(66);

	}

	//It will open social media popup view anchored to the given view
	private void socialMediaPopupView(View attachToLoaction, ArrayList<SocialMediaItem> objModel) {
		new SocialMediaPopupView().showPopup(mainCtx, attachToLoaction, objModel);
	}

	// Opens the health checkup view for the given report type
	private void loadHealthCheckup(int reportType) {
		if (!isclickingHistoryTab)
			saveHistory();
		// The report type reaches the fragment through its arguments; only current_view is updated
		// here.
		DebugFragment fragment = new DebugFragment();
		Bundle arg = new Bundle();
		arg.putInt("reportType", reportType);
		fragment.setArguments(arg);
		loadFragment(fragment);
		current_view = 3001;
	}

	//Opens the classic view with the default content
	private void loadClassicView() {
		if (!isclickingHistoryTab)
			saveHistory();

		customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstance(
				"1.0.0.0",
				"1",
				2,
				4,
				ClassicViewBehaviour.getInstance().getTitle(),
				ClassicViewBehaviour.getInstance().isShowTileNavigationBar());
		loadFragment(customContentViewFragment);
		currentFragment = 155;
		current_view = 17;
	}

	// Opens the classic view for the given content id and html page
	void loadClassicView(String contentGuidelineID, String htmlPage) {
		// Same fragment for a given id and page, but without saving history, so callers that
		// restore a screen do not add an entry.
		customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstance(
				contentGuidelineID,
				htmlPage,
				2,
				4,
				ClassicViewBehaviour.getInstance().getTitle(),
				ClassicViewBehaviour.getInstance().isShowTileNavigationBar());
		loadFragment(customContentViewFragment);
		currentFragment = 155;
		current_view = 17;
	}

	//Generates a pdf from the given data
	private void generatePDF(String html, String pdfName) {
		// PDFGenerator does its work from the constructor; nothing is loaded or saved here.
		new PDFGenerator(this, html, pdfName);
	}

	// Opens the interactive tools either as a folder dialog or as a grid view
	private void loadInteractiveToolsView(String openType) {
		if (!isclickingHistoryTab)
			saveHistory();

		// Both references are cleared first, so saveHistory under code 159 asks only the variant
		// opened now.
		allInteractiveLandingPageGridViewFragment = null;
		allInteractiveDialogFolder = null;

		if (openType.equalsIgnoreCase("FolderView")) {
			allInteractiveDialogFolder = new AllInteractiveDialogFolder();
			allInteractiveDialogFolder.show(getSupportFragmentManager(), "folder");

		} else {
			allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
			loadFragment(allInteractiveLandingPageGridViewFragment);
		}

		currentFragment = 159;
		current_view = 53;
	}

	//it will load a new content view
	private void loadNewContentView(String guidline_id, String htmlPage, int request_from) {
		if (!isclickingHistoryTab)
			saveHistory();
		loadFragment(com.brimemex.new_content_view.ContentView.newInstance(guidline_id, htmlPage, request_from));
	}

	//it will load content view for Ratgeber.
	private void loadRatgeberContentView(String guidline_id, String htmlPage) {
		if (!isclickingHistoryTab)
			saveHistory();
		// The Ratgeber content opens in raw mode with "open_pdf" and -1 as fixed arguments and the
		// title from RatgeberTocBehavior.
		customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForRaw(
				guidline_id,
				htmlPage,
				RatgeberTocBehavior.getInstance().getTitle(),
				"open_pdf",
				-1, true);

		loadFragment(customContentViewFragment);

		currentFragment = 155;
		current_view = 57;
		// Only 155 remains in current_view, and that value is what the tab bar highlights.
		current_view = 155;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	// This method is called to display FAQS details html page
	private void loadFAQContentView(String guideline_id, String htmlPage) {
		if (!isclickingHistoryTab)
			saveHistory();

		customContentViewFragment =
				com.brimemex.new_content_view.ContentView.newInstanceForRaw(
						guideline_id, htmlPage, FAQTocBehavior.getInstance().getTitle(), true, true);
		// The listener turns each FAQ node into question-and-answer HTML wrapped by
		// Constants.wrapHtmlData; a node of another type would fail the FAQDataNode cast.
		customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
															  @Override
															  public String getHtmlDataToLoadInWebView(ContentNode model) {
																  return Constants.wrapHtmlData(((FAQDataNode) model).makeQAHtmlData());
															  }
														  }

		);

		loadFragment(customContentViewFragment);

		currentFragment = 155;
		current_view = 60;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);

	}

	//It will load content view for FACH INFO
	private void loadFachInfoContentView(String guideline_id, String htmlPage, int whereTo) {
		if (!isclickingHistoryTab)
			saveHistory();

		// whereTo is passed on unchanged to the raw content view together with "open_pdf".
		customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForRaw(
				guideline_id, htmlPage, FachInfoTocBehavior.getInstance().getTitle(), "open_pdf", whereTo, true);

		loadFragment(customContentViewFragment);

		currentFragment = 155;
		current_view = 61;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);

	}

	//Content view fragment(WebView) when data came as htmlData and title is specified as argument JSONobject jsonObject
	private void loadCustomContentView(String jsonObject) {
		try {
			// Expects JSON with "title" and "htmlPage", such as
			// {"title":"Info","htmlPage":"<p>Text</p>"}; malformed input or a missing key prints
			// the stack trace and leaves screen and history unchanged, since saving happens after
			// parsing.
			JSONObject object = new JSONObject(jsonObject);

			if (!isclickingHistoryTab)
				saveHistory();
			customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(object.getString("title"), object.getString("htmlPage"), true);

			loadFragment(customContentViewFragment);

			currentFragment = 155;
			current_view = 62;
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(current_view);

			// This second call runs with currentFragment already 155, so it asks the new content
			// view to record itself.
			if (!isclickingHistoryTab)
				saveHistory();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//Load new Contentview in Content fragment from a history node
	private void loadNewCustomContentView(NewContentViewHistoryDataNode newContentViewHistoryDataNode) {

		if (!isclickingHistoryTab)
			saveHistory();
		// The history node restores the page; the FAQ listener is installed for every node, so it
		// only matters for nodes whose HTML is built from FAQ data.
		customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceFromHistory(newContentViewHistoryDataNode);
		customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
															  @Override
															  public String getHtmlDataToLoadInWebView(ContentNode model) {
																  return Constants.wrapHtmlData(((FAQDataNode) model).makeQAHtmlData());
															  }
														  }

		);
		loadFragment(customContentViewFragment);

		currentFragment = 155;
		current_view = 62;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	//Content view fragment(WebView) when webservicerequest is involved as argument
	private void loadContentToolViewWithWebserviceResponse() {
		// Does nothing when no ImpfcheckModuleBehavior instance exists; otherwise title, page, web
		// service, e-mail flag and result all come from that behaviour.
		if (ImpfcheckModuleBehavior.getInstance() != null) {
			ImpfcheckModuleBehavior toolBehavior = ImpfcheckModuleBehavior.getInstance();

			if (!isclickingHistoryTab)
				saveHistory();

			loadFragment(com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(
					toolBehavior.getTitle(),
					toolBehavior.getHtmlPage(),
					toolBehavior.getWebservice(),
					toolBehavior.isEmail(),
					toolBehavior.getVaccinationResult(), true));
			currentFragment = 155;
			current_view = 155;
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(current_view);
			if (objGoogleAnalytics.isOn())
				objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + toolBehavior.getTitle());
		}
	}

	//it will open videosmanager view
	private void loadVideoManager(boolean shouldClearBackStack, String title) {
		if (!isclickingHistoryTab)
			saveHistory();
		loadFragment(VideoManager.newInstance(shouldClearBackStack, title));
		currentFragment = 141;
		current_view = 1019;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	//It will open video detail view from given position and title
	private void loadVideoDetailsView(int childPos, String objString) {
		if (!isclickingHistoryTab)
			saveHistory();
		// The video is looked up in the list for the given title string; if its file is missing
		// under the video path, the method returns after history was saved, without opening
		// anything.
		VideoManagerListAdapter.VideoManagerListNode videoManagerListNode = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(objString).get(childPos);

		if (!new File(Constants.getVideoManagerViewVideoPath() + "/" + videoManagerListNode.getVideoFileName()).exists())
			return;

		loadFragment(VideoDetailsView.newInstance(childPos, objString));
		currentFragment = 156;
		current_view = 64;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	// Opens the guideline content view
	private void loadContentView(String contentGuidelineID, String numtree, String htmlPage, int showWhichFragment, int request_from, boolean pdfVisible) {
		// All guideline content requests end here. A guideline that is blocked, not downloaded or
		// deleted clears contentGuidelineID and guidelineId, and then only pages whose name
		// contains "interactive" still open; everything else returns before history is saved.
		if (homeScreenDatabaseHandler == null)
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		this.contentGuidelineID = contentGuidelineID;
		if(homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isBlocked() || !homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isDownloaded() || homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isDeleted() ){
			this.contentGuidelineID = null;
			guidelineId = null;
		}

		if (!htmlPage.contains("interactive") && (this.contentGuidelineID == null || !homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isDownloaded()) ) {//dont show blocked content
				return;
		}

		// Normally history is saved first. A search result opened while the replay flag is set
		// still saves, so the search list itself can be returned to.
		if (!isclickingHistoryTab) {
			saveHistory();
			isSearchClick = false;
		} else if (isSearchClick) {
			postHistorytabClick = false;
			saveHistory();
			//and set search click false;
			isSearchClick = false;
			postHistorytabClick = false;
		}

		final Bundle arg;
		ContentView fragment;

		arg = new Bundle();
		// The bundle takes the contentGuidelineID parameter, not the field that may have been
		// cleared above.
		arg.putString("Guideline", contentGuidelineID);
		arg.putInt("WhichToc", showWhichFragment);
		arg.putString("NumTree", numtree);
		arg.putInt("requestFrom", request_from);
		arg.putString("HtmlPage", htmlPage);

		fragment = new ContentView();
		arg.putBoolean("PdfVisible", pdfVisible);

		// Tapping the navigation bar opens the guideline TOC at the tapped node's tree position,
		// except for interactive pages.
		fragment.setBarClickListener(new OnBarClickListener() {
			@Override
			public void onBarClickListener(TreeViewNode node, NavigationBar cell) {
				if (!node.getHtmlPage().contains("interactive")) {
					String numTree = node.getNumTree();
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
					guidelineId = node.getGuidelineId();
					loadGuidelineToc(numTree);
				}
			}
		});
		fragment.setOnHomeButtonClickListener(MainActivity.this);
		fragment.setArguments(arg);
		// Flipping to the PDF counts as ordinary navigation again, so the next screen change saves
		// history.
		fragment.setOnFlipPdfClickListener
				(new OnFlipPdfClickListener() {
					@Override
					public void onFlipPdfClickListener() {
						// reset the history tab flags
						isclickingHistoryTab=false;
						postHistorytabClick=false;
					}
				});

		loadFragment(fragment);

		contentView = fragment;
		currentFragment = 130;
		current_view = 9;
		if (bottomTabBarView != null) {
			// Highlights tab code 701 rather than current_view.
			bottomTabBarView.highLightTabBar(701);
		}
	}

	//Shares the given text through a chooser
	private void shareText(String message) {
		// Sends the message, appended as the query of a fixed share address, through the system
		// chooser.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "www.content-share.example/sharedcontent?"+ message);
		startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	//Returns true when the uri's "v" parameter is 22
	private boolean handleShareEvent(Uri uri) {
		// Returns true only when the intent URI's "v" parameter is 22; a missing URI or parameter
		// gives false, and a non-numeric value throws NumberFormatException. showInitialViews
		// stops early when this is true.
		if (uri == null) {
			return false;
		}
		String viewParam = uri.getQueryParameter("v");
		if (viewParam == null) {
			return false;
		}
		int view = Integer.parseInt(viewParam);
		if (view == 22) {
			return true;
		} else
			return false;
	}

	//load news tool view
	private void loadNewsTool(int index) {
		// The index reaches the fragment as its "newsType" argument and selects the list it shows.
		if (!isclickingHistoryTab)
			saveHistory();
		newsToolFragment = new NewsToolFragment();
		Bundle args = new Bundle();
		args.putInt("newsType", index);
		newsToolFragment.setArguments(args);
		loadFragment(newsToolFragment);
		currentFragment = 135;
		current_view = 8;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadBBUpdateViews(int index) {
		// Uses the same "newsType" argument key as the news tool to pick which update list
		// appears.
		if (!isclickingHistoryTab)
			saveHistory();
		bbUpdateViewsFragment = new BBUpdateViews();
		Bundle args = new Bundle();
		args.putInt("newsType", index);
		bbUpdateViewsFragment.setArguments(args);
		loadFragment(bbUpdateViewsFragment);
		currentFragment = 147;
		current_view = 51;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadBottomBar() {
		// Replaces rather than adds, so repeating the call leaves a single bottom bar.
		bottomTabBarView = new BottomTabBarView();
		this.
				getSupportFragmentManager().
				beginTransaction().
				replace(R.id.frameBottomContainer, bottomTabBarView).
				commitAllowingStateLoss();

	}

	private void initializeMain() {
		loadBottomBar();
		// The loader receives this activity as listener and reports through onAsychCompleted; the
		// local reference is not kept.
		DynamicTocLoader dynamicTocLoader = new DynamicTocLoader(this, tempdataManager);
	}

	private void updateConfiguration() {
		Configuration config = getResources().getConfiguration();
		// The stored language code is lower-cased for the locale, so "DE" becomes "de".
		config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	/**
	 * Public wrapper so helper classes holding this activity can start an activity whose result
	 * arrives in onActivityResult.
	 */
	public void startActivityResult(Intent intent, int requestCode) {
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Skipped while the authentication popup waits, since objGoogleAnalytics does not exist
		// yet then.
		if (userAuthenticationCompleted) {
			if (objGoogleAnalytics.isOn()) {
				objGoogleAnalytics.catchOnstart();
			}

			// The update checker is created once per activity instance and reused on later starts.
			if (checkForAppUpdateStatus != null) {
				if (checkForAppUpdateStatus.isUpdate()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}
			} else {
				checkForAppUpdateStatus = new CheckForAppUpdate(this);
				if (checkForAppUpdateStatus.isUpdate()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}
			}

			// The background flag lets showSubjectAreaPopup avoid showing its popup while the app
			// is not in front.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("isAppOnBackground", false);
			tempdataManager.closeDB();

			com.brimemex.utils.io.TemporaryDataManager temporaryDataManager = new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
			// The subject area popup comes back only if it was shown before and is not open now;
			// onStop and onDestroy clear the "opened" flag.
			if (temporaryDataManager.getBoolean("is_subject_area_popup_show_first_time") && !temporaryDataManager.getBoolean("is_subject_area_popup_opend")) {
				temporaryDataManager.commit();
				showSubjectAreaPopup();
			}
		}
	}

	/**
	 * Relaunches the package's launch intent with clear-task flags, so the whole task starts over
	 * with a new activity.
	 */
	private void restartApp() {
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	/**
	 * Restarts the app by starting its launch intent again.
	 */
	boolean restartsApp(){
		// Same relaunch as restartApp; the result is always true.
		boolean con= true;
		Intent mStartActivity = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mStartActivity);
		return con;
	}

	/**
	 * DocCheck login applies only to the language code "DE" while not yet verified; it starts the
	 * DocCheckLogin screen, whose answer returns as request 11001. Otherwise an unverified Stark
	 * login opens its full-screen view. Returns true when a login was started, and
	 * onContinueButtonListener then stops.
	 */
	private boolean docCheckLogin(String countryCode) {
		boolean docCheckEnable = false;
		DocCheckBehavior docCheckBehaviour = DocCheckBehavior.getInstance();

		if (!appInfoManager.isDocCheckVerified() && countryCode.equals("DE")) {
			docCheckEnable = docCheckBehaviour.isEnable();
			if (docCheckEnable) {

				Intent intentDoccheck = new Intent(mainCtx, DocCheckLogin.class);

				intentDoccheck.putExtra("loginId", docCheckBehaviour.getId());
				intentDoccheck.putExtra("templateName", "s_mobile");
				intentDoccheck.putExtra("countryCode", "de");
				startActivityForResult(intentDoccheck, 11001);
			}

		} else if (DocCheckBehavior.getInstance().isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
			docCheckEnable = DocCheckBehavior.getInstance().isStarkLoginEnable();
			loadStarkView();
		}
		return docCheckEnable;
	}

	@Override
	protected void onResume() {
		super.onResume();
		historyChangeFlag=false;
		// Setting the replay flag on resume keeps a loader called during resume from saving a
		// history entry.
		isclickingHistoryTab=true;

		/**
		 * @ To load users language history
		 */
		if (historyManager == null) {
			// The history manager is created and loaded only once per activity instance; the
			// per-language variant applies when historyChangeFlag is set.
			if (historyChangeFlag) {
				historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
				historyManager.loadHistory(appInfoManager.getCurrentLanguage());
			} else {
				historyManager = HistoryManager.getInstance(mainCtx, false);
				historyManager.loadHistory();
			}
		}

		// Lets the guideline grid treat its next build as a first load.
		GuidelineGridViewPagerFragment.firstLoad=true;
		if(!appRestart) {
			showRatePopup();
		}
		hideKeyboard();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the current screen unless postHistorytabClick says it came from history, so it is
		// recorded before the history goes to the database; an empty history only prints the
		// exception.
		isclickingHistoryTab=false;
		if(!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
		}
		try {

			if (historyChangeFlag) {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
			} else {
				historyManager.saveHistoryInDatabase();
			}
			Log.i("History","Saved");
		} catch (EmptyHistoryException e) {
			e.printStackTrace();
		}

		/**
		 * @increment the app open count
		 */
		appInfoManager.incrementAppOpenCount();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Reads the backup time stamp on a worker thread so stopping the activity does not wait
		// for it; a missing or corrupt resource sends the user home.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try{
					SettingBackup settingBackup=new SettingBackup(mainCtx);
					settingBackup.getDbDateTimeStamp();
				}catch(ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		thread.start();
		// Marks the app as in the background for showSubjectAreaPopup, which onStart clears again.
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground",true);
		tempdataManager.closeDB();

		com.brimemex.utils.io.TemporaryDataManager temporaryDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
		// Clearing the "opened" flag lets onStart and showSubjectAreaPopup show the popup again
		// after the app returns.
		temporaryDataManager.setBoolean("is_subject_area_popup_opend",false);
		temporaryDataManager.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Thread thread = new Thread() {
			@Override
			public void run() {
				try{
					SettingBackup settingBackup=new SettingBackup(mainCtx);
					settingBackup.getDbDateTimeStamp();
				}catch(ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		};
		thread.start();

		com.brimemex.utils.io.TemporaryDataManager temporaryDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
		temporaryDataManager.setBoolean("is_subject_area_popup_opend",false);
		temporaryDataManager.commit();

		// Releases the license checker only when a license check was started.
		if(mChecker!=null) {
			mChecker.onDestroy();
		}
	}

	/**
	 * Opens the selected toc html item in the content view.
	 *
	 * @param htmlPage
	 */
	@Override
	public void tocItemFinalClicked(String gId,String title,String htmlPage,int position,boolean isTree) {
		// A TOC item opens its content as ordinary navigation. Position 2 is the tool list: with
		// tool navigation enabled the content opens with TOC 1 and request 3, otherwise with
		// request 2 for trees and 11 for flat lists; other positions use request 3.
		nonHistoryButtonClick=true;
		postHistorytabClick=false;
		isclickingHistoryTab=false;
		guidelineId=gId;
		landingGuidelineId=guidelineId;
		if(position==2) {
			if(isTree){
				if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
					loadContentView(gId, title, htmlPage, 1, 3,false);
				} else {
					loadContentView(gId, title, htmlPage, position, 2,false);
				}
			}else{
				if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
					loadContentView(gId, title, htmlPage, 1, 3,false);
				} else {
					loadContentView(gId, title, htmlPage, position, 11,false);
				}
			}

		}else{
			loadContentView(gId, title, htmlPage, position, 3,false);
		}
	}

	@Override
	public void onSingleTocItemClick(TocDataItemNode rowNode, int position, int extras, String pdfFolder) {
		nonHistoryButtonClick=true;
		postHistorytabClick=false;
		isclickingHistoryTab=false;
		// The pdfFolder argument doubles as the guideline id.
		this.guidelineId=pdfFolder;
		landingGuidelineId=guidelineId;
		// Position 1 with tool navigation opens TOC 3 with request 3, without it TOC 2 with
		// request 2; other positions always use 3 and 3.
		if(position==1) {
			if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
				loadContentView(pdfFolder, rowNode.toString(), rowNode.getHtmlPage(), 3, 3,false);
			} else {
				loadContentView(pdfFolder, rowNode.toString(), rowNode.getHtmlPage(), 2, 2,false);
			}
		}else{
			loadContentView(pdfFolder, rowNode.toString(), rowNode.getHtmlPage(), 3, 3,false);
		}

	}

	@Override
	public void onGuidelineTocItemClick(GuidelineSubjectAreaItem guideline, int position, int extras) {
		nonHistoryButtonClick=true;
		postHistorytabClick=false;
		isclickingHistoryTab=false;
		guidelineId=guideline.id;
		landingGuidelineId=guidelineId;
		isSubjecctArea=guideline.isSubjectArea;
		// A subject area opens its own TOC; a guideline opens its TOC, preceded by the splash when
		// configured.
		if(guideline.isSubjectArea){
			loadSubjectAreaToc();
		}else{
			if(TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC()>0)
			loadSplashView(guidelineId,-1);
			loadGuidelineToc(null);
		}
	}

	/**
	 * Open the triggerd module following the home interactive card just clicked
	 */
	public void onHomeInteractiveClick(String identifier, int homeModuleId, String htmlPage) {
		// The module id is passed as the TOC choice and 2 as request origin.
		this.guidelineId=identifier;
		loadContentView(String.valueOf(guidelineId), null, htmlPage, homeModuleId, 2,false);
	}

	@Override
	public void onHomeItemClick(String zaId, String filepath) {
		// The first argument is the item type understood by onItemClicked and the second the id.
		onItemClicked(zaId, filepath);
	}

	@Override
	public void returnColorsList(ArrayList<ColorConfiguration> arrListColors) {
		clrsList = arrListColors;
	}

	/**
	 * Shows the splash view of the given guideline.
	 */
	@Override
	public void loadSplashView(String fileName, int listPosition) {
		// Besides showing the splash, remembers the guideline for the next home request's landing
		// redirect.
		loadSplashViewFragment(fileName, listPosition);
		guidelineId= fileName;
		landingGuidelineId=guidelineId;
	}

	@Override
	public void onBookmarksListItemClick(String pdfFolder,String filename, int selectedTabId,int viewCameFrom) {
		// Opening a bookmark is ordinary navigation. With isAccessToolsFromNonDownloadedGLs
		// content may open without the guideline being downloaded; otherwise a blocked guideline
		// shows a message and an undownloaded one offers the download.
		nonHistoryButtonClick=true;
		postHistorytabClick=false;
		isclickingHistoryTab=false;
		GuidelineItem item=homeScreenDatabaseHandler.getGuidelineItemFromID((pdfFolder));
		if(ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()){
			// positionOnTOC -1 marks guidelines outside the TOC: id "4" is Ratgeber, "3" FAQ and
			// "2" FachInfo. The text after the first "_" of the file name is the node id, so
			// "Faq_17" gives "17". If that tree is not loaded yet, the user is asked to download
			// the data and then goes on to view 59, 55 or 56.
			if(item.positionOnTOC==-1){
				if("4".equals(pdfFolder)){
					if(RatgeberTocBehavior.loadRatgeberToc()!=null){
						NewContentViewHistoryDataNode newContentViewHistoryDataNode=new NewContentViewHistoryDataNode(null, pdfFolder,1,true);
						newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_")+1));
						newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
						newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
						loadNewCustomContentView(newContentViewHistoryDataNode);
					}else{
						showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
							@Override
							public Object callback(Object... object) {
								onLoadFragment(59);
								return true;
							}
						});
					}
				} else if("3".equals(pdfFolder)){
					if(FAQTocBehavior.loadFAQPathogenToc()!=null && FAQTocBehavior.loadFAQGeneralToc()!=null){
						NewContentViewHistoryDataNode newContentViewHistoryDataNode=new NewContentViewHistoryDataNode(null, pdfFolder,1,true);
						newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_")+1));
						newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
						newContentViewHistoryDataNode.setLoadHtmlData(true);
						loadNewCustomContentView(newContentViewHistoryDataNode);
					}else{
						showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
							@Override
							public Object callback(Object... object) {
								onLoadFragment(55);
								return true;
							}
						});
					}
				}else if("2".equals(pdfFolder)){
					if(FachInfoTocBehavior.loadPathogenFachInfoTocTree()!=null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree()!=null){
						NewContentViewHistoryDataNode newContentViewHistoryDataNode=new NewContentViewHistoryDataNode(null, pdfFolder,1,true);
						newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_")+1));
						newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
						newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
						loadNewCustomContentView(newContentViewHistoryDataNode);
					}else{
						showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
							@Override
							public Object callback(Object... object) {
								onLoadFragment(56);
								return true;
							}
						});
					}
				}
			}else{
				// Tab 3 holds news, tab 1 guideline content and tab 2 tool content; guideline and
				// tool entries are checked for blocking before opening with request origin 6.
				if(selectedTabId==3) {
					loadNewsContent(filename, 2, 0);
				} else if(selectedTabId==1) {
					if(item.isBlocked()){
						showContentBlockedMessage(item.getGuidelineName());
					} else {
						loadContentView(pdfFolder, null, filename, selectedTabId, 6,false);
					}
				} else if(selectedTabId==2) {
					ToolInfo toolInfo=homeScreenDatabaseHandler.getToolByHTMLNumber(filename);
					if(toolInfo.isBlocked()){
						showContentBlockedMessage(toolInfo.getNameTree());
					} else {
						loadContentView(pdfFolder, null, filename, selectedTabId, 6, false);
					}
				}
			}
		}else{
			// In this mode the same routing applies, but only to unblocked and downloaded
			// guidelines.
			if(!item.isBlocked) {
				if(item.isDownloaded) {
					if (item.positionOnTOC == -1) {
						if ("4".equals(pdfFolder)) {
							if (RatgeberTocBehavior.loadRatgeberToc() != null) {
								NewContentViewHistoryDataNode newContentViewHistoryDataNode = new NewContentViewHistoryDataNode(null, pdfFolder, 1, true);
								newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_") + 1));
								newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
								newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
								loadNewCustomContentView(newContentViewHistoryDataNode);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
									@Override
									public Object callback(Object... object) {
										onLoadFragment(59);
										return true;
									}
								});
							}
						} else if ("3".equals(pdfFolder)) {
							if (FAQTocBehavior.loadFAQPathogenToc() != null && FAQTocBehavior.loadFAQGeneralToc() != null) {
								NewContentViewHistoryDataNode newContentViewHistoryDataNode = new NewContentViewHistoryDataNode(null, pdfFolder, 1, true);
								newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_") + 1));
								newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
								newContentViewHistoryDataNode.setLoadHtmlData(true);
								loadNewCustomContentView(newContentViewHistoryDataNode);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
									@Override
									public Object callback(Object... object) {
										onLoadFragment(55);
										return true;
									}
								});
							}
						} else if ("2".equals(pdfFolder)) {
							if (FachInfoTocBehavior.loadPathogenFachInfoTocTree() != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree() != null) {
								NewContentViewHistoryDataNode newContentViewHistoryDataNode = new NewContentViewHistoryDataNode(null, pdfFolder, 1, true);
								newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_") + 1));
								newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
								newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
								loadNewCustomContentView(newContentViewHistoryDataNode);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
									@Override
									public Object callback(Object... object) {
										onLoadFragment(56);
										return true;
									}
								});
							}
						}
					} else {
						if (selectedTabId == 3) {
							loadNewsContent(filename, 2, 0);
						} else if (selectedTabId == 1) {
							if(item.isBlocked()){
								showContentBlockedMessage(item.getGuidelineName());
							} else {
								loadContentView(pdfFolder, null, filename, selectedTabId, 6, false);
							}
						} else if (selectedTabId == 2) {
							ToolInfo toolInfo=homeScreenDatabaseHandler.getToolByHTMLNumber(filename);
							if(toolInfo.isBlocked()){
								showContentBlockedMessage(toolInfo.getNameTree());
							} else {
								loadContentView(pdfFolder, null, filename, selectedTabId, 6, false);
							}
						}
					}
				}else{
					// The guideline is marked selected so the download screen preselects it.
					ArrayList<GuidelineItem> outDownloadGuidelineList = new ArrayList<GuidelineItem>();
					item.isSelected = true;
					outDownloadGuidelineList.add(item);
					showGuidelineDownloadPermissionMsg(item.getGuidelineName(), outDownloadGuidelineList);
				}
			}else{
				showGuidelineBlockingMsg(item.getGuidelineName());
			}
		}
	}

	@Override
	public void onNotesListItemClick(String guideLineId, final String noteItem,
									 final int contentType, int pageType) {
		// Mirrors onBookmarksListItemClick, with the content type in place of the tab and request
		// origin 7, which the new content nodes also store.
		nonHistoryButtonClick = true;

		postHistorytabClick = false;
		isclickingHistoryTab = false;

		GuidelineItem glItem = homeScreenDatabaseHandler
				.getGuidelineItemFromID(guideLineId);

		if (ToolsViewBehaviour.getInstance(mainCtx)
				.isAccessToolsFromNonDownloadedGLs()) {
			if (glItem.positionOnTOC == -1) {
				// Guidelines without a TOC position are opened by their id
				if ("4".equals(guideLineId)) {
					if (RatgeberTocBehavior.loadRatgeberToc() != null) {
						NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
								null, guideLineId, 1, true);
						dataNode.setId(noteItem.substring(noteItem
								.indexOf("_") + 1));
						dataNode.setTitle(glItem.getGuidelineName());
						dataNode.setSpecificHtmlPage("open_pdf");
						dataNode.setRequestFrom(7);
						loadNewCustomContentView(dataNode);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(59);
								return true;
							}
						});
					}
				} else if ("3".equals(guideLineId)) {
					if (FAQTocBehavior.loadFAQPathogenToc() != null
							&& FAQTocBehavior.loadFAQGeneralToc() != null) {
						NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
								null, guideLineId, 1, true);
						dataNode.setId(noteItem.substring(noteItem
								.indexOf("_") + 1));
						dataNode.setTitle(glItem.getGuidelineName());
						dataNode.setLoadHtmlData(true);
						dataNode.setRequestFrom(7);
						loadNewCustomContentView(dataNode);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(55);
								return true;
							}
						});
					}
				} else if ("2".equals(guideLineId)) {
					if (FachInfoTocBehavior.loadPathogenFachInfoTocTree() != null
							&& FachInfoTocBehavior
							.loadTradeNameFachInfoTocTree() != null) {
						NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
								null, guideLineId, 1, true);
						dataNode.setId(noteItem.substring(noteItem
								.indexOf("_") + 1));
						dataNode.setTitle(glItem.getGuidelineName());
						dataNode.setSpecificHtmlPage("open_pdf");
						dataNode.setRequestFrom(7);
						loadNewCustomContentView(dataNode);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

							@Override
							public Object callback(Object[] args) {
								onLoadFragment(56);
								return true;
							}
						});
					}
				}
			} else if (contentType == 3) {
				loadNewsContent(noteItem, 1, 0);
			} else if (contentType == 1) {
				if (!glItem.isBlocked()) {
					loadContentView(guideLineId, null, noteItem, contentType,
							7, false);
				} else {
					showContentBlockedMessage(glItem.getGuidelineName());
				}
			} else if (contentType == 2) {
				ToolInfo toolInfo = homeScreenDatabaseHandler
						.getToolByHTMLNumber(noteItem);
				if (!toolInfo.isBlocked()) {
					loadContentView(guideLineId, null, noteItem, contentType,
							7, false);
				} else {
					showContentBlockedMessage(toolInfo.getNameTree());
				}
			}
		} else {
			if (!glItem.isBlocked) {
				if (glItem.isDownloaded) {
					if (glItem.positionOnTOC == -1) {
						// Guidelines without a TOC position are opened by their id
						if ("4".equals(guideLineId)) {
							if (RatgeberTocBehavior.loadRatgeberToc() != null) {
								NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
										null, guideLineId, 1, true);
								dataNode.setId(noteItem.substring(noteItem
										.indexOf("_") + 1));
								dataNode.setTitle(glItem.getGuidelineName());
								dataNode.setSpecificHtmlPage("open_pdf");
								dataNode.setRequestFrom(7);
								loadNewCustomContentView(dataNode);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

									@Override
									public Object callback(Object[] args) {
										onLoadFragment(59);
										return true;
									}
								});
							}
						} else if ("3".equals(guideLineId)) {
							if (FAQTocBehavior.loadFAQPathogenToc() != null
									&& FAQTocBehavior.loadFAQGeneralToc() != null) {
								NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
										null, guideLineId, 1, true);
								dataNode.setId(noteItem.substring(noteItem
										.indexOf("_") + 1));
								dataNode.setTitle(glItem.getGuidelineName());
								dataNode.setLoadHtmlData(true);
								dataNode.setRequestFrom(7);
								loadNewCustomContentView(dataNode);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

									@Override
									public Object callback(Object[] args) {
										onLoadFragment(55);
										return true;
									}
								});
							}
						} else if ("2".equals(guideLineId)) {
							if (FachInfoTocBehavior
									.loadPathogenFachInfoTocTree() != null
									&& FachInfoTocBehavior
									.loadTradeNameFachInfoTocTree() != null) {
								NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
										null, guideLineId, 1, true);
								dataNode.setId(noteItem.substring(noteItem
										.indexOf("_") + 1));
								dataNode.setTitle(glItem.getGuidelineName());
								dataNode.setSpecificHtmlPage("open_pdf");
								dataNode.setRequestFrom(7);
								loadNewCustomContentView(dataNode);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

									@Override
									public Object callback(Object[] args) {
										onLoadFragment(56);
										return true;
									}
								});
							}
						}
					} else if (contentType == 3) {
						loadNewsContent(noteItem, 1, 0);
					} else if (contentType == 1) {
						if (!glItem.isBlocked()) {
							loadContentView(guideLineId, null, noteItem,
									contentType, 7, false);
						} else {
							showContentBlockedMessage(glItem.getGuidelineName());
						}
					} else if (contentType == 2) {
						ToolInfo toolInfo = homeScreenDatabaseHandler
								.getToolByHTMLNumber(noteItem);
						if (!toolInfo.isBlocked()) {
							loadContentView(guideLineId, null, noteItem,
									contentType, 7, false);
						} else {
							showContentBlockedMessage(toolInfo.getNameTree());
						}
					}
				} else {
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					glItem.isSelected = true;
					listProducts.add(glItem);
					showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),
							listProducts);
				}
			} else {
				showGuidelineBlockingMsg(glItem.getGuidelineName());
			}
		}
	}

	public void showGuidelineBlockingMsg(String msg) {
		CommonStringBehavior stringBehavior = CommonStringBehavior
				.getInstance();

		// The message is the quoted name followed by the configured blocked text, with "%@"
		// changed to "%s".
		String title = "\"" + msg + "\"" + stringBehavior.getProductBlockedMsg().replaceAll(
				"%@", "%s");

		MessageAlertDialog dialog = new MessageAlertDialog(title,
				new com.brimemex.dialog.Callback<Boolean, Object>() {

					@Override
					public Boolean callback(Object... args) {
						return null;
					}
				});

		dialog.setTitle(null);
		dialog.setPositiveButtonText(stringBehavior.getOkButtonTitle());
		dialog.show(getSupportFragmentManager().beginTransaction(), "guidelineBlocked", true);
	}

	public void showGuidelineDownloadPermissionMsg(String msg,
												   final ArrayList<GuidelineItem> listProducts) {
		String title;
		CommonStringBehavior stringBehavior = CommonStringBehavior
				.getInstance();
		// Yes opens the "get more" screen (view 5) when it is enabled, otherwise the login or
		// direct download (view 4), in both cases with this list of guidelines.
		title = "\"" + msg + "\"" + stringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s");

		MessageAlertDialog dialog = new MessageAlertDialog(
				title,
				new com.brimemex.dialog.Callback<Boolean, Object>() {

					@Override
					public Boolean callback(Object... args) {
						if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
							onLoadFragment(5,
									listProducts);
						} else {
							onLoadFragment(4,
									listProducts);
						}
						return null;
					}
				}, new com.brimemex.dialog.Callback<Boolean, Object>() {

			@Override
			public Boolean callback(Object... args) {
				return null;
			}
		});

		dialog.setTitle(null);
		dialog.setPositiveButtonText(stringBehavior.getYesButtonTitle());
		dialog.setNegativeButtonText(stringBehavior.getNoButtonTitle());

		dialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@Override
	public void loadViews(int viewID, int animator) {
		// The empty string gives each case one argument to test, which cases such as 30 and 31
		// treat as no value.
		loadView(viewID, animator, "");
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
									final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 11002: result 2 continues startup, through the splash when configured; any other
		// result closes the app.
		if (requestCode == 11002) {
			if (resultCode == 2) {
				if (baseBehavior.isSplashScreen()) {
					setContentView(R.layout.layout_main_mobile);
					loadSplashViewFragment(null, -1);
				} else {
					extractPackageData();
				}
			} else {
				finish();
			}
		} else if (requestCode == 11001) {
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra("LOGIN_RESULT", false)) {
					appInfoManager.setDocCheckVarified(true);
					appInfoManager.setCurrentLanguage("DE");

					if (DocCheckBehavior.getInstance().isStarkLoginEnable()) {
						if (!appInfoManager.isStarkLoginVarified()) {
							loadStarkView();
						} else {
							restartApp();
						}
					} else {
						restartApp();
					}

				}
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
		// Both login requests also pass through this switch, where they match no case.
		switch (requestCode) {
			// Every result of request 478 continues with loading the initial package data.
			case 478: {
				switch (resultCode) {
					case 0:
						loadAppInitialPackageData();
						break;
					case 1:
						loadAppInitialPackageData();
						break;
					default:
						loadAppInitialPackageData();
						break;
				}
			}
			break;

			case 480: {
				lastRequestCode = requestCode;
				switch (resultCode) {
					case 0: {
						// For the error result the "from_case" extra picks the message: 84 and 505
						// a time-out, 90 no connection, 404 no SD card and 405 a full SD card.
						int fromCase = data.getIntExtra("from_case", 0);
						switch (fromCase) {
							case 84:
								onLanguageChangeError(appCommonString
										.getConnectionTimeOutMsg());
								break;
							case 90:
								onLanguageChangeError(appCommonString
										.getInternetConnErrorMsg());
								break;
							case 404:
								onLanguageChangeError(appCommonString
										.getSdCardNotAvailableMsg());
								break;
							case 405:
								onLanguageChangeError(appCommonString
										.getSdCardIsFullMsg());
								break;
							case 505:
								onLanguageChangeError(appCommonString
										.getConnectionTimeOutMsg());
								break;
							default:
								break;
						}
					}
					break;

					// A successful content update stores the new data version, records the update
					// date and restarts the app so the new content is read.
					case 1: {
						lastRequestCode = requestCode;
						showProgress(
								Constants.getPleaseWaitMsg(getResources(),
										appInfoManager.getCurrentLanguage()));

						tempdataManager.connectDB();
						tempdataManager.setString(
								"current_data_update_version_no", data
								.getStringExtra("latest_version_data_update"));

						tempdataManager.closeDB();
						new ContentUpdateManager(mainCtx)
								.setCurrentUpdateDate();
						restartAppAfterContentUpdate();
					}
					break;

					default:
						break;
				}
			}
			break;
			case 5000: {
				lastRequestCode = requestCode;
				if (data != null) {
					switch (resultCode) {
						case 0: {
							// Error codes map as for request 480; unknown codes show the
							// connection message, and the dialog's OK still installs whatever
							// guidelines finished.
							int fromCase = data.getIntExtra("from_case", 0);
							switch (fromCase) {
								case 84:
									onDownloadError(data, appCommonString
											.getConnectionTimeOutMsg());
									break;
								case 90:
									onDownloadError(data, appCommonString
											.getInternetConnErrorMsg());
									break;
								case 404:
									onDownloadError(data, appCommonString
											.getSdCardNotAvailableMsg());
									break;
								case 405:
									onDownloadError(data, appCommonString
											.getSdCardIsFullMsg());
									break;
								case 505:
									onDownloadError(data, appCommonString
											.getConnectionTimeOutMsg());
									break;
								case 200:
									onDownloadError(data, "cancel download by user");
									onDownloadError(data, appCommonString
											.getInternetConnErrorMsg());
									break;
								default:
									onDownloadError(data, appCommonString
											.getInternetConnErrorMsg());
									break;
							}
						}
						break;

						// Success installs and logs the downloaded guidelines, then clears the
						// temporary download list and the pending-request flag.
						case 1:
							installGuideline(data);
							homeScreenDatabaseHandler
									.removeAllTempDownloadedGuidelines();
							tempdataManager.connectDB();
							tempdataManager.setBoolean(
									"isRequstedGuidelineDownloaded", false);
							tempdataManager.closeDB();

							break;

						default:
							break;
					}
				}
			}
			break;

			// Language package download: errors map as above; success calls onLanguageChange
			// again, which now finds the package.
			case 500: {
				lastRequestCode = requestCode;
				switch (resultCode) {
					case 0: {
						int fromCase = data.getIntExtra("from_case", 0);
						switch (fromCase) {
							case 84:
								onLanguageChangeError(appCommonString
										.getConnectionTimeOutMsg());
								break;
							case 90:
								onLanguageChangeError(appCommonString
										.getInternetConnErrorMsg());
								break;
							case 404:
								onLanguageChangeError(appCommonString
										.getSdCardNotAvailableMsg());
								break;
							case 405:
								onLanguageChangeError(appCommonString
										.getSdCardIsFullMsg());
								break;
							case 505:
								onLanguageChangeError(appCommonString
										.getConnectionTimeOutMsg());
								break;
							default:
								onLanguageChangeError(appCommonString
										.getInternetConnErrorMsg());
								break;
						}
					}
					break;

					case 1:
						onLanguageChange(languageBeingDownloaded);
						break;

					default:
						break;
				}
			}
			break;

			// The expansion screen that the splash starts answers here; the splash handles it.
			case 1200:
				// Forwarded to the splash fragment, which must have been loaded to receive it.
				splashFragment.onActivityResult(requestCode, resultCode, data);
				break;
			// Result OK starts the update download; any other result skips the update and
			// continues startup.
			case 6666:
				switch (resultCode) {
					case RESULT_OK: {
						new ContentUpdateManager(mainCtx)
								.setCurrentUpdateDate();
						startUpdatesDownloading();
					}
					break;
					default: {
						loadAppInitialPackageData();
					}
					break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Covers the whole content area with the download screen, with view type 0 when
	 * DownloadViewBehaviour reports background downloading and 1 otherwise. A manual update also
	 * stores content_update_status as true.
	 */
	private void startUpdatesDownloading() {
		UpdateDownloadManager downloadManager = new UpdateDownloadManager();
		Bundle args = new Bundle();
		if (DownloadViewBehaviour.getInstance().isDownloadingOnBackground()) {
			args.putInt("download_view_type", 0);
		} else {
			args.putInt("download_view_type", 1);
		}
		args.putString("download_view_user_message",
				appCommonString.getPleaseWaitMsg());

		downloadManager.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadManager).commitAllowingStateLoss();
		if (isManualUpdate) {
			setContentUpdateStatus(true);
		}
	}

	private void setContentUpdateStatus(boolean status) {
		tempdataManager.connectDB();
		tempdataManager.setBoolean("content_update_status", status);
		tempdataManager.closeDB();
	}

	@Override
	public boolean addBookmark(String guideLineId, String subId,
							   String htmlFileId, String headerText, String parentPath) {
		// The note and bookmark callbacks of ContentView all go straight to the
		// NotesBookmarksDatabaseHandler singleton with the same key: guideline, sub id, HTML file
		// and header text.
		NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
				.getInstance(MainActivity.this);
		return nbMgr.addBookmark(guideLineId, subId, htmlFileId, headerText, parentPath);
	}

	@Override
	public boolean addNote(String guideLineId, String subId,
						   String htmlFileId, String headerText, String parentPath, String note) {
		NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
				.getInstance(MainActivity.this);
		return nbMgr.addNote(guideLineId, subId, htmlFileId, headerText, parentPath, note);
	}

	@Override
	public boolean isBookmark(String guideLineId, String subId,
							  String htmlFileId, String headerText) {
		NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
				.getInstance(MainActivity.this);
		return nbMgr.isBookMark(guideLineId, subId, htmlFileId, headerText);
	}

	@Override
	public int deleteNote(String guideLineId, String subId, String htmlFileId,
						  String headerText) {
		NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
				.getInstance(MainActivity.this);
		return nbMgr.deleteNote(guideLineId, subId, htmlFileId, headerText);
	}

	@Override
	public boolean isNoted(String guideLineId, String subId,
						   String htmlFileId, String headerText) {
		NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
				.getInstance(MainActivity.this);
		return nbMgr.isNoted(guideLineId, subId, htmlFileId, headerText);
	}

	@Override
	public String getNotedText(String guideLineId, String subId,
							   String htmlFileId, String headerText) {
		NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
				.getInstance(MainActivity.this);
		return nbMgr.getNoteText(guideLineId, subId, htmlFileId, headerText);
	}

	@Override
	public void onNavigationLeftButtonClick(final int fgm,
											final int animatorCode, final Object... params) {
		// View 0 always leads home. View 1 picks the target from animatorCode: 0 and 6 home, 33
		// the news tool, 1019 the video list, 2001 the how-to-use screen and anything else the
		// info screen. Other views do nothing.
		if (fgm == 0) {
			onLoadFragment(0);
		} else if (fgm == 1) {
			switch (animatorCode) {
				case 0:
				case 6:
					onLoadFragment(0);
					break;
				case 33:
					onLoadFragment(8);
					break;
				case 1019:
					onLoadFragment(1019);
					break;
				case 2001:
					onLoadFragment(7);
					break;
				default:
					onLoadFragment(6);
					break;
			}
		}

	}

	@Override
	public void onHomeClickListener(int filterScreenID, Object... items) {
		postHistorytabClick = false;
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		nonHistoryButtonClick = true;
		// Association apps return to the info screen (view 6) from calendar, support and imprint
		// (11, 13, 19); all other cases, and all non-association apps, go home with filterScreenID
		// as typeOfData.
		boolean isAssociationApp = appCommonUI.getGeneralInformation().isAssociationApp();
		if (!isAssociationApp) {
			loadView(0, filterScreenID, "");
		} else {

			switch (filterScreenID) {
				case 11:
				case 13:
				case 19:
					loadView(6, filterScreenID, "");
					break;

				default:
					loadView(0, filterScreenID, "");
					break;
			}
		}

	}

	@Override
	public void onSearchItemClick(String identifier, String str, boolean fullSearch, String elementID) {
		// isSearchClick makes loadContentView save history even while the replay flag is set.
		isSearchClick = true;
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		String glguidelineID = "";
		// A normal identifier starts with the product number before its first "_", which maps to
		// the guideline id; identifiers containing "interactive_" are resolved through their tool
		// page instead.
		if (!identifier.contains("interactive_")) {
			String prodNumber = identifier.substring(0, identifier.indexOf("_"));
			glguidelineID = getguidelineIDFromIdentifier(prodNumber);
		} else {
			glguidelineID = getGuidelineIDFromInteractive(identifier);
		}
		if (glguidelineID == null && glNo != null) {
			glguidelineID = glNo;
		}
		GuidelineItem glItem = null;
		if (glguidelineID != null) {
			glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(glguidelineID);
		}

		if (glItem != null) {
			if (!glItem.isBlocked()) {
				// Interactive pages open even for guidelines that are not downloaded.
				if (glItem.isDownloaded() || identifier.contains("interactive_")) {
					if (!fullSearch) {
						if (identifier.contains("interactive_")) {
							loadContentView(glguidelineID, null, identifier, 2, 5, false);
						} else if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
							// For Ratgeber apps a non-empty element id is appended as "elementId="
							// plus the id.
							loadContentView(glguidelineID, null, identifier + (!elementID.equals("") ? "elementId=" + elementID : ""), 5, 5, false);
						} else {
							loadContentView(glguidelineID, null, identifier, 5, 5, false);
						}
					} else {
						// An empty search term falls back to the last remembered one
						if (str == null || str.equals("")) {
							str = tempSearchTerm;
						} else {
							tempSearchTerm = str;
						}
						if (identifier.contains("interactive_")) {
							// The full-search term is appended as "#fullsearch_" plus the term,
							// the same form loadFromHistory rebuilds from a stored search tag.
							loadContentView(glguidelineID, null, identifier + "#fullsearch_" + str, 5, 5, false);
						} else {
							loadContentView(glguidelineID, null, identifier + "#fullsearch_" + str, 5, 5, false);
					   }
					}

				} else {
					// Guidelines that are not downloaded offer a download that goes on to view 5
					// or view 4.
					if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
						showGuidelineDownloadPermissionPopup(5, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
					} else {

						showGuidelineDownloadPermissionPopup(4, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
					}

				}
			} else {
				showContentBlockedMessage(glItem.getGuidelineName());
			}
		}
	}

	private String getGuidelineNameFromIdentifier(String identifier) {
		return SubjectAreaTOCViewBehaviour.getInstance().getProductsItemName(identifier);
	}

	private String getGuidelineIDFromInteractive(String identifier) {
		return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getGuidelineIDFromToolHtmlPage(identifier));
	}

	private String getguidelineIDFromIdentifier(String prodNumber) {
		return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getProductsItemNumber(prodNumber));
	}

	private String getGuidelineNoFromInteractive(String identifier) {
		String guideLineNumber = "1";
		if (appCommonUI.getGeneralInformation().isPharma_InHouse()) {
			guideLineNumber = "0";
		}
		return guideLineNumber;
	}

	@SuppressWarnings("rawtypes")
	private void loadSearch(int requestCode, int viewID, String searchTxt, int lastPosition) {
		// requestCode is passed as "requestFrom", viewID as "whichSearch", and lastPosition as the
		// item position to restore.
		if (isclickingHistoryTab == false) {
			saveHistory();
		}
		searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
		Bundle b = new Bundle();
		b.putInt("requestFrom", requestCode);
		b.putInt("whichSearch", viewID);
		b.putString("searchedTerm", searchTxt);
		b.putInt("itemPosition", lastPosition);
		searchViewFragment.setArguments(b);
		loadFragment(searchViewFragment);
		current_view = 2;
		currentFragment = 126;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	// START Second search In single guideline
	private void loadSecondSearch(int requestCode, int viewID, String searchTxt) {
		// Same search fragment with "secondSearch" set, used for searching within one guideline.
		if (isclickingHistoryTab == false) {
			saveHistory();
		}
		searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
		Bundle b = new Bundle();
		b.putInt("requestFrom", requestCode);
		b.putInt("whichSearch", viewID);
		b.putString("searchedTerm", searchTxt);
		b.putBoolean("secondSearch", true);
		searchViewFragment.setArguments(b);
		loadFragment(searchViewFragment);
		current_view = 36;
		currentFragment = 126;

		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}


	}

	// END Second search In single guideline


	private void loadInfoView(int splashType) {
		// Shows the info view under code 109, the same type loadFromHistory uses to reopen it.
		if (isclickingHistoryTab == false) {
			saveHistory();
		}
		infoViewFragmentFragment = new InfoViewFragment();
		Bundle b = new Bundle();
		b.putInt("requestFrom", splashType);
		loadFragment(infoViewFragmentFragment);
		currentFragment = 109;
		current_view = 6;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	/**
	 * Only the ids of the preselected guidelines reach the screen, under "selectedGuidelinesID"; a
	 * null list sends an empty list. highLightTabBar gets -1 instead of a screen code.
	 */
	private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		if (isclickingHistoryTab == false) {
			saveHistory();
		}
		availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
		Bundle b = new Bundle();
		ArrayList<String> glIDList = new ArrayList<String>();
		if (selectedGuidelineListForDownload != null) {
			for (int i = 0; i < selectedGuidelineListForDownload.size(); i++) {
				String id = selectedGuidelineListForDownload.get(i).getGuidelineID();
				glIDList.add(id);
			}
		}
		b.putStringArrayList("selectedGuidelinesID", glIDList);
		availableGlDownloadScreenFragment.setArguments(b);
		loadFragment(availableGlDownloadScreenFragment);
		currentFragment = 139;
		current_view = 5;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(-1);
	}

	private void showInitialViews() {
		// Builds the first screen after startup or after a successful login.
		appCommonUI = AppCommonUI.getInstance();

		// A share link with view 22 stops here, so no home screen, popup or update check follows.
		if (handleShareEvent(getIntent().getData())) {
			return;
		}

		ExtraViewOnStart extraParam = appCommonUI.getDesignInformation().getExtraViewOnStart();
		// The configured start view applies only while the first-open status is false, and the
		// next home request switches it off.
		if (!appInfoManager.getFirstOpenStatus() && extraParam != null && extraParam.isEnable()) {
			loadView(extraParam.getTarget().getId(), -1, (Object[]) extraParam.getTarget().getExtras());
		} else if (goToSettingView) {
			loadSettingsView();
		} else {
			try {

				int appType = appCommonUI.getGeneralInformation().getAppType();
				switch (appType) {

					case 1: {
						GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
						if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
							// Download logging runs here only with guidelines pending from this
							// run and an active connection.
							if (downloadItemList != null && downloadItemList.size() > 0 && networkManager != null && networkManager.isConnectedToInternet()) {
								new LogDownloadedGuideline().execute(downloadItemList);
							}
						}
						if (current_view != 0)
						{
							// Setting the replay flag keeps the first home screen from saving an
							// entry for the empty screen before it.
							isclickingHistoryTab=true;
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();
							} else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
								loadSubjectAreaHomeView(1, "");
							} else {
								loadHomeView(0, "", "");
							}
						}
						break;
					}
					case 2:
						if (current_view != 0){
							isclickingHistoryTab=true;

							loadHomeViewPharma();}
						break;
				}
				showGCMConfirmationDialog();
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
		}

		hideProgress();
		showSubjectAreaPopup();
		contentUpdateManager = new ContentUpdateManager(mainCtx);

		// In automatic update mode the check runs through loadView(1016).
		if (contentUpdateManager.isUpdateAutoMode()) {
			loadView(1016, -1);
		}


		if (appRestart) {
			showRatePopup();
		}
		appRestart = false;

	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> allTocFiles, Hashtable indexTocHash, @SuppressWarnings("rawtypes") Hashtable indexToolHash) {
		// Stores the TOC data, builds the TocLoader that tool taps use, and starts the note and
		// bookmark restore before any screen appears.
		this.allGLToc = allTocFiles;
		this.indexTocHash = indexTocHash;
		this.indexToolHash = indexToolHash;
		tocLoaderFragment = new TocLoader(this, this.allGLToc, this.indexTocHash, this.indexToolHash, -1);
		onBackupRestore();

		// The handler is created on the main thread so the worker below can post the ID remap
		// there.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				tempdataManager.connectDB();
				// The old database and the note/bookmark mapping are migrated once each, guarded
				// by their flags, which an app update resets in onCreate.
				boolean shiftDone = tempdataManager.getBoolean("db_shifted_done");
				tempdataManager.closeDB();
				if (!shiftDone) {
					new OldDatabaseManager(mainCtx, notesBookmarksDatabaseHandler, allGLToc);
				}

				if (SettingBehaviour.getInstance(mainCtx).isContentInteractiveNBShiftedToTool()) {
					tempdataManager.connectDB();
					boolean isNBShiftDone = tempdataManager.getBoolean("nb_shifted_done");
					tempdataManager.closeDB();
					if (!isNBShiftDone) {
						new NewDBMappingAndMergingManager(mainCtx);
					}
				}
				// One specific app needs its note/bookmark guideline IDs remapped
				if (getPackageName().equals("com.example.vendor.vaccination_app")) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}
			}
		}.start();

		// With login at launch, a remembered user who is online is authenticated on a worker
		// thread and the UI thread then shows home or the login; offline the remembered login is
		// accepted; without remember-me, or when not logged in, the login view opens.
		if (LoginBehaviour.getInstance().isShowAtAppLaunch()) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);

			if (loginPrefrencesHandler.isLoggedIn()) {
				if (loginPrefrencesHandler.isRememberMeEnabled()) {
					if (networkManager.isConnectedToInternet()) {
						showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
						new Thread() {
							@Override
							public void run() {
								AppLogin appLogin = new AppLogin();
								success = appLogin.authenticateLogin(loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
								hideProgress();

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (success) {
											showInitialViews();
										} else {
											loadAppLoginView();
										}
									}
								});
							}
						}.start();
					} else {
						showInitialViews();
					}
				} else {
					loadAppLoginView();
				}
			} else {
				loadAppLoginView();
			}
		} else {
			showInitialViews();
		}

		// The analytics warning is checked after every TOC load, whatever the login result.
		loadGAWarningPopup();
	}

	void updateNBGLIDForSTIKO() {
		// Replaces the named guideline keys in the notes/bookmarks table with the ids "3", "2" and
		// "4", which the bookmark and note routing checks.
		notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("Faq", "3");
		notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("FachInfo", "2");
		notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("Ratgeber", "4");
	}

	private void loadGAWarningPopup() {
		// Shown until accepted: accepting opens settings, turns the analytics default on and
		// stores "gaWarningPopup"; declining leaves it to appear again on a later start.
		final MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
		tempdataManager.connectDB();
		boolean isBoolean = tempdataManager.getBoolean("gaWarningPopup");
		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		if (!isBoolean && AppCommonUI.getInstance().getDesignInformation().isEnableGAWarningPopup()) {
			messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
			messageAlertDialog.setPositiveCallback(new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... items) {
					loadSettingsView();
					SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
					tempdataManager.setBoolean("gaWarningPopup", true);
					tempdataManager.closeDB();
					return null;
				}
			});
			messageAlertDialog.setNegativeCallback(new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... items) {
					return null;
				}
			});
			messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
			messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "gaWarningPopup");
		}
	}

	void loadAppLoginView() {
		// The login fragment replaces the screen without saving history or changing the state
		// codes.
		AppLogin appLoginFragment = new AppLogin();
		loadFragment(appLoginFragment);
	}

	private void checkRequestedGuidelineDownloadedStatus() {
		// With the pending-download flag set, remaining temporary guidelines are offered for
		// download or home reloads with 1016, which runs this check again; with none left the flag
		// is cleared.
		tempdataManager.connectDB();
		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded")) {
			if (homeScreenDatabaseHandler.getCountofUnDownloadedTempGuidelines() > 0) {
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = homeScreenDatabaseHandler.getUnDownloadedTempGuidelinesNumber();
				if (DownloadViewBehaviour.getInstance().isShowRemainingGLPopup()) {
					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
				} else {
					loadView(0, 1016, (Object[]) null);
				}
			} else {
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
			}
		}
		tempdataManager.closeDB();
	}

	private void loadSplashViewFragment(String guidelineNO, int guidelineType) {
		// guidelineType reaches the splash as "splashType": -1 for the app splash and 1, 2 or 3
		// for guideline splashes from the TOC paths. Constants.splashVisible stays true until
		// removeWelcomeSplash.
		Constants.splashVisible = true;

		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		splashScreenContainer.removeAllViews();

		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineNO);
		bundle.putInt("splashType", guidelineType);
		splashFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, new Fragment());
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom).replace(R.id.layoutSplashContainer, splashFragment).commitAllowingStateLoss();
	}

	private void removeWelcomeSplash()
	{
		// The settings screen is loaded before the splash goes, when the language dialog asked for
		// it.
		if(goToSettingView) loadSettingsView();
		else
		{
			animSlideIn = R.anim.slide_in_bottom;
			animSlideOut = R.anim.slide_out_bottom;
		}
		getSupportFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
		splashScreenContainer.setVisibility(View.GONE);
		// The left slide is restored for normal navigation once the splash has left.
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * Over Wi-Fi the check needs server downloading enabled and canCheckUpdate; over mobile data
	 * only the cellular setting; with no connection nothing is checked. Messages appear only for a
	 * manual update.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		mainCtx = MainActivity.this;
		DownloadViewBehaviour instance = DownloadViewBehaviour.getInstance();
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		if (networkManager.isInternetConnectedThroughWifi()) {
			if (instance.isEnableServerDownloading()&&contentUpdateManager.canCheckUpdate())
			{
				updateContent(instance);
			}
		} else if (networkManager.isInternetConnectedThroughMobile()) {
			if (appInfoManager.canDownloadOverCellular())
			{
				updateContent(instance);
			}
			else
			{
				if (isManualUpdate)
					showPopUp(appCommonString.getCellularNetworkMsg());
			}
		}
		else {
			if (isManualUpdate)
				showPopUp(appCommonString.getInternetConnErrorMsg());
		}
	}

	private void updateContent(DownloadViewBehaviour instance) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, MainActivity.this, tempdataManager, networkManager, instance.getDownloadingBasePath(),
				isManualUpdate);
		// While both codes are 1016, onBackPressed returns at once, so back does nothing during
		// the update check.
		currentFragment=1016;
		current_view=1016;
	}

	private void loadSettingsView()
	{
		if (!isclickingHistoryTab)
			saveHistory();
		// current_view is set before loading, so a highlight during the fragment change already
		// marks the settings tab.
		current_view=10;
		settingFragment=new SettingFragment();
		loadFragment(settingFragment);
		currentFragment=110;
		try {
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(current_view);

		}catch(NullPointerException e)
		{
			onException(e,103);

		}
	}

	private void loadBBToolsView(ArrayList<Integer>expandedToocItem)
	{
		if (!isclickingHistoryTab)
			saveHistory();
		bbAppsFragment = new BBAppsFragment();
		// Expanded items arrive only from history; a fresh open passes none.
		if( expandedToocItem!=null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedToocItem);
			bbAppsFragment.setArguments(bundle);
		}
		loadFragment(bbAppsFragment);
		currentFragment=119;
		current_view=12;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);

	}

	private void loadFragment(Fragment fragment)
	{
		// Each screen goes onto the back stack, though back navigation uses the history manager;
		// commitAllowingStateLoss lets the change happen even after the state was saved.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(R.id.frameTopContainer, fragment)
				.addToBackStack(null).commitAllowingStateLoss();
	}

	private void loadSlaveFragment(Fragment fragment)
	{
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(R.id.frameTopContainerSlave, fragment)
				.addToBackStack(null).commitAllowingStateLoss();
	}

	private void loadFullFragment(Fragment fragment)
	{
		// Covers the whole content area and adds no back stack entry, so back does not pop it.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(android.R.id.content,fragment)
				.commitAllowingStateLoss();

	}

	private void loadPrevFragment(Fragment fragment)
	{
		loadFragment(fragment);
	}

	public void loadSubjectAreaToc()
	{
		// Type 107 marks a subject area TOC and 106 a guideline or tool TOC; the id stays unset
		// for null, empty or "0".
		TocHistoryPiece TocPiece = new TocHistoryPiece(null, 0, 107, null);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			TocPiece.id = guidelineId;
		}
		LoadTocView(TocPiece);

	}

	public void loadToc() {
			// Association apps with a visible guideline TOC choose by isSubjecctArea and the
			// subject area settings; all others use guideline "1".
			if (appCommonUI.getGeneralInformation().isAssociationApp()&&!TocViewBehaviour.getInstance().isHideGuidelineTOC()) {
				if (isSubjecctArea == false) {
					loadGuidelineToc(null);
				} else {
					if(SubjectAreaTOCViewBehaviour.getInstance().isEnable()&&TocViewBehaviour.getInstance().isHideSubjectAreaTOC()) {
						loadSubjectAreaToc();
					}
					else {
						loadGuidelineToc(null);
					}
				}
			} else {
				guidelineId = "1";
				loadGuidelineToc(null);
			}

	}

	public void loadGuidelineToc(String webData)
	{
		// webData is the TOC entry to open, such as "2.1", or null for the top of the TOC.
		TocHistoryPiece TocPiece=new TocHistoryPiece(null,0,106,webData);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			TocPiece.id = guidelineId;
		}
		LoadTocView(TocPiece);
	}

	public void loadToolToc()
	{
		// The value 1 selects the tool TOC where loadGuidelineToc passes 0.
		TocHistoryPiece TocPiece=new TocHistoryPiece(null,1,106,null);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			TocPiece.id = guidelineId;
		}
		LoadTocView(TocPiece);

	}

	public void LoadTocView(TocHistoryPiece TocPiece) {
		if (!isclickingHistoryTab)
			saveHistory();
		// FragmentLoader builds the TOC fragment from the piece, so fresh loads and history replay
		// share one route.
		tocFragment= FragmentLoader.getTocFragment(TocPiece);
		loadFragment(tocFragment);
		currentFragment=127;
		current_view=1;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadHomeView(int requstFrom,String subjectAreaId,String homeFolderClickPosition) {
		// With a pending guideline and landing navigation enabled, home goes to that guideline's landing page
		if ((landingGuidelineId != null || contentGuidelineID != null) && LandingPageBehavior.getInstance().isHomeNavigationThroughLanding()) {
			if (landingGuidelineId != null) {
				loadLandingPageView(landingGuidelineId);
				guidelineId = landingGuidelineId;
				landingGuidelineId = null;
				contentGuidelineID = null;
			} else if (contentGuidelineID != null) {
				loadLandingPageView(contentGuidelineID);
				guidelineId = contentGuidelineID;
				landingGuidelineId = null;
				contentGuidelineID = null;
			} else {
				loadLandingPageView(guidelineId);
				landingGuidelineId = null;
				contentGuidelineID = null;
			}
			return;
		} else {
			if (!isclickingHistoryTab)
				saveHistory();
			Bundle bundle = new Bundle();
			switch (requstFrom)
			{
				case 1003:
					bundle.putInt("requestView", requstFrom);
					bundle.putString("home_icon_position_clicked", homeFolderClickPosition);
					break;
				case 1005:
					bundle.putInt("requestView", requstFrom);
					break;
				case 60001:
					bundle.putInt("requestView", 60001);
					bundle.putString("guidelineID", homeFolderClickPosition);
					bundle.putString("subjectAreaID", subjectAreaId);
					break;
				default:

			}



			// Colours are built from the TOC list only once.
			if (clrsList == null) clrsList = getColorsList(allGLToc);
			gridFragment = new GuidelineGridViewPagerFragment();
			loadFragment(gridFragment);
			currentFragment = 100;
			current_view = 0;
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(current_view);

			// The grid clears all pending guidelines and switches to subject area mode for
			// loadToc.
			guidelineId = null;
			isSubjecctArea = true;
			contentGuidelineID = null;
			landingGuidelineId = null;
		}
	}

	private ActivityManager.MemoryInfo getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInf = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memInf);
		return memInf;
	}

	private void loadHomeViewPharma()
	{
		if (!isclickingHistoryTab)
			saveHistory();
		dynamicHome=new PharmaHomeViewFragment();
		loadFragment(dynamicHome);
		current_view=0;
		currentFragment=100;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
		guidelineId=null;
		landingGuidelineId=null;
		contentGuidelineID=null;
		hideKeyboard();
	}

	private void loadVideoView(String filePath, int FROM_VIEW)
	{
		// Uses the tag onBackPressed checks to pop this screen; history is not saved for the
		// player.
		VideoPlayerFragment fragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", filePath);
		bundle.putInt("requstFrom", FROM_VIEW);
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(R.id.frameTopContainer, fragment, "tag.video.guide")
				.addToBackStack(null).commitAllowingStateLoss();
		currentFragment=112;
		current_view=2001;
	}

	private void loadAudioView(String filePath, int FROM_VIEW)
	{
		// The file is handed over through the app's content provider and played in an external
		// player without history.
		File file = new File(Constants.getAudioFilePath()+ File.separator +filePath);
		file.exists();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("content://"+getPackageName()+".FileContentProvider"+file), "audio/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}

	private void loadListVideoView(int FROM_VIEW)
	{
		if (!isclickingHistoryTab)
			saveHistory();
		VideoViewBehaviour videoViewBehaviour=VideoViewBehaviour.getInstance();
		ArrayList<VideoListItem> videList=videoViewBehaviour.getVideoItemList();
		// With more than one video a list opens; with exactly one it plays directly. The list
		// receives the view it was opened from.
		if(videList.size()>1){
			videoListViewFragment=new VideoListView(videoViewBehaviour,videList);
			Bundle bundle=new Bundle();
			bundle.putInt("requestFrom",current_view);
			videoListViewFragment.setArguments(bundle);
			loadFragment(videoListViewFragment);
			currentFragment=141;
			current_view=1019;
		}
		else
		{
			loadVideoView(videList.get(0).getVideoFileName(),FROM_VIEW);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// On home, a configuration change rebuilds the home layout for app types 1 and 2; on home
		// and info the social popup is dismissed.
		if(current_view==0)
		{
			switch (appCommonUI.getGeneralInformation().getAppType())
			{
				case 1:
					if (current_view==0) {
						if(SubjectAreaTOCViewBehaviour.getInstance().isEnable())
						{
							loadSubjectAreaHomeView(1005,"");
						}
						else {
							if(appCommonUI.getDesignInformation().isShowPharmaHomeScreen())
							{
								loadHomeViewPharma();
							}
							else
								loadHomeView(1005, "", "");
						}
					}
					break;
				case 2:
					if(current_view==0)
						loadHomeViewPharma();
					break;
				case 3:
					break;

			}
		}
		if(current_view==6||current_view==0)
		{
			   if(SocialMediaPopupView.popup!=null)
				new SocialMediaPopupView().dismissSocialMediaPopup();
		}
	}

	private void loadBookmarksView(int whichTOC)
	{
		if (!isclickingHistoryTab)
			saveHistory();
		current_view=31;
		Bundle bundle = new Bundle();
		bundle.putInt("whichTOC",whichTOC);
		// Colours are rebuilt from allGLToc on every open, and whichTOC stays in the arguments,
		// where saveHistory reads it back.
		clrsList = getColorsList(allGLToc);
		bookmarksViewFragment = new BookmarksViewFragment();
		bookmarksViewFragment.setBookmarkClickInterface(this);
		bookmarksViewFragment.setArguments(bundle);
		loadFragment(bookmarksViewFragment);
		currentFragment=108;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);

	}

	private void loadNotesView(int whichTOC)
	{
		if (!isclickingHistoryTab)
			saveHistory();
		current_view=30;
		Bundle bundle = new Bundle();
		bundle.putInt("whichTOC",whichTOC);
		clrsList = getColorsList(allGLToc);
		notesViewFragment = new NotesViewFragment();
		notesViewFragment.setNotesClickInterface(this);
		notesViewFragment.setArguments(bundle);
		loadFragment(notesViewFragment);
		currentFragment=106;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allTopic)
	{
		// One ColorConfiguration per TOC node, in the same order as the nodes.
		ArrayList<ColorConfiguration> colorList = new ArrayList<ColorConfiguration>();
		for (int i=0;i<allTopic.size();i++)
		{
			colorList.add(allTopic.get(i).colorList);
		}
		return colorList;
	}

	@Override
	public void onLoadFragment(int current_view,Object... object)
	{
		// History codes go straight to loadView; back with arguments (25 or 101) sets
		// postHistorytabClick first.
		if(current_view==25||current_view==101)
		{

			if(object!=null&&object.length!=0)
			{
				postHistorytabClick=true;
				loadView(current_view, -1,object);
				return;
			}
			else
			{
				loadView(current_view, -1,object);
				return;
			}

		}
		if(current_view==24||current_view==102)
		{
			loadView(current_view, -1,object);
			return;
		}
		if(current_view==30002)
		{
			// 30002 is a phone call: the first argument is the tel: URI and the call permission is
			// checked.
			telUri=object[0].toString();
			if (telUri!=null) {
				checkCallPermission();
			}
		}
		else
		{
			nonHistoryButtonClick=true;
			isclickingHistoryTab=false;
			postHistorytabClick=false;
			// Other codes count as ordinary navigation; typeOfData becomes 1016 only when the
			// first argument's text is "1016", so onLoadFragment(0, "1016") reloads home and
			// checks pending downloads.
			loadView(current_view,object!=null&&object.length>0&&object[0]!=null&&object[0].toString().equals(String.valueOf(1016))?1016:-1,object);

		}

	}

	private void showAlertForCall(final String uri)
	{
		MessageAlertDialog mpd = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {
			@Override
			public Object callback(Object... params) {
				// ACTION_CALL needs CALL_PHONE, which checkCallPermission confirmed before showing
				// this dialog.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(uri));
				startActivity(intent);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		mpd.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		mpd.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		mpd.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
	}

		private void loadGlossor()
	{
		if (!isclickingHistoryTab)
			saveHistory();
		glosarFragment = new GlossarFragment();
		current_view=15;
		loadFragment(glosarFragment);
		currentFragment=132;
		bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadLoginView()
	{
		if (!isclickingHistoryTab)
			saveHistory();
		loginFragment=new LoginFragment();
		loadFragment(loginFragment);
		current_view=4;
		currentFragment=138;
		bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadLoginView(ArrayList<GuidelineItem> guidelineList){
		// During replay the history moves to its end instead of saving.
		if(!isclickingHistoryTab)	saveHistory();
		else historyManager.goToEnd();
		loginFragment = new LoginFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("GLItem", guidelineList);
		loginFragment.setArguments(bundle);
		loadFragment(loginFragment);
		current_view = 4;
		currentFragment = 138;
	}

	private void loadCalenderView(){
		if(!isclickingHistoryTab)	saveHistory();
		// Without a local calendar backup the calendar needs a connection
		if(!new File(Environment.getExternalStorageDirectory()+ File.separator +"."+
				SettingBehaviour.getInstance(mainCtx).getBackUpFolder()
				+File.separator + "calendar.json").exists()
				&&!networkManager.isConnectedToInternet()){
			showInternetErrorMsgDialog();
		}
		else{
		calendarFragment = new CalendarFragment();
		// State codes change only when the calendar opens; the offline error leaves them as they
		// were.
		current_view = 11;
		loadFragment(calendarFragment);
		currentFragment = 134;
	}}

	private void loadMember(){
		if(!isclickingHistoryTab)	saveHistory();
		memberFragment = new Member();
		current_view = 14;
		loadFragment(memberFragment);
		currentFragment = 133;
	}

	private void goToClientWebsite(){
		if(!networkManager.isConnectedToInternet()){
			showInternetErrorMsgDialog();
		}
		else {
			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					String clientUrl = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://" + clientUrl.substring(clientUrl.indexOf("www."))));
					startActivity(intent);
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});
			messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "externalLink");

		}
	}

	private void loadCustomMessageDialog(String message) {
		if(message!=null) {
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);
			messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			messageAlertDialog.setPositiveButton(true);
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "customMsgDialog", true);
		}
	}

	private void loadExternalLink(String url){
		if(!networkManager.isConnectedToInternet()){
			showInternetErrorMsgDialog();
		}
		else {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}
			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});
			messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "externalLink");
		}
	}

	private void loadExternalLink(String title,String url) {
		// Checks the connection through ConnectivityManager; the confirmed click is reported to
		// analytics under the title.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}
			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
						 objGoogleAnalytics.catchOnClickEvent(title,"External link clicked",""+linkUrl,null);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});

			messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "externalLink");
		}
		else {
			showInternetErrorMsgDialog();
		}
	}

	private void loadDocCheckExternalLink(String url,String title){
		if (url.startsWith("www.")) {
			url = "https://".concat(url);
		}
		ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
		final String linkUrl = url;
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
			@Override
			public Object callback(Object... objects) {
				if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(linkUrl));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
		messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
		messageAlertDialog.show(getSupportFragmentManager(), "externalLink");

	}

	/**
	 * Uses the home alert texts and does no connection check.
	 */
	private void loadExternalLinkHome(String url){
		if (url.startsWith("www.")) {
			url = "https://".concat(url);
		}

		ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
		final String linkUrl = url;
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getHomeAlertMessage(), new Callback() {
			@Override
			public Object callback(Object... objects) {
				if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(linkUrl));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getHomeAlertPositiveButtonText());
		messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getHomeAlertNegativeButtonText());
		messageAlertDialog.show(getSupportFragmentManager(), "externalLink");
	}

	/**
	 * Confirming marks the update as applied (localVersion set to the online version, flag
	 * cleared), sets current_view to -1 so home reloads, and then opens the address.
	 */
	private void loadExternalLinkHomeUpdateNotification(String url,String title) {

		if(networkManager==null) networkManager=new com.brimemex.utils.network.NetworkManager(MainActivity.this);
		if (networkManager.isConnectedToInternet()) {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}

			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {

						 objGoogleAnalytics.catchOnClickEvent(title,"External link clicked",""+linkUrl,null);

						// Mark the online data update as applied locally
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view=-1;
						onLoadFragment(0,"");


						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});

			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		}
		else showInternetErrorMsgDialog();
	}

	private void loadExternalLinkHomeUpdateNotification(String url) {

		if(networkManager==null) networkManager=new com.brimemex.utils.network.NetworkManager(MainActivity.this);
		if (networkManager.isConnectedToInternet()) {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}

			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {

						// Mark the online data update as applied locally
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view=-1;
						onLoadFragment(0,"");


						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});

			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		}
		else showInternetErrorMsgDialog();

	}

	/*****************************************  Methods of Imprint Fragment****start****************************************/

	private void loadImprint(String url) {
		try {
			ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
			// Multi-page imprint: open the "Information" page of its table of contents
			if(imprintBehaviour.getType()== 52){
				ArrayList<ImprintNode> multiPageList = imprintBehaviour.getTocList();
				// The last entry whose name contains "Information" wins.
				for(int counter = 0 ; counter < multiPageList.size();counter++){
					if (multiPageList.get(counter).getNameTree().contains("Information")){
						url =  multiPageList.get(counter).getNumTree();
					}
				}
				loadMultiPageImprint(url);
				return;
			}
		} catch (ResourceNotFoundOrCorruptException e) {
			onException(e,100);
		}

		if(!isclickingHistoryTab)	saveHistory();

		// The single-page imprint gets a script call that expands its information part.
		String URLKey = "javascript:expandInformation()";
		Bundle arguments = new Bundle();
		arguments.putString("KEY",URLKey);
		imprintFragment = new Imprint();
		imprintFragment.setArguments(arguments);
		current_view = 19;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(19);
	}

	private void loadImprint(){

		// Multi-page imprints (type 52) open their TOC instead.
		if(ImprintBehaviour.getInstance().getType()== 52){
			loadImprintToc();
			return;
		}
		if(!isclickingHistoryTab)	saveHistory();
		imprintFragment = new Imprint();
		current_view = 19;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(19);
	}

	/*****************************************  Methods of Imprint Fragment****end****************************************/


	private void loadQuickDrugView(){
		if(!isclickingHistoryTab)	saveHistory();
		QuickDrugView quickDrugView = new QuickDrugView();
		// current_view 19 is shared with the imprint and product page, while highLightTabBar gets
		// 38.
		current_view = 19;
		loadFragment(quickDrugView);
		currentFragment = 143;
		bottomTabBarView.highLightTabBar(38);
	}

	/*****************************************  Methods of Product Page****start****************************************/
	private void loadProductPage(String numTree){
		if(!isclickingHistoryTab)	saveHistory();
		ProductPageFragment = new Production();
		Bundle arguments = new Bundle();
		arguments.putString("NumTree",numTree);
		ProductPageFragment.setArguments(arguments);
		current_view = 19;
		loadFragment(ProductPageFragment);
		currentFragment = 137;
	}

	/*****************************************  Methods of Product Page****end****************************************/

	/*****************************************  Methods of SUPPORT ****start****************************************/
	private void loadSupport(){
		if(!isclickingHistoryTab)	saveHistory();
		supportFragmentFragment = new SupportFragment();
		current_view = 13;
		loadFragment(supportFragmentFragment);
		currentFragment = 114;
		bottomTabBarView.highLightTabBar(13);
	}

	/*****************************************  Methods of SUPPORT ****end****************************************/
	private void loadSponsor(){
		if(!isclickingHistoryTab)	saveHistory();
		SponsorFragment sponsorFragment = new SponsorFragment();
		// Sponsor shares current_view 13 with support but highlights tab 18.
		current_view = 13;
		loadFragment(sponsorFragment);
		currentFragment = 144;
		bottomTabBarView.highLightTabBar(18);
	}

	/*****************************************  Methods of Valdoxan ****start****************************************/
	private void loadValdoxanView(){
		if(!isclickingHistoryTab)	saveHistory();
		valdoxanFragment = new ValdoxanView();
		current_view = 47;
		loadFragment(valdoxanFragment);
		currentFragment = 145;
		bottomTabBarView.highLightTabBar(47);
	}

	private void loadValdoxanExternalView(String url,String title){
		if(!isclickingHistoryTab)	saveHistory();
		valdoxanExternalFragment = new ValdoxanExternalLinkView();
		Bundle b = new Bundle();
		// Values of two characters or fewer are replaced by a single space.
		if(url.length() > 2){
			b.putString("urlLink",url);
		}else {
			b.putString("urlLink"," ");
		}

		if(title.length() > 2){

			b.putString("title",title);
		}
		else {

			b.putString("title"," ");
		}

		valdoxanExternalFragment.setArguments(b);
		current_view = 10006;
		loadFragment(valdoxanExternalFragment);
		currentFragment = 165;
		bottomTabBarView.highLightTabBar(10006);
	}

	/*****************************************  Methods of Valdoxan ****end****************************************/


	/*****************************************  Methods of Manage Fragment****start****************************************/

	private void loadHowToUse(){
		if(!isclickingHistoryTab)	saveHistory();
		howToUseFragment = new HowToUseFragment();
		// Unlike loadFragment, no back stack entry is added.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(this.animSlideIn, this.animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.replace(R.id.frameTopContainer, howToUseFragment).commitAllowingStateLoss();
		currentFragment = 129;
		current_view = 7;
	}

	private void loadUserGuide(){
		if(!isclickingHistoryTab)	saveHistory();
		userGuideFragment = new UserGuideFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(this.animSlideIn, this.animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.replace(R.id.frameTopContainer,userGuideFragment,"tag.user.guide").commitAllowingStateLoss();
		currentFragment = 113;
		current_view = 16;
	}

	public void showInternetErrorMsgDialog(){
		showPopUp(appCommonString.getInternetConnErrorMsg());
	}

	public void showPopUp(final String message){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);	
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.show(getSupportFragmentManager(), "popUp");
	}

	private void sendMail(EmailContentDataNode contentNode) {
		try {
			networkManager = new com.brimemex.utils.network.NetworkManager(this);
			if (networkManager.isConnectedToInternet()) {
				SdCardManager sdcardObj = new SdCardManager(this);

				if (contentNode.getFilePath() != null && !contentNode.getFilePath().equals("null")) {

					sdcardObj.writeOnSdCard(contentNode.getFilePath(), Constants.getBackupPath() + "/pdfs/" + new File(contentNode.getFilePath()).getName());

				}

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_EMAIL, contentNode.getToEmailId());
				i.putExtra(Intent.EXTRA_CC, contentNode.getCcEmailId());
				i.putExtra(Intent.EXTRA_SUBJECT, contentNode.getSubjectText());
				i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contentNode.getBodyText()));

				if (contentNode.getFilePath() != null && !contentNode.getFilePath().equals("")) {
					Uri uriServerLoc = Uri.parse("file://" + Constants.getBackupPath() + "/pdfs/" + new File(contentNode.getFilePath()).getName());
					i.putExtra(Intent.EXTRA_STREAM, uriServerLoc);
				}


				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException m) {
					// Without an e-mail app a dialog offers a store search.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("App not found!");
					builder.setMessage("Download app");
					builder.setPositiveButton("Confirm",
							new DialogInterface.OnClickListener() {


								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW);
									marketIntent
											.setData(Uri.parse("market://search?q=pdf"));
									try {
										startActivity(marketIntent);
									} catch (ActivityNotFoundException e) {
										// no market app available
									}
								}
							});
					builder.setNegativeButton("Cancel", null);
					AlertDialog alert = builder.create();
					alert.show();
				}
			} else {
				showInternetErrorMsgDialog();
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	private void doTechnicalSupportEmail(String analyticsLabel, String suportEmailID) {
		/**
		 * Start the google analytics specific code
		 */
		if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
			// Reported only with tracking on and a label present; the mail itself needs a
			// connection.
			objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Feedback Email Clicked", "Feedback Email", null);
		}
		/*****end google analytics code********/
		networkManager = new com.brimemex.utils.network.NetworkManager(this);
		if (networkManager.isConnectedToInternet())
			new MailManager(this).sendSupportEmail(suportEmailID);
		else {
			showInternetErrorMsgDialog();
		}
	}

	private void doFeedback(String analyticsLabel) {
		/**
		 * Start the google analytics specific code
		 */
		if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
			objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Feedback Button Clicked", "Feedback", null);
		}
		/*****end google analytics code********/
		networkManager = new com.brimemex.utils.network.NetworkManager(this);
		if (networkManager.isConnectedToInternet())
			new MailManager(this).sendFeedbackMail();
		else {
			showInternetErrorMsgDialog();
		}
	}

	private void doRecommend(String analyticsLabel) {
		/**
		 * Start the google analytics specific code
		 */
		if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
			objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Recommend Button Clicked", "Recommend", null);
		}
		/*****end google analytics code********/
		if (new com.brimemex.utils.network.NetworkManager(this).isConnectedToInternet())
			new MailManager(this).sendRecommendMail();
		else {
			showInternetErrorMsgDialog();
		}
	}

	private void doRate(String analyticsLabel) {
		/**
		 * Start the google analytics specific code
		 */
		if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
			objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Rate Button Clicked", "Rate", null);
		}
		/*****end google analytics code********/
		if (new com.brimemex.utils.network.NetworkManager(this).isConnectedToInternet()) new MailManager(this).rateFunction();
		else {
			showInternetErrorMsgDialog();
		}
	}

	@Override
	public void onSaveHistory(HistoryBase history) {
		/*
		  Tab bar items that do not get highlighted should not be saved in history.
		  According to the two variables (isclickingHistoryTab, postHistorytabClick)
		  we are deciding if we should save history or not
		 */
		try {
			// Decides whether a fragment's reported entry is stored. On a back press
			// (isclickingHistoryTab true, postHistorytabClick false) the entry is saved and
			// postHistorytabClick becomes true; the next report is then dropped and, with
			// isclickingHistoryTab already cleared, resets it to false. RepeatedEntryException is
			// ignored.
			if (postHistorytabClick) {
				postHistorytabClick = isclickingHistoryTab;
				isclickingHistoryTab = false;
				return;
			} else {
				postHistorytabClick = isclickingHistoryTab;
				isclickingHistoryTab = false;
				historyManager.saveHistory(history);
			}
		} catch (RepeatedEntryException e) {
			// repeated entry: nothing to save
		}
	}

	/*
	 Saves the history entry of the fragment that is currently shown (currentFragment)
	 by calling the appropriate method of that fragment
	*/
	private synchronized void saveHistory() {
		// Each code asks the matching fragment to record itself, so that fragment must exist; a
		// NullPointerException goes to onException with code 100.
		try {
			switch (currentFragment) {
				case 100: // home
					if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
						if (dynamicHome != null) {
							dynamicHome.saveInHistory();
						}
					} else if (appCommonUI.getGeneralInformation().getAppType() == 1) {
						// A grid with arguments saves its subject area id, passed for both
						// parameters.
						if (gridFragment != null && gridFragment.getArguments() != null)
							gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
						else
							gridFragment.saveInHistory();

					} else {
						dynamicHome.saveInHistory();
					}
					break;
				case 127:
					tocFragment.saveInHistory();
					break;
				case 106:
					notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
					break;
				case 108:
					bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
					break;
				case 126: // search
					hideKeyboard();
					searchViewFragment.saveInHistory();
					break;
				case 130:
					contentView.saveInHistory();
					break;
				case 139:
					availableGlDownloadScreenFragment.saveInHistory();
					break;
				case 141:
					videoListViewFragment.saveInHistory();
					break;

				case 142:
				case 158:
					// Codes 142 and 158 prefer the landing grid, then the subject area folder
					// while on landing (37), then the guideline folder.
					if (landingPageGridFragment != null) {
						landingPageGridFragment.saveInHistory();
					} else if (subjectAreaHomeScreenFolderFragment != null && current_view == 37) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName = "";
					} else {
						if (homeScreenFolder != null)
							homeScreenFolder.saveInHistory();
					}
					break;

				case 159:
					if (allInteractiveLandingPageGridViewFragment != null)
						allInteractiveLandingPageGridViewFragment.saveInHistory();
					if (allInteractiveDialogFolder != null)
						allInteractiveDialogFolder.saveInHistory();

					break;

				case 109:
					infoViewFragmentFragment.saveInHistory();
					break;

				case 111: {
					imprintFragment.saveInHistory();
				}
				break;

				case 110:
					settingFragment.saveInHistory();
					break;

				case 120:
					imprintTocFragment.saveInHistory();
					break;

				case 121:
					multipageImprintFragment.saveInHistory();
					break;

				case 161:
					libraryFragment.saveInHistory();
					break;

				case 155:
					customContentViewFragment.saveInHistory();
					break;

				case 132:
					glosarFragment.saveInHistory();
					break;

				case 134:
					calendarFragment.saveInHistory();
					break;

				case 133:
					memberFragment.saveInHistory();
					break;

				case 135:
					newsToolFragment.saveInHistory();
					break;
				case 136:
					newsToolContentView.saveInHistory();
					break;

				case 137:
					ProductPageFragment.saveInHistory();
					break;

				case 114:
					supportFragmentFragment.saveInHistory();
					break;

				case 113:
					userGuideFragment.saveInHistory();
					break;

				case 129:
					howToUseFragment.saveInHistory();
					break;

				case 145: {
					valdoxanFragment.saveInHistory();
				}
				break;
				case 146: {
					extraHtmlViewFrag.saveInHistory();
				}
				break;

				case 119: {
					bbAppsFragment.saveInHistory();
				}
				break;

				case 165:
					valdoxanExternalFragment.saveInHistory();
					historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;

				case 147:
					bbUpdateViewsFragment.saveInHistory();
					break;


				case 148:
					if (subjectAreaHomeScreenFolderFragment != null)
						subjectAreaHomeScreenFolderFragment.saveInHistory("");

					break;

				default:
					// any other fragment: history is saved on pause
					historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;
			}
		} catch (NullPointerException e) {
			onException(e, 100);
		}
	}

	@Override
	public void onFragmentChange() {
		// Refreshes the history buttons and the tab highlight after each fragment change.
		updateHistoryButton();
		// update the tab bar selection
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	/***
	 * Hides the virtual keyboard.
	 **/
	private void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			// The keyboard is hidden only when a view has focus.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * <p>
	 * Loads the animation resource and the database handlers.
	 * </p>
	 */
	private void loadAppProfile() {
		//loading animation resource
		new ViewAnimation();
		//loading home screen database
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);

		//loading user note bookmark database
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);
	}

	private void fullScreenMode() {
		// Toggles full screen: turning it off slides containerMaster in from -400 px over 500 ms,
		// turning it on slides lltopview out.
		if (isFullScreen) {
			isFullScreen = false;
			TranslateAnimation animation = new TranslateAnimation(-400,
					0, 0, 0);
			animation.setDuration(500);
			containerMaster.setAnimation(animation);
			containerMaster.setVisibility(View.VISIBLE);
		} else {
			isFullScreen = true;

			slideToLeft(lltopview, 0, 1000);

		}

	}

	/**
	 * <p>
	 * Slides the given view to the left and hides the master container afterwards.
	 * </p>
	 *
	 * @param view     the view to slide
	 * @param duration the transition duration
	 */
	private void slideToLeft(View view, int nameID, int duration) {


		// A 1300 ms timer, ticking at the given duration, hides containerMaster after the slide.
		TranslateAnimation animation = new TranslateAnimation(0, -view.getWidth(), 0, 0); // View width
		animation.setDuration(duration);
		view.startAnimation(animation);


		new CountDownTimer(1300, duration) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				containerMaster.setVisibility(View.GONE);

			}
		}.start();

	}

	/*************************** End ************************************************/

	@Override
	public void onBackPressed() {
		// Back uses the right slide. Special screens come first: the vision test is removed, the
		// video guide pops or goes to the user guide when the start view is active, and the first
		// user guide closes the app.
		animSlideIn = R.anim.slide_in_right;
		animSlideOut = R.anim.slide_out_right;

		Fragment visionTestFragment = Constants.findFragmentByTag(this, "tag.vision.test");
		if (visionTestFragment != null) {
			// Remove the vision test fragment if opened.
			getSupportFragmentManager().beginTransaction().
					setCustomAnimations(R.anim.slide_out, R.anim.slide_in).remove(visionTestFragment).commitAllowingStateLoss();
			return;
		}
		// Leave the video guide screen
		if (Constants.findFragmentByTag(this, "tag.video.guide") != null) {
			if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
				onLoadFragment(16);
			} else {
				getSupportFragmentManager().popBackStackImmediate();
			}


			return;
		}
		// User guide screen is shown
		if (Constants.findFragmentByTag(this, "tag.user.guide") != null) {
			if (AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
				finish();
			} else {
				try {
					loadFromHistory(historyManager.previous(), 101);
				} catch (FirstElementReachedException | EmptyHistoryException ignored) {
					super.onBackPressed();
				}
			}
			return;
		}
		// The current screen may handle back itself: the guideline content view and news content
		// return when they navigated internally, and codes 152 to 154 and 1016 ignore back.
		previousFragment = currentFragment;
		if (currentFragment == 130) {
			if (contentView.onBackPressed()) {
				return;
			}
		} else if (currentFragment == 136) {
			if (newsToolContentView != null) {
				if (newsToolContentView.onBackPressed())
					return;
			}

		} else if (currentFragment == 152 ||
				currentFragment == 153 ||
				currentFragment == 154) {
			// No history navigation from these screens
			return;

		} else if (currentFragment == 1016) {
			return;

		}


		// Then back works like the history back button; at the first entry the default back
		// behaviour runs.
		isclickingHistoryTab = true;
		if (!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
			isclickingHistoryTab = true;
		}
		try {
			loadFromHistory(historyManager.previous(), 101);
		} catch (FirstElementReachedException | EmptyHistoryException e) {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackupRestore() {
		// Needs an SD card. A missing backup file is created after opening the notes database once
		// so a file exists; if a backup exists and was not yet restored, RestoredDB runs.
		fileManager = new FileManager(getApplicationContext());
		if (fileManager.ishavingSdCard()) {
			boolean isFolderAvailable = fileManager.isBackupFileexistsOnSd();
			if (!isFolderAvailable) {
				// opened once, so that a fresh install has a notes database file to copy
				notesBookmarksDatabaseHandler.getWritableDatabase().close();
				int restoreTag = fileManager.createNotesBookmarksDbBackup_file();
				if (restoreTag == 1) {
					isFolderAvailable = true;
				}
			}
			if (isFolderAvailable) {
				tempdataManager.connectDB();
				boolean restoreModular = tempdataManager.getBoolean(
						"backup_restore");
				tempdataManager.closeDB();
				if (!restoreModular) {

					new RestoredDB().execute();
				}

			}

		}
	}

	/**
	 * Copies the external modular database backup over the app database when that exists; returns
	 * true when bytes were copied, false on any error or an empty copy.
	 */
	public boolean restoreModularDb() {
		String MODULAR = "ModularDatabase";
		boolean initialStickyEmpty = false;
		try {
			File sd = Environment.getExternalStorageDirectory();
			if (sd.canWrite()) {

				String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder() + File.separator + MODULAR
						+ ".sqlite";

				File data = getDatabasePath(MODULAR);

				File currentDB = new File(sd, currentDBPath);


				if (data.exists()) {
					long count = FileManager.copy(currentDB, data);

					if (count > 0) {
						initialStickyEmpty = true;
					} else {
						initialStickyEmpty = false;
					}
				}

			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			initialStickyEmpty = false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			initialStickyEmpty = false;
		}

		return initialStickyEmpty;
	}

	/**
	 * Copies the notes/bookmarks backup into the app database, creating an empty file first so a
	 * target exists; returns true if bytes were copied, and RestoredDB stores this as
	 * "backup_restore".
	 */
	private boolean setNBA() {

		String NOTES_BOOKMARKS = "NotesBookmarks";
		boolean initialStickyEmpty = false;
		try {
			File sd = Environment.getExternalStorageDirectory();
			if (sd.canWrite()) {

				String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()
						+ File.separator + NOTES_BOOKMARKS + ".sqlite";

				File data = getDatabasePath(NOTES_BOOKMARKS);

				File currentDB = new File(sd, currentDBPath);


				if (!data.exists()) {
					data.createNewFile();
				}
				if (data.exists()) {

					long count = FileManager.copy(currentDB, data);

					if (count > 0) {
						initialStickyEmpty = true;
					} else {
						initialStickyEmpty = false;
					}
				}

			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			initialStickyEmpty = false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			initialStickyEmpty = false;
		}

		return initialStickyEmpty;

	}

	private void updateHistoryButton() {
		try {
			// After ordinary navigation forward (102) is always disabled and back (101) only when
			// there is no previous entry; otherwise each button is disabled when its direction has
			// no entry. The flag resets each time.
			if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {
				ArrayList<Integer> listHists = new ArrayList<>();
				if (!historyManager.hasNext() || nonHistoryButtonClick) {
					listHists.add(102);
				}
				if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
					listHists.add(101);
				}
				bottomTabBarView.disableHistoryBtn(listHists);
				nonHistoryButtonClick = false;
			} else if (historyManager != null && bottomTabBarView != null) {
				ArrayList<Integer> listHists = new ArrayList<>();
				if (!historyManager.hasNext()) {
					listHists.add(102);
				}
				if (!historyManager.hasPrevious()) {
					listHists.add(101);
				}
				bottomTabBarView.disableHistoryBtn(listHists);
				nonHistoryButtonClick = false;
			}


		} catch (NullPointerException e) {
			LogCatManager.printLog(e);

		}

	}

	private void loadAppInitialPackageData() {

		// Reloads behaviour data and builds the layout after the splash, applies the settings
		// defaults on the first launch, and then marks the app as opened.
		removeWelcomeSplash();


		Constants.clearBehaviorStaticData();
		Constants.initInitialData(this);
		SettingBehaviour settingBehavior = SettingBehaviour.getInstance(getApplicationContext());
		appCommonString = CommonStringBehavior.getInstance();
		Constants.APP_NAME = AppCommonUI.getInstance().getGeneralInformation().getAppName();
		Constants.BACKUP_FOLDER = settingBehavior.getBackUpFolder();
		Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();

		prepareLayout();
		initializeMain();
		contentUpdateManager = new ContentUpdateManager(mainCtx);

		if (!appInfoManager.getFirstOpenStatus()) {
			// Set default behavior from settingBehavior
			SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
			contentUpdateManager.setUpdateAutoMode(settingBehaviour.getContentUpdateSwitch().isByDefaultOn());
			appInfoManager.setDownloadOverCellular(settingBehaviour.getNetworkSelectionSwitch().isByDefaultOn());

			// google analytics
			if (settingBehaviour.getAnalyticsSwitchBehavior().isByDefaultOn()) {
				objGoogleAnalytics.catchOnstart();
				objGoogleAnalytics.On();
			}

		} else {
			if (objGoogleAnalytics.isOn()) {
				objGoogleAnalytics.catchOnstart();
			}
		}
		appInfoManager.setFirstOpenStatus(true);
	}

	/**
	 * Deletes children first; after one failure the remaining children are not tried because of
	 * the short-circuit, and the directory is kept. A missing path throws FileNotFoundException.
	 */
	private boolean deleteRecursive(File fileOrDirectory) throws FileNotFoundException {


		if (fileOrDirectory.exists()) {

			boolean isDeleted = true;
			if (fileOrDirectory.isDirectory())
				for (File child : fileOrDirectory.listFiles())
					isDeleted = isDeleted && deleteRecursive(child);

			return isDeleted && fileOrDirectory.delete();
		} else {
			throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());
		}
	}

	private void showProgress(String message) {
		progressDialog = ProgressDialog.show(mainCtx, "", message);
	}

	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void showProgressDialog(String message) {
		progressDiag = new com.brimemex.dialog.ProgressDialog(mainCtx, message);
		progressDiag.show();
	}

	private void updateProgress(long done, long total) {
		if (null != progressDiag) {
			progressDiag.UpdateProgress(done, total);
		}
	}

	private void dismissProgress() {
		if (progressDiag != null) {
			progressDiag.dismiss();
		}
	}

	@Override
	public void homeItemClicked(String file_Name, String flowTag, String actionBarTitle, String... titleExtra) {
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;
		postHistorytabClick = false;

		// The flow tag is the numeric view id. For 10006 a single extra "address#title" is split
		// into two arguments, so "a#b" becomes ["a", "b"].
		if (Integer.parseInt(flowTag) == 10006) {
			String[] titleExtraNew = null;
			if (titleExtra != null && titleExtra.length == 1) {
				titleExtraNew = titleExtra[0].split("#");
			} else {
				titleExtraNew = titleExtra;
			}
			loadView(Integer.parseInt(flowTag), 0, (Object[]) titleExtraNew);
		} else {
			loadView(Integer.parseInt(flowTag), 0, (Object[]) titleExtra);
		}
	}

	private void loadDirectContentFromPharmaHome(String tag, int resnum) {
		// The tag has four '#' fields, chapter, section, flag and page: "12#3#1#p.html" opens page
		// "p.html" of chapter 12 with TOC 3 and pdfVisible true, since only flag 1 gives true. An
		// empty tag does nothing.
		if (!tag.equals("")) {
			String[] xml_chapter = tag.split("#");
			boolean isXml = (Integer.valueOf(xml_chapter[2]) == 1) ? true : false;
			String chapter = xml_chapter[0];
			int sectionId = Integer.valueOf(xml_chapter[1]);
			loadContentView(chapter, null, xml_chapter[3], sectionId, resnum, isXml);
		}
	}

	@Override
	public void onUpdateContentListener() {
		// After a content update the next screen change saves history again.
		postHistorytabClick = false;
	}

	@Override
	public void onContinueButtonListener(Object... data) {
		// A pending Stark login keeps the splash flag off.
		if (DocCheckBehavior.getInstance().isStarkLoginEnable()
				&& !appInfoManager.isStarkLoginVarified()) {
			Constants.splashVisible = false;
		} else {
			Constants.splashVisible = true;
		}
		Constants.isMultilingual = baseBehavior.isMultilingual();
		// Without a stored language, the device language decides whether DocCheck applies.
		if (appInfoManager.getCurrentLanguage().equals("")) {
			if (docCheckLogin(Locale.getDefault().getLanguage().toUpperCase())) {
				return;
			}
		} else {
			if (docCheckLogin(appInfoManager.getCurrentLanguage())) {
				return;
			}
		}

		if (Constants.isMultilingual) {
			// A multilingual app asks for its language only before the first full start;
			// afterwards, or once answered, the initial data loads.
			if (appInfoManager.getFirstOpenStatus() || Constants.appFirstDialogStatus) {
				loadAppInitialPackageData();
			} else {
				MessageDialog languageDialogBehavior = null;
				goToSettingView = false;
				try {
					languageDialogBehavior = baseBehavior
							.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());

					if (languageDialogBehavior == null) {
						languageDialogBehavior = baseBehavior
								.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
					}
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
				MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
						languageDialogBehavior.getMessage().getText().replace("@language",
								Locale.getDefault().getDisplayLanguage()),
						new com.brimemex.dialog.Callback() {

							@Override
							public Object callback(Object... data) {
								// Positive switches to the device language when available, else
								// the default, and opens settings afterwards; negative switches
								// only when the device language is available.
								goToSettingView = true;
								Constants.appFirstDialogStatus = true;
								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								} else {
									onLanguageChange(baseBehavior.getDefaultLanguage());
								}
								return null;
							}
						}, new com.brimemex.dialog.Callback() {

					@Override
					public Object callback(Object... data) {
						goToSettingView = false;

						Constants.appFirstDialogStatus = true;
						if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
							onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
						}

						return null;
					}
				});
				messageAlertDialog.setTitle(languageDialogBehavior.getTitle().getText());
				// buttons[1] labels the positive button and buttons[0] the negative.
				messageAlertDialog.setPositiveButtonText(languageDialogBehavior.getButtons()[1].getText());
				messageAlertDialog.setNegativeButtonText(languageDialogBehavior.getButtons()[0].getText());
				messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "languageDialog1", true);
			}
		} else {
			if (appInfoManager.getCurrentLanguage().equals("")) {
				onContinueButtonListener(baseBehavior.getDefaultLanguage());
			} else {
				loadAppInitialPackageData();
			}

		}

	}

	public void deleteOtherLanguageData() {
		// Offers once after a language change to delete the previous language's resources; either
		// answer clears the flag.
		if (appInfoManager.isLanguageJustChanged()) {
			appInfoManager.setLanguageJustchanged(false);
			DeleteLangDataDialogBehavior messageDialogBehavior = DeleteLangDataDialogBehavior.getInstance();
			// Creating And Showing alert Dialog
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(messageDialogBehavior.getMessage(),
					new com.brimemex.dialog.Callback() {

						@Override
						public Object callback(Object... data) {
							try {
								deleteRecursive(new File(Constants.getPreviousResoursePath()));
								appInfoManager.setLanguageJustchanged(false);
							} catch (FileNotFoundException e) {
								LogCatManager.printLog(e);
							}
							return null;
						}
					}, new com.brimemex.dialog.Callback() {

						@Override
						public Object callback(Object... data) {
							appInfoManager.setLanguageJustchanged(false);
							return null;
						}
					});
			messageAlertDialog.setTitle(messageDialogBehavior.getTitle());
			messageAlertDialog.setPositiveButtonText(messageDialogBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(messageDialogBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "deleteLanguageTag1", true);
		}

	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... messages) {
		try {
			// Logs the first message, then goes home; the missing-module lists are logged
			// afterwards.
			if (messages != null && messages.length > 0) {
				LogCatManager.printLog(messages[0]);
			}
			loadView(0, -1, "");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Log.d("Show", modulesArrayList + " " + modulesImageMissing);
	}

	@Override
	public boolean onLanguageChange(Object... data) {
		// data[0] is the language code; any second non-null argument asks for the settings screen
		// afterwards.
		languageBeingDownloaded = (String) data[0];
		try {
			if (data[1] != null) {
				goToSettingView = true;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// only the language code was passed; ignore
		}

		// An installed package switches at once and reruns the continue flow; otherwise the
		// package is downloaded and false returned.
		if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			onContinueButtonListener();
			// The replay flag keeps the first screen after the change from saving an entry.
			isclickingHistoryTab = true;

			return true;
		} else {

			// Returns false when a download is started instead; the download screen restarts
			// the app when it is done.
			downloadLanguagePackage(languageBeingDownloaded);
			return false;
		}
	}

	private void downloadLanguagePackage(String data) {
		// download package associated with language

		Intent intent = new Intent(this, UpdateDownloadManager.class);
		// The download manager fragment is created from the intent's class name and extras and
		// covers the screen with view type 0.
		ArrayList<String> listUrls = new ArrayList<String>();
		listUrls.add(baseBehavior.getPackageLinkFromLanguageCode(data));
		intent.putExtra("content_download_url_list", listUrls);
		intent.putExtra("content_download_url",
				baseBehavior.getPackageLinkFromLanguageCode(data));
		intent.putExtra("device_destination_file_path",
				Constants.getBaseResoursePath());
		intent.putExtra("download_view_type",
				0);
		intent.putExtra("download_view_user_message",
				"Downloading Package...");
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, Fragment.instantiate(this, intent.getComponent().getClassName(), intent.getExtras())).commitAllowingStateLoss();
	}

	private boolean isCurrentLanguagePackageAvailable(String data) {
		// A language counts as installed when its behavioural file exists, as in
		// "<base>/EN/BehavioralFile/BehavioralFile.json".
		String filePath =
				Constants.getBaseResoursePath() + File.separator + data
						+ "/BehavioralFile/BehavioralFile.json";
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	@Override
	public void beforeLanguageChange(Object... data) {
		// Only with per-language history is the current history stored and cleared.
		if (historyChangeFlag) {
			try {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}

		}
	}

	@Override
	public void afterLanguageChange(Object... data) {
		// Loads the new language's history, or flushes the shared one.
		if (historyChangeFlag) {
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager.flush();
		}
	}

	@Override
	public void onLanguageChangeError(Object... messages) {
		// Shows the first message and reloads history when it is kept per language.
		MessageAlertDialog alertDialog = new MessageAlertDialog();
		alertDialog.setPositiveButton(true);
		alertDialog.setMessage(messages[0].toString());
		alertDialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag) {
			historyManager.loadHistory();	
		}
	}

	/**
	 * OK clears the temporary download list and still installs what finished.
	 */
	private void onDownloadError(final Intent data, Object... messages) {
		MessageAlertDialog alertDialog = new MessageAlertDialog(
				messages[0].toString(), new com.brimemex.dialog.Callback<Boolean, Object>() {

					@Override
					public Boolean callback(Object... objects) {
						if (homeScreenDatabaseHandler != null) {
							homeScreenDatabaseHandler
									.removeAllTempDownloadedGuidelines();
						}
						installGuideline(data);
						return true;
					}
				});
		alertDialog.setPositiveButton(true);
		alertDialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag) {
			historyManager.loadHistory();
		}
	}

	@Override
	public void onException(Exception exception, int where) {
		LogCatManager.printLog(exception.getMessage());
		// Code 100 logs the exception and 102 also closes the activity; other codes log only the
		// message.
		switch (where) {
		case 100:
			LogCatManager.printLog(exception);

			break;
		case 102:
			LogCatManager.printLog(exception);
			finish();
			break;
		}
	}

	@Override
	public void onPageChanged(boolean previous) {

		// A back page change (previous true) allows saving, while a forward one marks the screen
		// as coming from history.
		nonHistoryButtonClick = true;
		postHistorytabClick = !previous;
		updateHistoryButton();
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	void displayResult(final String result,final int flag) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Only flag 1 continues: the progress dialog goes, the license flag is stored and
				// startup resumes.
				if (flag == 1) {
					proDialog.dismiss();
					securedSharedPreferences.put("isLicenseChecked", "true");
					checkStoragePermission();
					triggerAppStart();
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 builds the retry dialog and any other id the buy dialog; the negative button closes
		// the app.
		proDialog.dismiss();
		final boolean mRetry = id == 1;
		return new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(mRetry ? licenseDialogBehavior.getRetryBody():licenseDialogBehavior.getBody()
				)
				.setPositiveButton(
						mRetry ? licenseDialogBehavior.getRetryText()
								: licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
							final boolean mRetry = id == 1;

							public void onClick(
									DialogInterface dialog,
									int which) {
								if (mRetry) {
									proDialog = ProgressDialog.show(MainActivity.this, "",licenseDialogBehavior.getCheckingLicense());
									doCheck();
								} else {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + getPackageName()));
									startActivity(marketIntent);
									finish();
								}
							}
						}).setNegativeButton(licenseDialogBehavior.getQuitText(),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {

								finish();
							}
						}).create();
	}

	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// showDialog calls onCreateDialog with 1 for retry and 0 otherwise.
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
			}
		});
	}

	/**
	 * Method for the Handling the Toc Click In Multipage Imprint.
	 */

	@Override
	public void onImprintTocItemClick(Target targetobj) {

		// Imprint TOC items carry their own view id and extras; typeOfData 28 marks the imprint
		// TOC as source.
		this.loadView(targetobj.getId(), 28, (Object[]) targetobj.getExtras());
	}

	private void loadMultiPageImprint(String imprintResourceName) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		multipageImprintFragment = new com.brimemex.imprint.multipage.Imprint();
		Bundle imprintBundle = new Bundle();
		imprintBundle.putString("NumTree", imprintResourceName);
		multipageImprintFragment.setArguments(imprintBundle);
		loadFragment(multipageImprintFragment);
		current_view = 27;
		// Code 121 lets loadFromHistory navigate inside this fragment on later back and forward
		// steps.
		currentFragment = 121;
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(27);
	}

	private void loadImprintToc() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		imprintTocFragment =new ImprintToc();
		loadFragment(imprintTocFragment);
		currentFragment = 120;
		current_view = 28;
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(28);
	}

	@Override
	public void dropdownItemClicked(String ItemTag, int viewID, String numtree) {
		// Only tags containing "#View" navigate, with the number tree as argument.
		if (ItemTag.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(viewID, numtree);
		}
	}

	@Override
	public void openPdfFile(String pdfFileName) {
		Intent i = new Intent(Intent.ACTION_VIEW);

		if (pdfFileName.contains("http://")) {
			i.setData(Uri.parse(pdfFileName));
		} else if (!pdfFileName.contains(getPackageName()) ){

			File pdfFile = new File(Constants.getPDFFilePath()
					+ File.separator + pdfFileName);
			i.setDataAndType(Uri.parse("content://"+getPackageName() +".FileContentProvider"+
					pdfFile), "application/pdf");
		} else{
			File pdfFile = new File(pdfFileName);
			i.setDataAndType(Uri.parse("content://"+getPackageName() +".FileContentProvider"+
					pdfFile), "application/pdf");
		}

		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainCtx);
			alertDialog.setTitle("App not found!");
			alertDialog.setMessage("Download app");
			alertDialog.setPositiveButton("Confirm",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://search?q=pdf"));
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e1) {
								/* No Market available. */
							}
						}
					});
			alertDialog.setNegativeButton("Cancel", null);
			alertDialog.create().show();
		}
	}

	@SuppressLint("NewApi")
	private void createWebPrintJob(WebView webView) {
		// The print job is named after the app name followed by " Document".
		PrintManager printManager = (PrintManager) mainCtx.getSystemService(Context.PRINT_SERVICE);
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
		printManager.print(getString(R.string.app_name) + " Document", printAdapter, null);
	}

	private void doWebViewPrint(String data ) {
		// Renders the HTML in an off-screen WebView and creates the print job once loading
		// finishes; mWebView holds the view until then. Below Android 4.4 a message appears
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			WebView webView = new WebView(mainCtx);
			webView.setWebViewClient(new WebViewClient() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					createWebPrintJob(view);
					mWebView = null;
				}

			});

			String data1 = "<html><body>" + data + "</body></html>";
			webView.loadDataWithBaseURL(null,data1, "text/HTML", "UTF-8", null);
			mWebView = webView;
		}else{
			Constants.showOkButtonText("Your device is not supported for printing the documents from your device!!!");
		}
	}

	private void sendPdfFile(String pdfFileName, String toAddress, String CCAddress,
							 String subject, String message) {
		// Needs a connection; bare names resolve under the PDF folder and package paths are used
		// directly.
		if (networkManager.isConnectedToInternet()) {
			File uri;
			if(!pdfFileName.contains(getPackageName())){
				uri = new File(Constants.getPDFFilePath() + File.separator
						+ pdfFileName);
			}else{
				uri = new File(pdfFileName);
			}
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {toAddress});
			emailIntent.putExtra(Intent.EXTRA_CC, new String[] {CCAddress});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(uri));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {

				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
				alertDialog.setTitle("App not found!");
				alertDialog.setMessage("Download app");
				alertDialog.setPositiveButton("Confirm",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://search?q=pdf"));
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e1) {
									//No Market available
								}
							}
						});
				alertDialog.setNegativeButton("Cancel", null);
				alertDialog.create().show();
			}
		} else {
			showInternetErrorMsgDialog();
		}
	}

	private void installGuideline(Intent data) {
		System.out.println("");

		// Reads the downloaded list from the result and hands it to the logging task.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");

		if (downloadItemList != null) {
			tocLen = downloadItemList.size();
			addDownloadedGlToHomeScreen(data);
		}

	}

	private void addDownloadedGlToHomeScreen(Intent data) {
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		downloadItemList.size();
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	private void loadOnGuidelineIconClick(String glID) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glID);

		// Icon taps open a folder, landing page or configured view for downloaded guidelines;
		// otherwise a download is offered or the blocked message shown.
		if (!glItem.isBlocked()) {

			if (glItem.isDownloaded()) {

				if (glItem.isFolderView) {
					loadFolderView(glID);
				} else if(glItem.isLandingPageView()){

					loadLandingPageView(glID);
				}
				else if (glItem.getViewID() > 0) {
					loadView(glItem.getViewID(), 1001, "GuidelineFolder",
							glItem.getExtraParameter());
				}

			} else {
				if(GuidelineHomeViewBehaviour.getInstance().showGetMoreGL)
				{
					showGuidelineDownloadPermissionPopup(
							5,
							null, appCommonString
									.getGuidelineDownloadPermissionMsg(),
							appCommonString.getYesButtonTitle(), appCommonString
									.getNoButtonTitle(), glItem);
				}else
				{
					showGuidelineDownloadPermissionPopup(
							4,
							null, appCommonString
									.getGuidelineDownloadPermissionMsg(),
							appCommonString.getYesButtonTitle(), appCommonString
									.getNoButtonTitle(), glItem);
				}
			}
		} else {
			showContentBlockedMessage(glItem.getGuidelineName());
		}
	}

	private void loadFolderView(String glId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		} else {
			loadView(0,-1, (Object[]) null);
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glId);
		Bundle bundle = new Bundle();
		bundle.putString("ID", glId);
		bundle.putString("NAME", glItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(bundle);
		homeScreenFolder.show(getSupportFragmentManager(), "folder");
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(0);
		// Code 70001 with tab 0 highlighted marks an open guideline folder.
		current_view = 70001;

		currentFragment = 142;
	}

	private void loadFolderView(String glId,String name) {
		if (!isclickingHistoryTab) {
			saveHistory();
		} else {
			// During replay the subject area folder reopens first, by its name.
			handleSubjectAreaFolderIconsClick(name);
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glId);
		Bundle bundle = new Bundle();
		bundle.putString("ID", glId);
		bundle.putString("NAME", glItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(bundle);
		homeScreenFolder.show(getSupportFragmentManager(), "folder");
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(0);
		current_view = 70001;

		currentFragment = 142;
	}

	private void loadLandingPageView(String glID){

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glID);
		// Guidelines that are not downloaded open nothing, though history was already saved.
		if (glItem.isDownloaded) {
			Bundle bundle = new Bundle();
			bundle.putString("ID", glID);
			bundle.putString("NAME", glItem.getProductName());


			if (!isclickingHistoryTab) {
				saveHistory();
			}
			landingPageGridFragment = new LandingPageGridViewTablet();
			landingPageGridFragment.setArguments(bundle);
			loadFragment(landingPageGridFragment);

			if(bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(0);
			current_view = 37;
			currentFragment = 158;
		}

	}

	@Override
	public void downloadSelectedGuideline(ArrayList<GuidelineItem> mSelectedItems) {
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		Constants.downloadingContext = mainCtx;
		baseBehavior = BaseBehavior.getInstance();

		if (networkManager.isConnectedToInternet()) {

			Bundle bundle = new Bundle();
			GuidelineDownloadManager guidelineDownloadManager = new GuidelineDownloadManager();

			// Only items flagged isSelected are downloaded; each address is the server base,
			// language, separator, id and ".0.zip", so language "EN" and id "12" give base +
			// "EN/12.0.zip".
			for( int index = 0; index < mSelectedItems.size(); index++){

				if(mSelectedItems.get(index).isSelected){
					DownloadItem downloadItem = new DownloadItem();
					downloadItem.setIsDownloaded(false);
					downloadItem.guidelineName = mSelectedItems.get(index).guidelineName;
					downloadItem.guidelineLogName = mSelectedItems.get(index).getLogName();
					downloadItem.glLanguage = mSelectedItems
							.get(index).getLanguage();
					downloadItem.guidelineID = mSelectedItems.get(index)
							.getGuidelineID();
					downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL+appInfoManager.getCurrentLanguage()+File.separator + mSelectedItems
							.get(index).getGuidelineID() + ".0.zip";
					downloadItemList.add(downloadItem);
				}

			}


			bundle.putSerializable("guideline_download_item_list",
					downloadItemList);
			bundle.putString("device_destination_file_path",
					Constants.getBaseResoursePath());
			bundle.putInt("download_view_type",
					1);
			bundle.putInt("download_view_type",1);
			bundle.putString("download_view_user_message",
					appCommonString.getPleaseWaitMsg());
			guidelineDownloadManager.setArguments(bundle);
			loadFragment(guidelineDownloadManager);
		} else {
			// Offline, the alert's OK reloads home with 1016.
			showOneButtonAlert(mainCtx, appCommonUI
					.getGeneralInformation().getAppName(),
					appCommonString.getInternetConnErrorMsg(),
					this.getString(R.string.okay));
		}

		// Codes 1016 make back do nothing while the download runs.
		current_view = 1016;
		currentFragment = 1016;
	}

	/**
	 *  Downloads the given guidelines, if there are any.
	 */
	private void downloadRemainningGuidelines(ArrayList<GuidelineItem> mSelectedItems) {
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);

		baseBehavior = BaseBehavior.getInstance();

		// A null or empty list does nothing.
		if(mSelectedItems!=null&&mSelectedItems.size()>0)
		{
			downloadSelectedGuideline(mSelectedItems);
		}
	}

	@Override
	public void popUpItemClicked(int viewID, String popupItemTitle) {
		this.nonHistoryButtonClick = true;
		this.postHistorytabClick = false;
		// Dismisses the popup, then opens the item's view with its title as argument.
		new SocialMediaPopupView().dismissSocialMediaPopup();
		this.loadView(viewID, -1, popupItemTitle);
	}

	private void restartAppAfterContentUpdate() {
		// Clears static behaviour data and the "clear_cache" preferences before restarting.
		Constants.clearBehaviorStaticData();
		SharedPreferences sharedPreferences = this.getSharedPreferences("clear_cache", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.apply();
		restartApp();
	}

	private void showOneButtonAlert(Context appContext, String title, String message, String buttonTitle) {
		// appContext is not used; OK reloads home with 1016.
		MessageAlertDialog fragment = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				loadView(0, 1016, (Object[]) null);
				return true;
			}
		});
		fragment.setTitle(title);
		fragment.setPositiveButtonText(buttonTitle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		fragment.show(ft, "dialog", true);
	}

	public void showResumeDownloadFailAlert(String title, String message, String buttonTitle) {
		MessageAlertDialog fragment = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				// OK clears the temporary download list.
				if (homeScreenDatabaseHandler != null) {
					homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
				}
				return true;
			}
		});
		fragment.setTitle(title);
		fragment.setPositiveButtonText(buttonTitle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		fragment.show(ft, "dialog", true);
	}

	private void loadNewsContent(String newsId, int requestFrom, int newsToolType) {
		if (!isclickingHistoryTab)
			saveHistory();
		// Replaces the static news content view.
		newsToolContentView = new NewsToolContentView();
		Bundle args = new Bundle();
		args.putInt("from", requestFrom);
		args.putString("newsId", newsId);
		args.putInt("newsType", newsToolType);
		newsToolContentView.setArguments(args);
		loadFragment(newsToolContentView);
		currentFragment = 136;
		current_view = 33;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	public void showTwoButtonCustomAlert(final int viewID, String title, String message, String positiveTitle,
										 String negativeTitle, final String tocSelectedGl) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				ArrayList glIdList = new ArrayList();
				// The guideline id text is parsed into an Integer list.
				glIdList.add(Integer.parseInt(tocSelectedGl));
				onLoadFragment(viewID, glIdList);
				return null;
			}
		}, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		if (title != null)
			dialog.setTitle(title);
		dialog.setPositiveButtonText(positiveTitle);
		dialog.setNegativeButtonText(negativeTitle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		dialog.show(ft, "guidelineNotDownloaded", true);
	}

	private void showGuidelineDownloadPermissionPopup(final int viewID, String title, String message, String positiveTitle,
													  String negativeTitle, final GuidelineItem tocSelectedGl) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				ArrayList glList = new ArrayList();
				// The guideline goes as a one-item list into view 5 or 4.
				glList.add(tocSelectedGl);
				onLoadFragment(viewID, glList);
				return null;
			}
		}, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		if (title != null)
			dialog.setTitle(title);
		dialog.setPositiveButtonText(positiveTitle);
		dialog.setNegativeButtonText(negativeTitle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		dialog.show(ft, "");

	}

	private void showAlertForDownloadremainningGuidelines(ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainningGuidelineDownloadPermissionMsg(),
				new com.brimemex.dialog.Callback() {
					@Override
					public Object callback(Object... objects) {
						// download the selected guidelines
						downloadRemainningGuidelines(selectedGuidelineListForDownload);
						return true;
					}
				}, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				// No clears the pending flag and temporary list and reloads home with 1016.
				tempdataManager.connectDB();
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
				tempdataManager.closeDB();
				homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
				loadView(0, 1016, (Object[]) null);
				return true;
			}
		});
		dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
		dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		dialog.show(ft, "guidelineNotDownloaded", true);
	}

	/**
	 * Builds year, two-digit month and two-digit day; the parameter order is year, day, month, so
	 * month 3 and day 9 give the year followed by "0309".
	 */
	private String giveLogDate(int year, int date, int month) {
		String dateHolder, monthHolder;

		if (month < 10)
			monthHolder = "0" + month;
		else
			monthHolder = String.valueOf(month);

		if (date < 10)
			dateHolder = "0" + date;
		else
			dateHolder = String.valueOf(date);

		return year + monthHolder + dateHolder;
	}

	private String getAppCorrentVersion() {
		String appVersion;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = pInfo.versionName;
			return appVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}
		// Falls back to the configured version when the package is not found.
		return appCommonUI.getGeneralInformation().getAppVersion();
	}

	private void showSubjectAreaPopup() {

		// Shown only when enabled, not yet marked shown and no subject area registered, while the
		// app is in front and the popup not open. With a launch interval, a second showing waits
		// that interval first.
		SubjectAreaPopupViewBehavior popupViewBehavior = SubjectAreaPopupViewBehavior.getInstance();
		if (popupViewBehavior != null && popupViewBehavior.isEnableSubjectAreaPopup()) {
			tempdataManager.connectDB();
			final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
			tempdataManager.closeDB();

			final com.brimemex.utils.io.TemporaryDataManager tdm =
					new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
			if (!tdm.getBoolean("is_subject_area_popup_show")) {
				boolean subjectAreaPopupShowFirstTime = tdm.getBoolean("is_subject_area_popup_show_first_time");
				final boolean isPopupOpened = tdm.getBoolean("is_subject_area_popup_opend");
				notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(this);
				subjectAreaPopup = new SubjectAreaPopup(this);
				if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
					if (popupViewBehavior.isEnableSubjectAreaLaunchTimeInterval()) {
						if (subjectAreaPopupShowFirstTime) {
							if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {

								new CountDownTimer(popupViewBehavior.getSubjectAreaViewLaunchIntervalTime(), 100) {
									public void onTick(long millisUntilFinished) {
									}

									public void onFinish() {
										new Thread(new Runnable() {

											@Override
											public void run() {
												if (!appstate) {
													if (!isPopupOpened)
														subjectAreaPopup.show(getSupportFragmentManager(), "popup");
												}
											}
										}).start();
									}
								}.start();
							}
						} else {
							if (!appstate) {
								if (!isPopupOpened)
									subjectAreaPopup.show(getSupportFragmentManager(), "popup");
							}
						}
					} else {
						if (!appstate) {
							if (!isPopupOpened)
								subjectAreaPopup.show(getSupportFragmentManager(), "popup");
						}
					}
				}
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
			}
		}
	}

	private void loadImagedrawingView(String sessionName, String requestFrom) {
		ClockDrawing clockImageDrawingFragment = new ClockDrawing();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", 0);
		String nameText = null, dateText = null;
		try {
			if (sessionName != null && !sessionName.equalsIgnoreCase("")) {
				// "X$$$@@@Y" becomes "X_Y", giving name "X" and date "Y"; a missing part shows an
				// alert.
				nameText = sessionName.replace("$$$@@@", "_").split("_")[0];
				dateText = sessionName.replace("$$$@@@", "_").split("_")[1];
			}
		} catch (IndexOutOfBoundsException e) {
			// no date part: the alert below is shown instead
		}
		if (nameText != null && dateText != null && nameText.length() > 0 && dateText.length() > 0) {
			bundle.putString("patientName", nameText);
			bundle.putString("dateAndTime", dateText);
			bundle.putString("viewtype", requestFrom);
			clockImageDrawingFragment.setArguments(bundle);
			loadFullFragment(clockImageDrawingFragment);
			// saveHistory runs after the fragment change, with currentFragment still naming the
			// previous screen.
			saveHistory();
		} else
			showAlert();
		// Both codes are set even when only the alert appeared.
		currentFragment = 130;
		current_view = 22;
	}

	private void showAlert() {
		new MessageAlertDialog("No Values for Name and Date")
				.show(mainCtx.getSupportFragmentManager().beginTransaction(), "");
	}

	@Override
	public void handleHomeFolderIconsClick(String homeFolderIconPosName) {
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		// Setting 100 makes saveHistory record the home grid before the icon's target loads.
		currentFragment = 100;
		loadOnGuidelineIconClick(homeFolderIconPosName);
		hideProgress();
	}

	private void showRatePopup() {
		RatePopupBehavior rpb = RatePopupBehavior.getInstance();
		// Shown when the open count is a non-zero multiple of the occurrence: with occurrence 5,
		// at counts 5, 10 and 15.
		if (rpb.isEnable()
				&& appInfoManager.getAppOpenCount() != 0
				&& (appInfoManager.getAppOpenCount() % rpb.getOccurrence()) == 0
				&& !appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks())
			RateFragment.newInstance().show(getSupportFragmentManager(), "ratePopup");
	}

	private boolean loadSubjectAreaGLGrid(int requestView, String subjectAreaID, String guidelineID) {
		if (!isclickingHistoryTab)
			saveHistory();
		Bundle bundle = new Bundle();
		// 1001 passes subject area id and name; 60001 adds the guideline id.
		switch (requestView) {
			case 1001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaID);
				bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
				break;
			case 60001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaID);
				bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
				bundle.putString("guidelineID", guidelineID);
				break;
		}

		if (clrsList == null)
			clrsList = getColorsList(allGLToc);

		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);
		currentFragment = 100;
		current_view = 0;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
		guidelineId = null;
		landingGuidelineId = null;
		return true;
	}

	private boolean loadSubjectAreaDailogGLGrid(int requestView, String subjectAreaID, String guidelineID) {
		// Opens as a dialog without saving history and clears guidelineId.
		Bundle bundle = new Bundle();
		switch (requestView) {
			case 1001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaID);
				bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
				break;
			case 60001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaID);
				bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
				bundle.putString("guidelineID", guidelineID);
				break;
		}

		if (clrsList == null)
			clrsList = getColorsList(allGLToc);

		subjectAreaDialogFolder = new SubjectAreaDialogFolder();
		subjectAreaDialogFolder.setArguments(bundle);
		subjectAreaDialogFolder.show(getSupportFragmentManager(), "folder");
		guidelineId = null;
		return true;
	}

	private void loadCustomGridFolderview(String folderName) {
		customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(folderName);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		customFolderViewDialogFragment.show(ft, "Dialog");
	}

	@Override
	public void handleSubjectAreaFolderIconsClick(String subjectAreaPosName) {
		// Leaves edit mode; a view id above 0 wins over landing and folder.
		if (isGLEdit)
			isGLEdit = false;
		subjectAreaIconPosName = subjectAreaPosName;
		if (!isclickingHistoryTab)
			saveHistory();
		SubjectAreaViewItem saViewItem = homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaPosName);
		if (saViewItem != null) {
			if (saViewItem.isBlocked()) {
				showContentBlockedMessage(saViewItem.getSubjectName());
			} else {
				if (saViewItem.isDownloaded) {
					String subjectAreaName = saViewItem.getSubjectName();
					if (saViewItem.getViewID() > 0)
						loadView(saViewItem.getViewID(), 1001,
								"SubjectArea", saViewItem.getExtraParameter());
					else if (saViewItem.isLandingPageView)
						loadSubjectAreaGLGrid(1001, subjectAreaPosName, subjectAreaName);
					else if (saViewItem.isFolderView)
						loadSubjectAreaDailogGLGrid(1001, subjectAreaPosName, subjectAreaName);
				}
			}
		}
	}

	private void loadSubjectAreaHomeView(int requestView, String subjectAreaID) {
		if (!isclickingHistoryTab)
			saveHistory();

		Bundle bundle = new Bundle();
		bundle.putInt("requestView", requestView);
		bundle.putString("subjectAreaID", subjectAreaID);

		if (clrsList == null)
			clrsList = getColorsList(allGLToc);

		subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
		subjectAreaHomeScreenFolderFragment.setArguments(bundle);
		loadFragment(subjectAreaHomeScreenFolderFragment);
		current_view = -1;
		currentFragment = 148;
		// current_view ends as 22222 while tab 0 is highlighted.
		current_view = 22222;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(0);
		guidelineId = null;
		isSubjecctArea = true;
		landingGuidelineId = null;
	}

	private void showContentBlockedMessage(String message) {
		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

		// "%@" is removed; no negative button is shown.
		MessageAlertDialog dialog = new MessageAlertDialog("\"" + message + "\"" +
				commonStringBehavior.getProductBlockedMsg().
						replaceAll("%@", ""), new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		dialog.setNegativeButton(false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		dialog.show(ft, "guidelineNotDownloaded", true);
	}

	private void getWebView(String fileName) {
		// Full-screen web dialog over the content; codes 141 and 1019 match the video list.
		String htmlPath = Constants.getExtraHtmlFilePath() + File.separator + fileName;
		DialogWebView webViewDiloag = new DialogWebView();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", 0);
		bundle.putString("htmlPage", htmlPath);
		webViewDiloag.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(android.R.id.content, webViewDiloag).commitAllowingStateLoss();
		currentFragment = 141;
		current_view = 1019;
	}

	@Override
	public void onFragmentStop() {
	}

	private void getExtraWebView(String filePath, String title) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		extraHtmlViewFrag = new ExtraHtmlView();
		Bundle extra = new Bundle();
		// Values of two characters or fewer are left out of the arguments.
		if (filePath.length() > 2)
			extra.putString("filePath", filePath);
		if (title.length() > 2)
			extra.putString("title", title);
		extraHtmlViewFrag.setArguments(extra);
		loadFragment(extraHtmlViewFrag);
		currentFragment = 146;
		current_view = 1026;
	}

	private void showToast(String msg) {
		Toast.makeText(mainCtx, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAppResume() {
	}

	@Override
	public void refreshContentWebView(WebView webView) {
		// Reloads the page the content view passes in.
		webView.reload();
	}

	private void loadStarkView() {

		// Full-screen, without history.
		loadFullFragment(new StarkLogin());
	}

	public void showDownloadWebserviceResponseData(final com.brimemex.dialog.Callback callback) {


		// Yes runs the given callback, and No does nothing.
		MessageAlertDialog alert = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... args) {
				return callback.callback();
			}
		}, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... args) {

				return null;
			}
		});

		alert.setPositiveButtonText(appCommonString.getYesButtonTitle());
		alert.setNegativeButtonText(appCommonString.getNoButtonTitle());

		alert.show(getSupportFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);

	}

	private void showLegendeDialog() {
		final CustomDialog dialog = new CustomDialog(mainCtx);
		dialog.setContentAsHtml(true);
		// Shows the legend page from the disclaimer folder; OK cancels the dialog.
		dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + "/" + "legende.html");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	@Override
	public void onNewsItemClick(String newsID, int currentRel) {
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// Request 3 opens the news item with the current tab index.
		loadNewsContent(newsID, 3, currentRel);
	}

	@Override
	public void onFavBookmarksListItemClick(String ID, String content_title, int contentNavigationLevel, int content_contenType) {
// Following block is used to handle interactive usecase
		if (content_title.startsWith("interactive")) {
			// Interactive titles open with TOC choice 2 regardless of level.
			loadContentView(ID, null, content_title, 2, 6, false);
		} else {
			loadContentView(ID, null, content_title, contentNavigationLevel, 6, false);
		}
	}

	private void loadFAQToc(int currentSubjectAreaID, int selectedID) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// Codes 149 and 55 mark the FAQ TOC.
		FQATocFragment = FAQTocView.newInstance(currentSubjectAreaID, selectedID);
		loadFragment(FQATocFragment);
		currentFragment = 149;
		current_view = 55;

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadFachInfoToc(int currentSubjectAreaID, int selectedID) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		FachInfoTocView temp = FachInfoTocView.newInstance(currentSubjectAreaID, selectedID);
		loadFragment(temp);
		currentFragment = 151;
		current_view = 56;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private void loadRatgeberToc() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		RatgeberTocView ratgeberTocFrag = RatgeberTocView.newInstance();
		loadFragment(ratgeberTocFrag);
		currentFragment = 150;
		current_view = 59;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	@Override
	public TreeView<ContentNode> populateTreeView(int viewLoadingIndicator, String treeViewType, Object... extraParam) {
		TreeView<ContentNode> _tree_view = null;
		switch (viewLoadingIndicator) {
			case 1:
				int startingIndex = 0;
				// Case 1 checks the type for "4", then "3", then "2", so "34" gives Ratgeber.
				// extraParam[0] chooses: FAQ 1 general, 0 pathogen; FachInfo 0 trade name, 1
				// pathogen; other values return null.
				if (treeViewType.contains("4")) {
					_tree_view = RatgeberTocBehavior.loadRatgeberToc();
				} else if (treeViewType.contains("3")) {
					if ((Integer) extraParam[startingIndex] == 1) {
						_tree_view = FAQTocBehavior.loadFAQGeneralToc();
					} else if ((Integer) extraParam[startingIndex] == 0) {
						_tree_view = FAQTocBehavior.loadFAQPathogenToc();
					}
				} else if (treeViewType.contains("2")) {
					if ((Integer) extraParam[startingIndex] == 0) {
						_tree_view = FachInfoTocBehavior.loadTradeNameFachInfoTocTree();
					} else if ((Integer) extraParam[startingIndex] == 1) {
						_tree_view = FachInfoTocBehavior.loadPathogenFachInfoTocTree();
					}
				}
				break;
			case 2:
				int startingIndex1 = 0;
				// Case 2 with extra value 4 loads the classic view tree, otherwise the tree for
				// treeViewType; other indicators return null.
				if (extraParam != null && extraParam.length > 0 && (Integer) extraParam[startingIndex1] == 4) {
					_tree_view = ClassicViewBehaviour.getInstance().loadTreeViewTocForClassicView();
				} else {
					_tree_view = ContentViewBehavior.loadTreeViewToc(treeViewType);
				}
				break;
		}

		return _tree_view;
	}

	@Override
	public void editPagerGrid(List<GuidelineGridViewFragment> gridViewFragmentList) {
		// Positions are numbered across all pages, so pages of 9 and 4 items get 0 through 12.
		int it = 0;
		for (int i = 0; i < gridViewFragmentList.size(); i++) {
			GuidelineGridViewFragment guidelineGridViewFragment = gridViewFragmentList.get(i);
			int l = guidelineGridViewFragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < l; j++) {
				GridItem itemModel = (GridItem) guidelineGridViewFragment.getGridView().getAdapter().getItem(j);
				homeScreenDatabaseHandler.updateGuidelineHomePosition(itemModel.getItemRealID(), it);
				it = it + 1;
			}

		}
	}

	@Override
	public void editPagerSAGrid(List<SubjectAreaGridViewFragment> grids) {

		int it = 0;
		SubjectAreaGridViewFragment subjectAreaGridViewFragment;
		int l = 0;

		for (int i = 0; i < grids.size(); i++) {
			subjectAreaGridViewFragment = grids.get(i);
			l = subjectAreaGridViewFragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < l; j++) {
				GridItem itemModel = (GridItem) subjectAreaGridViewFragment.getGridView().getAdapter().getItem(j);
				homeScreenDatabaseHandler.updateSubjectAreaHomePosition(itemModel.getItemRealID(), it);
				it = it + 1;
			}

		}
	}

	@Override
	public void editAllInteractiveLandingPagePagerGrid(String string, List<AllInteractiveLandingPageGridAdapter> allInteractiveLandingPageGridAdapters) {
	}

	@Override
	public void editLandingPagePagerGrid(String sectionName, List<LandingPageGridFragment> gridFragmentList) {
		int it = 0;
		LandingPageGridFragment landingPageGridFragment;
		int l = 0;

		for (int i = 0; i < gridFragmentList.size(); i++) {
			landingPageGridFragment = gridFragmentList.get(i);
			l = landingPageGridFragment.getGridView().getAdapter().getCount();
			for (int j = 0; j < l; j++) {
				GridItem itemModel = (GridItem) landingPageGridFragment.getGridView().getAdapter().getItem(j);
				homeScreenDatabaseHandler.updateGuidelineFolderHomePosition(itemModel.getItemRealID(), it);
				it = it + 1;
			}

		}
	}

	public ViewPager getPagerAdapter(int pos) {
		// Always returns null.
		return null;
	}

	@Override
	public void setPagerAdapter(int pos) {
		// A home grid's drop calls this before it stores the new order or starts the delete on the
		// serial background queue; queued behind both, the shown home builds its pages anew.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... voids) {
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						Fragment home = getSupportFragmentManager().findFragmentById(R.id.frameTopContainer);
						if (home != null)
							getSupportFragmentManager().beginTransaction().detach(home).attach(home).commitAllowingStateLoss();
					}
				}.execute();
			}
		});
	}

	@Override
	public void setOnItemDeleted(GridItem item) {
		String _id = item.getItemRealID();
		// The deletion runs in the background.
		new DeleteHomeScreenItem().execute(_id);
	}

	@Override
	public void onBottomBarUpdated(Object... objects) {
		// Keeps highlight and history buttons current.
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
		updateHistoryButton();
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Refreshes the history buttons after animations.
		updateHistoryButton();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	private String getPleaseWaitMsg(String langCode) {
		String strMsg;
		// "EN" and "DE" have their own strings; other codes use English.
		if (langCode.equals("EN")) {
			strMsg = getResources().getString(R.string.EN_please_wait);
		} else if (langCode.equals("DE")) {
			strMsg = getResources().getString(R.string.DE_please_wait);
		} else {
			strMsg = getResources().getString(R.string.EN_please_wait);
		}
		return strMsg;
	}

	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {
		@Override
		protected void onPreExecute() {

			fileManager = new FileManager(mainCtx);

			super.onPreExecute();
			// The progress language is the device language when available, else the default.
			if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(),Locale.getDefault().getLanguage()));
			} else {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(),baseBehavior.getDefaultLanguage()));

			}
		}


		@Override
		protected Boolean doInBackground(Integer... params) {
			fileManager.createFolderOnSdCard();

			DownloadedFileManager dm = new DownloadedFileManager(mainCtx);
			// Extracts the bundled resources.zip into the base resource path, passing a working
			// path under .temp that is deleted afterwards, and publishes progress.
			boolean result = dm.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(), new ProgressListener() {

				@Override
				public void onProgress(long progress, long total) {
					publishProgress(new Long[]{progress, total});
				}
			});
			// delete ZIP file
			new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();
			new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissProgress();
			// Continues startup and enables automatic backup.
			onContinueButtonListener();
			tempdataManager = new TemporaryDataManager(mainCtx);
			tempdataManager.connectDB();
			tempdataManager.setBoolean("is_auto_backup", true);
			tempdataManager.closeDB();
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			// values[0] is done and values[1] total.
			updateProgress(values[0], values[1]);
			super.onProgressUpdate(values);
		}
	}

	private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
		@Override
		protected void onPreExecute() {
			showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
			loginInfoManager = new LoginPrefrencesHandler(mainCtx);
			GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
		}

		@SafeVarargs
		@Override
		protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
			// With logging disabled nothing happens, and the result is still true.
			if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
				ArrayList<DownloadItem> tempDownloadList = params[0];
				if (tempDownloadList != null && tempDownloadList.size() > 0) {
					for (int i = 0; i < tempDownloadList.size(); i++) {
						// Each item is removed from the temporary list and reported with date,
						// language, platform and app version.
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(tempDownloadList.get(i).guidelineID);

						GregorianCalendar calendar = new GregorianCalendar();
						int year = calendar.get(GregorianCalendar.YEAR);
						int day = calendar.get(GregorianCalendar.DATE);
						int month = calendar.get(GregorianCalendar.MONTH);
						// GregorianCalendar months start at 0, hence the increment.
						month = month + 1;

						String currentDate = giveLogDate(year, day, month);
						String glLanguage1 = tempDownloadList.get(i).glLanguage;
						String glLogName = tempDownloadList.get(i).guidelineLogName;
						System.out.println("\nglLanguage:=" + glLanguage1 + "\nglLogName:-" + glLogName);
						GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, currentDate, glLanguage1, "Android", getAppCorrentVersion());
					}
				}
			} else {
				return true;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// Clears the download list once logged.
				downloadItemList = null;
			}

		}
	}

	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));

		}

		@Override
		protected Integer doInBackground(String... params) {
			String _id = params[0];
			// Deletes the guideline and its history, then marks the first matching TOC node as not
			// downloaded.
			homeScreenDatabaseHandler.deleteGuideline(_id);
			homeScreenDatabaseHandler.deleteGuidelineHistory(_id);

			int l = allGLToc.size();
			for (int i = 0; i < l; i++) {
				if (allGLToc.get(i).guidelineID.equals(_id)) {
					allGLToc.get(i).isdownloaded = false;
					break;
				}
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);

			// The grid's available count refreshes after deletion.
			if (gridFragment != null) {
				gridFragment.setAvailableGLCount();
			}

			hideProgress();
		}
	}

	private class RestoredDB extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));

		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Restores the backup, rescans notes and bookmarks, stores the result flag, and starts
			// the XML backup.
			boolean temp = setNBA();
			notesBookmarksDatabaseHandler.scanBookmarks(Constants.LANGUAGE_NAME);
			notesBookmarksDatabaseHandler.scanNotes(Constants.LANGUAGE_NAME);
			notesBookmarksDatabaseHandler.scanToolBookmarks(Constants.LANGUAGE_NAME);
			notesBookmarksDatabaseHandler.scanToolNotes(Constants.LANGUAGE_NAME);
			tempdataManager.connectDB();
			tempdataManager.setBoolean("backup_restore", temp);
			tempdataManager.closeDB();
			tocLen = allGLToc.size();
			tempdataManager.connectDB();

			new XMLNBBackup(mainCtx, tempdataManager, notesBookmarksDatabaseHandler);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Dismisses the progress dialog from onPreExecute.
			hideProgress();
		}
	}

	/*****************************************  Methods of Manage Fragment****end****************************************/
}
