/*
 * Collects table-of-contents screen settings into a lazily created singleton. Most values come
 * from the TOC object of the shared behavioural module configuration, and tab styling and titles
 * come from AppCommonUI design information and CommonStringBehavior. Required keys are read with
 * get calls; optional ones use opt calls that default to false or null. Sponsor, sticker,
 * guideline-icon and tool-authentication settings are read only for association apps, and
 * analytics tab titles only when TOC event tracking is on. A JSON failure surfaces from
 * getInstance as a RuntimeException, and reset forces a full re-read.
 */
package com.brimemex.appbehavior;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>TocViewBehaviour</code> used to get TOC configuration
 */
public class TocViewBehaviour extends HeaderBehavior {

    /**
     * The Constant OBJ_GA_EVENT.
     */
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    /**
     * The Constant TOC.
     */
    private final static String TOC = "TOC";
    /**
     * The Constant expand collapse.
     */
    private static final String EXPAND_COLLAPSE = "expandCollapse";
    /**
     * The Constant for showing TOC for pharma org.
     */
    private static final String SHOW_PHARMA_TOC_FOR_ASSO = "showPharmaTocForAssociation";
    /**
     * Key inside the googleAnalyticsEvent object. It is read with optBoolean, so a missing key
     * leaves tracking off.
     */
    private static final String ENABLE = "enable";
    /**
     * Read only for association apps, with optBoolean, so a missing key gives false.
     */
    private static final String IS_ENABLE_TOOL_AUTHENTICATION = "enableToolAuthentication";
    private static final String VIDEO_LIST_IN_TOOLS_ENABLE = "videoListInToolsEnable";
    /**
     * The instance.
     */
    private static TocViewBehaviour instance;

    /**
     * The Constant ShowDefaultScreenForSeconds.
     */
    private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS = "ShowDefaultScreenForSeconds";

    /**
     * Read with getInt, so the key is required and holds a number rather than a JSON boolean.
     */
    private static final String SHOW_DEFAULT_IN_TOC = "ShowDefaultinTOC";
    private static final String GL_ICON_ON_GL_TOC = "GLIconOnGLTOC";
    private static final String OBJ_GUIDELINE_TAB = "allGuidelineTab";
    private static final String OBJ_TOOLS_TAB = "allToolTab";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String STICKER = "sticker";
    private static final String STICKER_ON_GL_TOC = "onGLTOC";
    /**
     * Both position strings are required whenever the sticker object exists, and each is paired
     * with its on-TOC flag in a StickerBehavior.
     */
    private static final String STICKER_ON_GL_POSITION = "onGLTOCPosition";
    private static final String STICKER_ON_SINGLE_TOC = "onSingleTOC";
    private static final String STICKER_ON_SINGLE_POSITION = "onSingleTOCPosition";
    private static final String TAB_ON_SINGLE_TOC = "tabOnSingleToc";
    private static final String GUIDELINE_COLOR_NAV_BAR = "guidelineColorOnNavBar";
    private static final String ENABLE_TAP_ON_DEFAULT = "enableTapButtonOnDefault";
    /**
     * Required key, read with getBoolean.
     */
    private static final String IMAGE_FOR_NAVIGATOR = "imageForNavigator";
    public String toolBtnTextFontFamily;
    public String tocListControllerType;
    public int[] toolBtnColor;
    private boolean tabOnSingleToc;
    /**
     * Holds the configured seconds. getSplashScreenTimeout converts them to milliseconds on each
     * call.
     */
    private int splashScreenTimeout;
    private boolean expandButton;
    private boolean guidelineColorOnNavBar;
    private int No_of_Guideline;
    /**
     * tapOnDefault To check whether to use TapView on TOC
     */
    private boolean tapOnDefault;
    /**
     * The legal info splash behavior.
     */
    private LegalInfoSplash legalInfoSplashBehavior;
    private boolean imageForNavigator;
    /**
     * Whether an association app follows the pharma TOC while opening a guideline.
     */
    private boolean showPharmaTocForAssociation;
    /**
     * <p>
     * <h1>contentBtnText</h1>
     * Content button text
     * </p>
     * <p>
     * <h1>contentBtnTextColor</h1>
     * Content button text color
     * </p>
     * <p>
     * <h1>contentBtnTextSize</h1>
     * Content button text size
     * </p>
     * <p>
     * <h1>contentBtnTextFontFamily</h1>
     * Content button text font family
     * </p>
     * <p>
     * <h1>contentBtnBgColor</h1>
     * Content button background color
     * </p>
     * <p>
     * <h1>toolBtnText</h1>
     * Tool button text
     * </p>
     * <p>
     * <h1>videoBtnText</h1>
     * Video button text
     * </p>
     * <p>
     * <h1>toolBtnTextColor</h1>
     * Tool button text color
     * </p>
     * <p>
     * <h1>toolBtnTextSize</h1>
     * Tool button text size
     * </p>
     * <p>
     * <h1>toolBtnColor</h1>
     * Tool button background color
     * </p>
     * <p>
     * <h1>tocListControllerType</h1>
     * List Controller Type<br/>
     * tocEventName, contentTabAnalyticsLog, toolsTabAnalyticsLog, these three variables are only for GoogleAnalytics
     * </p>
     */
    private String contentBtnText;
    private String contentBtnTextColor;
    private String contentBtnTextSize;
    private String contentBtnTextFontFamily;
    public int[] contentBtnBgColor;
    private String toolBtnText;
    private String videoBtnText;
    private String toolBtnTextColor;
    private String toolBtnTextSize;
    private int TabTitleSize;
    private String TabTitleFont;
    private int[] TabSelectedColor;
    private int TabSelectTextColor;
    private int[] TabDeselectedColor;
    private int TabDeselectTextColor;
    private String isShowDefaultContinueButton;
    /**
     * Read from the same key as splashScreenTimeout but kept as a raw long. The two fields have
     * separate setters, so changing one leaves the other unchanged.
     */
    private long ShowDefaultScreenForSeconds;
    private boolean tocItemHighlightEnable;
    /**
     * Set only when QuickJumpFromHome is present. Otherwise this stays null and the text colour
     * stays 0.
     */
    private int[] openedTocHighlightedColor;
    private int openedTocHighlightedTextColor;
    private CustomViewBehavior backgroundImage;
    /**
     * Int flag read from ShowDefaultinTOC rather than a boolean.
     */
    private int isShowSplashScreenInTOC;
    private SponsorImageBehaviour sponsorImageConf;
    /**
     * Both sticker fields stay null for non-association apps and whenever the sticker object is
     * absent.
     */
    private StickerBehavior glTocSticker;
    private StickerBehavior singleTocSticker;
    private boolean glIconOnGlToc;
    /**
     * <p>
     * <b>
     * This Boolean value is only read for association apps
     * </b>
     * </p>
     */
    private boolean isEnableToolAuthentication;
    private boolean isEnableTocEventTracking;
    private String tocEventName;
    private String contentTabAnalyticsLog;
    private String toolsTabAnalyticsLog;
    /**
     * Set from videoListInToolsEnable; a missing key gives false.
     */
    private boolean videoListInPlaceOfTool;
    private boolean disableToolTab;
    /**
     * Read with optBoolean, so a missing key leaves disableToolTab false.
     */
    public static final String DISABLE_TOOL_TAB = "disableToolTabOnSingleToc";
    public static final String HIDE_GUIDELINE_TOC= "hideGuidelineTOC";
    public static final String HIDE_SUBJECT_AREA_TOC= "hideSubjectAreaTOC";
    public static final String EVENT_NAME = "viewName";
    public static final String TITLE_TO_TAB = "titleOfTab";
    private boolean hideGuidelineTOC;
    private boolean hideSubjectAreaTOC;

    /**
     * Private, so instances come only from getInstance. Every JSONException raised below becomes a
     * ResourceNotFoundOrCorruptException.
     */
    private TocViewBehaviour() throws ResourceNotFoundOrCorruptException {
        // The superclass receives the same module object and TOC key before anything below reads
        // the TOC object.
        super(Constants.BehaviouralAppModuleObject, TOC);
        try {
            // getJSONObject throws JSONException when the TOC object is absent, which ends
            // construction through the catch below.
            final JSONObject configObject = Constants.BehaviouralAppModuleObject.getJSONObject(TOC);

            // optBoolean yields false for a missing key, so this and the other opt flags are
            // optional. The getInt, getBoolean and getString calls make their keys required.
            this.tabOnSingleToc = configObject.optBoolean(TAB_ON_SINGLE_TOC);
            // The same key is read again below as a long, so both fields start from the same
            // number. For example, 3 is stored as 3 here, and getSplashScreenTimeout returns 3000.
            this.splashScreenTimeout = configObject.getInt(SHOW_DEFAULT_SCREEN_FOR_SECONDS);
            //Show "SplashScreen" On TOC
            this.isShowSplashScreenInTOC = configObject.getInt(SHOW_DEFAULT_IN_TOC);
            this.expandButton = configObject.optBoolean(EXPAND_COLLAPSE);
            this.guidelineColorOnNavBar = configObject.getBoolean(GUIDELINE_COLOR_NAV_BAR);
            this.tapOnDefault = configObject.optBoolean(ENABLE_TAP_ON_DEFAULT);
            this.showPharmaTocForAssociation = configObject.optBoolean(SHOW_PHARMA_TOC_FOR_ASSO);
            this.imageForNavigator = configObject.getBoolean(IMAGE_FOR_NAVIGATOR);
            this.videoListInPlaceOfTool = configObject.optBoolean(VIDEO_LIST_IN_TOOLS_ENABLE);


            this.legalInfoSplashBehavior = LegalInfoSplash.init(configObject);

            // Tab sizes, fonts and colours are copied from the design information at construction.
            // Later changes there reach this object only after reset and a new getInstance call.
            final AppCommonUI appCommonUI = AppCommonUI.getInstance();
            this.TabTitleSize = appCommonUI.getDesignInformation().getTabTitleSize();
            this.TabTitleFont = appCommonUI.getDesignInformation().getTabTitleFontFamily();
            this.TabSelectedColor = appCommonUI.getDesignInformation().getSelectedTabColor();
            this.TabSelectTextColor = appCommonUI.getDesignInformation().getSelectedTabTextColor();
            this.TabDeselectedColor = appCommonUI.getDesignInformation().getDeselectedTabColor();
            this.TabDeselectTextColor = appCommonUI.getDesignInformation().getDeselectedTabTextColor();

            // The tab button texts come from the shared CommonStringBehavior instance, not from
            // the TOC object.
            this.contentBtnText = CommonStringBehavior.getInstance().getContentsTabTitle();
            this.toolBtnText = CommonStringBehavior.getInstance().getToolsTabTitle();
            this.videoBtnText = CommonStringBehavior.getInstance().getTitleForVideo();


            // Required key, stored as the raw string without being parsed to a boolean.
            this.isShowDefaultContinueButton = configObject.getString("ShowDefaultContinueButton");
            this.ShowDefaultScreenForSeconds = configObject.getLong("ShowDefaultScreenForSeconds");


            // QuickJumpFromHome is optional, but when it is present isColorChange, bgColor and
            // textColor are all required. Only the first colour parsed from textColor is kept.
            final JSONObject jsonObject = configObject.optJSONObject("QuickJumpFromHome");
            if (jsonObject != null) {
                this.tocItemHighlightEnable = jsonObject.getBoolean("isColorChange");
                this.openedTocHighlightedColor = this.getColors(jsonObject.getJSONArray("bgColor"));
                this.openedTocHighlightedTextColor = this.getColors(jsonObject.getJSONArray("textColor"))[0];
            }


            //Background Image Configuration
            this.backgroundImage = BackgroundViewHandler.init(configObject);


            // Non-association apps skip this block, leaving the sponsor and sticker fields null
            // and both flags false.
            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                this.sponsorImageConf = SponsorImageBehaviour.init();


                //Sticker Configuration Initiation
                final JSONObject stickerObject = configObject.optJSONObject(STICKER);
                // When the sticker object exists, all four of its keys are required. When it is
                // absent, both sticker fields stay null even for association apps.
                if (stickerObject != null) {
                    this.glTocSticker = new StickerBehavior(stickerObject.getBoolean(STICKER_ON_GL_TOC), stickerObject.getString(STICKER_ON_GL_POSITION));
                    this.singleTocSticker = new StickerBehavior(stickerObject.getBoolean(STICKER_ON_SINGLE_TOC), stickerObject.getString(STICKER_ON_SINGLE_POSITION));

                }
                // Required only for association apps, because other apps never reach this read.
                this.glIconOnGlToc = configObject.getBoolean(GL_ICON_ON_GL_TOC);
                this.isEnableToolAuthentication = configObject.optBoolean(IS_ENABLE_TOOL_AUTHENTICATION);
            }

            // Both tab objects are optional; a missing one leaves its GA log title below null.
            final JSONObject objGuideline = configObject.optJSONObject(OBJ_GUIDELINE_TAB);
            final JSONObject objTool = configObject.optJSONObject(OBJ_TOOLS_TAB);


            //Google Analytics  for TOC
            final JSONObject gaEventObj = configObject.optJSONObject(OBJ_GA_EVENT);
            // The analytics object is optional and its enable flag defaults to false. The event
            // name is fixed to the TOC key, and the tab titles are read only while tracking is on.
            if (gaEventObj != null) {
                this.isEnableTocEventTracking = gaEventObj.optBoolean(ENABLE);
                if (this.isEnableTocEventTracking) {
                    this.tocEventName = TOC;
                    // A tab object that is present must contain googleLogTitle, or getString
                    // throws and construction fails.
                    this.contentTabAnalyticsLog = objGuideline != null ? objGuideline.getString(GOOGLE_LOG_TITLE) : null;
                    this.toolsTabAnalyticsLog = objTool != null ? objTool.getString(GOOGLE_LOG_TITLE) : null;
                }

            }

            // Optional flags, each false when its key is missing.
            this.disableToolTab = configObject.optBoolean(DISABLE_TOOL_TAB);
            this.hideGuidelineTOC = configObject.optBoolean(HIDE_GUIDELINE_TOC);
            this.hideSubjectAreaTOC = configObject.optBoolean(HIDE_SUBJECT_AREA_TOC);


        } catch (final JSONException exception) {
            // Logs, then rethrows with the JSON message; getInstance wraps the result again as an
            // unchecked exception.
            LogCatManager.printLog(exception);
            throw new ResourceNotFoundOrCorruptException(exception.getMessage());
        }

    }

    /**
     * <h>get instance</h>
     *
     * @return the instance
     */
    public static TocViewBehaviour getInstance() {
        // Creates the instance on the first call. A failed build is rethrown as a RuntimeException
        // with the original as its cause and leaves instance null, so a later call retries.
        if (instance == null) {
            try {
                instance = new TocViewBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        // The next getInstance call rebuilds from the current module object and the current
        // AppCommonUI and CommonStringBehavior values.
        instance = null;
    }

    public String getIsShowDefaultContinueButton() {
        return isShowDefaultContinueButton;
    }

    public void setIsShowDefaultContinueButton(final String isShowDefaultContinueButton) {
        this.isShowDefaultContinueButton = isShowDefaultContinueButton;
    }

    public long getShowDefaultScreenForSeconds() {
        return ShowDefaultScreenForSeconds;
    }

    public void setShowDefaultScreenForSeconds(final long showDefaultScreenForSeconds) {
        // Changes only the raw long; getSplashScreenTimeout still reads splashScreenTimeout.
        ShowDefaultScreenForSeconds = showDefaultScreenForSeconds;
    }


    public int getNo_of_Guideline() {
        return No_of_Guideline;
    }

    public String getContentBtnText() {
        return contentBtnText;
    }

    public String getContentBtnTextColor() {
        return contentBtnTextColor;
    }

    public String getContentBtnTextSize() {
        return contentBtnTextSize;
    }

    public String getContentBtnTextFontFamily() {
        return contentBtnTextFontFamily;
    }

    public String getToolBtnText() {
        return toolBtnText;
    }

    public String getVideoBtnText() {
        return videoBtnText;
    }

    public String getToolBtnTextColor() {
        return toolBtnTextColor;
    }

    public String getToolBtnTextSize() {
        return toolBtnTextSize;
    }

    public int getTabTitleSize() {
        return TabTitleSize;
    }

    public String getTabTitleFont() {
        return this.TabTitleFont;
    }

    public int[] getTabSelectedColor() {
        return this.TabSelectedColor;
    }

    public int getTabSelectTextColor() {
        return this.TabSelectTextColor;
    }

    public int[] getTabDeselectedColor() {
        return this.TabDeselectedColor;
    }

    public int getTabDeselectTextColor() {
        return this.TabDeselectTextColor;
    }

    /**
     * <h>isExpandButton</h>
     *
     * @return true, if is expand button
     */
    public boolean isExpandButton() {
        return expandButton;
    }

    public void setExpandButton(final boolean expandButton) {
        this.expandButton = expandButton;
    }


    public int[] getOpenedTocHighlightedColor() {
        return this.openedTocHighlightedColor;
    }

    @SuppressWarnings("unused")
    public void setOpenedTocHighlightedColor(final int[] openedTocHighlightedColor) {
        this.openedTocHighlightedColor = openedTocHighlightedColor;
    }

    /**
     * <h>isTabOnSingleToc</h>
     *
     * @return true, if is tab on single toc
     */
    public boolean isTabOnSingleToc() {
        return tabOnSingleToc;
    }

    public void setTabOnSingleToc(final boolean tabOnSingleToc) {
        this.tabOnSingleToc = tabOnSingleToc;
    }

    /**
     * <h>getSplashScreenTimeout</h>
     *
     * @return the splash screen timeout
     */
    public int getSplashScreenTimeout() {
        // Converts the stored seconds to milliseconds, for example 5 becomes 5000. The
        // multiplication is int arithmetic, so values above 2147483 seconds overflow.
        return splashScreenTimeout * 1000;
    }

    public void setSplashScreenTimeout(final int splashScreenTimeout) {
        // Takes seconds, the same unit as stored; the getter multiplies by 1000.
        this.splashScreenTimeout = splashScreenTimeout;
    }

    /**
     * <h>getSponsorImageConf</h>
     *
     * @return the sponsor image conf
     */
    public SponsorImageBehaviour getSponsorImageConf() {
        // Null for non-association apps unless set through the setter.
        return sponsorImageConf;
    }

    public void setSponsorImageConf(final SponsorImageBehaviour sponsorImageConf) {
        this.sponsorImageConf = sponsorImageConf;
    }

    /**
     * <h>get LegalInfoSplashBehavior</h>
     *
     * @return the legal info splash behavior
     */
    public LegalInfoSplash getLegalInfoSplashBehavior() {
        return legalInfoSplashBehavior;
    }

    public void setLegalInfoSplashBehavior(final LegalInfoSplash legalInfoSplashBehavior) {
        this.legalInfoSplashBehavior = legalInfoSplashBehavior;
    }

    /**
     * <h>isTocItemHighlightEnable</h>
     *
     * @return true, if is toc item highlight enable
     */
    public boolean isTocItemHighlightEnable() {
        // False unless QuickJumpFromHome was present with isColorChange true, or the setter
        // changed it.
        return tocItemHighlightEnable;
    }

    public void setTocItemHighlightEnable(final boolean tocItemHighlightEnable) {
        this.tocItemHighlightEnable = tocItemHighlightEnable;
    }

    /**
     * <h>get backgroundImage</h>
     *
     * @return the background image
     */
    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    @SuppressWarnings("unused")
    public void setBackgroundImage(final CustomViewBehavior backgroundImage) {
        this.backgroundImage = backgroundImage;
    }


    /**
     * <h>isGlIconOnGlToc</h>
     *
     * @return true, if is gl icon on gl toc
     */
    public boolean isGlIconOnGlToc() {
        return glIconOnGlToc;
    }

    public void setGlIconOnGlToc(final boolean glIconOnGlToc) {
        this.glIconOnGlToc = glIconOnGlToc;
    }

    /**
     * <h>getGlTocSticker</h>
     *
     * @return the gl toc sticker
     */
    public StickerBehavior getGlTocSticker() {
        // Null for non-association apps and when the sticker object is absent.
        return glTocSticker;
    }

    public void setGlTocSticker(final StickerBehavior glTocSticker) {
        this.glTocSticker = glTocSticker;
    }

    /**
     * <h>getSingleTocSticker</h>
     *
     * @return the single toc sticker
     */
    public StickerBehavior getSingleTocSticker() {
        return singleTocSticker;
    }

    public void setSingleTocSticker(final StickerBehavior singleTocSticker) {
        this.singleTocSticker = singleTocSticker;
    }

    /**
     * <h>getOpenedTocHighlightedTextColor</h>
     *
     * @return the opened toc highlighted text color
     */
    public int getOpenedTocHighlightedTextColor() {
        return openedTocHighlightedTextColor;
    }

    @SuppressWarnings("unused")
    public void setOpenedTocHighlightedTextColor(final int openedTocHighlightedTextColor) {
        this.openedTocHighlightedTextColor = openedTocHighlightedTextColor;
    }

    /**
     * <h>isGuidelineColorOnNavBar</h>
     *
     * @return true, if is guideline color on nav bar
     */
    public boolean isGuidelineColorOnNavBar() {
        return guidelineColorOnNavBar;
    }

    @SuppressWarnings("unused")
    public void setGuidelineColorOnNavBar(final boolean guidelineColorOnNavBar) {
        this.guidelineColorOnNavBar = guidelineColorOnNavBar;
    }

    /**
     * <h>isEnableTocEventTracking</h>
     *
     * @return true, if is enable toc event tracking
     */
    public boolean isEnableTocEventTracking() {
        return isEnableTocEventTracking;
    }

    @SuppressWarnings("unused")
    public void setEnableTocEventTracking(final boolean enableTocEventTracking) {
        this.isEnableTocEventTracking = enableTocEventTracking;
    }

    /**
     * <h>getTocEventName</h>
     *
     * @return the toc event name
     */
    public String getTocEventName() {
        // Null unless tracking was enabled at construction, in which case it holds the TOC key.
        return tocEventName;
    }

    @SuppressWarnings("unused")
    public void setTocEventName(final String tocEventName) {
        this.tocEventName = tocEventName;
    }

    /**
     * <h>getContentTabAnalyticsLog</h>
     *
     * @return the content tab analytics log
     */
    public String getContentTabAnalyticsLog() {
        // Null when tracking is off or when the allGuidelineTab object is absent.
        return contentTabAnalyticsLog;
    }

    public void setContentTabAnalyticsLog(final String contentTabAnalyticsLog) {
        this.contentTabAnalyticsLog = contentTabAnalyticsLog;
    }

    /**
     * <h>getToolsTabAnalyticsLog</h>
     *
     * @return the tools tab analytics log
     */
    public String getToolsTabAnalyticsLog() {
        // Null when tracking is off or when the allToolTab object is absent.
        return toolsTabAnalyticsLog;
    }

    @SuppressWarnings("unused")
    public void setToolsTabAnalyticsLog(final String toolsTabAnalyticsLog) {
        this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
    }

    /**
     * <h>isEnableToolAuthentication</h>
     *
     * @return true, if is enable tool authentication
     */
    public boolean isEnableToolAuthentication() {
        // For non-association apps the constructor never reads this flag, so only the setter can
        // make it true.
        return isEnableToolAuthentication;
    }

    @SuppressWarnings("unused")
    public void setEnableToolAuthentication(final boolean enableToolAuthentication) {
        this.isEnableToolAuthentication = enableToolAuthentication;
    }

    /**
     * <h>isTapOnDefault</h>
     *
     * @return true, if is tap on default
     */
    public boolean isTapOnDefault() {
        return tapOnDefault;
    }

    public void setTapOnDefault(final boolean tapOnDefault) {
        this.tapOnDefault = tapOnDefault;
    }

    /**
     * <h>getImageForNavigator</h>
     *
     * @return the image for navigator
     */
    public boolean isImageForNavigator() {
        return this.imageForNavigator;
    }

    /**
     * <h>getIsShowSplashScreenInTOC</h>
     *
     * @return the is show splash screen in toc
     */
    public int getIsShowSplashScreenInTOC() {
        // Returns the int read from ShowDefaultinTOC unchanged.
        return this.isShowSplashScreenInTOC;
    }

    /**
     * <h>isShowPharmaTocForAssociation</h>
     *
     * @return true, if is show pharma toc for association
     */
    public boolean isShowPharmaTocForAssociation() {
        return this.showPharmaTocForAssociation;
    }

    /**
     * <h>setShowPharmaTocForAssociation</h>
     *
     * @param showPharmaTocForAssociation the show pharma toc for association
     */
    public void setShowPharmaTocForAssociation(boolean showPharmaTocForAssociation) {
        this.showPharmaTocForAssociation = showPharmaTocForAssociation;
    }

    /**
     * <h>isVideoListInPlaceOfTool</h>
     *
     * @return true, the value for video list in place of Tool
     */
    public boolean isVideoListInPlaceOfTool() {
        return this.videoListInPlaceOfTool;
    }

    /**
     * <h>setVideoListInPlaceOfTool</h>
     *
     * @param videoListInPlaceOfTool the boolean video list in place of Tool
     */
    public void setVideoListInPlaceOfTool(boolean videoListInPlaceOfTool) {
        this.videoListInPlaceOfTool = videoListInPlaceOfTool;
    }

    public boolean isDisableToolTab() {
        return disableToolTab;
    }

    public boolean isHideGuidelineTOC() {
        return hideGuidelineTOC;
    }

    public boolean isHideSubjectAreaTOC() {
        return hideSubjectAreaTOC;
    }

    /**
     * <h>getGuidelineOrder</h>
     *
     * @return always an empty string
     */
    public String getGuidelineOrder() {
        return "";
    }
}
