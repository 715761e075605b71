package com.brimemex.user_account.util;

import android.content.Context;

import com.brimemex.login.LoginPrefrencesHandler;

/**
 * The signed-in user's account data, as the login stored it (LoginPrefrencesHandler).
 */
public class UserAccountInfoManager {
    private final LoginPrefrencesHandler loginPrefrences;

    public UserAccountInfoManager(Context context) {
        loginPrefrences = LoginPrefrencesHandler.getInstance(context);
    }

    /**
     * @return the e-mail address the user logged in with, or the store's default when none is stored
     */
    public String getEmailAddress() {
        return loginPrefrences.getUserName();
    }
}
