/*
 * Holds the table-of-contents data read from toc.json in the app's JSON files directory, shared by
 * one cached instance. The private constructor reads the file once and takes the ids, the
 * published-guideline count, the ';'-separated order and folder-view strings, and the first-level
 * guideline names. The essential-message numbers come from TocJsonBehavior. getInstance caches a
 * manager only if the names were loaded, so a failed load is retried on the next call, and reset
 * forces a re-read. The level getters index nested arrays by tree positions. Some turn a bad index
 * into null; others let the exception through.
 */
package com.brimemex.toc_module;

import android.content.res.Resources;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TocJsonBehavior;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTocDataManager {

    public String guidlineSummaryCardNumTree[];
    public String interactiveToolIndexes;
    private String operatingsystemID;
    private String applicationID;
    private int noofpublishedGuidelines;

    /**
     * The cached manager. It is set only by getInstance and cleared only by reset.
     */
    private static JsonTocDataManager instance;
    /**
     * Scratch field that holds the last lookup made by getChild or getParent.
     */
    private String aagent;
    private String guidelineOrder;
    private String guidelineBlockedOrder;
    private String guideLineInitialDownloadStates;
    private String guidelineFolderView;
    private String guidelineLandingPageFolderView;

    private String fiLC[];
    private String[] guidelinesAbbNames;
    private String seLC[][];
    private String thLC[][][];
    private String forthLC[][][][];
    private String fifthLC[][][][][];
    private String htmlfileNames[][][][][];

    private String[] guidlineEssentialMessageNumTree;
    private String[][] guidelineConfigColor;

    Resources res;
    /**
     * Stays 0 until setAppType is called.
     */
    private int appType = 0; // by default no app type is selected
    private boolean isToolAvailable = true;
    int fileStructure = 1;

    /**
     * If toc.json is missing or unreadable, getJsonString returns an empty or partial string,
     * JSONObject throws, and every field stays null. If a key is missing, the fields read before
     * it are set and the rest stay null. For example, with no "guideLineOrder" key, the ids and
     * count are set but the order, view strings and names stay null.
     */
    private JsonTocDataManager() {
        String jsonFile = Constants.getJsonFilesPath() + File.separator + "toc.json";
        try {
            JSONObject jObject = new JSONObject(getJsonString(jsonFile));
            operatingsystemID=jObject.getString("osID");
            applicationID=jObject.getString("applicationID");
            noofpublishedGuidelines=jObject.getInt("noofPublishedGuidelines");

            guidelineOrder = jObject.getString("guideLineOrder");
            guidelineBlockedOrder = jObject.getString("guideLineBlockedOrder");
            guideLineInitialDownloadStates = jObject.getString("guideLineInitialDownloadStates");
            guidelineFolderView = jObject.getString("guidelineFolderView");
            guidelineLandingPageFolderView = jObject.getString("guidelineLandingPageFolderView");

            // reading guidelines ToC data from json
            // First Level
            fiLC = getJsonStringArray(jObject, "guideLineNames",
                    fiLC);

            guidlineEssentialMessageNumTree = TocJsonBehavior.getInstance().getGlEssentialMessageNumTree();
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * If the first-level names failed to load, the new manager is returned without being cached,
     * so the next call builds a fresh one and reads the file again.
     */
    public static JsonTocDataManager getInstance() {


        if (instance == null) {
            JsonTocDataManager manager = new JsonTocDataManager();
            if (manager.fiLC == null) {
                return manager;
            }
            instance = manager;
        }
        return instance;
    }

    /**
     * Drops the cached manager so the next getInstance call re-reads toc.json.
     */
    public static void reset() {
        instance = null;
    }

    // reading guidelines array from json
    private String[] getJsonStringArray(JSONObject jObject, String arrayName,
                                        String[] toc_array) {
        try {
            JSONArray jArrays = jObject.getJSONArray(arrayName);
            int m = jArrays.length();
            toc_array = new String[m];
            for (int t = 0; t < jArrays.length(); t++) {
                toc_array[t] = jArrays.getString(t);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return toc_array;
    }

    /**
     * No bounds or null checks here: a bad index or unloaded array throws to the caller.
     */
    public String getGuidelinesAbbName(int secondDim) {

        return guidelinesAbbNames[secondDim];
    }

    public String[] getFirstLevelList() {

        return fiLC;
    }

    public String[] getSecondLevelList(int firstDim) {

        return seLC[firstDim];
    }

    /**
     * Any exception, including a null array or an out-of-range index, becomes a null return.
     */
    public String[] getThirdLevelList(int firstDim, int secondDim) {
        try {
            return thLC[firstDim][secondDim];
        } catch (Exception e) {
            return null;
        }

    }

    public String[][] getThreeLevelList(int firstDim) {
        try {
            return thLC[firstDim];
        } catch (Exception e) {
            return null;
        }

    }

    public String[] getForthLevelList(int firstDim, int secondDim, int thirdDim) {

        return forthLC[firstDim][secondDim][thirdDim];
    }

    public String[][][] getFourLevelList(int firstDim) {

        return forthLC[firstDim];
    }

    public String[][][][] getFifthLevelList(int firstDim) {

        return fifthLC[firstDim];
    }

    public String[][][][] getFifthLevelHtmlList(int firstDim) {
        return htmlfileNames[firstDim];

    }

    /*
     * Methods used for tree selection
     */
    public String getChild(int groupPosition, int childPosition,
                           int thirdLevelPosition, int fifthLevelPosition) {
        try {
            aagent = forthLC[groupPosition][childPosition][thirdLevelPosition][fifthLevelPosition];
        } catch (Exception e) {
            aagent = null;
        }
        return aagent;
    }

    public String getGreatGrandpa(int groupPosition) {
        return fiLC[groupPosition];
    }

    /**
     * Returns "" when no essential-message numbers were loaded. The index itself is not
     * range-checked.
     */
    public String getGuidlineEssentialMessageNumTree(int positionGl) {
        if (guidlineEssentialMessageNumTree != null)
            return guidlineEssentialMessageNumTree[positionGl];
        else
            return "";
    }

    /**
     * Writes into the shared array that TocJsonBehavior returned, and throws if that array was
     * never loaded.
     */
    public void setGuidlineEssentialMessageNumTree(int positionGl, String essMessNumb) {
        guidlineEssentialMessageNumTree[positionGl] = essMessNumb;
    }

    /**
     * Throws if the first-level names failed to load.
     */
    public int getGreatGrandpaLevels() {
        return fiLC.length;
    }

    public String getGrandpa(int groupPosition, int childPosition) {
        return seLC[groupPosition][childPosition];
    }

    public int getGrandpaLevels(int groupPosition) {
        return seLC[groupPosition].length;
    }

    /**
     * Same null-on-failure lookup as getChild, one level shallower.
     */
    public String getParent(int groupPosition, int childPosition,
                            int thirdLevelPosition) {

        try {

            aagent = thLC[groupPosition][childPosition][thirdLevelPosition];

        } catch (Exception e) {

            aagent = null;

        }

        return aagent;
    }

    public int getParentLevels(int groupPosition, int childPosition) {
        // Unlike getParent, a bad position here throws instead of returning null.
        return thLC[groupPosition][childPosition].length;
    }

    public int getChildLevels(int groupPosition, int childPosition,
                              int thirdLevelPosition) {
        return forthLC[groupPosition][childPosition][thirdLevelPosition].length;
    }

    /**
     * Rebuilds the file line by line, adding "\n" after each line. On a read error it returns
     * whatever was read so far, possibly "", and JSONObject then fails on it.
     */
    private String getJsonString(String jsonFilePath) {
        StringBuilder builder = new StringBuilder();
        File file = new File(jsonFilePath);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return builder.toString();
    }

    /**
     * Reads an array of arrays into a jagged String array. An empty inner array becomes a
     * zero-length row. An element that is not an array raises ClassCastException, which this
     * method does not catch.
     */
    public String[][] getJsonStringArray(JSONObject jObject, String arrayName,
                                         String[][] toc_array) {
        try {
            JSONArray jArrays = jObject.getJSONArray(arrayName);
            toc_array = new String[jArrays.length()][];
            for (int t = 0; t < jArrays.length(); t++) {
                JSONArray jsonArray2 = (JSONArray) jArrays.get(t);
                if (jsonArray2.length() == 0) {
                    toc_array[t] = new String[0];
                } else {
                    toc_array[t] = new String[jsonArray2.length()];
                    for (int h = 0; h < jsonArray2.length(); h++) {
                        toc_array[t][h] = jsonArray2.getString(h);

                    }
                }
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return toc_array;
    }

    public String getGuidelineOrder() {
        return guidelineOrder;
    }

    public void setGuidelineOrder(String guidelineOrder) {
        this.guidelineOrder = guidelineOrder;
    }

    public String getGuidelineBlockedOrder() {
        return guidelineBlockedOrder;
    }

    public void setGuidelineBlockedOrder(String guidelineBlockedOrder) {
        this.guidelineBlockedOrder = guidelineBlockedOrder;
    }

    public String getGuideLineInitialDownloadStates() {
        return guideLineInitialDownloadStates;
    }

    public void setGuideLineInitialDownloadStates(String guideLineInitialDownloadStates) {
        this.guideLineInitialDownloadStates = guideLineInitialDownloadStates;
    }
    public String getApplicationID() {
        return applicationID;
    }
    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }
    public String getOperatingsystemID() {
        return operatingsystemID;
    }
    public void setOperatingsystemID(String operatingsystemID) { this.operatingsystemID = operatingsystemID; }
    public int getNoofpublishedGuidelines() {
        return noofpublishedGuidelines;
    }
    public void setNoofpublishedGuidelines(int noofpublishedGuidelines) {
        this.noofpublishedGuidelines = noofpublishedGuidelines;
    }

    public String[][] getGuidelineConfigColor() {
        return guidelineConfigColor;
    }

    public void setGuidelineConfigColor(String[][] guidelineConfigColor) {
        this.guidelineConfigColor = guidelineConfigColor;
    }

    public String getGuidelineLandingPageFolderView() {
        return guidelineLandingPageFolderView;
    }

    public void setGuidelineLandingPageFolderView(String guidelineLandingPageFolderView) {
        this.guidelineLandingPageFolderView = guidelineLandingPageFolderView;
    }

    public String[] getGuidelineLandingPageFolderViewStatusList() {

        // Splits on ';', so "1;0;1" becomes {"1","0","1"}. String.split drops trailing empty
        // entries. Throws if the value was never read from toc.json.
        return guidelineLandingPageFolderView.split(";");

    }


    public String getGuidelineFolderView() {
        return guidelineFolderView;
    }

    public void setGuidelineFolderView(String guidelineFolderView) {
        this.guidelineFolderView = guidelineFolderView;
    }

    public String[] getGuidelineFolderViewTypeList() {

        // Same ';' split as the landing-page list, applied to the folder view types.
        return guidelineFolderView.split(";");

    }

    // getting application informations

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isToolAvailable() {
        return isToolAvailable;
    }

    public void setToolAvailable(boolean isToolAvailable) {
        this.isToolAvailable = isToolAvailable;
    }

}
