/*
 * Builds a home screen that pages downloaded subject areas as grids in a ViewPager, along with a
 * search bar, get-more-guidelines controls, a favourite bookmarks toggle, a sponsor slider and a
 * membership alert. onAttach takes the host activity as the listener for navigation, history and
 * resource errors. onCreateView then loads the shared behaviour singletons, sets the background,
 * builds the pager through setAdapter and getGridFragments, and wires the remaining controls in
 * initialiseAllHome. getGridFragments splits the database's subject area list into
 * SubjectAreaGridViewFragment pages, and a page change listener keeps one inflated indicator per
 * page in step with the visible page. Button handlers mostly hand control back to the activity
 * through loadFragment with numeric requests, or show MessageAlertDialog pop-ups.
 */
package com.brimemex.home_screen_association.subject_area;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MembershipAlertPopupBehaviour;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.AvailableGuidelineViewBehaviour;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.guideline.NoGuidelineDownloadedViewBehaviour;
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
import com.brimemex.viewBehavior.ViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class SubjectAreaGridViewPagerFragment instances work as Parent Fragment for the Fragments : SubjectAreaGridViewFragment
 */
public class SubjectAreaGridViewPagerFragment extends BaseFragment implements View.OnClickListener {
  
  /**
   * Host activity cast in onAttach; it receives every numeric navigation request made by the
   * buttons and the membership alert.
   */
  private OnLoadFragment loadFragment;
  private CommonStringBehavior appCommonString;
  /**
   * Compared with the root view's tag so the gradient fallback background is not applied to a view
   * already tagged with this value.
   */
  private static final String BACKGROUND_TAG = "backgroundTag";

  private PagerAdapter pageAdapter;
  private Context context;
  
  private TextView availableGuidelineCount;

  public static final int VIEW_HISTORY = 1003;

  private OnLoadViewInterface onLoadViewInterface;

  /**
   * Null until the first onCreateView fills it from the design information; an empty string is
   * turned back to null so the gradient colour is used instead of an image.
   */
  private String backgroundImage;

  private BitmapsHolder bitmapsHolder;

  private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

  private SubjectAreaHomeViewBehaviour homeBehaviour;

  /**
   * Created near the end of initialiseAllHome and read again by the third membership alert button,
   * which recreates it if it is null.
   */
  private MembershipAlertPopupBehaviour objMembeerShipPopupBehaviourAlert = null;
  
  /**
   * Number of guidelines available for download, filled by setAvailableGLCount; it stays 0 when
   * the get-more feature is hidden, so the get-more click handlers then only show the "no more"
   * alert.
   */
  private int countAvailablegl = 0;
  
  private LinearLayout pagerButtons;
  private ViewPager viewPager;
  private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
  
  private OnSaveHistoryListener historyListener;
  private ListView myLatestBookmarksList;
  private ArrayList<BookmarkItem> myFavItem;
  /**
   * Toggle for the favourite bookmarks list: true means the next press shows the list, false means
   * the next press hides it.
   */
  private Boolean myLatestContent = true;
  
  /**
   * Static, so it holds the fragment list of the most recently built PagerAdapter across all
   * instances of this class.
   */
  public static List<SubjectAreaGridViewFragment> fragmentsTemp;
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    
    // The application context, not the activity, is kept; it is used for the database handler and
    // the layout inflater.
    this.context = activity.getApplicationContext();
    // Each cast throws ClassCastException when the host activity does not implement that
    // interface, so the host must implement all five.
    OnGridItemClickListener gridItemClickListener = (OnGridItemClickListener) activity;
    this.onLoadViewInterface = (OnLoadViewInterface) activity;
    this.historyListener = (OnSaveHistoryListener) activity;
    this.resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
    this.loadFragment = (OnLoadFragment) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
    
    // In tablet mode, forces landscape when 40% of the screen width is under 550 px; for example,
    // 1200 px wide gives 480 and is forced to landscape, while 1400 px gives 560 and is left
    // alone.
    if(AppViewType.getInstance(getActivity()).isTabletModeActivated() && getResources().getDisplayMetrics().widthPixels * 40/100  < 550) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    // A missing or corrupt resource is logged and reported to the activity. The bare root view is
    // then returned.
    try {
     
      // Any of these four calls can raise ResourceNotFoundOrCorruptException; the two constructed
      // objects are not kept.
      this.homeBehaviour = SubjectAreaHomeViewBehaviour.getInstance();
      
      this.appCommonString = CommonStringBehavior.getInstance();
      
      new NoGuidelineDownloadedViewBehaviour();
      
      new AvailableGuidelineViewBehaviour();
     
    }
    catch(ResourceNotFoundOrCorruptException exception) {
      LogCatManager.printLog(exception);
      this.resourceNotFoundListener.onResourceNotFoundOrCorrupt(exception.getMessage());
      // Returning early skips the background, pager and control setup, so none of the fields
      // assigned later are set on this path.
      return rootView;
    }

    this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
    if(backgroundImage == null) {
      // The background image is chosen per orientation, so a new fragment instance can pick a
      // different image after rotation; an instance that already holds a value reuses it.
      this.backgroundImage = AppCommonUI.getInstance().getDesignInformation().getBackgroundImage(this.getResources().getConfiguration().orientation);
    }
    else if(backgroundImage.length() == 0) {
      backgroundImage = null;
    }
    
    // isAdded guards the bitmap load against a fragment that is no longer attached; otherwise a
    // gradient built from the design background colour is drawn unless the view carries
    // BACKGROUND_TAG.
    if(backgroundImage != null && isAdded()) {
      bitmapsHolder.setBitmapWithoutBound(rootView, Constants.getCommonImagesPath() + "/" + backgroundImage);
    }
    else if(rootView.getTag() == null || !rootView.getTag().toString().equals(BACKGROUND_TAG)){
      ResourceManager.setDrawable(rootView,
          ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor())); 
    }
    
    this.viewPager = (ViewPager) rootView.findViewById(R.id.pager);
    pagerButtons = (LinearLayout) rootView.findViewById(R.id.llpageindicator);
    // setAdapter needs viewPager and pagerButtons, so these lookups must come first.
    setAdapter();
    initialiseAllHome(rootView);  
    
    return rootView;
  }
  
  @SuppressLint("NewApi")
  private void setAdapter() {
    // The adapter is built on the activity's fragment manager and receives the complete page list
    // at once; the page count is fixed from then on.
    List<SubjectAreaGridViewFragment> fragments = getGridFragments();
    this.pageAdapter = new PagerAdapter(getActivity().getFragmentManager(), fragments);
    this.viewPager.setAdapter(pageAdapter);
    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @SuppressLint("NewApi")
      public void onPageScrollStateChanged(int state) {
      }

      // Repaints every indicator on each scroll callback: the one at the current position gets the
      // active drawable tinted with the first background colour of the "mainBar" navigation
      // component, and every other one gets the passive drawable.
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int pageIndex = 0; pageIndex < pageAdapter.getCount(); pageIndex++) {
          if (position == pageIndex) {
            pagerButtons.getChildAt(pageIndex).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
            // The tint needs the active drawable to be a GradientDrawable; this cast fails
            // otherwise.
            GradientDrawable bgShape = (GradientDrawable) pagerButtons.getChildAt(pageIndex).findViewById(R.id.btnGLPage_1).getBackground();
            bgShape.setColor(((ViewBehavior) AppCommonUI.getInstance().getDesignInformation().getNavigationComponent().get("mainBar")).getBgColor()[0]);
          } else
            pagerButtons.getChildAt(pageIndex).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
        }
      }

      public void onPageSelected(int position) {
      }
    });

    // Inflates one indicator per page, so child index i of pagerButtons matches page i in the
    // scroll listener and in getItem.
    for (int count = 0; count < pageAdapter.getCount(); count++) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated with a null parent, so the indicator's own layout parameters from XML are not
      // applied before addView.
      View indicator = inflater.inflate(R.layout.page_indicator, null);
      pagerButtons.addView(indicator);
    }
  }
  
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    this.getResources().getDisplayMetrics();
  }
  
  /**
   * Creates one {@link SubjectAreaGridViewFragment} per page of downloaded subject areas.
   */
  private List<SubjectAreaGridViewFragment> getGridFragments(){
    
    List<SubjectAreaGridViewFragment> fragments = new ArrayList<SubjectAreaGridViewFragment>();
  
    // Read through the application context held since onAttach.
    ArrayList<SubjectAreaViewItem> subjectAreaList = HomeScreenDatabaseHandler.getInstance(this.context).getHomeScreenSubjectAreaItems();
    ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
    
    try{
      for(int fragCount = 0; fragCount < subjectAreaList.size(); fragCount++) {
        SubjectAreaViewItem subjectAreaHomeScreenItem = subjectAreaList.get(fragCount);
        if(subjectAreaHomeScreenItem.isDownloaded){
          String title = subjectAreaHomeScreenItem.getSubjectName();
          String backgroundImage = subjectAreaHomeScreenItem.getIconName();
          // The first argument is the item's index in the full database list, not its position
          // inside the page.
          gridItems.add(new GridItem(fragCount, subjectAreaHomeScreenItem.getSubjectAreaID(), title, 0, 
              DrawableManager.getSubjectDrawableBitmapPath(1, subjectAreaHomeScreenItem.subjectAreaID,
                  backgroundImage, Constants.getDensityFolderName(), new MainActivity()), "SubjectArea", 
                                                                                              subjectAreaHomeScreenItem.getPositionOnHomeScreen()));
        }
          // The "more than one left" test stops a page break on the final item, which would leave
          // an empty trailing page.
          if((fragCount + 1) % Constants.itemsinSGLPage == 0 && (subjectAreaList.size() - fragCount) > 1){
                      
            Bundle data = new Bundle();
            // Each page receives its items under the key "arrayList"; a fresh list is started
            // afterwards so pages do not share one list.
            data.putSerializable("arrayList", gridItems);
            SubjectAreaGridViewFragment subjectGridViewFragment = new SubjectAreaGridViewFragment();
            subjectGridViewFragment.setArguments(data);
            fragments.add(subjectGridViewFragment);
           
            gridItems = new ArrayList<GridItem>();
            gridItems.clear();
            
          }
      }
      
      Bundle data = new Bundle();
      data.putSerializable("arrayList", gridItems);
      SubjectAreaGridViewFragment subjectGridViewFragment = new SubjectAreaGridViewFragment();
      subjectGridViewFragment.setArguments(data);
      fragments.add(subjectGridViewFragment);
    
     }
    catch(Exception e){
     e.printStackTrace(); 
    }
    
    return fragments;
  }
 
  /**
   * Adapter class which accept fragments and assign it to Viewpager property.
   */
  private class PagerAdapter extends FragmentStatePagerAdapter {

    private final List<SubjectAreaGridViewFragment> fragments;

    /**
     * Also publishes the list to the static fragmentsTemp, so the last adapter built decides what
     * that field holds.
     */
    public PagerAdapter(FragmentManager fm, List<SubjectAreaGridViewFragment> fragments) {
      super(fm);
      this.fragments = fragments;
      fragmentsTemp = fragments;
    }

    @Override
    public int getCount() {
      return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
      // With a single page its indicator is hidden; this relies on setAdapter having inflated the
      // indicators before the pager first asks for an item.
      if(getCount()==1)
        pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
      return this.fragments.get(i);
    }
  }
  
  /**
   * Wires all non-pager controls; homeBehaviour, bitmapsHolder and appCommonString must already be
   * set by onCreateView. The get-more views depend on two flags: when the guideline label bar is
   * enabled, the label bar layout is shown and the plain button is hidden, otherwise the button is
   * styled and shown and the label bar is hidden. In both cases availableGuidelineCount is pointed
   * at that layout's count view before setAvailableGLCount runs.
   */
  private void initialiseAllHome(View homeScreenView) {
    
    // init default subject icons for home view
    new com.brimemex.home_screen_pharma.DrawableManager(getActivity(), 0);
    // Kept in a field because setAvailableGLCount reads the available count through it.
    homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);

    // Builds the top navigation bar into the rl_homeTopBar container using the home title.
    new NavigationBarFragment(homeBehaviour, homeBehaviour.getHomeTitle()).
                 onCreateView(getActivity(), homeScreenView, R.id.rl_homeTopBar);
    
    View searchBar = homeScreenView.findViewById(R.id.search_view_search_bar);
    ResourceManager.setDrawable(searchBar, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
    
    // Start implementation for Search Edit-Text.
    AutoCompleteTextView editSearch = (AutoCompleteTextView) homeScreenView.findViewById(R.id.edittextHomeSearch);
    SearchBehavior searchBehavior = SearchBehavior.getInstance();
    searchBehavior.getSearchEditTextBehavior().apply(editSearch);
    
    editSearch.setHint(searchBehavior.getSearchBarHintText());
    editSearch.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
    // The fragment's onClick sends search text field taps to the activity's search view.
    editSearch.setOnClickListener(this);
    // end search implementation.
    
    LinearLayout getMoreGLButton = (LinearLayout)homeScreenView.findViewById(R.id.llGetMoreGL);
    ImageView getMoreGLIcon = (ImageView)homeScreenView.findViewById(R.id.imgGetMoreGL);
    // The button's listener set here is replaced by the anonymous listener set further down,
    // because setOnClickListener keeps only the last listener; the icon keeps the fragment
    // listener, whose onClick ignores every id but the search field.
    getMoreGLIcon.setOnClickListener(this);
    getMoreGLButton.setOnClickListener(this);
    
    RelativeLayout getMoreGLLabelBarLayout = (RelativeLayout)homeScreenView.findViewById(R.id.rlEscGetmoreBar);
    LinearLayout getMoreGLLabelBar1 = (LinearLayout)homeScreenView.findViewById(R.id.llEscGetMoreGL);
    getMoreGLLabelBar1.setOnClickListener(this);
    
    if(this.homeBehaviour.isShowGuidelineMoreGlLabel()){
      getMoreGLLabelBarLayout.setVisibility(View.VISIBLE);
      getMoreGLButton.setVisibility(View.GONE);
      // The label bar's visibility still follows the show-get-more flag, so the whole label layout
      // can be visible while its tappable part is gone.
      getMoreGLLabelBar1.setVisibility(this.homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
      getMoreGLLabelBar1.setBackgroundColor(this.homeBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
      
      this.availableGuidelineCount = (TextView)homeScreenView.findViewById(R.id.txtEscNewGLCnt);
      
      TextView getMoreBtnText = (TextView)homeScreenView.findViewById(R.id.txtEscgetMoreGlBtnText);
      getMoreBtnText.setText(this.homeBehaviour.getMoreGlBtnText());
      getMoreBtnText.setTextColor(this.homeBehaviour.getMoreGlBtnTextColor());
      getMoreBtnText.setTextSize(this.homeBehaviour.getMoreGlBtnTextSize());
      getMoreBtnText.setTypeface(Typeface.create(this.homeBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));
      
      TextView getMoreLabelText = (TextView)homeScreenView.findViewById(R.id.textEscGetMoreGlBar);
      getMoreLabelText.setText(this.homeBehaviour.getGuidelineMoreGlLabelText());
      getMoreLabelText.setTextColor(this.homeBehaviour.getGuidelineMoreGlLabelTextColor());
      getMoreLabelText.setTextSize(this.homeBehaviour.getGuidelineMoreGlLabelTextSize());
      getMoreLabelText.setBackgroundColor(this.homeBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
      getMoreLabelText.setTypeface(Typeface.create(this.homeBehaviour.getGuidelineMoreGlLabelTextFontFamily(), Typeface.NORMAL));
    }else{
      ResourceManager.setDrawable(getMoreGLButton,ResourceManager.createRectangleShape(homeBehaviour.getMoreGlBtnBgDefaultColor(), null, homeBehaviour.getMoreGlBtnRediousCorners()));
      getMoreGLButton.setVisibility(this.homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
      
      if(this.homeBehaviour.isGLMoreButtonHalfWidth()) {
        // Half Width settings
        int width = getResources().getDisplayMetrics().widthPixels;
        ResourceManager.setDrawable(editSearch,ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners()));
        getMoreGLButton.getLayoutParams().width = width / 2;
        getMoreGLButton.setGravity(Gravity.CENTER_HORIZONTAL);
      }
      
      getMoreGLLabelBarLayout.setVisibility(View.GONE);
      this.availableGuidelineCount = (TextView)homeScreenView.findViewById(R.id.txtNewGLCnt);
    }

    // A count of 0 or less shows the one-button "no more guidelines" alert; otherwise the activity
    // is asked to load request 5 with an empty argument.
    getMoreGLButton.setOnClickListener(new View.OnClickListener() {
      
      public void onClick(View v) {
        if(countAvailablegl <= 0) {
          showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), 
                             appCommonString.getOkButtonTitle());
        }
        else {
          
          loadFragment.onLoadFragment(5, "");
        } 
      }
    });
    
    // Same rule as the get-more button, applied to the label bar.
    getMoreGLLabelBar1.setOnClickListener(new View.OnClickListener() {
      
      public void onClick(View v) {
        if(countAvailablegl <= 0) {
          showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), 
              appCommonString.getOkButtonTitle());
        }
        else {
          loadFragment.onLoadFragment(5,"");
        }
      }
    });
    // Must run after availableGuidelineCount has been assigned in either branch above.
    setAvailableGLCount();
    
    /** MyFavBookmark feature implementation start*/
    LinearLayout homeMyFavBookmarkMainLayout = (LinearLayout)homeScreenView.findViewById(R.id.homeMyFavbookmarks);
    Button myFavBookmarks =(Button)homeScreenView.findViewById( R.id.btnMyFavouriteBookmarks );
    // The bookmark list and item list are only assigned when the feature is enabled, and
    // myFavBookmarks depends on both, so the toggle needs the feature to be on.
    if(this.homeBehaviour.isEnableMyFavBookmark())
    {
      this.homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(myFavBookmarks);
      
      this.bitmapsHolder.setBitmap(myFavBookmarks,
          Constants.getAssociationHomeViewImagesPath() + File.separator + this.homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
      myLatestBookmarksList = (ListView)homeScreenView.findViewById(R.id.myLatestBookmarksList);
      myFavItem = new ArrayList<BookmarkItem>();
    }

    // This listener is replaced by the one set further down on the same button id, which calls the
    // same toggle.
    myFavBookmarks.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        System.out.println("my fv bookma rk");
        myFavBookmarks();
      }
    });
    /** MyFavBookmark feature implementation end*/
    
    LinearLayout noGuidelineDownloadedView = (LinearLayout)homeScreenView.findViewById(R.id.llNoGlDownloadView);
    TextView noGuidelineDownloadedText = (TextView)homeScreenView.findViewById(R.id.textNoGuidelinesDownloadedLabel);
    
    Button downloadNewGuidelinesButton = (Button)homeScreenView.findViewById(R.id.btnDownloadNewGuidelinesButton);
    Button accessToolsButton = (Button)homeScreenView.findViewById(R.id.btnAccessToolsButton);
    
    // Unlike the get-more button, this sends request 5 without checking the available count.
    downloadNewGuidelinesButton.setOnClickListener(new View.OnClickListener() {
      
      public void onClick(View v) {
        loadFragment.onLoadFragment(5, "");
      }
    });
    
    accessToolsButton.setOnClickListener(new View.OnClickListener() {
      
      public void onClick(View v) {
        loadFragment.onLoadFragment(32);
      }
    });
    
    /** MyFavBookmark feature implementation start*/
    LinearLayout homeMyFavBookmarkMainLayout1 = (LinearLayout) homeScreenView.findViewById(R.id.homeMyFavbookmarks);
    Button myFavBookmarks1 = (Button) homeScreenView.findViewById(R.id.btnMyFavouriteBookmarks);
    if (this.homeBehaviour.isEnableMyFavBookmark()) {
      this.homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(myFavBookmarks1);
      this.bitmapsHolder.setBitmap(myFavBookmarks1, Constants.getAssociationHomeViewImagesPath() + File.separator
          + this.homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
      myLatestBookmarksList = (ListView) homeScreenView.findViewById(R.id.myLatestBookmarksList);
      myFavItem = new ArrayList<BookmarkItem>();
    }

    myFavBookmarks1.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        myFavBookmarks();
      }
    });
    /** MyFavBookmark feature implementation end*/
      
    // Random Sponsor Implimentation
    final SponsorImageBehaviour sponsor = this.homeBehaviour.getSponsor();

    // The sponsor slider is only loaded when a sponsor exists, is enabled and is set to show on
    // the subject area screen.
    if(sponsor != null) {
      if(sponsor.isEnable() && sponsor.isShowOnSubjectArea()) {
        OverlaySponsorView sponsorView = (OverlaySponsorView) homeScreenView.findViewById(R.id.ovrelaySponsor);
        sponsorView.setContentImageDrawable(bitmapsHolder.loadBitmapSynchWithoutBound(Constants.getAssociationHomeViewImagesPath() 
                                                                                    + "/" 
                                                                                    + sponsor.getSponsorImage()));
        
        // height set 
        int scaledImageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            sponsor.getOpenCloseButtonSize(), this.getResources().getDisplayMetrics());
        
        sponsorView.setOpenCloseButtonHeight(scaledImageHeight);
        
        sponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch( 
            Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow(),
            sponsor.getOpenCloseButtonSize()));
        
        sponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch( 
            Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow(),
            sponsor.getOpenCloseButtonSize()));
        // Manual opening is always allowed; automatic opening is decided below from shared state
        // and duration.
        sponsorView.setManualOpen(true);
        
        // open automatically unless the sponsor view was previously closed
        if(Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) {
          sponsorView.setAutomaticOpen(true);
        }
        else {
          sponsorView.setAutomaticOpen(false);
        }
        
        // A duration of zero or less turns automatic opening off even when the open state above
        // allowed it; a positive duration is passed to the view as its counter.
        if(sponsor.getDuration() > 0) {
          sponsorView.setCounter(sponsor.getDuration());
        }
        else {
          sponsorView.setAutomaticOpen(false);
        }
        sponsorView.setOnViewOpenListener(new Callback() {
                                          
                                          @Override
                                          public Object callback(Object... values) {
                                            Constants.homeSponsorOpenState = 100;
                                            return null;
                                          }
                                        });
        sponsorView.setOnViewCloseListener(new Callback() {
                                          
                                          @Override
                                          public Object callback(Object... values) {
                                            Constants.homeSponsorOpenState = 101;
                                            return null;
                                          }
                                        });
        // Called last so that all images, sizes and listeners are set before the slider loads.
        sponsorView.loadAdSlider();
      }
    }
    // End
    
    this.objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
    // The null check always passes right after construction; the alert is shown each time this
    // method runs while the popup flag is enabled.
    if(this.objMembeerShipPopupBehaviourAlert != null && this.objMembeerShipPopupBehaviourAlert.isEnableMembershipPopup()) {
      showMemmerShipAlert(this.objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons(), 
          AppCommonUI.getInstance().getGeneralInformation().getAppName(),
          this.objMembeerShipPopupBehaviourAlert.getMembershipAlertMessage()); 
    }
    
    // The image is chosen for the current orientation from the home behaviour.
    setBackgroundImage(homeBehaviour.getBgImage(this.getResources().getConfiguration().orientation));
    
  }
  
  @Override
  public void onClick(View view) {
    if(view.getId() == R.id.edittextHomeSearch) {
      // Only a tap on the search field is handled; every other id that reaches this listener is
      // ignored.
      this.onLoadViewInterface.loadViews(2, 0);
    }
  }
  /**
   * Called from the bookmark button. Each press clears myFavItem and builds a new adapter over it,
   * then alternates on myLatestContent. When showing, the adapter is attached and the list is made
   * visible if the adapter has rows, otherwise the "no more guidelines" alert is shown; the flag
   * then flips to false. When hiding, the same alert appears for an empty adapter and the list is
   * set to GONE, and the flag flips back to true.
   */
  private void myFavBookmarks() {

    myFavItem.clear();
    FavouriteBookmarksAdapter myLatestBookmarksAdapter = new FavouriteBookmarksAdapter(
        getActivity(),
        R.layout.my_favourite_bookmarks_list_item, myFavItem);

    if(myLatestContent)
    {
      myLatestBookmarksList
          .setAdapter(myLatestBookmarksAdapter);
      
      // Row taps are accepted but have no effect.
      myLatestBookmarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
      {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
      });
      if(myLatestBookmarksAdapter.getCount() <= 0)
      {
       
        showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), this.homeBehaviour.getNoMoreGlAvailablePopupMsg(), 
            this.appCommonString.getOkButtonTitle());
      }
      else 
          
      {
        myLatestBookmarksList.setVisibility(View.VISIBLE);
      }
      myLatestContent = false;
    }
    else
    {
      if(myLatestBookmarksAdapter.getCount() <= 0)
      {
        showOneButtonAlert(AppCommonUI.getInstance().getGeneralInformation().getAppName(), this.homeBehaviour.getNoMoreGlAvailablePopupMsg(), 
            this.appCommonString.getOkButtonTitle());
      }
      myLatestContent = true;
      myLatestBookmarksList.setVisibility(View.GONE);
    }
  }
  /**
   * Builds a three-button dialog and needs alertButtons to hold at least three entries, which map
   * in order to the positive, neutral and negative buttons. A button's onClick value of -1 means
   * no request; any other value is sent to the activity through loadFragment.
   */
  private void showMemmerShipAlert(final ArrayList<AlertButton> alertButtons, String title, String message) {
    MessageAlertDialog alert = new MessageAlertDialog(message, new Callback() {
                                                                public Object callback(Object... arg) {
                                                                  if(alertButtons.get(0).getOnClick() != -1) {
                                                                    loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
                                                                  }
                                                                  return null;
                                                                }
                                                              },
                                                              new Callback() {
                                                                public Object callback(Object... arg) {
                                                                  if(alertButtons.get(1).getOnClick() != -1) {
                                                                    loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
                                                                  }
                                                                  return null;
                                                                }
                                                              },
                                                              new Callback() {
                                                                // The third button also sends the do-not-ask-again
                                                                // message and the first configured button text,
                                                                // recreating the behaviour object if the field is
                                                                // null.
                                                                public Object callback(Object... arg) {
                                                                  if(alertButtons.get(2).getOnClick() != -1) {
                                                                    if(objMembeerShipPopupBehaviourAlert == null) {
                                                                      objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
                                                                    }
                                                                    loadFragment.onLoadFragment(alertButtons.get(2).getOnClick()
                                                                                                                           , objMembeerShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage()
                                                                                                                           , objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText());
                                                                  }
                                                                return null;
                                                                }
                                                              });
    // The title is optional here; the button texts are set from the same three entries the
    // callbacks use.
    if(title != null) {
      alert.setTitle(title);
    }
    alert.setPositiveButtonText(alertButtons.get(0).getText());
    alert.setNeutralButtonText(alertButtons.get(1).getText());
    alert.setNegativeButtonText(alertButtons.get(2).getText());
    // Shown with the tag "dialog", the same tag showOneButtonAlert uses.
    alert.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog", true);
  }
  
  /**
   * Used for the "no more guidelines" messages; the single positive button's callback only returns
   * true.
   */
  private void showOneButtonAlert(String title, String message, String buttonTitle) {
    MessageAlertDialog alert = new MessageAlertDialog(message, new Callback() {
                                                           public Object callback(Object... arg) {
                                                             return true;
                                                           }
                                                         });

    alert.setTitle(title);
    alert.setPositiveButtonText(buttonTitle);
    alert.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog", true);
  }
  
  /**
   * Wraps the given argument in a subject area home page history node and hands it to the host
   * activity through the history listener; the constants passed to both constructors are fixed.
   */
  public void saveInHistory(String arg) {
    HistoryBase historyObject = new HistoryBase(148);
    SubjectAreaHomePageHistoryDataNode historyDataNode = new SubjectAreaHomePageHistoryDataNode(22222, arg);
    historyObject.setDataNode(historyDataNode);
    this.historyListener.onSaveHistory(historyObject);
  }
  
  /**
   * Does nothing when the get-more feature is hidden, leaving countAvailablegl at its previous
   * value, 0 on the first run. Otherwise it reads the download count from the database and shows
   * it in the count view only when it is above zero; for example, 3 shows "3" and 0 hides the
   * view.
   */
  private void setAvailableGLCount() {
    if(this.homeBehaviour.isShowGetMoreGL()) {
      this.countAvailablegl = this.homeScreenDatabaseHandler.getAvailableGLForDownloadCount();
      if(this.countAvailablegl > 0) {
        this.availableGuidelineCount.setVisibility(View.VISIBLE);
        this.availableGuidelineCount.setText(String.valueOf(this.countAvailablegl));
      }
      else{
        this.availableGuidelineCount.setVisibility(View.GONE);
      }
    }
  }

/**
 * Empty override: this fragment saves no history through the no-argument form; the string form
 * above is the one that writes history.
 */
@Override
public void saveInHistory() {
}
}
