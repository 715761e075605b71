/*
 * Reads the home view's logo image name and title font size from the "HomeViewController" object
 * of Constants.BehavioralFileObject when the object is built, then only stores them for the
 * getters and setters.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class responsible for the home view
 */
class HomeBehavior {
	private static final String TITLE_FONT_SIZE = "HomeViewController";
	private static final String LOGO_IMAGE = "HomeViewController";
	private int titleFontSize;
	private String logoImage;
	private static final String HOME_VIEW_CONTROLLER = "HomeViewController";

	/**
	 * Both values and the HomeViewController object are required. getJSONObject, getString or
	 * getInt throws JSONException for a missing key, which is logged and rethrown as
	 * ResourceNotFoundOrCorruptException, so no half-filled object is returned.
	 */
	public HomeBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject jsonObject = Constants.BehavioralFileObject.getJSONObject(HOME_VIEW_CONTROLLER);
			this.logoImage = jsonObject.getString(LOGO_IMAGE);
			this.titleFontSize = jsonObject.getInt(HOME_VIEW_CONTROLLER);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	public String getLogoImage() {
		return logoImage;
	}

	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}

}
