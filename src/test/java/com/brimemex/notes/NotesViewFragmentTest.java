/*
 * Checks the notes screen against NotesBookmarksDatabaseHandler. A note stored for a page appears
 * under its guideline's group, and a click on it reports its guideline and page to the host. The
 * edit, delete and confirm sequence then removes the note from both the store and the list. setUp
 * makes AsyncTask work run inline, installs the shipped data, runs the TOC load and resets the
 * handler's singleton; tearDown resets it again so the store does not reach the next test.
 */
package com.brimemex.notes;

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
 * The notes screen over the store, after the start's TOC load.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesViewFragmentTest {
    private NotesBookmarksTestHost host;
    private NotesBookmarksDatabaseHandler store;

    @Before
    public void setUp() throws Exception {
        // With the inline executor, AsyncTask work finishes inside execute, so the test never
        // waits for background threads.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        host = Robolectric.buildActivity(NotesBookmarksTestHost.class).setup().get();
        host.installShippedData();
        new DynamicTocLoader(host, false);
        // Reset before getInstance so the handler is built anew for this host and not carried over
        // from an earlier test.
        NotesBookmarksDatabaseHandler.reset();
        store = NotesBookmarksDatabaseHandler.getInstance(host);
    }

    @After
    public void tearDown() {
        NotesBookmarksDatabaseHandler.reset();
    }

    @Test
    public void noteAddedOnAPageIsListedUnderItsGuidelineOpenedAndDeleted() {
        // As the content view stores a note written on a guideline page.
        store.addNote("gl1_relapse", "Relapse therapy", "Check the dose", "1", "1", Constants.LANGUAGE_NAME);

        NotesViewFragment fragment = new NotesViewFragment();
        Bundle args = new Bundle();
        args.putInt(NotesViewFragment.WHICHTOC_KEY, 1);
        fragment.setArguments(args);
        fragment.setNotesClickInterface(host);
        // commitNow builds the view at once; idling afterwards runs anything the fragment posted
        // while filling its list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.listNBListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // One group for the guideline, titled with its name, whose child is the note's title.
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Diagnosis and Treatment of MS", adapter.getGroup(0).toString());
        assertEquals("Relapse therapy", adapter.getChild(0, 0));

        // The first group is open; its note opens its page.
        list.performItemClick(null, 1, 0);
        // The guideline id "1" and the page "gl1_relapse" given to addNote come back through
        // onNotesListItemClick.
        assertEquals("1", host.openedGuideline);
        assertEquals("gl1_relapse", host.openedPage);

        // Edit, arm the note's delete icon, confirm on its navigator.
        Button edit = NotesBookmarksTestHost.findButton(fragment.getView(), "Edit");
        // Searches the whole fragment view by the label "Edit"; a renamed label would make this
        // null.
        assertNotNull(edit);
        edit.performClick();
        // Delayed UI tasks run as well as due ones, so everything the click posted has finished
        // before any row is read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The note's row as the list shows it (flat position 1, below its group).
        View row = list.getChildAt(1);
        row.findViewById(R.id.imgCDelete).performClick();
        // The armed row is drawn anew before the user confirms on it.
        ShadowLooper.idleMainLooper();
        // Read again after idling, so the confirm click goes to the view that now sits at that
        // position.
        row = list.getChildAt(1);
        row.findViewById(R.id.imgNavigator).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        assertFalse(store.isNoted("gl1_relapse", "1", "1", Constants.LANGUAGE_NAME));
        // With its only note gone the guideline's group disappears too, leaving no groups.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
