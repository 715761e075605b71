package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.toc.TocDataItemNode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Job 3's module tables of contents (FAQ, FachInfo, Ratgeber, resource centre), each reached by a
 * bottom bar tab that this install's behaviour data names.
 */
@RunWith(RobolectricTestRunner.class)
public class JobModuleTocsTest {

    /**
     * Starts with a copy of the shipped behaviour data whose bottom bar has a tab for this view
     * code (and the library as resource centre where asked), and taps that tab on the home screen.
     */
    private static MainActivity startAndTapTab(int code, boolean resourceCentre) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InputStream in = app.getAssets().open("resource/EN/BehavioralFile/BehavioralFile.json");
        JSONObject behaviour = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        behaviour.getJSONObject("bottomBar").getJSONArray("tabBarProfile")
                .put(new JSONObject().put("id", code).put("title", "Tab " + code));
        if (resourceCentre) {
            behaviour.getJSONObject("appModules").getJSONObject("Library").put("isResourceCenter", true);
        }
        File copy = new File(app.getFilesDir(), "EN/BehavioralFile/BehavioralFile.json");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(behaviour.toString().getBytes("UTF-8"));
        }
        MainActivity activity = Jobs.startToHome();
        View tab = Jobs.first(activity.getWindow().getDecorView(),
                v -> Integer.valueOf(code).equals(v.getTag()) && v.isShown());
        assertNotNull("no bottom bar tab " + code + "\n" + AppStart.screen(activity), tab);
        tab.performClick();
        AppStart.settle(activity);
        return activity;
    }

    /** The first shown view of this type, or null. */
    private static <T extends View> T shown(View view, final Class<T> type) {
        return type.cast(Jobs.first(view, v -> type.isInstance(v) && v.isShown()));
    }

    /** The texts of the rows that the list's adapter makes. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) Jobs.first(row, v -> v instanceof TextView)).getText().toString());
        }
        return rows;
    }

    private static ListView list(MainActivity activity) {
        ListView list = shown(activity.getWindow().getDecorView(), ListView.class);
        assertNotNull("no list\n" + AppStart.screen(activity), list);
        return list;
    }

    private static void tapRow(MainActivity activity, ListView list, int position) throws Exception {
        list.performItemClick(list.getChildAt(position), position, position);
        AppStart.settle(activity);
    }

    @Test
    public void job03_faqToc() throws Exception {
        MainActivity activity = startAndTapTab(55, false);
        ListView list = list(activity);
        assertEquals(Arrays.asList("Is MS caused by a virus?", "Is MS contagious?"), rows(list));

        // the second tab holds the general questions; one opens with its answer
        Jobs.find(activity.getWindow().getDecorView(), "General").performClick();
        assertEquals(Arrays.asList("Can I exercise with MS?"), rows(list));
        tapRow(activity, list, 0);

        WebView page = shown(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(AppStart.screen(activity), page);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html, html.contains("Can I exercise with MS?") && html.contains("Yes, regular exercise helps."));
    }

    @Test
    public void job03_fachInfoToc() throws Exception {
        MainActivity activity = startAndTapTab(56, false);
        ListView list = list(activity);
        assertEquals(Arrays.asList("Interferon beta-1a", "Glatiramer acetate"), rows(list));

        tapRow(activity, list, 1);
        assertOnPage(activity, 1, "/GL2/open_pdf.html");
    }

    @Test
    public void job03_ratgeberToc() throws Exception {
        MainActivity activity = startAndTapTab(59, false);
        ListView list = list(activity);
        assertEquals(Arrays.asList("Living with MS", "MS and work"), rows(list));

        tapRow(activity, list, 1);
        assertOnPage(activity, 1, "/GL4/open_pdf.html");
    }

    @Test
    public void job03_resourceCentreToc() throws Exception {
        MainActivity activity = startAndTapTab(68, true);
        ListView list = (ListView) activity.findViewById(R.id.listLibraryToc);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Brochures", ((TocDataItemNode) list.getAdapter().getItem(0)).getTocNameTree());
        assertEquals("Self-help groups", ((TocDataItemNode) list.getAdapter().getItem(1)).getTocNameTree());

        // a row's page is its PDF, handed to the PDF viewer
        tapRow(activity, list, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getDataString(), viewer.getDataString().endsWith("/GLResourceCenter/rc_self_help"));
        // the file that the address names (the app's file provider serves it) is the shipped PDF
        try (Scanner pdf = new Scanner(new File(viewer.getData().getPath()), "US-ASCII")) {
            assertTrue(pdf.next().startsWith("%PDF-"));
        }
    }

    /** The content view pages through the list, on the tapped entry, and shows its page. */
    private static void assertOnPage(MainActivity activity, int position, String page) {
        ViewPager pager = shown(activity.getWindow().getDecorView(), ViewPager.class);
        assertNotNull(AppStart.screen(activity), pager);
        assertEquals(position, pager.getCurrentItem());
        WebView shown = shown(pager, WebView.class);
        assertNotNull(AppStart.screen(activity), shown);
        String url = shadowOf(shown).getLastLoadedUrl();
        assertTrue(url, url.endsWith(page));
    }
}
