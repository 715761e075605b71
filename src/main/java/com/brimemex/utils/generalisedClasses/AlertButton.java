package com.brimemex.utils.generalisedClasses;

/**
 * One button of an alert: its caption and the view it opens when pressed (-1 opens none).
 */
public class AlertButton {

	private final String text;
	private final int onClick;

	/**
	 * @param text    the button's caption
	 * @param onClick the view id to load when pressed, or -1 to only close the alert
	 */
	public AlertButton(String text, int onClick) {
		this.text = text;
		this.onClick = onClick;
	}

	/**
	 * @return the button's caption
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the view id to load when pressed, or -1 to only close the alert
	 */
	public int getOnClick() {
		return onClick;
	}
}
