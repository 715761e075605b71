/*
 * Holds the FAQ header, read from the "faqView" object of Constants.BehaviouralAppModuleObject, as
 * a lazily built singleton. It turns each stored FAQ file into a flat tree of FAQDataNode children
 * under the root. FAQTocView calls one of the two loaders for each tab. getTimestampFromStr is a
 * separate date parser.
 */
package com.brimemex.faq_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FAQ module: its "faqView" section of the behaviour file and its two question lists, the
 * pathogen list and the general list ({"faqs": [{"id", "question", "answer"}]}).
 */
public class FAQTocBehavior extends HeaderBehavior {

	/**
	 * Guideline id given to every FAQ node and passed on when a question is opened.
	 */
	public static final String FAQ_GUIDELINE_ID = "3";
	private static final String FAQ_VIEW = "faqView";
	private static FAQTocBehavior instance;

	private FAQTocBehavior() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleObject, FAQ_VIEW);
	}

	public static FAQTocBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new FAQTocBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				LogCatManager.printLog(e);
				// The thrown exception carries no cause or message, so the reason is only in the
				// log written just above.
				throw new RuntimeException();
			}
		}
		return instance;
	}

	public static TreeView<ContentNode> loadFAQPathogenToc() {
		return loadFAQToc(Constants.getFAQsPathogenJsonFilePath());
	}

	public static TreeView<ContentNode> loadFAQGeneralToc() {
		return loadFAQToc(Constants.getFAQsGeneralJsonFilePath());
	}

	/**
	 * Null when the list is not on the device.
	 */
	private static TreeView<ContentNode> loadFAQToc(String path) {
		File file = new File(path);
		if (!file.exists())
			return null;
		TreeView<ContentNode> tree = new TreeView<ContentNode>();
		try {
			JSONArray faqs = JSONReader.readJsonFileToObject(file).getJSONArray("faqs");
			for (int i = 0; i < faqs.length(); i++) {
				JSONObject faq = faqs.getJSONObject(i);
				tree.addChild(new FAQDataNode((i + 1) + ".0.0.0", faq.getString("id"),
						faq.getString("question"), faq.getString("answer")));
			}
		} catch (IOException | JSONException | NoNodeFoundException e) {
			// On a read or parse failure the nodes added so far are kept and returned.
			LogCatManager.printLog(e);
		}
		return tree;
	}

	/**
	 * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time stamp, 0 if it does not parse.
	 */
	public static long getTimestampFromStr(String date) {
		try {
			// Parsed in the device's default time zone; Locale.US keeps the parsing of fields
			// independent of the device language.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			LogCatManager.printLog(e);
			return 0;
		}
	}
}
