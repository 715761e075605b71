package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Logs uncaught exceptions to a file in the app's files folder, then lets the handler that was
 * installed before (normally the system's, which ends the app) deal with them.
 */
public class ExceptionHandler {

	/** The log file's name in the app's files folder. */
	public static final String LOG_FILE_NAME = "exception_log.txt";

	private final File logFile;

	public ExceptionHandler(Context context) {
		this.logFile = new File(context.getFilesDir(), LOG_FILE_NAME);
	}

	/**
	 * @param context the activity installing the handler
	 * @return a handler that appends the exception with its stack trace and time to the log file
	 *         before handing it on
	 */
	public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(Context context) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		return new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				try {
					PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
					writer.println(new Date() + " in thread " + thread.getName() + ":");
					throwable.printStackTrace(writer);
					writer.close();
				} catch (IOException e) {
					LogCatManager.printLog(e);
				}
				if (previous != null) {
					previous.uncaughtException(thread, throwable);
				}
			}
		};
	}
}
