package com.brimemex.xmlBackupRestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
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
        SettingBehaviour settings = SettingBehaviour.getInstance(host);
        File backup = new File(Environment.getExternalStorageDirectory(), settings.getOldBackUpFolderName()
                + File.separator + settings.getOldBackUpFileName());
        // The shipped lookup files map the page names of guideline 1 and of the tools; an id with
        // no mapping is dropped.
        write(backup, "<backup>\n<chapter_notes>gl1_relapse//interactive_edss//h99</chapter_notes>\n"
                + "<chapter_notes_text>Check the dose//Ask about MRI//Lost</chapter_notes_text>\n"
                + "<chapter_bookmarks>gl1_imaging</chapter_bookmarks>\n</backup>\n");

        TemporaryDataManager flags = new TemporaryDataManager(host);
        new XMLNBBackup(host, flags, store);

        assertEquals("Check the dose", store.getNoteText("gl1_relapse", "1", "1", "DE"));
        assertEquals("Ask about MRI", store.getNoteText("interactive_edss", "1", "2", "DE"));
        assertTrue(store.isBookMark("gl1_imaging", "1", "1", "DE"));
        assertFalse(backup.exists());

        // A second backup file is not read again once the restore has run.
        write(backup, "<chapter_notes>gl1_relapse</chapter_notes><chapter_notes_text>Other</chapter_notes_text>"
                + "<chapter_bookmarks></chapter_bookmarks>");
        new XMLNBBackup(host, flags, store);
        assertEquals("Check the dose", store.getNoteText("gl1_relapse", "1", "1", "DE"));
    }

    @Test
    public void oldXmlBackupMissingASectionDoesNotStopTheStartAndIsKept() throws Exception {
        NotesBookmarksTestHost host = Robolectric.buildActivity(NotesBookmarksTestHost.class).setup().get();
        host.installShippedData();
        SettingBehaviour settings = SettingBehaviour.getInstance(host);
        File backup = new File(Environment.getExternalStorageDirectory(), settings.getOldBackUpFolderName()
                + File.separator + settings.getOldBackUpFileName());
        // an old app's backup written without its bookmarks section
        write(backup, "<backup>\n<chapter_notes>gl1_relapse</chapter_notes>\n"
                + "<chapter_notes_text>Check the dose</chapter_notes_text>\n</backup>\n");

        new XMLNBBackup(host, new TemporaryDataManager(host), NotesBookmarksDatabaseHandler.getInstance(host));

        // the notes it holds are not lost with the file
        assertTrue(backup.exists());
    }
}
