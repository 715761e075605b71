/*
 * Checks that createNotesBookmarksDbBackup_file returns 0 while the NotesBookmarks database file
 * does not exist. After bytes are written to that path, it returns 1, isBackupFileexistsOnSd turns
 * true, and a byte-for-byte copy sits at .appBackup/NotesBookmarks.sqlite under external storage.
 */
package com.brimemex.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.brimemex.appbehavior.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The backup step of MainActivity.onBackupRestore: with no backup on external storage yet, the
 * notes/bookmarks database is copied to the backup folder the restore reads from.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	@Test
	public void backsUpNotesBookmarksDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The backup path checked at the end depends on this value: with "appBackup" the test
		// looks for the copy in the dot-prefixed ".appBackup" folder under external storage.
		Constants.BACKUP_FOLDER = "appBackup";
		FileManager fileManager = new FileManager(context);
		assertEquals("no database yet: nothing to back up", 0, fileManager.createNotesBookmarksDbBackup_file());

		// The bytes written need not be a real SQLite database, since only an exact copy of them
		// is checked.
		File database = context.getDatabasePath("NotesBookmarks");
		database.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(database);
		out.write("notes and bookmarks".getBytes("UTF-8"));
		out.close();
		// Checked before the backup call, so the true result afterwards shows that this call
		// created the file.
		assertFalse(fileManager.isBackupFileexistsOnSd());

		assertEquals(1, fileManager.createNotesBookmarksDbBackup_file());

		assertTrue(fileManager.isBackupFileexistsOnSd());
		File backup = new File(Environment.getExternalStorageDirectory(), ".appBackup/NotesBookmarks.sqlite");
		assertEquals("notes and bookmarks", new String(Files.readAllBytes(backup.toPath()), "UTF-8"));
	}
}
