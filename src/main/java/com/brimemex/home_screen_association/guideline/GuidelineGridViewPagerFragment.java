/*
 * Builds a home screen that pages downloaded guidelines in a grid, with a search field, a
 * get-more-guidelines control, favourite bookmarks, a sponsor slider and a membership popup.
 * onAttach stores the host activity and casts it to several callback interfaces, and every later
 * step relies on those. onCreateView then loads the behaviour singletons, sets the background,
 * builds the pager through setAdapter and getGridFragments, and wires the rest of the screen in
 * initialiseAllHome. Guideline items from HomeScreenDatabaseHandler are split into pages of
 * Constants.itemsinSGLPage, each a GuidelineGridViewFragment, with one indicator view per page.
 * Navigation goes back to the activity as numeric codes through OnLoadFragment and
 * OnLoadViewInterface.
 */
package com.brimemex.home_screen_association.guideline;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MembershipAlertPopupBehaviour;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.my_fav_bookmark.FavouriteBookmarksAdapter;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.generalisedClasses.AlertButton;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuidelineGridViewPagerFragment extends BaseFragment implements OnClickListener {

	/**
	 * Compared with the root view's tag in onCreateView; when the tag equals this value, the
	 * fallback gradient background is not applied.
	 */
	private static final String BACKGROUND_TAG = "backgroundTag";
	public static final int VIEW_SUBJECT_AREA = 1001;
	public static final int VIEW_HISTORY = 1003;
	public static final int VIEW_TABHOME = 1005;

	private ViewPager viewPager;
	private LinearLayout pagerButtons;
	private PagerAdapter pageAdapter;
	private AppCompatActivity context;
	private OnLoadViewInterface OnLoadViewInterface;

	/**
	 * Static, so all instances share it; it starts true and onStop sets it to false.
	 */
	public static boolean firstLoad = true;
	/**
	 * Static reference to the page list, set whenever a PagerAdapter is built, so other code can
	 * reach the current pages.
	 */
	public static List<GuidelineGridViewFragment> fragmentsTemp;
	private String backgroundImage;
	private BitmapsHolder bitmapsHolder;
	private CommonStringBehavior appCommonString;

	private GuidelineHomeViewBehaviour homeBehaviour;
	private NoGuidelineDownloadedViewBehaviour noGuidelinedownloadedViewBehaviour;

	private LinearLayout llNoGuidelineDownloadedView;
	private Button btnDownloadNewGuidelinesButton;
	private Button btnAccessToolsButton;
	private OnSaveHistoryListener historyListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private OnLoadFragment loadFragment;

	private SponsorImageBehaviour sponsor;
	private OverlaySponsorView overlaySponsorView;
	private MembershipAlertPopupBehaviour objMemberShipPopupBehaviourAlert = null;

	private TextView availableGuidelineCount;
	/**
	 * Stays 0 until setAvailableGLCount reads the database with the get-more control enabled; the
	 * get-more click handlers open the download screen only when it is above zero and show the
	 * no-more-guidelines alert otherwise.
	 */
	private int noOfAvailableGuideline = 0;

	private LinearLayout llHomeMyFavbookmarks;
	private ListView myLatestBookmarksList;
	private ArrayList<BookmarkItem> myFavItem;
	/**
	 * Toggle for myFavBookmarks: true means the next tap shows the latest bookmarks list, false
	 * means it hides it.
	 */
	private Boolean myLatestContent = true;

	private HomeScreenDatabaseHandler homeScreenDataBaseHandler;

	private TextView textNoGuidelinesDownloadedLabel;

	/**
	 * Wires every control outside the pager after onCreateView has set homeBehaviour,
	 * bitmapsHolder and pagerButtons. The get-more control comes in two forms: an exclamation bar
	 * when isShowGuidelineMoreGlLabel is true, otherwise a plain button. Each form points
	 * availableGuidelineCount at its own count TextView, which must be set before
	 * setAvailableGLCount runs. The order matters: the count is read before the empty-screen
	 * check, which compares against noOfAvailableGuideline.
	 */
	private void initialiseAllHome(View view) {
		ImageView getMoreImage;

		homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		String subjectAreaName = null;
		// The subject area name is read from the fragment arguments only when subject areas are
		// enabled; otherwise the navigation bar shows the home title.
		if (SubjectAreaTOCViewBehaviour.getInstance().isEnable()) {
			subjectAreaName = getArguments().getString("subjectAreaName");
		}

		NavigationBarFragment navigationBarFragment = null;
		if (subjectAreaName != null) {
			navigationBarFragment = new NavigationBarFragment(homeBehaviour, subjectAreaName);
		} else {
			navigationBarFragment = new NavigationBarFragment(homeBehaviour, homeBehaviour.getHomeTitle());
		}

		navigationBarFragment.onCreateView(getActivity(), view, R.id.rl_homeTopBar);

		View searchBarLayout = view.findViewById(R.id.search_view_search_bar);
		Drawable drawable = ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor());
		ResourceManager.setDrawable(searchBarLayout, drawable);

		// The search bar is hidden when search is off, but the field below is still styled and
		// given its click listener.
		if (!homeBehaviour.isSearchOnAssociation()) {
			searchBarLayout.setVisibility(View.GONE);
		}

		AutoCompleteTextView editTextSearch = (AutoCompleteTextView) view.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBehavior = SearchBehavior.getInstance();
		searchBehavior.getSearchEditTextBehavior().apply(editTextSearch);

		editTextSearch.setHint(searchBehavior.getSearchBarHintText());
		// Only the first entry of the hint colour array is used.
		editTextSearch.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
		
		editTextSearch.setOnClickListener(this);

		// Get More Guideline Button
		getMoreImage = (ImageView) view.findViewById(R.id.imgGetMoreGL);
		// This listener, and the ones on the two layouts below, send taps to this fragment's
		// onClick, which ignores these ids; in the branches below each is replaced by a listener
		// that checks the available count.
		getMoreImage.setOnClickListener(this);

		LinearLayout getMoreGuidelineLayout = (LinearLayout) view.findViewById(R.id.llGetMoreGL);
		getMoreGuidelineLayout.setOnClickListener(this);

		// Get More Guidelines exclamation bar with count
		RelativeLayout escGetMoreBar = (RelativeLayout) view.findViewById(R.id.rlEscGetmoreBar);

		LinearLayout escGetMoreLabel = (LinearLayout) view.findViewById(R.id.llEscGetMoreGL);
		escGetMoreLabel.setOnClickListener(this);

		if (homeBehaviour.isShowGuidelineMoreGlLabel()) {
			escGetMoreBar.setVisibility(View.VISIBLE);
			getMoreGuidelineLayout.setVisibility(View.GONE);

			escGetMoreLabel.setVisibility(homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
			escGetMoreLabel.setBackgroundColor(homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().getBgColor()[0]);

			availableGuidelineCount = (TextView) view.findViewById(R.id.txtEscNewGLCnt);

			TextView escGetMoreText = (TextView) view.findViewById(R.id.txtEscgetMoreGlBtnText);
			escGetMoreText.setText(homeBehaviour.getMoreGlBtnText());
			escGetMoreText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());
			escGetMoreText.setTextSize(homeBehaviour.getMoreGlBtnTextSize());
			escGetMoreText.setTypeface(Typeface.create(homeBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));

			ImageView escGetMoreImage = (ImageView) view.findViewById(R.id.imgEscGetMoreGL);

			// The image is loaded only when a name is configured and the file "<common images
			// path>/<name>.png" exists; otherwise the layout's default image stays.
			if (!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase("") && new File(Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png").exists()) {
				bitmapsHolder.setBitmap(escGetMoreImage, Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png",
						getResources().getInteger(R.integer.icon_height));
			}
			TextView escGetMoreBarText = (TextView) view.findViewById(R.id.textEscGetMoreGlBar);
			homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().apply(escGetMoreBarText);
		} else {
			ResourceManager.setDrawable(getMoreGuidelineLayout, ResourceManager.createRectangleShape(homeBehaviour.getMoreGlBtnBgDefaultColor(), null, homeBehaviour.getMoreGlBtnRediousCorners()));
			getMoreGuidelineLayout.setVisibility(homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);

			TextView getMoreText = (TextView) getMoreGuidelineLayout.findViewById(R.id.txtgetGLMoreText);
			getMoreText.setText(homeBehaviour.getMoreGlBtnText());
			getMoreText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());

			// In half-width mode the button takes half the screen width, for example 540 pixels on
			// a 1080 pixel wide screen, and the search field gets a rectangle background with the
			// same corner radius.
			if (homeBehaviour.isGLMoreButtonHalfWidth()) {
				int width = getResources().getDisplayMetrics().widthPixels;
				Drawable searchEditTextBarDrawable = ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners());
				ResourceManager.setDrawable(editTextSearch, searchEditTextBarDrawable);
				ViewGroup.LayoutParams llparams = getMoreGuidelineLayout.getLayoutParams();
				llparams.width = width / 2;
				getMoreGuidelineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			}

			escGetMoreBar.setVisibility(View.GONE);
			availableGuidelineCount = (TextView) view.findViewById(R.id.txtNewGLCnt);

			if (!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase("") && new File(Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png").exists()) {
				bitmapsHolder.setBitmap(getMoreImage, Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png",
						getResources().getInteger(R.integer.icon_height));
			}
			// Replaces the fragment-wide listener set on this image, so in the plain-button form
			// tapping the image also checks the available count.
			getMoreImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (noOfAvailableGuideline > 0)
						loadFragment.onLoadFragment(5, "");
					else {
						showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
					}
				}
			});
		}

		// Set in both forms, replacing the earlier listener on this layout; in the exclamation-bar
		// form the layout is hidden, so only the bar's label below is tappable.
		getMoreGuidelineLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOfAvailableGuideline > 0)
					loadFragment.onLoadFragment(5, "");
				else {
					showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
				}

			}
		});

		escGetMoreLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOfAvailableGuideline > 0)
					loadFragment.onLoadFragment(5, "");
				else {
					showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
				}

			}
		});

		// Must come after availableGuidelineCount has been chosen in one of the branches above,
		// since it writes the count into that view.
		setAvailableGLCount();

		llHomeMyFavbookmarks = (LinearLayout) view.findViewById(R.id.homeMyFavbookmarks);
		Button btnMyFavbookmarks = (Button) view.findViewById(R.id.btnMyFavouriteBookmarks);
		if (homeBehaviour.isEnableMyFavBookmark()) {
			// favourite bookmarks button label and background color
			homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(btnMyFavbookmarks);
			bitmapsHolder.setBitmap(btnMyFavbookmarks, Constants.getAssociationHomeViewImagesPath() + File.separator + homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());

			// The button height is read from its layout params because no view has been measured
			// yet during onCreateView; the indicator row is padded by that height so it sits above
			// the button.
			int padding = btnMyFavbookmarks.getLayoutParams().height;

			pagerButtons.setPadding(0, 0, 0, padding);

			// set initial list view
			myLatestBookmarksList = (ListView) view.findViewById(R.id.myLatestBookmarksList);
			// myFavItem and myLatestBookmarksList are set only when favourite bookmarks are
			// enabled, yet the click listener below is attached in every case, and myFavBookmarks
			// relies on both.
			myFavItem = new ArrayList<BookmarkItem>();
		}

		btnMyFavbookmarks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("my fv bookma rk");
				myFavBookmarks();
			}
		});

		llNoGuidelineDownloadedView = (LinearLayout) view.findViewById(R.id.llNoGlDownloadView);
		textNoGuidelinesDownloadedLabel = (TextView) view.findViewById(R.id.textNoGuidelinesDownloadedLabel);
		btnDownloadNewGuidelinesButton = (Button) view.findViewById(R.id.btnDownloadNewGuidelinesButton);
		btnAccessToolsButton = (Button) view.findViewById(R.id.btnAccessToolsButton);

		btnDownloadNewGuidelinesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(5, "");
			}
		});
		btnAccessToolsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(34);
			}
		});

		// This looks up the same layout and the same button id as above, so btnMyFavbookmarks12 is
		// the same button and its listener below replaces the earlier one.
		llHomeMyFavbookmarks = (LinearLayout) view.findViewById(R.id.homeMyFavbookmarks);
		Button btnMyFavbookmarks12 = (Button) view.findViewById(R.id.btnMyFavouriteBookmarks);
		homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

		// When the get-more control is shown, noOfAvailableGuideline was just set to the available
		// count, so the test passes only when the downloaded count is zero or less; for example
		// with 3 available and 0 downloaded, 3 >= 3 + 0 and the empty view is shown. When the
		// control is hidden the value is still 0, so both counts must be zero.
		if (noOfAvailableGuideline >= homeScreenDataBaseHandler.getAvailableGLForDownloadCount() + HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount()) {
			if (noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable()) {
				loadEmptyGLHomeScreen();
			}
		} else {
			llNoGuidelineDownloadedView.setVisibility(View.GONE);
			if (homeBehaviour.isEnableMyFavBookmark())
				llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
			else {
				llHomeMyFavbookmarks.setVisibility(View.GONE);
			}
		}

		if (homeBehaviour.isEnableMyFavBookmark()) {
			// favourite bookmarks button label and background color
			homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(btnMyFavbookmarks12);
			bitmapsHolder.setBitmap(btnMyFavbookmarks12, Constants.getAssociationHomeViewImagesPath() + File.separator + homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());

			// set initial list view
			myLatestBookmarksList = (ListView) view.findViewById(R.id.myLatestBookmarksList);
			myFavItem = new ArrayList<BookmarkItem>();
		}

		btnMyFavbookmarks12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myFavBookmarks();
			}
		});

		// The sponsor slider is built only when a sponsor exists, is enabled and is set to show on
		// the home screen; images are read from the association home view images folder.
		sponsor = homeBehaviour.getSponsor();
		if (sponsor != null && sponsor.isEnable() && sponsor.isShowOnHome()) {

			overlaySponsorView = (OverlaySponsorView) view.findViewById(R.id.ovrelaySponsor);

			String localPath = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getSponsorImage();
			File imageFile = new File(localPath);
			if (!imageFile.exists()) {
				localPath = "";
			}
			localPath = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getSponsorImage();
			Drawable d = Drawable.createFromPath(localPath);
			overlaySponsorView.setContentImageDrawable(d);

			localPath = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow();
			imageFile = new File(localPath);
			if (!imageFile.exists()) {
				localPath = "";

			}
			// The open/close button size is given in dp and converted to pixels with the current
			// display density, for example 40 dp becomes 120 px at density 3.
			final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics());
			overlaySponsorView.setOpenCloseButtonHeight(height);
			overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow()));

			localPath = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow();
			imageFile = new File(localPath);
			if (!imageFile.exists()) {
				localPath = "";

			}
			int heightPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics());
			overlaySponsorView.setOpenCloseButtonHeight(heightPX);
			overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow()));

			overlaySponsorView.setManualOpen(true);
			overlaySponsorView.setAutomaticOpen(false);

			// Automatic opening follows several settings, with later steps overriding earlier
			// ones. The shared open state from Constants enables it when it is 0 or 100 and
			// disables it when it is 101, the value the close listener writes. A sponsor duration
			// of zero or less disables it again.
			overlaySponsorView.setCounter(0);

			if (Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) {
				overlaySponsorView.setAutomaticOpen(true);
			} else {
				overlaySponsorView.setAutomaticOpen(false);
			}

			if (sponsor.getDuration() > 0) {
				overlaySponsorView.setCounter(sponsor.getDuration());
			} else {
				overlaySponsorView.setAutomaticOpen(false);
			}

			// Occurrence rule: when the app open count is a multiple of getShowOnOccurrence, for
			// example the 10th open with an occurrence of 5 (10 % 5 == 0), the slider opens
			// automatically with a counter of 3000. The static flag then stops this from firing
			// again while the process lives.
			if (sponsor.getShowOnOccurrence() != 0 && !Constants.ishomeSponsorAutomicOpenAfterOccurance) {
				int appCount = AppInfoManager.getInstance(getActivity()).getAppOpenCount();
				int count = appCount % sponsor.getShowOnOccurrence();
				if (count == 0) {
					overlaySponsorView.setAutomaticOpen(true);
					overlaySponsorView.setCounter(3000);
					Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
				}
			}
			// Each open resets the counter to the sponsor duration, or turns automatic opening off
			// when there is none, and records state 100 so later loads may open it automatically
			// again.
			overlaySponsorView.setOnViewOpenListener(new Callback() {

				@Override
				public Object callback(Object... params) {
					if (sponsor.getDuration() > 0) {
						overlaySponsorView.setCounter(sponsor.getDuration());
					} else {
						overlaySponsorView.setCounter(0);
						overlaySponsorView.setAutomaticOpen(false);
					}
					Constants.homeSponsorOpenState = 100;
					return null;
				}
			});

			// Recording 101 on close makes later creations of this screen skip automatic opening
			// unless the occurrence rule fires.
			overlaySponsorView.setOnViewCloseListener(new Callback() {

				@Override
				public Object callback(Object... params) {
					Constants.homeSponsorOpenState = 101;
					return null;
				}
			});
			overlaySponsorView.setGravity(Gravity.END);
			overlaySponsorView.loadAdSlider();
		}

		// A new popup behaviour is created on every view creation, so with the popup enabled the
		// membership alert is shown each time this screen is built.
		objMemberShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
		if (objMemberShipPopupBehaviourAlert != null && objMemberShipPopupBehaviourAlert.isEnableMembershipPopup()) {

			ArrayList<AlertButton> alertButtons = objMemberShipPopupBehaviourAlert.getMembershipAlertButtons();
			String appName = AppCommonUI.getInstance().getGeneralInformation().getAppName();

			String message = objMemberShipPopupBehaviourAlert.getMembershipAlertMessage();

			showMemerShipAlert(alertButtons, appName, message);

		}
		// The background is chosen for the current orientation, so a rotation that recreates the
		// view picks the matching image.
		setBackgroundImage(homeBehaviour.getBgImage(getResources().getConfiguration().orientation));

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
		if ((AppViewType.getInstance(getActivity()).isTabletModeActivated()) && ((getResources().getDisplayMetrics().widthPixels * 40) / 100) < 550) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		try {
			homeBehaviour = GuidelineHomeViewBehaviour.getInstance();
			appCommonString = CommonStringBehavior.getInstance();
			noGuidelinedownloadedViewBehaviour = new NoGuidelineDownloadedViewBehaviour();
		} catch (ResourceNotFoundOrCorruptException exception) {
			LogCatManager.printLog(exception);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt(exception.getMessage());
			return view;
		}
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		// The background image name is fetched only when none is stored; a stored empty name is
		// cleared to null here, which makes this and later calls use the gradient colour.
		if (backgroundImage == null) {
			backgroundImage = AppCommonUI.getInstance().getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
		} else if (backgroundImage.length() == 0) {
			backgroundImage = null;
		}
		if (backgroundImage != null && isAdded()) {
			bitmapsHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath() + "/" + backgroundImage);
		} else {
			// The gradient background colour is applied only when the root view is not tagged with
			// BACKGROUND_TAG.
			Object tag = view.getTag();
			if (tag == null || !tag.toString().equals(BACKGROUND_TAG)) {
				Drawable drawable = ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor());
				ResourceManager.setDrawable(view, drawable);
			}
		}

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		pagerButtons = (LinearLayout) view.findViewById(R.id.llpageindicator);

		setAdapter();
		initialiseAllHome(view);

		return view;

	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		this.context = (AppCompatActivity) activity;
		OnLoadViewInterface = (OnLoadViewInterface) activity;
		historyListener = (OnSaveHistoryListener) activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void onStop() {
		super.onStop();
		firstLoad = false;
	}

	/**
	 * Sets the adapter with all the views
	 */
	private void setAdapter() {
		List<GuidelineGridViewFragment> fragments = getGridFragments();

		pageAdapter = new PagerAdapter(getActivity().getFragmentManager(), fragments);
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Highlight the page indicator of the current page
				for (int i = 0; i < pageAdapter.getCount(); i++) {
					if (position == i) {
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
						((GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground()).setColor(getResources().getColor(R.color.paginationactivecolor));
					} else {
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
					}

				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Called when the scroll state changes:
				// SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING,
				// SCROLL_STATE_SETTLING
			}

			@Override
			public void onPageSelected(int arg0) {
				// Called when a new page becomes selected.

			}
		});

		for (int i = 0; i < pageAdapter.getCount(); i++) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so layout params from the indicator's root element are
			// not applied when it is added.
			View view = inflater.inflate(R.layout.page_indicator, null);
			pagerButtons.addView(view);
		}
	}

	/**
	 * Gets the grid fragments.
	 * 
	 * @return the grid fragments
	 */
	private List<GuidelineGridViewFragment> getGridFragments() {
		List<GuidelineGridViewFragment> fragments = new ArrayList<GuidelineGridViewFragment>();

		homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		String subjectAreaId = null;
		if (SubjectAreaTOCViewBehaviour.getInstance().isEnable())
			subjectAreaId = getArguments().getString("subjectAreaID");

		int position;
		ArrayList<GuidelineItem> guideLineItems;
		if (subjectAreaId != null)
			guideLineItems = homeScreenDataBaseHandler.getGuidelinesFromSA(subjectAreaId);
		else
			guideLineItems = homeScreenDataBaseHandler.getAllDownloadedGuidelines();
		final int numberofGuidelines = guideLineItems.size();
		Bundle arguments;
		ArrayList<GridItem> pagerItemList = new ArrayList<GridItem>();

		for (position = 0; position < guideLineItems.size(); position++) {
			GuidelineItem tGuidelineItem = guideLineItems.get(position);
			if (tGuidelineItem.isDownloaded && tGuidelineItem.getPositionOnHomeScreen() >= 0) {
				String guidelineName = tGuidelineItem.getProductName();
				String imageName = tGuidelineItem.getIconName();
				String imagePath = DrawableManager.getGuidelineFolderDrawableBitmapPath(tGuidelineItem.getGuidelineID(), imageName, Constants.getDensityFolderName(), new MainActivity());

				int imageLabelViewBehaviourIndex = 0;

				pagerItemList.add(new GridItem(position, tGuidelineItem.getGuidelineID(), guidelineName, imageLabelViewBehaviourIndex, imagePath, tGuidelineItem.itemType, tGuidelineItem.getPositionOnHomeScreen()));
				// A page is closed once it holds itemsinSGLPage items, but only if at least one
				// item follows. For example, with 9 per page and 20 guidelines, all downloaded, the
				// pages hold 9, 9 and 2. With exactly 18, the second page is added by the trailing
				// code instead, so no empty page is created.
				if (pagerItemList.size() == Constants.itemsinSGLPage && numberofGuidelines - position > 1) {
					arguments = new Bundle();
					arguments.putSerializable("arrayList", pagerItemList);
					GuidelineGridViewFragment fragment = new GuidelineGridViewFragment();
					fragment.setArguments(arguments);
					fragments.add(fragment);
					// A new list is needed because the Bundle holds a reference to the old one
					// until it is parcelled; clearing that list would empty the page just stored.
					pagerItemList = new ArrayList<GridItem>();
					pagerItemList.clear();
				}
			}
		}// for ends
		arguments = new Bundle();
		arguments.putSerializable("arrayList", pagerItemList);
		GuidelineGridViewFragment fragment = new GuidelineGridViewFragment();
		fragment.setArguments(arguments);
		fragments.add(fragment);

		return fragments;
	}

	@Override
	public void onClick(View v) {
		int view = v.getId();
		if (view == R.id.edittextHomeSearch) {
			// open the search view
			OnLoadViewInterface.loadViews(2, 0);
		} else {
			// do nothing
		}

	}

	/**
	 * FragmentStatePagerAdapter keeps only the saved state of pages that are off screen, while the
	 * fragments themselves stay in the list passed in.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {

		private final List<GuidelineGridViewFragment> fragments;

		public PagerAdapter(final FragmentManager fm, final List<GuidelineGridViewFragment> fragments) {
			super(fm);
			this.fragments = fragments;
			GuidelineGridViewPagerFragment.fragmentsTemp = fragments;
		}

		@Override
		public GuidelineGridViewFragment getItem(final int position) {
			if (getCount() == 1) {
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Shows the panel offered when nothing is downloaded, styling its label and both buttons from
	 * NoGuidelineDownloadedViewBehaviour, with the background from the first entry of the colour
	 * array. It does nothing when the panel was never looked up.
	 */
	private void loadEmptyGLHomeScreen() {
		if (llNoGuidelineDownloadedView != null) {
			llNoGuidelineDownloadedView.setVisibility(View.VISIBLE);
			llNoGuidelineDownloadedView.setBackgroundColor(noGuidelinedownloadedViewBehaviour.getNoGLDownloadedViewBgColor()[0]);

			textNoGuidelinesDownloadedLabel.setText(noGuidelinedownloadedViewBehaviour.getNoGLLabelText());
			textNoGuidelinesDownloadedLabel.setTextColor(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextColor());
			textNoGuidelinesDownloadedLabel.setTextSize(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextSize());
			textNoGuidelinesDownloadedLabel.setTypeface(Typeface.create(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextFontFamily(), Typeface.NORMAL));

			noGuidelinedownloadedViewBehaviour.getAccessToolButton().apply(btnAccessToolsButton);
			noGuidelinedownloadedViewBehaviour.getDownloadGLButton().apply(btnDownloadNewGuidelinesButton);

			if (homeBehaviour.isEnableMyFavBookmark())
				llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Public, so it can refresh the count later, but it needs availableGuidelineCount and
	 * homeScreenDataBaseHandler from initialiseAllHome. When the get-more control is disabled,
	 * nothing changes and noOfAvailableGuideline keeps its previous value. The empty-screen test
	 * works as in initialiseAllHome: with the value just read, it passes only when the downloaded
	 * count is zero or less.
	 */
	public void setAvailableGLCount() {
		if (homeBehaviour.isShowGetMoreGL()) {

			noOfAvailableGuideline = homeScreenDataBaseHandler.getAvailableGLForDownloadCount();
			if (noOfAvailableGuideline > 0) {
				availableGuidelineCount.setVisibility(View.VISIBLE);
				availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
			} else {
				availableGuidelineCount.setVisibility(View.GONE);
			}
			if (noOfAvailableGuideline >= homeScreenDataBaseHandler.getAvailableGLForDownloadCount() + homeScreenDataBaseHandler.getDownloadedGLCount()) {
				if (noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable()) {
					loadEmptyGLHomeScreen();
				}
			} else {
				if (llNoGuidelineDownloadedView != null)
					llNoGuidelineDownloadedView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Each tap toggles the latest bookmarks list: the first tap attaches a fresh adapter and shows
	 * the list, and the second hides it. An empty result shows an alert in either case. For
	 * example, with no bookmarks the first tap shows the alert and leaves the list hidden, but
	 * still flips myLatestContent, so the next tap takes the hide branch.
	 */
	private void myFavBookmarks() {

		myFavItem.clear();
		myFavItem = NotesBookmarksDatabaseHandler.getInstance(getActivity()).giveLastBookmarks(4);

		FavouriteBookmarksAdapter adapter = new FavouriteBookmarksAdapter(getActivity(),
				R.layout.my_favourite_bookmarks_list_item, myFavItem);

		if (myLatestContent) {
			myLatestBookmarksList.setAdapter(adapter);

			myLatestBookmarksList.setOnItemClickListener(new OnItemClickListener() {
				// Opens the tapped bookmark at the first entry of its page list, which is cast to
				// String.
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					// view bookmark
					OnLoadViewInterface.onFavBookmarksListItemClick(myFavItem.get(position).getGuidelineID(), (String) myFavItem.get(position).getBookmarkChapterHtmlPageNumber().get(0), 3, 111);
				}
			});

			if (adapter.getCount() <= 0) {
				showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
			} else {
				myLatestBookmarksList.setVisibility(View.VISIBLE);
			}

			myLatestContent = false;
		} else {
			if (adapter.getCount() <= 0) {
				showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
			}

			myLatestContent = true;
			myLatestBookmarksList.setVisibility(View.GONE);
		}

	}

	/**
	 * Requires at least three alert buttons, indexed 0, 1 and 2; the three callbacks are passed in
	 * that order and their texts are set below as positive, neutral and negative. A button whose
	 * onClick is -1 closes without navigation. The third button also passes the do-not-ask-again
	 * message and the first button's text.
	 */
	private void showMemerShipAlert(final ArrayList<AlertButton> alertButtons, String title, String message) {
		MessageAlertDialog alert = new MessageAlertDialog(message, new Callback() {

			@Override
			public Object callback(Object... params) {
				if (alertButtons.get(0).getOnClick() != -1)
					loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				if (alertButtons.get(1).getOnClick() != -1)
					loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				if (alertButtons.get(2).getOnClick() != -1) {
					if (objMemberShipPopupBehaviourAlert == null)
						objMemberShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
					loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(), objMemberShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage(), objMemberShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText());
				}
				return null;
			}
		});
		if (title != null) {
			alert.setTitle(title);
		}

		alert.setPositiveButtonText(alertButtons.get(0).getText());
		alert.setNeutralButtonText(alertButtons.get(1).getText());
		alert.setNegativeButtonText(alertButtons.get(2).getText());
		alert.show(context.getSupportFragmentManager().beginTransaction(), "dialog", true);

	}

	/**
	 * The callback returns true and performs no action, so tapping the single button only closes
	 * the alert.
	 */
	private void showOneButtonAlert(String alertTitle, String message, String okTitle) {

		MessageAlertDialog alert = new MessageAlertDialog(message, new Callback() {
			@Override
			public Object callback(Object... params) {
				return true;
			}
		});
		alert.setTitle(alertTitle);
		alert.setPositiveButtonText(okTitle);
		alert.show(context.getSupportFragmentManager().beginTransaction(), "dialog", true);
	}

	@Override
	public void saveInHistory() {
		String fileName = Constants.getDensityFolderName();
		HomeScreenHistoryPiece hp = new HomeScreenHistoryPiece();
		hp.setPosItemName(fileName);
		hp.setSubType(1);
		historyListener.onSaveHistory(hp);

	}

	/**
	 * Records a home screen entry with the density folder name plus the given guideline and page
	 * ids; a null or empty Page_ID both count as no page.
	 */
	public void saveInHistory(String Guideline_ID, String Page_ID) {
		// save history

		String fileName = Constants.getDensityFolderName();
		HomeScreenHistoryPiece hp = new HomeScreenHistoryPiece(fileName, Guideline_ID, Page_ID);

		// sub type 2 when a page is given, otherwise 1
		if (Page_ID != null && Page_ID.length() > 0) {
			hp.setSubType(2);
		} else {
			hp.setSubType(1);
		}

		historyListener.onSaveHistory(hp);

	}
}
