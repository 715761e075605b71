/*
 * Builds the left-hand row of header buttons from a HeaderBehavior. onCreateView inflates a layout
 * into the given container, clears it, and init adds one ImageView per left entry, wiring the
 * click listeners set beforehand through the setters. The behavior's name list and view list are
 * read by the same index, so they must line up. After the buttons, init appends invisible 40dp
 * spacers so the left row fills as many slots as the right row, with extra slots for an edit entry
 * and for wide client or sponsor images. Listeners and the back flag are read once during init, so
 * they must be set before onCreateView.
 */
package com.brimemex.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public class NavigationLeftButtonsFragment {

	private View.OnClickListener refreshClickListener;
	private View.OnClickListener heuteClickListener;	
	private View.OnClickListener backToNewsTocClickListener;
	/**
	 * When false, back and infoViewBack entries still get an ImageView slot, but apply is never
	 * called on it, so it shows nothing and gets no click handling from this class.
	 */
	private boolean backButton = true;
	private OnLoadFragment loadFragment;
	private Activity activity;
	private final HeaderBehavior behavior;

	public NavigationLeftButtonsFragment(HeaderBehavior behavior) {
		this.behavior = behavior;		
	}

	public void onCreateView(Activity activity, ViewGroup container) {
		// onAttach casts the activity to OnLoadFragment, so an activity that does not implement it
		// throws ClassCastException. It must also run before init, which hands loadFragment to
		// apply.
		onAttach(activity);
		this.activity = activity;		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.layout_navigation_left_button,container, false);
		init(root);		
		container.addView(root);
	}
	
	private void init(View root){		
		((ViewGroup)root).removeAllViews();
		BitmapsHolder bmpsHolder = Constants.getBitmapsHolder();
		for (int i =0; i < behavior.getLeftViews().size(); i++) {
			final ImageView imV = new ImageView(activity);
			final ImageButtonBehavior view = behavior.getLeftViews().get(i);
			LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Named entries that have a listener of their own use the two-argument apply and then
			// take the matching listener. A listener that is still null at this point leaves the
			// button with no handler.
			if (behavior.getLeftViewsNames().get(i).equals("refresh")) {
				view.apply(bmpsHolder, imV);   			
				imV.setOnClickListener(refreshClickListener);			
			} else if (behavior.getLeftViewsNames().get(i).equals("heute")) {
				view.apply(bmpsHolder, imV);   			
				imV.setOnClickListener(heuteClickListener);			
			} else if (behavior.getLeftViewsNames().get(i).equals("backToNewsToc")) {
				view.apply(bmpsHolder, imV);   			
				imV.setOnClickListener(backToNewsTocClickListener);
			} else if (behavior.getLeftViewsNames().get(i).equals("back") || behavior.getLeftViewsNames().get(i).equals("infoViewBack")) {
				if (backButton) {					
					view.apply(bmpsHolder,loadFragment,imV);  				
				}
			}else {
						// Any other name gets the three-argument apply with loadFragment and no
						// listener from this class.
						view.apply(bmpsHolder, loadFragment, imV);
			}
			layoutParams.gravity =  Gravity.CENTER_VERTICAL;
			layoutParams.leftMargin =Constants.getDpValue(0);
			imV.setLayoutParams(layoutParams);
			((ViewGroup) root).addView(imV);
		}

		// Count right-side items that take extra room: the edit button and wide client/sponsor images
		int rightOptionalSpaces = 0;
		// Walks the right entries from last to first; the order does not change the count.
		for (int i =behavior.getRightViews().size()-1; i >= 0; i--) {
			if (behavior.getRightViewsNames().get(i).equals("edit")) {
				rightOptionalSpaces++;
				continue;
			} else if (behavior.getRightViewsNames().get(i).equals("client") || behavior.getRightViewsNames().get(i).equals("sponsor")) {
				// The image loads synchronously on the calling thread, and one that fails to load
				// adds no slot.
				BitmapDrawable dr = bmpsHolder.loadBitmapSynch(behavior.getRightViews().get(i).getImagePath()); 
				if (dr == null) {
					continue;
				}
				Bitmap bpm = dr.getBitmap();				
				// This is integer division: a 400x200 image gives 2 and counts, while a 300x200
				// image gives 1 and does not. So only images at least twice as wide as tall add a
				// slot.
				if (bpm.getWidth()/bpm.getHeight() > 1) {
					rightOptionalSpaces++;
					continue;
				}
				continue;
			} else {
				continue;
			}
		}
		// Example: 4 right names, 2 left names and 1 edit entry give 4 - 2 + 1 = 3 spacers. A zero
		// or negative result adds none.
		int spacesSize = (behavior.getRightViewsNames().size() - behavior.getLeftViewsNames().size()) +
				rightOptionalSpaces;
		for (int i =0; i < spacesSize; i++) {
			final ImageView imV = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(Constants.getDpValue(40), LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity =  Gravity.CENTER_VERTICAL;
			layoutParams.leftMargin =Constants.getDpValue(1);
			imV.setLayoutParams(layoutParams);
			imV.setVisibility(View.INVISIBLE);
			((ViewGroup) root).addView(imV);
		}
	}


	private void onAttach(Activity activity) {		
		loadFragment = (OnLoadFragment) activity;
	}

	public View.OnClickListener getRefreshClickListener() {
		return refreshClickListener;
	}


	public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
		this.refreshClickListener = refreshClickListener;
	}


	public View.OnClickListener getHeuteClickListener() {
		return heuteClickListener;
	}


	public void setHeuteClickListener(View.OnClickListener heuteClickListener) {
		this.heuteClickListener = heuteClickListener;
	}


	public View.OnClickListener getBackToNewsTocClickListenerClickListener() {
		return backToNewsTocClickListener;
	}


	public void setBackToNewsTocClickListenerClickListener(View.OnClickListener backToNewsTocClickListenerClickListener) {
		this.backToNewsTocClickListener = backToNewsTocClickListenerClickListener;
	}

	public boolean isBackButton() {
		return backButton;
	}

	public void setBackButton(boolean backButton) {
		this.backButton = backButton;
	}


	public HeaderBehavior getBehavior() {
		return behavior;
	}

}
