package com.brimemex.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Values committed under a preferences name are read back by a new instance, as the login and
 * news code rely on between starts; each name keeps its own values.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryDataManagerTest {

	@Test
	public void committedValuesSurviveNewInstance() {
		Context context = RuntimeEnvironment.getApplication();
		TemporaryDataManager first = new TemporaryDataManager(context, "LoginPreference");
		first.setBoolean("login_done", true);
		first.setString("user_name", "anna");
		first.setInt("last_counter", 7);
		first.commit();

		TemporaryDataManager second = new TemporaryDataManager(context, "LoginPreference");
		assertTrue(second.getBoolean("login_done"));
		assertEquals("anna", second.getString("user_name"));
		assertEquals(7, second.getInt("last_counter"));

		TemporaryDataManager other = new TemporaryDataManager(context, "NewsToolPreference");
		assertEquals("", other.getString("user_name"));
		assertEquals(0, other.getInt("last_counter"));
	}
}
