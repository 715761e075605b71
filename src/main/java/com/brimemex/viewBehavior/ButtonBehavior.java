package com.brimemex.viewBehavior;

import com.brimemex.appbehavior.Target;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style and text of a button, read like a text view, and the screen its click opens
 * ("onClick"/"android" with "id" and "extra").
 */
public class ButtonBehavior extends TextViewBehavior {
    private Target target;

    public ButtonBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        if (behavior != null) {
            target = Target.initForAndroid(behavior);
        }
    }

    public ButtonBehavior(String text, Integer textColor, int textSize, int[] bgColor) {
        super(text, textColor, textSize, bgColor);
    }

    private ButtonBehavior(ButtonBehavior button) {
        super(button);
        target = button.target;
    }

    /**
     * The copy shares the inherited arrays and the target with this instance.
     */
    @Override
    public ButtonBehavior clone() {
        return new ButtonBehavior(this);
    }

    /**
     * Null when the button opens no screen.
     */
    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
