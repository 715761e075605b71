package com.brimemex.infoview.extra;

/**
 * Implemented by the activity that switches the app's language; the settings view calls it when
 * the user picks another language.
 */
public interface LanguageChangeListener
{
	/** Called before the switch, e.g. to store the outgoing language's history. */
	void beforeLanguageChange(Object... data);

	/**
	 * Switches to the language whose code is data[0].
	 *
	 * @return whether the switch was done
	 */
	boolean onLanguageChange(Object... data);

	/** Called after the switch, e.g. to load the new language's history. */
	void afterLanguageChange(Object... data);

	/** Called when the switch fails; messages[0] is the message to show. */
	void onLanguageChangeError(Object... messages);
}
