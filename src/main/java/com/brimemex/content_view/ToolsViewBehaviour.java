/*
 * Reads the tools view's settings from the "ToolsLoadView" object of
 * Constants.BehaviouralAppModuleContentObject into one lazily created shared instance. The
 * settings cover the title, the choice and images of the left header button, the client icon, the
 * background color, tool navigation flags, tool history, the interactive link prefix and display
 * flags. The constructor does all parsing once; getters then return the stored values and setters
 * change them on the shared instance. reset drops the instance, so the next getInstance parses the
 * JSON again.
 */
package com.brimemex.content_view;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsViewBehaviour extends HeaderBehavior {

	private static final String TOOLS_LOAD_VIEW = "ToolsLoadView";
	
	public static final String ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS = "accessToolsFromNonDownloadedGLs";
	
	private final static String TITLE = "title";
	private final static String ENABLE = "enable";
	
	private final static String TOOL_NAVIGATION = "toolNavigation";
	private static final String IS_NAVIGATION_BUTTON_VISIBLE = "isNavigationButtonVisible";
	private static final String IS_SWIPABLE = "isSwipable";
	private static final String INTERACTIVE_LINK_PREFIX = "interactiveLinkPrefix";
	private static final String IS_ENABLE_TOOL_HISTORY = "isEnableToolHistory";
	private static final String IS_SHOW_TOOLS_IN_CONTENT_VIEW = "isShowToolsInContentView";
	private static final String IS_SHOW_TOOLS_TYPE_ICON = "isShowToolsTypeIcon";
	private static final String VIEW_BACKGROUND_COLOR = "viewBackgroundColor";
	
	/**
	 * Values returned by getHomeButtonType; it stays 0 when the left header views hold none of
	 * home, back or client.
	 */
	private static final int TYPE_HOME = 3;
	private static final int TYPE_BACK = 4;
	private static final int TYPE_CLIENT_ICON = 5;
	
	private static ToolsViewBehaviour instance;
	
	private String title;

	private boolean isEnableToolNavigation;

	private boolean isNavigationButtonVisible;

	private boolean isSwipable;

	/**
	 * Path of the left button's image; it is set only for the home and client types, so it stays
	 * null for TYPE_BACK.
	 */
	private String homeButtonImage;
	
	/**
	 * Image path of the back navigation component, filled whatever type the left button has.
	 */
	private String homebackButtonImage;

	private boolean isSaveInteractiveToolHistory;
	
	private boolean isShowToolsInContentView;

	private String interactivePrefix;

	private boolean isShowToolsTypeIcon;

	private int viewBackgroundColor;

	private boolean homeVisible;

	private int homeButtonType;

	private ImageButtonBehavior clientIcon;

	private boolean accessToolsFromNonDownloadedGLs;

	/**
	 * Every getString, getBoolean and getJSONObject here requires its key, so a missing or
	 * mistyped key raises JSONException. That exception is logged and turned into
	 * ResourceNotFoundOrCorruptException, so a half-filled instance never reaches getInstance's
	 * cache.
	 */
	private ToolsViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleContentObject, TOOLS_LOAD_VIEW);
		try {
			AppCommonUI appCommonUI = AppCommonUI.getInstance();
			JSONObject jsonObject = Constants.BehaviouralAppModuleContentObject.getJSONObject(TOOLS_LOAD_VIEW);

			title = jsonObject.getString(TITLE);
			
			// In tablet mode the inherited removal runs before the left header names are checked
			// below.
			if (AppViewType.getInstance(context).isTabletModeActivated()) {
				removeNavigationHomeBackObjects();
			}
			// The left button is chosen by priority: home first, then back, then client. For
			// example, left views holding both back and client give TYPE_BACK with no image path.
			if (getLeftViewsNames().contains("home")) {
				ImageButtonBehavior navigationComponent = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("home");
				homeButtonType = TYPE_HOME;
				// A home image found in the HTML view images folder wins; otherwise the
				// component's own image path is used.
				if (new File(Constants.getHtmlViewImagesPath() + "/" + navigationComponent.getImage()).exists()) {
					homeButtonImage = Constants.getHtmlViewImagesPath() + "/" + navigationComponent.getImage();
				} else {
					homeButtonImage = navigationComponent.getImagePath();
				}
				homeVisible = true;
			} else if (getLeftViewsNames().contains("back")) {
				homeButtonType = TYPE_BACK;
				homeVisible = true;
			} else if (getLeftViewsNames().contains("client")) {
				ImageButtonBehavior navigationComponent = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("client");
				homeButtonType = TYPE_CLIENT_ICON;
				homeButtonImage = Constants.getCommonImagesPath() + "/" + navigationComponent.getImage();
				homeVisible = true;
			}
			ImageButtonBehavior navigationComponent = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("back");
			homebackButtonImage = navigationComponent.getImagePath();

			// The client icon is loaded when client appears on either side, even if the left
			// button is home or back.
			if (getRightViewsNames().contains("client")) {
				clientIcon = appCommonUI.getDesignInformation().getClientIcon();
			} else if (getLeftViewsNames().contains("client")) {
				clientIcon = appCommonUI.getDesignInformation().getClientIcon();
			}
			
			// Only the first color parsed from the array is kept.
			viewBackgroundColor = Behavior.getColors(jsonObject.getJSONArray(VIEW_BACKGROUND_COLOR))[0];
			
			JSONObject toolNavigation = jsonObject.getJSONObject(TOOL_NAVIGATION);
			isEnableToolNavigation = toolNavigation.getBoolean(ENABLE);
			// When navigation is disabled, the swipe and button keys are not read and both flags
			// stay false.
			if (isEnableToolNavigation) {
				isSwipable = toolNavigation.getBoolean(IS_SWIPABLE);
				isNavigationButtonVisible = toolNavigation.getBoolean(IS_NAVIGATION_BUTTON_VISIBLE);
			}
			isSaveInteractiveToolHistory = jsonObject.getBoolean(IS_ENABLE_TOOL_HISTORY);
			
			interactivePrefix = jsonObject.getString(INTERACTIVE_LINK_PREFIX);
			
			isShowToolsInContentView = jsonObject.getBoolean(IS_SHOW_TOOLS_IN_CONTENT_VIEW);
			
			isShowToolsTypeIcon = jsonObject.getBoolean(IS_SHOW_TOOLS_TYPE_ICON);
			
			accessToolsFromNonDownloadedGLs = jsonObject.getBoolean(ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS);
		} catch (JSONException je) {
			LogCatManager.printLog(je);
			throw new ResourceNotFoundOrCorruptException();
		}
	}
	
	/**
	 * The context is used only on the call that builds the instance, for the tablet check; later
	 * calls ignore it. A parse failure surfaces as a RuntimeException carrying the cause's
	 * message, and the instance stays null, so the next call tries again.
	 */
	public static ToolsViewBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new ToolsViewBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * The next getInstance rebuilds from the current JSON and the current tablet mode.
	 */
	public static void reset() {
		instance = null;
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Setters change the shared instance, so the new value is seen by every caller until reset.
	 */
	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isEnableToolNavigation() {
		return isEnableToolNavigation;
	}

	public void setEnableToolNavigation(boolean isEnableToolNavigation) {
		this.isEnableToolNavigation = isEnableToolNavigation;
	}

	public boolean isSwipable() {
		return isSwipable;
	}

	public void setSwipable(boolean isSwipable) {
		this.isSwipable = isSwipable;
	}

	public boolean isNavigationButtonVisible() {
		return isNavigationButtonVisible;
	}

	public void setNavigationButtonVisible(boolean isNavigationButtonVisible) {
		this.isNavigationButtonVisible = isNavigationButtonVisible;
	}

	public int getHomeButtonType() {
		return homeButtonType;
	}

	public void setHomeButtonType(int homeButtonType) {
		this.homeButtonType = homeButtonType;
	}

	public boolean isHomeVisible() {
		return homeVisible;
	}

	public void setHomeVisible(boolean homeVisible) {
		this.homeVisible = homeVisible;
	}

	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	public void setClientIcon(ImageButtonBehavior clientIcon) {
		this.clientIcon = clientIcon;
	}

	public String getHomebackButtonImage() {
		return homebackButtonImage;
	}

	public void setHomebackButtonImage(String homebackButtonImage) {
		this.homebackButtonImage = homebackButtonImage;
	}

	public boolean isSaveInteractiveToolHistory() {
		return isSaveInteractiveToolHistory;
	}

	public int getViewBackgroundColor() {
		return viewBackgroundColor;
	}

	public void setSaveInteractiveToolHistory(boolean isSaveInteractiveToolHistory) {
		this.isSaveInteractiveToolHistory = isSaveInteractiveToolHistory;
	}

	public boolean isShowToolsInContentView() {
		return isShowToolsInContentView;
	}

	public void setShowToolsInContentView(boolean isShowToolsInContentView) {
		this.isShowToolsInContentView = isShowToolsInContentView;
	}

	public String getInteractivePrefix() {
		return interactivePrefix;
	}

	public void setInteractivePrefix(String interactivePrefix) {
		this.interactivePrefix = interactivePrefix;
	}

	public boolean isShowToolsTypeIcon() {
		return isShowToolsTypeIcon;
	}

	public void setShowToolsTypeIcon(boolean isShowToolsTypeIcon) {
		this.isShowToolsTypeIcon = isShowToolsTypeIcon;
	}

	public void setViewBackgroundColor(int viewBackgroundColor) {
		this.viewBackgroundColor = viewBackgroundColor;
	}

	public boolean isAccessToolsFromNonDownloadedGLs() {
		return accessToolsFromNonDownloadedGLs;
	}
	
}
