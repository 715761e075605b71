package com.brimemex.headerbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills a toolbar with the items of a {@link TopHeaderBehavior}: the buttons and the title. A
 * button click hands the view and its target to the screen's listener.
 */
public class TopHeaderBar {

	private final AppCompatActivity activity;
	private final ArrayList<TopHeaderBehavior.TopHeaderBarItem> items;
	private final HashMap<String, View> viewsByTargetId = new HashMap<String, View>();

	/**
	 * Receives the clicks of the bar's buttons.
	 */
	public interface TopHeaderBarItemClickListener {
		void onHeaderBarItemClick(View view, Target itemTarget);
	}

	public TopHeaderBar(AppCompatActivity activity, ArrayList<TopHeaderBehavior.TopHeaderBarItem> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Builds the bar with the behaviour's title.
	 */
	public void initHeaderBar(Toolbar toolbar, TopHeaderBarItemClickListener listener) {
		initHeaderBar(toolbar, null, listener);
	}

	/**
	 * Builds the bar; a non-null title replaces the behaviour's title.
	 */
	public void initHeaderBar(Toolbar toolbar, String title, final TopHeaderBarItemClickListener listener) {
		toolbar.removeAllViews();
		viewsByTargetId.clear();
		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
		for (final TopHeaderBehavior.TopHeaderBarItem item : items) {
			final View view;
			LinearLayout.LayoutParams params;
			if (item.isTitle()) {
				TextView titleView = new TextView(activity);
				if (item.getTitleBehavior() != null)
					item.getTitleBehavior().apply(titleView);
				if (title != null)
					titleView.setText(title);
				titleView.setGravity(Gravity.CENTER);
				view = titleView;
				params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			} else {
				ImageView button = new ImageView(activity);
				bitmapsHolder.setBitmap(button, Constants.getCommonImagesPath() + File.separator + item.getImage());
				view = button;
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onHeaderBarItemClick(v, item.getTarget());
					}
				});
			}
			if (item.getTarget() != null)
				viewsByTargetId.put(String.valueOf(item.getTarget().getId()), view);
			bar.addView(view, params);
		}
		toolbar.addView(bar, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The view of the item whose target id is given, or null.
	 */
	public View findViewByTargetId(String targetId) {
		return viewsByTargetId.get(targetId);
	}
}
