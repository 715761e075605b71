/*
 * Stand-in for the Play licensing library's (LVL) LicenseCheckerCallback: what a licence check
 * answers. Written from the app's callers.
 */
package com.google.android.vending.licensing;

/**
 * Receives the result of LicenseChecker.checkAccess.
 */
public interface LicenseCheckerCallback {

    /**
     * The user may use the app.
     *
     * @param reason a Policy code, Policy.LICENSED
     */
    void allow(int reason);

    /**
     * The user may not use the app.
     *
     * @param reason a Policy code: Policy.NOT_LICENSED, or Policy.RETRY when the check may be retried
     */
    void dontAllow(int reason);

    /**
     * The check itself failed.
     *
     * @param errorCode what went wrong
     */
    void applicationError(int errorCode);
}
