package com.brimemex.national_multiple_sclerosis_society;

/**
 * Settings of push notification registration, copied from GCMBehaviour before the opt-in dialog
 * and read when registering.
 */
public final class GCMConstants {

	/** Intent action under which registration results are broadcast in the app. */
	public static String DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER;
	/** The sender id that registration asks for. */
	public static String NOTIFICATION_GCM_SENDER_ID;
	/** The app server's registration web service. */
	public static String NOTIFICATION_REGISTRATION_WEBSERVICE;
	/** True for a REST registration service, false for SOAP. */
	public static boolean isRestWebService;
	/** SOAP method name. */
	public static String METHOD_NAME;
	/** SOAP namespace. */
	public static String NAME_SPACE;
	/** SOAP action. */
	public static String SOAP_ACTION;
	/** Shown when registration fails. */
	public static String NOTIFICATION_REGISTER_ERROR_MESSAGE;
	/** Broadcast with the result of a REST registration. */
	public static String NOTIFICATION_REGISTER_MESSAGE;
	/** The user's e-mail address that is registered. */
	public static String NOTIFICATION_USER_EMAIL;

	private GCMConstants() {
	}
}
