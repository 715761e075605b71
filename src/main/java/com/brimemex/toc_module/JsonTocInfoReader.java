/*
 * Loads the TOC info JSON file of one guideline, found through Constants.getTOCInfoFilePath, and
 * keeps the guideLineTocInfo object and its level_0 to level_5 sub-objects. All parsing happens
 * once, in the constructor. Any failure is logged, and the objects not yet read stay null. The
 * getters return these fields exactly as stored.
 */
package com.brimemex.toc_module;

import android.content.Context;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

class JsonTocInfoReader {
    private JSONObject guideLineTocInfo;
    private JSONObject levelZero;
    private JSONObject levelOne;
    private JSONObject levelTwo;
    private JSONObject levelThree;
    private JSONObject levelFour;
    private JSONObject levelFive;

    /**
     * The fields are filled in order, so the first missing key decides which remain null. For
     * example, with no "level_3", levels zero to two are set and levels three to five are null.
     * The context argument is not used.
     */
    public JsonTocInfoReader(Context context, String guideLineNumber) {

        String jsonFile = Constants.getTOCInfoFilePath(guideLineNumber);

        try {
            JSONObject jObject = new JSONObject(getJsonString(jsonFile));
            guideLineTocInfo = jObject.getJSONObject("guideLineTocInfo");
            levelZero = guideLineTocInfo.getJSONObject("level_0");
            levelOne = guideLineTocInfo.getJSONObject("level_1");
            levelTwo = guideLineTocInfo.getJSONObject("level_2");
            levelThree = guideLineTocInfo.getJSONObject("level_3");
            levelFour = guideLineTocInfo.getJSONObject("level_4");
            levelFive = guideLineTocInfo.getJSONObject("level_5");
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Reads the file line by line and adds "\n" after each line. A read error is logged twice and
     * returns the text read so far, possibly "", which makes the constructor's JSON parse fail.
     */
    private String getJsonString(String jsonFilePath) {
        StringBuilder builder = new StringBuilder();
        File file = new File(jsonFilePath);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return builder.toString();
    }

    public JSONObject getGuideLineTocInfo() {
        return guideLineTocInfo;
    }

    public JSONObject getLevelZero() {
        return levelZero;
    }

    public JSONObject getLevelOne() {
        return levelOne;
    }

    public JSONObject getLevelTwo() {
        return levelTwo;
    }

    public JSONObject getLevelThree() {
        return levelThree;
    }

    public JSONObject getLevelFour() {
        return levelFour;
    }

    public JSONObject getLevelFive() {
        return levelFive;
    }
}
