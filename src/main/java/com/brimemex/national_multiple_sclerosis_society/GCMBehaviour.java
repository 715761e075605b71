/*
 * Reads the push notification settings once from the shared extra behaviour JSON in Constants and
 * serves them through plain getters. getInstance builds the object on its first call and returns
 * that same object until reset clears it. Required keys are read with getString, getJSONObject and
 * getBoolean, which throw when a key is absent. The optional SOAP keys and the REST flag are read
 * with opt methods, which never throw.
 */
package com.brimemex.national_multiple_sclerosis_society;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton holding the push notification settings from the "PushNotification"
 * object in the extra behaviour JSON. Without that object, or with a broken one, push
 * notifications stay disabled.
 */
public class GCMBehaviour {

	private static final String PUSH_NOTIFICATION = "PushNotification";
	private static final String ENABLE = "enable";
	private static final String GCM_SENDER_ID = "gcmSenderID";
	private static final String WEBSERVICE_URL = "webserviceURL";
	private static final String IS_REST_WEBSERVICE = "isRestWebService";
	private static final String METHOD_NAME = "methodName";
	private static final String NAMESPACE = "namespace";
	private static final String SOAP_ACTION = "soapAction";
	private static final String DISPLAY_MSG_ACTION = "displayMessageActionServiceIdentifier";
	private static final String CONFIRMATION_DIALOG = "confirmationDialog";
	private static final String ERROR_DIALOG = "errorDialog";

	/**
	 * Null until the first getInstance call, and null again after reset.
	 */
	private static GCMBehaviour instance;

	private boolean enable;
	private String gcmSenderID;
	private String webserviceURL;
	private boolean restWebService;
	private String methodName;
	private String namespace;
	private String soapAction;
	private String displayMsgActionServiceIndentifier;
	private MessageDialog confirmationDialog;
	private MessageDialog errorDialog;

	private GCMBehaviour() {
		// When the shared object is null, the constructor returns early and every field keeps its
		// default: false for the flags and null for the strings and dialogs.
		JSONObject json = Constants.BehaviouralAppModuleExtraObject == null ? null
				: Constants.BehaviouralAppModuleExtraObject.optJSONObject(PUSH_NOTIFICATION);
		if (json == null) {
			return;
		}
		try {
			gcmSenderID = json.getString(GCM_SENDER_ID);
			webserviceURL = json.getString(WEBSERVICE_URL);
			// An absent key yields false here and "" for the three optString reads below, instead
			// of an exception.
			restWebService = json.optBoolean(IS_REST_WEBSERVICE);
			methodName = json.optString(METHOD_NAME);
			namespace = json.optString(NAMESPACE);
			soapAction = json.optString(SOAP_ACTION);
			displayMsgActionServiceIndentifier = json.getString(DISPLAY_MSG_ACTION);
			confirmationDialog = MessageDialogBehavior.init(json.getJSONObject(CONFIRMATION_DIALOG));
			errorDialog = MessageDialogBehavior.init(json.getJSONObject(ERROR_DIALOG));
			// Read last, so enable can only become true once every earlier required read has
			// succeeded. Fields assigned before a failing read keep their values even though
			// enable stays false.
			enable = json.getBoolean(ENABLE);
		} catch (JSONException e) {
			// A missing key or a broken dialog leaves push notifications disabled.
			LogCatManager.printLog(e);
			enable = false;
		}
	}

	public static GCMBehaviour getInstance() {
		if (instance == null) {
			instance = new GCMBehaviour();
		}
		return instance;
	}

	/**
	 * The next getInstance reads the current behaviour file again.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isEnable() {
		return enable;
	}

	public String getGcmSenderID() {
		return gcmSenderID;
	}

	public String getWebserviceURL() {
		return webserviceURL;
	}

	public boolean isRestWebService() {
		return restWebService;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public String getDisplayMsgActionServiceIndentifier() {
		return displayMsgActionServiceIndentifier;
	}

	public MessageDialog getConfirmationDialog() {
		return confirmationDialog;
	}

	public MessageDialog getErrorDialog() {
		return errorDialog;
	}
}
