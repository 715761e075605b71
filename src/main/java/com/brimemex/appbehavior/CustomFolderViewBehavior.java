package com.brimemex.appbehavior;

import com.brimemex.dialog.CustomFolderItemList;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom folders of the home screen, read from the "customFolderView" object of the extra
 * section, which maps each folder's name to its title and items.
 */
public class CustomFolderViewBehavior {
    private static final String SECTION = "customFolderView";
    private static CustomFolderViewBehavior instance;

    private final JSONObject folders;

    private CustomFolderViewBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            folders = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SECTION);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing section is rethrown unchecked.
     */
    public static CustomFolderViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new CustomFolderViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * The named folder; null when the file has no such folder or it is corrupt.
     */
    public CustomFolderItemList getList(String listName) {
        JSONObject folder = folders.optJSONObject(listName);
        if (folder == null) {
            return null;
        }
        try {
            return CustomFolderItemList.init(Constants.context, folder);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            return null;
        }
    }
}
