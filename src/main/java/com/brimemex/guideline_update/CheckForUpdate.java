/*
 * Checks a remote content_update_status.json for content updates, records the applicable ones in
 * the home screen database, then routes the user to a guideline prompt, login, the download screen
 * or a message. Construction alone starts the work: the constructor launches the CheckForUpdates
 * task, which downloads and parses the list off the main thread and then chooses the next screen
 * on the main thread. The activity passed in must be both an AppCompatActivity and an
 * OnLoadFragment. A stored "content_update_status" flag links runs: starting a manual download
 * sets it, and a later manual check with nothing pending reports completion and clears it.
 */
package com.brimemex.guideline_update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.login.acc_login.ACCLoginActivity;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.DialogWrapper;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckForUpdate {
    private ProgressDialog progressdialog;
    private TemporaryDataManager tempdataManager = null;
    private final NetworkManager networkManager;
    private final CommonStringBehavior appCommonString;
    private AppCompatActivity activity;
    private final Context context;
    private final OnLoadFragment onloadfragment;
    private int lastRequestCode;
    private final String contentUpdateBasePathOnBucket;
    /**
     * Static, so every new instance replaces it; the static isGuidelineUpdateDownloadNeeded reads
     * it during the background task.
     */
    private static HomeScreenDatabaseHandler homeScreenDatabaseHandler;

    private final boolean isMaualUpdate;

    public CheckForUpdate(Context con, Activity act, TemporaryDataManager tempdataManager, NetworkManager networkManager, String contentUpdateBasePathOnBucket, boolean isMaualUpdate) {
        this.networkManager = networkManager;
        this.tempdataManager = tempdataManager;
        // Both casts throw ClassCastException unless the activity is an AppCompatActivity that
        // also implements OnLoadFragment.
        this.activity = (AppCompatActivity) act;
        this.context = con;
        this.onloadfragment = (OnLoadFragment) act;
        this.contentUpdateBasePathOnBucket = contentUpdateBasePathOnBucket;
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(con);
        DialogWrapper.getThemeForDefaultDialog(context);
        AppInfoManager.getInstance(context);
        BaseBehavior.getInstance();
        this.appCommonString = CommonStringBehavior.getInstance();
        this.isMaualUpdate = isMaualUpdate;
        // Starts the check at once, so creating an instance is the only way to run it.
        new CheckForUpdates().execute();
    }

    /**
     * Returns true when the database holds at least one undownloaded update after the list is
     * merged in, and false on any failure.
     */
    class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<UpdateItem> contentUpdateItemList;

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {

                // For example, a base path "B/" and language "EN" give
                // "B/EN/content_update_status.json".
                String contentUpdateUrlPath = String.format("%1$s%2$s/content_update_status.json", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME);
                int count;
                URL url = new URL(contentUpdateUrlPath);
                URLConnection conection = url.openConnection();
                ((HttpURLConnection) conection).connect();
                InputStream input = null;
                OutputStream output = null;
                try {
                // download the file
                input = new BufferedInputStream(url.openStream());
                // Overwrites the previous local copy each run; the parser below reads this file
                // rather than the stream.
                output = new FileOutputStream(context.getFilesDir().getPath() + File.separator + "content_update_status.json");
                byte data[] = new byte[1024];
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    // Checked after each 1 KB chunk, so losing Wi-Fi, or being on mobile data when
                    // cellular downloads are off, aborts the run with false.
                    if (checkForInternetConnection() == false) {
                        output.close();
                        input.close();
                        return false;
                    }
                }
                // flushing output
                output.close();
                // closing streams
                input.close();
                } finally {
                    try {
                        if (output != null)
                            output.close();
                    } finally {
                        if (input != null)
                            input.close();
                    }
                }
                // A missing key in any entry throws JSONException, which ends the loop; entries
                // already added stay in the database.
                JSONArray jArray = JSONReader.readInternalJsonFileToArray(context.getFilesDir().getPath() + File.separator + "content_update_status.json");
                int alluppdates = jArray.length();
                contentUpdateItemList = new ArrayList<UpdateItem>();
                for (int i = 0; i < alluppdates; i++) {

                    JSONArray modulesBuildArray = jArray.getJSONObject(i).getJSONObject("allowedModulesBuildVersions").getJSONArray("android");
                    // Only entries whose Android build list contains the exact string "5.25" are
                    // considered.
                    if (isAllowedForModulesBuildNumber(modulesBuildArray, "5.25")) {
                        String updateId = jArray.getJSONObject(i).getString("updateID");
                        String updateType = jArray.getJSONObject(i).getString("updateType");

                        // Guideline content is recorded only when isGuidelineUpdateDownloadNeeded
                        // agrees; every other update type is recorded unconditionally.
                        if (updateType.equalsIgnoreCase("guideline_content")) {
                            if(isGuidelineUpdateDownloadNeeded(updateId)){
                                // For an updateId "g7.2" with base "B/" and language "EN", this
                                // gives "B/EN/g7.2.zip".
                                String zipPath = String.format("%1$s%2$s/", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME) + updateId + ".zip";
                                homeScreenDatabaseHandler.addUpdate(updateId,
                                        jArray.getJSONObject(i).getString("updateText"),
                                        updateType, jArray.getJSONObject(i).getString("updateDescription"),
                                        jArray.getJSONObject(i).getString("updateDate"),
                                        "", zipPath, false);
                            }
                        } else {
                            String zipPath = String.format("%1$s%2$s/", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME) + updateId + ".zip";
                            homeScreenDatabaseHandler.addUpdate(updateId,
                                    jArray.getJSONObject(i).getString("updateText"),
                                    updateType, jArray.getJSONObject(i).getString("updateDescription"),
                                    jArray.getJSONObject(i).getString("updateDate"),
                                    "", zipPath, false);
                        }
                    }
                }

                // Reads back from the database rather than the list just parsed, so pending
                // updates from earlier runs also make the result true.
                contentUpdateItemList = homeScreenDatabaseHandler.getUndownloadedUpdates();
                if (contentUpdateItemList != null && contentUpdateItemList.size() > 0) {
                    return true;
                } else
                    return false;
            } catch (JSONException | IOException e) {
                LogCatManager.printLog(e);
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user waits until onPostExecute dismisses it.
            progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(AppInfoManager.getInstance(context).getCurrentLanguage()));
            progressdialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressdialog.dismiss();
            // If this fails, checkForInternetConnection may already have shown the cellular
            // message before the generic error below.
            boolean isInternetConnected = checkForInternetConnection();
            if (isInternetConnected) {
                if (result) // If any Content update is available
                {
                    // A second check through a fresh NetworkManager that looks at plain
                    // connectivity, not the Wi-Fi or cellular policy.
                    boolean isSystemConnected = new NetworkManager(context).isConnectedToInternet();

                    if (isSystemConnected) {
                        // Order of precedence: the guideline prompt first, then login if required,
                        // otherwise the download starts directly.
                        boolean msg = checkForGuidelineAlert();
                        if (msg) {
                            showGuidelineDownloadAlert();
                        } else {
                            boolean login = checkForLogin();
                            if (login) {
                                showLogin();
                            } else {
                                startDownloading();
                            }
                        }
                    } else // If the device is not connected to the internet
                    {
                        lastRequestCode = 480;
                        showOkButtonPopUp(appCommonString.getInternetConnErrorMsg());
                    }
                } else // If there is no update available
                {
                    lastRequestCode = 480;
                    // Only a manual check explains why nothing is pending; an automatic check goes
                    // straight to fragment 1016 without a message.
                    if (isMaualUpdate) {
                        boolean contentUpdateStatus = getContentUpdateStatus();
                        // True only if an earlier manual download was started since the flag was
                        // last cleared.
                        if (contentUpdateStatus) {
                            showOkButtonPopUp(DownloadViewBehaviour.getInstance().getAllDataDownloadedMessage());
                            setContentUpdateStatus(false);
                        } else
                            showOkButtonPopUp(DownloadViewBehaviour.getInstance().getNoUpdateAvailabale());
                    } else
                        onloadfragment.onLoadFragment(0, 1016);
                }
            } else {
                showOkButtonPopUp(appCommonString.getInternetConnErrorMsg());
            }
        }
    }

    /**
     * Decides whether a guideline_content update applies. For example, "getMore_x" returns true
     * and "abc" (no dot) returns true. "abc.3" strips the part after the last dot and returns
     * whether guideline "abc" is already downloaded.
     */
    private static boolean isGuidelineUpdateDownloadNeeded(String updateId) {
        if(updateId.startsWith("getMore_")){
            return true;
        }
        else if(updateId.contains(".")){
            String guidelineId = updateId.substring(0, updateId.lastIndexOf("."));
            return homeScreenDatabaseHandler.isGuidelineDownloaded(guidelineId);
        }
        else {
            return true;
        }
    }

    /**
     * Replaces the activity's content with the UpdateDownloadManager fragment, passing the view
     * type and wait message as arguments.
     */
    private void startDownloading() {
        UpdateDownloadManager downloadManager = new UpdateDownloadManager();
        Bundle args = new Bundle();
        if (DownloadViewBehaviour.getInstance().isDownloadingOnBackground()) {
            // Type 0 is used when downloads run in the background, type 1 otherwise.
            args.putInt("download_view_type", 0);
        } else {
            args.putInt("download_view_type", 1);
        }
        args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        downloadManager.setArguments(args);
        // Both branches perform the same replace into android.R.id.content.
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadManager).commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadManager).commitAllowingStateLoss();
        }
        // Marks that a manual download began, so the next manual check with nothing pending shows
        // the all-downloaded message.
        if(isMaualUpdate)
            setContentUpdateStatus(true);
    }

    /**
     * Matches by exact string equality against each entry; a non-string entry or other
     * JSONException yields false.
     */
    private boolean isAllowedForModulesBuildNumber(JSONArray allowedModulesBuildArray,
                                                   String buildNumber) {
        try {
            for (int i = 0; i < allowedModulesBuildArray.length(); i++) {
                if(buildNumber.equals(allowedModulesBuildArray.getString(i))) {
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * True only when the configuration asks for login before download and neither "loginStatus"
     * nor "loginNotRequired" is set in temporary storage.
     */
    private boolean checkForLogin() {
        boolean result = false;
        boolean isToCheckLogin = DownloadViewBehaviour.getInstance()
                .isShowLoginBeforeDownload();

        if (isToCheckLogin) {
            tempdataManager.connectDB();
            boolean loginStatus = tempdataManager
                    .getBoolean("loginStatus");
            boolean loginNotRequired = tempdataManager
                    .getBoolean("loginNotRequired");
            tempdataManager.closeDB();
            if (!loginStatus && !loginNotRequired)
                result = true;
            else
                result = false;
        } else
            result = false;
        return result;
    }

    private void showLogin() {
        Intent acc_loginActivityIntent = new Intent(context, ACCLoginActivity.class);
        // Request code 6666; the activity's result handler has to resume the flow after login.
        activity.startActivityForResult(acc_loginActivityIntent, 6666);
    }

    /**
     * True when the configuration enables the guideline popup and the database lists at least one
     * undownloaded guideline update.
     */
    private boolean checkForGuidelineAlert() {
        boolean result = false;
        boolean toDisplayAlert = DownloadViewBehaviour.getInstance().isShowPopupForGuidelinesAvailable();
        if (toDisplayAlert) {
            // Re-fetches the handler if the static is null.
            if(homeScreenDatabaseHandler == null)
                homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
            ArrayList<?> alert = homeScreenDatabaseHandler.getUndownloadedGuidelineUpdates();

            if (alert.size() > 0)
                result = true;
        }
        return result;
    }

    private void showGuidelineDownloadAlert() {

        ArrayList<?> alert = homeScreenDatabaseHandler.getUndownloadedGuidelineUpdates();
        final CommonStringBehavior commonString = CommonStringBehavior.getInstance();

        // The message starts with the count of undownloaded guideline updates, for example "3 "
        // followed by the localized text.
        MessageAlertDialog alerts = new MessageAlertDialog(alert.size() + " "
                + commonString.getNewGuidelineAvailableMessage(), new Callback() {

            @Override
            public Object callback(Object... data) {

                // "Yes" re-checks login at click time, then either opens login or starts the
                // download.
                if (checkForLogin()) {
                    showLogin();
                } else
                    startDownloading();
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... data) {
                // "No" skips the download and loads fragment 1016, as an automatic check with no
                // updates does.
                lastRequestCode = 480;
                onloadfragment.onLoadFragment(0, 1016);
                return null;
            }
        });
        alerts.setTitle(AppCommonUI.getInstance().getGeneralInformation()
                .getAppName());
        alerts.setPositiveButtonText(commonString.getYesButtonTitle());
        alerts.setNegativeButtonText(commonString.getNoButtonTitle());
        activity.getFragmentManager().beginTransaction();
        alerts.show(activity.getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Picks the EN or DE string resource; any other language code falls back to EN.
     */
    private String getPleaseWaitMsg(String currentLanguage) {
        if (currentLanguage.equals("EN"))
            return context.getResources().getString(
                    R.string.EN_please_wait);
        else if (currentLanguage.equals("DE"))
            return context.getResources().getString(
                    R.string.DE_please_wait);
        return context.getResources().getString(
                R.string.EN_please_wait);
    }

    /**
     * Wi-Fi always counts; mobile data counts only when the app allows cellular downloads,
     * otherwise a popup explains why and the method returns false.
     */
    private boolean checkForInternetConnection() {
        boolean isInternetConnected = false;
        if (networkManager.isInternetConnectedThroughWifi())
            isInternetConnected = true;
        else if (networkManager.isInternetConnectedThroughMobile()) {
            boolean canDownloadOverCellular = AppInfoManager.getInstance(activity)
                    .canDownloadOverCellular();
            if (canDownloadOverCellular)
                isInternetConnected = true;
            else
                // Hence Cellular network is not allowed for downloads
                showOkButtonPopUp(appCommonString.getCellularNetworkMsg());
        }
        return isInternetConnected;
    }

    /**
     * Shows a single-OK dialog whose button loads fragment 1016, so every message path ends on
     * that screen.
     */
    private void showOkButtonPopUp(String msg) {

        MessageAlertDialog alertDialog = new MessageAlertDialog(msg, new Callback() {

            @Override
            public Object callback(Object... data) {
                onloadfragment.onLoadFragment(0, 1016);
                return null;
            }
        });
        alertDialog.setPositiveButton(true);
        alertDialog
                .setPositiveButtonText(appCommonString.getOkButtonTitle());
        activity.getFragmentManager().beginTransaction();
        alertDialog.show(activity.getSupportFragmentManager()
                .beginTransaction(), "dialog", true);
    }

    /**
     * Opens and closes the temporary database around the single read so no connection stays open.
     */
    private boolean getContentUpdateStatus(){
        tempdataManager.connectDB();
        boolean result = tempdataManager
                .getBoolean("content_update_status");
        tempdataManager.closeDB();
        return result;
    }

    /**
     * Written as true by startDownloading on a manual update and cleared after the all-downloaded
     * message is shown.
     */
    private void setContentUpdateStatus(boolean status){
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", status);
        tempdataManager.closeDB();
    }
}
