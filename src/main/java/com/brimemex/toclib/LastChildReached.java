package com.brimemex.toclib;

/**
 * LastChildReached will be used when Iterator tries to cross last child
 *
 * 
 */
public class LastChildReached extends Exception {
	/**
	 * Thrown by TreeViewNode.nextSibling when no child comes after this one.
	 */
	private final String	Message;

	public LastChildReached () {
		Message = "Last child has reached.";
	}

	public LastChildReached (String error) {
		Message = error;
	}

	@Override
	public String toString () {
		return ("Exception: " + Message);
	}
}
