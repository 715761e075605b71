package com.brimemex.extra.sponsor;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

/**
 * Singleton holding the sponsor screen's header and page name, read from the
 * "SponsorViewController" object of Constants.BehaviouralAppModuleExtraObject.
 */
public class SponsorBehavior extends HeaderBehavior {
    private static final String SPONSOR_CONTROLLER = "SponsorViewController";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static SponsorBehavior instance;
    private final String htmlPageName;

    private SponsorBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, SPONSOR_CONTROLLER);
        // In tablet mode the home and back navigation entries are removed from the header.
        if (AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
        htmlPageName = Constants.BehaviouralAppModuleExtraObject.optJSONObject(SPONSOR_CONTROLLER).optString(HTML_PAGE_NAME);
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static SponsorBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new SponsorBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * The page name without its ".html" extension.
     */
    public String getHtmlPageName() {
        return htmlPageName;
    }
}
