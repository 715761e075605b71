package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

/**
 * A bookmark read from the old backup database: the page it marks.
 */
public class Bookmarks {
    private String htmlPageNo;

    /** @return the old page name */
    public String getHtmlPageNo() {
        return htmlPageNo;
    }

    /** @param htmlPageNo the old page name */
    public void setHtmlPageNo(String htmlPageNo) {
        this.htmlPageNo = htmlPageNo;
    }
}
