package com.brimemex.national_multiple_sclerosis_society;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the app's own files to the viewer apps that MainActivity's ACTION_VIEW intents open (audio,
 * PDF): content://&lt;package&gt;.FileContentProvider&lt;absolute path&gt; names the file, which is
 * served read-only when it lies in the app's files folder.
 */
public class FileContentProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(uri.getPath());
		boolean inFiles;
		try {
			inFiles = file.getCanonicalPath().startsWith(getContext().getFilesDir().getCanonicalPath() + File.separator);
		} catch (IOException e) {
			LogCatManager.printLog(e);
			inFiles = false;
		}
		if (!inFiles) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
