package com.brimemex.toclib;

/**
 * NoNodeFound Exception will be thrown when no appropriate Node can be found for given ArrayIndex (for GetChildAt(int))
 *
 * 
 */

public class NoNodeFoundException extends Exception {

	/**
	 * Checked exception raised by the TreeView lookups when a numbered path has no matching child.
	 */
	private final String	Message;

	private static final long	serialVersionUID	= 1L;

	public NoNodeFoundException () {
		Message = "Node Does Not Exist";
	}

	public NoNodeFoundException (String msg) {
		Message = msg;
	}

	@Override
	public String toString () {
		return "NoNodeFoundException : '" + Message + "'";
	}
}
