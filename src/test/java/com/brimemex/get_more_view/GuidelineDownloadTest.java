/*
 * Robolectric tests of downloading a guideline that the shipped data offers but does not include.
 * setUp starts a LocalServer serving a local folder and installs the shipped data on a host that
 * counts the download screen's continue calls. It also points the app at the server's port, runs
 * the TOC load and marks the jobs online. openDownloadScreen builds one DownloadItem per
 * undownloaded guideline and shows GuidelineDownloadManager, and the tests then run the started
 * download service by hand and wait with waitFor. They check the unpacked files, the database and
 * the home grid after a success, and the error dialog for an unreachable server. A third test
 * checks the notification shown from the background download dialog.
 */
package com.brimemex.get_more_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.BackgroundDownloadAllowerDialog;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.HomeTestHost;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;
import com.brimemex.national_multiple_sclerosis_society.JobDownloadLoginTest;
import com.brimemex.national_multiple_sclerosis_society.Jobs;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * "Get more": the third guideline, offered by the shipped data, downloaded from the stand-in
 * server through the download screen and the download service.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidelineDownloadTest {

    /** Stands where MainActivity stands: it also takes the download screen's "continue". */
    public static class Host extends HomeTestHost implements ContinueButtonListener {
        /**
         * The success test waits until this is above zero, which marks the end of the download.
         */
        int continued;

        @Override
        public void onContinueButtonListener(Object... data) {
            continued++;
        }
    }

    private LocalServer server;
    private Host host;
    private HomeScreenDatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new File("stubs/server-data"));
        // Port 0 asks for any free port, and the port actually used is read back with getPort.
        server.start(0);
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.installShippedData();
        // Makes the app's server address use this server's port.
        host.useServerPort(server.getPort());
        new DynamicTocLoader(host, false);
        db = HomeScreenDatabaseHandler.getInstance(host);
        // Marks the jobs as online before any download starts.
        Jobs.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the download screen for the offered guidelines, with the arguments MainActivity gives it. */
    private void openDownloadScreen(String baseUrl) {
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        // Each offered guideline becomes one item. With the shipped data there is one, guideline
        // 3.
        for (GuidelineItem offered : db.getUndownloadedGuidelines()) {
            DownloadItem item = new DownloadItem();
            item.guidelineID = offered.getGuidelineID();
            item.guidelineName = offered.getGuidelineName();
            item.guidelineLogName = offered.getLogName();
            item.glLanguage = offered.getLanguage();
            // The path is baseUrl + EN + separator + id + .0.zip, e.g. the base followed by
            // EN/3.0.zip for guideline 3.
            item.onlineDataDownloadPath = baseUrl + "EN" + File.separator + offered.getGuidelineID() + ".0.zip";
            items.add(item);
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable(GuidelineDownloadManager.GUIDELINE_DOWNLOAD_ITEM_LIST, items);
        arguments.putString(GuidelineDownloadManager.DEVICE_DESTINATION_FILE_PATH, Constants.getBaseResoursePath());
        arguments.putInt(GuidelineDownloadManager.DOWNLOAD_VIEW_TYPE, GuidelineDownloadManager.VIEW_TYPE_WHOLE_VIEW);
        // The download code reaches the host through this static context.
        Constants.downloadingContext = host;
        GuidelineDownloadManager manager = new GuidelineDownloadManager();
        manager.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, manager).commitNow();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 20 s, idling the main looper and sleeping 20 ms each round, and fails
        // the test on timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theThirdGuidelineIsDownloadedInstalledAndShownFirstOnTheHomeGrid() throws Exception {
        // Before the download, guideline 3 is the only one offered.
        assertEquals(1, db.getUndownloadedGuidelines().size());
        openDownloadScreen(Constants.SERVER_CONTENT_URL);
        // The screen only queues the download service, and the test runs it here.
        JobDownloadLoginTest.runStartedService(host);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return host.continued > 0;
            }
        });

        // The unpacked package puts its TOC and HTML files under EN in GL3 folders.
        assertTrue(new File(host.getFilesDir(), "EN/TOCJson/GL3/TocTree_3.json").isFile());
        assertTrue(new File(host.getFilesDir(), "EN/Html/GL3/gl3_overview.html").isFile());
        assertTrue(db.isGuidelineDownloaded("3"));
        // The newly downloaded guideline is listed first.
        assertEquals("3", db.getAllDownloadedGuidelines().get(0).getGuidelineID());

        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GuidelineGridViewPagerFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // fragmentsTemp is static and its first page holds the grid. The three items are the two
        // shipped guidelines plus guideline 3, shown first.
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("3", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
    }

    @Test
    public void anUnreachableServerEndsInTheConnectionErrorMessage() throws Exception {
        // Binding a socket and closing it leaves a port with nothing listening, so each connection
        // attempt is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        openDownloadScreen("http://127.0.0.1:" + closed.getLocalPort() + "/content/");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each retry starts the service again; the message comes once the retries are used up.
                if (shadowOf(host).peekNextStartedService() != null) {
                    // Each queued start of the service is run here, since it does not run by
                    // itself.
                    JobDownloadLoginTest.runStartedService(host);
                }
                // The error message dialog is shown under the tag downloadDialog1.
                return host.getSupportFragmentManager().findFragmentByTag("downloadDialog1") != null;
            }
        });

        Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("downloadDialog1")).getDialog();
        assertEquals(CommonStringBehavior.getInstance().getInternetConnErrorMsg(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The failed download must leave guideline 3 undownloaded and its TOC file absent.
        assertFalse(db.isGuidelineDownloaded("3"));
        assertFalse(new File(host.getFilesDir(), "EN/TOCJson/GL3/TocTree_3.json").exists());
    }

    @Test
    public void theDownloadDialogsBackgroundButtonShowsTheProgressNotification() {
        BackgroundDownloadAllowerDialog dialog = new BackgroundDownloadAllowerDialog(host);
        // No click listener is passed, so the test covers the dialog's own handling of the
        // positive button.
        dialog.setPositiveButton("OK", null);
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isBackground());
        // Choosing background download posts exactly one progress notification.
        assertEquals(1, shadowOf(host.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
