package com.brimemex.home_screen_association.tools_and_extra;

/**
 * An extra icon of a guideline folder, as read from extraLinksTOC.json; it is stored in the home
 * database's folder configuration as item "Extra_" + id.
 */
public class ExtraIconItem {

	private final String id;
	private final String name;
	private final String icon;
	private final String guidelineID;
	private final int positionOnHome;
	private final boolean isDownloaded;
	private final int viewID;
	private final String extraParameter;
	private final String googleAnalyticsLogName;

	public ExtraIconItem(String id, String name, String icon, String guidelineID, int positionOnHome,
			boolean isDownloaded, int viewID, String extraParameter, String googleAnalyticsLogName) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.guidelineID = guidelineID;
		this.positionOnHome = positionOnHome;
		this.isDownloaded = isDownloaded;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.googleAnalyticsLogName = googleAnalyticsLogName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** @return the icon's file name */
	public String getIcon() {
		return icon;
	}

	/** @return the guideline whose folder shows the icon */
	public String getGuidelineID() {
		return guidelineID;
	}

	public int getPositionOnHome() {
		return positionOnHome;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	/** @return the view the icon opens */
	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public String getGoogleAnalyticsLogName() {
		return googleAnalyticsLogName;
	}
}
