/*
 * Holds the seven fixed texts of the licence dialog, copied once from their JSON object and
 * afterwards only read through getters. Its package-private constructor is called by
 * LicenseBehavior with the "licenseDialog" object.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts shown while the licence is checked and when it is refused: "title", "body",
 * "retryBody", "checkingLicense", "buyText", "retryText" and "quitText".
 */
public class LicenseDialogBehavior {
    private final String title;
    private final String body;
    private final String retryBody;
    private final String checkingLicense;
    private final String buyText;
    private final String retryText;
    private final String quitText;

    /**
     * Every key is required: a missing key makes getString throw JSONException, and that fails the
     * whole LicenseBehavior build rather than leaving a single text unset.
     */
    LicenseDialogBehavior(JSONObject dialog) throws JSONException {
        title = dialog.getString("title");
        body = dialog.getString("body");
        retryBody = dialog.getString("retryBody");
        checkingLicense = dialog.getString("checkingLicense");
        buyText = dialog.getString("buyText");
        retryText = dialog.getString("retryText");
        quitText = dialog.getString("quitText");
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getRetryBody() {
        return retryBody;
    }

    public String getCheckingLicense() {
        return checkingLicense;
    }

    public String getBuyText() {
        return buyText;
    }

    public String getRetryText() {
        return retryText;
    }

    public String getQuitText() {
        return quitText;
    }
}
