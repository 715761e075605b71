/*
 * Parses the report JSON text into titles, column lists and drug lists that PDFGenerator reads
 * through the getters. All parsing happens in the constructor. A null or empty string is replaced
 * by the AFTreatment.json asset, and the four top-level texts are read. Then
 * strokePreventionTherapy, rhythmTherapy and rateControl are read in that order, and
 * otherMedications only if it is present. Each section yields a title, a column list from
 * getColomnsList and DrugItem rows from prepareDataList. A JSONException ends parsing at that
 * point, leaving the current section and every later one null.
 */
package com.brimemex.utils.io.pdf.DROID_TEXT;

import android.app.Activity;
import android.util.Log;

import com.brimemex.appbehavior.Behavior;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PDfJsonData extends Behavior {
	/**
	 * Keys read inside each medication section and inside each drug object.
	 */
	private static final String TITLE = "title";

	private static final String NAME = "name";

	private static final String DOSE = "dose";

	private static final String WHEN = "when";

	private static final String SINCE = "since";

	public static final String AF_Treatment_Manager_Summary = "AF Treatment Manager Summary:";

	public static final String TBL_STROKE_PREVENTION_THERAPY = "Stroke Prevention Therapy";
	public static final String TBL_RATE_CONTROL = "Rate Control";
	public static final String TBL_RHYTHM_THERAPY = "Rhythm Therapy";
	public static final String TBL_OTHER_MEDICATIONS = "Other Medications";

	public static final String COL_NAME = "name";
	public static final String COL_DOSE = "dose";
	public static final String COL_WHEN = "when";
	public static final String COL_SINCE = "since";

	/**
	 * Top-level keys are read with optString, so a missing key gives an empty string rather than
	 * an error.
	 */
	private static final String COMMENT_HEADER = "commentHeader";

	private static final String COMMENT = "comments";

	/**
	 * The first three section keys are read with getJSONObject and must be present;
	 * otherMedications is read with optJSONObject.
	 */
	private static final String STROKE_PREVENTION_THERAPY = "strokePreventionTherapy";

	private static final String RHYTHM_THERAPY = "rhythmTherapy";

	private static final String RATE_CONTROL = "rateControl";

	private static final String OTHER_MEDICATIONS = "otherMedications";

	/**
	 * Inside a section: the array of column titles and the array of drug objects.
	 */
	private static final String MEDICATIONS_COLOMNS_NAME = "medications_column_names";

	private static final String MEDICATIONS = "medications";

	private static final String REPORT_HEADER = "reportHeader";

	private String strokePreventionTherapyDrugsTitle;

	private ArrayList<String> strokePreventionTherapyDrugsColomnsList;

	private ArrayList<DrugItem> strokePreventionTherapyDrugsList;

	private String rhythmTherapyDrugsTitle;

	private ArrayList<String> rhythmTherapyDrugsColomnsList;

	private ArrayList<DrugItem> rhythmTherapyDrugsList;

	private String rateControlDrugsTitle;

	private ArrayList<String> rateControlDrugsColomnslist;

	private ArrayList<DrugItem> rateControlDrugsList;

	/**
	 * These three fields stay null when the JSON has no otherMedications object, and PDFGenerator
	 * checks for that null before building the table.
	 */
	private String otherMedicationsDrugsTitle;

	private ArrayList<String> otherMedicationsDrugsColomnsList;

	private ArrayList<DrugItem> otherMedicationsDrugsList;

	private String reportHeader;

	private String comment;

	private String commentHeader;

	private static final String REPORT_SUB_HEADER = "reportSubHeader";

	private String reportSubHeader;

	/**
	 * jsonObject is the raw JSON text, not a parsed object.
	 */
	public PDfJsonData(Activity activity, String jsonObject) {

		JSONObject jsonObj = null;
		try {

			// Only null or zero length triggers the asset fallback; a blank string such as " " is
			// kept, fails to parse, and leaves every field null.
			if (jsonObject == null || jsonObject.length() < 1) {
				jsonObject = loadJSONFromAsset("AFTreatment.json", activity);
			}

			// If the text is not a JSON object, JSONException jumps to the catch with every field
			// still null.
			jsonObj = new JSONObject(jsonObject);

			commentHeader = jsonObj.optString(COMMENT_HEADER);

			comment = jsonObj.optString(COMMENT);

			reportHeader = jsonObj.optString(REPORT_HEADER);

			reportSubHeader = jsonObj.optString(REPORT_SUB_HEADER);

			// getJSONObject throws when the key is missing or not an object. For example, with no
			// rhythmTherapy key the stroke fields are filled, but rhythm therapy, rate control and
			// other medications stay null.
			JSONObject strokePrevObj = jsonObj
					.getJSONObject(STROKE_PREVENTION_THERAPY);

			strokePreventionTherapyDrugsTitle = strokePrevObj
					.optString(TITLE);

			strokePreventionTherapyDrugsColomnsList = getColomnsList(strokePrevObj);

			strokePreventionTherapyDrugsList = prepareDataList(strokePrevObj
					.optJSONArray(MEDICATIONS));

			// Rhythm Therapy
			JSONObject rhythmTherpyObj = jsonObj.getJSONObject(RHYTHM_THERAPY);

			rhythmTherapyDrugsTitle = rhythmTherpyObj
					.optString(TITLE);

			rhythmTherapyDrugsColomnsList = getColomnsList(rhythmTherpyObj);

			rhythmTherapyDrugsList = prepareDataList(rhythmTherpyObj
					.optJSONArray(MEDICATIONS));

			// Rate Control
			JSONObject rateControlObject = jsonObj.getJSONObject(RATE_CONTROL);

			rateControlDrugsTitle = rateControlObject
					.optString(TITLE);

			rateControlDrugsColomnslist = getColomnsList(rateControlObject);

			rateControlDrugsList = prepareDataList(rateControlObject
					.optJSONArray(MEDICATIONS));

			// Other Medications
			// Searching for JSONObject because otherMedications key is not
			// always found in JSON .
			JSONObject otherMedicationsObject = jsonObj
					.optJSONObject(OTHER_MEDICATIONS);

			// If otherMedicationsObject is not null then only assign data in
			// List and column
			// else just assign null.
			if (otherMedicationsObject != null) {

				otherMedicationsDrugsTitle = otherMedicationsObject
						.optString(TITLE);

				otherMedicationsDrugsColomnsList = getColomnsList(otherMedicationsObject);

				otherMedicationsDrugsList = prepareDataList(otherMedicationsObject
						.optJSONArray(MEDICATIONS));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty list, never null, for a null or empty array. An element that is not an
	 * object is skipped, and missing keys in an object become empty strings. For example,
	 * [{"name":"A"}, 5] gives one DrugItem named A with three empty fields.
	 */
	private ArrayList<DrugItem> prepareDataList(JSONArray jsonArrayMedications) {

		ArrayList<DrugItem> list = new ArrayList<DrugItem>();

		if (jsonArrayMedications == null || jsonArrayMedications.length() <= 0) {
			return list;

		}

		int array_length = jsonArrayMedications.length();
		for (int i = 0; i < array_length; i++) {

			try {

				JSONObject drugObj = jsonArrayMedications.getJSONObject(i);
				DrugItem item = new DrugItem(drugObj.optString(NAME),
						drugObj.optString(DOSE), drugObj.optString(WHEN),
						drugObj.optString(SINCE));
				list.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Titles are copied in array order with toString, so numbers become text and a JSON null
	 * becomes "null"; a missing or non-array key gives an empty list, never null.
	 */
	private ArrayList<String> getColomnsList(JSONObject jsonObject) {

		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray jsonArray = jsonObject
					.getJSONArray(MEDICATIONS_COLOMNS_NAME);

			int arraySize = jsonArray.length();

			for (int i = 0; i < arraySize; i++) {
				list.add(jsonArray.get(i).toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads the asset named by string: the buffer is sized from available(), filled by one read()
	 * and decoded as UTF-8. Returns null when opening or reading fails, and the debug log runs
	 * only on success.
	 */
	private String loadJSONFromAsset(String string, Activity activity) {

		String json = null;
		try {

			InputStream is = activity.getAssets().open(string);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}

		Log.d("json", json);

		return json;
	}

	/**
	 * Null only if parsing stopped before this section; otherwise a list, possibly empty.
	 */
	public ArrayList<DrugItem> getStrokePreventionTherapyDrugsList() {
		return strokePreventionTherapyDrugsList;
	}

	/**
	 * The setters replace parsed values; PDFGenerator only calls getters.
	 */
	public void setStrokePreventionTherapyDrugsList(
			ArrayList<DrugItem> strokePreventionTherapyDrugsList) {
		this.strokePreventionTherapyDrugsList = strokePreventionTherapyDrugsList;
	}

	public ArrayList<DrugItem> getRateControlDrugsList() {
		return rateControlDrugsList;
	}

	public void setRateControlDrugsList(ArrayList<DrugItem> rateControlDrugsList) {
		this.rateControlDrugsList = rateControlDrugsList;
	}

	public ArrayList<DrugItem> getRhythmTherapyDrugsList() {
		return rhythmTherapyDrugsList;
	}

	public void setRhythmTherapyDrugsList(
			ArrayList<DrugItem> rhythmTherapyDrugsList) {
		this.rhythmTherapyDrugsList = rhythmTherapyDrugsList;
	}

	/**
	 * Empty string when the key is absent; null after a failed parse.
	 */
	public String getReportHeader() {
		return reportHeader;
	}

	public void setReportHeader(String reportHeader) {
		this.reportHeader = reportHeader;
	}

	/**
	 * Raw HTML text; PDFGenerator's setComment converts it to plain text.
	 */
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentHeader() {
		return commentHeader;
	}

	public void setCommentHeader(String commentHeader) {
		this.commentHeader = commentHeader;
	}

	public String getRhythmTherapyDrugsTitle() {
		return rhythmTherapyDrugsTitle;
	}

	public void setRhythmTherapyDrugsTitle(String rhythmTherapyDrugsTitle) {
		this.rhythmTherapyDrugsTitle = rhythmTherapyDrugsTitle;
	}

	public String getRateControlDrugsTitle() {
		return rateControlDrugsTitle;
	}

	public void setRateControlDrugsTitle(String rateControlDrugsTitle) {
		this.rateControlDrugsTitle = rateControlDrugsTitle;
	}

	public String getOtherMedicationsDrugsTitle() {
		return otherMedicationsDrugsTitle;
	}

	public void setOtherMedicationsDrugsTitle(String otherMedicationsDrugsTitle) {
		this.otherMedicationsDrugsTitle = otherMedicationsDrugsTitle;
	}

	public String getStrokePreventionTherapyDrugsTitle() {
		return strokePreventionTherapyDrugsTitle;
	}

	public void setStrokePreventionTherapyDrugsTitle(
			String strokePreventionTherapyDrugsTitle) {
		this.strokePreventionTherapyDrugsTitle = strokePreventionTherapyDrugsTitle;
	}

	/**
	 * Null when the JSON has no otherMedications object.
	 */
	public ArrayList<DrugItem> getOtherMedicationsDrugsList() {
		return otherMedicationsDrugsList;
	}

	public void setOtherMedicationsDrugsList(
			ArrayList<DrugItem> otherMedicationsDrugsList) {
		this.otherMedicationsDrugsList = otherMedicationsDrugsList;
	}

	public ArrayList<String> getRateControlDrugsColomnslist() {
		return rateControlDrugsColomnslist;
	}

	public void setRateControlDrugsColomnslist(
			ArrayList<String> rateControlDrugsColomnslist) {
		this.rateControlDrugsColomnslist = rateControlDrugsColomnslist;
	}

	public ArrayList<String> getStrokePreventionTherapyDrugsColomnsList() {
		return strokePreventionTherapyDrugsColomnsList;
	}

	public void setStrokePreventionTherapyDrugsColomnsList(
			ArrayList<String> strokePreventionTherapyDrugsColomnsList) {
		this.strokePreventionTherapyDrugsColomnsList = strokePreventionTherapyDrugsColomnsList;
	}

	public ArrayList<String> getRhythmTherapyDrugsColomnsList() {
		return rhythmTherapyDrugsColomnsList;
	}

	public void setRhythmTherapyDrugsColomnsList(
			ArrayList<String> rhythmTherapyDrugsColomnsList) {
		this.rhythmTherapyDrugsColomnsList = rhythmTherapyDrugsColomnsList;
	}

	/**
	 * Non-null whenever the otherMedications object exists, because getColomnsList always returns
	 * a list.
	 */
	public ArrayList<String> getOtherMedicationsDrugsColomnsList() {
		return otherMedicationsDrugsColomnsList;
	}

	public void setOtherMedicationsDrugsColomnsList(
			ArrayList<String> otherMedicationsDrugsColomnsList) {
		this.otherMedicationsDrugsColomnsList = otherMedicationsDrugsColomnsList;
	}

	/**
	 * Empty string when reportSubHeader is absent, which PDFGenerator prints as ":"; null after a
	 * failed parse, which prints as "null:".
	 */
	public String getReportSubHeader() {
		return reportSubHeader;
	}

	public void setReportSubHeader(String reportSubHeader) {
		this.reportSubHeader = reportSubHeader;
	}
}
