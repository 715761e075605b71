/*
 * Drives the app under Robolectric from its home screen through three areas: the news list,
 * article and BB update views fed by a local server's data; the rate, share, message and legend
 * popups; and the actions that hand off to other apps, checked through started intents. Each test
 * starts the activity with Jobs.startToHome and acts on views or calls a web view client directly.
 * After each step it lets the main thread settle, then reads the screen text or the next started
 * activity. job14 calls serve after the start, and stopServer stops whatever server serve created.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bb_update_views.BBUpdateViewBehaviour;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.newstool.NewsContentBehaviour;
import com.brimemex.newstool.NewsDataBaseHandler;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.utils.network.FileDownloaderService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import localserver.LocalServer;

/**
 * Jobs 14-17 from the start: the news tool and the BB update views, the videos, the popups, and
 * what ends in another app (mail, share, store, links, phone).
 */
@RunWith(RobolectricTestRunner.class)
public class JobNewsPopupShareTest {

    /**
     * Set only by serve and null in tests that never call it, which is why stopServer checks it
     * before stopping.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the stand-in server on a free port and points the behaviour data's URLs at it. */
    private void serve() throws Exception {
        // Port 0 lets the server take any free port, so the real port is read back with getPort
        // before the URLs are pointed at it.
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        // Pointing comes before the three reset calls, so whatever the news, news content and BB
        // update behaviour load after the reset sees this port.
        Jobs.point(Constants.BehavioralFileObject, server.getPort());
        NewsToolBehaviour.reset();
        NewsContentBehaviour.reset();
        BBUpdateViewBehaviour.reset();
    }

    /** Lets the screen rest, running each download service that the app starts. */
    private static String settle(MainActivity activity) throws Exception {
        String screen = AppStart.settle(activity);
        // Settles once, then drains the queue of started services. Each FileDownloaderService
        // intent is run by building the service and calling startCommand, and the screen is
        // settled again because a finished download may start more services or change the screen.
        // The loop ends when getNextStartedService returns null, and the text returned is from the
        // last settle.
        for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
            // startCommand is given flags 0 and start id 1.
            Robolectric.buildService(FileDownloaderService.class, service).create().startCommand(0, 1);
            screen = AppStart.settle(activity);
        }
        return screen;
    }

    /**
     * Returns whatever fragment now fills the top container, so callers fetch it again after each
     * navigation instead of keeping a reference.
     */
    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameTopContainer);
    }

    @Test
    public void job14_newsListArticleAndBbUpdateViews() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // serve runs only after the home screen is up, so only the screens opened from here on
        // read their URLs from the local server.
        serve();

        // the info grid's news entry
        Jobs.infoEntry(activity, 12);
        // This settle also runs the downloads that the news screen starts, which is how the
        // server's two news items reach the list.
        String screen = settle(activity);

        assertTrue(screen, top(activity) instanceof NewsToolFragment);
        ListView list = (ListView) top(activity).getView().findViewById(R.id.listviewNewsTools);
        // The screen text is the message of each assertion, so a failure prints what was on
        // screen.
        assertEquals(screen, 2, list.getAdapter().getCount());
        assertTrue(screen, list.isShown());
        assertEquals("Welcome", ((NewsToolProfile) list.getItemAtPosition(0)).getTitle());
        assertEquals("New guideline", ((NewsToolProfile) list.getItemAtPosition(1)).getTitle());

        // getChildAt(0) is the first visible row, which with the list at its top is position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        screen = settle(activity);
        assertTrue(screen, top(activity) instanceof NewsToolContentView);
        assertTrue(screen, screen.contains("\"Welcome\""));
        ViewPager pages = (ViewPager) top(activity).getView().findViewById(R.id.viewPagerNews);
        assertEquals(0, pages.getCurrentItem());
        WebView article = null;
        // The pager may hold neighbouring pages as children in any order, so the loop finds the
        // page by its header text instead of taking the child at the current index.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if ("Welcome".contentEquals(((TextView) page.findViewById(R.id.txtnewsHeader1)).getText().toString().trim())) {
                article = (WebView) page.findViewById(R.id.webviewNews);
            }
        }
        // If no page had the header, article is still null and this line fails before the content
        // check.
        String shown = shadowOf(article).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("The news tool works."));
        // Opening the article marks news "1" as read, stored with status 1 in the news database.
        assertEquals(1, new NewsDataBaseHandler(activity).getNewsReadStatus("1"));
        // the article's web link asks first, then opens
        assertTrue(shown, shown.contains("href=\"https://www.nationalmssociety.org/news\""));
        // The tap on the link is simulated by calling the web view client's
        // shouldOverrideUrlLoading directly, so no touch or page load is needed.
        shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, "https://www.nationalmssociety.org/news");
        settle(activity);
        Jobs.tap(activity, "Continue");
        settle(activity);
        assertEquals("https://www.nationalmssociety.org/news", shadowOf(activity).getNextStartedActivity().getDataString());

        // the info grid's BB update views: the news tab lists the same news
        Jobs.infoEntry(activity, 13);
        screen = settle(activity);
        assertTrue(screen, top(activity) instanceof BBUpdateViews);
        ListView bbNews = (ListView) top(activity).getView().findViewById(R.id.listviewNewsTools);
        assertTrue(screen, bbNews.isShown());
        // The same two items as the news tool list, because both read the same server data.
        assertEquals(2, bbNews.getAdapter().getCount());
        // the unread article's mark shows its image
        View unread = bbNews.getAdapter().getView(1, null, bbNews).findViewById(R.id.imgNewIcon);
        assertTrue(unread.getVisibility() == View.VISIBLE && Jobs.shownImage(unread).endsWith("/refresh.png"));
        assertTrue(screen, screen.contains("\"BB News\"") && screen.contains("\"BB Apps\""));
        // its apps tab lists the apps' groups
        ((ViewGroup) top(activity).getView().findViewById(R.id.layout_tab_container)).getChildAt(0).performClick();
        screen = settle(activity);
        ExpandableListView apps = (ExpandableListView) top(activity).getView().findViewById(R.id.expandblelistTools);
        // Measured and laid out by hand at 1080 by 1920 so that the list has child views for
        // getChildCount and getChildAt.
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        assertTrue(screen, apps.isShown() && apps.getChildCount() > 0);
        // the stand-in server's list (the bundled one has only "Apps (1)"), opened; a tap on an app opens its store page
        int group = apps.getExpandableListAdapter().getGroupCount() - 1;
        apps.performItemClick(apps.getChildAt(group), group, 0);
        settle(activity);
        // Expanding adds child rows, so the layout is redone before the screen and the new
        // children are read.
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"More apps (2)\"") && screen.contains("\"MS Diary\""));
        // With the last group expanded, index group + 1 is the first row under it, the first app
        // listed there.
        apps.performItemClick(apps.getChildAt(group + 1), group + 1, 0);
        assertEquals("market://details?id=com.example.msdiary", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void job16_popupsDisclaimerRateSocialMediaMessageLegend() throws Exception {
        // the app was used five times before (counted when it is left)
        Jobs.freshProcess();
        AppInfoManager info = AppInfoManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++) {
            info.incrementAppOpenCount();
        }
        MainActivity activity = Jobs.startToHome();
        // the disclaimer of the start was accepted and is stored
        assertTrue(AppInfoManager.getInstance(activity).isLicenseAgreed());

        // the rate popup: "Rate now" opens the store page
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Do you like this app? Please rate it in the store.\""));
        Jobs.tap(activity, "Rate now");
        // idleMainLooper runs the work the click posted, so the started activity is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Choosing to rate also stores a flag, which AppInfoManager reports back.
        assertTrue(AppInfoManager.getInstance(activity).hasUserRatedApp());

        // the info grid's share entry: the social media popup, whose first item recommends the app by mail
        Jobs.infoEntry(activity, 14);
        // popup is a static field of SocialMediaPopupView, so its content is reached without a
        // lookup through the activity.
        ViewGroup strip = (ViewGroup) SocialMediaPopupView.popup.getContentView().findViewById(R.id.popup);
        assertTrue(SocialMediaPopupView.popup.isShowing());
        assertEquals(2, strip.getChildCount());
        // Distinct images on the two items show that the strip holds two different entries, not
        // one entry repeated.
        assertNotEquals(Jobs.shownImage(strip.getChildAt(0)), Jobs.shownImage(strip.getChildAt(1)));
        strip.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        // Picking an item also closes the popup.
        assertFalse(SocialMediaPopupView.popup.isShowing());

        // the info grid's message and legend entries
        Jobs.infoEntry(activity, 15);
        screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"This app does not replace the advice of your doctor.\""));
        Jobs.tap(activity, "OK");

        Jobs.infoEntry(activity, 16);
        // The legend opens as a dialog, so it is found as the latest dialog and not among the
        // activity's views.
        Dialog legend = ShadowDialog.getLatestDialog();
        assertTrue(legend.isShowing());
        String url = shadowOf(Jobs.webView(legend.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Html/Extra/Disclaimer/legende.html"));
        assertTrue(url, new File(url.substring("file://".length())).isFile());
    }

    @Test
    public void job17_mailShareRateLinksAndPhone() throws Exception {
        MainActivity activity = Jobs.startToHome();

        // loadView codes 1000, 1001 and 1002 are checked in turn through the next started
        // activity: a feedback mail, a recommend mail and the store page.
        activity.loadView(1000, 0);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertArrayEquals(new String[]{"feedback@example.org"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = feedback.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body must begin with the platform release and then the app version on the next line,
        // and must hold a device line.
        assertTrue(body, body.startsWith("Android version: " + android.os.Build.VERSION.RELEASE + "\nApp version: ")
                && body.contains("\nDevice: "));

        activity.loadView(1001, 0);
        Intent recommend = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, recommend.getAction());
        assertEquals(CommonStringBehavior.getInstance().getRecommendSubject(), recommend.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.loadView(1002, 0);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // the technical-support address that the support page holds (the info grid's support entry)
        Jobs.infoEntry(activity, 5);
        WebView support = (WebView) activity.findViewById(R.id.supportview);
        // The support page is read from disk: "file:" followed by any number of slashes becomes a
        // single slash to give the path.
        String html = new String(java.nio.file.Files.readAllBytes(new File(shadowOf(support).getLastLoadedUrl()
                .replaceFirst("file:/+", "/")).toPath()), "UTF-8");
        shadowOf(support).getWebViewClient().shouldOverrideUrlLoading(support,
                html.replaceFirst("(?s).*href=\"(mailto:[^\"]+)\".*", "$1"));
        assertArrayEquals(new String[]{"support@example.org"},
                shadowOf(activity).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The third argument is the page query. The started intent wraps the send intent, so the
        // send intent is read from EXTRA_INTENT and its text must end with that query.
        activity.loadView(1025, 0, "gl=1&page=gl1_signs");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?gl=1&page=gl1_signs"));

        // the first guideline's first page: a tap on its external link asks first
        activity.findViewById(R.id.frameBottomContainer).findViewWithTag(0).performClick();
        settle(activity);
        // fragmentsTemp is a static list on the grid pager class; its first fragment holds the
        // grid whose cell 0 opens the first guideline.
        android.widget.GridView grid = com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment
                .fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle(activity);
        ListView toc = (ListView) activity.findViewById(R.id.listInformationToc);
        toc.performItemClick(toc.getChildAt(0), 0, 0);
        settle(activity);
        WebView page = (WebView) ((android.widget.ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        html = new String(java.nio.file.Files.readAllBytes(new File(shadowOf(page).getLastLoadedUrl()
                .replaceFirst("file:/+", "/")).toPath()), "UTF-8");
        // As with the mailto link, the greedy match captures the last http or https href in the
        // page file.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, html.replaceFirst("(?s).*href=\"(https?:[^\"]+)\".*", "$1"));
        settle(activity);
        // Null shows that the link did not open at once; an activity starts only after Continue is
        // tapped.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Jobs.tap(activity, "Continue");
        settle(activity);
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(link, link.endsWith("://www.example.org"));

        // a tap on its phone number: on a device with no SIM card, told so
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        // The shadow SIM state is set to absent before the tel link is followed, so the no-SIM
        // message appears instead of the call prompt.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, html.replaceFirst("(?s).*href=\"(tel:[^\"]+)\".*", "$1"));
        String screen = settle(activity);
        assertTrue(screen, screen.contains("\"This device has no SIM card, so it cannot make phone calls.\""));
        Jobs.tap(activity, "OK");
        // with one: asked, then called
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        // With a ready SIM and CALL_PHONE granted, the same tel link now asks first, and Call
        // starts ACTION_CALL with the number from the page.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, html.replaceFirst("(?s).*href=\"(tel:[^\"]+)\".*", "$1"));
        settle(activity);
        Jobs.tap(activity, "Call");
        settle(activity);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+12025550100", call.getDataString());
    }
}
