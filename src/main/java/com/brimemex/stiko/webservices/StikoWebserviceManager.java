/*
 * Static helpers that hand list, count and PDF requests to WebserviceConsumerService or
 * FileDownloaderService, passing along the caller's ResultReceiver through which those services
 * report back. REST calls get a URL plus one combined string argument, and downloads get a remote
 * URL and a local target path.
 */
package com.brimemex.stiko.webservices;

import android.app.Activity;
import android.os.ResultReceiver;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.network.FileDownloaderService;
import com.brimemex.utils.network.WebserviceConsumerService;

public class StikoWebserviceManager {

	public static void fetchFAQList(String url, String ids, String types,
			Activity activity, ResultReceiver receiver) {

		// The fourth argument is ids and types joined with no separator; for example, "12" and
		// "faq" give "12faq".
		WebserviceConsumerService.startRESTAction(activity, receiver,
				url, ids + types);
	}

	public static void fetchFachInfoList(String url, String type, String lang,
			Activity activity, ResultReceiver receiver) {

		WebserviceConsumerService.startRESTAction(activity, receiver,
				url, type + lang);
	}

	public static void fetchRatgeberList(String url, String lang,
			Activity activity, ResultReceiver receiver) {

		WebserviceConsumerService.startRESTAction(activity, receiver,
				 url, lang);
	}

	public static void fetchFachInfoPdfFile(String pdfFileBaseUrl,
			Activity activity, ResultReceiver receiver, String fileNameWithPath) {
		// The remote URL is the base URL plus the relative file path, and the local target is
		// derived from that same relative path, so both sides use one name.
		FileDownloaderService.startAction(activity, pdfFileBaseUrl
				+ fileNameWithPath, Constants
				.getFachInfoPDFFilePath(fileNameWithPath), receiver);
	}

	public static void fetchRatgeberPdfFile(String pdfFileBaseUrl,
			Activity activity, ResultReceiver receiver, String fileNameWithPath) {
		FileDownloaderService.startAction(activity, pdfFileBaseUrl
				+ fileNameWithPath, Constants
				.getRatgeberPDFFilePath(fileNameWithPath), receiver);
	}

	public static void fetchNewsCount(String url, String lang,
			Activity activity, ResultReceiver receiver) {
		WebserviceConsumerService.startRESTAction(activity, receiver, url, null);
	}
}
