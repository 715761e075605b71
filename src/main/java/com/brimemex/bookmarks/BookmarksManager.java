/*
 * Loads one category of bookmarks from the notes and bookmarks database off the main thread, wraps
 * them in an ExpandBookmarks adapter and hands both back to the owning BookmarksViewFragment. The
 * fragment also serves as the SetBookmarkListAdapterInterface callback.
 * LoadBookMarks.doInBackground stores the list and the adapter in this manager's fields, and
 * onPostExecute then passes them to that callback on the UI thread.
 */
package com.brimemex.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

class BookmarksManager {
    private final Context context;
    private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private final BookmarksViewFragment bookmarksExpandListView;
    private ExpandBookmarks bookmarsListAdapter;
    private SetBookmarkListAdapterInterface setBookmarkListAdapterInterface;
    private ArrayList<BookmarkItem> bookmarkItemArrayList;

    public BookmarksManager(Activity activity, BookmarksViewFragment bookmarksAdapterListView) {
        // Only the application context is kept, and it is what the adapter built in doInBackground
        // receives.
        context = activity.getApplicationContext();
        this.bookmarksExpandListView = bookmarksAdapterListView;
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(activity);
        try {
            setBookmarkListAdapterInterface = bookmarksAdapterListView;
        } catch (ClassCastException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Receives the finished adapter together with the list it was built from.
     */
    public interface SetBookmarkListAdapterInterface {
        void setBookmarkListAdapter(ExpandBookmarks listAdapter, ArrayList<BookmarkItem> bookmarkItemArrayList);
    }

    public class LoadBookMarks extends AsyncTask<Integer, Void, ExpandBookmarks> {

        /*
         * values[0]=showModeType
         * values[1]=bookmarkType
         */
        @Override
        protected ExpandBookmarks doInBackground(Integer... values) {
            // Callers must pass both values in this order. Fewer than two throws
            // ArrayIndexOutOfBoundsException on the background thread.
            int showModeType = values[0];
            int bookmarkType = values[1];
            bookmarkItemArrayList = new ArrayList<>();
            bookmarkItemArrayList = null;
            // Type 1 uses giveAllBookmarks and type 2 uses giveAllToolBookmarks, both for the
            // current Constants.LANGUAGE_NAME, with the type passed as a string (2 becomes "2").
            // Type 3 uses NewsToolBehaviour's list colors. Any other value leaves the list null,
            // and the adapter is built with null.
            switch (bookmarkType) {
                case 1:
                    bookmarkItemArrayList = notesBookmarksDatabaseHandler.giveAllBookmarks(String.valueOf(1), Constants.LANGUAGE_NAME);
                    break;
                case 2:
                    bookmarkItemArrayList = notesBookmarksDatabaseHandler.giveAllToolBookmarks(String.valueOf(2), Constants.LANGUAGE_NAME);
                    break;
                case 3:
                    NewsToolBehaviour newsToolBehaviour = NewsToolBehaviour.getInstance();
                    bookmarkItemArrayList = notesBookmarksDatabaseHandler.giveAllNewsBookmarks(bookmarkItemArrayList, newsToolBehaviour.getNoteBookmarkListItemBgColor(), newsToolBehaviour.getNoteBookmarkLlistItemTextColor());
                    break;
                default:
                    break;
            }
            bookmarsListAdapter = new ExpandBookmarks(context, bookmarksExpandListView, showModeType, bookmarkItemArrayList);
            // News bookmarks also need the adapter switched into news mode after it is
            // constructed.
            if (bookmarkType == 3) {
                bookmarsListAdapter.setNewsMode();
            }
            return bookmarsListAdapter;
        }

        @Override
        protected void onPostExecute(ExpandBookmarks expandBookmarks) {
            super.onPostExecute(expandBookmarks);
            // Reads the list field that doInBackground set, which onPostExecute sees because it
            // runs after doInBackground has finished.
            setBookmarkListAdapterInterface.setBookmarkListAdapter(expandBookmarks, bookmarkItemArrayList);

        }
    }
}
