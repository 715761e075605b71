package com.brimemex.customview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short text shown in the middle of the screen for a set time.
 */
public class SimpleMessageView {

	private final Context context;
	private int duration = 2000;

	public SimpleMessageView(Context context) {
		this.context = context;
	}

	/**
	 * @param duration how long the text shows, in milliseconds; at most about two seconds
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Shows the text, then hides it after the duration.
	 */
	public void show(String text) {
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
