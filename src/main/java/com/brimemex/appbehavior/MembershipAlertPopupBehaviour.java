package com.brimemex.appbehavior;

import com.brimemex.utils.generalisedClasses.AlertButton;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The popup inviting the user to become a member, read from the "membershipAlertPopup" object of
 * the other modules section: "enable", "message", "doNotAskMeAgainMessage" and "buttons", each
 * with its "text" and the screen id its "onClick" opens (-1 only closes).
 */
public class MembershipAlertPopupBehaviour {
    private static final String SECTION = "membershipAlertPopup";

    private boolean enableMembershipPopup;
    private String membershipAlertMessage;
    private String doNotAskMeAgainAlertMessage;
    private final ArrayList<AlertButton> membershipAlertButtons = new ArrayList<AlertButton>();

    /**
     * Without the section, or with a corrupt one, the popup stays disabled.
     */
    public MembershipAlertPopupBehaviour() {
        JSONObject popup = Constants.BehaviouralAppModuleOtherObject.optJSONObject(SECTION);
        if (popup == null) {
            return;
        }
        try {
            membershipAlertMessage = popup.getString("message");
            doNotAskMeAgainAlertMessage = popup.optString("doNotAskMeAgainMessage");
            JSONArray buttons = popup.getJSONArray("buttons");
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject button = buttons.getJSONObject(i);
                membershipAlertButtons.add(new AlertButton(button.getString("text"), button.optInt("onClick", -1)));
            }
            enableMembershipPopup = popup.getBoolean("enable");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            enableMembershipPopup = false;
        }
    }

    public boolean isEnableMembershipPopup() {
        return enableMembershipPopup;
    }

    public String getMembershipAlertMessage() {
        return membershipAlertMessage;
    }

    public String getDoNotAskMeAgainAlertMessage() {
        return doNotAskMeAgainAlertMessage;
    }

    /**
     * In file order; the screens read the first three.
     */
    public ArrayList<AlertButton> getMembershipAlertButtons() {
        return membershipAlertButtons;
    }
}
