/*
 * Builds the bar in one pass from a UserAccountHeaderBar. generateViews lays out the left buttons,
 * a stretched title and the right buttons in one horizontal row, styles the row with the main
 * navigation bar behaviour and adds it to the container. The listener is read only when a button
 * is tapped, so setEventListener may come before or after generateViews, and taps are ignored
 * while it is null.
 */
package com.brimemex.user_account.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.user_account.UserAccountHeaderBar;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

/**
 * Builds a user-account header bar: the left buttons, the title and the right buttons of its
 * behaviour. A button's click hands its target to the event listener.
 */
public class HeaderBarHandler {

	private final Context context;
	private final UserAccountHeaderBar behavior;
	private HeaderBarEventListener eventListener;

	public HeaderBarHandler(Context context, UserAccountHeaderBar behavior) {
		this.context = context;
		this.behavior = behavior;
	}

	/**
	 * Adds the bar to container with the given title.
	 */
	public void generateViews(ViewGroup container, String title) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		addButtons(bar, behavior.getLeftViews());
		TextView titleView = new TextView(context);
		behavior.getNavigationBarTitle().apply(titleView);
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 makes the title take all the width left between the two button
		// groups, with its text centred there.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		addButtons(bar, behavior.getRightViews());
		// Applied after the children are added, to the bar as a whole.
		behavior.getMainNavBar().apply(bar);
		container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void addButtons(LinearLayout bar, ArrayList<ViewBehavior> views) {
		// Fetched once per button group and shared by every button in that group.
		BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
		for (final ViewBehavior view : views) {
			ImageView button = new ImageView(context);
			// Entries that are not image buttons still add an empty ImageView without a click
			// listener, so they take a place in the row.
			if (view instanceof ImageButtonBehavior) {
				((ImageButtonBehavior) view).apply(bitmapsHolder, button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The field is read at click time, so the latest listener set gets the
						// tap.
						if (eventListener != null)
							eventListener.onItemClickListener(((ImageButtonBehavior) view).getTarget());
					}
				});
			}
			bar.addView(button);
		}
	}

	public void setEventListener(HeaderBarEventListener eventListener) {
		this.eventListener = eventListener;
	}
}
