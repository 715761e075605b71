/*
 * Keeps login state and user details as key/value pairs in a TemporaryDataManager store named
 * "login_preferences", reached through one lazily created shared instance. Each setter writes a
 * single key and commits at once, and each getter reads the matching key back. goForLogin combines
 * the remember-me and login-done flags to decide whether the login screen is needed.
 */
package com.brimemex.login;

import android.content.Context;

import com.brimemex.utils.io.TemporaryDataManager;

public class LoginPrefrencesHandler {
	private static final String USER_NAME = "association_username";
	private static final String PASSWORD = "association_password";
	private static final String RELATIONID = "relationID";
	private static final String FIRST_NAME = "firstName";
	private static final String LAST_NAME = "lastName";
	private static final String ID = "association_user_id";
	private static final String REMEMBER_ME_ENABLED = "association_login_is_remembered";
	private static final String LOGIN_DONE = "association_login_done";
	private static final String SECRET_KEY = "secret_key";
	private static final String LOGIN_PREFS_NAME = "login_preferences";
	private final TemporaryDataManager db;
	/**
	 * Built with the first context passed to getInstance; later contexts are ignored until reset
	 * clears it.
	 */
	private static LoginPrefrencesHandler instance = null;


	public LoginPrefrencesHandler(Context context) {
		db = new TemporaryDataManager(context, LOGIN_PREFS_NAME);
	}

	public static LoginPrefrencesHandler getInstance(Context context) {
		if (instance == null) {
			instance = new LoginPrefrencesHandler(context);
		}
		return instance;
	}

	public boolean isLoggedIn() {
		return db.getBoolean(LOGIN_DONE);
	}

	public void setLogInStatus(final boolean status) {
		db.setBoolean(LOGIN_DONE, status);
		db.commit();
	}

	/**
	 * Only drops the cached instance so the next getInstance builds a new one; the stored values
	 * are kept.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isRememberMeEnabled() {
		return db.getBoolean(REMEMBER_ME_ENABLED);
	}

	public void setRememberMeStatus(final boolean status) {
		db.setBoolean(REMEMBER_ME_ENABLED, status);
		db.commit();
	}

	public void saveUserName(final String user) {
		db.setString(USER_NAME, user);
		db.commit();
	}

	/**
	 * The parameter holds the password despite its name; it is stored under the PASSWORD key.
	 */
	public void savePassword(final String user) {
		db.setString(PASSWORD, user);
		db.commit();
	}

	public void saveSecretKey(final String secretKey) {
		db.setString(SECRET_KEY, secretKey);
		db.commit();
	}

	public void saveUserRelationID(final String value) {
		db.setString(RELATIONID, value);
		db.commit();
	}

	public void saveUserFirstName(final String value) {
		db.setString(FIRST_NAME, value);
		db.commit();
	}

	public void saveUserLastName(final String value) {
		db.setString(LAST_NAME, value);
		db.commit();
	}

	public void saveUserMemberID(final String value) {
		db.setString(ID, value);
		db.commit();
	}
	public String getSecretKey() {
		return db.getString(SECRET_KEY);
	}
	public String getUserMemberID() {
		return db.getString(ID);
	}

	public String getUserName() {
		return db.getString(USER_NAME);
	}

	public String getPassword() {
		return db.getString(PASSWORD);
	}

	public String getFirstName() {
		return db.getString(FIRST_NAME);
	}
	public String getLastName() {
		return db.getString(LAST_NAME);
	}

	public String getrelationID() {
		return db.getString(RELATIONID);
	}

	/**
	 * Login is skipped only when both flags are true. Remember-me true and logged-in true gives
	 * false; remember-me false gives true whatever the login flag.
	 */
	public boolean goForLogin() {
		return !isRememberMeEnabled() || !isLoggedIn();
	}

}
