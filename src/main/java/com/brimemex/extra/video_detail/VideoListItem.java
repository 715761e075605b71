/*
 * Mutable holder for one video list row: its id, label, video file, left and right images, an
 * extra string, colours and font. The constructor turns empty optional strings into null so
 * readers only have to test for null, while the setters store whatever they are given. Getters and
 * setters read and write the fields directly, with no checks.
 */
package com.brimemex.extra.video_detail;

public class VideoListItem {
    private int id;
    private String name;
    private String videoFileName = null;
    /**
     * Stored as passed in; the length and meaning of the entries are not checked here.
     */
    private int[] backgroundColor;
    private int[] textColor;
    private int fontSize;
    private String fontFamily;
    private String leftImageName = null;
    private String rightImageName = null;
    private String extra = null;

    public VideoListItem(int id, String name, String videoFileName, String leftImageName, String rightImageName, String
            extra, int[] backgroundColor, int[] textColor, int fontSize, String fontFamily) {
        this.id = id;
        // The name is stored as given, so an empty name stays empty, unlike the optional strings.
        this.name = name;
        // An empty file name becomes null, as in "" giving null; the same rule holds for the left
        // image, right image and extra below.
        if (videoFileName != null && !videoFileName.equals("")) {
            this.videoFileName = videoFileName;
        }
        // Arrays are kept by reference, so changes the caller later makes to them show up in this
        // item.
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;

        if(leftImageName!=null && !leftImageName.equals("")){
            this.leftImageName = leftImageName;
        }

        if(rightImageName!=null && !rightImageName.equals("")){
            this.rightImageName = rightImageName;
        }
        if(extra!=null && !extra.equals("")){
            this.extra = extra;
        }
    }

    public String getLeftImageName() {
        return leftImageName;
    }

    /**
     * Unlike the constructor, this setter does not turn an empty string into null; the other
     * string setters behave the same way.
     */
    public void setLeftImageName(String leftImageName) {
        this.leftImageName = leftImageName;
    }

    public int[] getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int[] getTextColor() {
        return textColor;
    }

    public void setTextColor(int[] textColor) {
        this.textColor = textColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getRightImageName() {
        return rightImageName;
    }

    public void setRightImageName(String rightImageName) {
        this.rightImageName = rightImageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
