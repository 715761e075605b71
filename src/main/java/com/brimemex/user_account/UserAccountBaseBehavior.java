package com.brimemex.user_account;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the user-account screen behaviours: reads the screen's "secondryView" object, which
 * holds the screen's own views; when it is not enabled, the screen takes the common user-account
 * look (UserAccountCommonUI).
 */
public class UserAccountBaseBehavior extends Behavior {
    private static final String SECONDRY_VIEW = "secondryView";
    protected JSONObject secondryView;
    private final boolean secondryViewEnable;

    protected UserAccountBaseBehavior(JSONObject behavioralFile, String viewKey) throws ResourceNotFoundOrCorruptException {
        try {
            secondryView = behavioralFile.getJSONObject(viewKey).getJSONObject(SECONDRY_VIEW);
            secondryViewEnable = secondryView.optBoolean("enable");
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * True when the screen's views keep their own look instead of the common one.
     */
    public boolean isSecondryViewEnable() {
        return secondryViewEnable;
    }
}
