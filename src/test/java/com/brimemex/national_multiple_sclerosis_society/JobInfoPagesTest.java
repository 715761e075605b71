package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.settings.SettingBehaviour;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

/**
 * Job 9's further info pages from the start: the info grid's calendar, support, glossary and
 * how-to-use entries, and (in this install's own behaviour data) the member, sponsor and library
 * entries and the multi-page imprint, each opened from the home screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class JobInfoPagesTest {

    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Back to the home screen by the bottom bar, as the user goes from one page to the next. */
    private static void home(MainActivity activity) throws Exception {
        activity.findViewById(R.id.frameBottomContainer).findViewWithTag(0).performClick();
        AppStart.settle(activity);
    }

    /** The address that the shown page loaded. */
    private static String shownPage(MainActivity activity) {
        WebView page = Jobs.webView(activity.getWindow().getDecorView());
        String url = page == null ? null : shadowOf(page).getLastLoadedUrl();
        assertTrue(AppStart.screen(activity), url != null && new File(url.replaceFirst("file:/+", "/")).exists());
        return url;
    }

    /** Lays the list out (the test's window gives it no height) and returns the screen text. */
    private static String laidOut(MainActivity activity, int id) {
        View list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return AppStart.screen(activity);
    }

    @Test
    public void job09_infoGridSubPages() throws Exception {
        Jobs.online();
        MainActivity activity = Jobs.startToHome();
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        Jobs.point(Constants.BehaviouralAppModuleObject, server.getPort());

        // the shipped grid begins: settings, imprint, calendar, apps, how to use, support, glossary
        Jobs.infoEntry(activity, 2);
        String calendar = laidOut(activity, R.id.listviewCalendarEvent);
        assertTrue(calendar, calendar.contains("Annual meeting") && calendar.contains("Patient day"));
        home(activity);

        Jobs.infoEntry(activity, 5);
        assertTrue(shownPage(activity).endsWith("/Html/Extra/Support/Support.html"));
        home(activity);

        Jobs.infoEntry(activity, 6);
        assertTrue(shownPage(activity).endsWith("/Html/Extra/Glossary/Glossary.html"));
        home(activity);

        // how to use: its choice of the video tutorial and the user guide
        Jobs.infoEntry(activity, 4);
        assertEquals(2, ((GridView) activity.findViewById(R.id.howToUseGrid)).getAdapter().getCount());
    }

    @Test
    public void job09_calendarEventOverTwoMonthsShowsItsEndDate() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // offline, the calendar lists its last download: an event from 10 April to 10 May
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        File cached = new File(Environment.getExternalStorageDirectory(),
                "." + SettingBehaviour.getInstance(activity).getBackUpFolder() + "/calendar.json");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(("{\"All_News\": [{\"id\": \"3\", \"start_date\": \"20240410\", \"end_date\": \"20240510\","
                    + " \"start_time\": \"09:00\", \"end_time\": \"17:00\", \"title\": \"Spring course\","
                    + " \"place\": \"Berlin\", \"content\": \"Four weeks.\", \"website\": \"\"}]}").getBytes("UTF-8"));
        }

        Jobs.infoEntry(activity, 2);
        String calendar = laidOut(activity, R.id.listviewCalendarEvent);
        View event = ((ListView) activity.findViewById(R.id.listviewCalendarEvent)).getChildAt(0);
        assertTrue(calendar, calendar.contains("Spring course"));
        assertEquals(View.VISIBLE, event.findViewById(R.id.endDate).getVisibility());
    }

    @Test
    public void job09_moreInfoPages() throws Exception {
        // this install's behaviour data has a multi-page imprint
        JSONObject behaviour = Jobs.behaviour();
        JSONObject modules = behaviour.getJSONObject("appModules");
        JSONObject imprint = modules.getJSONObject("Imprint");
        imprint.put("type", new JSONObject("{singlePage: false, multiPages: true, expandable: false}"));
        imprint.put("multiPageTOCTree", new JSONArray().put(new JSONObject().put("numtree", "1.0.0.0")
                .put("nametree", "Publisher").put("htmlpage", "singlePageImprint.html")
                .put("cellBgColor", new JSONArray().put("#FFFFFF")).put("cellTextColor", new JSONArray().put("#1A1A1A"))
                .put("pageTopBarColor", new JSONArray().put("#1F5C99"))
                .put("target", new JSONObject().put("id", 27).put("extra", new JSONArray().put("1.0.0.0")))));
        Jobs.install(behaviour);
        MainActivity activity = Jobs.startToHome();

        // the shipped grid's member, sponsor and library entries
        Jobs.infoEntry(activity, 7);
        assertTrue(shownPage(activity).endsWith("/Html/Extra/Member/member.html"));
        home(activity);

        Jobs.infoEntry(activity, 8);
        assertTrue(shownPage(activity).endsWith("/Html/Extra/Sponsor/Sponsor.html"));
        home(activity);

        Jobs.infoEntry(activity, 9);
        String library = laidOut(activity, R.id.listLibraryToc);
        assertTrue(library, library.contains("Guidelines") && library.contains("Therapy overview"));
        home(activity);

        // the imprint's table of contents, then its page
        Jobs.infoEntry(activity, 1);
        ListView toc = (ListView) activity.findViewById(R.id.listToc);
        laidOut(activity, R.id.listToc);
        toc.performItemClick(toc.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        assertTrue(shownPage(activity).endsWith("/Html/Extra/Imprint/singlePageImprint.html"));
    }

    @Test
    public void job09_supportWordsToRecallPrintsBeforeAnyMail() throws Exception {
        // this install's behaviour data has the words-to-recall dialog
        JSONObject behaviour = Jobs.behaviour();
        behaviour.getJSONObject("appModules").getJSONObject("Extra").put("WordToRecall", new JSONObject(
                "{bgColor: ['#FFFFFF'], emailButton: {text: 'Mail'}, printButton: {text: 'Print'}, cancelButton: {text: 'Cancel'}}"));
        Jobs.install(behaviour);
        MainActivity activity = Jobs.startToHome();
        // and its word list image
        File image = new File(Constants.getPharmaHomeViewImagesPath(), "bgimg.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the support page's words-to-recall link opens the dialog; Print is the first button tapped
        Jobs.infoEntry(activity, 5);
        WebView page = Jobs.webView(activity.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///WordToRecall");
        AppStart.settle(activity);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Word to recall");
        // as on a device, a file that is not there decodes to no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        dialog.getDialog().findViewById(R.id.btnPrintContentView).performClick();
        // the image goes to the print manager as a print job; Robolectric has no print service to take it
        boolean handed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrintManager")) {
            handed |= item.msg.contains("print not available");
        }
        assertTrue(AppStart.screen(activity), handed);
    }

    @Test
    public void job09_userGuide() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // how to use, then its user guide: the shipped images, one page each
        Jobs.infoEntry(activity, 4);
        GridView choice = (GridView) activity.findViewById(R.id.howToUseGrid);
        // its two choices show their own images
        laidOut(activity, R.id.howToUseGrid);
        assertNotEquals(Jobs.shownImage(choice.getChildAt(0)), Jobs.shownImage(choice.getChildAt(1)));
        String screen = openUserGuide(activity);
        ImageView first = (ImageView) activity.findViewById(R.id.user_guide_imageView1);
        assertTrue(screen, first != null && first.isShown() && first.getDrawable() != null);
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.llPager)).getChildCount());
    }

    @Test
    public void job09_userGuideShowsJpgImages() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // the installed guide images renamed to .jpg (their bytes stay PNG)
        for (File image : new File(Constants.getUserGuideImagesPath()).listFiles()) {
            assertTrue(image.renameTo(new File(image.getParent(), image.getName().replace(".png", ".jpg"))));
        }
        Jobs.infoEntry(activity, 4);
        String screen = openUserGuide(activity);
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.llPager);
        assertTrue(screen, pager != null && pager.getChildCount() == 3);
    }

    /** From how to use, its second choice: the user guide; returns the screen text. */
    private static String openUserGuide(MainActivity activity) throws Exception {
        GridView choice = (GridView) activity.findViewById(R.id.howToUseGrid);
        choice.performItemClick(null, 1, choice.getAdapter().getItemId(1));
        return AppStart.settle(activity);
    }
}
