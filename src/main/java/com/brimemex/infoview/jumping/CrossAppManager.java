package com.brimemex.infoview.jumping;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jumps to another app (view 20): opens it with the given data when it is installed, otherwise its
 * store page. The app is named by its package, or by its id in the cross-app list of the behaviour
 * file.
 */
public class CrossAppManager {

	/** Extra under which the data string reaches the other app. */
	public static final String EXTRA_DATA = "data";

	private final Context context;

	public CrossAppManager(Context context, String packageName, String data) {
		this.context = context;
		open(packageName, data);
	}

	public CrossAppManager(Context context, int appId, String data) {
		this(context, packageOf(appId), data);
	}

	public CrossAppManager(Context context, int appId) {
		this(context, appId, "");
	}

	/**
	 * The package of the app with the given id in the "apps" list ({id, androidPackageName}) of
	 * the CrossAppViewController section, or "" when it is not listed.
	 */
	private static String packageOf(int appId) {
		JSONObject section = Constants.BehaviouralAppModuleExtraObject.optJSONObject("CrossAppViewController");
		JSONArray apps = section == null ? null : section.optJSONArray("apps");
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			if (app != null && app.optInt("id") == appId) {
				return app.optString("androidPackageName");
			}
		}
		return "";
	}

	private void open(String packageName, String data) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		} else if (data != null && data.length() > 0) {
			intent.putExtra(EXTRA_DATA, data);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogCatManager.printLog(e);
		}
	}
}
