package com.brimemex.newstool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the downloaded news items, one table for the maker's (BB, section 0) and one for the
 * client's news (any other section), with each item's read state and the download state of its
 * video.
 */
public class NewsDataBaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "NewsTool";
    private static final String TABLE_BB = "newsBB";
    private static final String TABLE_CLIENT = "newsClient";
    private static final String[] COLUMNS = {"id", "section", "nDate", "title", "content", "type",
            "iconLink", "videoLink", "isRead"};
    private static final int VIDEO_DOWNLOADING = 1;
    private static final int VIDEO_DOWNLOADED = 2;

    /**
     * @param context context that owns the database folder
     */
    public NewsDataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_BB, TABLE_CLIENT}) {
            db.execSQL("create table " + table + " (id text primary key, section text, nDate text, title text,"
                    + " content text, type text, iconLink text, videoLink text, isRead integer default 0,"
                    + " videoState integer default 0, videoPath text)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String table(int section) {
        return section == 0 ? TABLE_BB : TABLE_CLIENT;
    }

    /**
     * Stores a BB news item. It counts as read when it is visited or was read in the list kept
     * from the last {@link #deleteAllNews(int)}.
     */
    public void addNewsToolNewsItem(ArrayList<NewsToolProfile> oldNews, String id, String section, String date,
                                    String title, String content, String type, String iconLink,
                                    String videoLink, boolean isVisited) {
        addItem(TABLE_BB, oldNews, id, section, date, title, content, type, iconLink, videoLink, isVisited);
    }

    /**
     * Stores a client news item, as {@link #addNewsToolNewsItem} does for BB news.
     */
    public void addNewsToolNewsItemClient(ArrayList<NewsToolProfile> oldNews, String id, String section, String date,
                                          String title, String content, String type, String iconLink,
                                          String videoLink, boolean isVisited) {
        addItem(TABLE_CLIENT, oldNews, id, section, date, title, content, type, iconLink, videoLink, isVisited);
    }

    private void addItem(String table, ArrayList<NewsToolProfile> oldNews, String id, String section, String date,
                         String title, String content, String type, String iconLink, String videoLink,
                         boolean isVisited) {
        boolean read = isVisited;
        if (oldNews != null) {
            for (NewsToolProfile old : oldNews) {
                if (old.getId().equals(id) && old.isIsvisited()) {
                    read = true;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("section", section);
        values.put("nDate", date);
        values.put("title", title);
        values.put("content", content);
        values.put("type", type);
        values.put("iconLink", iconLink);
        values.put("videoLink", videoLink);
        values.put("isRead", read ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the stored BB news in the order they were saved
     */
    public ArrayList<NewsToolProfile> getAllNewsItemsBB(int section) {
        return getAllNewsItems(TABLE_BB, section);
    }

    /**
     * @return the stored client news in the order they were saved
     */
    public ArrayList<NewsToolProfile> getAllNewsItemsClient(int section) {
        return getAllNewsItems(TABLE_CLIENT, section);
    }

    private ArrayList<NewsToolProfile> getAllNewsItems(String table, int section) {
        ArrayList<NewsToolProfile> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            items.add(new NewsToolProfile(cursor.getString(0), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getInt(8) == 1, section));
        }
        cursor.close();
        return items;
    }

    /**
     * Deletes the stored news of a section.
     *
     * @return the deleted items, with their read state
     */
    public ArrayList<NewsToolProfile> deleteAllNews(int section) {
        ArrayList<NewsToolProfile> oldNews = getAllNewsItems(table(section), section);
        getWritableDatabase().delete(table(section), null, null);
        return oldNews;
    }

    /**
     * @return 1 when the item is stored as read in either table, else 0
     */
    public int getNewsReadStatus(String id) {
        return count("isRead = 1 and id = ?", id) > 0 ? 1 : 0;
    }

    /**
     * Marks an item of the given news type (0 BB, else client) read or unread.
     */
    public void updateNewsReadStatus(String id, int newsType, boolean read) {
        ContentValues values = new ContentValues();
        values.put("isRead", read ? 1 : 0);
        getWritableDatabase().update(table(newsType), values, "id = ?", new String[]{id});
    }

    /**
     * @return the number of read items of both tables
     */
    public int getAllNewsReadCount() {
        return count("isRead = 1");
    }

    /**
     * @return the number of unread items of both tables
     */
    public int getAllNewsUnReadCount() {
        return count("isRead = 0");
    }

    private int count(String where, String... args) {
        int total = 0;
        for (String table : new String[]{TABLE_BB, TABLE_CLIENT}) {
            Cursor cursor = getReadableDatabase().rawQuery("select count(*) from " + table + " where " + where, args);
            if (cursor.moveToFirst()) {
                total += cursor.getInt(0);
            }
            cursor.close();
        }
        return total;
    }

    /**
     * @return true while the video of the item is being downloaded
     */
    public boolean isVideoDownloading(String id) {
        return count("videoState = " + VIDEO_DOWNLOADING + " and id = ?", id) > 0;
    }

    /**
     * Marks the video of the item as being downloaded.
     */
    public void setVideoDownloading(String id) {
        setVideo(id, VIDEO_DOWNLOADING, null);
    }

    /**
     * Marks the video of the item as downloaded.
     */
    public void setVideoDownloaded(String id) {
        setVideo(id, VIDEO_DOWNLOADED, null);
    }

    /**
     * Stores where the downloaded video of the item lies and marks it downloaded.
     */
    public void updateNewsVideoDownloadedPath(String id, String path) {
        setVideo(id, VIDEO_DOWNLOADED, path);
    }

    private void setVideo(String id, int state, String path) {
        ContentValues values = new ContentValues();
        values.put("videoState", state);
        if (path != null) {
            values.put("videoPath", path);
        }
        for (String table : new String[]{TABLE_BB, TABLE_CLIENT}) {
            getWritableDatabase().update(table, values, "id = ?", new String[]{id});
        }
    }
}
