package com.brimemex.utils.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;

/**
 * Downloads a video over HTTP into storage, off the UI thread. While it runs it sends result code
 * 101 with the percentage in "targetFileDownloadProgress"; when done, 100 with "downloadTaskState"
 * 500 on success or 504 on failure.
 */
public class VideoDownloaderService extends FileDownloaderService {

	private static final int RESULT_CODE_PROGRESS = 101;
	private static final int TASK_STATE_SUCCESS = 500;
	private static final int TASK_STATE_FAILURE = 504;

	public VideoDownloaderService() {
		super("VideoDownloader");
	}

	/**
	 * Starts downloading a video.
	 *
	 * @param context    any context of the app
	 * @param sourceUrl  the video's URL
	 * @param targetPath where to store it
	 * @param receiver   gets the progress and the result
	 */
	public static void startAction(Context context, String sourceUrl, String targetPath, ResultReceiver receiver) {
		context.startService(makeIntent(context, VideoDownloaderService.class, sourceUrl, targetPath, receiver));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		boolean done = download(intent.getStringExtra(ARGUMENT_SOURCE_URL),
				new File(intent.getStringExtra(ARGUMENT_TARGET_PATH)), new ProgressListener() {
					private int lastPercent = -1;

					@Override
					public void onProgress(long progress, long total) {
						int percent = total > 0 ? (int) (progress * 100 / total) : 0;
						if (percent != lastPercent) {
							lastPercent = percent;
							Bundle data = new Bundle();
							data.putFloat("targetFileDownloadProgress", percent);
							receiver.send(RESULT_CODE_PROGRESS, data);
						}
					}
				});
		Bundle result = new Bundle();
		result.putInt("downloadTaskState", done ? TASK_STATE_SUCCESS : TASK_STATE_FAILURE);
		receiver.send(RESULT_CODE_FINISHED, result);
	}
}
