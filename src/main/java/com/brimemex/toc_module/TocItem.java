package com.brimemex.toc_module;

/**
 * Where a page sits in the TOC: its guideline and its 0-based position on each of the four
 * levels, with the chapter name shown for it. DynamicTocLoader indexes these by page.
 */
public class TocItem {

    public int guidelineStaticNo;
    public int ggpar;
    public int gpar;
    public int par;
    public int child;
    public String lastbarHeader;
    public int glIndex;
    public int glSticker;
    public String glicon;
    public boolean isblocked;
    public boolean isDownloaded;
    public boolean isDeleted;

    /**
     * Sets the position of a guideline page, for example (0, 1, 0, 0, 0, "Dosage", 0, ...) for
     * the first section of the second chapter of the first guideline.
     */
    public void setData(int guidelineStaticNo, int ggpar, int gpar, int par, int child, String lastbarHeader,
            int glIndex, int glSticker, String glicon, boolean isblocked) {
        this.guidelineStaticNo = guidelineStaticNo;
        this.ggpar = ggpar;
        this.gpar = gpar;
        this.par = par;
        this.child = child;
        this.lastbarHeader = lastbarHeader;
        this.glIndex = glIndex;
        this.glSticker = glSticker;
        this.glicon = glicon;
        this.isblocked = isblocked;
    }

    public String getLastbarHeader() {
        return lastbarHeader;
    }
}
