package com.brimemex.dialog;

import android.content.Context;

/**
 * The platform's progress dialog, built with its title and message, that can also show how much
 * of a long job is done.
 */
public class ProgressDialog extends android.app.ProgressDialog {

	private String message;

	/**
	 * @param context the activity that shows it
	 * @param message the text shown beside the spinner
	 */
	public ProgressDialog(Context context, String message) {
		this(context, 0, null, message);
	}

	/**
	 * @param context the activity that shows it
	 * @param theme a theme resource, or 0 for the default
	 * @param title the title, or null for none
	 * @param message the text shown beside the spinner
	 */
	public ProgressDialog(Context context, int theme, String title, String message) {
		super(context, theme);
		if (title != null) {
			setTitle(title);
		}
		setMessage(message);
	}

	@Override
	public void setMessage(CharSequence message) {
		this.message = message == null ? null : message.toString();
		super.setMessage(message);
	}

	/**
	 * Adds the share done, in percent, to the message.
	 *
	 * @param done how much is done
	 * @param total the whole; nothing changes unless it is above 0
	 */
	public void UpdateProgress(long done, long total) {
		if (total > 0) {
			super.setMessage(message + " " + (done * 100 / total) + "%");
		}
	}
}
