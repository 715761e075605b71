package com.brimemex.toc_list_lib;

import com.brimemex.toclib.NumberedNode;

import java.util.ArrayList;
import java.util.Iterator;

public class MultilevelTreeView<E extends MultilevelTreeNode> {
	private E root;

	public MultilevelTreeView(E root) {
		this.root = root;
	}

	/**
	 * @return the root
	 */
	public E getRoot() {
		return root;
	}

	/**
	 * @param root
	 *            the root to set
	 */
	public void setRoot(E root) {
		this.root = root;
	}
	public void addChild(E node){
		if(node.getLevel()==0){
			node.setParent(root);
			// Level values are 1-based. ArrayList.add throws IndexOutOfBoundsException when the
			// index is past the end, so a node's earlier siblings must be added before it.
			root.getChildren().add(node.getLevelVlaue(node.getLevel()) - 1, node);
		}else{
			// The parent must already be in the tree, because get walks to it and fails otherwise.
			node.setParent(get(node.getParentNode()));
			get(node.getParentNode()).getChildren().add(node.getLevelVlaue(node.getLevel()) - 1, node);
		}
	}

	/**
	 * Find the node pointed to by the node number, walking down from the root
	 * one level at a time.
	 * 
	 * @param nodeNumber
	 *            : This String contains the tree level path information.
	 * @return The node that is pointed to by the nodeNumber.
	 */
	public E get(String nodeNumber) {
		return get(new NumberedNode(nodeNumber));
	}
	/**
	 * Find the node pointed to by the numbered node, walking down from the root
	 * one level at a time.
	 * 
	 * @param node
	 *            : The numbered node that contains the tree level path
	 *            information.
	 * @return The node that is pointed to by the numbered node.
	 */
	public E get(NumberedNode node) {
		MultilevelTreeNode dir = root;
		int numOfLevel = node.getLevel();
		if (root == null) {
			throw new RuntimeException("Root is null.");
		}
		// Takes one step per level, from 0 to the node's level inclusive. A missing step throws
		// IndexOutOfBoundsException.
		for (int i = 0; i <= numOfLevel; i++) {
			int index = node.getLevelVlaue(i);
			dir = dir.getChildren().get(index - 1);
		}
		return (E) dir;
	}
	public int getAllNodeCount(){
		// Starts from the root's children, so the root itself is never counted.
		return getNodeCount(root.getChildren());
	}
	/**
	 * This method will recursively count the given nodes and all of their
	 * descendants.
	 * 
	 * @param nodes
	 *            : The list of nodes to be counted.
	 * 
	 * @return: The total number of nodes.
	 */
	private int getNodeCount(ArrayList<E> nodes) {
		int count = 0;
		for (Iterator<E> iterator = nodes.iterator(); iterator.hasNext();) {
			count++;
			MultilevelTreeNode E = iterator.next();
			if (!(E.isLeafNode())) {
				count+=getNodeCount(E.getChildren());
			}
		}
		return count;
	}
}
