/*
 * Checks whether a newer app version is online and offers it to the user. checkAppUpdateStatus
 * starts a background task that downloads a JSON status file into app storage behind a progress
 * dialog. Back on the UI thread, the file's "appCurrentVersion" is compared with the installed
 * version, and if it is newer a yes/no popup is shown. isUpdate is a separate throttle: it
 * compares minute timestamps stored through TemporaryDataManager with a configured day-and-hour
 * interval.
 */
package com.brimemex.app_update;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppUpdateStatusBehaviour;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.email_handler.MailManager;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.JSONReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckForAppUpdate{
	
	/**
	 * Used for the package manager, the files directory and the support fragment manager that
	 * shows dialogs, so the activity must still be usable when the task finishes.
	 */
	private AppCompatActivity context;
    private final AppUpdateStatusBehaviour appUpdateStatusBeh;
    /**
     * Stays null until a downloaded status file yields a non-empty version.
     */
    private String onlineAppVersion;
    private final NetworkManager networkManager;
    private TemporaryDataManager tempdataManager;
    private CommonStringBehavior appCommonString;
    private final AppCommonUI appCommonUI;
	
	public CheckForAppUpdate(AppCompatActivity context){
		
		this.context = context;
        appUpdateStatusBeh = AppUpdateStatusBehaviour.getInstance();
        networkManager = new NetworkManager(this.context);
        tempdataManager = new TemporaryDataManager(this.context);
        appCommonString = CommonStringBehavior.getInstance();
        appCommonUI = AppCommonUI.getInstance();
	}
	
	public String getOnlineAppVersion() {
		return onlineAppVersion;
	}

	private void setOnlineAppVersion(String onlineAppVersion) {
		this.onlineAppVersion = onlineAppVersion;
	}
	
	/**
	 * A new task is created on each call because an AsyncTask instance can be executed only once.
	 */
	public void checkAppUpdateStatus(){
		
		new CheckForUpdates().execute();
	}
	
	/**
	 * Returns current time of system, truncated to minutes
	 * @return  system time
	 */
	private GregorianCalendar getTodaysDateAndTime(){
		
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// Rebuilding the calendar from year to minute drops the seconds and milliseconds, so times
		// compare at whole-minute resolution.
		return new GregorianCalendar(gregorianCalendar.get(GregorianCalendar.YEAR), gregorianCalendar.get(GregorianCalendar.MONTH), 
				gregorianCalendar.get(GregorianCalendar.DATE), gregorianCalendar.get(GregorianCalendar.HOUR_OF_DAY),
				gregorianCalendar.get(GregorianCalendar.MINUTE));
	}

	private int getCurrentTime(){
		
		// Minutes since the epoch, which fits in an int.
		return (int)(getTodaysDateAndTime().getTimeInMillis()/(1000*60) );
	}
	
	private int getTimeInterval(){
		
		// Interval in minutes: for example, 1 day and 6 hours gives 60 * (24 + 6) = 1800.
		return 60*(appUpdateStatusBeh.getDurationDays() * 24 + appUpdateStatusBeh.getDurationHours());
	}
	
	private void saveCurrentUpdateTime(int time){
		
		tempdataManager.connectDB();
		tempdataManager.setInt("currentTime", time);
		tempdataManager.closeDB();
	}
	
	private int getLastUpdateTime(){
		
		int lastTime;
		tempdataManager.connectDB();
		lastTime = tempdataManager.getInt("currentTime");
		tempdataManager.closeDB();
		return lastTime;
	}
	
	/**
	 * Returns true only when checking is enabled and strictly more than the interval has passed
	 * since the stored time. With an interval of 1800, a gap of exactly 1800 minutes returns
	 * false. The time is saved before true is returned, so later calls stay false until a new
	 * interval has passed.
	 */
	public boolean isUpdate(){
		
		if(appUpdateStatusBeh.isCheckAppUpdate()){
			int currentTime = getCurrentTime();
			int lastTime = getLastUpdateTime();
			if(currentTime - lastTime > getTimeInterval()){
				
				saveCurrentUpdateTime(getCurrentTime());
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns null if the package cannot be found, and onPostExecute then skips the comparison.
	 */
	private String getAppCorrentVersion(){
		
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Compares dot-separated parts as integers, with missing parts counting as 0. "1.10" against
	 * "1.9": 1 equals 1, then 10 > 9 gives true. "2.0" against "2": all parts are equal, so false.
	 * A non-numeric part throws NumberFormatException, which onPostExecute catches.
	 */
	private boolean isNewerVersion(String online, String installed) {

		String[] onlineParts = online.split("\\.");
		String[] installedParts = installed.split("\\.");
		for (int i = 0; i < Math.max(onlineParts.length, installedParts.length); i++) {
			int onlinePart = i < onlineParts.length ? Integer.parseInt(onlineParts[i].trim()) : 0;
			int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i].trim()) : 0;
			if (onlinePart != installedPart) {
				return onlinePart > installedPart;
			}
		}
		return false;
	}

	private void showAppAlertPopup(){
		
		// The first callback opens the rate flow only when the network is connected, and otherwise
		// shows the connection error dialog. The second callback does nothing.
		MessageAlertDialog dialog = new MessageAlertDialog(appUpdateStatusBeh.getAppAlertUpdateMessge(), new Callback() {
			
			@Override
			public Object callback(Object... params) {
				
				if(networkManager.isConnected())
				{
					new MailManager(context).rateFunction();
				}
				else
				{
					showInternetErrorMsgDialog();
				}
				return null;
			}
		},new Callback() {
			
			@Override
			public Object callback(Object... params) {
				
				return null;
			}
		});
		dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		dialog.show(context.getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		
	}

	
	private void showInternetErrorMsgDialog(){
        MessageAlertDialog dialog = new MessageAlertDialog(appCommonString.getInternetConnErrorMsg(),new Callback() {

				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			dialog.show(context.getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}
	
	private String getPleaseWaitMsg(String driverLanguage) {

	    if (driverLanguage.equals("EN"))
	        return context.getResources().getString(R.string.please_wait);
	    else if(driverLanguage.equals("DE"))
	        return context.getResources().getString(R.string.please_wait);
	    else
	        return context.getResources().getString(R.string.please_wait);
	}


	/**
	 * Task to download the app update status file and offer the update when a newer version is online
	 */
	class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = ProgressDialog.show(context, "",getPleaseWaitMsg(appCommonUI.getGeneralInformation().getLanguage()));
	        // Not cancelable, so the user waits until the download finishes or fails.
	        progressdialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			progressdialog.dismiss();
			// False means the device was offline or the download threw, so any previously saved
			// file is not read.
			if (result) {
				try {
					JSONObject updateStatus = JSONReader
							.readJsonFileToObject(context.getFilesDir().getPath() + File.separator + "app_update_status.json");
					// optString returns an empty string when the key is absent, so the isEmpty
					// check also covers a missing version.
					String version = updateStatus.optString("appCurrentVersion");

					if (version != null && !version.isEmpty()) {
						setOnlineAppVersion(version);

						 // Versions are compared part by part as whole numbers, so "1.5" counts as
						 // newer than "1.4".
						 String installedVersion = getAppCorrentVersion();
						 if (installedVersion != null && isNewerVersion(version, installedVersion)) {
							showAppAlertPopup();
						 }
					}

				} catch (IOException | JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				if (networkManager.isConnected()) {

					// The status file's address comes from the update behaviour settings.
					URL url = new URL(appUpdateStatusBeh.getFileServerPath());

					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();

					connection.connect();

					try {
						InputStream inputStream = new BufferedInputStream(url.openStream());
						try {
							// Overwrites any status file left by an earlier check.
							OutputStream outputStream = new FileOutputStream(context.getFilesDir().getPath() +  File.separator + "app_update_status.json");
							try {
								byte data[] = new byte[1024];

								int count;
								// Each read fills up to 1024 bytes, and only count bytes are
								// written, so the last partial chunk is copied exactly.
								while ((count = inputStream.read(data)) != -1) {
									// writing data to file
									outputStream.write(data, 0, count);
								}
							} finally {
								// closing streams
								outputStream.close();
							}
						} finally {
							// The nested finally blocks close the output, then the input, then
							// disconnect, even when copying throws.
							inputStream.close();
						}
					} finally {
						connection.disconnect();
					}
					// Reached only after the whole file has been copied without an IOException.
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	
	
	
}
