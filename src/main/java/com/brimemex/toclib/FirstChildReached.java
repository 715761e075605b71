package com.brimemex.toclib;

/**
 * FirstChildReached will be used when Iterator tries to cross first child
 *
 * 
 */
public class FirstChildReached extends Exception {
	/**
	 * Thrown by TreeViewNode.previousSibling when no child comes before this one.
	 */
	private final String	Message;

	public FirstChildReached () {
		Message = "First child has reached.";
	}

	public FirstChildReached (String error) {
		Message = error;
	}

	@Override
	public String toString () {
		return ("Exception: " + Message);
	}
}
