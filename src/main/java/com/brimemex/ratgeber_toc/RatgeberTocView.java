/*
 * Shows the guide books that RatgeberTocBehavior loads from the device as a plain ListView, styled
 * with the behaviour's first list item design. The host activity must implement both
 * OnLoadFragment and OnSaveHistoryListener, since onAttach casts it to each; a tap then asks the
 * host to open view 57 for the Ratgeber guideline and the tapped book's id.
 */
package com.brimemex.ratgeber_toc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.modules.OnLoadFragment;

import java.util.ArrayList;

/**
 * The list of Ratgeber guide books on the device. A guide book opens in the content view
 * (view 57).
 */
public class RatgeberTocView extends BaseFragment {

	private OnLoadFragment loadFragment;
	private OnSaveHistoryListener historyListener;

	public static RatgeberTocView newInstance() {
		return new RatgeberTocView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException when the activity lacks the interface, so the
		// fragment fails at attach rather than on the first tap.
		loadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		RatgeberTocBehavior behavior = RatgeberTocBehavior.getInstance();
		ArrayList<RatgeberTocBehavior.RatgeberNode> nodes = behavior.loadFAQTocFromDevice();
		// A failed or empty load becomes an empty list, so the adapter never gets null and the
		// screen just shows no rows.
		if (nodes == null)
			nodes = new ArrayList<RatgeberTocBehavior.RatgeberNode>();
		final RatgeberTocAdapter adapter = new RatgeberTocAdapter(getActivity(), nodes, behavior.getListItem()[0],
				BitmapsHolder.findOrCreateBitmapHolder(getActivity()));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes the adapter's nodes directly, since the list has no
				// header rows.
				loadFragment.onLoadFragment(57, RatgeberTocBehavior.RATGEBER_GUIDELINE_ID, adapter.getItem(position).getId());
			}
		});
		return listView;
	}

	@Override
	public void saveInHistory() {
		historyListener.onSaveHistory(new HistoryBase(150));
	}
}
