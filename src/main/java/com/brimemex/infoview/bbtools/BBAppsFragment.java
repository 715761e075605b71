/*
 * Shows the apps list: onCreateView inflates the layout, styles the header and subheader from
 * BBAppsBehaviour, and starts a LoadBBApps task. setBBToolData, the GetDataInterface callback,
 * takes the loaded arrays, builds the adapter, hides the loading panel and re-expands saved
 * groups. Group clicks are tracked in expandedItem, the saved groups come from the "ExpandedItem"
 * argument, and saveInHistory stores the loader's expanded list. A child click launches the app
 * named by its link, opens its store page when that fails, or shows a dialog when there is no link
 * or no network.
 */
package com.brimemex.infoview.bbtools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class BBAppsFragment extends BaseFragment implements GetDataInterface {
	private SwipeRefreshLayout refreshLayout;
	private ExpandableListView expandableTools;
	private LinearLayout lltoolsloading;
	private String bbappsnews_link;
	/**
	 * Group positions toggled open; taken from loadBBApps in setBBToolData and updated by the
	 * group click listener.
	 */
	private ArrayList<Integer> expandedItem;
	private LoadBBApps loadBBApps;
	/**
	 * Raw child strings; news entries are parsed from these, so they must match the adapter's
	 * array.
	 */
	private String[][] bbToolChild;
	private String[][] bbToolChildLink;
	private OnSaveHistoryListener historyListener;
	private BBAppsBehaviour behavior;
	private LinearLayout subHeaderLayout;
	private ResourceNotFoundOrCorruptListener resourceNotfoundListener;
	public static final String ExpandedItem = "ExpandedItem";
	int deviceType;

	private void initialiseView(View view) {

		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshLayout);
		lltoolsloading = (LinearLayout) view
				.findViewById(R.id.lltoolsloading);
		subHeaderLayout = (LinearLayout) view
				.findViewById(R.id.subHeaderLayout);
		expandableTools = (ExpandableListView) view
				.findViewById(R.id.expandblelistTools);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ll_bbtools, container, false);

		initialiseView(v);

		refreshLayout.setColorSchemeColors(Color.RED, Color.CYAN, Color.YELLOW,
				Color.BLUE);
		// After a 2000 ms delay the list is hidden behind the loading panel and a new load starts;
		// refreshList always returns true, so the spinner stops as soon as the load is started.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						lltoolsloading.setVisibility(View.VISIBLE);
						expandableTools.setVisibility(View.GONE);
						Boolean refreshFinished = refreshList(v);
						if (refreshFinished && refreshLayout.isRefreshing()) {
							refreshLayout.setRefreshing(false);
						}
					}
				}, 2000);
			}
		});
		lltoolsloading.setVisibility(View.VISIBLE);

		// Must be set before the header, subheader and list calls below, and before setBBToolData
		// runs, since all of them read it.
		behavior = BBAppsBehaviour.getInstance();

		setNavigationBarFragment(v);

		setSubHeader(v);

		// The loading panel stays visible until setBBToolData hides it.
		refreshList(v);

		setBackgroundImage(behavior
				.getBgImage(getResources().getConfiguration().orientation));

		expandableTools.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Integer.valueOf makes remove(Object) drop the position value rather than the
				// element at that index; returning false lets the list still expand or collapse
				// the group.
				if (!expandedItem.contains(groupPosition)) {
					expandedItem.add(Integer.valueOf(groupPosition));
				} else {
					expandedItem.remove(Integer.valueOf(groupPosition));
				}
				return false;
			}
		});

		expandableTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (new NetworkManager(getActivity()).isConnected()) {
					try {
						// Normal rows use the link array; for the news group the link is replaced
						// by the text after the last '#', for example "E#Title#com.example.app"
						// gives "com.example.app".
						bbappsnews_link = bbToolChildLink[groupPosition][childPosition];
						// news entries (group 0 when news is shown) carry the package name after the last '#'
						if (groupPosition == 0 && behavior.isNewsEnabled()) {
							bbappsnews_link = bbToolChild[groupPosition][childPosition];
							bbappsnews_link = bbappsnews_link
									.substring(
											bbappsnews_link.lastIndexOf("#") + 1,
											bbappsnews_link.length());
						}
						// A child with no link gets the coming-soon dialog and no launch.
						if (bbappsnews_link == null) {
							final CommonStringBehavior  commonStringBehaviour = CommonStringBehavior.getInstance();
							MessageAlertDialog messageAlertDialog = new MessageAlertDialog(commonStringBehaviour.getComigSoomPopup(), new Callback() {							
								@Override
								public Object callback(Object... data) {
									return null;
								}
							});
							messageAlertDialog.setPositiveButtonText(commonStringBehaviour
									.getOkButtonTitle());
							messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "", true);
							return false;
						}
						// falls back to the store page when the app is not installed
						Intent LaunchIntent = getActivity()
								.getPackageManager()
								.getLaunchIntentForPackage(bbappsnews_link);
						// Any exception from the lookup or the launch lands in the catch, which
						// opens the store page for the same package name.
						startActivity(LaunchIntent);
					} catch (Exception e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ bbappsnews_link)));
					}
				} else {
					// Without a connection no launch is tried; only the error dialog is shown.
					final CommonStringBehavior  commonStringBehaviour = CommonStringBehavior.getInstance();
					MessageAlertDialog messageAlertDialog = new MessageAlertDialog(commonStringBehaviour.getInternetConnErrorMsg(), new Callback() {							
						@Override
						public Object callback(Object... data) {
							return null;
						}
					});
					messageAlertDialog.setPositiveButtonText(commonStringBehaviour
							.getOkButtonTitle());
					messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "internet", true);
				}
				return false;
			}
		});
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both listener interfaces, or attaching throws
		// ClassCastException.
		this.historyListener = (OnSaveHistoryListener) activity;
		resourceNotfoundListener = (ResourceNotFoundOrCorruptListener) activity;
	}
	

	private void setNavigationBarFragment(View v) {
		NavigationBarFragment navigationFragment = new NavigationBarFragment(behavior);
		navigationFragment.onCreateView(getActivity(), v, R.id.bbtools_header);
	}

	private void setSubHeader(View v) {
		TextView subHeader = (TextView) v.findViewById(R.id.bbtoolsubheader);
		TextViewBehavior subHeaderBehavior = behavior.getSubHeaderBehavior();
		// Color.parseColor throws IllegalArgumentException when the subheader background string is
		// not a valid color.
		subHeaderLayout.setBackgroundColor(Color.parseColor(subHeaderBehavior.getBgColorBackground()));				
		behavior.getSubHeaderBehavior().apply(subHeader);
	}

	private boolean refreshList(View v) {
		// Each call replaces loadBBApps, so saveInHistory and setBBToolData always read the latest
		// loader.
		loadBBApps = new LoadBBApps(this, getActivity(), v, 0);

		if (getArguments() != null) {
			// Hands the expanded groups saved in the fragment arguments to the new loader, which
			// setBBToolData later reads back.
			loadBBApps.setExpandedItem(getArguments().getIntegerArrayList(
					ExpandedItem));
		}

		loadBBApps.execute();
		return true;
	}

	@Override
	public void setBBToolData(String[][] bbToolChild1,
			String[][] bbToolChildLink, String[] bbToolParents,
			String[][] bbToolIcons) {
		this.bbToolChild = bbToolChild1;
		this.bbToolChildLink = bbToolChildLink;
		BBAppsAdapter listAdapter = new BBAppsAdapter(getActivity(),
				bbToolParents, bbToolChild, bbToolIcons);
		listAdapter.setShowBBNews(behavior.isNewsEnabled());
		expandableTools.setAdapter(listAdapter);

		// Zero bounds hide the built-in group indicator, since the adapter draws its own plus and
		// minus images.
		expandableTools.setIndicatorBounds(0, 0);
		expandableTools.setVisibility(View.VISIBLE);
		expandableTools.setDividerHeight(0);
		lltoolsloading.setVisibility(View.GONE);

		// Re-expands each group the loader reports; a null list leaves every group collapsed.
		expandedItem = loadBBApps.getExpandedItem();
		if (expandedItem != null) {
			for (int i = 0; i < expandedItem.size(); i++) {
				expandableTools.expandGroup(expandedItem.get(i));
			}
		}
	}
	
	@Override
	public void saveInHistory() {
		// Requires a prior onCreateView, because loadBBApps is only set by refreshList.
		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(119);
		historyPiece.setExpandedItem(loadBBApps.getExpandedItem());
		this.historyListener.onSaveHistory(historyPiece);
	}
}
