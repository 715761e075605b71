package com.brimemex.content_view;

/**
 * Styling of one TOC level: the list row and the level's cell in the content navigation bar.
 * Fields stay zero, false or null until set.
 */
public class NavigationBarColors {

	/** Text size of a row title, in sp. */
	private int textSize;
	/** Font family of a row title. */
	private String textFontFamily;
	/** Typeface style of a row title. */
	private int fontWeight;
	/** Colour of a row title. */
	private int textColor;
	/** Gravity of a row title. */
	private int textGravity;
	/** Text colour of this level's cell in the content navigation bar. */
	private int navigationBarTextColor;
	/** Background colour of this level's cell in the content navigation bar. */
	private int navigationBarBgColor;
	/** Background colours of a list row. */
	private int[] listItemBgColor;
	/** Whether a sticker is drawn beside the row. */
	private boolean enableSticker;
	/** Colours of the sticker. */
	private int[] stickerColor;
	/** Sticker on the left side. */
	private boolean stickerOnLeft;
	/** Sticker on the right side. */
	private boolean stickerOnRight;
	/** Left padding of a row, in dp. */
	private int leftPadding;
	/** Right padding of a row, in dp. */
	private int rightPadding;
	/** Background colours of a disabled row. */
	private int[] disableTextBgColor;
	/** Text colours of a disabled row. */
	private int[] disableTextColor;
	/** Colour of the divider below a row. */
	private int dividerColor;
	/** Colour code that names the level's icons. */
	private String colorCode;
	/** Whether the guideline of the row is downloaded. */
	private boolean downloaded;
	/** Guideline icon of the row. */
	private String glImagePath;
	/** Title of the row. */
	private String nodeText;

	public NavigationBarColors() {
	}

	/**
	 * A single style for a bar or title: the cell uses the text colour and the first background
	 * colour.
	 */
	public NavigationBarColors(int leftPadding, int dividerColor, Integer textColor, int textGravity, int textSize,
			int[] listItemBgColor, int[] stickerColor, int fontWeight) {
		this.leftPadding = leftPadding;
		this.dividerColor = dividerColor;
		this.textColor = textColor;
		this.navigationBarTextColor = textColor;
		this.textGravity = textGravity;
		this.textSize = textSize;
		this.listItemBgColor = listItemBgColor;
		if (listItemBgColor != null && listItemBgColor.length > 0)
			this.navigationBarBgColor = listItemBgColor[0];
		this.stickerColor = stickerColor;
		this.fontWeight = fontWeight;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getTextFontFamily() {
		return textFontFamily;
	}

	public void setTextFontFamily(String textFontFamily) {
		this.textFontFamily = textFontFamily;
	}

	public int getFontWeight() {
		return fontWeight;
	}

	public void setFontWeight(int fontWeight) {
		this.fontWeight = fontWeight;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextGravity() {
		return textGravity;
	}

	public int getNavigationBarTextColor() {
		return navigationBarTextColor;
	}

	public void setNavigationBarTextColor(int navigationBarTextColor) {
		this.navigationBarTextColor = navigationBarTextColor;
	}

	public int getNavigationBarBgColor() {
		return navigationBarBgColor;
	}

	public void setNavigationBarBgColor(int navigationBarBgColor) {
		this.navigationBarBgColor = navigationBarBgColor;
	}

	public int[] getListItemBgColor() {
		return listItemBgColor;
	}

	public void setListItemBgColor(int[] listItemBgColor) {
		this.listItemBgColor = listItemBgColor;
	}

	public boolean isEnableSticker() {
		return enableSticker;
	}

	public void setEnableSticker(boolean enableSticker) {
		this.enableSticker = enableSticker;
	}

	public int[] getStickerColor() {
		return stickerColor;
	}

	public void setStickerColor(int[] stickerColor) {
		this.stickerColor = stickerColor;
	}

	public boolean isStickerOnLeft() {
		return stickerOnLeft;
	}

	public void setStickerOnLeft(boolean stickerOnLeft) {
		this.stickerOnLeft = stickerOnLeft;
	}

	public boolean isStickerOnRight() {
		return stickerOnRight;
	}

	public void setStickerOnRight(boolean stickerOnRight) {
		this.stickerOnRight = stickerOnRight;
	}

	public int getLeftPadding() {
		return leftPadding;
	}

	public void setLeftPadding(int leftPadding) {
		this.leftPadding = leftPadding;
	}

	public int getRightPadding() {
		return rightPadding;
	}

	public void setRightPadding(int rightPadding) {
		this.rightPadding = rightPadding;
	}

	public int[] getDisableTextBgColor() {
		return disableTextBgColor;
	}

	public void setDisableTextBgColor(int[] disableTextBgColor) {
		this.disableTextBgColor = disableTextBgColor;
	}

	public int[] getDisableTextColor() {
		return disableTextColor;
	}

	public void setDisableTextColor(int[] disableTextColor) {
		this.disableTextColor = disableTextColor;
	}

	public int getDividerColor() {
		return dividerColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setGlImagePath(String glImagePath) {
		this.glImagePath = glImagePath;
	}

	public void setNodeText(String nodeText) {
		this.nodeText = nodeText;
	}
}
