package com.brimemex.toclib;

import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * This class represents one node of the Tree, which is highly integrated to
 * TreeView. Users should be able to access some of its functionality
 */

public class TreeViewNode extends Node {

	/**
	 * This cached flag is cleared by addChild, insertChild and setChildren. getChildren returns
	 * null while it is true, even if children are present.
	 */
	private boolean isLeaf;

	private final ArrayList<TreeViewNode>	Children;

	private TreeViewNode Parent;

	public TreeViewNode (String numTree, String nameTree, String htmlPage, String id, boolean emailContent,
			String guidelineId) {
		super(numTree, nameTree, htmlPage, id, emailContent, guidelineId);
		Children = new ArrayList<TreeViewNode>();
		isLeaf = true;
	}

	/**
	 * Copies the fields of mNode into a new leaf that has no parent or children.
	 */
	public TreeViewNode (Node mNode) {
		super(mNode.getNumTree(), mNode.getNameTree(), mNode.getHtmlPage(), mNode.getId(), mNode
				.getEmailContent(), mNode.getGuidelineId());
		Children = new ArrayList<TreeViewNode>();
		isLeaf = true;
	}

	/**
	 * This method returns the next sibling of the node
	 * 
	 * @return TreeViewNode
	 * @exception LastChildReached
	 *                this exception will be thrown if it searching for the node
	 *                which its last child of its parent
	 */
	@Override
	public TreeViewNode nextSibling () throws LastChildReached {

		try {
			// getIndex is 1-based, so list position getIndex() holds the next sibling; for
			// example, index 2 sits at position 1 and its next sibling at position 2. Parent must
			// be set.
			return Parent.getChildren().get(getIndex());
		} catch (IndexOutOfBoundsException e) {
			throw new LastChildReached(toString());
		}
	}

	/**
	 * This method returns the previous sibling of the node
	 * 
	 * @return {@link TreeViewNode}
	 * @exception {@link FirstChildReached}
	 *                this exception will be thrown if it searching for the node which its first
	 *                child of its parent.
	 */

	@Override
	public TreeViewNode previousSibling () throws FirstChildReached {

		try {
			// getIndex() - 2 is the previous sibling's list position. For index 1 this is -1,
			// which becomes FirstChildReached.
			return Parent.getChildren().get(getIndex() - 2);
		} catch (IndexOutOfBoundsException e) {
			throw new FirstChildReached(toString());
		}
	}

	/**
	 * This method return the first child of this node
	 * 
	 * @return {@link TreeViewNode}
	 * @exception {@link LeafElementException}
	 *                this exception will be thrown if its a leaf element
	 */
	public TreeViewNode getFirstChild () {

		if (Children.size() == 0) {
			throw new LeafElementException(toString());
		}
		return Children.get(0);
	}

	/**
	 * This method returns last child of this element
	 * 
	 * @return {@link TreeViewNode}
	 * @exception LeafElementException
	 *                this exception will be thrown if it a leaf element
	 */
	public TreeViewNode getLastChild () {

		if (Children.size() == 0) {
			throw new LeafElementException(toString());
		}

		return Children.get(Children.size() - 1);
	}

	/**
	 * returns true if it last child else fasle
	 * 
	 * @return boolean
	 */
	public boolean isLastChild () {
		boolean bRet = true;
		try {
			// The node is last when its 1-based index is not below the parent's child count, for
			// example index 3 of 3.
			bRet = (Parent.getChildCount() > getIndex() ? false : true);
		} catch (ArrayIndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * returns true if it the first child else false
	 * 
	 * @return boolean
	 */
	public boolean isFirstChild () {
		boolean bRet = true;
		try {
			// Only index 1 or lower counts as first.
			bRet = (1 < getIndex() ? false : true);
		} catch (ArrayIndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * This method returns the parent of this element
	 * 
	 * @return {@link TreeViewNode}
	 */
	public TreeViewNode getParent () {
		return Parent;
	}

	/**
	 * this method sets this parent
	 * 
	 * @param parent
	 *            {@link TreeViewNode}
	 */
	public void setParent (TreeViewNode parent) {
		Parent = parent;
	}

	/**
	 * Recomputes the leaf flag from the children list.
	 * 
	 * @return true if this node has no children
	 */
	public boolean isLeaf () {
		isLeaf = (Children == null || Children.size() == 0);
		return isLeaf;
	}

	public void setIsLeaf (boolean isleaf) {
		isLeaf = isleaf;
	}

	/**
	 * returns the children of the this element
	 * 
	 * @return array of {@link TreeViewNode}
	 * 
	 */
	public ArrayList<TreeViewNode> getChildren () {
		if (!isLeaf) {
			return Children;
		}
		return null;
	}

	/**
	 * Adds the given nodes as children, each at the position of its own index.
	 * 
	 * @param Children
	 */
	public void setChildren (ArrayList<TreeViewNode> Children) {
		// This sets the leaf flag to false. A null list is ignored only when the node already has
		// children. Each node is inserted at index - 1, so the list must be in numbering order and
		// continue the existing children.
		if (isLeaf) {
			isLeaf = false;
		}
		else {
			if (Children == null) {
				return;
			}
		}
		for (TreeViewNode node : Children) {
			TreeViewNode.this.Children.add(node.getIndex() - 1, node);
		}
	}

	/**
	 * returns child of this element at a position
	 * 
	 * @param arrayIndex
	 *            {@link Integer} position
	 * @return {@link TreeViewNode}
	 * @exception NoNodeFoundException
	 */

	public TreeViewNode getChildAt (int arrayIndex) throws NoNodeFoundException {
		try {
			// 1-based: getChildAt(1) returns the first child. TreeView callers also catch
			// IndexOutOfBoundsException around this call.
			return Children.get(arrayIndex - 1);
		} catch (IndexOutOfBoundsException e) {
			throw new NoNodeFoundException(e.toString());
		}
	}

	/**
	 * Returns the names of the children, in order.
	 * 
	 * @return array of names, empty for a leaf
	 */
	public String[] getChildrenStringList () {
		String[] names = new String[Children.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = Children.get(i).getNameTree();
		}
		return names;
	}

	/**
	 * Returns the HTML pages of the children, in order.
	 * 
	 * @return array of pages, empty for a leaf
	 */
	public String[] getChildrenHTMLList () {
		String[] pages = new String[Children.size()];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = Children.get(i).getHtmlPage();
		}
		return pages;
	}

	private int getChildCount () {
		return Children.size();
	}

	/**
	 * This method add a child to this element
	 * 
	 * @param node
	 *            {@link TreeViewNode}
	 */
	public void addChild (TreeViewNode node) {

		if (isLeaf) {
			isLeaf = false;
		}
		// Unlike insertChild, this does not set the child's parent, which is why TreeView.addChild
		// sets it first.
		Children.add(node.getIndex() - 1, node);
	}

	/**
	 * This method inserts a child to the last of the array
	 * 
	 * @param node
	 *            {@link TreeViewNode}
	 */
	public void insertChild (TreeViewNode node) {
		if (isLeaf) {
			isLeaf = false;
		}
		// Appends the node whatever its number and links it back to this node as parent.
		Children.add(node);
		node.setParent(TreeViewNode.this);
	}

	/**
	 * This Method returns all the children of the element
	 * 
	 * @return Enumeration<TreeViewNode>
	 */
	public Enumeration<TreeViewNode> children () {
		ArrayList<TreeViewNode> children = getChildren();
		return children == null ? null : Collections.enumeration(children);
	}

	@Override
	public String toString () {
		// Prints numTree@htmlPage. This text is what the sibling and leaf exceptions carry.
		return getNumTree() + "@" + getHtmlPage();
	}
}
