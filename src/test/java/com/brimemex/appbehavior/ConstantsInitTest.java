/*
 * Robolectric tests of Constants.initInitialData on data copied from the assets. setUp clears the
 * AppInfoManager instance and the behaviour static data. It then copies the language list,
 * licence, both database schemas and the English behaviour file into internal storage, where the
 * start reads them. The tests check which language is chosen, that a behaviour file missing a
 * section stops the start, and that both databases get their schema's tables. The device locale is
 * restored after each test because the tests change it.
 */
package com.brimemex.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's data loading on the shipped assets, copied to internal storage as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsInitTest {
    private AppCompatActivity activity;
    private Locale deviceLocale;

    @Before
    public void setUp() throws Exception {
        deviceLocale = Locale.getDefault();
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // Constants holds a static context, so it is pointed at this test's activity before
        // anything loads.
        Constants.context = activity;
        // Nulls the private static instance field by reflection, so no AppInfoManager state from
        // an earlier test is reused.
        Field appInfo = AppInfoManager.class.getDeclaredField("instance");
        appInfo.setAccessible(true);
        appInfo.set(null, null);
        Constants.clearBehaviorStaticData();
        for (String asset : new String[]{"multiLang.json", "license.json", "HomeDBStructure.json",
                "NotesBookmarkDBStructure.json", "EN/BehavioralFile/BehavioralFile.json"}) {
            // Schemas come from the DataBaseSchema asset folder but are written at the files root.
            // For example, HomeDBStructure.json is read from
            // resource/DataBaseSchema/HomeDBStructure.json, while
            // EN/BehavioralFile/BehavioralFile.json keeps its sub path.
            String source = asset.endsWith("DBStructure.json") ? "DataBaseSchema/" + asset : asset;
            copyAsset("resource/" + source, new File(activity.getFilesDir(), asset));
        }
    }

    @After
    public void tearDown() {
        Locale.setDefault(deviceLocale);
    }

    private void copyAsset(String asset, File target) throws Exception {
        // Creates sub folders such as EN/BehavioralFile before the file is opened.
        target.getParentFile().mkdirs();
        try (InputStream in = activity.getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }

    @Test
    public void initInitialDataChoosesDeviceLanguageOrDefault() {
        Locale.setDefault(Locale.ENGLISH);
        Constants.initInitialData(activity);
        // With an English device locale the start picks EN, and the copied behaviour file marks
        // the app as paid and gives its app name.
        assertEquals("EN", AppInfoManager.getInstance(activity).getCurrentLanguage());
        assertTrue(BaseBehavior.getInstance().isPaidApp());
        assertEquals("MS Guidelines", AppCommonUI.getInstance().getGeneralInformation().getAppName());

        // A device language the app does not offer falls back to the default one.
        AppInfoManager.getInstance(activity).setCurrentLanguage("");
        // The current language is emptied and the behaviour data cleared, so the second start
        // picks a language again instead of keeping EN.
        Constants.clearBehaviorStaticData();
        // The copied data offers no Italian, so the start must fall back to the behaviour file's
        // default language.
        Locale.setDefault(Locale.ITALIAN);
        Constants.initInitialData(activity);
        assertEquals(BaseBehavior.getInstance().getDefaultLanguage(),
                AppInfoManager.getInstance(activity).getCurrentLanguage());
    }

    @Test
    public void missingBehaviourSectionFailsTheStart() throws Exception {
        File behaviour = new File(activity.getFilesDir(), "EN/BehavioralFile/BehavioralFile.json");
        JSONObject json = new JSONObject(new String(java.nio.file.Files.readAllBytes(behaviour.toPath()), "UTF-8"));
        // Drops the OtherModules section from appModules and writes the file back, so the start
        // reads the damaged file.
        json.getJSONObject("appModules").remove("OtherModules");
        try (OutputStream out = new FileOutputStream(behaviour)) {
            out.write(json.toString().getBytes("UTF-8"));
        }
        Locale.setDefault(Locale.ENGLISH);
        try {
            Constants.initInitialData(activity);
            fail("a start without the OtherModules section must fail");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof JSONException);
        }
    }

    @Test
    public void databasesAreCreatedFromTheShippedSchemas() {
        // Opening the database readable is enough for it to be built from the schema copied in
        // setUp.
        SQLiteDatabase home = HomeScreenDatabaseHandler.getInstance(activity).getReadableDatabase();
        assertTrue(tables(home).containsAll(java.util.Arrays.asList(
                "Guidelines", "Tools", "SubjectAreas", "GuidelineFolderConfig", "UpdateInfo")));
        SQLiteDatabase notes = NotesBookmarksDatabaseHandler.getInstance(activity).getReadableDatabase();
        assertTrue(tables(notes).containsAll(java.util.Arrays.asList("Notes", "Bookmarks", "newsToolsNotes")));
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<String>();
        // sqlite_master has one row per schema object, and keeping only type 'table' leaves out
        // indexes and views.
        try (Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table'", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
