/*
 * Stand-in for the Play licensing library's (LVL) LicenseChecker and the Play licence server behind
 * it. The server can't be had here, so this stand-in ALWAYS refuses: checkAccess answers
 * dontAllow(Policy.NOT_LICENSED), whatever context, policy or key it was given.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Asks the licence server whether this user may run the app.
 */
public class LicenseChecker {

    /**
     * @param context the app's context
     * @param policy the policy that would judge the server's answer
     * @param encodedPublicKey the app's public key, Base64
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /**
     * Checks the licence; the stand-in server refuses every request.
     *
     * @param callback receives dontAllow(Policy.NOT_LICENSED)
     */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    /**
     * Releases the checker; the stand-in holds no connection.
     */
    public synchronized void onDestroy() {
    }
}
