/*
 * Builds a pharma-style home screen from the JSON configuration in
 * Constants.BehaviourAppModuleHomeObject. It parses the "PocketHome" object into rows of button
 * profiles, then lays each row out as a horizontal LinearLayout of weighted CustomButtons inside
 * llHome. It also sets up an optional search bar, a navigation header and a sponsor slider.
 * Buttons with an enabled "notification" object fetch a news count from a web service and show a
 * badge of unread items. Clicks are routed to the host activity through OnLoadFragment or
 * HomeViewClick, and the screen is locked to portrait while the fragment is visible.
 */
package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.newstool.NewsDataBaseHandler;
import com.brimemex.search.SearchBehavior;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.stiko.webservices.StikoWebserviceManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageViewBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PharmaHomeViewFragment extends BaseFragment {
 /**
  * Alignment keywords are declared here as public values, but the shown code of this fragment does
  * not read them.
  */
 public static String ALIGN_CENTER = "center", ALIGN_RIGHT = "right", ALIGN_LEFT = "left", ALIGN_TOP = "top", ALIGN_TOP_MATCH = "TopMatch", ALIGN_BOTTOM = "bottom";
 /**
  * Key names in the "PocketHome" JSON object, read by extractPocketButtons and generateHomeScreen.
  */
 private static final String POCKET = "PocketHome", ANDROID_ROW_HEIGHT_PIXEL = "androidRowHeightPixel", BUTTONS_ON_ROWS = "buttonsOnRows", TITLE = "title", BUTTON_BACKGROUND = "background", BUTTON_COL_SPAN = "numberOfColumns";

 public static final String ENABLED = "enabled", WEBSERVICE_LINK = "webserviceLink", BG_COLOR = "bgColor", TEXT_COLOR = "textColor", BUTTON_TEXT = "text", BUTTON_IMAGE = "image", ANDROID_BG_IMAGE = "Android_bgImage";
 /**
  * Both are filled by extractPocketButtons. androidRowHeightPixel is passed through
  * Constants.dpToPx, so it acts as a dp value. bgColor is the background colour set for the whole
  * home layout.
  */
 private int androidRowHeightPixel, bgColor[];

 private ArrayList<ArrayList<CustomButtonProfile>> buttonsList;

 /**
  * Optional per-button JSON key. Its value becomes the tag used to find the badge TextView inside
  * a button.
  */
 private String BUTTON_VIEWId_TAG = "viewidtag";
 private HomeViewClick homeInterface;
 private BitmapsHolder bitmapsHolder;
 private TemporaryDataManager temparoryManager;
 private GuidelineHomeViewBehaviour behavior;
 private Context context;
 private OnLoadFragment loadFragment;
 private OnSaveHistoryListener historyListener;
 ProgressDialog pBar;
 private NetworkManager networkManager;
 String serverUrl = "";

 /**
  * The host activity must implement OnSaveHistoryListener, OnLoadFragment and HomeViewClick,
  * otherwise these casts throw ClassCastException.
  */
 @Override
 public void onAttach(Activity activity) {
  super.onAttach(activity);
  // The application context is stored instead of the activity, and it is used later to build views
  // and helpers.
  context = activity.getApplicationContext();
  historyListener = (OnSaveHistoryListener) activity;
  new DrawableManager(getActivity(), 0);
  loadFragment = (OnLoadFragment) activity;
  homeInterface = (HomeViewClick) activity;
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View root = inflater.inflate(R.layout.rl_home_pocket, container, false);
  bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
  if (temparoryManager == null)
   temparoryManager = new TemporaryDataManager(context);
  if (networkManager == null) {
   networkManager = new NetworkManager(context);
  }

  // behavior must be set before setUpSponsorView and the search check below, because both read
  // from it.
  behavior = GuidelineHomeViewBehaviour.getInstance();
  setWidthproperty();

  setUpSponsorView(root);
  View searchView = root.findViewById(R.id.search_view_search_bar);
  EditText edittextSearch = (EditText) root.findViewById(R.id.edittextSearch);
  // The search bar appears only if the guideline behaviour enables it. Tapping the field opens the
  // search screen instead of taking input here.
  if (!behavior.isSearchOnPharmaScreen()) {
   searchView.setVisibility(View.GONE);
  } else {
   ResourceManager.setDrawable(searchView, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
   SearchBehavior.getInstance().getSearchEditTextBehavior().apply(edittextSearch);
   edittextSearch.setOnClickListener(new OnClickListener() {

    @Override
    public void onClick(View arg0) {
     // 2 = search screen
     loadFragment.onLoadFragment(2);
    }
   });
  }

  setHeaderBar(root);
  generateHomeScreen(root);

  // The portrait lock is requested here and again in onStart and onResume. onPause and onStop hand
  // the orientation back to the user setting.
  getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  return root;
 }

 @Override
 public void onPause() {
  getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
  super.onPause();
 }

 @Override
 public void onStart() {
  getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  super.onStart();
 }

 @Override
 public void onStop() {
  getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
  super.onStop();
 }

 @Override
 public void onResume() {
  getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  super.onResume();
 }


 /**
  * Builds the navigation bar into the rl_HomeTop container. The bar title is the app name from
  * AppCommonUI.
  */
 private void setHeaderBar(View root) {
  NavigationBarFragment fragment = new NavigationBarFragment(GuidelineHomeViewBehaviour.getInstance(), AppCommonUI.getInstance().getGeneralInformation().getAppName());
  fragment.onCreateView(getActivity(), root, R.id.rl_HomeTop);
 }

 /**
  * Implemented by the host activity. generateHomeScreen calls it for targets other than 1011 and
  * 1007, passing an empty module and title, the target id as a string, and the target extras.
  */
 public interface HomeViewClick {
  /**
   * @param id        {@link Target#getId()}
   * @param AppModule Module that will be loaded
   * @param CPTitle   ActionBar Title
   */
  public void homeItemClicked(String AppModule, String id, String CPTitle, String... extras);
 }

 /**
  * Replaces buttonsList with one list per JSON row. getInt and getJSONObject calls throw
  * JSONException when a required key is missing. The keys viewidtag, notification and dropDownView
  * are optional and give an empty string or null.
  */
 private void extractPocketButtons(JSONObject pocketJSON) throws JSONException {
  buttonsList = new ArrayList<ArrayList<CustomButtonProfile>>();

  androidRowHeightPixel = pocketJSON.getInt(ANDROID_ROW_HEIGHT_PIXEL);
  bgColor = Behavior.getColors(pocketJSON.getJSONArray(BG_COLOR));

  JSONArray buttonRows = pocketJSON.getJSONArray(BUTTONS_ON_ROWS);
  for (int i = 0; i < buttonRows.length(); i++) {
   JSONArray rowBtns = buttonRows.getJSONArray(i);
   ArrayList<CustomButtonProfile> btns = new ArrayList<PharmaHomeViewFragment.CustomButtonProfile>();

   for (int j = 0; j < rowBtns.length(); j++) {
    CustomButtonProfile profile = new CustomButtonProfile();
    JSONObject jsonbtn = rowBtns.getJSONObject(j);
    profile.viewIdTag = jsonbtn.optString(BUTTON_VIEWId_TAG);
    profile.textViewBehavior = new TextViewBehavior(context, jsonbtn.getJSONObject(TITLE));
    profile.imageViewBehavior = new ImageViewBehavior(jsonbtn);
    profile.backgroundBehavior = new ViewBehavior(jsonbtn.getJSONObject(BUTTON_BACKGROUND));
    profile.target = Target.initForAndroid(jsonbtn);
    // The column span later becomes the layout weight, so it sets the button's share of the row
    // width.
    profile.colspan = jsonbtn.getInt(BUTTON_COL_SPAN);
    profile.socialMediaObject = jsonbtn.optJSONObject("notification");
    profile.dropDownListObject = jsonbtn.optJSONObject("dropDownView");
    btns.add(profile);
   }

   buttonsList.add(btns);
  }

 }

 /**
  * Holds the parsed settings of one home button. socialMediaObject carries the badge configuration
  * and dropDownListObject the drop-down configuration.
  */
 public static class CustomButtonProfile {

  public TextViewBehavior textViewBehavior;
  public ImageViewBehavior imageViewBehavior;
  public ViewBehavior backgroundBehavior;
  public Target target;
  public int colspan;
  public JSONObject socialMediaObject, dropDownListObject;
  public boolean notificationEnabled;
  public String viewIdTag;
 }

 /**
  * If parsing fails, the exception is only printed. Layout errors are logged by the outer try,
  * which stops building any further rows.
  */
 private void generateHomeScreen(View root) {
  JSONObject homeScreenJson = Constants.BehaviourAppModuleHomeObject;

  JSONObject pocketJson = null;
  try {
   pocketJson = homeScreenJson.getJSONObject(POCKET);
   extractPocketButtons(pocketJson);
  } catch (JSONException e) {
   e.printStackTrace();
  }

  ViewBehavior viewBehavior = new ViewBehavior(bgColor);

  LinearLayout homeLayout = (LinearLayout) root.findViewById(R.id.llHome);
  try {
   for (int i = 0; i < buttonsList.size(); i++) {
    LinearLayout lLayout = new LinearLayout(context);
    LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    lLayout.setOrientation(LinearLayout.HORIZONTAL);
    lParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
    // The density switch sets a starting row height: 80dp for most listed densities, 90dp for 560
    // and xxxhigh, and 100dp for 213. The button loop below replaces this height as soon as a row
    // has at least one button.
    int density = getResources().getDisplayMetrics().densityDpi;
    switch (density) {
     case DisplayMetrics.DENSITY_LOW:
      lParam.height = Constants.dpToPx(80f);
      break;
     case DisplayMetrics.DENSITY_MEDIUM:
      lParam.height = Constants.dpToPx(80f);
      break;
     case DisplayMetrics.DENSITY_HIGH:
      lParam.height = Constants.dpToPx(80f);
      break;
     case DisplayMetrics.DENSITY_400:
      lParam.height = Constants.dpToPx(80f);
      break;
     case DisplayMetrics.DENSITY_XXHIGH:
      lParam.height = Constants.dpToPx(80f);
      break;
     case 280:
      lParam.height = Constants.dpToPx(80f);
      break;
     case 320:
      lParam.height = Constants.dpToPx(80f);
      break;
     case DisplayMetrics.DENSITY_560:
      lParam.height = Constants.dpToPx(90f);
      break;
     case DisplayMetrics.DENSITY_XXXHIGH:
      lParam.height = Constants.dpToPx(90f);
      break;
     case 213:
      lParam.height = Constants.dpToPx(100f);
    }

    ArrayList<CustomButtonProfile> buttons = buttonsList.get(i);
    for (int j = 0; j < buttons.size(); j++) {
     final CustomButton button = new CustomButton(getActivity());
     final CustomButtonProfile profile = buttons.get(j);
     button.setText(profile.textViewBehavior.getText());
     button.setTitleBehavior(profile.textViewBehavior);
     // The last row wraps its content, and its images are told to match the parent. Every other
     // row uses the configured androidRowHeightPixel converted to pixels.
     if (i == (buttonsList.size() - 1)) {
      lParam.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
      profile.imageViewBehavior.setMatchParent(true);
     } else {
      lParam.height = Constants.dpToPx(androidRowHeightPixel);
     }
     profile.imageViewBehavior.setImageParentPath(Constants.getPharmaHomeViewImagesPath() + File.separator + profile.imageViewBehavior.getImage());
     button.setImageViewBehavior(profile.imageViewBehavior);
     button.setOnImageAttach(new ImageAttachListener() {

      @Override
      public void onImageAttach(final ImageView Imageview, final ImageViewBehavior imageBehavior) {
       imageBehavior.apply(bitmapsHolder, false, Imageview);
      }
     });
     button.setBackgroundBehavior(profile.backgroundBehavior);
     // Width 0 with weight colspan splits the row by span. For example, spans 1 and 2 give one
     // third and two thirds of the width.
     final android.widget.LinearLayout.LayoutParams buttonParam = new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, profile.colspan);
     // For one specific package name, the 2-pixel gaps are skipped. The last row always has zero
     // margins.
     if (!context.getPackageName().equals("com.boerm.bruckmeier.robert_koch_institut_stiko")) {
      buttonParam.setMargins(2, 2, 2, 2);
      if (i == (buttonsList.size() - 1)) {
       buttonParam.setMargins(0, 0, 0, 0);
      }
     }

     if (profile.socialMediaObject != null && profile.socialMediaObject.optBoolean(ENABLED)) {
     String viewIdTag = profile.viewIdTag;
      button.setNotificationEnabled(true);
      button.setNotificationGravity(Gravity.RIGHT);
      lLayout.addView(button.make(viewIdTag), buttonParam);
      // The button was just appended to the row, so its child index is the last index. The
      // callback uses this index to find the button again.
      final int index = lLayout.getChildCount() - 1;
      final String serverUrl = profile.socialMediaObject.optString(WEBSERVICE_LINK);
      // The result receiver's Handler is created on the thread running generateHomeScreen. The
      // callback reads the read and unread news counts from the local database before checking the
      // result.
      StikoWebserviceManager.fetchNewsCount(serverUrl, null, getActivity(), new ResultReceiver(new Handler()) {

       @Override
       protected void onReceiveResult(int resultCode, Bundle data) {
        NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(Constants.context);
        final int readnewsDBCount = newsDataBaseHandler.getAllNewsReadCount();
        int dbUnNewCount = newsDataBaseHandler.getAllNewsUnReadCount();
        // 1 = request succeeded
        if (resultCode == 1) {
         if (data != null) {
          // The server reply is read from this Bundle key as a JSON string. The key
          // news_items_counter must be present, otherwise getString throws and the catch below
          // shows the database unread count instead.
          String json = data.getString("com.brimemex.utils.network.result.json");
          try {
           if (json != null) {
            JSONObject jsonObject = new JSONObject(json);
            final String counter = jsonObject.getString("news_items_counter");
            getActivity().runOnUiThread(new Runnable() {

             @Override
             public void run() {
              if (counter != null) {
               // The badge shows the server total minus the items already read. For example, a
               // counter of "12" with 5 read gives "7". When the difference is zero or negative,
               // no badge update happens.
               int count = Integer.parseInt(counter) - readnewsDBCount;
               if (count > 0) {
                button.setNotificationText(String.valueOf(count));
                updateNotificationTextView(lLayout, index, viewIdTag, View.VISIBLE, button.getNotificationText(), profile);
               }
              }
             }
            });
           } else {
            // Every fallback path (no JSON, a parse failure, no data, or a result code other than
            // 1) shows the local unread count. The badge is visible only when that count is above
            // zero.
            updateNotificationTextView(lLayout, index, viewIdTag, dbUnNewCount > 0 ? View.VISIBLE : View.INVISIBLE, String.valueOf(dbUnNewCount), profile);
           }

          } catch (Exception e) {
           updateNotificationTextView(lLayout, index, viewIdTag, dbUnNewCount > 0 ? View.VISIBLE : View.INVISIBLE, String.valueOf(dbUnNewCount), profile);
          }
         } else {
          updateNotificationTextView(lLayout, index, viewIdTag, dbUnNewCount > 0 ? View.VISIBLE : View.INVISIBLE, String.valueOf(dbUnNewCount), profile);
         }
        } else {
         updateNotificationTextView(lLayout, index, viewIdTag, dbUnNewCount > 0 ? View.VISIBLE : View.INVISIBLE, String.valueOf(dbUnNewCount), profile);
        }
       }
      });
     } else {
      lLayout.addView(button.make(), buttonParam);
     }
     button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
       // 1011 = module target, 1007 = drop-down target
       if (profile.target.getId() == 1011) {
        loadFragment.onLoadFragment(profile.target.getId(), profile.target.getExtras()[0], "", v);
       } else if (profile.target.getId() == 1007) {
        dropDownPopupView(v, getActivity(), profile.dropDownListObject, buttonParam);
       } else {
        homeInterface.homeItemClicked("", String.valueOf(profile.target.getId()), "", profile.target.getExtras());
       }
      }
     });
    }
    lLayout.setFocusable(false);
    homeLayout.addView(lLayout, lParam);
   }
   // The background colour and then the optional "Android_bgImage" PNG are applied after all rows
   // are added. The image is looked up in the pharma home images folder.
   viewBehavior.apply(homeLayout);
   if (pocketJson.has(ANDROID_BG_IMAGE)) {
    bitmapsHolder.setBitmapWithoutBound(homeLayout, Constants.getPharmaHomeViewImagesPath() + File.separator + pocketJson.getString(ANDROID_BG_IMAGE) + ".png");
   }
  } catch (Exception e) {
   LogCatManager.printLog(e);
  }
 }


 /**
  * Finds the badge TextView by tag inside the button at parentChildIndex. It sets text, visibility
  * and size: more than 9 gives 8sp, so "12" is 8sp and "7" is 10sp. The text colour is the first
  * entry of the notification's textColor array. Any exception, such as text that is not a number,
  * stops the update at that step without propagating.
  */
 public void updateNotificationTextView(LinearLayout layout, int parentChildIndex, String guideModule, int visibility, String text, CustomButtonProfile profile) {
  View v = layout.getChildAt(parentChildIndex);
  try {
   TextView t = (TextView) v.findViewWithTag(guideModule);
   t.setText(text);
   t.setVisibility(visibility);
   if (Integer.parseInt(text) > 9) {
    t.setTextSize(8);
   } else {
    t.setTextSize(10);
   }
   t.setTextColor(Behavior.getColors(profile.socialMediaObject.getJSONArray(TEXT_COLOR))[0]);
  } catch (Exception e) {

  }
 }

 /**
  * Computes a column width from the screen width; the result is not used.
  */
 private void setWidthproperty() {

  int density = context.getResources().getDisplayMetrics().widthPixels;
  int columnWidth = density / 6;
 }

 /**
  * Sets up sponsor view according to the sponsor configuration
  *
  * @param root - The parent view
  */
 private void setUpSponsorView(View root) {
  SponsorImageBehaviour sponsor = behavior.getSponsor();
  // No sponsor view is set up when no sponsor is configured, when it is disabled, or in landscape.
  if (sponsor == null || !sponsor.isEnable() || Constants.inLandscapeMode()) {
   return;
  }

  OverlaySponsorView sponsorView = (OverlaySponsorView) root.findViewById(R.id.ovrelayPharmaSponsor);

  // Load sponsor image
  sponsorView.setContentImageDrawable(bitmapsHolder.loadBitmapSynchWithoutBound(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getSponsorImage()));

  // Set up toggle button
  int toggleBtnHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics());
  sponsorView.setOpenCloseButtonHeight(toggleBtnHeight);
  sponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow(), sponsor.getOpenCloseButtonSize()));
  sponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow(), sponsor.getOpenCloseButtonSize()));

  // Open or close at the beginning
  sponsorView.setManualOpen(true);
  // 100 = opened, 0 = initial state
  if (Constants.homeSponsorOpenState == 100 || Constants.homeSponsorOpenState == 0) {
   sponsorView.setAutomaticOpen(true);
  } else {
   sponsorView.setAutomaticOpen(false);
  }

  // Slide automatically
  if (sponsor.getDuration() > 0) {
   sponsorView.setCounter(sponsor.getDuration());
  } else {
   sponsorView.setAutomaticOpen(false);
  }

  sponsorView.setOnViewOpenListener(new Callback() {

   @Override
   public Object callback(Object... contexts) {
    Constants.homeSponsorOpenState = 100;
    return null;
   }
  });

  sponsorView.setOnViewCloseListener(new Callback() {

   @Override
   public Object callback(Object... contexts) {
    Constants.homeSponsorOpenState = 101;
    return null;
   }
  });


  sponsorView.loadAdSlider();
 }

 /**
  * Fades the view from opaque to transparent in 500 ms and reverses without end, which gives a
  * one-second blink cycle.
  */
 public void setBlinkAnimation(View view) {
  AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
  animation1.setDuration(500);
  animation1.setInterpolator(new LinearInterpolator());
  animation1.setRepeatCount(Animation.INFINITE);
  animation1.setRepeatMode(Animation.REVERSE);
  view.startAnimation(animation1);
 }

 private void socialMediaPopupView(View v) {
  SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView();
 }

 /**
  * Reads widthPercentage and the first bgColor entry from the drop-down JSON. The popup height is
  * 0.75 times the layout height of the button params. A missing key is printed and no popup is
  * shown.
  */
 private void dropDownPopupView(View v, Activity activity, JSONObject socialMediaObj, android.widget.LinearLayout.LayoutParams param) {
  DynamicDropDown droDown = new DynamicDropDown();
  try {
   droDown.showPopup(activity, v, socialMediaObj, param.height * 0.75, socialMediaObj.getInt("widthPercentage"), String.valueOf(socialMediaObj.getJSONArray("bgColor").get(0)), v);
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }


 /**
  * Records a home-screen entry through the host activity's history listener.
  */
 @Override
 public void saveInHistory() {
  HomeScreenHistoryPiece historyPiece = new HomeScreenHistoryPiece();
  historyListener.onSaveHistory(historyPiece);

 }
}
