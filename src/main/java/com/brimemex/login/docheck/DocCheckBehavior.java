/*
 * Holds the DocCheck login settings read once from the app's behaviour JSON, under Login then
 * DocCheckLogin, and hands them out as a lazily built singleton. The constructor parses the id,
 * the enable flag, the optional starkLogin block and the two popups. The setters change only this
 * in-memory instance. reset drops the instance, so the next getInstance parses the JSON again.
 */
package com.brimemex.login.docheck;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class DocCheckBehavior extends Behavior{
    private static final String DOCCHECK_LOGIN = "DocCheckLogin";
    private static final String ID = "id";
    private static final String ENABLE = "enable";
    private static final String LOGIN_CONFIRMATION_POP_UP = "loginConfiramtionPopUp";
    private static final String LOGIN_FAILED_POP_UP = "loginFailedPopUp";
    private static DocCheckBehavior instance;
    private String Id;
    private boolean Enable;
    private String starkViewMessage;
    private JSONObject objVarifyButton;
    private ButtonBehavior btnVarifyBehaviour;
    private boolean isStarkLoginEnable;
    private MessageDialog ConfirmationDialog;
    private MessageDialog FailedDialog;

    /**
     * Keys id, enable, loginConfiramtionPopUp and loginFailedPopUp are required, and a missing one
     * raises JSONException, reported as ResourceNotFoundOrCorruptException. The starkLogin block
     * may be absent, which leaves isStarkLoginEnable false. When it is present its enable key is
     * required, and message and varifyButton are read only when that flag is true, so otherwise
     * they stay null.
     */
    private DocCheckBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject object = Constants.BehaviouralAppModuleObject.getJSONObject("Login").getJSONObject(DOCCHECK_LOGIN);
            this.Id = object.getString(ID);
            this.Enable = object.getBoolean(ENABLE);

            JSONObject objStarkLogin=object.optJSONObject("starkLogin");
            if(objStarkLogin !=null) {
               this.isStarkLoginEnable= objStarkLogin.getBoolean(ENABLE);
                if(isStarkLoginEnable) {
                    this.starkViewMessage = objStarkLogin.getString("message");
                    this.objVarifyButton = objStarkLogin.getJSONObject("varifyButton");
                    btnVarifyBehaviour = new ButtonBehavior(objVarifyButton);
                }
            }
            JSONObject objconfirmationDialog = object.getJSONObject( LOGIN_CONFIRMATION_POP_UP );
            JSONObject objFailedialog = object.getJSONObject( LOGIN_FAILED_POP_UP );

            // Each popup object is turned into a MessageDialog by MessageDialogBehavior.init; a
            // JSONException from the earlier lookups skips this step.
            ConfirmationDialog = MessageDialogBehavior.init( objconfirmationDialog );
            FailedDialog = MessageDialogBehavior.init( objFailedialog );

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * A parse failure surfaces as an unchecked RuntimeException carrying only the message, and
     * instance stays null, so a later call tries parsing again.
     */
    public static DocCheckBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DocCheckBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance after this builds a new instance from the current
     * Constants.BehaviouralAppModuleObject, discarding any values set through the setters.
     */
    public static void reset() {
        instance = null;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public MessageDialog getFailedDialog() {
        return FailedDialog;
    }

    public void setFailedDialog(MessageDialog failedDialog) {
        FailedDialog = failedDialog;
    }

    public MessageDialog getConfirmationDialog() {
        return ConfirmationDialog;
    }

    public void setConfirmationDialog(MessageDialog confirmationDialog) {
        ConfirmationDialog = confirmationDialog;
    }

    public boolean isStarkLoginEnable() {
        return isStarkLoginEnable;
    }

    public void setStarkLoginEnable(boolean starkLoginEnable) {
        isStarkLoginEnable = starkLoginEnable;
    }

    public String getStarkViewMessage() {
        return starkViewMessage;
    }

    public void setStarkViewMessage(String starkViewMessage) {
        this.starkViewMessage = starkViewMessage;
    }

    public JSONObject getObjVarifyButton() {
        return objVarifyButton;
    }

    public void setObjVarifyButton(JSONObject objVarifyButton) {
        this.objVarifyButton = objVarifyButton;
    }

    public ButtonBehavior getBtnVarifyBehaviour() {
        return btnVarifyBehaviour;
    }

    public void setBtnVarifyBehaviour(ButtonBehavior btnVarifyBehaviour) {
        this.btnVarifyBehaviour = btnVarifyBehaviour;
    }
}
