package com.brimemex.notes_bookmarks;

/**
 * The colours of one guideline's list rows, kept on its TOC node and handed to the notes and
 * bookmarks views; the first colour is the row background.
 */
public class ColorConfiguration {
    private int[] colorConfig;

    /** @return the row colours, background first */
    public int[] getColorConfig() {
        return colorConfig;
    }
}
