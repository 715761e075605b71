/*
 * Shows a named custom folder as a dialog with a paged drag-and-drop icon grid. onCreate reads the
 * list name from the arguments. onCreateView inflates the layout and then runs init,
 * setDrawConfig, setInitConfig and setEvents in that order, because the later steps use the list
 * and views that init fetches. The folder items are split into pages of 12, and an adapter wraps
 * them together with five page-indicator buttons. Grid clicks go to the hosting activity.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomFolderViewBehavior;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.user_account.InitMathodsInterface;

import java.util.ArrayList;

public class CustomFolderViewDialogFragment extends DialogFragment implements
		InitMathodsInterface, DragDropGrid.ClickMessenger {
	private static final String ARG_PARAM_LIST_NAME = "listName";
	private static final String ARG_PARAM2 = "param2";

	private PagedDragDropGrid gridView;
	private CustomFolderDialogGridAdapter adatper;
	private String listName;
	private CustomFolderItemList list;
	private TextView textFolderName;
	private Button[] pagerButtons;

	/**
	 * Passes the list name through the arguments Bundle so the fragment can be recreated with it.
	 */
	public static CustomFolderViewDialogFragment newInstance(final String listName) {
		CustomFolderViewDialogFragment fragment = new CustomFolderViewDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM_LIST_NAME, listName);
		fragment.setArguments(args);
		return fragment;
	}

	public CustomFolderViewDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// listName stays null when no arguments were given.
			listName = getArguments().getString(ARG_PARAM_LIST_NAME);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// No-title must be requested before the dialog gets its content.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final LayoutInflater inflater1 = getActivity()
				.getLayoutInflater();

		setStyle(STYLE_NO_TITLE, 0);

		final View currentLayout = inflater1.inflate(
				R.layout.home_folder_android, container, false);
		init(currentLayout);

		setDrawConfig();
		setInitConfig();
		setEvents();
		return currentLayout;
	}

	@Override
	public void init(final View rootView) {
		// The folder contents are looked up by name through the CustomFolderViewBehavior
		// singleton.
		list = CustomFolderViewBehavior.getInstance().getList(listName);
		gridView = (PagedDragDropGrid) rootView.findViewById(R.id.gridGLFolder);
		textFolderName = (TextView) rootView
				.findViewById(R.id.txtGLFolderName);
		// Five indicator buttons; the adapter indexes them by page number.
		pagerButtons=new Button[5];
		pagerButtons[0] = (Button) rootView.findViewById(R.id.btnGLPage_1);
		pagerButtons[1] = (Button) rootView.findViewById(R.id.btnGLPage_2);
		pagerButtons[2] = (Button) rootView.findViewById(R.id.btnGLPage_3);
		pagerButtons[3] = (Button) rootView.findViewById(R.id.btnGLPage_4);
		pagerButtons[4] = (Button) rootView.findViewById(R.id.btnGLPage_5);

		
		setGridHightWidth();

	}

	private void setGridHightWidth() {

		//set hight and width of grid view
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();

		// The sizes are converted from dp to pixels with the screen's display metrics.
		DisplayMetrics mp = getResources().getDisplayMetrics();

		int hight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				280, mp);

		// A fixed 280 dp height; at density 2.0 that is 560 px.
		params.height = hight;
		
		if (mp.densityDpi<320) {
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					325, mp);
		}
		
		// The final width is the screen width minus a margin that depends on density.
		int widhtPX = mp.widthPixels;

		switch (mp.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			break;
		// At xhdpi (density 2.0) 25 dp is 50 px, so a 720 px screen gives a grid 670 px wide.
		case DisplayMetrics.DENSITY_XHIGH:
			int dpFronpixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					25, mp);
			widhtPX -= dpFronpixel;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			dpFronpixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					20, mp);
			widhtPX -= dpFronpixel;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			dpFronpixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					32, mp);
			widhtPX -= dpFronpixel;
			break;
		default:
			break;
		}
		// This assignment runs on every path and so sets the width used for the grid.
		params.width = widhtPX;
	}

	@Override
	public void setDrawConfig() {
		// folder title
		list.getTitle().apply(textFolderName);
	}

	@Override
	public void setInitConfig() {

		prepareGridAdapter();

		gridView.setAdapter(adatper);
	}

	private void prepareGridAdapter() {

		// prepare items, 12 per page
		final ArrayList<CustomFolderItem> itemsOnFolder = list.getList();

		final ArrayList<Page> pagerItems = new ArrayList<Page>();

		// Even an empty folder yields one empty page, because the last page is always added after
		// the loop.
		Page pageItem = new Page();
		int slag = 0;
		int pageIndex = 0;
		for (int count = 0; count <list.getList().size(); count++) {

			final CustomFolderItem item = itemsOnFolder.get(count);

			// A full page is saved before the 13th item is placed; for example, 25 items give
			// pages of 12, 12 and 1.
			if (slag >= 12) {
				// page full, start the next one
				pagerItems.add(pageIndex, pageItem);
				pageIndex++;
				pageItem = new Page();
				slag = 0;
			}
			// The Item id is the index into itemsOnFolder, which the adapter uses to find the
			// folder item.
			pageItem.addItem(new Item(
					count,
					Constants.getCustomFolderGridViewImagesPath()
							+ "/"
							+ Constants.getDensityFolderName() + "/"
							+ item.getImage()));
			slag++;
		}
		pagerItems.add(pageIndex, pageItem);

		// Item deletion is enabled for this grid.
		adatper = new CustomFolderDialogGridAdapter(getActivity(), pagerButtons,
				true, pagerItems, itemsOnFolder);
	}

	@Override
	public void setEvents() {
		// The hosting activity must implement DragDropGrid.ClickMessenger, or this cast throws.
		gridView.setClickListener((DragDropGrid.ClickMessenger) getActivity());

	}

	@Override
	public void onItemClicked(final String id, final String targetString) {

	}

	@Override
	public void onParentClicked(final int position) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}

}
