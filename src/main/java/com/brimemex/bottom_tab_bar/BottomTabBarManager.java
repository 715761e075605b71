package com.brimemex.bottom_tab_bar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;

import java.io.File;

/**
 * Builds the tabs of the bottom bar from {@link TabBarBehavior}: one equally wide cell per tab,
 * with its image and title, tagged with the tab's item code.
 */
public class BottomTabBarManager {

	/**
	 * Unread news badge on the news counter tab; set when the bar is built with the counter
	 * enabled.
	 */
	public static TextView newscountText;

	private final Context context;
	private final TabBarBehavior behavior;

	public BottomTabBarManager(Context context) {
		this.context = context;
		this.behavior = TabBarBehavior.getInstance(context);
	}

	/**
	 * Creates the bar; a click on a tab hands its item code to the listener.
	 */
	public LinearLayout createTabBar(final BottomTabBarView.OnBottomBarItemClickInterface listener) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundColor(behavior.getBgColor());
		for (final TabBarBehavior.TabItem item : behavior.getTabs()) {
			FrameLayout tab = new FrameLayout(context);
			tab.setTag(item.id);
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			if (item.image.length() > 0) {
				ImageView image = new ImageView(context);
				Constants.getBitmapsHolder().setBitmap(image, Constants.getBottomBarImagesPath() + File.separator + item.image);
				cell.addView(image, new LinearLayout.LayoutParams(dp(24), dp(24)));
			}
			TextView title = new TextView(context);
			title.setText(item.title);
			title.setTextSize(11);
			title.setTextColor(behavior.getTextColor());
			title.setGravity(Gravity.CENTER);
			cell.addView(title);
			tab.addView(cell, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			if (behavior.isNewsCounterInInfoview() && item.id == behavior.getNewsCounterTab()) {
				newscountText = new TextView(context);
				newscountText.setTextColor(Color.WHITE);
				newscountText.setBackgroundColor(Color.RED);
				newscountText.setTextSize(10);
				newscountText.setVisibility(View.GONE);
				tab.addView(newscountText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			}
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.bottomBarItemClicked(item.id);
				}
			});
			bar.addView(tab, new LinearLayout.LayoutParams(0, dp(50), 1f));
		}
		return bar;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
