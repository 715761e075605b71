package com.brimemex.appbehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The legal information page shown over a guideline's splash screen, read from the TOC
 * section's "legalInfoSplash" object: "enable", "duration", "startOffSet" and "endOffSet" in
 * seconds, and "glLegalPages" mapping a guideline id to its page name.
 */
public class LegalInfoSplash {
    private static final String LEGAL_INFO_SPLASH = "legalInfoSplash";
    private static final String ENABLE = "enable";
    private static final String DURATION = "duration";
    private static final String START_OFF_SET = "startOffSet";
    private static final String END_OFF_SET = "endOffSet";
    private static final String GL_LEGAL_PAGES = "glLegalPages";

    private boolean enable;
    private int duration;
    private int startOffSet;
    private int endOffSet;
    private final HashMap<String, String> glLegalPageList = new HashMap<String, String>();

    private LegalInfoSplash() {
    }

    /**
     * Null when the section has no "legalInfoSplash" object.
     */
    public static LegalInfoSplash init(JSONObject tocObject) {
        JSONObject object = tocObject.optJSONObject(LEGAL_INFO_SPLASH);
        if (object == null) {
            return null;
        }
        LegalInfoSplash legalInfo = new LegalInfoSplash();
        legalInfo.enable = object.optBoolean(ENABLE);
        legalInfo.duration = object.optInt(DURATION);
        legalInfo.startOffSet = object.optInt(START_OFF_SET);
        legalInfo.endOffSet = object.optInt(END_OFF_SET);
        JSONObject pages = object.optJSONObject(GL_LEGAL_PAGES);
        if (pages != null) {
            Iterator<String> ids = pages.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                legalInfo.glLegalPageList.put(id, pages.optString(id));
            }
        }
        return legalInfo;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * In milliseconds, e.g. 5 seconds give 5000.
     */
    public int getDuration() {
        return duration * 1000;
    }

    /**
     * In milliseconds.
     */
    public int getStartOffSet() {
        return startOffSet * 1000;
    }

    /**
     * In milliseconds.
     */
    public int getEndOffSet() {
        return endOffSet * 1000;
    }

    /**
     * Guideline id to the name of its legal page, e.g. "1" to "legal" for GL1/legal.html.
     */
    public HashMap<String, String> getGlLegalPageList() {
        return glLegalPageList;
    }
}
