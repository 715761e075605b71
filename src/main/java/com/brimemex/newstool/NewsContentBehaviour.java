package com.brimemex.newstool;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the news article screen's settings, read from the "detailView" object of
 * Constants.BehaviouralAppModuleNewsToolObject: its header, the title bar colours and the
 * next/previous arrow images.
 */
public class NewsContentBehaviour extends HeaderBehavior {
    private static final String DETAIL_VIEW = "detailView";
    private static NewsContentBehaviour instance;
    private final boolean showHeaderBar;
    private final boolean showNewsNextPrevArrow;
    private final String navigationbarNextImg;
    private final String navigationbarPreviousImg;
    private final int[] level0BgColor;
    private final int level0FontColor;

    private NewsContentBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleNewsToolObject, DETAIL_VIEW);
        try {
            JSONObject detailView = Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(DETAIL_VIEW);
            showHeaderBar = detailView.optBoolean("showHeaderBar", true);
            showNewsNextPrevArrow = detailView.optBoolean("showNewsNextPrevArrow");
            navigationbarNextImg = detailView.getString("navigationbarNextImg");
            navigationbarPreviousImg = detailView.getString("navigationbarPreviousImg");
            level0BgColor = getColors(detailView.getJSONArray("level0BgColor"));
            level0FontColor = getColors(detailView.getJSONArray("level0FontColor"))[0];
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static NewsContentBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new NewsContentBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isShowHeaderBar() {
        return showHeaderBar;
    }

    public boolean isShowNewsNextPrevArrow() {
        return showNewsNextPrevArrow;
    }

    /**
     * File name of the next arrow in the common images folder.
     */
    public String getNavigationbarNextImg() {
        return navigationbarNextImg;
    }

    /**
     * File name of the previous arrow in the common images folder.
     */
    public String getNavigationbarPreviousImg() {
        return navigationbarPreviousImg;
    }

    /**
     * Background colours of the article's title bar; the first one is used.
     */
    public int[] getLevel0_BgColor_hex() {
        return level0BgColor;
    }

    /**
     * Text colour of the article's title.
     */
    public int getLevel0_FontColor_hex() {
        return level0FontColor;
    }
}
