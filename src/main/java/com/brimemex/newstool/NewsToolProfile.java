package com.brimemex.newstool;

/**
 * One news item of the news tool: its id, date, title, HTML content, type, video icon and
 * download links, whether the user has read it, and its section (0 the maker's feed, 1 the
 * client's).
 */
public class NewsToolProfile {
    private final String id;
    private final String date;
    private final String title;
    private String content;
    private final String type;
    private final String iconLink;
    private final String videoDownloadLink;
    private boolean isvisited;
    private final int section;

    public NewsToolProfile(String id, String date, String title, String content, String type,
                           String iconLink, String videoDownloadLink, boolean isvisited, int section) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.content = content;
        this.type = type;
        this.iconLink = iconLink;
        this.videoDownloadLink = videoDownloadLink;
        this.isvisited = isvisited;
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getVideoDownloadLink() {
        return videoDownloadLink;
    }

    /**
     * True once the user has read the item.
     */
    public boolean isIsvisited() {
        return isvisited;
    }

    public void setIsvisited(boolean isvisited) {
        this.isvisited = isvisited;
    }

    public int getSection() {
        return section;
    }
}
