package com.brimemex.home_screen_association.tools_and_extra;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the extra icons shown in guideline folders, read from extraLinksTOC.json in
 * the TOC JSON folder. Each entry has the keys of a guidelinesTOC.json entry: "id", "name",
 * "iconName", "guidelineID", "positionOnHomeScreen", "isDownloaded", "googleAnalyticsName" and
 * "onClick"/"android" with "viewID" and "extraParameter".
 */
public class GuidelinesExtraIconsBehaviour {
    private static final String EXTRA_LINKS_FILE = "/extraLinksTOC.json";
    private static GuidelinesExtraIconsBehaviour instance;
    private final ArrayList<ExtraIconItem> extraItemList = new ArrayList<ExtraIconItem>();

    /**
     * A missing file gives an empty list; a corrupt one is logged and keeps the entries read so
     * far.
     */
    private GuidelinesExtraIconsBehaviour() {
        File file = new File(Constants.getJsonFilesPath() + EXTRA_LINKS_FILE);
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray items = JSONReader.readJsonFileToArray(file.getPath());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject onClick = item.optJSONObject("onClick");
                JSONObject android = onClick == null ? null : onClick.optJSONObject("android");
                extraItemList.add(new ExtraIconItem(item.getString("id"), item.getString("name"),
                        item.optString("iconName"), item.optString("guidelineID"),
                        item.optInt("positionOnHomeScreen"), item.optBoolean("isDownloaded", true),
                        android == null ? 0 : android.optInt("viewID"),
                        android == null ? "" : android.optString("extraParameter"),
                        item.optString("googleAnalyticsName")));
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    public static GuidelinesExtraIconsBehaviour getInstance() {
        if (instance == null) {
            instance = new GuidelinesExtraIconsBehaviour();
        }
        return instance;
    }

    /**
     * The next getInstance call reads the file again.
     */
    public static void reset() {
        instance = null;
    }

    public ArrayList<ExtraIconItem> getExtraItemList() {
        return extraItemList;
    }
}
