/*
 * Holds the settings of one extra HTML view, read from the "ExtraHtmlView" object inside
 * Constants.BehaviouralAppModuleExtraObject and shared through one lazily built instance. The
 * HeaderBehavior constructor receives the same object first, then this constructor adds the title,
 * the HTML and PDF page names and the optional analytics event. Callers reach it only through
 * getInstance, and reset drops the instance so the next getInstance builds it again from whatever
 * the extra object holds then.
 */
package com.brimemex.appbehavior;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraHtmlViewBehavior extends HeaderBehavior {

    /**
     * The one shared instance: null until the first getInstance call succeeds, and null again
     * after reset.
     */
    private static ExtraHtmlViewBehavior instance;
    /*
    * extraHtmlViews parsing
    * */
    private static final String EXTRA_VIEW_BEHAVIOUR = "ExtraHtmlView";
    private static final String HEADER_COLOR = "navigationBarColor";
    private static final String TITLE_SIZE = "navigationBarTitleFontSize";
    private static final String TITLE_FONT_FAMILY = "navigationBarTitleFontFamily";
    private static final String TITLE_FONT_COLOR = "navigationBarTitleFontColor";
    private static final String TITLE = "title";

    public static final String FILE_PATH = "htmlPageName";
    private static final String APP_COMMON_UI = "appCommonUI";
    public static final String GOOGLE_LOG_TITLE = "googleLogTitle";

    // Back button behaviour
    public static final String NAVIGATION_LEFT_BUTTON_TYPE = "navigationLeftButtonType";
    public static final String NONE = "none";
    public static final int BUTTON_NONE = -1;
    public static final String HOME = "home";
    public static final int BUTTON_HOME = 0;
    public static final String BACK = "back";
    public static final int BUTTON_BACK = 1;

    /**
     * Not set by the constructor: both image names stay null until setHomeButtonImg or
     * setBackButtonImg is called.
     */
    private String HomeButtonImg;
    private String BackButtonImg;

    //navigation bar
    private int TitleSize;
    /**
     * Like TitleSize above, FontFamily and TitleColor are filled only through their setters, so
     * they are null and TitleSize is 0 until then.
     */
    private String FontFamily;
    private String TitleColor;

    private String htmlPagePath;
    private String pdfPagePath;
    private JSONObject objGAEvent;
    private boolean isEnableGAEventTracking;
    private String viewEventName;
    private static final String EVENT_NAME = "viewName";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";

    /**
     * Private, so construction goes through getInstance. Here title, htmlPageName and pdfPageName
     * are required, because getString throws JSONException when a key is missing, and the catch
     * below turns that into ResourceNotFoundOrCorruptException.
     */
    private ExtraHtmlViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, EXTRA_VIEW_BEHAVIOUR);
        try {
            JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(EXTRA_VIEW_BEHAVIOUR);
            // Overwrites the title HeaderBehavior already set with optString, so in this view a
            // missing title fails instead of becoming an empty string.
            title = jsonObject.getString(TITLE);
            htmlPagePath = jsonObject.getString(FILE_PATH);
            pdfPagePath = jsonObject.getString("pdfPageName");

            // The analytics block is optional: with no "googleAnalyticsEvent" object, tracking
            // stays false and viewEventName stays null. If "enable" is missing or false, viewName
            // is not read; it must exist only when enable is true.
            objGAEvent = jsonObject.optJSONObject(OBJ_GA_EVENT);
            if (objGAEvent != null) {
                isEnableGAEventTracking = objGAEvent.optBoolean("enable");
                if (isEnableGAEventTracking) {
                    viewEventName = objGAEvent.getString(EVENT_NAME);
                }
            }
            // Runs only in tablet mode, after every field above has been parsed.
            if (AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use. A failed build is rethrown as a RuntimeException with the
     * same message and leaves instance null, so a later call tries again instead of returning a
     * half-built object.
     */
    public static ExtraHtmlViewBehavior getInstance() {
        if (instance == null)
            try {
                instance = new ExtraHtmlViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        return instance;
    }

    /**
     * After this, the next getInstance re-reads the extra object, so changes to
     * Constants.BehaviouralAppModuleExtraObject are picked up only after a reset.
     */
    public static void reset() {
        instance = null;
    }

    public String getHomeButtonImg() {
        return HomeButtonImg;
    }

    public void setHomeButtonImg(String homeButtonImg) {
        HomeButtonImg = homeButtonImg;
    }

    public String getBackButtonImg() {
        return BackButtonImg;
    }

    public void setBackButtonImg(String backButtonImg) {
        BackButtonImg = backButtonImg;
    }

    public int getTitleSize() {
        return TitleSize;
    }

    public void setTitleSize(int titleSize) {
        TitleSize = titleSize;
    }

    public String getFontFamily() {
        return FontFamily;
    }

    public void setFontFamily(String fontFamily) {
        FontFamily = fontFamily;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public String getHtmlPagePath() {
        return htmlPagePath;
    }

    public void setHtmlPagePath(String htmlPagePath) {
        this.htmlPagePath = htmlPagePath;
    }

    public JSONObject getObjGAEvent() {
        return objGAEvent;
    }

    public void setObjGAEvent(JSONObject objGAEvent) {
        this.objGAEvent = objGAEvent;
    }

    public boolean isEnableGAEventTracking() {
        return isEnableGAEventTracking;
    }

    public void setEnableGAEventTracking(boolean enableGAEventTracking) {
        isEnableGAEventTracking = enableGAEventTracking;
    }

    public String getViewEventName() {
        return viewEventName;
    }

    public void setViewEventName(String viewEventName) {
        this.viewEventName = viewEventName;
    }

    public String getPdfPagePath() {
        return pdfPagePath;
    }

    public void setPdfPagePath(String pdfPagePath) {
        this.pdfPagePath = pdfPagePath;
    }

}
