package com.brimemex.appbehavior;

import java.io.File;

/**
 * A background image of a view that can be tapped to open a screen; built by
 * BackgroundViewHandler.init.
 */
public class CustomViewBehavior {
    private final boolean enable;
    private final String imageName;
    private final Target target;

    CustomViewBehavior(boolean enable, String imageName, Target target) {
        this.enable = enable;
        this.imageName = imageName;
        this.target = target;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * File name such as "toc_bg.png".
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * The id of the screen a tap opens; -1 without a target.
     */
    public int getTarget() {
        return target == null ? -1 : target.getId();
    }

    /**
     * The first extra of the target, or "" when it has none.
     */
    public String getExtra() {
        return target == null || target.getExtras() == null ? "" : target.getExtras()[0];
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
