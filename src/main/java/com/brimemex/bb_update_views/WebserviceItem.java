package com.brimemex.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A container class for the 'webservices' object:
 * <p>
 * <li>getStatus() - Retrieves the 'soapActionGetNewsStatus' value</li>
 * <li>getMethod() - Retrieves the 'getNewsMethodName' value</li>
 * <li>getJsonFilePath() - Retrieves the URL link to the servers JSON file</li>
 * <li>getXmlFilePath() - Retrieves the URL link to the servers XML file</li>
 * <p>
 * 
 */
class WebserviceItem {

	private String status;
	private String method;
	private String jsonFilePath;
	private String xmlFilePath;

	WebserviceItem() {
	}

	public WebserviceItem(String status, String method, String jsonFilePath, String xmlFilePath) {
		this.status = status;
		this.method = method;
		this.jsonFilePath = jsonFilePath;
		this.xmlFilePath = xmlFilePath;
	}

	/**
	 * Reads the object under key. A null JSON object, a null key or a missing key leaves all four
	 * fields null.
	 */
	WebserviceItem(JSONObject tabsJsonObj, String key) {
		JSONObject webservices = null;

		if (tabsJsonObj != null && key != null) {
			webservices = tabsJsonObj.optJSONObject(key);
		}

		if (webservices != null) {
			try {
				// Fields are read in order. A missing one stops the rest: earlier fields keep
				// their values and later ones stay null.
				this.status = webservices.getString("soapActionGetNewsStatus");
				this.method = webservices.getString("getNewsMethodName");
				this.jsonFilePath = webservices.getString("newsToolServerJsonUrl");
				this.xmlFilePath = webservices.getString("newsToolServerXmlUrl");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Retrieves the 'soapActionGetNewsStatus' value
	 * 
	 * @return
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Retrieves the 'getNewsMethodName' value
	 * 
	 * @return
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * Retrieves the URL link to the servers JSON file
	 * 
	 * @return
	 */
	public String getJsonFilePath() {
		return jsonFilePath;
	}

	/**
	 * Retrieves the URL link to the servers XML file
	 * 
	 * @return
	 */
	public String getXmlFilePath() {
		return xmlFilePath;
	}

}
