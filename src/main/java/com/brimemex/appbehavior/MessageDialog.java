package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

/**
 * The texts and styles of one dialog, built by MessageDialogBehavior.init.
 */
public class MessageDialog {
    private final TextViewBehavior title;
    private final TextViewBehavior message;
    private final ButtonBehavior[] buttons;
    private final int[] bgColor;
    private final CheckBoxBehavior checkBoxBehavior;
    private final TextViewBehavior warningMessageBehavior;
    private final EditTextBehavior inputBoxBehavior;

    MessageDialog(TextViewBehavior title, TextViewBehavior message, ButtonBehavior[] buttons, int[] bgColor,
                  CheckBoxBehavior checkBoxBehavior, TextViewBehavior warningMessageBehavior,
                  EditTextBehavior inputBoxBehavior) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
        this.bgColor = bgColor;
        this.checkBoxBehavior = checkBoxBehavior;
        this.warningMessageBehavior = warningMessageBehavior;
        this.inputBoxBehavior = inputBoxBehavior;
    }

    public TextViewBehavior getTitle() {
        return title;
    }

    public TextViewBehavior getMessage() {
        return message;
    }

    /**
     * In file order; empty when the dialog names no buttons.
     */
    public ButtonBehavior[] getButtons() {
        return buttons;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    /**
     * Null when the dialog has no "checkBox".
     */
    public CheckBoxBehavior getCheckBoxBehavior() {
        return checkBoxBehavior;
    }

    /**
     * Null when the dialog has no "warningMessage".
     */
    public TextViewBehavior getWarningMessageBehavior() {
        return warningMessageBehavior;
    }

    /**
     * Null when the dialog has no "inputBox".
     */
    public EditTextBehavior getInputBoxBehavior() {
        return inputBoxBehavior;
    }
}
