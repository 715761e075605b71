/*
 * Exercises JSONReader's static readers against files written into a per-test temporary folder:
 * both overloads of readJsonFileToObject, readJsonFileToArray, and the exception type each bad
 * input must raise. Each failure case wraps one call in a try block whose fail line is reached
 * only when no exception of the expected type is thrown.
 */
package com.brimemex.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The data files the app reads: a good file parses, a missing one raises IOException and a broken
 * one JSONException, which the behaviour classes turn into ResourceNotFoundOrCorruptException.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates or overwrites the named file under the temporary folder, which JUnit deletes after
	 * each test, and returns it so the readers can take either the File or its path.
	 */
	private File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	@Test
	public void readsObjectAndArrayFiles() throws Exception {
		File object = write("toc.json", "{\"osID\": 2, \"name\": \"Ärzte\"}");
		File array = write("tools.json", "[{\"id\": 1}, {\"id\": 2}]");

		assertEquals(2, JSONReader.readJsonFileToObject(object.getPath()).getInt("osID"));
		// This read goes through the File overload rather than the path string, so one file covers
		// both entry points.
		assertEquals("Ärzte", JSONReader.readJsonFileToObject(object).getString("name"));
		assertEquals(2, JSONReader.readJsonFileToArray(array.getPath()).getJSONObject(1).getInt("id"));
	}

	@Test
	public void missingOrBrokenFileIsReported() throws Exception {
		try {
			JSONReader.readJsonFileToObject(new File(folder.getRoot(), "absent.json").getPath());
			fail("a missing file must raise IOException");
		} catch (IOException expected) {
		}
		File broken = write("broken.json", "{\"osID\": 2,");
		try {
			JSONReader.readJsonFileToObject(broken.getPath());
			fail("a broken file must raise JSONException");
		} catch (JSONException expected) {
		}
		try {
			// The file exists and holds the object {}, so the failure must be JSONException for
			// the wrong shape, not IOException for a missing file.
			JSONReader.readExternalJsonFileToArray(write("object.json", "{}").getPath());
			fail("an object where an array is expected must raise JSONException");
		} catch (JSONException expected) {
		}
	}
}
