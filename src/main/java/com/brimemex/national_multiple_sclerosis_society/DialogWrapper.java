package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Gives dialogs the platform's default dialog look, whatever the activity's theme.
 */
public final class DialogWrapper {

	private DialogWrapper() {
	}

	/**
	 * @param context the context the dialog is built in
	 * @return the context wrapped in the device's default light dialog theme
	 */
	public static ContextThemeWrapper getThemeForDefaultDialog(Context context) {
		return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
	}
}
