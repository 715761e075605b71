/*
 * Mutable bean grouping one table-of-contents row's styling (colour code, text settings,
 * background, disabled and sticker colours, and an image path) together with the row's text. The
 * constructor sets nothing, so object fields start null and int fields zero until their setters
 * run. Setters store values as given, with no checks.
 */
package com.brimemex.toc_module;

class TocNodeDesign {

    private String colorCode;
    private int textColor;
    private int textSize;
    /**
     * The background, navigation, disabled-background and sticker colours are int arrays, unlike
     * the single-int text colours.
     */
    private int[] bgColor;
    private int[] glItemNavigationColor;
    private int disabledTextColor;
    private String textFontFamily;
    private int[] disabledBgColor;
    private int[] stickerColor;
    /**
     * Zero until set.
     */
    private int fontWeight;
    private String glImagePath;
    private String NodeText;

    /**
     * Leaves every field at its default; callers fill the design through the setters.
     */
    public TocNodeDesign() {
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Returns the stored array itself, so a change made through it is seen by every holder of this
     * design; the other array getters behave the same way.
     */
    public int[] getBgColor() {
        return bgColor;
    }

    public void setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
    }

    public int[] getGlItemNavigationColor() {
        return glItemNavigationColor;
    }

    public void setGlItemNavigationColor(int[] glItemNavigationColor) {
        this.glItemNavigationColor = glItemNavigationColor;
    }

    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    /**
     * Null until setTextFontFamily is called.
     */
    public String getTextFontFamily() {
        return textFontFamily;
    }

    public void setTextFontFamily(String textFontFamily) {
        this.textFontFamily = textFontFamily;
    }

    public int[] getDisabledBgColor() {
        return disabledBgColor;
    }

    public void setDisabledBgColor(int[] disabledBgColor) {
        this.disabledBgColor = disabledBgColor;
    }

    public int[] getStickerColor() {
        return stickerColor;
    }

    public void setStickerColor(int[] stickerColor) {
        this.stickerColor = stickerColor;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }

    public String getGlImagePath() {
        return glImagePath;
    }

    public void setGlImagePath(String glImagePath) {
        this.glImagePath = glImagePath;
    }

    public String getNodeText() {
        return NodeText;
    }

    public void setNodeText(String nodeText) {
        NodeText = nodeText;
    }
}
