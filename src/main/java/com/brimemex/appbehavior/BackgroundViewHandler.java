package com.brimemex.appbehavior;

import org.json.JSONObject;

/**
 * Reads the tappable background image of a view from its "viewBackgroundImage" object:
 * "enable", "image" and "onClick"/"android" with the target screen's "id" and "extra".
 */
public class BackgroundViewHandler {
    private static final String VIEW_BACKGROUND_IMAGE = "viewBackgroundImage";
    private static final String ENABLE = "enable";
    private static final String IMAGE = "image";

    private BackgroundViewHandler() {
    }

    /**
     * Null when the view's section has no background image object.
     */
    public static CustomViewBehavior init(JSONObject viewObject) {
        JSONObject background = viewObject.optJSONObject(VIEW_BACKGROUND_IMAGE);
        if (background == null) {
            return null;
        }
        return new CustomViewBehavior(background.optBoolean(ENABLE), background.optString(IMAGE),
                Target.initForAndroid(background));
    }
}
