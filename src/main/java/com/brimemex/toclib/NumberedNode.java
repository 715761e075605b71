package com.brimemex.toclib;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Nodes of Variable Length Numbers as level of Tree.<br/>This implementation
 * supports creating level nodes(which is this class only) and content node. <br/>
 * In NodeNumber, this class specifies the level of TREE. Hence no content.
 *
 * 
 */

public class NumberedNode implements Serializable {

	/**
	 * One entry per dotted component, for example "2.1" gives [2, 1]. level is the position of the
	 * last entry.
	 */
	private final ArrayList<Integer> LevelValue;

	private int level;

	/**
	 * Instantiating LevelValue here.
	 */
	protected NumberedNode () {
		LevelValue = new ArrayList<Integer>();
	}

	/**
	 * this only performs node creation<br/>
	 * A Usage Example:- To create node for Tree level 2.1, pass constructor "2.1.0".<br/>
	 * HERE, zero is not important.
	 * 
	 * @param node
	 *            in string format.
	 */
	public NumberedNode (String node) {
		LevelValue = new ArrayList<Integer>();
		setNode(node);
	}

	/**
	 * Creates the node of a four-level tree address, for example (2, 1, 0, 0) for "2.1". The
	 * address (0, 0, 0, 0) is the root.
	 */
	public NumberedNode (int first, int second, int third, int fourth) {
		this(first + "." + second + "." + third + "." + fourth);
	}

	/**
	 * This method returns ParentNode by Removing Last Level Value
	 * 
	 * @return {@link NumberedNode}
	 */
	public NumberedNode getParentNode () {
		return new NumberedNode(getParentNodeString());
	}

	/**
	 * This method returns Childnode by adding one level value with existing
	 * 
	 * @return {@link NumberedNode}
	 */
	public NumberedNode getChildNode () {
		return new NumberedNode(getChildNodeString());
	}

	/**
	 * Return LevelValue of its own tree level
	 * 
	 * @return int
	 */
	public int getIndex () {
		// This is the node's 1-based position among its siblings. It cannot be used on an empty
		// list (level -1).
		return LevelValue.get(level).intValue();
	}

	/**
	 * This method set the International string as node and also computes its
	 * Level in TREE.<br/>
	 * Example:- set "2.1" for creating node of tree level 2.1.<br/>
	 * 
	 * @param node
	 */
	private void setNode (String node) {
		// Parsing stops at the first "0" component: "2.1.0" gives [2, 1] with level 1, and "0"
		// gives an empty list with level -1. Any component that is not an integer throws
		// NumberFormatException.
		String[] nodeString = node.split("\\.");
		for (int i = 0; i < nodeString.length; i++) {
			if (nodeString[i].equals("0")) {
				// for preventiong Array Index Out Of bounds, level value and
				// int[] are not equal. Hence we are storing the last Leve value.
				level = (--i);
				break;
			}
			LevelValue.add(Integer.parseInt(nodeString[i]));
			level = i;
		}
	}

	/**
	 * This method returns the level of tree requested
	 * 
	 * @param i
	 *            {@link Integer}
	 * @return {@link Integer}
	 */
	public int getLevelVlaue (int i) {
		// Positions beyond the last stored level read as 0.
		if (i < LevelValue.size()) {
			return LevelValue.get(i).intValue();
		}
		else {
			return 0;
		}
	}

	/**
	 * This method returns the level of THIS tree Object of TREE
	 * 
	 * @return int
	 */
	public int getLevel () {
		return level;
	}

	/**
	 * 
	 * Returns Next Sibling of given Node
	 * 
	 * @return {@link NumberedNode}
	 * @exception Exception
	 */
	protected <T extends NumberedNode> T nextSibling () throws Exception {
		// The copy is made through toString and only its last value is incremented, for example
		// "2.1" becomes "2.2". The result is not checked against any tree.
		NumberedNode node = new NumberedNode(toString());
		node.next();
		return (T)node;
	}

	/**
	 * 
	 * returns Previous Sibling of given Node
	 * 
	 * @return {@link NumberedNode}
	 * @exception Exception
	 */
	protected <T extends NumberedNode> T previousSibling () throws Exception {

		NumberedNode node = new NumberedNode(toString());
		node.previous();
		return (T)node;
	}

	/**
	 * 
	 * increase the leve value by 1
	 */
	void next () {
		LevelValue.set(level, LevelValue.get(level).intValue() + 1);
	}

	/**
	 * 
	 * Decrease the level value by 1
	 */
	private void previous () {
		LevelValue.set(level, LevelValue.get(level).intValue() - 1);
	}

	/**
	 * Returns parent Information
	 * 
	 * @return {@link String}
	 */
	private String getParentNodeString () {

		// A single-level node has the root "0" as its parent. Otherwise the last value is dropped,
		// for example "2.1.3" gives "2.1".
		if (LevelValue.size() == 1) {
			return "0";
		}

		if (LevelValue.size() == 0) {
			return null;
		}

		String s = LevelValue.get(0).toString();

		for (int i = 1; i < LevelValue.size() - 1; i++) {
			s += "." + String.valueOf(LevelValue.get(i));
		}

		return s;
	}

	/**
	 * return child node info in String format
	 * 
	 * @return {@link String}
	 */
	private String getChildNodeString () {

		if (LevelValue.size() == 1) {
			return String.valueOf(LevelValue.get(0).intValue()) + ".1";
		}

		if (LevelValue.size() == 0) {
			return null;
		}

		String s = LevelValue.get(0).toString();

		for (int i = 1; i < LevelValue.size(); i++) {
			s += "." + String.valueOf(LevelValue.get(i));
		}

		// A child is numbered by appending ".1", for example "2.1" gives "2.1.1".
		s += ".1";
		return s;
	}

	/**
	 * 
	 * returns whole information in string format
	 * 
	 * @return {@link String}
	 */
	@Override
	public String toString () {

		// The root "0" has no level values, so it prints as null.
		if (LevelValue.size() == 0) {
			return null;
		}

		String s = LevelValue.get(0).toString();

		for (int i = 1; i < LevelValue.size(); i++) {
			s += "." + String.valueOf(LevelValue.get(i));
		}
		return s;
	}

	/**
	 * Returns true if both the Objects are Equal else False
	 * 
	 * @param obj
	 * @return {@link Boolean}
	 */
	@Override
	public boolean equals (Object obj) {
		// Nodes compare equal when their numbers match, whatever their names or pages. Any
		// argument that is not a NumberedNode throws ClassCastException.
		NumberedNode node = (NumberedNode)obj;
		return LevelValue.equals(node.LevelValue);
	}

}
