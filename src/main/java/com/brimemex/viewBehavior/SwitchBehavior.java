package com.brimemex.viewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style and label of a switch, read like a text view, and its state before the user sets it
 * ("byDefaultOn").
 */
public class SwitchBehavior extends TextViewBehavior {
    private boolean byDefaultOn;

    public SwitchBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        if (behavior != null) {
            byDefaultOn = behavior.optBoolean("byDefaultOn");
        }
    }

    public boolean isByDefaultOn() {
        return byDefaultOn;
    }

    public void setByDefaultOn(boolean byDefaultOn) {
        this.byDefaultOn = byDefaultOn;
    }
}
