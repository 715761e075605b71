/*
 * Runs one full-text search scenario on the shipped search data. A word found on one page lists
 * that page's title, and clicking the entry reports the page to the host. A word on no page hides
 * the list and raises an alert. AsyncTask work runs inline and the TOC load runs first, so the
 * fragment can be built from the host's loaded TOC and the static page index.
 */
package com.brimemex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.notes.NotesBookmarksTestHost;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The full text search over the shipped search files, after the start's TOC load.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

    @Test
    public void fullTextSearchListsThePageHoldingTheWordAndNothingForAWordOnNoPage() throws Exception {
        // The inline executor makes the search's AsyncTask finish before the following idle call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        NotesBookmarksTestHost host = Robolectric.buildActivity(NotesBookmarksTestHost.class).setup().get();
        host.installShippedData();
        new DynamicTocLoader(host, false);

        // Takes the TOC that the host received from the loader's callback and the page index
        // DynamicTocLoader holds statically.
        SearchViewFragment fragment = new SearchViewFragment(host.loadedToc, DynamicTocLoader.getIndexTOCItemHashMap());
        Bundle args = new Bundle();
        args.putString(SearchViewFragment.SEARCH_TAG, "");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        View view = fragment.getView();
        EditText term = (EditText) view.findViewById(R.id.search_bar_edit_text);
        ListView list = (ListView) view.findViewById(R.id.search_list);
        term.setText("spasticity");
        // The first search is started by the button; the second, below, by the keyboard's search
        // action, so both triggers are exercised.
        view.findViewById(R.id.btnFTSearch).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Spasticity", list.getAdapter().getItem(0));
        // A real row from the adapter is passed as the clicked view, so a listener that reads the
        // view gets one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The search entry's target page reaches the host through onSearchItemClick.
        assertEquals("gl2_spasticity", host.openedPage);

        term.setText("xylophone");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        // With no hits the list is hidden rather than left showing the earlier result.
        assertEquals(View.GONE, list.getVisibility());
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notFound);
        assertEquals("No results found.", Shadows.shadowOf(notFound).getMessage().toString());
    }
}
