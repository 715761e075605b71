package com.brimemex.bookmarks;

import java.util.ArrayList;

/**
 * One group of the bookmarks list: a guideline (or tool / news item) with the pages bookmarked in
 * it, their chapter names and delete marks, and the colours and fonts the list draws it with.
 */
public class BookmarkItem {
    /** Page ids of the children, one per bookmarked page. */
    public ArrayList<String> bookmarkChapterHtmlPageNumber = new ArrayList<>();
    public String colorCodeParent;
    public String colorCodeChild;
    private ArrayList<String> bookmarkChapterNameList = new ArrayList<>();
    private ArrayList<Integer> bookmarkChapterDeleteStatus = new ArrayList<>();
    private int nodeType;
    private int itemType;
    private int deletedGroup;
    private String guidelineID;
    private String guidelineName;
    private String chapterNumber;
    private String chapterName;
    private int parentBgDrawble;
    private int parentTxtColor;
    private String parentFontFamily = "";
    private int parentFontSize;
    private int parentFontWeight;
    private int childBgDrawble;
    private int childTextColor;
    private String childFontFamily = "";
    private int childFontSize;
    private int childFontWeight;
    private int stickerColor;

    /** @return page ids of the children */
    public ArrayList<String> getBookmarkChapterHtmlPageNumber() { return bookmarkChapterHtmlPageNumber; }

    /** @param list page ids of the children */
    public void setBookmarkChapterHtmlPageNumber(ArrayList<String> list) { bookmarkChapterHtmlPageNumber = list; }

    /** @return chapter names of the children */
    public ArrayList<String> getBookmarkChapterNameList() { return bookmarkChapterNameList; }

    /** @param list chapter names of the children */
    public void setBookmarkChapterNameList(ArrayList<String> list) { bookmarkChapterNameList = list; }

    /** @return per child 1 when its delete icon is armed, else 0 */
    public ArrayList<Integer> getBookmarkChapterDeleteStatus() { return bookmarkChapterDeleteStatus; }

    /** @param list per child delete marks */
    public void setBookmarkChapterDeleteStatus(ArrayList<Integer> list) { bookmarkChapterDeleteStatus = list; }

    /** @return 1 when the group has children (one per page), else 0 */
    public int getNodeType() { return nodeType; }

    /** @param nodeType 1 when the group has children (one per page) */
    public void setNodeType(int nodeType) { this.nodeType = nodeType; }

    /** @return 1 guideline, 2 tool, 3 news */
    public int getItemType() { return itemType; }

    /** @param itemType 1 guideline, 2 tool, 3 news */
    public void setItemType(int itemType) { this.itemType = itemType; }

    /** @return 1 when the group's delete icon is armed, else 0 */
    public int getDeletedGroup() { return deletedGroup; }

    /** @param deletedGroup 1 when the group's delete icon is armed, else 0 */
    public void setDeletedGroup(int deletedGroup) { this.deletedGroup = deletedGroup; }

    /** @return guideline id of the group */
    public String getGuidelineID() { return guidelineID; }

    /** @param guidelineID guideline id of the group */
    public void setGuidelineID(String guidelineID) { this.guidelineID = guidelineID; }

    /** @return guideline title (may hold HTML) */
    public String getGuidelineName() { return guidelineName; }

    /** @param guidelineName guideline title */
    public void setGuidelineName(String guidelineName) { this.guidelineName = guidelineName; }

    /** @return page or item id of a childless bookmark */
    public String getChapterNumber() { return chapterNumber; }

    /** @param chapterNumber page or item id of a childless bookmark */
    public void setChapterNumber(String chapterNumber) { this.chapterNumber = chapterNumber; }

    /** @return title of the group */
    public String getChapterName() { return chapterName; }

    /** @param chapterName title of the group */
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    /** @return background colour of the group row */
    public int getParentBgDrawble() { return parentBgDrawble; }

    /** @param color background colour of the group row */
    public void setParentBgDrawble(int color) { parentBgDrawble = color; }

    /** @return text colour of the group row */
    public int getParentTxtColor() { return parentTxtColor; }

    /** @param color text colour of the group row */
    public void setParentTxtColor(int color) { parentTxtColor = color; }

    /** @return font of the group row */
    public String getParentFontFamily() { return parentFontFamily; }

    /** @param fontFamily font of the group row */
    public void setParentFontFamily(String fontFamily) { parentFontFamily = fontFamily; }

    /** @return text size of the group row */
    public int getParentFontSize() { return parentFontSize; }

    /** @param size text size of the group row */
    public void setParentFontSize(int size) { parentFontSize = size; }

    /** @return font weight of the group row */
    public int getParentFontWeight() { return parentFontWeight; }

    /** @param weight font weight of the group row */
    public void setParentFontWeight(int weight) { parentFontWeight = weight; }

    /** @return background colour of the child rows */
    public int getChildBgDrawble() { return childBgDrawble; }

    /** @param color background colour of the child rows */
    public void setChildBgDrawble(int color) { childBgDrawble = color; }

    /** @return text colour of the child rows */
    public int getChildTextColor() { return childTextColor; }

    /** @param color text colour of the child rows */
    public void setChildTextColor(int color) { childTextColor = color; }

    /** @return font of the child rows */
    public String getChildFontFamily() { return childFontFamily; }

    /** @param fontFamily font of the child rows */
    public void setChildFontFamily(String fontFamily) { childFontFamily = fontFamily; }

    /** @return text size of the child rows */
    public int getChildFontSize() { return childFontSize; }

    /** @param size text size of the child rows */
    public void setChildFontSize(int size) { childFontSize = size; }

    /** @return font weight of the child rows */
    public int getChildFontWeight() { return childFontWeight; }

    /** @param weight font weight of the child rows */
    public void setChildFontWeight(int weight) { childFontWeight = weight; }

    /** @return sticker colour of the group */
    public int getStickerColor() { return stickerColor; }

    /** @param color sticker colour of the group */
    public void setStickerColor(int color) { stickerColor = color; }
}
