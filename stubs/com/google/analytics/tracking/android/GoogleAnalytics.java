/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.GoogleAnalytics): holds the
 * app-wide opt-out flag that EasyTracker obeys. Nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * The app-wide analytics settings.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    /**
     * @return the one instance for the app
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * While opted out, no tracker keeps any hit.
     */
    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    /** @return whether the app is opted out */
    public boolean getAppOptOut() {
        return appOptOut;
    }
}
