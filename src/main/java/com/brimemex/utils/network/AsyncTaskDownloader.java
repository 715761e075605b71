/*
 * Runs a Callback on an AsyncTask worker thread, with optional callbacks before and after it on
 * the UI thread and an optional ProgressDialog around the whole run. The constructors that take a
 * message create the dialog; the others leave it null. Any callback not passed stays null and is
 * skipped. onPreExecute shows the dialog before running its callback, doInBackground hands the
 * execute arguments to inBackground and returns its result, and onPostExecute passes that result
 * to its callback before dismissing the dialog.
 */
package com.brimemex.utils.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.dialog.Callback;

class AsyncTaskDownloader extends AsyncTask<Object, Integer, Object> {

    private final ProgressDialog progressBar;
    private final Callback onPreExecute;
    private final Callback onPostExecute;
    /**
     * Set by every constructor and called without a null check, so callers must pass a non-null
     * callback.
     */
    private final Callback inBackground;

    public AsyncTaskDownloader(Context context,
                               String message,
                               Callback onPreExecute,
                               Callback inBackground,Callback onPostExecute) {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage(message);
        this.onPreExecute = onPreExecute;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }

    public AsyncTaskDownloader(Context context, String message, Callback inBackground,Callback onPostExecute) {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage(message);
        onPreExecute = null;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }

    public AsyncTaskDownloader(Context context, String message, Callback inBackground) {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage(message);
        onPreExecute = null;
        this.inBackground = inBackground;
        onPostExecute = null;
    }
    public AsyncTaskDownloader(Context context,Callback inBackground) {
        progressBar = null;
        onPreExecute = null;
        this.inBackground = inBackground;
        onPostExecute = null;
    }
    public AsyncTaskDownloader(Context context,
                               Callback onPreExecute,
                               Callback inBackground,Callback onPostExecute) {
        progressBar = null;
        this.onPreExecute = onPreExecute;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }
    public AsyncTaskDownloader(Context context,
                               Callback inBackground,Callback onPostExecute) {
        progressBar = null;
        this.onPreExecute = null;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null){
            progressBar.show();
        }
        if (onPreExecute != null){
            onPreExecute.callback();
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // Runs off the UI thread; the returned object is what onPostExecute later receives.
        return inBackground.callback(objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        // The callback runs before the dismiss, so the dialog stays visible while post-processing
        // happens on the UI thread.
        if (onPostExecute != null) onPostExecute.callback(object);
        if (progressBar != null) progressBar.dismiss();
    }
}
