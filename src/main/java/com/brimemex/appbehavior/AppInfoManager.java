/*
 * Keeps the app's own state in the private preferences file "app_info" through one shared
 * instance. Each getter reads a single key and falls back to a default, which is false, 0, "" or
 * -1, when that key was never written. Each setter writes one key with apply(). With apply(),
 * later reads in this process see the new value at once, while the write to disk happens in the
 * background. The version check and the language switch compare or chain stored values rather than
 * only passing them through.
 */
package com.brimemex.appbehavior;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.brimemex.utils.io.LogCatManager;

/**
 * The app's own state kept across starts in shared preferences: the chosen language, the first
 * open and data extraction flags, the installed version, logins and the rating prompt.
 */
public class AppInfoManager {
    /**
     * These key strings are the names stored on the device, so renaming one makes the values
     * already saved under the old name unreachable.
     */
    private static final String PREFERENCES = "app_info";
    private static final String CURRENT_LANGUAGE = "currentLanguage";
    private static final String PREVIOUS_LANGUAGE = "previousLanguage";
    private static final String FIRST_OPEN = "firstOpenStatus";
    private static final String APP_VERSION = "appVersion";
    private static final String DATA_EXTRACTED = "dataExtracted";
    private static final String DOC_CHECK_VERIFIED = "docCheckVerified";
    private static final String STARK_LOGIN_VERIFIED = "starkLoginVerified";
    private static final String DOWNLOAD_OVER_CELLULAR = "downloadOverCellular";
    private static final String APP_OPEN_COUNT = "appOpenCount";
    private static final String USER_RATED_APP = "userRatedApp";
    private static final String RATE_NO_THANKS = "rateNoThanks";
    private static final String USER_GUIDE_DISPLAYED = "userGuideDisplayed";
    private static final String LANGUAGE_JUST_CHANGED = "languageJustChanged";
    private static final String LICENSE_AGREED = "licenseAgreed";

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still build only one
     * instance.
     */
    private static AppInfoManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppInfoManager(Context context) {
        // Keeps the application context, so this long-lived instance does not hold on to the
        // activity or service that first asked for it.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The context is only needed on the first call.
     */
    public static synchronized AppInfoManager getInstance(Context context) {
        // A later call ignores its context argument and returns the instance built on the first
        // call.
        if (instance == null) {
            instance = new AppInfoManager(context);
        }
        return instance;
    }

    /**
     * Upper-case code such as "EN"; "" until a language is chosen.
     */
    public String getCurrentLanguage() {
        return preferences.getString(CURRENT_LANGUAGE, "");
    }

    /**
     * The language in use until now becomes the previous language.
     */
    public void setCurrentLanguage(String language) {
        // Reads the current value before the single edit writes both keys. For example, with "EN"
        // stored, setting "DE" leaves previous "EN" and current "DE". Setting the same language
        // again makes previous equal current.
        preferences.edit().putString(PREVIOUS_LANGUAGE, getCurrentLanguage())
                .putString(CURRENT_LANGUAGE, language).apply();
    }

    public String getPreviousLanguage() {
        return preferences.getString(PREVIOUS_LANGUAGE, "");
    }

    /**
     * False until the first start has loaded its data.
     */
    public boolean getFirstOpenStatus() {
        return preferences.getBoolean(FIRST_OPEN, false);
    }

    public void setFirstOpenStatus(boolean status) {
        preferences.edit().putBoolean(FIRST_OPEN, status).apply();
    }

    /**
     * True when the installed version differs from the one stored by updateAppVersion, which
     * includes the first start.
     */
    public boolean hasAppUpdated() {
        // The default -1 makes a fresh install count as updated. For example, stored 12 and
        // installed 13 gives true, and after updateAppVersion() it gives false. If the version
        // lookup fails, the installed code is taken as 0.
        return preferences.getInt(APP_VERSION, -1) != getVersionCode();
    }

    public void updateAppVersion() {
        preferences.edit().putInt(APP_VERSION, getVersionCode()).apply();
    }

    private int getVersionCode() {
        try {
            // Asks the package manager about this app's own package. The fallback of 0 is also the
            // value that updateAppVersion would store in that case.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
            return 0;
        }
    }

    public boolean isDataExtracted() {
        return preferences.getBoolean(DATA_EXTRACTED, false);
    }

    public void setDataExtracted(boolean extracted) {
        preferences.edit().putBoolean(DATA_EXTRACTED, extracted).apply();
    }

    public boolean isDocCheckVerified() {
        return preferences.getBoolean(DOC_CHECK_VERIFIED, false);
    }

    public void setDocCheckVarified(boolean verified) {
        preferences.edit().putBoolean(DOC_CHECK_VERIFIED, verified).apply();
    }

    public boolean isStarkLoginVarified() {
        return preferences.getBoolean(STARK_LOGIN_VERIFIED, false);
    }

    public void setStarkLoginVarified(boolean verified) {
        preferences.edit().putBoolean(STARK_LOGIN_VERIFIED, verified).apply();
    }

    public boolean canDownloadOverCellular() {
        return preferences.getBoolean(DOWNLOAD_OVER_CELLULAR, false);
    }

    public void setDownloadOverCellular(boolean allowed) {
        preferences.edit().putBoolean(DOWNLOAD_OVER_CELLULAR, allowed).apply();
    }

    public int getAppOpenCount() {
        return preferences.getInt(APP_OPEN_COUNT, 0);
    }

    public void incrementAppOpenCount() {
        // Reads the count and then writes count plus one. Because apply() updates the in-memory
        // value at once, calls in a row count 0, 1, 2 and so on.
        preferences.edit().putInt(APP_OPEN_COUNT, getAppOpenCount() + 1).apply();
    }

    public boolean hasUserRatedApp() {
        return preferences.getBoolean(USER_RATED_APP, false);
    }

    public void setHasUserRatedApp(boolean rated) {
        preferences.edit().putBoolean(USER_RATED_APP, rated).apply();
    }

    public boolean isRateNoThanks() {
        return preferences.getBoolean(RATE_NO_THANKS, false);
    }

    public void setRateNoThanks(boolean noThanks) {
        preferences.edit().putBoolean(RATE_NO_THANKS, noThanks).apply();
    }

    /**
     * True while the user guide has not been shown.
     */
    public boolean isThisUserGuideFirstTern() {
        // Inverted flag: returns true until setUserGuideHasBeenDisplayed(true) is called, and true
        // again after it is set back to false.
        return !preferences.getBoolean(USER_GUIDE_DISPLAYED, false);
    }

    public void setUserGuideHasBeenDisplayed(boolean displayed) {
        preferences.edit().putBoolean(USER_GUIDE_DISPLAYED, displayed).apply();
    }

    public boolean isLanguageJustChanged() {
        return preferences.getBoolean(LANGUAGE_JUST_CHANGED, false);
    }

    public void setLanguageJustchanged(boolean changed) {
        preferences.edit().putBoolean(LANGUAGE_JUST_CHANGED, changed).apply();
    }

    public boolean isLicenseAgreed() {
        return preferences.getBoolean(LICENSE_AGREED, false);
    }

    public void setLicenseAgreement(boolean agreed) {
        preferences.edit().putBoolean(LICENSE_AGREED, agreed).apply();
    }
}
