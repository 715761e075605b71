package com.brimemex.fach_info_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the FachInfo (product information) screen's header, read from the
 * "fachInfoView" object of Constants.BehaviouralAppModuleObject, and the loaders of its two
 * lists (by trade name and by pathogen) from the stored FachInfo JSON files.
 */
public class FachInfoTocBehavior extends HeaderBehavior {
    private static final String FACH_INFO_VIEW = "fachInfoView";
    /* FachInfo entries belong to guideline "2"; an entry's page is "2_" + its id. */
    private static final String FACH_INFO_GUIDELINE_ID = "2";
    private static FachInfoTocBehavior instance;

    private FachInfoTocBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, FACH_INFO_VIEW);
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static FachInfoTocBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new FachInfoTocBehavior();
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

    /**
     * The list by trade name, or null when its file has not been stored yet.
     */
    public static TreeView<ContentNode> loadTradeNameFachInfoTocTree() {
        return loadFachInfoTocTree(Constants.getTradeNameFachInfoJsonFilePath());
    }

    /**
     * The list by pathogen, or null when its file has not been stored yet.
     */
    public static TreeView<ContentNode> loadPathogenFachInfoTocTree() {
        return loadFachInfoTocTree(Constants.getPathogenFachInfoJsonFilePath());
    }

    /**
     * The file holds an array of entries with "id" and "text"; each becomes a top-level node. On
     * a read or parse failure the tree built so far is returned.
     */
    private static TreeView<ContentNode> loadFachInfoTocTree(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        TreeView<ContentNode> rootNode = new TreeView<ContentNode>();
        try {
            JSONArray nodeList = JSONReader.readJsonFileToArray(path);
            for (int i = 0; i < nodeList.length(); i++) {
                JSONObject object = nodeList.getJSONObject(i);
                String id = object.getString("id");
                rootNode.addChild(new ContentNode((i + 1) + ".0.0.0", object.getString("text"),
                        FACH_INFO_GUIDELINE_ID + "_" + id, id, false, FACH_INFO_GUIDELINE_ID));
            }
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
        return rootNode;
    }
}
