/*
 * Shows the how-to-use screen: a navigation bar, a background image chosen by orientation, and a
 * grid of items from HowToUseBehaviour. onCreateView must fetch the behaviour before initialise,
 * because initialise reads it for the header and the background. Tapping grid position 0 or 1 asks
 * the host activity to load a screen and sets the user-guide-displayed flag in AppInfoManager:
 * false for 0, true for 1. Other positions do nothing. onAttach stores the activity as both the
 * loader and the history listener.
 */
package com.brimemex.infoview.how_to_use;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.ImageGridAdapter;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

public class HowToUseFragment extends BaseFragment{

	private OnLoadFragment onLoadFragment;
	private OnSaveHistoryListener historyListener;
	private HowToUseBehaviour howToUseBehaviour;

	private void initialise(View view) {
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(howToUseBehaviour);
		navigationBarFragment.onCreateView(getActivity(), view, R.id.howtouseHeader);
		// The current orientation is passed so the behaviour can return the image meant for
		// portrait or landscape.
		String imageId = howToUseBehaviour.getBgImage(getResources().getConfiguration().orientation);
		setBackgroundImage(imageId);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ll_how_to_use, container,false);		
		howToUseBehaviour = HowToUseBehaviour.getInstance();
		initialise(view);
		GridView contactus = (GridView) view.findViewById(R.id.howToUseGrid);
		// The grid shows the profiles in JSON order, but clicks below switch on fixed positions,
		// so reordering the JSON array changes which image sits over each action.
		ImageGridAdapter img = new ImageGridAdapter(getActivity(), getActivity(),R.layout.layout_how_to_use_grid_item,howToUseBehaviour.getHowtouseItemList());
		contactus.setAdapter(img);
		contactus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int postion,
					long id) {
				switch (postion) {
				case 0:
					// The screen load is requested before the flag is cleared; position 1 does the
					// same in its branch, but sets the flag to true instead.
					onLoadFragment.onLoadFragment(2001);
					//reset the user-guide-displayed flag
					AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity());
					appInfoManager.setUserGuideHasBeenDisplayed(false);
					break;
				case 1: 
					onLoadFragment
					.onLoadFragment(16);
					markUserGuideDisplayed();
					break;
				default:
					break;
				}
			}

			private void markUserGuideDisplayed() {
				//mark the user guide as displayed
				AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity());
				appInfoManager.setUserGuideHasBeenDisplayed(true);

			}
		});
		return view;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onLoadFragment  = (OnLoadFragment)activity;
		historyListener = (OnSaveHistoryListener)activity;
	}

	@Override
	public void saveInHistory() {
		// A fixed history piece with no data, since this screen always shows the same content.
		InfoviewHistoryPiece historyObject = new InfoviewHistoryPiece(129);
		historyListener.onSaveHistory(historyObject);		
	}
}
