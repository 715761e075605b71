package com.brimemex.national_multiple_sclerosis_society;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

/**
 * Hands the licence check's answer to the main screen: an allowed check lets the app start; a
 * refusal or an error shows the licence dialog, with Retry when the check may be tried again.
 */
public class MyLicenseCheckerCallback implements LicenseCheckerCallback {

	private final MainActivity activity;

	public MyLicenseCheckerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void allow(int reason) {
		if (activity.isFinishing()) {
			return;
		}
		activity.displayResult("allow", 1);
	}

	@Override
	public void dontAllow(int reason) {
		if (activity.isFinishing()) {
			return;
		}
		activity.displayDialog(reason == Policy.RETRY);
	}

	@Override
	public void applicationError(int errorCode) {
		if (activity.isFinishing()) {
			return;
		}
		activity.displayDialog(true);
	}
}
