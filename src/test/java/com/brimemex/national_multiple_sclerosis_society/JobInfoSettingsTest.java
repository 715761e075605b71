/*
 * Drives the app under Robolectric from a cold start to the home screen through the Jobs and
 * AppStart helpers, then opens info, settings and content pages by tapping as a user would, and
 * checks what ends up on screen, on the storage card or in the notes database. Before each test
 * the notes store singleton is reset and external storage is mounted, because the backup,
 * clock-drawing and report checks read and write files there. Most taps are followed by
 * AppStart.settle, so queued work finishes before views, loaded URLs or files are read. Some tests
 * install an edited copy of the behaviour data before starting, so each can turn on options the
 * shipped data lacks.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;
import android.support.v4.app.Fragment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.HealthDebug.ShowDebugReportUserFragment;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.toc.TocDataItemNode;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Jobs 9, 10, 18, 19 and 20 from the start: the info view and its pages, the settings, the
 * clock-drawing test and the health-check report, the notes backup and restore, and the push opt-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobInfoSettingsTest {

    /** The device has its storage card in. */
    @Before
    public void storageCard() {
        // no notes store of an earlier test's process
        NotesBookmarksDatabaseHandler.reset();
        // Set after the reset, so that code reading the storage state at start sees a mounted
        // card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Taps the bottom bar's tab with this id (as the behaviour data's tabBarProfile names it). */
    private static String tab(MainActivity activity, int id) throws Exception {
        // The bottom bar's tabs carry their numeric id as the view tag; an id with no matching tab
        // gives null here and the click throws.
        activity.findViewById(R.id.frameBottomContainer).findViewWithTag(id).performClick();
        // settle's return value is the screen text, which callers search for labels.
        return AppStart.settle(activity);
    }

    /**
     * Returns the first fragment of the asked type that is still added. The manager's list can
     * keep instances that were removed, and without the isAdded check those would match. When
     * nothing matches, the error carries the screen text.
     */
    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in\n" + AppStart.screen(activity));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void job09_infoViewFromTheBottomBarOpensTheImprint() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // on a phone of today's density, the home grid's icons and the info tiles come from its own image folders
        GridView home = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        // The xxhdpi qualifier on this test is what makes the density folder appear in the image
        // path.
        assertTrue(Jobs.shownImage(home.getChildAt(0)).endsWith("/xxhdpi/GL_1.png"));
        assertTrue(Jobs.shownImage(home.getChildAt(1)).endsWith("/xxhdpi/GL_2.png"));
        // the shipped grid: settings, imprint, calendar, apps, how to use, support, glossary, then
        // the other info pages, videos, audio, news, BB updates, share, a message and the legend
        GridView grid = Jobs.infoEntry(activity, 1);
        assertEquals(17, grid.getAdapter().getCount());
        // each entry shows its own image
        Set<String> images = new HashSet<String>();
        // getChildCount counts only rows that have views, so the set can reach 17 only if all 17
        // entries are laid out and no two share an image.
        for (int i = 0; i < grid.getChildCount(); i++) {
            images.add(Jobs.shownImage(grid.getChildAt(i)));
        }
        assertEquals(17, images.size());

        WebView page = Jobs.webView(activity.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Html/Extra/Imprint/singlePageImprint.html"));
        assertTrue(new File(url.replace("file://", "")).exists());
    }

    @Test
    public void job10_settingsFontSizeChangesTheStoredSize() throws Exception {
        MainActivity activity = Jobs.startToHome();
        Jobs.infoEntry(activity, 0);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Font size\"") && screen.contains("\"Data backup\""));

        // No settle follows this click, so the stored size must already be written when the click
        // returns.
        activity.findViewById(R.id.ll_largeFont).performClick();

        assertEquals(FontFeatureManager.FONT_LARGE, new FontFeatureManager(activity).getNewFontSize());
    }

    @Test
    public void job10_settingsDataCheckFindsTheShippedDataComplete() throws Exception {
        String said = Jobs.dataCheck(Jobs.startToHome());
        assertTrue(said, said.contains("your current data have not any error"));
    }

    @Test
    public void job18_clockDrawingFromAContentPageSavesTheDrawing() throws Exception {
        MainActivity activity = Jobs.startToHome();
        GridView home = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        // The first home tile opens the first guideline's table of contents.
        home.performItemClick(home.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        for (String name : new String[] {"Diagnosis", "Clinical signs"}) {
            // The list is fetched again on each round because the tap on the first name replaces
            // its rows with the next level's.
            ListView list = (ListView) activity.findViewById(R.id.listInformationToc);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((TocDataItemNode) list.getAdapter().getItem(i)).getTocNameTree())) {
                    // Position i is also passed as the id, and child i is assumed to be row i,
                    // which holds while the list is not scrolled.
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
            AppStart.settle(activity);
        }
        ViewFlipper pages = (ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView);
        WebView page = null;
        String url = null;
        // The flipper holds several web views; the loop stops at the first one that has loaded
        // something and keeps it in page.
        for (int i = 0; i < pages.getChildCount() && url == null; i++) {
            page = (WebView) pages.getChildAt(i);
            url = shadowOf(page).getLastLoadedUrl();
        }
        assertTrue(url, url != null && url.endsWith("GL1/gl1_signs.html"));
        // the page's link to the clock-drawing test
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                url.substring(0, url.lastIndexOf('/') + 1) + "clockDrawing_Patient$$$@@@Today");
        AppStart.settle(activity);
        ClockDrawing clock = shown(activity, ClockDrawing.class);
        View canvas = ((ViewGroup) clock.getView().findViewById(R.id.llclock)).getChildAt(0);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // x is 40 + action * 30: ACTION_DOWN (0) lands at 40, ACTION_MOVE (2) at 100 and
            // ACTION_UP (1) at 70, all at y 200, giving one short stroke.
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 40 + action * 30, 200, 0));
        }

        clock.getView().findViewById(R.id.btnSave).performClick();
        AppStart.settle(activity);

        // the drawing closed and the page shows the saved image
        assertTrue(!clock.isAdded());
        String shown = shadowOf(page).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("javascript:showImage('" + Environment.getExternalStorageDirectory() + "/Patient"));
        // The text between the first and last single quote is the image path, for example
        // javascript:showImage('/s/Patient.png') gives /s/Patient.png, and the file must not be
        // empty.
        assertTrue(new File(shown.substring(shown.indexOf('\'') + 1, shown.lastIndexOf('\''))).length() > 0);
    }

    @Test
    public void job18_healthCheckFromTheSettingsWritesItsPdf() throws Exception {
        MainActivity activity = Jobs.startToHome();
        Jobs.infoEntry(activity, 0);
        // the developer login behind a long press on the version
        activity.findViewById(R.id.versionId).performLongClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Jobs.first(login.getWindow().getDecorView(), v -> v instanceof EditText)).setText("1");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(activity);

        activity.findViewById(R.id.debugButton).performClick();
        AppStart.settle(activity);

        shown(activity, ShowDebugReportUserFragment.class);
        File pdf = new File(Constants.getBackupPath(), DebugFragment.PDF_NAME);
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            // A file shorter than five bytes fails here, before the header comparison.
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }

    @Test
    public void job19_notesBackupToTheSdCardComeBackAfterAReinstall() throws Exception {
        // a fresh install reads the older (German) app's XML backup on the storage card at its first start
        File xml = new File(Environment.getExternalStorageDirectory(), "MSGuidelinesBackup/NotesBookmarks.xml");
        // The old backup is written before the first start, since the import runs at that start.
        xml.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(xml)) {
            out.write(("<chapter_notes>gl1_imaging</chapter_notes><chapter_notes_text>Ask about MRI</chapter_notes_text>"
                    + "<chapter_bookmarks></chapter_bookmarks>").getBytes("UTF-8"));
        }
        MainActivity activity = Jobs.startToHome();
        assertEquals("Ask about MRI",
                NotesBookmarksDatabaseHandler.getInstance(activity).getNoteText("gl1_imaging", "1", "1", "DE"));
        NotesBookmarksDatabaseHandler.getInstance(activity).addNote("gl1_relapse", "Relapse therapy", "Check the dose",
                "1", "1", Constants.LANGUAGE_NAME);
        Jobs.infoEntry(activity, 0);
        Jobs.find(activity.getWindow().getDecorView(), "Back up now").performClick();
        File backup = new File(Environment.getExternalStorageDirectory(), "." + Constants.BACKUP_FOLDER + "/NotesBookmarks.sqlite");
        assertTrue(backup.length() > 0);

        // the app is removed with its data and installed again; the storage card keeps the backup
        activity.finish();
        // The reinstall is simulated by dropping the database singleton first, so no open handle
        // outlives its deleted file, then deleting every database, clearing each preferences file
        // and removing the files folder; the storage card is left as it is.
        Application app = RuntimeEnvironment.getApplication();
        NotesBookmarksDatabaseHandler.reset();
        for (String db : app.databaseList()) {
            app.deleteDatabase(db);
        }
        for (File prefs : new File(app.getDataDir(), "shared_prefs").listFiles()) {
            // Each preferences file's name without .xml is the name that getSharedPreferences
            // takes; mode 0 is private.
            app.getSharedPreferences(prefs.getName().replace(".xml", ""), 0).edit().clear().commit();
        }
        deleteTree(app.getFilesDir());
        activity = Jobs.startToHome();

        // Tab 30 opens the notes list, where the note added before the backup must reappear.
        String notes = tab(activity, 30);
        assertTrue(notes, notes.contains("Relapse therapy"));
    }

    /**
     * Deletes depth-first so each folder is already empty when its own delete runs; a plain file
     * has no children to list, which ends the recursion. Failed deletes are ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    @Test
    public void job20_pushOptInRegistersTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // this install's behaviour data turns push messages on
        JSONObject behaviour = Jobs.behaviour();
        behaviour.getJSONObject("appModules").getJSONObject("Extra").getJSONObject("PushNotification").put("enable", true);
        Jobs.install(behaviour);
        // Registration state from an earlier test is cleared, so the start below registers afresh.
        GCMBehaviour.reset();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // The permission and an account are given before the start, because the opt-in asks for
        // accounts while it registers.
        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.org", "com.google"));
        MainActivity activity = Jobs.startToHome();

        Jobs.tap(activity, "Allow");
        AppStart.settle(activity);
        // the explanation of the accounts permission
        Jobs.tap(activity, "Agree");
        AppStart.settle(activity);

        // Only the prefix is compared, so the rest of the id may differ from run to run.
        assertTrue(GCMRegistrar.getRegistrationId(activity).startsWith("local-100000000001-"));
    }
}
