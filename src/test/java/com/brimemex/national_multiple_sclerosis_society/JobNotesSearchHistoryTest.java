/*
 * Walks the bottom bar's search, notes, bookmarks and history flows from the home screen, checking
 * the loaded page URLs and the screen text after each step. The helpers share one pattern: act on
 * a view, then call AppStart.settle and use the text it returns. openIntroduction and navButton
 * give the note and bookmark tests a common start on the first guideline's Introduction page and
 * reach its nav-bar buttons. The tab codes used are 2 for search, 30 for notes, 31 for bookmarks,
 * 101 for back and 102 for forward.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 5-8 from the start: search, notes, bookmarks and history, through the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class JobNotesSearchHistoryTest {

    /** Taps the bottom bar's tab with this item code. */
    private static String tab(MainActivity activity, int itemCode) throws Exception {
        ((ViewGroup) activity.findViewById(R.id.frameBottomContainer)).findViewWithTag(itemCode).performClick();
        // findViewWithTag compares tags with equals, so the int code, boxed, must equal the tag
        // given to a bar item, or the lookup returns null.
        return AppStart.settle(activity);
    }

    /** Taps the shown row or view whose text is text. */
    private static String tap(MainActivity activity, String text) throws Exception {
        // A missing label fails with the full screen text, so the failure shows what was there
        // instead.
        View view = Jobs.find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("no " + text + " in\n" + AppStart.screen(activity));
        View row = view;
        // Climbs from the matched view until its parent is an AdapterView or is not a View. For
        // example, a TextView inside a row layout inside a ListView stops at the row layout.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView))
            row = (View) row.getParent();
        // A row in a list is opened through performItemClick with its own position and id, which
        // reaches the list's item listener. A view outside any list gets a plain click.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return AppStart.settle(activity);
    }

    /** The page URLs that the content view's web views loaded. */
    private static String pages(MainActivity activity) {
        // Both content web views are read and joined, so a contains check passes whichever of the
        // two loaded the page.
        return shadowOf((WebView) activity.findViewById(R.id.webviewContentContentView)).getLastLoadedUrl() + " "
                + shadowOf((WebView) activity.findViewById(R.id.flipOutPageContentView)).getLastLoadedUrl();
    }

    /** From the home grid, the first guideline's TOC, then its page "Introduction". */
    private static MainActivity openIntroduction() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // Cell 0 of the first grid fragment opens the first guideline's TOC.
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        tap(activity, "Introduction");
        assertTrue(pages(activity), pages(activity).contains("GL1/gl1_intro.html"));
        return activity;
    }

    /** The page's note (4) or bookmark (5) button on the content view's navigation bar. */
    private static View navButton(MainActivity activity, int index) {
        // The nav bar's first child holds the buttons. An index past its last button makes
        // getChildAt return null.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navBarContentView)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void job05_searchIndexAndFullTextOpenAHit() throws Exception {
        MainActivity activity = Jobs.startToHome();
        tab(activity, 2);
        ListView list = (ListView) activity.findViewById(R.id.search_list);
        // the index lists every page's name; a tap on one opens its page
        assertEquals(12, list.getAdapter().getCount());
        int relapse = 0;
        // The row is found by its name, so the test does not rely on where the index sorts it.
        while (!"Relapse therapy".equals(list.getAdapter().getItem(relapse)))
            relapse++;
        // getView builds the row for that index without scrolling, and the index also serves as
        // the item id.
        list.performItemClick(list.getAdapter().getView(relapse, null, list), relapse, relapse);
        AppStart.settle(activity);
        assertTrue(pages(activity), pages(activity).contains("GL1/gl1_relapse.html"));

        // Back on the search tab, the list and the field are looked up again instead of reused.
        tab(activity, 2);
        list = (ListView) activity.findViewById(R.id.search_list);
        EditText term = (EditText) activity.findViewById(R.id.search_bar_edit_text);
        // the full text search lists the page holding the word; a tap opens it
        activity.findViewById(R.id.btnFTSearch).performClick();
        term.setText("spasticity");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String screen = AppStart.settle(activity);
        assertEquals(screen, 1, list.getAdapter().getCount());
        assertEquals("Spasticity", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppStart.settle(activity);
        assertTrue(pages(activity), pages(activity).contains("GL2/gl2_spasticity.html"));
    }

    @Test
    public void job06_notesAddListOpenDelete() throws Exception {
        MainActivity activity = openIntroduction();
        // The button's image before saving, compared after the save.
        String note = Jobs.shownImage(navButton(activity, 4));
        navButton(activity, 4).performClick();
        AppStart.settle(activity);
        ((EditText) activity.findViewById(R.id.edittextNotes)).setText("Ask about MRI");
        activity.findViewById(R.id.btnSaveNote).performClick();
        AppStart.settle(activity);
        assertTrue(navButton(activity, 4).isSelected());
        // the noted page's button shows another image than before
        assertNotEquals(note, Jobs.shownImage(navButton(activity, 4)));

        // Each row of the notes list shows the note text, its guideline's title and its page's
        // title.
        String screen = tab(activity, 30);
        assertTrue(screen, screen.contains("txtNoteText \"Ask about MRI\""));
        assertTrue(screen, screen.contains("txtPMainlabel \"Diagnosis and Treatment of MS\"")
                && screen.contains("txtMainlabel \"Introduction\""));
        tap(activity, "Introduction");
        assertTrue(pages(activity), pages(activity).contains("GL1/gl1_intro.html"));

        screen = tab(activity, 30);
        tap(activity, "Edit");
        ListView notes = (ListView) activity.findViewById(R.id.listNBListView);
        // Deleting takes two taps on the same row: first the delete icon, then imgNavigator; only
        // after both does the list show its empty message.
        notes.getChildAt(1).findViewById(R.id.imgCDelete).performClick();
        AppStart.settle(activity);
        notes.getChildAt(1).findViewById(R.id.imgNavigator).performClick();
        screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("\"No notes\"") && !screen.contains("Introduction"));
    }

    @Test
    public void job07_bookmarksAddListOpenDelete() throws Exception {
        MainActivity activity = openIntroduction();
        String bookmark = Jobs.shownImage(navButton(activity, 5));
        navButton(activity, 5).performClick();
        AppStart.settle(activity);
        assertTrue(navButton(activity, 5).isSelected());
        // the bookmarked page's button shows another image than before
        assertNotEquals(bookmark, Jobs.shownImage(navButton(activity, 5)));

        String screen = tab(activity, 31);
        assertTrue(screen, screen.contains("txtPMainlabel \"Diagnosis and Treatment of MS\"")
                && screen.contains("txtMainlabel \"Introduction\""));
        tap(activity, "Introduction");
        assertTrue(pages(activity), pages(activity).contains("GL1/gl1_intro.html"));

        screen = tab(activity, 31);
        tap(activity, "Edit");
        ListView bookmarks = (ListView) activity.findViewById(R.id.listNBListView);
        // The same two-tap delete as for notes, on the bookmarks list.
        bookmarks.getChildAt(1).findViewById(R.id.imgCDelete).performClick();
        AppStart.settle(activity);
        bookmarks.getChildAt(1).findViewById(R.id.imgNavigator).performClick();
        screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("\"No bookmarks\"") && !screen.contains("Introduction"));
    }

    @Test
    public void job08_historyBackForwardAndTheBackButton() throws Exception {
        MainActivity activity = Jobs.startToHome();
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        // The search list's header text for this page, which tells the search screen apart from
        // the TOC and home screens.
        String search = "search_list_item_text_header \"Clinical signs\"";
        assertTrue(tab(activity, 2).contains(search));

        // back: the guideline's TOC, then the home screen, then no earlier screen
        String screen = tab(activity, 101);
        assertTrue(screen, screen.contains("\"Diagnosis and Treatment of MS\"") && screen.contains("textLabel \"Introduction\""));
        assertFalse(screen, screen.contains(search));
        screen = tab(activity, 101);
        assertTrue(screen, screen.contains("\"Guidelines\"") && !screen.contains("textLabel \"Introduction\""));
        screen = tab(activity, 101);
        assertTrue(screen, screen.contains("\"Your history is empty.\""));
        Jobs.tap(activity, "OK");
        // forward: the TOC, then the search again
        screen = tab(activity, 102);
        assertTrue(screen, screen.contains("textLabel \"Introduction\"") && !screen.contains("\"Your history is empty.\""));
        assertTrue(tab(activity, 102).contains(search));
        // the device's back button steps back as the tab does
        activity.onBackPressed();
        screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("textLabel \"Introduction\"") && !screen.contains(search));
    }
}
