/*
 * Shows the video list in a fragment: it fills a ListView through VideoListAdapter, adds a
 * navigation bar driven by the VideoViewBehaviour, and reacts to taps. The hosting activity, cast
 * in onAttach, supplies the fragment loader and the history saver. A tap on an item whose id is
 * 2001 loads a fragment for its video file and may log an analytics event; any other item shows a
 * missing-video alert. Items come from the constructor arguments or, failing those, from the
 * VideoViewBehaviour singleton.
 */
package com.brimemex.extra.video_list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.VideoListViewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class VideoListView extends BaseFragment implements
		OnClickListener, OnItemClickListener
{
	private AppCompatActivity context;
	private ArrayList<VideoListItem> videoItemList;
	private int sdk;
	private OnSaveHistoryListener historyListener;
	private OnLoadFragment loadFragment;
	private final VideoViewBehaviour videoBehavior;
	private GoogleAnalyticsTracker analytics;
	
	/**
	 * Both arguments must be non-null to be used; if either is null, both the behavior and the
	 * list come from the singleton, so a list is never paired with a different behavior.
	 */
	public VideoListView(VideoViewBehaviour behavior,ArrayList<VideoListItem> videoItemList) 
	{
		if (behavior != null && videoItemList != null)
		{
			this.videoBehavior = behavior;
			this.videoItemList = videoItemList;
		}
		else
		{
			this.videoBehavior = VideoViewBehaviour.getInstance();
			this.videoItemList = videoBehavior.getVideoItemList();
		}
		
	}

	/**
	 * Reads both the behavior and the list from the VideoViewBehaviour singleton.
	 */
	public VideoListView() 
	{
		this.videoBehavior = VideoViewBehaviour.getInstance();
		this.videoItemList = videoBehavior.getVideoItemList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View mainView = inflater.inflate(R.layout.video_list_view, container, false);
		// The activity must be stored before inititalizeAll runs, because the adapter created
		// there inflates rows through this context.
		context = (AppCompatActivity) getActivity();
		inititalizeAll(mainView);
		
		return mainView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement both OnSaveHistoryListener and OnLoadFragment, or
		// these casts throw ClassCastException.
		historyListener = (OnSaveHistoryListener) activity;
		loadFragment = (OnLoadFragment) activity;

	}

	@Override
	public void onClick(View v) 
	{
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Only clicks from the listVideo list are handled; pos indexes videoItemList directly
		// because the adapter holds that same list.
		if (parent.getId() == R.id.listVideo) {
            if (videoItemList.get(pos).getId() == 2001)
            	{
                    loadFragment.onLoadFragment(videoItemList.get(pos).getId(), videoItemList.get(pos).getVideoFileName());
                    // Logging needs a tracker that is switched on and the behavior's tracking flag
                    // set. The label joins the log prefix and the item name with an underscore, so
                    // a prefix of VideoList and a name of Intro give VideoList_Intro.
                    if (analytics != null && analytics.isOn()
					&& videoBehavior.isEnableVideoListEventTracking()) {

                        analytics.catchOnClickEvent(
								videoBehavior.getVideoListEventName(),
								videoBehavior.getVideoListAnalyticsLog()
										+ "_" + videoItemList.get(pos).getName(),
								videoItemList.get(pos).getName(), null);
					}
            		}
            else
            	{
                    CommonStringBehavior commonStrBehavior = CommonStringBehavior
                            .getInstance();
                    // The callback returns null and does nothing else.
                    MessageAlertDialog alertDialog = new MessageAlertDialog(commonStrBehavior.getVideoMissingMessage(), new Callback()
                    {
                        @Override
                        public Object callback(Object... object)
                        {
                            return null;
                        }
                    });
                    alertDialog.setPositiveButtonText(commonStrBehavior.getOkButtonTitle());
                    alertDialog.show(context.getSupportFragmentManager().beginTransaction(), "internet", true);
            	}
        }
	}

	private void inititalizeAll(View mainView) 
	{
		
		// The tracker is created only here, so onItemClick skips logging if it runs before the
		// view has been created.
		analytics = new GoogleAnalyticsTracker(getActivity());
		
		NavigationBarFragment barFragment = new NavigationBarFragment(videoBehavior);
		barFragment.onCreateView(getActivity(), mainView, R.id.rllistTopBar);
		
		ListView listView = (ListView) mainView.findViewById(R.id.listVideo);
		
		listView.setOnItemClickListener(this);
		VideoListAdapter videoAdapter = new VideoListAdapter(context, R.layout.video_list_item, videoItemList);
		listView.setAdapter(videoAdapter);
		
	}
	
	public void setDrawable(View view, Drawable d) 
	{
		if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			view.setBackgroundDrawable(d);
		} 
		else
		{
			view.setBackground(d);
		}
	}

	@Override
	public void saveInHistory() 
	{
		// Builds a history piece with the value 141 and hands it to the activity's history
		// listener.
		VideoListViewHistoryPiece historyPiece = new VideoListViewHistoryPiece(141);
		historyListener.onSaveHistory(historyPiece);
	}

}
