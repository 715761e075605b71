/*
 * Checks that a value written through one SecuredSharedPreferences instance is read back by a
 * fresh instance opened with the same name and key, and that a key never written reads as null.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The licence gate's stored state, as MainActivity opens the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuredSharedPreferencesTest {

    /**
     * Builds a new instance on every call, so in the test below each write and each read goes
     * through a separate object.
     */
    private SecuredSharedPreferences open() {
        Context context = RuntimeEnvironment.getApplication();
        return new SecuredSharedPreferences(context, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true);
    }

    @Test
    public void aValueIsAbsentUntilPutThenReadBackByANewInstance() {
        assertNull(open().getString("isLicenseChecked"));

        open().put("isLicenseChecked", "true");

        assertEquals("true", open().getString("isLicenseChecked"));
        assertNull(open().getString("otherKey"));
    }
}
