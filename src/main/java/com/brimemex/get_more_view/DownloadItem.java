package com.brimemex.get_more_view;

import java.io.Serializable;

/**
 * One guideline to download: its id, names, language and the URL of its package. The list of
 * these travels through bundles and intents, hence Serializable.
 */
public class DownloadItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String guidelineID;
    public String guidelineName;
    public String guidelineLogName;
    public String glLanguage;
    public String onlineDataDownloadPath;
    private boolean isDownloaded;

    /**
     * @return true once the package has been downloaded and unzipped
     */
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
