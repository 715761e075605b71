/*
 * Runs and displays the download of one or more guidelines. It reads the requested items from the
 * fragment arguments, records them as pending in the home-screen database, checks storage and
 * starts GuidelineDownloaderService with a ResultReceiver. That receiver routes progress, retry,
 * error and completion codes back into the UI and the database. Finished items are marked as
 * downloaded, and cancelDownload then closes the fragment through the host's
 * ContinueButtonListener, or defers closing to onResume when the fragment is not in front. A
 * network BroadcastReceiver and a delayed check thread restart the download after reconnection or
 * report an error if the connection stays down.
 */
package com.brimemex.get_more_view;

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
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.SplashScreenFragment;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.utils.network.GuidelineDownloaderService;
import com.brimemex.utils.network.NetworkManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class will facilitate to download single or multiple guidelines passed
 * to {GuidelineDownloaderService}
 */
public class GuidelineDownloadManager extends Fragment implements InitMathodsInterface {
    /**
     * Argument and result bundle key for the serializable ArrayList of DownloadItem, read both
     * from getArguments in setInitConfig and from service results in installDownloadedGuideline.
     */
    public static final String GUIDELINE_DOWNLOAD_ITEM_LIST = "guideline_download_item_list";
    public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";
    /**
     * Argument key whose int value selects between DOWNLOAD_FROM_UPDATE (dialog only) and
     * VIEW_TYPE_WHOLE_VIEW (full layout); setInitConfig falls back to DOWNLOAD_FROM_UPDATE when it
     * is absent.
     */
    public static final String DOWNLOAD_VIEW_TYPE = "download_view_type";
    public static final String DOWNLOAD_VIEW_USER_MESSAGE = "download_view_user_message";
    public static final int VIEW_TYPE_WHOLE_VIEW = 1;
    /**
     * TemporaryDataManager key set to true once setInitConfig has registered the request, and
     * reset to false only after a successful install in the result handler.
     */
    public static final String isRequstedGuidelineDownloadedKey = "isRequstedGuidelineDownloaded";
    public static final int MAX_RETRIES = 100;
    /**
     * Threshold in bytes; analyseSDCard starts the download only when the available bytes are
     * strictly greater than this value.
     */
    private static final long minimumSize = 52428800L;
    private static final String onlineContentZipUrl = "";
    private TextView txtFilesCount;
    private final boolean maintainLog = true;
    LoginPrefrencesHandler loginPrefrencesHandler = null;
    /**
     * poolSize gates fireDownload so that only one service start is outstanding at a time, and
     * instances counts retries against RETRY across both retry branches of result code 3.
     */
    private int instances = 0, poolSize = 0;
    private LoginPrefrencesHandler loginInfoManager = null;
    /**
     * popupCount counts onDownloadError calls, and only the first two of them may show an alert
     * dialog.
     */
    private int downloadViewType, popupCount = 0;
    private ProgressDialog progressDialog;
    /**
     * dataTransferred, dataSize and downloadingChapter are filled by setDownloadUI and then
     * written to the views by logStatus, so they hold the last progress report received.
     */
    private String deviceDestinationFilePath, downloadingChapter, appLanguage, dataTransferred, dataSize;
    private ArrayList<DownloadItem> downloadItemList;
    private HomeScreenDatabaseHandler guidelineDatabaseHandler;
    /**
     * Download View's Layouts Ids
     */
    private LinearLayout llDownloadView;
    public static final int DOWNLOAD_FROM_GETMORE = 1;
    /**
     * Default view type: the whole layout is hidden and status text goes to a ProgressDialog
     * instead.
     */
    private static final int DOWNLOAD_FROM_UPDATE = 0;
    private DownloadedFileManager fileManager;
    /**
     * Percentage from 0 to 100 computed in setDownloadUI; logStatus shows it only while it is >=
     * 0.
     */
    private float progress = 0f;
    private NetworkMonitor networkMonitor;
    private NetworkManager networkManager;
    private DownloadViewBehaviour downloadViewBehaviour;
    private boolean internetStatus;
    /**
     * Host activity, taken in onAttach and refreshed on every service result; the other methods
     * fall back to Constants.downloadingContext whenever it is null.
     */
    private Activity mActivity;
    private TextView textViewInternet;
    private ImageView imgInternet;

    /**
     * Delay in milliseconds that the check thread waits before testing the connection again.
     */
    private static final int MAX_DELAY = 10 * 1000;
    /**
     * Number of restarts allowed after server-unreachable results before an error dialog is shown
     * instead.
     */
    private static final int RETRY = 10;

    private ProgressBar downloadingProgressBar;
    private TextView textDownloadedDataPercentage, textTotalDataSize, textDownloadingDataName, textCurrentTransferData, textDownloadState;
    /**
     * Set by restartApp so that a pending connection check does not show an error while the app is
     * relaunching.
     */
    private boolean isAppRestarted;

    /**
     * True between onResume and onPause; fragment transactions and dialogs are attempted only
     * while it is set.
     */
    private boolean isInFront;
    private TemporaryDataManager temporaryDataManager;
    private ContinueButtonListener continueClickListener;
    /**
     * Records a cancel that arrived while the fragment was paused, so that onResume can finish it.
     */
    private boolean isCancelDownloading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAppRestarted = false;
        // The fallback covers the case where onAttach has not supplied an activity.
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        // Must exist before onCreateView, because setInitConfig calls analyseSDCard, which queries
        // this manager.
        fileManager = new DownloadedFileManager(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the receiver that onPause removed, and also starts a new delayed connection
        // check each time the fragment resumes.
        registerNetworkMonitor();
        isInFront = true;
        SplashScreenFragment.fullScreen(getActivity());
        // Completes a cancel deferred by cancelDownload; it runs after isInFront is set, so the
        // fragment can now be removed.
        if (isCancelDownloading) {
            cancelDownload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SplashScreenFragment.fullScreen(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        View view = inflater.inflate(R.layout.download_view_manager, container, false);

        SplashScreenFragment.fullScreen(getActivity());

        // The order is required: init creates the views and the behaviour object, and
        // setInitConfig then toggles llDownloadView and starts the download, which calls logStatus
        // on those views.
        init(view);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The casts below throw ClassCastException if the host does not implement the interfaces;
        // cancelDownload relies on continueClickListener to tell the host the download view is
        // done.
        mActivity = getActivity();
        // check that the containing activity implement our callback
        OnLoadFragment iOnLoadFragmentListener = (OnLoadFragment) activity;
        // check that the containing activity implement our callback
        continueClickListener = (ContinueButtonListener) activity;
    }

    @Override
    public void init(View parentView) {
        /****************************************************************************************************
         * Resource Inflation based on Application Requirements
         ****************************************************************************************************/
        try {
            // Supplies every color and text behaviour applied to the views below.
            downloadViewBehaviour = new DownloadViewBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        llDownloadView = (LinearLayout) parentView.findViewById(R.id.llDownloadView);
        // Uses only the first entry of the returned color array.
        llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);

        RelativeLayout rl_downloadViewTopBar = (RelativeLayout) parentView.findViewById(R.id.rl_downloadViewTopBar);

        TextView textNavigationHeader = (TextView) parentView.findViewById(R.id.txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(rl_downloadViewTopBar, textNavigationHeader);
        textNavigationHeader.setText(Html.fromHtml(AppCommonUI.getInstance().getGeneralInformation().getAppName()));

        textDownloadState = (TextView) parentView.findViewById(R.id.txtDownload);
        downloadViewBehaviour.getStatusTextBehavior().apply(textDownloadState);

        textDownloadingDataName = (TextView) parentView.findViewById(R.id.txtDCName);
        downloadViewBehaviour.getDownloadingContentTextBehaviour().apply(textDownloadingDataName);

        textDownloadedDataPercentage = (TextView) parentView.findViewById(R.id.txtDTPercentage);
        downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(textDownloadedDataPercentage);

        downloadingProgressBar = (ProgressBar) parentView.findViewById(R.id.pbarDProgress);
        // Both the progress and the secondaryProgress layers get the same SRC_IN filter, so the
        // bar keeps the drawable's shape but takes the configured color.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.pro_bar);
        ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        clipDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
        clipDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        downloadingProgressBar.setProgressDrawable(layerDrawable);
        // The bar background is changed only when the behaviour supplies a color array.
        if (downloadViewBehaviour.getDownloadingProgressBarBackgroundColor() != null) {
            downloadingProgressBar.setBackgroundColor(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0]);
        }
        TextView textCurrentTransferHeader = (TextView) parentView.findViewById(R.id.txtCurrentDataTransferHeader);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(textCurrentTransferHeader);
        textCurrentTransferData = (TextView) parentView.findViewById(R.id.txtCurrentDataTransferredSize);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(textCurrentTransferData);

        TextView textTotalDataHeader = (TextView) parentView.findViewById(R.id.txtTotalDataTransferHeader);
        downloadViewBehaviour.getTotalSizeTextBehavior().apply(textTotalDataHeader);
        textTotalDataSize = (TextView) parentView.findViewById(R.id.txtTotalDataTransferSize);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(textTotalDataSize);

        Button btnStopDownload = (Button) parentView.findViewById(R.id.btnPause);

        // Stopping sets the service's static stop flag and closes the fragment through
        // stopDownload.
        btnStopDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDownload();
            }
        });

        TextView textInternetConnectionText = (TextView) parentView.findViewById(R.id.txtInternetConectionHeader);
        downloadViewBehaviour.getInternetTextBehavior().apply(textInternetConnectionText);

        textViewInternet = (TextView) parentView.findViewById(R.id.txtInternet);
        downloadViewBehaviour.getInternetTextBehavior().apply(textViewInternet);
        // Starting label; logStatus changes it to "Not Available" when it receives the
        // no-connection message.
        textViewInternet.setText("Available");

        TextView textTotalFiles = (TextView) parentView.findViewById(R.id.txtTotalFiles);


        txtFilesCount = (TextView) parentView.findViewById(R.id.txtFilesCount);

        downloadViewBehaviour.getTotalFileTextBehavior().apply(txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(textTotalFiles);

    }

    @Override
    public void setInitConfig() {

        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        networkManager = new NetworkManager(mActivity);
        /****************************************************************************************************
         * Obtain arguments passed with Start Service Intent
         ****************************************************************************************************/
        Bundle data = getArguments();
        // The arguments must contain this list; every later step (database registration, service
        // start, file count) reads downloadItemList.
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);

        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        if (guidelineDatabaseHandler == null) {
            guidelineDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mActivity);
        }

        // Each requested guideline ID is stored as a temporary download;
        // installDownloadedGuideline removes the entry again once that item is reported as
        // downloaded.
        for (int i = 0; i < downloadItemList.size(); i++) {
            guidelineDatabaseHandler.addTempDownloadedGuideline(String.valueOf(downloadItemList.get(i).guidelineID));
        }

        if (temporaryDataManager == null) {
            temporaryDataManager = new TemporaryDataManager(mActivity);
        }
        temporaryDataManager.connectDB();
        // The flag is written with its own connect/close pair, so the database connection is not
        // held open during the download.
        temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, true);
        temporaryDataManager.closeDB();

        // Any value other than the two handled below leaves llDownloadView with its layout
        // visibility.
        downloadViewType = data.getInt(DOWNLOAD_VIEW_TYPE, DOWNLOAD_FROM_UPDATE);

        String downloadViewUserMessage = data.getString(DOWNLOAD_VIEW_USER_MESSAGE);

        deviceDestinationFilePath = data.getString(DEVICE_DESTINATION_FILE_PATH);

        appLanguage = AppInfoManager.getInstance(mActivity).getCurrentLanguage();

        switch (downloadViewType) {
            case DOWNLOAD_FROM_UPDATE:
                llDownloadView.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_WHOLE_VIEW:
                llDownloadView.setVisibility(View.VISIBLE);
                break;
        }
        /****************************************************************************************************
         * Going to Fire the download, show quitProgressHandler first for Gathering Information
         ****************************************************************************************************/

        analyseSDCard();
    }

    /**
     * Use to show AnalyseSDCard message, If it checks that there is no space available on sd card, app will exit, otherwise will be started downloading
     */
    private void analyseSDCard() {
        // The dialog covers only the storage check: fireDownload returns once the service is
        // started, and quitProgress runs right after.
        showProgress(R.string.analyse_sd_card);
        // Without an SD card neither fireDownload nor cancelDownload is called; only the dialog is
        // dismissed.
        if (fileManager.isHavingSDCard()) {
            // The comparison is strict, so free space exactly equal to minimumSize also leads to
            // cancelDownload.
            if (fileManager.getAvailableBytes() > minimumSize) {
                fireDownload();
            } else {
                cancelDownload();
            }
        }
        quitProgress();
    }

    /**
     * This message is used to update download view or show the progress dialog
     *
     * @param message base message which will print on user view/screen
     */
    private void logStatus(String message) {
        // The comparison ignores case and matches the text that setDownloadUI passes for mode 90.
        if (message.equalsIgnoreCase("No Internet Connection")) {
            textViewInternet.setText("Not Available");
        }
        switch (downloadViewType) {
            case DOWNLOAD_FROM_UPDATE:
                // In update mode the existing dialog is reused when visible, so repeated status
                // messages replace its text rather than stacking dialogs.
                if (progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                } else {
                    showProgress(message);
                }
                break;
            case VIEW_TYPE_WHOLE_VIEW:  // Show Download Whole View
                // progress stays at 0 until the first mode-0 report, so the bar initially shows
                // "0%".
                if (progress >= 0) {
                    textDownloadedDataPercentage.setText(new DecimalFormat("##.##").format(progress) + "%");
                    downloadingProgressBar.setProgress((int) progress);
                }
                textDownloadState.setText(message);
                textDownloadState.setVisibility(View.VISIBLE);
                if (progress >= 0) {
                    textDownloadedDataPercentage.setText(new DecimalFormat("##.##").format(progress) + "%");
                    downloadingProgressBar.setProgress((int) progress);
                }
                textCurrentTransferData.setText(dataTransferred);
                textTotalDataSize.setText(dataSize);
                textDownloadingDataName.setText(downloadingChapter);
                textDownloadingDataName.setVisibility(View.VISIBLE);
                // Shows the list size minus the service's static itemToDownload counter; for
                // example, 5 requested items with itemToDownload at 3 display 2.
                txtFilesCount.setText("" + (downloadItemList.size() - GuidelineDownloaderService.itemToDownload));
                break;
        }
    }

    private void fireDownload() {
        // The gate opens again only in the retry branches (result code 3 with sub-code 90 or 504),
        // which decrement poolSize before calling back into this method.
        if (poolSize < 1) {
            poolSize++;
            if (mActivity == null) {
                mActivity = Constants.downloadingContext;
            }
            // new Handler() binds the receiver to the calling thread's looper; every caller here
            // runs on the main thread, so onReceiveResult can update views directly.
            GuidelineDownloaderService.startAction(mActivity, onlineContentZipUrl, deviceDestinationFilePath, downloadViewType, downloadItemList, new ResultReceiver(
                    new Handler()) {

                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    // Refreshed on each result because the fragment may have been detached and
                    // reattached while the service ran.
                    mActivity = getActivity();
                    switch (resultCode) {

                        // Normal completion: installs the items marked downloaded, clears the
                        // request flag and closes the view.
                        case 1:
                            // Download finished, install the downloaded guidelines
                            if (resultData != null) {
                                installDownloadedGuideline(resultData);
                                temporaryDataManager.connectDB();
                                temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, false);
                                temporaryDataManager.closeDB();
                            }
                            mActivity = getActivity();
                            cancelDownload();
                            break;

                        case 2:
                            // Sub-codes 84 and 505 show the timeout text, 404 the SD-card-missing
                            // text and 405 the SD-card-full text; any other sub-code is handled
                            // like a normal completion.
                            switch (resultData.getInt("from_case", 0)) {
                                case 84:
                                case 505:
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                                    break;

                                case 404:
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
                                    break;

                                case 405:
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardIsFullMsg());
                                    break;

                                default:
                                    if (resultData != null) {
                                        installDownloadedGuideline(resultData);
                                        temporaryDataManager.connectDB();
                                        temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, false);
                                        temporaryDataManager.closeDB();
                                    }
                                    mActivity = getActivity();
                                    cancelDownload();
                                    break;
                            }
                            break;

                        case 3:
                            switch (resultData.getInt("from_case", 0)) {
                                case 84:
                                case 505:
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                                    break;

                                case 90:
                                    // Server-unreachable path: it reopens the poolSize gate and,
                                    // while online, restarts up to RETRY times. With instances
                                    // going from 0 to 9, there are ten restarts, and the eleventh
                                    // such result shows the error. While offline, it waits for
                                    // NetworkMonitor instead.
                                    logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
                                    if (poolSize > 0) {
                                        poolSize--;
                                    }
                                    if (networkManager.isConnectedToInternet()) {
                                        if (instances < RETRY) {
                                            instances++;
                                            fireDownload();
                                        } else {
                                            /**
                                             * If still have problem of SERVER_UNREACHABLE then quit the application
                                             */
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                        }
                                    } else {
                                        registerNetworkMonitor();
                                    }
                                    break;

                                case 200:
                                    // Routes a user cancel through the error dialog, whose buttons
                                    // still install whatever finished.
                                    onDownloadError(resultData, "cancel download by user");
                                    break;

                                case 400:
                                    // Installs the finished items without closing the fragment.
                                    installDownloadedGuideline(resultData);
                                    break;

                                case 404:
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
                                    break;

                                case 405:
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardIsFullMsg());
                                    break;

                                case 504:
                                    // Same retry logic as sub-code 90; both branches share the
                                    // instances counter, so their retries add up toward RETRY.
                                    logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
                                    if (poolSize > 0) {
                                        poolSize--;
                                    }
                                    if (networkManager.isConnectedToInternet()) {
                                        if (instances < RETRY) {
                                            instances++;
                                            fireDownload();
                                        } else {
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                        }
                                    } else {
                                        registerNetworkMonitor();
                                    }
                                    break;

                                default:
                                    // Any unlisted sub-code shows the generic connection error.
                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                    break;
                            }

                            mActivity = getActivity();
                            break;

                        // Progress report: the bundle carries the status text, task state, byte
                        // counts, display mode and connection status for setDownloadUI.
                        case 6:
                            mActivity = getActivity();
                            String message = resultData.getString("message");
                            int taskState = resultData.getInt("taskState");
                            long downloadedBytes = resultData.getLong("downloadedBytes");
                            int mode = resultData.getInt("mode");
                            long fileSize = resultData.getLong("fileSize");
                            boolean internetStatus = resultData.getBoolean("internetStatus");


                            try {
                                logStatus("Downloading...");
                                setDownloadUI(downloadedBytes, mode, message, fileSize, internetStatus);
                            } catch (IllegalStateException e) {
                                /**
                                 * State Loss Exceptions on cancel download when back active on download
                                 */
                            }

                            // A task state of 84 in a progress report closes the fragment after
                            // the UI is updated.
                            if (taskState == 84) {
                                cancelDownload();
                            }
                            break;

                        // Any unrecognised result code closes the view.
                        default:
                            mActivity = getActivity();
                            try {
                                cancelDownload();
                            } catch (IllegalStateException e) {
                                /**
                                 * State Loss Exceptions on cancel download when back active on download
                                 */
                            }
                            break;
                    }
                }
            });
        }
    }

    private void setDownloadUI(long transferredBytes, int mode, String downloadingPartName, long totalSize, boolean internetConnStatus) {
        // mode selects what is shown: 3 means verifying, 0 means byte progress, -1 and -2 mean
        // server waiting or connecting, and 90 means no connection; other values are ignored.
        switch (mode) {
            case 3:
                logStatus(getString(R.string.verifying_data));
                break;
            case 0:
                downloadingChapter = downloadingPartName;
                /**
                 * Show Downloading Status
                 */
                switch (downloadViewType) {
                    case VIEW_TYPE_WHOLE_VIEW:
                        // Bytes are converted to megabytes with two decimals; for example, 1572864
                        // bytes becomes "1.50 MB".
                        dataTransferred = String.format("%.2f", ((float) transferredBytes / (1024f * 1024))) + " MB";
                        dataSize = String.format("%.2f", ((float) totalSize / (1024f * 1024))) + " MB";
                        // For "DE" the decimal point is replaced by a comma, so "1.50 MB" becomes
                        // "1,50 MB"; other languages keep the formatted text as it is.
                        switch (appLanguage) {
                            case "EN":
                                break;

                            case "DE": // German
                                dataTransferred = dataTransferred.replace(".", ",");
                                dataSize = dataSize.replace(".", ",");
                                break;
                        }
                        // Float division, so 1572864 of 3145728 bytes gives 50.0. With a totalSize
                        // of 0 the result is NaN or Infinity rather than an exception, and NaN
                        // fails the >= 0 check in logStatus.
                        progress = ((float) transferredBytes * 100 / totalSize);
                        this.internetStatus = internetConnStatus;
                        break;
                }
                // The byte and progress fields above are only filled in the whole-view mode, but
                // this status call runs in both modes.
                logStatus(getResources().getString(R.string.downloading_status));
                break;
            case -1:
                logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
                break;
            case -2:
                logStatus(downloadViewBehaviour.getServerConnectingStatusMessage());
                break;

            case 90:
                logStatus("No Internet Connection");
                break;
            default:
                break;
        }

    }

    /**
     * Use to show status stop downloading request has been established
     */
    private void stopDownload() {
        // The static flag is read by the service and by NetworkMonitor; while it is true, a Wi-Fi
        // reconnect does not restart the download.
        GuidelineDownloaderService.stopDownload = true;
        logStatus("Cancelling Download");
        cancelDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the full-screen mode set in onStart, onResume and onCreateView.
        SplashScreenFragment.disableFullScreen(getActivity());

    }

    /**
     * Synchronized because both service results and error-dialog callbacks lead here.
     */
    private synchronized void cancelDownload() {
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        // The receiver and the progress dialog are released before the fragment is removed, so
        // neither outlives it.
        unregisterNetWorkMonitor();
        quitProgress();
        // A fragment transaction committed while paused would throw IllegalStateException, so in
        // that case the cancel is only flagged and onResume repeats it.
        if (isInFront) {
            continueClickListener.onContinueButtonListener();
            getFragmentManager().beginTransaction().remove(this).commit();
        } else {
            isCancelDownloading = true;
        }
    }

    /**
     * Marks the downloaded guidelines of the result as downloaded in the database.
     */
    private synchronized boolean installDownloadedGuideline(Bundle resultData) {
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        // A null bundle counts as success and changes nothing.
        if (resultData == null) {
            return true;
        }
        @SuppressWarnings("unchecked") ArrayList<DownloadItem> items = (ArrayList<DownloadItem>) resultData.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);
        if (items != null) {
            int ITEMS_SIZE = items.size();
            for (int index1 = 0; index1 < ITEMS_SIZE; index1++) {
                // Only items reporting isDownloaded are written: the guideline and its
                // "Guideline_" + ID folder both get status 1.
                if (items.get(index1).isDownloaded()) {
                    guidelineDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mActivity);
                    guidelineDatabaseHandler.updateGuidelineDownloadStatus(items.get(index1).guidelineID, 1);
                    guidelineDatabaseHandler.updateGuidelineFolderDownloadStatus("Guideline_" + items.get(index1).guidelineID, 1);
                    // When the behaviour asks for it, the home positions are first increased and
                    // this guideline is then given position 0, so each newly finished guideline
                    // goes first.
                    if (downloadViewBehaviour.isShowGuidelineOnFirstPositionAfterDownloading()) {
                        guidelineDatabaseHandler.increaseGuidelineHomePositionByOne();
                        guidelineDatabaseHandler.updateGuidelineHomePosition(items.get(index1).guidelineID, 0);
                    }
                    // Removes the pending entry created in setInitConfig.
                    guidelineDatabaseHandler.removeTempDownloadedGuideline(items.get(index1).guidelineID);
                }
            }
            // Runs once after the loop, even when no item in the list was downloaded.
            Constants.clearBehaviorStaticData();
        } else {
            /**
             * Returns false, when resultData not having serializable guideline download items list
             */
            return false;
        }
        return true;
    }

    /** Logging Stuff */
    private String giveLogDate(int Year, int Day, int Month) {
        // Builds year, month and day as one digit string, zero-padding month and day; for example,
        // Month 3 and Day 9 append "03" and then "09" to the year. The parameter order is Year,
        // Day, Month.
        String logIDDate = "";
        if (Month < 10) {
            logIDDate = Year + "0" + Month;
        } else {
            logIDDate = Year + String.valueOf(Month);
        }

        if (Day < 10) {
            logIDDate = logIDDate + "0" + Day;
        } else {
            logIDDate = logIDDate + String.valueOf(Day);
        }
        return logIDDate;
    }

    private String getAppCorrentVersion() {
        return AppCommonUI.getInstance().getGeneralInformation().getAppVersion();
    }

    void restartApp() {
        // Set first so that a pending connection check sees the restart and stays silent.
        isAppRestarted = true;
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        unregisterNetWorkMonitor();
        Intent i = mActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The new-task and clear-task flags start the launch activity in a fresh task in place of
        // the current one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(i);
    }

    private void registerNetworkMonitor() {
        // Reuses the existing receiver object, and a new one is created after
        // unregisterNetWorkMonitor has set it to null.
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor();
        }
        if (mActivity == null) {
            mActivity = Constants.downloadingContext;
        }
        // Listens both for general connectivity changes and for Wi-Fi state changes;
        // NetworkMonitor treats the two differently.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(networkMonitor, intentFilter);

        /*---------------------------------Thread to asses the internet connection ---------------------------------------------*/
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    try {
                        Thread.sleep(MAX_DELAY);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    /**
                     * Finish the Download view because there is no any response from the network
                     */
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAppRestarted && !networkManager.isConnectedToInternet()) {
                                unregisterNetWorkMonitor();
                                if (isInFront) {
                                    // The error dialog is shown only when the fragment is visible;
                                    // its buttons then install whatever finished and close the
                                    // view.
                                    onDownloadError(null, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                }
                            }
                        }
                    });
                }
            }
        });
        th.start();
        /*---------------------------------Thread End to asses the internet connection ---------------------------------------------*/
    }

    private void unregisterNetWorkMonitor() {
        // The null check makes repeated calls from onPause, cancelDownload and the check thread
        // harmless, and clearing the field lets registerNetworkMonitor register a fresh receiver.
        if (networkMonitor != null) {
            mActivity.unregisterReceiver(networkMonitor);
            networkMonitor = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared before unregistering, so results arriving while paused defer their cancel
        // instead of committing a transaction.
        isInFront = false;
        unregisterNetWorkMonitor();
    }

    /**
     * Restarts the download when wifi gets connected, otherwise shows the waiting message.
     */
    public class NetworkMonitor extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connected Wi-Fi state restarts the download unless the user stopped it;
            // fireDownload itself ignores the call while poolSize shows a start is outstanding.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (GuidelineDownloaderService.stopDownload != true && networkInfo.isConnected()) {
                    fireDownload();
                }
            } else {
                // Any connectivity-action broadcast marks the connection as down and shows the
                // waiting message, without checking the actual network state.
                internetStatus = false;
                logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
            }
        }
    }

    private void showProgress(int P_RES_ID) {
        // Each call replaces the progressDialog reference, so quitProgress can dismiss only the
        // most recently shown dialog.
        progressDialog = ProgressDialog.show(mActivity, "", getString(P_RES_ID));
    }

    private void showProgress(String P_RES_ID) {
        progressDialog = ProgressDialog.show(mActivity, "", P_RES_ID);
    }

    private void quitProgress() {
        // Guards the case where no dialog has been shown yet or it is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only messages[0] is shown, so callers must pass at least one message. Both the confirm and
     * the cancel buttons install the finished items and then close the view.
     */
    private void onDownloadError(final Bundle resultData, String... messages) {

        Callback<Boolean, Object> callback = new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... objects) {
                installDownloadedGuideline(resultData);
                cancelDownload();
                return true;
            }
        };

        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(messages[0], callback);
        messageAlertDialog.setPositiveButton(true);
        messageAlertDialog.setCancelCallback(new Callback() {
            @Override
            public Object callback(Object... objects) {
                installDownloadedGuideline(resultData);
                cancelDownload();
                return true;
            }
        });

        System.out.println("dialog openAdSlider");
        boolean isNotLoaded = true;
        // Looks for a visible dialog under the same tag so that a second error does not stack
        // another alert.
        if (getFragmentManager() != null) {
            Fragment fragmentAlertDialog = getFragmentManager().findFragmentByTag("downloadDialog1");
            if (fragmentAlertDialog != null && fragmentAlertDialog.isVisible()) {
                isNotLoaded = false;
            }
        }
        // A dialog is shown only while the fragment is in front, at most twice (popupCount 0 and
        // 1), and only for a message longer than one character. Every other path closes the view
        // directly, without installing finished items.
        if (isInFront && popupCount <= 1) {
            if (isNotLoaded && messages[0].length() > 1) {
                messageAlertDialog.show(getFragmentManager(), "downloadDialog1");
            } else {
                cancelDownload();
            }
        } else {
            cancelDownload();
        }
        // Incremented on every call, so from the third error onward the view closes without an
        // alert.
        popupCount++;
    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setEvents() {

    }

    /**
     * This async task operation is to load log information on server.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work: shows the wait dialog and prepares
            // the login preferences and log constants that doInBackground reads.
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(getActivity()).getCurrentLanguage()));
            loginInfoManager = new LoginPrefrencesHandler(getActivity());
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... lists) {
            // Only the first list argument is processed.
            ArrayList<DownloadItem> guidelineList = lists[0];
            if (guidelineList != null && guidelineList.size() > 0) {
                for (int index = 0; index < guidelineList.size(); index++) {
                    if (guidelineList.get(index).isDownloaded()) {
                        // Each downloaded item is marked with status 1 again and then reported
                        // together with the current date string, its language and its log name.
                        HomeScreenDatabaseHandler databaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
                        databaseHandler.updateGuidelineDownloadStatus(guidelineList.get(index).guidelineID, 1);
                        GregorianCalendar calendar = new GregorianCalendar();
                        // Month is passed as Calendar.MONTH + 1 because Calendar months start at
                        // 0, and Day comes before Month to match the giveLogDate parameter order.
                        String break_down = giveLogDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1));
                        String glLanguage = guidelineList.get(index).glLanguage;
                        String glLogName = guidelineList.get(index).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);
                        GuidelineLogManager.AuthenticateLogDownloadMaker(
                                loginInfoManager.getUserMemberID(),
                                loginInfoManager.getUserName(),
                                glLogName, break_down, glLanguage, "Android", getAppCorrentVersion());
                    }
                }
            }
            // Returns true whatever the log calls did, so onPostExecute always gets true.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Back on the UI thread: dismisses the wait dialog, clears the static behaviour data
            // and closes the download view.
            quitProgress();
            Constants.clearBehaviorStaticData();
            cancelDownload();

        }
    }

}
