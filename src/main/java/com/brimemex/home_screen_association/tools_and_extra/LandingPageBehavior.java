/*
 * Loads the landing-screen settings from the "LandingView" object of the home behaviour JSON once,
 * and keeps them until reset is called. The settings are whether the search bar is enabled,
 * whether home navigation goes through the landing page, and the header's custom button icon.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageBehavior extends HeaderBehavior {


    public final static String HOME_NAVIGATION_THROUGH_LANDING = "homeNavigationThroughLanding";
    private static final String LANDING_VIEW_CONTROLLER = "LandingView";
    private static final String SEARCH_BAR = "searchBar";
    private static LandingPageBehavior instance;
    private boolean searchBar;
    private boolean homeNavigationThroughLanding = false;


    private LandingPageBehavior() throws
            ResourceNotFoundOrCorruptException {

        super(Constants.BehaviourAppModuleHomeObject, LANDING_VIEW_CONTROLLER);

        try {

            // searchBar.enable is required, so a missing key throws JSONException, which is
            // rethrown as ResourceNotFoundOrCorruptException. homeNavigationThroughLanding is
            // optional and reads false when absent.
            JSONObject hnb = Constants.BehaviourAppModuleHomeObject.getJSONObject(LANDING_VIEW_CONTROLLER);

            searchBar = hnb.getJSONObject(SEARCH_BAR).getBoolean("enable");

            homeNavigationThroughLanding = hnb.optBoolean(HOME_NAVIGATION_THROUGH_LANDING);

            // Initialize the custom button icon in the header
            CustomButtonIcon.init(hnb);

        } catch (JSONException e) {

            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * To get the instance of the LandingPageBehavior
     *
     * @return : The singleton instance, created on first use.
     */
    public static LandingPageBehavior getInstance() {
        // Created on the first call; a configuration error surfaces as an unchecked
        // RuntimeException that carries only the message.
        if (instance == null) {
            try {
                instance = new LandingPageBehavior();

            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    public static void reset() {

        // Clearing the instance makes the next getInstance re-read the current behaviour JSON.
        instance = null;
    }

    public boolean isSearchBar() {
        return searchBar;
    }

    public boolean isHomeNavigationThroughLanding() {
        return homeNavigationThroughLanding;
    }


}
