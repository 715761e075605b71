/*
 * A DialogFragment that shows the downloaded interactive tools in a paged drag-and-drop grid,
 * filled by AllInteractiveGridAdapter from HomeScreenDatabaseHandler. onCreateView inflates the
 * layout and calls setHomeDDViews, which sizes the grid from screen density and tablet mode,
 * builds the adapter and styles the title. The static isGLEDit flag is written by the adapter's
 * setGridinEditMode. It decides whether a tap opens a tool through the host activity, or stops the
 * grid animations and writes the current order back through editFolderGRID. The host activity must
 * implement OnSaveHistoryListener, which is cast in onAttach, and OnGridItemClickListener, which
 * is cast on each tap.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.List;

public class AllInteractiveDialogFolder extends DialogFragment implements
		View.OnClickListener,
		AllInteractiveGridAdapter.MsgSender,
		DragDropGridHomeFolder.ClickMessenger {

	//TO check whether the list is editable or not
	public static boolean isGLEDit;

	//Adapter for the tools grid
	public AllInteractiveGridAdapter homeviewIconsAdapter;

	//To create pagergrid
	public PagedDragDropGridHomeFolder homeIconsGrid;

	//Layout holding the page indicators
	private LinearLayout main_layout;

	//ProgressDialog
	private ProgressDialog progressDialog;

	//HomeScreenDbHandler object
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

	/**
	 * Set in onAttach. saveInHistory needs it, so that method is usable only after attachment.
	 */
	private OnSaveHistoryListener historyListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(
				R.layout.home_folder_android, container, false);

		// Kept for the background delete and for saving home positions in editFolderGRID.
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

		homeIconsGrid = (PagedDragDropGridHomeFolder) rootView
				.findViewById(R.id.gridGLFolder);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
		main_layout = (LinearLayout) rootView.findViewById(R.id.main_layout);

		setHomeDDViews(rootView);

		homeIconsGrid.setClickListener(this);
		rootView.findViewById(R.id.llHomeFolder).setOnClickListener(this);

		// Makes the whole dialog content slightly translucent.
		rootView.setAlpha(0.8f);
		
		// The white window background is applied only on API 22 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {            
		    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Recomputes the grid width after rotation. A density-specific margin is subtracted, and
		// medium density keeps the full width. For example, at xxhdpi (scale 3.0), 20dp is 60px,
		// so a 1080px width becomes 1020. The margins here differ from those in setHomeDDViews,
		// for example 25dp versus 13dp at xhdpi.
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		int width = metrics.widthPixels;

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM: {
			break;
		}
		case DisplayMetrics.DENSITY_HIGH: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, metrics);

			width = width - temp;
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 25, metrics);

			width = width - temp;

			break;
		}
		case DisplayMetrics.DENSITY_XXHIGH: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

			width = width - temp;
			break;
		}
		case DisplayMetrics.DENSITY_400:
		case DisplayMetrics.DENSITY_560:
		case DisplayMetrics.DENSITY_XXXHIGH: {

			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

			width = width - temp;

			break;
		}
		default: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

			width = width - temp;
			break;
		}
		}

		if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){
			// On tablets the larger screen side is used, so the width does not shrink in portrait.
			width = width < metrics.heightPixels? metrics.heightPixels : width;

			// Worked example: a width of 1920 gives 35*1920/100 = 672, minus 40 = 632px.
			int tileWidth = ((35 * width)/ 100 ) - 40;

			homeIconsGrid.getLayoutParams().width = tileWidth;
		}else{
			homeIconsGrid.getLayoutParams().width = width;
		}

	}
	
	/**
	 * This function is responsible for showing all items on home grid screen
	 * 
	 */
	private void setHomeDDViews(View rootView) {

		System.gc();

		LinearLayout.LayoutParams paramsHomeview = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Grid height is fixed at 280dp and is not recomputed on rotation.
		paramsHomeview.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 280, metrics);

		if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
			paramsHomeview.width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 325, metrics);
		}

		// Same density-margin scheme as onConfigurationChanged. For example, at xhdpi (scale 2.0),
		// 13dp is 26px, so 720 becomes 694.
		int width = metrics.widthPixels;

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM: {
			break;
		}
		case DisplayMetrics.DENSITY_LOW: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 13, metrics);

			width = width - temp;
			break;
		}

		case DisplayMetrics.DENSITY_HIGH:{
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, metrics);

			width = width - temp;
			break;
		}

		case DisplayMetrics.DENSITY_XHIGH: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 13, metrics);

			width = width - temp;

			break;
		}
		case DisplayMetrics.DENSITY_XXHIGH: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

			width = width - temp;
			break;
		}
		case DisplayMetrics.DENSITY_400:
		case DisplayMetrics.DENSITY_560:
		case DisplayMetrics.DENSITY_XXXHIGH: {

			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 13, metrics);

			width = width - temp;
			break;
		}
		default: {
			int temp = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 13, metrics);

			width = width - temp;
			break;
		}
		}

		if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){
			width = width < metrics.heightPixels? metrics.heightPixels : width;

			int tileWidth = ((35 * width)/ 100 ) - 40;

			homeIconsGrid.getLayoutParams().width = tileWidth;
		}else{
			paramsHomeview.width = width;
		}
		
		String folderName =  Constants.getDensityFolderName();
		
		// Twelve items per page and instance 0. The last argument turns icon deletion off for this
		// adapter.
		homeviewIconsAdapter = new AllInteractiveGridAdapter(getActivity(),
				main_layout, 12, isGLEDit, 0,
				folderName, AllInteractiveDialogFolder.this, false);

		// Resets to the first page before binding, so a reopened dialog always starts on page 0.
		homeIconsGrid.mActivePage = 0;
		homeIconsGrid.setAdapter(homeviewIconsAdapter);
		homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
		homeIconsGrid.notifyDataSetChanged();
		homeIconsGrid.setOnClickListener(this);
		homeIconsGrid.setVisibility(View.VISIBLE); 


		GuidelineTOCItemDesign guidelineTOCItem = null;
		
		try {
			// Design "1" supplies the title font. If it throws or has no colors, the title keeps
			// its layout style.
			guidelineTOCItem = new GuidelineTOCItemDesign("1");
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		
		TextView txtTOCMain = (TextView) rootView.findViewById(R.id.txtGLFolderName);
		
		txtTOCMain.setText(Html.fromHtml("Interactive Tools"));
		
		if(guidelineTOCItem != null
			&& guidelineTOCItem.getNavigationBarColorsArrayList() != null
			&& guidelineTOCItem.getNavigationBarColorsArrayList().size() >0){
			// Only the first navigation bar entry is used for text size, weight and family.
			NavigationBarColors ct = (NavigationBarColors) guidelineTOCItem.getNavigationBarColorsArrayList().get(0);
		
			TextViewBehavior textViewBehavior = new TextViewBehavior("Interactive Tools",
					null, ct.getTextSize(), ct.getFontWeight(), ct.getTextFontFamily());
			
			textViewBehavior.apply(txtTOCMain);
		}
	}

	/**
	 * Outside edit mode the activity opens the tapped tool. In edit mode a tap stops grid
	 * animations and persists the current order.
	 */
	@Override
	public void onItemClicked(String itemId, String itemType) {
		if (isGLEDit){
			//To stop the grid animations

			homeIconsGrid.grid.cancelAnimations();
			// To save the new item positions

			editFolderGRID(homeviewIconsAdapter,homeIconsGrid, false, true);
		} else {
			((OnGridItemClickListener) getActivity()).onHomeItemClick(itemId, itemType);
		}
	}

	@Override
	public void onParentClicked(int pageindex) {
		// A tap on the grid outside any item saves the order in edit mode; outside edit mode it
		// does nothing.
		if (isGLEDit){
			// To stop the grid animations
			homeIconsGrid.grid.cancelAnimations();
			//To save the new item positions

			editFolderGRID(homeviewIconsAdapter,homeIconsGrid, false, true);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OnSaveHistoryListener.
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void onItemDeleted(String id, AllInteractiveGridAdapter adapterObj) {

		// Nothing is deleted unless the adapter that reported the item allows deletion.
		if (adapterObj.isIconDeleteAllowed) {
			new DeleteHomeScreenItem().execute(id);
		}
	}


	/**
	 * Deletes the folder configuration for one id off the UI thread, with a progress dialog from
	 * before the work until it finishes. The returned 0 is not used.
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
		}
		@Override
		protected Integer doInBackground(String... params) {

			String id = params[0];
			homeScreenDatabaseHandler.deleteGuidelineFolderConfig(id);
			return 0;
		}
		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			hideProgress();
		}
	}

	private void showProgress(String message){
		// Overwrites the field, so hideProgress dismisses only the most recently shown dialog.
		progressDialog = ProgressDialog.show(getActivity(),"",message);
	}

	private void hideProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	/**
	 * Only "EN" and "DE" are recognised; any other code falls back to the English text.
	 */
	private String getPleaseWaitMsg(String LanguageName){

		if(LanguageName.equals("EN"))
			return getResources().getString(R.string.EN_please_wait);

		else if(LanguageName.equals("DE"))
			return getResources().getString(R.string.DE_please_wait);

		return getResources().getString(R.string.EN_please_wait);
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// A background tap in edit mode saves the order. The dismiss check below runs for every
		// view, including the grid.
		switch (v.getId()) {
		case R.id.gridGLFolder:
			break;
		case R.id.llHomeFolder:
			if (isGLEDit){
				//To stop the grid animations
				homeIconsGrid.grid.cancelAnimations();
				//To save the new item positions

				editFolderGRID(homeviewIconsAdapter,homeIconsGrid, false, true);
			}
			break;
		}
		
		DialogFragment folder = (DialogFragment) getFragmentManager()
				.findFragmentByTag("folder");
		// In edit mode the folder stays open after saving, because isGLEDit is still true;
		// otherwise the fragment tagged "folder" is closed.
		if (folder != null && !isGLEDit){
			folder.dismiss();
		}
	}

	
	public void saveInHistory() {
		// Builds a history node and hands it to the host activity through historyListener.
		HistoryBase historyNode = new HistoryBase<>(159);

		historyNode
				.setDataNode(new LandingPageAllInteractiveHistoryDataNode(
						53, "FolderView"));

		historyListener.onSaveHistory(historyNode);
	}
	
	/**
	 * Rebinds the adapter and stores each tool's new home position.
	 */
	public void editFolderGRID(AllInteractiveGridAdapter homeAdapter,
			PagedDragDropGridHomeFolder homeGrid, boolean isDelete,
			boolean islandview) {

		// Rebinds the adapter so the grid reflects the adapter's current page contents before
		// positions are read.
		homeGrid.setAdapter(homeAdapter);
		homeGrid.notifyDataSetChanged();  

		int position = 0;

		// Positions run on across pages. With pages of 12 and 3 items, the first page gets 0 to 11
		// and the second 12 to 14.
		for (int i = 0; i < homeAdapter.pageCount(); ++i) {
			List<Item> list = homeAdapter.itemsInPage(i);

			for (int j = 0; j < list.size(); ++j) {

				Item item = list.get(j);

				// Prints the value returned by each database update.
				System.out.println(homeScreenDatabaseHandler
						.updateToolHomePosition(item.getItemRealID(),
								(position + j)));
			}

			position = position + list.size();
		}
		// Animations are cancelled unless isDelete and islandview are both true. Every caller here
		// passes false and true, so they are always cancelled.
		if (!(isDelete && islandview)) {
			homeGrid.grid.cancelAnimations();
		}
	}

	/**
	 * Instance accessor for the static edit flag.
	 */
	public boolean isGLEDit(){
		return isGLEDit;
	}
}
