package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The buttons on the left and right of a view's navigation bar, named under
 * "navigationBarContains" ("leftViews", "rightViews") in the view's section and styled by the
 * navigation bar components of the design information.
 */
public class NavigationButtonBehavior extends Behavior {
    private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
    private static final String LEFT_VIEWS = "leftViews";
    private static final String RIGHT_VIEWS = "rightViews";
    private static final String HOME = "home";
    private static final String BACK = "back";

    private final ArrayList<ImageButtonBehavior> leftViews = new ArrayList<ImageButtonBehavior>();
    private final ArrayList<ImageButtonBehavior> rightViews = new ArrayList<ImageButtonBehavior>();
    private final ArrayList<String> leftViewsNames = new ArrayList<String>();
    private final ArrayList<String> rightViewsNames = new ArrayList<String>();

    /**
     * jObj must hold an object under viewConstant; without "navigationBarContains" both sides
     * stay empty. A name whose component is no image button keeps its place with a null view.
     */
    protected NavigationButtonBehavior(JSONObject jObj, String viewConstant)
            throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject contains = jObj.getJSONObject(viewConstant).optJSONObject(NAVIGATION_BAR_CONTAINS);
            if (contains != null) {
                readViews(contains.optJSONArray(LEFT_VIEWS), leftViewsNames, leftViews);
                readViews(contains.optJSONArray(RIGHT_VIEWS), rightViewsNames, rightViews);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    private static void readViews(JSONArray names, ArrayList<String> viewNames,
                                  ArrayList<ImageButtonBehavior> views) throws JSONException {
        if (names == null) {
            return;
        }
        DesignInformation designInformation = AppCommonUI.getInstance().getDesignInformation();
        for (int i = 0; i < names.length(); i++) {
            String name = names.getString(i);
            ViewBehavior component = designInformation.getNavigationComponent(name);
            viewNames.add(name);
            views.add(component instanceof ImageButtonBehavior ? (ImageButtonBehavior) component : null);
        }
    }

    /**
     * Drops the home and back buttons from the left side, as on a tablet, where the master view
     * shows them.
     */
    protected void removeNavigationHomeBackObjects() {
        for (int i = leftViewsNames.size() - 1; i >= 0; i--) {
            if (leftViewsNames.get(i).equals(HOME) || leftViewsNames.get(i).equals(BACK)) {
                leftViewsNames.remove(i);
                leftViews.remove(i);
            }
        }
    }

    public ArrayList<ImageButtonBehavior> getLeftViews() {
        return leftViews;
    }

    public ArrayList<ImageButtonBehavior> getRightViews() {
        return rightViews;
    }

    public ArrayList<String> getLeftViewsNames() {
        return leftViewsNames;
    }

    public ArrayList<String> getRightViewsNames() {
        return rightViewsNames;
    }
}
