/*
 * Holds the text size, font family, text colour, sticker colours and item background colours that
 * SubjectAreaTOCViewFontColor reads for one subject area.
 */
package com.brimemex.home_screen_association.subject_area;

public class SubjectAreaTOCViewFontColorItem {

	@SuppressWarnings("unused")
	private int textSize;
	@SuppressWarnings("unused")
	private String textFontFamily;
	@SuppressWarnings("unused")
	private int textColor;

	@SuppressWarnings("unused")
	private int[] steakerColor = new int[3];
	@SuppressWarnings("unused")
	private int[] itemBgColor = new int[3];

	/**
	 * The arrays are stored as given, so later changes to them by the caller show through the
	 * getters.
	 */
	public SubjectAreaTOCViewFontColorItem(int textSize, String textFontFamily, int textColor, int[] itemBGCOlor, int itemNavigationColor, int[] steakerColor) {
		super();
		this.textSize = textSize;
		this.textFontFamily = textFontFamily;
		this.textColor = textColor;
		this.steakerColor = steakerColor;
		this.itemBgColor = itemBGCOlor;
	}

	public int getTextSize() {
		return textSize;
	}

	public String getTextFontFamily() {
		return textFontFamily;
	}

	public int getTextColor() {
		return textColor;
	}

	public int[] getSteakerColor() {
		return steakerColor;
	}

	public int[] getItemBgColor() {
		return itemBgColor;
	}
}
