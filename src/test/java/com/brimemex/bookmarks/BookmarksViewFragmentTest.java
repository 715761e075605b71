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

    @After
    public void tearDown() {
        NotesBookmarksDatabaseHandler.reset();
    }

    @Test
    public void bookmarkAddedOnAPageIsListedUnderItsGuidelineOpenedAndDeleted() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        NotesBookmarksTestHost host = Robolectric.buildActivity(NotesBookmarksTestHost.class).setup().get();
        host.installShippedData();
        new DynamicTocLoader(host, false);
        NotesBookmarksDatabaseHandler.reset();
        NotesBookmarksDatabaseHandler store = NotesBookmarksDatabaseHandler.getInstance(host);
        // As the content view bookmarks a guideline page.
        store.addBookmark("gl2_fatigue", "Fatigue", "2", "1", Constants.LANGUAGE_NAME);

        BookmarksViewFragment fragment = new BookmarksViewFragment();
        Bundle args = new Bundle();
        args.putInt(BookmarksViewFragment.WHICHTOC_KEY, 1);
        fragment.setArguments(args);
        fragment.setBookmarkClickInterface(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.listNBListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Symptom Management", adapter.getGroup(0).toString());
        assertEquals("Fatigue", adapter.getChild(0, 0).toString());

        list.performItemClick(null, 1, 0);
        assertEquals("2", host.openedGuideline);
        assertEquals("gl2_fatigue", host.openedPage);

        Button edit = NotesBookmarksTestHost.findButton(fragment.getView(), "Edit");
        assertNotNull(edit);
        edit.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The bookmark's row as the list shows it (flat position 1, below its group).
        View row = list.getChildAt(1);
        row.findViewById(R.id.imgCDelete).performClick();
        // The armed row is drawn anew before the user confirms on it.
        ShadowLooper.idleMainLooper();
        row = list.getChildAt(1);
        row.findViewById(R.id.imgNavigator).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        assertFalse(store.isBookMark("gl2_fatigue", "2", "1", Constants.LANGUAGE_NAME));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
