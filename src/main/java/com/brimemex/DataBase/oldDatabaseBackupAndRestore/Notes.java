package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

/**
 * A note read from the old backup database: the page it was written on and its text.
 */
public class Notes extends Bookmarks {
    private String noteText;

    /** @return the note's text */
    public String getNoteText() {
        return noteText;
    }

    /** @param noteText the note's text */
    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }
}
