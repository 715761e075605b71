/*
 * Builds the right-hand row of header buttons from a HeaderBehavior, sized to balance the left
 * row. onCreateView records the activity and inflates a layout into the container. init then adds
 * any extra views passed to the constructor, one child per right entry walked from last to first,
 * and finally invisible spacers. Entries named edit and noteSearch reuse views supplied through
 * setters instead of new ImageViews, so those setters must be called before onCreateView. Other
 * names use listeners set beforehand, and some fall back to fixed-width empty placeholders when
 * their listener is null. The expandCollapse, flip and readAll ImageViews are kept in fields so
 * callers can reach them after building.
 */
package com.brimemex.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.viewBehavior.ImageButtonBehavior;

public class NavigationRightButtonsFragment{
	
	/**
	 * Set by init only when an expandCollapse entry has a listener; otherwise it stays null unless
	 * set directly.
	 */
	private ImageView expandCollapseButton;
	private View.OnClickListener expandCollapseClickListener;
	
	private View.OnClickListener refreshClickListener;
	
	private View.OnClickListener editButtonClickListener;
	private View editButtonView;
	
	private View noteSearchView;
	private View.OnClickListener noteSearchClickListener;
	
	private ImageView flipButton;
	private View.OnClickListener flipClickListener;
	
	private View.OnClickListener readAllClickListener;
	private View readAllButtonView;
	
	/**
	 * Views passed to the second constructor. init adds them before the behavior's entries, each
	 * with a 5dp right margin.
	 */
	private View[] rightButtonsGroup;
	
	private View.OnClickListener pflitchtTextClickListener;
	private View pflitchtTextButtonView;
	
	private OnLoadFragment loadFragment;
	
	private final HeaderBehavior behavior;
	
	private Activity activity;

	public NavigationRightButtonsFragment(HeaderBehavior behavior){		
		this.behavior = behavior;
	}
	
	public NavigationRightButtonsFragment(HeaderBehavior behavior, View... extraViews){		
		this.behavior = behavior;
		this.rightButtonsGroup = extraViews;
	}
	
	public void onCreateView(Activity activity, ViewGroup container) {
		onAttach(activity);
	    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View root = inflater.inflate(R.layout.layout_navigation_right_button,container, false);
	    init(root);
	    container.addView(root);
	    
	}

	private void init(View root){
		((ViewGroup)root).removeAllViews();
		// Counts the constructor's extra views plus any edit entry, and is subtracted when sizing
		// the spacers.
		int rightViewsCount = 0;
		if (rightButtonsGroup != null){
			for (View view: rightButtonsGroup) {
				rightViewsCount++;
				// The cast means each extra view must carry LinearLayout.LayoutParams or none at
				// all. Null params are replaced with wrap-content ones.
				LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) view.getLayoutParams();
				if (layoutParams == null) {
					layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				}
				layoutParams.rightMargin =Constants.getDpValue(5);
				view.setLayoutParams(layoutParams);
				((ViewGroup) root).addView(view);
			}
		}
		BitmapsHolder bmpsHolder = Constants.getBitmapsHolder();		
		// Appending while walking from the last entry to the first adds the last-listed entry
		// before the others.
		for (int i =this.behavior.getRightViews().size()-1; i >= 0; i--) {
			ImageView imV = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			final ImageButtonBehavior view = this.behavior.getRightViews().get(i);			
			if (behavior.getRightViewsNames().get(i).equals("expandCollapse")){
				// With no listener, the ImageView is added empty at 30dp wide, keeping the slot's
				// space without showing a button.
				if (expandCollapseClickListener != null){
					view.apply(bmpsHolder, loadFragment, imV);					
					imV.setOnClickListener(expandCollapseClickListener);
					imV.setVisibility(View.VISIBLE);
					expandCollapseButton = imV;
				} else {
					layoutParams.width = Constants.getDpValue(30);				
				}
			} else if (behavior.getRightViewsNames().get(i).equals("flip")){
				if (flipClickListener != null){
					view.apply(bmpsHolder, loadFragment, imV);					
					imV.setOnClickListener(flipClickListener);
					imV.setVisibility(View.VISIBLE);
					flipButton = imV;
				} else {
					// Same placeholder rule as expandCollapse, but 35dp wide.
					layoutParams.width = Constants.getDpValue(35);				
				}
			} else if (behavior.getRightViewsNames().get(i).equals("refresh")) {
				view.apply(bmpsHolder, imV);   			
				imV.setOnClickListener(refreshClickListener);			
			} else if (behavior.getRightViewsNames().get(i).equals("readAll")) {
				// Kept so callers can reach the readAll button after building.
				readAllButtonView = imV;
				view.apply(bmpsHolder, imV);   			
				imV.setOnClickListener(readAllClickListener);			
			} else if (behavior.getRightViewsNames().get(i).equals("edit")) {
				// measure(0, 0) passes UNSPECIFIED specs, so the measured width is the view's
				// natural width, and 20dp is added on top. editButtonView must be set beforehand.
				// Because the same View is reused, it must have no parent when addView runs, or
				// Android throws IllegalStateException.
				editButtonView.measure(0, 0);
				layoutParams.width = editButtonView.getMeasuredWidth() + Constants.getDpValue(20);
				layoutParams.gravity =  Gravity.CENTER_VERTICAL;
				layoutParams.rightMargin =Constants.getDpValue(3);
				editButtonView.setLayoutParams(layoutParams);
				editButtonView.setOnClickListener(editButtonClickListener);	
				((ViewGroup) root).addView(editButtonView);
				// Counted here as well as in the name list, so an edit entry removes two spacers.
				rightViewsCount++;
				// continue skips the shared margin and addView below, so the unused ImageView is
				// never added.
				continue;
			} else if (behavior.getRightViewsNames().get(i).equals("noteSearch")) {
				// Like edit, noteSearchView must be set beforehand. It keeps wrap-content width
				// and is not counted in rightViewsCount.
				layoutParams.gravity =  Gravity.CENTER_VERTICAL;
				layoutParams.rightMargin =Constants.getDpValue(3);
				noteSearchView.setLayoutParams(layoutParams);
				noteSearchView.setOnClickListener(noteSearchClickListener);			
				((ViewGroup) root).addView(noteSearchView);
				continue;
			} else if (behavior.getRightViewsNames().get(i).equals("Pflichttext")) {
			// Same placeholder rule as expandCollapse: without a listener, the slot is an empty
			// 30dp ImageView.
			if (this.pflitchtTextClickListener != null){					
				view.apply(bmpsHolder, loadFragment, imV);
				imV.setOnClickListener(pflitchtTextClickListener);
				imV.setVisibility(View.VISIBLE);
			} else {
				layoutParams.width = Constants.getDpValue(30);				
			}
			} else {						
					// Other names rely on the three-argument apply with loadFragment and get no
					// listener from this class.
					view.apply(bmpsHolder, loadFragment, imV);  				
			}	
			layoutParams.gravity =  Gravity.CENTER_VERTICAL;
			layoutParams.rightMargin =Constants.getDpValue(3);
			imV.setLayoutParams(layoutParams);
			((ViewGroup) root).addView(imV);
		}
		// Example: 5 left names, 2 right names and 1 extra view give 5 - (2 + 1) = 2 spacers. A
		// zero or negative result adds none.
		int spacesSize = (behavior.getLeftViewsNames().size()) - 
				(behavior.getRightViewsNames().size() + rightViewsCount);
		for (int i =0; i < spacesSize; i++){			
			final ImageView imV = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(Constants.getDpValue(40), LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity =  Gravity.CENTER_VERTICAL;
			// These spacers use a 3dp left margin, where the left row's spacers use 1dp.
			layoutParams.leftMargin =Constants.getDpValue(3);
			imV.setLayoutParams(layoutParams);
			imV.setVisibility(View.INVISIBLE);
			((ViewGroup) root).addView(imV);
		}
		
	}
	

	private void onAttach(Activity activity) {
		this.activity = activity;
		// Throws ClassCastException if the activity does not implement OnLoadFragment.
		loadFragment = (OnLoadFragment) activity;
	}


	public View.OnClickListener getExpandCollapseClickListener() {
		return expandCollapseClickListener;
	}


	public void setExpandCollapseClickListener(View.OnClickListener expandCollapseClickListener) {
		this.expandCollapseClickListener = expandCollapseClickListener;
	}


	public ImageView getExpandCollapseButton() {
		return expandCollapseButton;
	}


	/**
	 * Replaces only the stored reference. init overwrites it on the next build when an
	 * expandCollapse listener is set.
	 */
	public void setExpandCollapseButton(ImageView expandCollapseButton) {
		this.expandCollapseButton = expandCollapseButton;
	}


	public View.OnClickListener getRefreshClickListener() {
		return refreshClickListener;
	}


	public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
		this.refreshClickListener = refreshClickListener;
	}


	public View.OnClickListener getEditButtonClickListener() {
		return editButtonClickListener;
	}


	public void setEditButtonClickListener(View.OnClickListener editButtonClickListener) {
		this.editButtonClickListener = editButtonClickListener;
	}


	public View getEditButtonView() {
		return editButtonView;
	}


	public void setEditButtonView(View editButtonView) {
		this.editButtonView = editButtonView;
	}


	public View getNoteSearchView() {
		return noteSearchView;
	}


	public void setNoteSearchView(View noteSearchView) {
		this.noteSearchView = noteSearchView;
	}


	public View.OnClickListener getNoteSearchClickListener() {
		return noteSearchClickListener;
	}


	public void setNoteSearchClickListener(View.OnClickListener noteSearchClickListener) {
		this.noteSearchClickListener = noteSearchClickListener;
	}

	public ImageView getFlipButton() {
		return flipButton;
	}

	public void setFlipButton(ImageView flipButton) {
		this.flipButton = flipButton;
	}

	public View.OnClickListener getFlipClickListener() {
		return flipClickListener;
	}

	public void setFlipClickListener(View.OnClickListener flipClickListener) {
		this.flipClickListener = flipClickListener;
	}

	public View.OnClickListener getReadAllClickListener() {
		return readAllClickListener;
	}

	public void setReadAllClickListener(View.OnClickListener readAllClickListener) {
		this.readAllClickListener = readAllClickListener;
	}

	public View getReadAllButtonView() {
		return readAllButtonView;
	}

	public void setReadAllButtonView(View readAllButtonView) {
		this.readAllButtonView = readAllButtonView;
	}
	public View.OnClickListener getPflitchtTextClickListener() {
		return pflitchtTextClickListener;
	}
	public void setPflitchtTextClickListener(View.OnClickListener pflitchtTextClickListener) {
		this.pflitchtTextClickListener = pflitchtTextClickListener;
	}
	public View getPflitchtTextButtonView() {
		return pflitchtTextButtonView;
	}

	public void setPflitchtTextButtonView(View pflitchtTextButtonView) {
		this.pflitchtTextButtonView = pflitchtTextButtonView;
	}
}
