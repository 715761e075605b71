/*
 * Holds the layout, colours, analytics flag and item rows for the social media popup, read from
 * the SocialMediaPopupView object in Constants.BehaviouralAppModuleExtraObject. getInstance builds
 * one shared instance lazily. Parsing fills the fields and a map from row key to item list, and
 * reset drops the instance so the next getInstance parses the current JSON again. Callers read the
 * layout values and fetch each row by key through getPopupItemFromHashMap. A JSON error during
 * parsing reaches getInstance's caller as a RuntimeException.
 */
package com.brimemex.appbehavior;

import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaPopupViewBehavior extends Behavior {

    private static SocialMediaPopupViewBehavior instance;

    private final static String OBJ_SOCIAL_MEDIA_VIEW     = "SocialMediaPopupView";
    private final static String OBJ_GA_EVENT              = "googleAnalyticsEvent";
    private final static String EVENT_NAME                = "viewName";
    private final static String IMAGE                     = "image";
    private final static String ID                        = "id";
    private final static String EXTRA                     = "extra";
    private final static String GOOGLE_LOG_TITLE          = "googleLogTitle";

    private final static String    POSITION               = "position";
    private final static String    DIRECTION              = "direction";
    private final static String    BG_COLOR               = "bgColor";
    private final static String    ROUNDED_CORNER         = "isRoundedCorner";
    
    private boolean isEnableSocialMediaEventTracking;
    private String socialMediaEventName;
    
    private String layoutPosition;
    private String layoutDirection;
    private int[] bgColor;
    private boolean isRoundedCorner;

    /**
     * Set once per row inside the constructor loop, so after construction it holds the last row's
     * list (Row_<numberOfRows>), the same object stored in the map. It stays null when
     * numberOfRows is 0 or less.
     */
    private ArrayList<SocialMediaItem> list;

    private final static String NO_OF_ROWS = "numberOfRows";
    private HashMap<String, ArrayList<SocialMediaItem>> popupHashMap;

    private SocialMediaPopupViewBehavior() throws ResourceNotFoundOrCorruptException {
    	
        try {
            popupHashMap = new HashMap<String, ArrayList<SocialMediaItem>>();

            JSONObject jObj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(OBJ_SOCIAL_MEDIA_VIEW);
            JSONObject googleAnalytics = jObj.optJSONObject(OBJ_GA_EVENT);
            
            if(googleAnalytics != null){
            	// optBoolean gives false when enable is absent. viewName is read, and therefore
            	// required, only when tracking is enabled.
            	isEnableSocialMediaEventTracking = googleAnalytics.optBoolean("enable"); 
            	if(isEnableSocialMediaEventTracking)
            		socialMediaEventName = googleAnalytics.getString(EVENT_NAME);
            }
            
            layoutPosition = jObj.getString(POSITION);
            layoutDirection = jObj.getString(DIRECTION);
            isRoundedCorner = jObj.getBoolean(ROUNDED_CORNER);
            // bgColor must be a JSON array, or getJSONArray throws and construction fails.
            bgColor = getColors(jObj.getJSONArray(BG_COLOR));
            
            JSONArray rowArray;
            // For example, numberOfRows 2 reads Row_1 and Row_2. Each of these must exist as an
            // array, or JSONException aborts parsing.
            int rowNum = jObj.getInt(NO_OF_ROWS);
            SocialMediaItem srItem;
            JSONObject socialMediaSingleItemObject;
            // Rows are stored under the keys "Row_1" .. "Row_<numberOfRows>"
            for (int i = 1; i <= rowNum; i++) {
                rowArray = jObj.getJSONArray("Row_" + i);
                // A fresh list for each row keeps the rows apart in the map.
                list = new ArrayList<>();
                for (int j = 0; j < rowArray.length(); j++) {
                    socialMediaSingleItemObject = rowArray.getJSONObject(j);
                    // id and image are required in every item. extra and googleLogTitle fall back
                    // to the empty string through optString.
                    srItem = new SocialMediaItem(socialMediaSingleItemObject.getInt(ID), socialMediaSingleItemObject.getString(IMAGE), 
                                                 socialMediaSingleItemObject.optString(EXTRA), socialMediaSingleItemObject.optString(GOOGLE_LOG_TITLE));
                    list.add(srItem);
                }
                popupHashMap.put("Row_" + i, list);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static SocialMediaPopupViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new SocialMediaPopupViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wraps the checked exception so callers need no try block. Only the message is
                // kept, not the cause.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }
    
    public static void reset() {
		// The next getInstance call rebuilds from whatever the extra object holds at that time.
		instance = null;
	}
	
    public ArrayList<SocialMediaItem> getSocialMediaItemList() {
		return list;
	}

	public void setList(ArrayList<SocialMediaItem> list) {
		this.list = list;
	}

	public String getLayoutPosition() {
		return layoutPosition;
	}

	public void setLayoutPosition(String layoutPosition) {
		this.layoutPosition = layoutPosition;
	}

	public String getLayoutDirection() {
		return layoutDirection;
	}

	public void setLayoutDirection(String layoutDirection) {
		this.layoutDirection = layoutDirection;
	}

	public int[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}

	public boolean isRoundedCorner() {
		return isRoundedCorner;
	}

	public void setRoundedCorner(boolean isRoundedCorner) {
		this.isRoundedCorner = isRoundedCorner;
	}

	public boolean isEnableSocialMediaEventTracking() {
		return isEnableSocialMediaEventTracking;
	}

	public void setEnableSocialMediaEventTracking(
			boolean isEnableSocialMediaEventTracking) {
		this.isEnableSocialMediaEventTracking = isEnableSocialMediaEventTracking;
	}

	public String getSocialMediaEventName() {
		return socialMediaEventName;
	}

	public void setSocialMediaEventName(String socialMediaEventName) {
		this.socialMediaEventName = socialMediaEventName;
	}

	/**
	 * Returns null for a key that was never built, such as Row_0 or a row past numberOfRows.
	 */
	public ArrayList<SocialMediaItem> getPopupItemFromHashMap(String key) {
        return popupHashMap.get(key);
    }
}
