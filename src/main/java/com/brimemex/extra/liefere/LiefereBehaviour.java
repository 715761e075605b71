package com.brimemex.extra.liefere;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONObject;

/**
 * Lazily built holder of the supply-shortage (Liefere) screen's settings, read from the
 * LiefereViewController entry of the extra module config.
 */
public class LiefereBehaviour extends HeaderBehavior {
    private static final String LIEFERE_CONTROLLER = "LiefereViewController";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static LiefereBehaviour instance;
    private String htmlFileName;

    private LiefereBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, LIEFERE_CONTROLLER);
        JSONObject liefereObject = Constants.BehaviouralAppModuleExtraObject.optJSONObject(LIEFERE_CONTROLLER);
        // Without a page name the screen shows the support page.
        if (liefereObject != null && liefereObject.optString(HTML_PAGE_NAME).length() > 0) {
            htmlFileName = liefereObject.optString(HTML_PAGE_NAME) + ".html";
        }
    }

    public static LiefereBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new LiefereBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The page file inside the Liefere folder, e.g. "shortages.html", or null when none is
     * configured.
     */
    public String getHtmlFileName() {
        return htmlFileName;
    }
}
