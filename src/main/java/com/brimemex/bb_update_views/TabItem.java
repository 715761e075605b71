package com.brimemex.bb_update_views;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A container class that has the information retrieved from a TabItem object
 * 
 */

public class TabItem extends OnTabClick {

	private static final String ENABLE = "enable";
	private static final String EVENT_NAME = "viewName";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private JSONObject tabItem = null;
	private String title;
	private int fontSize;
	private String fontFamily;
	private String googleLogTitle;
	private int selectedTextColor[];
	private int deSelectedTextColor[];
	private int selectedBGColor[];
	private int deSelectedBGColor[];
	private JSONObject selected;
	private JSONObject deSelected;
	private String eventName;
	private boolean isEnableEventTracking;

	/**
	 * The "onClick" object of this tab item is passed to OnTabClick, which hands its "webservices"
	 * object on to WebserviceItem. So key must name an object holding "onClick".
	 */
	public TabItem(JSONObject tabsJsonObj, String key) throws JSONException {
		super(tabsJsonObj.getJSONObject(key), "onClick");

		if (tabsJsonObj != null && key != null) {
			this.tabItem = tabsJsonObj.optJSONObject(key);
		}

		try {

			if (tabItem != null) {
				this.title = tabItem.getString("title");
			}

			// Fields are read in order. A missing required key throws, and the catch leaves every
			// later field at null, 0 or false; for example, a missing "selected" also skips
			// "deSelected".
			this.fontSize = tabItem.getInt("fontSize");
			this.fontFamily = tabItem.getString("fontFamily");
			// optString gives an empty string when "googleLogTitle" is absent.
			this.googleLogTitle = tabItem.optString("googleLogTitle");

			JSONObject goggleAnalyticsEvent = tabItem.optJSONObject(OBJ_GA_EVENT);

			// If the view is to be logged in the Google analytics
			if (goggleAnalyticsEvent != null) {

				// optBoolean gives false when "enable" is missing. eventName stays null unless
				// tracking is enabled.
				isEnableEventTracking = goggleAnalyticsEvent.optBoolean(ENABLE);

				if (isEnableEventTracking) {
					eventName = goggleAnalyticsEvent.getString(EVENT_NAME);
				}

			}

			// ..Retrieve selected Color scheme
			selected = tabItem.getJSONObject("selected");

			selectedBGColor = getColors(selected.getJSONArray("bgColor"));
			selectedTextColor = getColors(selected.getJSONArray("textColor"));

			deSelected = tabItem.getJSONObject("deSelected");

			deSelectedBGColor = getColors(deSelected.getJSONArray("bgColor"));
			deSelectedTextColor = getColors(deSelected.getJSONArray("textColor"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each entry is a colour string parsed by Color.parseColor, so "#FF0000" becomes 0xFFFF0000. A
	 * null or empty array gives null. An unparseable entry throws IllegalArgumentException, which
	 * is not a JSONException and so leaves the constructor.
	 */
	private static int[] getColors(JSONArray colorCode) throws JSONException {
		if (colorCode != null && colorCode.length() > 0) {
			int[] colors = new int[colorCode.length()];
			for (int i = 0; i < colorCode.length(); i++)
				colors[i] = Color.parseColor(colorCode.getString(i));

			return colors;
		} else
			return null;
	}

	/**
	 * Retrieves the title of this TabItem
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Retrieves the font family of this TabItem
	 * 
	 * @return
	 */
	public String getFontFamily() {
		return fontFamily;
	}

	/**
	 * Retrieves Log Title of the TabItem.
	 * 
	 * @return
	 */
	public String getGoogleLogTitle() {
		return googleLogTitle;
	}

	/**
	 * Retrieves the font size of this TabItem
	 * 
	 * @return
	 */
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Retrieves the {@code JSONObject} that wraps incoming JSON object
	 * 
	 * @return
	 */
	public JSONObject getTabItem() {
		return tabItem;
	}

	/**
	 * Retrieves the colour scheme used for selected tab content background colour
	 * 
	 * @return
	 */
	public int[] getSelectedBGColor() {
		return selectedBGColor;
	}

	/**
	 * Retrieves the colour scheme used for selected tab content Text colour
	 * 
	 * @return
	 */
	public int[] getSelectedTextColor() {
		return selectedTextColor;
	}

	/**
	 * Retrieves the colour scheme used for un-selected tab content Text colour
	 * 
	 * @return
	 */
	public int[] getDeSelectedTextColor() {
		return deSelectedTextColor;
	}

	/**
	 * Retrieves the colour scheme used for un-selected tab content background colour
	 * 
	 * @return
	 */
	public int[] getDeSelectedBGColor() {
		return deSelectedBGColor;
	}

	/**
	 * Indicates that "enables logging on google analytics engine" is enabled
	 * 
	 * @return
	 */
	public boolean isEnableEventTracking() {
		return isEnableEventTracking;
	}

	/**
	 * Retrieves the {@code JSONObject} of *selected* object
	 * 
	 * @return
	 */
	public JSONObject getSelected() {
		return selected;
	}

	/**
	 * Retrieves the {@code JSONObject} of *deSelected* object
	 * 
	 * @return
	 */
	public JSONObject getDeSelected() {
		return deSelected;
	}

	/**
	 * Retrieves the view name of the 'googleAnalyticsEvent' object, set only when {@link #isEnableEventTracking()} is true
	 * 
	 * @return
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * Retrieves the key of the 'enable' flag in the 'googleAnalyticsEvent' object
	 * 
	 * @return
	 */
	public static String getENABLE() {
		return ENABLE;
	}

}
