/*
 * Parses the "InfoView" section of the behavioural app-module JSON into one lazily created shared
 * object that describes the info grid screen. It holds the get-more button flag, background image,
 * grid columns, search-bar flag, optional sub-header, logo icon, analytics event settings and the
 * ordered list of grid tiles. The constructor reads everything once. getInstance builds the object
 * on its first call and turns parse failures into RuntimeException, while reset drops it so that
 * the next getInstance parses the JSON again. The setters change the shared instance, so every
 * caller sees those changes.
 */
package com.brimemex.infoview.infoviewscreen;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoViewBehaviour extends HeaderBehavior {

    private static final String INFOVIEW_PROFILE = "infoViewProfile";
    private static final String INFOVIEW_BG_IMG = "infoViewBGImg";
    private static final String EVENT_NAME = "viewName";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String SHOW_GET_MOTE_BUTTON = "showGetMoreButton";
    private static final String INFO_VIEW = "InfoView";
    private static final String ENABLE = "enable";
    private static final String SUB_HEADER = "subHeader";
    public static final String SHOW_TOPBAR_FOR_SEARCH_BUTTON = "showTopBarForSearchButton";
    private static final String EXTRA = "extra";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String IMAGE = "image";
    private static final String ID = "id";
    private static InfoViewBehaviour instance;
    private boolean getMoreButton;
    private String InfoviewBgImg;
    private CustomButtonIcon logoIcon;
    /**
     * Tiles appear in the same order as the entries of the "infoViewProfile" JSON array.
     */
    private ArrayList<InfoViewProfile> infoViewProfileArrayList;
    private boolean isEnableInfoviewEventTracking;
    private String infoViewEventName;
    private TextViewBehavior subHeader;
    private boolean isEnableSubHeader;

    private static final String GRID_COLOMNS = "gridColomns";
    private static final String ENABLE_SEARCH_VIEW = "enableSearchView";

    private int noOfColomnsInGrid;
    private boolean enableSearchView;


    /**
     * The keys showGetMoreButton, infoViewBGImg and infoViewProfile are required, as are id and
     * image in each profile. A missing required key raises JSONException, which is logged and
     * rethrown as ResourceNotFoundOrCorruptException. The optional keys fall back to defaults.
     */
    private InfoViewBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, INFO_VIEW);

        try {

            JSONObject mainObj = Constants.BehaviouralAppModuleObject
                    .getJSONObject(INFO_VIEW);

            getMoreButton = mainObj.getBoolean(SHOW_GET_MOTE_BUTTON);
            InfoviewBgImg = mainObj.getString(INFOVIEW_BG_IMG);

            // optBoolean gives false and optInt gives 0 when the key is absent; the fragment
            // treats 0 columns as "keep the layout's own column count".
            enableSearchView = mainObj.optBoolean(ENABLE_SEARCH_VIEW);
            noOfColomnsInGrid = mainObj.optInt(GRID_COLOMNS);

            // The TextViewBehavior is built only when the sub-header's enable flag is true;
            // otherwise subHeader stays null.
            JSONObject obj_subHeader = mainObj.optJSONObject(SUB_HEADER);

            if (obj_subHeader != null) {
                isEnableSubHeader = obj_subHeader.optBoolean(ENABLE);
                if (isEnableSubHeader) {
                    subHeader = new TextViewBehavior(obj_subHeader);
                }
            }

            logoIcon = CustomButtonIcon.init(mainObj);

            // The event name is required only when tracking is enabled; in that case a missing
            // viewName fails the whole parse.
            JSONObject googleAnalyticsObj = mainObj.optJSONObject(OBJ_GA_EVENT);
            if (googleAnalyticsObj != null) {
                isEnableInfoviewEventTracking = googleAnalyticsObj.optBoolean(ENABLE);
                if (isEnableInfoviewEventTracking) {
                    infoViewEventName = googleAnalyticsObj.getString(EVENT_NAME);
                }
            }

            JSONArray arry_InfoViewItems = mainObj.getJSONArray(INFOVIEW_PROFILE);

            JSONObject obj_InfoViewProfile = null;

            infoViewProfileArrayList = new ArrayList<InfoViewProfile>();

            // Builds one InfoViewProfile per array entry; optString returns an empty string for a
            // missing extra or googleLogTitle.
            for (int i = 0; i < arry_InfoViewItems.length(); i++) {
                obj_InfoViewProfile = arry_InfoViewItems.getJSONObject(i);

                InfoViewProfile obj = new InfoViewProfile(
                        obj_InfoViewProfile.getInt(ID),
                        obj_InfoViewProfile.getString(IMAGE),
                        obj_InfoViewProfile.optString(EXTRA),
                        obj_InfoViewProfile.optString(GOOGLE_LOG_TITLE)
                );
                infoViewProfileArrayList.add(obj);
            }



        } catch (JSONException e) {

            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Creates the instance on first use. It is also recreated after reset, which lets the
     * configuration be parsed again.
     */
    public static InfoViewBehaviour getInstance() {

        try {
            if (instance == null) {
                instance = new InfoViewBehaviour();

            }
        } catch (ResourceNotFoundOrCorruptException e) {
            // Turns the checked exception into an unchecked one so callers need no handler; only
            // the message is carried over.
            throw new RuntimeException(e.getMessage());
        }

        return instance;
    }

    /**
     * Clears the cached instance, so the next getInstance call parses
     * Constants.BehaviouralAppModuleObject again.
     */
    public static void reset() {
        instance = null;
    }


    public void setGetMoreButton(boolean getMoreButton) {
        this.getMoreButton = getMoreButton;
    }

    public boolean isGetMoreButton() {
        return getMoreButton;
    }

    public String getInfoviewBgImg() {
        return InfoviewBgImg;
    }

    public void setInfoviewBgImg(String infoviewBgImg) {
        this.InfoviewBgImg = infoviewBgImg;
    }

    /**
     * Returns the list field itself, so changes made by callers affect every other user of the
     * shared instance.
     */
    public ArrayList<InfoViewProfile> getInfoViewItemList() {
        return infoViewProfileArrayList;
    }

    public CustomButtonIcon getLogoIcon() {
        return logoIcon;
    }

    public TextViewBehavior getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(TextViewBehavior subHeader) {
        this.subHeader = subHeader;
    }

    public boolean isEnableInfoviewEventTracking() {
        return isEnableInfoviewEventTracking;
    }

    public String getInfoViewEventName() {
        return infoViewEventName;
    }

    public void setInfoViewEventName(String infoViewEventName) {
        this.infoViewEventName = infoViewEventName;
    }

    public boolean isEnableSubHeader() {
        return isEnableSubHeader;
    }

    public void setEnableSubHeader(boolean enableSubHeader) {
        isEnableSubHeader = enableSubHeader;
    }

    public boolean isEnableSearchView() {
        return enableSearchView;
    }

    public void setEnableSearchView(boolean enableSearchView) {
        this.enableSearchView = enableSearchView;
    }

    /**
     * Returns 0 when gridColomns is absent from the JSON.
     */
    public int getNoOfColomnsInGrid() {
        return noOfColomnsInGrid;
    }
}
