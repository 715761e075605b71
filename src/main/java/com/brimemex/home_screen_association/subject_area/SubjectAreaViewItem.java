package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A subject area of the home screen, as subjectAreasTOC.json and the home database hold it.
 */
public class SubjectAreaViewItem {

	public String subjectAreaID;
	public String subjectName;
	public boolean isDownloaded;
	public boolean isBlocked;
	public boolean isDeleted;
	public boolean isFree;
	public boolean isFolderView;
	public boolean isLandingPageView;
	public int positionOnHomeScreen;
	public int positionOnTOC;
	public int viewID;
	public String extraParameter;
	public String googleAnalyticsName;
	public String iconName;
	/** The guidelines of the area, as the TOC file gives them. */
	public String guidelines;
	/** The interactive tools of the area: a JSON array of tool ids. */
	public String objInteractiveTools;
	private boolean isTocView;

	/**
	 * An empty item; the database fills its fields.
	 */
	public SubjectAreaViewItem() {
	}

	public SubjectAreaViewItem(String subjectAreaID, String subjectName, boolean isDownloaded,
			boolean isBlocked, boolean isDeleted, boolean isFree, boolean isFolderView,
			boolean isLandingPageView, int positionOnHomeScreen, int positionOnTOC, String guidelines,
			int viewID, String extraParameter, String iconName, String googleAnalyticsName,
			String objInteractiveTools) {
		this.subjectAreaID = subjectAreaID;
		this.subjectName = subjectName;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDeleted = isDeleted;
		this.isFree = isFree;
		this.isFolderView = isFolderView;
		this.isLandingPageView = isLandingPageView;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC;
		this.guidelines = guidelines;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.iconName = iconName;
		this.googleAnalyticsName = googleAnalyticsName;
		this.objInteractiveTools = objInteractiveTools;
	}

	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isFree() {
		return isFree;
	}

	public boolean isFolderView() {
		return isFolderView;
	}

	public boolean isLandingPageView() {
		return isLandingPageView;
	}

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	public int getPositionOnTOC() {
		return positionOnTOC;
	}

	/** @return the view the area opens, 0 or less for none */
	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public String getIconName() {
		return iconName;
	}

	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
	}

	/** @return whether the area opens as a table of contents */
	public boolean isTocView() {
		return isTocView;
	}

	public void setIsTocView(boolean isTocView) {
		this.isTocView = isTocView;
	}

	/**
	 * @return the guidelines of this area shown on the home screen, from the home database
	 */
	public ArrayList<GuidelineItem> getProductsInSubjectArea() {
		return HomeScreenDatabaseHandler.getInstance(Constants.context).getGuidelinesFromSA(subjectAreaID);
	}

	/**
	 * @return the area's interactive tools found in the home database
	 */
	public ArrayList<ToolInfo> getInteractiveTools() {
		ArrayList<ToolInfo> tools = new ArrayList<ToolInfo>();
		if (objInteractiveTools == null || objInteractiveTools.length() == 0) {
			return tools;
		}
		try {
			JSONArray array = new JSONArray(objInteractiveTools);
			HomeScreenDatabaseHandler database = HomeScreenDatabaseHandler.getInstance(Constants.context);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				ToolInfo tool = database.getToolByID(object != null ? object.optString("id") : array.optString(i));
				if (tool != null) {
					tools.add(tool);
				}
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		return tools;
	}
}
