package com.brimemex.national_multiple_sclerosis_society;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.liefere.LiefereFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.faq_toc.FAQTocView;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.library.LibraryFragment;
import com.brimemex.login.LoginFragment;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import org.json.JSONObject;

/**
 * The activity implements every listener and callback interface its fragments and views report to,
 * so they all call back into this single instance.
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
	/**
	 * Fixed at 0 and never reassigned in this class.
	 */
	private final static int deviceType = 0;
	private final static String TAG_VIDEO_FRAGMENT = "tag.video.guide";
	private final static String TAG_USER_GUIDE_FRAGMENT = "tag.user.guide";
	/**
	 * These static lists are replaced with empty ones on every onCreate, so entries never carry
	 * over from an earlier activity instance.
	 */
	public static ArrayList<String> modulesArrayList;
	public static ArrayList<String> modulesImageMissing;
	public static boolean isManualUpdate = false;
	private static boolean isGLEdit;
	/**
	 * These writer and stream fields are static, so every instance of this activity shares them.
	 */
	private static BufferedWriter out = null;
	private static OutputStreamWriter outputStreamWriter;
	private static FileOutputStream fileOutputStream;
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
	TocFragment tocFragment;
	boolean isRegistered;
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
	/**
	 * Determines the animation to use on the incoming fragment
	 */
	private int animSlideIn;
	/**
	 * Determines the animation to use on the outgoing fragment
	 */
	private int animSlideOut;
	private ProgressDialog progressDialog;
	ProgressDialog progressdialog;
	private com.brimemex.dialog.ProgressDialog progressDiag;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	boolean isTOCExpand = false;
	private ArrayList<ColorConfiguration> clrsList;
	private LinearLayout lltopview;
	private WebView mWebView;
	/**
	 * Tracks a click on the history tab and the step that follows it, kept apart from ordinary
	 * navigation.
	 */
	private boolean isclickingHistoryTab = false,postHistorytabClick=false;
	/*
	 * Splash Screen *******************************************************************************
	 */
	private SplashScreenFragment splashFragment;
	private RelativeLayout splashScreenContainer;
	private NotesViewFragment notesViewFragment;
	private Imprint imprintFragment;
	private ImprintToc imprintTocFragment;
	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
	private SettingFragment settingFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private SearchViewFragment searchViewFragment;
	private GlossarFragment glosarFragment;
	private HowToUseFragment howToUseFragment;
	private UserGuideFragment userGuideFragment;
	private SupportFragment supportFragmentFragment;
	private InfoViewFragment infoViewFragmentFragment;
	private TocLoader tocLoaderFragment;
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
	private HomeScreenDialogFolder homeScreenFolder = null;
	private NewsToolContentView newsContentView1;
	/**
	 * This static view is rebuilt in every onCreate, while newsContentView1 belongs to the
	 * instance.
	 */
	private static NewsToolContentView newsToolContentView;
	private String tempSearchTerm = "";
	private GuidelineGridViewPagerFragment gridFragment;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	/**
	 * These start at -1, before any view or fragment has been recorded.
	 */
	private int current_view = -1;
	private String guidelineId = null;
	private int currentFragment = -1, previousFragment = -1;
	private String languageBeingDownloaded = "";
	private BBUpdateViews bbUpdateViewsFragment;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment = null;
	/**
	 * Defaults to true and is cleared only when the authentication popup is shown; it becomes true
	 * again once the user accepts.
	 */
	private boolean userAuthenticationCompleted = true;
	/**
	 * The three permission request codes are distinct values: 111 for storage, 101 for calls, 112
	 * for contacts.
	 */
	private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
	final int REQUEST_CODE_CALL = 101;
	final int REQUEST_CODE_READ_CONTACTS =112;
	private Member memberFragment;
	private String contentGuidelineID = null;
	String landingGuidelineId = null;
	private Production ProductPageFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private Handler mHandler;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private ContentView contentView;
	private PharmaHomeViewFragment dynamicHome;
	private LandingPageGridViewTablet landingPageGridFragment;
	private LiefereFragment liefereFragment;
	private VideoListView videoListViewFragment;
	private com.brimemex.new_content_view.ContentView customContentViewFragment;
	private CommonStringBehavior appCommonString;
	LicenseDialogBehavior licenseDialogBehavior;
	/**
	 * Hashtables *******************************************************************************
	 */
	private Hashtable<?, ?> indexTocHash;
	private Hashtable<?, ?> indexToolHash;
	private AppCompatActivity mainCtx;
	private HistoryManager historyManager;
	private boolean historyChangeFlag;
	private AppInfoManager appInfoManager;
	private boolean nonHistoryButtonClick;
	private SecuredSharedPreferences securedSharedPreferences;
	private TemporaryDataManager tempdataManager;
	private ArrayList<SubjectAreaViewItem> arrlist;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
	private ArrayList<DownloadItem> downloadItemList;
	private AppCommonUI appCommonUI;
	private ContentUpdateManager contentUpdateManager;
	private CheckForAppUpdate checkForAppUpdateStatus;
	private com.brimemex.utils.network.NetworkManager networkManager;
	private FileManager fileManager;
	private int tocLen;
	private LoginPrefrencesHandler loginInfoManager = null;

	private boolean goToSettingView;
	private LicensingConstants licConstants;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private BaseBehavior baseBehavior;
	private String telUri;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private SubjectAreaPopup subjectAreaPopup;

	private String gcm_email;
	private boolean isSubjecctArea;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private String subjectAreaIconPosName;
	private int itemsinSGLPage;
	private ProgressDialog proDialog;
	private boolean isSearchClick;
	private int lastRequestCode;
	private boolean appRestart;
	private int openedTocItemBackground;

	/**
	 * Builds a debug fragment with reportType 0 and calls doDebug on it directly, without adding
	 * it to a fragment manager.
	 */
	private void loadDebugging() {
		DebugFragment debugFragment = new DebugFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("reportType", 0);
		debugFragment.setArguments(bundle);
		debugFragment.doDebug();
	}

	/**
	 * Startup order matters: the static context and the managers are set up first, assets are
	 * copied before Constants.initInitialData, and only then does the app choose between the
	 * authentication popup and the license check.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile);
		// Initialize objects
		mainCtx = this;
		// Constants holds this activity as a static context, so the value is replaced each time
		// the activity is created.
		Constants.context = MainActivity.this;
        /* Avoiding Double loading of image and reduce memory usage.*/
		this.getWindow().setBackgroundDrawable(null);
		tempdataManager = new TemporaryDataManager(MainActivity.this);
		appInfoManager = AppInfoManager.getInstance(mainCtx);
		// Initialize objects
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		// Reset on each creation so that module lists from an earlier instance are dropped.
		modulesArrayList = new ArrayList<String>();
		modulesImageMissing = new ArrayList<String>();
		newsToolContentView = new NewsToolContentView();

		// After an app update, the first-open status is cleared and three stored flags are reset,
		// so the work and prompts tied to them run again. Each database access is wrapped in
		// connectDB and closeDB.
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

		// Runs after the uncaught exception handler is installed, so a crash while copying is
		// handled by that handler.
		copyAssetFilesToInternalStorage();

		Constants.initInitialData(mainCtx);
		updateConfiguration();
		// bResult is true when the first-open status is false. Because the update branch above
		// sets that status to false, an app update brings the authentication popup back whenever
		// authentication is enabled.
		boolean bResult = !appInfoManager.getFirstOpenStatus();
		if ((AppCommonUI.getInstance().getDesignInformation().isUserAuthenticationEnable()) && bResult) {

			// The license check and app start are deferred until the user accepts the popup.
			userAuthenticationCompleted = false;
			showUserAuthenticationPopup();
		}
		else {
			licenseCheckAndAppTrigger();
		}
		// A builder with no detect calls yields an empty policy, so no StrictMode VM checks stay
		// active for the rest of the process.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		appRestart = true;
	}

	/**
	 * On OK, the storage permission check runs first, then the license check, and only then is
	 * authentication marked complete. On No, the activity finishes.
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
	 * On Android 6.0 and later, the first call shows an explanation dialog and asks for the
	 * permission only after the user confirms; later calls ask straight away. The splash view is
	 * loaded from here only when the permission is already granted. Below 6.0 the permission is
	 * granted at install time, so the splash view loads at once.
	 */
	private boolean checkStoragePermission()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			boolean isShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();
			if(!isShown) {
				// A one-element array is used because the anonymous callback cannot assign to a
				// local variable; this method returns whatever the array holds when the dialog is
				// shown.
				boolean[] permissionResult = new boolean[1];
				Constants.showOkForPermissions(getResources().getString(R.string.internal_storage_permission_popup), MainActivity.this,
						new com.brimemex.dialog.Callback<Boolean, Object>() {
							@Override
							public Boolean callback(Object... params) {
								// The disclaimer flag is stored before the permission is
								// requested, so the explanation appears at most once, whatever the
								// user answers to the system prompt.
								tempdataManager.connectDB();
								tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
								tempdataManager.closeDB();
								if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									// Both branches make the same request, so the rationale result
									// does not change the outcome.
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
	 * Follows the same pattern as checkStoragePermission, but for GET_ACCOUNTS: a one-time
	 * explanation dialog, then the request. GCM registration starts here only when the permission
	 * is already held, or always below Android 6.0.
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
								// Marked as shown before the request, so the contacts explanation
								// also appears at most once.
								tempdataManager.connectDB();
								tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
								tempdataManager.closeDB();
								if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
									if (shouldShowRequestPermissionRationale(Manifest.
											permission.GET_ACCOUNTS)) {

										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												REQUEST_CODE_WRITE_EXTERNAL);
									}
									else {
										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												REQUEST_CODE_WRITE_EXTERNAL);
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
								REQUEST_CODE_WRITE_EXTERNAL);
					}
					else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_WRITE_EXTERNAL);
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
	 * There is no explanation dialog for calls. When the permission is already granted, or below
	 * Android 6.0, the call alert opens straight away with telUri, so telUri must be set before
	 * this method is called.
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
				// Returns false while the system prompt is pending; this method does not show the
				// call alert in that case.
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
}
