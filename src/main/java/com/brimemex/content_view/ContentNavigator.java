package com.brimemex.content_view;

import com.brimemex.toclib.FirstChildReached;
import com.brimemex.toclib.LastChildReached;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * Walks the leaves of a TOC tree in reading order. Constructors and setters that take a node store
 * a leaf, entering a subtree at its first leaf, or its last one when searching. CurrentNodeBackup
 * keeps the last leaf handed out, so a move that hits the end of the tree leaves the position
 * unchanged.
 */
public class ContentNavigator<E extends TreeViewNode> {

	private E CurrentNode;
	private E CurrentNodeBackup;

	public ContentNavigator() {

	}

	public ContentNavigator(E CurrentNode) {
		if (CurrentNode.isLeaf())
			this.CurrentNode = CurrentNode;
		else {
			this.CurrentNode = findFirstLeafNode(CurrentNode);
		}
		CurrentNodeBackup = this.CurrentNode;
	}

	/**
	 * Follows first children down to the leftmost leaf. For example, a chapter whose first section
	 * has leaves 1.1.1 and 1.1.2 yields 1.1.1.
	 */
	private E findFirstLeafNode(E node) {
		if (node.isLeaf())
			return node;
		else
			return findFirstLeafNode((E)node.getFirstChild());
	}

	/**
	 * Mirror of findFirstLeafNode: follows last children down to the rightmost leaf.
	 */
	private E findLastLeafNode(E node) {
		if (node.isLeaf())
			return node;
		else
			return findLastLeafNode((E)node.getLastChild());
	}

	/**
	 * isSearch enters a subtree at its last leaf instead of its first.
	 */
	public void setCurrentNode(E node, boolean isSearch) {
		if (node.isLeaf())
			CurrentNode = node;
		else {
			if (isSearch) {
				CurrentNode = findLastLeafNode(node);
			} else {
				CurrentNode = findFirstLeafNode(node);
			}
		}
		CurrentNodeBackup = CurrentNode;
	}

	/**
	 * Gives the current node in position on navigator of next and previous
	 * data. Such as the first one being the highest one and going down to the
	 * last one
	 * 
	 * @return the current node
	 */
	public E getCurrentNode() {
		return CurrentNode;
	}

	public void setCurrentNode(E CurrentNode) {
		if (CurrentNode.isLeaf())
			this.CurrentNode = CurrentNode;
		else {
			this.CurrentNode = findFirstLeafNode(CurrentNode);
		}
		CurrentNodeBackup = this.CurrentNode;
	}

	/**
	 * takes the user from the current node to the next sibling, this method
	 * permits the navigation through the different entries in the TOC. this
	 * method permits to navigate through the subtrees by finding the last
	 * children for the subtrees the next in this navigator is the last one
	 * before we go to another subtree this method returns the next Sibling,
	 * after the last children in the subtree it goes to the root of the subtree
	 * and finds the next Sibling then it finds the first leaf in that subtree
	 * if no more siblings are left to the current node then it finds the parent
	 * of the subtree and find the siblings, It throws an
	 * {@link EndOfGuidelineContentException} if end of the TOC is reached
	 * 
	 * @return the next element
	 */
	public E next() throws EndOfGuidelineContentException {
		TreeViewNode returnedNode = null;
		try {
			returnedNode = CurrentNode.nextSibling();
		} catch (LastChildReached e) {
			LogCatManager.printLog(e);
			CurrentNode = (E)CurrentNode.getParent();
			// The tree's top is recognised only by the name "Root". Reaching it means no later
			// sibling exists anywhere, so the position is restored before the end is signalled.
			if (CurrentNode.getNameTree().equals("Root")) {
				CurrentNode = CurrentNodeBackup;
				throw new EndOfGuidelineContentException();
			}
			// Continues from the parent, whose next sibling starts the following subtree. For
			// example, after the last leaf of section 2 the walk goes on into section 3.
			returnedNode = next();
		}
		// A sibling that is a subtree is entered at its first leaf, so only leaves are ever
		// returned.
		returnedNode = returnedNode.isLeaf() ? returnedNode
				: findFirstLeafNode((E)returnedNode);
		CurrentNode = (E)returnedNode;
		CurrentNodeBackup = (E)returnedNode;
		return (E)returnedNode;
	}

	/**
	 * Checks is the navigator Has a Next element to go to
	 * 
	 * @return boolean for if navigator has one or not
	 */
	public boolean hasNext() {
		boolean hasNext = false;
		try {
			// Probes only; the sibling found is discarded.
			CurrentNode.nextSibling();
			hasNext = true;
		} catch (LastChildReached e) {
			// CurrentNode moves up while searching. It returns to the backup once the search
			// ends.
			CurrentNode = (E)CurrentNode.getParent();
			if (CurrentNode.getNameTree().equals("Root")) {
				CurrentNode = CurrentNodeBackup;
				hasNext = false;
			} else {
				hasNext = hasNext();
			}
			CurrentNode = CurrentNodeBackup;
		}
		return hasNext;
	}

	/**
	 * takes the user from the current node to the previous sibling, this method
	 * permits the navigation through the different entries in the TOC. this
	 * method permits to navigate through the subtrees by finding the first
	 * children for the subtrees the previous in this navigator is the first one
	 * before we go to another subtree this method returns the previous Sibling,
	 * before the first children in the subtree it goes to the root of the
	 * subtree and finds the previous Sibling then it finds the last leaf in
	 * that subtree if no more siblings are left to the current node then it
	 * finds the parent of the subtree and find the siblings, It throws an
	 * {@link EndOfGuidelineContentException} if the start of the TOC is reached
	 * 
	 * @return the previous element
	 */
	public E previous() throws EndOfGuidelineContentException {

		TreeViewNode returnedNode = null;
		try {
			returnedNode = CurrentNode.previousSibling();
		} catch (FirstChildReached e) {
			LogCatManager.printLog(e);
			CurrentNode = (E)CurrentNode.getParent();
			if (CurrentNode.getNameTree().equals("Root")) {
				CurrentNode = CurrentNodeBackup;
				throw new EndOfGuidelineContentException();
			}
			returnedNode = previous();
		}
		// A subtree sibling is entered at its last leaf, so stepping back lands on the nearest
		// earlier leaf.
		returnedNode = returnedNode.isLeaf() ? returnedNode
				: findLastLeafNode((E)returnedNode);
		CurrentNode = (E)returnedNode;
		CurrentNodeBackup = (E)returnedNode;
		return (E)returnedNode;
	}

	/**
	 * Checks is the navigator Has a previous element to go to
	 * 
	 * @return boolean for if navigator has one or not
	 */
	public boolean hasPrevious() {
		boolean hasPrevious = false;
		try {
			CurrentNode.previousSibling();
			hasPrevious = true;
		} catch (FirstChildReached e) {
			LogCatManager.printLog(e);
			CurrentNode = (E)CurrentNode.getParent();
			if (CurrentNode.getNameTree().equals("Root")) {
				CurrentNode = CurrentNodeBackup;
				hasPrevious = false;
			} else {
				hasPrevious = hasPrevious();
			}
			CurrentNode = CurrentNodeBackup;
		}
		return hasPrevious;
	}

	public String getGuidelineID() {
		return getGuidelineID(CurrentNode);
	}

	/**
	 * Climbs until the node's grandparent is null, meaning its parent is the tree top, and returns
	 * that top-level entry's guideline id. The starting node needs a parent.
	 */
	private String getGuidelineID(TreeViewNode node) {
		if (node.getParent().getParent() == null) {
			return node.getGuidelineId();
		} else {
			return getGuidelineID(node.getParent());
		}
	}

	/**
	 * get all leaf nodes from the given node
	 */
	public static <T extends TreeViewNode> ArrayList<T> getAllLeafNode(
			TreeViewNode node) {
		ArrayList<T> returnList = new ArrayList<T>();
		// The navigator keeps going until "Root", so leaves after the given subtree are collected
		// too.
		ContentNavigator<TreeViewNode> navigator = new ContentNavigator<TreeViewNode>(
				node);
		try {
			returnList.add((T)navigator.getCurrentNode());
			while (navigator.hasNext()) {
				returnList.add((T)navigator.next());
			}
		} catch (EndOfGuidelineContentException e) {
			// Reaching the end stops collection; the leaves gathered so far are still returned.
			e.printStackTrace();
		}
		return returnList;
	}

}
