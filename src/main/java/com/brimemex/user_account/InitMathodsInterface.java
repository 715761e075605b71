package com.brimemex.user_account;

import android.view.View;

/**
 * The steps a screen runs when it builds its view: find the views, set their first state, style
 * them and set their listeners.
 */
public interface InitMathodsInterface {

    /**
     * Finds the screen's views in its root view.
     */
    void init(View view);

    /**
     * Sets the views' first state.
     */
    void setInitConfig();

    /**
     * Styles the views.
     */
    void setDrawConfig();

    /**
     * Sets the views' listeners.
     */
    void setEvents();
}
