package com.brimemex.modules;

/**
 * Implemented by the host activity: handles an exception that a screen caught.
 */
public interface ExceptionListener {

	/**
	 * Handles a caught exception.
	 *
	 * @param exception the exception
	 * @param where a code for the place it was caught, such as 100 for loading data
	 */
	public void onException(Exception exception, int where);
}
