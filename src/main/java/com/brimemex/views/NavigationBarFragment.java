package com.brimemex.views;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.HeaderBehavior;

/**
 * The header bar of a screen: the left buttons, the title and the right buttons that the
 * screen's behaviour names, styled by it. The left and right fragments take their listeners
 * before onCreateView.
 */
public class NavigationBarFragment {

	private static final String BACK = "back";
	private static final String INFO_VIEW_BACK = "infoViewBack";

	private final HeaderBehavior behavior;
	private final String title;
	private final NavigationLeftButtonsFragment leftButtonsFragment;
	private final NavigationRightButtonsFragment rightButtonsFragment;
	private View.OnClickListener backListener;
	private LinearLayout mainBar;
	private TextView titleView;

	/**
	 * Shows the behaviour's own title.
	 */
	public NavigationBarFragment(HeaderBehavior behavior) {
		this(behavior, behavior.getTitle());
	}

	public NavigationBarFragment(HeaderBehavior behavior, String title) {
		this.behavior = behavior;
		this.title = title;
		this.leftButtonsFragment = new NavigationLeftButtonsFragment(behavior);
		this.rightButtonsFragment = new NavigationRightButtonsFragment(behavior);
	}

	/**
	 * Builds the bar into the view with containerId inside root.
	 */
	public void onCreateView(Activity activity, View root, int containerId) {
		onCreateView(activity, (ViewGroup) root.findViewById(containerId));
	}

	/**
	 * Builds the bar into container. The activity must implement OnLoadFragment, which the
	 * buttons' targets are handed to.
	 */
	public void onCreateView(Activity activity, ViewGroup container) {
		mainBar = new LinearLayout(activity);
		mainBar.setOrientation(LinearLayout.HORIZONTAL);
		mainBar.setGravity(Gravity.CENTER_VERTICAL);

		FrameLayout left = new FrameLayout(activity);
		leftButtonsFragment.onCreateView(activity, left);
		mainBar.addView(left, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		if (behavior.getNavigationBarTitle() != null)
			behavior.getNavigationBarTitle().apply(titleView);
		titleView.setText(title == null ? "" : Html.fromHtml(title).toString());
		mainBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		FrameLayout right = new FrameLayout(activity);
		rightButtonsFragment.onCreateView(activity, right);
		mainBar.addView(right, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		if (behavior.getMainNavBar() != null)
			behavior.getMainNavBar().apply(mainBar);

		// The left fragment adds one view per left name, in order, so a back button is found by
		// its name's index.
		if (backListener != null) {
			ViewGroup leftButtons = (ViewGroup) left.getChildAt(0);
			for (int i = 0; i < behavior.getLeftViewsNames().size(); i++) {
				String name = behavior.getLeftViewsNames().get(i);
				if (BACK.equals(name) || INFO_VIEW_BACK.equals(name))
					leftButtons.getChildAt(i).setOnClickListener(backListener);
			}
		}
		container.addView(mainBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Replaces the click of the back button; set before onCreateView.
	 */
	public void setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
	}

	/**
	 * Click of the expand/collapse button; set before onCreateView.
	 */
	public void setExpandCollaseClickListener(View.OnClickListener listener) {
		rightButtonsFragment.setExpandCollapseClickListener(listener);
	}

	public NavigationLeftButtonsFragment getLeftButtonsFragment() {
		return leftButtonsFragment;
	}

	public NavigationRightButtonsFragment getRightButtonsFragment() {
		return rightButtonsFragment;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public View getMainBar() {
		return mainBar;
	}

	/**
	 * Hides the whole bar, for full screen.
	 */
	public void hide() {
		if (mainBar != null)
			mainBar.setVisibility(View.GONE);
	}
}
