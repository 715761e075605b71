/*
 * Lazily builds and caches one configuration object from the "AppJumpingPopup" section of a shared
 * extra JSON object. The object holds an enable flag, a repeat flag, a splash timeout in seconds,
 * a package name and a dialog built by the inherited init. getInstance creates it on the first
 * call and reuses it until reset clears the cache, so the next call reads the JSON again. A
 * missing section gives a disabled instance, while a section with a missing required key makes
 * getInstance throw an unchecked exception.
 */
package com.brimemex.extra.AppJumpingPopup;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJumpingPopupBehaviour extends MessageDialogBehavior {
    private static final String APP_JUMPING_POPUP = "AppJumpingPopup";
    private static final String HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS = "hideSplashAfterDisclaimerInSeconds";
    private static final String PACKAGE_NAME_TO_JUMP = "androidPackageNameToJump";
    private static final String REPEAT = "repeat";
    private boolean enable, repeat;
    private int splashTimeOut;
    private String packageNameToJump;
    private MessageDialog dialog;
    private static AppJumpingPopupBehaviour instance = null;

    private AppJumpingPopupBehaviour() throws ResourceNotFoundOrCorruptException {
        JSONObject obj, dialogObj;

        try {
            // If the section is absent, the constructor returns here with enable false and every
            // other field left at its Java default, and no dialog is built.
            obj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(APP_JUMPING_POPUP);
        } catch (JSONException e) {
            enable = false;
            return;
        }

        try {
            // getBoolean throws when "enable" or "repeat" is missing, which becomes
            // ResourceNotFoundOrCorruptException. The timeout and package name use opt calls, so
            // they are optional and fall back to the library defaults.
            enable = obj.getBoolean("enable");
            repeat = obj.getBoolean(REPEAT);
            splashTimeOut = obj.optInt(HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS);
            packageNameToJump = obj.optString(PACKAGE_NAME_TO_JUMP);

            // getJSONObject throws when "dialog" is missing, so any present section must also
            // carry a dialog object.
            dialogObj = obj.getJSONObject("dialog");
            if (dialogObj != null) {
                dialog = this.init(dialogObj);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static AppJumpingPopupBehaviour getInstance() {
        if (instance == null) {
            // Only the message of the checked exception survives the rethrow. instance stays null,
            // so a later call runs the constructor again.
            try {
                instance = new AppJumpingPopupBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

    public void setDialog(MessageDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The field stores seconds, and the setter also takes seconds. A stored value of 3 is returned
     * as 3000.
     */
    public int getSplashTimeOut() {
        // in milliseconds
        return splashTimeOut * 1000;

    }

    public void setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }

    public String getPackageNameToJump() {
        return packageNameToJump;
    }
}
