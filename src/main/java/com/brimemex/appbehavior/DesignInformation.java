/*
 * Turns one design JSON object into typed styling settings for the app: flags, fonts, tab button
 * styles, image base names, color arrays and a set of navigation bar components. All parsing
 * happens in the constructor. It reads required keys with the throwing get methods and optional
 * ones with the opt methods. It turns any failure into ResourceNotFoundOrCorruptException, so a
 * caller either gets a fully built object or none. Navigation bar components are stored in named
 * fields and also registered in a map under their JSON names, so views can look them up by string
 * or through a typed getter. The other methods return the parsed values, and a few of them add an
 * orientation or view suffix and a .png extension to a stored base image name.
 */
package com.brimemex.appbehavior;

import android.content.res.Configuration;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * getColors, which the constructor calls unqualified to turn JSON color arrays into int arrays,
 * comes from the Behavior hierarchy.
 */
public class DesignInformation extends Behavior {
	/**
	 * These constants are key names in the design JSON and must match the configuration file's
	 * keys exactly, spelling included.
	 */
	private static final String POWER_OFF = "powerOFF";
	private static final String EDIT_DONE_BUTTON_TEXT_COLOR = "EditDoneButtonTextColor";
	private static final String TAB_TITLE_FONT = "TabTitleFont";
	private static final String TAB_TITLE_SIZE = "TabTitleSize";
	private static final String NEW_INHOUSE_DESIGN = "newInHouseDesign";
	private static final String ENABLE = "enable";
	private static final String PRE_ARROW_IMG = "preArrowImg";
	private static final String NEXT_ARROW_IMG = "nextArrowImg";
	private static final String MINUS_IMG_NAME = "minusImgName";
	private static final String CUSTOM_FONT = "customFont";
	private static final String SHOW_PHARMA_HOME_ASSOCIATION = "showPharmaHomeScreenForAssociation";
	private static final String SET_IMAGE_TO_TOC = "setImageToTab";
	private static final String APP_START_BUTTON_SHOW_ON_DEFAULT_IMG = "appStartButtonShowOnDefaultImg";
	private static final String PLUS_IMG_NAME = "plusImgName";
	private static final String APP_START_IMAGE = "appStartButtonImg";
	private static final String TAB_DESLECTED_TEXT_COLOR_HEX = "TabDeselectTextColor";
	private static final String TAB_SELECT_TEXT_COLOR_HEX = "TabSelectTextColor";
	private static final String DELETE_NEWS_BUTTON_IMAGE = "deleteNewsButtonImage";
	public static final String VIEW_BACKGROUND_IMAGE = "viewBackgroundImg";
	public static final String BACKGROUND_COLOR = "backgroundColor";
	private static final String SUBHEADER_BAR_COLOR = "subHeaderBarColor";
	private static final String NAVIGATIONBAR_IMAGE = "navigationBarImg";
	private static final String NAVIGATIONBAR_TITLE_FONT_COLOR_HEX = "navigationBarTitleFontColor";
	private static final String NAVIGATIONBAR_TITLE_FONT_SIZE = "navigationBarTitleFontSize";
	private static final String NAVIGATIONBAR_SET_COLOR = "navigationBarSetColor";
	private static final String TOC_HEADER_COLOR = "tocHeaderBarColor";
	private static final String TAB_SELECT_COLOR_HEX = "TabSelectedColor";
	private static final String TAB_DESELECTED_COLOR_HEX = "TabDeselectedColor";
	private static final String NACIGATIONBAR_TITLE_FONT_FAMILY = "navigationBarTitleFontFamily";
	private static final String OVERLAY_TAB = "overlayTab";
	private static final String AUTHENTICATE_USER = "isUserAuthenticationEnable";
	private static final String ENABLE_GA_WARNING_POPUP ="enableGAWarningPopup";
	private static final String STICKER = "sticker";
	private static final String PDF_BUTTON_IMG = "pdfButtonImgName";
	private static final String COLLAPSE_BUTTON_IMG = "collapseButtonImgName";
	private static final String EXPAND_BUTTON_IMG = "expandButtonImgName";
	private static final String CLOCK_BUTTON_IMG = "clockButtonImgName";
	private static final String PFLICH_BUTTON_IMG = "pFLichButtonImageName";
	private static final String FONT_TABLE = "fontTable";

	/**
	 * These keys sit under the NavigationBarComponents object and are reused as
	 * navigationComponent map keys, so callers pass them to getNavigationComponent(String).
	 * PFLICHT_TEXT and PFLICH_TEXT_BUTTON hold the same string and therefore address the same
	 * entry.
	 */
	public static final String NAVIGATION_BAR_COMPONENTS = "NavigationBarComponents";
	public static final String MAIN_BAR = "mainBar";
	public static final String TITLE = "title";
	private static final String SUB_TITLE = "subTitle";
	public static final String BACK = "back";
	public static final String EXTRA_VIEW_ON_START = "extraViewOnStart";
	public static final String NOTE_SEARCH = "noteSearch";
	public static final String EDIT = "edit";
	public static final String PFLICHT_TEXT = "Pflichttext";
	public static final String BACK_INFO_VIEW = "infoViewBack";
	public static final String SPONSOR = "sponsor";
	public static final String READ_ALL = "readAll";
	private static final String DRUG = "drug";
	public static final String CLIENT_ICON = "client";
	public static final String CLIENT_ICON1 = "client1";
	public static final String EXTRA_BUTTON = "extraButton";
	public static final String HEUTE = "heute";
	public static final String REFRESH = "refresh";
	public static final String BACK_TO_NEWS_TOC = "backToNewsToc";
	public static final String HOME = "home";
	public static final String FI_BUTTON = "fi";
	private static final String PFLICH_TEXT_BUTTON = "Pflichttext";
	public static final String EXPAND_COLLAPSE = "expandCollapse";
	public static final String FLIP_BUTTON = "flip";
	public static final String ON_CLICK = "onClick";
	public static final String TAB_ATTRIBUTE = "tabsAttributes";
	public static final String SIMPLE_TAB = "simpleTab";
	public static final String TAB_SELECTED = "selected";
	public static final String TAB_DESELECTED = "deSelected";
	public static final String TAB_SELECTED_IMG = "TabSelectedImg";
	public static final String TAB_DESELECTED_IMG = "TabDeselectedImg";
	public static final String TAB_LEFT = "leftTab";
	public static final String TAB_RIGHT = "rightTab";
	public static final String APP_START_BUTTON = "appStartButton";

	private boolean isNewInhouseDesign = false;
	private boolean customFont = false;
	private boolean showPharmaHomeScreen = false;
	private int tabTitleSize;
	private String tabTitleFontFamily;
	private boolean setImageToTab;
	private String editDoneButtonTextColor;
	/**
	 * Button styles for the three tab kinds (simple, left, right), each with a selected and a
	 * deselected variant parsed from tabsAttributes.
	 */
	private ButtonBehavior simpleSelectedTab, simpleDeSelectedTab, leftSelectedTab, leftDeSelectedTab, rightSelectedTab,
			rightDeSelectedTab;
	/**
	 * Image base names without extension; the overloads taking a view or orientation string build
	 * full file names from them. appStartButtonDefaultImage and pFLichTextButtonImage are optional
	 * and hold an empty string when their key is absent.
	 */
	private String appStartButtonDefaultImage, appStartImage, plusImage, minusImage, nextArrowImage, prevArrowImage,
			expandButtonImage, collapseButtonImage, pFLichTextButtonImage;

	// Navigation Bar Property
	private HashMap<String, ViewBehavior> navigationComponent;
	/**
	 * Each of these fields holds the same instance that is stored in navigationComponent under its
	 * JSON key, so the typed getter and the map lookup return one object. Fields for optional
	 * components stay null when the key is absent.
	 */
	private ViewBehavior mainBar;
	private TextViewBehavior navigationTitleBar, navigationSubTitleBar;
	private ImageButtonBehavior backButton, backInfoViewButton, sponsor, readAll, drug, clientIcon, clientIcon1,
			extraButton, home, fiButton, expandCollapse, pFLichText, backToTocView, flipButton, refreshButton,
			heuteButton, noteSearchButton;
	private TextViewBehavior editButton;
	private ViewBehavior sticker;
	private String deleteNewsButtonImage, viewBackgroundImage;
	/**
	 * Color arrays produced by getColors; the two tab text colors below keep only the first
	 * element of their arrays.
	 */
	private int[] backgroundColor;
	private boolean navigationBarSetColor;
	private int[] subHeaderBarColor;
	private String navigationBarImage, navigationBarFontSize, navigationBarFontFamily, navigationBarFontColor;
	private int[] tocHeaderColor;
	private int[] selectedTabColor, deselectedTabColor;
	private int selectedTabTextColor, deselectedTabTextColor;
	/**
	 * isOverlayTabEnable and isUserAuthenticationEnable come from required keys, while
	 * isEnableGAWarningPopup defaults to false when missing.
	 */
	private boolean isOverlayTabEnable, isUserAuthenticationEnable, isEnableGAWarningPopup ;
	private ExtraViewOnStart extraViewOnStart;
	/**
	 * Stays null when the design has no fontTable object; otherwise it holds every key/value pair
	 * from that object as strings.
	 */
	private HashMap<String, String> fontTable;
	private String pdfButtonImage;
	private String clockButtonImage;

	/**
	 * Parses every field from data in one pass. A missing required key, a wrong type or an
	 * exception from a behavior constructor ends the parse at that point. The catch prints the
	 * stack trace and throws ResourceNotFoundOrCorruptException with the original message, so no
	 * partly built instance reaches a caller.
	 */
	public DesignInformation(JSONObject data) throws ResourceNotFoundOrCorruptException {
		try {
			// Theme Object Configuration
			isNewInhouseDesign = data.getJSONObject(NEW_INHOUSE_DESIGN).getBoolean(ENABLE);
			customFont = data.optBoolean(CUSTOM_FONT);
			showPharmaHomeScreen = data.optBoolean(SHOW_PHARMA_HOME_ASSOCIATION);
			tabTitleSize = data.optInt(TAB_TITLE_SIZE);
			tabTitleFontFamily = data.optString(TAB_TITLE_FONT);
			setImageToTab = data.optBoolean(SET_IMAGE_TO_TOC);
			editDoneButtonTextColor = data.optString(EDIT_DONE_BUTTON_TEXT_COLOR);

			// Tab Property
			JSONObject tabsAttributes = data.getJSONObject(TAB_ATTRIBUTE);
			// tabsAttributes must contain simpleTab, leftTab and rightTab, and each of them needs
			// both selected and deSelected objects. Any missing one fails the whole constructor.
			JSONObject simpleTab = tabsAttributes.getJSONObject(SIMPLE_TAB);
			JSONObject selected = simpleTab.getJSONObject(TAB_SELECTED);
			simpleSelectedTab = new ButtonBehavior(selected);
			JSONObject deSelected = simpleTab.getJSONObject(TAB_DESELECTED);
			simpleDeSelectedTab = new ButtonBehavior(deSelected);

			JSONObject leftTab = tabsAttributes.getJSONObject(TAB_LEFT);
			selected = leftTab.getJSONObject(TAB_SELECTED);
			leftSelectedTab = new ButtonBehavior(selected);
			deSelected = leftTab.getJSONObject(TAB_DESELECTED);
			leftDeSelectedTab = new ButtonBehavior(deSelected);

			JSONObject rightTab = tabsAttributes.getJSONObject(TAB_RIGHT);
			selected = rightTab.getJSONObject(TAB_SELECTED);
			rightSelectedTab = new ButtonBehavior(selected);
			deSelected = rightTab.getJSONObject(TAB_DESELECTED);
			rightDeSelectedTab = new ButtonBehavior(deSelected);

			// get property for ApplicationIcon or AppStart Button
			appStartButtonDefaultImage = data.optString(APP_START_BUTTON_SHOW_ON_DEFAULT_IMG);
			// appStartButtonImg and the plus, minus, arrow, expand and collapse image names are
			// required. The default-image and Pflicht button names above and below are optional.
			appStartImage = data.getString(APP_START_IMAGE);

			plusImage = data.getString(PLUS_IMG_NAME);
			minusImage = data.getString(MINUS_IMG_NAME);
			nextArrowImage = data.getString(NEXT_ARROW_IMG);
			prevArrowImage = data.getString(PRE_ARROW_IMG);
			expandButtonImage = data.getString(EXPAND_BUTTON_IMG);
			collapseButtonImage = data.getString(COLLAPSE_BUTTON_IMG);
			pFLichTextButtonImage = data.optString(PFLICH_BUTTON_IMG);

			// Parse NavigationBarComponent Object =================
			JSONObject navigationBarComponent = data.getJSONObject(NAVIGATION_BAR_COMPONENTS);
			// Each component goes into this map under the same constant it was read with.
			// getJSONObject throws on a missing key, so the components read with it (mainBar,
			// title, back, infoViewBack, sponsor, drug, client, client1, home, expandCollapse) are
			// required. Components read with optJSONObject are skipped when absent, which leaves
			// their field null and adds no map entry.
			navigationComponent = new HashMap<String, ViewBehavior>();
			JSONObject obj = navigationBarComponent.getJSONObject(MAIN_BAR);
			if (obj != null) {
				mainBar = new ViewBehavior(obj);
				navigationComponent.put(MAIN_BAR, mainBar);
			}
			obj = navigationBarComponent.getJSONObject(TITLE);
			if (obj != null) {
				navigationTitleBar = new TextViewBehavior(obj);
				navigationComponent.put(TITLE, navigationTitleBar);
			}
			// subTitle is optional, unlike mainBar and title.
			obj = navigationBarComponent.optJSONObject(SUB_TITLE);
			if (obj != null) {
				navigationSubTitleBar = new TextViewBehavior(obj);
				navigationComponent.put(SUB_TITLE, navigationSubTitleBar);
			}
			obj = navigationBarComponent.getJSONObject(BACK);
			if (obj != null) {
				backButton = new ImageButtonBehavior(obj);
				// Each image button in this group gets the common images path as its image parent
				// path. It then gets a Target built from its onClick object with the platform
				// string "android". onClick is read with getJSONObject, so an image button here
				// without it fails the constructor.
				backButton.setImageParentPath(Constants.getCommonImagesPath());
				backButton.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(BACK, backButton);
			}
			obj = navigationBarComponent.getJSONObject(BACK_INFO_VIEW);
			if (obj != null) {
				backInfoViewButton = new ImageButtonBehavior(obj);
				backInfoViewButton.setImageParentPath(Constants.getCommonImagesPath());
				backInfoViewButton.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(BACK_INFO_VIEW, backInfoViewButton);
			}
			obj = navigationBarComponent.getJSONObject(SPONSOR);
			if (obj != null) {
				sponsor = new ImageButtonBehavior(obj);
				sponsor.setImageParentPath(Constants.getCommonImagesPath());
				sponsor.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(SPONSOR, sponsor);
			}
			obj = navigationBarComponent.optJSONObject(READ_ALL);
			if (obj != null) {
				readAll = new ImageButtonBehavior(obj);
				readAll.setImageParentPath(Constants.getCommonImagesPath());
				readAll.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(READ_ALL, readAll);
			}
			obj = navigationBarComponent.getJSONObject(DRUG);
			if (obj != null) {
				drug = new ImageButtonBehavior(obj);
				drug.setImageParentPath(Constants.getCommonImagesPath());
				drug.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(DRUG, drug);
			}
			obj = navigationBarComponent.getJSONObject(CLIENT_ICON);
			if (obj != null) {
				clientIcon = new ImageButtonBehavior(obj);
				clientIcon.setImageParentPath(Constants.getCommonImagesPath());
				clientIcon.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(CLIENT_ICON, clientIcon);
			}
			obj = navigationBarComponent.getJSONObject(CLIENT_ICON1);
			if (obj != null) {
				clientIcon1 = new ImageButtonBehavior(obj);
				clientIcon1.setImageParentPath(Constants.getCommonImagesPath());
				clientIcon1.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(CLIENT_ICON1, clientIcon1);
			}
			obj = navigationBarComponent.optJSONObject(EXTRA_BUTTON);
			if (obj != null) {
				extraButton = new ImageButtonBehavior(obj);
				extraButton.setImageParentPath(Constants.getCommonImagesPath());
				extraButton.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(EXTRA_BUTTON, extraButton);
			}
			obj = navigationBarComponent.getJSONObject(HOME);
			if (obj != null) {
				home = new ImageButtonBehavior(obj);
				home.setImageParentPath(Constants.getCommonImagesPath());
				home.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(HOME, home);
			}
			// powerOFF has no field or getter of its own; it can be reached only through
			// getNavigationComponent(POWER_OFF).
			obj = navigationBarComponent.optJSONObject(POWER_OFF);
			if (obj != null) {
				ImageButtonBehavior powerOff = new ImageButtonBehavior(obj);
				powerOff.setImageParentPath(Constants.getCommonImagesPath());
				powerOff.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(POWER_OFF, powerOff);
			}
			obj = navigationBarComponent.optJSONObject(FI_BUTTON);
			if (obj != null) {
				fiButton = new ImageButtonBehavior(obj);
				fiButton.setImageParentPath(Constants.getCommonImagesPath());
				fiButton.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(FI_BUTTON, fiButton);
			}
			obj = navigationBarComponent.getJSONObject(EXPAND_COLLAPSE);
			if (obj != null) {
				expandCollapse = new ImageButtonBehavior(obj);
				expandCollapse.setImageParentPath(Constants.getCommonImagesPath());
				expandCollapse.setTarget(Target.init(obj.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(EXPAND_COLLAPSE, expandCollapse);
			}
			// From here on the image buttons get no Target, so Pflichttext, backToNewsToc, flip,
			// refresh, heute and noteSearch need no onClick object.
			obj = navigationBarComponent.optJSONObject(PFLICH_TEXT_BUTTON);
			if (obj != null) {
				pFLichText = new ImageButtonBehavior(obj);
				pFLichText.setImageParentPath(Constants.getCommonImagesPath());
				navigationComponent.put(PFLICH_TEXT_BUTTON, pFLichText);
			}
			obj = navigationBarComponent.optJSONObject(BACK_TO_NEWS_TOC);
			if (obj != null) {
				backToTocView = new ImageButtonBehavior(obj);
				backToTocView.setImageParentPath(Constants.getCommonImagesPath());
				navigationComponent.put(BACK_TO_NEWS_TOC, backToTocView);
			}
			obj = navigationBarComponent.optJSONObject(FLIP_BUTTON);
			if (obj != null) {
				flipButton = new ImageButtonBehavior(obj);
				flipButton.setImageParentPath(Constants.getCommonImagesPath());
				navigationComponent.put(FLIP_BUTTON, flipButton);
			}
			obj = navigationBarComponent.optJSONObject(REFRESH);
			if (obj != null) {
				refreshButton = new ImageButtonBehavior(obj);
				refreshButton.setImageParentPath(Constants.getCommonImagesPath());
				navigationComponent.put(REFRESH, refreshButton);
			}
			// heute and noteSearch take their images from the calendar and notes image paths
			// instead of the common one.
			obj = navigationBarComponent.optJSONObject(HEUTE);
			if (obj != null) {
				heuteButton = new ImageButtonBehavior(obj);
				heuteButton.setImageParentPath(Constants.getCalendarViewImagesPath());
				navigationComponent.put(HEUTE, heuteButton);
			}
			obj = navigationBarComponent.optJSONObject(NOTE_SEARCH);
			if (obj != null) {
				noteSearchButton = new ImageButtonBehavior(obj);
				noteSearchButton.setImageParentPath(Constants.getNotesViewImagesPath());
				navigationComponent.put(NOTE_SEARCH, noteSearchButton);
			}
			// edit is parsed as a text view and sticker as a plain view, so neither gets an image
			// parent path.
			obj = navigationBarComponent.optJSONObject(EDIT);
			if (obj != null) {
				editButton = new TextViewBehavior(obj);
				navigationComponent.put(EDIT, editButton);
			}
			obj = navigationBarComponent.optJSONObject(STICKER);
			if (obj != null) {
				sticker = new ViewBehavior(obj);
				navigationComponent.put(STICKER, sticker);
			}
			deleteNewsButtonImage = data.optString(DELETE_NEWS_BUTTON_IMAGE);
			viewBackgroundImage = data.optString(VIEW_BACKGROUND_IMAGE);
			// backgroundColor, subHeaderBarColor, tocHeaderBarColor and both tab color arrays are
			// required and are converted by getColors.
			backgroundColor = getColors(data.getJSONArray(BACKGROUND_COLOR));

			navigationBarSetColor = data.optBoolean(NAVIGATIONBAR_SET_COLOR);
			subHeaderBarColor = getColors(data.getJSONArray(SUBHEADER_BAR_COLOR));

			// navigation Bar
			navigationBarImage = data.optString(NAVIGATIONBAR_IMAGE);
			navigationBarFontSize = data.optString(NAVIGATIONBAR_TITLE_FONT_SIZE);
			navigationBarFontFamily = data.optString(NACIGATIONBAR_TITLE_FONT_FAMILY);
			// Only the first entry of the font color array is kept, and it stays a raw string
			// rather than being converted to an int. If the key is absent, optJSONArray yields
			// null and this line throws, which the catch below turns into
			// ResourceNotFoundOrCorruptException.
			navigationBarFontColor = data.optJSONArray(NAVIGATIONBAR_TITLE_FONT_COLOR_HEX).getString(0);

			tocHeaderColor = getColors(data.getJSONArray(TOC_HEADER_COLOR));
			// tab Bar
			selectedTabColor = getColors(data.getJSONArray(TAB_SELECT_COLOR_HEX));
			deselectedTabColor = getColors(data.getJSONArray(TAB_DESELECTED_COLOR_HEX));

			// Both text color arrays pass through getColors, but only index 0 of each converted
			// array is stored and any further colors are dropped.
			selectedTabTextColor = getColors(data.getJSONArray(TAB_SELECT_TEXT_COLOR_HEX))[0];
			deselectedTabTextColor = getColors(data.getJSONArray(TAB_DESLECTED_TEXT_COLOR_HEX))[0];

			// getBoolean throws if either of these two keys is missing, so both flags are
			// required.
			isOverlayTabEnable = data.getBoolean(OVERLAY_TAB);
			isUserAuthenticationEnable = data.getBoolean(AUTHENTICATE_USER);
			isEnableGAWarningPopup = data.optBoolean(ENABLE_GA_WARNING_POPUP);
			// ExtraViewOnStart receives the whole design object, not a sub-object, and builds
			// itself from that object.
			extraViewOnStart = new ExtraViewOnStart(data);
			// fontTable is optional. Every value is read with getString, so each key present in
			// the object ends up in the map as a string.
			JSONObject fontjson = data.optJSONObject(FONT_TABLE);
			if (fontjson != null) {
				fontTable = new HashMap<String, String>();
				Iterator<?> keys = fontjson.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					String val = fontjson.getString(key);
					fontTable.put(key, val);
				}
			}
			pdfButtonImage = data.optString(PDF_BUTTON_IMG);
			clockButtonImage = data.optString(CLOCK_BUTTON_IMG);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Returns null when the design had no fontTable object.
	 */
	public HashMap<String, String> getFontTable() {
		return fontTable;
	}

	public ExtraViewOnStart getExtraViewOnStart() {
		return extraViewOnStart;
	}

	public boolean isOverlayTabEnable() {
		return isOverlayTabEnable;
	}

	public int getDeselectedTabTextColor() {
		return deselectedTabTextColor;
	}

	public int getSelectedTabTextColor() {
		return selectedTabTextColor;
	}

	/**
	 * The array getters return the stored arrays themselves, so a caller changing an element
	 * changes it for every other user of this instance.
	 */
	public int[] getDeselectedTabColor() {
		return deselectedTabColor;
	}

	public int[] getSelectedTabColor() {
		return selectedTabColor;
	}

	public boolean isUserAuthenticationEnable() {
		return isUserAuthenticationEnable;
	}

	public int[] getTocHeaderColor() {
		return tocHeaderColor;
	}

	public String getNavigationBarFontColor() {
		return navigationBarFontColor;
	}

	public String getNavigationBarFontFamily() {
		return navigationBarFontFamily;
	}

	public String getNavigationBarFontSize() {
		return navigationBarFontSize;
	}

	public String getNavigationBarImage() {
		return navigationBarImage;
	}

	public int[] getSubHeaderBarColor() {
		return subHeaderBarColor;
	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public String getViewBackgroundImage() {
		return viewBackgroundImage;
	}

	public ViewBehavior getSticker() {
		return sticker;
	}

	public TextViewBehavior getEditButton() {
		return editButton;
	}

	public ImageButtonBehavior getNoteSearchButton() {
		return noteSearchButton;
	}

	public ImageButtonBehavior getHeuteButton() {
		return heuteButton;
	}

	public ImageButtonBehavior getRefreshButton() {
		return refreshButton;
	}

	public ImageButtonBehavior getFlipButton() {
		return flipButton;
	}

	public ImageButtonBehavior getpFLichText() {
		return pFLichText;
	}

	public ImageButtonBehavior getBackToTocView() {
		return backToTocView;
	}

	public ImageButtonBehavior getFiButton() {
		return fiButton;
	}

	public ImageButtonBehavior getHome() {
		return home;
	}

	public ImageButtonBehavior getExpandCollapse() {
		return expandCollapse;
	}

	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	public ImageButtonBehavior getClientIcon1() {
		return clientIcon1;
	}

	public ImageButtonBehavior getDrug() {
		return drug;
	}

	public ImageButtonBehavior getExtraButton() {
		return extraButton;
	}

	public ImageButtonBehavior getReadAll() {
		return readAll;
	}

	public ImageButtonBehavior getSponsor() {
		return sponsor;
	}

	public ButtonBehavior getSimpleSelectedTab() {
		return simpleSelectedTab;
	}

	public ButtonBehavior getSimpleDeSelectedTab() {
		return simpleDeSelectedTab;
	}

	public ButtonBehavior getLeftSelectedTab() {
		return leftSelectedTab;
	}

	public ButtonBehavior getLeftDeSelectedTab() {
		return leftDeSelectedTab;
	}

	public ButtonBehavior getRightSelectedTab() {
		return rightSelectedTab;
	}

	public ButtonBehavior getRightDeSelectedTab() {
		return rightDeSelectedTab;
	}

	public ImageButtonBehavior getBackInfoViewButton() {
		return backInfoViewButton;
	}

	public ImageButtonBehavior getBackButton() {
		return backButton;
	}

	public TextViewBehavior getNavigationSubTitleBar() {
		return navigationSubTitleBar;
	}

	public TextViewBehavior getNavigationTitleBar() {
		return navigationTitleBar;
	}

	public ViewBehavior getMainBar() {
		return mainBar;
	}

	public boolean isNewInhouseDesign() {
		return isNewInhouseDesign;
	}

	public boolean isCustomFont() {
		return customFont;
	}

	public boolean isShowPharmaHomeScreen() {
		return showPharmaHomeScreen;
	}

	public int getTabTitleSize() {
		return tabTitleSize;
	}

	public String getTabTitleFontFamily() {
		return tabTitleFontFamily;
	}

	public boolean isSetImageToTab() {
		return setImageToTab;
	}

	public String getEditDoneButtonTextColor() {
		return editDoneButtonTextColor;
	}

	/**
	 * Despite the is prefix, this returns the optional default image name, which is an empty
	 * string when the key was absent.
	 */
	public String isAppStartButtonDefaultImage() {
		return appStartButtonDefaultImage;
	}

	public String getAppStartImage() {
		return appStartImage;
	}

	public String getPlusImage() {
		return plusImage;
	}

	public String getMinusImage() {
		return minusImage;
	}

	public String getNextArrowImage() {
		return nextArrowImage;
	}

	public String getPrevArrowImage() {
		return prevArrowImage;
	}

	public String getExpandButtonImage() {
		return expandButtonImage;
	}

	public String getCollapseButtonImage() {
		return collapseButtonImage;
	}

	/**
	 * Appends an underscore, the given view name and .png to the base name: base "expand" with
	 * view "land" gives "expand_land.png". The argument is not checked, and by Java string
	 * concatenation a null argument gives "expand_null.png".
	 */
	public String getExpandButtonImage(String selectedView) {
		return expandButtonImage + "_" + selectedView + ".png";
	}

	public String getpFLichTextButtonImage() {
		return pFLichTextButtonImage;
	}

	/**
	 * Same pattern as getExpandButtonImage(String), applied to the collapse base name.
	 */
	public String getCollapseButtonImage(String selectedView) {
		return collapseButtonImage + "_" + selectedView + ".png";
	}

	/**
	 * Returns the live map, which includes powerOFF when present. Changes made by a caller are
	 * also seen by getNavigationComponent(String).
	 */
	public HashMap<String, ViewBehavior> getNavigationComponent() {
		return navigationComponent;
	}

	public String getDeleteNewsButtonImage() {
		return deleteNewsButtonImage;
	}

	public boolean isNavigationBarSetColor() {
		return navigationBarSetColor;
	}

	public String getClockButtonImage() {
		return clockButtonImage;
	}

	public String getPdfButtonImage() {
		return pdfButtonImage;
	}

	/**
	 * Returns null when no viewBackgroundImg was configured, since optString stored an empty
	 * string in that case. Landscape gives the base plus "-land.png", so "bg" becomes
	 * "bg-land.png". Portrait and any other orientation value give "bg.png". This helper uses a
	 * hyphen, unlike the underscore in the other image helpers.
	 */
	public String getBackgroundImage(int orientation) {
		if (viewBackgroundImage.equals(""))
			return null;
		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return viewBackgroundImage + "-land.png";
		default:
			return viewBackgroundImage + ".png";
		}
	}

	/**
	 * Returns the base name unchanged, so an unconfigured background gives an empty string rather
	 * than null.
	 */
	public String getBackgroundImage() {
		return viewBackgroundImage;
	}

	/**
	 * Same pattern as getExpandButtonImage(String): "plus" with "port" gives "plus_port.png".
	 */
	public String getPlusImage(String selectedOrientation) {
		return plusImage + "_" + selectedOrientation + ".png";
	}

	public String getMinusImage(String selectedOrientation) {
		return minusImage + "_" + selectedOrientation + ".png";
	}

	public String getNextArrowImage(String selectedOrientation) {
		return nextArrowImage + "_" + selectedOrientation + ".png";
	}

	public String getPrevArrowImage(String selectedOrientation) {
		return prevArrowImage + "_" + selectedOrientation + ".png";
	}

	/**
	 * Returns null for a name with no entry. That happens for optional components absent from the
	 * design and for any string not used as a key in the constructor.
	 */
	public ViewBehavior getNavigationComponent(String name) {
		return navigationComponent.get(name);
	}

	public boolean isEnableGAWarningPopup() {
		return isEnableGAWarningPopup;
	}
	
}
