/*
 * Builds a header bar model from one section of a JSON object. It reads the title and writes it
 * onto the navigation bar's title component, then resolves named left and right components through
 * the UserAccountCommonUI singleton. Each side keeps two lists in step: the resolved views and the
 * names they were looked up by. Plain getters and setters expose both.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountHeaderBar extends Behavior {
    private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
    private static final String LEFT_VIEWS = "leftViews";
    private static final String RIGHT_VIEWS = "rightViews";

    private ViewBehavior mainNavBar;
    private TextViewBehavior navigationBarTitle;
    /**
     * The view and name lists are parallel: the view at index i was fetched with the name at index
     * i. The setters replace each list on its own, so a caller that swaps one list must keep its
     * partner aligned.
     */
    private ArrayList<ViewBehavior> leftViews, rightViews;
    private ArrayList<String> leftViewsNames, rightViewsNames;
    private String Title;

    /**
     * The section under key must exist, since getJSONObject throws otherwise, while "title" and
     * navigationBarContains are optional. Any JSONException is rethrown as
     * ResourceNotFoundOrCorruptException carrying its message.
     */
    UserAccountHeaderBar(JSONObject jsonObject, String key) throws ResourceNotFoundOrCorruptException {
        UserAccountCommonUI userAccountCommonUI = UserAccountCommonUI.getInstance();
        try {
            JSONObject headerBarJson = jsonObject.getJSONObject(key);
            Title = headerBarJson.optString("title");
            // The cast assumes the common UI hands back a TextViewBehavior for "title"; any other
            // type fails with ClassCastException, which this catch does not cover.
            navigationBarTitle = (TextViewBehavior) userAccountCommonUI.getNavigationBarComponent("title");
            navigationBarTitle.setText(Title);
            mainNavBar = userAccountCommonUI.getNavigationBarComponent("mainBar");
            leftViews = new ArrayList<>();
            rightViews = new ArrayList<>();
            leftViewsNames = new ArrayList<>();
            rightViewsNames = new ArrayList<>();

            JSONObject contains = headerBarJson.optJSONObject(NAVIGATION_BAR_CONTAINS);
            // Without navigationBarContains both sides stay empty lists, never null. Once the
            // object is present, leftViews and rightViews are both required, and a missing one
            // throws.
            if (contains != null) {
                // These locals shadow the name-list fields, which is why the loops add names
                // through this.
                JSONArray leftViewsNames = contains.getJSONArray(LEFT_VIEWS);
                JSONArray rightViewsNames = contains.getJSONArray(RIGHT_VIEWS);
                leftViews = new ArrayList<>();
                rightViews = new ArrayList<>();
                // Example: leftViews ["back","menu"] yields leftViews [component("back"),
                // component("menu")] and leftViewsNames ["back","menu"], in the same order.
                for (int i=0; i < leftViewsNames.length(); i++) {
                    leftViews.add(userAccountCommonUI.getNavigationBarComponent(leftViewsNames.getString(i)));
                    this.leftViewsNames.add(leftViewsNames.getString(i));
                }

                for (int i=0; i < rightViewsNames.length(); i++) {
                    rightViews.add(userAccountCommonUI.getNavigationBarComponent(rightViewsNames.getString(i)));
                    this.rightViewsNames.add(rightViewsNames.getString(i));
                }
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Getters return the live lists rather than copies, so a caller's changes show up in this
     * object.
     */
    public ArrayList<ViewBehavior> getLeftViews() {
        return leftViews;
    }

    public void setLeftViews(ArrayList<ViewBehavior> leftViews) {
        this.leftViews = leftViews;
    }

    public ArrayList<ViewBehavior> getRightViews() {
        return rightViews;
    }

    public void setRightViews(ArrayList<ViewBehavior> rightViews) {
        this.rightViews = rightViews;
    }

    public ArrayList<String> getRightViewsNames() {
        return rightViewsNames;
    }

    public void setRightViewsNames(ArrayList<String> rightViewsNames) {
        this.rightViewsNames = rightViewsNames;
    }

    public ArrayList<String> getLeftViewsNames() {
        return leftViewsNames;
    }

    public void setLeftViewsNames(ArrayList<String> leftViewsNames) {
        this.leftViewsNames = leftViewsNames;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public TextViewBehavior getNavigationBarTitle() {
        return navigationBarTitle;
    }

    public void setNavigationBarTitle(TextViewBehavior navigationBarTitle) {
        this.navigationBarTitle = navigationBarTitle;
    }

    public ViewBehavior getMainNavBar() {
        return mainNavBar;
    }

    public void setMainNavBar(ViewBehavior mainNavBar) {
        this.mainNavBar = mainNavBar;
    }
}
