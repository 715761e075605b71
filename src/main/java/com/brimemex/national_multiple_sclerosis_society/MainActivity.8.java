package com.brimemex.national_multiple_sclerosis_society;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.OldDatabaseManager;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraViewOnStart;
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
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.appLogin.AppLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.LogCatManager;
import java.util.ArrayList;
import java.util.Hashtable;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private boolean appRestart;
    private com.brimemex.utils.network.NetworkManager networkManager;
    private boolean isSearchClick;
    boolean success;
    private AppCompatActivity mainCtx;
    private TocLoader tocLoaderFragment;
    private ArrayList<DownloadItem> downloadItemList;
    private ArrayList<TocDataNode> allGLToc;
    private Hashtable<?, ?> indexTocHash;
    private Hashtable<?, ?> indexToolHash;
    private AppCommonUI appCommonUI;
    private CommonStringBehavior appCommonString;
    private AppInfoManager appInfoManager;
    private ContentUpdateManager contentUpdateManager;
    private int current_view;
    private int currentFragment;
    private BottomTabBarView bottomTabBarView;
    private InfoViewFragment infoViewFragmentFragment;
    private SearchViewFragment searchViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private TemporaryDataManager tempdataManager;
    private boolean goToSettingView;
    private String glNo;

    private int animSlideIn;
    private int animSlideOut;
    private RelativeLayout splashScreenContainer;
    private SplashScreenFragment splashFragment;
    private String tempSearchTerm;
    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;


    @Override
    public void onHomeClickListener(int filterScreenID, Object... items) {
        postHistorytabClick = false;
        // Slide-left animations and the history flags are set before loadView so the new view uses
        // them.
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        nonHistoryButtonClick = true;
        boolean isAssociationApp = appCommonUI.getGeneralInformation().isAssociationApp();
        // Association apps send screens 11, 13 and 19 to view 6. Every other screen, and every
        // non-association app, goes to view 0.
        if (!isAssociationApp) {
            loadView(0, filterScreenID, "");
        } else {

            switch (filterScreenID) {
                case 11:
                case 13:
                case 19:
                    loadView(6, filterScreenID, "");
                    break;

                default:
                    loadView(0, filterScreenID, "");
                    break;
            }
        }

    }

    @Override
    public void onSearchItemClick(String identifier, String str, boolean fullSearch, String elementID) {
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        String glguidelineID = "";
        if (!identifier.contains("interactive_")) {
            // Non-interactive identifiers must contain "_". The product number is the part before
            // the first one, e.g. "12_intro" gives "12". Without an underscore, substring(0, -1)
            // throws.
            String prodNumber = identifier.substring(0, identifier.indexOf("_"));
            glguidelineID = getguidelineIDFromIdentifier(prodNumber);
        } else {
            glguidelineID = getGuidelineIDFromInteractive(identifier);
        }
        // If the identifier resolves to no ID, the last known glNo is used instead.
        if (glguidelineID == null && glNo != null) {
            glguidelineID = glNo;
        }
        GuidelineItem glItem = null;
        if (glguidelineID != null) {
            glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(glguidelineID);
        }

        if (glItem != null) {
            // Blocked guidelines only get a message. Interactive identifiers open even when the
            // guideline is not downloaded.
            if (!glItem.isBlocked()) {
                if (glItem.isDownloaded() || identifier.contains("interactive_")) {
                    if (!fullSearch) {
                        if (identifier.contains("interactive_")) {
                            loadContentView(glguidelineID, null, identifier, 2, 5, false);
                        } else if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                            // elementId is appended with no separator, e.g. "12_intro" with
                            // element "7" becomes "12_introelementId=7". elementID must be
                            // non-null here.
                            loadContentView(glguidelineID, null, identifier + (!elementID.equals("") ? "elementId=" + elementID : ""), 5, 5, false);
                        } else {
                            loadContentView(glguidelineID, null, identifier, 5, 5, false);
                        }
                    } else {
                        // An empty search term falls back to the last remembered one
                        if (str == null || str.equals("")) {
                            str = tempSearchTerm;
                        } else {
                            tempSearchTerm = str;
                        }
                        if (identifier.contains("interactive_")) {
                            // The search term travels inside the identifier, e.g. "12_intro" and
                            // "dose" give "12_intro#fullsearch_dose".
                            loadContentView(glguidelineID, null, identifier + "#fullsearch_" + str, 5, 5, false);
                        } else {
                            loadContentView(glguidelineID, null, identifier + "#fullsearch_" + str, 5, 5, false);
                       }
                    }

                } else {
                    // The same permission popup is shown in both branches. Only the request code
                    // differs, 5 or 4, depending on showGetMoreGL.
                    if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                        showGuidelineDownloadPermissionPopup(5, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                    } else {

                        showGuidelineDownloadPermissionPopup(4, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                    }

                }
            } else {
                showContentBlockedMessage("\"" + glItem.getGuidelineName() + "\"" + " guideline");
            }
        }
    }

    /**
     * Resolves a display name from a product identifier through the subject-area TOC behaviour.
     */
    private String getGuidelineNameFromIdentifier(String identifier) {
        return SubjectAreaTOCViewBehaviour.getInstance().getProductsItemName(identifier);
    }

    private String getGuidelineIDFromInteractive(String identifier) {
        // Interactive identifiers map to a guideline through their tool HTML page rather than a
        // product number.
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getGuidelineIDFromToolHtmlPage(identifier));
    }

    private String getguidelineIDFromIdentifier(String prodNumber) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getProductsItemNumber(prodNumber));
    }

    private String getGuidelineNoFromInteractive(String identifier) {
        // Yields "0" for in-house pharma apps and "1" otherwise. The identifier is not read.
        String guideLineNumber = "1";
        if (appCommonUI.getGeneralInformation().isPharma_InHouse()) {
            guideLineNumber = "0";
        }
        return guideLineNumber;
    }

    @SuppressWarnings("rawtypes")
    private void loadSearch(int requestCode, int viewID, String searchTxt, int lastPosition) {
        // While isclickingHistoryTab is set, the view being left is not saved to history.
        if (isclickingHistoryTab == false) {
            saveHistory();
        }
        searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
        Bundle b = new Bundle();
        b.putInt("requestFrom", requestCode);
        b.putInt("whichSearch", viewID);
        b.putString("searchedTerm", searchTxt);
        b.putInt("itemPosition", lastPosition);
        searchViewFragment.setArguments(b);
        loadFragment(searchViewFragment);
        // current_view is what highLightTabBar receives. bottomTabBarView may still be null here,
        // so it is checked first.
        current_view = 2;
        currentFragment = 126;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    // START Second search In single guideline
    private void loadSecondSearch(int requestCode, int viewID, String searchTxt) {
        if (isclickingHistoryTab == false) {
            saveHistory();
        }
        searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
        Bundle b = new Bundle();
        b.putInt("requestFrom", requestCode);
        b.putInt("whichSearch", viewID);
        b.putString("searchedTerm", searchTxt);
        b.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(b);
        loadFragment(searchViewFragment);
        // The second search reports its own view code, 36, to the tab bar instead of the regular
        // search code 2.
        current_view = 36;
        currentFragment = 126;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }


    }
    // END Second search In single guideline


    private void loadInfoView(int splashType) {
        if (isclickingHistoryTab == false) {
            saveHistory();
        }
        infoViewFragmentFragment = new InfoViewFragment();
        Bundle b = new Bundle();
        b.putInt("requestFrom", splashType);
        loadFragment(infoViewFragmentFragment);
        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
        if (isclickingHistoryTab == false) {
            saveHistory();
        }
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
        Bundle b = new Bundle();
        ArrayList<String> glIDList = new ArrayList<String>();
        // A null selection still puts an empty ID list into the arguments.
        if (selectedGuidelineListForDownload != null) {
            for (int i = 0; i < selectedGuidelineListForDownload.size(); i++) {
                String id = selectedGuidelineListForDownload.get(i).getGuidelineID();
                glIDList.add(id);
            }
        }
        b.putStringArrayList("selectedGuidelinesID", glIDList);
        availableGlDownloadScreenFragment.setArguments(b);
        loadFragment(availableGlDownloadScreenFragment);
        currentFragment = 139;
        current_view = 5;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(-1);
    }

    private void showInitialViews() {
        appCommonUI = AppCommonUI.getInstance();

        // A handled share event returns at once. That also skips hideProgress, the update manager,
        // the rate popup and the appRestart reset below.
        if (handleShareEvent(getIntent().getData())) {
            return;
        }

        ExtraViewOnStart extraParam = appCommonUI.getDesignInformation().getExtraViewOnStart();
        // Order of precedence: the configured extra start view, then settings, then the home view
        // for the app type.
        if (!appInfoManager.getFirstOpenStatus() && extraParam != null && extraParam.isEnable()) {
            loadView(extraParam.getTarget().getId(), -1, (Object[]) extraParam.getTarget().getExtras());
        } else if (goToSettingView) {
            loadSettingsView();
        } else {
            try {

                int appType = appCommonUI.getGeneralInformation().getAppType();
                switch (appType) {

                    case 1: {
                        GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
                        if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                            // The download log is sent only when the list is non-empty and the
                            // network is reachable.
                            if (downloadItemList != null && downloadItemList.size() > 0 && networkManager != null && networkManager.isConnectedToInternet()) {
                                new LogDownloadedGuideline().execute(downloadItemList);
                            }
                        }
                        // The home view is reloaded only when another view is current.
                        if (current_view != 0)
                        {
                            // Set before reloading the home view so the load methods skip
                            // saveHistory. Nothing in this method clears it again.
                            isclickingHistoryTab=true;
                            if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
                                loadHomeViewPharma();
                            } else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                                loadSubjectAreaHomeView(1, "");
                            } else {
                                loadHomeView(0, "", "");
                            }
                        }
                        break;
                    }
                    case 2:
                        if (current_view != 0){
                            isclickingHistoryTab=true;

                            loadHomeViewPharma();}
                        break;
                }
                // This sits inside the try, so an exception earlier in the switch skips the
                // dialog. App types other than 1 and 2 load no view but still reach it.
                showGCMConfirmationDialog();
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
        }

        hideProgress();
        showSubjectAreaPopup();
        contentUpdateManager = new ContentUpdateManager(mainCtx);

        if (contentUpdateManager.isUpdateAutoMode()) {
            loadView(1016, -1);
        }


        // appRestart is cleared right afterwards, so later calls such as the one after a
        // successful login do not show the rate popup again.
        if (appRestart) {
            showRatePopup();
        }
        appRestart = false;

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onAsychCompleted(ArrayList<TocDataNode> allTocFiles, Hashtable indexTocHash, @SuppressWarnings("rawtypes") Hashtable indexToolHash) {
        // The TOC data must be stored before the TocLoader is built and the worker thread starts,
        // because both read allGLToc.
        this.allGLToc = allTocFiles;
        this.indexTocHash = indexTocHash;
        this.indexToolHash = indexToolHash;
        tocLoaderFragment = new TocLoader(this, this.allGLToc, this.indexTocHash, this.indexToolHash, -1);
        onBackupRestore();

        // Handler() binds to the looper of the thread calling onAsychCompleted, so the posted
        // remap below runs there and not on the worker thread.
        final Handler handler = new Handler();
        // This runs on its own thread and is not waited for: the login check and showInitialViews
        // below go ahead while the stored note/bookmark data may still be migrating.
        new Thread() {
            @Override
            public void run() {
                tempdataManager.connectDB();
                // Each migration is guarded by a flag in tempdataManager, so it runs only while
                // that flag is still false. The connection is opened and closed around each single
                // read.
                boolean shiftDone = tempdataManager.getBoolean("db_shifted_done");
                tempdataManager.closeDB();
                if (!shiftDone) {
                    new OldDatabaseManager(mainCtx, notesBookmarksDatabaseHandler, allGLToc);
                }

                if (SettingBehaviour.getInstance(mainCtx).isContentInteractiveNBShiftedToTool()) {
                    tempdataManager.connectDB();
                    boolean isNBShiftDone = tempdataManager.getBoolean("nb_shifted_done");
                    tempdataManager.closeDB();
                    if (!isNBShiftDone) {
                        new NewDBMappingAndMergingManager(mainCtx);
                    }
                }
                // One specific app needs its note/bookmark guideline IDs remapped
                if (getPackageName().equals("com.example.vendor.vaccination_app")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateNBGLIDForSTIKO();
                        }
                    });
                }
            }
        }.start();

        if (LoginBehaviour.getInstance().isShowAtAppLaunch()) {
            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);

            // Remembered logins are re-authenticated only when online. Offline with remember-me
            // goes straight to the initial views. A user who is not logged in, or has remember-me
            // off, always gets the login view.
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        new Thread() {
                            @Override
                            public void run() {
                                AppLogin appLogin = new AppLogin();
                                success = appLogin.authenticateLogin(loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
                                hideProgress();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            showInitialViews();
                                        } else {
                                            loadAppLoginView();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        showInitialViews();
                    }
                } else {
                    loadAppLoginView();
                }
            } else {
                loadAppLoginView();
            }
        } else {
            showInitialViews();
        }

        // This is called on every path right after the login branch starts, so it does not wait
        // for the background authentication.
        loadGAWarningPopup();
    }

    void updateNBGLIDForSTIKO() {
        notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("Faq", "3");
        notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("FachInfo", "2");
        notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    private void loadGAWarningPopup() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
        tempdataManager.connectDB();
        boolean isBoolean = tempdataManager.getBoolean("gaWarningPopup");
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Shown until the positive button stores the flag. Cancel leaves the flag false, so the
        // popup comes back on a later launch.
        if (!isBoolean && AppCommonUI.getInstance().getDesignInformation().isEnableGAWarningPopup()) {
            messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
            messageAlertDialog.setPositiveCallback(new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... items) {
                    // Accepting opens settings and switches the analytics default on before
                    // recording that the popup was answered.
                    loadSettingsView();
                    SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    tempdataManager.setBoolean("gaWarningPopup", true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            messageAlertDialog.setNegativeCallback(new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... items) {
                    return null;
                }
            });
            messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
            messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
            messageAlertDialog.show(getSupportFragmentManager(), "gaWarningPopup");
        }
    }

    /**
     * Shows the app login screen in the main fragment area.
     */
    void loadAppLoginView() {
        AppLogin appLoginFragment = new AppLogin();
        loadFragment(appLoginFragment);
    }


    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        // The flag stays true while any requested guideline is still not downloaded. It is cleared
        // only once the count reaches zero.
        if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded")) {
            if (homeScreenDatabaseHandler.getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> selectedGuidelineListForDownload = homeScreenDatabaseHandler.getUnDownloadedTempGuidelinesNumber();
                // Remaining guidelines are offered either through a popup or by opening the update
                // view 1016 directly.
                if (DownloadViewBehaviour.getInstance().isShowRemainingGLPopup()) {
                    showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
                } else {
                    loadView(0, 1016, (Object[]) null);
                }
            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }
        tempdataManager.closeDB();
    }

    private void loadSplashViewFragment(String guidelineNO, int guidelineType) {
        // Marked visible before the container is shown and cleared, so old splash views are
        // removed before the new fragment is placed.
        Constants.splashVisible = true;

        splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
        splashScreenContainer.setVisibility(View.VISIBLE);
        splashScreenContainer.removeAllViews();

        splashFragment = new SplashScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guidelineNO", guidelineNO);
        bundle.putInt("splashType", guidelineType);
        splashFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, new Fragment());
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom).replace(R.id.layoutSplashContainer, splashFragment).commitAllowingStateLoss();
    }

}
