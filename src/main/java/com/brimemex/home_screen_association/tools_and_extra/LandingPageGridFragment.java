/*
 * Shows one page of landing-page items in a drag-and-drop grid, taking its items and guideline ID
 * from the fragment arguments. onCreateView inflates the view, and onActivityCreated builds the
 * adapter and wires the grid listeners. A long press starts edit mode, and a tap on the background
 * or on an item while editing stops it; a tap outside edit mode opens the item through the host
 * activity. The touch listener records the last pointer position, which the drop listener reads to
 * decide whether to save the new layout. The host activity must implement PagerAdapterData,
 * OnGridItemClickListener and OnGridItemDeletedInterface.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.brimemex.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.brimemex.home_screen_association.common.DynamicGridItemAdapter;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

public class LandingPageGridFragment extends Fragment {

	private DynamicGridView gridView;
	private RelativeLayout llLayout;
	private float itemX;
	private float itemY;
	private OnGridItemClickListener homeItemClickListener;
	private OnGridItemDeletedInterface onHomeItemDeleted;
	private PagerAdapterData pAD;
	private ArrayList<GridItem> gridItems;
	private View deleteZone;
	private DynamicGridItemAdapter adapter;
	private Object tempItem;
	private Activity activity;
	private String guidelineID;

	public static final String GRID_ITEM_LIST_KEY = "arrayList";
	public static final String GUIDELINE_ID_KEY = "guidelineID";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Without arguments, gridItems and guidelineID stay null.
			gridItems = (ArrayList<GridItem>) bundle
					.getSerializable(GRID_ITEM_LIST_KEY);
			guidelineID = bundle.getString(GUIDELINE_ID_KEY);
		}

		View view = inflater.inflate(R.layout.landing_page_grid, container,
				false);

		llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
		gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);

		llLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gridView != null) {
					gridView.stopEditMode();
				}
			}
		});

		return view;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// activity is set in onCreateView, which runs before this callback; the column count comes
		// from an integer resource.
		if (activity != null) {
		
			adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.landing_page_column_count));
			if (gridView != null) {
			gridView.setAdapter(adapter);
			}
			
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The pressed item is kept in tempItem before edit mode starts at that
					// position.
					tempItem = parent.getItemAtPosition(position);
					gridView.startEditMode(position);
					return true;
				}
			});

			gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
				@Override
				public void onActionDrop() {
					// After a drop the adapter and pager are refreshed, but the layout is saved
					// only when the last touch Y lies more than 20 px above the grid's bottom.
					// With a bottom of 800, a drop at 790 is not saved and one at 700 is.
					adapter.notifyDataSetChanged();
					pAD.setPagerAdapter(1);
					if (gridView.getBottom() - 20 > itemY) {
						pAD.editLandingPagePagerGrid(guidelineID, LandingPageGridViewTablet.fragmentsTemp);
					}
					hideDeleteView();
				}
			});

			gridView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the event to the grid's own drag and click handling;
					// the coordinates are only recorded.
					itemX = event.getX();
					itemY = event.getY();
					gridView.isEditMode();

					return false;
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

					Object currentItem = parent.getItemAtPosition(position);
					onGridItemClick(currentItem);
				}
			});

		}
	}
	
	
	/**
	 * Action to performed on click of a grid item
	 *
	 * @param currentItem
	 */
	private void onGridItemClick(Object currentItem) {

		GridItem item = (GridItem) currentItem;
		// In edit mode a tap only ends editing. Otherwise every occurrence of the type plus
		// underscore is removed from the real ID, so type "A" with ID "A_7" gives node ID "7".
		if (gridView.isEditMode()) {
			if (gridView.isEditMode()) {
				gridView.stopEditMode();
			}
		} else {
			homeItemClickListener.onHomeItemClick(item.getType(), item.getItemRealID().replace(item.getType() + "_", ""));
		}
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Each of the three casts throws ClassCastException if the host activity lacks the
		// matching interface.
		pAD = (PagerAdapterData) activity;
		homeItemClickListener = (OnGridItemClickListener) activity;
		onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
	}
	
	

	public DynamicGridView getGridView() {
		return gridView;
	}
	

	/**
	 * Create the delete Zone
	 */
	private void createDeleteZone() {
		// The delete zone is 80 by 60 pixels, not dp, and is pinned to the bottom of the grid's
		// parent layout.
		deleteZone = new DeleteDropZoneView(getActivity());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80,
				60);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		deleteZone.setLayoutParams(params);

		llLayout.addView(deleteZone);
	}

	/**
	 * Hide delete zone view
	 */
	private void hideDeleteView() {
		// Does nothing when no delete zone has been created.
		if (deleteZone != null) {
			deleteZone.setVisibility(View.GONE);
		}
	}

}
