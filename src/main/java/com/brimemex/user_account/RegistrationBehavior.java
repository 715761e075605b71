package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

/**
 * Singleton of the user-account registration screen's settings, the "registrationView" object of the user-account behaviour file
 * (UserAccountBehavioralFile).
 */
public class RegistrationBehavior {
    private static final String VIEW = "registrationView";
    private static RegistrationBehavior instance;

    private RegistrationBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            UserAccountBehavioralFile.getInstance().getJSONObject(VIEW);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static RegistrationBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new RegistrationBehavior();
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
