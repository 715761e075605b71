/*
 * Resettable singleton that reads subjectAreasTOC.json from the JSON files path and turns each
 * array entry into a SubjectAreaViewItem. It keeps both the raw array and the built list. The
 * other lookups query HomeScreenDatabaseHandler with Constants.context on each call: the TOC list,
 * guideline names and numbers by CMS ID, and a tool's guideline ID. isEnable defers to
 * SubjectAreaHomeViewBehaviour. Parse and read failures are printed and swallowed. The list may
 * therefore be null, or may hold only the entries before the failing one.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaTOCViewBehaviour extends Behavior {

	private ArrayList<SubjectAreaViewItem> subjectAreasItemList;
	private static SubjectAreaTOCViewBehaviour instance;
	private JSONArray arrSubjectAreasItem;


	public static SubjectAreaTOCViewBehaviour getInstance() {
		if (instance == null) {
			instance = new SubjectAreaTOCViewBehaviour();
		}
		return instance;
	}
	
	/**
	 * The next getInstance call builds a fresh instance and re-reads the file, for example after
	 * the file has changed.
	 */
	public static void reset(){
		instance = null;
	}
	
	private SubjectAreaTOCViewBehaviour() {

		try {

			arrSubjectAreasItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath() + "/subjectAreasTOC.json");

			// A null or empty array leaves subjectAreasItemList null rather than empty.
			if(arrSubjectAreasItem != null && arrSubjectAreasItem.length() > 0){
				int len = arrSubjectAreasItem.length();
				subjectAreasItemList = new ArrayList<>();
				HashMap<String, SubjectAreaViewItem> map = new HashMap<>();
				for (int index = 0; index < len; index++) {
					JSONObject objSubjectAreaViewItem = arrSubjectAreasItem.getJSONObject(index);
					JSONArray toolArray =  objSubjectAreaViewItem.optJSONArray("interactive_tools");
					JSONObject onClick = objSubjectAreaViewItem.optJSONObject("onClick");
					// The view ID comes from onClick.android. It falls back to 0 when either
					// object is missing.
					JSONObject onClickAndroid = onClick != null ? onClick.optJSONObject("android") : null;
					// subjectAreaID, subjectAreaName, isDownloaded, isBlocked, isDeleted,
					// isFolderView, isLandingView, iconName and googleAnalyticsName are required,
					// and a missing one stops the loop. The optional fields default to false, 0 or
					// "". The interactive_tools array is passed as its JSON text, or as null.
					SubjectAreaViewItem item = new SubjectAreaViewItem(   objSubjectAreaViewItem.getString("subjectAreaID"),
							objSubjectAreaViewItem.getString("subjectAreaName"),
							objSubjectAreaViewItem.getBoolean("isDownloaded"),
							objSubjectAreaViewItem.getBoolean("isBlocked"),
							objSubjectAreaViewItem.getBoolean("isDeleted"),
							objSubjectAreaViewItem.optBoolean("isFree"),
							objSubjectAreaViewItem.getBoolean("isFolderView"),
							objSubjectAreaViewItem.getBoolean("isLandingView"),
							objSubjectAreaViewItem.optInt("positionOnHomeScreen"),
							objSubjectAreaViewItem.optInt("positionOnTOC"),
							objSubjectAreaViewItem.optString("guidelines"),
							onClickAndroid != null ? onClickAndroid.optInt("viewID") : 0,
							objSubjectAreaViewItem.optString("extraParameter"),
							objSubjectAreaViewItem.getString("iconName"),
							objSubjectAreaViewItem.getString("googleAnalyticsName"),
							toolArray != null ? toolArray.toString() : null);
					map.put(item.getSubjectAreaID(), item);
					subjectAreasItemList.add(item);
				}
			}

		} catch (JSONException | IOException e) {
			// The exception is only printed, so getInstance still returns an instance holding
			// whatever was parsed.
			e.printStackTrace();
		}

	}

	public ArrayList<SubjectAreaViewItem> getSubjectAreasItemList() {
		// Null when the file was empty, unreadable or failed before the first entry.
		return subjectAreasItemList;
	}

	public JSONArray getArrSubjectAreasItem() {
		return arrSubjectAreasItem;
	}

	public ArrayList<SubjectAreaViewItem> getSubjectAreasItemListWithoutExtraicon() {
		// Comes from the database, not from the JSON file parsed in the constructor.
		return HomeScreenDatabaseHandler.getInstance(Constants.context).getTOCSubjectArealList();
	}


	public boolean isEnable() {
		// Depends on SubjectAreaHomeViewBehaviour, whose first use can throw RuntimeException.
		return SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable();
	}

	public String getProductsItemName(String id){
		return HomeScreenDatabaseHandler.getInstance(Constants.context).getGuidelineNameByCMSID(id);
	}

	public String getProductsItemNumber(String id){
		// Returns null when no guideline matches the CMS ID.
		GuidelineItem item = HomeScreenDatabaseHandler.getInstance(Constants.context).getGuidelineItemFromCMSID(id);
		if(item != null){
			return item.getGuidelineID();
		}
		return null;
	}

	public String getGuidelineIDFromToolHtmlPage(String id){

		// Returns null when no tool matches the HTML page number.
		ToolInfo toolInfoObject = HomeScreenDatabaseHandler.getInstance(Constants.context).getToolByHTMLNumber(id);
		if(toolInfoObject!= null){
			return  toolInfoObject.getGuidelineID();
		}
		return null;
	}
}
