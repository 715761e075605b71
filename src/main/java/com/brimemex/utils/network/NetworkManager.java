package com.brimemex.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online and over which kind of network, through ConnectivityManager.
 */
public class NetworkManager extends com.brimemex.infoview.extra.NetworkManager {

	private final Context context;

	/**
	 * @param context any context of the app
	 */
	public NetworkManager(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * @return true when the active network is connected
	 */
	public boolean isConnectedToInternet() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @return true when the active network is a connected Wi-Fi network
	 */
	public boolean isInternetConnectedThroughWifi() {
		return isConnectedThrough(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * @return true when the active network is a connected mobile data network
	 */
	public boolean isInternetConnectedThroughMobile() {
		return isConnectedThrough(ConnectivityManager.TYPE_MOBILE);
	}

	private boolean isConnectedThrough(int type) {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.getType() == type && info.isConnected();
	}

	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity == null ? null : connectivity.getActiveNetworkInfo();
	}
}
