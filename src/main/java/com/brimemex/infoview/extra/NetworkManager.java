/*
 * Reports whether the device has an active network. It asks ConnectivityManager for the active
 * network info and treats null as not connected.
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkManager
{
	private final Context context;

	public NetworkManager(Context context)
	{
		this.context = context;

	}

	public boolean isConnected()
	{
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity.getActiveNetworkInfo() == null)
			return false;
		else
			return true;
	}
}
