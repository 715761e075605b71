/*
 * Exercises the info view screens on the shipped behaviour data, in a content-test host that also
 * takes the settings' language callbacks. setUp installs the data, copies the backup folder from
 * SettingBehaviour into Constants and marks external storage as mounted. The first test opens the
 * info grid and checks that tapping its first entry asks the host to load the settings view. The
 * second backs up the notes database and searches the copy for a stored note. The third reads the
 * rate and social media popups from the data. The last picks the large font in the settings, opens
 * a content page on a new host and checks the WebView's text zoom.
 */
package com.brimemex.infoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.content_view.ContentView;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingBackup;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.new_content_view.ContentTestHost;
import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

/**
 * The info view grid, the settings (backup, font size) and the popups, on the shipped behaviour data.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoViewTest {

    /** Also takes the settings' language callbacks, as MainActivity does. */
    public static class Host extends ContentTestHost implements LanguageChangeListener {
        @Override
        public void beforeLanguageChange(Object... data) {
        }

        /**
         * Returns false and does nothing else; the tests only need the host to be a
         * LanguageChangeListener.
         */
        @Override
        public boolean onLanguageChange(Object... data) {
            return false;
        }

        @Override
        public void afterLanguageChange(Object... data) {
        }

        @Override
        public void onLanguageChangeError(Object... messages) {
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.installShippedData();
        // as MainActivity.loadAppInitialPackageData does after reading the behaviour data
        Constants.BACKUP_FOLDER = SettingBehaviour.getInstance(host).getBackUpFolder();
        // Reports external storage as mounted for every test, including the backup that writes to
        // the backup path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void infoGridListsItsEntriesAndATapOpensTheEntrysScreen() {
        InfoViewFragment fragment = new InfoViewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs queued main-thread work so the adapter is filled before it is counted.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) fragment.getView().findViewById(R.id.GridViewInfoView);
        assertEquals(17, grid.getAdapter().getCount());

        // Measured and laid out at 1080 by 1920 here, so that getChildAt(0) has a view to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));

        // The last recorded load request is the one made by this tap; its first element is the
        // view ID.
        Object[] load = host.loads.get(host.loads.size() - 1);
        assertEquals(Constants.VIEWID_SETTING, load[0]);
    }

    @Test
    public void backupWritesTheNotesDatabaseThatTheRestoreReadsBack() {
        // reset is called both before and after, so the note added here and the open database
        // handler stay inside this test.
        NotesBookmarksDatabaseHandler.reset();
        NotesBookmarksDatabaseHandler.getInstance(host).addNote("gl1_relapse", "Relapse therapy", "Check the dose",
                "1", "1", Constants.LANGUAGE_NAME);
        SettingBackup backup = new SettingBackup(host);

        // The test then expects NotesBookmarks.sqlite under the backup path and a non-empty
        // dbAckUpDatetime.
        backup.exportData(1);
        backup.setDbDateTimeStamp();

        File saved = new File(Constants.getBackupPath(), "NotesBookmarks.sqlite");
        assertTrue(saved.length() > 0);
        assertTrue(backup.dbAckUpDatetime.length() > 0);
        // The copy is opened read-only and every table is scanned, so the check does not depend on
        // which table or column holds the note text.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(saved.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select * from sqlite_master where type = 'table'", null);
        boolean found = false;
        while (cursor.moveToNext() && !found) {
            Cursor rows = db.rawQuery("select * from " + cursor.getString(cursor.getColumnIndex("name")), null);
            while (rows.moveToNext() && !found) {
                for (int i = 0; i < rows.getColumnCount(); i++) {
                    // Only string cells are compared, so getString is never called on other types;
                    // found stays true once set, which stops both loops.
                    found |= "Check the dose".equals(rows.getType(i) == Cursor.FIELD_TYPE_STRING ? rows.getString(i) : null);
                }
            }
            rows.close();
        }
        cursor.close();
        db.close();
        NotesBookmarksDatabaseHandler.reset();
        assertTrue(found);
    }

    @Test
    public void ratePopupAndSocialMediaPopupComeFromTheShippedData() {
        // Both popups are read from the behaviour data installed in setUp.
        assertTrue(RatePopupBehavior.getInstance().isEnable());
        assertEquals("Rate this app", RatePopupBehavior.getInstance().getDialog().getTitle().getText());

        ArrayList<SocialMediaItem> row = SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap("Row_1");
        assertEquals(2, row.size());
        assertEquals(1001, row.get(0).id);
    }

    @Test
    public void theFontSizeChosenInTheSettingsZoomsTheContentPage() throws Exception {
        SettingFragment settings = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        // Picks the large font; the choice has to outlast this activity, because the page below
        // opens on a new one.
        settings.getView().findViewById(R.id.ll_largeFont).performClick();

        // the content page opens on a fresh screen, as after leaving the settings
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Loads the TOC on the new host before the page is added.
        new DynamicTocLoader(host, false);
        ContentView view = new ContentView();
        Bundle arg = new Bundle();
        arg.putString("Guideline", "1");
        arg.putInt("WhichToc", 3);
        arg.putString("NumTree", "Clinical signs");
        arg.putInt("requestFrom", 3);
        // The page name has no extension, but the WebView's URL is later matched on
        // gl1_signs.html.
        arg.putString("HtmlPage", "gl1_signs");
        arg.putBoolean("PdfVisible", false);
        view.setArguments(arg);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        // Fifty looper passes 20 ms apart, about one second, give the page's load work time to
        // run.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        ViewGroup pages = (ViewGroup) view.getView().findViewById(R.id.animatorWebviewContentView);
        int shown = 0;
        // The animator holds several WebViews; only those whose last URL ends in gl1_signs.html
        // are checked, and exactly one must match.
        for (int i = 0; i < pages.getChildCount(); i++) {
            WebView page = (WebView) pages.getChildAt(i);
            if (shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().endsWith("gl1_signs.html")) {
                // the WebView reports the page loaded
                shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
                ShadowLooper.idleMainLooper();
                // Checked after onPageFinished and one more looper pass, so any zoom set when the
                // page finishes is in place.
                assertEquals(FontFeatureManager.FONT_LARGE, page.getSettings().getTextZoom());
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
