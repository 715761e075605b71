/*
 * Stand-in for Google Cloud Messaging's client library (com.google.android.gcm.GCMRegistrar). There
 * is no GCM server here: register() makes a local registration id at once and keeps it, with the
 * "registered on server" flag, in the app's SharedPreferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registers the device for push messages and keeps its registration id.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /**
     * Checks that the device can receive push messages; every device can here.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * Checks that the manifest declares what push messages need; the stand-in needs nothing.
     */
    public static void checkManifest(Context context) {
    }

    /**
     * @return the stored registration id, or "" when the device is not registered
     */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Registers the device with the given sender ids and stores the new registration id.
     */
    public static void register(Context context, String... senderIds) {
        String regId = "local-" + String.join(",", senderIds) + "-" + UUID.randomUUID();
        preferences(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    /**
     * Stores whether the app's own server knows this registration.
     */
    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
