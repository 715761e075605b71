package com.brimemex.toclib;

/**
 * LeafElementException will be thrown when Leaf Element is tried to access for its children
 *
 * 
 */

public class LeafElementException extends RuntimeException {

	/**
	 * This is unchecked, so getFirstChild and getLastChild throw it without declaring it.
	 */
	private final String	Message;

	private static final long	serialVersionUID	= 1L;

	public LeafElementException () {
		Message = "Selected Node is Leaf Node";
	}

	public LeafElementException (String msg) {
		Message = msg;
	}

	@Override
	public String toString () {
		return "LeafElementException : '" + Message + "'";
	}
}
