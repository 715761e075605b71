/*
 * Builds the header settings of one view from that view's object inside a behavior JSON: title,
 * back icon, navigation bar parts, right-side buttons, background image and color, and tabs.
 * Defaults come from the shared AppCommonUI design information, and the view's own JSON replaces
 * them where present. The NavigationBarComponents block replaces the main bar and title, and
 * viewBackgroundImg and backgroundColor replace the design-wide background. The parent
 * NavigationButtonBehavior receives the same object first, and its right view names decide whether
 * the client and extra buttons are looked up. A JSONException is logged and rethrown as
 * ResourceNotFoundOrCorruptException.
 */
package com.brimemex.appbehavior;

import android.text.Html;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class responsible for the TOC and Content View header
 */
public class HeaderBehavior extends NavigationButtonBehavior {
    public static final String TITLE = "title";
    public static final String BACK_ICON = "back";
    public static final String CLIENT_ICON = "ClientIcon";
    public static final String SHOW_BBAPP = "showBBApps";
    private static final String IS_SIMPLE_TAB = "isSimpleTab";
    protected String title;
    protected boolean bbappsShow = false;
    private TextViewBehavior navigationBarTitle;
    private TextViewBehavior navigationBarSubTitle;
    private ViewBehavior mainNavBar;
    private ImageButtonBehavior ClientIconInfo;
    private ImageButtonBehavior extraButtonInfo;
    private String bgImage;
    private boolean simpleTab;
    private TabBehavior tabBehavior;
    private int[] bgColor;
    private String navigationBackButton;

    /**
     * ViewConstant is the key of this view's object in jObj; getJSONObject throws when that key is
     * missing, which fails the whole header.
     */
    protected HeaderBehavior(JSONObject jObj, String ViewConstant)
            throws ResourceNotFoundOrCorruptException {
        super(jObj, ViewConstant);
        try {
            AppCommonUI appCommonUI = AppCommonUI.getInstance();
            JSONObject toolBarBehavior = jObj.getJSONObject(ViewConstant);
            JSONArray jsonArray = toolBarBehavior.optJSONArray("bgColor");
            int[] bgColor = getColors(jsonArray);
            ViewBehavior headerTitle;
            if (bgColor != null) {
                headerTitle = new ViewBehavior(bgColor);
            }
            // optString gives "" for a missing title. Html.fromHtml strips markup and resolves
            // entities only for the bar text: "A &amp; <b>B</b>" shows as "A & B", while the title
            // field keeps the raw string.
            this.title = toolBarBehavior.optString(TITLE);
            // Because of the null fallback, getNavigationBackButton returns null, not "", when the
            // view names no back icon.
            this.navigationBackButton = toolBarBehavior.optString(BACK_ICON, null);
            navigationBarTitle = appCommonUI.getDesignInformation().getNavigationTitleBar();
            navigationBarTitle.setText(Html.fromHtml(title).toString());
            navigationBarSubTitle = appCommonUI.getDesignInformation().getNavigationSubTitleBar();
            this.simpleTab = toolBarBehavior.optBoolean(IS_SIMPLE_TAB);
            mainNavBar = appCommonUI.getDesignInformation().getNavigationComponent("mainBar");

            JSONObject navigationComponent = toolBarBehavior.optJSONObject("NavigationBarComponents");
            // When NavigationBarComponents exists, it must hold both a "mainBar" and a "title"
            // object, because getJSONObject throws on a missing key. The title text set above went
            // to the default bar, not to the replacement built here from "title".
            if (navigationComponent != null) {
                JSONObject mainBar = navigationComponent.getJSONObject("mainBar");
                if (mainBar != null) {
                    mainNavBar = new ViewBehavior(mainBar);
                }

                JSONObject title = navigationComponent.getJSONObject(TITLE);
                if (title != null) {
                    navigationBarTitle = new TextViewBehavior(title);
                }
            }

            // Client Icon
            if (getRightViewsNames().contains("client")) {
                ClientIconInfo = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("client");
            }

            // Extra Button
            if (getRightViewsNames().contains("extraButton")) {
                extraButtonInfo = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("extraButton");
            }

            // Background Image
            try {
                this.bgImage = toolBarBehavior.getString("viewBackgroundImg");
            } catch (JSONException e) {
                this.bgImage = appCommonUI.getDesignInformation().getBackgroundImage();
            }

            // Background Color
            try {
                this.bgColor = getColors(toolBarBehavior.getJSONArray("backgroundColor"));
            } catch (JSONException e) {
                this.bgColor = appCommonUI.getDesignInformation().getBackgroundColor();
            }

            // With "tabsAttributes" present, TabBehavior also receives those attributes. In both
            // cases the "tabs" array is optional and is passed as null when absent.
            JSONObject tabsAttr = toolBarBehavior.optJSONObject("tabsAttributes");
            if (tabsAttr != null) {
                this.tabBehavior = new TabBehavior(simpleTab, tabsAttr, toolBarBehavior.optJSONArray("tabs"));
            } else {
                this.tabBehavior = new TabBehavior(simpleTab, toolBarBehavior.optJSONArray("tabs"));
            }

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The back button's image name of this view ("back"), or null when it names none.
     */
    public String getNavigationBackButton() {
        return navigationBackButton;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public ImageButtonBehavior getClientIconInfo() {
        return ClientIconInfo;
    }

    public void setClientIconInfo(ImageButtonBehavior clientIconInfo) {
        this.ClientIconInfo = clientIconInfo;
    }

    public ImageButtonBehavior getExtraButtonInfo() {
        return extraButtonInfo;
    }

    public void setExtraButtonInfo(ImageButtonBehavior extraButtonInfo) {
        this.extraButtonInfo = extraButtonInfo;
    }

    public boolean isSimpleTab() {
        return simpleTab;
    }

    public void setSimpleTab(boolean simpleTab) {
        this.simpleTab = simpleTab;
    }

    /**
     * The stored name is resolved through Behavior.getImageName on every call, using the
     * orientation passed in.
     */
    public String getBgImage(int Orientation) {
        return Behavior.getImageName(bgImage, Orientation);
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }


    public TabBehavior getTabBehavior() {
        return tabBehavior;
    }

    public void setTabBehavior(TabBehavior tabBehavior) {
        this.tabBehavior = tabBehavior;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public void setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
    }

    public TextViewBehavior getNavigationBarSubTitle() {
        return navigationBarSubTitle;
    }
}
