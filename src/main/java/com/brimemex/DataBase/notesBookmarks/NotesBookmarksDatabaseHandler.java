/*
 * Stores the user's bookmarks, notes and read or deleted markers for content chapters, tool pages,
 * news items and calendar items in one SQLite database, reached through a process-wide singleton
 * helper. Each public method gets the writable database and runs a query or write whose WHERE
 * clause is built by string concatenation, usually closing the cursor and database before it
 * returns. The list builders turn rows into BookmarkItem or NoteItem models, adding styling from
 * ToolTOCItemDesign or GuidelineTOCItemDesign and titles from DynamicTocLoader's index maps, and
 * take the downloaded guidelines from HomeScreenDatabaseHandler. When Constants.isMultilingual is
 * set, most queries also filter on the language column. Cursors live in the shared fields mCursor
 * and mCursor2, so one call can leave state that a later call reads.
 */
package com.brimemex.DataBase.notesBookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.notes.NoteItem;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocItem;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper, so Android opens the database file lazily on the first
 * getWritableDatabase or getReadableDatabase call and runs onCreate or onUpgrade against
 * DATABASE_VERSION at that moment.
 */
public class NotesBookmarksDatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version

    private static final int DATABASE_VERSION = 13;
    // Database Name
    public static final String DATABASE_NAME = "NotesBookmarks";
    /**
     * Shared column for every table that records a time; the news insert methods write an empty
     * string into it, and the export methods read it back with getLong.
     */
    private static final String tbl_col_time_stamp = "timeStamp";
    private static final String tbl_col_gAName = "googleAnalyticsName";
    /**
     * Content and tool notes share this one table, told apart by the itemType column and, in
     * multilingual mode, by the language column.
     */
    private static final String tbl_notes = "Notes";
    private static final String tbl_notes_col_chapterName = "chapterName";
    private static final String tbl_notes_col_chapterNumber = "chapterNumber";
    private static final String tbl_notes_col_guidelineID = "guidelineID";
    private static final String tbl_notes_col_id = "_id";
    /**
     * Holds the same string as tbl_col_itemType and tbl_bookmarks_col_itemType, so any of the
     * three constants selects the same column in either table.
     */
    private static final String tbl_notes_col_itemType = "itemType";
    private static final String tbl_notes_col_noteText = "noteText";
    /**
     * Written and filtered only on the multilingual paths; rows inserted in single-language mode
     * leave this column unset.
     */
    private static final String tbl_col_language = "language";
    private static final String tbl_notes_col_position = "position";
    private static final String tbl_col_itemType = "itemType";
    /**
     * Bookmarks for both content chapters and tool pages; a row is identified by chapterNumber,
     * guidelineID and itemType, plus language in multilingual mode.
     */
    private static final String tbl_bookmarks = "Bookmarks";
    private static final String tbl_bookmarks_col_chapterName = "chapterName";
    private static final String tbl_bookmarks_col_chapterNumber = "chapterNumber";
    private static final String tbl_bookmarks_col_guidelineID = "guidelineID";
    /**
     * Holds the same column name as the bookmark and note guideline columns, which is why the
     * readers use it to pull the guideline id out of cursors over either table.
     */
    private static final String tbl_guidelines_col_id = "guidelineID";
    /**
     * The table's name says visited, but the only column written here is the registered flag used
     * by registerSubjectArea and isSubjectAreaRegistered.
     */
    private static final String tbl_subjectAreaRegistered = "subjectAreaVisited";
    private static final String tbl_registered = "registered";
    private static final String tbl_bookmarks_col_itemType = "itemType";
    /**
     * Holds one row per calendar item id recorded as visited; only whether a row exists is ever
     * checked.
     */
    private static final String tbl_calendar_visited = "calendarVisited";
    private static final String tbl_calendar_col_cid_visited = "cid";

    /**
     * News bookmarks, keyed in practice by the nid column; each row also keeps the news date, main
     * title and type passed in when it was bookmarked.
     */
    private static final String tbl_newstools_bookmarks = "newsToolsBookmarks";
    /**
     * The only method here that uses this column is scanNewsNotes, which deletes note rows where
     * it is NULL.
     */
    private static final String tbl_newstools_col_id = "id";
    private static final String tbl_newstools_col_nid = "nid";
    private static final String tbl_newstools_col_nDate = "nDate";
    private static final String tbl_newstools_col_text_notes = "text";
    private static final String tbl_newstools_col_type = "type";
    private static final String tbl_newstools_col_nMainT = "nMainT";
    /**
     * Holds at most one note per nid as long as writes go through addNewsToolNotes, which deletes
     * any existing row before inserting.
     */
    private static final String tbl_newstools_notes = "newsToolsNotes";
    /**
     * This table and tbl_newstools_deleted act as sets of nids: one row is inserted per call and
     * readers only test whether a row exists.
     */
    private static final String tbl_newstools_visited = "newsToolsVisited";
    private static final String tbl_newstools_deleted = "newsToolsDeleted";


    /**
     * The single helper handed out by getInstance; reset() clears it so the next getInstance call
     * builds a fresh one.
     */
    private static NotesBookmarksDatabaseHandler instance;

    /**
     * Kept only so that HomeScreenDatabaseHandler can be fetched lazily by the guideline helper
     * methods near the end of the class.
     */
    private final Context context;

    /**
     * Filled in on first use by getAllTocDownloadedGuidelines, getAllDownloadedGuidelines or
     * isGlDownloaded, then reused.
     */
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler = null;
    /**
     * Scratch field for the result of the last existence check; several methods write it and then
     * return it right away.
     */
    private boolean success;
    /**
     * Shared cursor for single-row lookups and the tool list builders. isNoted leaves it open on a
     * match so that updateNoteText can read the note text from it, so any call in between that
     * reassigns it changes which row updateNoteText sees.
     */
    private Cursor mCursor;
    /**
     * Second shared cursor, used by the per-guideline grouping loops and the news list readers;
     * those loops reassign it once for every guideline they visit.
     */
    private Cursor mCursor2;
    /**
     * Scratch NoteItem reused by the note builders; the bookmark builders declare their own local
     * BookmarkItem with the same name instead.
     */
    private NoteItem bmNode;
    /**
     * Overwritten by the old-data readers with NewDBMappingAndMergingManager's map, which takes a
     * chapter number stored earlier to the key it has in the current tool index.
     */
    private HashMap<String, String> prevPagesAndnewPagesMap = new HashMap<String, String>();


    // Constructor
    private NotesBookmarksDatabaseHandler(Context context, String name, // Database name
                                          int version) { // Database version
        // A null CursorFactory means queries return the platform's default cursor type.
        super(context, name, null, version);
        this.context = context;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two helpers. The
     * context passed in by the first caller is the one kept for the life of the instance; contexts
     * passed in later are ignored.
     */
    public static synchronized NotesBookmarksDatabaseHandler getInstance(Context context) {

        if (instance == null) {
            instance = new NotesBookmarksDatabaseHandler(context,
                    DATABASE_NAME, DATABASE_VERSION);
        }
        return instance;
    }

    // Toggles a news bookmark: removes it when present, otherwise inserts it
    public boolean addNewsToolBookMark(String nid, String nDate, String nMainT, String type) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Any existing row with this nid counts as bookmarked, whatever its date or type. A false
        // return therefore means the bookmark was just removed, and true means it was just added.
        mCursor = db.query(tbl_newstools_bookmarks, null, tbl_newstools_col_nid + "=" + "'" + nid + "'", null, null, null, null);

        if (mCursor.moveToFirst()) {
            // Deletes every row with this nid, so duplicate rows for one nid are all cleared by a
            // single toggle.
            db.delete(tbl_newstools_bookmarks, tbl_newstools_col_nid + "=" + "'" + nid + "'", null);
            this.closeCursor(mCursor);
            this.closeDB(db);
            return false;
        } else {
            ContentValues values = new ContentValues();
            values.put(tbl_newstools_col_nid, nid);
            values.put(tbl_newstools_col_nDate, nDate);
            values.put(tbl_newstools_col_nMainT, nMainT);
            values.put(tbl_newstools_col_type, type);
            // The timestamp is stored as an empty string rather than a time value.
            values.put(tbl_col_time_stamp, "");
            db.insert(tbl_newstools_bookmarks, null, values);
            this.closeCursor(mCursor);
            this.closeDB(db);
            return true;
        }


    }

    /**
     * Only drops the reference; the next getInstance call builds a new helper, which opens its own
     * connection when first used.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Builds one flat news bookmark per stored row, in the order the query returns them. The nid
     * becomes the chapter number and nMainT the chapter name. Only the first entry of
     * parentBgDrawble is read, and childTxtColor is applied as the parent text color.
     */
    public ArrayList<BookmarkItem> giveAllNewsBookmarks(ArrayList<BookmarkItem> toolTOCChildList,
                                                        int[] parentBgDrawble, int childTxtColor) {
        ArrayList<BookmarkItem> changeSubjectAreaChildList = new ArrayList<BookmarkItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        bmNode = null;
        mCursor2 = db.query(tbl_newstools_bookmarks, new String[]{tbl_newstools_col_nid, tbl_newstools_col_nMainT}, null,
                null, null, null, null);

        if (mCursor2.moveToFirst()) {
            do {
                BookmarkItem bmNode = new BookmarkItem();

                // Node type 1 matches the other bookmark builders. Item type 3 differs from the 2
                // set by the tool builders and from the '1' and '2' values the export queries
                // select.
                bmNode.setNodeType(1);

                bmNode.setItemType(3);
                bmNode.setParentBgDrawble(parentBgDrawble[0]);
                bmNode.setParentTxtColor(childTxtColor);
                bmNode.setChapterNumber(mCursor2.getString(0));
                bmNode.setChapterName(mCursor2.getString(1));
                // The per-chapter child lists are created empty so that code walking a bookmark's
                // chapters finds empty lists rather than nulls.
                bmNode.bookmarkChapterHtmlPageNumber = new ArrayList();
                bmNode.setBookmarkChapterNameList(new ArrayList());
                bmNode.setBookmarkChapterDeleteStatus(new ArrayList());
                bmNode.setDeletedGroup(0);
                changeSubjectAreaChildList.add(bmNode);

            } while (mCursor2.moveToNext());
        }
        this.closeCursor(mCursor2);
        return changeSubjectAreaChildList;
    }

    /**
     * Removes news note rows whose id column is NULL. delete returns the number of rows removed,
     * so a run that finds nothing to remove still returns true.
     */
    public boolean scanNewsNotes() {
        SQLiteDatabase db = this.getWritableDatabase();

        long result = db.delete(tbl_newstools_notes,
                tbl_newstools_col_id + " IS NULL", null);
        this.closeDB(db);

        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns true when at least one bookmark row carries this nid.
     */
    public boolean isNewsToolBookMarked(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstools_bookmarks, null, tbl_newstools_col_nid + "=" + "'" + nid + "'", null, null, null, null);
        success = mCursor.moveToFirst();
        this.closeCursor(mCursor);
        this.closeDB(db);
        return success;
    }

    /**
     * Returns the text of the first note row stored for this nid, or null when there is none; a
     * non-null return therefore doubles as the noted check.
     */
    public String isNewsToolNoted(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstools_notes, new String[]{tbl_newstools_col_text_notes}, tbl_newstools_col_nid + "=" + "'" + nid + "'", null, null, null, null);
        success = mCursor.moveToFirst();
        String textNotes = null;
        if (success) {
            textNotes = mCursor.getString(0);
        }

        this.closeCursor(mCursor);
        this.closeDB(db);
        return textNotes;
    }

    /**
     * Returns how many note rows were removed, so 0 means no note existed for this nid.
     */
    public int deleteNewsToolNote(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete(tbl_newstools_notes, tbl_newstools_col_nid + "=" + "'" + nid + "'", null);

        this.closeDB(db);
        return result;
    }

    /**
     * Replaces any note for this nid or creates one, and either way the stored row ends up holding
     * the arguments given. The return value reports which case happened: false means an earlier
     * note was overwritten, true means a new one was created.
     */
    public boolean addNewsToolNotes(String nid, String nDate, String nMainT, String type, String text) {
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstools_notes, null, tbl_newstools_col_nid + "=" + "'" + nid + "'", null, null, null, null);

        if (mCursor.moveToFirst()) {
            // The old row is deleted and a new one inserted rather than updated in place, so every
            // column of the note is rewritten from the arguments.
            db.delete(tbl_newstools_notes, tbl_newstools_col_nid + "=" + "'" + nid + "'", null);

            ContentValues values = new ContentValues();
            values.put(tbl_newstools_col_nid, nid);
            values.put(tbl_newstools_col_nDate, nDate);
            values.put(tbl_newstools_col_nMainT, nMainT);
            values.put(tbl_newstools_col_text_notes, text);
            values.put(tbl_newstools_col_type, type);
            values.put(tbl_col_time_stamp, "");
            db.insert(tbl_newstools_notes, null, values);
            this.closeCursor(mCursor);
            this.closeDB(db);
            return false;
        } else {
            // The cursor is only needed for the existence test, so it is closed before the insert.
            this.closeCursor(mCursor);

            ContentValues values = new ContentValues();
            values.put(tbl_newstools_col_nid, nid);
            values.put(tbl_newstools_col_nDate, nDate);
            values.put(tbl_newstools_col_nMainT, nMainT);
            values.put(tbl_newstools_col_text_notes, text);
            values.put(tbl_newstools_col_type, type);
            values.put(tbl_col_time_stamp, "");
            db.insert(tbl_newstools_notes, null, values);
            this.closeDB(db);
            return true;
        }
    }

    /**
     * Returns true as soon as the notes table has any row at all, without reading the values that
     * were selected.
     */
    public boolean isNewsNotesAvailable() {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor2 = db.query(tbl_newstools_notes, new String[]{tbl_newstools_col_nid, tbl_newstools_col_nMainT, tbl_newstools_col_text_notes},
                null, null, null, null, null);
        if (mCursor2.moveToFirst()) {
            this.closeCursor(mCursor2);
            return true;
        } else {

            this.closeCursor(mCursor2);
            return false;
        }


    }

    /**
     * Builds one flat NoteItem per news note row: the nid becomes the chapter number, nMainT the
     * chapter name and text the note body. Only parentBgDrawble[0] is read from the array.
     */
    public ArrayList<NoteItem> giveAllNewsNotes(ArrayList<NoteItem> noteTOCChildList,
                                                int[] parentBgDrawble, int parentTxtColor) {

        ArrayList<NoteItem> changeSubjectAreaChildList = new ArrayList<NoteItem>();
        SQLiteDatabase db = this.getWritableDatabase();

        bmNode = null;

        mCursor2 = db.query(tbl_newstools_notes, new String[]{tbl_newstools_col_nid, tbl_newstools_col_nMainT, tbl_newstools_col_text_notes},
                null, null, null, null, null);

        if (mCursor2.moveToFirst()) {
            do {
                bmNode = new NoteItem();
                // Node type 2 marks notes, against 1 for bookmarks; item type 3 matches the news
                // bookmarks built above.
                bmNode.nodeType = 2;
                bmNode.itemType = 3;
                bmNode.parentBgDrawble = parentBgDrawble[0];
                bmNode.parentTextColor = parentTxtColor;

                bmNode.chapterNumber = mCursor2.getString(0);
                bmNode.chapterName = mCursor2.getString(1);
                bmNode.noteText = mCursor2.getString(2);

                bmNode.noteChapterHtmlPageNumber = new ArrayList();
                bmNode.noteChapterNameList = new ArrayList();

                bmNode.noteDeleteStatusList = new ArrayList();
                bmNode.deleteGroup = 0;

                if (bmNode != null) {
                    changeSubjectAreaChildList.add(bmNode);
                }

            } while (mCursor2.moveToNext());
        }
        this.closeCursor(mCursor2);

        return changeSubjectAreaChildList;
    }

    /**
     * Same mapping as giveAllNewsNotes, but a row is kept only when filterText occurs in its note
     * text or its title, ignoring case.
     */
    public ArrayList<NoteItem> giveAllNewsFilteredNotes(ArrayList<NoteItem> noteTOCChildList,
                                                        int[] parentBgDrawble, int parentTxtColor, String filterText) {

        ArrayList<NoteItem> changeSubjectAreaChildList = new ArrayList<NoteItem>();
        SQLiteDatabase db = this.getWritableDatabase();

        bmNode = null;

        mCursor2 = db.query(tbl_newstools_notes, new String[]{tbl_newstools_col_nid, tbl_newstools_col_nMainT, tbl_newstools_col_text_notes},
                null, null, null, null, null);

        if (mCursor2.moveToFirst()) {
            do {
                // Both sides are lowercased before the substring test. For example, the filter
                // "Flu" keeps a row titled "Seasonal flu update", and an empty filter keeps every
                // row because any string contains the empty string.
                if (mCursor2.getString(2).toLowerCase().contains(filterText.toLowerCase()) || mCursor2.getString(1).toLowerCase().contains(filterText.toLowerCase())) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.itemType = 3;
                    bmNode.parentBgDrawble = parentBgDrawble[0];
                    bmNode.parentTextColor = parentTxtColor;

                    bmNode.chapterNumber = mCursor2.getString(0);
                    bmNode.chapterName = mCursor2.getString(1);
                    bmNode.noteText = mCursor2.getString(2);

                    bmNode.noteChapterHtmlPageNumber = new ArrayList();
                    bmNode.noteChapterNameList = new ArrayList();
                    bmNode.noteDeleteStatusList = new ArrayList();
                    bmNode.deleteGroup = 0;

                    if (bmNode != null) {
                        changeSubjectAreaChildList.add(bmNode);
                    }
                }
            } while (mCursor2.moveToNext());
        }
        this.closeCursor(mCursor);
        mCursor2.close();
        return changeSubjectAreaChildList;
    }

    /**
     * Returns true when this nid has been recorded as read at least once.
     */
    public boolean isNewsToolVisited(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstools_visited, null, tbl_newstools_col_nid + "=" + "'" + nid + "'", null, null, null, null);
        success = mCursor.moveToFirst();
        this.closeCursor(mCursor);
        this.closeDB(db);
        return success;
    }

    /**
     * Inserts with no existence check, so marking the same nid twice stores two rows;
     * isNewsToolVisited only asks whether one exists, so its answer is the same.
     */
    public boolean addNewsToolVisited(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstools_col_nid, nid);
        db.insert(tbl_newstools_visited, null, values);
        this.closeDB(db);
        return true;
    }

    /**
     * Sets the in-memory read flag on each profile and records its id as visited in the database;
     * a null list does nothing.
     */
    public void markAllAsRead(ArrayList<NewsToolProfile> newsArrayListString) {
        if (newsArrayListString != null) {
            for (NewsToolProfile newsToolProfile : newsArrayListString) {
                newsToolProfile.setIsvisited(true);
                addNewsToolVisited(newsToolProfile.getId());
            }
        }

    }

    /**
     * Counts from the profiles' in-memory flags, not from the database. For example, five profiles
     * of which two were marked visited give 3, and a null list gives 0.
     */
    public int getUnreadNewsCount(ArrayList<NewsToolProfile> newsArrayListString) {
        int result = 0;
        if (newsArrayListString != null) {
            for (NewsToolProfile newsToolProfile : newsArrayListString) {
                if (!newsToolProfile.isIsvisited()) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Synchronized, unlike the other news lookups in this class. Returns true when the nid has
     * been recorded in the deleted table.
     */
    public synchronized boolean isNewsToolDeleted(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_newstools_deleted, null, tbl_newstools_col_nid + "=" + "'" + nid + "'", null, null, null, null);
        success = mCursor.moveToFirst();
        this.closeCursor(mCursor);
        this.closeDB(db);
        return success;
    }

    /**
     * Does not remove the news item itself; it records the nid in the deleted table, which
     * isNewsToolDeleted later checks. Repeated calls add repeated rows.
     */
    public void deleteNewsToolNews(String nid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstools_col_nid, nid);
        db.insert(tbl_newstools_deleted, null, values);
        this.closeDB(db);
    }

    /**
     * Returns true when at least one visited row exists for this calendar id.
     */
    public boolean isCalandarItemVisited(String cid) {
        success = false;
        SQLiteDatabase db = this.getWritableDatabase();

        mCursor = db.query(tbl_calendar_visited, null, tbl_calendar_col_cid_visited + "=" + "'" + cid + "'", null, null, null, null);
        success = mCursor.moveToFirst();

        this.closeCursor(mCursor);
        this.closeDB(db);
        return success;
    }

    /**
     * Inserts with no existence check and returns true whatever happens, so repeated visits add
     * duplicate rows.
     */
    public boolean addcalendarItemVisited(String cid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_calendar_col_cid_visited, cid);
        db.insert(tbl_calendar_visited, null, values);
        this.closeDB(db);
        return true;
    }

    /**
     * A bookmark matches on chapter number, guideline and item type; the language argument only
     * counts when Constants.isMultilingual is set and is ignored otherwise.
     */
    public boolean isBookMark(String chapterNumber, String guidelineID, String itemType, String language) {
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'"
                            + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'", null, null, null,
                    null);
            success = mCursor.moveToFirst();

            this.closeCursor(mCursor);
            this.closeDB(db);
            return success;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'"
                            + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'", null, null, null,
                    null);
            success = mCursor.moveToFirst();

            this.closeCursor(mCursor);
            this.closeDB(db);
            return success;
        }
    }

    /**
     * Toggles a chapter bookmark in the same way as addNewsToolBookMark: returns false after
     * removing existing rows and true after inserting a new one. Synchronized so that the check
     * and the write are not interleaved with other synchronized calls on this helper.
     */
    synchronized public boolean addBookmark(String chapterNumber, String chapterName, String guidelineID,
                                            String itemType, String language) {
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "="
                            + "'" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType
                            + "=" + "'" + itemType + "'" + " and " + tbl_bookmarks_col_guidelineID + "="
                            + "'" + guidelineID + "'", null, null, null,
                    null);
            // Every row matching the key is deleted, so duplicate bookmarks for one chapter are
            // all removed by a single toggle.
            if (mCursor.moveToFirst()) {
                db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + "="
                        + "'" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "="
                        + "'" + itemType + "'" + " and " + tbl_bookmarks_col_guidelineID + "=" + "'"
                        + guidelineID + "'", null);
                this.closeCursor(mCursor);
                this.closeDB(db);
                return false;
            } else {

                // The language column is not written in single-language mode, so these rows keep
                // no language value.
                ContentValues values = new ContentValues();
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, guidelineID);
                values.put(tbl_bookmarks_col_itemType, itemType);

                db.insert(tbl_bookmarks, null, values);

                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "="
                            + "'" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "="
                            + "'" + itemType + "'" + " and " + tbl_col_language + "=" + "'"
                            + language + "'" + " and " + tbl_bookmarks_col_guidelineID + "="
                            + "'" + guidelineID + "'", null, null, null,
                    null);
            // Multilingual mode adds language to the key, so the same chapter can be bookmarked
            // independently in each language.
            if (mCursor.moveToFirst()) {
                db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + "="
                        + "'" + chapterNumber + "'" + " and " + tbl_bookmarks_col_itemType + "="
                        + "'" + itemType + "'" + " and " + tbl_col_language + "=" + "'"
                        + language + "'" + " and " + tbl_bookmarks_col_guidelineID + "=" + "'"
                        + guidelineID + "'", null);
                this.closeCursor(mCursor);
                this.closeDB(db);
                return false;
            } else {

                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, guidelineID);
                values.put(tbl_bookmarks_col_itemType, itemType);
                db.insert(tbl_bookmarks, null, values);

                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }
        }
    }


    /**
     * Moves bookmarks from previousChapterNumber to updatedChapterNumber and rewrites their name
     * and language. This happens only in single-language mode; in multilingual mode it returns
     * false without touching the database. It returns true when at least one row had the old
     * chapter number.
     */
    synchronized public boolean updateBookmarks(
            String updatedChapterNumber, String previousChapterNumber,
            String chapterName, String guidelineID, String itemType,
            String language) {
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=" + "'"
                            + previousChapterNumber + "'" + " and "
                            + tbl_bookmarks_col_itemType + "=" + "'" + itemType
                            + "'" + " and " + tbl_bookmarks_col_guidelineID
                            + "=" + "'" + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_bookmarks_col_chapterNumber, updatedChapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, guidelineID);
                values.put(tbl_bookmarks_col_itemType, itemType);

                // The update applies to every row matching the old key, not only the first row the
                // cursor found. For example, two duplicate rows for chapter "12" both become
                // "12a".
                db.update(tbl_bookmarks, values,
                        tbl_bookmarks_col_chapterNumber + "=" + "'"
                                + previousChapterNumber + "'" + " and "
                                + tbl_bookmarks_col_itemType + "=" + "'"
                                + itemType + "'" + " and "
                                + tbl_bookmarks_col_guidelineID + "=" + "'"
                                + guidelineID + "'", null);
                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }

            this.closeCursor(mCursor);
            this.closeDB(db);
        }

        return false;
    }

    /**
     * Works like updateBookmarks but on notes, and also replaces the note text. It does nothing
     * and returns false in multilingual mode.
     */
    synchronized public boolean updateNotes(
            String updatedChapterNumber, String previousChapterNumber,
            String chapterName, String noteText, String guidelineID, String itemType,
            String language) {
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, null,
                    tbl_notes_col_chapterNumber + "=" + "'"
                            + previousChapterNumber + "'" + " and "
                            + tbl_notes_col_itemType + "=" + "'" + itemType
                            + "'" + " and " + tbl_notes_col_guidelineID
                            + "=" + "'" + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_notes_col_chapterNumber, updatedChapterNumber);
                values.put(tbl_notes_col_chapterName, chapterName);
                values.put(tbl_notes_col_guidelineID, guidelineID);
                values.put(tbl_notes_col_itemType, itemType);
                values.put(tbl_notes_col_noteText, noteText);

                db.update(tbl_notes, values,
                        tbl_notes_col_chapterNumber + "=" + "'"
                                + previousChapterNumber + "'" + " and "
                                + tbl_notes_col_itemType + "=" + "'"
                                + itemType + "'" + " and "
                                + tbl_notes_col_guidelineID + "=" + "'"
                                + guidelineID + "'", null);
                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }

            this.closeCursor(mCursor);
            this.closeDB(db);
        }

        return false;
    }


    /**
     * Inserts the bookmark only when it is not already stored and leaves an existing row
     * untouched, so unlike addBookmark it never removes anything. It returns true on every path.
     */
    synchronized public boolean addOldBookmark(String chapterNumber, String chapterName, String guidelineID,
                                               String itemType, String language) {

        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, guidelineID);
                values.put(tbl_bookmarks_col_itemType, itemType);

                db.insert(tbl_bookmarks, null, values);

                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }

        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'"
                            + " and " + tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            } else {

                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, guidelineID);
                values.put(tbl_bookmarks_col_itemType, itemType);
                db.insert(tbl_bookmarks, null, values);

                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }
        }
    }

    /**
     * Builds tool note items from notes stored under the old page scheme. In single-language mode
     * a row is kept only if its chapter number, passed through the page mapping, finds a tool item
     * in DynamicTocLoader's tool index. In multilingual mode no mapping is applied and every row
     * with a non-empty stored name is kept. Styling comes from entry 1 of ToolTOCItemDesign's
     * colour list.
     */
    synchronized public ArrayList<NoteItem> giveAllOldToolNotes(String itemType, String language) {
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance();
        ArrayList<NoteItem> toolTOCChildList;
        if (!Constants.isMultilingual) {
            toolTOCChildList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText,
                            tbl_notes_col_itemType}, tbl_notes_col_itemType + "=" + "'" + itemType + "'", null,
                    null, null, null);
            // The mapping is fetched again on each call, so it reflects whatever
            // NewDBMappingAndMergingManager holds at that moment.
            prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();
            while (mCursor.moveToNext()) {

                bmNode = null;
                TocItem toolTocItem = null;
                String pageNo = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber));

                // Two lookups are chained. For example, a stored chapter number "p17" that the map
                // turns into "p23" yields an item only if the tool index has an entry for "p23";
                // if either the mapping or the tool item is missing, the row is skipped.
                if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.get(pageNo) != null && DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0)

                {
                    toolTocItem = DynamicTocLoader.getIndexToolItemHashMap().get(prevPagesAndnewPagesMap.get(pageNo));
                }
                if (toolTocItem != null) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    // Item type 2 is set here whatever itemType argument was used in the query.
                    bmNode.itemType = 2;
                    bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id)));
                    bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                            .getListItemBgColor()[0]);
                    bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                            .getListItemBgColor()[0]);
                    bmNode.setParentTextColor(toolTOCItemDesign
                            .getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildTextColor(toolTOCItemDesign
                            .getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                    bmNode.setChapterNumber(mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber)));
                    String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName));
                    // The current tool item's header wins over the name stored with the note, so a
                    // renamed tool page shows its current title.
                    if (toolTocItem.getLastbarHeader() != null && toolTocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(toolTocItem.getLastbarHeader());
                    } else if (chapterName != null && chapterName.length() > 0) {
                        bmNode.setChapterName(chapterName);
                    }
                    bmNode.noteText = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
                    bmNode.noteChapterHtmlPageNumber = new ArrayList<>();
                    bmNode.noteChapterNameList = new ArrayList<>();
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.deleteGroup = 0;
                    // A row whose header and stored name are both empty gets no chapter name and
                    // is left out of the list.
                    if (bmNode != null && bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        toolTOCChildList.add(bmNode);
                    }
                }
            }
        } else {
            toolTOCChildList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'", null, null,
                    null, null);
            // In multilingual mode no page mapping happens: the stored chapter number and name are
            // used as they are.
            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new NoteItem();
                bmNode.nodeType = 2;
                bmNode.itemType = 2;
                bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id)));
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setParentTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterNumber)));
                bmNode.setChapterName(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterName)));
                bmNode.noteText = mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_noteText));

                bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
                bmNode.noteChapterNameList = new ArrayList<String>();
                bmNode.noteDeleteStatusList = new ArrayList<Integer>();
                bmNode.deleteGroup = 0;
                if (bmNode != null && bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    toolTOCChildList.add(bmNode);
                }
            }
        }
        // Only the cursor is closed here; neither branch closes the database.
        this.closeCursor(mCursor);
        return toolTOCChildList;
    }

    /**
     * Builds tool bookmark items from rows stored under the old page scheme. In single-language
     * mode every row gets an item, but its title comes only from a tool item found through the
     * page mapping or, failing that header, from the stored name. In multilingual mode the stored
     * name comes first and the tool index is searched by the raw chapter number. In both modes
     * items without a title are dropped.
     */
    synchronized public ArrayList<BookmarkItem> giveAllOldToolBookmarks(String itemType, String language) {
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance();
        ArrayList<BookmarkItem> toolBookmarkTOCChildList;
        if (!Constants.isMultilingual) {
            toolBookmarkTOCChildList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_col_itemType + "=" + "'" + itemType + "'", null,
                    null, null, null);
            prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();

            while (mCursor.moveToNext()) {
                BookmarkItem bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id)));
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setParentTxtColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                TocItem tpTocItem = null;
                String pageNo = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.get(pageNo) != null && DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                    tpTocItem = DynamicTocLoader.getIndexToolItemHashMap().get(prevPagesAndnewPagesMap.get(pageNo));
                }
                // The notes constant is used here, but it holds the same "chapterName" string as
                // the bookmark column, so it reads the bookmark's stored name.
                String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName));

                // When no mapped tool item exists, no name is set and the child lists are not
                // created; such an item is kept only if getChapterName already returns a non-empty
                // value.
                if (tpTocItem != null) {
                    if (tpTocItem.getLastbarHeader() != null && tpTocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tpTocItem.getLastbarHeader());
                    } else if (chapterName != null && chapterName.length() > 0) {
                        bmNode.setChapterName(chapterName);
                    }

                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                }

                if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    toolBookmarkTOCChildList.add(bmNode);
                }
            }
            this.closeCursor(mCursor);
            this.closeDB(db);
        } else {
            toolBookmarkTOCChildList = new ArrayList<>();
            BookmarkItem toolBookmarks = null;
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'", null,
                    null, null, null);
            while (mCursor.moveToNext()) {
                toolBookmarks = new BookmarkItem();
                toolBookmarks.setNodeType(1);
                toolBookmarks.setItemType(2);
                toolBookmarks.setGuidelineID(mCursor.getString(mCursor
                        .getColumnIndex(tbl_guidelines_col_id)));
                toolBookmarks.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                toolBookmarks.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                toolBookmarks.setParentTxtColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                toolBookmarks.setChildTextColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());

                toolBookmarks.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                toolBookmarks.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());

                toolBookmarks.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                toolBookmarks.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                String chapterName = mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterName));
                // In multilingual mode the stored name takes priority and the tool index header is
                // only a fallback, which is the reverse of the single-language branch above.
                if (chapterName != null && chapterName.length() > 0) {
                    toolBookmarks.setChapterName(chapterName);
                } else {
                    TocItem tpTocItem = DynamicTocLoader.getIndexToolItemHashMap()
                            .get(mCursor.getString(mCursor
                                    .getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                    if (tpTocItem != null) {
                        toolBookmarks.setChapterName(tpTocItem.getLastbarHeader());
                    }

                }
                toolBookmarks.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                toolBookmarks.setBookmarkChapterNameList(new ArrayList<String>());
                toolBookmarks.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                toolBookmarks.setDeletedGroup(0);

                if (toolBookmarks != null && toolBookmarks.getChapterName() != null && toolBookmarks.getChapterName().length() > 0) {
                    toolBookmarkTOCChildList.add(toolBookmarks);
                }
            }
            this.closeCursor(mCursor);
            this.closeDB(db);
        }
        return toolBookmarkTOCChildList;
    }

    /**
     * Groups content bookmarks by guideline: one query per downloaded guideline, and one
     * BookmarkItem per guideline that has at least one usable row. Each chapter of a group is
     * appended to bookmarkChapterHtmlPageNumber, the chapter name list and the delete-status list,
     * with status 0. The parent takes its styling from entry 0 of the guideline's colour list and
     * the child from entry 2.
     */
    synchronized public ArrayList<BookmarkItem> giveAllBookmarks(String itemType, String language) {
        ArrayList<GuidelineItem> downloadedGuideLineNames = getAllDownloadedGuidelines();
        ArrayList<BookmarkItem> toolBookmarkTOCChildList;
        if (!Constants.isMultilingual) {
            toolBookmarkTOCChildList = new ArrayList<>();
            SQLiteDatabase contentDB = this.getWritableDatabase();
            // Guidelines missing from HomeScreenDatabaseHandler's downloaded list are never
            // queried, so their bookmarks do not appear even though the rows remain.
            for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
                BookmarkItem toolBookmarks = null;
                mCursor2 = contentDB.query(tbl_bookmarks, null, tbl_bookmarks_col_guidelineID + "="
                                + "'" + downloadedGuideLineNames.get(countGuideLineName).guidelineID + "'"
                                + " and " + tbl_bookmarks_col_itemType + "="
                                + "'" + itemType + "'", null,
                        null, null, null);
                if (mCursor2.moveToFirst()) {
                    toolBookmarks = new BookmarkItem();

                    toolBookmarks.setNodeType(1);
                    // The group's item type is parsed from the first row; a non-numeric stored
                    // value throws out of this method because this step is outside the per-row
                    // try.
                    toolBookmarks.setItemType(Integer
                            .parseInt(mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_col_itemType))));
                    toolBookmarks.setGuidelineID(downloadedGuideLineNames.get(countGuideLineName).guidelineID);
                    NavigationBarColors navigationBarColors = null;
                    NavigationBarColors subjectAreaNavigationBarColor = null;
                    try {
                        // If the guideline's design resource is missing or corrupt, the exception
                        // is printed and both colour sets stay null, so the group is still built
                        // but without styling.
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(toolBookmarks.getGuidelineID());
                        toolBookmarks.colorCodeParent = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode();
                        navigationBarColors =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(0);
                        subjectAreaNavigationBarColor =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (navigationBarColors != null) {
                        toolBookmarks
                                .setParentBgDrawble(navigationBarColors
                                        .getListItemBgColor()[0]);
                        toolBookmarks.setParentFontFamily(navigationBarColors.getTextFontFamily());
                        toolBookmarks.setParentTxtColor(navigationBarColors
                                .getTextColor());
                        toolBookmarks.setParentFontWeight(navigationBarColors
                                .getFontWeight());
                        toolBookmarks.setParentFontSize(navigationBarColors.getTextSize());
                        // A sticker colour is copied only when the array has at least one entry;
                        // otherwise the item keeps its default.
                        if (navigationBarColors.getStickerColor() != null && navigationBarColors.getStickerColor().length > 0) {
                            toolBookmarks.setStickerColor(navigationBarColors.getStickerColor()[0]);
                        }
                    }
                    if (subjectAreaNavigationBarColor != null) {
                        toolBookmarks.setChildBgDrawble(subjectAreaNavigationBarColor.
                                getListItemBgColor()[0]);

                        toolBookmarks.setChildTextColor(subjectAreaNavigationBarColor
                                .getTextColor());

                        toolBookmarks.setChildFontFamily(subjectAreaNavigationBarColor.getTextFontFamily());
                        toolBookmarks.setChildFontWeight(subjectAreaNavigationBarColor
                                .getFontWeight());
                        toolBookmarks.setChildFontSize(subjectAreaNavigationBarColor
                                .getTextSize());
                        toolBookmarks.colorCodeChild = subjectAreaNavigationBarColor.getColorCode();
                    }
                    toolBookmarks.setGuidelineName(downloadedGuideLineNames.get(countGuideLineName).getGuidelineName());
                    toolBookmarks.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    toolBookmarks.setBookmarkChapterNameList(new ArrayList<String>());
                    toolBookmarks.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    toolBookmarks.setDeletedGroup(0);


                    // The rows are walked from the first one already loaded, so that row is
                    // handled here as well.
                    do {
                        try {

                            // In single-language mode rows are considered only while the TOC index
                            // map is loaded and non-empty; with no index, no chapters are added
                            // and the group is dropped below.
                            if (DynamicTocLoader
                                    .getIndexTOCItemHashMap() != null && DynamicTocLoader
                                    .getIndexTOCItemHashMap().size() > 0) {
                                TocItem tpTocItem = DynamicTocLoader
                                        .getIndexTOCItemHashMap().get(mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                // A chapter found in the TOC index takes the index header as its
                                // name and falls back to the stored name.
                                if (tpTocItem != null) {
                                    toolBookmarks.bookmarkChapterHtmlPageNumber.add(mCursor2
                                            .getString(mCursor2
                                                    .getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                                    toolBookmarks.getBookmarkChapterDeleteStatus().add(0);


                                    String bookmarkChapterName = mCursor2
                                            .getString(mCursor2
                                                    .getColumnIndex(tbl_bookmarks_col_chapterName));

                                    if (tpTocItem
                                            .getLastbarHeader() != null && tpTocItem.getLastbarHeader().length() > 0) {
                                        toolBookmarks.getBookmarkChapterNameList().add(tpTocItem.getLastbarHeader());
                                    } else if (bookmarkChapterName != null && bookmarkChapterName.length() > 0) {
                                        toolBookmarks.getBookmarkChapterNameList().add(bookmarkChapterName);
                                    }
                                } else {
                                    // For a chapter missing from the index: if the guideline has a
                                    // non-empty CMS unique key, the row is kept only when it has a
                                    // stored name, and then all three lists are appended together.
                                    // Otherwise the page number and status are always added and
                                    // the name only when present.
                                    if (downloadedGuideLineNames.get(countGuideLineName).getCMSUniqueKey() != null && downloadedGuideLineNames.get(countGuideLineName).getCMSUniqueKey().length() >= 1) {
                                        String bookmarkChapterName = mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_bookmarks_col_chapterName));

                                        if (bookmarkChapterName != null && bookmarkChapterName.length() > 0) {

                                            toolBookmarks.getBookmarkChapterNameList().add(bookmarkChapterName);
                                            toolBookmarks.bookmarkChapterHtmlPageNumber.add(mCursor2
                                                    .getString(mCursor2
                                                            .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                            toolBookmarks.getBookmarkChapterDeleteStatus().add(0);

                                        }
                                    } else {
                                        toolBookmarks.bookmarkChapterHtmlPageNumber.add(mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                                        toolBookmarks.getBookmarkChapterDeleteStatus().add(0);

                                        String bookmarkChapterName = mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_bookmarks_col_chapterName));

                                        if (bookmarkChapterName != null && bookmarkChapterName.length() > 0) {
                                            toolBookmarks.getBookmarkChapterNameList().add(bookmarkChapterName);
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // A failure on one row is logged and the loop moves on to the next
                            // row, so one bad row does not lose the rest of the group.
                            LogCatManager.printLog(e);
                        }

                    } while (mCursor2.moveToNext());

                }
                // A group goes into the result only when at least one chapter name was collected
                // for it.
                if (toolBookmarks != null && toolBookmarks.getBookmarkChapterNameList()
                        .size() != 0) {
                    toolBookmarkTOCChildList.add(toolBookmarks);
                }
                this.closeCursor(mCursor2);
            }
            this.closeCursor(mCursor2);
            this.closeDB(contentDB);
        } else {
            // In multilingual mode there is no TOC lookup: every matching row adds its page
            // number, a 0 status and its stored name, even when that name is null or empty.
            toolBookmarkTOCChildList = new ArrayList<>();
            SQLiteDatabase contentDB = this.getWritableDatabase();
            for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames
                    .size(); countGuideLineName++) {
                BookmarkItem toolBookmarks = null;
                mCursor2 = contentDB.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "=" + "'"
                                + downloadedGuideLineNames.get(countGuideLineName).guidelineID + "'" + " and "
                                + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'" + " and " + tbl_col_language + "=" + "'" + language + "'", null,
                        null, null, null);
                if (mCursor2.moveToFirst()) {
                    toolBookmarks = new BookmarkItem();
                    toolBookmarks.setNodeType(1);
                    toolBookmarks.setItemType(Integer
                            .parseInt(mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_col_itemType))));
                    // The guideline id is taken from the row rather than from the downloaded list;
                    // they agree because the query filtered on that id.
                    toolBookmarks
                            .setGuidelineID(mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_guidelines_col_id)));
                    NavigationBarColors navigationBarColors = null;
                    NavigationBarColors subjectAreaNavigationBarColor = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(toolBookmarks.getGuidelineID());
                        toolBookmarks.colorCodeParent = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode();
                        navigationBarColors =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(0);
                        subjectAreaNavigationBarColor =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (navigationBarColors != null) {
                        toolBookmarks
                                .setParentBgDrawble(navigationBarColors
                                        .getListItemBgColor()[0]);
                        toolBookmarks
                                .setParentFontFamily(navigationBarColors
                                        .getTextFontFamily());
                        toolBookmarks.setParentTxtColor(navigationBarColors
                                .getTextColor());
                        toolBookmarks.setParentFontWeight(navigationBarColors
                                .getFontWeight());
                        if (navigationBarColors.getStickerColor() != null && navigationBarColors.getStickerColor().length > 0) {
                            toolBookmarks.setStickerColor(navigationBarColors.getStickerColor()[0]);
                        }

                    }
                    // Unlike the single-language branch, this branch sets no font sizes and no
                    // child colour code.
                    if (subjectAreaNavigationBarColor != null) {
                        toolBookmarks.setChildBgDrawble(subjectAreaNavigationBarColor.
                                getListItemBgColor()[0]);
                        toolBookmarks.setChildTextColor(subjectAreaNavigationBarColor
                                .getTextColor());
                        toolBookmarks.setChildFontFamily(subjectAreaNavigationBarColor
                                .getTextFontFamily());
                        toolBookmarks.setChildFontWeight(subjectAreaNavigationBarColor
                                .getFontWeight());
                    }
                    toolBookmarks.setGuidelineName(downloadedGuideLineNames
                            .get(countGuideLineName).guidelineName);
                    toolBookmarks
                            .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    toolBookmarks.setBookmarkChapterNameList(new ArrayList<String>());
                    toolBookmarks
                            .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    toolBookmarks.setDeletedGroup(0);


                    do {
                        try {
                            toolBookmarks.bookmarkChapterHtmlPageNumber
                                    .add(mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                            toolBookmarks.getBookmarkChapterDeleteStatus().add(0);

                            toolBookmarks.getBookmarkChapterNameList().add(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_bookmarks_col_chapterName)));

                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }

                    } while (mCursor2.moveToNext());

                }
                if (toolBookmarks != null && toolBookmarks
                        .getBookmarkChapterNameList().size() != 0) {
                    toolBookmarkTOCChildList.add(toolBookmarks);
                }
                this.closeCursor(mCursor2);
            }
            this.closeCursor(mCursor2);
            this.closeDB(contentDB);
        }
        return toolBookmarkTOCChildList;
    }


    /**
     * Groups per downloaded guideline only those bookmarks whose chapter number contains
     * "interactive", with no language filter even in multilingual mode. Styling follows
     * giveAllBookmarks, without font sizes or a child colour code.
     */
    synchronized public ArrayList<BookmarkItem> giveAllBookmarksInteractiveBookmarksFromContent(String itemType) {
        ArrayList<GuidelineItem> downloadedGuideLineNames = getAllDownloadedGuidelines();
        ArrayList<BookmarkItem> toolBookmarkTOCChildList;

        toolBookmarkTOCChildList = new ArrayList<>();
        SQLiteDatabase contentDB = this.getWritableDatabase();
        for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
            BookmarkItem toolBookmarks = null;
            mCursor2 = contentDB.query(tbl_bookmarks, null, tbl_bookmarks_col_guidelineID + "="
                            + "'" + downloadedGuideLineNames.get(countGuideLineName).guidelineID + "'"
                            + " and " + tbl_bookmarks_col_itemType + "="
                            + "'" + itemType + "'", null,
                    null, null, null);
            if (mCursor2.moveToFirst()) {
                toolBookmarks = new BookmarkItem();
                toolBookmarks.setNodeType(1);
                toolBookmarks.setItemType(Integer
                        .parseInt(mCursor2.getString(mCursor2
                                .getColumnIndex(tbl_col_itemType))));
                toolBookmarks.setGuidelineID(downloadedGuideLineNames.get(countGuideLineName).guidelineID);
                NavigationBarColors navigationBarColors = null;
                NavigationBarColors subjectAreaNavigationBarColor = null;
                try {
                    GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(toolBookmarks.getGuidelineID());
                    toolBookmarks.colorCodeParent = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0).getColorCode();
                    navigationBarColors =
                            guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                    .get(0);
                    subjectAreaNavigationBarColor =
                            guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                    .get(2);
                } catch (ResourceNotFoundOrCorruptException e) {
                    e.printStackTrace();
                }
                if (navigationBarColors != null) {
                    toolBookmarks
                            .setParentBgDrawble(navigationBarColors
                                    .getListItemBgColor()[0]);
                    toolBookmarks.setParentFontFamily(navigationBarColors.getTextFontFamily());
                    toolBookmarks.setParentTxtColor(navigationBarColors
                            .getTextColor());
                    toolBookmarks.setParentFontWeight(navigationBarColors
                            .getFontWeight());
                    if (navigationBarColors.getStickerColor() != null && navigationBarColors.getStickerColor().length > 0) {
                        toolBookmarks.setStickerColor(navigationBarColors.getStickerColor()[0]);
                    }

                }
                if (subjectAreaNavigationBarColor != null) {
                    toolBookmarks.setChildBgDrawble(subjectAreaNavigationBarColor.
                            getListItemBgColor()[0]);

                    toolBookmarks.setChildTextColor(subjectAreaNavigationBarColor
                            .getTextColor());

                    toolBookmarks.setChildFontFamily(subjectAreaNavigationBarColor.getTextFontFamily());
                    toolBookmarks.setChildFontWeight(subjectAreaNavigationBarColor
                            .getFontWeight());
                }
                toolBookmarks.setGuidelineName(downloadedGuideLineNames.get(countGuideLineName).getGuidelineName());
                toolBookmarks
                        .setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                toolBookmarks.setBookmarkChapterNameList(new ArrayList<String>());
                toolBookmarks
                        .setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                toolBookmarks.setDeletedGroup(0);


                do {
                    try {
                        // The test is a substring match anywhere in the chapter number. For
                        // example, "page_interactive_3" is included and "ch3" is skipped;
                        // giveLastBookmarks instead tests only the prefix.
                        if (mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)).contains("interactive")) {

                            toolBookmarks.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                            toolBookmarks.getBookmarkChapterDeleteStatus().add(0);


                            String bookmarkChapterName = mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_bookmarks_col_chapterName));

                            // The stored name comes first; the TOC index header is used only when
                            // the stored name is empty.
                            if (bookmarkChapterName != null && bookmarkChapterName.length() > 0) {
                                toolBookmarks.getBookmarkChapterNameList().add(bookmarkChapterName);
                            } else {
                                TocItem tpTocItem = DynamicTocLoader
                                        .getIndexTOCItemHashMap().get(mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                if (tpTocItem != null) {
                                    toolBookmarks.getBookmarkChapterNameList().add(tpTocItem.getLastbarHeader());
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogCatManager.printLog(e);
                    }

                } while (mCursor2.moveToNext());

            }
            if (toolBookmarks != null && toolBookmarks
                    .getBookmarkChapterNameList().size() != 0) {
                toolBookmarkTOCChildList.add(toolBookmarks);
            }
            this.closeCursor(mCursor2);
        }
        this.closeCursor(mCursor2);
        this.closeDB(contentDB);
        return toolBookmarkTOCChildList;
    }

    /**
     * Rewrites the guideline id on every bookmark row with the old id, then on every note row
     * through updateGuidelineIDINNotesTable. The two updates run as separate database openings
     * with no transaction, so a failure in the second leaves only the bookmarks changed.
     */
    synchronized public void updateGuidelineIDINNBTable(String oldGuidelineID, String newGuidelineID) {
        SQLiteDatabase contentDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_id, newGuidelineID);
        contentDB.update(tbl_bookmarks, values, tbl_guidelines_col_id + "=" + "'" + oldGuidelineID + "'", null);
        contentDB.close();
        updateGuidelineIDINNotesTable(oldGuidelineID, newGuidelineID);
    }

    /**
     * Rewrites the guideline id on all notes rows with the old id, regardless of item type or
     * language.
     */
    synchronized public void updateGuidelineIDINNotesTable(String oldGuidelineID, String newGuidelineID) {
        SQLiteDatabase contentDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_id, newGuidelineID);
        contentDB.update(tbl_notes, values, tbl_notes_col_guidelineID + "=" + "'" + oldGuidelineID + "'", null);
        contentDB.close();
    }


    /**
     * Builds tool bookmark items by looking the stored chapter number up directly in the tool
     * index, with no old-to-new page mapping. In single-language mode the index header comes
     * before the stored name; in multilingual mode the stored name comes first. In both, items
     * left without a name are dropped.
     */
    public ArrayList<BookmarkItem> giveAllToolBookmarks(String itemType, String language) {
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance();
        ArrayList<BookmarkItem> toolBookmarkTOCChildList;
        if (!Constants.isMultilingual) {
            toolBookmarkTOCChildList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null, tbl_col_itemType + "=" + "'" + itemType + "'",
                    null, null, null, null);
            while (mCursor.moveToNext()) {
                BookmarkItem bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor
                        .getColumnIndex(tbl_guidelines_col_id)));
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setParentTxtColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                // Only the single-language branch sets a child font size.
                bmNode.setChildFontSize(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextSize());
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                String chapterName = mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterName));
                // In single-language mode a row whose chapter has no tool item gets no name from
                // here and is normally dropped at the name check below.
                TocItem tpTocItem = DynamicTocLoader.getIndexToolItemHashMap().get(mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                if (tpTocItem != null) {
                    if (tpTocItem.getLastbarHeader() != null && tpTocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tpTocItem.getLastbarHeader());
                    } else if (chapterName != null && chapterName.length() > 0) {
                        bmNode.setChapterName(chapterName);
                    }
                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);

                }

                if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    toolBookmarkTOCChildList.add(bmNode);
                }
            }
            this.closeCursor(mCursor);
            this.closeDB(db);
        } else {
            toolBookmarkTOCChildList = new ArrayList<>();
            BookmarkItem bmNode = null;
            SQLiteDatabase db = this.getWritableDatabase();


            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'", null,
                    null, null, null);
            while (mCursor.moveToNext()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor
                        .getColumnIndex(tbl_guidelines_col_id)));
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setParentTxtColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                String chapterName = mCursor.getString(mCursor
                        .getColumnIndex(tbl_bookmarks_col_chapterName));
                if (chapterName != null && chapterName.length() > 0) {
                    bmNode.setChapterName(chapterName);

                } else {
                    TocItem tpTocItem = DynamicTocLoader.getIndexToolItemHashMap()
                            .get(mCursor.getString(mCursor
                                    .getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                    if (tpTocItem != null) {
                        bmNode.setChapterName(tpTocItem.getLastbarHeader());
                    }
                }

                bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                bmNode.setDeletedGroup(0);
                if (bmNode != null && bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    toolBookmarkTOCChildList.add(bmNode);
                }
            }
            this.closeCursor(mCursor);
            this.closeDB(db);
        }

        return toolBookmarkTOCChildList;
    }

    /**
     * Removes every bookmark of one item type for a guideline, limited to one language in
     * multilingual mode, and returns the number of rows deleted.
     */
    public int deleteBookmarkGroup(String guidelineID, String itemType, String language) {
        int result;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();


            result = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'", null);
            this.closeDB(db);
            return result;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();


            result = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                    + " and " + tbl_col_language + "=" + "'" + language + "'", null);
            this.closeDB(db);
            return result;
        }
    }

    /**
     * Inserts or updates a note: when a row already exists for the key, its fields are
     * overwritten, and otherwise a new row is inserted. It returns true on every path, so the
     * result does not say which case happened.
     */
    synchronized public boolean addNote(String chapterNumber,
                                        String chapterName, String noteText, String guidelineID, String itemType,
                                        String language) {
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber
                            + "=" + "'" + chapterNumber + "'" + " and "
                            + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_notes_col_guidelineID + "=" + "'"
                            + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_chapterNumber, chapterNumber);
                values.put(tbl_notes_col_chapterName, chapterName);
                values.put(tbl_notes_col_guidelineID, guidelineID);
                values.put(tbl_notes_col_itemType, itemType);
                values.put(tbl_notes_col_noteText, noteText);

                // Every row matching the key is updated, so duplicate rows all end up with the
                // same text.
                db.update(tbl_notes, values, tbl_notes_col_chapterNumber
                        + "=" + "'" + chapterNumber + "'" + " and "
                        + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                        + " and " + tbl_notes_col_guidelineID + "=" + "'"
                        + guidelineID + "'", null);

                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }
            ContentValues values = new ContentValues();
            values.put(tbl_notes_col_chapterNumber, chapterNumber);
            values.put(tbl_notes_col_chapterName, chapterName);
            values.put(tbl_notes_col_guidelineID, guidelineID);
            values.put(tbl_notes_col_itemType, itemType);
            values.put(tbl_notes_col_noteText, noteText);

            // Reached only when no row matched, because the update branch returns before it.
            db.insert(tbl_notes, null, values);

            this.closeCursor(mCursor);
            this.closeDB(db);
            return true;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber
                            + "=" + "'" + chapterNumber + "'" + " and "
                            + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'"
                            + language + "'" + " and "
                            + tbl_notes_col_guidelineID + "=" + "'"
                            + guidelineID + "'", null, null, null,
                    null);
            if (mCursor.moveToFirst()) {

                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_notes_col_chapterNumber, chapterNumber);
                values.put(tbl_notes_col_chapterName, chapterName);
                values.put(tbl_notes_col_guidelineID, guidelineID);
                values.put(tbl_notes_col_itemType, itemType);
                values.put(tbl_notes_col_noteText, noteText);

                db.update(tbl_notes, values, tbl_notes_col_chapterNumber
                        + "=" + "'" + chapterNumber + "'" + " and "
                        + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                        + " and " + tbl_col_language + "=" + "'"
                        + language + "'" + " and " + tbl_notes_col_guidelineID + "=" + "'"
                        + guidelineID + "'", null);
                this.closeCursor(mCursor);
                this.closeDB(db);
                return true;
            }

            ContentValues values = new ContentValues();
            values.put(tbl_col_language, language);
            values.put(tbl_notes_col_chapterNumber, chapterNumber);
            values.put(tbl_notes_col_chapterName, chapterName);
            values.put(tbl_notes_col_guidelineID, guidelineID);
            values.put(tbl_notes_col_itemType, itemType);
            values.put(tbl_notes_col_noteText, noteText);
            db.insert(tbl_notes, null, values);

            this.closeCursor(mCursor);
            this.closeDB(db);
            return true;
        }
    }

    // Prepends text to the note the cursor was left on by a preceding isNoted() call
    public synchronized boolean updateNoteText(String chapterNumber,
                                               String noteText, String guidelineID, String itemType) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_notes_col_chapterNumber, chapterNumber);
        values.put(tbl_notes_col_guidelineID, guidelineID);
        values.put(tbl_notes_col_itemType, itemType);
        // The new text is placed before the existing text, separated by two spaces, two newlines
        // and two spaces. For example, new "B" over existing "A" stores "B  \n\n  A". The key has
        // no language, so in multilingual mode notes in every language with this key are
        // overwritten.
        String previoustxt = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
        noteText = noteText + "  \n\n  " + previoustxt;
        values.put(tbl_notes_col_noteText, noteText);
        db.update(tbl_notes, values, tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber + "'" + " and " + tbl_notes_col_itemType + "=" + "'" + itemType + "'" + " and " + tbl_notes_col_guidelineID + "=" + "'" + guidelineID + "'", null);
        this.closeCursor(mCursor);
        this.closeDB(db);

        return true;
    }

    /**
     * Returns true as soon as any downloaded guideline has at least one note, ignoring item type;
     * notes belonging to guidelines that are not downloaded are not counted.
     */
    public synchronized boolean isNotesAvailable(String language) {
        ArrayList<GuidelineItem> downloadedGuideLineNames = getAllDownloadedGuidelines();
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();
            for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
                mCursor2 = db
                        .query(tbl_notes,
                                new String[]{tbl_notes_col_guidelineID,
                                        tbl_notes_col_chapterNumber,
                                        tbl_notes_col_noteText},
                                tbl_notes_col_guidelineID + "=" + "'"
                                        + downloadedGuideLineNames
                                        .get(countGuideLineName).guidelineID + "'",
                                null, null, null,
                                null);
                if (mCursor2.moveToFirst()) {
                    this.closeCursor(mCursor2);
                    // The early return closes both the cursor and the database before leaving the
                    // loop.
                    this.closeDB(db);
                    return true;
                }

                this.closeCursor(mCursor2);
            }
            this.closeDB(db);

        } else {

            SQLiteDatabase db = this.getWritableDatabase();
            for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
                mCursor2 = db
                        .query(tbl_notes,
                                new String[]{tbl_notes_col_guidelineID,
                                        tbl_notes_col_chapterNumber,
                                        tbl_notes_col_noteText},
                                tbl_notes_col_guidelineID + "=" + "'"
                                        + downloadedGuideLineNames
                                        .get(countGuideLineName).guidelineID + "'"
                                        + " and " + tbl_col_language
                                        + "=" + "'" + language
                                        + "'", null, null, null,
                                null);
                if (mCursor2.moveToFirst()) {
                    this.closeCursor(mCursor2);
                    this.closeDB(db);
                    return true;
                }
                this.closeCursor(mCursor2);
            }


            this.closeDB(db);


        }
        return false;
    }

    /**
     * Groups notes by downloaded guideline, keeping only rows whose chapter number contains
     * "interactive", with no language filter. The group's chapterName is the guideline name. Each
     * kept row adds its page number, a 0 status, a name (stored, or the TOC header as fallback)
     * and its note text to the parallel lists.
     */
    synchronized public ArrayList<NoteItem> giveAllNotesInteractiveNotesFromContent(String itemType) {
        ArrayList<NoteItem> noteTOCChildList = new ArrayList<>();
        ArrayList<GuidelineItem> downloadedGuideLineNames = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
            bmNode = null;
            mCursor2 = db.query(tbl_notes,
                    new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
                            tbl_notes_col_chapterName,
                            tbl_notes_col_noteText, tbl_notes_col_itemType}, tbl_notes_col_guidelineID + "=" + "'"
                            + downloadedGuideLineNames.get(countGuideLineName).guidelineID + "'" + " and "
                            + tbl_notes_col_itemType + "=" + "'" + itemType + "'",
                    null, null, null,
                    null);
            if (mCursor2.moveToFirst()) {
                bmNode = new NoteItem();
                bmNode.nodeType = 2;
                bmNode.guidelineID = (mCursor2.getString(mCursor2.getColumnIndex(tbl_guidelines_col_id)));

                NavigationBarColors navigationBarColors = null;
                NavigationBarColors subjectAreaNavigationBarColor = null;
                try {
                    GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(bmNode.getGuidelineID());
                    navigationBarColors =
                            guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                    .get(0);
                    subjectAreaNavigationBarColor =
                            guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                    .get(2);
                } catch (ResourceNotFoundOrCorruptException e) {
                    e.printStackTrace();
                }
                if (navigationBarColors != null) {

                    bmNode.parentBgDrawble = navigationBarColors
                            .getListItemBgColor()[0];
                    bmNode.parentFontFamily = navigationBarColors.getTextFontFamily();
                    bmNode.parentTextColor = navigationBarColors.getTextColor();
                    bmNode.parentFontWeight = navigationBarColors.getFontWeight();
                    bmNode.colorCodeParent = navigationBarColors.getColorCode();
                    if (navigationBarColors.getStickerColor() != null && navigationBarColors.getStickerColor().length > 0) {
                        bmNode.stickerColor = navigationBarColors.getStickerColor()[0];
                    }
                }
                if (subjectAreaNavigationBarColor != null) {

                    bmNode.childBgDrawble = subjectAreaNavigationBarColor.
                            getListItemBgColor()[0];
                    bmNode.childTextColor = subjectAreaNavigationBarColor
                            .getTextColor();
                    bmNode.childFontFamily = subjectAreaNavigationBarColor.getTextFontFamily();
                    bmNode.childFontWeight = subjectAreaNavigationBarColor
                            .getFontWeight();
                }
                // The item type is parsed from the first row and applies to the whole group.
                bmNode.itemType = (Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_col_itemType))));
                bmNode.chapterName = (downloadedGuideLineNames.get(countGuideLineName).getGuidelineName());

                bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
                bmNode.noteChapterNameList = new ArrayList<String>();
                bmNode.noteChapterNameList = new ArrayList<String>();
                bmNode.noteDeleteStatusList = new ArrayList<Integer>();
                bmNode.noteTextList = new ArrayList<String>();
                bmNode.deleteGroup = 0;
                do {
                    try {
                        if (mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber)).contains("interactive")) {
                            bmNode.noteChapterHtmlPageNumber
                                    .add((mCursor2
                                            .getString(mCursor2
                                                    .getColumnIndex(tbl_notes_col_chapterNumber))));
                            bmNode.noteDeleteStatusList.add(0);

                            String noteChapterName = mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_chapterName));
                            if (noteChapterName != null && noteChapterName.length() > 0) {
                                bmNode.noteChapterNameList.add(noteChapterName);
                            } else {
                                TocItem tpTocItem = DynamicTocLoader
                                        .getIndexTOCItemHashMap().get(mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_notes_col_chapterNumber)));
                                if (tpTocItem != null) {
                                    bmNode.noteChapterNameList.add(tpTocItem.getLastbarHeader());
                                }
                            }
                            bmNode.noteTextList.add(mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_noteText)));
                        }


                    } catch (Exception e) {
                        LogCatManager.printLog(e);
                    }
                } while (mCursor2.moveToNext());
            }
            // A guideline whose rows all fail the interactive test leaves an empty name list and
            // is dropped.
            if (bmNode != null && bmNode.noteChapterNameList.size() != 0) {
                noteTOCChildList.add(bmNode);
            }
            this.closeCursor(mCursor2);

        }
        this.closeCursor(mCursor2);
        this.closeDB(db);
        return noteTOCChildList;
    }

    /**
     * Groups notes by downloaded guideline in the same way giveAllBookmarks groups bookmarks,
     * adding a fourth parallel list for the note texts. Single-language mode goes through the TOC
     * index and the CMS-key rule; multilingual mode adds every row as it is stored.
     */
    synchronized public ArrayList<NoteItem> giveAllNotes(String itemType, String language) {
        ArrayList<NoteItem> noteTOCChildList = new ArrayList<>();
        ArrayList<GuidelineItem> downloadedGuideLineNames = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();
        if (!Constants.isMultilingual) {
            for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
                bmNode = null;
                mCursor2 = db.query(tbl_notes,
                        new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
                                tbl_notes_col_chapterName,
                                tbl_notes_col_noteText, tbl_notes_col_itemType}, tbl_notes_col_guidelineID + "=" + "'"
                                + downloadedGuideLineNames.get(countGuideLineName).guidelineID + "'" + " and "
                                + tbl_notes_col_itemType + "=" + "'" + itemType + "'",
                        null, null, null,
                        null);
                if (mCursor2.moveToFirst()) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.guidelineID = (mCursor2.getString(mCursor2.getColumnIndex(tbl_guidelines_col_id)));

                    NavigationBarColors navigationBarColors = null;
                    NavigationBarColors subjectAreaNavigationBarColor = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(bmNode.getGuidelineID());
                        navigationBarColors =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(0);
                        subjectAreaNavigationBarColor =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(2);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (navigationBarColors != null) {

                        bmNode.parentBgDrawble = navigationBarColors
                                .getListItemBgColor()[0];
                        bmNode.parentFontFamily = navigationBarColors.getTextFontFamily();
                        bmNode.parentTextColor = navigationBarColors.getTextColor();
                        bmNode.parentFontWeight = navigationBarColors.getFontWeight();
                        bmNode.colorCodeParent = navigationBarColors.getColorCode();
                        bmNode.setParentFontSize(navigationBarColors.getTextSize());
                        if (navigationBarColors.getStickerColor() != null && navigationBarColors.getStickerColor().length > 0) {
                            bmNode.stickerColor = navigationBarColors.getStickerColor()[0];
                        }
                    }
                    if (subjectAreaNavigationBarColor != null) {

                        bmNode.childBgDrawble = subjectAreaNavigationBarColor.
                                getListItemBgColor()[0];
                        bmNode.childTextColor = subjectAreaNavigationBarColor
                                .getTextColor();
                        bmNode.childFontFamily = subjectAreaNavigationBarColor.getTextFontFamily();
                        bmNode.childFontWeight = subjectAreaNavigationBarColor
                                .getFontWeight();
                        bmNode.colorCodeChild = subjectAreaNavigationBarColor.getColorCode();
                        bmNode.setChildFontSize(subjectAreaNavigationBarColor.getTextSize());
                    }
                    bmNode.itemType = (Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_col_itemType))));
                    bmNode.chapterName = (downloadedGuideLineNames.get(countGuideLineName).getGuidelineName());

                    bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
                    bmNode.noteChapterNameList = new ArrayList<String>();
                    bmNode.noteChapterNameList = new ArrayList<String>();
                    bmNode.noteDeleteStatusList = new ArrayList<Integer>();
                    bmNode.noteTextList = new ArrayList<String>();
                    bmNode.deleteGroup = 0;
                    do {
                        try {
                            String chapterNumberItem = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber));
                            // With no TOC index loaded, single-language mode adds no chapters, so
                            // every group is empty and the result is empty.
                            if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {

                                TocItem tpTocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(chapterNumberItem);
                                if (tpTocItem != null) {
                                    bmNode.noteChapterHtmlPageNumber
                                            .add(chapterNumberItem);
                                    bmNode.noteDeleteStatusList.add(0);
                                    String noteChapterName = mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterName));

                                    // The index header wins over the stored chapter name; the note
                                    // text is added in either case.
                                    if (tpTocItem.getLastbarHeader() != null && tpTocItem.getLastbarHeader().length() > 0) {
                                        bmNode.noteChapterNameList.add(tpTocItem.getLastbarHeader());
                                    } else if (noteChapterName != null && noteChapterName.length() > 0) {
                                        bmNode.noteChapterNameList.add(noteChapterName);
                                    }
                                    bmNode.noteTextList.add(mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_noteText)));
                                } else {


                                    // A guideline with a CMS unique key keeps an unindexed note
                                    // only if the note has a stored chapter name, and then all
                                    // four lists grow together.
                                    if (downloadedGuideLineNames.get(countGuideLineName).getCMSUniqueKey() != null && downloadedGuideLineNames.get(countGuideLineName).getCMSUniqueKey().length() >= 1) {
                                        String bookmarkChapterName = mCursor2
                                                .getString(mCursor2
                                                        .getColumnIndex(tbl_notes_col_chapterName));

                                        if (bookmarkChapterName != null && bookmarkChapterName.length() > 0) {
                                            bmNode.noteChapterNameList.add(bookmarkChapterName);
                                            bmNode.noteTextList.add(mCursor2.getString(mCursor2
                                                    .getColumnIndex(tbl_notes_col_noteText)));
                                            bmNode.noteDeleteStatusList.add(0);
                                            bmNode.noteChapterHtmlPageNumber
                                                    .add(chapterNumberItem);
                                        }
                                    } else {
                                        bmNode.noteDeleteStatusList.add(0);
                                        bmNode.noteChapterHtmlPageNumber
                                                .add(chapterNumberItem);
                                        String noteChapterName = mCursor2.getString(mCursor2
                                                .getColumnIndex(tbl_notes_col_chapterName));
                                        if (noteChapterName != null && noteChapterName.length() > 0) {
                                            bmNode.noteChapterNameList.add(noteChapterName);
                                        }
                                        bmNode.noteTextList.add(mCursor2.getString(mCursor2
                                                .getColumnIndex(tbl_notes_col_noteText)));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                if (bmNode != null && bmNode.noteChapterNameList.size() != 0) {
                    noteTOCChildList.add(bmNode);
                }
                this.closeCursor(mCursor2);
            }
            this.closeCursor(mCursor2);
            this.closeDB(db);
        } else {
            for (int countGuideLineName = 0; countGuideLineName < downloadedGuideLineNames.size(); countGuideLineName++) {
                bmNode = null;
                mCursor2 = db.query(tbl_notes,
                        new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
                                tbl_notes_col_chapterName,
                                tbl_notes_col_noteText, tbl_notes_col_itemType}, tbl_notes_col_guidelineID + "=" + "'" + downloadedGuideLineNames.get(countGuideLineName).guidelineID + "'"
                                + " and " + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                                + " and " + tbl_col_language + "=" + "'" + language + "'",
                        null, null, null,
                        null);
                if (mCursor2.moveToFirst()) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;


                    bmNode.guidelineID = (mCursor2.getString(mCursor2.getColumnIndex(tbl_guidelines_col_id)));

                    NavigationBarColors navigationBarColors = null;
                    NavigationBarColors subjectAreaNavigationBarColor = null;
                    try {
                        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(bmNode.getGuidelineID());
                        navigationBarColors =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(0);
                        // The multilingual branch takes child styling from entry 1 of the
                        // guideline's colour list, where the single-language branch uses entry 2.
                        subjectAreaNavigationBarColor =
                                guidelineTOCItemDesign.getNavigationBarColorsArrayList()
                                        .get(1);
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (navigationBarColors != null) {

                        bmNode.parentBgDrawble = navigationBarColors
                                .getListItemBgColor()[0];
                        bmNode.parentFontFamily = navigationBarColors.getTextFontFamily();
                        bmNode.parentTextColor = navigationBarColors.getTextColor();
                        bmNode.parentFontWeight = navigationBarColors.getFontWeight();
                        if (navigationBarColors.getStickerColor() != null && navigationBarColors.getStickerColor().length > 0) {
                            bmNode.stickerColor = navigationBarColors.getStickerColor()[0];
                        }
                    }
                    if (subjectAreaNavigationBarColor != null) {

                        bmNode.childBgDrawble = subjectAreaNavigationBarColor.
                                getListItemBgColor()[0];
                        bmNode.childTextColor = subjectAreaNavigationBarColor
                                .getTextColor();
                        bmNode.childFontFamily = subjectAreaNavigationBarColor.getTextFontFamily();
                        bmNode.childFontWeight = subjectAreaNavigationBarColor
                                .getFontWeight();
                    }
                    bmNode.itemType = (Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_col_itemType))));
                    // Only this branch sets guidelineName; both branches use the guideline name as
                    // the group's chapterName.
                    bmNode.guidelineName = (downloadedGuideLineNames.get(countGuideLineName).guidelineName);
                    bmNode.chapterName = (downloadedGuideLineNames.get(countGuideLineName).guidelineName);

                    bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
                    bmNode.noteChapterNameList = new ArrayList<String>();
                    bmNode.noteChapterNameList = new ArrayList<String>();
                    bmNode.noteDeleteStatusList = new ArrayList<Integer>();
                    bmNode.noteTextList = new ArrayList<String>();
                    bmNode.deleteGroup = 0;
                    do {
                        try {
                            bmNode.noteChapterHtmlPageNumber
                                    .add(mCursor2.getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterNumber)));
                            bmNode.noteDeleteStatusList.add(0);
                            bmNode.noteChapterNameList.add(mCursor2
                                    .getString(mCursor2
                                            .getColumnIndex(tbl_notes_col_chapterName)));
                            bmNode.noteTextList.add(mCursor2.getString(mCursor2
                                    .getColumnIndex(tbl_notes_col_noteText)));
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    } while (mCursor2.moveToNext());
                }
                if (bmNode != null && bmNode.noteChapterNameList.size() != 0) {
                    noteTOCChildList.add(bmNode);
                }
                this.closeCursor(mCursor2);
            }
            this.closeCursor(mCursor2);
            this.closeDB(db);
        }
        return noteTOCChildList;
    }

    /**
     * Builds flat tool note items. In single-language mode a row is kept only when its chapter
     * number is a key in the tool index, and the index header comes before the stored name. In
     * multilingual mode every row matching item type and language is used with its stored name.
     * Only the cursor is closed at the end.
     */
    public ArrayList<NoteItem> giveAllToolNotes(String itemType, String language) {
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance();
        ArrayList<NoteItem> noteTOCChildList;
        if (!Constants.isMultilingual) {
            noteTOCChildList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName,
                            tbl_notes_col_noteText, tbl_notes_col_itemType}, tbl_col_itemType + "=" + "'" + itemType + "'",
                    null, null, null, null);
            while (mCursor.moveToNext()) {
                bmNode = null;
                TocItem tpTocItem = DynamicTocLoader
                        .getIndexToolItemHashMap().get(mCursor
                                .getString(mCursor
                                        .getColumnIndex(tbl_notes_col_chapterNumber)));
                if (tpTocItem != null) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    // The item type is fixed at 2 whatever item type was queried.
                    bmNode.itemType = 2;

                    bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id)));
                    bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                            .getListItemBgColor()[0]);
                    bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                            .getListItemBgColor()[0]);
                    bmNode.setParentTextColor(toolTOCItemDesign
                            .getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildTextColor(toolTOCItemDesign
                            .getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    // Font sizes are set only in the single-language branch.
                    bmNode.setParentFontSize(toolTOCItemDesign
                            .getNavigationBarColorsArrayList().get(1).getTextSize());
                    bmNode.setChildFontSize(toolTOCItemDesign
                            .getNavigationBarColorsArrayList().get(1).getTextSize());
                    bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                    bmNode.setChapterNumber(mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber)));
                    String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName));

                    if (tpTocItem.getLastbarHeader() != null && tpTocItem.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tpTocItem.getLastbarHeader());
                    } else if (chapterName != null && chapterName.length() > 0) {
                        bmNode.setChapterName(chapterName);
                    }
                    bmNode.noteText = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
                    bmNode.noteChapterHtmlPageNumber = new ArrayList<>();
                    bmNode.noteChapterNameList = new ArrayList<>();
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.deleteGroup = 0;
                    if (bmNode != null && bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        noteTOCChildList.add(bmNode);
                    }
                }
            }
        } else {
            noteTOCChildList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();


            mCursor = db.query(tbl_notes,
                    new String[]{tbl_notes_col_guidelineID,
                            tbl_notes_col_chapterNumber, tbl_notes_col_chapterName,
                            tbl_notes_col_noteText, tbl_notes_col_itemType},
                    tbl_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'",
                    null, null, null, null);
            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new NoteItem();
                bmNode.nodeType = 2;
                bmNode.itemType = 2;

                bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id)));
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                        .getListItemBgColor()[0]);
                bmNode.setParentTextColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign
                        .getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                bmNode.setChapterNumber(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterNumber)));
                bmNode.setChapterName(mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_chapterName)));
                bmNode.noteText = mCursor.getString(mCursor
                        .getColumnIndex(tbl_notes_col_noteText));

                bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
                bmNode.noteChapterNameList = new ArrayList<String>();
                bmNode.noteDeleteStatusList = new ArrayList<Integer>();
                bmNode.deleteGroup = 0;
                if (bmNode != null && bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    noteTOCChildList.add(bmNode);
                }
            }
        }
        this.closeCursor(mCursor);
        return noteTOCChildList;
    }

    /**
     * Returns the text of the first matching note, or an empty string when none exists, unlike
     * isNewsToolNoted, which returns null in that case.
     */
    public String getNoteText(String chapterNumber, String guidelineID, String itemType, String language) {
        String noteText = "";
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_notes_col_guidelineID + "=" + "'"
                            + guidelineID + "'"
                            + " and " + tbl_notes_col_itemType + "=" + "'"
                            + itemType + "'", null, null, null,
                    null);
            success = mCursor.moveToFirst();
            if (success)
                noteText = mCursor.getString(0);

            this.closeCursor(mCursor);
            this.closeDB(db);
        } else {


            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_notes_col_guidelineID + "=" + "'"
                            + guidelineID + "'"
                            + " and " + tbl_notes_col_itemType + "=" + "'"
                            + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'"
                            + language + "'", null, null, null,
                    null);
            success = mCursor.moveToFirst();
            if (success)
                noteText = mCursor.getString(0);
            this.closeCursor(mCursor);
            this.closeDB(db);

        }
        return noteText;
    }

    /**
     * On a match this returns at once, leaving mCursor open on the matching row and the database
     * open; updateNoteText relies on that cursor. On no match both are closed before returning
     * false.
     */
    public boolean isNoted(String chapterNumber, String guidelineID, String itemType, String language) {
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_notes_col_guidelineID + "=" + "'"
                            + guidelineID + "'"
                            + " and " + tbl_notes_col_itemType + "=" + "'"
                            + itemType + "'", null, null, null,
                    null);
            success = mCursor.moveToFirst();
            if (success) {
                return true;
            }
            this.closeCursor(mCursor);
            this.closeDB(db);
            return false;
        } else {


            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                            + " and " + tbl_notes_col_guidelineID + "=" + "'"
                            + guidelineID + "'"
                            + " and " + tbl_notes_col_itemType + "=" + "'"
                            + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'"
                            + language + "'", null, null, null,
                    null);
            success = mCursor.moveToFirst();
            if (success) {
                return true;
            }
            this.closeCursor(mCursor);
            this.closeDB(db);
            return false;
        }
    }

    /**
     * Deletes every note of one item type for a guideline, limited to one language in multilingual
     * mode, and returns the number of rows removed.
     */
    public int deleteNotesGroup(String guidelineID, String itemType, String language) {
        int result;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            result = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_notes_col_itemType + "=" + "'" + itemType + "'", null);
            this.closeDB(db);
            return result;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();


            result = db
                    .delete(tbl_notes, tbl_notes_col_guidelineID + "=" + "'" + guidelineID + "'"
                            + " and " + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'", null);
            this.closeDB(db);
            return result;
        }
    }

    /**
     * Deletes the note or notes for one chapter key and returns the number of rows removed, so 0
     * means nothing was stored.
     */
    public int deleteNote(String chapterNumber, String guidelineID, String itemType, String language) {
        int result;

        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            result = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                    + " and " + tbl_notes_col_itemType + "=" + "'" + itemType + "'", null);
            this.closeDB(db);
            return result;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();


            result = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=" + "'" + guidelineID
                            + "'" + " and " + tbl_notes_col_chapterNumber + "=" + "'" + chapterNumber
                            + "'" + " and " + tbl_notes_col_itemType + "=" + "'" + itemType + "'"
                            + " and " + tbl_col_language + "=" + "'" + language + "'",
                    null);
            this.closeDB(db);
            return result;
        }
    }

    /**
     * Deletes the bookmark for one chapter key and returns the number of rows removed; unlike
     * addBookmark it never inserts.
     */
    synchronized public int deleteContentToolBookmark(String chapterNumber, String guidelineID, String itemType, String language) {
        int result;
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();
            result = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_bookmarks_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                    + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'", null);
            this.closeDB(db);
            return result;
        } else {

            SQLiteDatabase db = this.getWritableDatabase();
            result = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_bookmarks_col_chapterNumber + "=" + "'" + chapterNumber + "'"
                    + " and " + tbl_bookmarks_col_itemType + "=" + "'" + itemType + "'"
                    + " and " + tbl_col_language + "=" + "'" + language + "'", null);
            this.closeDB(db);
            return result;
        }
    }

    /**
     * Removes every bookmark of a guideline across all item types, or only those in one language
     * in multilingual mode. It returns true whatever the outcome.
     */
    public boolean deleteGuidelineBookmarks(String guidelineID, String language) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (!Constants.isMultilingual) {
            db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=" + "'" + guidelineID + "'", null);
        } else {
            db.delete(
                    tbl_bookmarks,
                    tbl_bookmarks_col_guidelineID
                            + "="
                            + "'"
                            + guidelineID
                            + "'"
                            + " and "
                            + tbl_col_language
                            + "="
                            + "'"
                            + language
                            + "'"
                    , null);
        }
        this.closeDB(db);
        return true;
    }

    /**
     * Deletes bookmarks of one item type whose chapter number contains "interactive" anywhere, the
     * same test giveAllBookmarksInteractiveBookmarksFromContent uses to find them. The table name
     * is written literally but matches tbl_bookmarks.
     */
    public boolean deleteContentInteractiveBookmarks(String itemType) {
        SQLiteDatabase db = this.getWritableDatabase();


        db.execSQL("delete from Bookmarks where itemType=" + "'" + itemType + "'" + " and " + tbl_bookmarks_col_chapterNumber + " like '%interactive%'");

        this.closeDB(db);
        return true;
    }

    /**
     * Same rule applied to the Notes table.
     */
    public boolean deleteContentInteractiveNotes(String itemType) {
        SQLiteDatabase db = this.getWritableDatabase();


        db.execSQL("delete from Notes where itemType=" + "'" + itemType + "'" + " and " + tbl_notes_col_chapterNumber + " like '%interactive%'");
        this.closeDB(db);
        return true;
    }

    /**
     * Removes every note of a guideline across all item types, or only those in one language in
     * multilingual mode.
     */
    public boolean deleteGuidelineNotes(String guidelineID, String language) {
        SQLiteDatabase db = this.getWritableDatabase();

        if (!Constants.isMultilingual) {
            db.delete(tbl_notes, tbl_notes_col_guidelineID + "=" + "'" + guidelineID + "'", null);
        } else {
            db.delete(tbl_notes, tbl_notes_col_guidelineID + "=" + "'" + guidelineID + "'"
                    + " and " + tbl_col_language + "=" + "'" + language + "'", null);
        }
        this.closeDB(db);
        return true;
    }

    /**
     * Removes bookmark rows with no chapter number, limited to the given language in multilingual
     * mode. A run that removes nothing still returns true.
     */
    synchronized public boolean scanBookmarks(String language) {


        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            long result = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_chapterNumber + " IS NULL", null);
            this.closeDB(db);
            if (result == -1)
                return false;
            else
                return true;

        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            long result = db.delete(
                    tbl_bookmarks,
                    tbl_bookmarks_col_chapterNumber + " IS NULL"
                            + " and " + tbl_col_language + "=" + "'" + language
                            + "'", null);
            this.closeDB(db);
            if (result == -1)
                return false;
            else
                return true;
        }
    }

    /**
     * This always filters on language, even in single-language mode. Rows stored without a
     * language have NULL there, which never equals a quoted value, so such rows are not removed.
     */
    synchronized public boolean scanToolBookmarks(String language) {
        SQLiteDatabase db = this.getWritableDatabase();

        long result = db.delete(tbl_bookmarks,
                tbl_bookmarks_col_chapterNumber + " IS NULL" + " and "
                        + tbl_col_language + "=" + "'" + language + "'", null);
        this.closeDB(db);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Removes notes rows with no chapter number in the given language, whatever their item type;
     * scanToolNotes below runs the identical delete.
     */
    synchronized public boolean scanNotes(String language) {
        SQLiteDatabase db = this.getWritableDatabase();

        long result = db.delete(tbl_notes, tbl_notes_col_chapterNumber + " IS NULL" + " and " + tbl_col_language + "=" + "'" + language + "'", null);
        this.closeDB(db);
        if (result == -1)
            return false;
        else
            return true;
    }

    synchronized public boolean scanToolNotes(String language) {
        SQLiteDatabase db = this.getWritableDatabase();

        long result = db.delete(tbl_notes, tbl_notes_col_chapterNumber + " IS NULL" + " and " + tbl_col_language + "=" + "'" + language + "'", null);
        this.closeDB(db);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Exports content bookmarks (item type '1') as JSON nodes. The chapter number goes into the
     * product_no field and the guideline id into htmlPage, following the order of makeExportNode's
     * parameters, and chapter_name is always empty.
     */
    private JSONArray exportBookmarks() {
        SQLiteDatabase db = this.getReadableDatabase();

        JSONArray result = new JSONArray();

        Cursor cursor = db.query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_chapterNumber,
                        tbl_bookmarks_col_guidelineID, tbl_col_time_stamp},
                tbl_col_itemType + "=" + "'1'", null, null, null,
                null);

        while (cursor.moveToNext()) {
            JSONObject jObject = makeExportNode("",
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getLong(2));
            result.put(jObject);
        }
        return result;
    }

    /**
     * Same as exportBookmarks for content notes, with the note text added as notes_text.
     */
    private JSONArray exportNotes() {
        SQLiteDatabase db = this.getReadableDatabase();

        JSONArray result = new JSONArray();

        Cursor cursor = db.query(tbl_notes, new String[]{
                        tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID,
                        tbl_col_time_stamp, tbl_notes_col_noteText},
                tbl_col_itemType + "=" + "'1'", null, null, null,
                null);
        while (cursor.moveToNext()) {
            JSONObject jObject = makeExportNode("",
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getString(3));
            result.put(jObject);
        }
        return result;
    }


    /**
     * Same layout as exportBookmarks, selecting tool bookmarks (item type '2').
     */
    private JSONArray exportToolBookmarks() {
        SQLiteDatabase db = this.getReadableDatabase();

        JSONArray result = new JSONArray();

        Cursor cursor = db.query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_chapterNumber,
                        tbl_bookmarks_col_guidelineID, tbl_col_time_stamp},
                tbl_col_itemType + "=" + "'2'", null, null, null,
                null);

        while (cursor.moveToNext()) {
            JSONObject jObject = makeExportNode("",
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getLong(2));
            result.put(jObject);
        }
        return result;
    }

    /**
     * Same layout as exportNotes, selecting tool notes (item type '2').
     */
    private JSONArray exportToolNotes() {
        SQLiteDatabase db = this.getReadableDatabase();

        JSONArray result = new JSONArray();

        Cursor cursor = db.query(tbl_notes, new String[]{
                        tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID,
                        tbl_col_time_stamp, tbl_notes_col_noteText},
                tbl_col_itemType + "=" + "'2'", null, null, null,
                null);
        while (cursor.moveToNext()) {
            JSONObject jObject = makeExportNode("",
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getString(3));
            result.put(jObject);
        }
        return result;
    }

    /**
     * Puts the four fields under fixed JSON keys. A JSONException is printed, and the object is
     * returned with whatever fields were set before it.
     */
    private JSONObject makeExportNode(String name, String product_no,
                                      String htmlPage, long timestamp) {
        JSONObject result = new JSONObject();
        try {
            result.put("chapter_name", name);
            result.put("htmlPage", htmlPage);
            result.put("product_no", product_no);
            result.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the base node first, then adds the note text, so both node kinds share the same four
     * keys.
     */
    private JSONObject makeExportNode(String name, String product_no,
                                      String htmlPage, long timestamp, String noteText) {
        JSONObject result = makeExportNode(name, product_no, htmlPage,
                timestamp);
        try {
            result.put("notes_text", noteText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Puts the four export arrays together with device and account fields in one object;
     * deviceName comes from Build.MODEL, and emailAddress is copied unchanged from the argument.
     */
    private JSONObject exportDatabaseForSync(String emailAddress) {
        JSONObject result = new JSONObject();
        try {
            result.put("BookmarksBackup", this.exportBookmarks());
            result.put("NotesBackup", this.exportNotes());
            result.put("ToolsBookmarksBackup",
                    this.exportToolBookmarks());
            result.put("ToolsNotesBackup", this.exportToolNotes());
            result.put("deviceKey",
                    "<device id>");
            result.put("deviceName", Build.MODEL);
            result.put("emailAddress", emailAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds up to limit single-chapter bookmark items, walking the result from its last row back
     * to its first. Only rows of downloaded guidelines count toward limit, and they count even
     * when no item is kept for them. For example, with limit 3, if one of the last three such rows
     * has no TOC entry, only 2 items are returned. After the limit is reached the loop still
     * visits the remaining rows but skips them.
     */
    public ArrayList<BookmarkItem> giveLastBookmarks(int limit) {
        ArrayList<BookmarkItem> toolTOCChildList = new ArrayList<BookmarkItem>();
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor2 = db
                .query(tbl_bookmarks, new String[]{
                                tbl_bookmarks_col_guidelineID,
                                tbl_bookmarks_col_chapterNumber,
                                tbl_bookmarks_col_chapterName},
                        null, null, null, null, null);
        if (mCursor2 != null && mCursor2.moveToLast()) {
            BookmarkItem toolTOCItem;
            int i = 0;
            do {

                if (i < limit) {

                    toolTOCItem = null;
                    String guideLineID = mCursor2
                            .getString(mCursor2
                                    .getColumnIndex(tbl_bookmarks_col_guidelineID));
                    // Rows of guidelines that are not downloaded are skipped without counting
                    // toward the limit.
                    if (isGlDownloaded(guideLineID)) {
                        toolTOCItem = new BookmarkItem();

                        toolTOCItem.setNodeType(1);
                        toolTOCItem.setItemType(1);

                        toolTOCItem.setGuidelineID(guideLineID);

                        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance();
                        // Parent styling comes from entry 0 of the tool design and child styling
                        // from entry 1, while the parent colour code comes from entry 1.
                        if (toolTOCItemDesign != null) {
                            toolTOCItem.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(0)
                                    .getListItemBgColor()[0]);
                            toolTOCItem.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1)
                                    .getListItemBgColor()[0]);
                            toolTOCItem.setParentTxtColor(toolTOCItemDesign
                                    .getNavigationBarColorsArrayList().get(0).getTextColor());
                            toolTOCItem.setChildTextColor(toolTOCItemDesign
                                    .getNavigationBarColorsArrayList().get(1).getTextColor());
                            toolTOCItem.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                            toolTOCItem.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(0).getTextFontFamily());
                            toolTOCItem.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                        }
                        toolTOCItem.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                        toolTOCItem.setBookmarkChapterNameList(new ArrayList<String>());
                        toolTOCItem.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                        toolTOCItem.setDeletedGroup(0);
                        try {

                            TocItem tpTocItem = null;
                            String chapNumber = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber));

                            // Chapter numbers starting with "interactive" are looked up in the
                            // tool index and all others in the content TOC index. A null chapter
                            // number throws inside the try, so the error is logged and the row
                            // yields no item.
                            if (chapNumber.startsWith("interactive")) {
                                tpTocItem = DynamicTocLoader.getIndexToolItemHashMap().get(chapNumber);
                            } else {
                                tpTocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(chapNumber);
                            }

                            if (tpTocItem != null) {

                                // A TOC entry with an empty header adds a page number but no name,
                                // so the item is dropped at the name-list check below even though
                                // it used up one slot of the limit.
                                if (tpTocItem.getLastbarHeader() != null && tpTocItem.getLastbarHeader().length() > 0) {
                                    toolTOCItem.getBookmarkChapterNameList().add(tpTocItem.getLastbarHeader());
                                }
                                toolTOCItem.getBookmarkChapterHtmlPageNumber().add(chapNumber);
                                toolTOCItem.getBookmarkChapterDeleteStatus().add(0);
                            }
                        } catch (Exception e) {
                            LogCatManager.printLog(e);
                        }
                    }
                    if (toolTOCItem != null) {
                        if (toolTOCItem.getBookmarkChapterNameList().size() != 0) {
                            toolTOCChildList.add(toolTOCItem);
                        }
                        i++;
                    }
                }

            } while (mCursor2.moveToPrevious());
        }
        this.closeCursor(mCursor2);
        this.closeDB(db);
        return toolTOCChildList;
    }

    /**
     * Each call inserts a new row instead of replacing the flag, so the table can hold several
     * values.
     */
    public void registerSubjectArea(int registered) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_registered, registered);
        db.insert(tbl_subjectAreaRegistered, null, values);
        this.closeCursor(mCursor);
        this.closeDB(db);
    }

    /**
     * Reads only the first row the query returns and reports true only when its value is 1; with
     * an empty table it returns false.
     */
    synchronized public boolean isSubjectAreaRegistered() {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor2 = db.query(tbl_subjectAreaRegistered, new String[]{
                        tbl_registered}, null,
                null, null, null, null);
        if (mCursor2 != null && mCursor2.moveToFirst()) {
            result = mCursor2.getInt(mCursor2.getColumnIndex(tbl_registered));
        }
        this.closeCursor(mCursor2);
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Public pass-through to HomeScreenDatabaseHandler's list of TOC guidelines, fetching that
     * handler on first use.
     */
    public ArrayList<GuidelineItem> getAllTocDownloadedGuidelines() {
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        return homeScreenDatabaseHandler.getAllTOCGuidelines();
    }

    /**
     * Supplies the guideline list that drives every per-guideline loop above; a guideline missing
     * from it is never queried.
     */
    private ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        return homeScreenDatabaseHandler.getAllDownloadedGuidelines();
    }

    /**
     * Used by giveLastBookmarks to skip rows of guidelines that are not downloaded.
     */
    private boolean isGlDownloaded(String guidelineID) {
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        return homeScreenDatabaseHandler.isGuidelineDownloaded(guidelineID);
    }

    /**
     * Accepts null so that callers can close a shared cursor field that was never assigned.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Closes the connection the helper handed out; the next getWritableDatabase or
     * getReadableDatabase call on SQLiteOpenHelper opens a new one.
     */
    private void closeDB(SQLiteDatabase databaseHandler) {

        if (databaseHandler != null) {
            databaseHandler.close();

        }

    }

    /**
     * Only the value 1 maps to true; 0, 2 or any negative value all give false.
     */
    boolean getBoolean(int val) {
        return val == 1 ? true : false;
    }

    int getInt(boolean val) {
        return val == true ? 1 : 0;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created, executing each statement that
        // ReadNBDataBaseSchema supplies, in list order.
        for (String table : ReadNBDataBaseSchema.getInstance().getTableList()) {
            db.execSQL(table);

        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table that ReadNBDataBaseSchema names and rebuilds the schema through
        // onCreate, with no data migration, so all stored rows are lost on any upgrade whatever
        // the old version. A table not named in that list is left in place.
        for (String table : ReadNBDataBaseSchema.getInstance().getTableName()) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }
}
