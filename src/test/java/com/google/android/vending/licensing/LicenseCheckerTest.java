/*
 * Runs one LicenseChecker.checkAccess with a ServerManagedPolicy and collects every callback it
 * makes into a list. It then expects exactly one answer, dontAllow with Policy.NOT_LICENSED. The
 * list is compared only after onDestroy on the same thread, so the callback must have arrived by
 * then.
 */
package com.google.android.vending.licensing;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence server stand-in refuses every check.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    @Test
    public void checkAccessAlwaysRefuses() {
        Application app = RuntimeEnvironment.getApplication();
        // A list rather than a flag, so a repeated or extra callback would add a second entry to
        // the string compared at the end and fail the test.
        final List<String> answers = new ArrayList<String>();
        LicenseChecker checker = new LicenseChecker(app,
                new ServerManagedPolicy(app, new AESObfuscator(new byte[] {1, 2, 3}, app.getPackageName(), "device")),
                "any-key");
        checker.checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                answers.add("allow " + reason);
            }

            @Override
            public void dontAllow(int reason) {
                answers.add("dontAllow " + reason);
            }

            @Override
            public void applicationError(int errorCode) {
                answers.add("error " + errorCode);
            }
        });
        // onDestroy runs before the assertion, so an answer delivered only after the checker is
        // torn down would be missed.
        checker.onDestroy();
        assertEquals("[dontAllow " + Policy.NOT_LICENSED + "]", answers.toString());
    }
}
