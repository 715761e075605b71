package com.brimemex.history.exception;

/**
 * Thrown when going forward from the last history entry.
 */
public class LastElementReachedException extends Exception {

	private static final long serialVersionUID = 1L;

	public LastElementReachedException() {
		super();
	}
}
