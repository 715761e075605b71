package com.brimemex.toclib;

import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * This Class provides internal TREE & Managing it. Provides Functionality to get Particular NODE and all
 * the node operations.
 *
 * 
 * @param <E>
 *            TreeView node.
 */

public class TreeView<E extends TreeViewNode> {

	/**
	 * The root is numbered "0", so it has no level values, and it is recognised by its name
	 * "Root".
	 */
	private final TreeViewNode Root;

	/**
	 * Instantiating "Root" as RootTreeNode, In order to attach nodes to it.
	 */
	public TreeView () {
		Root = new TreeViewNode("0", "Root", "", null, false, null);
	}

	/**
	 * find rootNode of given TreeNode
	 * 
	 * @param startNode
	 */
	public TreeView (TreeViewNode startNode) {
		// startNode must reach a node named "Root" by following getParent links. The resulting
		// tree shares that root.
		if (startNode.getNameTree().equals("Root")) {
			Root = startNode;
		}
		else {
			Root = findRootNode((E)startNode);
		}
	}

	/*
	 * find out rootNode for giving startNode (Under whom start node is present) :- Note this will not be covering Tree
	 * Namely Root. This is only for branches of TREE. Although ROOT will be formed in the end of execution of this
	 * method.
	 */
	private E findRootNode (E childNode) {

		if (childNode.getNameTree().equals("Root")) {
			return childNode;
		}

		return findRootNode((E)childNode.getParent());
	}

	/**
	 * returns Root of TREE.
	 * 
	 * @return {@link TreeViewNode}
	 */
	public TreeViewNode getRootNode () {
		return Root;
	}

	/**
	 * add all data as Child to Root. User must ensure all Node in it must have their Parents attached. Otherwise
	 * NoNodeFoundException will be thrown.
	 * 
	 * @param childArray
	 * @exception NoNodeFoundException
	 */
	public void addChildren (ArrayList<E> childArray) throws NoNodeFoundException {
		for (E node : childArray) {
			addChild(node);
		}
	}

	/**
	 * add a Tree Node to its own parent</br> User must ensure, Node must have its parent. Otherwise
	 * NoNodeFoundException will be thrown.
	 * 
	 * @param child
	 *            {@link TreeViewNode}
	 * @exception NoNodeFoundException
	 */
	public void addChild (E child) throws NoNodeFoundException {

		// The parent must already be in the tree, so parents have to be added before their
		// children. For a top-level node such as "3", getParentNode gives "0", which resolves to
		// Root.
		E parent = null;

		try {
			parent = getNode(child.getParentNode());
		} catch (NoNodeFoundException nofoundExceptino) {
			LogCatManager.printLog(nofoundExceptino);
			throw new NoNodeFoundException("Parent node not found :" + child.getParentNode());
		}
		child.setParent(parent);
		// The child goes into list position index - 1, so siblings must arrive in order. Adding
		// "1.2" before "1.1" makes ArrayList.add throw IndexOutOfBoundsException.
		parent.addChild(child);
	}

	/**
	 * returns children array of selected node<br/>
	 * Can Throw NoNodeFoundException or LeafElementException
	 * 
	 * @param node
	 *            {@link NumberedNode}
	 * @return ArrayList<E extends TreeViewNode>
	 * @exception NoNodeFoundException
	 * @exception LeafElementException
	 */
	public ArrayList<E> getChildrenOf (NumberedNode node) throws LeafElementException, NoNodeFoundException {

		E parentNode = getNode(node);

		// This check comes first because getChildren() returns null for a leaf.
		if (parentNode.isLeaf()) {
			throw new LeafElementException(node.toString());
		}
		return (ArrayList<E>)parentNode.getChildren();
	}
	
	/**
	 * This method Returns children of selected node<br/>
	 * This implies getChildrenOf(new NumeredNode(node));<br/>
	 * Calls {@code getChildrenOf(NumberedNode)}
	 * @param node
	 * @return ArrayList<E>
	 * @exception Exception
	 * @see TreeView#getChildrenOf(NumberedNode)
	 */
	public ArrayList<E> getChildrenOf (String node) throws LeafElementException, NoNodeFoundException {
		return getChildrenOf (new NumberedNode(node));
	}
	
	/**
	 * This method returns Node of Tree for Selected Node in String format.<br/>
	 * Implies getNode(new NumberedNode) is called.<br/>
	 * Calls {@code getNode(NumberedNode node)}
	 * @param node
	 * @return {@link TreeViewNode}
	 * @exception NoNodeFoundException
	 * @see TreeView#getNode(NumberedNode)
	 */
	public E getNode (String node) throws NoNodeFoundException {
		return getNode(new NumberedNode(node));
	}

	/**
	 * Walks down from Root one level per recursion. For "2.1" (level 1, treeLevel 2) this is
	 * Root.getChildAt(2).getChildAt(1). For "0", treeLevel is 0 and Root itself is returned.
	 */
	private E getNode (NumberedNode node, int treeLevel) throws NoNodeFoundException {

		if (treeLevel > 0) {
			try {
				// An index past the end of a child list is reported as NoNodeFoundException.
				return (E)getNode(node, (treeLevel - 1)).getChildAt(node.getLevelVlaue(treeLevel - 1));
			} catch (IndexOutOfBoundsException e) {
				throw new NoNodeFoundException(node.toString());
			}
		}
		return (E)Root;
	}

	/**
	 * 
	 * This method returns Node of Tree Requested.<br/>
	 * Hence given NumberNode if not on correct place there will be Exception thrown.
	 * 
	 * @param node
	 *            tree node Number
	 * @return {@link TreeViewNode}
	 * @exception {@link NoNodeFoundException}
	 * 
	 */

	public E getNode (NumberedNode node) throws NoNodeFoundException {
		return getNode(node, node.getLevel() + 1);
	}
	
	/**
	 * This method returns Node of Requested Exclusive Tree.<br/>
	 * User should Pass Array Index as First Parameter.<br/>
	 * The array index is validated against the given parent before the node is looked up.
	 * @param arrayIndex
	 *            {@link Integer}
	 * @param node
	 *            {@link NumberedNode}
	 * @param parent
	 *            {@link TreeViewNode}
	 * @return {@link TreeViewNode}
	 * @exception {@link NoNodeFoundException}
	 */
	public E getNode (int arrayIndex, NumberedNode node, E parent) throws NoNodeFoundException {

		// arrayIndex is checked only against parent. The node returned is still looked up from
		// Root by its own number.
		if (parent == null) {
			throw new NoNodeFoundException(node.toString());
		}

		try {
			parent.getChildAt(arrayIndex + 1);
		} catch (IndexOutOfBoundsException e) {
			throw new NoNodeFoundException(node.toString());
		}
		return getNode(node, node.getLevel() + 1);
	}

	/**
	 * Returns Word Wise Node. For example When pass "2" as arrayIndex(will be converted to arrayIndex by program) the
	 * node has 2nd Chapter and all its next level Node will be extract. It has its limitations. Hence will be used only
	 * for Word WISE FOCUS.
	 * 
	 * @param arrayIndex
	 *            {@link Integer}
	 * @param node
	 *            {@link String}
	 * @return {@link TreeViewNode}
	 * @exception {@link NoNodeFoundException}
	 */
	public E getNode (int arrayIndex, String node) throws NoNodeFoundException {

		E chunkNode = (E)Root.getChildAt(1);

		if (chunkNode == null) {
			throw new NoNodeFoundException(node);
		}
		try {
			// getChildAt is 1-based, so arrayIndex + 1 reads list position arrayIndex.
			TreeViewNode result = chunkNode.getChildAt(arrayIndex + 1);
			// The new TreeView climbs back to the same Root, so node is resolved from the top. The
			// steps before it only require those chunk nodes to exist.
			return new TreeView<E>(result.getChildAt(1)).getNode(node);
		} catch (IndexOutOfBoundsException e) {
			throw new NoNodeFoundException(node);
		}
	}

	/**
	 * Returns the leaves of the tree, the nodes whose click opens a page, in tree order.
	 * 
	 * @return ArrayList of the leaf nodes
	 */
	public ArrayList<E> getLastClickedChildernList () {
		ArrayList<E> leaves = new ArrayList<E>();
		addLeaves(Root, leaves);
		return leaves;
	}

	private void addLeaves (TreeViewNode node, ArrayList<E> leaves) {
		if (node.isLeaf()) {
			if (node != Root) {
				leaves.add((E)node);
			}
			return;
		}
		for (TreeViewNode child : node.getChildren()) {
			addLeaves(child, leaves);
		}
	}
}
