/*
 * Runs jobs 11 to 13 from the app's start against a LocalServer on a free port: downloading
 * another guideline, the manual content update, the app update offered at start, the member login
 * and the password gate. startToHome rewrites the default port in the installed behaviour file to
 * this server's port, then reloads the static behaviour data. runStartedService runs the download
 * service that a screen started and sends its results back through the main looper. Each test taps
 * through the screens and calls AppStart.settle after each step so that tasks and timers finish
 * before it asserts.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.utils.network.GuidelineDownloaderService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

/**
 * Jobs 11 to 13 from the start: more guidelines downloaded from the stand-in server, the content
 * and app update checks, and the logins.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDownloadLoginTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        // Jobs.online() runs before any test starts the app, so the start already sees a network.
        Jobs.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts to the home screen, with the installed behaviour file's server URLs on this test's server port. */
    private MainActivity startToHome() throws Exception {
        MainActivity activity = Jobs.startToHome();
        File file = new File(Constants.getBehavioralFilePath());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The rewrite is in the file on disk, so it also holds for later relaunches through
        // AppStart.launch.
        Files.write(file.toPath(), text.replace("127.0.0.1:" + LocalServer.DEFAULT_PORT, "127.0.0.1:" + server.getPort())
                .getBytes("UTF-8"));
        // The behaviour values are cleared and loaded again, so the values in memory use the
        // rewritten URLs instead of those read at start.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(activity);
        return activity;
    }

    /**
     * Runs the service that the screen started, as Android would: its results reach the screen's
     * receiver on the main thread.
     */
    public static void runStartedService(Activity activity) {
        // Robolectric records the started service but does not run it; the intent is taken from
        // the activity's shadow, and its resultReceiver extra is the screen's own receiver.
        Intent intent = shadowOf(activity).getNextStartedService();
        final ResultReceiver screen = intent.getParcelableExtra("resultReceiver");
        final Handler main = new Handler(Looper.getMainLooper());
        // A ResultReceiver with a null handler calls onReceiveResult on the sending thread, so
        // each result is posted to the main looper and reaches the screen's receiver on the main
        // thread when settle runs the looper.
        intent.putExtra("resultReceiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        screen.send(resultCode, resultData);
                    }
                });
            }
        });
        // The service is created and sent one start command, with flags 0 and start id 1.
        Robolectric.buildService(GuidelineDownloaderService.class, intent).create().startCommand(0, 1);
    }

    private static void logIn(MainActivity activity, String user, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.edittextUsernameSettings)).setText(user);
        ((EditText) activity.findViewById(R.id.edittextPasswordSettings)).setText(password);
        activity.findViewById(R.id.btnLoginSettings).performClick();
        // settle lets the login request and its result reach the screen before the caller goes on.
        AppStart.settle(activity);
    }

    @Test
    public void job11_getMoreGuidelinesLoginDownloadInstallHomeGrid() throws Exception {
        MainActivity activity = startToHome();
        activity.findViewById(R.id.llGetMoreGL).performClick();
        AppStart.settle(activity);
        GridView offered = (GridView) activity.findViewById(R.id.availableGLGrid);
        // The screen dump is the assertion's message, so a failure shows what was showing.
        assertEquals(AppStart.screen(activity), 1, offered.getAdapter().getCount());
        // guideline 3's icon is on the device before its download
        assertTrue(Jobs.shownImage(offered.getAdapter().getView(0, null, offered)).endsWith("/GL3/hdpi/GL_3.png"));
        // Selecting the offered guideline and tapping Download brings up the login screen, which
        // is filled in below.
        offered.performItemClick(offered.getChildAt(0), 0, 0);
        activity.findViewById(R.id.btnDownload).performClick();
        AppStart.settle(activity);
        // the member login that the behaviour data asks for before a download
        logIn(activity, "demo@example.com", "demo");
        // The download service is run only after the login, because it was started from the
        // login's result.
        runStartedService(activity);
        String screen = AppStart.settle(activity);

        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(activity);
        assertTrue(screen, db.isGuidelineDownloaded("3"));
        assertTrue(new File(activity.getFilesDir(), "EN/Html/GL3/gl3_overview.html").isFile());
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertTrue(screen, grid.isShown());
        // The grid now has three tiles, and the new guideline is first.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("3", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
        // its tile's icon ships with it
        assertTrue(new File(((GridItem) grid.getAdapter().getItem(0)).getBitmap()).isFile());
        assertTrue(LoginPrefrencesHandler.getInstance(activity).isLoggedIn());

        // the downloaded guideline opens, and so does its first page
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        ListView toc = (ListView) activity.findViewById(R.id.listInformationToc);
        toc.performItemClick(toc.getChildAt(0), 0, 0);
        screen = AppStart.settle(activity);
        WebView page = (WebView) ((ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        assertTrue(screen, shadowOf(page).getLastLoadedUrl().endsWith("/Html/GL3/gl3_overview.html"));
    }

    @Test
    public void job12_contentUpdateCheckDownloadInstall() throws Exception {
        MainActivity activity = startToHome();
        // the bottom bar's Info tab, the info grid's Settings entry, then the manual update
        Jobs.infoEntry(activity, 0);
        activity.findViewById(R.id.btnManualUpdate).performClick();
        String screen = AppStart.settle(activity);

        // the update the server lists is downloaded, unzipped over the installed page, and the app restarts
        String page = new String(Files.readAllBytes(new File(activity.getFilesDir(), "EN/Html/GL1/gl1_intro.html").toPath()), "UTF-8");
        // The page text shows the update's file was unzipped over the one installed with the app.
        assertTrue(screen, page.contains("Updated 2026"));
        assertEquals("1.1", HomeScreenDatabaseHandler.getInstance(activity).getDownloadedUpdates().get(0).getUpdateID());
        // The launch component started next shows that the app restarted after installing.
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void job12_appUpdateCheckAtStartOffersTheStore() throws Exception {
        MainActivity first = startToHome();
        // a day after the last check, the app is started again
        TemporaryDataManager stored = new TemporaryDataManager(first);
        stored.connectDB();
        // Setting "currentTime" to 0 makes the stored last check lie in the past, so the relaunch
        // below offers the app update that "Yes" accepts.
        stored.setInt("currentTime", 0);
        stored.closeDB();
        MainActivity activity = (MainActivity) AppStart.launch();

        Jobs.tap(activity, "Yes");
        AppStart.settle(activity);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void job13_memberLogin() throws Exception {
        MainActivity activity = startToHome();
        // loadView(4, 0) brings up the screen holding the member login fields used below.
        activity.loadView(4, 0);
        AppStart.settle(activity);
        logIn(activity, "demo@example.com", "wrong");
        assertEquals(CommonStringBehavior.getInstance().getLoginFailed(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(LoginPrefrencesHandler.getInstance(activity).isLoggedIn());
        // The refusal dialog is closed with its cancel button before the second attempt.
        Jobs.tap(activity, CommonStringBehavior.getInstance().getCancelButtonText());

        logIn(activity, "demo@example.com", "demo");
        LoginPrefrencesHandler stored = LoginPrefrencesHandler.getInstance(activity);
        assertTrue(stored.isLoggedIn());
        assertEquals("demo@example.com", stored.getUserName());
        assertEquals("10001", stored.getUserMemberID());
        // back on the home screen
        assertTrue(GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView().isShown());
    }

    @Test
    public void job13_starkPasswordGate() throws Exception {
        MainActivity first = startToHome();
        // this variant's behaviour data turns the gate on; the app is started again
        File file = new File(Constants.getBehavioralFilePath());
        // The gate is turned on in the behaviour file on disk, at
        // appModules.Login.DocCheckLogin.starkLogin.enable, so the relaunch reads it.
        JSONObject behaviour = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        behaviour.getJSONObject("appModules").getJSONObject("Login").getJSONObject("DocCheckLogin")
                .getJSONObject("starkLogin").put("enable", true);
        Files.write(file.toPath(), behaviour.toString().getBytes("UTF-8"));
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.findViewById(R.id.btnContinue).performClick();
        AppStart.settle(activity);

        EditText password = (EditText) activity.findViewById(R.id.edittext_stark);
        // A wrong password leaves the gate unverified and its password field on screen; "stark"
        // verifies it and the home grid is shown.
        password.setText("other");
        activity.findViewById(R.id.stark_ok).performClick();
        AppStart.settle(activity);
        assertFalse(AppInfoManager.getInstance(activity).isStarkLoginVarified());
        assertTrue(activity.findViewById(R.id.edittext_stark).isShown());

        password.setText("stark");
        activity.findViewById(R.id.stark_ok).performClick();
        String screen = AppStart.settle(activity);
        assertTrue(AppInfoManager.getInstance(activity).isStarkLoginVarified());
        assertTrue(screen, GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView().isShown());
    }
}
