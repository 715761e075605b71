package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

/**
 * Job 10's language change from the start: the second language's package downloaded from the
 * stand-in server, installed, and the app shown in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class JobLanguageTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        Jobs.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app again, as the restart does, past the splash to the home screen. */
    private static MainActivity relaunch() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.findViewById(R.id.btnContinue).performClick();
        AppStart.settle(activity);
        return activity;
    }

    /** The bottom bar's Info tab, then the info grid's Settings entry; picks the language at position. */
    private static void pickLanguage(MainActivity activity, int position) throws Exception {
        Jobs.infoEntry(activity, 0);
        Spinner languages = (Spinner) activity.findViewById(R.id.spinnerLanguageDropdown);
        languages.setSelection(position);
        AppStart.settle(activity);
    }

    @Test
    public void job10_languageChangeDownloadsThePackage() throws Exception {
        MainActivity first = Jobs.startToHome();
        // the language list's package links on this test's server, read again by the next start
        File languages = new File(Constants.getBaseBehaviouralFilePath());
        String text = new String(Files.readAllBytes(languages.toPath()), "UTF-8");
        Files.write(languages.toPath(), text.replace("127.0.0.1:" + LocalServer.DEFAULT_PORT, "127.0.0.1:" + server.getPort())
                .getBytes("UTF-8"));
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(first);
        MainActivity activity = relaunch();

        // German is not installed: its package is offered, downloaded and unzipped, and the app restarts
        pickLanguage(activity, 1);
        Jobs.tap(activity, "Download");
        String screen = AppStart.settle(activity);
        assertTrue(screen, new File(activity.getFilesDir(), "DE/BehavioralFile/BehavioralFile.json").isFile());
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());

        // after the restart, the installed language is chosen and the app shows in German
        MainActivity restarted = relaunch();
        pickLanguage(restarted, 1);
        screen = AppStart.settle(restarted);
        assertEquals("DE", AppInfoManager.getInstance(restarted).getCurrentLanguage());
        // the bottom bar's tabs from the German behaviour file
        assertTrue(screen, screen.contains("\"Suche\"") && screen.contains("\"Lesezeichen\""));
        // the German package holds all that the settings' data check asks for
        String said = Jobs.dataCheck(restarted);
        assertTrue(said, said.contains("your current data have not any error"));
    }
}
