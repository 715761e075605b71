package com.brimemex.national_multiple_sclerosis_society;

/**
 * Implemented by the host activity: told when a screen starts again.
 */
public interface AppResumeListener {

	/**
	 * Called when a fragment starts.
	 */
	public void onAppResume();
}
