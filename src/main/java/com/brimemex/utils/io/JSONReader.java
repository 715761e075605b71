package com.brimemex.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's JSON data files (behaviour file, TOC files, schemas, update states) from
 * storage. A missing or unreadable file raises IOException and a broken one JSONException; the
 * callers turn either into ResourceNotFoundOrCorruptException where the data is required.
 */
public final class JSONReader {

	private JSONReader() {
	}

	/**
	 * Reads a file holding a JSON object.
	 *
	 * @param path absolute path of the file
	 * @return the parsed object
	 * @throws IOException   if the file is missing or can't be read
	 * @throws JSONException if the file is not a JSON object
	 */
	public static JSONObject readJsonFileToObject(String path) throws IOException, JSONException {
		return readJsonFileToObject(new File(path));
	}

	/**
	 * Reads a file holding a JSON object.
	 *
	 * @param file the file
	 * @return the parsed object
	 * @throws IOException   if the file is missing or can't be read
	 * @throws JSONException if the file is not a JSON object
	 */
	public static JSONObject readJsonFileToObject(File file) throws IOException, JSONException {
		return new JSONObject(readFile(file));
	}

	/**
	 * Reads a file holding a JSON array.
	 *
	 * @param path absolute path of the file
	 * @return the parsed array
	 * @throws IOException   if the file is missing or can't be read
	 * @throws JSONException if the file is not a JSON array
	 */
	public static JSONArray readJsonFileToArray(String path) throws IOException, JSONException {
		return new JSONArray(readFile(new File(path)));
	}

	/**
	 * Reads a JSON array from a data file that was copied or downloaded into storage.
	 *
	 * @see #readJsonFileToArray(String)
	 */
	public static JSONArray readExternalJsonFileToArray(String path) throws IOException, JSONException {
		return readJsonFileToArray(path);
	}

	/**
	 * Reads a JSON array from a file the app wrote into its own files folder.
	 *
	 * @see #readJsonFileToArray(String)
	 */
	public static JSONArray readInternalJsonFileToArray(String path) throws IOException, JSONException {
		return readJsonFileToArray(path);
	}

	private static String readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} finally {
			in.close();
		}
	}
}
