/*
 * Generic callback base whose two methods both throw unless a subclass overrides the one it uses.
 */
package com.brimemex.generalisedClasses;

public class Callback<R, P> {

    public R callback(P param) {
        throw new RuntimeException("No method implementation.");
    }

    public R callback(P param1, P param2) {
        throw new RuntimeException("No method implementation.");
    }

}
