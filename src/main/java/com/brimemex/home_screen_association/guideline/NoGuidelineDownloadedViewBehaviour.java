/*
 * Parses one block of the app's behaviour JSON, reached through Home, then GuidelineHome, then
 * noGuidelinesDownloadedView, into fields that the UI reads through getters. All parsing happens
 * in the constructor, which fails as a whole if any required key is missing or has the wrong type.
 * After construction the object only returns what it parsed.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI settings of the view shown when no guideline is downloaded.
 */
public class NoGuidelineDownloadedViewBehaviour extends Behavior {
		
	
	/**
	 * Chain of nested object keys leading from the behaviour module object to this view's
	 * settings.
	 */
	private static final String HOME_VIEW_CONTROLLER = "Home";
	private static final String GUIDELINE_HOME = "GuidelineHome";
	private static final String NO_GUIDELINES_DOWNLOADED_VIEW = "noGuidelinesDownloadedView";
	
	/*Object Key's*/
	private static final String OBJ_NO_GUIDELINE_DOWNLOAD_LABLE = "noGuidelinesDownloadedLabel";
	private static final String OBJ_DOWNLOAD_NEW_GUIDELINE_BTN = "downloadNewGuidelinesButton";
	private static final String OBJ_ACCCESS_TOOL_BTN = "accessToolsButton";
	
	
	/*Tags*/
	private static final String ENABLE = "enable";
	private static final String BG_COLOR_HEX = "bgColor";
	private static final String TEXT = "text";
	private static final String TEXT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR_HEX = "textColor";
	
	/*Variables*/
	private boolean isNoGLDownloadedViewEnable;
	/**
	 * Whole colour array from getColors for the view background, kept as returned; the label
	 * colour below keeps a single value.
	 */
	private int[] noGLDownloadedViewBgColor;	
	private String noGLLabelText;	
	private int noGLLabelTextSize;		
	private String noGLLabelTextFontFamily;	
	private int noGLLabelTextColor;	
	private ButtonBehavior downloadGLButton;
	private ButtonBehavior accessToolButton;
	
	/**
	 * Constructor
	 */
	public NoGuidelineDownloadedViewBehaviour() throws ResourceNotFoundOrCorruptException {
		// Every lookup uses a get method, so each key is required. The first missing or mistyped
		// key raises JSONException, which is rethrown with its message as
		// ResourceNotFoundOrCorruptException, and no object is created.
		try{
			/*No Guidelines Downloaded View*/
			JSONObject objNoGuidelinesDownloadedView=Constants.BehaviouralAppModuleObject.getJSONObject(HOME_VIEW_CONTROLLER).getJSONObject(GUIDELINE_HOME).getJSONObject(NO_GUIDELINES_DOWNLOADED_VIEW);
			this.isNoGLDownloadedViewEnable=objNoGuidelinesDownloadedView.getBoolean(ENABLE);
			this.noGLDownloadedViewBgColor=getColors(objNoGuidelinesDownloadedView.getJSONArray(BG_COLOR_HEX));		
			
			JSONObject objNoGuidelinesDownloadedLabel=objNoGuidelinesDownloadedView.getJSONObject(OBJ_NO_GUIDELINE_DOWNLOAD_LABLE);
			// The label's enable flag is not stored, but getBoolean still makes the key required
			// and boolean.
			objNoGuidelinesDownloadedLabel.getBoolean(ENABLE);
			this.noGLLabelText=objNoGuidelinesDownloadedLabel.getString(TEXT);
			this.noGLLabelTextSize=objNoGuidelinesDownloadedLabel.getInt(TEXT_SIZE);
			this.noGLLabelTextFontFamily=objNoGuidelinesDownloadedLabel.getString(FONT_FAMILY);
			// Only the first colour that getColors returns for textColor is stored.
			this.noGLLabelTextColor=getColors(objNoGuidelinesDownloadedLabel.getJSONArray(TEXT_COLOR_HEX))[0];
			
			// The label's bgColor is parsed without being kept, so the key must still be present
			// as an array.
			getColors(objNoGuidelinesDownloadedLabel.getJSONArray(BG_COLOR_HEX));		
			
			JSONObject objAddGuidelinesButtonJSON=objNoGuidelinesDownloadedView.getJSONObject(OBJ_DOWNLOAD_NEW_GUIDELINE_BTN);
			// Each button's own JSON object is handed whole to ButtonBehavior.
			this.downloadGLButton=new ButtonBehavior(objAddGuidelinesButtonJSON);
			
			JSONObject objAccessToolsButtonJSON=objNoGuidelinesDownloadedView.getJSONObject(OBJ_ACCCESS_TOOL_BTN);
			this.accessToolButton=new ButtonBehavior(objAccessToolsButtonJSON);
			
		}catch (JSONException e) {
			/*Throw error of Resource not found or corrupt exception*/
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
		
	}
	
	public ButtonBehavior getAccessToolButton() {
		return accessToolButton;
	}

	public String getNoGLLabelText() {
		return noGLLabelText;
	}

	public  int getNoGLLabelTextSize() {
		return noGLLabelTextSize;
	}
	
	public String getNoGLLabelTextFontFamily() {
		return noGLLabelTextFontFamily;
	}
	
	public int getNoGLLabelTextColor() {
		return noGLLabelTextColor;
	}

	
	public boolean isNoGLDownloadedViewEnable() {
		return isNoGLDownloadedViewEnable;
	}

	public int[] getNoGLDownloadedViewBgColor() {
		return noGLDownloadedViewBgColor;
	}

	public ButtonBehavior getDownloadGLButton() {
		return downloadGLButton;
	}
}
