package com.brimemex.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@code JSONObject} wrapper class that retrieves and stores the *onClick* object in the *tabs* JSON File
 * 
 */

class OnTabClick extends WebserviceItem {

	private JSONObject onClick;
	private int viewID;
	private String extra = null;

	/**
	 * getJSONObject throws when key is absent, so key must name an object. The "webservices"
	 * fields are read from inside that object.
	 */
	OnTabClick(JSONObject tabsJsonObj, String key) throws JSONException {
		super(tabsJsonObj.getJSONObject(key), "webservices");

		if (tabsJsonObj != null && key != null) {
			onClick = tabsJsonObj.optJSONObject(key);
		}

		try {
			if (onClick != null) {
				// viewID stays 0 when no object is found under key.
				viewID = onClick.getInt("viewID");
			}

			extra = onClick.getString("extra");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getViewID() {
		return viewID;
	}

	public String getExtra() {
		return extra;
	}

}
