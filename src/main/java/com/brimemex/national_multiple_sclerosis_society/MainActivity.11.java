package com.brimemex.national_multiple_sclerosis_society;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.library.LibraryFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.views.ExtraHtmlView;
import java.io.File;
import java.io.IOException;

/**
 * The activity is the listener for its hosted fragments and views. It keeps one field per
 * fragment, and currentFragment selects which of them records history.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {

    /**
     * Google analytics specific
     */

    private GoogleAnalyticsTracker objGoogleAnalytics;

    /**
     * Toggled by fullScreenMode and decides whether the next call enters or leaves full screen.
     */
    private boolean isFullScreen = false;
    private AppCommonUI appCommonUI;
    private AppCompatActivity mainCtx;
    /**
     * Holds a screen code such as 100 for home or 126 for search, which saveHistory reads. It
     * starts at 0, which has no case there.
     */
    private int currentFragment = 0;
    private int current_view;
    /**
     * isclickingHistoryTab and postHistorytabClick are only read together in onSaveHistory, where
     * they decide which save is skipped.
     */
    private boolean isclickingHistoryTab = false;
    private boolean postHistorytabClick = false;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private HistoryManager historyManager;
    private com.brimemex.utils.network.NetworkManager networkManager;
    //Fragments
    private LandingPageGridViewTablet landingPageGridFragment;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private GuidelineGridViewPagerFragment gridFragment;/*Fragment for grid view*/
    private HomeScreenDialogFolder homeScreenFolder;/*Fragment for Home screen Dialog Folder*/
    private PharmaHomeViewFragment dynamicHome; /*Fragment for dynamic home view*/
    TocFragment tocFragment; /*Fragment for table of content*/
    private SearchViewFragment searchViewFragment; /*Fragment for Search*/
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private ContentView contentView; /*Fragment for Content view */
    private com.brimemex.new_content_view.ContentView customContentViewFragment; /*Fragment for Content view */
    private InfoViewFragment infoViewFragmentFragment;
    private Imprint imprintFragment; /*Fragment for imprint*/
    private VideoListView videoListViewFragment;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private GlossarFragment glosarFragment;
    private CalendarFragment calendarFragment;
    private Member memberFragment;
    private SupportFragment supportFragmentFragment;
    private Production ProductPageFragment;
    private UserGuideFragment userGuideFragment;
    private BBAppsFragment bbAppsFragment;
    private HowToUseFragment howToUseFragment;
    private SettingFragment settingFragment;
    private ValdoxanView valdoxanFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private BBUpdateViews bbUpdateViewsFragment;
    private NewsToolFragment newsToolFragment;
    /**
     * Static, unlike the other fragment fields, so one reference is shared by every instance of
     * this activity.
     */
    private static NewsToolContentView newsToolContentView;
    private ValdoxanExternalLinkView valdoxanExternalFragment;

    private ImprintToc imprintTocFragment;
    private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;

	LibraryFragment libraryFragment;

    /**
     * Set before a subject-area folder save and reset to "" once saveHistory has used it.
     */
    private String subjectAreaIconPosName;
    private FrameLayout containerMaster;
    private BottomTabBarView bottomTabBarView;
    private LinearLayout lltopview;

    /**
     * Builds an ACTION_SEND mail from the node with to, cc, subject, an HTML body and an optional
     * file attachment.
     */
    private void sendMail(EmailContentDataNode contentNode) {
        try {
            networkManager = new com.brimemex.utils.network.NetworkManager(this);
            // Connectivity is checked before the copy, so when offline nothing is copied and only
            // the error dialog appears.
            if (networkManager.isConnectedToInternet()) {
                SdCardManager sdcardObj = new SdCardManager(this);

                if (contentNode.getFilePath() != null && !contentNode.getFilePath().equals("null")) {

                    // The attachment is first copied into the backup folder's pdfs directory under
                    // its own file name. For example, "/x/y/leaflet.pdf" becomes getBackupPath() +
                    // "/pdfs/leaflet.pdf", and the attachment below points at that copy, not at
                    // the source file.
                    sdcardObj.writeOnSdCard(contentNode.getFilePath(), Constants.getBackupPath() + "/pdfs/" + new File(contentNode.getFilePath()).getName());

                }

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, contentNode.getToEmailId());
                i.putExtra(Intent.EXTRA_CC, contentNode.getCcEmailId());
                i.putExtra(Intent.EXTRA_SUBJECT, contentNode.getSubjectText());
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contentNode.getBodyText()));

                if (contentNode.getFilePath() != null && !contentNode.getFilePath().equals("")) {
                    Uri uriServerLoc = Uri.parse("file://" + Constants.getBackupPath() + "/pdfs/" + new File(contentNode.getFilePath()).getName());
                    i.putExtra(Intent.EXTRA_STREAM, uriServerLoc);
                }


                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException m) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("App not found!");
                    builder.setMessage("Download app");
                    builder.setPositiveButton("Confirm",
                            new DialogInterface.OnClickListener() {


                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                    marketIntent
                                            .setData(Uri.parse("market://search?q=pdf"));
                                    try {
                                        // Without a store app, confirming does nothing.
                                        startActivity(marketIntent);
                                    } catch (ActivityNotFoundException e) {
                                        // no market app available
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                showInternetErrorMsgDialog();
            }
        } catch (IOException e) {
            // A failed copy throws IOException out of the whole block. No mail app opens and only
            // the stack trace is printed.
            e.printStackTrace();

        }
    }

    /**
     * Follows the same pattern as the other mail actions: log the click, send only when online,
     * otherwise show the error dialog.
     */
    private void doTechnicalSupportEmail(String analyticsLabel, String suportEmailID) {
        /**
         * Start the google analytics specific code
         */
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
            // The click is logged before the connectivity check, so it is counted even when the
            // offline dialog follows. Logging needs a tracker that exists, is switched on, and a
            // non-null label.
            objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Feedback Email Clicked", "Feedback Email", null);
        }
        /*****end google analytics code********/
        networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet())
            new MailManager(this).sendSupportEmail(suportEmailID);
        else {
            showInternetErrorMsgDialog();
        }
    }

    private void doFeedback(String analyticsLabel) {
        /**
         * Start the google analytics specific code
         */
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
            objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Feedback Button Clicked", "Feedback", null);
        }
        /*****end google analytics code********/
        networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet())
            new MailManager(this).sendFeedbackMail();
        else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRecommend(String analyticsLabel) {
        /**
         * Start the google analytics specific code
         */
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
            objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Recommend Button Clicked", "Recommend", null);
        }
        /*****end google analytics code********/
        if (new com.brimemex.utils.network.NetworkManager(this).isConnectedToInternet())
            new MailManager(this).sendRecommendMail();
        else {
            showInternetErrorMsgDialog();
        }
    }


    private void doRate(String analyticsLabel) {
        /**
         * Start the google analytics specific code
         */
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && analyticsLabel != null) {
            objGoogleAnalytics.catchOnClickEvent(analyticsLabel, "Rate Button Clicked", "Rate", null);
        }
        /*****end google analytics code********/
        if (new com.brimemex.utils.network.NetworkManager(this).isConnectedToInternet()) new MailManager(this).rateFunction();
        else {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase history) {
        /*
          Tab bar items that do not get highlighted should not be saved in history.
          According to the two variables (isclickingHistoryTab, postHistorytabClick)
          we are deciding if we should save history or not
         */
        try {
            // A save that comes right after the one following a history-tab click is dropped. Each
            // call shifts both flags one step. With isclickingHistoryTab set, the next call saves
            // and sets postHistorytabClick, and the call after that returns without saving.
            if (postHistorytabClick) {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                return;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(history);
            }
        } catch (RepeatedEntryException e) {
            // repeated entry: nothing to save
        }
    }

    /*
     Saves the history entry of the fragment that is currently shown (currentFragment)
     by calling the appropriate method of that fragment
    */
    private synchronized void saveHistory() {
        // The method is synchronized on the activity, so two saves never run at once on the same
        // instance.
        try {
            // currentFragment selects the fragment whose saveInHistory runs. Codes with no case,
            // including the initial 0, fall to default.
            switch (currentFragment) {
                case 100: // home
                    // The pharma home-screen setting is checked before the app type, so it takes
                    // precedence even when the app type is 1.
                    if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
                        if (dynamicHome != null) {
                            dynamicHome.saveInHistory();
                        }
                    } else if (appCommonUI.getGeneralInformation().getAppType() == 1) {
                        if (gridFragment != null && gridFragment.getArguments() != null)
                            gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                        else
                            gridFragment.saveInHistory();

                    } else {
                        dynamicHome.saveInHistory();
                    }
                    break;
                case 127:
                    tocFragment.saveInHistory();
                    break;
                case 106:
                    // Needs the "whichTOC" int in the fragment arguments. Without arguments the
                    // call ends in the NullPointerException handler below.
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 126: // search
                    // The keyboard is hidden before the search entry is saved.
                    hideKeyboard();
                    searchViewFragment.saveInHistory();
                    break;
                case 130:
                    contentView.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                case 141:
                    videoListViewFragment.saveInHistory();
                    break;

                case 142:
                case 158:
                    // For codes 142 and 158 the order matters. The landing page wins whenever it
                    // exists, the subject-area folder counts only when current_view is 37, and the
                    // home-screen folder comes last.
                    if (landingPageGridFragment != null) {
                        landingPageGridFragment.saveInHistory();
                    } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 37) {
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        // Cleared after use so a later save does not reuse this icon position
                        // name.
                        subjectAreaIconPosName = "";
                    } else {
                        if (homeScreenFolder != null)
                            homeScreenFolder.saveInHistory();
                    }
                    break;

                case 159:
                    // The two checks are not exclusive: if both all-interactive fragments exist,
                    // both save an entry.
                    if (allInteractiveLandingPageGridViewFragment != null)
                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    if (allInteractiveDialogFolder != null)
                        allInteractiveDialogFolder.saveInHistory();

                    break;

                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    break;

                case 111: {
                    imprintFragment.saveInHistory();
                }
                break;

                case 110:
                    settingFragment.saveInHistory();
                    break;

                case 120:
                    imprintTocFragment.saveInHistory();
                    break;

                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;

                case 161:
                    libraryFragment.saveInHistory();
                    break;

                case 155:
                    customContentViewFragment.saveInHistory();
                    break;

                case 132:
                    glosarFragment.saveInHistory();
                    break;

                case 134:
                    calendarFragment.saveInHistory();
                    break;

                case 133:
                    memberFragment.saveInHistory();
                    break;

                case 135:
                    newsToolFragment.saveInHistory();
                    break;
                case 136:
                    newsToolContentView.saveInHistory();
                    break;

                case 137:
                    ProductPageFragment.saveInHistory();
                    break;

                case 114:
                    supportFragmentFragment.saveInHistory();
                    break;

                case 113:
                    userGuideFragment.saveInHistory();
                    break;

                case 129:
                    howToUseFragment.saveInHistory();
                    break;

                case 145: {
                    valdoxanFragment.saveInHistory();
                }
                break;
                case 146: {
                    extraHtmlViewFrag.saveInHistory();
                }
                break;

                case 119: {
                    bbAppsFragment.saveInHistory();
                }
                break;

                case 165:
                    valdoxanExternalFragment.saveInHistory();
                    // Unlike the other cases, this one saves right away and also marks history to
                    // be saved on pause.
                    historyManager.setSaveOnHistoryBakOfOnPause(true);
                    break;

                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    break;


                case 148:
                    if (subjectAreaHomeScreenFolderFragment != null)
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");

                    break;

                // Codes without a case save nothing now and only mark history to be saved on
                // pause.
                default:
                    // any other fragment: history is saved on pause
                    historyManager.setSaveOnHistoryBakOfOnPause(true);
                    break;
            }
        } catch (NullPointerException e) {
            // If the fragment field for the current code is still null, the call throws here. The
            // entry is then not saved, and the exception goes to onException with code 100.
            onException(e, 100);
        }
    }

    @Override
    public void onFragmentChange() {
        // The history button is refreshed first, then the tab for current_view is highlighted. The
        // tab bar may still be null.
        updateHistoryButton();
        // update the tab bar selection
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /***
     * Hides the virtual keyboard.
     **/
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN stays set on the window after this call, not just for
            // this one hide. Nothing happens when no view has focus, since the window token comes
            // from the focused view.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * <p>
     * Loads the animation resource and the database handlers.
     * </p>
     */
    private void loadAppProfile() {
        //loading animation resource
        new ViewAnimation();
        //loading home screen database
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);

        //loading user note bookmark database
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);
    }


    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            // Leaving full screen slides the master container in from 400 px to the left over 500
            // ms. Entering full screen animates lltopview instead, and the container is hidden
            // afterwards.
            TranslateAnimation animation = new TranslateAnimation(-400,
                    0, 0, 0);
            animation.setDuration(500);
            containerMaster.setAnimation(animation);
            containerMaster.setVisibility(View.VISIBLE);
        } else {
            isFullScreen = true;

            slideToLeft(lltopview, 0, 1000);

        }

    }


    /**
     * <p>
     * Slides the given view to the left and hides the master container afterwards.
     * </p>
     *
     * @param view     the view to slide
     * @param duration the transition duration
     */
    private void slideToLeft(View view, int nameID, int duration) {


        // Slides by the view's current width. Before layout the width is 0, and the view does not
        // move.
        TranslateAnimation animation = new TranslateAnimation(0, -view.getWidth(), 0, 0); // View width
        animation.setDuration(duration);
        view.startAnimation(animation);


        // The total wait is fixed at 1300 ms whatever the duration. With the 1000 ms slide, the
        // container disappears 300 ms after the slide ends, while a duration above 1300 hides it
        // before the slide finishes. onTick fires every duration ms and does nothing.
        new CountDownTimer(1300, duration) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                containerMaster.setVisibility(View.GONE);

            }
        }.start();

    }


}
