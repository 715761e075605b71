/*
 * Maps Android gestures to one Callback set by setAction: horizontal flings become SWIPE with a
 * direction, and double taps, long presses and confirmed single taps get their own codes. Fling,
 * double tap and long press throw if no callback is set, while a single tap is then just passed
 * on.
 */
package com.brimemex.content_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brimemex.dialog.Callback;

public class TouchActionDetector extends GestureDetector.SimpleOnGestureListener {

	public static final int SWIPE_NEXT = 103;
	public static final int SWIPE_BACK = 104;
	public static final int DUOBLE_TAP = 100;
	public static final int SINGLE_TAP = 101;
	public static final int SWIPE = 102;
	private static final int LONG_PRESS = 105;
	
	private Callback callback;

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if (callback == null) {
			throw new RuntimeException("Action is not set.");
		}
		// A swipe needs more than 270 of horizontal travel and a speed above 200. For example,
		// start x 600, end x 300 and velocityX -900 give SWIPE_NEXT; shorter or slower flings
		// return false.
		if (e1.getX() - e2.getX() > 270 && Math.abs(velocityX) > 200) {
			callback.callback(SWIPE, SWIPE_NEXT);
		} else if (e2.getX() - e1.getX() > 270 && Math.abs(velocityX) > 200) {
			callback.callback(SWIPE, SWIPE_BACK);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		if (callback == null) {
			throw new RuntimeException("Action is not set.");
		}
		callback.callback(DUOBLE_TAP);
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		if (callback == null) {
			throw new RuntimeException("Action is not set.");
		}
		callback.callback(LONG_PRESS);
		super.onLongPress(e);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (callback != null) {
			callback.callback(SINGLE_TAP);
		}
		return super.onSingleTapConfirmed(e);
	}

	public void setAction(final Callback function) {
		callback = function;
	}

	public static final int ACTION = 0;

	public static final int SWIPE_TYPE = 1;

}
