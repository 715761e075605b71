/*
 * Keeps guideline and subject-area records in a local SQLite database, along with a separate list
 * of guideline numbers queued for download. Each data method opens the writable database through
 * SQLiteOpenHelper and runs one query, insert, update or delete. Most of them then close the
 * cursor and the database before returning a boolean, a count or a string. Guideline rows are
 * looked up by their text guideline number, and many reads and updates also filter on the
 * downloaded flag (1 or 0). The shared cursor and success fields are overwritten by each call and
 * carry nothing from one call to the next.
 */
package com.brimemex.toc_module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GuidelineDatabaseHandler extends SQLiteOpenHelper {
    public Context context;
    /**
     * The constructor does not read this name; callers pass the database name themselves.
     */
    public static final String DATABASE_NAME = "database_guidelines";
    private static final int DATABASE_VERSION = 1;
    private static final String tbl_guidelines = "guidelines_table";
    private static final String tbl_guidelines_col_id = "_id";
    /**
     * Holds the guideline number as text. Lookups compare it either with a bound string argument
     * or with a number written straight into the SQL.
     */
    private static final String tbl_guidelines_col_guideline_no = "_guideline_no";

    private static final String tbl_guidelines_col_name = "_guideline_name";

    /**
     * Queries in this class treat 1 as downloaded and 0 as available to download.
     */
    private static final String tbl_guidelines_col_downloaded = "_isdownloaded";
    private static final String tbl_guidelines_col_is_folder_config = "_is_folder_config";
    private static final String tbl_guidelines_col_folder_config = "_folder_configuration";
    private static final String tbl_guidelines_col_e1 = "_extracol_1";
    private static final String tbl_guidelines_col_e2 = "_extracol_2";
    private static final String tbl_guidelines_col_e3 = "_extracol_3";

    /**
     * Holds only guideline numbers waiting to be downloaded. Nothing makes the number unique, so
     * the same number can be queued more than once.
     */
    private static final String guidelines_Download_temp_table = "guidelines_Download_temp_table";


    /**
     * The guideline number is not declared unique. Only the existence check in addGuideline keeps
     * duplicate numbers out of this table.
     */
    private static final String tbl_guidelines_create = "create table "
            + tbl_guidelines
            + " ("
            + tbl_guidelines_col_id
            + " integer primary key autoincrement, "
            + tbl_guidelines_col_guideline_no
            + " text null, "
            + tbl_guidelines_col_name
            + " text null, "
            + tbl_guidelines_col_downloaded
            + " integer, "
            + tbl_guidelines_col_is_folder_config
            + " integer, "
            + tbl_guidelines_col_folder_config
            + " text null, "
            + tbl_guidelines_col_e1
            + " text null, "
            + tbl_guidelines_col_e2
            + " text null, "
            + tbl_guidelines_col_e3
            + " text null );";


    /**
     * Has just the id and the guideline number. The column-name constants are shared with the main
     * guidelines table.
     */
    private static final String tbl_guidelines_Download_temp_create = "create table "
            + guidelines_Download_temp_table
            + " ("
            + tbl_guidelines_col_id
            + " integer primary key autoincrement, "
            + tbl_guidelines_col_guideline_no
            + " text null );";


    /************************************Subject Area Table***************************/
    private static final String tbl_subject_area = "subject_area_table";
    private static final String tbl_subject_area_col_id = "_id";
    /**
     * Despite the constant's name, this column stores the subject area number.
     */
    private static final String tbl_subject_area_col_guideline_no = "_subject_area_no";

    private static final String tbl_subject_area_col_name = "_subject_area_name";

    /**
     * These column names are the same as in the guidelines table, but they belong to the separate
     * subject area table.
     */
    private static final String tbl_subject_area_col_downloaded = "_isdownloaded";
    private static final String tbl_subject_area_col_is_folder_config = "_is_folder_config";
    private static final String tbl_subject_area_col_folder_config = "_folder_configuration";

    private static final String tbl_subject_area_create = "create table "
            + tbl_subject_area
            + " ("
            + tbl_subject_area_col_id
            + " integer primary key autoincrement, "
            + tbl_subject_area_col_guideline_no
            + " text null, "
            + tbl_subject_area_col_name
            + " text null, "
            + tbl_subject_area_col_downloaded
            + " integer, "
            + tbl_subject_area_col_is_folder_config
            + " integer, "
            + tbl_subject_area_col_folder_config
            + " text null );";


    /**
     * Reused by every query method. getDownloadedGuidelines hands this cursor to its caller
     * instead of closing it.
     */
    private Cursor mCursor;
    private boolean success;



    /**
     * Passes the name, factory and version straight to SQLiteOpenHelper. The tables are created on
     * the first getWritableDatabase call, not here.
     */
    public GuidelineDatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs once when the database file is first created, and builds all three tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(tbl_subject_area_create);
        db.execSQL(tbl_guidelines_create);

        db.execSQL(tbl_guidelines_Download_temp_create);
    }

    /**
     * Drops all three tables and recreates them, so every stored download flag, folder
     * configuration and queued number is lost on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + tbl_subject_area);
        db.execSQL("drop table if exists " + tbl_guidelines);
        db.execSQL("drop table if exists " + guidelines_Download_temp_table);
        onCreate(db);
    }

    /**
     * Null-tolerant close, so callers need not check whether a query returned a cursor.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    private void closeDB(SQLiteDatabase db) {
        if (db != null)
            db.close();
    }

    /****
     * CRUD of Guidelines
     ************/
    /*adding new guideline*/
    public boolean addGuideline(String subject_area_name,
                                String Guideline_no,
                                int isdownloaded,
                                int isFolderConfig, String folderConfig) {
        // Checks for an existing row with this number first, so the same guideline is never
        // inserted twice through this method.
        SQLiteDatabase db = getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no},
                tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(Guideline_no)}, null, null, null);
        success = mCursor.moveToFirst();
        // Stays -1 when the number already exists. For example, adding "3" twice returns true the
        // first time and false the second.
        long rowId = -1;
        if (!success) {
            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_name, subject_area_name);
            values.put(tbl_guidelines_col_guideline_no, Guideline_no);
            values.put(tbl_guidelines_col_downloaded, isdownloaded);
            values.put(tbl_guidelines_col_is_folder_config, isFolderConfig);
            values.put(tbl_guidelines_col_folder_config, folderConfig);
            // insert returns -1 on failure, which also makes the method return false.
            rowId = db.insert(tbl_guidelines, null, values);

        }
        closeCursor(mCursor);
        closeDB(db);
        return rowId != -1;
    }


    /*adding new guideline to download*/
    public boolean addTempDownloadedGuideline(String Guideline_no) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_guideline_no, Guideline_no);

        // Does no existence check, so calling this twice with "5" stores two rows.
        long rowId = db.insert(guidelines_Download_temp_table, null, values);
        closeDB(db);
        return rowId != -1;
    }

    /*removing new guideline from download*/
    public boolean removeTempDownloadedGuideline(String Guideline_no) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this number, including duplicates. Returns true if at least one
        // row went.
        int rowCount = db.delete(guidelines_Download_temp_table, tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(Guideline_no)});
        return rowCount > 0;
    }

    public boolean removeAllTempDownloadedGuidelines() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes all rows. Returns false when the queue was already empty.
        int rowCount = db.delete(guidelines_Download_temp_table, null, null);
        return rowCount > 0;

    }


    public int getCountofUnDownloadedTempGuidelines() {
        int deletedItems = 0;
        SQLiteDatabase db = getWritableDatabase();
        String whereclause = null;
        // Counts every queued row, including duplicate numbers.
        mCursor = db.query(guidelines_Download_temp_table, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_guideline_no},
                whereclause, null, null, null, null);
        deletedItems = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return deletedItems;

    }

    /**
     * Builds the list of display nodes whose guidelines are queued in the temp table. Each stored
     * number is compared against every node in displaylist.
     */
    public ArrayList<TocDataNode> getUnDownloadedTempGuidelinesNumber(ArrayList<TocDataNode> displaylist) {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<TocDataNode> list = new ArrayList<TocDataNode>();
        String whereclause = null;
        mCursor = db.query(guidelines_Download_temp_table, new String[]{tbl_guidelines_col_guideline_no},
                whereclause, null, null, null, null);
        if (mCursor.moveToFirst()) {
            do {
                for (int i = 0; i < displaylist.size(); i++) {
                    // The stored text is parsed as an integer and compared with the node's
                    // zero-based static number plus one. A stored "4" matches the node whose
                    // guidelineStaticNo is 3. Text that is not numeric throws
                    // NumberFormatException. A number queued twice adds its node twice.
                    if (Integer.valueOf(mCursor.getString(0)) == (displaylist.get(i).guidelineStaticNo + 1)) {
                        if (displaylist.get(i) != null)
                            list.add(displaylist.get(i));
                    }
                }
            }
            while (mCursor.moveToNext());

        }
        closeCursor(mCursor);
        closeDB(db);
        return list;
    }



    /*Get guidelines folder config for each guideline*/
    public String giveFolderConfig(int guideLine_no) {
        String folderConfig = "";
        SQLiteDatabase db = getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_folder_config}, tbl_guidelines_col_guideline_no + "='" + guideLine_no + "' and " + tbl_guidelines_col_downloaded + "='1'", null, null, null, null);
        if (mCursor.moveToFirst()) {
            folderConfig = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        return folderConfig;
    }

    /*set guidelines folder config for each guideline*/
    public boolean updateFolderConfig(String guideline_no, String folderConfig) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tbl_guidelines_col_folder_config, folderConfig);
        // Only rows already marked downloaded are changed, so the method returns false for a
        // guideline that is missing or not yet downloaded.
        long res = db.update(tbl_guidelines, contentValues, tbl_guidelines_col_guideline_no + "=? and " + tbl_guidelines_col_downloaded + "='1'", new String[]{String.valueOf(guideline_no)});
        closeDB(db);
        return res > 0;
    }

    /*update guideline download status*/
    public boolean updateGuideline(String guideline_no, int isdownloaded) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tbl_guidelines_col_downloaded, isdownloaded);
        // Unlike the folder and name updates, this matches the row whatever its current download
        // flag is.
        long res = db.update(tbl_guidelines, contentValues, tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(guideline_no)});
        closeDB(db);
        return res > 0;
    }

    /*update guideline name*/
    public boolean updateGuidelineName(String guideline_name, String guideline_no, int isdownloaded, int isFolderConfig) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tbl_guidelines_col_name, guideline_name);

        long res = db.update(tbl_guidelines, contentValues, tbl_guidelines_col_guideline_no + "=? and " + tbl_guidelines_col_downloaded + "='1'", new String[]{String.valueOf(guideline_no)});
        closeDB(db);
        return res > 0;
    }

    /*Get number of downloaded guidelines*/
    public int getCountofDownloadedGuidelines() {
        int deletedItems = 0;

        SQLiteDatabase db = getWritableDatabase();
        // Counts rows whose flag is 1.
        String whereclause = tbl_guidelines_col_downloaded + "=1";

        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_guideline_no},
                whereclause, null, null, null, null);

        deletedItems = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);

        return deletedItems;
    }

    /*Get number of downloadable guidelines*/
    public int getNewDownloadedGuidelines() {
        int deletedItems = 0;
        SQLiteDatabase db = getWritableDatabase();
        // Counts rows whose flag is 0, that is, guidelines not yet downloaded.
        String whereclause = tbl_guidelines_col_downloaded + "=0";
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_guideline_no},
                whereclause, null, null, null, null);

        deletedItems = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return deletedItems;
    }

    /*Check guideline is downloaded*/
    public boolean isGlDownloaded(String subject_area_name,
                                String Guideline_no) {
        SQLiteDatabase db = getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_downloaded},
                tbl_guidelines_col_downloaded + "=1" + " and " + tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(Guideline_no)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    /*Check guideline exists*/
    public boolean isGuidelineExists(String subject_area_name,
                                String Guideline_no) {
        SQLiteDatabase db = getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_downloaded},
                tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(Guideline_no)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    /*Update guideliens table while execute content update*/
    public void updateGuidelinesTableAfterContentUpdate(String guidelineNumbers) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tbl_guidelines_col_downloaded, 0);
        // The argument is written into NOT IN(...) unchanged, so it must be a comma-separated list
        // that SQLite accepts there. Every guideline not in the list is reset to 0, and listed
        // guidelines keep their current flag.
        db.update(tbl_guidelines, contentValues, tbl_guidelines_col_guideline_no + " NOT IN(" + guidelineNumbers + ")"
                , null);
        closeDB(db);
    }

    /*reset download status of all guidelines*/
    public void updateGuidelinesDownloadStatus() {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tbl_guidelines_col_downloaded, 0);
        // A null where clause sets the flag to 0 on every guideline row.
        db.update(tbl_guidelines, contentValues, null
                , null);
        closeDB(db);
    }

    /*get downloaded guidelines*/
    public Cursor getDownloadedGuidelines() {

        SQLiteDatabase db = getWritableDatabase();
        String whereclause = tbl_guidelines_col_downloaded + "=1";
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no,
                        tbl_guidelines_col_name, tbl_guidelines_col_downloaded},
               whereclause, null, null, null, null);

        return mCursor;
    }

    /*Check guideline is downloaded*/
    public boolean isGuidelineDownloaded(int guidelineNo) {
        SQLiteDatabase db = getWritableDatabase();

        // The integer is written into the SQL without quotes. Because the column has text
        // affinity, SQLite compares it as text, so 3 matches a stored "3".
        String where = tbl_guidelines_col_downloaded + "=1"
                + " and " + tbl_guidelines_col_guideline_no + "=" + guidelineNo;
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no}, where,
                null, null, null, null);
        // A missing cursor is reported as not downloaded.
        if (mCursor == null) {
            return false;
        }
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        return success;
    }

    /**
     * Same check-then-insert pattern as addGuideline, applied to the subject area table. Returns
     * false when the number is already present or the insert fails.
     */
    public boolean addSubjectAarea(String subject_area_name,
                                   String subject_aarea_no, int isdownloaded,
                                   int isFolderConfig, String folderConfig) {
        SQLiteDatabase db = getWritableDatabase();
        mCursor = db.query(tbl_subject_area, new String[]{tbl_subject_area_col_guideline_no},
                tbl_subject_area_col_guideline_no + "=?", new String[]{String.valueOf(subject_aarea_no)}, null, null, null);
        success = mCursor.moveToFirst();
        long rowId = -1;
        if (!success) {
            ContentValues values = new ContentValues();
            values.put(tbl_subject_area_col_name, subject_area_name);
            values.put(tbl_subject_area_col_guideline_no, subject_aarea_no);
            values.put(tbl_subject_area_col_downloaded, isdownloaded);
            values.put(tbl_subject_area_col_is_folder_config, isFolderConfig);
            values.put(tbl_subject_area_col_folder_config, folderConfig);
            rowId = db.insert(tbl_subject_area, null, values);
        }
        closeCursor(mCursor);
        closeDB(db);
        return rowId != -1;
    }

    public String giveSubjectAreaFolderConfig(int subjectNo) {
        String folderConfig = "";
        SQLiteDatabase db = getWritableDatabase();
        // Unlike the guideline version, this applies no downloaded filter. Returns "" when no row
        // has this subject number.
        mCursor = db.query(tbl_subject_area, new String[]{tbl_subject_area_col_folder_config},
                tbl_subject_area_col_guideline_no + "='" + subjectNo + "'", null, null, null, null);
        if (mCursor.moveToFirst()) {
            folderConfig = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        return folderConfig;
    }

    public boolean updateSubjectAareaFolderConfig(int subjectNo, String folderConfig) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tbl_subject_area_col_folder_config, folderConfig);
        // Updates every subject area row with this number, whatever its download flag. Returns
        // true if at least one row changed.
        long res = db.update(tbl_subject_area, contentValues, tbl_subject_area_col_guideline_no + "='" + subjectNo + "'", null);
        closeDB(db);
        return res > 0;
    }

}
