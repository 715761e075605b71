/*
 * Shows the guidelines of one subject area as a paged drag-and-drop grid inside a frameless
 * dialog. It is configured by the fragment arguments requestView, subjectAreaID and
 * subjectAreaName, plus guidelineID for request 60001. onCreateView sizes the grid for the screen
 * density and tablet mode and fills it through GuidelineGridAdapter. Grid taps come back through
 * onItemClicked and are passed to the host activity, which onAttach requires to implement
 * OnGridItemClickListener. Deletions run on an AsyncTask behind a progress dialog, editGRID writes
 * the grid order back to the database, and clicks on the layout or grid close the fragment tagged
 * folder.
 */
package com.brimemex.home_screen_association.subject_area;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.tablet_view.AppViewType;

import java.util.List;

public class SubjectAreaDialogFolder extends DialogFragment implements
		View.OnClickListener, GuidelineGridAdapter.MsgSender , DragDropGrid.ClickMessenger{
	/**
	 * Density bucket name chosen in setHomeDDViews and passed to the adapter; it is not set for
	 * densities outside the listed buckets.
	 */
	private String densityFolderName;
	public PagedDragDropGridHomeFolder homeIconsGrid;
	private LinearLayout main_layout;
	/**
	 * Set in onCreateView, so deletion and editGRID work only after the view has been created.
	 */
	private HomeScreenDatabaseHandler dbnbHandler;
	/**
	 * Contains value representing whether iconDragAllow value is true or false
	 * for a Guideline Item
	 * 
	 */
	private static final boolean isGLEDit = false;
	
	private ProgressDialog progressDialog;

	/**
	 * Host activity, set in onAttach; grid taps are forwarded to it.
	 */
	private OnGridItemClickListener homeItemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = getActivity().getLayoutInflater().inflate(
				R.layout.home_folder_android, container, false);		
		dbnbHandler = HomeScreenDatabaseHandler
				.getInstance(getActivity());
		// Initialize Grid View
		
		 homeIconsGrid = (PagedDragDropGridHomeFolder) root.findViewById(R.id.gridGLFolder);
		
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
		main_layout = (LinearLayout) root.findViewById(R.id.main_layout);
		
		// requestView 1001 and unknown values only build the grid. 60001 also opens guidelineID at
		// once by forwarding it as if it had been tapped, which works because onAttach has already
		// set the listener.
		int view = getArguments().getInt("requestView");
		
		switch (view) {
		case 1001:
			setHomeDDViews(root);
			break;
		case 60001:
			setHomeDDViews(root);
			String guidelineID = getArguments().getString("guidelineID");
			onItemClicked("", guidelineID);
			break;
		
		default:
			setHomeDDViews(root);
			break;
		}
		
		
		// The fragment receives the grid's click callbacks, and clicks on the surrounding layout
		// go to onClick, which closes the dialog.
		homeIconsGrid.setClickListener(SubjectAreaDialogFolder.this);
		LinearLayout llHomeFolder = (LinearLayout) root.findViewById(R.id.llHomeFolder);
		llHomeFolder.setOnClickListener(this);
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1){
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
		}
		
		return root;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);       
	}
	
	/**
	 * Recomputes only the grid width after a configuration change, using the same density offsets
	 * and tablet rule as setHomeDDViews; the height and gravity set there are left unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height=metrics.heightPixels;
		
		int density = metrics.densityDpi;
		
		switch (density) {
		
		case DisplayMetrics.DENSITY_MEDIUM:
			//mdpi
			break;
		case DisplayMetrics.DENSITY_HIGH:
			//hdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics));
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			//xhdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics));
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			//xxhdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
			break;
		default:
			//xxxhdpi and any other density
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
			break;
		}
		
		
		// Tablet example: a 1920×1200 px screen at xhdpi (2.0) loses 25 dp, which is 50 px, giving
		// 1870. That exceeds 1200, so it stays, and 35*1870/100-40 = 654-40 = 614 px.
		if(AppViewType.getInstance(getActivity()).isTabletModeActivated())
		{
			if(width<height)
				width=height;
			ViewGroup.LayoutParams params = homeIconsGrid.getLayoutParams();
			params.width = ((35*width)/100)-40;
			
		}
		else
		{
			ViewGroup.LayoutParams params = homeIconsGrid.getLayoutParams();
			params.width = width;
		}
		
	}
	
	/**
	 * Sizes the grid, picks the density folder name and attaches a fresh adapter for the subject
	 * area. It then sets the header title from subjectAreaName, rendered as HTML.
	 */
	private void setHomeDDViews(View mainView){
		
		System.gc();
		
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams)homeIconsGrid.getLayoutParams();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int height = 280;
		int density = metrics.densityDpi;
		
		// The grid height is 280 dp, for example 840 px at xxhdpi (3.0).
		rlp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
		// Below 320 dpi a 325 dp width is set first, and the tablet or phone branch further down
		// assigns rlp.width again in either case.
		if(metrics.densityDpi < 320)
			rlp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,325, metrics);
		
		int width = metrics.widthPixels;
		
		
		
		
		switch (density) {
		case DisplayMetrics.DENSITY_MEDIUM:
			//mdpi
			densityFolderName = "mdpi";
			
			break;
		case DisplayMetrics.DENSITY_HIGH:
			//hdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics));
			densityFolderName = "hdpi";
			
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			//xhdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics));
			densityFolderName = "xhdpi";
			
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			//xxhdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
			densityFolderName = "xxhdpi";
			
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			//xxxhdpi
			width= width-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
			densityFolderName = "xxxhdpi";
			
			break;

		// Densities outside the listed buckets get new params of full screen width and 556 px
		// height in place of the grid's own, which drops the 280 dp height. densityFolderName
		// keeps its previous value, which is null on first use.
		default:
			//ldpi and any other density
			rlp = new LinearLayout.LayoutParams(width, 556);
			homeIconsGrid.setLayoutParams(rlp);
			break;
		}
		

		// The gravity and the width below are applied to whichever params object rlp now refers
		// to.
		rlp.gravity=Gravity.CENTER;
		
		if(AppViewType.getInstance(getActivity()).isTabletModeActivated())
		{
			if(width<metrics.heightPixels)
				width=metrics.heightPixels;
			int choosenWidth = ((35*width)/100)-40;
			rlp.width = choosenWidth;
			
		}
		else
		{
			rlp.width = width;
		}
	
		
		// A new adapter is built on each call from the subjectAreaID argument and the density
		// folder name, and is passed this fragment, which implements
		// GuidelineGridAdapter.MsgSender.
		GuidelineGridAdapter gridAdapter = new GuidelineGridAdapter(
				SubjectAreaDialogFolder.this, getActivity(),
				main_layout, getArguments().getString("subjectAreaID"), 12,
				densityFolderName, false);
		PagedDragDropGridHomeFolder grid = homeIconsGrid;
		// The grid starts at its first page each time the views are set up.
		grid.mActivePage = 0;
		grid.setAdapter(gridAdapter);
		grid.scrollToPage(grid.mActivePage);
		grid.notifyDataSetChanged();
		grid.setOnClickListener(this);
		grid.setVisibility(View.VISIBLE);
		
		TextView tvLeftHeaderName = (TextView) mainView.findViewById(R.id.txtGLFolderName);
		tvLeftHeaderName.setText(Html.fromHtml(getArguments().getString("subjectAreaName")));
	}
	
	/**
	 * The first argument is ignored; only extraParameter reaches the activity.
	 */
	@Override
	public void onItemClicked(String str, String extraParameter) {

		this.homeItemClickListener.handleHomeFolderIconsClick(extraParameter);

	}

	@Override
	public void onParentClicked(int position) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// OnGridItemClickListener.
		homeItemClickListener = (OnGridItemClickListener) activity;

	}
	
	@Override
	public void onItemDeleted(String str,
			GuidelineGridAdapter adapter) {
		
		//DELETE FUNCTIONALITY FOR ICON
		if (adapter.isIconDeleteAllowed) 
		{
			
			// Deletion goes ahead only when the adapter allows it, and str is the guideline ID
			// handed to the database.
			new DeleteHomeScreenItem().execute(str);
		}

	}
	
	/**
	 * Shows a progress dialog on the UI thread, deletes the guideline row on a background thread,
	 * then dismisses the dialog; the result is always 0.
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
	    

		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
	    }
	    @Override
	    protected Integer doInBackground(String... params) {
	    	String guidelineID=params[0];
	    	dbnbHandler.deleteGuideline(guidelineID);
	        return 0;
	    }

	    @Override
	    protected void onPostExecute(Integer s) {
	        super.onPostExecute(s);
	        hideProgress();
	    }
	}
	
	/**
	 * Only the latest dialog is kept, so hideProgress dismisses the one shown most recently.
	 */
	private void showProgress(String message){
		progressDialog=ProgressDialog.show(getActivity(), "", message);
	}
	
	private void hideProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * EN and DE each pick their own string, and any other language code falls back to the English
	 * message.
	 */
	private String getPleaseWaitMsg(String language){
		if(language.equals("EN"))
			return getResources().getString(R.string.EN_please_wait);
		else if(language.equals("DE"))
			return getResources().getString(R.string.DE_please_wait);
		else 
			return getResources().getString(R.string.EN_please_wait);
	}
	@Override
	public void onClick(View view) {
		view.getId();
		
		// Any click closes the folder popup
		DialogFragment folderDialog = 
			(DialogFragment)getFragmentManager().findFragmentByTag("folder");
		if(folderDialog!=null)
			folderDialog.dismiss();
	}

	/**
	 * Resets the grid's current adapter and writes each item's position back to the database as
	 * one running index across pages. For pages of 12 and 5 items, the positions are 0–11 and then
	 * 12–16.
	 */
	public void editGRID(PagedDragDropGridHomeFolder grid,
			boolean shouldResetLayout, boolean startEditingAfterwards) {
		
		final GuidelineGridAdapter gridAdapter = (GuidelineGridAdapter) grid
				.getAdapter();
		grid.setAdapter(gridAdapter);
		grid.notifyDataSetChanged();

		int locPosition=0;
		int pageCount = gridAdapter.pageCount();
		for( int i = 0; i < pageCount; i++) {
			List<Item> pageItems =gridAdapter.itemsInPage(i);
			for(int j=0;j<pageItems.size();j++){
				dbnbHandler.updateGuidelineHomePosition(pageItems.get(j).getItemRealID(),locPosition+j);
			}
			locPosition=locPosition+pageItems.size();
		}
		// Animations are cancelled unless both shouldResetLayout and startEditingAfterwards are
		// true.
		if (!shouldResetLayout || !startEditingAfterwards)
			grid.grid.cancelAnimations();
	}

}
