/*
 * Holds the rate-popup settings read from the "RatePopUp" object in
 * Constants.BehaviouralAppModuleExtraObject: an enable flag, the occurrence count, the dialog
 * definition and the background style. One instance is created lazily and cached in a static
 * field. setInstance replaces the cached instance, and reset clears it so the next getInstance
 * rebuilds it. If the "RatePopUp" object is absent, the fields stay at false, 0 and null. If any
 * key inside it is missing or has the wrong type, construction fails with a RuntimeException.
 */
package com.brimemex.extra.rate_pop_up;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class RatePopupBehavior extends Behavior {

    private static RatePopupBehavior instance;

    private static final String RATE_POPUP = "RatePopUp";
    private static final String APP_RATE_POPUP_AFTER_NO_OF_TIME =
                                    "appRatePopupAfterNoOfTime";
    private static final String APP_RATE_POPUP_SHOW_AFTER_YES =
                                    "appRatePopUpshowAfterYes";


    private boolean enable;
    private int occurrence;
    private MessageDialog dialog;

    private static final String DIALOG = "dialog";

    private static final String BACKGROUND = "background";
    private ViewBehavior backgroundBehavior;


    private RatePopupBehavior() {
        JSONObject json = null;
        try {
            // optJSONObject returns null instead of throwing when the key is absent, which the
            // following check handles.
            json = Constants.BehaviouralAppModuleExtraObject.optJSONObject(RATE_POPUP);
            if (json != null) {
                this.enable = json.getBoolean("enable");
                this.occurrence = json.getInt(APP_RATE_POPUP_AFTER_NO_OF_TIME);
                // The value is read but not stored, so its only effect is that construction fails
                // if the key is missing or not a boolean.
                json.getBoolean(APP_RATE_POPUP_SHOW_AFTER_YES);
                this.dialog = MessageDialogBehavior.
                        init(json.getJSONObject(DIALOG));

                this.backgroundBehavior = new ViewBehavior(json.getJSONObject(BACKGROUND));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The JSONException is printed and then replaced by an unchecked exception, so
            // getInstance never returns a partly filled object.
            throw new RuntimeException();
        }
    }

    public static RatePopupBehavior getInstance(){
        // Lazy creation: the config is read on the first call and after each reset().
        if (instance == null) {
            instance = new RatePopupBehavior();
        }

        return instance;
    }

    /**
     * Lets callers inject a prepared instance; later getInstance calls return it unchanged.
     */
    public static void setInstance(RatePopupBehavior behaviour) {
        instance = behaviour;
    }

    public static void reset(){
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getOccurrence() {
        return occurrence;
    }


    public MessageDialog getDialog() {
        return dialog;
    }

    public void setDialog(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public ViewBehavior getBackgroundBehavior() {
        return backgroundBehavior;
    }
}
