/*
 * Builds a horizontal strip of social-media icons in a PopupWindow and shows it next to an anchor
 * view, with an arrow pointing at the anchor's center. showPopup inflates the dialog_fragment
 * layout and adds one ImageView per item. Clicking an icon may send an analytics event, then
 * passes the item's id and extra to the hosting activity through OnPopupViewClick. Size,
 * placement, background and which arrow is shown all follow from SocialMediaPopupViewBehavior. The
 * window is kept in the static popup field, so dismissSocialMediaPopup acts on the most recently
 * shown popup and needs showPopup to have run first.
 */
package com.brimemex.social_media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.home_screen_pharma.DrawableManager;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

public class SocialMediaPopupView implements View.OnClickListener {

	/**
	 * Static, so all instances share it and each showPopup call replaces it.
	 */
	public static PopupWindow popup;
	private ArrayList<SocialMediaItem> socialMediaItemList;
	private OnPopupViewClick popupInterface;
	private GoogleAnalyticsTracker analytics = null;
	private final SocialMediaPopupViewBehavior socialMediaBehaviour = SocialMediaPopupViewBehavior
			.getInstance();
	private final BitmapsHolder bitmapHolder = Constants.getBitmapsHolder();

	public SocialMediaPopupView() {

	}

	public void showPopup(Activity activity, View anchorView,
			ArrayList<SocialMediaItem> socialMediaItemList) {
		analytics = new GoogleAnalyticsTracker(activity);

		try {
			// The activity is expected to implement OnPopupViewClick; if it does not, the cast
			// failure is only printed and popupInterface keeps its earlier value.
			popupInterface = (OnPopupViewClick) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		popup = new PopupWindow(activity);
		LinearLayout viewGroup = (LinearLayout) activity
				.findViewById(R.id.dialog_fragment);

		final DrawableManager drawableManager = new DrawableManager(activity, 0);

		// inflate the layout of the popup window
		final LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a non-null root, inflate attaches the layout to that container and returns the
		// container; if the activity has no dialog_fragment view, the inflated layout itself is
		// returned.
		View layout = layoutInflater.inflate(R.layout.dialog_fragment,
				viewGroup);

		final LinearLayout popUpLLayout = (LinearLayout) layout
				.findViewById(R.id.popup);

		popUpLLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.socialMediaItemList = socialMediaItemList;

		for (int iCount = 0; iCount < this.socialMediaItemList.size(); iCount++) {
			ImageView imageView = new ImageView(activity);
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					Constants.getDpValue(45), Constants.getDpValue(45));
			// Margins and padding are raw pixels, while the 45 by 45 size goes through
			// Constants.getDpValue.
			lp.setMargins(10, 15, 10, 15);
			imageView.setPadding(5, 5, 5, 5);

			bitmapHolder.setBitmap(imageView,
					drawableManager.createSocialMediaIconBitmap(activity,
							this.socialMediaItemList.get(iCount).image),
					activity.getResources()
							.getInteger(R.integer.icon_height));

			imageView.setAdjustViewBounds(true);

			// A final copy of the loop index, so each listener reads its own item's data at click
			// time.
			final int itemIndex = iCount;

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any exception from tracking or from the callback is caught and printed, so a
					// click never lets one escape.
					try {
						if (analytics != null && analytics.isOn()) {
							// Google analytic tracking
							if (socialMediaBehaviour
									.isEnableSocialMediaEventTracking()) {
								// The event label is the item's getGoogleAnalyticsLog() text
								// followed by " clicked", and the item's extra goes in the third
								// argument.
								analytics.catchOnClickEvent(
										socialMediaBehaviour
												.getSocialMediaEventName(),
										SocialMediaPopupView.this.socialMediaItemList.get(itemIndex)
												.getGoogleAnalyticsLog()
												+ " clicked",
										SocialMediaPopupView.this.socialMediaItemList.get(itemIndex).extra,
										null);
							}
						}
	
						popupInterface
								.popUpItemClicked(
										SocialMediaPopupView.this.socialMediaItemList.get(itemIndex).id,
										SocialMediaPopupView.this.socialMediaItemList.get(itemIndex).extra);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			popUpLLayout.addView(imageView, lp);
		}

		layout.measure(0, 0);
		int maxAllowedPopupWidth = activity.getResources().getDisplayMetrics().widthPixels
				- Constants.dpToPx(8);

		int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;

		int popupWidth = 0;
		// The per-item width depends on the density bucket: 57dp for low, medium, high and any
		// unlisted density, 59dp for xhigh, 60dp for xxhigh and 65dp for 560 dpi. That width is
		// then multiplied by the item count, so three items at xhigh give three times dpToPx(59).
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			popupWidth = Constants.dpToPx(57);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			popupWidth = Constants.dpToPx(57);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		case DisplayMetrics.DENSITY_HIGH:
			popupWidth = Constants.dpToPx(57);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			popupWidth = Constants.dpToPx(59);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		case DisplayMetrics.DENSITY_560:
			popupWidth = Constants.dpToPx(65);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			popupWidth = Constants.dpToPx(60);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		default:
			popupWidth = Constants.dpToPx(57);
			popupWidth = popupWidth * socialMediaItemList.size();
			break;
		}

		// Caps the width at the screen width minus 8dp, so the window never grows wider than the
		// display.
		if (popupWidth > maxAllowedPopupWidth)
			popupWidth = maxAllowedPopupWidth;

		int popupHeight;
		// The "top" layout gets a height of 60dp and any other position gets 70dp. The same string
		// check also decides the vertical placement and which arrow is shown.
		if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top"))
			popupHeight = Constants.dpToPx(60);
		else
			popupHeight = Constants.dpToPx(70);

		popup.setContentView(layout);
		// Set content width and height
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		// Closes the popup window when touch outside.
		popup.setFocusable(true);

		Point p = new Point();
		Rect location = new Rect();
		anchorView.getGlobalVisibleRect(location);
		// Centers the popup horizontally on the anchor. For example, an anchor center of 100px and
		// a width of 300px give x = -50, which the check below clamps to 0; only the left edge is
		// clamped.
		int x = location.centerX() - (popupWidth / 2);

		// For "top", the popup's bottom edge meets the anchor's top edge; every other value places
		// the popup 3px below the anchor's bottom.
		if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")) {
			p.y = location.top - popupHeight;
		} else if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase(
				"bottom")) {
			p.y = location.bottom + 3;
		} else
			p.y = location.bottom + 3;

		// Only for Left border screen
		if (x < 0)
			x = 0;

		int y = p.y;

		// The background is a flat shape in the first configured background color, with 15px
		// corners when rounded corners are enabled.
		if (socialMediaBehaviour.isRoundedCorner()) {
			popUpLLayout.setBackground(getShape(
					socialMediaBehaviour.getBgColor()[0], true));
		} else {
			popUpLLayout.setBackground(getShape(
					socialMediaBehaviour.getBgColor()[0], false));
		}

		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopupAnimation);

		// Only one arrow view is made visible: popUpDownArrow when the popup sits above the
		// anchor, popUpArrow otherwise. Both get the same centering margin.
		if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")) {
			View l = layout.findViewById(R.id.popUpDownArrow);
			l.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l
					.getLayoutParams();
			// Lines the arrow's center up with the anchor's center, measured from the popup's left
			// edge. For example, an anchor center of 100, x of 0 and an arrow width of 20 give a
			// left margin of 90.
			lp.leftMargin = (location.centerX() - x - (lp.width) / 2);

			l.setLayoutParams(lp);
		} else {
			View l = layout.findViewById(R.id.popUpArrow);
			l.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l
					.getLayoutParams();
			lp.leftMargin = (location.centerX() - x - (lp.width) / 2);

			l.setLayoutParams(lp);
		}
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, x, y);
	}

	public void dismissSocialMediaPopup() {
		// Throws if showPopup has never run, since popup is only assigned there.
		SocialMediaPopupView.popup.dismiss();
	}

	/**
	 * The same color is passed three times, so the linear gradient renders as one flat color. The
	 * corner array holds an x and a y radius for each of the four corners.
	 */
	private Drawable getShape(int color, boolean doesCornerRounded) {
		int[] colors = { color, color, color };

		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
				colors);
		d.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		if (doesCornerRounded) {
			d.setCornerRadii(new float[] { 15, 15, 15, 15, 15, 15, 15, 15 });
		} else {
			d.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
		}
		d.setGradientCenter(0f, 0.45f);
		return d;
	}

	/**
	 * Implemented by the hosting activity; the second parameter receives the clicked item's extra
	 * value.
	 */
	public static interface OnPopupViewClick {
		public void popUpItemClicked(int id, String type);
	}

	/**
	 * Empty; the icons use their own listeners, set in showPopup.
	 */
	@Override
	public void onClick(View v) {
	}
}
