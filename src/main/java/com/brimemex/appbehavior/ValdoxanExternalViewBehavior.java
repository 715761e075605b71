package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;

/**
 * The header and page of the Valdoxan external link view, read from the "ValdoxanExternalView"
 * object of the extra section; its "htmlPageName" lies under Html/Extra/Valdoxan.
 */
public class ValdoxanExternalViewBehavior extends HeaderBehavior {
    private static final String SECTION = "ValdoxanExternalView";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static ValdoxanExternalViewBehavior instance;

    private final String htmlPageName;

    private ValdoxanExternalViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, SECTION);
        try {
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SECTION).getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static ValdoxanExternalViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new ValdoxanExternalViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * A file URL such as "file:///.../EN/Html/Extra/Valdoxan/external.html".
     */
    public String getHtmlPagePath() {
        return Constants.getExtraHtmlFilePath() + "/Valdoxan/" + htmlPageName;
    }
}
