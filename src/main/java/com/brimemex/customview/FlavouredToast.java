package com.brimemex.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A coloured text box laid over the screen at a given height, such as an abbreviation's meaning
 * beside the touched word. It stays until dismissed; a touch outside also closes it.
 */
public class FlavouredToast {

	private final Context context;
	private final TextView textView;
	private final PopupWindow popupWindow;

	/**
	 * @param context the activity it shows over
	 */
	public FlavouredToast(Context context) {
		this.context = context;
		textView = new TextView(context);
		int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setBackgroundColor(Color.DKGRAY);
		textView.setTextColor(Color.WHITE);
		popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
	}

	public void setBackgroundColor(int color) {
		textView.setBackgroundColor(color);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/**
	 * Shows the text, replacing any shown before.
	 *
	 * @param text the text
	 * @param y the distance from the top of the window, in pixels
	 */
	public void show(String text, int y) {
		textView.setText(text);
		if (popupWindow.isShowing()) {
			popupWindow.update(0, y, -1, -1);
			return;
		}
		View anchor = ((Activity) context).getWindow().getDecorView();
		popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
	}

	/**
	 * Hides the text, if shown.
	 */
	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
