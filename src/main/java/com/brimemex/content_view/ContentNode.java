/*
 * Holds one entry of a table-of-contents tree: it adds a TOC tree name, an optional button and
 * optional email content data to what TreeViewNode stores. Each constructor passes the same six
 * shared values (numtree, nametree, htmlpage, id, emailed, guidelineId) to TreeViewNode, then
 * stores only the extra values it is given. Extras not passed to a constructor stay null until
 * their setters are called.
 */
package com.brimemex.content_view;

import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toclib.Node;
import com.brimemex.toclib.TreeViewNode;

/**
 * This is a node Element in the TOC
 */
public class ContentNode extends TreeViewNode {

	/**
	 * represends the name of the TOC tree to which the node belongs
	 */
	private String tocNameTree;
	/**
	 * Button shown for this entry, when one is configured; it is null unless a constructor or
	 * setButton supplies it.
	 */
	private CustomButtonIcon button;
	/**
	 * Email data linked to this entry; it is null unless a constructor or the setter supplies it.
	 */
	private EmailContentDataNode emailContentDataNode;

	/**
	 * Builds the node from an existing toclib Node and leaves all three extra fields null.
	 */
	protected ContentNode(Node node) {
		super(node);
	}

	public ContentNode(String numtree, String nametree, String htmlpage, String id,
			boolean emailed, String guidelineId) {
		super(numtree, nametree, htmlpage, id, emailed, guidelineId);
	}

	public ContentNode(String numtree, String nametree, String htmlpage, String id,
			boolean emailed, String tocNameTree, String guidelineId) {
		super(numtree, nametree, htmlpage, id, emailed, guidelineId);
		this.tocNameTree = tocNameTree;
	}
	
	public ContentNode(String numtree, String nametree, String htmlpage, String id,
			boolean emailed, String tocNameTree,
			EmailContentDataNode emailContentDataNode, String guidelineId) {
		super(numtree, nametree, htmlpage, id, emailed, guidelineId);
		this.tocNameTree = tocNameTree;
		this.emailContentDataNode = emailContentDataNode;
	}

	/**
	 * Protected, unlike the other constructors that take a button, so outside code that wants a
	 * button without email data must use the nine-argument public form and pass null.
	 */
	protected ContentNode(String numtree, String nametree, String htmlpage, String id,
			boolean emailed, String tocNameTree, CustomButtonIcon button,
			String guidelineId) {
		super(numtree, nametree, htmlpage, id, emailed, guidelineId);
		this.tocNameTree = tocNameTree;
		this.button = button;
	}

	public ContentNode(String numtree, String nametree, String htmlpage, String id,
			boolean emailed, String tocNameTree, CustomButtonIcon button,
			EmailContentDataNode emailContentDataNode, String guidelineId) {
		super(numtree, nametree, htmlpage, id, emailed, guidelineId);
		this.tocNameTree = tocNameTree;
		this.button = button;
		this.emailContentDataNode = emailContentDataNode;
	}

	public String getTocNameTree() {
		return tocNameTree;
	}

	public void setTocNameTree(String tocNameTree) {
		this.tocNameTree = tocNameTree;
	}

	public CustomButtonIcon getButton() {
		return button;
	}

	public void setButton(CustomButtonIcon button) {
		this.button = button;
	}

	public EmailContentDataNode getEmailContentDataNode() {
		return emailContentDataNode;
	}

	public void setEmailContentDataNode(
			EmailContentDataNode emailContentDataNode) {
		this.emailContentDataNode = emailContentDataNode;
	}

}
