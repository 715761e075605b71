/*
 * Downloads a language-specific apps list XML to external storage and parses it into parallel
 * arrays for the tools list: parent names, child names, child links and icon codes. The download
 * goes to a .tmp file that is renamed only after a complete copy, so a partial transfer never
 * replaces the existing list. If the destination file exists afterwards, whether new or left from
 * an earlier run, FileManager is asked to import it with flag 1, otherwise with 0. getBBToolsData
 * must run before the getters, which return null until then.
 */
package com.brimemex.bb_update_views;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

class GetBBTools {

	private final FileManager fileManager;
	private final NetworkManager networkManager;

	/**
	 * The news row's slot stays null because that row carries no links.
	 */
	private String[][] bbtoolChildLinks;

	public String[][] bbtoolIcons;

	public String[][] bbtoolChilds;

	public String[] bbitoolParents;

	/**
	 * 
	 * @param bbToolsActivity
	 */
	public GetBBTools(Activity bbToolsActivity) {
		networkManager = new NetworkManager(bbToolsActivity);
		fileManager = new FileManager(bbToolsActivity);
	}

	/**
	 * 
	 * @param fileUrl
	 * @return content stream of the file, or null on failure
	 */
	private InputStream getFileStream(String fileUrl) {
		// Returns the response body stream only for a 2xx status; any other status, a connect
		// timeout or any other exception gives null. The caller must close a returned stream.
		InputStream i = null;
		HttpResponse resp = null;
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// Create get method
			HttpGet httpGet = new HttpGet(fileUrl);
			resp = httpClient.execute(httpGet, localContext);
			int statusCode = resp.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode < 300) {
				i = resp.getEntity().getContent();
			}

		} catch (ConnectTimeoutException e) {
		} catch (Exception e) {
			Log.e("BBAPPS", "getfileStream:->error->" + e.getMessage());
		}

		return i;
	}

	/**
	 * get BBTask/News Trivia from server and load them all into array's
	 * 
	 * @param showBBNews
	 */
	public void getBBToolsData(boolean showBBNews) {

		// With language DE the remote name ends in android_app_de_list.xml, appended directly to
		// appsListBaseURL, and the local copy uses the same name.
		String fileName = Constants.BehaviouralAppModuleObject.optJSONObject("BBApps").optString("appsListBaseURL")
				+ "android_app_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
		String destinationFileName = Environment.getExternalStorageDirectory()
				+ File.separator
				+ "android_app_"
				+ Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";

		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		boolean success = false;
		try {
			// When offline no request is made, so inputStream stays null and the code falls
			// through to any earlier local copy.
			if (networkManager.isConnected()) {
				inputStream = getFileStream(fileName);

			}
			if (inputStream != null) {
				outputStream = new FileOutputStream(new File(
						destinationFileName + ".tmp"));
				int read = 0;
				byte[] bytes = new byte[1024];

				while ((read = inputStream.read(bytes)) != -1) {
					outputStream.write(bytes, 0, read);
				}
				// Closed here so the data is flushed before the rename; the second close in
				// finally has no further effect.
				outputStream.close();
				success = new File(destinationFileName + ".tmp")
						.renameTo(new File(destinationFileName));
			}

		} catch (Exception e) {
			Log.e("BBAPPS", "getBBToolsData:->error->" + e.getMessage());
			success = false;
		}

		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogCatManager.printLog(e);
				}
			}
			if (outputStream != null) {
				try {

					outputStream.close();
				} catch (IOException e) {
					LogCatManager.printLog(e);
				}
			}
		}

		// Marks success whenever a list file exists, including an old copy when this download
		// failed.
		if (new File(destinationFileName).exists()) {
			success = true;
		}

		ArrayList<String[]> bbtoolItems = fileManager.importAppsListXmlFile(destinationFileName,
				success ? 1 : 0);
		if (!showBBNews) {
			// The first imported row is the news data; dropping it when news is hidden keeps the
			// remaining rows aligned with the groups below.
			bbtoolItems.remove(0);
		}

		bbitoolParents = new String[bbtoolItems.size()];
		bbtoolChilds = new String[bbtoolItems.size()][];
		bbtoolChildLinks = new String[bbtoolItems.size()][];
		bbtoolIcons = new String[bbtoolItems.size()][];

		int parent = 0;
		String[] bbtoolDataStringArray;
		String[] childs, childLinks, imgIcons;
		int noOfChilds;
		// Each row holds the parent name at index 0 and the declared child count at index 1; a
		// count that is not a number makes parseInt throw out of this method.
		for (int i = 0; i < bbtoolItems.size(); i++) {
			bbtoolDataStringArray = bbtoolItems.get(i);
			if (i == 0 && showBBNews) // for BBNews Data(where first array
										// element always contains BBNews data)

			{

				// parent advances once per row, so it always equals i, and the arrays filled by
				// both indexes stay in step.
				bbitoolParents[parent++] = bbtoolDataStringArray[0]; // first
																	// string
																	// data is
																	// parent
																	// name.
				noOfChilds = Integer.parseInt(bbtoolDataStringArray[1]); // no
																			// of
																			// childs
																			// for
																			// this
																			// parent
				noOfChilds = Math.max(0, Math.min(noOfChilds,
						bbtoolDataStringArray.length - 2));
				// News children are one string each from index 2 on, and the count is clamped to
				// what the row holds. For example, News, 5, a, b gives min(5, 2) = 2 children, a
				// and b; a negative count gives 0.
				childs = new String[noOfChilds];
				for (int j = 2, k = 0; j < childs.length + 2; j++, k++) {
					childs[k] = bbtoolDataStringArray[j];
				}
				bbtoolChilds[i] = childs;
			}
		
			else // for all other data
			{
				noOfChilds = Integer.parseInt(bbtoolDataStringArray[1]); // no
				// of
				// childs
				// for
				// this
				// parent
				noOfChilds = Math.max(0, Math.min(noOfChilds,
						(bbtoolDataStringArray.length - 2) / 5));
				// Other children take five strings each from index 2 on, with the count clamped to
				// whole groups of five. For a row of length 12 with a count of 3, (12 - 2) / 5 = 2
				// children.
				childs = new String[noOfChilds];
				childLinks = new String[noOfChilds];
				imgIcons = new String[noOfChilds];

				bbitoolParents[parent++] = bbtoolDataStringArray[0]; // first
				// string
				// data
				// is
				// parent
				// name.

				int i1 = 2, k = 0, m = 5, p = 6;
				for (int j = 0; j < noOfChilds; j++) {
					// Within each group of five, the name is at offset 0, the icon at offset 3 and
					// the link at offset 4. So the first child uses indexes 2, 5 and 6, and the
					// second uses 7, 10 and 11.
					childs[k] = bbtoolDataStringArray[i1]; // child value
					childLinks[k] = bbtoolDataStringArray[p]; // child
																// link for that
																// child value
					imgIcons[k] = bbtoolDataStringArray[m]; // img icon for
															// that child
					k++;

					i1 += 5;
					m += 5;
					p += 5;
				}
				bbtoolChilds[i] = childs;
				bbtoolChildLinks[i] = childLinks;
				bbtoolIcons[i] = imgIcons;
			}
		}
	}

	/**
	 * getter
	 * 
	 * @return child names per parent
	 */

	public String[][] getBbToolChilds() {
		// Returns the internal array itself; a later getBBToolsData call replaces it with new
		// arrays.
		return bbtoolChilds;
	}

	/**
	 * getter
	 * 
	 * @return child links per parent
	 */

	public String[][] getBbToolChildLinks() {
		return bbtoolChildLinks;
	}

	/**
	 * getter
	 * 
	 * @return child icons per parent
	 */

	public String[][] getBbToolIcons() {
		return bbtoolIcons;
	}

}
