package com.brimemex.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.utils.io.LogCatManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a REST web service off the UI thread: a GET, or a POST of the given parameter when there
 * is one. It sends result code 1 with the response body under {@link #RESULT_JSON}, or 3 when
 * the call failed.
 */
public class WebserviceConsumerService extends IntentService {

	/** Key of the response body in the result. */
	public static final String RESULT_JSON = "com.brimemex.utils.network.result.json";
	private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
	private static final String ARGUMENT_URL = "url";
	private static final String ARGUMENT_PARAMETER = "parameter";
	private static final int RESULT_CODE_SUCCESS = 1;
	private static final int RESULT_CODE_FAILURE = 3;

	public WebserviceConsumerService() {
		super("WebserviceConsumer");
	}

	/**
	 * Starts a call.
	 *
	 * @param context   any context of the app
	 * @param receiver  gets the result
	 * @param url       the service's URL
	 * @param parameter the request body to post, or null for a GET
	 */
	public static void startRESTAction(Context context, ResultReceiver receiver, String url, String parameter) {
		Intent intent = new Intent(context, WebserviceConsumerService.class);
		intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
		intent.putExtra(ARGUMENT_URL, url);
		intent.putExtra(ARGUMENT_PARAMETER, parameter);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		String parameter = intent.getStringExtra(ARGUMENT_PARAMETER);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(intent.getStringExtra(ARGUMENT_URL)).openConnection();
			if (parameter != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(parameter.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				receiver.send(RESULT_CODE_FAILURE, null);
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			Bundle result = new Bundle();
			result.putString(RESULT_JSON, body.toString("UTF-8"));
			receiver.send(RESULT_CODE_SUCCESS, result);
		} catch (IOException e) {
			LogCatManager.printLog(e);
			receiver.send(RESULT_CODE_FAILURE, null);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
