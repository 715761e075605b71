/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.MapBuilder): builds the
 * parameter map of one hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the fields of a hit.
 */
public class MapBuilder {

    private final Map<String, String> map = new HashMap<String, String>();

    /**
     * @return a builder for a screen view
     */
    public static MapBuilder createAppView() {
        return new MapBuilder().put("&t", "appview");
    }

    /**
     * @return a builder for an event; a null value is left out
     */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action).put("&el", label)
                .put("&ev", value == null ? null : value.toString());
    }

    /**
     * @return a builder for an exception
     */
    public static MapBuilder createException(String exceptionDescription, Boolean fatal) {
        return new MapBuilder().put("&t", "exception").put("&exd", exceptionDescription)
                .put("&exf", fatal == null ? null : (fatal ? "1" : "0"));
    }

    /**
     * Sets a field; a null value removes it.
     */
    public MapBuilder put(String key, String value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    /**
     * @return a copy of the fields
     */
    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
