/*
 * Reads the video tutorials section of the behavioural module JSON into a list of VideoListItem
 * entries, plus optional analytics tracking settings. The constructor reads the required
 * isListItemStyleSame flag. When it is true, one commonListItemStyle is parsed and given to every
 * item. Otherwise each item's own colors and font are read. Any JSONException along the way is
 * logged and turned into ResourceNotFoundOrCorruptException, which getInstance in turn wraps in a
 * RuntimeException. The lazily built instance stays cached in a static field until reset clears
 * it, so the next getInstance parses the configuration again.
 */
package com.brimemex.appbehavior;

import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewBehaviour extends HeaderBehavior {

	private static VideoViewBehaviour instance = null;

	private static final String VIDEO_TUTORIALS_VIEW = "videoTutorialsView";
	private static final String OBJ_MULTI_VIDEO_TOC = "videoItemList";
	private static final String VIDEO_FILE_NAME = "videoFileName";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String LEFT_IMAGE = "leftImage";
	private static final String RIGHT_IMAGE = "rightImage";
	private static final String EXTRA = "extra";
	private static final String BG_COLOR = "bgColor";
	private static final String TEXT_COLOR = "textColor";
	private static final String FONT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";

	/**
	 * Set once by the constructor; after a successful construction it refers to the same list
	 * object as videoList.
	 */
	private ArrayList<VideoListItem> videoItemList = null;

	public static final int BUTTON_BACK = 1;
	
	/**
	 * Reassigned to a fresh list by each getTocList call, which also returns it.
	 */
	private ArrayList<VideoListItem> videoList;

	// google analytics event tracking extras
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String ENABLE = "enable";
	private static final String EVENT_NAME = "viewName";

	// google analytics analytics log extras
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	
	//video  list item style extras
	private static final String OBJ_COMMON_ITEM_STYLE ="commonListItemStyle";
	private static final String LIST_ITEM_STYLE_SAME ="isListItemStyleSame";

	/**
	 * Stays false, and the two strings below stay null, unless googleAnalyticsEvent exists and its
	 * enable value is true.
	 */
	private boolean isEnableVideoListEventTracking;
	private String videoListEventName;
	private String videoListAnalyticsLog;

	/**
	 * @throws ResourceNotFoundOrCorruptException
	 */
	public VideoViewBehaviour() throws ResourceNotFoundOrCorruptException {
		// The superclass gets the same root object and section key that this constructor reads
		// below.
		super(Constants.BehaviouralAppModuleExtraObject, VIDEO_TUTORIALS_VIEW);
		JSONArray tocJsonArray = null;
		JSONObject videoUrlJsonObject = null;
		JSONObject videoTutorialsViewBehavioralJsonObject = null;
		try {
			videoTutorialsViewBehavioralJsonObject = Constants.BehaviouralAppModuleExtraObject
					.getJSONObject(VIDEO_TUTORIALS_VIEW);
			tocJsonArray = videoTutorialsViewBehavioralJsonObject
					.getJSONArray(OBJ_MULTI_VIDEO_TOC);
			/** single Style for all list items **/
			boolean isListItemStyleSame =videoTutorialsViewBehavioralJsonObject.getBoolean(LIST_ITEM_STYLE_SAME);
			// getBoolean throws when the flag is missing, so every configuration must declare it.
			if(isListItemStyleSame){
				videoUrlJsonObject =videoTutorialsViewBehavioralJsonObject.getJSONObject(OBJ_COMMON_ITEM_STYLE);
				// getColors runs once on the shared style, so every item receives the same two int
				// arrays rather than separate copies.
				videoItemList = getTocList(tocJsonArray,getColors(videoUrlJsonObject.getJSONArray(BG_COLOR)),getColors(videoUrlJsonObject.getJSONArray(TEXT_COLOR)),videoUrlJsonObject.getInt(FONT_SIZE),videoUrlJsonObject.getString(FONT_FAMILY));
			}else{
				videoItemList = getTocList(tocJsonArray);
			}
			
			// optJSONObject returns null when the event object is absent, leaving tracking
			// disabled without an error.
			if ((videoUrlJsonObject = videoTutorialsViewBehavioralJsonObject
					.optJSONObject(OBJ_GA_EVENT)) != null) {
				// optBoolean falls back to false when enable is missing or not a boolean.
				isEnableVideoListEventTracking = videoUrlJsonObject
						.optBoolean(ENABLE);
				if (isEnableVideoListEventTracking) {

					// Once tracking is enabled, viewName in the event object and googleLogTitle at
					// the section's top level are both required; if either is missing, getString
					// throws and the whole construction fails.
					videoListEventName = videoUrlJsonObject
							.getString(EVENT_NAME);
					videoListAnalyticsLog = videoTutorialsViewBehavioralJsonObject
							.getString(GOOGLE_LOG_TITLE);
				}
			}
		

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	
	}

	/**
	 * To get the instance of VideoViewBehaviour class
	 * 
	 * @return instance of VideoViewBehaviour
	 */
	public static VideoViewBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new VideoViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the exception message is carried over; the original exception is not
				// attached as the cause.
				throw new RuntimeException(e.getMessage());
			}

		}
		return instance;
	}

	/**
	 * To Reset the instance to null
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Per-item styling: id, name, bgColor, textColor, fontSize and fontFamily must be present in
	 * every entry, while optString yields an empty string for a missing video file name, left or
	 * right image, or extra.
	 */
	private ArrayList<VideoListItem> getTocList(JSONArray tocJsonArray)
			throws ResourceNotFoundOrCorruptException {
		videoList = new ArrayList<VideoListItem>();

		try {
			for (int i = 0; i < tocJsonArray.length(); i++) {
				JSONObject object = tocJsonArray.getJSONObject(i);
				VideoListItem videoListItem = new VideoListItem(
						object.getInt(ID), object.getString(NAME),
						object.optString(VIDEO_FILE_NAME),
						object.optString(LEFT_IMAGE),
						object.optString(RIGHT_IMAGE),
						object.optString(EXTRA),
						getColors(object.getJSONArray(BG_COLOR)),
						getColors(object.getJSONArray(TEXT_COLOR)),
						object.getInt(FONT_SIZE), 
						object.getString(FONT_FAMILY));

				// Items keep the array order of videoItemList, so list position matches JSON
				// index.
				videoList.add(videoListItem);

			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		return videoList;

	}

	
/**
 * 
 * @param tocJsonArray contains list info
 * @param background common bg color for all list items
 * @param text common txt color for all list items
 * @param fontSize common font size for all list items
 * @param fontStyle common font style for all list items
 * @return list of video items sharing the common style
 * @throws ResourceNotFoundOrCorruptException
 */
	
	private ArrayList<VideoListItem> getTocList(JSONArray tocJsonArray,int[] background,int[] text,int fontSize,String fontStyle)
			throws ResourceNotFoundOrCorruptException {
		videoList = new ArrayList<VideoListItem>();

		try {
			for (int i = 0; i < tocJsonArray.length(); i++) {
				JSONObject object = tocJsonArray.getJSONObject(i);
				// Only the identity and media fields come from each entry; the style arguments are
				// the shared values passed in.
				VideoListItem videoListItem = new VideoListItem(
						object.getInt(ID), object.getString(NAME),
						object.optString(VIDEO_FILE_NAME),
						object.optString(LEFT_IMAGE),
						object.optString(RIGHT_IMAGE),
						object.optString(EXTRA),
						background,
						text,
						fontSize, 
						fontStyle);
				videoList.add(videoListItem);

			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		return videoList;

	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by every later
	 * caller of the cached instance.
	 */
	public ArrayList<VideoListItem> getVideoItemList() {
		return videoItemList;
	}

	public boolean isEnableVideoListEventTracking() {
		return isEnableVideoListEventTracking;
	}

	public String getVideoListEventName() {
		return videoListEventName;
	}

	public String getVideoListAnalyticsLog() {
		return videoListAnalyticsLog;
	}
}
