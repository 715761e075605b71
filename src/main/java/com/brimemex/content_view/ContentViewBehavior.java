/*
 * Loads the content view's display settings from the "HtmlLoadView" object of the shared
 * behavioural configuration, once per process, and serves them through getters. getInstance
 * creates the single object on first use, and reset drops it so that the next getInstance reads
 * the configuration again. The constructor reads required keys with throwing getters and optional
 * sections with opt calls, and it picks the left header button by checking the inherited left view
 * names. Many image getters build file names by adding a state suffix and ".png" to a stored base
 * name. The static loadTreeViewToc is separate from this state and builds a guideline's TOC tree
 * from a JSON file.
 */
package com.brimemex.content_view;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * it's instance of class {@link HeaderBehavior} implements singleton pattern
 * it's used for accessing content view behavior info like views, components
 * size, color
 */
public class ContentViewBehavior extends HeaderBehavior {
	
	/**
	 * Key names looked up in the "HtmlLoadView" JSON object; changing a value changes which
	 * configuration key is read.
	 */
	private final static String CLIENT_ICON = "ClientIcon";
	private final static String IMG_NAVIGATIONBAR_NEXT = "imgNavigationbarNext";
	private final static String IMG_ALGO_TOOL = "imgAlgoTool";
	private final static String IMG_BOOKMARK = "imgBookmark";
	private final static String IMG_BOOKMARKED = "imgBookmarked";
	private final static String IMG_EMAIL = "imgEmail";
	private final static String IMG_NOTE = "imgNote";
	private final static String IMG_NOTED = "imgNoted";
	private final static String IMG_NAVIGATIONBAR_PREV ="imgNavigationbarPrev";
	private final static String IS_GUIDELINE_NAVIGATION ="isGuidelineNavigation";
	private final static String IS_GUIDELINE_EXIST ="isGuidelineExist";
	private final static String IMG_ALGO_PDF ="imgAlgoPDF";
	
	/**
	 * Name of the configuration object this behavior reads; it is also passed to the
	 * HeaderBehavior constructor.
	 */
	private final static String HTML_LOAD_VIEW="HtmlLoadView";

	public final static String TITLE = "title";
	public final static String VIEW_BACKGROUND_COLOR = "viewBackgroundColor";

	/**
	 * {@value}
	 */
	private final static String IS_INDEX_LIST_REQUIRED = "isIndexListRequired";
	/**
	 * {@value}
	 */
	private final static String IS_STICKER_ENABLE = "isStickerEnable";

	/**
	 * {@value}
	 */
	private final static String TOC_NUMBER = "TocNumber";

	/**
	 * {@value}
	 */
	private final static String INDEX_WORD_COLOR = "indexWordColor";

	/**
	 * {@value}
	 */
	private final static String CONTENT_NOT_DOWNLOADED_MESSAGE = "contentNotDownloadedMessage";
	/**
	 * {@value}
	 */
	private final static String NOT_VALID_LINK_MESSAGE = "notValidLinkMessage";

	/**
	 * {@value}
	 */
	private final static String GUIDELINE_LINK_PREFIX = "guidelineLinkPrefix";
	/**
	 * {@value}
	 */
	private final static String FLIP_VIEW_LINK_PREFIX = "flipViewLinkPrefix";
	/**
	 * {@value}
	 */
	private final static String ABBREVATION_LINK_PREFIX = "abbrevationLinkPrefix";
	/**
	 * {@value}
	 */
	private final static String REFERENCE_LINK_PREFIX = "referenceLinkPrefix";
	/**
	 * {@value}
	 */
	private final static String WWW_LINK_PREFIX = "wwwLinkPrefix";
	/**
	 * {@value}
	 */
	private final static String INDEX_LIST = "indexList";

	/**
	 * {@value}
	 */
	private final static String EMAIL_ENABLE = "imageForEmailBtn";
	/**
	 * {@value}
	 */
	private final static String EMAIL_IMAGE_NAME = "emailButtonImg";
	/**
	 * {@value}
	 */
	private final static String EMAIL_BUTTON = "emailButton";

	int viewBackgroundColor;

	private String backButtonType;
	private String backButtonImage;
	
	/**
	 * Image path of the "back" navigation component, filled whatever left button is chosen.
	 */
	private String homebackButtonImage;

	private String flipPdfButtonImage;

	private String nextButtonType;
	private String nextButtonImage;

	private String emailButtonImage;

	private String bookmarkImage;
	private String bookmarkedImage;
	private String onBookmarkPressImage;
	
	private String noteImage;
	private String notedImage;
	private String onNotePressImage;
	

	private boolean isGuidelineNavigation;
	private boolean isGuidelineExist;

	/**
	 * Becomes true if the left views contain "home", "back" or "client"; otherwise it stays false.
	 */
	private boolean isHomeVisible;
	/**
	 * Holds TYPE_HOME, TYPE_BACK or TYPE_CLIENT_ICON, or the default 0 when no matching left view
	 * exists.
	 */
	private int homeButtonType;
	private String homeButtonImage;

	/**
	 * Values stored in homeButtonType to tell callers which left header button to draw.
	 */
	public final static int TYPE_HOME = 3;
	public final static int TYPE_BACK = 4;
	public final static int TYPE_CLIENT_ICON = 5;

	private boolean isIndexListEnable;
	private boolean isStickerEnable;
	/**
	 * TOC number read from the optional index list section; it stays null when that section is
	 * absent.
	 */
	private String indexPageNumTree;
	private int indexWordColor;

	/**
	 * Link prefixes read as required keys; a missing one makes construction fail.
	 */
	private String guidelinePrefix;
	private String flipviewPrefix;
	private String abbreviationPrefix;
	private String referencePrefix;
	private String wwwPrefix;

	private String algoToolImage;

	private String emailImageName;
	private boolean isEmailButtonEnable;
	/**
	 * Read with optInt, so each is 0 when its key is missing.
	 */
	private int emailHeight;
	private int emailWidth;

	/**
	 * The single shared object; it stays null until getInstance succeeds and again after reset.
	 */
	private static ContentViewBehavior instance;
	private ImageButtonBehavior clientIcon;

	private ContentViewBehavior(Context context)
			throws ResourceNotFoundOrCorruptException {
		// Lets HeaderBehavior parse the same "HtmlLoadView" object first, so the left and right
		// view names used below are available.
		super(Constants.BehaviouralAppModuleContentObject, HTML_LOAD_VIEW);
		try {
			AppCommonUI commonUI = AppCommonUI.getInstance();
			JSONObject htmlViewObject = Constants.BehaviouralAppModuleContentObject
					.getJSONObject(HTML_LOAD_VIEW);
			// getBoolean and getString throw JSONException when the key is missing or has the
			// wrong type, so every key read this way is required.
			isStickerEnable = htmlViewObject.getBoolean(IS_STICKER_ENABLE);
			isGuidelineNavigation = htmlViewObject.getBoolean(IS_GUIDELINE_NAVIGATION);
			isGuidelineExist = htmlViewObject.getBoolean(IS_GUIDELINE_EXIST);
			flipPdfButtonImage = htmlViewObject.getString(IMG_ALGO_PDF);
			algoToolImage = htmlViewObject.getString(IMG_ALGO_TOOL);
			nextButtonImage = htmlViewObject.getString(IMG_NAVIGATIONBAR_NEXT);
			backButtonImage = htmlViewObject.getString(IMG_NAVIGATIONBAR_PREV);
			bookmarkImage = htmlViewObject.getString(IMG_BOOKMARK);
			bookmarkedImage = htmlViewObject.getString(IMG_BOOKMARKED);
			noteImage = htmlViewObject.getString(IMG_NOTE);
			notedImage = htmlViewObject.getString(IMG_NOTED);
			// This runs before the left view checks below, so in tablet mode those checks see the
			// lists as this call leaves them.
			if (AppViewType.getInstance(context).isTabletModeActivated())
				removeNavigationHomeBackObjects();
			// This value is replaced further down if an "emailButton" object is present.
			emailButtonImage = htmlViewObject.getString(IMG_EMAIL);
			isHomeVisible = getLeftViewsNames().contains("home");
			// The checks run in priority order home, back, client, so only the first match sets
			// the button type and image.
			if (getLeftViewsNames().contains("home")) {
				ImageButtonBehavior behavior = (ImageButtonBehavior) commonUI
						.getDesignInformation().getNavigationComponent(
								"home");
				homeButtonType = TYPE_HOME;
				// Prefers an image of that name in the HTML view images folder and falls back to
				// the component's own image path when no such file exists.
				if (new File(Constants.getHtmlViewImagesPath() + "/" + behavior.getImage()).exists())
					homeButtonImage = Constants.getHtmlViewImagesPath() + "/" + behavior.getImage();
				else
					homeButtonImage = behavior.getImagePath();
				isHomeVisible = true;
			} else if (getLeftViewsNames().contains("back")) {
				// A back button gets no homeButtonImage here; callers can use homebackButtonImage
				// instead.
				homeButtonType = TYPE_BACK;
				isHomeVisible = true;
			} else if (getLeftViewsNames().contains("client")) {
				ImageButtonBehavior behavior = (ImageButtonBehavior) commonUI
						.getDesignInformation().getNavigationComponent(
								"client");
				homeButtonType = TYPE_CLIENT_ICON;
				// The client image path is built from the common images folder without checking
				// that the file exists.
				homeButtonImage = Constants.getCommonImagesPath() + "/"
						+ behavior.getImage();
				isHomeVisible = true;
			}
			homebackButtonImage = ((ImageButtonBehavior)commonUI.getDesignInformation().getNavigationComponent("back")).getImagePath();
			htmlViewObject.optJSONObject(CLIENT_ICON);
			// clientIcon is set when "client" appears on either side and stays null otherwise.
			if (getRightViewsNames().contains("client")) {
				clientIcon = commonUI.getDesignInformation().getClientIcon();
			} else if (getLeftViewsNames().contains("client")) {
				clientIcon = commonUI.getDesignInformation().getClientIcon();
			}

			guidelinePrefix = htmlViewObject.getString(GUIDELINE_LINK_PREFIX);

			abbreviationPrefix = htmlViewObject
					.getString(ABBREVATION_LINK_PREFIX);

			flipviewPrefix = htmlViewObject.getString(FLIP_VIEW_LINK_PREFIX);

			referencePrefix = htmlViewObject.getString(REFERENCE_LINK_PREFIX);

			wwwPrefix = htmlViewObject.getString(WWW_LINK_PREFIX);

			// The index list section is optional, but once it is present all three of its keys are
			// required.
			JSONObject indexList = htmlViewObject.optJSONObject(INDEX_LIST);
			if (indexList != null) {
				isIndexListEnable = (indexList
						.getBoolean(IS_INDEX_LIST_REQUIRED));
				indexPageNumTree = (indexList.getString(TOC_NUMBER));
				// Only the first colour that Behavior.getColors returns from the array is kept.
				indexWordColor = Behavior.getColors(indexList
						.getJSONArray(INDEX_WORD_COLOR))[0];
			}

			// Every field in this section is read with an opt call: a missing key gives false, an
			// empty string or 0, and never an error. The height key is spelled "Height", while the
			// width key is spelled "width".
			JSONObject emailObject = htmlViewObject.optJSONObject(EMAIL_BUTTON);
			if (emailObject != null) {
				isEmailButtonEnable = (emailObject.optBoolean(EMAIL_ENABLE));
				emailButtonImage = (emailObject.optString(EMAIL_IMAGE_NAME));
				emailWidth = (emailObject.optInt("width"));
				emailHeight = (emailObject.optInt("Height"));
			}
			// required keys: a missing one makes the configuration invalid
			htmlViewObject.getString(CONTENT_NOT_DOWNLOADED_MESSAGE);
			htmlViewObject.getString(NOT_VALID_LINK_MESSAGE);

			
		} catch (JSONException e) {
			// Every JSON failure is logged and reported as a single
			// ResourceNotFoundOrCorruptException, so the cause type is lost.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * The context is used only when the object is first created, and later calls ignore it. If
	 * construction fails, the checked exception is rethrown as a RuntimeException carrying its
	 * message, and instance stays null, so the next call tries again.
	 */
	public static ContentViewBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new ContentViewBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * The next getInstance call builds a new object from whatever configuration is loaded at that
	 * time.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Each element of the guideline's TOC JSON array becomes a ContentNode added as a child of a
	 * new tree. The integer "id" becomes a string, the "emailContent" and "tocnametree" keys are
	 * optional, and the email data is always null. On a read, parse or node error the error is
	 * logged, and the tree is returned with the nodes added before the failure, so it can be
	 * empty.
	 */
	public static TreeView<ContentNode> loadTreeViewToc(String guidelineId){
		TreeView<ContentNode> view = new TreeView<ContentNode>();
        try {
			JSONArray objects = JSONReader.readExternalJsonFileToArray(Constants
					.getTOCTreeFilePath(guidelineId));
	        for (int i = 0; i < objects.length(); i++) {
				JSONObject object = objects.getJSONObject(i);
				view.addChild(new ContentNode(object.getString("numtree"), object
							.getString("nametree"), object.getString("htmlpage"),
							"" + object.getInt("id"), object
									.optBoolean("emailContent"), object
									.optString("tocnametree"), CustomButtonIcon
									.init(object, "button"), null, guidelineId));
	        }
        } catch (JSONException | IOException | NoNodeFoundException e) {
			LogCatManager.printLog(e);
		}
        return view;
	}

	public String getBackButtonType() {
		return backButtonType;
	}

	public void setBackButtonType(String backButtonType) {
		this.backButtonType = backButtonType;
	}

	public void setBackButtonImage(String backButtonImage) {
		this.backButtonImage = backButtonImage;
	}

	public String getNextButtonType() {
		return nextButtonType;
	}

	public void setNextButtonType(String nextButtonType) {
		this.nextButtonType = nextButtonType;
	}

	/**
	 * Adds the state and extension to the base name; for example, base "next" and state "1" give
	 * "next_1.png".
	 */
	public String getNextButtonImage(String state) {
		return nextButtonImage + "_" + state + ".png";
	}

	public String getBackButtonImage() {
		return backButtonImage;
	}

	public String getBackButtonImage(String state) {
		return backButtonImage + "_" + state + ".png";
	}

	public boolean isHomeVisible() {
		return isHomeVisible;
	}

	public String getFlipPdfButtonImage() {
		return flipPdfButtonImage;
	}

	public void setFlipPdfButtonImage(String flipPdfButtonImage) {
		this.flipPdfButtonImage = flipPdfButtonImage;
	}

	public String getEmailButtonImage() {
		return emailButtonImage;
	}

	public String getBookmarkImage() {
		return bookmarkImage;
	}

	public String getBookmarkedImage() {
		return bookmarkedImage;
	}

	public String getBookmarkedImage(String state) {
		return bookmarkedImage + "_" + state + ".png";
	}

	public void setBookmarkedImage(String bookmarkedImage) {
		this.bookmarkedImage = bookmarkedImage;
	}

	/**
	 * Adds only ".png", with no state part; the base is set only through the setter.
	 */
	public String getOnBookmarkPressImage() {
		return onBookmarkPressImage + ".png";
	}

	public void setOnBookmarkPressImage(String onBookmarkPressImage) {
		this.onBookmarkPressImage = onBookmarkPressImage;
	}
	
	
	public String getNoteImage() {
		return noteImage;
	}

	public void setNoteImage(String noteImage) {
		this.noteImage = noteImage;
	}

	/**
	 * Private state form that follows the same base_state.png pattern as the public variants.
	 */
	private String getNoteImage(String state) {
		return noteImage + "_" + state + ".png";
	}
	
	public String getNotedImage() {
		return notedImage;
	}

	private String getNotedImage(String state) {
		return notedImage + "_" + state + ".png";
	}

	public void setNotedImage(String notedImage) {
		this.notedImage = notedImage;
	}

	public String getOnNotePressImage() {
		return onNotePressImage + ".png";
	}

	public void setOnNotePressImage(String onNotePressImage) {
		this.onNotePressImage = onNotePressImage;
	}

	public boolean isGuidelineNavigation() {
		return isGuidelineNavigation;
	}

	public void setGuidelineNavigation(boolean isGuidelineNavigation) {
		this.isGuidelineNavigation = isGuidelineNavigation;
	}

	public boolean isGuidelineExist() {
		return isGuidelineExist;
	}

	public void setGuidelineExist(boolean isGuidelineExist) {
		this.isGuidelineExist = isGuidelineExist;
	}

	public int getHomeButtonType() {
		return homeButtonType;
	}

	public void setHomeButtonType(int homeButtonType) {
		this.homeButtonType = homeButtonType;
	}

	public int getIndexWordColor() {
		return indexWordColor;
	}

	public void setIndexWordColor(int indexWordColor) {
		this.indexWordColor = indexWordColor;
	}

	public String getIndexPageNumTree() {
		return indexPageNumTree;
	}

	public void setIndexPageNumTree(String indexPageNumTree) {
		this.indexPageNumTree = indexPageNumTree;
	}

	public boolean isIndexListEnable() {
		return isIndexListEnable;
	}

	public void setIndexListEnable(boolean isIndexListEnable) {
		this.isIndexListEnable = isIndexListEnable;
	}

	public boolean isStickerEnable() {
		return isStickerEnable;
	}

	public void setStickerEnable(boolean isStickerEnable) {
		this.isStickerEnable = isStickerEnable;
	}

	public String getGuidelinePrefix() {
		return guidelinePrefix;
	}

	public void setGuidelinePrefix(String guidelinePrefix) {
		this.guidelinePrefix = guidelinePrefix;
	}

	public String getFlipviewPrefix() {
		return flipviewPrefix;
	}

	public void setFlipviewPrefix(String flipviewPrefix) {
		this.flipviewPrefix = flipviewPrefix;
	}

	public String getAbbreviationPrefix() {
		return abbreviationPrefix;
	}

	public void setAbbreviationPrefix(String abbreviationPrefix) {
		this.abbreviationPrefix = abbreviationPrefix;
	}

	public String getWwwPrefix() {
		return wwwPrefix;
	}

	public void setWwwPrefix(String wwwPrefix) {
		this.wwwPrefix = wwwPrefix;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}

	public String getAlgoToolImage() {
		return algoToolImage;
	}

	public String getAlgoToolImage(String state) {
		return algoToolImage + "_" + state + ".png";
	}

	public void setAlgoToolImage(String algoToolImage) {
		this.algoToolImage = algoToolImage;
	}

	/**
	 * Adds "0.png" with no underscore, so base "algo" gives "algo0.png", while
	 * getAlgoToolImage("0") gives "algo_0.png".
	 */
	public String getWhiteAlgoToolImage() {
		return algoToolImage + "0.png";
	}

	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	public void setClientIcon(ImageButtonBehavior clientIcon) {
		this.clientIcon = clientIcon;
	}

	public String getHomeButtonImage() {
		return homeButtonImage;
	}

	public void setHomeButtonImage(String homeButtonImage) {
		this.homeButtonImage = homeButtonImage;
	}

	public String getNextButtonImage() {
		return nextButtonImage;
	}

	public void setNextButtonImage(String nextButtonImage) {
		this.nextButtonImage = nextButtonImage;
	}

	public String getEmailImageName() {
		return emailImageName;
	}

	public void setEmailImageName(String emailImageName) {
		this.emailImageName = emailImageName;
	}

	public boolean isEmailButtonEnable() {
		return isEmailButtonEnable;
	}

	public void setEmailButtonEnable(boolean isEmailButtonEnable) {
		this.isEmailButtonEnable = isEmailButtonEnable;
	}

	public int getEmailWidth() {
		return emailWidth;
	}

	public void setEmailWidth(int emailWidth) {
		this.emailWidth = emailWidth;
	}

	public int getEmailHeight() {
		return emailHeight;
	}

	public void setEmailHeight(int emailHeight) {
		this.emailHeight = emailHeight;
	}

	public String getHomebackButtonImage() {
		return homebackButtonImage;
	}

	public void setHomebackButtonImage(String homebackButtonImage) {
		this.homebackButtonImage = homebackButtonImage;
	}	
}
