/*
 * Holds the app's shared constants and static state, and builds file paths under a per-language
 * resource folder. initInitialData has to run first. It stores the activity in the static context,
 * picks the current language, loads the behavioural JSON and its module sections, and overwrites
 * the screen-name fields from the settings list. Most path getters, the dp conversions, the
 * keyboard helpers and the toast and alert helpers read that static context, so calling them
 * before it is set throws NullPointerException. Path getters join getResoursePath, which is the
 * app files directory plus the current language code, with fixed sub-folders.
 * clearBehaviorStaticData calls reset on the behaviour singletons and caches held by other
 * classes.
 */
package com.brimemex.appbehavior;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimemex.bb_update_views.BBUpdateViewBehaviour;
import com.brimemex.bookmarks.BookmarkBehavior;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.wordsToRecall.WordToRecallBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.extra.AppJumpingPopup.AppJumpingPopupBehaviour;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.extra.clockDrawing.DrawImageBehaviour;
import com.brimemex.extra.disclaimer.DisclaimerBehavior;
import com.brimemex.extra.email_alert.AlertEmailBehaviour;
import com.brimemex.extra.glossar.GlossarBehavior;
import com.brimemex.extra.member.MemberBehavior;
import com.brimemex.extra.product.ProductBehavior;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.extra.sponsor.SponsorBehavior;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.extra.support.SupportBehaviour;
import com.brimemex.extra.video_detail.VideoDetailsViewBehavior;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.infoview.calendar.CalendarTocBehaviour;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.infoview.infoviewscreen.InfoViewBehaviour;
import com.brimemex.infoview.jumping.CrossAppBehaviour;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.national_multiple_sclerosis_society.GCMBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.newstool.NewsContentBehaviour;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc.TocBehavior;
import com.brimemex.toc_module.JsonTocDataManager;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.user_account.RegistrationBehavior;
import com.brimemex.user_account.UserAccountCommonString;
import com.brimemex.user_account.UserAccountSponsorBehavior;
import com.brimemex.user_account.UserActivationBehavior;
import com.brimemex.user_account.UserProfileViewBehavior;
import com.brimemex.user_account.UserProfileViewerBehavior;
import com.brimemex.utils.io.FontsOverride;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.security.Base64;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Constants {

    public static int homeSponsorOpenState;
    public static boolean ishomeSponsorAutomicOpenAfterOccurance = false;

    public static final int GuideLine_ADD_REQUEST_CODE = 479;
    public static final int SUCCESS = 1;
    public static final int UNSUCCESS = -1;
    public static final int HOME_SCREEN_FOLDER_HISTORY = 60001;
    public static final int VIEWID_SEARCH = 2;
    public static final int VIEWID_LOGIN = 4;
    /**
     * VIEWID_HOME and VIEWID_EMPTY share the value 0. A switch over view ids can hold only one of
     * them, and a map keyed by id treats them as a single entry.
     */
    public static final int VIEWID_HOME = 0;
    public static final int VIEWID_EMPTY = 0;
    public static final int VIEWID_CROSSAPP = 20;
    public static final int VIEWID_EMPTY_MASTERVIEW = 111111;
    public static final int VIEWID_TOC = 1;
    public static final int VIEWID_SETTING = 10;
    public static final int BUTTON_DROP_DOWN = 1007;
    public static final int UTIL_EXTERNAL_LINK = 1006;
    public static final int UTIL_EXTERNAL_LINK_HOME = 1008;
    public static final int UTIL_DOC_CHECK_EXTERNAL_LINK = 10006;
    public static final int UTIL_PDF_FILE_OPEN = 1009;
    public static final int UTIL_RECOMMEND = 1001;
    public static final int UTIL_FEEDBACK = 1000;
    public static final int UTIL_WEBSITE = 1003;
    public static final int UTIL_SEND_EMAIL = 1014;
    public static final int VIEWID_SOCIAL_MEDIA = 1011;
    public static final int UTIL_RATE = 1002;
    public static final int UTIL_POP_UP = 1015;
    public static final int UTIL_CONTENT_UPDATE = 1016;
    public static final int VIEWID_NB = 3;
    public static final String GL_ICON_IMAGES = " GL Icon Images";

    /* View visibility values */
    public static final int VISIBLE = 0;
    /**
     * These equal android.view.View.VISIBLE (0), INVISIBLE (4) and GONE (8), so they can be passed
     * straight to setVisibility.
     */
    public static final int INVISIBLE = 4;
    public static final int GONE = 8;


    /*Constant for tabbar*/
    public static final int TABBAR_BACK = 25;
    public static final int TABBAR_NEXT = 24;
    public static final int HOME_BACKGROUND_CLICK = 26;

	/* App data downloading */
    public static Activity downloadingContext;

    public static final int NEGATIVE = 0;
    public static final int POSITIVE = 1;
    /**
     * BACKUP_FOLDER has no writer in this class. getBackupPath takes its folder name from the
     * setting behaviour instead.
     */
    public static String BACKUP_FOLDER;
    /**
     * LOGIN_VIEW_SCREEN, PRODUCTION_PAGE_SCREEN and PDF_PAGE_SCREEN start as null.
     * setGoogleAnalyticsScreenName fills them from positions 26, 28 and 29 of the analytics
     * screen-name list.
     */
    public static String LOGIN_VIEW_SCREEN;
    private static String PRODUCTION_PAGE_SCREEN;
    public static String PDF_PAGE_SCREEN;

    public static final int NEW_DOWNLOAD_MANAGER_REQUEST_CODE = 500;
    public static final int GUIDELINE_DOWNLOAD_REQUEST_CODE = 5000;
    public static final int UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE = 480;
    public static final int VERSION_CHECK = 103;
    /**
     * DOWNLOAD and DOWNLOAD_COMPLETE share 101 and 102 with HISTORY_PREV_CLICK and
     * HISTORY_NEXT_CLICK, so the two pairs cannot be told apart by value alone.
     */
    public static final int DOWNLOAD = 101;
    public static final int DOWNLOAD_COMPLETE = 102;
    public static final String FILE_NAME = "manifest";
    public static final String NODE_NAME = "manifest";
    public static final String FOLDER_NAME = "app_manifest";
    public static final String APP_UPDATE_STATUS_SERVER_FILE_NAME = "app_update_status.json";

	/* Connection Type */
    public static final int TYPE_WIFI = 1;
    /**
     * TYPE_MOBILE 0, TYPE_WIFI 1 and TYPE_WIMAX 6 match the ConnectivityManager network type
     * numbers.
     */
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_NOT_CONNECTED = -1;
    public static final int TYPE_WIMAX = 6;

    public static final boolean IS_HOME_ICON_DELETE = false;
    public static final boolean IS_HOME_FOLDER_ICON_DELETE = false;
    public static final boolean IS_SUBJECT_AREA_ICON_DELETE = false;
    /**
     * Stays 0 until setItemsInSinglePage runs, then always holds a value of at least 1.
     */
    public static int itemsinSGLPage;

    /**
     * The news-node lists are shared references. Each setter stores the caller's list, not a copy,
     * so later changes to that list show through the getter. Each getter returns null until its
     * setter has been called.
     */
    private static ArrayList<NewsToolProfile> allBBNewsnodes;
    private static ArrayList<NewsToolProfile> allClientNewsNodes;
    private static ArrayList<NewsToolProfile> newShowNodes;
    public static final int MOBILE = 0;
    public static final int TABLET = 1;
    public static final int ACTION_PREV_NAVIGATION = 1013;
    public static final int ACTION_NEXT_NAVIGATION = 1012;
    public static final int ACTION_NONE = -1;

    public static final int TOOL = 2;
    public static final int TOC = 3;

    public static final int SUBVIEWID_TOC = 1;
    public static final int SUBVIEWID_TOOL = 2;
    public static final int SUBVIEWID_indx = 0;
    /**
     * 30 * 1024 * 1024 is 31,457,280 bytes (30 MiB). The product is computed in int and stays well
     * below 2^31 before it widens to long.
     */
    public static final long STANDARD_DOWNLOAD_FILE_SIZE = (30 * 1024 * 1024);
    public static final int SUBVIEWID_gts = 1;
    public static final int MOBILE_DATA_ACCESS_ALERT_CODE = 160;
    public static final int All_TOOL_ICON_FOLDER_VIEW = 1234567;

    public static final int EXP_ONSTART_DETECT = 1;
    public static final int EXPANSION_FILE_DOWNLOAD_REQ_CODE = 1200;

    public static final int SWIPE_MIN_DISTANCE = 270;
    public static final int SWIPE_MAX_OFF_PATH = 250;
    public static final int SWIPE_THRESHOLD_VELOCITY = 200;


    public static final String SERVER_FOLDER_URL = "https://s3-eu-west-1.amazonaws.com/example-appsdata/gl_dummy_app/GLAccessControlMechanism/content";
    public static final String SERVER_URL = "https://s3-eu-west-1.amazonaws.com/example-appsdata/Modular+Apps/GLMoreTest/guidelines/";

    /**
     * Empty until initInitialData copies the download base path from DownloadViewBehaviour into
     * it.
     */
    public static String SERVER_CONTENT_URL = "";
    /**
     * Format patterns where %1$s is a base and %2$s a folder id. For example, base "B/" and id "X"
     * give "B/X/content_update_status.json" for the notification pattern and "B/X/" for the data
     * pattern.
     */
    public static final String CONTENT_UPDATE_NOTIFICATION_URL = "%1$s%2$s/content_update_status.json";
    public static final String CONTENT_UPDATE_DATA_URL = "%1$s%2$s/";
    public static final String CONTENT_UPDATE_STATUS_SERVER_FILE_NAME = "content_update_status.json";
    public static final String CONTENT_UPDATE_GET_MORE_FILENAME_PREFIX = "getMore_";

    public static String CONTENT_UPDATE_NOTIFICATION_FILE_NAME = "content_update_status.json";
    public static String CONTENT_UPDATE_STATUS_DEVICE_FILE_NAME = "device_content_update_status.json";
    public static String DATA_UPDATE_STATUS_SERVER_FILE_NAME = "data_update_status.txt";


    public static final boolean TEST_MODE = false;


    /* For MultiLanguage Support */


    public static String APP_NAME;
    /**
     * Parsed from multiLang.json in the base files directory, outside any language folder. It is
     * read before the current language is set.
     */
    public static JSONObject MultiLangObject;
    public static boolean isMultilingual = false;
    /**
     * Starts as "EN". initInitialData updates it only in the non-multilingual branch, and only
     * when getFirstOpenStatus returns false. In multilingual mode this class does not keep it in
     * step with AppInfoManager's current language.
     */
    public static String LANGUAGE_NAME = "EN";


    /**
     * BehavioralFileObject is the whole behavioural file for the current language, and the objects
     * below are sections of its appModules object, all filled by initInitialData.
     * initBehaviorObject rereads only BehavioralFileObject, so the section fields keep the earlier
     * parse until initInitialData runs again.
     */
    public static JSONObject BehavioralFileObject;
    public static JSONObject BehaviouralAppModuleObject;
    public static JSONObject BehaviouralAppModuleLoginObject;
    public static JSONObject BehaviouralAppModuleUserGuideObject;
    public static JSONObject BehaviouralAppModuleContentObject;
    public static JSONObject BehaviouralAppModuleExtraObject;
    public static JSONObject BehaviouralAppModuleNewsToolObject;
    public static JSONObject BehaviouralAppModuleOtherObject;
    public static JSONObject BehaviourAppModuleHomeObject;
    /**
     * Set in initInitialData. getBackupPath and the analytics screen-name step both dereference
     * it.
     */
    private static SettingBehaviour settingBehaviour;

    public static String resourceNotFoundOrCorruptMsg = "Data is not available or corrupted! please reinstall app.";

    public static final String SERVER_BEHAVIOR_URL = "http://192.168.0.220/modules/android/BehavioralFile.json";
    public static final String ANALYTICS_VIEW = "analyticsView";

    /**
     * The activity that most helpers here use for resources, files directory, system services and
     * fragment manager. In this class only initInitialData writes it, and that method skips a null
     * argument, so an earlier activity stays in place.
     */
    public static AppCompatActivity context;
    public static boolean splashVisible = false;
    public static boolean appFirstDialogStatus = true;
    public static final String BuildNo = "5.25";
    public static final String BuildDate = "28-08-2017";

    public static final int TAG_TITLE_CODE = 5005;

    /**
     * setGoogleAnalyticsScreenName overwrites the non-final screen names below with entries from
     * the analytics list. The final ones, and any it does not touch, keep these literals.
     */
    public static String HOME_SCREEN = "Home";
    public static String MORE_GUIDELINE_SCREEN = "More Guideline SCREEN";
    /**
     * Also serves as the key of the home section inside appModules, so its value has to match the
     * behavioural file.
     */
    private static final String HOME_VIEW_CONTROLLER = "Home";
    public static final String ALLTOOL_LIST_SCREEN = "Tools";
    public static final String ALLTOC_LIST_SCREEN = "TOC";
    public static final String TOOL_LIST_SCREEN = "Tools";
    public static String TOC_LIST_SCREEN = "TOC";
    public static String TOC_CONTENT_SCREEN = "Content";
    public static String VIDEO_LIST_SCREEN = "Video List";
    public static String INFO_VIDEO_SCREEN = "Video View";
    public static String TOOL_CONTENT_SCREEN = "Interactive";
    public static String FullText_SEARCH_SCREEN = "Full text ";
    public static String INDEX_SEARCH_SCREEN = "Index";
    public static String SEARCH_SCREEN = "SearchScreen";
    public static String NOTE_SCREEN = "Notes";
    public static String BOOKMARK_SCREEN = "Bookmarks";
    public static String USER_GUIDE = "UserGuide";
    /**
     * Final copy used as the appModules key for the user guide section. USER_GUIDE itself is not
     * suitable, because setGoogleAnalyticsScreenName overwrites it with position 15 of the
     * analytics list.
     */
    public static final String USER_GUIDE1 = "UserGuide";
    public static final String HOW_TO_USE = "HowToUse";
    public static String INFO_SCREEN = "Information";
    public static String INFO_SETTINGS_SCREEN = "Settings";
    public static String INFO_SUPPORT_SCREEN = "SupportFragment";
    public static String INFO_SPONSOR_SCREEN = "Sponsor";
    public static String INFO_MEMBER_SCREEN = "MemberPage";
    public static String INFO_BBTOOL_SCREEN = "BBApps";
    public static String INFO_NEWSTOOL_SCREEN = "News Tool";
    public static String INFO_NEWS_SCREEN = "News";
    public static String INFO_NEWSTOOL_CONTENT_SCREEN = "NewsContent";
    public static String INFO_HELP_SCREEN = "UserGuide";
    public static String INFO_IMPRINT_SCREEN = "Imprint";
    private static String INFO_IMPRINT_CONTENT_SCREEN;
    public static String INFO_CALENDAR_SCREEN = "Calendar";
    public static final String INFO_CROSSAPP_SCREEN = "INFO CROSSAPP SCREEN";
    public static String INFO_GLOSSOR_SCREEN = "GlossaryPage";
    public static String INFO_LEIFERE_SCREEN = "Lieferengpaesse";
    public static String CLICK_EVENT = "CLICK EVENT";
    public static String SUB_CLICK_EVENT = "SUB_CLICK EVENT";
    public static String DRUG_VIEW_SCREEN;
    public static final String SPLASH_SCREEN = "SplashScreen";
    public static final String EXTERNAL_LINK_CLICKED_ACTION = "External link clicked";
    public static final String BACKUP_VIEW = "backupView";
    public static final String CONTENT_UPDATE_VIEW = "contentUpdateView";
    public static final String LANGUAGE_VIEW = "languageView";
    public static final String FONT_VIEW = "fontView";

    public static final String FOLDER_VIEW_PAGE_SCREEN = "FolderView";
    public static final String BOOTTOM_BAR_VIEW = "BottomBarView";

    private static String LEGAL_INFO_SCREEN;
    public static String LOGIN_SCREEN = "login";
    public static String TAG = "ModulesIntegration";
    public static String SUBJECT_AREA_VIEW = "subjectArea";

    private static String LANDING_PAGE_SCREEN = "Guideline Landing Page";
    public static final String SELECTED_TAG = " selected";
    public static final String UNSELECTED_TAG = " Unselected";
    public static final String TAb_SELECTED_NAME = " tab selected";
    public static String BUTTON_CLICKED_NAME = " button clicked";
    private static String UI_EVENT = "UI EVENT";
    private static String CONTENT_EVENT = "CONTENT EVENT";
    private static String APDocCheckLoginProtocolScreen = "doccheck";
    private static String APDocCheckLoginActionScreen = "login";
    public static final String APDocCheckLoginProtocol = "doccheck";
    public static final String APDocCheckLoginAction = "login";
    public static final String APDocCheckLoginUrl = "https://login.doccheck.com";

    public static final String IMPRINT_INFORMATION_TAG = "Information";

    /**
     * Keys of the sections read from the appModules object. getJSONObject throws JSONException
     * when a key is missing, and initInitialData turns that into a RuntimeException.
     */
    private static final String EXTRA = "Extra";
    private static final String APP_MODULE = "appModules";
    private static final String LOGINMODULE = "Login";
    private static final String OTHER_MODULES = "OtherModules";
    public static final String CONTENTMODULE = "Content";

    private static final String NEWS_TOOLS = "NewsTools";


    public static final int UTIL_SHARE_CONTENT = 1025;
    public static final int UTIL_WEB_VIEW_POP_UP = 2000;
    public static final int UTIL_EXTERNAL_LINK_HOME_UPDATE_NOTIFICATION = 1024;
    public static final int UTIL_EXTRA_WEB_VIEW = 1026;
    public static final int LEGENDE_DIALOG = 1027;
    public static final int UTIL_SEND_PDF = 1028;
    public static final int UTIL_TURN_OFF_APP = 1029;
    public static final int UTIL_SHOW_SPECIAL_POPUP = 1030;
    public static final int UTIL_SEND_TEXT_EMAIL = 1031;
    public static final int UTIL_PRINT_PDF = 1032;
    public static final int UTIL_SUPPORT_EMAIL = 1033;


    public static final int SHOW_CONTENT_UPDATE_LOGIN_REQUEST = 6666;

    public static final int REQUEST_LOGIN = 11002;

    public static final int UTIL_ONE_BUTTON_ALERT = 1023;
    /**
     * View ids are plain ints compared by value, spread over far-apart ranges such as two digits,
     * thousands and 22222 or 33333. Any switch that uses them needs distinct values, so a new id
     * must not reuse an existing number.
     */
    public static final int VIEWID_SUBJECT_AREA_TOC = 33333;
    public static final int VIEWID_LANDING_VIEW_PAGE = 37;
    public static final int VIEWID_CONTENT_VIEW = 22;
    public static final int VIEWID_SUBJECT_AREA_HOME = 22222;
    public static final int VIEWID_SUBJECT_AREA_POPUP = 1018;

    public static final int VIEWID_BB_UPDATE_VIEW = 51;
    public static final int VIEWID_UPDATES_VIEW = 52;

    public static final String VIEWID_UA_SAVE = "save";
    public static final String VIEWID_UA_EDIT = "edit";
    public static final String VIEWID_UA_CANCEL = "cancel";
    public static final int VIEWID_UA_SPONSOR_PROFILE = 41;
    public static final int VIEWID_UA_WELCOME_PAGE = 42;
    public static final int VIEWID_UA_USER_PROFILE = 43;
    public static final int VIEWID_UA_PROFILE_VIEWER = 44;
    public static final int VIEWID_UA_REGISTRATION = 39;
    public static final int VIEWID_UA_LOGIN = 45;
    public static final int VIEWID_UA_ACCOUNT_ACTIVATION = 40;
    public static final int VIEWID_UA_SETTING = 46;
    public static final int VIEWID_LIEFERE = 122;

    public static final int CUSTOM_DIALOG = 1017;
    /**
     * The values do not follow size order: medium is 0, small is 1 and large is 2.
     */
    public static final int FONT_SMALL = 1;
    public static final int FONT_MEDIUM = 0;
    public static final int FONT_LARGE = 2;
    public static final String LOGIN_OK = "1";
    public static final String LOGIN_CANCEL = "2";
    public static final String LOGIN_ERROR = "3";
    /**
     * Same two-argument pattern as the content-update URLs: base, then folder id, then the
     * manifiest.json file name.
     */
    public static final String LOGIN_FILE_URL = "%1$s%2$s/manifiest.json";

    private static String VALDOXAN_VIEW_SCREEN;
    public static final int VIEWID_CLASSIC_VIEW = 17;


    public static final int VIEWID_VIDEO_LIST_TUTORIAL = 1019;
    public static final int VIEWID_DRAW_IMAGE = 1021;
    public static final int VIEWID_DRAW_SLUM_IMAGE = 1022;


    public static final int VIEWID_PRODUCT_PAGE = 29;
    public static final int CLOSE_APP = 1010;
    /**
     * STOP_ACTIVITY shares 1000 with UTIL_FEEDBACK, so handlers that receive both cannot tell them
     * apart by value.
     */
    public static final int STOP_ACTIVITY = 1000;
    public static final int VIEWID_AUDIO_TUTORIAL = 2002;
    public static final int VIEWID_VIDEO_TUTORIAL = 2001;
    public static final int VIEWID_POWER_OFF = 30001;

    public static final int VIEWID_FACH_INFO_TOC = 56;

    public static final int LOGIN_SUCCESS = 2;
    public static final int LOGIN_FAILED = 3;

    public static final int VIEWID_FOLDER_VIEW_PAGE = 70001;
    public static final int VIEWID_DOWNLOAD_VIEW = 70002;


    public static final int DATA_UPDATED_REQUEST_CODE = 478;

    public static final int HISTORY_PREV_CLICK = 101;
    public static final int HISTORY_NEXT_CLICK = 102;
    public static final int VIEWID_SUPPORT = 13;

    public static final int VIEWID_HISTORY = 701;
    public static final int VIEWID_MEMBER = 14;
    public static final int VIEWID_GLOSSOR = 15;



    public static final int VIEWID_BBITOOL = 12;
    public static final int VIEWID_INFOVIEW = 6;
    public static final int VIEWID_BOOKMARK = 31;
    public static final int VIEWID_QUICK_DRUG_VIEW = 38;
    public static final int VIEWID_NOTE = 30;

    private static final String TestingResourcePath = "appTestData";
    /**
     * Built once when the class loads, from the external storage root at that moment plus the
     * appTestData folder name.
     */
    public static final String TestResourceData = Environment.getExternalStorageDirectory() + "/"
            + TestingResourcePath;
    private static String CONTENT;
    public static final int VIEWID_MULTI_PAGE_IMPRESSUM = 27;
    public static final int VIEWID_IMPRESSUM_TOC = 28;
    public static final int VIEWID_MORE_GUIDELINE = 5;

    public static final int VIEWID_CALENDAR = 11;
    public static final int VIEWID_NEWSTOOL = 8;
    public static final int VIEWID_HOW_TO_USE = 7;
    public static final int VIEWID_CONTENT = 9;
    public static final int VIEWID_TABBAR = 23;

    public static final int VIEWID_IMPRINT = 19;
    public static final int VIEWID_SPONSOR = 18;


    public static final int VIEWID_USERGUIDE = 16;

    public static final int VIEWID_CALL = 30002;
    public static final int VIEWID_DUAL_SEARCH = 36;
    public static final int VIEWID_GET_MORE_GUIDELINE = 35;
    public static final int VIEWID_PERTICULAR_TOOL_TOC = 34;
    public static final int VIEWID_TOC_ALL_TOOL = 32;
    public static final int VIEWID_NEWSTOOL_CONTENT = 33;
    public static final int VIEWID_HEALTH_CHECKUP = 3001;

    public static final int VIEWID_CUSTOM_CONTENT_VIEW = 62;
    public static final int VIEWID_CUSTOM_GRID_FOLDER_VIEW = 54;
    public static final int VIEWID_INTERACTIVE_TOOLS_VIEW = 53;
    public static final int VIEWID_PDF_GENERATOR = 65;
    public static final int VIEWID_VIDEO_DETAILS_VIEW = 64;

    public static final int VIEWID_FACH_INFO_CONTENT_VIEW = 61;

    public static final int VIEWID_CONTENT_TOOL_VIEW_WITH_WEBSERVICE = 63;
    public static final int VIEWID_VALDOXAN = 47;
    public static final int VIEWID_LIBRARY = 66;
    public static final int VIEWID_RESOURCE_CENTER_CONTENT_VIEW = 67;
    public static final int VIEWID_RESOURCE_CENTER_TOC = 68;

    public static final int VIEWID_RATGEBER_CONTENT_VIEW = 57;
    public static final int VIEWID_FAQ_CONTENT_VIEW = 60;
    public static final int VIEWID_FAQ_TOC = 55;
    public static final int VIEWID_VIDEO_MANAGER = 58;
    public static final int VIEWID_RATGEBER_TOC = 59;

    public static void initInitialData(AppCompatActivity poContext) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(poContext);
        // A null argument keeps the previously stored context, and the path getters below then
        // resolve against that older activity.
        if (poContext != null) {
            context = poContext;
        }
        try {
            // Read from the base files directory. A missing or unreadable file raises IOException,
            // which ends the whole start-up with a RuntimeException.
            MultiLangObject = JSONReader.readJsonFileToObject(getBaseBehaviouralFilePath());
            BaseBehavior baseBehavior = BaseBehavior.getInstance();
            isMultilingual = baseBehavior.isMultilingual();
            // A language is chosen only when getFirstOpenStatus returns false. Otherwise the
            // stored language stays as it is.
            if (!appInfoManager.getFirstOpenStatus()) {
                if (isMultilingual) {
                    /* Prefer the device language when it is available, otherwise the default one */
                    if (appInfoManager.getCurrentLanguage().equals("")
                            && baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                        // The device language is stored upper-cased, so "de" becomes "DE", which
                        // is the form getPleaseWaitMsg compares against. The availability check is
                        // done with the lower-case code.
                        appInfoManager.setCurrentLanguage(Locale.getDefault().getLanguage().toUpperCase());
                    } else if (appInfoManager.getCurrentLanguage().equals("")) {
                        // Reached when nothing is stored and the device language is not offered. A
                        // stored non-empty language is never replaced in this branch.
                        appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
                    }
                } else {
                    // Single-language apps always reset to the default language and mirror it into
                    // LANGUAGE_NAME.
                    appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
                    LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
                }
            }
            // Must come after the language step. getBehavioralFilePath builds its folder from the
            // current language, so this reads the file for the language just chosen.
            BehavioralFileObject = JSONReader.readJsonFileToObject(getBehavioralFilePath());
            // Each section lookup throws JSONException if its key is absent. The fields assigned
            // before the failing lookup keep their new values.
            BehaviouralAppModuleObject = BehavioralFileObject.getJSONObject(APP_MODULE);
            BehaviouralAppModuleLoginObject = BehaviouralAppModuleObject.getJSONObject(LOGINMODULE);
            // Created before setGoogleAnalyticsScreenName reads its screen-name list, and before
            // any later call to getBackupPath.
            settingBehaviour = SettingBehaviour.getInstance(poContext);
            BehaviouralAppModuleUserGuideObject = BehaviouralAppModuleObject.getJSONObject(USER_GUIDE1);
            BehaviouralAppModuleContentObject = BehaviouralAppModuleObject.getJSONObject(CONTENTMODULE);
            BehaviouralAppModuleExtraObject = BehaviouralAppModuleObject.getJSONObject(EXTRA);
            BehaviouralAppModuleNewsToolObject = BehaviouralAppModuleObject.getJSONObject(NEWS_TOOLS);
            BehaviouralAppModuleOtherObject = BehaviouralAppModuleObject.getJSONObject(OTHER_MODULES);
            BehaviourAppModuleHomeObject = BehaviouralAppModuleObject.getJSONObject(HOME_VIEW_CONTROLLER);
            // The screen-name fields are replaced here, after the behavioural file and settings
            // are loaded.
            setGoogleAnalyticsScreenName(settingBehaviour.getAnalyticsScreenNameList());
            SERVER_CONTENT_URL = DownloadViewBehaviour.getInstance().getDownloadingBasePath();
            FontsOverride.populateFonts(poContext);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // IOException and JSONException are rethrown unchecked, so a missing file or section
            // surfaces as a crash at start-up instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only "DE" selects the German text. "EN" and every other code, for example "FR", get the
     * English string. A null language throws NullPointerException from equals.
     */
    public static String getPleaseWaitMsg(Resources poResources, String psLanguage) {
        return psLanguage.equals("EN") ? poResources.getString(R.string.EN_please_wait)
                : (!psLanguage.equals("DE") ? poResources
                .getString(R.string.EN_please_wait) : poResources
                .getString(R.string.DE_please_wait));
    }

    public static ArrayList<NewsToolProfile> getAllBBNewsnodes() {
        return allBBNewsnodes;
    }

    public static void setAllBBNewsnodes(ArrayList<NewsToolProfile> allBBNewsnodes) {
        Constants.allBBNewsnodes = allBBNewsnodes;
    }

    public static ArrayList<NewsToolProfile> getAllClientNewsNodes() {
        return allClientNewsNodes;
    }

    public static void setAllClientNewsNodes(ArrayList<NewsToolProfile> allClientNewsNodes) {
        Constants.allClientNewsNodes = allClientNewsNodes;
    }

    /**
     * Reads the static context's current configuration, so it reflects the orientation at call
     * time. Portrait, square or undefined orientations all return false.
     */
    public static boolean inLandscapeMode() {
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Delegates to BitmapsHolder.findOrCreateBitmapHolder with the static context. The overload
     * below lets a caller pass another activity.
     */
    public static BitmapsHolder getBitmapsHolder() {
        return BitmapsHolder.findOrCreateBitmapHolder(context);
    }

    public static BitmapsHolder getBitmapsHolder(Activity poActivity) {
        return BitmapsHolder.findOrCreateBitmapHolder(poActivity);
    }

    /**
     * Returns null when no fragment carries that tag, as FragmentManager.findFragmentByTag does.
     */
    public static Fragment findFragmentByTag(AppCompatActivity poActivity, String psTag) {
        return poActivity.getSupportFragmentManager().findFragmentByTag(psTag);
    }

    /**
     * applyDimension multiplies by the display density factor, and the int cast truncates. At
     * density 2.625, 3 dp gives 7.875 and this returns 7, while dpToPx rounds the same input to 8.
     */
    public static int getDpValue(int viValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viValue, context.getResources().getDisplayMetrics());
    }

    /**
     * With files directory F and current language EN this returns F/EN. Nearly every getter below
     * builds on it, so changing the current language moves all of those paths at once.
     */
    public static String getResoursePath() {
        return context.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage();
    }

    public static String getBehavioralFilePath() {
        return getResoursePath() + "/BehavioralFile/BehavioralFile.json";
    }

    public static String getUABehavioralFilePath() {
        return getResoursePath() + "/BehavioralFile/UserAccountBehavioralFile.json";
    }

    /**
     * The language comes from the static Constants.context, not from the passed context, which
     * only supplies the assets. Returns null when the asset cannot be opened as this stream type. The caller owns the
     * returned stream and must close it.
     */
    public static Base64.InputStream getBehavioralFileAssetsStream(Context context) {
        try {
            java.io.InputStream assetStream =
                    context.getResources().getAssets().open("resource/" + AppInfoManager.getInstance(Constants.context).getCurrentLanguage() + "/BehavioralFile/BehavioralFile.json");
            if (assetStream instanceof Base64.InputStream) {
                return (Base64.InputStream) assetStream;
            }
            // A stream of any other type is closed here, so it is not left open when null is
            // returned.
            assetStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * poContext is not used: the path comes from the static context through getResoursePath. For
     * example, language DE gives .../Abbreviations/Abbreviations_DE.json.
     */
    private static String getAbbrFilePath(Context poContext, String psLanguage) {
        return getResoursePath() + "/Abbreviations/Abbreviations_" + psLanguage + ".json";
    }

    /**
     * As with the abbreviations path, the argument is ignored and the file is always Tip_1.json
     * under the current language.
     */
    private static String getTipFilePath(Context poContext) {
        return getResoursePath() + "/Abbreviations/Tip_1.json";
    }

    /**
     * The dot before the folder name makes it a hidden folder in the external storage root. It
     * reads settingBehaviour, so it throws NullPointerException before initInitialData has run.
     */
    public static String getBackupPath() {
        return Environment.getExternalStorageDirectory() + "/." + settingBehaviour.getBackUpFolder();
    }

    /**
     * Copies every top-level key of the abbreviations file into a new map. getString turns
     * non-string values such as numbers into their text form. The three catch blocks swallow the
     * failure without logging, so a missing file simply yields an empty map.
     */
    public static HashMap<String, String> initAbbrList(String psLanguage) {
        HashMap<String, String> hmAbbrList = new HashMap<String, String>();
        try {
            JSONObject object;
            object = JSONReader.readJsonFileToObject(getAbbrFilePath(context, psLanguage));
            Iterator<?> i = object.keys();
            while (i.hasNext()) {
                String key = (String) i.next();
                hmAbbrList.put(key, object.getString(key));
            }
        } catch (IOException e) {
            // abbreviations are optional, failures leave the list as read so far
        } catch (JSONException e) {
        } catch (NullPointerException npe) {
        }

        return hmAbbrList;
    }

    /**
     * Same key-by-key copy as initAbbrList, but from Tip_1.json. It prints IO and JSON failures,
     * and it does not catch NullPointerException, so that one reaches the caller.
     */
    public static HashMap<String, String> initTipList() {
        HashMap<String, String> hmAbbrList = new HashMap<String, String>();
        try {
            JSONObject object;
            object = JSONReader.readJsonFileToObject(getTipFilePath(context));
            Iterator<?> i = object.keys();
            while (i.hasNext()) {
                String key = (String) i.next();
                hmAbbrList.put(key, object.getString(key));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hmAbbrList;
    }


    public static String getNewsJsonFilePath() {
        return getResoursePath() + "/Json/NewsTool";
    }

    /**
     * These TOC JSON getters hard-code the guideline folders GL2 and GL4, unlike the id-based
     * getters further down.
     */
    public static String getFAQsPathogenJsonFilePath() {
        return getResoursePath() + "/TOCJson/GL2/faqPathogenToc.json";
    }

    public static String getFAQsGeneralJsonFilePath() {
        return getResoursePath() + "/TOCJson/GL2/faqGeneralToc.json";
    }

    public static String getRatgeberTocJsonFilePath() {
        return getResoursePath() + "/TOCJson/GL4/ratgeberToc.json";
    }

    public static String getTradeNameFachInfoJsonFilePath() {
        return getResoursePath() + "/TOCJson/GL2/fachInfoTradeName.json";
    }

    public static String getPathogenFachInfoJsonFilePath() {
        return getResoursePath() + "/TOCJson/GL2/fachInfoPathogen.json";
    }

    public static String getVideoManagerListJsonFilePath() {
        return getResoursePath() + "/Json/VideoManager/videoList.json";
    }

    public static String getCommonImagesPath() {
        return getResoursePath() + "/Image/CompulsoryImages";
    }

    public static String getLibraryImagesPath() {
        return getResoursePath() + "/Image/Library";
    }

    public static String getVideoManagerImagesPath() {
        return getResoursePath() + "/Image/VideoManager";
    }

    public static String getBabyDefaultsImagesPath(String folderName) {
        return getResoursePath() + "/Image/BabyDefaultsImages" + "/" + folderName;
    }

    public static String getBBWorldViewImagesPath() {
        return getResoursePath() + "/Image/BBWorldView";
    }

    public static String getBookmarkImagesPath() {
        return getResoursePath() + "/Image/Bookmark";
    }

    public static String getSearchImagesPath() {
        return getResoursePath() + "/Image/Search";
    }

    public static String getBottomBarImagesPath() {
        return getResoursePath() + "/Image/BottomBar";
    }

    public static String getGLIconImagesPath() {
        return getResoursePath() + "/Image/GLIconImages";
    }

    public static String getDownloadViewImagesPath() {
        return getResoursePath() + "/Image/GetMoreGuidelinesImages";
    }

    public static String getSubjectAreaIconImagesPath() {
        return getResoursePath() + "/Image/SubjectAreaiconImages";
    }

    public static String getPharmaHomeViewImagesPath() {
        return getResoursePath() + "/Image/HomeView/Pocket";
    }

    public static String getSocialMediaPopViewImagesPath() {
        return getResoursePath() + "/Image/SocialMediaPopUp";
    }

    public static String getAssociationHomeViewImagesPath() {
        return getResoursePath() + "/Image/HomeView";
    }

    public static String getCustomFolderGridViewImagesPath() {
        return getResoursePath() + "/Image/CustomFolderGridView";
    }

    public static String getHtmlViewImagesPath() {
        return getResoursePath() + "/Image/HtmlLoadView";
    }

    public static String getInfoScreenImagesPath() {
        return getResoursePath() + "/Image/InfoScreen";
    }

    /**
     * glId is placed after GL. For example, glId "4" on a portrait phone gives
     * .../Image/GuidelineDefaultImages/GL4/TOC/Default.png.
     */
    public static String getSplashScreenImagePath(Context context, String glId) {
        // Only portrait is tested, so every other orientation value takes the landscape branch.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/Default-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/Default.png";
            }
        } else {
            if (AppViewType.getInstance(context).isTablet()) {

                // Only the landscape tablet case checks the disk. When Default-land-tablet.png is
                // absent, the portrait tablet image is returned, so such tablets still get a
                // splash image.
                File file = new File(getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/Default-land-tablet.png");
                if (file.exists()) {
                    return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/Default-land-tablet.png";
                }
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/Default-tablet.png";

            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/Default-land.png";
            }
        }
    }

    /**
     * Same four-way choice as the splash image, but under the EM folder and with no file-exists
     * fallback for landscape tablets.
     */
    public static String getEMScreenImagePath(Context context, String glId) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/EM/Default-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/EM/Default.png";
            }
        } else {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/EM/Default-land-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/EM/Default-land.png";
            }
        }
    }

    /**
     * Same orientation and tablet choice again, under the SC folder, returning the path whether or
     * not the file exists.
     */
    public static String getSCScreenImagePath(Context context, String glId) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/SC/Default-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/SC/Default.png";
            }
        } else {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/SC/Default-land-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/SC/Default-land.png";
            }
        }
    }

    public static String getNotesViewImagesPath() {
        return getResoursePath() + "/Image/NotesView";
    }

    public static String getNewsToolViewImagesPath() {
        return getResoursePath() + "/Image/NewsTool";
    }

    public static String getNewsToolViewVideoPath() {
        // The video and PDF folders live under the app's external cache directory, split by
        // language, rather than under the files directory that getResoursePath uses.
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/Video/NewsTool";
    }

    public static String getTempPdfFilePath() {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/PDF";
    }

    public static String getVideoManagerViewVideoPath() {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/Video";
    }

    /**
     * Same orientation and tablet choice as the splash image, picking sponsor images in the TOC
     * folder. Here the caller passes an Activity.
     */
    public static String getSponsorImagesPath(Activity context, String glId) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/sponsor-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/sponsor.png";
            }
        } else {
            if (AppViewType.getInstance(context).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/sponsor-land-tablet.png";
            } else {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glId + "/TOC/sponsor-land.png";
            }
        }
    }

    public static String getTocCellBackgroundImagesPath() {
        return getResoursePath() + "/Image/TocCellBackgroundImages";
    }

    public static String getToolsIconImagesPath() {
        return getResoursePath() + "/Image/ToolsIconImages";
    }

    public static String getUserGuideImagesPath() {
        return getResoursePath() + "/Image/UserGuide";
    }

    /**
     * Returned as a file URL for web or image loading rather than as a plain filesystem path.
     */
    public static String getProductPageImagesFilePath() {
        return "file:///" + getResoursePath() + "/Image/Products";
    }

    public static String getVideoFilePath() {
        return getResoursePath() + "/Video";
    }

    public static String getAudioFilePath() {
        return getResoursePath() + "/Audio";
    }

    public static String getImprintImagesPath() {
        return getResoursePath() + "/Image/Imprint";
    }

    public static String getImprintHtmlPath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Imprint";
    }

    public static String getSubjectAreaHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/SubjectArea";
    }

    /**
     * Same layout as getResoursePath, but built with the previous language that AppInfoManager
     * keeps instead of the current one.
     */
    public static String getPreviousResoursePath() {
        return context.getFilesDir().getPath()
                + File.separator + AppInfoManager.getInstance(context).getPreviousLanguage();
    }

    public static String getSearchFilesPath() {
        return getResoursePath() + "/SearchFiles";
    }

    public static String getJsonFilesPath() {
        return getResoursePath() + "/TOCJson";
    }

    /**
     * The id appears in both the folder and the file name. For example, guidelineId "3" gives
     * .../TOCJson/GL3/TocInfo_3.json.
     */
    public static String getTOCInfoFilePath(String guidelineId) {
        return getResoursePath() + "/TOCJson/GL" + guidelineId + "/TocInfo_" + guidelineId + ".json";
    }

    public static String getNavigationInfoFilePath(String guidelineId) {
        return getResoursePath() + "/TOCJson/GL" + guidelineId + "/GuidelineListItemDesign_" + guidelineId + ".json";
    }

    /**
     * The library and resource-center variants look under Json instead of TOCJson, with the same
     * folder and file naming.
     */
    public static String getLibraryNavigationInfoFilePath(String guidelineId) {
        return getResoursePath() + "/Json/GL" + guidelineId + "/GuidelineListItemDesign_" + guidelineId + ".json";
    }

    public static String getTOCTreeFilePath(String guidelineId) {
        return getResoursePath() + "/TOCJson/GL" + guidelineId + "/TocTree_" + guidelineId + ".json";
    }

    public static String getLibraryAndResourceCenterTOCTreeFilePath(String guidelineId) {
        return getResoursePath() + "/Json/GL" + guidelineId + "/TocTree_" + guidelineId + ".json";
    }

    public static String getEmailContentFilePath(String guidelineId) {
        return getResoursePath() + "/TOCJson/GL" + guidelineId + "/EmailContent_" + guidelineId + ".json";
    }

    public static String getEmailContentToolFilePath() {
        return getResoursePath() + "/TOCJson/EmailContent_tools.json";
    }

    public static String getLookupFilePath(String guidelineId) {
        return getResoursePath() + "/TOCJson/GL" + guidelineId + "/lookup_" + guidelineId + ".json";
    }

    public static String getToolsLookupFilePath() {
        return getResoursePath() + "/TOCJson/lookup_tools.json";
    }

    public static String getImprintHtmlFilePath() {

        return "file:///" + getResoursePath() + "/Html/Extra/Imprint";
    }

    public static String getQuickDrugViewHtmlFilePath() {

        return "file:///" + getResoursePath() + "/Html/Extra/DrugView";
    }

    public static String getProductPageHtmlFilePath() {

        return "file:///" + getResoursePath() + "/Html/Extra/Products";
    }


    public static String getClassicViewPageHtmlFilePath() {

        return "file:///" + getResoursePath() + "/Html/Extra/ClassicView";
    }

    public static String getSupportHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Support/Support.html";
    }

    public static String getValdoxanHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Valdoxan/valdoxan.html";
    }

    /**
     * Unlike most getters, this one uses the passed context for both the files directory and the
     * language lookup, so it does not depend on the static context. The DaniRechner and FI getters
     * below work the same way.
     */
    public static String getExtraHtmlFolderPath(Context poContext) {
        return "file:///" + poContext.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(poContext).getCurrentLanguage() + "/Html/Extra";
    }

    public static String getMemberHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Member/member.html";
    }

    public static String getGlossarHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Glossary";
    }

    public static String getSponsorHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Sponsor/";
    }


    public static String getSubjectAreaPopupViewImagesPath() {
        return getResoursePath() + "/Image/SubjectAreaPopupView";
    }


    public static String getVideoListImagesPath() {
        return getResoursePath() + "/Image/VideoListView";
    }

    public static String getCalendarViewImagesPath() {
        return getResoursePath() + "/Image/CalendarView";
    }

    public static String getSubjectAreaFilePath() {
        return getResoursePath() + "/UA/subjectAreaList.json";
    }

    public static String getDaniRechnerFilePath(Context poContext) {
        return "file:///" + poContext.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(poContext).getCurrentLanguage() + "/Html/Extra/DaniRechner";
    }

    public static String getFIFilePath(Context poContext) {
        return "file:///" + poContext.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(poContext).getCurrentLanguage() + "/Html/FI";
    }

    /**
     * The files directory without the language folder. Language-independent files such as
     * multiLang.json and license.json are read from here.
     */
    public static String getBaseResoursePath() {
        return context.getFilesDir().getPath();
    }

    public static String getBaseBehaviouralFilePath() {
        return getBaseResoursePath() + "/multiLang.json";
    }

    public static String getLicenseBehaviouralFilePath() {
        return getBaseResoursePath() + "/license.json";
    }

    public static String getExtraHtmlFilePath() {
        return "file://" + getResoursePath() + "/Html/Extra";
    }

    public static String getResourseHtmlPath() {
        return "file://" + getResoursePath() + "/Html";
    }

    public static String getResoursePopupHtmlPath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Popup";
    }


    public static String getHtmlFilePhysicalPath() {
        return getResoursePath() + "/Html";
    }

    public static String getInteractivesPath() {
        return getResoursePath() + "/Html/Interactives";
    }

    public static String getDiaclaimerHtmlFilePath() {
        return "file://" + getResoursePath() + "/Html/Extra/Disclaimer";
    }

    public static String getLegendeHtmlFilePath() {
        return "file://" + getResoursePath() + "/Html/Extra/Legende";
    }

    public static String getPDFFilePath() {
        return getResoursePath() + "/PDF";
    }

    public static String getResourcesCenterPDFFilePath() {
        return getResoursePath() + "/PDF/" + "resource_center/";
    }

    /**
     * The .pdf suffix is added here, so callers pass the bare name. For example, "x" gives
     * .../PDF/Ratgeber/x.pdf. The FachInfo getter below follows the same rule.
     */
    public static String getRatgeberPDFFilePath(String name) {
        return getResoursePath() + "/PDF/Ratgeber/" + name + ".pdf";
    }

    public static String getFachInfoPDFFilePath(String name) {
        return getResoursePath() + "/PDF/FachInfo/" + name + ".pdf";
    }

    public static void setItemsInSinglePage(Context context) {
        itemsinSGLPage = GuidelineHomeViewBehaviour.getInstance().getItemsInPage();      /*To set items in page from behavioral file, If not found set default */
        // A value of 1 or more from the behavioural file is used as is. Otherwise 16 is the base,
        // and any density up to DENSITY_XXXHIGH (640 dpi) sets 20, so only denser screens keep 16.
        // For example, a 480 dpi screen gets 20.
        if (itemsinSGLPage < 1) {
            itemsinSGLPage = 16;
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            if (densityDpi <= DisplayMetrics.DENSITY_XHIGH)
                itemsinSGLPage = 20;
            else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH)
                itemsinSGLPage = 20;
            else if (densityDpi <= DisplayMetrics.DENSITY_XXXHIGH)
                itemsinSGLPage = 20;
        }
    }

    /**
     * Maps densityDpi to a density folder name. For example, 420 dpi is above XHIGH (320) and not
     * above XXHIGH (480), so it returns xxhdpi. Densities at or below MEDIUM (160), and those
     * above XXXHIGH (640), both keep the default hdpi.
     */
    public static String getDensityFolderName() {
        String densityFolderName = "hdpi";
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
            ; // low densities keep the default folder
        else if (densityDpi > DisplayMetrics.DENSITY_MEDIUM && densityDpi <= DisplayMetrics.DENSITY_HIGH)
            densityFolderName = "hdpi";
        else if (densityDpi > DisplayMetrics.DENSITY_HIGH && densityDpi <= DisplayMetrics.DENSITY_XHIGH)
            densityFolderName = "xhdpi";
        else if (densityDpi > DisplayMetrics.DENSITY_XHIGH && densityDpi <= DisplayMetrics.DENSITY_XXHIGH)
            densityFolderName = "xxhdpi";
        else if (densityDpi > DisplayMetrics.DENSITY_XXHIGH && densityDpi <= DisplayMetrics.DENSITY_XXXHIGH)
            densityFolderName = "xxxhdpi";

        return densityFolderName;
    }


    /**
     * Vibrates once for 200 ms with the single-duration call. Without the VIBRATE permission the
     * platform throws SecurityException here.
     */
    public static void vibrate(Activity context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200);
    }

    /**
     * Calls reset on each behaviour singleton and cache in turn. It holds the class lock, so two
     * callers cannot interleave their resets. The JSON objects, screen names and context held in
     * this class are left as they are.
     */
    public static synchronized void clearBehaviorStaticData() {
        AppCommonUI.reset();
        AppJumpingPopupBehaviour.reset();
        AppUpdateStatusBehaviour.reset();
        BaseBehavior.reset();
        BBAppsBehaviour.reset();
        BookmarkBehavior.reset();
        CalendarTocBehaviour.reset();
        com.brimemex.content_view.ContentViewBehavior.reset();
        CommonStringBehavior.reset();
        DownloadViewBehaviour.reset();
        CrossAppBehaviour.reset();
        DeleteLangDataDialogBehavior.reset();
        DeleteNoteBehavior.reset();
        DisclaimerBehavior.reset();
        DocCheckBehavior.reset();
        DownloadNewPackageDialogBehavior.reset();
        ExternalLinkBehavior.reset();
        GCMBehaviour.reset();
        GlossarBehavior.reset();
        HistoryDialogBehavior.reset();
        HowToUseBehaviour.reset();
        ImprintBehaviour.reset();
        InfoViewBehaviour.reset();
        LandingPageBehavior.reset();
        LoginBehaviour.reset();
        MemberBehavior.reset();
        NewsContentBehaviour.reset();
        NewsToolBehaviour.reset();
        NotesBehavior.reset();
        ProductBehavior.reset();
        GuidelineHomeViewBehaviour.reset();
        SearchBehavior.reset();
        SettingBehaviour.reset();
        SocialMediaPopupViewBehavior.reset();
        SponsorBehavior.reset();
        SubjectAreaPopupViewBehavior.reset();
        SupportBehaviour.reset();
        TabBarBehavior.reset();
        TocViewBehaviour.reset();
        JsonTocDataManager.reset();
        TocJsonBehavior.reset();
        ToolsHandler.reset();
        UserGuideBehaviour.reset();
        VideoViewBehaviour.reset();
        CustomContentBehavior.reset();
        CustomContentBehavior.reset();
        SubjectAreaTOCViewBehaviour.reset();
        GuidelinesInfoBehaviour.reset();
        GuidelinesExtraIconsBehaviour.reset();
        BitmapsHolder.reset();
        NewsTocBehaviour.reset();
        UpdatesViewBehavior.reset();
        com.brimemex.dataholders.ToolsHandler.reset();
        DrawImageBehaviour.reset();
        UserAccountSponsorBehavior.reset();
        TocBehavior.reset();
        LoginPrefrencesHandler.reset();
        ToolTOCItemDesign.reset();
        RatePopupBehavior.reset();
        ClassicViewBehaviour.reset();
        VideoManagerBehavior.reset();
        AlertEmailBehaviour.reset();
        WordToRecallBehaviour.reset();
        ExtraHtmlViewBehavior.reset();
        CustomFolderViewBehavior.reset();
        ValdoxanViewBehavior.reset();
        BBUpdateViewBehaviour.reset();
        FachInfoTocBehavior.reset();
        LoginBehaviour.reset();
        UserProfileViewBehavior.reset();
        UserActivationBehavior.reset();
        UserActivationBehavior.reset();
        RegistrationBehavior.reset();
        UserAccountCommonString.reset();
        UserProfileViewerBehavior.reset();
        VideoDetailsViewBehavior.reset();
    }

    /**
     * Rereads only the top-level behavioural file for the current language. The appModules section
     * fields keep their earlier objects, and read failures are rethrown unchecked.
     */
    public static void initBehaviorObject() {
        try {
            BehavioralFileObject = JSONReader.readJsonFileToObject(getBehavioralFilePath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Assigns screen names by fixed position in the settings array. Positions 1 to 11, 15 to 23
     * and 25 to 36 are read, while 0, 12 to 14 and 24 are skipped. optString returns an empty
     * string for a missing or null entry, so a short array blanks the later names instead of
     * throwing. Reordering the array changes which screen gets which name.
     */
    private static void setGoogleAnalyticsScreenName(JSONArray array) {
        HOME_SCREEN = array.optString(1);
        TOC_LIST_SCREEN = array.optString(2);
        SEARCH_SCREEN = array.optString(3);
        NOTE_SCREEN = array.optString(4);
        BOOKMARK_SCREEN = array.optString(5);
        INFO_SCREEN = array.optString(6);
        INFO_BBTOOL_SCREEN = array.optString(7);
        INFO_HELP_SCREEN = array.optString(8);
        // Position 9 feeds both CONTENT and TOC_CONTENT_SCREEN through a chained assignment.
        CONTENT = TOC_CONTENT_SCREEN = array.optString(9);
        TOOL_CONTENT_SCREEN = array.optString(10);
        INFO_IMPRINT_SCREEN = array.optString(11);
        USER_GUIDE = array.optString(15);
        MORE_GUIDELINE_SCREEN = array.optString(16);
        LANDING_PAGE_SCREEN = array.optString(17);
        INFO_SETTINGS_SCREEN = array.optString(18);
        INFO_NEWSTOOL_SCREEN = array.optString(19);
        INFO_SUPPORT_SCREEN = array.optString(20);
        INFO_NEWSTOOL_CONTENT_SCREEN = array.optString(21);
        INFO_GLOSSOR_SCREEN = array.optString(22);
        INFO_MEMBER_SCREEN = array.optString(23);
        // These three keep their literal start values and are not read from the array. TAG further
        // down is handled the same way.
        UI_EVENT = "UI EVENT";
        CONTENT_EVENT = "CONTENT EVENT";
        APDocCheckLoginProtocolScreen = "doccheck";
        INFO_IMPRINT_CONTENT_SCREEN = array.optString(25);
        // Position 26 is written to both LOGIN_VIEW_SCREEN and APDocCheckLoginActionScreen.
        LOGIN_VIEW_SCREEN = array.optString(26);
        APDocCheckLoginActionScreen = array.optString(26);

        INFO_CALENDAR_SCREEN = array.optString(27);
        PRODUCTION_PAGE_SCREEN = array.optString(28);
        PDF_PAGE_SCREEN = array.optString(29);
        INFO_SPONSOR_SCREEN = array.optString(30);
        TAG = "ModulesIntegration";
        VIDEO_LIST_SCREEN = array.optString(31);
        DRUG_VIEW_SCREEN = array.optString(32);
        LEGAL_INFO_SCREEN = array.optString(33);
        INFO_VIDEO_SCREEN = array.optString(34);
        SUBJECT_AREA_VIEW = array.optString(35);
        VALDOXAN_VIEW_SCREEN = array.optString(36);
    }


    /**
     * Adds rather than replaces, so fragments already in the container stay beneath the new one.
     * commitAllowingStateLoss avoids the IllegalStateException that commit throws after the
     * activity has saved its state, but the change can then be lost if the activity is restored.
     */
    public static void loadFragment(AppCompatActivity context, int containerId, Fragment fragment) {
        context.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
     * shown hides it.
     */
    public static void showKeyboard(Activity a) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Takes the window token from the static context's focused view, and does nothing when no view
     * has focus.
     */
    public static void hideKeyboard() {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the given view's window token but the static context's input method service. A null
     * view is ignored.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Casts the activity to AppCompatActivity, so any other Activity type throws
     * ClassCastException. The dialog has no title, an OK button labelled from
     * CommonStringBehavior, and the fragment tag okDialog.
     */
    public static void showOkButtonText(String message, Activity activity) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        MessageAlertDialog alertDialog = new MessageAlertDialog(message);
        alertDialog.setTitle(null);
        alertDialog.setPositiveButton(true);
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.show(appCompatActivity.getSupportFragmentManager().beginTransaction(), "okDialog", true);
    }


    /**
     * Same untitled OK dialog as above, shown through the static context's fragment manager.
     */
    public static void showOkButtonText(String message) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message);
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.setPositiveButton(true);
        alertDialog.show(context.getSupportFragmentManager().beginTransaction(), "okDialog", true);
    }

    public static void showInfoToast(String text, AppCompatActivity context) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The callback overloads show the dialog under an empty tag, and they set neither the title
     * nor setPositiveButton.
     */
    public static void showOkButtonText(String message, AppCompatActivity context, Callback<Boolean, Object> callback) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, callback);
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * setCancelable(false) stops back presses and outside taps from dismissing the dialog, so the
     * user has to press the button.
     */
    public static void showHARDOkButton(String message, AppCompatActivity context, Callback<Boolean, Object> callback) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, callback);
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.setCancelable(false);
        alertDialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Uses the fixed English texts Agree and Disclaimer instead of CommonStringBehavior strings,
     * and cannot be dismissed without pressing the button.
     */
    public static void showOkForPermissions(String message, AppCompatActivity context, Callback<Boolean, Object> callback) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, callback);
        alertDialog.setPositiveButtonText("Agree");
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Disclaimer");
        alertDialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Passes a second callback to setCancelCallback, next to the OK callback given to the
     * constructor.
     */
    public static void showOkButtonText(String message, AppCompatActivity context, Callback<Boolean, Object> callback, Callback<Boolean, Object> cancelCallback) {
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, callback);
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.setCancelCallback(cancelCallback);
        alertDialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * The scale is densityDpi divided by DENSITY_DEFAULT (160). At 480 dpi, 10 dp gives 30 px.
     * Math.round rounds to the nearest value instead of truncating as getDpValue does.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of dpToPx. At 480 dpi, 30 px gives 10 dp, and 31 px gives 10.33, which rounds to 10.
     */
    public static int pxToDp(int px) {
        return Math.round(px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Builds a new map on each call, mapping every master-view id to the text "master". Because
     * VIEWID_HOME is 0, a lookup with VIEWID_EMPTY also finds an entry.
     */
    public static HashMap<Integer, String> getMasterViewList() {

        HashMap<Integer, String> viewHashMap = new HashMap<Integer, String>();
        viewHashMap.put(Constants.VIEWID_HOME, "master");
        viewHashMap.put(Constants.VIEWID_TOC, "master");
        viewHashMap.put(Constants.VIEWID_SEARCH, "master");
        viewHashMap.put(Constants.VIEWID_NOTE, "master");
        viewHashMap.put(Constants.VIEWID_BOOKMARK, "master");
        viewHashMap.put(Constants.VIEWID_INFOVIEW, "master");
        viewHashMap.put(Constants.VIEWID_LANDING_VIEW_PAGE, "master");
        viewHashMap.put(Constants.VIEWID_NEWSTOOL, "master");
        viewHashMap.put(Constants.VIEWID_HOW_TO_USE, "master");
        viewHashMap.put(Constants.VIEWID_VIDEO_LIST_TUTORIAL, "master");

        return viewHashMap;
    }

    /**
     * Only SIM_STATE_READY counts, so absent, locked or unknown SIM states all return false.
     */
    public static boolean isSimActive(Activity context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Builds the dialog with 0 as its second argument and shows it at once. The caller keeps the
     * returned dialog to dismiss it later.
     */
    public static com.brimemex.dialog.ProgressDialog showProgressBar(Context context, String title, String msg) {
        com.brimemex.dialog.ProgressDialog progressDialog = new com.brimemex.dialog.ProgressDialog(context, 0, title, msg);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * The .png suffix is added here. For example, iconName "algo" loads
     * TocCellBackgroundImages/algo.png.
     */
    public static void setToolsIcon(ImageView imageView, BitmapsHolder bitmapsHolder, String iconName) {
        String path = getTocCellBackgroundImagesPath() + File.separator;
        path = path + iconName + ".png";
        bitmapsHolder.setBitmapWithoutBound(imageView, path);
    }

    public static ArrayList<NewsToolProfile> getNewShowNodes() {
        return newShowNodes;
    }

    public static void setNewShowNodes(ArrayList<NewsToolProfile> newShowNodes) {
        Constants.newShowNodes = newShowNodes;
    }

    /**
     * Maps the three names algo, calci and score to a.png, c.png and s.png in the same folder. Any
     * other name leaves the button unchanged.
     */
    public static void setToolsIcon(Button button, BitmapsHolder bitmapsHolder, String iconName) {
        switch (iconName) {
            case "algo":
                bitmapsHolder.setBitmapWithoutBound(button, getTocCellBackgroundImagesPath() + "/a.png");
                break;

            case "calci":
                bitmapsHolder.setBitmapWithoutBound(button, getTocCellBackgroundImagesPath() + "/c.png");
                break;

            case "score":
                bitmapsHolder.setBitmapWithoutBound(button, getTocCellBackgroundImagesPath() + "/s.png");
                break;

            default:
                break;
        }
    }

    /**
     * API 17 and later read Settings.Global, and older versions read Settings.System. The fallback
     * value 0.0f means a missing setting also counts as animations off.
     */
    public static boolean isAnimationOff() {
        float duration = 0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            duration = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0.0f);
        } else {
            duration = Settings.System.getFloat(context.getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 0.0f);
        }
        return duration == 0.0f;
    }

    /**
     * Wraps a body fragment in a fixed HTML page with a UTF-8 meta tag, viewport limits, two
     * stylesheets, a jQuery script file and inline gray, black and bold classes plus a paragraph
     * margin. The stylesheet and script links are relative, so they load only when the WebView is
     * given a base URL that holds those files. htmlData is inserted as is, without escaping.
     */
    public static String wrapHtmlData(String htmlData) {
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html >");
        builder.append("<html>");
        builder.append("\n<head>\n" +
                "    <meta content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\"/>\n" +
                "    <title>Stiko App_2016</title>\n" +
                "    <meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5, user-scalable=1\"" +
                " name=\"viewport\"/>\n" +
                "    <link charset=\"UTF-8\" href=\"DEPH5061.css\" rel=\"STYLESHEET\" type=\"text/css\"/>\n" +
                "    <link charset=\"UTF-8\" href=\"HighLight.css\" rel=\"STYLESHEET\" type=\"text/css\"/>\n" +
                "    <script src=\"jquery-2.0.31.min.js\"></script>\n" +
                "    <style>" +
                "        .gray{\n" +
                "            color:lightgray;\n" +
                "        }\n" +
                "        .black{\n" +
                "            color:black;\n" +
                "        }\n" +
                "        .bold{\n" +
                "            font-style:bold;\n" +
                "        }\n" +
                "        p{\n" +
                "            margin: 5px;\n" +
                "        }" +
                "    </style>" +
                "</head>");
        builder.append("<body>").append("\n").append(htmlData).append("</body>");
        builder.append("</html>");

        return builder.toString();

    }

}
