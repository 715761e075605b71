/*
 * Downloads a queue of content update archives inside a fragment, shows their progress, and
 * installs each one by unzipping it. Creating the view loads the not-yet-downloaded updates from
 * the home screen database, or one package URL from the arguments. A worker thread then checks
 * external storage and posts a runnable that starts the download on the UI thread. Each
 * ResourceDownloadManager task fetches the item at itemToDownload into one partial file, resuming
 * with an HTTP Range request when that file exists, and reports stages through taskState and
 * publishProgress codes that setDownloadUI and logStatus turn into text. onPostExecute reads
 * taskState to start the next item, relaunch a failed attempt or finish. NetworkMonitor relaunches
 * a task when connectivity returns during a waiting state, and finishing paths end in
 * cancelDownload.
 */
package com.brimemex.guideline_update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.SplashScreenFragment;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.methods.HttpGet;

/**
 * State lives in plain instance fields, so counters such as instances, itemToDownload and
 * no_retry_instances carry over between the AsyncTask runs this fragment starts.
 */
public class UpdateDownloadManager extends Fragment {
    /**
     * Bundle keys read in onCreateView; DOWNLOAD_VIEW_TYPE selects VIEW_TYPE_ONLY_PROGRESS or
     * VIEW_TYPE_WHOLE_VIEW and falls back to the first.
     */
    public static final String DOWNLOAD_VIEW_TYPE = "download_view_type";
    public static final String DOWNLOAD_VIEW_USER_MESSAGE = "download_view_user_message";
    public static final String CONTENT_DOWNLOAD_URL_LIST = "content_download_url_list";
    public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";
    public static final String CONTENT_DOWNLOAD_URL = "content_download_url";
    public static final String contentExtension = ".zip";
    public static final int VIEW_TYPE_ONLY_PROGRESS = 0;
    public static final int VIEW_TYPE_WHOLE_VIEW = 1;
    /**
     * Seconds that retry() sleeps, so each wait blocks the background thread for 20,000 ms.
     */
    private static final int MAX_DELAY = 20;
    private static final int RETRY = 10; // Max number of delayed retries before giving up waiting
    /**
     * analyseSDCard starts the download only when free space is strictly greater than these
     * 52,428,800 bytes.
     */
    private static final long minimumSize = 50 * 1024 * 1024; // 50 Mega Bytes
    /**
     * onPostExecute compares this with instances, so a failing item is relaunched while instances
     * is below 150, and the download is ended once it reaches 150.
     */
    private static final int MAX_RETRIES = 150; // Max number of attempts to try download
    /**
     * Checked before and during the read loop; when true the task stops with taskState 400 and the
     * partial file stays on disk for a later Range request.
     */
    public static boolean stopDownload = false;
    String tag = "BASE_APP_GUIDELINES";
    int progressViewType = 0;
    private DownloadViewBehaviour downloadViewBehaviour, contentUpdateBehavior;
    /**
     * Kept as a 0 to 100 float computed in setDownloadUI and rounded for display.
     */
    private float progress; // file download percentage
    private Activity mActivity;
    /**
     * Expected total bytes of the current item: Content-Length, plus the bytes already on disk
     * when the server answers 206 to a resume.
     */
    private long filesize;
    /**
     * Outcome code of the current task: 0 running, 90 no connection, 100 item installed, 101
     * nothing to download, 82 malformed URL, 400 stopped, 501 and 502 unusable or missing length
     * header, 504 transfer or I/O error.
     */
    private int taskState;
    private int downloadviewType;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    /**
     * Message of the last unexpected exception, shown by logStatus in the 83, 84 and 85 cases;
     * each task sets it to an empty string before connecting.
     */
    private String exception = "empty";
    private HttpGet httpgetRequest;
    private URL url;
    private HttpURLConnection urlConnection;
    private ProgressDialog progressdialog;
    private PowerManager.WakeLock wakeLock;
    /**
     * Partial download file updated_content.obb in the app's external files dir; its current
     * length decides the resume offset.
     */
    private File output;
    private FileOutputStream fOut;
    /**
     * Bytes of the current item on disk, including bytes from an earlier partial run when
     * resuming; onProgressUpdate passes it to setDownloadUI as mediay.
     */
    private int byteCount;
    private int downloadResponse;
    private int responseStatus;
    private TextView txtDCName, txtDCDatasize, txtDCDataTran, txtDPercentage, txtDownloadState, textViewInternet, txtFilesCount;
    private InputStream inputt;
    private WifiManager wifiManager;
    /**
     * Number of relaunched tasks, raised by onPostExecute and pollNetworkState, checked against
     * MAX_RETRIES and set back to zero by resetDownload.
     */
    private int instances;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo nwInfo;
    private DownloadedFileManager fileManager;
    private boolean isliveconnection;
    private ProgressBar pbarDProgress;
    /**
     * resetDownload leaves it untouched, so the RETRY limit counts waits across all items.
     */
    private int no_retry_instances; // Counts the delayed retries made so far
    /**
     * True between onResume and onPause; cancelDownload relaunches the app only while it is true.
     */
    private boolean isInFront;
    private String datasize;
    private String datatransferred;
    private String downloadingchapter;
    /**
     * Set when cancelDownload runs while the fragment is hidden, so that onResume repeats the
     * cancel.
     */
    private boolean isCancelDownloading;
    private NetworkMonitor networkMonitor;
    private LinearLayout llDownloadView;
    /**
     * Counts how often the no-connection state 90 was shown; the no-connection branches of
     * doInBackground return true once it reaches 100.
     */
    private int no_internet = 0;
    private ResourceDownloadManager resourceDownloadManager;
    private String appLanguage;
    private ArrayList<UpdateItem> contentUpdateItemList;
    int unZipAttempts;
    /**
     * Index into contentUpdateItemList of the item the next task fetches; onPostExecute advances
     * it after an installed item (100) or a malformed URL (82).
     */
    private int itemToDownload;
    /**
     * Posted by analyseSDCard when space is enough; dismisses the analysing dialog first, and runs
     * on the UI thread because startDownload executes an AsyncTask.
     */
    private final Runnable fireDownload = new Runnable() {

        public void run() {
            quitProgress();
            startDownload();
        }
    };
    /**
     * Posted when no SD card is reported.
     */
    private final Runnable abortDownload = new Runnable() {

        @Override
        public void run() {
            quitProgress();
            sendDownloadFailed(404);
        }
    };

    /**
     * Posted when free space is not above minimumSize.
     */
    private final Runnable cancelDownload = new Runnable() {

        @Override
        public void run() {
            quitProgress();
            sendDownloadFailed(405);

        }
    };
    boolean glshown;

    /**
     * Ends the download flow: stops listening for network changes, then either clears shared
     * behaviour data and relaunches the app, or, when the fragment is not visible, records the
     * request so onResume repeats it. The fallback to Constants.downloadingContext keeps mActivity
     * usable if the fragment has no activity reference yet.
     */
    private void cancelDownload() {
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        unregisterNetWorkMonitor();
        if (isInFront) {
            Constants.clearBehaviorStaticData();
            restartApp();
        } else {
            isCancelDownloading = true;
        }
    }

    /**
     * Relaunches the app's own launcher activity; setFlags replaces any flags on the intent, then
     * addFlags adds NEW_TASK and CLEAR_TASK, so the existing task is cleared and the launcher
     * activity starts afresh.
     */
    private void restartApp() {

        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }

        Intent mStartActivity = mActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mActivity.startActivity(mStartActivity);

    }

    /**
     * Releases the partial wake lock taken in startDownload and leaves the full screen mode set in
     * onCreateView and onResume.
     */
    @Override
    public void onDestroy() {

        if (wakeLock != null) {
            wakeLock.release();
        }
        SplashScreenFragment.disableFullScreen(getActivity());
        super.onDestroy();
    }

    public void showProgress(int MessageId) {
        progressdialog = ProgressDialog.show(this.getActivity(), "", this.getString(MessageId));

    }

    /**
     * Overwrites progressdialog, so quitProgress dismisses only the most recently shown dialog.
     */
    private void showProgress(String message) {
        progressdialog = ProgressDialog.show(mActivity, "", message);

    }

    /**
     * Does nothing when no dialog exists or it is already dismissed.
     */
    private void quitProgress() {
        if (progressdialog != null) {
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
        }
    }

    /**
     * Runs on the thread started in onCreateView and posts its result to the UI thread. Example:
     * 40 MB free is 41,943,040 bytes, which is not above 52,428,800, so cancelDownload is posted;
     * without an SD card abortDownload is posted. The DownloadedFileManager made here is reused by
     * doInBackground to unzip.
     */
    private void analyseSDCard() {

        fileManager = new DownloadedFileManager(getActivity());
        if (fileManager.isHavingSDCard()) {
            long sdAvailableSize = fileManager.getAvailableBytes();
            if (sdAvailableSize > minimumSize) {// Have enough space for
                // download
                mActivity.runOnUiThread(fireDownload);

            } else {// Not enough free space for the download
                mActivity.runOnUiThread(cancelDownload);

            }
        } else {
            mActivity.runOnUiThread(abortDownload);

        }

    }

    /**
     * Binds the pause button and the text views used by both layouts; VIEW_TYPE_ONLY_PROGRESS
     * hides the detailed panel, VIEW_TYPE_WHOLE_VIEW shows and styles it, and other values leave
     * it as inflated.
     */
    private void initializeViews(View view) {
        // contentUpdateBehavior supplies the status messages used by setDownloadUI and
        // onPostExecute, so it must be set before the first task publishes progress.
        contentUpdateBehavior = DownloadViewBehaviour.getInstance();

        llDownloadView = (LinearLayout) view.findViewById(R.id.llDownloadView);
        Button buttonPause = (Button) view.findViewById(R.id.btnPause);
        buttonPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing cancels the running task; its partial file stays on disk, so
                // resumeDownload continues with a Range request.
                pauseDownload();
            }
        });

        txtDownloadState = (TextView) view.findViewById(R.id.txtDownload);
        txtDCName = (TextView) view.findViewById(R.id.txtDCName);
        txtDCDatasize = (TextView) view.findViewById(R.id.txtTotalDataTransferSize);
        txtDCDataTran = (TextView) view.findViewById(R.id.txtCurrentDataTransferredSize);
        txtDPercentage = (TextView) view.findViewById(R.id.txtDTPercentage);
        pbarDProgress = (ProgressBar) view.findViewById(R.id.pbarDProgress);
        textViewInternet = (TextView) view.findViewById(R.id.txtInternet);


        switch (downloadviewType) {
            case VIEW_TYPE_ONLY_PROGRESS:
                llDownloadView.setVisibility(View.GONE);
                break;

            case VIEW_TYPE_WHOLE_VIEW:
                llDownloadView.setVisibility(View.VISIBLE);
                loadGuidelineDownloadview(view);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the configured colours and text styles from a new DownloadViewBehaviour to the
     * detailed panel. Both the progress and secondary progress layers of pro_bar get the same
     * tint, and the bar background is coloured only when a background colour array is configured.
     */
    private void loadGuidelineDownloadview(View rootView) {
        try {
            downloadViewBehaviour = new DownloadViewBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }

        llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);
        RelativeLayout topBar = (RelativeLayout) rootView.findViewById(R.id.rl_downloadViewTopBar);
        TextView txtHeader = (TextView) rootView.findViewById(R.id.txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(topBar);

        txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance().getGeneralInformation().getAppName()));


        txtDownloadState.setVisibility(View.VISIBLE);
        downloadViewBehaviour.getStatusTextBehavior().apply(txtDownloadState);

        pbarDProgress = (ProgressBar) rootView.findViewById(R.id.pbarDProgress);

        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.pro_bar);

        ClipDrawable d1 = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        d1.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        ClipDrawable d2 = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
        d2.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);


        pbarDProgress.setProgressDrawable(layerDrawable);
        if (downloadViewBehaviour.getDownloadingProgressBarBackgroundColor() != null) {
            pbarDProgress.setBackgroundColor(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0]);
        }
        txtDPercentage = (TextView) rootView.findViewById(R.id.txtDTPercentage);
        downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(txtDPercentage);

        TextView txtCurrentDataTransferHeader = (TextView) rootView.findViewById(R.id.txtCurrentDataTransferHeader);
        txtDCDataTran = (TextView) rootView.findViewById(R.id.txtCurrentDataTransferredSize);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(txtCurrentDataTransferHeader, txtDCDataTran);


        txtDCDatasize = (TextView) rootView.findViewById(R.id.txtTotalDataTransferSize);
        TextView txtTotalDataTransferHeader = (TextView) rootView.findViewById(R.id.txtTotalDataTransferHeader);
        downloadViewBehaviour.getTotalSizeTextBehavior().apply(txtTotalDataTransferHeader, txtDCDatasize);

        TextView txtInternetConectionHeader = (TextView) rootView.findViewById(R.id.txtInternetConectionHeader);
        downloadViewBehaviour.getInternetTextBehavior().apply(txtInternetConectionHeader);
        textViewInternet = (TextView) rootView.findViewById(R.id.txtInternet);
        downloadViewBehaviour.getInternetTextBehavior().apply(textViewInternet);
        // Initial text; logStatus switches it between Available and Not Available on each status
        // update.
        textViewInternet.setText("Available");
        textViewInternet.setGravity(5);

        TextView txtTotalFiles = (TextView) rootView.findViewById(R.id.txtTotalFiles);
        txtFilesCount = (TextView) rootView.findViewById(R.id.txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(txtTotalFiles);

    }

    /**
     * getArguments must not be null here. The database list is read first and replaced when a
     * package URL is given. The storage check runs off the UI thread behind a progress dialog, and
     * the view is returned before any download starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        View view = inflater.inflate(R.layout.download_view_manager, container, false);
        SplashScreenFragment.fullScreen(getActivity());

        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mActivity);

        contentUpdateItemList = homeScreenDatabaseHandler.getUndownloadedUpdates();
        Bundle arguments = getArguments();
        // A language package comes by its URL instead of from the update table.
        if (arguments.getString(CONTENT_DOWNLOAD_URL) != null) {
            UpdateItem packageItem = new UpdateItem();
            packageItem.updateID = packageItem.zipPath = arguments.getString(CONTENT_DOWNLOAD_URL);
            packageItem.updateText = arguments.getString(DOWNLOAD_VIEW_USER_MESSAGE);
            contentUpdateItemList = new ArrayList<UpdateItem>();
            contentUpdateItemList.add(packageItem);
        }
        downloadviewType = arguments.getInt(DOWNLOAD_VIEW_TYPE, VIEW_TYPE_ONLY_PROGRESS);
        arguments.getString(DOWNLOAD_VIEW_USER_MESSAGE);
        appLanguage = AppInfoManager.getInstance(mActivity).getCurrentLanguage();
        initializeViews(view);

        // This dialog stays open until one of the posted runnables calls quitProgress.
        showProgress(contentUpdateBehavior.getAnalyseSDCardMessage());
        Thread analyseSDCardThread = new Thread() {
            public void run() {
                analyseSDCard();
            }

        };
        analyseSDCardThread.start();


        return view;
    }

    /**
     * The casts throw ClassCastException unless the host activity implements both OnLoadFragment
     * and ContinueButtonListener.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = this.getActivity();
        OnLoadFragment onLoadFragment = (OnLoadFragment) activity;
        ContinueButtonListener continuesButtonListener = (ContinueButtonListener) activity;

    }

    /**
     * Stops receiving network broadcasts while hidden; a running task is not cancelled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        isInFront = false;
        unregisterNetWorkMonitor();
    }

    /**
     * Order matters: counters are reset, the network monitor is registered so a lost connection
     * can restart the task, a partial wake lock keeps the CPU running while the screen is off, and
     * then the first task runs.
     */
    private void startDownload() {
        resetDownload();
        registerNetworkMonitor();
        PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire();
        resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.execute();
    }

    /**
     * Leaves itemToDownload, no_retry_instances and no_internet unchanged, so the item position
     * and those limits carry across restarts.
     */
    private void resetDownload() {
        instances = 0;
        responseStatus = 0;
        taskState = 0;
    }

    private void pauseDownload() {
        if (resourceDownloadManager != null) {
            resourceDownloadManager.cancel(true);
        }

    }

    /**
     * Starts a fresh task for the current itemToDownload; because the partial file still exists,
     * the request asks only for the remaining bytes.
     */
    public void resumeDownload() {
        resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.execute();
    }

    /**
     * Runs more than once per attempt, from failure branches, the finally block and onCancelled;
     * the connection is nulled after disconnecting so a second call skips it.
     */
    private void destroyDownloadTools() {
        try {

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            urlConnection = null;
            if (inputt != null) {
                inputt = null;
            }

            if (downloadResponse == 206) {
                downloadResponse = -1;
            }
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        } catch (Exception icx) {
            icx.printStackTrace();
            // An unexpected error while closing ends the whole download through
            // sendDownloadFailed.
            sendDownloadFailed(200);

        }
    }

    /**
     * Counts the wait and blocks the calling thread, the task's background thread, for MAX_DELAY
     * seconds; the caller then returns false and onPostExecute decides the next step.
     */
    private void retry() {
        no_retry_instances = no_retry_instances + 1;
        try {
            Thread.sleep(MAX_DELAY * 1000);
        } catch (InterruptedException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Example: a path ending in 'guide 2.zip' becomes 'guide+2.zip'; no other characters change.
     */
    private String encodedUrl(String downloadingurl) {
        return downloadingurl.replace(" ", "+");
    }

    /**
     * Listens for general connectivity changes and Wi-Fi state changes; each broadcast ends in
     * pollNetworkState.
     */
    private void registerNetworkMonitor() {

        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor();
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(networkMonitor, filter);

    }

    /**
     * A cancel requested while the fragment was hidden is repeated here, and since isInFront is
     * set first it now relaunches the app.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerNetworkMonitor();
        isInFront = true;
        SplashScreenFragment.fullScreen(getActivity());
        if (isCancelDownloading) {
            cancelDownload();
        }
    }

    /**
     * Nulling the monitor lets registerNetworkMonitor create a new one and makes a second call
     * skip the unregister.
     */
    private void unregisterNetWorkMonitor() {

        if (networkMonitor != null) {
            mActivity.unregisterReceiver(networkMonitor);
            networkMonitor = null;
        }

    }

    /**
     * Called from NetworkMonitor broadcasts on the main thread. Besides updating isliveconnection,
     * it restarts the download when a network is connected and the task had stopped in a waiting
     * state (90 or 91), counting that restart in instances against MAX_RETRIES.
     */
    private void pollNetworkState() {

        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection = false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
        } else {
            nwInfo = mConnectivityManager.getActiveNetworkInfo();
            if (nwInfo != null) {
                if (nwInfo.isConnected()) {
                    isliveconnection = true;
                    if ((taskState == 90) || (taskState == 91)) {
                        instances++;// We now give it
                        // another chance
                        taskState = 0;
                        resourceDownloadManager = new ResourceDownloadManager();
                        resourceDownloadManager.execute();
                    }

                } else {
                    isliveconnection = false;
                }
            } else {
                isliveconnection = false;
            }
        }
    }

    /**
     * Used by the background task before each network step: sets isliveconnection true only for an
     * active, connected network, and unlike pollNetworkState it never starts a task.
     */
    private void checkConnection() {
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection = false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
        } else {
            nwInfo = mConnectivityManager.getActiveNetworkInfo();
            isliveconnection = nwInfo != null && nwInfo.isConnected();
        }
    }

    private void sendDownloadFailed(int downloadFailedError) {
        cancelDownload();
    }

    /**
     * Deletes the partial download so the next task starts from byte zero instead of sending a
     * Range header.
     */
    public void cleanData() {
        if (output != null) {
            output.delete();
        }
    }

    /**
     * Runs on the UI thread, called from onProgressUpdate and onPostExecute. In
     * VIEW_TYPE_ONLY_PROGRESS the state replaces the dialog message or opens a new dialog; in
     * VIEW_TYPE_WHOLE_VIEW it refreshes the panel's state, size, percentage, item name and file
     * count from the values setDownloadUI stored.
     */
    private void logStatus(String state) {
        if (!isliveconnection) {
            textViewInternet.setText("Not Available");
        } else {
            textViewInternet.setText("Available");
        }

        switch (downloadviewType) {
            case VIEW_TYPE_ONLY_PROGRESS:
                if (progressdialog.isShowing()) {
                    progressdialog.setMessage(state);
                } else {
                    showProgress(state);
                }
                break;
            case VIEW_TYPE_WHOLE_VIEW:
                txtDPercentage.setText(String.format("%s%%", String.format("%.0f", progress)));
                pbarDProgress.setProgress((int) progress);
                txtDownloadState.setText(state);
                txtDownloadState.setVisibility(View.VISIBLE);
                txtDPercentage.setText(String.format("%s%%", String.format("%.0f", progress)));
                txtDCDataTran.setText(datatransferred);
                txtDCDatasize.setText(datasize);
                txtDCName.setText(downloadingchapter);
                pbarDProgress.setProgress((int) progress);
                // Counts the current item as remaining: with 3 items while index 1 downloads, 3 -
                // 1 shows 2.
                int currentNumberOfItems = contentUpdateItemList.size() - itemToDownload;
                txtFilesCount.setText(currentNumberOfItems + "");
                break;
            default:
                break;
        }

    }


    private void giveMessage(String state) {

    }

    /**
     * Maps a published code to the display: 90 is no connection and is also counted in
     * no_internet, 3 and -1 are waiting for the server, -2 is connecting, 0 is a data chunk and 2
     * changes nothing. mediay is byteCount and statey the published code.
     */
    private void setDownloadUI(int mediay, int statey) {
        switch (statey) {
            case 90:
                logStatus(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                no_internet++;
                break;
            case 2:
                break;
            case 3:
                logStatus(contentUpdateBehavior.getServerConnectingWaitingMessage());
                break;
            case 0:
                switch (downloadviewType) {

                    case VIEW_TYPE_ONLY_PROGRESS:

                        break;
                    case VIEW_TYPE_WHOLE_VIEW:
                        // Example: mediay 5,242,880 bytes gives '5.00 MB', which the German branch
                        // turns into '5,00 MB'; other languages keep the format unchanged.
                        datatransferred = String.format("%s MB", String.format("%.2f", mediay / (float) (1024 * 1024)));
                        datasize = String.format("%s MB", String.format("%.2f", filesize / (float) (1024 * 1024)));

                        switch (appLanguage) {
                            case "EN":

                                break;
                            case "DE":
                                datatransferred = datatransferred.replace(".", ",");
                                datasize = datasize.replace(".", ",");
                                break;
                        }
                        // Percentage of the whole item: 12.5 MB of 50 MB gives 25.0, drawn as 25%
                        // and bar value 25; it is computed only for the whole view.
                        progress = ((mediay * (float) 100) / (filesize));
                        break;

                    default:
                        break;
                }

                // In the dialog mode the item's title becomes the dialog message.
                logStatus(downloadingchapter);
                break;

            case -1:
                logStatus(contentUpdateBehavior.getServerConnectingWaitingMessage());
                break;
            case -2:
                logStatus(contentUpdateBehavior.getServerConnectingStatusMessage());
            default:
                break;

        }
    }


    /**
     * One attempt at one item. It returns true with taskState 100 (installed), 101 (no items), 82
     * (bad URL) or 90 (connection lost after enough no-connection displays); a false result is
     * handled by onPostExecute as a failed attempt.
     */
    public class ResourceDownloadManager extends AsyncTask<Void, Integer, Boolean> {
        private int bytesRead;
        private byte[] buffer;

        /**
         * Runs on the UI thread after pauseDownload cancels the task; closes the connection and
         * flushes and closes the partial file so its length is correct for the resume.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            destroyDownloadTools();
        }

        @Override
        protected Boolean doInBackground(Void... place) {
            // -1 shows the waiting-for-server message before any network work.
            publishProgress(-1);
            UpdateItem updateItem;
            // An empty or null list ends with 101, which onPostExecute reports as finished.
            if (contentUpdateItemList != null && contentUpdateItemList.size() != 0) {
                updateItem = contentUpdateItemList.get(itemToDownload);
            } else {
                taskState = 101;
                return true;
            }
            if (updateItem != null) {
                try {
                    // A malformed URL returns true with 82, so onPostExecute skips to the next
                    // item instead of retrying.
                    url = new URL(updateItem.getZipPath());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    taskState = 82;
                    return true;
                }
                downloadingchapter = updateItem.getUpdateText();
            }
            checkConnection();
            exception = "";
            try {
                if (isliveconnection) {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    boolean resuming;
                    // Every item shares this path; after a successful unzip the file has been
                    // renamed away, so the next item starts with no partial file.
                    output = new File(mActivity.getExternalFilesDir("") + File.separator + "updated_content" + ".obb");
                    if (output.exists()) {
                        // Asks the server for the bytes from the current file length onward; for
                        // example, 31,457,280 bytes on disk sends 'bytes=31457280-'.
                        urlConnection.addRequestProperty("Range", "bytes=" + output.length() + "-");
                        urlConnection.addRequestProperty("Keep-Alive", "timeout=3, max=3");
                        resuming = true;
                    } else {
                        output.createNewFile();
                        resuming = false;
                    }
                    publishProgress(-2);
                    checkConnection();
                    if (isliveconnection) {
                        urlConnection.connect();
                        downloadResponse = urlConnection.getResponseCode();
                        // A 200 answer to a range request means the full file is coming, so
                        // resuming is dropped and the file is rewritten from the start.
                        resuming = resuming && downloadResponse == 206;
                        checkConnection();
                        if ((downloadResponse == 206) || (downloadResponse == 200)) {
                            if (isliveconnection) {
                                String contentLength = urlConnection.getHeaderField("Content-Length");
                                if (contentLength != null) {
                                    // Long.valueOf throws NumberFormatException on a non-numeric
                                    // header, which the catch below turns into state 504.
                                    filesize = Long.valueOf(contentLength);
                                    if (filesize > 1) {
                                        checkConnection();
                                        if (isliveconnection) {
                                            inputt = urlConnection.getInputStream();

                                            byteCount = 0;
                                            // Example: 30 MB on disk and a 206 with Content-Length
                                            // 20 MB give filesize 50 MB and a byteCount starting
                                            // at 30 MB, so progress opens at 60%.
                                            if (resuming) {
                                                fOut = new FileOutputStream(output, true);
                                                filesize = filesize + output.length();
                                                byteCount = byteCount + (int) output.length();

                                            } else {
                                                fOut = new FileOutputStream(output);
                                            }
                                            // Reads 1 KB at a time; each chunk publishes a 0
                                            // update, so the UI refreshes after every chunk.
                                            byte[] chunk = new byte[1024];

                                            if (stopDownload) {
                                                taskState = 400;
                                                return false;
                                            }
                                            checkConnection();
                                            if (isliveconnection) {
                                                int rby = inputt.read(chunk);
                                                while (!stopDownload && (rby != -1)) {
                                                    fOut.write(chunk, 0, rby);

                                                    byteCount = byteCount + rby;
                                                    publishProgress(0);
                                                    // Connectivity is checked between chunks; a drop
                                                    // closes the stream, shows the no-connection state,
                                                    // waits MAX_DELAY seconds while under RETRY, and
                                                    // returns false.
                                                    checkConnection();
                                                    if (isliveconnection) {
                                                        rby = inputt.read(chunk, 0, chunk.length);
                                                    } else {
                                                        destroyDownloadTools();
                                                        taskState = 90;
                                                        publishProgress(taskState);
                                                        if (no_retry_instances < RETRY) {
                                                            retry();
                                                        } else {
                                                            return false;
                                                        }
                                                        return false;

                                                    }
                                                }

                                                fOut.flush();
                                                fOut.close();
                                                // A stream that ended early leaves the partial file
                                                // in place, and state 504 lets onPostExecute start
                                                // another task that resumes from it.
                                                if (!stopDownload && byteCount < filesize) {
                                                    taskState = 504;
                                                    return false;
                                                }
                                            } else {
                                                destroyDownloadTools();
                                                taskState = 90;
                                                publishProgress(taskState);
                                                if (no_retry_instances < RETRY) {
                                                    retry();
                                                } else {
                                                    return false;
                                                }
                                                return false;
                                            }
                                        } else {
                                            destroyDownloadTools();
                                            taskState = 90;
                                            publishProgress(taskState);
                                            if (no_retry_instances < RETRY) {
                                                retry();
                                            } else {
                                                return false;
                                            }
                                            return false;
                                        }
                                    } else {
                                        // A Content-Length of 0 or 1 counts as unusable (501) and,
                                        // like a missing header (502), publishes 2, which changes
                                        // nothing on screen, then waits while under RETRY and
                                        // fails, so onPostExecute retries.
                                        destroyDownloadTools();
                                        taskState = 501;
                                        publishProgress(2);

                                        if (no_retry_instances < RETRY) {
                                            retry();
                                        } else {
                                            return false;
                                        }
                                        return false;
                                    }
                                } else {

                                    destroyDownloadTools();
                                    taskState = 502;
                                    publishProgress(2);
                                    if (no_retry_instances < RETRY) {
                                        retry();
                                    } else {
                                        return false;
                                    }
                                    return false;
                                }
                            } else {
                                destroyDownloadTools();
                                taskState = 90;
                                publishProgress(taskState);
                                // Returning true once no_internet has reached 100 goes through the
                                // 90 case of onPostExecute, and false with taskState 90 also leads
                                // to cancelDownload.
                                return no_internet >= 100;
                            }

                        } else {
                            // Any status other than 200 or 206 fails with taskState still 0, so
                            // onPostExecute counts it and tries again.
                            return false;
                        }
                    } else {
                        destroyDownloadTools();
                        taskState = 90;
                        publishProgress(taskState);
                        return no_internet >= 100;
                    }
                } else {
                    destroyDownloadTools();
                    taskState = 90;
                    publishProgress(taskState);
                    return no_internet >= 100;
                }
            } catch (FileNotFoundException fnfx) {
                fnfx.printStackTrace();
                taskState = 504;
                return false;
            } catch (ProtocolException pe) {
                pe.printStackTrace();
                taskState = 504;
                return false;

            } catch (IOException ic) {
                ic.printStackTrace();
                taskState = 504;
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                exception = e.getMessage();
                destroyDownloadTools();
                taskState = 504;
                return false;
            } finally {
                destroyDownloadTools();
            }

            // Reached after the transfer completes
            if (stopDownload) {
                taskState = 400;
                return false;
            } else {
                destroyDownloadTools();
                taskState = 100;
                // The rename uses the .obb path with its suffix swapped for .zip, and the unzip
                // reads that same derived path into the base resource folder.
                File modifiedFileName = new File(output.getPath().replace(".obb", "") + ".zip");
                output.renameTo(modifiedFileName);
                boolean unZippedSuccessfd = fileManager.unzipStartData(output.getPath().replace(".obb", "") + ".zip", Constants.getBaseResoursePath());

                // Only a successful unzip deletes the archive and reports success. A failed unzip
                // returns false with taskState 100, so onPostExecute retries, and with the .obb
                // renamed away the next attempt downloads from scratch.
                if (unZippedSuccessfd) {

                    if (modifiedFileName.exists()) {
                        modifiedFileName.delete();
                    }
                    return true;
                } else
                    return false;
            }
        }

        /**
         * Runs on the UI thread and decides the next step from the result and taskState.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            if (!success) {
                // Failures other than the no-connection state relaunch the same item and count
                // toward MAX_RETRIES; a failure with state 90 ends the flow.
                if (MAX_RETRIES > instances) {

                    if (taskState != 90) {
                        instances++;// We now give it another chance
                        resourceDownloadManager = new ResourceDownloadManager();
                        resourceDownloadManager.execute();
                    } else {
                        cancelDownload();
                    }
                } else {
                    giveMessage(contentUpdateBehavior.getServerBusyMessage());
                    sendDownloadFailed(505);
                }


            } else {
                destroyDownloadTools();
                switch (taskState) {
                    case 100://Current item has been downloaded
                        quitProgress();

                        Calendar cal = Calendar.getInstance();
                        // Calendar months are zero-based, hence the +1; the parts are joined as
                        // day/month/year without zero padding.
                        String dateDownloaded = cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
                        // Marks the finished item in the database under its update ID with that
                        // date before moving on.
                        homeScreenDatabaseHandler.changeUpdateDownloadStatus(contentUpdateItemList.get(itemToDownload).getUpdateID(), dateDownloaded);

                        //check if all items have been downloaded
                        if (itemToDownload < contentUpdateItemList.size() - 1) {
                            itemToDownload++;//move to the next item in the list

                            resourceDownloadManager = new ResourceDownloadManager();
                            resourceDownloadManager.execute();
                        } else {
                            quitProgress();

                            logStatus(contentUpdateBehavior.getDataDownloadedMessage());
                            cancelDownload();
                        }
                        break;
                    case 101:
                        quitProgress();

                        logStatus(contentUpdateBehavior.getDataDownloadedMessage());
                        cancelDownload();
                        break;
                    case 90:
                        cancelDownload();
                        break;
                    // Items with a malformed URL are skipped without being marked as downloaded.
                    case 82:
                        quitProgress();

                        if (itemToDownload < contentUpdateItemList.size() - 1) {
                            itemToDownload++;//move to the next item in the list
                            resourceDownloadManager = new ResourceDownloadManager();
                            resourceDownloadManager.execute();
                        } else {
                            logStatus(contentUpdateBehavior.getDataDownloadedMessage());
                            cancelDownload();
                        }
                        break;

                    case 84:
                        logStatus(exception);
                        cancelDownload();
                        break;

                    case 85:
                        logStatus(exception);
                        giveMessage(contentUpdateBehavior.getServerBusyMessage());

                        cancelDownload();
                        break;


                    case 83:
                        logStatus(exception);
                        giveMessage(contentUpdateBehavior.getServerBusyMessage());

                        cancelDownload();
                        break;

                    case 505:

                        cancelDownload();

                        break;
                }

            }
        }

        /**
         * Clears the state on the UI thread before each run, so a code left by an earlier task
         * does not carry into this one.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            taskState = 0;
            responseStatus = 0;
        }

        /**
         * Passes the current byteCount with each code, so the byte total is read when the update
         * is displayed, not when it was published.
         */
        @Override
        protected void onProgressUpdate(Integer... states) {
            super.onProgressUpdate(states);
            setDownloadUI(byteCount, states[0]);

        }
    }

    /**
     * Registered with the activity at runtime; each connectivity or Wi-Fi broadcast polls the
     * network state again.
     */
    public class NetworkMonitor extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            pollNetworkState();
        }

    }

}
