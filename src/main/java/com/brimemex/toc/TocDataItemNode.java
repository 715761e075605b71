package com.brimemex.toc;

import com.brimemex.toc_list_lib.TocListNode;

public class TocDataItemNode extends TocListNode {

    /**
     * Copies a node. The source's toString() becomes the super-constructor argument, and all three
     * string fields are carried over.
     */
    public TocDataItemNode(TocDataItemNode barellItemNode) {
        super(barellItemNode.toString());
        this.nameTree = barellItemNode.nameTree;
        this.tocNameTree = barellItemNode.tocNameTree;
        this.htmlPage = barellItemNode.htmlPage;
    }

	/**
	 * Leaves nameTree null. Only the copy constructor or setNameTree sets it.
	 */
	public TocDataItemNode(String ulevel, String htmlPage, String tocNameTree) {
		super(ulevel);
		this.htmlPage = htmlPage;
		this.tocNameTree = tocNameTree;
	}

	private String nameTree;

	public String getNameTree() {
		return nameTree;
	}

	public void setNameTree(String nameTree) {
		this.nameTree = nameTree;
	}

	public String getTocNameTree() {
		return tocNameTree;
	}

	public void setTocNameTree(String tocNameTree) {
		this.tocNameTree = tocNameTree;
	}

	public String getHtmlPage() {
		return htmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		this.htmlPage = htmlPage;
	}

	private String tocNameTree;
	private String htmlPage;

}
