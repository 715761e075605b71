/*
 * Shows one page of guideline items in a draggable grid and passes user actions to the host
 * activity. The page's item list comes from the fragment arguments. onCreateView inflates the
 * layout, and onActivityCreated builds the adapter and attaches the long-press, drop, touch and
 * click listeners. A long press records the item, enters edit mode and shows a delete zone. On
 * drop, the last touch Y decides whether the new order is saved or the recorded item is deleted.
 */
package com.brimemex.home_screen_association.guideline;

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

public class GuidelineGridViewFragment extends Fragment {

	private DynamicGridView gridView;
	private ArrayList<GridItem> gridItems;
	private Activity activity;
	/**
	 * The pager dialog stores each page's list under the same literal text, arrayList.
	 */
	public static final String GRID_ITEM_LIST_KEY = "arrayList";
	private OnGridItemClickListener homeItemClickListener;
	private DynamicGridItemAdapter adapter;
	private PagerAdapterData pAD;
	private RelativeLayout llLayout;
	private OnGridItemDeletedInterface onHomeItemDeleted;
	private View deleteZone;
	/**
	 * Last touch coordinates relative to the grid, rewritten on every touch event; only itemY is
	 * read, by the drop handler.
	 */
	private float itemX, itemY;
	/**
	 * Item under the most recent long press, read on drop to say which item to delete.
	 */
	private Object tempItem;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		activity = getActivity();
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Without arguments gridItems stays null and onActivityCreated sets no adapter.
			gridItems = (ArrayList<GridItem>) arguments.getSerializable(GRID_ITEM_LIST_KEY);
		}
		View v = inflater.inflate(R.layout.guideline_grid, container, false);
		llLayout = (RelativeLayout) v.findViewById(R.id.grid_parent);
		gridView = (DynamicGridView) v.findViewById(R.id.dynamic_grid);

		// A tap on the parent layout around the grid ends edit mode.
		llLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gridView != null) {
					gridView.stopEditMode();
				}
			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (activity != null) {
			if (gridItems != null) {

				adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.guideline_page_column_count));

				if (gridView != null)
					gridView.setAdapter(adapter);
			}

			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

					// Recorded before edit mode starts so the drop handler knows which item was
					// dragged.
					tempItem = parent.getItemAtPosition(position);

					gridView.startEditMode(position);
					// The delete zone is built on the first long press and reused; later presses
					// only make it visible again.
					if (deleteZone == null) {
						createDeleteZone();
					}
					deleteZone.setVisibility(View.VISIBLE);

					return true;
				}
			});

			gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

				@Override
				public void onActionDrop() {
					adapter.notifyDataSetChanged();
					pAD.setPagerAdapter(1);

					// itemY is measured from the grid's top while getBottom is in parent
					// coordinates; with a bottom of 600 the limit is 580, so a release at y 500
					// saves the order through editPagerGrid and one at y 590 deletes tempItem.
					if ((gridView.getBottom() - 20) > itemY) {
						pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);

					} else {
						// Dropped on the delete zone at the bottom.
						onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
					}
					// The delete zone is hidden after either outcome.
					hideDeleteView();
				}
			});

			gridView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent motionEvent) {

					itemX = motionEvent.getX();
					itemY = motionEvent.getY();

					gridView.isEditMode();
					// Returning false leaves the event to the grid's own drag and click handling.
					return false;
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

					onGridItemClick(parent.getItemAtPosition(position));
				}
			});
		}
	}

	/**
	 * In edit mode a tap only ends edit mode; otherwise the host is asked to open the item with
	 * the GuidelineFolder type and its real ID.
	 */
	private void onGridItemClick(Object gridItem) {
		GridItem item = (GridItem) gridItem;

		if (gridView.isEditMode()) {
			if (gridView.isEditMode()) {
				gridView.stopEditMode();
			}
		} else {
			homeItemClickListener.onHomeItemClick("GuidelineFolder", item.getItemRealID());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement PagerAdapterData, OnGridItemClickListener and
		// OnGridItemDeletedInterface, or these casts throw ClassCastException.
		pAD = (PagerAdapterData) activity;

		homeItemClickListener = (OnGridItemClickListener) activity;
		onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
	}

	public DynamicGridView getGridView() {
		return gridView;
	}

	private void createDeleteZone() {
		deleteZone = new DeleteDropZoneView(getActivity());
		// An 80 by 60 pixel zone pinned to the bottom of the grid's parent layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		deleteZone.setLayoutParams(params);
		llLayout.addView(deleteZone);
	}

	private void hideDeleteView() {
		if (deleteZone != null) {
			deleteZone.setVisibility(View.GONE);
		}
	}

}
