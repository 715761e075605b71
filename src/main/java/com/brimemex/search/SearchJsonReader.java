/*
 * Loads search data from JSON files on disk into parallel string lists: an index file whose
 * objects give a target and a name, and a full-text file whose objects give text and a page. Each
 * fetch method reads the whole file, parses it as a JSON array and fills fresh lists that callers
 * read through the getters. Errors are logged rather than thrown, so callers get whatever entries
 * were parsed before the failure.
 */
package com.brimemex.search;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchJsonReader {
	private ArrayList<String> idxTargetList;
	private ArrayList<String> idxHeadersList;
	private ArrayList<String> idxElementId;

	private ArrayList<String> gtsHeadersList;
	private ArrayList<String> gtsTargetList;

	public SearchJsonReader(final Context ctx) {}

	/**
	 * Reads the file line by line, adding a newline after each line; on an IOException it logs and
	 * returns what was read so far, which may be empty and then fails JSON parsing.
	 */
	private static String getJsonString(final String filePathName) {
		final StringBuilder stringBuilder = new StringBuilder();
		final File jsonFile = new File(filePathName);
		String line;
		try (BufferedReader jsonFileReader = new BufferedReader(new FileReader(jsonFile))) {
			while((line = jsonFileReader.readLine()) != null) {
				stringBuilder.append(line);
				stringBuilder.append("\n");
			}
		} catch (IOException e) {
			LogCatManager.printLog(e);
		}
		return stringBuilder.toString();
	}

	public void fetchIndexSearchData(final String filePathName) {
		JSONArray jsonArray;
		// New lists are made on each call, so lists returned earlier by the getters keep their old
		// contents.
		idxTargetList = new ArrayList<String>();
		idxHeadersList = new ArrayList<String>();
		idxElementId = new ArrayList<String>();
		try {
			jsonArray = new JSONArray(getJsonString(filePathName));
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObject = jsonArray.getJSONObject(i);
				// A missing "jumpto" or "name" makes getString throw JSONException, which ends the
				// loop with the entries added so far.
				idxTargetList.add(jObject.getString("jumpto"));
				idxHeadersList.add(jObject.getString("name"));
				if(AppCommonUI.getInstance().getGeneralInformation().isRetgebarApp()) {
					// Filled only for Retgebar apps; optString yields an empty string when the key
					// is absent, so one id is still added per entry.
					idxElementId.add(jObject.optString("idxElementId"));
				}
			}
		} catch (JSONException | IndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}
	}

	public void fetchFullTextSearchData(final String filePathName) {
		gtsHeadersList = new ArrayList<String>();
		gtsTargetList = new ArrayList<String>();
		try {
			final JSONArray jsonArray = new JSONArray(getJsonString(filePathName));
			for(int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jObject = jsonArray.getJSONObject(i);
				gtsHeadersList.add(jObject.getString("text"));
				gtsTargetList.add(jObject.getString("page"));
			}
		} catch (JSONException | IndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}
	}

	public ArrayList<String> getGtsHeadersList() {
		return gtsHeadersList;
	}

	public void setGtsHeadersList(final ArrayList<String> gtsHeadersList) {
		this.gtsHeadersList = gtsHeadersList;
	}

	public ArrayList<String> getGtsTargetList() {
		return gtsTargetList;
	}

	public void setGtsTargetList(final ArrayList<String> gtsTargetList) {
		this.gtsTargetList = gtsTargetList;
	}

	public void setIdxHeadersList(final ArrayList<String> idxHeadersList) {
		this.idxHeadersList = idxHeadersList;
	}

	public void setIdxTargetList(final ArrayList<String> idxTargetList) {
		this.idxTargetList = idxTargetList;
	}

	public ArrayList<String> getIdxTargetList() {
		return idxTargetList;
	}

	public ArrayList<String> getIdxHeadersList() {
		return idxHeadersList;
	}

	public ArrayList<String> getIdxElementId() {
		return idxElementId;
	}

	public void setIdxElementId(ArrayList<String> idxElementId) {
		this.idxElementId = idxElementId;
	}
}
