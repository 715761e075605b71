/*
 * Lazily created singleton that parses the "SubjectAreaHome" object of
 * Constants.BehaviourAppModuleHomeObject once and exposes the result through getters. The
 * constructor first hands the same object and key to HeaderBehavior, then reads the title, enable
 * and TOC flags. The more-guidelines button, the guideline label view and the favourite-bookmarks
 * button are parsed only when the general information reports an association app. For other apps
 * those getters return Java defaults: false, 0 or null. Sponsor and logo-icon settings are read
 * for every app. A JSONException becomes ResourceNotFoundOrCorruptException, which getInstance
 * rethrows as RuntimeException. Because instance stays null after a failure, the next getInstance
 * call parses again.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaHomeViewBehaviour extends HeaderBehavior {

	/**
	 * Created on the first getInstance call and kept for the process. There is no reset method, so
	 * configuration is read only once.
	 */
	private static SubjectAreaHomeViewBehaviour instance;
	private static final String SBJECT_AREA_HOME = "SubjectAreaHome";
	private static final String TITLE = "title";
	private static final String BG_COLOR = "bgColor";
	private static final String MOREGL_BTN_BG_DEFAULT_COLOR = "bgDefaultColor";
	private static final String MOREGL_BTN_BG_PRESSED_COLOR = "bgPressedColor";
	private static final String MOREGL_BTN_IMG_NAME = "img";
	private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";
	/**
	 * Same key string as BG_COLOR, but it is looked up inside the newGLNotificationCircle object
	 * rather than the home object.
	 */
	private static final String AVAILABLE_GLCOUNT_POPUP_BG_COLOR = "bgColor";
	private static final String AVAILABLE_GLCOUNT_POPUP_TEXT_COLOR = "textColor";
	private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
	private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
	private static final String TEXT = "text";
	private static final String ENABLE = "enable";
	private static final String TEXT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR = "textColor";
    private static final String IS_SHOW_SUBJECT_AREA_TOC = "isShowSubjectAreaTOC";


    private static final String OBJ_NEW_GL_NOTIFICATION_CIRCLE = "newGLNotificationCircle";

	/**
	 * Final, so it must be assigned exactly once in the constructor, before any exception can
	 * leave it.
	 */
	private final boolean isShowSubjectAreaTOC;

	private String homeTitle;
	private boolean isSAViewEnable;
	private boolean showGuidelineMoreGlLabel;
	private String guidelineMoreGlLabelText;
	private int guidelineMoreGlLabelTextColor;
	/**
	 * Multi-entry colour arrays are kept whole. Single colours are stored as the first entry of
	 * the array getColors returns.
	 */
	private int[] guidelineMoreGlLabelBgColor;
	private String guidelineMoreGlLabelTextFontFamily;
	private int guidelineMoreGlLabelTextSize;

	private boolean showGetMoreGL;
	private String moreGlBtnText;
	private int moreGlBtnTextColor;
	private String moreGlBtnTextFontFamily;
	private int moreGlBtnTextSize;

	private int[]  moreGlBtnBgDefaultColor;
	private int[]  moreGlBtnBgColor;
	private String noMoreGlAvailablePopupMsg;

	private SponsorImageBehaviour sponsor;

	private static final String LOGO_IMAGE = "logoimage";
	private static final String BTN_MY_FAV_BOOKMARKS = "myFavBookmarksButton";
	private static final String OBJ_MY_FAV_BOOKMARKS = "myFavBookmarks";
	private static final String LOGO_ICON = "logoIcon";
	private static final String TARGET = "target";
	private static final String EXTRA = "extra";
	private boolean isEnableMyFavBookmark;
	private ButtonBehavior btnMyFavBookmarkBehaviour;
	private String btnMyFavBookmarksBtnBackgroundImage;
	private int[] moreGlBtnRediousCorners;
	private boolean  isGLMoreButtonHalfWidth;


    public static SubjectAreaHomeViewBehaviour getInstance() {
        // The first call builds the instance. Later calls return it unchanged, and settings are
        // never re-read.
        if (instance == null) {
            try {
                instance = new SubjectAreaHomeViewBehaviour();

            } catch (ResourceNotFoundOrCorruptException e) {
                // Wraps the checked exception, so callers need no try block, but a broken
                // configuration fails at the first access.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

	private SubjectAreaHomeViewBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviourAppModuleHomeObject, SBJECT_AREA_HOME);

		try {

			// getJSONObject throws when the key is missing, so a missing "SubjectAreaHome" object
			// aborts construction.
			JSONObject objectConfig = Constants.BehaviourAppModuleHomeObject.getJSONObject(SBJECT_AREA_HOME);

			getColors(objectConfig.getJSONArray(BG_COLOR));
            // The title is required. "enable" and "isShowSubjectAreaTOC" are optional and default
            // to false when absent.
            homeTitle = objectConfig.getString(TITLE);
            isSAViewEnable = objectConfig.optBoolean(ENABLE);
            isShowSubjectAreaTOC = objectConfig.optBoolean(IS_SHOW_SUBJECT_AREA_TOC);

            objectConfig.optInt("totalIconsOnSinglePage");
			// the following settings are read only for association apps
			if(AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {

				// Both sub-objects are required for association apps. If either is missing, the
				// whole construction fails, including the settings outside this block.
				JSONObject objMoreGl = objectConfig.getJSONObject(OBJ_MORE_GL_BUTTON);
				JSONObject objFilterView = objectConfig.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);

				showGetMoreGL = objMoreGl.getBoolean(ENABLE);
				moreGlBtnText = objMoreGl.getString(TEXT);
				// Example: if getColors returns an array starting with the text colour, element 0
				// becomes the single stored colour.
				moreGlBtnTextColor = getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];
				moreGlBtnTextFontFamily = objMoreGl.getString(FONT_FAMILY);
				moreGlBtnTextSize = objMoreGl.getInt(TEXT_SIZE);
				// Optional. When "cornersRadious" is absent, getMoreGlBtnRediousCorners returns
				// null, so callers must handle that.
				JSONArray courners = objMoreGl.optJSONArray("cornersRadious");
				if(courners!= null){
					moreGlBtnRediousCorners = getInts(courners);
				}

				// background colors of the more gl button
				moreGlBtnBgDefaultColor = getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_DEFAULT_COLOR));
				getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_PRESSED_COLOR));

				objMoreGl.getString(MOREGL_BTN_IMG_NAME);
				JSONObject objNewGlNotificationCircle =  objMoreGl.getJSONObject(OBJ_NEW_GL_NOTIFICATION_CIRCLE);
				getColors(objNewGlNotificationCircle.getJSONArray(AVAILABLE_GLCOUNT_POPUP_BG_COLOR));
				int availableGlPopupTextColor = getColors(objNewGlNotificationCircle.getJSONArray(AVAILABLE_GLCOUNT_POPUP_TEXT_COLOR))[0];


				// "enable", "text", "textColor", "bgColor", "fontFamily" and "fontSize" are all
				// required in the label object.
				showGuidelineMoreGlLabel = objFilterView.getBoolean(ENABLE);
				guidelineMoreGlLabelText = objFilterView.getString(TEXT);
				guidelineMoreGlLabelTextColor = getColors(objFilterView.getJSONArray(TEXT_COLOR))[0];
				guidelineMoreGlLabelBgColor = getColors(objFilterView.getJSONArray(BG_COLOR));
				guidelineMoreGlLabelTextFontFamily = objFilterView.getString(FONT_FAMILY);
				guidelineMoreGlLabelTextSize = objFilterView.getInt(TEXT_SIZE);
				// The popup message is read from the button object, not from the label object.
				noMoreGlAvailablePopupMsg = objMoreGl.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);
				// Optional. It defaults to false when absent.
				isGLMoreButtonHalfWidth = objMoreGl.optBoolean("setButtonWidthHalf");
				getColors(objectConfig.optJSONArray("iconGridBgColor"));

				// The bookmarks object is optional. Without it, bookmarks stay disabled and the
				// button behaviour and image stay null.
				JSONObject jsonMyFavBookmarks  = objectConfig.optJSONObject(OBJ_MY_FAV_BOOKMARKS);

				if(jsonMyFavBookmarks != null){
					isEnableMyFavBookmark = jsonMyFavBookmarks.getBoolean(ENABLE);
					// The button object and its "backgroundImage" are required only when bookmarks
					// are enabled.
					if (isEnableMyFavBookmark) {
						JSONObject jsonBtnMyFavBookmarks  = jsonMyFavBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
						btnMyFavBookmarkBehaviour = new ButtonBehavior(jsonBtnMyFavBookmarks);
						btnMyFavBookmarksBtnBackgroundImage  = jsonBtnMyFavBookmarks.getString("backgroundImage");

					}
				}

			}

			// Behaviour of branding image ie, sponsor
			sponsor = SponsorImageBehaviour.init();

			// The logo icon is optional. When present, "enable", "logoimage", "target" and "extra"
			// are all required, and a CustomButtonIcon is constructed from them. This class keeps
			// no reference to that icon.
			JSONObject jsonLogIcon  = objectConfig.optJSONObject(LOGO_ICON);
			if(jsonLogIcon != null){
				boolean isEnable = jsonLogIcon.getBoolean(ENABLE);
				String url = jsonLogIcon.getString(LOGO_IMAGE);
				int target = jsonLogIcon.getInt(TARGET);
				String extra = jsonLogIcon.getString(EXTRA);
				new CustomButtonIcon(isEnable,url,target,extra);

			}

		} catch (JSONException e) {
			// Only the message of the JSON exception is carried into the new exception.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}


	

	/**
	 * This method decides whether to show/hide the Subject Area TOC
	 */
	public boolean isShowSubjectAreaTOC() {
		// False when the key is absent from the configuration.
		return isShowSubjectAreaTOC;
	}


    /**
     * Always false for apps that are not association apps, since the label object is read only for
     * those.
     */
    public boolean isShowGuidelineMoreGlLabel() {
		return showGuidelineMoreGlLabel;
	}
	
	
	/**
	 * This method provides the Text of Guideline Filter View label
	 */
	public String getGuidelineMoreGlLabelText() {
		return guidelineMoreGlLabelText;
	}

	/**
	 * This method provides the Text Color of Guideline Filter View label
	 */
	public int getGuidelineMoreGlLabelTextColor() {
		return guidelineMoreGlLabelTextColor;
	}

	/**
	 * This method provides the Background Color of Guideline Filter View label
	 */
	public int[] getGuidelineMoreGlLabelBgColor() {
		return guidelineMoreGlLabelBgColor;
	}

	/**
	 * This method provides the Text Size of Guideline Filter View label
	 */
	public int getGuidelineMoreGlLabelTextSize() {
		return guidelineMoreGlLabelTextSize;
	}

	/**
	 * This method provides the Font Family of Guideline Filter View label
	 */
	public String getGuidelineMoreGlLabelTextFontFamily() {
		return guidelineMoreGlLabelTextFontFamily;
	}

   /**
    * Taken from the required "title" key, so it is never missing once the instance exists.
    */
   public String getHomeTitle() {
		return homeTitle;
	}

	/**
	 * This method decides whether to display "Get More Guidelines" button
	 */
	public boolean isShowGetMoreGL() {
		// False when the app is not an association app.
		return showGetMoreGL;
	}

	/**
	 * This method provides the Size of Text of the "Get More Guidelines" button
	 */
	public int getMoreGlBtnTextSize() {
		return moreGlBtnTextSize;
	}

	/**
	 * This method provides the Font styling of the "Get More Guidelines" button
	 */
	public String getMoreGlBtnTextFontFamily() {
		return moreGlBtnTextFontFamily;
	}

	/**
	 * This method provides the Text Of the "Get More Guidelines" button
	 */
	public String getMoreGlBtnText() {
		return moreGlBtnText;
	}

	/**
	 * This method provides the Text Color of the "Get More Guidelines" button
	 */
	public int getMoreGlBtnTextColor() {
		return moreGlBtnTextColor;
	}

	/**
	 * This method provides the default Background Colors of the "Get More Guidelines" button
	 */
	public int[]  getMoreGlBtnBgDefaultColor() {
		// The full colour array for the button background, as returned by getColors.
		return moreGlBtnBgDefaultColor;
	}

	/**
	 * This method provides the message alert when no more guidelines are available
	 */
	public String getNoMoreGlAvailablePopupMsg(){
		// Null for apps that are not association apps.
		return noMoreGlAvailablePopupMsg;
	}

	/**
	 * Set for every app, whatever the association flag says.
	 */
	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	public boolean isEnableMyFavBookmark() {
		return isEnableMyFavBookmark;
	}

	/**
	 * Null unless bookmarks are present and enabled.
	 */
	public ButtonBehavior getBtnMyFavBookmarkBehaviour() {
		return btnMyFavBookmarkBehaviour;
	}

	public String getBtnMyFavBookmarksBtnBackgroundImage() {
		// Appends the ".png" extension. If the image name was never read, string concatenation
		// yields "null.png".
		return btnMyFavBookmarksBtnBackgroundImage+".png";
	}

	/**
	 * Null when "cornersRadious" was absent or the app is not an association app.
	 */
	public int[] getMoreGlBtnRediousCorners() {
		return moreGlBtnRediousCorners;
	}

	public boolean isGLMoreButtonHalfWidth() {
		return isGLMoreButtonHalfWidth;
	}

	/**
	 * Read with optBoolean, so it is false when "enable" is missing.
	 */
	public boolean isSAViewEnable() {
		return isSAViewEnable;
	}
}
