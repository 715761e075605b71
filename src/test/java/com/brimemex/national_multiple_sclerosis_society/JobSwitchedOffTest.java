/*
 * Runs, under Robolectric, start-up and home-screen jobs that the bundled behaviour data leaves
 * off, each after turning its switch on in a parsed copy of that JSON. setUp starts a local HTTP
 * server on a free port, reports a connected Wi-Fi network and parses the bundled asset into the
 * shared behaviour field. Each test edits that object, calls install to write it into the app's
 * files directory, and then drives the app through Jobs and AppStart. Started DocCheck activities
 * are answered with receiveResult. The order matters: edits must come before install, and install
 * must come before the launch, because the start reads the written copy.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DownloadNewPackageDialogBehavior;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.utils.io.TemporaryDataManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.stream.Stream;

import localserver.LocalServer;

/**
 * The parts of jobs 13 and 16 that the shipped behaviour data switches off, each run with it
 * switched on in the test's own copy of the behaviour data: the app login at launch, DocCheck (at
 * the launch of a German install, and before a change to German), the subject-area survey and the
 * app-jumping popup. The DocCheck screen is a stand-in; the tests give its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSwitchedOffTest {

    /**
     * Serves stubs/server-data over HTTP; a new one is started for each test, and tests put its
     * port into behaviour URLs so the app's requests reach it.
     */
    private LocalServer server;
    /**
     * Reparsed in every setUp, so one test's edits never carry into the next; tests change it in
     * memory and install writes it out.
     */
    private JSONObject behaviour;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new File("stubs/server-data"));
        // Port 0 lets the server take any free port; tests read getPort back when building URLs,
        // so no fixed port can clash.
        server.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The app's web-service calls need a connected network, so the connectivity shadow reports
        // an active, connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        InputStream in = app.getAssets().open("resource/EN/BehavioralFile/BehavioralFile.json");
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token, which is the full JSON text.
        behaviour = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
    }

    @After
    public void tearDown() {
        // Frees the port and threads so the next test can start its own server.
        server.stop();
    }

    /** This install's copy of the behaviour data, written before the start. */
    private void install() throws Exception {
        install("EN");
    }

    private void install(String language) throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), language + "/BehavioralFile/BehavioralFile.json");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            // Serialises behaviour as it stands now, so later edits reach the app only if install
            // runs again.
            out.write(behaviour.toString().getBytes("UTF-8"));
        }
    }

    private JSONObject extra(String name) throws Exception {
        // Throws JSONException if any of the three levels is missing, which makes the test fail at
        // its setup step.
        return behaviour.getJSONObject("appModules").getJSONObject("Extra").getJSONObject(name);
    }

    private static void logIn(MainActivity activity, String user, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.userNameET)).setText(user);
        ((EditText) activity.findViewById(R.id.passwordET)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        // Lets the login request and any dialog it brings finish before callers read the screen.
        AppStart.settle(activity);
    }

    private static boolean homeShown() {
        // Home counts as shown when the grid of the first guideline page is visible; this needs
        // the static fragment list to hold at least one entry.
        return GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView().isShown();
    }

    @Test
    public void job13_appLoginAtLaunch() throws Exception {
        JSONObject login = behaviour.getJSONObject("appModules").getJSONObject("Login").getJSONObject("guidelineLogin");
        login.put("showAtAppLaunch", true);
        // The address ends in username= so the user name can follow it; pointing it at this
        // server's port lets the stub's answer decide the login.
        login.getJSONObject("Webservice").put("loginWebServiceURL", "http://127.0.0.1:" + server.getPort() + "/login?username=");
        install();
        MainActivity activity = Jobs.startToHome();
        // With showAtAppLaunch on, the start ends on the login form; the screen dump serves as the
        // failure message.
        assertTrue(AppStart.screen(activity), activity.findViewById(R.id.userNameET).isShown());

        // The wrong password must show the failure text and leave isLoggedIn false; the OK tap
        // closes that dialog before the next try.
        logIn(activity, "demo@example.com", "wrong");
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains(CommonStringBehavior.getInstance().getLoginFailed()));
        assertFalse(LoginPrefrencesHandler.getInstance(activity).isLoggedIn());
        Jobs.tap(activity, CommonStringBehavior.getInstance().getOkButtonTitle());

        // The right password stores the login and member ID 10001, and the app then goes on to
        // home.
        logIn(activity, "demo@example.com", "demo");
        assertTrue(LoginPrefrencesHandler.getInstance(activity).isLoggedIn());
        assertEquals("10001", LoginPrefrencesHandler.getInstance(activity).getUserMemberID());
        assertTrue(AppStart.screen(activity), homeShown());
    }

    @Test
    public void job13_docCheckAtLaunch() throws Exception {
        // a German install: the installed data stand under DE too, with DocCheck on in its behaviour data
        Jobs.startToHome();
        // The first start left the installed data under EN. Files.walk yields each directory
        // before its contents, starting with EN itself, whose relative path is empty, so the first
        // copy creates DE. Existing directories are skipped so Files.copy does not throw
        // FileAlreadyExistsException on them.
        final Path files = RuntimeEnvironment.getApplication().getFilesDir().toPath();
        try (Stream<Path> installed = Files.walk(files.resolve("EN"))) {
            for (Path from : (Iterable<Path>) installed::iterator) {
                Path to = files.resolve("DE").resolve(files.resolve("EN").relativize(from));
                if (!Files.isDirectory(to)) {
                    Files.copy(from, to);
                }
            }
        }
        // This runs after the copy loop, so install("DE") overwrites the EN behaviour file that
        // was just copied under DE, and only the German copy has DocCheck on.
        behaviour.getJSONObject("appModules").getJSONObject("Login").getJSONObject("DocCheckLogin").put("enable", true);
        install("DE");
        // Makes DE the current language, so the next fresh start reads the German data.
        AppInfoManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentLanguage("DE");

        // the DocCheck screen is left without a login: the app closes
        MainActivity activity = relaunch();
        // The launch must have started the DocCheck login activity, checked by its class name.
        Intent docCheck = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocCheckLogin.class.getName(), docCheck.getComponent().getClassName());
        // RESULT_CANCELED with no data means the DocCheck screen was left without a login; the app
        // must then finish.
        shadowOf(activity).receiveResult(docCheck, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // a verified DocCheck login: stored, the app restarts and goes on to the home screen
        activity = relaunch();
        // RESULT_OK with LOGIN_RESULT true is a verified login. The app stores the flag and starts
        // its own launch activity, which is compared by component.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("LOGIN_RESULT", true));
        assertTrue(AppInfoManager.getInstance(activity).isDocCheckVerified());
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());
        // A further start, now verified, must not ask again and reaches home.
        activity = relaunch();
        assertTrue(AppStart.screen(activity), homeShown());
    }

    /** Starts the app again past the splash. */
    private static MainActivity relaunch() throws Exception {
        // Clears the singletons so the launch rereads stored state and files as a new process
        // would; the continue tap then passes the splash.
        Jobs.freshProcess();
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.findViewById(R.id.btnContinue).performClick();
        AppStart.settle(activity);
        return activity;
    }

    @Test
    public void job13_docCheckInSettings() throws Exception {
        // DocCheck is on in the EN copy here, so the app starts in English and asks only when the
        // language changes.
        behaviour.getJSONObject("appModules").getJSONObject("Login").getJSONObject("DocCheckLogin").put("enable", true);
        install();
        MainActivity activity = Jobs.startToHome();
        // the bottom bar's Info tab, the info grid's Settings entry, then German in the language list
        Jobs.infoEntry(activity, 0);
        Spinner languages = (Spinner) activity.findViewById(R.id.spinnerLanguageDropdown);

        // the DocCheck screen is left without a login: the language stays
        Intent docCheck = askDocCheck(activity, languages);
        assertEquals(DocCheckLogin.class.getName(), docCheck.getComponent().getClassName());
        shadowOf(activity).receiveResult(docCheck, Activity.RESULT_CANCELED, null);
        // After the cancel, the flag stays false and the spinner is back at position 0.
        AppStart.settle(activity);
        assertFalse(AppInfoManager.getInstance(activity).isDocCheckVerified());
        assertEquals(0, languages.getSelectedItemPosition());

        // a verified DocCheck login: the change to German goes on, to the download of its package
        docCheck = askDocCheck(activity, languages);
        // A verified answer lets the language change go on, and the next screen offers the German
        // package download.
        shadowOf(activity).receiveResult(docCheck, Activity.RESULT_OK, new Intent().putExtra("LOGIN_RESULT", true));
        String screen = AppStart.settle(activity);
        assertTrue(AppInfoManager.getInstance(activity).isDocCheckVerified());
        assertTrue(screen, screen.contains(DownloadNewPackageDialogBehavior.getInstance().getMessage()));
    }

    /** Chooses German in the settings' language list and confirms the DocCheck login that it asks for. */
    private static Intent askDocCheck(MainActivity activity, Spinner languages) throws Exception {
        // Position 1 is the second entry in the language list; choosing it brings a dialog whose
        // Log in button starts the DocCheck activity, and that intent is returned for the caller
        // to answer.
        languages.setSelection(1);
        AppStart.settle(activity);
        Jobs.tap(activity, "Log in");
        AppStart.settle(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void job16_subjectAreaSurvey() throws Exception {
        // put returns the same object, so the chain enables the popup and then points its
        // webService URL at this server's /subjectArea.
        extra("SubjectAreaPopupView").put("enable", true).getJSONObject("webService")
                .put("webServiceURL", "http://127.0.0.1:" + server.getPort() + "/subjectArea");
        install();
        MainActivity activity = Jobs.startToHome();
        // The survey is a DialogFragment added under the tag popup; it must be showing over home
        // with both areas listed.
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        String screen = AppStart.screen(activity);
        assertTrue(screen, popup != null && popup.getDialog().isShowing());
        assertTrue(screen, screen.contains("\"Diagnosis\"") && screen.contains("\"Treatment\""));

        // submitted with nothing chosen: the popup asks for a choice
        Jobs.tap(activity, "Submit");
        assertTrue(AppStart.screen(activity).contains("\"Please choose an area.\""));

        ListView list = (ListView) popup.getView().findViewById(R.id.subjectAreaList);
        // Clicks row 1 using the adapter's view for it; the test expects the stored
        // subject_area_value to be 2 for this row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Jobs.tap(activity, "Submit");
        screen = AppStart.settle(activity);

        // Reads back the SubjectAreaPreference store: the chosen value, and
        // is_subject_area_popup_show set true.
        TemporaryDataManager stored = new TemporaryDataManager(activity, "SubjectAreaPreference");
        assertEquals(2, stored.getInt("subject_area_value"));
        assertTrue(screen, stored.getBoolean("is_subject_area_popup_show"));
        assertTrue(NotesBookmarksDatabaseHandler.getInstance(activity).isSubjectAreaRegistered());
        // After submitting, the popup is no longer added and home shows.
        assertFalse(screen, popup.isAdded());
        assertTrue(screen, homeShown());
    }

    @Test
    public void job16_subjectAreaSurveyShownAgainAfterRecreation() throws Exception {
        // Only the enable flag is set here; the popup must still come back after recreation.
        extra("SubjectAreaPopupView").put("enable", true);
        install();
        MainActivity activity = Jobs.startToHome();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup") != null);

        // the device turned while the popup shows; the new activity stands in Constants.context
        activity.recreate();
        // Idling the main looper runs the lifecycle steps that recreate queued, so the new
        // activity exists.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate returns no handle to the new activity, so the test reads it from the static
        // Constants.context.
        MainActivity again = (MainActivity) Constants.context;
        String screen = AppStart.settle(again);
        DialogFragment popup = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("popup");
        // again != activity proves a new instance, and the popup must be showing on that instance
        // too.
        assertTrue(screen, again != activity && popup != null && popup.getDialog().isShowing());
        assertTrue(screen, screen.contains("\"Diagnosis\"") && screen.contains("\"Treatment\""));
    }

    @Test
    public void job16_appJumpingPopup() throws Exception {
        extra("AppJumpingPopup").put("enable", true);
        // With the disclaimer off, there is no disclaimer dialog for startToHome to tap, so this
        // test sets up and launches by hand.
        extra("DisclaimerPopup").put("enable", false);
        install();
        Jobs.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // As in startToHome, the licence check is stored as passed and the storage permission is
        // granted before launch.
        new SecuredSharedPreferences(app, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true).put("isLicenseChecked", "true");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = (MainActivity) AppStart.launch();
        Jobs.tap(activity, "Agree");
        AppStart.settle(activity);
        activity.findViewById(R.id.btnContinue).performClick();
        String screen = AppStart.settle(activity);
        // After the splash, the app-jumping prompt shows its question.
        assertTrue(screen, screen.contains("\"Our companion app is also available. Open it now?\""));

        // the other app is not installed: its store page opens, and this app goes on
        Jobs.tap(activity, "Open app");
        AppStart.settle(activity);
        assertEquals("market://details?id=org.example.companion", shadowOf(activity).getNextStartedActivity().getDataString());
        // No closes the prompt, and the start goes on to home.
        Jobs.tap(activity, "No");
        screen = AppStart.settle(activity);
        assertTrue(screen, homeShown());
    }
}
