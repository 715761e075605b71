/*
 * Shows a user guide made of numbered image files from storage, either as one still image or as a
 * swipeable sequence of pages with a row of page indicators. onCreateView builds the navigation
 * bar first, because that step fetches the UserGuideBehaviour settings that checkAndLoadUserGuide
 * then reads. checkAndLoadUserGuide collects and orders the files, then picks single or multi
 * mode. In multi mode, three ImageViews in a ViewAnimator are reused in rotation, and the shared
 * counter field tracks the page shown. Flings and the extra buttons move counter one step, decode
 * the new page's image on a background thread and post it to its view. A change of orientation
 * inflates the other layout and runs the whole setup again.
 */
package com.brimemex.infoview.how_to_use.user_guide_tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.CustomAnimation;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.national_multiple_sclerosis_society.SplashScreenFragment;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The host activity must implement OnLoadFragment, OnSaveHistoryListener and
 * ResourceNotFoundOrCorruptListener, because onAttach casts it to all three.
 */
public class UserGuideFragment extends BaseFragment implements View.OnClickListener {

	private NavigationBarFragment navigationBar;

	private Context mainCtx;
	private ViewAnimator viewAnimatorUser;
	/**
	 * Holds one indicator view per image, at the same index as the image in userGuideImagesList,
	 * so setPager can highlight currentPointer[counter].
	 */
	private View[] currentPointer;
	/**
	 * Index of the page now shown, from 0 to noOfImages - 1; it is reset to 0 each time the
	 * multi-image layout is built.
	 */
	private int counter;
	/**
	 * Stays at its old value when the image list comes back null, since it is only assigned from a
	 * non-null list.
	 */
	private int noOfImages;
	/**
	 * x and y are passed as the two size arguments to every bitmap load and decode in this class.
	 */
	private final int x = 500;
	private final int y = 500;
	/**
	 * These values match Android's View.VISIBLE, View.INVISIBLE and View.GONE.
	 */
	public static final int VISIBLE = 0;
	public static final int INVISIBLE = 4;
	public static final int GONE = 8;
	/**
	 * Three views are shared by all pages: list index i is shown in imageViews[i % 3].
	 */
	private final ImageView[] imageViews = new ImageView[3];
	private LinearLayout layoutAdditionalButton;
	private LinearLayout layoutAdditionalButton2;
	private BitmapsHolder bitmapsHolder;
	private ArrayList<File> userGuideImagesList;
	private UserGuideBehaviour userGuideBehaviour;

	private OnLoadFragment onLoadFragment;
	private OnSaveHistoryListener historyListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	/**
	 * Used in onFling: a horizontal travel over 270 px at over 200 px/s counts as a swipe, unless
	 * the vertical drift exceeds 250 px.
	 */
	private static final int SWIPE_MIN_DISTANCE = 270;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;

	/**
	 * Orders files by the number before the last dot, so "2.png" sorts before "10.png", where
	 * plain string order would put "10" first.
	 */
	private class FileComparator implements Comparator<File> {

		@Override
		public int compare(File f1, File f2) {
			String filename1 = null, filename2 = null;
			try {
				filename1 = f1.getName();
				filename2 = f2.getName();
			} catch (Exception e) {
				e.printStackTrace();
			}

			/* getting file name without extension */
			String name1 = filename1.substring(0, filename1.lastIndexOf("."));
			String name2 = filename2.substring(0, filename2.lastIndexOf("."));

			// For example, "3.jpg" against "12.png" compares 3 with 12 and returns -1.
			if (Integer.parseInt(name1) < Integer.parseInt(name2))
				return -1;
			else if (Integer.parseInt(name1) > Integer.parseInt(name2))
				return +1;
			else
				return 0;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.user_guide_layout, container, false);
		// Kept for the inflater service that configMultiImageGuide uses to add indicator views.
		mainCtx = getActivity();
		ExtraViewOnStart extraViewOnstart = AppCommonUI.getInstance()
				.getDesignInformation().getExtraViewOnStart();
		// Must come before checkAndLoadUserGuide, which reads the userGuideBehaviour field that
		// this call assigns.
		configureNavigationBar(view);
		checkAndLoadUserGuide(view);

		RelativeLayout userHeaderLayout = (RelativeLayout) view
				.findViewById(R.id.userguideHeader);

		AppInfoManager infomanger = AppInfoManager.getInstance(getActivity());
		// The header is hidden only on the first run of the guide, and only when the extra start
		// view is enabled.
		if (extraViewOnstart.isEnable() && infomanger.isThisUserGuideFirstTern()) {
			userHeaderLayout.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppInfoManager info = AppInfoManager.getInstance(getActivity());
		// Full-screen mode is applied only on the first run; the navigation bar is hidden before
		// the activity goes full screen.
		if (userGuideBehaviour.isFullScreen()
				&& info.isThisUserGuideFirstTern()) {
			if (navigationBar != null)
				navigationBar.hide();
			SplashScreenFragment.fullScreen(getActivity());
		}

		if (userGuideBehaviour.getBgColor() != null)
			ResourceManager.setDrawable(view,
					userGuideBehaviour.getBgColor());
	}

	private void configureNavigationBar(View rootView) {
		userGuideBehaviour = UserGuideBehaviour.getInstance();
		// A new bar is made on every call, so a rebuild after rotation replaces the old one.
		navigationBar = new NavigationBarFragment(userGuideBehaviour);
		navigationBar.onCreateView(getActivity(), rootView,
				R.id.userguideHeader);
	}

	private void checkAndLoadUserGuide(View rootView) {

		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this
				.getActivity());
		/*
		 * Collect the user guide images, then show them either as a single
		 * image or as a swipeable pager of three image views.
		 */
		this.userGuideImagesList = getUserGuideImagesList();
		// The list is null only when getUserGuideImagesList caught an exception.
		if (this.userGuideImagesList != null) {
			noOfImages = this.userGuideImagesList.size();
		}
		// An empty or null list reports a missing resource, but the method carries on, and the
		// next check then skips all loading.
		if (noOfImages <= 0) {
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
		}
		if (this.userGuideImagesList != null && userGuideImagesList.size() > 0) {

			// Single mode shows only the first image and sets up no swipe handling.
			if (this.userGuideBehaviour.isSingleImageUserGuide())
				configSingleImageGuide(rootView);
			else {
				configMultiImageGuide(rootView);
				// set up swipe handling for the pages
				gestureOperation();
				// gestureOperation must run first: startUserTour attaches gestureListener, which
				// is null until gestureOperation creates it.
				startUserTour(rootView);
			}

		}
	}

	private void configSingleImageGuide(View rootView) {
		LinearLayout singleImageLayoutRoot = (LinearLayout) rootView
				.findViewById(R.id.singleImage_ll);
		singleImageLayoutRoot.setVisibility(VISIBLE);
		ImageView singleImageView = (ImageView) singleImageLayoutRoot
				.findViewById(R.id.singleImage);

		// Only the first file of the list is loaded here.
		Bitmap bitmap = this.bitmapsHolder
				.loadBitmapSynch(userGuideImagesList.get(0).getAbsolutePath(), x, y).getBitmap();
		singleImageView.setImageBitmap(bitmap);
	}

	private void configMultiImageGuide(View rootView) {
		LinearLayout pagerLayout;
		layoutAdditionalButton = (LinearLayout) rootView
				.findViewById(R.id.layoutAdditionalButton);
		layoutAdditionalButton2 = (LinearLayout) rootView
				.findViewById(R.id.layoutAdditionalButton2);

		/* one page indicator per image */
		currentPointer = new LinearLayout[this.userGuideImagesList.size()];

		viewAnimatorUser = (ViewAnimator) rootView
				.findViewById(R.id.viewAnimatorUGuide);

		pagerLayout = (LinearLayout) rootView.findViewById(R.id.llPager);

		LinearLayout singleImageLayout = (LinearLayout) rootView
				.findViewById(R.id.singleImage_ll);
		currentPointer[0] = rootView
				.findViewById(R.id.user_guide_page_indicator);
		/* hide single image layout for multiple images handling */
		singleImageLayout.setVisibility(GONE);

		// Image 0 is always read; images 1 and 2 are read only when the list holds them.
		this.imageViews[0] = (ImageView) rootView
				.findViewById(R.id.user_guide_imageView1);
		Bitmap bitmap1 = this.bitmapsHolder.loadBitmapSynch(
				userGuideImagesList.get(0).getAbsolutePath(), x, y).getBitmap();
		this.imageViews[0].setImageBitmap(bitmap1);

		this.imageViews[1] = (ImageView) rootView
				.findViewById(R.id.user_guide_imageView2);
		// At most three images are preloaded; pages past the third are decoded when they are
		// reached by a swipe.
		if (userGuideImagesList.size() > 1) {
			Bitmap bitmap2 = this.bitmapsHolder.loadBitmapSynch(
					userGuideImagesList.get(1).getAbsolutePath(), x, y).getBitmap();

			this.imageViews[1].setImageBitmap(bitmap2);
		}

		this.imageViews[2] = (ImageView) rootView
				.findViewById(R.id.user_guide_imageView3);
		if (userGuideImagesList.size() > 2) {
			Bitmap bitmap3 = this.bitmapsHolder.loadBitmapSynch(
					userGuideImagesList.get(2).getAbsolutePath(), x, y).getBitmap();

			this.imageViews[2].setImageBitmap(bitmap3);
		}

		
		// Starts at 1 because image 0 uses the layout's own indicator; with four images, three
		// indicators are inflated.
		for (int i = 1; i < this.noOfImages; i++) {
			if (this.userGuideImagesList.get(i) != null) {
				LayoutInflater inflater = (LayoutInflater) mainCtx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View viewCurrentPointer = inflater.inflate(
						R.layout.ll_userguide_indicator, pagerLayout, false);
				pagerLayout.addView(viewCurrentPointer);
				currentPointer[i] = viewCurrentPointer;
			}
		}

		// Resetting here makes a rebuild after rotation start again on the first page.
		counter = 0;
		
		AppInfoManager info = AppInfoManager.getInstance(getActivity());

		// The extra buttons exist only on the first run; later runs leave both button rows empty,
		// so layoutAdditionalButton has no children.
		if (info.isThisUserGuideFirstTern()){
			createAdditionalButtons();
		}

		if (userGuideBehaviour.isBgEnabled()) {
			// The current orientation is passed so the behaviour can supply a separate background
			// for portrait and landscape.
			int orientation = getResources().getConfiguration().orientation;
			setBackgroundImage(this.userGuideBehaviour
					.getBgImage(orientation));
		}
	}

	private void gestureOperation() {
		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Passes the detector's result straight back; with MyGestureDetector this does not
				// consume flings.
				return gestureDetector.onTouchEvent(event);
			}
		};
	}

	private void startUserTour(View rootView) {
		LinearLayout userGuideFirstRoot = (LinearLayout) rootView
				.findViewById(R.id.user_guide_page1_linear_layout);
		LinearLayout userGuidePage2Root = (LinearLayout) rootView
				.findViewById(R.id.user_guide_page2_linear_layout);
		LinearLayout userGuidePage3Root = (LinearLayout) rootView
				.findViewById(R.id.user_guide_page3_linear_layout);

		// Set user guide touch and click listeners
		userGuideFirstRoot.setOnTouchListener(gestureListener);
		userGuideFirstRoot.setOnClickListener(this);

		userGuidePage2Root.setOnTouchListener(gestureListener);
		userGuidePage2Root.setOnClickListener(this);

		userGuidePage3Root.setOnTouchListener(gestureListener);
		userGuidePage3Root.setOnClickListener(this);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Everything is rebuilt for the new orientation: removeAllViews clears the old content,
		// and the full setup then resets counter, the indicators and the image views.
		populateViewForOrientation(inflater, (ViewGroup) getView(), newConfig);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Full screen is left on every pause when the behaviour asks for it, whether or not this
		// is the first run.
		if (userGuideBehaviour.isFullScreen())
			SplashScreenFragment.disableFullScreen(getActivity());
	}

	private void populateViewForOrientation(LayoutInflater inflater,
			ViewGroup viewGroup, Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			viewGroup.removeAllViews();
			View view = inflater.inflate(R.layout.user_guide_layout_land,
					viewGroup);
			configureNavigationBar(view);
			checkAndLoadUserGuide(view);

		} else {
			viewGroup.removeAllViews();
			View view;
			view = inflater.inflate(R.layout.user_guide_layout, viewGroup);
			configureNavigationBar(view);
			checkAndLoadUserGuide(view);
		}
	}

	/**
	 * Sets every indicator to passive, then marks only the one at counter as active, so exactly
	 * one is highlighted.
	 */
	private void setPager() {
		/* get all the views and set them background as passive */
		for (View view : currentPointer)
			view.setBackgroundResource(R.drawable.pager_indicator_passive);

		/* get the view by index as current counter and set it's background */
		currentPointer[counter]
				.setBackgroundResource(R.drawable.pager_indicator_active);
	}

	@Override
	public void onClick(View v) {
	}

	private void createAdditionalButtons() {

		ButtonBehavior[] buttonBehaviours = userGuideBehaviour
				.getAdditionalButtons();

		if (buttonBehaviours != null) {
			for (int i = 0; i < buttonBehaviours.length; i++) {

				LinearLayout.LayoutParams params;
				// Zero width with weight 1 makes the buttons in a row share its width equally.
				params = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				params.setMargins(5, 5, 5, 5);
				Button button = new Button(getActivity());
				button.setLayoutParams(params);
				button.setAllCaps(false);
				buttonBehaviours[i].apply(button);
				// The target is captured as final so each button's listener keeps its own target.
				final Target target = buttonBehaviours[i].getTarget();

				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onAdditionalButtonEvent((Button) v, target);
					}
				});
				// Buttons 0 and 1 go in the first row; buttons 2 and 3 go in the second row, which
				// becomes visible only then; buttons from index 4 on are created but not placed.
				if (i < 2) {
					layoutAdditionalButton.addView(button);
				} else if (i < 4) {
					layoutAdditionalButton2.addView(button);
					layoutAdditionalButton2.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void onAdditionalButtonEvent(Button button, Target target) {

		switch (target.getId()) {
		// Tries to go back one page, passing child 1 of the first row for the text update; only
		// when already on the first page does it load fragment 7 and mark the guide as shown.
		case 1013:
			if ( ! onSwipePrevNavigation((Button) layoutAdditionalButton.getChildAt(1))) {
				onLoadFragment.onLoadFragment(7);
				AppInfoManager info = AppInfoManager.getInstance(getActivity());
				info.setUserGuideHasBeenDisplayed(true);
			}
			break;

		case 1012:
			// Tries to go forward, and the pressed button itself gets the new text; only on the
			// last page is the guide marked shown and fragment 0 loaded, after a tablet-mode
			// removal and a load of 16 with id 0 and empty extras.
			if ( ! onSwipeNextNavigation(button)){
				AppInfoManager info = AppInfoManager.getInstance(getActivity());
				info.setUserGuideHasBeenDisplayed(true);
				if (AppViewType.getInstance(getActivity())
						.isTabletModeActivated()) {
					getFragmentManager().beginTransaction().remove(this)
							.commit();
					onLoadFragment.onLoadFragment(16, 0,
							"");
				}
				onLoadFragment.onLoadFragment(0);
			}
			break;

		default:
			// For the video tutorial id, a step back is tried first, and the direct load happens
			// only when already on the first page; in every default case the guide is then marked
			// shown and the target loaded, through 16 in tablet mode.
			if (target.getId() == Constants.VIEWID_VIDEO_TUTORIAL && !this.onSwipePrevNavigation((Button) layoutAdditionalButton.getChildAt(1))) {
				onLoadFragment.onLoadFragment(Constants.VIEWID_VIDEO_TUTORIAL);
			}
			AppInfoManager _info = AppInfoManager.getInstance(getActivity());
			_info.setUserGuideHasBeenDisplayed(true);
			if (AppViewType.getInstance(getActivity())
					.isTabletModeActivated()) {
				getFragmentManager().beginTransaction().remove(this)
						.commit();
				onLoadFragment.onLoadFragment(16,
						target.getId(), target.getExtras());
			} else
				onLoadFragment.onLoadFragment(target.getId(),
						target.getExtras());
			break;
		}

	}

	/* Left-swipe event handler */
	private boolean onSwipeNextNavigation(final Button button) {
		// The animations are set before the bounds check, so they stay set even when no page
		// change happens.
		viewAnimatorUser.setInAnimation(CustomAnimation
				.infromRightAnimation());
		viewAnimatorUser.setOutAnimation(CustomAnimation
				.outtoLeftAnimation());
		// On the last page nothing moves and false is returned; callers use false to leave the
		// guide.
		if (counter < noOfImages - 1) {

			viewAnimatorUser.showNext();
			final File imageFile = userGuideNext();
			final int slot = (counter + 1) % 3;
			// Decoding runs on a new thread for each step; post makes setImageBitmap run on the UI
			// thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					if (imageFile == null)
						return;
						Bitmap bitmap = BitmapsManager.decodeSampledBitmap(imageFile.getAbsolutePath(), x, y);
						// Three image views are reused in rotation, so a list index maps to a slot
						// by modulo 3: index 4 goes to slot 1. The slot and the file are taken
						// from counter before the thread starts.
						imageViews[slot].post(new Runnable() {
							
							@Override
							public void run() {
								imageViews[slot].setImageBitmap(bitmap);
							}
						});
									
				}
			}).start();
			
			// counter and the indicators change at once, without waiting for the decode to finish.
			counter++;
			setPager();

			/* for first user guide button text may need to change */
			AppInfoManager info = AppInfoManager.getInstance(getActivity());
			// While pages remain, the button shows the second additional button's text; on the
			// last page it shows the done title. For example, with 5 images, reaching counter 4
			// switches it to done.
			if (info.isThisUserGuideFirstTern() && button != null) {
				if (counter < noOfImages - 1
						&& userGuideBehaviour.getAdditionalButtons() != null) {
					ButtonBehavior tryAgainButtonbehaviour = userGuideBehaviour
							.getAdditionalButtons()[1];
					String tryAgainButtonText = tryAgainButtonbehaviour.getText();
					button.setText(tryAgainButtonText);
				} else {
					button.setText(CommonStringBehavior.getInstance()
							.getDoneButtonTitle());
				}
			}

			return true;
		}

		return false;

	}
	
	private File userGuideNext(){
		// With 3 images and counter 2, counter + 1 is not below 3, so null is returned.
		if (counter +1 < noOfImages) {
			return userGuideImagesList.get(counter + 1);
		}
		return null;
	}

	/* Right-swipe event handler */
	private boolean onSwipePrevNavigation(final Button button) {
		viewAnimatorUser.setInAnimation(CustomAnimation
				.infromLeftAnimation());
		viewAnimatorUser.setOutAnimation(CustomAnimation
				.outtoRightAnimation());
		if (counter > 0) {
			
			viewAnimatorUser.showPrevious();
			final File imageFile = userGuidePrevious();
			// For example, counter 4 gives list index 3 and slot 3 % 3 = 0.
			final int slot = ((counter-1) % 3 < 0 ? -((counter-1) % 3)
					: (counter-1) % 3);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					if (imageFile == null)
						return;
					
						Bitmap bitmap = BitmapsManager.decodeSampledBitmap(imageFile.getAbsolutePath(), x, y);
						imageViews[slot].post(new Runnable() {
							
							@Override
							public void run() {
								imageViews[slot].setImageBitmap(bitmap);
							}
						});
				}
			}).start();
			
			

			
			counter--;
			
			setPager();

			/* for first user guide button text may need to change */
			AppInfoManager info = AppInfoManager.getInstance(getActivity());
			// After the decrement, counter is at most noOfImages - 2, so this branch always sets
			// the second button's text when buttons exist.
			if (info.isThisUserGuideFirstTern() && button != null) {
				if (counter < noOfImages - 1
						&& userGuideBehaviour.getAdditionalButtons() != null) {
					ButtonBehavior tryAgainButtonbehaviour = userGuideBehaviour
							.getAdditionalButtons()[1];
					String tryAgainButtonText = tryAgainButtonbehaviour
							.getText();
					button.setText(tryAgainButtonText);

				} else {
					button.setText(CommonStringBehavior.getInstance()
							.getDoneButtonTitle());
				}
			}

			return true;
		}
		return false;
	}
	
	/**
	 * Called before counter is decremented, so counter - 1 is the index of the page being moved
	 * to.
	 */
	private File userGuidePrevious(){
		if (counter > 0) {
			this.viewAnimatorUser.setInAnimation(CustomAnimation
					.infromLeftAnimation());
			this.viewAnimatorUser.setOutAnimation(CustomAnimation
					.outtoRightAnimation());
			
			return this.userGuideImagesList.get(counter-1);
		}
		return null;
	}

	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			try {
				// A fling that drifts more than 250 px vertically is ignored.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// layoutAdditionalButton is set only by the multi-image layout; getChildAt(1)
					// gives null when there is no second button, and the navigation methods skip
					// the text update for a null button.
					if (layoutAdditionalButton != null) {
						Button tryAgainButton = (Button) layoutAdditionalButton
								.getChildAt(1);
						onSwipeNextNavigation(tryAgainButton);
					}
				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (layoutAdditionalButton != null) {
						Button tryAgainButton = (Button) layoutAdditionalButton
								.getChildAt(1);
						onSwipePrevNavigation(tryAgainButton);
					}
				}
			} catch (Exception e) {
				// Any exception during navigation is logged and swallowed, and the fling always
				// returns false.
				LogCatManager.printLog(e);
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

	}
	
	/**
	 * Returns files in the order of the names from getMultiImageUserGuideList, not in directory
	 * order; a name with no matching file is skipped, and each name adds at most one file.
	 */
	private ArrayList<File> getUserGuideImagesList(){
		ArrayList<File> imageList = new ArrayList<File>();
		File[] userGuideImgArr;
		try {
			File userGuideStorage = new File(Constants.getUserGuideImagesPath());
			if (!userGuideStorage.exists()) {
				// The method goes on after reporting; listFiles then returns null for a missing
				// folder, so the loop throws and the method returns null.
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			userGuideImgArr = userGuideStorage.listFiles(new FileFilter() {

				@Override
				public boolean accept(File f) {
					// Only names made of digits with a .png, .jpg or .jpeg extension are listed.
					return f.getName().matches("[\\d]+\\.(png|jpg|jpeg)");
				}
			});

			for (String imageName : UserGuideBehaviour.getMultiImageUserGuideList()) {
				for (File file : userGuideImgArr) {
					// The leading slash anchors the match to a whole file name, so name "1"
					// matches ".../1.png" but not ".../11.png".
					if (file.getAbsolutePath().contains("/" + imageName + ".png") ||
							file.getAbsolutePath().contains("/" + imageName + ".jpg") ||
							file.getAbsolutePath().contains("/" + imageName + ".jpeg")) {
						imageList.add(file);
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return imageList;
	}

	@Override
	public void saveInHistory() {
		// Records a history entry with the fixed id 113 through the activity's listener.
		InfoviewHistoryPiece userGuidPage = new InfoviewHistoryPiece(113);
		historyListener.onSaveHistory(userGuidPage);
	}

}
