/*
 * Lazily built singleton that reads the "WhyToBecomeMemberInfo" section of
 * Constants.BehaviouralAppModuleExtraObject for header settings and an optional HTML page name. In
 * tablet mode it removes the home and back navigation objects. reset clears the cached instance,
 * so the next getInstance rereads the configuration.
 */
package com.brimemex.extra.member;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberBehavior extends HeaderBehavior {

	/**
	 * Kept until reset is called; each getInstance returns this same object.
	 */
	private static MemberBehavior instance;
	private static final String Member = "WhyToBecomeMemberInfo";
	private static final String HTML_PAGE_NAME = "htmlPageName";
	private String htmlFileName = null;
    private String ExpandCollapseImg;
	private MemberBehavior() throws ResourceNotFoundOrCorruptException {
		
		// The superclass constructor may throw ResourceNotFoundOrCorruptException, which
		// getInstance turns into an unchecked exception.
		super(Constants.BehaviouralAppModuleExtraObject, Member);
		AppViewType appViewType = AppViewType.getInstance(Constants.context);
		
		if(appViewType.isTabletModeActivated()){
			removeNavigationHomeBackObjects();
		}
		JSONObject object = Constants.BehaviouralAppModuleExtraObject;
		JSONObject contactInfo;
		try {
			contactInfo = object.getJSONObject(Member);
			// optString returns "" for a missing key, and getHtmlFileName then reports "" as null.
			htmlFileName = contactInfo.optString(HTML_PAGE_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static MemberBehavior getInstance() {

		if (instance == null) {
			try {
				instance = new MemberBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the message is kept. instance stays null, so the next getInstance call
				// tries again.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}
	
	public String getExpandCollapseImg() {
		return ExpandCollapseImg;
	}

	public void setExpandCollapseImg(String expandCollapseImg) {
		ExpandCollapseImg = expandCollapseImg;
	}

	/**
	 * The stored name has no extension; ".html" is appended, or null is returned when no name is configured.
	 */
	public String getHtmlFileName() {
		if (htmlFileName == null || htmlFileName.length() == 0) {
			return null;
		}
		return htmlFileName + ".html";
	}
}
