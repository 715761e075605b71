/*
 * Table-of-contents tree node that forwards its fields to TreeViewNode, passing null as the final
 * argument.
 */
package com.brimemex.toc_module;

import com.brimemex.toclib.TreeViewNode;

class TocNode extends TreeViewNode {

    public TocNode(String title, String guid, String previousGUID, String lineage, boolean isNestedTOCNode) {
        super(title, guid, previousGUID, lineage, isNestedTOCNode, null);
    }
}
