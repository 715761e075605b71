package com.brimemex.animations.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.AppResumeListener;

import java.io.File;

/**
 * Base fragment handle common functionality for all fragments.
 *
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Interface representing fragment stop event.
	 *
	 */
	public interface FragmentStopListener{
		public void onFragmentStop();
	}
	
	/**
	 * Listener for animation end or start.
	 */
	private AnimationListener animatorListener;
	
	/**
	 * Listener for fragment change.
	 */
	private FragmentChange fragmentChangeListener;
	
	/**
	 * Listener for app resume when its stop earlier.
	 */
	private AppResumeListener appResumeListener;

	/**
	 * Listener for fragment stop event.
	 */
	private FragmentStopListener fragmentStopListener;
	
	/**
	 * Views who are used by this fragment.
	 */
	private View view;
	
	/**
	 * Represent whole design information regarding different device screen size.
	 */
	private AppCommonUI appCommonUI;
	
	/**
	 * Hold the bitmap for this fragment.
	 */
	private BitmapsHolder bitmapHolder;
	
	/**
	 * Any view from this layout having background image.
	 */
	protected static final String BACKGROUND_TAG = "viewBackgroundImg"; 
	
	/**
	 * Any callback after animation end.
	 */
	private Callback onAnimationEnd;

	/**
	 * Hold background image name.
	 */
	private String backgroundImage;

	/**
	 * Background image name as set for the screen, null for the design's image, empty string for none.
	 */
	private String requestedBackgroundImage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement AnimationListener, FragmentChange, AppResumeListener
		// and FragmentStopListener, or these casts throw ClassCastException when the fragment is
		// attached.
		animatorListener = (AnimationListener) activity;
		fragmentChangeListener = (FragmentChange) activity;
		appResumeListener = (AppResumeListener) activity;
		fragmentStopListener = (FragmentStopListener) activity;
	}
	
	
	
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
			int nextAnim) {
		Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
		// super returns null when no transition animation is set, and then no listener is
		// attached.
		if(animatorListener != null && animation != null){
			animation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					animatorListener.onAnimationStart(animation);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					animatorListener.onAnimationRepeat(animation);
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					animatorListener.onAnimationEnd(animation);
				}
			});
		}
		return animation;
	}
	
	
	
	@Override
	public void onViewCreated(View layout, Bundle savedInstanceState) {
		super.onViewCreated(layout, savedInstanceState);
		view = layout;
		
		//Set Bitmap frames
		bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		
		appCommonUI = AppCommonUI.getInstance();

		// A null name means the design's image for the current orientation is used, while an empty
		// string means no image and becomes null so the colour branch below runs.
		backgroundImage = requestedBackgroundImage;
		if(backgroundImage == null){
			backgroundImage = appCommonUI.getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
		}else if(backgroundImage.length() == 0){
			backgroundImage = null;
		}
		
		//if background image is present than set that image as background otherwise only set background color
		if(backgroundImage != null && isAdded()){
			
			// An image in the pharma home view folder takes precedence, and the common images
			// folder is the fallback when that file does not exist.
			File bgImgPharmaPath = new File(Constants.getPharmaHomeViewImagesPath()+"/"+backgroundImage);
			
			if(!bgImgPharmaPath.exists())
				bitmapHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath() + "/"+backgroundImage);
			else
				bitmapHolder.setBitmapWithoutBound(view, Constants.getPharmaHomeViewImagesPath()+"/"+backgroundImage);
		}else if(view.getTag() == null || ! view.getTag().toString().equals(BACKGROUND_TAG)){
			
			// Views tagged BACKGROUND_TAG keep their own background, and every other view gets the
			// design's background colour instead of an image.
			ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getBackgroundColor()));
		}
		
		// The host is notified only after the background has been applied.
		fragmentChangeListener.onFragmentChange();
	}
	
	/**
	 * Replaces whatever background the view has with the design's background colour.
	 */
	protected void setBackGroundColorFromAppCommonUI(){
		
		ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getBackgroundColor()));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		/*
		 * reset background image in the case of portrait to landscape or vice-versa
		 */
		backgroundImage = requestedBackgroundImage;
		
		if(backgroundImage == null){
			backgroundImage = appCommonUI.getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
		}else if(backgroundImage.length() == 0){
			backgroundImage = null;
		}
		
		// Without a name the current background is left as it is, because there is no colour
		// fallback here.
		if(backgroundImage!=null){
			
			File bgImgPharmaPath = new File(Constants.getPharmaHomeViewImagesPath()+"/"+backgroundImage);
			
			if(!bgImgPharmaPath.exists())
				bitmapHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath() + "/"+backgroundImage);
			else
				bitmapHolder.setBitmapWithoutBound(view, Constants.getPharmaHomeViewImagesPath()+"/"+backgroundImage);
		}
	}
	
	public abstract void saveInHistory();
	
	public void setOnAnimationEnd(Callback onAnimationEnd) {
		this.onAnimationEnd = onAnimationEnd;
	}
	
	
	
	@Override
	public void onStart() {
		// The host's resume hook runs before the fragment's own start.
		appResumeListener.onAppResume();
		super.onStart();
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		// The host is notified after the fragment has fully stopped.
		fragmentStopListener.onFragmentStop();
	}
	/**
	 * Returns background image name for the screen orientation
	 * Can return null if no background image is set
	 * @return background image name
	 */
	public String getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * Set background image name for the screen.
	 * @param backgroundImage background image name to be set, null to use the design's image, empty string for none
	 */
	protected void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
		this.requestedBackgroundImage = backgroundImage;
	}
}
