package com.brimemex.infoview.settings;

import android.content.Context;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.SdCardManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Backup of the user's data on external storage: the notes/bookmarks database and the home
 * database are copied into the backup folder, from where the restore at start
 * (MainActivity.onBackupRestore) reads them back. Also keeps the time of the last backup and
 * runs the automatic backup when it is switched on.
 */
public class SettingBackup {

	private static final String LAST_BACKUP = "last_db_backup_time";
	private static final String AUTO_BACKUP = "is_auto_backup";
	private static final String HOME_DATABASE = "ModularDatabase";

	private final Context context;
	private final TemporaryDataManager tempDataManager;

	/** Whether the backup runs on its own when the app stops. */
	public boolean isAutoBackup;

	/** Time of the last backup as shown in the settings, or "" when there was none. */
	public String dbAckUpDatetime = "";

	public SettingBackup(Context context) {
		this.context = context;
		tempDataManager = new TemporaryDataManager(context);
		tempDataManager.connectDB();
		isAutoBackup = tempDataManager.getBoolean(AUTO_BACKUP);
		tempDataManager.closeDB();
	}

	/**
	 * Copies the notes/bookmarks and home databases into the backup folder and stores the time.
	 * Nothing is written without external storage or without a notes/bookmarks database.
	 *
	 * @param from 1 for the manual backup button, 0 for the automatic backup
	 */
	public void exportData(int from) {
		FileManager fileManager = new FileManager(context);
		if (!fileManager.ishavingSdCard() || fileManager.createNotesBookmarksDbBackup_file() != 1) {
			return;
		}
		File homeDatabase = context.getDatabasePath(HOME_DATABASE);
		if (homeDatabase.exists()) {
			try {
				new SdCardManager(context).writeOnSdCard(homeDatabase.getPath(),
						Constants.getBackupPath() + File.separator + HOME_DATABASE + ".sqlite");
			} catch (IOException e) {
				LogCatManager.printLog(e);
				return;
			}
		}
		tempDataManager.connectDB();
		tempDataManager.setString(LAST_BACKUP,
				new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date()));
		tempDataManager.closeDB();
	}

	/**
	 * Reads the time of the last backup into dbAckUpDatetime.
	 */
	public void setDbDateTimeStamp() {
		tempDataManager.connectDB();
		dbAckUpDatetime = tempDataManager.getString(LAST_BACKUP);
		tempDataManager.closeDB();
	}

	/**
	 * Runs the automatic backup when it is switched on, then gives the time of the last backup.
	 *
	 * @return the time, or null when there was no backup yet
	 * @throws ResourceNotFoundOrCorruptException declared for the callers that report a corrupt resource
	 */
	public String getDbDateTimeStamp() throws ResourceNotFoundOrCorruptException {
		if (isAutoBackup) {
			exportData(0);
		}
		setDbDateTimeStamp();
		return dbAckUpDatetime.equals("") ? null : dbAckUpDatetime;
	}
}
