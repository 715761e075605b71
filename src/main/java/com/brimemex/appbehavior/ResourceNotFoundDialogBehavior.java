/*
 * Loads the texts for a resource-not-found dialog: a title, a message, positive and negative
 * button labels and a technical team contact. The constructor reads the behavioral JSON file at
 * Constants.getBehavioralFilePath(), takes its appCommonStrings object and copies five strings
 * into fields. Getters return these strings, and setters let callers replace any one of them
 * afterwards. Read or parse failures are logged and rethrown as
 * ResourceNotFoundOrCorruptException, so no instance is ever left with partly loaded texts.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ResourceNotFoundDialogBehavior {

	/*MESSAGES FOR APPLICAITON*/
	private static final String APP_COMMON_STRINGS = "appCommonStrings";
	private static final String TITLE = "resourceNotFoundTitle";
	private static final String MESSAGE = "resourceNotFoundMsg";
	private static final String POSITIVE_BUTTON_TEXT = "OkButtonTitle";
	private static final String NEGATIVE_BUTTIN_TEXT = "cancelButtonText";
	private static final String TECHNICAL_TEAM_CONTACT = "technicalTeamContact";

	//MESSAGES FROM APPLICATION
	private String Title;
	private String Message;
	private String PositiveButtonText;
	private String NegativeButtonText;
	private String TechnicalTeamContact;
	
	public ResourceNotFoundDialogBehavior(Context context) throws ResourceNotFoundOrCorruptException                                                                                                           
	{

		try {
			// getJSONObject and each getString below throw JSONException when their key is
			// missing, so appCommonStrings must hold all five keys.
			JSONObject jObj=JSONReader.readJsonFileToObject(Constants.getBehavioralFilePath()).getJSONObject(APP_COMMON_STRINGS);
			Title=jObj.getString(TITLE);
			Message=jObj.getString(MESSAGE);
			PositiveButtonText=jObj.getString(POSITIVE_BUTTON_TEXT);
			NegativeButtonText=jObj.getString(NEGATIVE_BUTTIN_TEXT);
			TechnicalTeamContact=jObj.getString(TECHNICAL_TEAM_CONTACT);

		} catch (IOException|JSONException e) {
			LogCatManager.printLog(e);
			// The new exception carries e.toString(), which is the original exception's class name
			// plus its message.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}

	}
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getPositiveButtonText() {
		return PositiveButtonText;
	}
	public void setPositiveButtonText(String positiveButtonText) {
		PositiveButtonText = positiveButtonText;
	}
	public String getNegativeButtonText() {
		return NegativeButtonText;
	}
	public void setNegativeButtonText(String negativeButtonText) {
		NegativeButtonText = negativeButtonText;
	}
	public String getTechnicalTeamContact() {
		return TechnicalTeamContact;
	}
	public void setTechnicalTeamContact(String technicalTeamContact) {
		TechnicalTeamContact = technicalTeamContact;
	}
	
}
