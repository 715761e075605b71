/*
 * Loads the guideline catalogue from guidelinesTOC.json, under the configured JSON path, into
 * GuidelineItem objects. Each object is built once, until reset() drops the cached instance. The
 * private constructor turns each JSON entry into one item, or into one item per subject area when
 * subjectAreaID is an array. It appends each item to productsItemList and puts it into
 * productIdToProductMap, keyed by guideline ID. The getters return those in-memory collections,
 * while getProductByID and getProductsIdByCMSID query HomeScreenDatabaseHandler, so their answers
 * follow the database rather than the file. The object must be obtained through getInstance, and
 * reset makes the next call read the file again.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelinesInfoBehaviour extends Behavior {

	/**
	 * JSON key names for an entry. ANDROID selects the platform object inside onClick, and
	 * literactureLink, viewID and extraParameter are read from that nested object rather than from
	 * the entry itself.
	 */
	private static final String ANDROID = "android";
	
	private static final String INTERACTIVE_TOOLS = "interactive_tools";
	
	private static final String SUBJECT_AREA_ID="subjectAreaID";
	
	private static final String GUIDELINE_ID = "guidelineID";

	private static final String GUIDELINE_NAME = "guidelineName";

	private static final String GUIDELINE_ABBR_NAME = "guidelineAbbrName";

	private static final String GUIDELINE_LOG_NAME = "guidelineLogName";

	private static final String IS_DOWNLOADED = "isDownloaded";

	private static final String IS_BLOCKED = "isBlocked";

	private static final String IS_DELETED = "isDeleted";

	private static final String IS_FOLDER_VIEW = "isFolderView";

	private static final String IS_LANDING_VIEW = "isLandingView";

	private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";

	private static final String POSITION_ON_TOC = "positionOnTOC";

	private static final String ON_CLICK = "onClick";

	private static final String LITERACTURE_LINK = "literactureLink";

	private static final String CMS_ID = "cmsID";

	private static final String VIEW_ID = "viewID";

	private static final String EXTRA_PARAMETER = "extraParameter";

	private static final String ICON_NAME = "iconName";

	private static final String LANGUAGE = "language";

	private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";

	private static final String IS_FREE = "isFree";
	// ##########################################################//
	// #################-------Variables------####################//
	// ##########################################################//
	
	public ArrayList<GuidelineItem> productsItemList;
	/**
	 * Raw parsed array, kept after construction for getArrProductsListItem. It stays null if the
	 * read returned null or threw.
	 */
	private JSONArray arrProductsListItem;
	
	/**
	 * Keyed by guideline ID, so a guideline listed under several subject areas keeps only its
	 * last-built item here, while productsItemList holds all of them.
	 */
	private HashMap<String,GuidelineItem> productIdToProductMap;

	/**
	 * Cached instance, created lazily by getInstance and cleared by reset.
	 */
	private static GuidelinesInfoBehaviour instance = null;

	private GuidelinesInfoBehaviour() {

		// Any JSONException or IOException, from reading the file or from a missing required key,
		// is printed and swallowed. Parsing stops at the failing entry, items added before it
		// stay, and the instance is still created.
		try {
			arrProductsListItem = JSONReader.readJsonFileToArray(Constants
					.getJsonFilesPath() + "/guidelinesTOC.json");
			// For a null or empty array, the list and map are never created, so their getters
			// return null rather than empty collections.
			if (arrProductsListItem!=null && arrProductsListItem.length()>0) {

				int count = arrProductsListItem.length();

				productsItemList = new ArrayList<GuidelineItem>();
				productIdToProductMap = new HashMap<String,GuidelineItem>();

				for (int i = 0; i < count; i++) {

					JSONObject singlejsonObject = arrProductsListItem
							.getJSONObject(i);
					
					// The interactive tools array is stored on each item only as its toString()
					// text, or as null when the key is absent.
					JSONArray interactiveTolsJA = singlejsonObject.optJSONArray(INTERACTIVE_TOOLS);
					
					// optJSONArray yields null when subjectAreaID is missing or holds a non-array
					// value such as a plain string, which sends the entry to the single-item
					// branch below.
					JSONArray subjectAreaIdArray = singlejsonObject.optJSONArray(SUBJECT_AREA_ID);
					JSONObject onClickJsonObject = singlejsonObject.optJSONObject(ON_CLICK);
					// The Android onClick object supplies literactureLink, viewID and
					// extraParameter to every item built from this entry.
					JSONObject onClickAndroidJsonObject = onClickJsonObject.getJSONObject(ANDROID);
					
					if(subjectAreaIdArray!=null && subjectAreaIdArray.length() > 0){

						// One item per subject area; only the first keeps its TOC position
						for(int j=0;j<subjectAreaIdArray.length();j++){
						
						String subjectAreaId = subjectAreaIdArray.getString(j);
					
						String guidelineID = singlejsonObject
								.getString(GUIDELINE_ID);

						String guidelineName = singlejsonObject
								.getString(GUIDELINE_NAME);

						String guidelineAbbrName = singlejsonObject
								.getString(GUIDELINE_ABBR_NAME);
						String guidelineLogName = singlejsonObject
								.getString(GUIDELINE_LOG_NAME);

						boolean isDownloaded = singlejsonObject
								.getBoolean(IS_DOWNLOADED);

						boolean isBlocked = singlejsonObject
								.getBoolean(IS_BLOCKED);
						boolean isDeleted = singlejsonObject
								.getBoolean(IS_DELETED);

						// isFree is optional and defaults to false; every other boolean key read
						// here is required and throws if absent.
						boolean isFree=singlejsonObject.optBoolean(IS_FREE);

						boolean isFolderView = singlejsonObject
								.getBoolean(IS_FOLDER_VIEW);

						boolean isLandingView = singlejsonObject
								.getBoolean(IS_LANDING_VIEW);
						int positionOnHomeScreen = singlejsonObject
								.getInt(POSITION_ON_HOME_SCREEN);

						int positionOnTOC = -1;
						// Example: subjectAreaID ["a","b"] with positionOnTOC 4 yields item a at 4
						// and item b at -1. A missing positionOnTOC gives the first item 0,
						// through optInt.
						if(j>0){
							positionOnTOC=-1;
						}else{
							positionOnTOC = singlejsonObject
									.optInt(POSITION_ON_TOC);
						}

						String literactureLink = onClickAndroidJsonObject.getString(LITERACTURE_LINK);
						String cmsID = singlejsonObject.getString(CMS_ID);

						int viewID = onClickAndroidJsonObject.getInt(VIEW_ID);
						String extraParameter = onClickAndroidJsonObject
								.getString(EXTRA_PARAMETER);
						String iconName = singlejsonObject.getString(ICON_NAME);
						String language = singlejsonObject.getString(LANGUAGE);
						String googleAnalyticsName = singlejsonObject
								.getString(GOOGLE_ANALYTICS_NAME);

						GuidelineItem singleProductItem = null;

						String interactiveToolsString = null;
						if(interactiveTolsJA!=null){
							interactiveToolsString = interactiveTolsJA.toString();
						}
						
						singleProductItem = new GuidelineItem(subjectAreaId,
								guidelineID, guidelineName, guidelineAbbrName,
								guidelineLogName, isDownloaded, isBlocked,
								isDeleted,isFree,isFolderView, isLandingView,
								positionOnHomeScreen, positionOnTOC,
								literactureLink, cmsID, viewID,
								extraParameter, iconName, language,
								googleAnalyticsName, interactiveToolsString);

						
						// The map key is the guideline ID, not the subject area, so in the
						// two-area example the map ends up holding item b.
						productIdToProductMap.put(singleProductItem.getGuidelineID(),singleProductItem);
						
						productsItemList.add(singleProductItem);
						}
					}else{
						// A plain string subjectAreaID is kept as it is. A missing key makes
						// optString return an empty string, which is turned into null.
						String subjectAreaId = singlejsonObject.optString(SUBJECT_AREA_ID)!=null && singlejsonObject.optString(SUBJECT_AREA_ID).length()>0?
								singlejsonObject.optString(SUBJECT_AREA_ID):null;
						

						String guidelineID = singlejsonObject
								.getString(GUIDELINE_ID);

						String guidelineName = singlejsonObject
								.getString(GUIDELINE_NAME);

						String guidelineAbbrName = singlejsonObject
								.getString(GUIDELINE_ABBR_NAME);
						String guidelineLogName = singlejsonObject
								.getString(GUIDELINE_LOG_NAME);

						boolean isDownloaded = singlejsonObject
								.getBoolean(IS_DOWNLOADED);

						boolean isBlocked = singlejsonObject
								.getBoolean(IS_BLOCKED);
						boolean isDeleted = singlejsonObject
								.getBoolean(IS_DELETED);

						boolean isFree=singlejsonObject.optBoolean(IS_FREE);

						boolean isFolderView = singlejsonObject
								.getBoolean(IS_FOLDER_VIEW);

						boolean isLandingView = singlejsonObject
								.getBoolean(IS_LANDING_VIEW);
						int positionOnHomeScreen = singlejsonObject
								.getInt(POSITION_ON_HOME_SCREEN);

						// Unlike the array branch, positionOnTOC is required here, so an entry
						// without it ends parsing through the JSONException handler.
						int positionOnTOC = singlejsonObject
								.getInt(POSITION_ON_TOC);

						String literactureLink = onClickAndroidJsonObject.getString(LITERACTURE_LINK);
						String cmsID = singlejsonObject.getString(CMS_ID);

						int viewID = onClickAndroidJsonObject.getInt(VIEW_ID);
						String extraParameter = onClickAndroidJsonObject
								.getString(EXTRA_PARAMETER);
						String iconName = singlejsonObject.getString(ICON_NAME);
						String language = singlejsonObject.getString(LANGUAGE);
						String googleAnalyticsName = singlejsonObject
								.getString(GOOGLE_ANALYTICS_NAME);

						GuidelineItem singleProductItem = null;

						String interactiveToolsString = null;
						if(interactiveTolsJA!=null){
							interactiveToolsString = interactiveTolsJA.toString();
						}
						
						singleProductItem = new GuidelineItem(subjectAreaId,
								guidelineID, guidelineName, guidelineAbbrName,
								guidelineLogName, isDownloaded, isBlocked,
								isDeleted,isFree,isFolderView, isLandingView,
								positionOnHomeScreen, positionOnTOC,
								literactureLink, cmsID, viewID,
								extraParameter, iconName, language,
								googleAnalyticsName, interactiveToolsString);

						
						productIdToProductMap.put(singleProductItem.getGuidelineID(),singleProductItem);
						
						productsItemList.add(singleProductItem);
						
						
					}

				}
			}
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The first call builds the instance, which reads and parses the file; later calls return the
	 * same object until reset.
	 */
	public static GuidelinesInfoBehaviour getInstance() {
		if (instance == null)
			instance = new GuidelinesInfoBehaviour();
		return instance;
	}

	/**
	 * The next getInstance call reads guidelinesTOC.json again, while references already handed
	 * out keep the old data.
	 */
	public static void reset() {
		instance = null;
	}

	public ArrayList<GuidelineItem> getProductsItemListFromJson() {
		return productsItemList;

	}

	/**
	 * Looks the item up in the database by guideline ID, not in productIdToProductMap, so the
	 * result follows stored data rather than the JSON file.
	 */
	public GuidelineItem getProductByID(String guidelineId) {
		
		return HomeScreenDatabaseHandler
				.getInstance(Constants.context).getGuidelineItemFromID(guidelineId);

	}

	/**
	 * Resolves a CMS ID to a guideline ID by reading the ID off the item that the database lookup
	 * returns.
	 */
	public String getProductsIdByCMSID(String cmsID) {
		return HomeScreenDatabaseHandler
				.getInstance(Constants.context)
				.getGuidelineItemFromCMSID(cmsID)
				.getGuidelineID();
	}
	
	public JSONArray getArrProductsListItem() {
		return arrProductsListItem;
	}

	public HashMap<String, GuidelineItem> getProductIdToProductMap() {
		return productIdToProductMap;
	}

	/**
	 * Replaces the map wholesale; productsItemList is not changed to match.
	 */
	public void setProductIdToProductMap(
			HashMap<String, GuidelineItem> productIdToProductMap) {
		this.productIdToProductMap = productIdToProductMap;
	}

	
	
}
