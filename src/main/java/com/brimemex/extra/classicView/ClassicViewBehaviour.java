package com.brimemex.extra.classicView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.toclib.TreeView;

import org.json.JSONObject;

/**
 * Singleton holding the classic view settings, read from the "ClassicViewController" object of
 * Constants.BehaviouralAppModuleExtraObject: its header, whether the title navigation bar shows,
 * and the guideline whose table of contents the classic view pages through.
 */
public class ClassicViewBehaviour extends HeaderBehavior {
    private static final String CLASSIC_VIEW_CONTROLLER = "ClassicViewController";
    private static final String SHOW_TILE_NAVIGATION_BAR = "showTileNavigationBar";
    private static final String GUIDELINE_ID = "guidelineId";
    private static ClassicViewBehaviour instance;
    private final boolean showTileNavigationBar;
    private final String guidelineId;

    private ClassicViewBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, CLASSIC_VIEW_CONTROLLER);
        JSONObject classicView = Constants.BehaviouralAppModuleExtraObject.optJSONObject(CLASSIC_VIEW_CONTROLLER);
        showTileNavigationBar = classicView.optBoolean(SHOW_TILE_NAVIGATION_BAR);
        guidelineId = classicView.optString(GUIDELINE_ID);
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static ClassicViewBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new ClassicViewBehaviour();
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

    public boolean isShowTileNavigationBar() {
        return showTileNavigationBar;
    }

    /**
     * The page tree of the configured guideline, read from its TocTree file.
     */
    public TreeView<ContentNode> loadTreeViewTocForClassicView() {
        return ContentViewBehavior.loadTreeViewToc(guidelineId);
    }
}
