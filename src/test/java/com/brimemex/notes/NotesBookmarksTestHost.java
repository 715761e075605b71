/*
 * Extends TocTestHost with the click callbacks of the notes, bookmarks and search screens and with
 * an exception listener, storing what each callback receives in public fields that tests read
 * afterwards. findButton walks a view tree to find a button by its label.
 */
package com.brimemex.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.toc_module.TocTestHost;

/**
 * Test host standing where MainActivity stands for the notes, bookmarks and search screens: it
 * records the page a list click opens and the exceptions the screens report.
 */
public class NotesBookmarksTestHost extends TocTestHost implements NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, SearchViewFragment.OnSearchItemClick, ExceptionListener {

    /**
     * Set from the notes selectionId or the bookmark's guideline name; a search click leaves it
     * unchanged.
     */
    public String openedGuideline;
    /**
     * Set from the notes root chapter id, the bookmark heading id or the search target URL,
     * whichever click came last.
     */
    public String openedPage;
    /**
     * Holds only the latest reported exception; each report overwrites the one before.
     */
    public Exception reported;

    @Override
    public void onNotesListItemClick(String selectionId, String rootChapterId, int whichTab, int mainId) {
        openedGuideline = selectionId;
        openedPage = rootChapterId;
    }

    @Override
    public void onBookmarksListItemClick(String guidelineName, String headingId, int whichTOC, int whichTab) {
        openedGuideline = guidelineName;
        openedPage = headingId;
    }

    @Override
    public void onSearchItemClick(String targetUrl, String searchTerm, boolean fullText, String eleId) {
        openedPage = targetUrl;
    }

    /**
     * Left empty; no test reads anything from it.
     */
    @Override
    public void loadViews(int type, int requestFrom) {
    }

    @Override
    public void onException(Exception exception, int where) {
        reported = exception;
    }

    /** Finds the button showing the given text below the view. */
    public static Button findButton(View view, String text) {
        // Searches depth-first, children in index order, and returns the first match or null if
        // none is found. contentEquals compares characters, so a styled label matches when its
        // text is equal.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
