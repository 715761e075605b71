/*
 * Loads the per-level design of a guideline table of contents from a navigation info JSON file
 * into a list of NavigationBarColors. The public constructor resolves the file from a navigation
 * name and hands it to the protected one. That constructor reads the file as text through
 * getJsonString and parses level_0 to level_5 in order, so each list index equals its level
 * number. Colors are converted by the inherited getColors and text styles by getFontWeight. A
 * missing file leaves the list null without any error, while missing or malformed keys throw
 * ResourceNotFoundOrCorruptException.
 */
package com.brimemex.appbehavior;

import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelineTOCItemDesign extends Behavior {

    private static ToolTOCItemDesign instance;
    private static final String LEVEL = "level_";
    private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";
    private static final String TEXT_SIZE = "textSize";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String FONT_FAMILY = "textFontFamily";
    private static final String TEXT_STYLE = "textStyle";
    private static final String COLOR = "color";
    private static final String BG_COLOR = "bgColor";
    private static final String STICKER = "sticker";
    private static final String ENABLE = "enable";
    private static final String IS_LEFT = "isLeft";
    private static final String IS_RIGHT = "isRight";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String PADDING = "padding";
    private static final String ITEM_DISABLED_COLOR = "itemDisabledColor";
    private static final String BACKGROUND = "background";
    private static final String TEXT = "text";
    private static final String DIVIDER_COLOR = "dividerColor";
    private static final String COLOR_CODE = "colorCode";
    private ArrayList<NavigationBarColors> navigationBarColorsArrayList;
    private boolean isDownloaded = false;

    /**
     * Resolves navName through Constants.getNavigationInfoFilePath and delegates, so both
     * constructors share one parsing path.
     */
    public GuidelineTOCItemDesign(String navName) throws ResourceNotFoundOrCorruptException {
        this(new File(Constants.getNavigationInfoFilePath(navName)));
    }

    /**
     * Reads the given navigation info file, with the rules above.
     */
    protected GuidelineTOCItemDesign(File navigationInfoFile) throws ResourceNotFoundOrCorruptException {
        try {
            String jsonString = getJsonString(navigationInfoFile);
            // When the file does not exist, getJsonString returns null, this block is skipped and
            // navigationBarColorsArrayList stays null, so callers must handle a null list.
            if (jsonString != null) {

                JSONObject jsonObject = new JSONObject(jsonString);
                NavigationBarColors navigationBarColors;
                JSONArray textColorArray;
                JSONObject jsonObjectLevel;
                JSONObject jsonObject1;
                JSONObject disableColorObj;
                JSONObject paddingObj;
                navigationBarColorsArrayList = new ArrayList<NavigationBarColors>();
                // one entry per TOC level, level_0 to level_5
                for (int i = 0; i < 6; i++) {
                    // getJSONObject throws if any of the six level objects is missing. For
                    // example, a file holding only level_0 to level_4 fails at i = 5, and the
                    // constructor throws instead of returning a shorter list.
                    jsonObjectLevel = jsonObject.getJSONObject(LEVEL + i);
                    navigationBarColors = new NavigationBarColors();
                    navigationBarColors.setTextSize(jsonObjectLevel.getInt(TEXT_SIZE));
                    navigationBarColors.setTextFontFamily(jsonObjectLevel.getString(FONT_FAMILY));
                    navigationBarColors.setFontWeight(getFontWeight(jsonObjectLevel.getString(TEXT_STYLE)));

                    // Only the first color is kept for the navigation bar text, text, navigation
                    // bar background and divider colors. The list item background, sticker and
                    // disabled colors keep the whole array returned by getColors.
                    textColorArray = jsonObjectLevel.optJSONArray(NAVIGATION_BAR_TEXT_COLOR);
                    navigationBarColors.setNavigationBarTextColor(getColors(textColorArray)[0]);
                    navigationBarColors.setTextColor(getColors(jsonObjectLevel.getJSONArray(TEXT_COLOR))[0]);

                    navigationBarColors.setNavigationBarBgColor(getColors(jsonObjectLevel.optJSONArray(NAVIGATION_BAR_COLOR))[0]);
                    navigationBarColors.setListItemBgColor(getColors(jsonObjectLevel.getJSONArray(BG_COLOR)));

                    // The sticker object, its "enable" and its "color" are always required. isLeft
                    // and isRight are read only when enable is true; otherwise those settings keep
                    // NavigationBarColors' own defaults.
                    jsonObject1 = jsonObjectLevel.getJSONObject(STICKER);
                    boolean enableSticker = jsonObject1.getBoolean(ENABLE);
                    navigationBarColors.setEnableSticker(enableSticker);
                    navigationBarColors.setStickerColor(getColors(jsonObject1.getJSONArray(COLOR)));
                    if (enableSticker) {
                        navigationBarColors.setStickerOnLeft(jsonObject1.getBoolean(IS_LEFT));
                        navigationBarColors.setStickerOnRight(jsonObject1.getBoolean(IS_RIGHT));
                    }
                    paddingObj = jsonObjectLevel.getJSONObject(PADDING);
                    navigationBarColors.setLeftPadding(paddingObj.getInt(LEFT));
                    navigationBarColors.setRightPadding(paddingObj.getInt(RIGHT));
                    disableColorObj = jsonObjectLevel.getJSONObject(ITEM_DISABLED_COLOR);
                    navigationBarColors.setDisableTextBgColor(getColors(disableColorObj.getJSONArray(BACKGROUND)));
                    navigationBarColors.setDisableTextColor(getColors(disableColorObj.getJSONArray(TEXT)));

                    navigationBarColors.setDividerColor(getColors(jsonObjectLevel.getJSONArray(DIVIDER_COLOR))[0]);
                    navigationBarColors.setColorCode(jsonObjectLevel.getString(COLOR_CODE));
                    // Each level copies the value isDownloaded has while this constructor runs,
                    // which is the field's initial false. Calling setDownloaded later changes only
                    // this object's flag, not the entries already in the list.
                    navigationBarColors.setDownloaded(isDownloaded);
                    navigationBarColorsArrayList.add(navigationBarColors);
                }
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Appends "\n" after each line, so the text keeps its line breaks. Returns null only when the
     * file does not exist. An IOException partway through is logged, and whatever was read so far
     * is returned for the caller to parse as is.
     */
    private String getJsonString(File file) {
        if (file.exists()) {
            StringBuilder jsonData = new StringBuilder();
            // try-with-resources closes the reader both on a normal end and when an IOException is
            // thrown.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonData.append(line);
                    jsonData.append("\n");
                }
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
            return jsonData.toString();
        }
        return null;
    }

    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }

    public void setNavigationBarColorsArrayList(ArrayList<NavigationBarColors> navigationBarColorsArrayList) {
        this.navigationBarColorsArrayList = navigationBarColorsArrayList;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
