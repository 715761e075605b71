package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

/**
 * Singleton of the texts shared by the user-account screens, the "commonStrings" object of the user-account behaviour file
 * (UserAccountBehavioralFile).
 */
public class UserAccountCommonString {
    private static final String VIEW = "commonStrings";
    private static UserAccountCommonString instance;

    private UserAccountCommonString() throws ResourceNotFoundOrCorruptException {
        try {
            UserAccountBehavioralFile.getInstance().getJSONObject(VIEW);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static UserAccountCommonString getInstance() {
        if (instance == null) {
            try {
                instance = new UserAccountCommonString();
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
