package com.brimemex.toc_module;

import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;

import java.util.ArrayList;

/**
 * One guideline of the TOC, as DynamicTocLoader builds it from the home database and the
 * guideline's TocTree file.
 */
public class TocDataNode {

    public int nodeType;
    public String guidelineID;
    public String guidelineName;
    public String guidelineIndentifier;
    public String glBitmap;
    public int permanentglStickerColor;
    public int guidelineStaticNo;
    public boolean isselected;
    public boolean isblocked;
    public boolean isdownloaded;
    public boolean isdownlodedonstartup;
    public boolean isFolder;
    public ColorConfiguration colorList;

    /**
     * The chapter tree read from TocTree_<id>.json. It stays empty for blocked or deleted
     * guidelines.
     */
    public TreeView<TreeViewNode> chapterTreeView = new TreeView<TreeViewNode>();

    /**
     * Full-text search data of the guideline, filled by the search on first use.
     */
    public ArrayList<String> gsContent;
    public ArrayList<String> gsContentTargets;

    private GuidelineTOCItemDesign guidelineTOCItemDesign;
    private String guidelineLiteraturePage;

    public int getGuidelineStaticNo() {
        return guidelineStaticNo;
    }

    public void setGuidelineStaticNo(int guidelineStaticNo) {
        this.guidelineStaticNo = guidelineStaticNo;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }

    public String getGuidelineIndentifier() {
        return guidelineIndentifier;
    }

    public GuidelineTOCItemDesign getGuidelineTOCItemDesign() {
        return guidelineTOCItemDesign;
    }

    public void setGuidelineTOCItemDesign(GuidelineTOCItemDesign guidelineTOCItemDesign) {
        this.guidelineTOCItemDesign = guidelineTOCItemDesign;
    }

    public String getGuidelineLiteraturePage() {
        return guidelineLiteraturePage;
    }

    public void setGuidelineLiteraturePage(String guidelineLiteraturePage) {
        this.guidelineLiteraturePage = guidelineLiteraturePage;
    }
}
