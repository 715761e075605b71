/*
 * Stand-in for the DocCheck sign-in service, which can't be had here. It verifies no one: it
 * answers as a user who leaves the DocCheck login (RESULT_CANCELED), so the callers' own
 * cancel handling runs.
 */
package com.brimemex.login.docheck;

import android.app.Activity;
import android.os.Bundle;

/**
 * The DocCheck login screen, started for result (request 11001) with the extras "loginId",
 * "templateName" and "countryCode"; a verified login would answer RESULT_OK with the extra
 * "LOGIN_RESULT" true.
 */
public class DocCheckLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
