package com.brimemex.extra.visionTest;

import com.brimemex.appbehavior.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Singleton holding the "VisionTest" settings of the extra module: the content pages that hold a
 * vision test, and the popup shown before one opens. Without the section the test is disabled.
 */
public class VisionTest {

    private static final String VISION_TEST = "VisionTest";
    private static VisionTest instance;
    private boolean enable;
    private final ArrayList<String> htmlPagesNames = new ArrayList<String>();
    private String popupTitle;
    private String popupMessage;

    private VisionTest() {
        JSONObject object = Constants.BehaviouralAppModuleExtraObject == null ? null
                : Constants.BehaviouralAppModuleExtraObject.optJSONObject(VISION_TEST);
        if (object == null) {
            return;
        }
        enable = object.optBoolean("enable");
        popupTitle = object.optString("popupTitle");
        popupMessage = object.optString("popupMessage");
        JSONArray pages = object.optJSONArray("htmlPages");
        for (int i = 0; pages != null && i < pages.length(); i++) {
            htmlPagesNames.add(pages.optString(i));
        }
    }

    public static VisionTest getInstance() {
        if (instance == null) {
            instance = new VisionTest();
        }
        return instance;
    }

    public boolean isEnable() {
        return enable;
    }

    /** Page names, without ".html", that hold a vision test. */
    public ArrayList<String> getHtmlPagesNames() {
        return htmlPagesNames;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPopupMessage() {
        return popupMessage;
    }
}
