package com.brimemex.utils.io;

import android.content.Context;
import android.os.Environment;

import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * File helpers of the app: the apps-list XML reading of the older FileManager, plus the external
 * storage checks, the temporary folder and the notes/bookmarks database backup on external storage.
 */
public class FileManager extends com.brimemex.national_multiple_sclerosis_society.FileManager {

	private static final String NOTES_BOOKMARKS = "NotesBookmarks";

	private final Context context;

	/**
	 * @param context any context of the app
	 */
	public FileManager(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * @return true when external storage is mounted and writable
	 */
	public boolean ishavingSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Creates the ".temp" folder on external storage that bundled archives are copied into
	 * before they are unzipped.
	 */
	public void createFolderOnSdCard() {
		new File(Environment.getExternalStorageDirectory(), ".temp").mkdirs();
	}

	/**
	 * @return true when the notes/bookmarks database backup exists in the backup folder
	 */
	public boolean isBackupFileexistsOnSd() {
		return getBackupFile().exists();
	}

	/**
	 * Copies the notes/bookmarks database into the backup folder on external storage.
	 *
	 * @return 1 when a non-empty copy was written, 0 otherwise
	 */
	public int createNotesBookmarksDbBackup_file() {
		File data = context.getDatabasePath(NOTES_BOOKMARKS);
		File backup = getBackupFile();
		if (!data.exists()) {
			return 0;
		}
		backup.getParentFile().mkdirs();
		try {
			return copy(data, backup) > 0 ? 1 : 0;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return 0;
		}
	}

	/**
	 * Copies from over to, which FileOutputStream truncates first, and returns the bytes written.
	 * Both channels are closed, also when the copy fails.
	 */
	public static long copy(File from, File to) throws IOException {
		try (FileChannel src = new FileInputStream(from).getChannel();
			 FileChannel dst = new FileOutputStream(to).getChannel()) {
			return dst.transferFrom(src, 0, src.size());
		}
	}

	/** The backup file, at the same place the restore reads it from. */
	private File getBackupFile() {
		return new File(Environment.getExternalStorageDirectory(), "." + Constants.BACKUP_FOLDER
				+ File.separator + NOTES_BOOKMARKS + ".sqlite");
	}
}
