/*
 * Saves a content page entry as key/value rows and reads it back, so the page can be restored with
 * its TOC, search tag, PDF state and scroll offset. getDbValues writes one row per field under
 * keyPrefix plus the field name. HistoryBase.readDbValues strips that prefix and hands each key to
 * readDbValue. Entries count as the same page by type, HTML page and PDF state only, which decides
 * what HistoryList's duplicate removal drops.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Content page entry: type 124 a guideline page, 125 a tool page. It holds what loadContentView
 * needs to open the page again at the same place.
 */
public class ContentViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	/**
	 * Field names used as row keys; renaming one leaves rows already stored under the old name
	 * unread.
	 */
	private static final String GUIDELINE_ID = "guidelineId";
	private static final String HTML_PAGE = "htmlPage";
	private static final String WHICH_TOC = "whichToc";
	private static final String REQUEST_FROM = "requestFrom";
	private static final String SEARCH_TAG = "searchTag";
	private static final String PDF_VISIBLE = "pdfVisible";
	private static final String WEBVIEW_Y_SCROLL = "webviewYScroll";

	private String guidelineId;
	private String htmlPage;
	private int whichToc;
	private int requestFrom;
	private String searchTag;
	private boolean pdfVisible;
	private int webviewYScroll;

	/**
	 * Only the type is set; the other fields keep null, 0 or false until the setters or
	 * readDbValue fill them.
	 */
	public ContentViewHistoryPiece(int type) {
		super(type);
	}

	public ContentViewHistoryPiece(int type, String guidelineId, int whichToc, String htmlPage, int requestFrom) {
		super(type);
		this.guidelineId = guidelineId;
		this.whichToc = whichToc;
		this.htmlPage = htmlPage;
		this.requestFrom = requestFrom;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		// The base list is empty, so this entry writes exactly seven rows, one per field.
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, GUIDELINE_ID, guidelineId));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, HTML_PAGE, htmlPage));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, WHICH_TOC, whichToc));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, REQUEST_FROM, requestFrom));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, SEARCH_TAG, searchTag));
		// readDbValue reads this back as a number, any non-zero value meaning true.
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, PDF_VISIBLE, pdfVisible));
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, WEBVIEW_Y_SCROLL, webviewYScroll));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		// The key arrives with its prefix already removed, so names are matched exactly; unknown
		// keys are ignored.
		if (GUIDELINE_ID.equals(key))
			guidelineId = cursor.getString(2);
		else if (HTML_PAGE.equals(key))
			htmlPage = cursor.getString(2);
		else if (WHICH_TOC.equals(key))
			whichToc = cursor.getInt(2);
		else if (REQUEST_FROM.equals(key))
			requestFrom = cursor.getInt(2);
		else if (SEARCH_TAG.equals(key))
			searchTag = cursor.getString(2);
		else if (PDF_VISIBLE.equals(key))
			pdfVisible = cursor.getInt(2) != 0;
		else if (WEBVIEW_Y_SCROLL.equals(key))
			webviewYScroll = cursor.getInt(2);
	}

	/**
	 * Content entries are equal when they show the same page, with the PDF shown or not.
	 */
	@Override
	public boolean equals(Object o) {
		// Guideline id, TOC, request source, search tag, scroll offset and sub type are not
		// compared: the same page saved at two scroll positions compares equal, so removeDuplicate
		// treats the two as one.
		return o != null && o.getClass() == getClass() && getType() == ((ContentViewHistoryPiece) o).getType()
				&& TextUtils.equals(htmlPage, ((ContentViewHistoryPiece) o).htmlPage)
				&& pdfVisible == ((ContentViewHistoryPiece) o).pdfVisible;
	}

	@Override
	public int hashCode() {
		// Hashes on the type alone, which equal entries always share.
		return super.hashCode();
	}

	/**
	 * The query of the link that shares this page; v=22 opens the content view.
	 */
	@Override
	public String toString() {
		// Only guideline, page and TOC go into the link; scroll offset, PDF state and search tag
		// are not carried. Uri.encode escapes the values, so a page named "a b.html" becomes
		// "a%20b.html".
		return "v=22&guidelineId=" + Uri.encode(guidelineId) + "&htmlPage=" + Uri.encode(htmlPage) + "&whichToc=" + whichToc;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

	public String getHtmlPage() {
		return htmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		this.htmlPage = htmlPage;
	}

	public int getWhichToc() {
		return whichToc;
	}

	public void setWhichToc(int whichToc) {
		this.whichToc = whichToc;
	}

	public int getRequestFrom() {
		return requestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		this.requestFrom = requestFrom;
	}

	public String getSearchTag() {
		return searchTag;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public boolean isPdfVisible() {
		return pdfVisible;
	}

	public void setPdfVisible(boolean pdfVisible) {
		this.pdfVisible = pdfVisible;
	}

	public int getWebviewYScroll() {
		return webviewYScroll;
	}

	public void setWebviewYScroll(int webviewYScroll) {
		this.webviewYScroll = webviewYScroll;
	}
}
