package com.brimemex.xmlBackupRestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.notes.NotesBookmarksTestHost;
import com.brimemex.toc_module.DynamicTocLoader;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The restore of an old app's XML notes and bookmarks backup into the store.
 */
@RunWith(RobolectricTestRunner.class)
public class XMLNBBackupTest {

    @After
    public void tearDown() {
        NotesBookmarksDatabaseHandler.reset();
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    @Test
    public void oldXmlBackupPutsItsNotesAndBookmarksIntoTheStoreOnce() throws Exception {
        NotesBookmarksTestHost host = Robolectric.buildActivity(NotesBookmarksTestHost.class).setup().get();
        host.installShippedData();
        // As in the app, the restore runs after the start's TOC load has stored the guidelines.
        new DynamicTocLoader(host, false);
        NotesBookmarksDatabaseHandler.reset();
        NotesBookmarksDatabaseHandler store = NotesBookmarksDatabaseHandler.getInstance(host);
        // The old page ids map to the pages of guideline 1; an id with no mapping is dropped.
        write(new File(Constants.getLookupFilePath("1")), "{\"h12\": \"gl1_relapse\", \"h13\": \"gl1_imaging\"}");
        SettingBehaviour settings = SettingBehaviour.getInstance(host);
        File backup = new File(Environment.getExternalStorageDirectory(), settings.getOldBackUpFolderName()
                + File.separator + settings.getOldBackUpFileName());
        write(backup, "<backup>\n<chapter_notes>h12//h13//h99</chapter_notes>\n"
                + "<chapter_notes_text>Check the dose//Ask about MRI//Lost</chapter_notes_text>\n"
                + "<chapter_bookmarks>h13</chapter_bookmarks>\n</backup>\n");

        TemporaryDataManager flags = new TemporaryDataManager(host);
        new XMLNBBackup(host, flags, store);

        assertEquals("Check the dose", store.getNoteText("gl1_relapse", "1", "1", "DE"));
        assertEquals("Ask about MRI", store.getNoteText("gl1_imaging", "1", "1", "DE"));
        assertTrue(store.isBookMark("gl1_imaging", "1", "1", "DE"));
        assertFalse(backup.exists());

        // A second backup file is not read again once the restore has run.
        write(backup, "<chapter_notes>h12</chapter_notes><chapter_notes_text>Other</chapter_notes_text>"
                + "<chapter_bookmarks></chapter_bookmarks>");
        new XMLNBBackup(host, flags, store);
        assertEquals("Check the dose", store.getNoteText("gl1_relapse", "1", "1", "DE"));
    }
}
