package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

/**
 * Singleton of the user profile viewer screen's settings, the "userProfileViewer" object of the user-account behaviour file
 * (UserAccountBehavioralFile).
 */
public class UserProfileViewerBehavior {
    private static final String VIEW = "userProfileViewer";
    private static UserProfileViewerBehavior instance;

    private UserProfileViewerBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            UserAccountBehavioralFile.getInstance().getJSONObject(VIEW);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static UserProfileViewerBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new UserProfileViewerBehavior();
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
