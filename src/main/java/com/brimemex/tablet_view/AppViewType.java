/*
 * Lazily created singleton that holds two flags, whether tablet view is enabled and whether tablet
 * mode is active, along with a screen-size check and a device-info dump. The constructor fixes
 * isEnableTabletView to false, so its tablet check never runs and isTabletModeActivated starts as
 * false. After that, both flags change only through their setters.
 */
package com.brimemex.tablet_view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;

public class AppViewType {

	private static AppViewType instance = null;

	private final Context context;
	private boolean isTabletModeActivated;
	private boolean isEnableTabletView;

	private AppViewType(Context context) {
		this.context = context;

		isEnableTabletView = false;

		if (isEnableTabletView)
			isTabletModeActivated = isTablet();

	}

	public static AppViewType getInstance(Context context) {
		// The first Context passed is kept for the life of the instance, and the Context in later
		// calls is ignored.
		if (instance == null) {
			instance = new AppViewType(context);
		}

		return instance;
	}

	public boolean isTablet() {
		// Masks out the size bits of screenLayout: a large or xlarge screen returns true, and
		// small, normal or undefined sizes return false.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		if (xlarge == true || large == true) {
			return true;
		}

		return false;
	}

	public void getDeviceInformation() {
		System.out.println("Brand:="+Build.BRAND);
		System.out.println("Device:="+Build.DEVICE);
		System.out.println("Display:="+Build.DISPLAY);
		System.out.println("manufacturer:="+Build.MANUFACTURER);
		System.out.println("model:="+Build.MODEL);
		System.out.println("product:="+Build.PRODUCT);
		System.out.println("type:="+Build.TYPE);
		System.out.println("user:="+Build.USER);
		System.out.println("tag:="+Build.TAGS);
		// Prints the constant value of BATTERY_STATUS_CHARGING, not the device's current battery
		// state.
		System.out.println("BATTERY_STATUS_CHARGING:="+BatteryManager.BATTERY_STATUS_CHARGING);
	}

	public boolean isTabletModeActivated() {
		return isTabletModeActivated;
	}

	public void setTabletModeActivated(boolean isTabletModeActivated) {
		this.isTabletModeActivated = isTabletModeActivated;
	}

	public boolean isEnableTabletView() {
		return isEnableTabletView;
	}

	public void setEnableTabletView(boolean isEnableTabletView) {
		this.isEnableTabletView = isEnableTabletView;
	}
}
