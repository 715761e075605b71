/*
 * Loads the table-of-contents row styling from the JSON file ToolListItemDesign.json in the
 * configured JSON folder into two NavigationBarColors entries, one per level. The constructor
 * reads the whole file as text, parses the "level_0" and "level_1" objects in turn and fills one
 * entry from each. getInstance builds a single shared copy on first use, and reset discards it so
 * the next getInstance reads the file again. Adapters such as ToolsList take their text, colour
 * and background values from this list.
 */
package com.brimemex.toc_module;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolTOCItemDesign {

	private static final String LEVEL = "level_";
	private static final String TEXT_SIZE = "textSize";
	private static final String TEXT_STYLE = "textStyle";
	private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
	private static final String TEXT_COLOR = "textColor";
	private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";
	private static final String BG_COLOR = "bgColor";
	private static final String STICKER = "sticker";
	private static final String	ENABLE	= "enable";
	private static final String COLOR ="color";
	private static final String IS_LEFT = "isLeft";
	private static final String IS_RIGHT = "isRight";
	private static final String LEFT = "left";
	private static final String RIGHT = "right";
	private static final String ITEM_DISABLED_COLOR = "itemDisabledColor";
	private static final String BACKGROUND = "background";
	private static final String TEXT = "text";
	private static final String DIVIDER_COLOR = "dividerColor";
	private static final String COLOR_CODE = "colorCode";
	private static final String PADDING = "padding";
	private static final String FONT_FAMILY = "textFontFamily";
	
	
	
	/**
	 * Shared copy, created lazily by getInstance and set back to null by reset.
	 */
	private static ToolTOCItemDesign instance;
	
	
	/**
	 * Position in the list equals the level number, so index 0 holds "level_0" and index 1 holds
	 * "level_1"; the field stays null when the JSON file does not exist.
	 */
	private  ArrayList<NavigationBarColors> navigationBarColorsArrayList;
	
	/*
	 * This list will have level 0 and level 1 information.
	 */
	public  ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
		return navigationBarColorsArrayList;
	}
	
	public  void setNavigationBarColorsArrayList(
			ArrayList<NavigationBarColors> mNavigationBarColorsArrayList) {
		navigationBarColorsArrayList = mNavigationBarColorsArrayList;
	}
	
	
	/**
	 * When the file is missing, getJsonString returns null, nothing is parsed and no exception is
	 * thrown. Every key read below is required, because the JSONObject getters throw JSONException
	 * when a key is absent or has the wrong type.
	 */
	public ToolTOCItemDesign() throws ResourceNotFoundOrCorruptException {
		
		String filePath = Constants.getJsonFilesPath() + File.separator + "ToolListItemDesign.json";
		File file = new File(filePath);
		String toolListData = getJsonString(file);
		if (toolListData != null) {
			try {
				JSONObject root = new JSONObject(toolListData);
				navigationBarColorsArrayList = new ArrayList<NavigationBarColors>();

				// Exactly two levels are read, building the keys "level_0" and "level_1"; any
				// further "level_n" objects in the file are not read.
				for (int i = 0; i < 2; i++) {

					String levelIndex = LEVEL + i;
					JSONObject jObj = root.getJSONObject(levelIndex);

					NavigationBarColors navigationBarColors = new NavigationBarColors();
					
					/*
					 * Text Size
					 */
					navigationBarColors.setTextSize(jObj.getInt(TEXT_SIZE));
					
					/*
					 * Text FontFamily
					 */
					navigationBarColors.setTextFontFamily(jObj.getString(FONT_FAMILY));
					
					// Set font weight.
					int fontBoldOrNot = Behavior.getFontWeight(jObj.getString(TEXT_STYLE));
					navigationBarColors.setFontWeight(fontBoldOrNot);
					/*
					 * Text Color
					 */
					JSONArray textColorsArray = jObj.getJSONArray(NAVIGATION_BAR_TEXT_COLOR);
					// For text colour, navigation bar colour and divider only element 0 of the
					// parsed colour array is kept. The list item background, sticker and
					// disabled-item colours store the whole array.
					int[] textnavBarTextColor = Behavior.getColors(textColorsArray);
					navigationBarColors.setNavigationBarTextColor(textnavBarTextColor[0]);

					textColorsArray = jObj.getJSONArray(TEXT_COLOR);
					int[] textColor = Behavior.getColors(textColorsArray);
					navigationBarColors.setTextColor(textColor[0]);
					/*
					 * Background color
					 */
					
					JSONArray bgColorsArray = jObj.getJSONArray(NAVIGATION_BAR_COLOR);
					int[] topBgColor = Behavior.getColors(bgColorsArray);
					navigationBarColors.setNavigationBarBgColor(topBgColor[0]);
					
					bgColorsArray = jObj.getJSONArray(BG_COLOR);
					int[] listItemBgColor = Behavior.getColors(bgColorsArray);
					navigationBarColors.setListItemBgColor(listItemBgColor);
					
					/*
					 * Sticker leading.
					 */
					JSONObject leadingSticker = jObj.getJSONObject(STICKER);
					boolean enable = leadingSticker.getBoolean(ENABLE);
					navigationBarColors.setEnableSticker(enable);
					// The sticker colour and the isLeft and isRight flags are read only when the
					// sticker is enabled, so a disabled sticker object may leave those keys out.
					if (enable) {
						bgColorsArray = leadingSticker.getJSONArray(COLOR);
						int[] stickerColor = Behavior.getColors(bgColorsArray);
						navigationBarColors.setStickerColor(stickerColor);
						
						navigationBarColors.setStickerOnLeft(leadingSticker.getBoolean(IS_LEFT));
						navigationBarColors.setStickerOnRight(leadingSticker.getBoolean(IS_RIGHT));
					}
					
					
					JSONObject leadingTrailingPadding = jObj.getJSONObject(PADDING);
					/*
					 * padding left
					 */
					navigationBarColors.setLeftPadding(leadingTrailingPadding.getInt(LEFT));

					/*
					 * padding right
					 */
					navigationBarColors.setRightPadding(leadingTrailingPadding.getInt(RIGHT));
					
					
					/*
					 * Item disabled.
					 */
					JSONObject disableColor = jObj.getJSONObject(ITEM_DISABLED_COLOR);
					bgColorsArray = disableColor.getJSONArray(BACKGROUND);
					 int[] disableTextBgColor= Behavior.getColors(bgColorsArray);
					 navigationBarColors.setDisableTextBgColor(disableTextBgColor);
					
					 bgColorsArray = disableColor.getJSONArray(TEXT);
					 int[] disableTextColor= Behavior.getColors(bgColorsArray);
					 navigationBarColors.setDisableTextColor(disableTextColor);
					 
					 
					 /*
					  * Color of the divider.
					  */
					 bgColorsArray =  jObj.getJSONArray(DIVIDER_COLOR);
					 int[] dividerColor = Behavior.getColors(bgColorsArray);
					 navigationBarColors.setDividerColor(dividerColor[0]);
					 
					/*
					 * Get color code
					 */
					navigationBarColors.setColorCode(jObj.getString(COLOR_CODE));
					
					 
					navigationBarColorsArrayList.add(navigationBarColors);
				}
			} catch (JSONException e) {
				// A parse failure is rethrown with the JSON error message, so the caller never
				// receives a half-filled design object.
				throw new ResourceNotFoundOrCorruptException(e.getMessage());
			}
		}
		
		
	}
	
	/**
	 * The first call runs the constructor. A ResourceNotFoundOrCorruptException is wrapped in an
	 * unchecked RuntimeException, so callers need no checked exception handling. Later calls
	 * return the same object until reset is called.
	 */
	public static ToolTOCItemDesign getInstance() {
		if (instance == null) {
			try {
				instance = new ToolTOCItemDesign();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	/**
	 * The next getInstance call re-reads and re-parses the JSON file.
	 */
	public static void reset(){
		instance = null;
	}
	
	/**
	 * It returns the JSON string.
	 * 
	 * @param file
	 *            {@link File} file, from where to read the JSON string..
	 * 
	 * @return {@link String} it returns the string data of the file, null if it
	 *         does not exist.
	 */
	private String getJsonString(File file) {
		// Lines are read one at a time and each is followed by '\n'. A file holding "a" and "b" on
		// two lines without a final newline therefore yields "a\nb\n", which the JSON parser
		// accepts.
		if (file.exists()) {
			StringBuilder text = new StringBuilder();
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file));
				String line;

				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}

				br.close();
			} catch (IOException e) {
				// After an IOException the error is only logged, and the text read up to that
				// point is still returned.
				LogCatManager.printLog(e);
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						LogCatManager.printLog(e);
					}
				}
			}
			return text.toString();
		} else {
			return null;
		}

	}
	
}
