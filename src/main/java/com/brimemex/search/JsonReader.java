/*
 * Loads a JSON array from a file path and splits its objects into parallel lists. At each index,
 * the key list holds an object's "jumpto" and the value list holds its "name". Each "elementId" is
 * collected only when the app's general information reports isRetgebarApp. The constructor does
 * all of the reading and parsing at once, and the getters then expose the finished lists.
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

class JsonReader {
	JSONArray jsonArray;
	private ArrayList<String> keyList,valueList,elementId;
	
	public JsonReader(Context fileContext, String fileName) {
		setIndexJSonFile(fileName);
	}
	
	/**
	 * Reads the file line by line and adds a newline after each line. On an IOException it logs
	 * the error and returns whatever was read so far, which may be an empty string.
	 */
	private static String getJsonString(String jsonFile)
	{
		StringBuilder sb = new StringBuilder();		
		File gpxfile = new File(jsonFile);
		try (BufferedReader buf = new BufferedReader(new FileReader(gpxfile))) {
			String line;
			while ((line = buf.readLine()) != null) 
			{
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			LogCatManager.printLog(e);
		}
		return sb.toString();
	}
	
	
	/**
	 * Copies the string array under objKey into a new array, so {"ids":["a","b"]} gives {"a","b"}.
	 * If the key is missing or not an array, the inputArray passed in comes back unchanged. If an
	 * element fails mid-loop, the partly filled new array is returned.
	 */
	public static String[] getJsonStringArray(JSONObject obj,String objKey, String[] inputArray)
	{
		try
		{
			JSONArray jsonArrayIds = obj.getJSONArray(objKey);
			inputArray=new String[jsonArrayIds.length()];
			
			for (int i = 0; i < jsonArrayIds.length(); i++)
			{
				String defLanguage = jsonArrayIds.getString(i);
				inputArray[i]= defLanguage;
			}
		}
		catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		return inputArray;
	}
	

	private void setIndexJSonFile(String jsonFilePath)
	{
		// The lists are created before parsing, so the getters return empty lists rather than null
		// when the file cannot be read or is not a JSON array.
		keyList= new ArrayList<>();
		valueList= new ArrayList<>();
		elementId= new ArrayList<>();
		try
		{

			String data=getJsonString(jsonFilePath);
			JSONArray contentArray = new JSONArray(data);
			
			for (int i = 0; i < contentArray.length(); i++) 
			{
				JSONObject contentObj = contentArray.getJSONObject(i);
                // getString throws for an entry that lacks "jumpto" or "name". That stops the loop
                // and leaves the lists holding only what was added up to that point.
                keyList.add(contentObj.getString("jumpto"));
				valueList.add(contentObj.getString("name"));
				if(AppCommonUI.getInstance().getGeneralInformation().isRetgebarApp())
				{
					// optString gives an empty string for a missing key, so when this branch runs,
					// elementId gets exactly one entry per object.
					elementId.add(contentObj.optString("elementId"));
				}
			}
			
		}catch (JSONException | IndexOutOfBoundsException e)
		{
			LogCatManager.printLog(e);
		}
	}

	public ArrayList<String> getKeyList() {
		return keyList;
	}

	public ArrayList<String> getValueList() {
		return valueList;
	}
	public ArrayList<String> getElementId() 
	{
	    return elementId;
	}
	public void setElementId(ArrayList<String> elementId) 
	{
	    this.elementId = elementId;
	}

	}
