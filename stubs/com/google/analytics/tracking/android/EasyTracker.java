/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.EasyTracker): the app's
 * tracker. Hits are kept in memory with the tracker's fields and sent nowhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one tracker.
 */
public class EasyTracker {

    private static EasyTracker instance;

    private final Context context;
    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private EasyTracker(Context context) {
        this.context = context;
    }

    /**
     * @return the one tracker for the app
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets a field (e.g. "&tid", "&cd") that every later hit carries.
     */
    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    /**
     * Keeps a hit, with the tracker's fields under its own, unless the app is opted out.
     */
    public synchronized void send(Map<String, String> params) {
        if (GoogleAnalytics.getInstance(context).getAppOptOut()) {
            return;
        }
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
    }

    /**
     * Sends a screen view named after the activity.
     */
    public void activityStart(Activity activity) {
        Map<String, String> hit = MapBuilder.createAppView().build();
        hit.put("&cd", activity.getClass().getName());
        send(hit);
    }

    /**
     * Ends the activity's tracking; nothing is pending to dispatch here.
     */
    public void activityStop(Activity activity) {
    }
}
