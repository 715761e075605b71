/*
 * Downloads guideline archives one after another on the IntentService worker thread and reports
 * progress and outcome to the caller through a ResultReceiver. startAction packs the URL,
 * destination path, download type, item list and receiver into an Intent. onHandleIntent unpacks
 * them into fields and runs doInBackground followed by onPostExecute, which calls both again for
 * the next item after each completed one. Each item is written to a .obb file in the app's
 * external files directory, resumed with a Range header when a partial file exists, then renamed
 * to .zip, unzipped by DownloadedFileManager and marked installed in HomeScreenDatabaseHandler.
 * The shared taskState field decides which receiver callback fires, and the static stopDownload
 * flag is checked between chunk reads to halt the transfer.
 */
package com.brimemex.utils.network;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * This is core class which does the downloading of the guideline updates
 */

public class GuidelineDownloaderService extends IntentService {
    /**
     * Intent extra keys: startAction writes them and onHandleIntent reads them back, so both sides
     * must keep using these same constants.
     */
    private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
    private static final String ARGUMENT_SOURCE_URL = "sourceUrl";
    private static final String ARGUMENT_TARGET_PATH = "destinationFilePath";
    private static final String ARGUMENT_DOWNLOAD_TYPE = "downloadType";
    private static final String ARGUMENT_DOWNLOAD_ITEM_LIST = "itemList";
    private final boolean maintainLog = true;
    /**
     * Result codes passed to ResultReceiver.send; progress updates and log lines both use
     * RESULT_CODE_LOG_STATUS, while codes 4 and 5 are only sent by private helpers.
     */
    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_D_RESPONSE = 2;
    public static final int RESULT_CODE_FAILURE = 3;
    private static final int RESULT_CODE_MESSAGE = 4;
    private static final int RESULT_CODE_QUIT_PROGRESS = 5;
    public static final int RESULT_CODE_LOG_STATUS = 6;
    /**
     * Ceiling for no_retry_instances; the failure paths call retry() only while the counter is
     * below it, and retry() only increments the counter.
     */
    private static final int RETRY = 10;
    /**
     * Index into downloadItemList of the item being fetched; it is static, so it outlives one
     * service run, and this class only ever increments it.
     */
    public static int itemToDownload;
    /**
     * Volatile so a stop request written from another thread is seen by the worker's read loop;
     * onHandleIntent clears it at the start of every intent.
     */
    public static volatile boolean stopDownload;
    public static final int MAX_DELAY = 20;
    private HomeScreenDatabaseHandler guidelineDatabaseHandler;
    private int no_retry_instances;
    private ArrayList<DownloadItem> downloadItemList;
    private ResultReceiver receiver;
    /**
     * HTTP status class: the status code divided by 100, e.g. 206 becomes 2 and 404 becomes 4.
     */
    private int responseStatus;
    private AndroidHttpClient client;
    /**
     * Total expected size of the file; on a resumed download it is Content-Length plus the bytes
     * already on disk.
     */
    private long filesize;
    /**
     * Bytes of the file present so far, including any resumed part; reported to the receiver as
     * the downloaded byte count.
     */
    private int byteCount;
    private InputStream inputt;
    private HttpResponse downloadResponse;
    private WifiManager wifiManager;
    private boolean isliveconnection;
    private String downloadviewMessage;
    /**
     * Holds the HTTP reason phrase or an exception message; logStatus forwards it for states 83,
     * 84 and 85.
     */
    private String exception = "empty";
    private HttpGet httpgetRequest;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo nwInfo;
    private String deviceDestinationFilePath;
    private FileOutputStream fOut;
    private String url;
    /**
     * Outcome code shared by all steps; doInBackground sets it and onPostExecute switches on it to
     * choose the callback.
     */
    private int taskState = 0;
    private int downloadType;

    /**
     * Bundle keys the receiver reads from progress and log callbacks.
     */
    public static final String RESULT_RESPONSE_MODE = "mode";
    public static final String RESULT_RESPONSE_FILE_SIZE = "fileSize";
    public static final String RESULT_RESPONSE_DOWNLOADED_BYTES = "downloadedBytes";
    public static final String RESULT_RESPONSE_DOWNLOAD_MESSAGE = "message";
    public static final String RESULT_RESPONSE_TASK_STATE = "taskState";
    public static final String RESULT_INTERNET_STATUS = "internetStatus";

    public GuidelineDownloaderService() {
        super("GuidelineDownloader");
    }

    /**
     * Entry point for callers: the service handles intents one at a time on its own worker thread,
     * so the download never runs on the caller's thread.
     */
    public static void startAction(Activity activity, String sourceUrl, String destinationFilePath, int downloadType, ArrayList<DownloadItem> itemList, ResultReceiver resultReceiver) {
        // A null activity falls back to Constants.downloadingContext; if that is null as well,
        // startService throws NullPointerException.
        if (activity == null)
            activity = Constants.downloadingContext;
        Intent intent = new Intent(activity, GuidelineDownloaderService.class);
        intent.putExtra(ARGUMENT_RESULT_RECEIVER, resultReceiver);
        intent.putExtra(ARGUMENT_SOURCE_URL, sourceUrl);
        intent.putExtra(ARGUMENT_TARGET_PATH, destinationFilePath);
        intent.putExtra(ARGUMENT_DOWNLOAD_TYPE, downloadType);
        // The list travels as a Serializable extra, so every DownloadItem in it must be
        // serializable for the intent to be delivered.
        intent.putExtra(ARGUMENT_DOWNLOAD_ITEM_LIST, itemList);
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
        url = intent.getStringExtra(ARGUMENT_SOURCE_URL);
        deviceDestinationFilePath = intent.getStringExtra(ARGUMENT_TARGET_PATH);
        // Defaults to -1 when absent; only the value 1 changes behaviour, by showing the item's
        // guideline name as the progress message.
        downloadType = intent.getIntExtra(ARGUMENT_DOWNLOAD_TYPE, -1);
        downloadItemList = (ArrayList<DownloadItem>) intent.getSerializableExtra(ARGUMENT_DOWNLOAD_ITEM_LIST);
        // Clearing the flag here keeps a stop request from an earlier run from cancelling this
        // one.
        stopDownload = false;
        Boolean result = doInBackground();
        onPostExecute(result);
    }

    protected void onCancelled() {
        destroyDownloadTools();
    }

    /**
     * Downloads and installs the single item at itemToDownload. It returns true for outcomes that
     * onPostExecute handles by taskState (completion, nothing to download, non-2xx status,
     * timeout) and false for failures that are reported straight through sendDownloadFailed.
     */
    private Boolean doInBackground(Void... param) {
        // Sends mode -1 before any work; onProgressUpdate reads only its first argument, so the
        // second value is not sent.
        onProgressUpdate(-1, itemToDownload);
        onPreExecute();
        if (downloadItemList != null) {
            if (downloadItemList.size() > 0) {

                // The item's own path replaces the URL taken from the intent.
                url = downloadItemList.get(itemToDownload).onlineDataDownloadPath;
                LogCatManager.printLog(url);

                if (downloadType == 1)
                    downloadviewMessage = downloadItemList.get(itemToDownload).guidelineName;
                checkConnection();
                // Replaces the HTTP client so each item starts with a fresh connection.
                startDownload();
                exception = "";
                boolean doContinue = false;
                File outputFile;
                try {
                    if (isliveconnection) {

                        // create an httpget request for the file
                        httpgetRequest = new HttpGet(url);

                        // an existing partial file is resumed from its current length
                        outputFile = new File(getExternalFilesDir("") + File.separator + downloadItemList.get(itemToDownload).guidelineID + ".obb");
                        // Resume example: a 4000-byte G12.obb sends "Range: bytes=4000-" and the
                        // new bytes are appended after the existing ones.
                        if (outputFile.exists()) {
                            httpgetRequest.addHeader("Range", "bytes=" + outputFile.length() + "-");
                            httpgetRequest.addHeader("Keep-Alive", "timeout=3, max=3");
                            doContinue = true;
                        } else {
                            // A fresh empty file, so the next attempt can resume from whatever
                            // this one manages to write.
                            outputFile.createNewFile();
                        }
                        onProgressUpdate(0);
                        checkConnection();
                        if (isliveconnection) {
                            downloadResponse = client.execute(httpgetRequest);
                            if (downloadResponse != null) {
                                StatusLine statusLine = downloadResponse.getStatusLine();
                                responseStatus = statusLine.getStatusCode() / 100;
                                exception = statusLine.getReasonPhrase();

                                // Status classes 1, 3, 4 and 5 end the attempt with true and a
                                // state of 81, 83, 84 or 85; class 2 sets 82 and carries on to
                                // read the body.
                                switch (responseStatus) {
                                    case 1: // Informational
                                        destroyDownloadTools();
                                        taskState = 81;
                                        return true;

                                    case 2: // Success
                                        taskState = 82;
                                        break;

                                    case 3: // Redirection
                                        destroyDownloadTools();
                                        taskState = 83;
                                        return true;

                                    case 4: // Client Error
                                        // Only a client error deletes the partial file, so the
                                        // next attempt starts from zero without a Range header.
                                        outputFile.delete();
                                        destroyDownloadTools();
                                        taskState = 84;
                                        return true;

                                    case 5: // Server Error
                                        destroyDownloadTools();
                                        taskState = 85;
                                        return true;
                                }

                                checkConnection();
                                if (isliveconnection) {
                                    Header header = downloadResponse.getFirstHeader("Content-Length");
                                    if (header != null) {

                                        // A non-numeric header makes parseLong throw
                                        // NumberFormatException, which lands in the generic catch
                                        // as state 504.
                                        filesize = Long.parseLong(header.getValue());

                                        // A length of 0 or 1 is treated as no content and reported
                                        // as state 501.
                                        if (filesize > 1) {
                                            checkConnection();
                                            if (isliveconnection) {
                                                inputt = downloadResponse.getEntity().getContent();

                                                byteCount = 0;
                                                // Resume example: 4000 bytes on disk and a
                                                // Content-Length of 6000 give filesize 10000 and a
                                                // starting byteCount of 4000, so progress starts at
                                                // 40 percent.
                                                if (doContinue) {
                                                    fOut = new FileOutputStream(outputFile, true);
                                                    filesize += outputFile.length();
                                                    byteCount += outputFile.length();
                                                } else {
                                                    fOut = new FileOutputStream(outputFile);
                                                }

                                                byte[] buffer = new byte[1024];

                                                // A stop request made while the connection was
                                                // opening ends here before any body bytes are
                                                // written.
                                                if (stopDownload) {
                                                    taskState = 400;
                                                    return false;
                                                }

                                                // -1 marks end of stream; the loop below ends on it
                                                // or when stopDownload is set.
                                                int len1 = -1;
                                                checkConnection();
                                                if (isliveconnection)
                                                    len1 = inputt.read(buffer);

                                                while (!stopDownload && len1 != -1) {

                                                    fOut.write(buffer, 0, len1);
                                                    byteCount = byteCount + len1;
                                                    onProgressUpdate(0);

                                                    // Connectivity is rechecked before every 1024-byte
                                                    // read; losing it reports state 90 and leaves the
                                                    // partial .obb on disk for a later resume.
                                                    checkConnection();
                                                    if (isliveconnection)
                                                        len1 = inputt.read(buffer, 0, buffer.length);
                                                    else {
                                                        destroyDownloadTools();
                                                        taskState = 90;
                                                        onProgressUpdate(taskState);
                                                        return false;
                                                    }
                                                }

                                                fOut.flush();
                                                fOut.close();
                                            } else {
                                                destroyDownloadTools();
                                                taskState = 90;
                                                onProgressUpdate(taskState);
                                                return false;
                                            }
                                        } else {
                                            destroyDownloadTools();
                                            taskState = 501;
                                            onProgressUpdate(2);
                                            // Content-Length too small: state 501 is reported with
                                            // mode 2 before returning false.
                                            if (no_retry_instances < RETRY) {
                                                retry();
                                            }
                                            return false;
                                        }

                                    } else {
                                        // No Content-Length header: reported as state 502 in the
                                        // same way as 501.
                                        destroyDownloadTools();
                                        taskState = 502;
                                        onProgressUpdate(2);
                                        if (no_retry_instances < RETRY)
                                            retry();
                                        return false;
                                    }
                                } else {
                                    // Connection lost after the response arrived, before reading
                                    // the header.
                                    destroyDownloadTools();
                                    taskState = 90;
                                    onProgressUpdate(taskState);
                                    return false;
                                }
                            } else {
                                // A null response from execute is reported as state 503.
                                destroyDownloadTools();
                                taskState = 503;
                                onProgressUpdate(2);
                                if (no_retry_instances < RETRY)
                                    retry();
                                return false;
                            }
                        } else {
                            destroyDownloadTools();
                            taskState = 90;
                            onProgressUpdate(taskState);
                            return false;
                        }
                    } else {
                        // No usable network at the first check: the message shown to the receiver
                        // is replaced before state 90 is reported.
                        destroyDownloadTools();
                        taskState = 90;
                        downloadviewMessage = "No Internet Connection";
                        onProgressUpdate(taskState);
                        return false;
                    }

                } catch (final ConnectTimeoutException e) {
                    e.printStackTrace();
                    taskState = 505;
                    destroyDownloadTools();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    exception = e.getMessage();
                    destroyDownloadTools();
                    taskState = 504;
                    return false;
                } finally {
                    // Runs on every exit from the try block, including the early returns above, so
                    // the tools are released however the attempt ended.
                    destroyDownloadTools();
                }

                // A stop during the read loop leaves the loop normally; this check reports state
                // 400 before the file is renamed or unzipped.
                if (stopDownload) {
                    taskState = 400;
                    return false;
                }

                destroyDownloadTools();
                taskState = 100;
                // e.g. .../G12.obb is renamed to .../G12.zip; outputFile itself still names the
                // .obb path, so oldZipPath rebuilds the new name from it.
                outputFile.renameTo(new File(outputFile.getPath().replace(".obb", "") + ".zip"));
                // the renamed archive is extracted into the destination path
                String oldZipPath = outputFile.getPath().replace(".obb", "") + ".zip";
                DownloadedFileManager fileManager = new DownloadedFileManager(getApplicationContext());
                // Extracts the archive into the destination path given in the intent.
                boolean fileManageStatus = fileManager.unzipGuidelineData(oldZipPath, deviceDestinationFilePath);
                // A failed extraction marks the item as not downloaded and reports state 95
                // through sendDownloadFailed.
                if (!fileManageStatus) {
                    downloadItemList.get(itemToDownload).setIsDownloaded(false);
                    taskState = 95;
                    outputFile.delete();
                    return false;
                } else {
                    downloadItemList.get(itemToDownload).setIsDownloaded(true);
                    installdownloadedGuideline(downloadItemList.get(itemToDownload).guidelineID);
                    outputFile.delete();
                    return true;
                }
            } else {
                // An empty list means nothing to fetch: state 101 leads straight to sendDSuccess.
                taskState = 101;
                return true;
            }
        } else {
            taskState = 101;
            return true;
        }
    }

    /**
     * Closing the previous client before creating a new one releases its connections so they do
     * not pile up across items.
     */
    private void startDownload() {
        resetDownload();
        if (client != null)
            client.close();
        client = AndroidHttpClient.newInstance("Android", getApplicationContext());
    }

    /**
     * Records the guideline as downloaded (status 1) and removes its temporary download record
     * from the database.
     */
    private void installdownloadedGuideline(String guidelineID) {
        if (guidelineDatabaseHandler == null)
            guidelineDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getApplicationContext());
        guidelineDatabaseHandler.updateGuidelineDownloadStatus(String.valueOf(guidelineID), 1);
        guidelineDatabaseHandler.removeTempDownloadedGuideline(String.valueOf(guidelineID));
    }

    // executed after a download attempt finishes; continues with the next item when there is one
    private void onPostExecute(Boolean result) {
        // Closes the output stream before any result is sent, so the file is complete on disk when
        // the receiver reacts.
        try {
            if (fOut != null)
                fOut.flush();

            if (fOut != null)
                fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On a false result a pending stop request overrides taskState, so the receiver always
        // sees 400 for a halted download.
        if (!result) {
            if (stopDownload)
                sendDownloadFailed(400);
            else
                sendDownloadFailed(taskState);
        } else {
            destroyDownloadTools();
            // Chooses the callback for results that doInBackground returned as true.
            switch (taskState) {

                case 90:
                    sendDownloadFailed(taskState);
                    break;

                case 505:
                    sendDResponse(taskState);
                    break;

                // Completed item: logs it, then processes the next one by calling doInBackground
                // and onPostExecute again, so call depth grows with each item; only the last item
                // sends sendDSuccess.
                case 100:
                    logStatus(downloadItemList.get(itemToDownload).guidelineName + " " + getString(R.string.data_downloaded));
                    // e.g. with 3 items, indexes 0 and 1 advance and index 2 ends the chain.
                    if (itemToDownload < downloadItemList.size() - 1) {
                        itemToDownload++;
                        onPostExecute(doInBackground());
                    } else {
                        logStatus(getString(R.string.data_downloaded));
                        sendDSuccess(taskState);
                    }
                    break;

                case 101:
                    logStatus(getString(R.string.data_downloaded));
                    sendDSuccess(taskState);
                    break;

                case 82:
                    if (itemToDownload < downloadItemList.size() - 1) {
                        itemToDownload++;
                        onPostExecute(doInBackground());
                    } else {
                        logStatus(downloadItemList.get(itemToDownload).guidelineName + " " + getString(R.string.data_downloaded));
                        sendDSuccess(taskState);
                    }
                    break;

                // Redirects are not followed; the user is shown the server-busy message and the
                // caller gets case 83.
                case 83:
                    logStatus(exception);
                    giveMessage(getString(R.string.server_busy_message));
                    sendDResponse(taskState);
                    break;

                // Client error: the partial file was already deleted in doInBackground, so only
                // the reason phrase and case 84 are reported.
                case 84:
                    logStatus(exception);
                    sendDResponse(taskState);
                    break;
                case 85:
                    logStatus(exception);
                    giveMessage(getString(R.string.server_busy_message));
                    sendDResponse(taskState);
                    break;
                // State 81 and any unmatched state fall here, so the receiver gets no final
                // callback for them.
                default:
                    break;
            }
        }
        // Each nested call also runs this, so the client is closed once the chain of items has
        // finished.
        if (client != null)
            client.close();
    }

    /**
     * Sends a user-facing message with code 4.
     */
    private void giveMessage(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
        receiver.send(RESULT_CODE_MESSAGE, bundle);
    }

    /**
     * Sends code 5 with no bundle.
     */
    private void quitProgress() {
        receiver.send(RESULT_CODE_QUIT_PROGRESS, null);
    }

    /**
     * Sends a log line with code 6 along with the current taskState.
     */
    private void logStatus(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
        bundle.putInt(RESULT_RESPONSE_TASK_STATE, taskState);
        receiver.send(RESULT_CODE_LOG_STATUS, bundle);
    }

    /**
     * The fileSize argument is the byte count written so far and goes under the downloaded-bytes
     * key; the filesize field goes under the file-size key, and progress is sent as the mode.
     */
    private void setDownloadUI(long fileSize, int progress, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
        bundle.putInt(RESULT_RESPONSE_TASK_STATE, taskState);
        bundle.putLong(RESULT_RESPONSE_DOWNLOADED_BYTES, fileSize);
        bundle.putLong(RESULT_RESPONSE_FILE_SIZE, filesize);
        bundle.putInt(RESULT_RESPONSE_MODE, progress);
        bundle.putBoolean(RESULT_INTERNET_STATUS, isliveconnection);
        receiver.send(RESULT_CODE_LOG_STATUS, bundle);
    }

    /**
     * Clears the previous item's outcome so a stale taskState cannot steer onPostExecute.
     */
    private void onPreExecute() {
        resetDownload();
        taskState = 0;
        responseStatus = 0;
    }

    private void resetDownload() {
        responseStatus = 0;
        taskState = 0;
    }

    /**
     * Only progress[0] is used, as the mode; any further arguments are ignored.
     */
    private void onProgressUpdate(Integer... progress) {
        setDownloadUI(byteCount, progress[0], downloadviewMessage);
    }

    /**
     * called on Success of download
     */
    private void sendDSuccess(int whichcase) {
        // Besides the item list, the success bundle carries the download path of the current item
        // when the list is not empty.
        Bundle bundle = new Bundle();
        bundle.putSerializable("guideline_download_item_list", downloadItemList);
        if (downloadItemList != null && !downloadItemList.isEmpty())
            bundle.putString("latest_version_data_update", downloadItemList.get(itemToDownload).onlineDataDownloadPath);
        receiver.send(RESULT_CODE_SUCCESS, bundle);
    }

    /**
     * called on a server response other than success, or on a connection time out
     */
    private void sendDResponse(int caseFrom) {
        // Sent for non-2xx statuses and timeouts, carrying the state as from_case.
        Bundle bundle = new Bundle();
        bundle.putSerializable("guideline_download_item_list", downloadItemList);
        bundle.putInt("from_case", caseFrom);
        receiver.send(RESULT_CODE_D_RESPONSE, bundle);
    }

    /**
     * called on download fail or halt
     */
    private void sendDownloadFailed(int whichCase) {
        // Sent for failures and stops, carrying the state as from_case.
        Bundle bundle = new Bundle();
        bundle.putSerializable("guideline_download_item_list", downloadItemList);
        bundle.putInt("from_case", whichCase);
        receiver.send(RESULT_CODE_FAILURE, bundle);
    }

    /**
     * Aborting the request releases the underlying connection; the stream and response references
     * are dropped, and fOut is closed but its reference is kept.
     */
    private void destroyDownloadTools() {

        try {
            if (httpgetRequest != null)
                httpgetRequest.abort();
            httpgetRequest = null;
            if (inputt != null)
                inputt = null;
            if (downloadResponse != null)
                downloadResponse = null;
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An unexpected error while releasing tools is reported to the receiver as failure
            // case 200.
            sendDownloadFailed(200);
        }
    }

    /**
     * When a stop was requested, taskState becomes 400 and isliveconnection keeps its previous
     * value.
     */
    private void checkConnection() {
        if (stopDownload) {
            taskState = 400;
            return;
        }
        isConnectionAvailable();
    }

    /**
     * The connection counts as live on Wi-Fi, or on mobile data only if the app settings allow
     * cellular downloads.
     */
    private void isConnectionAvailable() {
        if (stopDownload) {
            taskState = 400;
            return;
        }
        // This local shadows the field and is copied into it at the end, so the field changes only
        // after both checks have run.
        boolean isliveconnection = false;
        NetworkManager networkManager = new NetworkManager(getApplicationContext());

        if (networkManager.isInternetConnectedThroughWifi() || (networkManager.isInternetConnectedThroughMobile() && (AppInfoManager.getInstance(getApplicationContext()).canDownloadOverCellular()))) {
            isliveconnection = true;
        }

        this.isliveconnection = isliveconnection;
    }

    /**
     * Only counts attempts; the download itself is not restarted here.
     */
    private void retry() {
        no_retry_instances++;
    }
}
