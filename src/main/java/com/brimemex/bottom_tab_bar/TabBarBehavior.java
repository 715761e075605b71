package com.brimemex.bottom_tab_bar;

import android.content.Context;
import android.graphics.Color;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the bottom tab bar, read from the "bottomBar" object of the behavioural file: the
 * tabs in "tabBarProfile" (each an item code "id", a "title" and an optional "image"), the bar
 * colours and whether the info tab shows the unread news count.
 */
public class TabBarBehavior {

	private static final String BOTTOM_BAR = "bottomBar";
	private static final String TAB_BAR_PROFILE = "tabBarProfile";
	private static final String NEWS_COUNTER_IN_INFOVIEW = "newsCounterInInfoview";
	private static final String NEWS_COUNTER_TAB = "newsCounterTab";

	private static TabBarBehavior instance;

	private final ArrayList<TabItem> tabs = new ArrayList<TabItem>();
	private final boolean newsCounterInInfoview;
	private final int newsCounterTab;
	private final int bgColor;
	private final int selectedBgColor;
	private final int textColor;

	private TabBarBehavior() throws JSONException {
		JSONObject bottomBar = Constants.BehavioralFileObject.getJSONObject(BOTTOM_BAR);
		JSONArray profile = bottomBar.getJSONArray(TAB_BAR_PROFILE);
		for (int i = 0; i < profile.length(); i++) {
			JSONObject tab = profile.getJSONObject(i);
			tabs.add(new TabItem(tab.getInt("id"), tab.optString("title"), tab.optString("image")));
		}
		newsCounterInInfoview = bottomBar.optBoolean(NEWS_COUNTER_IN_INFOVIEW);
		newsCounterTab = bottomBar.optInt(NEWS_COUNTER_TAB, 6);
		bgColor = Color.parseColor(bottomBar.optString("bgColor", "#E6E6E6"));
		selectedBgColor = Color.parseColor(bottomBar.optString("selectedBgColor", "#1F5A96"));
		textColor = Color.parseColor(bottomBar.optString("textColor", "#1A1A1A"));
	}

	/**
	 * Built on first use. If the section is missing the error is logged, null is returned and the
	 * next call tries again.
	 */
	public static TabBarBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new TabBarBehavior();
			} catch (JSONException e) {
				LogCatManager.printLog(e);
			}
		}
		return instance;
	}

	/**
	 * The next getInstance reads the behavioural file again.
	 */
	public static void reset() {
		instance = null;
	}

	public ArrayList<TabItem> getTabs() {
		return tabs;
	}

	public boolean isNewsCounterInInfoview() {
		return newsCounterInInfoview;
	}

	/**
	 * Item code of the tab that carries the unread news count.
	 */
	public int getNewsCounterTab() {
		return newsCounterTab;
	}

	public int getBgColor() {
		return bgColor;
	}

	public int getSelectedBgColor() {
		return selectedBgColor;
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * One tab: the item code handed to the click listener, its title and its image name in the
	 * bottom bar images folder (empty for none).
	 */
	public static class TabItem {
		public final int id;
		public final String title;
		public final String image;

		TabItem(int id, String title, String image) {
			this.id = id;
			this.title = title;
			this.image = image;
		}
	}
}
