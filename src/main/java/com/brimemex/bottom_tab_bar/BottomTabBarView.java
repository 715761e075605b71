package com.brimemex.bottom_tab_bar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The bottom tab bar. Its tabs come from {@link BottomTabBarManager}; a tab click reaches the
 * host activity's {@link OnBottomBarItemClickInterface}, and once built the bar tells the host's
 * {@link OnBottomTabBarUpdatedinterface} so that it highlights the current tab.
 */
public class BottomTabBarView extends Fragment {

	/** Item code of the history back tab. */
	public static final int HISTORY_BACK = 101;
	/** Item code of the history forward tab. */
	public static final int HISTORY_FORWARD = 102;

	private LinearLayout tabBar;
	private OnBottomBarItemClickInterface itemClickListener;
	private OnBottomTabBarUpdatedinterface updatedListener;
	private int selectedCode = -1;
	private ArrayList<Integer> disabledHistoryButtons = new ArrayList<Integer>();

	/**
	 * Implemented by the host activity; receives the item code of the tapped tab.
	 */
	public interface OnBottomBarItemClickInterface {
		void bottomBarItemClicked(int itemCode);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		itemClickListener = (OnBottomBarItemClickInterface) activity;
		updatedListener = (OnBottomTabBarUpdatedinterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tabBar = new BottomTabBarManager(getActivity()).createTabBar(itemClickListener);
		highLightTabBar(selectedCode);
		disableHistoryBtn(disabledHistoryButtons);
		return tabBar;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updatedListener.onBottomBarUpdated();
	}

	/**
	 * Marks the tab with this item code as selected and all others as not; a code that no tab has
	 * leaves none selected.
	 */
	public void highLightTabBar(int itemCode) {
		selectedCode = itemCode;
		if (tabBar == null)
			return;
		TabBarBehavior behavior = TabBarBehavior.getInstance(getActivity());
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			View tab = tabBar.getChildAt(i);
			boolean selected = tab.getTag().equals(itemCode);
			tab.setSelected(selected);
			tab.setBackgroundColor(selected ? behavior.getSelectedBgColor() : behavior.getBgColor());
		}
	}

	/**
	 * Disables the history tabs whose codes are listed and enables the other history tab.
	 */
	public void disableHistoryBtn(ArrayList<Integer> itemCodes) {
		disabledHistoryButtons = itemCodes;
		if (tabBar == null)
			return;
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			View tab = tabBar.getChildAt(i);
			int code = (Integer) tab.getTag();
			if (code == HISTORY_BACK || code == HISTORY_FORWARD) {
				boolean enabled = !itemCodes.contains(code);
				tab.setEnabled(enabled);
				tab.setAlpha(enabled ? 1f : 0.4f);
			}
		}
	}
}
