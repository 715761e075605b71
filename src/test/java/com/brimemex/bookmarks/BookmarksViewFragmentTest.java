/*
 * Robolectric tests of the bookmarks screen on the shipped data. setUp makes AsyncTask work run
 * inline, installs the data on a test host and runs the TOC load. It also resets the
 * notes-bookmarks store so each test starts from a new store. Each test writes bookmarks straight
 * into the store and shows the fragment on one tab through show. It then checks the grouped list
 * and the guideline and page a click hands to the host, and for guidelines, deleting through edit
 * mode. tearDown resets the store again so no later test sees these bookmarks.
 */
package com.brimemex.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.notes.NotesBookmarksTestHost;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The bookmarks screen over the store, after the start's TOC load.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksViewFragmentTest {

    private NotesBookmarksTestHost host;
    private NotesBookmarksDatabaseHandler store;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work on the calling thread, so the fragment's loads have finished by the
        // time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        host = Robolectric.buildActivity(NotesBookmarksTestHost.class).setup().get();
        host.installShippedData();
        // Created only for the loading it does; the reference is not kept.
        new DynamicTocLoader(host, false);
        // Reset before getInstance, so the store is opened anew after the shipped data is
        // installed.
        NotesBookmarksDatabaseHandler.reset();
        store = NotesBookmarksDatabaseHandler.getInstance(host);
    }

    @After
    public void tearDown() {
        NotesBookmarksDatabaseHandler.reset();
    }

    /** Shows the bookmarks screen on the tab whichToc (1 guidelines, 2 tools). */
    private BookmarksViewFragment show(int whichToc) {
        BookmarksViewFragment fragment = new BookmarksViewFragment();
        Bundle args = new Bundle();
        args.putInt(BookmarksViewFragment.WHICHTOC_KEY, whichToc);
        fragment.setArguments(args);
        fragment.setBookmarkClickInterface(host);
        // commitNow attaches the fragment at once, and idling the main looper then runs the posted
        // view work, so the list is filled on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void bookmarkAddedOnAPageIsListedUnderItsGuidelineOpenedAndDeleted() throws Exception {
        // As the content view bookmarks a guideline page.
        store.addBookmark("gl2_fatigue", "Fatigue", "2", "1", Constants.LANGUAGE_NAME);

        // Tab 1 lists guideline bookmarks, so the single bookmark gives one group with one child.
        BookmarksViewFragment fragment = show(1);

        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.listNBListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Symptom Management", adapter.getGroup(0).toString());
        assertEquals("Fatigue", adapter.getChild(0, 0).toString());

        // Flat position 1 is the row just below group 0, i.e. the Fatigue bookmark, and its click
        // tells the host which guideline and page to open.
        list.performItemClick(null, 1, 0);
        assertEquals("2", host.openedGuideline);
        assertEquals("gl2_fatigue", host.openedPage);

        Button edit = NotesBookmarksTestHost.findButton(fragment.getView(), "Edit");
        assertNotNull(edit);
        // Edit mode shows a delete icon on each row, and the delayed UI tasks are run so the rows
        // are redrawn with it.
        edit.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The bookmark's row as the list shows it (flat position 1, below its group).
        View row = list.getChildAt(1);
        // The first tap on the delete icon only arms the row.
        row.findViewById(R.id.imgCDelete).performClick();
        // The armed row is drawn anew before the user confirms on it.
        ShadowLooper.idleMainLooper();
        // The row is looked up again because the redraw may have put a different view at that
        // position.
        row = list.getChildAt(1);
        // Tapping the navigator image on the armed row confirms the delete.
        row.findViewById(R.id.imgNavigator).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        // The only bookmark is gone, so both the store entry and its group disappear.
        assertFalse(store.isBookMark("gl2_fatigue", "2", "1", Constants.LANGUAGE_NAME));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void toolTabListsEveryToolBookmarkAlsoOnAPageBookmarkedInAnotherLanguage() {
        // As the content view bookmarks tool pages: the calculator once in German, then in English,
        // beside a second tool's page.
        store.addBookmark("interactive_edss", "EDSS Calculator", "1", "2", "DE");
        // The same page saved earlier in German must not hide this English bookmark.
        store.addBookmark("interactive_edss", "EDSS Calculator", "1", "2", Constants.LANGUAGE_NAME);
        store.addBookmark("interactive_msfc", "MSFC Calculator", "2", "2", Constants.LANGUAGE_NAME);

        // Tab 2 groups by tool, and the two tools give two groups, EDSS first and then MSFC.
        BookmarksViewFragment fragment = show(2);

        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.listNBListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("EDSS Calculator", adapter.getGroup(0).toString());
        assertEquals("MSFC Calculator", adapter.getGroup(1).toString());
        // Each tool bookmark opens its own tool's page.
        list.performItemClick(null, 0, 0);
        // Clicking flat position 0, the EDSS entry, opens guideline id 1 at the calculator page.
        assertEquals("1", host.openedGuideline);
        assertEquals("interactive_edss", host.openedPage);
    }
}
