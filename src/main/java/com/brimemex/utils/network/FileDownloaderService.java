package com.brimemex.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into storage, off the UI thread. When done it sends result code
 * 100 with "targetFilePath", which is null when the download failed.
 */
public class FileDownloaderService extends IntentService {

	static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
	static final String ARGUMENT_SOURCE_URL = "sourceUrl";
	static final String ARGUMENT_TARGET_PATH = "targetFilePath";
	/** Result code of a finished download. */
	static final int RESULT_CODE_FINISHED = 100;

	public FileDownloaderService() {
		super("FileDownloader");
	}

	FileDownloaderService(String name) {
		super(name);
	}

	/**
	 * Starts downloading a file.
	 *
	 * @param context    any context of the app
	 * @param sourceUrl  the file's URL
	 * @param targetPath where to store it
	 * @param receiver   gets the result
	 */
	public static void startAction(Context context, String sourceUrl, String targetPath, ResultReceiver receiver) {
		context.startService(makeIntent(context, FileDownloaderService.class, sourceUrl, targetPath, receiver));
	}

	static Intent makeIntent(Context context, Class<?> service, String sourceUrl, String targetPath, ResultReceiver receiver) {
		Intent intent = new Intent(context, service);
		intent.putExtra(ARGUMENT_SOURCE_URL, sourceUrl);
		intent.putExtra(ARGUMENT_TARGET_PATH, targetPath);
		intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
		return intent;
	}

	/**
	 * @param url a file's URL
	 * @return the last part of its path with its separator, e.g. "/a.png" for
	 *         "http://host/img/a.png", so that it can follow a folder's path
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/'));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String target = intent.getStringExtra(ARGUMENT_TARGET_PATH);
		boolean done = download(intent.getStringExtra(ARGUMENT_SOURCE_URL), new File(target), null);
		Bundle result = new Bundle();
		result.putString(ARGUMENT_TARGET_PATH, done ? target : null);
		ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		receiver.send(RESULT_CODE_FINISHED, result);
	}

	/**
	 * Downloads a URL into a file, creating its folders. A failed download leaves no file.
	 *
	 * @param sourceUrl the URL
	 * @param target    the file to write
	 * @param listener  gets the bytes done and the total (-1 when unknown), or null
	 * @return true when the whole file was stored
	 */
	static boolean download(String sourceUrl, File target, ProgressListener listener) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(sourceUrl).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long total = connection.getContentLength();
			File parent = target.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					if (listener != null) {
						listener.onProgress(done, total);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			target.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
