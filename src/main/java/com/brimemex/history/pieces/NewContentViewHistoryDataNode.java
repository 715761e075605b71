/*
 * Persists the state of the new content view as one key-value row per field, added after the base
 * node's rows. getDbValues writes eleven rows under keyPrefix, and the cursor constructor walks
 * every row and picks each value by a substring test on its key, so a saved entry can reopen the
 * same content, title and page. Fields with no matching row keep their Java defaults.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the new content view entry (type 155): what the new content view needs to show the
 * same content again.
 */
public class NewContentViewHistoryDataNode extends HistoryDataNode {

	private final String ID = "contentId";
	private String id;

	private final String GUIDELINE_ID = "guidelineId";
	private String guidelineId;

	private final String SUB_TYPE = "contentSubType";
	private int subType;

	private final String SHOW_NAVIGATION_BAR = "showNavigationBar";
	private boolean showNavigationBar;

	private final String TITLE = "title";
	private String title;

	private final String SPECIFIC_HTML_PAGE = "specificHtmlPage";
	private String specificHtmlPage;

	private final String LOAD_HTML_DATA = "loadHtmlData";
	private boolean loadHtmlData;

	private final String REQUEST_FROM = "requestFrom";
	private int requestFrom;

	private final String WEBSERVICE = "webservice";
	private String webservice;

	private final String EMAIL = "email";
	private boolean email;

	private final String VACCINATION_RESULT = "vaccinationResult";
	private String vaccinationResult;

	/**
	 * Column 1 of each row holds the stored key and column 2 the value; the base constructor reads
	 * the cursor first, and moveToFirst restarts the scan from the top.
	 */
	public NewContentViewHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				// Keys are matched with contains, not equals, so the prefixed keys written by
				// getDbValues still match; the first branch whose name occurs in the key takes the
				// row, so the order of these tests decides a key that contains two names.
				if (key.contains(ID)) {
					id = cursor.getString(2);
				} else if (key.contains(GUIDELINE_ID)) {
					guidelineId = cursor.getString(2);
				} else if (key.contains(SUB_TYPE)) {
					subType = cursor.getInt(2);
				} else if (key.contains(SHOW_NAVIGATION_BAR)) {
					// Booleans come back as integers: any nonzero value reads as true, and zero or
					// a missing row reads as false.
					showNavigationBar = cursor.getInt(2) != 0;
				} else if (key.contains(TITLE)) {
					title = cursor.getString(2);
				} else if (key.contains(SPECIFIC_HTML_PAGE)) {
					specificHtmlPage = cursor.getString(2);
				} else if (key.contains(LOAD_HTML_DATA)) {
					loadHtmlData = cursor.getInt(2) != 0;
				} else if (key.contains(REQUEST_FROM)) {
					requestFrom = cursor.getInt(2);
				} else if (key.contains(WEBSERVICE)) {
					webservice = cursor.getString(2);
				} else if (key.contains(EMAIL)) {
					email = cursor.getInt(2) != 0;
				} else if (key.contains(VACCINATION_RESULT)) {
					vaccinationResult = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * @param id the content id, or null when set later
	 * @param guidelineId the guideline of the content
	 * @param subType the kind of content; 4 is the classic view
	 * @param showNavigationBar whether the view shows its navigation bar
	 */
	public NewContentViewHistoryDataNode(String id, String guidelineId, int subType, boolean showNavigationBar) {
		// The type is fixed to 155 here; title, page, webservice and the other fields start at
		// their defaults and are filled through the setters.
		super(155);
		this.id = id;
		this.guidelineId = guidelineId;
		this.subType = subType;
		this.showNavigationBar = showNavigationBar;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		// Every field is written, null or not, so a restore sees the same eleven keys; a key added
		// here needs a matching branch in the cursor constructor, or its value is lost on reload.
		result.add(prepareDbValue(keyPrefix, ID, id));
		result.add(prepareDbValue(keyPrefix, GUIDELINE_ID, guidelineId));
		result.add(prepareDbValue(keyPrefix, SUB_TYPE, subType));
		result.add(prepareDbValue(keyPrefix, SHOW_NAVIGATION_BAR, showNavigationBar));
		result.add(prepareDbValue(keyPrefix, TITLE, title));
		result.add(prepareDbValue(keyPrefix, SPECIFIC_HTML_PAGE, specificHtmlPage));
		result.add(prepareDbValue(keyPrefix, LOAD_HTML_DATA, loadHtmlData));
		result.add(prepareDbValue(keyPrefix, REQUEST_FROM, requestFrom));
		result.add(prepareDbValue(keyPrefix, WEBSERVICE, webservice));
		result.add(prepareDbValue(keyPrefix, EMAIL, email));
		result.add(prepareDbValue(keyPrefix, VACCINATION_RESULT, vaccinationResult));
		return result;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

	public int getSubType() {
		return subType;
	}

	public boolean isShowNavigationBar() {
		return showNavigationBar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpecificHtmlPage() {
		return specificHtmlPage;
	}

	public void setSpecificHtmlPage(String specificHtmlPage) {
		this.specificHtmlPage = specificHtmlPage;
	}

	public boolean isLoadHtmlData() {
		return loadHtmlData;
	}

	public void setLoadHtmlData(boolean loadHtmlData) {
		this.loadHtmlData = loadHtmlData;
	}

	public int getRequestFrom() {
		return requestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		this.requestFrom = requestFrom;
	}

	public String getWebservice() {
		return webservice;
	}

	public void setWebservice(String webservice) {
		this.webservice = webservice;
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public String getVaccinationResult() {
		return vaccinationResult;
	}

	public void setVaccinationResult(String vaccinationResult) {
		this.vaccinationResult = vaccinationResult;
	}
}
