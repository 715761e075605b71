package com.brimemex.new_content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.brimemex.appbehavior.Constants;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.HistoryManagerTest;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A guideline opened on one of its pages: in the guideline content view that MainActivity's
 * loadContentView opens, and in the new content view's page tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    private ContentTestHost host;

    @Before
    public void installData() throws Exception {
        host = Robolectric.buildActivity(ContentTestHost.class).setup().get();
        host.installShippedData();
        // the start's TOC load, which stores the guidelines
        new DynamicTocLoader(host, false);
    }

    /** Runs the main looper for two seconds, time for the content view's background load to post its result. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Adds the page last loaded into each WebView under the view, as "GL<id>/<page>.html", to the
     * pages seen; script calls into a shown page are no page loads.
     */
    private static Set<String> loadedPages(ViewGroup parent, Set<String> seen) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            String url = shadowOf((WebView) parent.getChildAt(i)).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:")) {
                assertTrue(url, url.startsWith(Constants.getResourseHtmlPath() + "/"));
                assertTrue(url, new File(url.substring("file://".length())).isFile());
                seen.add(url.substring(url.indexOf("/Html/") + 6));
            }
        }
        return seen;
    }

    private static Set<String> loadedPages(ViewGroup parent) {
        return loadedPages(parent, new HashSet<String>());
    }

    @Test
    public void guidelinePageFileIsLoadedAndNextLoadsTheNextInTocOrder() throws Exception {
        // the arguments MainActivity's loadContentView gives for a TOC click on the page
        com.brimemex.content_view.ContentView view = openGuidelineContentView(3, "Clinical signs", 3, "gl1_signs");
        ViewGroup pages = (ViewGroup) view.getView().findViewById(R.id.animatorWebviewContentView);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) view.getView().findViewById(R.id.navBarContentView)).getChildAt(0);

        Set<String> seen = new HashSet<String>();
        assertEquals(set("GL1/gl1_signs.html"), loadedPages(pages, seen));

        // the bar's next button: the following page of the section
        buttons.getChildAt(2).performClick();
        idle();
        assertEquals(set("GL1/gl1_signs.html", "GL1/gl1_imaging.html"), loadedPages(pages, seen));

        // a swipe to the left past the end of "Diagnosis": the first page of "Treatment"
        swipeLeft(((ViewFlipper) pages).getCurrentView());
        idle();
        assertEquals(set("GL1/gl1_signs.html", "GL1/gl1_imaging.html", "GL1/gl1_relapse.html"),
                loadedPages(pages, seen));
    }

    @Test
    public void pageMissingFromTheGuidelineMappingIsReportedAsNotFound() throws Exception {
        // a page of guideline 2, asked for in guideline 1
        openGuidelineContentView(3, "Fatigue", 3, "gl2_fatigue");
        assertEquals(1, host.resourceProblems);
    }

    @Test
    public void toolPageMissingFromTheToolsMappingIsReportedAsNotFound() throws Exception {
        // the arguments MainActivity's loadContentView gives for a link to a tool page
        openGuidelineContentView(com.brimemex.content_view.ContentView.TOOL_TOC, null, 5, "interactive_bmi");
        assertEquals(1, host.resourceProblems);
    }

    /** The guideline content view on a page of guideline 1, opened with MainActivity's loadContentView arguments. */
    private com.brimemex.content_view.ContentView openGuidelineContentView(int whichToc, String numTree, int requestFrom,
            String htmlPage) throws InterruptedException {
        com.brimemex.content_view.ContentView view = new com.brimemex.content_view.ContentView();
        Bundle arg = new Bundle();
        arg.putString("Guideline", "1");
        arg.putInt("WhichToc", whichToc);
        arg.putString("NumTree", numTree);
        arg.putInt("requestFrom", requestFrom);
        arg.putString("HtmlPage", htmlPage);
        arg.putBoolean("PdfVisible", false);
        view.setArguments(arg);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        idle();
        return view;
    }

    /** A quick finger stroke from right to left across the page. */
    private static void swipeLeft(View page) {
        long down = SystemClock.uptimeMillis();
        float[] xs = {700, 550, 400, 250, 100};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, action, xs[i], 300, 0);
            page.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static Set<String> set(String... items) {
        Set<String> set = new HashSet<String>();
        for (String item : items) {
            set.add(item);
        }
        return set;
    }

    @Test
    public void pageTreeListsTheGuidelinePagesAndOpensOne() {
        ContentView view = ContentView.newInstance("1", "gl1_signs", 3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        ShadowLooper.idleMainLooper();
        ViewGroup root = (ViewGroup) view.getView();
        ViewPager pager = (ViewPager) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        ListView tree = (ListView) root.getChildAt(1);
        assertEquals(2, pager.getCurrentItem());

        assertEquals(7, tree.getAdapter().getCount());
        assertEquals("Introduction", tree.getAdapter().getItem(0));
        assertEquals("Clinical signs", tree.getAdapter().getItem(2));
        assertEquals("Long-term therapy", tree.getAdapter().getItem(6));

        tree.performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper();

        assertEquals(5, pager.getCurrentItem());
        assertTrue(loadedPages(pager).contains("GL1/gl1_relapse.html"));
    }

    @Test
    public void toolPageReopenedFromTheStoredHistoryKeepsItsWebservice() throws Exception {
        ContentView page = ContentView.newInstanceForIlandHtmlPage("EDSS", "Interactives/interactive_edss",
                "http://127.0.0.1:18080/evaluate", true, "edss_result", true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.saveInHistory();
        HistoryManager history = HistoryManagerTest.restart();
        history.saveHistory(host.savedHistory);
        history.saveHistoryInDatabase();
        history = HistoryManagerTest.restart();
        history.loadHistory();

        ContentView reopened = ContentView.newInstanceFromHistory(
                (NewContentViewHistoryDataNode) history.previous().getDataNode());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, reopened).commitNow();
        ShadowLooper.idleMainLooper();
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) reopened.getView()).getChildAt(0)).getChildAt(1);
        ContentView.JSInterface script = (ContentView.JSInterface) shadowOf((WebView) pager.getChildAt(0))
                .getJavascriptInterface("Android");
        assertEquals("http://127.0.0.1:18080/evaluate", script.getWebservice());
    }
}
