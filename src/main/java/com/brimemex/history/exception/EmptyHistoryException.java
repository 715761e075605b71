package com.brimemex.history.exception;

/**
 * Thrown when the history holds no entry to move to or to save.
 */
public class EmptyHistoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public EmptyHistoryException() {
		super();
	}
}
