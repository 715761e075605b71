/*
 * Loads the application's shared UI texts (button labels, alerts, error messages, tab titles,
 * feedback and recommendation text) from the appTexts object of Constants.BehavioralFileObject
 * into one lazily created instance. getInstance builds that instance on first use. The private
 * constructor reads each key once and copies its value into a field, and after that the getters
 * only return the cached strings. Most keys are read with optString, so a missing key gives an
 * empty string, while a few are read with getString and a missing one makes the whole load fail.
 * reset drops the instance so the next getInstance reads the JSON again.
 */
package com.brimemex.appbehavior;

import org.json.JSONObject;

/**
 * Responsible for holding the texts that are common to the application
 */
public class CommonStringBehavior {
    /**
     * Name of the nested JSON object that holds every key below. If it is absent, construction
     * fails before any field is set.
     */
    private static final String APP_TEXTS = "appTexts";

    /**
     * The keys below are property names inside appTexts and are matched case-sensitively, so mixed
     * spellings such as "RecommendTitle" beside "recommendSubject" must stay exactly as the JSON
     * writes them.
     */
    private static final String FEEDBACK_SUBJECT="feedbackSubject";
    private static final String FEEDBACK_MAIN_BODY="feedbackMainBody";
    private static final String RECOMMEND_TITLE="RecommendTitle";
    private static final String RECOMMEND_SUBJECT="recommendSubject";
    private static final String RECOMMEND_BODY="RecommendMsgBody";
    private static final String HISTORY_TITLE="historyTitle";
    private static final String HISTORY_EMPTY_POPUP_TEXT = "historyEmptyPopUpText";
    private static final String NO_SIM_CARD_MESSAGE="NoSIMCardMessage";
    private static final String OK_BUTTON="OkButtonTitle";
    private static final String NO_BUTTON="NoButtonTitle";
    private static final String YES_BUTTON="YesButtonTitle";
    /**
     * Lower-case "title" here, unlike the other button keys. A JSON entry spelled
     * "LaterButtonTitle" would not match, and because this key is read with getString the load
     * would fail.
     */
    private static final String LATER_BUTTON="LaterButtontitle";
    private static final String PLEASE_WAIT_MESSAGE="PleaseWaitMsg";
    /**
     * Holds the same key text as EXTERNAL_LINK_STANDARD_MESSAGE, so the message field and the
     * externalLinkStandardMsg field end up with the same text.
     */
    private static final String EXTERNAL_LINK_MSG="externalLinkStandardMsg";
    private static final String EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS="externalLinkCustomMsgButtons";
    private static final String EXTERNAL_LINK_CUSTOM_MESSAGE="externalLinkCustomMsg";
    /**
     * Same JSON key as EXTERNAL_LINK_MSG. Changing one constant without the other makes getMessage
     * and getExternalLinkStandardMsg return different texts.
     */
    private static final String EXTERNAL_LINK_STANDARD_MESSAGE="externalLinkStandardMsg";
    private static final String EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON="externalLinkStandardMsgButtons";
    private static final String INTERNET_CONNECTION_ERROR_MESSAGE="internetConnErrorMsg";
    private static final String EDIT_BUTTON_TITLE="EditButtonTitle";
    private static final String CANCEL_BUTTON_TITLE="CancelButtonTitle";
    private static final String DONE_BUTTON_TITLE="DoneButtonTitle";
    /**
     * Key "Delete" starts with a capital letter, and only that exact spelling is found.
     */
    private static final String DELETE_TEXT="Delete";
    private static final String GUIDLINE_NOT_DOWNLOADED_MESSAGE="guideLineNotDownloadedMsg";
    private static final String SORRY_MSG="sorryMsg";
    private static final String ALERT_CELLULAR="AlertCellular";
    private static final String NO_INTERNET_CONNECTION="NointernetConnnection";
    private static final String NEW_GUIDLIINE="NewGuideline";
    private static final String LOCKED_GUIDLINE="lockedGuideline";
    private static final String NEW_LANGUAGE_DOWNLOAD_FROM_SERVER="NewLanguageDownloadFromServerMsg";
    private static final String UPDATION_IS_RUNNING_MSG="updationIsRunningMsg";
    private static final String DELETE_OTHER_LANGUAGE_MSg="deleteOtherLanguageMsg";
    private static final String COMING_SOON_POPUP="comingSoonPopup";
    private static final String EVENT_ADD_TO_CALENER_SUCCESS="EventAddToCalendarSuccess";
    private static final String EVENT_ADD_TO_CALENER_FAIL="EventAddToCalendarFail";
    private static final String CONTENT_TAB_TITLE="contentsTabTitle";
    private static final String TOOLS_TAB_TITLE="ToolsTabTitle";
    private static final String NEWS_TAB_TITLE="NewsTabTitle";
    /**
     * The key keeps the spelling "empytNoteMsg", and the JSON must use the same spelling for the
     * text to load.
     */
    private static final String EMPTY_NOTE_MESSAGE="empytNoteMsg";
    private static final String WORD_NOT_FOUND_MSG="wordNotFoundMsg";
    private static final String LOGIN_SUCCESS="loginSuccess";
    private static final String LOGIN_FAILED="loginFailed";
    private static final String NOT_CONNECTED_TO_INTERNET="notConnectedToInternet";
    private static final String ERROR_CONTACTING_SERVER="errorContactingServer";
    private static final String VIDEO_COMING_SOON_MSG="videoComingSoonMSG";
    private static final String TITLE_FOR_NEXT="titleForNext";
    private static final String TITLE_FOR_DONE="titleForDone";
    private static final String TITLE_FOR_SKIP="titleForSkip";
    private static final String TITLE_FOR_VIDEO="titleForVideo";
    private static final String NO_NEWS_AVAILABLE_MESSAGE="noNewsAvailableMessage";
    private static final String BBI_THIS_PRODUCT="bbiThisProduct";
    private static final String SUB_TITLE="subTitle";
    private static final String SELECT_ANY_GUIDELINE_MSG="selectAnyGuidelineMessage";
    private static final String FAVORITE_BOOKMARK_HEADER="favoriteBookmarkHeader";
    private static final String GUIDELINE_DOWNLOAD_PERMISSION_MSG="guidelineDownloadPermissionMsg";
    private static final String FEEDBACK_TEXT1="feedbackText1";
    private static final String FEEDBACK_TEXT2="feedbackText2";
    private static final String FEEDBACK_TEXT3="feedbackText3";
    private static final String CALENDAR_EVENT_ADD_MESSAGE = "calendarEventAddMessage";
    private static final String CELLULAR_NETWORK_MSG = "cellularNetworkMsg";
    private static final String SD_CARD_FULL = "sdCardIsFull";
    private static final String SD_CARD_NOT_AVAILABLE = "sdCardNotAvailable";
    private static final String CONNECTION_TIME_OUT = "connectionTimeOut";
    private static final String REMAINNING_GUIDELINE_DOWNLOAD_PERMISSION_MESSAGE = "remainningGuidelineDownloadPermissionMsg";
    private static final String LOGO_IMAGE = "logoimage";
    private static final String PRODUCT_BLOCKED_MESSAGE = "guidelineBlockMsg";
    private static final String PRODUCT_DELETED_MESSAGE = "guidelineDeletedMsg";
    private static final String NEW_GUIDELINE_AVAILABLE_MESSAGE = "newGuidelineAvailablePopup";
    private static final String IC_BACKUP_SUCCESSFUL = "ic_BackupSuccessful";
    private static final String IC_BACK_UP_FAIL = "ic_BackUpFail";
    private static final String TAP_TO_OPEN_PDF = "tapToOpenPdfMsg";
    private static final String DOWNLOADING_PDF = "downloadingPdfMsg";
    private static final String No_GL_SELECTED_POPUP_MSG = "noGuidelineSelectedPopupMsg";
    private static final String VIDEO_MISSING_TITLE = "videoMissingTitle";
    private static final String VIDEO_MISSING_MESSAGE = "videoMissingMessage";
    private static final String HOME_ALERT_EXTERNAL_LINK_MSG = "homeAlertOutSideLinkMsg";
    private static final String HOME_ALERT_YES_BUTTON_TITLE = "homeAlertYesButtonTitle";
    private static final String HOME_ALERT_NO_BUTTON_TITLE = "homeAlertNoButtonTitle";
    /**
     * Unlike most keys, TXT_CANCEL, TXT_BLANK_MESSAGE and TXT_CALL are public, so other code can
     * refer to the same JSON names. Changing their values changes the key looked up here and
     * wherever they are used.
     */
    public static final String TXT_CANCEL = "txtCancel";
    public static final String TXT_BLANK_MESSAGE = "txtBlankMessage";
    public static final String TXT_CALL = "txtCall";
    private static final String PREVIOUS_LANGUAGE="previousAppLanguage";
    private static final String MULTI_LANGUAGE_TITLE="multiLanguageStartMsgTitle";
    private static final String MULTI_LANGUAGE_MSG_BODY="muliLangugaeStartMsgBody";
    private static final String MULIT_LANGUAGE_MSG_CHANGE_BUTTON_TITLE="multiLanguageStartMsgChangeBtnTitle";
    /**
     * Public, like the keys below marked public, so the key name is shared with code outside this
     * class.
     */
    public static final String DEBUG_REPORT_MAIN_BODY = "debugReportMainBody";
    private static final String SUPPORT_SUBJECT = "supportSubject";
    private static final String FEEDBACK_STANDARD_BODY = "feedbackStandardBody";
    public static final String USER_AUTHENTICATE_MESSAGE = "userAuthenticateMessage";
    public static final String G_A_WARNING_MESSAGE = "gAWarningMessage";
    public static final String G_A_CANCEL_BUTTON_TEXT = "gACancelButtonText";
    public static final String G_A_SELECT_SETTING_BUTTON_TEXT = "gASelectSettingButtonText";

    /**
     * Public keys for the permission and up-to-date texts, read with optString like most others.
     */
    public static final String WEBSERVICE_DATA_DOWNLOADMSG = "webserviceResponseDataDownloadPermissionMessage";
    public static final String NEWS_UPDATE_MESSAGE = "newsDataUpToDateMessage";

    /**
     * The single shared instance. It is null until the first successful getInstance and again
     * after reset, and it stays null when construction throws, so a later call tries again.
     */
    private static CommonStringBehavior instance;

    /**
     * Each field below holds one text copied from the JSON in the constructor. The fields are not
     * re-read, so later changes to the JSON are seen only after reset and a new getInstance.
     */
    private String previousLanguage;
    private String multiLanguageStartMsgTitle;
    private String multiLanguageStartBody;
    private String multiLanguageStartButtonTitle;

    private String feedbackSubject;
    private String feedbackMainBody;
    private String recommendTitle;
    private String recommendSubject;
    private String recommendBody;
    private String historyTitle;
    private String historyEmptyPopupText;
    private String noSIMCardMessage;
    private String OkButtonTitle;
    private String NoButtonTitle;
    private String YesButtonTitle;
    private String LaterButtonTitle;
    private String pleaseWaitMsg;
    private String externalLinkStandardMsg;
    private String externalLinkStandardMsgButton;
    private String externalLinkCustomMsg;
    private String externalLinkCustomMsgButton;
    private String internetConnErrorMsg;
    private String editButtonTitle;
    private String cancelButtonTitle;
    private String doneButtonTitle;
    private String deleteText;
    private String guideLineNotDownloadedMsg;
    private String sorryMsg;
    private String alertCellular;
    private String noInternet;
    private String newGuidline;
    private String lockedGuidline;
    private String NewLanguageDownloadFromServerMsg;
    private String updationIsRunningMsg;
    private String deleteOtherLanguage;
    private String comigSoomPopup;
    private String eventAddToCalenderSuccess;
    private String eventAddToCalenderFail;
    private String contentsTabTitle;
    private String toolsTabTitle;
    private String newsTabTitle;
    private String empytNoteMsg;
    private String wordNotFoundMsg;
    private String loginSuccess;
    private String loginFailed;
    private String notConnectedToInternet;
    private String errorContactingServer;
    private String videoComingSoonMSG;
    private String titleForNext;
    private String titleForDone;
    private String titleForSkip;
    private String titleForVideo;
    private String noNewsAvailableMessage;
    private String bbiThisProduct;
    private String subTitle;
    private String selectAnyGuidelineMessage;
    private String favoriteBookmarkHeader;
    private String guidelineDownloadPermissionMsg;
    private String feedbackText1;
    private String feedbackText2;
    private String feedbackText3;
    private String cellularNetworkMsg;
    private String calendarEventAddMessage;
    private String SdCardNotAvailableMsg;
    private String SdCardIsFullMsg;
    private String ConnectionTimeOutMsg;
    private String remainningGuidelineDownloadPermissionMsg;
    private String logoImage;
    private String productBlockedMsg;
    private String productDeletedMsg;
    private String newGuidelineAvailableMessage;
    private String tapToOpenPdfMsg;
    private String downloadingPdfMsg;
    private String noGLSelectedMsg;
    private String backupSuccessText;
    private String backupFailedText;
    private String videoMissingTitle;
    private String videoMissingMessage;
    /**
     * Filled from the same key as externalLinkStandardMsg, so both fields carry the same text.
     */
    private String message;
    private String homeAlertMessage;
    private String homeAlertPositiveButtonText;
    private String homeAlertNegativeButtonText;
    /**
     * Read from "txtCancel". It is separate from cancelButtonTitle, which comes from
     * "CancelButtonTitle", and the two can hold different texts.
     */
    private String cancelButtonText;
    private String emptyInputMessage;
    private String txtCall;
    private String userAuthenticateMessage;
    private String debugReportMainBody;
    private String supportFeedbackEmailID;
    private String supportFeedbackSubject;
    private String feedbackStandardBody;
    private String gAWarningMessage;
    private String gACancelButtonText;
    private String gASelectSettingButtonText;
    private String webserviceResponseDataDownloadPermissionMessage;
    private String newsDataUpToDateMessage;

    /**
     * Private, so only getInstance creates objects. Each field is assigned in turn from appTexts.
     * Any failure along the way abandons the whole object, so a caller never receives a partly
     * filled instance.
     */
    private CommonStringBehavior() throws ResourceNotFoundOrCorruptException {
        try{
            // getJSONObject throws if appTexts is missing or is not an object, and the catch below
            // then turns that into ResourceNotFoundOrCorruptException.
            JSONObject json = Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);
            // optString returns an empty string for an absent key, so fields read this way are
            // empty rather than null when the JSON lacks them.
            previousLanguage = json.optString(PREVIOUS_LANGUAGE);
            multiLanguageStartMsgTitle = json.optString(MULTI_LANGUAGE_TITLE);
            multiLanguageStartBody = json.optString(MULTI_LANGUAGE_MSG_BODY);
            multiLanguageStartButtonTitle = json.optString(MULIT_LANGUAGE_MSG_CHANGE_BUTTON_TITLE);

            feedbackSubject =json.optString(FEEDBACK_SUBJECT);
            feedbackMainBody =json.optString(FEEDBACK_MAIN_BODY);
            recommendTitle =json.optString(RECOMMEND_TITLE);
            recommendSubject = json.optString(RECOMMEND_SUBJECT);
            recommendBody =json.optString(RECOMMEND_BODY);
            historyTitle =json.optString(HISTORY_TITLE);
            historyEmptyPopupText =json.optString(HISTORY_EMPTY_POPUP_TEXT);
            noSIMCardMessage =json.optString(NO_SIM_CARD_MESSAGE);
            // OK, Yes and Later labels are read with getString, so each of those keys must be
            // present or the load fails. The No label just below uses optString and can therefore
            // be empty.
            OkButtonTitle = json.getString(OK_BUTTON);
            NoButtonTitle = json.optString(NO_BUTTON);
            YesButtonTitle = json.getString(YES_BUTTON);
            LaterButtonTitle = json.getString(LATER_BUTTON);
            pleaseWaitMsg =json.optString(PLEASE_WAIT_MESSAGE);
            // Reads "externalLinkStandardMsg", the same key that fills message further down.
            externalLinkStandardMsg =json.optString(EXTERNAL_LINK_STANDARD_MESSAGE);
            externalLinkStandardMsgButton =json.optString(EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON);
            externalLinkCustomMsg =json.optString(EXTERNAL_LINK_CUSTOM_MESSAGE);
            // The plural "Buttons" key feeds the singular-named field externalLinkCustomMsgButton.
            externalLinkCustomMsgButton =json.optString(EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS);
            internetConnErrorMsg =json.optString(INTERNET_CONNECTION_ERROR_MESSAGE);
            editButtonTitle = json.optString(EDIT_BUTTON_TITLE);
            cancelButtonTitle = json.optString(CANCEL_BUTTON_TITLE);
            doneButtonTitle = json.optString(DONE_BUTTON_TITLE);
            deleteText = json.optString(DELETE_TEXT);
            guideLineNotDownloadedMsg = json.optString(GUIDLINE_NOT_DOWNLOADED_MESSAGE);
            sorryMsg = json.optString(SORRY_MSG);
            alertCellular = json.optString(ALERT_CELLULAR);
            noInternet = json.optString(NO_INTERNET_CONNECTION);
            newGuidline = json.optString(NEW_GUIDLIINE);
            lockedGuidline = json.optString(LOCKED_GUIDLINE);
            // The field name starts with a capital letter but is an ordinary instance field like
            // the others.
            NewLanguageDownloadFromServerMsg = json.optString(NEW_LANGUAGE_DOWNLOAD_FROM_SERVER);
            updationIsRunningMsg = json.optString(UPDATION_IS_RUNNING_MSG);
            deleteOtherLanguage = json.optString(DELETE_OTHER_LANGUAGE_MSg);
            comigSoomPopup = json.optString(COMING_SOON_POPUP);
            eventAddToCalenderSuccess = json.optString(EVENT_ADD_TO_CALENER_SUCCESS);
            eventAddToCalenderFail = json.optString(EVENT_ADD_TO_CALENER_FAIL);
            contentsTabTitle = json.optString(CONTENT_TAB_TITLE);
            toolsTabTitle = json.optString(TOOLS_TAB_TITLE);
            newsTabTitle = json.optString(NEWS_TAB_TITLE);
            empytNoteMsg =json.optString(EMPTY_NOTE_MESSAGE);
            wordNotFoundMsg = json.optString(WORD_NOT_FOUND_MSG);
            loginSuccess = json.optString(LOGIN_SUCCESS);
            loginFailed = json.optString(LOGIN_FAILED);
            notConnectedToInternet =json.optString(NOT_CONNECTED_TO_INTERNET);
            errorContactingServer =json.optString(ERROR_CONTACTING_SERVER);
            videoComingSoonMSG =json.optString(VIDEO_COMING_SOON_MSG);
            titleForNext =json.optString(TITLE_FOR_NEXT);
            titleForDone =json.optString(TITLE_FOR_DONE);
            titleForSkip =json.optString(TITLE_FOR_SKIP);
            titleForVideo =json.optString(TITLE_FOR_VIDEO);
            noNewsAvailableMessage = json.optString(NO_NEWS_AVAILABLE_MESSAGE);

            bbiThisProduct = json.optString(BBI_THIS_PRODUCT);
            subTitle = json.optString(SUB_TITLE);
            selectAnyGuidelineMessage = json.optString(SELECT_ANY_GUIDELINE_MSG);
            favoriteBookmarkHeader = json.optString(FAVORITE_BOOKMARK_HEADER);
            guidelineDownloadPermissionMsg = json.optString(GUIDELINE_DOWNLOAD_PERMISSION_MSG);
            // The three feedback texts and the cellular-network text are required. A missing key
            // here throws a JSONException and aborts construction.
            feedbackText1 = json.getString(FEEDBACK_TEXT1);
            feedbackText2 = json.getString(FEEDBACK_TEXT2);
            feedbackText3 = json.getString(FEEDBACK_TEXT3);
            cellularNetworkMsg = json.getString(CELLULAR_NETWORK_MSG);

            // The calendar-event text and both SD card texts are required, while the
            // connection-timeout text on the next lines is optional.
            calendarEventAddMessage = json.getString(CALENDAR_EVENT_ADD_MESSAGE);
            SdCardNotAvailableMsg = json.getString(SD_CARD_NOT_AVAILABLE);
            SdCardIsFullMsg = json.getString(SD_CARD_FULL);
            ConnectionTimeOutMsg = json.optString(CONNECTION_TIME_OUT);
            remainningGuidelineDownloadPermissionMsg = json.optString(REMAINNING_GUIDELINE_DOWNLOAD_PERMISSION_MESSAGE);
            // The logo image value is required. Whatever string the JSON holds is kept as is,
            // without any check of its form.
            logoImage = json.getString(LOGO_IMAGE);
            productBlockedMsg = json.optString(PRODUCT_BLOCKED_MESSAGE);
            productDeletedMsg = json.optString(PRODUCT_DELETED_MESSAGE);
            newGuidelineAvailableMessage = json.optString(NEW_GUIDELINE_AVAILABLE_MESSAGE);
            tapToOpenPdfMsg = json.optString(TAP_TO_OPEN_PDF);
            downloadingPdfMsg = json.optString(DOWNLOADING_PDF);
            noGLSelectedMsg = json.optString(No_GL_SELECTED_POPUP_MSG);
            // Keys with the "ic_" prefix feed the backup success and failure texts.
            backupSuccessText = json.optString(IC_BACKUP_SUCCESSFUL);
            backupFailedText = json.optString(IC_BACK_UP_FAIL);
            videoMissingTitle = json.optString(VIDEO_MISSING_TITLE);
            videoMissingMessage = json.optString(VIDEO_MISSING_MESSAGE);
            // Same key as externalLinkStandardMsg above, read a second time into a separate field.
            message = json.optString(EXTERNAL_LINK_MSG);
            homeAlertMessage = json.optString(HOME_ALERT_EXTERNAL_LINK_MSG);
            homeAlertPositiveButtonText = json.optString(HOME_ALERT_YES_BUTTON_TITLE);
            homeAlertNegativeButtonText = json.optString(HOME_ALERT_NO_BUTTON_TITLE);
            // Read through the public key constants, so outside code naming those constants refers
            // to the same JSON entries.
            cancelButtonText = json.optString(TXT_CANCEL);
            emptyInputMessage = json.optString(TXT_BLANK_MESSAGE);
            txtCall = json.optString(TXT_CALL);
            userAuthenticateMessage = json.optString(USER_AUTHENTICATE_MESSAGE);
            debugReportMainBody = json.optString(DEBUG_REPORT_MAIN_BODY);
            supportFeedbackSubject = json.optString(SUPPORT_SUBJECT);
            feedbackStandardBody = json.optString(FEEDBACK_STANDARD_BODY);
            gAWarningMessage = json.optString(G_A_WARNING_MESSAGE);
            gACancelButtonText = json.optString(G_A_CANCEL_BUTTON_TEXT);
            gASelectSettingButtonText = json.optString(G_A_SELECT_SETTING_BUTTON_TEXT);

            // These last two keys are optional, so an empty string results when the JSON lacks
            // them.
            webserviceResponseDataDownloadPermissionMessage = json.optString(WEBSERVICE_DATA_DOWNLOADMSG);
            newsDataUpToDateMessage = json.optString(NEWS_UPDATE_MESSAGE);

        }catch(Exception e){
            // Catches every exception, including JSONException from getString or getJSONObject and
            // runtime errors such as a NullPointerException when BehavioralFileObject is null. All
            // of them are reported as one exception type.
            e.printStackTrace();
            // The new exception is created without the caught one attached, so the printed stack
            // trace is the only record of which key or step failed.
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Creates the instance on first call and returns the cached one afterwards. A construction
     * failure is rethrown as an unchecked RuntimeException, so callers need not declare it, and
     * because instance stays null the next call reads the JSON again.
     */
    public static CommonStringBehavior getInstance(){
        if(instance == null){
            try {
                instance = new CommonStringBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Only the message text is passed on, not the exception as a cause, so callers see
                // a RuntimeException without the original stack.
                throw new RuntimeException(e.getMessage());
            }
        }
        // Returns the same object on every call until reset clears it.
        return instance;
    }

    /**
     * Text from "homeAlertOutSideLinkMsg". It is an empty string when the key is absent.
     */
    public String getHomeAlertMessage() {
        return homeAlertMessage;
    }

    public String getHomeAlertPositiveButtonText() {
        return homeAlertPositiveButtonText;
    }

    public String getHomeAlertNegativeButtonText() {
        return homeAlertNegativeButtonText;
    }

    /**
     * The method name keeps the field's spelling, and callers must use it as written.
     */
    public String getEmpytNoteMsg() {
        return empytNoteMsg;
    }

    public String getNewsTabTitle() {
        return newsTabTitle;
    }

    public String getToolsTabTitle() {
        return toolsTabTitle;
    }

    public String getContentsTabTitle() {
        return contentsTabTitle;
    }

    /**
     * Comes from optString, so callers may receive an empty string if the JSON lacks the key.
     */
    public String getEventAddToCalenderFail() {
        return eventAddToCalenderFail;
    }

    public String getRemainningGuidelineDownloadPermissionMsg() {
        return remainningGuidelineDownloadPermissionMsg;
    }

    /**
     * Read with getString, so after a successful load this key was present in the JSON. The same
     * holds for feedback texts 1 and 2.
     */
    public String getFeedbackText3() {
        return feedbackText3;
    }

    public String getFeedbackText2() {
        return feedbackText2;
    }

    public String getFeedbackText1() {
        return feedbackText1;
    }

    public String getEventAddToCalenderSuccess() {
        return eventAddToCalenderSuccess;
    }

    public String getComigSoomPopup() {
        return comigSoomPopup;
    }

    public String getTapToOpenPdfMsg() {
        return tapToOpenPdfMsg;
    }

    /**
     * Returns the raw string stored under "logoimage", which must exist for construction to
     * succeed.
     */
    public String getLogoImage() {
        return logoImage;
    }

    /**
     * Optional key, so this may be an empty string while the neighbouring SD card texts are always
     * present.
     */
    public String getConnectionTimeOutMsg() {
        return ConnectionTimeOutMsg;
    }

    /**
     * Required key "sdCardIsFull", read with getString.
     */
    public String getSdCardIsFullMsg() {
        return SdCardIsFullMsg;
    }

    /**
     * Required key "sdCardNotAvailable", read with getString.
     */
    public String getSdCardNotAvailableMsg() {
        return SdCardNotAvailableMsg;
    }

    public String getDownloadingPdfMsg() {
        return downloadingPdfMsg;
    }

    /**
     * Required key, so a loaded instance always has this entry from the JSON.
     */
    public String getCellularNetworkMsg() {
        return cellularNetworkMsg;
    }

    public String getDeleteOtherLanguage() {
        return deleteOtherLanguage;
    }

    public String getUpdationIsRunningMsg() {
        return updationIsRunningMsg;
    }

    public String getNewLanguageDownloadFromServerMsg() {
        return NewLanguageDownloadFromServerMsg;
    }

    public String getLockedGuidline() {
        return lockedGuidline;
    }

    public String getNewGuidline() {
        return newGuidline;
    }

    public String getNoInternet() {
        return noInternet;
    }

    public String getNewGuidelineAvailableMessage() {
        return newGuidelineAvailableMessage;
    }

    public String getProductDeletedMsg() {
        return productDeletedMsg;
    }

    public String getProductBlockedMsg() {
        return productBlockedMsg;
    }

    public String getVideoMissingMessage() {
        return videoMissingMessage;
    }

    public String getVideoMissingTitle() {
        return videoMissingTitle;
    }

    public String getAlertCellular() {
        return alertCellular;
    }

    public String getSorryMsg() {
        return sorryMsg;
    }

    public String getGuideLineNotDownloadedMsg() {
        return guideLineNotDownloadedMsg;
    }

    public String getDoneButtonTitle() {
        return doneButtonTitle;
    }

    public String getDeleteText() {
        return deleteText;
    }

    public String getEditButtonTitle() {
        return editButtonTitle;
    }

    public String getInternetConnErrorMsg() {
        return internetConnErrorMsg;
    }

    /**
     * Value comes from the plural key "externalLinkCustomMsgButtons".
     */
    public String getExternalLinkCustomMsgButton() {
        return externalLinkCustomMsgButton;
    }

    public String getExternalLinkCustomMsg() {
        return externalLinkCustomMsg;
    }

    public String getExternalLinkStandardMsgButton() {
        return externalLinkStandardMsgButton;
    }

    /**
     * Returns the same text as getMessage, because both fields are read from the same key.
     */
    public String getExternalLinkStandardMsg() {
        return externalLinkStandardMsg;
    }

    public String getPleaseWaitMsg() {
        return pleaseWaitMsg;
    }

    /**
     * Required key "LaterButtontitle", read with getString.
     */
    public String getLaterButtonTitle() {
        return LaterButtonTitle;
    }

    /**
     * Required key, read with getString.
     */
    public String getYesButtonTitle() {
        return YesButtonTitle;
    }

    /**
     * Unlike the OK, Yes and Later labels, this one is optional and can be empty.
     */
    public String getNoButtonTitle() {
        return NoButtonTitle;
    }

    /**
     * Required key, read with getString.
     */
    public String getOkButtonTitle() {
        return OkButtonTitle;
    }

    public String getNoSIMCardMessage() {
        return noSIMCardMessage;
    }

    public String getHistoryEmptyPopupText() {
        return historyEmptyPopupText;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public String getRecommendBody() {
        return recommendBody;
    }

    public String getRecommendSubject() {
        return recommendSubject;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public String getFeedbackMainBody() {
        return feedbackMainBody;
    }

    /**
     * From "multiLanguageStartMsgChangeBtnTitle", optional.
     */
    public String getMultiLanguageStartButtonTitle() {
        return multiLanguageStartButtonTitle;
    }

    public String getGuidelineDownloadPermissionMsg() {
        return guidelineDownloadPermissionMsg;
    }

    public String getMultiLanguageStartBody() {
        return multiLanguageStartBody;
    }

    public String getMultiLanguageStartMsgTitle() {
        return multiLanguageStartMsgTitle;
    }

    /**
     * From "previousAppLanguage", stored and returned like any other text, with no parsing.
     */
    public String getPreviousLanguage() {
        return previousLanguage;
    }

    public String getWordNotFoundMsg() {
        return wordNotFoundMsg;
    }

    public String getLoginSuccess() {
        return loginSuccess;
    }

    public String getLoginFailed() {
        return loginFailed;
    }

    public String getNotConnectedToInternet() {
        return notConnectedToInternet;
    }

    public String getErrorContactingServer() {
        return errorContactingServer;
    }

    public String getVideoComingSoonMSG() {
        return videoComingSoonMSG;
    }

    public String getTitleForNext() {
        return titleForNext;
    }

    public String getTitleForDone() {
        return titleForDone;
    }

    /**
     * From "feedbackSubject". It is separate from getSupportFeedbackSubject, which reads
     * "supportSubject".
     */
    public String getFeedbackSubject() {
        return feedbackSubject;
    }

    public String getTitleForSkip() {
        return titleForSkip;
    }

    public String getNoGLSelectedMsg() {
        return noGLSelectedMsg;
    }

    public String getBackupSuccessText() {
        return backupSuccessText;
    }

    public String getBackupFailedText() {
        return backupFailedText;
    }

    public String getTitleForVideo() {
        return titleForVideo;
    }

    public String getNoNewsAvailableMessage() {
        return noNewsAvailableMessage;
    }

    public String getBbiThisProduct() {
        return bbiThisProduct;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSelectAnyGuidelineMessage() {
        return selectAnyGuidelineMessage;
    }

    public String getFavoriteBookmarkHeader() {
        return favoriteBookmarkHeader;
    }

    /**
     * Required key "calendarEventAddMessage", read with getString.
     */
    public String getCalendarEventAddMessage(){
        return  calendarEventAddMessage;
    }

    /**
     * Clears the shared instance, so the next getInstance rebuilds it from the current
     * Constants.BehavioralFileObject. Values changed through the setters are lost, and references
     * already held by callers keep their old values.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Same text as getExternalLinkStandardMsg, read from "externalLinkStandardMsg".
     */
    public String getMessage() {
        return message;
    }

    /**
     * Loaded from the public key TXT_BLANK_MESSAGE unless replaced by the setter below.
     */
    public String getEmptyInputMessage() {
        return emptyInputMessage;
    }

    /**
     * Changes the text on the shared instance, so every holder of getInstance sees it until reset
     * reloads from JSON.
     */
    public void setEmptyInputMessage(String emptyInputMessage) {
        this.emptyInputMessage = emptyInputMessage;
    }

    /**
     * Text from "txtCancel". The "CancelButtonTitle" text is returned by a different method.
     */
    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getTxtCall() {
        return txtCall;
    }

    /**
     * Changes the shared instance for all callers. The change lasts only until reset.
     */
    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public String getUserAuthenticateMessage() {
        return userAuthenticateMessage;
    }

    public String getDebugReportMainBody() {
        return debugReportMainBody;
    }

    /**
     * The lower-case g after "get" follows the field name gASelectSettingButtonText, and the two
     * getters below follow the same pattern.
     */
    public String getgASelectSettingButtonText() {
        return gASelectSettingButtonText;
    }

    public String getgACancelButtonText() {
        return gACancelButtonText;
    }

    public String getgAWarningMessage() {
        return gAWarningMessage;
    }

    /**
     * Loaded from "feedbackStandardBody" unless the setter below has replaced it.
     */
    public String getFeedbackStandardBody() {
        return feedbackStandardBody;
    }

    /**
     * Overwrites the loaded text on the shared instance. A reset followed by getInstance brings
     * back the JSON value.
     */
    public void setFeedbackStandardBody(String feedbackStandardBody) {
        this.feedbackStandardBody = feedbackStandardBody;
    }

    /**
     * Loaded from "supportSubject" and replaceable through the setter below.
     */
    public String getSupportFeedbackSubject() {
        return supportFeedbackSubject;
    }

    /**
     * Changes the shared instance for every caller. The change lasts only until reset.
     */
    public void setSupportFeedbackSubject(String supportFeedbackSubject) {
        this.supportFeedbackSubject = supportFeedbackSubject;
    }

    /**
     * Read through the public key WEBSERVICE_DATA_DOWNLOADMSG, optional.
     */
    public String getWebserviceResponseDataDownloadPermissionMessage() {
        return webserviceResponseDataDownloadPermissionMessage;
    }

    /**
     * Read through the public key NEWS_UPDATE_MESSAGE. It is an empty string when the JSON lacks
     * it.
     */
    public String getNewsDataUpToDateMessage() {
        return newsDataUpToDateMessage;
    }
}
