/*
 * Reads the GuidelineHome section of the app's behaviour JSON once and keeps the guideline home
 * screen settings. These cover the title, icons per page, the more-guidelines button and label,
 * the favourite bookmarks button, the sponsor image and the search switches. getInstance builds
 * the single instance lazily, and reset drops it so the next call parses again. Keys read with get
 * methods are required and a missing one fails the whole parse, while opt keys fall back to 0,
 * false or null. The button, label and bookmark parts are read only for association apps;
 * otherwise their getters return the field defaults.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelineHomeViewBehaviour extends HeaderBehavior {
	
	private static final String GUIDELINE_HOME = "GuidelineHome";
	/**
	 * Cached instance; null until getInstance succeeds and again after reset.
	 */
	private static GuidelineHomeViewBehaviour instance;
	private String homeTitle;
	private int itemsInPage;
	private boolean isEnableMyFavBookmarks;
	private boolean showGuidelineMoreGlLabel;
	private TextViewBehavior guidelineMoreGlLabelTextViewBehaviour;
	
	private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
	
	private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
	private static final String ENABLE = "enable";
	private static final String TEXT = "text";
	private static final String TEXT_COLOR = "textColor";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_SIZE = "fontSize";
	private static final String MOREGL_BTN_IMG_NAME = "img";
	private static final String MOREGL_BTN_BG_DEFAULT_COLOR = "bgDefaultColor";
	private static final String MOREGL_BTN_BG_PRESSED_COLOR = "bgPressedColor";
	private static final String OBJ_NEW_GL_NOTIFICATION_CIRCLE = "newGLNotificationCircle";
	private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";

	private static final String TOTAL_ICON_ON_SINGLE_PAGE = "totalIconsOnSinglePage";
	private static final String OBJ_MY_FAV_BOOKMARKS = "favouriteBookmarks";

	private static final String BTN_MY_FAV_BOOKMARKS = "button";
	private static final String TEXT_COLOR_HEX = "textColor";
	private static final String BG_COLOR = "bgColor";
	private String noMoreGlAvailablePopupMsg;
	private static final String SHOW_SEARCH_ON_PHARMA_SCREEN = "showSearchOnPharmaScreen";
	private static final String SHOW_SEARCH_ON_ASSOCIATION = "showSearchOnAssociation";
	private SponsorImageBehaviour sponsor;
	private ArrayList<ArrayList<PharmaHomeViewFragment.CustomButtonProfile>> pocketButtons;
	private boolean isGLMoreButtonHalfWidth;
	public boolean showGetMoreGL;
	private int[] moreGlBtnBgColor,moreGlBtnBgDefaultColor; 
	private int moreGlBtnTextColor;
	private String moreGlBtnImg;
	private String moreGlBtnTextFontFamily;
	private int moreGlBtnTextSize;
	private String moreGlBtnText;
	private ButtonBehavior btnMyFavBookmarkBehaviour;
	private String btnMyFavBookmarksBtnBackgroundImage;
	private boolean searchOnPharmaScreen;
	private boolean searchOnAssociation;
	private int[] moreGlBtnRediousCorners;
	private String homeTitleFamily;
	private Float homeTitleFont;
	private int homeTitleColor;
	
	private GuidelineHomeViewBehaviour() throws ResourceNotFoundOrCorruptException {
		// Passes the root behaviour object and the section name on to HeaderBehavior.
		super(Constants.BehaviourAppModuleHomeObject, GUIDELINE_HOME);

		try {
			// Throws JSONException if the section is missing, which the outer catch turns into
			// ResourceNotFoundOrCorruptException.
			JSONObject jsonObjGuidelineHome = Constants.BehaviourAppModuleHomeObject.getJSONObject(GUIDELINE_HOME);
			
			try {
				// A missing or malformed bgColor is caught here so it does not abort construction.
				getColors(jsonObjGuidelineHome.getJSONArray(BG_COLOR));
			} catch (JSONException e) {
				AppCommonUI.getInstance().getDesignInformation().getBackgroundColor();
			}
			
			// title is required, while totalIconsOnSinglePage falls back to 0.
			homeTitle = jsonObjGuidelineHome.getString("title");
			itemsInPage = jsonObjGuidelineHome.optInt(TOTAL_ICON_ON_SINGLE_PAGE);

			if (AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
				// moreGlButton Button Initialization
				JSONObject jsonObjMoreDgl = jsonObjGuidelineHome.getJSONObject(OBJ_MORE_GL_BUTTON);
				JSONObject jsonObjGuideLab = jsonObjGuidelineHome.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);

				showGetMoreGL = jsonObjMoreDgl.getBoolean(ENABLE);
				
				moreGlBtnText=jsonObjMoreDgl.getString(TEXT);
				// Keeps only the first entry of the array returned by getColors as the text color.
				moreGlBtnTextColor=getColors(jsonObjMoreDgl.getJSONArray(TEXT_COLOR))[0];
				moreGlBtnTextFontFamily=jsonObjMoreDgl.getString(FONT_FAMILY);
				moreGlBtnTextSize=jsonObjMoreDgl.getInt(TEXT_SIZE);
				// Corner radii are optional; without them the field stays null.
				JSONArray moreGlCornersRedious = jsonObjMoreDgl.optJSONArray("cornersRadious");
				if(moreGlCornersRedious!=null){
				moreGlBtnRediousCorners = getInts(moreGlCornersRedious);
				}
				
				moreGlBtnBgDefaultColor = getColors(jsonObjMoreDgl.getJSONArray(MOREGL_BTN_BG_DEFAULT_COLOR));

				getColors(jsonObjMoreDgl.getJSONArray(MOREGL_BTN_BG_PRESSED_COLOR));
				moreGlBtnImg=jsonObjMoreDgl.getString(MOREGL_BTN_IMG_NAME);
				
				JSONObject jsonObjGL = jsonObjMoreDgl.getJSONObject(OBJ_NEW_GL_NOTIFICATION_CIRCLE);
				getColors(jsonObjGL.getJSONArray(BG_COLOR));
				int notificationTextColor = getColors(jsonObjGL.getJSONArray(TEXT_COLOR_HEX))[0];

				showGuidelineMoreGlLabel = jsonObjGuideLab.getBoolean(ENABLE);
				// When guidelineLabel is absent optJSONObject yields null and that null is passed
				// to TextViewBehavior.
				guidelineMoreGlLabelTextViewBehaviour = new TextViewBehavior(jsonObjGuideLab.optJSONObject("guidelineLabel"));
				noMoreGlAvailablePopupMsg = jsonObjMoreDgl.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);
				
				isGLMoreButtonHalfWidth = jsonObjMoreDgl.optBoolean("setButtonWidthHalf");
				
						
				// My favorites_bookmarks Button Initialization
				getColors(jsonObjGuidelineHome.getJSONArray("homeIconGridBgColor"));
				
				JSONObject jsonObjMyFavoriteBookmarks = jsonObjGuidelineHome.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
				
				// The favourites object is optional; when present its enable flag is required, and
				// button with backgroundImage is required only when enabled.
				if (jsonObjMyFavoriteBookmarks!=null) {
					isEnableMyFavBookmarks = jsonObjMyFavoriteBookmarks.getBoolean(ENABLE);

					if (isEnableMyFavBookmarks) {
						JSONObject jsonObjBtnFavBookmarks = jsonObjMyFavoriteBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
						btnMyFavBookmarkBehaviour = new ButtonBehavior(jsonObjBtnFavBookmarks);
						btnMyFavBookmarksBtnBackgroundImage = jsonObjBtnFavBookmarks.getString("backgroundImage");
					}
				}
			}
			
			sponsor = SponsorImageBehaviour.init();
			
			// Both search switches are read for every app type and default to false when absent.
			searchOnPharmaScreen = jsonObjGuidelineHome.optBoolean(SHOW_SEARCH_ON_PHARMA_SCREEN);
			searchOnAssociation = jsonObjGuidelineHome.optBoolean(SHOW_SEARCH_ON_ASSOCIATION);

		} catch (JSONException e) {
			// Every JSONException from any step above becomes ResourceNotFoundOrCorruptException
			// with the same message.
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * A failed parse is rethrown as RuntimeException and leaves instance null, so the next call
	 * tries again.
	 */
	public static GuidelineHomeViewBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new GuidelineHomeViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}
	
	/**
	 * Clears the cache so the next getInstance reads the JSON again.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isShowGuidelineMoreGlLabel(){
		return showGuidelineMoreGlLabel;
	}
	
	public TextViewBehavior getGuidelineMoreGlLabelTextViewBehaviour(){
		return guidelineMoreGlLabelTextViewBehaviour;
	}

	
	public String getHomeTitle() {
		return homeTitle;
	}

	/**
	 * Same value as the public field showGetMoreGL; false unless an association app enabled it.
	 */
	public boolean isShowGetMoreGL() {
		return showGetMoreGL;
	}

	public String getMoreGlBtnImg() {
		return moreGlBtnImg;
	}

	public int getMoreGlBtnTextSize() {
		return moreGlBtnTextSize;
	}

	public String getMoreGlBtnTextFontFamily() {
		return moreGlBtnTextFontFamily;
	}

	public String getMoreGlBtnText() {
		return moreGlBtnText;
	}

	public int getMoreGlBtnTextColor() {
		return moreGlBtnTextColor;
	}

	/**
	 * The whole array from getColors, unlike the text color, which keeps only its first entry.
	 */
	public int[] getMoreGlBtnBgDefaultColor() {
		return moreGlBtnBgDefaultColor;
	}

	public String getNoMoreGlAvailablePopupMsg() {
		return noMoreGlAvailablePopupMsg;
	}

	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	public boolean isEnableMyFavBookmark() {
		return isEnableMyFavBookmarks;
	}

	public ButtonBehavior getBtnMyFavBookmarkBehaviour() {
		return btnMyFavBookmarkBehaviour;
	}

	/**
	 * Appends .png to the stored name; if the bookmark button was never parsed the field is null
	 * and Java string concatenation gives null.png.
	 */
	public String getBtnMyFavBookmarksBtnBackgroundImage() {
		return btnMyFavBookmarksBtnBackgroundImage + ".png";
	}
	
	/**
	 * Null when cornersRadious was absent or the app is not an association app.
	 */
	public int[] getMoreGlBtnRediousCorners() {
		return moreGlBtnRediousCorners;
	}
	
	public boolean isGLMoreButtonHalfWidth() {
		return isGLMoreButtonHalfWidth;
	}

	public boolean isSearchOnPharmaScreen() {
		return searchOnPharmaScreen;
	}

	public boolean isSearchOnAssociation() {
		return searchOnAssociation;
	}

	/**
	 * 0 when totalIconsOnSinglePage is missing.
	 */
	public int getItemsInPage() {
		return itemsInPage;
	}
	
}
