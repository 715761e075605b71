/*
 * Loads the "Imprint" section of the app's behavioural JSON configuration into a single shared
 * instance built on the header behaviour. The constructor picks the display type, the background
 * info, the divider color, optional color-code strings and the home icon path. A JSONException
 * there becomes ResourceNotFoundOrCorruptException. getToc and getTocList rebuild ImprintNode
 * objects from "multiPageTOCTree" on every call: the first as a tree holding only entries whose
 * target id is 27, the second as a flat list of every entry. reset drops the instance, so the next
 * getInstance builds it again from Constants.BehaviouralAppModuleObject.
 */
package com.brimemex.imprint.common_behaviour;

import android.graphics.Color;
import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImprintBehaviour extends HeaderBehavior {

	private static final String CELL_TEXT_COLOR = "cellTextColor";
	private static final String CELL_BG_COLOR = "cellBgColor";
	private static final String EXTRA_BUTTON = "extraButton";
	private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";

	private static final String NUM_TREE = "numtree";
	private static final String NAME_TREE = "nametree";
	private static final String HTML_PAGE = "htmlpage";
	private static final String IMPRINT = "Imprint";
	private static final String MULTI_PAGES = "multiPages";
	private static final String EXPANDABLE = "expandable";
	private static final String SINGLE_PAGE = "singlePage";
	private static final String IMPRINT_MULTI_PAGE_TOC = "multiPageTOCTree";
	private static final String IMPRINT_TYPE = "type";

	private static final int TYPE_SINGLE_PAGE = 50;
	private static final int TYPE_EXPANDABLE = 51;
	public static final int TYPE_MULTI_PAGES = 52;

	private CustomViewBehavior backgroundImageInfo;

	private static ImprintBehaviour instance;

	private String htmlFileName = null;
	/**
	 * Holds one of the TYPE_ codes; if none of the checked flags is true it keeps the default 0,
	 * which matches no TYPE_ constant.
	 */
	private int Type;

	private String homeImage;

	private static final String COLOR_CODE = "colorCode";
	private static final String LIST = "list";
	private static final String NAVIGATION_BAR = "navigationBar";
	private String colorCode, navigationBar;
	private static final String PFLICHT_TEXT_VIEW_TITLE = "pflichtTextViewTitle";
	private static final String PFLICH_HTML_PAGE = "pflichttextHtmlPage";
	private static final String SHOW_PFLICHT_BUTTON = "pflichttextButton";
	private static final String CELL_DIVIDE_COLOR = "cellDivideColor";
	private int cellDivideColor;
	private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";

	private ImprintBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleObject, IMPRINT);

		try {
			JSONObject objImprint = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
			
			// optString gives an empty string when the key is absent, and getHtmlFileName treats
			// that the same as null.
			htmlFileName = objImprint.optString("htmlPageName");

			JSONObject objType = objImprint.getJSONObject(IMPRINT_TYPE);
			// The flags are tested in this order, so singlePage wins when several are true. A flag
			// is read only when the ones before it are false. If such a flag is missing, for
			// example singlePage false and no multiPages key, getBoolean throws and construction
			// fails.
			if (objType.getBoolean(SINGLE_PAGE))
				Type = TYPE_SINGLE_PAGE;
			else if (objType.getBoolean(MULTI_PAGES))
				Type = TYPE_MULTI_PAGES;
			else if (objType.getBoolean(EXPANDABLE))
				Type = TYPE_EXPANDABLE;

			backgroundImageInfo = BackgroundViewHandler.init(objImprint);

			if (AppViewType.getInstance(Constants.context).isTabletModeActivated())
				removeNavigationHomeBackObjects();

			// Only the first parsed color is used. If the array is absent or yields no colors, the
			// divider falls back to Color.BLACK.
			int[] colorArr = getColors(objImprint.optJSONArray(CELL_DIVIDE_COLOR));
			if (colorArr != null && colorArr.length > 0)
				cellDivideColor = colorArr[0];
			else
				cellDivideColor = Color.BLACK;

			JSONObject colorCodeObj = objImprint.optJSONObject(COLOR_CODE);
			// Without a colorCode object both strings stay null; with one, a missing key inside it
			// gives an empty string instead.
			if (colorCodeObj != null) {
				colorCode = colorCodeObj.optString(LIST);
				navigationBar = colorCodeObj.optString(NAVIGATION_BAR);
			}

			// Prefer an imprint-specific home icon, fall back to the common one
			ImageButtonBehavior homeButton = (ImageButtonBehavior) AppCommonUI.getInstance().getDesignInformation()
					.getNavigationComponent("home");
			// The existence check runs once, and the resolved path is kept for the life of the
			// instance, so a file added later is only picked up after reset.
			File homeImageFile = new File(Constants.getImprintImagesPath() + "/" + homeButton.getImage());
			if (homeImageFile.exists())
				homeImage = Constants.getImprintImagesPath() + "/" + homeButton.getImage();
			else
				homeImage = Constants.getCommonImagesPath() + "/" + homeButton.getImage();

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			// The JSON error is only logged; callers receive a new exception that does not carry
			// it.
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * Builds the instance on first use. A configuration failure surfaces as an unchecked
	 * RuntimeException with the exception's message. Because instance then stays null, the next
	 * call tries construction again.
	 */
	public static ImprintBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new ImprintBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * The next getInstance call will construct a fresh instance from the current configuration.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Reads the configuration again on every call, so each result is a new tree and changes to the
	 * JSON are reflected immediately.
	 */
	public TreeView<ImprintNode> getToc()
			throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
		try {
			JSONObject objImprint = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
			JSONArray arrMultiNodes = objImprint.getJSONArray(IMPRINT_MULTI_PAGE_TOC);

			TreeView<ImprintNode> tocViewTree = new TreeView<ImprintNode>();
			for (int i = 0; i < arrMultiNodes.length(); i++) {
				JSONObject obj = arrMultiNodes.getJSONObject(i);
				Target target = Target.init(obj);

				// only nodes targeting the imprint view (id 27) are added
				if (target.getId() == 27) {
					CustomButtonIcon btnIcon = CustomButtonIcon.init(obj, EXTRA_BUTTON);

					int navBarTextColor;
					// The node's own navigationBarTextColor is used when it yields at least one
					// color. Otherwise the first TOC header color from the common design
					// information is used.
					if (getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)) != null
							&& getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length > 0)
						navBarTextColor = getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
					else
						navBarTextColor = AppCommonUI.getInstance().getDesignInformation().getTocHeaderColor()[0];
					// cellBgColor and cellTextColor are required here, and a missing one aborts
					// the whole tree via JSONException. pageTopBarColor is optional in this
					// method.
					tocViewTree.addChild(new ImprintNode(
							obj.getString(NUM_TREE), obj.getString(NAME_TREE),
							obj.getString(HTML_PAGE), getColors(obj
									.getJSONArray(CELL_BG_COLOR)), getColors(obj
									.getJSONArray(CELL_TEXT_COLOR))[0],
							getColors(obj.optJSONArray(PAGE_TOP_BAR_COLOR)),
							target, btnIcon, obj.optBoolean(SHOW_PFLICHT_BUTTON),
							obj.optString(PFLICH_HTML_PAGE),
							obj.optString(PFLICHT_TEXT_VIEW_TITLE),
							navBarTextColor));
				}
			}
			return tocViewTree;
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * Unlike getToc, this keeps every entry regardless of its target and returns a flat list in
	 * configuration order.
	 */
	public ArrayList<ImprintNode> getTocList()
			throws ResourceNotFoundOrCorruptException {

		ArrayList<ImprintNode> items = new ArrayList<ImprintNode>();

		try {

			JSONObject objImprint = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
			JSONArray arrMultiNodes = objImprint.getJSONArray(IMPRINT_MULTI_PAGE_TOC);

			for (int i = 0; i < arrMultiNodes.length(); i++) {
				JSONObject objMultiNode = arrMultiNodes.getJSONObject(i);
				CustomButtonIcon btnIcon = CustomButtonIcon.init(objMultiNode, EXTRA_BUTTON);

				int navBarTextColor;
				if (getColors(objMultiNode.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)) != null
						&& getColors(objMultiNode.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length > 0)
					navBarTextColor = getColors(objMultiNode.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
				else
					navBarTextColor = AppCommonUI.getInstance().getDesignInformation().getTocHeaderColor()[0];
				// Here pageTopBarColor is read with getJSONArray, so an entry without it makes the
				// whole list fail, unlike in getToc.
				items.add(new ImprintNode(objMultiNode.getString(NUM_TREE),
						objMultiNode.getString(NAME_TREE),
						objMultiNode.getString(HTML_PAGE),
						getColors(objMultiNode.getJSONArray(CELL_BG_COLOR)),
						getColors(objMultiNode.getJSONArray(CELL_TEXT_COLOR))[0],
						getColors(objMultiNode.getJSONArray(PAGE_TOP_BAR_COLOR)),
						Target.init(objMultiNode), btnIcon, objMultiNode.optBoolean(SHOW_PFLICHT_BUTTON),
						objMultiNode.optString(PFLICH_HTML_PAGE),
						objMultiNode.optString(PFLICHT_TEXT_VIEW_TITLE),
						navBarTextColor));
			}

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		return items;
	}

	/**
	 * Builds a new object on every call. It uses a transparent color and centered gravity, the
	 * navigation bar title's text color, size and style, and the main navigation bar's background
	 * color.
	 */
	public NavigationBarColors getLevelBarColor() {
		return new NavigationBarColors(0,
				Color.TRANSPARENT, getNavigationBarTitle().getTextColor(),
				Gravity.CENTER, getNavigationBarTitle().getTextSize(),
				getMainNavBar().getBgColor(), null, getNavigationBarTitle()
						.getStyle());
	}

	public int getType() {
		return Type;
	}

	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public String getHomeImage() {
		return homeImage;
	}

	/**
	 * Appends the extension, so "about" becomes "about.html", or returns null when no name is configured.
	 */
	public String getHtmlFileName() {
		// An absent key arrives here as an empty string from optString, so it is the length test,
		// not the null test, that returns null in that case.
		if (htmlFileName == null || htmlFileName.length() == 0) {
			return null;
		}
		return htmlFileName + ".html";
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getNavigationBar() {
		return navigationBar;
	}

	/**
	 * Black unless the configuration supplied at least one cellDivideColor.
	 */
	public int getCellDivideColor() {
		return cellDivideColor;
	}

}
