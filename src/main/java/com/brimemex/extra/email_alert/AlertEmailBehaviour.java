/*
 * Lazily reads the alert's four sections from the shared behaviour JSON into TextViewBehavior and
 * ButtonBehavior objects: header and content texts, and the continue and cancel buttons. After
 * that it hands out the same objects until reset clears the instance. Each key is read with
 * getJSONObject, so a missing popup object or sub-object raises JSONException. That becomes
 * ResourceNotFoundOrCorruptException and then, from getInstance, a RuntimeException.
 */
package com.brimemex.extra.email_alert;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the texts and styles of the alert shown before a page is sent by e-mail, read
 * from the "AlertEmailPopup" object of Constants.BehaviouralAppModuleExtraObject.
 */
public class AlertEmailBehaviour {
    private static final String ALERT_EMAIL_POPUP = "AlertEmailPopup";
    private static AlertEmailBehaviour instance;
    private final TextViewBehavior headerTextBehaviour;
    private final TextViewBehavior contentTextBehaviour;
    private final ButtonBehavior continueButtonBehaviour;
    private final ButtonBehavior cancelButtonBehaviour;

    private AlertEmailBehaviour() throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONObject rather than optJSONObject, so an absent AlertEmailPopup fails here
            // instead of leaving empty behaviours.
            JSONObject obj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(ALERT_EMAIL_POPUP);
            headerTextBehaviour = new TextViewBehavior(obj.getJSONObject("header"));
            contentTextBehaviour = new TextViewBehavior(obj.getJSONObject("content"));
            continueButtonBehaviour = new ButtonBehavior(obj.getJSONObject("continueButton"));
            cancelButtonBehaviour = new ButtonBehavior(obj.getJSONObject("cancelButton"));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Only the message is carried on; the full exception reaches the log through the line
            // above.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static AlertEmailBehaviour getInstance() {
        // The first caller builds the instance; later callers get the same one until reset is
        // called.
        if (instance == null) {
            try {
                instance = new AlertEmailBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                // The checked exception becomes unchecked, so callers of getInstance need no try
                // block but get no cause attached.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        // The fields are final, so changed configuration reaches callers only through the new
        // instance built on the next getInstance.
        instance = null;
    }

    public TextViewBehavior getHeaderTextBehaviour() {
        return headerTextBehaviour;
    }

    public TextViewBehavior getContentTextBehaviour() {
        return contentTextBehaviour;
    }

    public ButtonBehavior getContinueButtonBehaviour() {
        return continueButtonBehaviour;
    }

    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }
}
