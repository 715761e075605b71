package com.brimemex.toc;

import android.util.Log;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.headerbar.TopHeaderBehavior;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TocBehavior extends TopHeaderBehavior {

	public TocListItemColorConfig colorsOnNavigationBar;
	private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
	/**
	 * Replaced with a new map on every loadDataToc call. It maps a leaf's html page to a copy of
	 * its node, and a later leaf with the same page replaces the earlier entry.
	 */
	private HashMap<String, TocDataItemNode> htmlToNodeHashMap;
	public static final String TOC_VIEW_CONTROLLER = "TOC";
	/**
	 * Set lazily by getInstance. It stays null if the constructor throws, so getInstance can
	 * return null. reset sets it back to null so that the next getInstance builds a fresh
	 * instance.
	 */
	public static TocBehavior instance;
	private static final String TOC_NAME_TREE = "tocnametree";
	private static final String NUM_TREE = "numtree";
	private static final String HTML_PAGE = "htmlpage";

	public TocBehavior() throws JSONException, IOException, ResourceNotFoundOrCorruptException {
		super(TOC_VIEW_CONTROLLER);
	}



	/**
	 * The first config goes to colorsOnNavigationBar and is not in the returned list. If the
	 * design lookup throws ResourceNotFoundOrCorruptException, the trace is printed and the
	 * configs built so far are returned.
	 */
	public ArrayList<TocListItemColorConfig> loadTocInfo(String guidelineID) {
		ArrayList<TocListItemColorConfig> possibleColorConfigs = new ArrayList<TocListItemColorConfig>();
		try {
			boolean isNewDesignAvailable = AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign();
			GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(guidelineID);
			ArrayList<NavigationBarColors> arr = guidelineTOCItemDesign.getNavigationBarColorsArrayList();
			// i becomes the divider stroke width. With the new design it counts down from the
			// entry count and is clamped to at least 2: four entries give 3, 2, 2, 2. Otherwise
			// every entry gets 3.
			int i = isNewDesignAvailable ? arr.size() : 3;
			for (NavigationBarColors navBarColor : arr) {
				if (isNewDesignAvailable) {
					--i;
				}
				if (i < 2)
					i = 2;
				possibleColorConfigs.add(makeColorItem(navBarColor, i));
			}
			// An empty colour list makes remove(0) throw IndexOutOfBoundsException, and this
			// method does not catch it.
			colorsOnNavigationBar = possibleColorConfigs.remove(0);
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		return possibleColorConfigs;
	}

	/**
	 * The result depends only on the arguments and not on any instance state, so TocPresenter can
	 * call it without a TocBehavior.
	 */
	public static TocListItemColorConfig makeColorItem(NavigationBarColors navBarColor, int i) {
		TextViewBehavior labelBehavior = new TextViewBehavior(
				null,
				Integer.valueOf(navBarColor.getTextColor()),
				navBarColor.getTextSize(), null, navBarColor.getFontWeight(), navBarColor.getTextGravity());
		labelBehavior.setFontFamily(navBarColor.getTextFontFamily());
		ViewBehavior backgroundBehavior = new ViewBehavior(navBarColor.getListItemBgColor());
		// The left and right stroke widths equal the padding in pixels when a sticker is on that
		// side and 0 otherwise, because the mask is 0xFFFF or 0. For example, a converted 12 stays
		// 12 with a left sticker and becomes 0 without one. The fourth slot carries the divider
		// width i.
		backgroundBehavior.setStrokeWidth(new int[] {Constants.dpToPx(navBarColor.getLeftPadding()) & (navBarColor.isStickerOnLeft() ? 0xFFFF : 0),
				0,
				Constants.dpToPx(navBarColor.getRightPadding()) & (navBarColor.isStickerOnRight() ? 0xFFFF : 0),
				i});
		backgroundBehavior.setPadding(new int[]{Constants.dpToPx(navBarColor.getLeftPadding()), 0, 0, 0});
		try {
			// The first sticker colour is used on both sides, and the divider colour goes in the
			// fourth slot. If the sticker colour array is null, the NullPointerException is only
			// logged, and the background keeps no stroke colours.
			backgroundBehavior.setStrokeColor(new int[]{navBarColor.getStickerColor()[0], 0, navBarColor.getStickerColor()[0], navBarColor.getDividerColor()});
		} catch (NullPointerException e) {
			Log.e("Debug", "Plase give `color` key in stiker object in ListItemDesign.json");

		}
		return new TocListItemColorConfig(backgroundBehavior, labelBehavior, navBarColor.getColorCode());
	}

	public MultilevelTreeView<TocDataItemNode> loadDataToc(String guidelineID) {
		// A new map is created before parsing, so entries from an earlier guideline never remain.
		htmlToNodeHashMap = new HashMap<String, TocDataItemNode>();
		TocDataItemNode root = new TocDataItemNode("0.0.0.0",null,null);
		MultilevelTreeView<TocDataItemNode> workingTocTree = new MultilevelTreeView<TocDataItemNode>(root);
		try {
			JSONArray tocTreeJSONData = JSONReader.readJsonFileToArray(Constants.getTOCTreeFilePath(guidelineID));
			// If an entry lacks numtree, htmlpage or tocnametree, getString throws JSONException
			// and the loop stops. The caught exception leaves the tree with only the entries added
			// before it.
			for (int i = 0; i < tocTreeJSONData.length(); i++) {
				JSONObject tocTreeJSONObject = tocTreeJSONData.getJSONObject(i);
				TocDataItemNode itemNode = new TocDataItemNode(
						tocTreeJSONObject.getString(NUM_TREE),
						tocTreeJSONObject.getString(HTML_PAGE),
						tocTreeJSONObject.getString(TOC_NAME_TREE));
				workingTocTree.addChild(itemNode);
				if (itemNode.isLeafNode()) {
					// The map stores a copy made by the copy constructor, not the node that was
					// added to the tree.
					htmlToNodeHashMap.put(itemNode.getHtmlPage(), new TocDataItemNode(itemNode));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return workingTocTree;
	}
	public static TocBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new TocBehavior();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ResourceNotFoundOrCorruptException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public ArrayList<TocListItemColorConfig> getTocListItemColorConfigs() {
		return tocListItemColorConfigs;
	}

	public void setTocListItemColorConfigs(ArrayList<TocListItemColorConfig> tocListItemColorConfigs) {
		this.tocListItemColorConfigs = tocListItemColorConfigs;
	}

	public static void reset() {
		instance= null;
	}
}
