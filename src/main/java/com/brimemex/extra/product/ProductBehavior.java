/*
 * Lazily built singleton for the "ProductionViewController" section of
 * Constants.BehaviouralAppModuleExtraObject. The constructor reads the required pageNavigation
 * flag and, when the right-side views include "fi", looks up that button from AppCommonUI. getToc
 * and getTocList rebuild ProductNode objects from the "ProductionPages" array on every call. Any
 * JSON error becomes ResourceNotFoundOrCorruptException. The two methods differ: getToc tolerates
 * a missing numtree and sets the top bar text colour, while getTocList requires numtree and leaves
 * that colour null.
 */
package com.brimemex.extra.product;

import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBehavior extends HeaderBehavior {

	private static ProductBehavior instance;

	/**
	 * Null unless the right-side view names contain "fi".
	 */
	private ImageButtonBehavior FIButton;

    /* Tree */
	private static final String PRODUCTION_PAGES = "ProductionPages";

	/** the num tree tag. */
	private static final String NUM_TREE = "numtree";
	/** the name tree tag. */
	private static final String NAME_TREE = "nametree";
	/** the html page tag. */
	private static final String HTML_PAGE = "htmlpage";
	/** the Client Icon tag. */
	private static final String CLIENT_ICON = "ClientIcon";
	/** the Cell Bg Color tag. */
	private static final String CELL_BG_COLOR = "cellBgColor";
	/** the Cell Text Color tag. */
	private static final String CELL_TEXT_COLOR = "cellTextColor";
	/** the Page Top Bar Color tag. */
	private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";

	/**
	 * Read only by getToc; nodes from getTocList never get this colour.
	 */
	private static final String PAGE_TOP_BAR_TEXT_COLOR = "pageTopBarTextColor";

	private int Type;

	private CustomViewBehavior backgroundImageInfo;

	private boolean expandButton;
	private boolean pageNavigation;

	private static final String PRODUCT_VIEW_CONTROLLER = "ProductionViewController";

	/** ProductBehavior class Constructor. */
	private ProductBehavior() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleExtraObject,
				PRODUCT_VIEW_CONTROLLER);
		try {
			JSONObject object = Constants.BehaviouralAppModuleExtraObject;
			JSONObject productInfo = object
					.getJSONObject(PRODUCT_VIEW_CONTROLLER);
			// A missing or non-boolean value throws, and the constructor converts that into
			// ResourceNotFoundOrCorruptException with the original message.
			pageNavigation = productInfo.getBoolean("pageNavigation");

			if (getRightViewsNames().contains("fi"))
				FIButton = (ImageButtonBehavior) AppCommonUI.getInstance()
						.getDesignInformation().getNavigationComponent("fi");

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			// getInstance wraps this exception again as a RuntimeException.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static ProductBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new ProductBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * No caching: each call walks the JSON array again and returns a new tree.
	 */
	public TreeView<ProductNode> getToc()
			throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
		int nbProductNode;
		TreeView<ProductNode> toc;
		JSONArray array;
		JSONObject elem;
		ProductNode productNode;
		JSONObject object = Constants.BehaviouralAppModuleExtraObject;
		try {
			JSONObject productInfo = object
					.getJSONObject(PRODUCT_VIEW_CONTROLLER);
			array = productInfo.getJSONArray(PRODUCTION_PAGES);
			nbProductNode = array.length();
			toc = new TreeView<ProductNode>();
			for (int i = 0; i < nbProductNode; i++) {
				elem = array.getJSONObject(i);
				// numtree uses optString, so a missing value becomes "". Every other key is
				// required. Only element [0] of the cell text colour array is kept.
				productNode = new ProductNode(elem.optString(NUM_TREE),
						elem.getString(NAME_TREE), elem.getString(HTML_PAGE),
						getColors(elem.getJSONArray(CELL_BG_COLOR)),
						getColors(elem.getJSONArray(CELL_TEXT_COLOR))[0],
						getColors(elem.getJSONArray(PAGE_TOP_BAR_COLOR)));
				productNode.setPageTopBarTextColor(getColors(elem
						.getJSONArray(PAGE_TOP_BAR_TEXT_COLOR)));
				// Nodes are added in array order; an empty array gives an empty tree.
				toc.addChild(productNode);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			// The JSON error is only logged; the thrown exception carries no message.
			throw new ResourceNotFoundOrCorruptException();
		}
		return toc;
	}

	/** Returns the TOC nodes. */
	public ArrayList<ProductNode> getTocList()
			throws ResourceNotFoundOrCorruptException {
		int nbProductNode;
		ArrayList<ProductNode> tocList = new ArrayList<ProductNode>();
		JSONArray array;
		JSONObject elem;
		ProductNode productNode;
		JSONObject object = Constants.BehaviouralAppModuleExtraObject;
		try {
			JSONObject productInfo = object
					.getJSONObject(PRODUCT_VIEW_CONTROLLER);
			array = productInfo.getJSONArray(PRODUCTION_PAGES);
			nbProductNode = array.length();
			for (int i = 0; i < nbProductNode; i++) {
				elem = array.getJSONObject(i);
				// Unlike getToc, a missing numtree fails the whole list.
				productNode = new ProductNode(elem.getString(NUM_TREE),
						elem.getString(NAME_TREE), elem.getString(HTML_PAGE),
						getColors(elem.getJSONArray(CELL_BG_COLOR)),
						getColors(elem.getJSONArray(CELL_TEXT_COLOR))[0],
						getColors(elem.getJSONArray(PAGE_TOP_BAR_COLOR)));
				tocList.add(productNode);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		return tocList;
	}

	/** Returns the navigation bar colors. */
	public NavigationBarColors getNavigationBarColors() {
		// The title's text colour, size and style and the main bar's background colour are
		// combined with fixed values 0, 0, Gravity.CENTER and null.
		NavigationBarColors colors = new NavigationBarColors(0, 0,
				getNavigationBarTitle().getTextColor(), Gravity.CENTER,
				getNavigationBarTitle().getTextSize(), getMainNavBar()
						.getBgColor(), null, getNavigationBarTitle().getStyle());
		return colors;
	}

	public int getType() {
		return Type;
	}

	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
		this.backgroundImageInfo = backgroundImageInfo;
	}

	public boolean isExpandButton() {
		return expandButton;
	}

	public void setExpandButton(boolean expandButton) {
		this.expandButton = expandButton;
	}

	public boolean isPageNavigation() {
		return pageNavigation;
	}

	public void setPageNavigation(boolean pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	public ImageButtonBehavior getFIButton() {
		return FIButton;
	}

	public void setFIButton(ImageButtonBehavior fIButton) {
		FIButton = fIButton;
	}

}
