package com.brimemex.history.exception;

/**
 * Thrown when a history entry repeats the entry it would follow, so it is not saved.
 */
public class RepeatedEntryException extends Exception {

	private static final long serialVersionUID = 1L;

	public RepeatedEntryException() {
		super();
	}

	/**
	 * @param message the repeated entry, for the log
	 */
	public RepeatedEntryException(String message) {
		super(message);
	}
}
