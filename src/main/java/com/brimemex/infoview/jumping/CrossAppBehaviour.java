package com.brimemex.infoview.jumping;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Singleton holding the header of the cross-app (other apps) screen, read from the
 * "CrossAppViewController" object of Constants.BehaviouralAppModuleExtraObject.
 */
public class CrossAppBehaviour extends HeaderBehavior {
    private static final String CROSS_APP_CONTROLLER = "CrossAppViewController";
    private static CrossAppBehaviour instance;

    private CrossAppBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, CROSS_APP_CONTROLLER);
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static CrossAppBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new CrossAppBehaviour();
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
}
