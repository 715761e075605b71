package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

/**
 * Singleton of the user-account activation screen's settings, the "userActivationView" object of the user-account behaviour file
 * (UserAccountBehavioralFile).
 */
public class UserActivationBehavior {
    private static final String VIEW = "userActivationView";
    private static UserActivationBehavior instance;

    private UserActivationBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            UserAccountBehavioralFile.getInstance().getJSONObject(VIEW);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static UserActivationBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new UserActivationBehavior();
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
