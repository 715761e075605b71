/*
 * Plain data record of one interactive tool. Its public fields can be filled directly or through
 * the constructor that takes every field, and its getters return them unchanged. It carries the
 * tool's TOC name and number, its page and icons, its positions on the home screen and in the TOC,
 * and flags for download, block, free, delete, island view, PDF and email.
 */
package com.brimemex.appbehavior;

/**
 * One interactive tool: its place in the tools TOC and on the home screen, its page and its
 * download state, as stored in the home database's tools table and read from the tools TOC.
 */
public class ToolInfo {
    public String id;
    public String guidelineID;
    public String NameTree;
    public String NumTree;
    public String HtmlPage;
    public String Icon;
    public String interactiveTypeIcon;
    /**
     * Like every field, the flags keep Java's defaults (false, 0 or null) when the empty
     * constructor is used.
     */
    public boolean isDownloaded;
    public boolean isBlocked;
    public boolean isFree;
    public boolean isDelete;
    public boolean isIslandView;
    public int positionOnHomeScreen;
    public int positionOnTOC;
    /**
     * HasPdf and emailTool are read back through isHasPdf and getEmailTool, so their accessors do
     * not follow one naming pattern.
     */
    public boolean HasPdf;
    public boolean emailTool;
    public String gAName;

    /**
     * An empty tool whose fields the caller fills in.
     */
    public ToolInfo() {
    }

    /**
     * The parameter order differs from the field order: numTree comes before nameTree, and
     * isDelete comes before isFree. Callers passing arguments by position must follow this
     * signature.
     */
    public ToolInfo(String id, String numTree, String nameTree, String htmlPage, String icon,
                    String guidelineID, boolean hasPdf, boolean emailTool, int positionOnHomeScreen,
                    int positionOnTOC, String interactiveTypeIcon, boolean isDownloaded,
                    boolean isBlocked, boolean isDelete, boolean isFree, boolean isIslandView,
                    String gAName) {
        this.id = id;
        this.NumTree = numTree;
        this.NameTree = nameTree;
        this.HtmlPage = htmlPage;
        this.Icon = icon;
        this.guidelineID = guidelineID;
        this.HasPdf = hasPdf;
        this.emailTool = emailTool;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.interactiveTypeIcon = interactiveTypeIcon;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDelete = isDelete;
        this.isFree = isFree;
        this.isIslandView = isIslandView;
        this.gAName = gAName;
    }

    public String getId() {
        return id;
    }

    /**
     * Null for a tool that belongs to no guideline.
     */
    public String getGuidelineID() {
        return guidelineID;
    }

    public String getNameTree() {
        return NameTree;
    }

    public String getNumTree() {
        return NumTree;
    }

    public String getHtmlPage() {
        return HtmlPage;
    }

    public String getIcon() {
        return Icon;
    }

    public String getInteractiveTypeIcon() {
        return interactiveTypeIcon;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isIslandView() {
        return isIslandView;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public int getPositionOnTOC() {
        return positionOnTOC;
    }

    public boolean isHasPdf() {
        return HasPdf;
    }

    public boolean getEmailTool() {
        return emailTool;
    }

    /**
     * The accessor keeps the field's lower-case g, so it is getgAName, not getGAName.
     */
    public String getgAName() {
        return gAName;
    }
}
