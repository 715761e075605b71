/*
 * Holds the Library screen's configuration, read through TopHeaderBehavior's constructor into
 * rootJsonObject: tab titles, base names of the tree icons and whether the library runs as the
 * resource centre. getInstance creates one shared instance on first use, and clear drops it so the
 * next call reads the configuration again. loadTocInfo builds one colour config per entry of the
 * LibraryTOCItemDesign for a TOC type, and loadDataToc reads that type's JSON tree file into a
 * MultilevelTreeView under a fixed root node. The icon getters add a colour code and ".png" to the
 * base names so the adapter can pick a coloured variant per level.
 */
package com.brimemex.library;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LibraryTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.headerbar.TopHeaderBehavior;
import com.brimemex.toc.TocBehavior;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocListItemColorConfig;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryBehavior extends TopHeaderBehavior {

	private static final String TABS_TITLE = "tabsTitle";
	private static final String PLUS_IMG = "plusImg";
	private static final String MINUS_IMG = "minusImg";
	private static final String LAST_ITEM_ARROW_IMG = "lastItemArrowImg";
	public final static String IS_RESOURCE_CENTER = "isResourceCenter";

	private static final String NUM_TREE = "numtree";
	private static final String HTML_PAGE = "htmlpage";
	private static final String TOC_NAME_TREE = "nametree";
	private static final String MODULE_TYPE = "isResourceCenter";

	//static instance of class
	private static LibraryBehavior instance;

	public String[] tabsTitle;
	public String plusImg;
	public String minusImg;
	public String lastItemArrowImg;
	//True if Resource Center flow of library.
	private boolean isResourceCenter;

	// Cons for class to define data feed file
	private static final String LIBRARY = "Library";

	/**
	 * Construct object
	 * @throws JSONException
	 * @throws IOException
	 * @throws ResourceNotFoundOrCorruptException 
	 */

	public LibraryBehavior() throws JSONException, IOException, ResourceNotFoundOrCorruptException {
		super(LIBRARY);

		// getJSONArray and getString throw JSONException when a key is absent, so these four
		// fields are required; optBoolean returns false when the flag is missing.
		tabsTitle = getStrings(rootJsonObject.getJSONArray(TABS_TITLE));
		plusImg = rootJsonObject.getString(PLUS_IMG);
		minusImg = rootJsonObject.getString(MINUS_IMG);
		lastItemArrowImg = rootJsonObject.getString(LAST_ITEM_ARROW_IMG);
		isResourceCenter = rootJsonObject.optBoolean(IS_RESOURCE_CENTER);
	}

	/**
	 * Return instance of the object.
	 */
	public static LibraryBehavior getInstance(){
		// When the constructor throws, the stack trace is printed and instance stays null, so this
		// call returns null and the next call tries again.
		if(instance == null) {
			try {
				instance = new LibraryBehavior();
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
	
	public static void clear(){
		// The next getInstance builds a fresh object from the configuration.
		instance = null;
	}

	/**
	 * Initialised TocItemColorConfig
	 */
	public ArrayList<TocListItemColorConfig> loadTocInfo(String tocType){

		ArrayList<TocListItemColorConfig> list = new ArrayList<TocListItemColorConfig>();

		//Reading Library config file and creating an array list of configs.
		try{

			LibraryTOCItemDesign libraryTOCItemDesign = new LibraryTOCItemDesign(tocType);

			// Configs are added in the order of the design's entries, so list index n is the
			// config the adapter uses for tree level n.
			for(NavigationBarColors navigationBarColors : libraryTOCItemDesign.getNavigationBarColorsArrayList()){
				list.add(TocBehavior.makeColorItem(navigationBarColors, 3));
			}

		} catch (ResourceNotFoundOrCorruptException e) {
			// On failure the list holds whatever was added before the exception, possibly nothing.
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * This method is used to load data for Toc Tree
	 * of Library.
	 */
	public MultilevelTreeView<TocDataItemNode> loadDataToc(String tocType){

		// Every entry read below is passed to this tree's addChild; if the file is missing, empty
		// or unreadable the tree holds only this root.
		TocDataItemNode rootitem = new TocDataItemNode("0.0.0.0", null, null);
		MultilevelTreeView<TocDataItemNode> dataTree = new MultilevelTreeView<TocDataItemNode>(rootitem);

		try {

			JSONArray jArray = JSONReader.readJsonFileToArray(Constants.getLibraryAndResourceCenterTOCTreeFilePath(tocType));

			if(jArray != null && jArray.length() > 0){
				for(int i=0;i < jArray.length();i++){
					
					 // getString throws when an entry lacks a field, which ends the loop there;
					 // entries added before it stay in the returned tree.
					 JSONObject jObject = jArray.getJSONObject(i);
					 
					 //Reading data from JSON object.
					 String numTree =  jObject.getString(NUM_TREE);
					 String htmlPage = jObject.getString(HTML_PAGE);
					 String tocNameTree = jObject.getString(TOC_NAME_TREE);

					 dataTree.addChild(new TocDataItemNode(numTree, htmlPage, tocNameTree));
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataTree;

	}

	public String getPlusImg(String colorCode){
		// With base name "plus" and colorCode "red" this returns "plus_red.png".
		return plusImg+"_"+colorCode+".png";
	}

	public String getMinusImg(String colorCode){
		return minusImg+"_"+colorCode+".png";
	}

	public String getLastItemArrowImg(String colorCode){
		return lastItemArrowImg+"_"+colorCode+".png";
	}

	public boolean isResourceCenter(){
		return isResourceCenter;
	}
}
