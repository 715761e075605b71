package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers of push notification registration.
 */
public final class CommonUtilities {

	/** Extra holding the message. */
	public static final String EXTRA_MESSAGE = "message";
	/** Extra holding the status code. */
	public static final String EXTRA_STATUS = "status";

	private CommonUtilities() {
	}

	/**
	 * Broadcasts a registration message in the app, under GCMConstants'
	 * DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER.
	 *
	 * @param context the app's context
	 * @param message the message
	 * @param status the server's status code
	 */
	public static void displayMessage(Context context, String message, String status) {
		Intent intent = new Intent(GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_STATUS, status);
		context.sendBroadcast(intent);
	}
}
