package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.toc.TocDataItemNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 2-4 from the start: the home grid, a guideline's TOC, and a content page.
 */
@RunWith(RobolectricTestRunner.class)
public class JobHomeContentTest {

    /** From the home screen, a tap on the first guideline of the grid. */
    private static MainActivity openTocOfFirstGuideline() throws Exception {
        MainActivity activity = Jobs.startToHome();
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        return activity;
    }

    /** Taps the TOC row with this name. */
    private static void tapToc(MainActivity activity, String name) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listInformationToc);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TocDataItemNode) list.getAdapter().getItem(i)).getTocNameTree())) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppStart.settle(activity);
                return;
            }
        }
        throw new AssertionError("no TOC row " + name + "\n" + AppStart.screen(activity));
    }

    @Test
    public void job02_homeGridReorderAndDelete() throws Exception {
        MainActivity activity = Jobs.startToHome();
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertEquals(2, grid.getAdapter().getCount());
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(activity);
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtNewGLCnt)).getText().toString());

        // a long press starts the edit mode; the first guideline dragged onto the second swaps them
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0), 0);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1), 0);
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1), 0);
        AppStart.settle(activity);
        assertEquals("2", db.getAllDownloadedGuidelines().get(0).getGuidelineID());
        assertEquals("1", db.getAllDownloadedGuidelines().get(1).getGuidelineID());
        grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertEquals("2", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());

        // dragged below the grid, onto the delete zone: gone from the home screen
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0), 0);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1), 0);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1), grid.getBottom());
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1), grid.getBottom());
        String screen = AppStart.settle(activity);
        assertEquals(1, db.getAllDownloadedGuidelines().size());
        assertFalse(db.isGuidelineDownloaded("2"));
        // one more guideline to get, and the grid holds only the one left
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtNewGLCnt)).getText().toString());
        grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertEquals(screen, 1, grid.getAdapter().getCount());
        assertEquals("1", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
        assertTrue(screen, grid.isShown());

        // the last one, dragged straight down onto the delete zone, passing no other tile: gone too
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0), 0);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(0), grid.getBottom());
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(0), grid.getBottom());
        AppStart.settle(activity);
        assertEquals(0, db.getAllDownloadedGuidelines().size());
    }

    @Test
    public void job03_tocOfAGuidelineFromTheHomeGrid() throws Exception {
        MainActivity activity = openTocOfFirstGuideline();
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Diagnosis and Treatment of MS\"") && screen.contains("\"Introduction\"")
                && screen.contains("\"Diagnosis\"") && screen.contains("\"Treatment\""));
        tapToc(activity, "Diagnosis");
        screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Clinical signs\"") && screen.contains("\"Imaging\""));
    }

    @Test
    public void job04_contentPageOpenPageTreeMailFontSize() throws Exception {
        MainActivity activity = openTocOfFirstGuideline();
        // the font size chosen in the settings
        new FontFeatureManager(activity).setFontSize(FontFeatureManager.LARGE);
        tapToc(activity, "Introduction");
        ViewFlipper pages = (ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.navBarContentView)).getChildAt(0);
        WebView shown = (WebView) pages.getCurrentView();
        assertEquals("GL1/gl1_intro.html", page(shown));
        finishLoading(activity, shown);
        assertEquals(FontFeatureManager.FONT_LARGE, shown.getSettings().getTextZoom());
        // the bar's home and mail buttons show their images
        assertTrue(Jobs.shownImage(buttons.getChildAt(0)).endsWith("/home.png"));
        assertTrue(Jobs.shownImage(buttons.getChildAt(6)).endsWith("/email.png"));

        // the page by mail
        buttons.getChildAt(6).performClick();
        AppStart.settle(activity);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Introduction", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT)),
                mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Placeholder text of the page \"Introduction\""));

        // the next page is loaded into the hidden view and shown once loaded
        buttons.getChildAt(2).performClick();
        AppStart.settle(activity);
        WebView hidden = (WebView) pages.getChildAt(1 - pages.getDisplayedChild());
        assertEquals("GL1/gl1_signs.html", page(hidden));
        finishLoading(activity, hidden);
        assertSame(hidden, pages.getCurrentView());

        // the page's place in the tree (chapter, page): a tap on it opens the TOC there
        View bar = activity.findViewById(R.id.navBarContentView);
        assertTrue(Jobs.find(bar, "Diagnosis").isShown());
        Jobs.find(bar, "Clinical signs").performClick();
        String screen = AppStart.settle(activity);
        ListView toc = (ListView) activity.findViewById(R.id.listInformationToc);
        assertTrue(screen, toc.isShown() && screen.contains("\"Clinical signs\"") && screen.contains("\"Imaging\""));
    }

    /** The page last loaded into the view, as "GL<id>/<page>.html". */
    private static String page(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        return url == null ? null : url.substring(url.indexOf("/Html/") + 6);
    }

    /** The web engine's end of loading the view's page, which the content view waits for. */
    private static void finishLoading(MainActivity activity, WebView view) throws Exception {
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        AppStart.settle(activity);
    }

    /** A touch of the grid at the middle of the child, moved down by dy. */
    private static void touch(GridView grid, int action, View child, float dy) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f + dy, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
