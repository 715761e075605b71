/*
 * Drives the Stark password fragment inside the login test host. A wrong password shows an error
 * dialog and leaves the host untouched. The right one marks the login verified, continues the host
 * once and removes the fragment. The setup order matters: shipped data first, then the enable
 * flag, then the reset, and only then the fragment.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.login.LoginTest;
import com.brimemex.login.docheck.DocCheckBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Stark password gate, switched on in the behaviour data as a variant that uses it has it.
 */
@RunWith(RobolectricTestRunner.class)
public class StarkLoginTest {

    @Test
    public void theGateRefusesAnotherPasswordAndAcceptsItsOwn() throws Exception {
        LoginTest.Host host = Robolectric.buildActivity(LoginTest.Host.class).setup().get();
        host.installShippedData();
        // Edits the behaviour object loaded by installShippedData, so it has to run after that
        // call.
        Constants.BehaviouralAppModuleObject.getJSONObject("Login").getJSONObject("DocCheckLogin")
                .getJSONObject("starkLogin").put("enable", true);
        // Runs after the flag is set, and before the gate is created.
        DocCheckBehavior.reset();
        StarkLogin gate = new StarkLogin();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gate).commitNow();
        View view = gate.getView();
        EditText password = (EditText) view.findViewById(R.id.edittext_stark);
        AppInfoManager appInfo = AppInfoManager.getInstance(host);

        password.setText("other");
        view.findViewById(R.id.stark_ok).performClick();
        // The click's work is posted to the main looper; idling runs it before the dialog and the
        // stored state are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Falsches Passwort", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(appInfo.isStarkLoginVarified());
        // continued counts the host's continue calls; zero shows that the wrong password did not
        // let the login through.
        assertEquals(0, host.continued);

        password.setText("stark");
        view.findViewById(R.id.stark_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(appInfo.isStarkLoginVarified());
        assertEquals(1, host.continued);
        // On success the gate also takes itself out of the host's fragments.
        assertFalse(gate.isAdded());
    }
}
