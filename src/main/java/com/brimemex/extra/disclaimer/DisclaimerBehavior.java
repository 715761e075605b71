package com.brimemex.extra.disclaimer;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the start disclaimer popup, read from the "DisclaimerPopup" object of
 * Constants.BehaviouralAppModuleExtraObject. Without that object the disclaimer is off.
 */
public class DisclaimerBehavior extends MessageDialogBehavior {
    private static final String DISCLAIMER_POPUP = "DisclaimerPopup";
    private static final String ENABLE = "enable";
    private static final String REPEAT = "repeat";
    private static final String DIALOG = "dialog";
    private static final String HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS = "hideSplashAfterDisclaimerInSeconds";
    private static final String CONTINUE_TEXT = "continueText";
    private static final String CONTINUE_TEXT_ENABLE = "continueTextEnable";
    private static DisclaimerBehavior instance;
    private boolean enable;
    private boolean repeat;
    private boolean continueTextEnable;
    private String continueText;
    private int splashTimeOut;
    private MessageDialog dialog;

    private DisclaimerBehavior() throws ResourceNotFoundOrCorruptException {
        JSONObject obj = Constants.BehaviouralAppModuleExtraObject.optJSONObject(DISCLAIMER_POPUP);
        if (obj == null) {
            return;
        }
        try {
            enable = obj.getBoolean(ENABLE);
            repeat = obj.optBoolean(REPEAT);
            splashTimeOut = obj.optInt(HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS);
            continueTextEnable = obj.optBoolean(CONTINUE_TEXT_ENABLE);
            continueText = obj.optString(CONTINUE_TEXT);
            dialog = init(obj.getJSONObject(DIALOG));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a corrupt section is rethrown unchecked.
     */
    public static DisclaimerBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DisclaimerBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * True when the disclaimer shows on every start, not only until it is accepted.
     */
    public boolean isRepeat() {
        return repeat;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

    /**
     * True when an accept without the ticked box shows the continue hint.
     */
    public boolean getContinueTextEnable() {
        return continueTextEnable;
    }

    public String getContinueText() {
        return continueText;
    }

    /**
     * The delay after accepting, stored in seconds and returned in milliseconds.
     */
    public int getSplashTimeOut() {
        return splashTimeOut * 1000;
    }
}
