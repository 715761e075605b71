package com.brimemex.viewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style and label of a switch, read like a text view.
 */
public class SwitchBehavior extends TextViewBehavior {

    public SwitchBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
    }
}
