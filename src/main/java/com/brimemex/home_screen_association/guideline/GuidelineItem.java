/*
 * Holds one guideline's catalogue record: IDs, names, flags for downloaded, blocked, deleted and
 * free, view modes, home screen and TOC positions, icon, language and analytics name. It is
 * Serializable, and most fields are public and also have getters. The pager dialog builds each
 * grid item from its isDownloaded flag, product name, ID, icon name, itemType and home screen
 * position.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.ToolInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GuidelineItem implements Serializable {
	public String subjectAreaID;
	public String guidelineID;
	public String guidelineName;
	public String abbrName;
	public String logName;
	public boolean isDownloaded;
	public boolean isBlocked;
	public boolean isDeleted;

	public boolean isFree;
	private boolean isPending;
	private boolean isOpenForSubscription;
	private boolean isOpenForFreeCode;
	private boolean isOpenForAdd;
	private boolean isOpenForDocCheck;
	public boolean isFolderView;
	public boolean isLandingPageView;
	private String releaseDate;

	public int positionOnHomeScreen;
	public int positionOnTOC;
	private String CMSUniqueKey;
	private String androidSubscriptionID;
	public int viewID;
	public String extraParameter;
	public String iconName;
	public String googleAnalyticsName;
	private String contentServerPath;
	private String dataNumber;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

	private String language;

	public boolean isSelected = false;
	/**
	 * Defaults to GuidelineFolder and is copied into each GridItem; the grid page passes the same
	 * text to the host on click.
	 */
	public String itemType = "GuidelineFolder";
	private ArrayList<ToolInfo> interactiveTools = null;
	public String objInteractiveTools;
	
	public String literaturePage;

	/**
	 * Leaves strings null, flags false and positions 0, while itemType and isSelected keep their
	 * initial values.
	 */
	public GuidelineItem() {

	}

	/**
	 * Member Objects Initialization
	 */
	public GuidelineItem(String subjectAreaID, String guidelineID, String guidelineName, String abbrName, String logName, boolean isDownloaded, boolean isBlocked,
			boolean isDeleted, boolean isFree, boolean isFolderView, boolean isLandingPageView, int positionOnHomeScreen, int positionOnTOC, String literature, String CMSUniqueKey, int viewID, String extraParameter, String iconName,
			String language, String googleAnalyticsName,String objInteractiveTools) {
		// The literature argument is stored as literaturePage; release date, subscription ID,
		// content path, data number, the pending and open-for flags and interactive tools are not
		// set here and keep their defaults.
		this.subjectAreaID = subjectAreaID;
		this.guidelineID = guidelineID;
		this.guidelineName = guidelineName;
		this.abbrName = abbrName;
		this.logName = logName;
		this.literaturePage = literature;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDeleted = isDeleted;
		this.isFree = isFree;
		this.isFolderView = isFolderView;
		this.isLandingPageView = isLandingPageView;
		this.iconName = iconName;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC;
		this.CMSUniqueKey = CMSUniqueKey;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		this.googleAnalyticsName = googleAnalyticsName;
		this.language = language;
		this.objInteractiveTools = objInteractiveTools;
	}

	/**
	 * Getter for GuidelineID
	 */
	public String getGuidelineID() {
		return guidelineID;
	}

	/**
	 * Getter for GuidelineName
	 */
	public String getGuidelineName() {
		return guidelineName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Getter for SubjectAreaID
	 */
	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	/**
	 * Getter for ProductName
	 */
	public String getProductName() {
		// Returns guidelineName, the same value as getGuidelineName.
		return guidelineName;
	}

	/**
	 * Getter for AbbrName
	 */
	public String getAbbrName() {
		return abbrName;
	}

	/**
	 * Getter for LogName
	 */
	public String getLogName() {
		return logName;
	}

	/**
	 * Setter and getter for CMSUniqueKey
	 */
	public String getCMSUniqueKey() {
		return CMSUniqueKey;
	}

	/**
	 * CMSUniqueKey is private, so this setter is the only way to change it after construction.
	 */
	public void setCMSUniqueKey(String cMSUniqueKey) {
		CMSUniqueKey = cMSUniqueKey;
	}

	/**
	 * Getter for IsDownloaded
	 */
	public boolean isDownloaded() {
		// The pager dialog shows only items for which this is true.
		return isDownloaded;
	}

	/**
	 * Getter for IsBlocked
	 */
	public boolean isBlocked() {
		return isBlocked;
	}

	/**
	 * Getter for IsDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * Getter for IsFree
	 */
	public boolean isFree() {
		return isFree;
	}

	/**
	 * Getter for IsFolderView
	 */
	public boolean isFolderView() {
		return isFolderView;
	}

	/**
	 * Getter for LandingPage View
	 */
	public boolean isLandingPageView() {
		return isLandingPageView;
	}

	/**
	 * Getter for PositionOnHome Screen
	 */
	public int getPositionOnHomeScreen() {
		// Copied into GridItem as the item's position on the home screen.
		return positionOnHomeScreen;
	}

	/**
	 * Getter for PositionOnToc
	 */
	public int getPositionOnTOC() {
		return positionOnTOC;
	}

	/**
	 * Getter for Google Analytics Name
	 */
	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
	}

	/**
	 * Getter for View Id
	 */
	public int getViewID() {
		return viewID;
	}

	/**
	 * Getter for Extra Parameter
	 */
	public String getExtraParameter() {
		return extraParameter;
	}

	/**
	 * Combined with the guideline ID and the density folder to build the icon's bitmap path.
	 */
	public String getIconName() {
		return iconName;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		// language is also set by the full constructor; this replaces that value.
		this.language = language;
	}

	
	public String getLiteraturePage() {
		return literaturePage;
	}

}
