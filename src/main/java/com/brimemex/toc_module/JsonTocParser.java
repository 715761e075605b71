package com.brimemex.toc_module;

import com.brimemex.appbehavior.Constants;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the TOC JSON files: a guideline's chapter tree, and the lookup files that map the page
 * names of older versions to the current ones.
 */
public class JsonTocParser {

    /**
     * Builds the chapter tree of a TocTree file, whose entries are in tree order (parents before
     * their children, siblings in order), each with "numtree" such as "2.1.0.0", "nametree",
     * "htmlpage" and "id". A missing or broken file is logged and gives the tree read so far.
     */
    public static TreeView<TreeViewNode> getTocNumFromJSonFile(String path) {
        TreeView<TreeViewNode> tree = new TreeView<TreeViewNode>();
        try {
            JSONArray entries = JSONReader.readJsonFileToArray(path);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                tree.addChild(new TreeViewNode(entry.getString("numtree"), entry.getString("nametree"),
                        entry.getString("htmlpage"), entry.optString("id"), entry.optBoolean("emailContent"), null));
            }
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    /**
     * Reads a lookup file, a JSON object of old page name to new page name. A missing or broken
     * file gives the pairs read so far.
     */
    public static HashMap<String, String> getMappingPrevPageAndNewPageFromJSonFile(String path) {
        HashMap<String, String> mapping = new HashMap<String, String>();
        try {
            JSONObject lookup = JSONReader.readJsonFileToObject(path);
            Iterator<String> keys = lookup.keys();
            while (keys.hasNext()) {
                String prevPage = keys.next();
                mapping.put(prevPage, lookup.getString(prevPage));
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return mapping;
    }

    /**
     * Adds the pairs of the tools lookup file to the given mapping and returns it.
     */
    public static HashMap<String, String> addToolsMapping(HashMap<String, String> mapping) {
        mapping.putAll(getMappingPrevPageAndNewPageFromJSonFile(Constants.getToolsLookupFilePath()));
        return mapping;
    }

    /**
     * Joins the lookup files of every guideline folder (TOCJson/GL<id>/lookup_<id>.json) and
     * of the tools, for moving the notes and bookmarks of an old database.
     */
    public static HashMap<String, String> getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup() {
        HashMap<String, String> mapping = new HashMap<String, String>();
        File[] folders = new File(Constants.getJsonFilesPath()).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.getName().startsWith("GL")) {
                    File lookup = new File(Constants.getLookupFilePath(folder.getName().substring(2)));
                    if (lookup.exists()) {
                        mapping.putAll(getMappingPrevPageAndNewPageFromJSonFile(lookup.getPath()));
                    }
                }
            }
        }
        return addToolsMapping(mapping);
    }
}
