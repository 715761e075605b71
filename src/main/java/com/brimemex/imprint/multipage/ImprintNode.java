/*
 * Holds one imprint table-of-contents entry: the base tree node's name, tree name and HTML path,
 * plus display settings and the target to open. TocAdapter reads the cell colors, tree name and
 * target from it when drawing list rows. The constructor sets every field once, and each getter
 * returns the stored value unchanged.
 */
package com.brimemex.imprint.multipage;

import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.Target;
import com.brimemex.toclib.TreeViewNode;

public class ImprintNode extends TreeViewNode {
    /**
     * Color list for the cell background. TocAdapter passes it to
     * ResourceManager.createGradientDrawable. The array reference is stored and returned as is, so
     * callers share it with this node.
     */
    private final int[] CellBackgroundColor;
    private final int CellTextColor;
    private final int[] NavigationBarColor;
    private final Target target;
    private final CustomButtonIcon extraButton;
    private final boolean showPFLichImage;
    private final String pFlichHtmlPage;
    private final String pFLichTitle;
    private final int navigationBarTextColor;

    public ImprintNode(final String name, final String nameTree, final String htmlFilePath, final int[] cellBackgroundColor, int cellTextColor, final int[] navigationBarColor, final Target target, CustomButtonIcon extraButton, boolean showPFLichImage, String pFlichHtmlPage, String pFLichTitle,int navigationBarTextColor) {
        // Only name, tree name and HTML path come from the caller; the remaining base-node
        // arguments are fixed as null, false and null.
        super(name, nameTree, htmlFilePath, null, false, null);
        this.CellBackgroundColor = cellBackgroundColor;
        this.CellTextColor = cellTextColor;
        this.NavigationBarColor = navigationBarColor;
        this.target = target;
        this.extraButton = extraButton;
        this.showPFLichImage = showPFLichImage;
        this.pFlichHtmlPage = pFlichHtmlPage;
        this.pFLichTitle = pFLichTitle;
        this.navigationBarTextColor=navigationBarTextColor;

    }
    public boolean isShowPFLichImage() {
        return showPFLichImage;
    }


    public int getCellTextColor() {
        return CellTextColor;
    }

    public int[] getCellBackgroundColor() {
        return CellBackgroundColor;
    }

    public int[] getNavigationBarColor() {
        return NavigationBarColor;
    }

    public String getpFlichHtmlPage() {
        return pFlichHtmlPage;
    }

    public String getpFLichTitle() {
        return pFLichTitle;
    }

    public Target getTarget() {
        return target;
    }

    public CustomButtonIcon getExtraButton() {
        return extraButton;
    }
    public int getNavigationBarTextColor() {
        return navigationBarTextColor;
    }
}
