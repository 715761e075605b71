/*
 * Turns one dialog object of the behavioural file into a MessageDialog with a single static call.
 * init builds a ButtonBehavior for each entry of the buttons array and TextViewBehaviors for the
 * title and message. It reads the background through the inherited getColors and builds a
 * behaviour for each optional part that is present, passing null for any part that is absent.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a dialog object of the behavioural file: "title", "message", "buttons" (an array),
 * "bgColor", and the optional "checkBox", "warningMessage" and "inputBox".
 */
public class MessageDialogBehavior extends Behavior {
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String BUTTONS = "buttons";
    private static final String BG_COLOR = "bgColor";
    private static final String CHECK_BOX = "checkBox";
    private static final String WARNING_MESSAGE = "warningMessage";
    private static final String INPUT_BOX = "inputBox";

    /**
     * The constructor is protected and empty; callers use the static init instead of creating
     * instances.
     */
    protected MessageDialogBehavior() {
    }

    /**
     * A null object gives null. "title" and "message" are required.
     */
    public static MessageDialog init(JSONObject dialog) throws JSONException {
        if (dialog == null) {
            return null;
        }
        JSONArray buttonsArray = dialog.optJSONArray(BUTTONS);
        // A missing buttons array gives an empty array, not null, so the loop runs zero times and
        // callers can iterate without a check.
        ButtonBehavior[] buttons = new ButtonBehavior[buttonsArray == null ? 0 : buttonsArray.length()];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ButtonBehavior(buttonsArray.getJSONObject(i));
        }
        JSONObject checkBox = dialog.optJSONObject(CHECK_BOX);
        JSONObject warning = dialog.optJSONObject(WARNING_MESSAGE);
        JSONObject inputBox = dialog.optJSONObject(INPUT_BOX);
        // Optional parts become null when absent, not empty behaviours; a missing title or message
        // makes getJSONObject throw here, after the buttons have already been built, and the
        // JSONException reaches the caller.
        return new MessageDialog(new TextViewBehavior(dialog.getJSONObject(TITLE)),
                new TextViewBehavior(dialog.getJSONObject(MESSAGE)), buttons,
                getColors(dialog.optJSONArray(BG_COLOR)),
                checkBox == null ? null : new CheckBoxBehavior(checkBox),
                warning == null ? null : new TextViewBehavior(warning),
                inputBox == null ? null : new EditTextBehavior(inputBox));
    }
}
