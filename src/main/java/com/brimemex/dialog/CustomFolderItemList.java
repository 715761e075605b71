package com.brimemex.dialog;

import android.content.Context;

import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One named custom folder: its title and the items it holds, parsed from one JSON object with a
 * "title" text behaviour and an "items" array of CustomFolderItem objects.
 */
public class CustomFolderItemList {
	private static final String TITLE = "title";
	private static final String ITEMS = "items";

	private final TextViewBehavior title;
	private final ArrayList<CustomFolderItem> list;

	private CustomFolderItemList(TextViewBehavior title, ArrayList<CustomFolderItem> list) {
		this.title = title;
		this.list = list;
	}

	/**
	 * Throws JSONException when "title" or "items", or an item's image, is missing.
	 */
	public static CustomFolderItemList init(Context context, JSONObject jsonObject)
			throws JSONException {
		final TextViewBehavior title = new TextViewBehavior(context, jsonObject.getJSONObject(TITLE));
		final JSONArray items = jsonObject.getJSONArray(ITEMS);
		final ArrayList<CustomFolderItem> list = new ArrayList<CustomFolderItem>();
		for (int i = 0; i < items.length(); i++) {
			list.add(CustomFolderItem.init(items.getJSONObject(i)));
		}
		return new CustomFolderItemList(title, list);
	}

	public TextViewBehavior getTitle() {
		return title;
	}

	public ArrayList<CustomFolderItem> getList() {
		return list;
	}
}
