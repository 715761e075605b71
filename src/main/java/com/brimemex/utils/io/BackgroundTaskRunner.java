package com.brimemex.utils.io;

import android.os.AsyncTask;

import com.brimemex.dialog.Callback;

/**
 * Runs one callback off the UI thread, with one callback before it and one after it on the UI
 * thread.
 */
public class BackgroundTaskRunner extends AsyncTask<Void, Void, Void> {

	private final Callback onPreExecute;
	private final Callback inBackground;
	private final Callback onPostExecute;

	/**
	 * @param onPreExecute  runs on the UI thread first
	 * @param inBackground  runs off the UI thread
	 * @param onPostExecute runs on the UI thread last
	 */
	public BackgroundTaskRunner(Callback onPreExecute, Callback inBackground, Callback onPostExecute) {
		this.onPreExecute = onPreExecute;
		this.inBackground = inBackground;
		this.onPostExecute = onPostExecute;
	}

	@Override
	protected void onPreExecute() {
		onPreExecute.callback();
	}

	@Override
	protected Void doInBackground(Void... params) {
		inBackground.callback();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onPostExecute.callback();
	}
}
