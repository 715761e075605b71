package com.brimemex.utils.io;

import android.util.Log;

/**
 * Writes the app's log messages and caught exceptions to LogCat under one tag.
 */
public final class LogCatManager {

	private static final String TAG = "Brimemex";

	private LogCatManager() {
	}

	/**
	 * Logs a caught exception with its stack trace.
	 *
	 * @param throwable the exception to log
	 */
	public static void printLog(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable), throwable);
	}

	/**
	 * Logs a message.
	 *
	 * @param message the message to log
	 */
	public static void printLog(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
