/*
 * Drives the news screen end to end in Robolectric against a LocalServer that serves
 * stubs/server-data on a free port. setUp builds a Host activity, installs the shipped data,
 * reports a connected Wi-Fi network and rewrites NewsToolBehaviour's web service URLs by
 * reflection so requests go to that server. The list tests open the screen with openNewsList and
 * then call waitFor. waitFor runs FileDownloaderService for each queued intent and idles the main
 * looper until a condition holds or 20 seconds pass. The adapter tests build NewsToolAdapter rows
 * directly and check how a reused row is redrawn while its icons are on disk or still downloading.
 */
package com.brimemex.newstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.TocTestHost;
import com.brimemex.utils.network.FileDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The news tool: the list loads the stand-in server's feed, an item opens in the article view and
 * is then counted as read; with the server down the stored news stay and the code's message shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsToolTest {

    /** Stands where MainActivity stands: it opens a clicked item as MainActivity does. */
    public static class Host extends TocTestHost implements NewsToolFragment.NewsClickInterface,
            NavigationLeftButtonClickListener {
        /**
         * Puts the clicked id and type into the arguments of a new NewsToolContentView and
         * replaces the top container with commitNow, so the test can inspect the top fragment
         * straight after the click without idling.
         */
        @Override
        public void onNewsItemClick(String newsID, int newsType) {
            NewsToolContentView view = new NewsToolContentView();
            Bundle args = new Bundle();
            args.putInt("from", 3);
            args.putString("newsId", newsID);
            args.putInt("newsType", newsType);
            view.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameTopContainer, view).commitNow();
        }

        /**
         * Implemented only so the host satisfies the listener type; it does nothing.
         */
        @Override
        public void onNavigationLeftButtonClick(int fgm, int animatorCode, Object... params) {
        }
    }

    /**
     * Created and started fresh for each test, and stopped in tearDown.
     */
    private LocalServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new File("stubs/server-data"));
        // Port 0 lets the system choose a free port; the chosen one is read back with getPort
        // wherever a URL is built.
        server.start(0);
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Must run before anything below reads Constants or the behaviour data, since it resets
        // and reloads that static state.
        host.installShippedData();
        // The fragments are placed into frameTopContainer, so the host's content is a bare frame
        // carrying that id.
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.frameTopContainer);
        host.setContentView(frame);
        // Clears the BB news nodes kept statically in Constants, so no test starts with nodes left
        // by another.
        Constants.setAllBBNewsnodes(null);
        // Robolectric's connectivity shadow is given a connected Wi-Fi network, so any
        // connectivity check in the screen sees one rather than none.
        ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The behaviour data names the default port; this test's server listens on a free one.
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        NewsToolBehaviour behaviour = NewsToolBehaviour.getInstance();
        // WebserviceUrl is private, so it is set by reflection on the instance that getInstance
        // returns.
        Field url = NewsToolBehaviour.class.getDeclaredField("WebserviceUrl");
        url.setAccessible(true);
        url.set(behaviour, base + "services/news");
        ArrayList<NewsToolBehaviour.NewsWebservices> services = behaviour.getWebservicesList();
        for (int i = 0; i < services.size(); i++) {
            NewsToolBehaviour.NewsWebservices old = services.get(i);
            String feed = base + old.newsJsonFilePath.substring(old.newsJsonFilePath.indexOf("news/"));
            // NewsWebservices is an inner class, so it is built through behaviour.new; the status
            // and method are carried over unchanged.
            services.set(i, behaviour.new NewsWebservices(old.newsStatus, old.method, feed, feed));
        }
    }

    @After
    public void tearDown() {
        // Stopping here frees the port and the server threads before the next test starts its own
        // server.
        server.stop();
    }

    /**
     * Replaces whatever sits in the container, so a second call builds a new list fragment; the
     * server-down test relies on this to open the screen again.
     */
    private void openNewsList() {
        NewsToolFragment fragment = new NewsToolFragment();
        Bundle args = new Bundle();
        args.putInt("newsType", NewsToolFragment.BB_NEWS);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frameTopContainer, fragment).commitNow();
    }

    private ListView newsList() {
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(R.id.frameTopContainer);
        // Returns null until the top fragment is a NewsToolFragment that has a view, so a polling
        // condition can call this before the list exists.
        return fragment instanceof NewsToolFragment && fragment.getView() != null
                ? (ListView) fragment.getView().findViewById(R.id.listviewNewsTools) : null;
    }

    /** Idles the UI and runs the download service for each intent started, until the condition holds. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 20 seconds; fail throws an AssertionError and so ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Robolectric does not run started services by itself, so each pass takes at most one
            // queued intent and runs FileDownloaderService for it with flags 0 and start id 1.
            Intent intent = shadowOf(host).getNextStartedService();
            if (intent != null) {
                Robolectric.buildService(FileDownloaderService.class, intent).create().startCommand(0, 1);
            }
            // Idling lets posted results reach the UI; the 20 ms sleep gives the server's threads
            // time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * The condition is true only once the list exists, has an adapter and holds exactly count
     * items. For example, listShows(2) stays false while the adapter is still empty.
     */
    private Callable<Boolean> listShows(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                ListView list = newsList();
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    @Test
    public void theListLoadsTheServersNewsAndAnOpenedItemCountsAsRead() throws Exception {
        openNewsList();
        waitFor(listShows(2));
        ListView list = newsList();
        assertEquals("Welcome", ((NewsToolProfile) list.getItemAtPosition(0)).getTitle());
        assertEquals("New guideline", ((NewsToolProfile) list.getItemAtPosition(1)).getTitle());
        NewsDataBaseHandler db = new NewsDataBaseHandler(host);
        // Both items are first stored as unread, so the count starts at 2.
        assertEquals(2, db.getAllNewsUnReadCount());

        // The click goes through NewsClickInterface to Host.onNewsItemClick, which puts the
        // content view in the container.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();

        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof NewsToolContentView);
        // Opening item "1" sets its read status to 1 while "2" stays at 0, so the unread count
        // drops from 2 to 1.
        assertEquals(1, db.getNewsReadStatus("1"));
        assertEquals(0, db.getNewsReadStatus("2"));
        assertEquals(1, db.getAllNewsUnReadCount());
    }

    @Test
    public void withTheServerDownTheStoredNewsStayAndTheConnectionMessageShows() throws Exception {
        openNewsList();
        waitFor(listShows(2));
        // The first load has filled the news database; stopping the server makes the next load
        // fail.
        server.stop();

        // The list is opened again with no server answering, and the test waits until an alert
        // dialog exists.
        openNewsList();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), shadowOf(dialog).getMessage().toString());
        // The failed load leaves the two stored items in the database.
        assertEquals(2, new NewsDataBaseHandler(host).getAllNewsItemsBB(0).size());

        // After the dialog's positive button is pressed, the list is expected to show the two
        // stored items again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(listShows(2));
        assertEquals("Welcome", ((NewsToolProfile) newsList().getItemAtPosition(0)).getTitle());
    }

    /** The list's adapter as the news screen makes it, over the given items. */
    private NewsToolAdapter adapter(NewsToolProfile... items) {
        // Arrays.asList gives a fixed-size list, so the items are copied into an ArrayList before
        // they go to the adapter together with the behaviour singleton.
        return new NewsToolAdapter(host, R.layout.news_list_item,
                new ArrayList<NewsToolProfile>(Arrays.asList(items)), NewsToolBehaviour.getInstance());
    }

    private NewsToolProfile video(String id, String iconLink) {
        // Differs from the plain items built in the tests only in the fifth argument, "1" instead
        // of "0", and in its icon link.
        return new NewsToolProfile(id, "20240105", "Video " + id, "<p>A video.</p>", "1", iconLink, null, false, 0);
    }

    private String iconLink(String name) {
        // Points into the local server's news/ folder on this test's port.
        return "http://127.0.0.1:" + server.getPort() + "/news/" + name;
    }

    /** Stores a small image where the list keeps its downloaded icons and gives its path. */
    private String storeIcon(String name) throws Exception {
        // Writes a 4×4 PNG under the folder Constants gives for news icons, making the folder
        // first if needed. The returned path also serves as the download result in the last test.
        File file = new File(Constants.getNewsToolViewImagesPath(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void theTextBetweenTwoImagesStaysInTheDescription() throws Exception {
        // The text sits between two img tags inside one paragraph; the row is expected to show it,
        // trimmed, as the description.
        NewsToolAdapter adapter = adapter(new NewsToolProfile("1", "20240105", "Welcome",
                "<p><img src=\"a.png\" />New dosing table<img src=\"b.png\" /></p>", "0", null, null, false, 0));
        View row = adapter.getView(0, null, new FrameLayout(host));
        assertEquals("New dosing table", ((TextView) row.findViewById(R.id.txtNewsDescription)).getText().toString().trim());
    }

    @Test
    public void aRowReusedForAVideoAfterAPlainItemShowsTheVideoIcon() throws Exception {
        // a.png is on disk before the video row is drawn, so its icon can be shown without waiting
        // for a download.
        storeIcon("a.png");
        NewsToolAdapter adapter = adapter(new NewsToolProfile("1", "20240105", "Welcome", "<p>Text</p>", "0",
                null, null, false, 0), video("2", iconLink("a.png")));
        FrameLayout parent = new FrameLayout(host);
        // The row view from item 0, a plain item, is passed back as convertView for item 1, a
        // video.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgVideoIcon).getVisibility());
    }

    @Test
    public void aRowReusedForAVideoWhoseIconIsStillLoadingDropsTheOldIcon() throws Exception {
        storeIcon("a.png");
        // Item 1's icon a.png is stored but item 2's b.png is not, so the reused row has nothing
        // current to show.
        NewsToolAdapter adapter = adapter(video("1", iconLink("a.png")), video("2", iconLink("b.png")));
        FrameLayout parent = new FrameLayout(host);
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertNull(((ImageView) row.findViewById(R.id.imgVideoIcon)).getDrawable());
    }

    @Test
    public void anIconLoadedForTheItemARowShowedBeforeIsNotDrawnOnIt() throws Exception {
        // Item 1's icon b.png is not stored when the row is first drawn, so drawing it starts a
        // download; item 2's a.png is stored only afterwards.
        NewsToolAdapter adapter = adapter(video("1", iconLink("b.png")), video("2", iconLink("a.png")));
        FrameLayout parent = new FrameLayout(host);
        View row = adapter.getView(0, null, parent);
        // Takes the ResultReceiver from the "resultReceiver" extra of the download intent that
        // drawing item 1 started; if no download started, this line throws and the test fails.
        ResultReceiver download = shadowOf(host).getNextStartedService().getParcelableExtra("resultReceiver");
        storeIcon("a.png");
        adapter.getView(1, row, parent);
        ImageView icon = (ImageView) row.findViewById(R.id.imgVideoIcon);
        // The drawable shown for item 2, kept so that identity can be compared after the late
        // download result.
        Drawable shown = icon.getDrawable();

        Bundle result = new Bundle();
        result.putString("targetFilePath", storeIcon("b.png"));
        // Delivers result code 100 with b.png's path under targetFilePath on the receiver from
        // item 1's download. assertSame then requires the row to keep item 2's exact drawable
        // object.
        download.send(100, result);
        ShadowLooper.idleMainLooper();
        assertSame(shown, icon.getDrawable());
    }
}
