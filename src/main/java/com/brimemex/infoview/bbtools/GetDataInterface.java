package com.brimemex.infoview.bbtools;

/**
 * Receives the apps list that LoadBBApps has loaded, on the UI thread.
 */
public interface GetDataInterface {

    /**
     * @param child      child names per group
     * @param childLink  child links per group
     * @param groupName  group names
     * @param childImages child icon names per group
     */
    void setBBToolData(String[][] child, String[][] childLink, String[] groupName, String[][] childImages);
}
