package com.brimemex.dialog;

/**
 * A piece of work handed to another object, which runs it later with any number of arguments:
 * dialog buttons, background steps, touch actions and the like.
 *
 * @param <R> what the work returns
 * @param <P> the type of the arguments
 */
public interface Callback<R, P> {

	/**
	 * Runs the work.
	 *
	 * @param params the arguments the caller hands on, possibly none
	 * @return the result, which callers may ignore
	 */
	R callback(P... params);
}
