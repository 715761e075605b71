/*
 * Shows one page of grid items in a drag-and-drop grid. The item list arrives as a serializable
 * fragment argument and the layout is inflated in onCreateView. onActivityCreated then builds the
 * adapter and attaches the long-press, drop, touch and click listeners, which is why the view must
 * exist first. The host activity serves as pager data, click listener and delete listener at once.
 * A long press enters edit mode, and any later tap inside or around the grid leaves it. A plain
 * tap sends the item's real ID to the host. The touch listener records the last touch point, and
 * the drop handler reads it.
 */
package com.brimemex.home_screen_association.subject_area;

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

public class SubjectAreaGridViewFragment extends Fragment {

    private DynamicGridView gridView;
    private RelativeLayout llLayout;

    private Activity activity;


    /**
     * Last touch position in the grid's own coordinates. It is overwritten on every touch event
     * and read by the drop listener to decide whether the pager grid is edited.
     */
    private float itemX, itemY;
    /**
     * Item under the most recent long press, set just before edit mode starts.
     */
    private Object tempItem;


    /**
     * Stays null when the fragment was created without an arguments bundle. The adapter then
     * receives null.
     */
    private ArrayList<GridItem> gridItems;
    private DynamicGridItemAdapter adapter;
    private View deleteZone;
    private PagerAdapterData pAD;
    private OnGridItemClickListener homeItemClickListener;
    private OnGridItemDeletedInterface onHomeItemDeleted;

    /**
     * Callers must store a serializable ArrayList of GridItem under this key in the fragment
     * arguments.
     */
    public static final String GRID_ITEM_LIST_KEY = "arrayList";

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here because onActivityCreated skips all adapter and listener wiring when it is
        // null.
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast is unchecked, so a list holding other element types only fails later, when
            // an element is read as a GridItem.
            gridItems = (ArrayList<GridItem>) bundle.getSerializable(GRID_ITEM_LIST_KEY);
        }
        View view = inflater.inflate(R.layout.subject_area_grid, container, false);
        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // A tap on the parent layout around the grid is the way out of edit mode when no item is
        // touched.
        llLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (gridView != null)
                    gridView.stopEditMode();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            // The number of columns comes from an integer resource, so it can differ between
            // resource configurations.
            adapter = new DynamicGridItemAdapter(activity, gridItems,
                    getResources().getInteger(R.integer.subject_area_page_column_count));
            if (gridView != null)
                gridView.setAdapter(adapter);
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    tempItem = parent.getItemAtPosition(position);
                    // Returning true consumes the long press, so the same gesture does not also
                    // deliver an item click.
                    gridView.startEditMode(position);
                    return true;
                }
            });
            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

                @Override
                public void onActionDrop() {
                    // The adapter is refreshed first so the reordered items are drawn. After that,
                    // the pager adapter is switched with argument 1.
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);
                    // Example: with a bottom of 800 and a last touch Y of 790, 780 is not greater
                    // than 790, so the edit is skipped. With a touch Y of 500, editPagerSAGrid
                    // runs with the static fragmentsTemp list.
                    if (gridView.getBottom() - 20 > itemY) {
                        pAD.editPagerSAGrid(SubjectAreaGridViewPagerFragment.fragmentsTemp);
                    }
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returns false so the grid still gets the event for its own drag and click
                    // handling. The listener only records coordinates.
                    itemX = motionEvent.getX();
                    itemY = motionEvent.getY();
                    gridView.isEditMode();
                    return false;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onGridItemClick(parent.getItemAtPosition(position));
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the host activity lacks that interface, so hosts
        // must implement all three.
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
        onHomeItemDeleted = (OnGridItemDeletedInterface) activity;


    }

    /**
     * In edit mode a tap only ends editing and does not open the item. Otherwise the host receives
     * the fixed source name "SubjectArea" and the item's real ID.
     */
    private void onGridItemClick(Object object) {
        GridItem item = (GridItem) object;
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
        } else {
            homeItemClickListener.onHomeItemClick("SubjectArea", item.getItemRealID());
        }
    }

    /**
     * Returns null before onCreateView has run.
     */
    public DynamicGridView getGridView() {
        return gridView;
    }


    private void createDeleteZone() {
        deleteZone = new DeleteDropZoneView(getActivity());
        // The size is 80 by 60 in raw pixels, and the zone is pinned to the bottom of the parent
        // layout. It is added to llLayout, so onCreateView must have run first.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }


    @SuppressWarnings("unchecked")
    private void hideDeleteView() {
        if (deleteZone != null) {
            deleteZone.setVisibility(View.GONE);
        }
    }
}
