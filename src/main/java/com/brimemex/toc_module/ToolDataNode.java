package com.brimemex.toc_module;

/**
 * One tool in the tools grid of the download screen.
 */
public class ToolDataNode {

    /**
     * Drawable resource id of the tool's icon.
     */
    public int toolDrawable;
    public boolean isselected;
}
