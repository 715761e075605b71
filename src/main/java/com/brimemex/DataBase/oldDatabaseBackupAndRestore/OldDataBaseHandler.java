package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads the notes and bookmarks of the old app's database, copied from its backup file into the
 * app's database folder under {@link #DATABASE_NAME}. Each row is a content or a tool entry by its
 * "type" column.
 */
public class OldDataBaseHandler extends SQLiteOpenHelper {
    /** Name of the old database, and of its backup file without ".sqlite". */
    public static final String DATABASE_NAME = "OldNotesBookmarks";
    private static final String TYPE_CONTENT = "content";
    private static final String TYPE_TOOL = "tool";

    /** @param context context that owns the database folder */
    public OldDataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists Notes (htmlPageNo text, noteText text, type text)");
        db.execSQL("create table if not exists Bookmarks (htmlPageNo text, type text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** @return the notes written on content pages */
    public ArrayList<Notes> giveAllContentNotes() {
        return giveNotes(TYPE_CONTENT);
    }

    /** @return the notes written in tools */
    public ArrayList<Notes> giveAllToolNotes() {
        return giveNotes(TYPE_TOOL);
    }

    /** @return the bookmarks of content pages */
    public ArrayList<Bookmarks> giveAllContentBookmarks() {
        return giveBookmarks(TYPE_CONTENT);
    }

    /** @return the bookmarks of tool pages */
    public ArrayList<Bookmarks> giveAllToolBookmarks() {
        return giveBookmarks(TYPE_TOOL);
    }

    private ArrayList<Notes> giveNotes(String type) {
        ArrayList<Notes> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("Notes", new String[]{"htmlPageNo", "noteText"},
                "type=?", new String[]{type}, null, null, null);
        while (cursor.moveToNext()) {
            Notes note = new Notes();
            note.setHtmlPageNo(cursor.getString(0));
            note.setNoteText(cursor.getString(1));
            list.add(note);
        }
        cursor.close();
        return list;
    }

    private ArrayList<Bookmarks> giveBookmarks(String type) {
        ArrayList<Bookmarks> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("Bookmarks", new String[]{"htmlPageNo"},
                "type=?", new String[]{type}, null, null, null);
        while (cursor.moveToNext()) {
            Bookmarks bookmark = new Bookmarks();
            bookmark.setHtmlPageNo(cursor.getString(0));
            list.add(bookmark);
        }
        cursor.close();
        return list;
    }
}
