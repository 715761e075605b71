/*
 * Holds the styling and settings for the apps list as a lazily built singleton, parsed from the
 * "BBApps" object of Constants.BehaviouralAppModuleObject, while HeaderBehavior handles the header
 * part. getInstance builds it on first use and turns a parse failure into a RuntimeException;
 * reset drops it so the next call parses again. The plus, minus and next-arrow getters join a base
 * image name and a color code into "<base>_<color>.png".
 */
package com.brimemex.infoview.bbtools;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBAppsBehaviour extends HeaderBehavior {

	private static final String FLAG_IMAGES = "flagImages";
	private static final String COMMING_SOON_POPUP = "comingSoonPopup";
	private static final String LIST_ITEMS = "listItems";
	private static final String MINUS_IMAGE = "minusImg";
	private static final String PLUS_IMAGE = "plusImg";
	private static final String BBAPPS = "BBApps";
	private static final String SHOW_NEWS_ON_BB_WORLD_VIEW = "showNewsOnBBWorldView";
	private static final String BBI_THIS_PRODUCT = "bbiThisProduct";
	private static final String BBTOOLS_SUBTITLE = "subTitle";
	public static final String BBTOOLS_TITLE = "title";

	private boolean newsEnabled;
	private boolean flagImages;
	private String plusImage;
	private String minusImage;
	private String nextNavigationImage;
	private String commingSoonMsg;
	private TextViewBehavior subHeaderBehavior;
	private ButtonBehavior groupBehavior;
	private ButtonBehavior childBehavior;
	private TextViewBehavior groupTextBehavior;
	private TextViewBehavior childTextBehavior;
	
	/**
	 * Package-private, and set only when listItems has at least two entries.
	 */
	String groupColorCodes;	
	String childColorCode;
	
	private static BBAppsBehaviour instance;

	/**
	 * A failing constructor leaves instance null, so the next call tries the parse again rather
	 * than returning a half-built object.
	 */
	public static BBAppsBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new BBAppsBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}

		return instance;
	}
	
	private BBAppsBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleObject, BBAPPS);
		try {
			JSONObject bbToolsAppModuleObject = Constants.BehaviouralAppModuleObject
					.getJSONObject(BBAPPS);
		
			// getBoolean and getString throw JSONException on a missing key, which the catch below
			// turns into ResourceNotFoundOrCorruptException, so these keys are required.
			this.newsEnabled = bbToolsAppModuleObject
					.getBoolean(SHOW_NEWS_ON_BB_WORLD_VIEW);
			this.flagImages = bbToolsAppModuleObject.getBoolean(FLAG_IMAGES);
			this.plusImage = bbToolsAppModuleObject.getString(PLUS_IMAGE);
			this.minusImage = bbToolsAppModuleObject
					.getString(MINUS_IMAGE);
			this.nextNavigationImage = bbToolsAppModuleObject
					.getString("nextArrowImg");
			this.commingSoonMsg = bbToolsAppModuleObject
					.getString(COMMING_SOON_POPUP);

			bbToolsAppModuleObject.optString(BBI_THIS_PRODUCT);
			
			this.subHeaderBehavior = new TextViewBehavior(bbToolsAppModuleObject
					.getJSONObject(BBTOOLS_SUBTITLE));
			JSONArray jsonArray = bbToolsAppModuleObject
					.getJSONArray(LIST_ITEMS);
			
			// first list item styles the groups, second the children
			ButtonBehavior[] buttonBehaviors = getButtons(jsonArray);
			// With fewer than two entries both button behaviors stay null, and the text behaviors
			// built below dereference them, so listItems needs at least two entries.
			if(buttonBehaviors != null && buttonBehaviors.length > 1) {
				childColorCode = jsonArray.getJSONObject(1).getString("colorCode"); 
				groupColorCodes = jsonArray.getJSONObject(0).getString("colorCode");
				groupBehavior = buttonBehaviors[0];
				childBehavior = buttonBehaviors[1];
			}
			if(AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
				removeNavigationHomeBackObjects();
			}
			
			// The group and child text styles are derived from the button behaviors' text
			// settings, passing null as the fourth argument.
			groupTextBehavior = new TextViewBehavior(groupBehavior
					.getText(), groupBehavior.getTextColor(), groupBehavior
					.getTextSize(), null, groupBehavior.getStyle(),
					groupBehavior.getGravity());
			childTextBehavior = new TextViewBehavior(childBehavior
					.getText(), childBehavior.getTextColor(), childBehavior
					.getTextSize(), null, childBehavior.getStyle(),
					childBehavior.getGravity());
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	
	/**
	 * Clears the cached instance so the next getInstance parses the current module object again.
	 */
	public static void reset() {
		instance = null;
	}

	public TextViewBehavior getSubHeaderBehavior() {
		return subHeaderBehavior;
	}

	public void setSubHeaderBehavior(TextViewBehavior subHeaderBehavior) {
		this.subHeaderBehavior = subHeaderBehavior;
	}

	/**
	 * For example a plusImg of "plus" with color code "red" returns "plus_red.png"; the adapter
	 * passes the group color code here.
	 */
	public String getPlusImage(String colorCode) {
		return plusImage + "_" + colorCode + ".png";
	}

	public String getCommingSoonMsg() {
		return commingSoonMsg;
	}

	public void setPlusImage(String plusImage) {
		this.plusImage = plusImage;
	}

	public String getMinusImage(String colorCode) {
		return minusImage + "_" + colorCode + ".png";
	}

	public boolean isNewsEnabled() {
		return newsEnabled;
	}

	public ButtonBehavior getGroupBehavior() {
		return groupBehavior;
	}

	public ButtonBehavior getChildBehavior() {
		return childBehavior;
	}

	public void setChildBehavior(ButtonBehavior childBehavior) {
		this.childBehavior = childBehavior;
	}

	public boolean isFlagImages() {
		return flagImages;
	}

	public TextViewBehavior getGroupTextBehavior() {
		return groupTextBehavior;
	}

	public void setGroupTextBehavior(TextViewBehavior groupTextBehavior) {
		this.groupTextBehavior = groupTextBehavior;
	}

	public TextViewBehavior getChildTextBehavior() {
		return childTextBehavior;
	}

	public void setChildTextBehavior(TextViewBehavior childTextBehavior) {
		this.childTextBehavior = childTextBehavior;
	}
	
	public String getGroupColorCodes() {
		return groupColorCodes;
	}
	
	public String getChildColorCode() {
		return childColorCode;
	}

	/**
	 * The adapter passes the child color code, so the arrow matches the child rows' style.
	 */
	public String getNextNavigationImage(String colorCode) {
		return nextNavigationImage + "_" + colorCode + ".png";
	}
}
