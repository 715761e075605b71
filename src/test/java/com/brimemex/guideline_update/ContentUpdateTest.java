/*
 * Runs a manual update check end to end under Robolectric. setUp starts a local server, installs
 * the shipped data into the host activity, points the behaviour file at the server's port, loads
 * the TOC, and fakes mounted storage with free space and a connected Wi-Fi network. The test
 * builds CheckForUpdate and then pumps the main looper until the host starts an activity. It then
 * checks the rewritten page on disk, the stored update ID, and that the started activity is the
 * app's launch component.
 */
package com.brimemex.guideline_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.home_screen_association.guideline.HomeTestHost;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.utils.network.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

/**
 * A manual content update: the stand-in server lists one update, which is downloaded and
 * unzipped over the installed data before the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    /** Stands where MainActivity stands for the update screen. */
    public static class Host extends HomeTestHost implements ContinueButtonListener {
        /**
         * Empty, because the host only has to be a ContinueButtonListener to be passed to
         * CheckForUpdate.
         */
        @Override
        public void onContinueButtonListener(Object... data) {
        }
    }

    private LocalServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new File("stubs/server-data"));
        // The port actually bound is read back with getPort below and written into the behaviour
        // file, so the start port does not have to be known in advance.
        server.start(0);
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.installShippedData();
        // Must follow installShippedData, because it rewrites the installed behaviour file and
        // then reads it again.
        host.useServerPort(server.getPort());
        new DynamicTocLoader(host, false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same block figure is given as total, free and available blocks for external storage,
        // so any free-space check sees room for the download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
        // Reports an active, connected Wi-Fi network for the update's network checks.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUpdateIsFoundDownloadedAndInstalled() throws Exception {
        final File page = new File(host.getFilesDir(), "EN/Html/GL1/gl1_intro.html");
        // Nothing else is called before the wait, so building this object is what starts the
        // check; the last argument is true.
        new CheckForUpdate(host, host, new TemporaryDataManager(host), new NetworkManager(host),
                DownloadViewBehaviour.getInstance().getDownloadingBasePath(), true);

        // Allows the update up to 20 seconds. Each pass runs the pending main-looper tasks and
        // sleeps 20 ms so background work can progress. The loop ends as soon as the host has
        // started any activity.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(host).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("Updated 2026"));
        // The update ID "1.1" must be stored in the home database as the first downloaded update.
        assertEquals("1.1", HomeScreenDatabaseHandler.getInstance(host).getDownloadedUpdates().get(0).getUpdateID());
        // peekNextStartedActivity in the loop left the intent queued, so getNextStartedActivity
        // still returns it here; matching the launch component means the app was restarted.
        assertEquals(host.getPackageManager().getLaunchIntentForPackage(host.getPackageName()).getComponent(),
                shadowOf(host).getNextStartedActivity().getComponent());
    }
}
