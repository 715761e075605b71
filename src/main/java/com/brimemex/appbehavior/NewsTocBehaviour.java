package com.brimemex.appbehavior;

/**
 * Settings holder of a screen that this build of the app does not show.
 * Constants.clearBehaviorStaticData resets it with the other behaviour classes; it caches nothing.
 */
public class NewsTocBehaviour {

    private NewsTocBehaviour() {
    }

    /**
     * Nothing is cached, so there is nothing to drop.
     */
    public static void reset() {
    }
}
