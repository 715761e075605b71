package com.brimemex.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimemex.national_multiple_sclerosis_society.MainActivity;

import java.text.DateFormat;
import java.util.Date;

/**
 * Keeps the content update settings: whether updates are checked automatically, and the date of
 * the last installed update.
 */
public class ContentUpdateManager {
    private static final String PREFERENCES = "content_update";
    private static final String AUTO_MODE = "auto_mode";
    private static final String LAST_UPDATE_DATE = "last_update_date";

    private final SharedPreferences preferences;

    /**
     * @param context any context of the app
     */
    public ContentUpdateManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * @return true when updates are checked for at every start
     */
    public boolean isUpdateAutoMode() {
        return preferences.getBoolean(AUTO_MODE, false);
    }

    public void setUpdateAutoMode(boolean autoMode) {
        preferences.edit().putBoolean(AUTO_MODE, autoMode).apply();
    }

    /**
     * @return true when a check may run: automatic updates are on, or the user asked for one
     */
    public boolean canCheckUpdate() {
        return isUpdateAutoMode() || MainActivity.isManualUpdate;
    }

    /**
     * Records now as the date of the last update.
     */
    public void setCurrentUpdateDate() {
        preferences.edit().putString(LAST_UPDATE_DATE, DateFormat.getDateInstance().format(new Date())).apply();
    }

    /**
     * @return the date of the last update as shown to the user, or null before the first one
     */
    public String getLastUpdateDate() {
        return preferences.getString(LAST_UPDATE_DATE, null);
    }
}
