package com.brimemex.home_screen_association.tools_and_extra;

/**
 * One item of a guideline folder or landing page (a guideline, tool or extra icon), as the home
 * database's folder configuration holds it.
 */
public class GuidelineFolderItem {

	public String itemID;
	public String guidelineID;
	public String itemName;
	public String iconName;
	public String itemType;
	public int positionOnHomeScreen;
	public boolean isDownloaded;
	public int viewID;
	public String extraParameter;
	public String googleAnalyticsName;

	/**
	 * An empty item; the database fills its fields.
	 */
	public GuidelineFolderItem() {
	}

	/**
	 * An item without a name of its own.
	 */
	public GuidelineFolderItem(String itemID, String guidelineID, String iconName, String itemType,
			int positionOnHomeScreen, boolean isDownloaded, int viewID, String extraParameter,
			String googleAnalyticsName) {
		this.itemID = itemID;
		this.guidelineID = guidelineID;
		this.iconName = iconName;
		this.itemType = itemType;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.isDownloaded = isDownloaded;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.googleAnalyticsName = googleAnalyticsName;
	}

	public String getItemID() {
		return itemID;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public String getItemName() {
		return itemName;
	}

	public String getIconName() {
		return iconName;
	}

	/** @return "Guideline", "Tool" or "Extra" */
	public String getItemType() {
		return itemType;
	}

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	/** @return the view the item opens */
	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
	}
}
