/*
 * Builds the feedback mail, the recommend mail and the store rating link. Their texts come from
 * the "appCommonStrings" JSON, and the device data are read once in the constructor. Each action
 * starts an activity from the stored context, flagged as a new task. The constructor logs JSON or
 * package lookup errors instead of throwing.
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

class MailManager1
{
	/**
	 * Device values are captured once from Build. OS version, manufacturer and brand are
	 * upper-cased, while the model is kept as it is.
	 */
	private final String androidOSVersion;

	private String appVersion;

	private final String deviceType, brand, model;

	private String packageName;

	private final Context context;

	private JSONObject appCommonStrings;

	public MailManager1(Context context, JSONObject sourceData)
	{
		this.context = context;
		this.androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
		this.deviceType = Build.MANUFACTURER.toUpperCase();
		this.brand = Build.BRAND.toUpperCase();
		this.model = Build.MODEL;
		try
		{
			// "appCommonUI" is read only to require its presence. If either object is missing, the
			// error is logged and appCommonStrings stays null.
			sourceData.getJSONObject("appCommonUI");
			appCommonStrings = sourceData.getJSONObject("appCommonStrings");
		} catch (JSONException e1)
		{
			LogCatManager.printLog(e1);
		}

		try
		{
			// The catch is broad: with appCommonStrings null this line fails first, so both appVersion
			// and packageName stay null.
			this.appVersion = appCommonStrings.getString("appVersion");

			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			this.packageName = packageInfo.packageName;

		} catch (Exception e)
		{
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Body order: feedbackText1, OS version, feedbackText2, app version, feedbackText3, then
	 * manufacturer with brand and model in brackets, and a closing </b>. All of it is passed
	 * through Html.fromHtml. A missing string key throws JSONException before any intent starts.
	 */
	public void sendFeedbackMail() throws JSONException
	{

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]
		{ appCommonStrings.getString("feedbackToMailId") });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appCommonStrings.getString("feedbackSubject"));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(appCommonStrings.getString("feedbackText1")
				+ androidOSVersion + appCommonStrings.getString("feedbackText2") + appVersion
				+ appCommonStrings.getString("feedbackText3") + deviceType + " (" + brand + " " + model + ")</b>"));

		// Throws ActivityNotFoundException if no installed app handles the intent.
		context.startActivity(emailIntent);

	}

	public void sendRecommendMail() throws JSONException
	{

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]
		{ "" });
		// Keys are case-sensitive: the subject key is "recommendSubject" and the body key is
		// "RecommendMsgBody".
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appCommonStrings.getString("recommendSubject"));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(appCommonStrings.getString("RecommendMsgBody")));

		context.startActivity(emailIntent);

	}

	public void rateFunction()
	{

		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		marketIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		context.startActivity(marketIntent);

	}

}
