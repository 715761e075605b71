package com.brimemex.national_multiple_sclerosis_society;

/**
 * Implemented by the host activity: a start-up step (splash, login, download) is done and the app
 * may go on.
 */
public interface ContinueButtonListener {

	/**
	 * Goes on with the start.
	 *
	 * @param data what the finished step hands on, such as a language code; possibly none
	 */
	public void onContinueButtonListener(Object... data);
}
