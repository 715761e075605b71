/*
 * Describes where an action leads: an integer id plus optional string extras. Three factory
 * methods read it from JSON and differ only in where they find the object that holds id and extra.
 * Each factory returns null when that object is absent or its id is missing or not an int, because
 * the JSONException is swallowed.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class Target{

    private int id;
    private String[] extras;

    private static final String EXTRA = "extra";
    private static final String ID = "id";
    private static final String ANDROID = "android";
    private static final String ONCLICK = "onClick";
    private static final String TARGET = "target";

    public static final String HOME_ICON_POSITION = "homeIconPosition";
    public static final String LINK = "link";
    public static final String MESSAGE = "message";
    public static final String NUM_TREE = "numtree";

    /**
     * A non-empty extra becomes a one-element array. An empty string leaves extras null, so
     * readers must check for null rather than for an empty array.
     */
    public Target(int id, String extra) {
        this.id = id;
        if (extra.length() != 0)
            this.extras = new String[] { extra };
        else
        	this.extras = null;
    }

    private Target(int id, String[] extras) {
        this.id = id;
        this.extras = extras;
    }

    public static Target init(JSONObject simpleTabTarget) {

    	// The target object is read from a nested target key of the argument. For
    	// {"target":{"id":3,"extra":"x"}}, the result has id 3 and extras ["x"].
    	JSONObject tabTarget = simpleTabTarget.optJSONObject(TARGET);
        if (tabTarget != null) {
            try {
                // An extra given as a JSON array is converted to a String array through
                // Behavior.getStrings. Otherwise optString yields the string, or "" when extra is
                // absent, and "" leaves extras null.
                if (tabTarget.optJSONArray(EXTRA) != null)
                    return new Target(tabTarget.getInt(ID), Behavior.getStrings(tabTarget.optJSONArray(EXTRA)));
                return new Target(tabTarget.getInt(ID), tabTarget.optString(EXTRA));
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public static Target init(JSONObject buttonTarget, String linkTarget) {
        // Parses the same way as init, but the caller names the key that holds the target object.
        JSONObject linkObject = buttonTarget.optJSONObject(linkTarget);
        if (linkObject != null) {
            try {
                if (linkObject.optJSONArray(EXTRA) != null)
                    return new Target(linkObject.getInt(ID), Behavior.getStrings(linkObject.optJSONArray(EXTRA)));
                return new Target(linkObject.getInt(ID), linkObject.optString(EXTRA));
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public static Target initForAndroid(JSONObject buttonTarget) {
        // Falls back to the given object when it has no onClick/android entry
        JSONObject linkObject = buttonTarget;
        try{
            // If onClick or onClick.android is missing, the exception is ignored and buttonTarget
            // itself is parsed as the target object.
            linkObject = buttonTarget.getJSONObject(ONCLICK).getJSONObject(ANDROID);
        } catch (JSONException e) {
        }
        if (linkObject != null) {
            try {
                if (linkObject.optJSONArray(EXTRA) != null)
                    return new Target(linkObject.getInt(ID), Behavior.getStrings(linkObject.optJSONArray(EXTRA)));
                return new Target(linkObject.getInt(ID), linkObject.optString(EXTRA));
            } catch (JSONException e) {
            }
        }
        return null;
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String[] getExtras() {
        return extras;
    }

    public void setExtras(String[] extras) {
        this.extras = extras;
    }
    
    
}
