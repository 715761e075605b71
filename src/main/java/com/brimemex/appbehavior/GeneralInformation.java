/*
 * Turns the general-information JSON object into plain fields: language, app name and type,
 * Android store data, client website, feedback mail addresses and build-release details. The
 * constructor does all the reading. After that the class offers getters and three checks that
 * compare appType against the APP_TYPE constants. Values are read with opt methods, so a missing
 * key gives "" or 0 instead of failing.
 */
package com.brimemex.appbehavior;

import org.json.JSONObject;

public class GeneralInformation {

    private static final String LANGUAGE = "language";
    private static final String APP_NAME = "appName";
    private static final String APP_TYPE = "appType";
    private static final String ANDROID = "android";
    private static final String VERSION = "version";
    private static final String BUILD = "build";
    private static final String BUNDLE_ID = "bundleId";
    private static final String PLAY_STORE_URL = "playStoreURL";
    private static final String FEEDBACK_TO_MAIL_ID = "feedbackToMailId";
    private static final String FEEDBACK_CC_MAIL_ID = "feedbackCCMailId";
    private static final String FEEDBACK_BCC_MAIL_ID = "feedbackBCCMailId";
    private static final String BUILD_RELEASE_INFO = "buildReleaseInfo";
    private static final String VERSION_NUMBER = "versionNumber";
    private static final String DATE = "date";
    private final static String CMS_CONTENT_LAST_UPDATE_DATE = "cms_content_last_update_date";
    
    private final static String CLIENT_WEBSITE = "clientWebSite";
    private static final String OFFLINE_CHANGES_ADDED = "offline_changes_added" ;

    private String language;
    private String appName;

    /*
    * define the app type
    * 1 -> association app
    * 2 -> in-house pharma app
    * 3 -> Retgebar app
    * */
    private int appType;

    /**
     * These match the numeric "appType" in the JSON; the is...App methods compare against them.
     */
    public static final int APP_TYPE_ASSOCIATION = 1;
    public static final int APP_TYPE_INHOUSE_PHARMA = 2;
    public static final int APP_TYPE_RETGEBAR = 3;

    // android
    private String appVersion;
    private String build;
    private String bundleId;
    private String playStoreUrl;

    // client
    private String clientWebSite;

    // feedback
    private String feedbackToMailId;
    private String feedbackCCMailId;
    private String feedbackBCCMailId;

    // buildInfo
    private String versionNumber;
    private String date;
    private String cmsContentLastUpdateDate;
    private String offlineChangesAdded ;


    /**
     * The "android" and "buildReleaseInfo" sub-objects are required. optJSONObject returns null
     * for a missing one, the next optString call on it throws NullPointerException, and the catch
     * below rethrows that as ResourceNotFoundOrCorruptException. A null generalInfoObject fails
     * the same way on the first line.
     */
    public GeneralInformation(JSONObject generalInfoObject) throws ResourceNotFoundOrCorruptException {
        try {
            this.language = generalInfoObject.optString(LANGUAGE);
            // optInt yields 0 for a missing or non-numeric "appType". That matches none of the
            // APP_TYPE constants, so all three is...App checks return false.
            this.appType = generalInfoObject.optInt(APP_TYPE);
            this.appName = generalInfoObject.optString(APP_NAME);
            JSONObject androidObj = generalInfoObject.optJSONObject(ANDROID);
            this.appVersion = androidObj.optString(VERSION);
            this.build = androidObj.optString(BUILD);
            this.bundleId = androidObj.optString(BUNDLE_ID);
            this.playStoreUrl = androidObj.optString(PLAY_STORE_URL);
            this.clientWebSite = generalInfoObject.optString(CLIENT_WEBSITE);
            this.feedbackToMailId = generalInfoObject.optString(FEEDBACK_TO_MAIL_ID);
            this.feedbackCCMailId = generalInfoObject.optString(FEEDBACK_CC_MAIL_ID);
            this.feedbackBCCMailId = generalInfoObject.optString(FEEDBACK_BCC_MAIL_ID);
            JSONObject buildReleaseInfo = generalInfoObject.optJSONObject(BUILD_RELEASE_INFO);
            this.versionNumber = buildReleaseInfo.optString(VERSION_NUMBER);
            this.date = buildReleaseInfo.optString(DATE);
            this.cmsContentLastUpdateDate = buildReleaseInfo.optString(CMS_CONTENT_LAST_UPDATE_DATE);
            this.offlineChangesAdded = buildReleaseInfo.optString(OFFLINE_CHANGES_ADDED) ;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }


    public String getLanguage() {
        return language;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBuild() {
        return build;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getClientWebSite() {
        return clientWebSite;
    }

    public String getFeedbackToMailId() {
        return feedbackToMailId;
    }

    public String getFeedbackCCMailId() {
        return feedbackCCMailId;
    }

    public String getFeedbackBCCMailId() {
        return feedbackBCCMailId;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    /**
     * Both dates are the raw strings from buildReleaseInfo ("" when missing), with no parsing or
     * format check.
     */
    public String getDate() {
        return date;
    }

    public String getCmsContentLastUpdateDate() {
        return cmsContentLastUpdateDate;
    }

	/**
	 * Kept as the raw string from buildReleaseInfo, "" when missing; it is not converted to a
	 * boolean or a number here.
	 */
	public String getOfflineChangesAdded() {
		return offlineChangesAdded;
	}

    /**
     * The raw code as read, 0 when absent; the three checks below compare it with 1, 2 and 3.
     */
    public int getAppType() {
        return appType;
    }
    /*
    * return true if app type 1
    * */
    public boolean isAssociationApp() {
        return (this.appType == APP_TYPE_ASSOCIATION);
    }

    /**
     * Each check is one equality test, so exactly one of the three is true when appType is 1, 2 or
     * 3, and none is true for any other value.
     */
    public boolean isPharma_InHouse() {
        return (appType == APP_TYPE_INHOUSE_PHARMA);
    }

    public boolean isRetgebarApp() {
        return (appType == APP_TYPE_RETGEBAR);
    }

}
