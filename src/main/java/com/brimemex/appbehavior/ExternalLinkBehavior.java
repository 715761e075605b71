/*
 * Turns the external-link texts of the behavioural file into one cached object. getInstance builds
 * it on first call from Constants.BehavioralFileObject, and later calls return that same object
 * until reset clears it, so the next call reads the file again. The standard message and its
 * button string are required, and a missing one makes construction fail. The three home alert
 * texts are optional.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the dialogs shown before an external link opens, read from the "appTexts"
 * section: "externalLinkStandardMsg" with its buttons "externalLinkStandardMsgButtons"
 * ("positive;negative", e.g. "Continue;Cancel"), and the home screen's "homeAlertOutSideLinkMsg"
 * with "homeAlertYesButtonTitle" and "homeAlertNoButtonTitle".
 */
public class ExternalLinkBehavior {
    private static final String APP_TEXTS = "appTexts";
    private static final String MESSAGE = "externalLinkStandardMsg";
    private static final String BUTTONS = "externalLinkStandardMsgButtons";
    private static final String HOME_ALERT_MESSAGE = "homeAlertOutSideLinkMsg";
    private static final String HOME_ALERT_YES = "homeAlertYesButtonTitle";
    private static final String HOME_ALERT_NO = "homeAlertNoButtonTitle";
    private static ExternalLinkBehavior instance;

    private final String message;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final String homeAlertMessage;
    private final String homeAlertPositiveButtonText;
    private final String homeAlertNegativeButtonText;

    private ExternalLinkBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject texts = Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);
            message = texts.getString(MESSAGE);
            // split drops trailing empty parts, so "Continue;" gives one part. A value with no
            // separator becomes the positive button text as a whole.
            String[] buttons = texts.getString(BUTTONS).split(";");
            positiveButtonText = buttons[0];
            // With a single part, e.g. "OK", the negative button text is "" rather than an
            // out-of-bounds read.
            negativeButtonText = buttons.length > 1 ? buttons[1] : "";
            // optString gives "" for an absent key, so a missing home alert text never fails
            // construction.
            homeAlertMessage = texts.optString(HOME_ALERT_MESSAGE);
            homeAlertPositiveButtonText = texts.optString(HOME_ALERT_YES);
            homeAlertNegativeButtonText = texts.optString(HOME_ALERT_NO);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static ExternalLinkBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new ExternalLinkBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wrapped unchecked so callers need no throws clause; the constructor has already
                // logged the cause.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getHomeAlertMessage() {
        return homeAlertMessage;
    }

    public String getHomeAlertPositiveButtonText() {
        return homeAlertPositiveButtonText;
    }

    public String getHomeAlertNegativeButtonText() {
        return homeAlertNegativeButtonText;
    }
}
