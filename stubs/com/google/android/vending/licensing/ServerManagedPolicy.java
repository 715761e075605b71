/*
 * Stand-in for the Play licensing library's (LVL) ServerManagedPolicy. In this stand-in it caches
 * nothing and grants nothing: the licence server stand-in (LicenseChecker) always refuses.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * The policy the app hands to LicenseChecker.
 */
public class ServerManagedPolicy implements Policy {

    /**
     * @param context the app's context
     * @param obfuscator what the policy would store its answer with
     */
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
