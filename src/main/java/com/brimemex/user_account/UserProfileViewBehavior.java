package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

/**
 * Singleton of the user profile edit screen's settings, the "userProfileView" object of the user-account behaviour file
 * (UserAccountBehavioralFile).
 */
public class UserProfileViewBehavior {
    private static final String VIEW = "userProfileView";
    private static UserProfileViewBehavior instance;

    private UserProfileViewBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            UserAccountBehavioralFile.getInstance().getJSONObject(VIEW);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static UserProfileViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new UserProfileViewBehavior();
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
