package com.brimemex.infoview.infoviewscreen;

/**
 * One entry of the info grid, read from an "infoViewProfile" item of the InfoView section.
 */
public class InfoViewProfile {

    private final int id;
    private final String image;
    private final String extra;
    private final String googleLogTitle;

    /**
     * @param id             view id that loadView opens for this entry
     * @param image          icon name, without ".png", in the info screen images folder
     * @param extra          argument passed on to the opened view
     * @param googleLogTitle name logged to analytics when the entry is tapped
     */
    public InfoViewProfile(int id, String image, String extra, String googleLogTitle) {
        this.id = id;
        this.image = image;
        this.extra = extra;
        this.googleLogTitle = googleLogTitle;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getExtra() {
        return extra;
    }

    public String getGoogleLogTitle() {
        return googleLogTitle;
    }
}
