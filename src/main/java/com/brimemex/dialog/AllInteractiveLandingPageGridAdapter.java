/*
 * Shows one page of launcher items in a drag-and-drop grid and forwards taps and drops to the host
 * activity. onAttach casts the activity to four callback interfaces, so any host lacking one of
 * them fails with a ClassCastException. onCreateView reads the page's items from the arguments
 * under GRID_ITEM_LIST_KEY. onActivityCreated then builds the adapter and wires the listeners. The
 * touch listener records the last touch position, which the drop listener later reads to decide
 * whether the reordered pages are pushed back to the host.
 */
package com.brimemex.dialog;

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
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

public class AllInteractiveLandingPageGridAdapter  extends Fragment {

    private Activity activity;
    private DynamicGridItemAdapter adapter;
    private DynamicGridView gridView;
    private OnGridItemClickListener homeItemClickListener;
    private OnGridItemDeletedInterface onHomeItemDeleted;

    /**
     * Shared with the pager fragment, which stores each page's item list in the arguments bundle
     * under this key.
     */
    public final  static String GRID_ITEM_LIST_KEY = "arrayList";
    private Object tempItem;
    private float itemX;
    private float itemY;
    private PagerAdapterData pAD;

    public static String GUIDELINE_ID_KEY = "guidelineID";

    private ArrayList<GridItem> gridItems;


    private RelativeLayout llLayout;
    private View deleteZone;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

		/* reading the grid items from the arguments */
        Bundle data = getArguments();
        if (data != null) {
            // This is an unchecked cast of the serialized list; without arguments gridItems stays
            // null and is passed to the adapter as is.
            gridItems = (ArrayList<GridItem>) data.getSerializable(GRID_ITEM_LIST_KEY);
        }

        View rootView = inflater.inflate(R.layout.landing_page_grid, container, false);
        final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) rootView.findViewById(R.id.dynamic_grid);

        // Tapping the layout around the grid ends edit mode, giving the user a way out of dragging
        // without a drop.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gridView != null) {
                    gridView.stopEditMode();
                }

            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an activity the method returns before the adapter and any listener are attached.
        if(activity == null)
            return;

        /* Setting up the adapter */
        adapter = new DynamicGridItemAdapter(
                activity, gridItems,
                getResources().getInteger(R.integer.landing_page_column_count));

        if (activity != null && gridView != null) {
            gridView.setAdapter(adapter);
        }

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so no item click follows the start of
                // edit mode.
                tempItem = parent.getItemAtPosition(position);
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                adapter.notifyDataSetChanged();
                pAD.setPagerAdapter(1);
                // itemY is the last touch Y recorded by the touch listener. The host only receives
                // the shared page list when the drop lands above a 20-pixel band at the grid's
                // bottom. For example, with a bottom of 800 a drop at Y 790 fails 780 > 790 and is
                // not pushed.
                if(gridView.getBottom()-20 > itemY)
                {
                    pAD.editAllInteractiveLandingPagePagerGrid(null, AllInteractiveLandingPageGridViewFragment.fragmentsTemp);
                }

                hideDeleteView();
            }
        });


        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                itemX = event.getX();
                itemY = event.getY();
                gridView.isEditMode();
                // Returning false leaves the event to the grid, so this listener only samples
                // coordinates.
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onGridItemClick(parent.getItemAtPosition(position));

            }
        });


    }

    /**
     * In edit mode a tap only ends edit mode. Otherwise the "type_" text is removed from the real
     * ID before forwarding, so type "Tool" with ID "Tool_abc" sends "abc". replace removes every
     * occurrence, not just a leading one.
     */
    private void onGridItemClick(Object object) {
        GridItem item = (GridItem) object;
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
        } else {
            String shortURL = item.getItemRealID().replace(
                    item.getType() + "_", "");
            homeItemClickListener.onHomeItemClick(item.getType(), shortURL);
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The same activity serves as pager data source, click listener and delete listener.
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
		onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
        OnLoadViewInterface onLoadViewInterface = (OnLoadViewInterface) activity;


    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    /**
     * Builds an 80 by 60 pixel drop zone pinned to the bottom of llLayout, which must be non-null
     * by then.
     */
    private void createDeleteZone() {
        deleteZone = new DeleteDropZoneView(getActivity());
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(80, 60);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }

    private void hideDeleteView(){
        // The null check lets the drop handler run when no delete zone was ever created.
        if(deleteZone != null) deleteZone.setVisibility(View.GONE);
    }
}
