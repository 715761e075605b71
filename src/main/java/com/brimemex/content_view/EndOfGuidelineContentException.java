package com.brimemex.content_view;

/**
 * Thrown by {@link ContentNavigator} when a move passes the first or last page of a guideline.
 */
public class EndOfGuidelineContentException extends Exception {

	public EndOfGuidelineContentException() {
		super("End of guideline content reached");
	}
}
