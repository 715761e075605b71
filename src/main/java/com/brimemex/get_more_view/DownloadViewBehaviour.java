/*
 * Loads the server-download screen's settings from the ServerDownloading object of
 * Constants.BehaviouralAppModuleObject into one shared instance: feature flags, status messages,
 * the download base path, background and progress-bar colors, and a TextViewBehavior style for
 * each text element of the downloading view. getInstance builds the instance lazily and caches it
 * in a static field until reset or setInstance replaces it, so the module JSON must be loaded
 * before the first call. A missing required key makes the constructor throw
 * ResourceNotFoundOrCorruptException, which getInstance rethrows as a RuntimeException. Values
 * without a final modifier can be changed later through setters, and every caller of getInstance
 * sees the change.
 */
package com.brimemex.get_more_view;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadViewBehaviour extends Behavior {

	/**
	 * These constants name keys of the configuration JSON; their text must match the configuration
	 * exactly, because the constructor's getString and getBoolean calls throw when a key is not
	 * found.
	 */
	private static final String IS_CONTENT_UPDATE_ON_BACKGROUND = "isContentUpdateOnBackground";

	public static final String TEXT = "text";
	public static final String TEXT_COLOR_HEX = "textColor";
	private static final String BG_COLOR_HEX = "bgColor";
	public static final String FONT_FAMILY = "fontFamily";
	public static final String TEXT_SIZE = "fontSize";
	public static final String MESSAGE = "message";
	public static final String DIVIDER_COLOR = "dividerColor";
	public static final String INTERNET_NOT_AVAILABLE_MSG = "internetNotAvailableMessage";
	public static final String AVAILABLE_INTERNET = "availableInternet";
	public static final String ALL_DATA_DOWNLOADED_MSG = "allDataDownloadedMessage";
	public static final String BACKGROUND = "viewBackgroundColor";
	public static final String BUTTONS = "buttons";
	private static final String VIEW_TITLE = "title";
	private static final String ENABLE = "enable";
	private static final String SHOW_REMAINING_GUIDELINE_POPUP = "showRemainingGuidelinePopup";
	private static final String GUIDELINE_LOCK_ENABLE = "guideLineLockEnable";
	private static final String SHOW_POPPUP_DURING_MANUAL_OVERRIDE = "showPopupsDuringManualOverride";
	private static final String SHOW_GUIDELINE_ON_FIRST_POSITION_AFTER_DOWNLOADING = "showGuidelineOnFirstPositionAfterDownloading";
	private static final String OBJ_ALERT_FOR_DOWNLOAD = "alertForDownload";
	private static final String BASE_PATH = "basePath";
	private static final String SERVER_BUSY_MSG = "serverBusyMessage";
	private static final String ANALYSE_SDCARD_MSG = "analyseSDCardMessage";
	private static final String SERVER_CONNECTING_STATUS_MSG = "serverConnectingStatusMessage";
	/**
	 * The key keeps this exact spelling; changing it here would make getString fail for
	 * configurations written with it.
	 */
	private static final String SERVER_CONNECTING_WAITING_MSG = "serverConnectiongWaitingMessage";
	private static final String DOWNLOADING_DONE_SUCCESSFULLY_MSG = "downloadingDoneSuccessfullyMessage";
	private static final String DOWNLOADING_PROGRESS_MSG = "downloadingInprogressesMessage";
	/**
	 * Holds the same key text as the public ALL_DATA_DOWNLOADED_MSG; the constructor reads the
	 * message through this private constant.
	 */
	private static final String ALL_DATA_DOWNLOAD_MSG = "allDataDownloadedMessage";
	private static final String OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER = "ServerDownloading";
	private static final String OBJ_DOWNLOADING_VIEW = "downloadingView";
	private static final String OBJ_HEADER_BAR = "headerBar";
	private static final String OBJ_STATUS_TEXT = "statusText";
	private static final String OBJ_DOWNLOADING_CONTENT_TEXT = "downloadingContentText";
	private static final String OBJ_DOWNLOADING_PROGERESS_BAR = "downloadingProgressBar";
	private static final String OBJ_CURRENT_SIZE = "currentSize";
	private static final String OBJ_TOTAL_SIZE = "totalSize";
	private static final String OBJ_INTERNET_TEXT = "internetText";
	private static final String OBJ_TOTAL_FILE_TEXT = "totalFileCountText";
	private static final String NO_UPDATE_AVAILABLE = "noUpdatesAvailableMessage";
	private static final String DATA_DOWNLOADED_MESSAGE = "updateDownloadCompleteText";
	
	private static final String show_Popup_For_Guidelines_Available = "showPopupForGuidelinesAvailable";
	private static final String show_Login_Before_Download = "showLoginBeforeDownload";
	private static final String show_Update_Available_Popup = "showUpdateAvailablePopup";

	private static final String PROGRESS_BAR_COLOR = "progressColor";
	
	/**
	 * Cached shared instance; null until the first getInstance call, and again after reset.
	 */
	private static DownloadViewBehaviour instance;
	private final String viewHeader;
	private  boolean enableServerDownloading;
	/**
	 * Fields marked final are fixed when the JSON is parsed and have no setters; the other flags
	 * can be overridden at run time.
	 */
	private final boolean showRemainingGLPopup;
	private  boolean guideLineLockEnable;
	private  boolean showPopupsDuringManualOverride;
	private boolean showGuidelineOnFirstPositionAfterDownloading = false;

	private final boolean downloadingOnBackground;
	private final boolean showLoginBeforeDownload;
	private final boolean showPopupForGuidelinesAvailable;
	private final boolean showUpdateAvailablePopup;
	private final MessageDialog alertDialog;
	/**
	 * The constructor never assigns these three fields, so they stay null until their setters are
	 * called.
	 */
	private String alertForDownloadMessage;
	private JSONArray jsonarrAlertButtonNames;
	private String[] alertButtonNames;
	private  String downloadingBasePath;
	private  String analyseSDCardMessage;
	private  String serverBusyMessage;
	private  String serverConnectingStatusMessage;
	private  String serverConnectingWaitingMessage;
	private  String downloadingDoneSuccessfullyMessage;
	private  String downloadingInprogressesMessage;
	private  String allDataDownloadedMessage;
	private int[] downloadViewBackgroundColor;
	private TextViewBehavior downloadingContentTextBehaviour;
	private int[] downloadingProgressBarBackgroundColor;
	private final TextViewBehavior progressBarTextViewBehaviour;
	private int downloadingProgressBarProgressColor;
	/**
	 * Not read from the JSON; it stays 0 until setDividerColor is called.
	 */
	private int dividerColor;
	private TextViewBehavior currentSizeTextBehavior,totalSizeTextBehavior,internetTextBehavior,
			totalFileTextBehavior,statusTextBehavior,headerTextBehavior;
	private String noUpdateAvailabale;
	private String dataDownloadedMessage;
	
	/**
	 * Reads the server downloading configuration from the behavioural app module.
	 * @throws ResourceNotFoundOrCorruptException
	 */
	public DownloadViewBehaviour() throws ResourceNotFoundOrCorruptException {
		JSONObject tempServerDownloadViewControllerObject,tempDownloadingViewObject;
		try {
		// getJSONObject throws JSONException when the ServerDownloading object is absent, which
		// the catch below turns into ResourceNotFoundOrCorruptException.
		tempServerDownloadViewControllerObject=Constants.BehaviouralAppModuleObject.getJSONObject(OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER);
		this.viewHeader=tempServerDownloadViewControllerObject.getString(VIEW_TITLE);
		this.enableServerDownloading = tempServerDownloadViewControllerObject.getBoolean(ENABLE);
		// optBoolean yields false when the key is missing, so this flag is optional, while the
		// getBoolean flags around it are required.
		this.showRemainingGLPopup= tempServerDownloadViewControllerObject.optBoolean(SHOW_REMAINING_GUIDELINE_POPUP);
		this.guideLineLockEnable= tempServerDownloadViewControllerObject.getBoolean(GUIDELINE_LOCK_ENABLE);
		this.showPopupsDuringManualOverride= tempServerDownloadViewControllerObject.getBoolean(SHOW_POPPUP_DURING_MANUAL_OVERRIDE);
		this.showGuidelineOnFirstPositionAfterDownloading = tempServerDownloadViewControllerObject.getBoolean(SHOW_GUIDELINE_ON_FIRST_POSITION_AFTER_DOWNLOADING);
		this.downloadingOnBackground=tempServerDownloadViewControllerObject.optBoolean(IS_CONTENT_UPDATE_ON_BACKGROUND);
		this.showLoginBeforeDownload=tempServerDownloadViewControllerObject.optBoolean(show_Login_Before_Download);
		this.showPopupForGuidelinesAvailable=tempServerDownloadViewControllerObject.optBoolean(show_Popup_For_Guidelines_Available);
		this.showUpdateAvailablePopup=tempServerDownloadViewControllerObject.optBoolean(show_Update_Available_Popup);
		// optJSONObject yields null when alertForDownload is absent, and that null is passed to
		// MessageDialogBehavior.init as is.
		this.alertDialog = MessageDialogBehavior.init(tempServerDownloadViewControllerObject.optJSONObject(OBJ_ALERT_FOR_DOWNLOAD));
		
		// A trailing slash is appended so callers can add a file name directly; for example a
		// basePath of "content" is stored as "content/".
		this.downloadingBasePath=tempServerDownloadViewControllerObject.getString(BASE_PATH)+"/";
		this.analyseSDCardMessage=tempServerDownloadViewControllerObject.getString(ANALYSE_SDCARD_MSG);
		this.serverBusyMessage=tempServerDownloadViewControllerObject.getString(SERVER_BUSY_MSG);
		this.serverConnectingStatusMessage=tempServerDownloadViewControllerObject.getString(SERVER_CONNECTING_STATUS_MSG);
		this.serverConnectingWaitingMessage=tempServerDownloadViewControllerObject.getString(SERVER_CONNECTING_WAITING_MSG);
		this.downloadingDoneSuccessfullyMessage=tempServerDownloadViewControllerObject.getString(DOWNLOADING_DONE_SUCCESSFULLY_MSG);
		this.downloadingInprogressesMessage=tempServerDownloadViewControllerObject.getString(DOWNLOADING_PROGRESS_MSG);
		this.allDataDownloadedMessage=tempServerDownloadViewControllerObject.getString(ALL_DATA_DOWNLOAD_MSG);
		this.noUpdateAvailabale=tempServerDownloadViewControllerObject.getString(NO_UPDATE_AVAILABLE);
		this.dataDownloadedMessage=tempServerDownloadViewControllerObject.getString(DATA_DOWNLOADED_MESSAGE);
		tempDownloadingViewObject=tempServerDownloadViewControllerObject.getJSONObject(OBJ_DOWNLOADING_VIEW);
		this.downloadViewBackgroundColor=getColors(tempDownloadingViewObject.getJSONArray(BG_COLOR_HEX));
		this.headerTextBehavior=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_HEADER_BAR));
		this.statusTextBehavior=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_STATUS_TEXT));
		this.downloadingContentTextBehaviour=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_DOWNLOADING_CONTENT_TEXT));
		// The progress-bar style and its two color lists below are all read from the same
		// downloadingProgressBar object.
		this.progressBarTextViewBehaviour=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_DOWNLOADING_PROGERESS_BAR));
		// Replaces the background this style got from its JSON with a one-element array holding 0,
		// so the bar's own colors are kept in the two fields that follow.
		this.progressBarTextViewBehaviour.setBgColor(new int[]{0});	
		this.downloadingProgressBarBackgroundColor=getColors(tempDownloadingViewObject.getJSONObject(OBJ_DOWNLOADING_PROGERESS_BAR).getJSONArray(BG_COLOR_HEX));
		// Only the first color of progressColor is kept; if getColors returns an empty array, the
		// index throws ArrayIndexOutOfBoundsException, which this catch does not convert.
		this.downloadingProgressBarProgressColor=getColors(tempDownloadingViewObject.getJSONObject(OBJ_DOWNLOADING_PROGERESS_BAR).getJSONArray(PROGRESS_BAR_COLOR))[0];
        this.currentSizeTextBehavior=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_CURRENT_SIZE));
        this.totalSizeTextBehavior=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_TOTAL_SIZE));
        this.internetTextBehavior=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_INTERNET_TEXT));
        this.totalFileTextBehavior=new TextViewBehavior(tempDownloadingViewObject.getJSONObject(OBJ_TOTAL_FILE_TEXT));
        
		}catch (JSONException e) {
			// Only the message of the JSON error is carried over, not the exception itself.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Method to get a single instance
	 * 
	 * @return instance of this class
	 */
	public static DownloadViewBehaviour getInstance() {
		try {
			// On failure instance stays null, so the next call tries to parse the JSON again.
			if (instance == null) {
				instance = new DownloadViewBehaviour();
			}
			return instance;
		} catch (ResourceNotFoundOrCorruptException e) {
			// Turns the checked exception into an unchecked one, so callers of getInstance do not
			// declare it.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Clears the single instance
	 */
	public static void reset() {
		// The next getInstance call builds a new instance from the current contents of
		// Constants.BehaviouralAppModuleObject.
		instance = null;
	}

	public boolean isEnableServerDownloading() {
		return enableServerDownloading;
	}

	/**
	 * Overrides the configured value on the shared instance for the rest of its life, until reset
	 * discards it.
	 */
	public void setEnableServerDownloading(boolean enableServerDownloading) {
		this.enableServerDownloading = enableServerDownloading;
	}

	public String getAlertForDownloadMessage() {
		return alertForDownloadMessage;
	}

	public void setAlertForDownloadMessage(String alertForDownloadMessage) {
		// The only way this message gets a value, since the constructor leaves it null.
		this.alertForDownloadMessage = alertForDownloadMessage;
	}

	public JSONArray getJsonarrAlertButtonNames() {
		return jsonarrAlertButtonNames;
	}

	public void setJsonarrAlertButtonNames(JSONArray jsonarrAlertButtonNames) {
		this.jsonarrAlertButtonNames = jsonarrAlertButtonNames;
	}

	public String[] getAlertButtonNames() {
		return alertButtonNames;
	}

	public void setAlertButtonNames(String[] alertButtonNames) {
		this.alertButtonNames = alertButtonNames;
	}

	public String getDownloadingBasePath() {
		return downloadingBasePath;
	}

	/**
	 * Stores the path as given; unlike the constructor, no trailing slash is added here.
	 */
	public void setDownloadingBasePath(String downloadingBasePath) {
		this.downloadingBasePath = downloadingBasePath;
	}

	public boolean isGuideLineLockEnable() {
		return guideLineLockEnable;
	}

	public void setGuideLineLockEnable(boolean guideLineLockEnable) {
		this.guideLineLockEnable = guideLineLockEnable;
	}

	public boolean isShowPopupsDuringManualOverride() {
		return showPopupsDuringManualOverride;
	}

	public void setShowPopupsDuringManualOverride(
			boolean showPopupsDuringManualOverride) {
		this.showPopupsDuringManualOverride = showPopupsDuringManualOverride;
	}

	public String getAnalyseSDCardMessage() {
		return analyseSDCardMessage;
	}

	public void setAnalyseSDCardMessage(String analyseSDCardMessage) {
		this.analyseSDCardMessage = analyseSDCardMessage;
	}

	public String getServerBusyMessage() {
		return serverBusyMessage;
	}

	public void setServerBusyMessage(String serverBusyMessage) {
		this.serverBusyMessage = serverBusyMessage;
	}

	public String getServerConnectingStatusMessage() {
		return serverConnectingStatusMessage;
	}

	public void setServerConnectingStatusMessage(
			String serverConnectingStatusMessage) {
		this.serverConnectingStatusMessage = serverConnectingStatusMessage;
	}

	public String getServerConnectingWaitingMessage() {
		return serverConnectingWaitingMessage;
	}

	public void setServerConnectingWaitingMessage(
			String serverConnectingWaitingMessage) {
		this.serverConnectingWaitingMessage = serverConnectingWaitingMessage;
	}

	public String getDownloadingDoneSuccessfullyMessage() {
		return downloadingDoneSuccessfullyMessage;
	}

	public void setDownloadingDoneSuccessfullyMessage(
			String downloadingDoneSuccessfullyMessage) {
		this.downloadingDoneSuccessfullyMessage = downloadingDoneSuccessfullyMessage;
	}

	public String getDownloadingInprogressesMessage() {
		return downloadingInprogressesMessage;
	}

	public void setDownloadingInprogressesMessage(
			String downloadingInprogressesMessage) {
		this.downloadingInprogressesMessage = downloadingInprogressesMessage;
	}

	public String getAllDataDownloadedMessage() {
		return allDataDownloadedMessage;
	}

	public void setAllDataDownloadedMessage(String allDataDownloadedMessage) {
		this.allDataDownloadedMessage = allDataDownloadedMessage;
	}

	/**
	 * Returns the stored array itself, so writing to its elements changes the colors held by the
	 * shared instance.
	 */
	public int[] getDownloadViewBackgroundColor() {
		return downloadViewBackgroundColor;
	}

    public TextViewBehavior getDownloadingContentTextBehaviour() {
		return downloadingContentTextBehaviour;
	}	

	/**
	 * Returns the stored array itself, so element changes reach every later reader of the shared
	 * instance.
	 */
	public int[] getDownloadingProgressBarBackgroundColor() {
		return downloadingProgressBarBackgroundColor;
	}

	public void setDownloadingProgressBarBackgroundColor(
			int[] downloadingProgressBarBackgroundColor) {
		this.downloadingProgressBarBackgroundColor = downloadingProgressBarBackgroundColor;
	}

	public TextViewBehavior getProgressBarTextViewBehaviour() {
		return progressBarTextViewBehaviour;
	}

	/**
	 * The single progress color taken from the first entry of the configured progressColor list.
	 */
	public int getDownloadingProgressBarProgressColor() {
		return downloadingProgressBarProgressColor;
	}

	public void setDownloadingProgressBarProgressColor(
			int downloadingProgressBarProgressColor) {
		this.downloadingProgressBarProgressColor = downloadingProgressBarProgressColor;
	}

	public int getDividerColor() {
		return dividerColor;
	}

	/**
	 * The only way to give the divider a color other than 0.
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public TextViewBehavior getCurrentSizeTextBehavior() {
		return currentSizeTextBehavior;
	}

	public void setCurrentSizeTextBehavior(TextViewBehavior currentSizeTextBehavior) {
		this.currentSizeTextBehavior = currentSizeTextBehavior;
	}

	public TextViewBehavior getTotalSizeTextBehavior() {
		return totalSizeTextBehavior;
	}

	public void setTotalSizeTextBehavior(TextViewBehavior totalSizeTextBehavior) {
		this.totalSizeTextBehavior = totalSizeTextBehavior;
	}

	public TextViewBehavior getInternetTextBehavior() {
		return internetTextBehavior;
	}

	public void setInternetTextBehavior(TextViewBehavior internetTextBehavior) {
		this.internetTextBehavior = internetTextBehavior;
	}

	public TextViewBehavior getTotalFileTextBehavior() {
		return totalFileTextBehavior;
	}

	public void setTotalFileTextBehavior(TextViewBehavior totalFileTextBehavior) {
		this.totalFileTextBehavior = totalFileTextBehavior;
	}

	public TextViewBehavior getStatusTextBehavior() {
		return statusTextBehavior;
	}

	public void setStatusTextBehavior(TextViewBehavior statusTextBehavior) {
		this.statusTextBehavior = statusTextBehavior;
	}

	public TextViewBehavior getHeaderTextBehavior() {
		return headerTextBehavior;
	}

	public void setHeaderTextBehavior(TextViewBehavior headerTextBehavior) {
		this.headerTextBehavior = headerTextBehavior;
	}

	public boolean isShowRemainingGLPopup() {
		return showRemainingGLPopup;
	}
	public boolean isShowGuidelineOnFirstPositionAfterDownloading(){
		return showGuidelineOnFirstPositionAfterDownloading;
	}
	/**
	 * Swaps in a ready-made instance that getInstance then returns; passing null has the same
	 * effect as reset.
	 */
	public static void setInstance(DownloadViewBehaviour instance){
		DownloadViewBehaviour.instance = instance;
	}
	public MessageDialog getAlertDialog() {
		return alertDialog;
	}
	public boolean isDownloadingOnBackground() {
		return downloadingOnBackground;
	}

    public boolean isShowLoginBeforeDownload() {
        return showLoginBeforeDownload;
    }

	public boolean isShowPopupForGuidelinesAvailable() {
		return showPopupForGuidelinesAvailable;
	}

	public boolean isShowUpdateAvailablePopup() {
		return showUpdateAvailablePopup;
	}

	public String getViewHeader() {
		return viewHeader;
	}

	/**
	 * This flag is read from the JSON as required, yet it can still be changed here at run time.
	 */
	public void setShowGuidelineOnFirstPositionAfterDownloading(boolean showGuidelineOnFirstPositionAfterDownloading) {
		this.showGuidelineOnFirstPositionAfterDownloading = showGuidelineOnFirstPositionAfterDownloading;
	}

	public String getNoUpdateAvailabale() {
		return noUpdateAvailabale;
	}

	public void setNoUpdateAvailabale(String noUpdateAvailabale) {
		this.noUpdateAvailabale = noUpdateAvailabale;
	}

	public String getDataDownloadedMessage() {
		return dataDownloadedMessage;
	}

	public void setDataDownloadedMessage(String dataDownloadedMessage) {
		this.dataDownloadedMessage = dataDownloadedMessage;
	}

	/**
	 * Replaces the array reference; the caller's array is then shared with this instance rather
	 * than copied.
	 */
	public void setDownloadViewBackgroundColor(int[] downloadViewBackgroundColor) {
		this.downloadViewBackgroundColor = downloadViewBackgroundColor;
	}

	public void setDownloadingContentTextBehaviour(
			TextViewBehavior downloadingContentTextBehaviour) {
		this.downloadingContentTextBehaviour = downloadingContentTextBehaviour;
	}
	
	
	
}
