/*
 * Parses the "AdSlider" object of the behavioural app module settings into a holder for the
 * sponsor image slider: whether it is enabled, its guideline list, timings, image names, button
 * size and the screens it appears on. init builds the object in one pass and returns null when the
 * object is absent. The getters turn stored seconds into milliseconds and bare image names into
 * ".png" file names, choosing a tablet image on tablet devices.
 */
package com.brimemex.ad_slider;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.tablet_view.AppViewType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorImageBehaviour extends Behavior{
    private static final String AD_SLIDER = "AdSlider";
    private static final String ENABLE = "enable";
    private static final String LIST_OF_GLS = "listOfGLs";
    private static final String SHOW_AFTER_DEFAULT_IN_SEC = "showAfterDefaultInSec";
    private static final String HIDE_DEFAULT_AFTER_SPONSOR_CLICK = "hideDefaultAfterSponsorClick";
    private static final String SPONSOR_IMG_WITHOUT_UP_ARROW_IMG_NAME = "sponsorImgWithUpArrowImgName";
    private static final String SPONSOR_IMG_WITH_DOWN_ARROW_IMG_NAME = "sponsorImgWithDownArrowImgName";
    private static final String SPONSOR_IMAGE_NAME = "sponsorImageName";
    private static final String OPEN_CLOSE_BUTTON_SIZE = "openCloseButtonSize";


    /**
     * init reads this key into showOnOccurrence.
     */
    public static final String AFTER_NO_OF_TIME_FROM_BACKGROUND = "afterNoOfTimeFromBackground";
    private static final String DURATION = "duration";
    private static final String SHOW_ON_OCCURRENCE = "showOnOccurrence";
    private static final String SHOW_ON_HOME = "showOnHome";
    private static final String SHOW_ON_TOC = "showOnToc";
    private static final String SHOW_ON_SUBJECT_AREA = "showOnSubjectArea";

    /**
     * Set only by init, which writes this and the three showOn fields directly, with no setter.
     */
    private int showOnOccurrence;
    private int duration;

    private boolean showOnHome;
    private boolean showOnToc;
    private boolean showOnSubjectArea;


    /*
     * JSON keys for the html page entries and their offsets
     */
    public static final String HTML_PAGE = "htmlPage";
    public static final String GL_NO = "glNo";
    public static final String START_OFF_SET = "startOffset";
    public static final String END_OFF_SET = "endOffset";

    /**
     * map of htmlpages on which add should be show with there and offSet for both start and end
     */
    private HashMap<String, String> htmlList = new HashMap<>();
    private int startOffSet;
    private int endOffSet;

    /**
     * guideline numbers on which the ad is shown
     */
    private String[] glList;

    /**
     * image names of the up arrow, the down arrow and the sponsor image
     */
    private String upArrow;
    private String downArrow;
    private String sponsorImage;

    /**
     * boolean to enable the feature
     */
    private boolean enable;

    /**
     * Both times are kept in the seconds read from JSON; their getters multiply by 1000.
     */
    private float hideDefaultAfterSponsorTime;

    private float showAfterDefaultTime;


    private int openCloseButtonSize;

    /**
     * It will parse the AdSlider object of the behavioural app module
     * @return object, or null if there is no AdSlider object
     * @throws JSONException
     */
    public static SponsorImageBehaviour init() throws JSONException {
        // getBoolean, getString and getInt throw JSONException when their key is missing or has
        // the wrong type. The opt calls fall back instead: optDouble to NaN, optInt to 0,
        // optBoolean to false.
        JSONObject sponsorImageObject = Constants.BehaviouralAppModuleObject.optJSONObject(AD_SLIDER);
        if(sponsorImageObject != null) {
            SponsorImageBehaviour object = new SponsorImageBehaviour();
            object.setEnable(sponsorImageObject.getBoolean(ENABLE));
            // optJSONArray yields null when the key is absent or is not an array, and that value
            // is passed to getStrings.
            object.setGlList(getStrings(sponsorImageObject.optJSONArray(LIST_OF_GLS)));

            // An absent time key leaves NaN, which the millisecond getter keeps as NaN.
            object.setShowAfterDefaultTime((float) sponsorImageObject.optDouble(SHOW_AFTER_DEFAULT_IN_SEC));
            object.setHideDefaultAfterSponsorTime((float) sponsorImageObject.optDouble(HIDE_DEFAULT_AFTER_SPONSOR_CLICK));

            object.setUpArrow(sponsorImageObject.getString(SPONSOR_IMG_WITHOUT_UP_ARROW_IMG_NAME));
            object.setDownArrow(sponsorImageObject.getString(SPONSOR_IMG_WITH_DOWN_ARROW_IMG_NAME));
            object.setSponsorImage(sponsorImageObject.getString(SPONSOR_IMAGE_NAME));
            object.setOpenCloseButtonSize(sponsorImageObject.getInt(OPEN_CLOSE_BUTTON_SIZE));
            object.showOnOccurrence = sponsorImageObject.optInt(AFTER_NO_OF_TIME_FROM_BACKGROUND);
            object.setDuration(sponsorImageObject.optInt(DURATION));
            object.showOnHome = sponsorImageObject.optBoolean(SHOW_ON_HOME);
            object.showOnToc = sponsorImageObject.optBoolean(SHOW_ON_TOC);
            object.showOnSubjectArea = sponsorImageObject.optBoolean(SHOW_ON_SUBJECT_AREA);

            return object;
        }
        return null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String[] getGlList() {
        return glList;
    }

    public void setGlList(String[] glList) {
        this.glList = glList;
    }


    public float getShowAfterDefaultTime() {
        // Seconds to milliseconds, e.g. 2.5 becomes 2500.0.
        return showAfterDefaultTime * 1000;
    }

    public void setShowAfterDefaultTime(float showAfterDefaultTime) {
        this.showAfterDefaultTime = showAfterDefaultTime;
    }

    public float getHideDefaultAfterSponsorTime() {
        return hideDefaultAfterSponsorTime * 1000;
    }

    public void setHideDefaultAfterSponsorTime(float hideDefaultAfterSponsorTime) {
        this.hideDefaultAfterSponsorTime = hideDefaultAfterSponsorTime;
    }

    public String getUpArrow() {
        // Appends the extension to the configured name, e.g. "arrowUp" becomes "arrowUp.png"; a
        // null name gives "null.png" by string concatenation.
        return upArrow+".png";
    }

    public void setUpArrow(String upArrow) {
        this.upArrow = upArrow;
    }

    public String getDownArrow() {
        return downArrow+".png";
    }

    public void setDownArrow(String downArrow) {
        this.downArrow = downArrow;
    }

    public String getSponsorImage() {
        // On a tablet the name "sponsor" becomes "sponsor-tablet.png"; otherwise it becomes
        // "sponsor.png".
        AppViewType appViewType = AppViewType.getInstance(Constants.context);
        if (appViewType.isTablet()) {
            return sponsorImage+"-tablet.png";
        }
        return sponsorImage+ ".png";
    }

    public int getOpenCloseButtonSize() {
        return openCloseButtonSize;
    }

    public void setOpenCloseButtonSize(int openCloseButtonSize) {
        this.openCloseButtonSize = openCloseButtonSize;
    }

    public void setSponsorImage(String sponsorImage) {
        this.sponsorImage = sponsorImage;
    }


    public boolean isShowOnHome() {
        return showOnHome;
    }

    public boolean isShowOnToc() {
        return showOnToc;
    }

    public boolean isShowOnSubjectArea() {
        return showOnSubjectArea;
    }

    public int getDuration() {
        // Stored in whole seconds; e.g. 5 returns 5000, and an absent key returns 0.
        return duration * 1000;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getShowOnOccurrence() {
        // Returned as read from JSON, with no scaling, unlike the time getters.
        return showOnOccurrence;
    }
}
