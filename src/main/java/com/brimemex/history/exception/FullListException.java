package com.brimemex.history.exception;

/**
 * Thrown when an entry is added to a history list that holds its maximum size.
 */
public class FullListException extends Exception {

	private static final long serialVersionUID = 1L;

	public FullListException() {
		super();
	}
}
