/*
 * Loads the support screen's settings once from the shared module JSON and keeps them in a lazily
 * created singleton. The constructor hands the same JSON object and controller key to the header
 * base, drops the navigation home/back objects in tablet mode, and then reads the page name and
 * feedback flag from that controller's sub-object. getInstance builds the object on first use, and
 * reset clears it so the next call reads the JSON again.
 */
package com.brimemex.extra.support;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportBehaviour extends HeaderBehavior {
    private static final String SUPPORT_CONTROLLER = "SupportViewController";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String SHOW_FEEDBACK_TEXT = "showFeedBackTextOnSupport";
    private static SupportBehaviour instance;
    private String htmlFileName = null;
    private boolean showFeedBackTextOnSupport;

    private SupportBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, SUPPORT_CONTROLLER);
        AppViewType appViewType=AppViewType.getInstance(Constants.context);
        if(appViewType.isTabletModeActivated()){
            removeNavigationHomeBackObjects();
        }

        JSONObject supportModuleObject=Constants.BehaviouralAppModuleExtraObject;
        try {
            // If the controller key is absent, getJSONObject throws, the catch below logs it, and
            // the page name stays null and the flag stays false.
            JSONObject supportObject = supportModuleObject.getJSONObject(SUPPORT_CONTROLLER);
            // optString yields an empty string for a missing key, which getHtmlFileName treats the
            // same as null.
            htmlFileName = supportObject.optString(HTML_PAGE_NAME);
            showFeedBackTextOnSupport = supportObject.optBoolean(SHOW_FEEDBACK_TEXT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SupportBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new SupportBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wraps the checked exception so callers of getInstance need no try block.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getHtmlFileName() {
        // Null or empty means no custom page, so the fragment falls back to the default support
        // page; "faq" becomes "faq.html".
        if (htmlFileName == null || htmlFileName.length() == 0) {
            return null;
        }
        return htmlFileName+".html";
    }

    public boolean isShowFeedBackTextOnSupport() {
        return showFeedBackTextOnSupport;
    }
}
