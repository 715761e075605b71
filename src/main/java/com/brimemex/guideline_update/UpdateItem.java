package com.brimemex.guideline_update;

/**
 * One content update, as stored in the update table of the home database.
 */
public class UpdateItem {
    public String updateID;
    public String updateText;
    public String updateType;
    public String updateDescription;
    public String updateReleaseDate;
    public String updateDownloadDate;
    /** URL of the update's zip on the server. */
    public String zipPath;
    public boolean isDownloaded;

    public String getUpdateID() {
        return updateID;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUpdateDownloadDate() {
        return updateDownloadDate;
    }

    public String getZipPath() {
        return zipPath;
    }
}
