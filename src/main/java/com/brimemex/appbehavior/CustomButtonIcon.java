package com.brimemex.appbehavior;

import org.json.JSONObject;

/**
 * An extra button with an image that opens a screen, such as a logo icon or a glossary button:
 * "enable", "logoimage", "target" (the screen id) and "extra".
 */
public class CustomButtonIcon {
    private static final String LOGO_ICON = "logoIcon";
    private static final String ENABLE = "enable";
    private static final String IMAGE = "logoimage";
    private static final String TARGET = "target";
    private static final String EXTRA = "extra";

    private final boolean enable;
    private final String image;
    private final int target;
    private final String extra;

    public CustomButtonIcon(boolean enable, String image, int target, String extra) {
        this.enable = enable;
        this.image = image;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Reads the object under "logoIcon"; null when absent.
     */
    public static CustomButtonIcon init(JSONObject parent) {
        return init(parent, LOGO_ICON);
    }

    /**
     * Reads the object under the key; null when absent. A missing "enable" counts as enabled.
     */
    public static CustomButtonIcon init(JSONObject parent, String key) {
        JSONObject button = parent.optJSONObject(key);
        if (button == null) {
            return null;
        }
        return new CustomButtonIcon(button.optBoolean(ENABLE, true), button.optString(IMAGE),
                button.optInt(TARGET), button.optString(EXTRA));
    }

    public boolean isEnable() {
        return enable;
    }

    public String getImage() {
        return image;
    }

    public int getTarget() {
        return target;
    }

    public String getExtra() {
        return extra;
    }
}
