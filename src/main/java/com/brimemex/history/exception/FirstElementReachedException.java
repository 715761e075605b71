package com.brimemex.history.exception;

/**
 * Thrown when going back from the first history entry.
 */
public class FirstElementReachedException extends Exception {

	private static final long serialVersionUID = 1L;

	public FirstElementReachedException() {
		super();
	}
}
