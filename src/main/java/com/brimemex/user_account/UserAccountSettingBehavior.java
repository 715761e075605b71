package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Singleton of the user-account settings screen's header bar, the "userAccountSettingView" object
 * of the user-account behaviour file.
 */
public class UserAccountSettingBehavior extends UserAccountHeaderBar {
    private static final String VIEW = "userAccountSettingView";
    private static UserAccountSettingBehavior instance;

    private UserAccountSettingBehavior() throws ResourceNotFoundOrCorruptException {
        super(UserAccountBehavioralFile.getInstance(), VIEW);
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static UserAccountSettingBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new UserAccountSettingBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }
}
