/*
 * Builds a dropdown popup list from title bar JSON metadata and shows it below a given view. Every
 * button object in the nested "buttonsOnRows" arrays becomes one PopupItem holding text styling,
 * view styling and a click target. Tapping a row passes that target to the hosting activity, if it
 * implements DropDownViewClick, and then closes the popup. The popup is as wide as the screen or
 * half of it, depending on labelWidthMax.
 */
package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDropDown implements View.OnClickListener {

	/**
	 * getJSONArray, getInt and getString throw JSONException when "buttonsOnRows" or the android
	 * "id" or "Extra" keys are missing, so bad metadata stops the method before anything is shown.
	 */
	public void showPopup(final Activity activity, View anchorView, JSONObject titleBarMeta, double leftLabelWidth, int labelWidthMax, final String CONTROL, final View viewme) throws JSONException {
		final List<PopupItem> popupItems = new ArrayList<PopupItem>();
		// If the activity does not implement the interface, the listener stays null and tapping a
		// row only closes the popup.
		try {
			dropdownClickInterface = (DropDownViewClick) activity;
		} catch (ClassCastException e) {
			dropdownClickInterface = null;
			LogCatManager.printLog(e);
		}
		final PopupWindow popup = new PopupWindow(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		// viewme supplies layout parameters only; passing false keeps the inflated view unattached
		// until it is set as the popup content.
		final LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.dropdown_fragment, (ViewGroup) viewme, false);

		ListView popupListView = (ListView) contentView.findViewById(R.id.dropdownPopup);

		JSONArray jsonarraybuttonsOnRows = titleBarMeta.getJSONArray("buttonsOnRows");
		int buttonsOnRowsLength = jsonarraybuttonsOnRows.length();
		// Rows are flattened in order, so the rows [[A,B],[C]] give the list A, B, C.
		for (int i = 0; i < buttonsOnRowsLength; i++) {
			int jsonarraylength = jsonarraybuttonsOnRows.getJSONArray(i).length();
			for (int j = 0; j < jsonarraylength; j++) {
				JSONObject title = jsonarraybuttonsOnRows.getJSONArray(i).getJSONObject(j);

				JSONObject titleTitle = title.optJSONObject("title");
				JSONObject titleBGColor = title.optJSONObject("bgColor");
				JSONObject titleOnClick = title.optJSONObject("onClick");

				JSONObject titleOnClickAndroid = titleOnClick.optJSONObject("android");

				// Only the first color in the "textColor" array is applied to the text.
				TextViewBehavior txtViewBehaviorContent = new TextViewBehavior(titleTitle.optString("text"), Behavior.getColors(titleTitle.optJSONArray("textColor"))[0], titleTitle.optInt("fontSize"), null, 0);

				txtViewBehaviorContent.setStyleBold(titleTitle.optBoolean("fontWeightBold"));

				if (titleTitle.optString("gravity") != null) {
					txtViewBehaviorContent.setGravity(titleTitle.optString("gravity"));
				}

				ViewBehavior viewBehaviour = new ViewBehavior(title);

				// The target keeps the "Extra" string, and a click reports only the first extra.
				Target target = new Target(titleOnClickAndroid.getInt("id"), titleOnClickAndroid.getString("Extra"));

				popupItems.add(new PopupItem(txtViewBehaviorContent, viewBehaviour, target));

			}
		}

		// Screen width in pixels, used as the basis for the popup width.
		int len = activity.getResources().getDisplayMetrics().widthPixels;

		final PopupAdapter adapter = new PopupAdapter(activity, R.id.txtTitle, popupItems);
		popupListView.setAdapter(adapter);

		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				Target target = ((PopupItem) adapter.getItem(position)).getTarget();
				if (dropdownClickInterface != null) {
					// The event name passed to the listener is always "#View".
					dropdownClickInterface.dropdownItemClicked("#View", target.getId(), target.getExtras()[0]);
				}
				popup.dismiss();
			}
		});

		popup.setContentView(contentView);

		// Closes the popup window when touched outside of it
		popup.setFocusable(true);

		// Show anchored to button
		Point p = new Point();
		Rect drawingRect = new Rect();
		anchorView.getGlobalVisibleRect(drawingRect);
		p.x = drawingRect.left;
		p.y = drawingRect.bottom;
		int width;
		// A labelWidthMax of exactly 100 gives the full screen width; any other value gives half,
		// so a 1080 px screen yields 540.
		if (labelWidthMax == 100) {
			width = len;
		} else {
			width = len / 2;
		}
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setWidth(width);
		// The popup opens below viewme.
		popup.showAsDropDown(viewme);
	}

	/**
	 * Set again on each showPopup call and read by that call's row click listener.
	 */
	private DropDownViewClick dropdownClickInterface;

	public static interface DropDownViewClick {
		public void dropdownItemClicked(String eventName, int id, String extras);
	}

	@Override
	public void onClick(View v) {
	}

}
