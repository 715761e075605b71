package com.brimemex.notes;

import java.util.ArrayList;

/**
 * One group of the notes list: a guideline (or tool / news) with the pages noted in it, their
 * chapter names, note texts and delete marks, and the colours and fonts the list draws it with.
 * The store fills the fields directly; the adapter reads them.
 */
public class NoteItem {
    /** 1 = a single note without children, 2 = a group with one child per noted page. */
    public int nodeType;
    /** 1 = guideline, 2 = tool, 3 = news. */
    public int itemType;
    public String guidelineID;
    public String guidelineName;
    public String chapterNumber;
    public String chapterName;
    public String noteText;
    public ArrayList<String> noteChapterHtmlPageNumber = new ArrayList<>();
    public ArrayList<String> noteChapterNameList = new ArrayList<>();
    public ArrayList<String> noteTextList = new ArrayList<>();
    /** Per child: 1 when its delete icon is armed, else 0. */
    public ArrayList<Integer> noteDeleteStatusList = new ArrayList<>();
    /** 1 when the group's delete icon is armed, else 0. */
    public int deleteGroup;
    public int parentBgDrawble;
    public int parentTextColor;
    public String parentFontFamily = "";
    public int parentFontWeight;
    public int childBgDrawble;
    public int childTextColor;
    public String childFontFamily = "";
    public int childFontWeight;
    public String colorCodeParent;
    public String colorCodeChild;
    public int stickerColor;
    private int parentFontSize;
    private int childFontSize;

    /** @return the group's title */
    public String getChapterName() { return chapterName; }

    /** @param chapterName the group's title */
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    /** @param chapterNumber the page or item id of a childless note */
    public void setChapterNumber(String chapterNumber) { this.chapterNumber = chapterNumber; }

    /** @return the guideline id of the group */
    public String getGuidelineID() { return guidelineID; }

    /** @param guidelineID the guideline id of the group */
    public void setGuidelineID(String guidelineID) { this.guidelineID = guidelineID; }

    /** @return 1 guideline, 2 tool, 3 news */
    public int getItemType() { return itemType; }

    /** @return the page ids of the children */
    public ArrayList<String> getNoteChapterHtmlPageNumber() { return noteChapterHtmlPageNumber; }

    /** @return the chapter names of the children */
    public ArrayList<String> getNoteChapterNameList() { return noteChapterNameList; }

    /** @return the note texts of the children */
    public ArrayList<String> getNoteTextList() { return noteTextList; }

    /** @param color background colour of the group row */
    public void setParentBgDrawble(int color) { parentBgDrawble = color; }

    /** @param color text colour of the group row */
    public void setParentTextColor(int color) { parentTextColor = color; }

    /** @param fontFamily font of the group row */
    public void setParentFontFamily(String fontFamily) { parentFontFamily = fontFamily; }

    /** @return text size of the group row */
    public int getParentFontSize() { return parentFontSize; }

    /** @param size text size of the group row */
    public void setParentFontSize(int size) { parentFontSize = size; }

    /** @param color background colour of the child rows */
    public void setChildBgDrawble(int color) { childBgDrawble = color; }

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
}
