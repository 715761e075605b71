/*
 * Loads tool definitions from the tools.json array into a list of ToolInfo, once, when getInstance
 * first builds the shared instance; reset drops that instance so the next getInstance reads the
 * file again. A tool whose guidelineID is a non-empty array becomes one ToolInfo per guideline;
 * any other tool becomes a single ToolInfo. The list built from JSON is returned only by
 * getListFromJson, while getList and the other getters query HomeScreenDatabaseHandler on every
 * call. A read or parse failure is printed, and the list keeps whatever was built before it.
 */
package com.brimemex.dataholders;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolsHandler extends Behavior {
	/**
	 * JSON keys read from each tool object.
	 */
	private static final String POSITION_ON_HOME = "positionOnHomescreen";
	private static final String GUIDELINE_ID = "guidelineID";
	private static final String ID = "id";
	private static final String IS_ISLAND_VIEW = "isIslandView";
	private static final String HTML_PAGE = "htmlpage";
	private static final String IS_BLOCKED = "isBlocked";
	private static final String HAS_PDF = "haspdf";
	private static final String POSITION_ON_TOC = "positionOnTOC";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String NUM_TREE = "numtree";
	private static final String NAME_TREE = "nametree";
	private static final String ICON = "iconName";
	private static final String INTERACTIVE_TYPE = "interactiveTypeIcon"; 
	private static final String IS_FREE = "isFree";
	private static final String GA_NAME = "googleAnalyticsName"; 
	private static final String IS_DELETED = "isDeleted";
	
	/**
	 * Null when the file read returned null or threw before the list was created.
	 */
	private ArrayList<ToolInfo> list;
	
	private static ToolsHandler instance;
	
	private ToolsHandler(){
		super();
		try {
			JSONArray tools = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath() + "/tools.json");
			
			// A null array leaves list null, so getListFromJson then returns null.
			if(tools == null){
				return;
			}
			
			ToolInfo toolInfo = null;
			
			list = new ArrayList<ToolInfo>();
			
			for(int i = 0; i < tools.length(); i++){
				JSONObject obj = tools.getJSONObject(i);
				// optJSONArray gives null when guidelineID is a plain string or absent, which
				// sends that tool to the single-entry branch below.
				final JSONArray array = obj.optJSONArray("guidelineID");
				
				if(array != null && array.length() > 0){
					// One entry per guideline; only the first keeps its TOC position
					for(int index = 0; index < array.length(); index++){
						// With two or more guidelines, positionOnHomescreen must be an array
						// indexed in step with guidelineID. With exactly one, it is a plain int.
						// For example, guidelineID ["a","b"], positionOnHomescreen [3,7] and
						// positionOnTOC 2 give ("a", home 3, TOC 2) and ("b", home 7, TOC -1). Any
						// missing required key throws JSONException and ends the whole load.
						toolInfo = new ToolInfo(
								obj.getString(ID), 
								obj.getString(NUM_TREE), 
								obj.getString(NAME_TREE), 
								obj.getString(HTML_PAGE), 
								obj.getString(ICON), 
								array.getString(index), 
								obj.optBoolean(HAS_PDF), 
								obj.optBoolean("emailContent"), 
								array.length() > 1 ? obj.getJSONArray(POSITION_ON_HOME).getInt(index) : obj.getInt(POSITION_ON_HOME), 
								index > 0? -1 :obj.getInt(POSITION_ON_TOC), 
								obj.optString(INTERACTIVE_TYPE),
								obj.optBoolean(IS_DOWNLOADED),
								obj.optBoolean(IS_BLOCKED),
								obj.optBoolean(IS_DELETED),
								obj.optBoolean(IS_FREE), 
								obj.optBoolean(IS_ISLAND_VIEW),
								obj.optString(GA_NAME));
						list.add(toolInfo);
					}
				}else{
					// Stays null when guidelineID is missing or empty, because optString returns
					// an empty string for a missing key.
					String guidelineID = null;
					
					if(obj.optString(GUIDELINE_ID) != null 
							&& obj.optString(GUIDELINE_ID).length() > 0){
						guidelineID = obj.optString(GUIDELINE_ID);
					}
					
						toolInfo = new ToolInfo(
								obj.getString(ID), 
								obj.getString(NUM_TREE), 
								obj.getString(NAME_TREE), 
								obj.getString(HTML_PAGE), 
								obj.getString(ICON), 
								guidelineID, 
								obj.optBoolean(HAS_PDF), 
								obj.optBoolean("emailContent"), 
								obj.getInt(POSITION_ON_HOME), 
								obj.getInt(POSITION_ON_TOC), 
								obj.optString(INTERACTIVE_TYPE),
								obj.optBoolean(IS_DOWNLOADED),
								obj.optBoolean(IS_BLOCKED),
								obj.optBoolean(IS_DELETED),
								obj.optBoolean(IS_FREE), 
								obj.optBoolean(IS_ISLAND_VIEW),
								obj.optString(GA_NAME));
						list.add(toolInfo);
				}
				
			}
			
		} catch (IOException | JSONException e) {
			// One bad tool stops the loop, and tools after it are not loaded.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the instance on the first call and returns the same one until reset.
	 */
	public static ToolsHandler getInstance(){
		if(instance == null){
			instance = new ToolsHandler();
		}
		
		return instance;
	}
	
	public static void reset(){
		// The next getInstance re-reads tools.json.
		instance = null;
	}
	
	/**
	 * Gets the list.
	 *
	 * @return the list
	 */
	public ArrayList<ToolInfo> getList() {
		// Reads from the database, not from the JSON list held by this object.
		HomeScreenDatabaseHandler homeDatabase = HomeScreenDatabaseHandler.getInstance(Constants.context);
		
		return homeDatabase.getAllTools();
	}

	/**
	 * Sets the list.
	 *
	 * @param list
	 *            the new list
	 */
	public void setList(ArrayList<ToolInfo> list) {
		// Replaces what getListFromJson returns, but the database-backed getters are unaffected.
		this.list = list;
	}
	
	public ArrayList<ToolInfo> getListFromJson() {
		return list;
	}
	
	public ArrayList<ToolInfo> getToolsFromDB(){
		HomeScreenDatabaseHandler homeDatabase = HomeScreenDatabaseHandler.getInstance(Constants.context);
		
		return homeDatabase.getAllTools();
	}
	
	public ArrayList<ToolInfo> getToolsFromDBForContentMapping(){ 
		HomeScreenDatabaseHandler homeDatabase = HomeScreenDatabaseHandler.getInstance(Constants.context);
		
		// A separate database query used for content mapping.
		return homeDatabase.getAllToolsForContent();
	}
	
	public ToolInfo getToolFromHtmlPage(String htmlPage){
		HomeScreenDatabaseHandler homeDatabase = HomeScreenDatabaseHandler.getInstance(Constants.context);
		
		// Looks up one tool by its HTML page value; the result depends on the database handler.
		return homeDatabase.getToolByHTMLNumber(htmlPage);
	}
}
