package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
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
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.rate_pop_up.RateFragment;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import java.io.File;
import java.util.ArrayList;

/**
 * Single host activity: it owns the fragment container, bottom tab bar and history, and receives
 * the click and load callbacks of the home, content, notes, bookmarks, search and news fragments.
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
    private static NewsToolContentView newsToolContentView;
    private static boolean isGLEdit = false;
    String landingGuidelineId;
    private AppCompatActivity mainCtx;
    private int current_view;
    private boolean nonHistoryButtonClick;
    private ArrayList<TocDataNode> allGLToc;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private AppCommonUI appCommonUI;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private boolean isSubjecctArea;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private SubjectAreaPopup subjectAreaPopup;
    private BottomTabBarView bottomTabBarView;
    private AppInfoManager appInfoManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private TemporaryDataManager tempdataManager;

    private ArrayList<ColorConfiguration> clrsList;

    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private GuidelineGridViewPagerFragment gridFragment;

    /**
     * isclickingHistoryTab suppresses saveHistory while navigating from the history tab.
     */
    private boolean isclickingHistoryTab, postHistorytabClick;
    private int currentFragment;
    private String subjectAreaIconPosName;
    private String guidelineId;

    @Override
    public void popUpItemClicked(int viewID, String popupItemTitle) {
        // A popup pick counts as ordinary navigation, so any pending post-history-tab state is
        // dropped before the view loads.
        this.nonHistoryButtonClick = true;
        this.postHistorytabClick = false;
        new SocialMediaPopupView().dismissSocialMediaPopup();
        this.loadView(viewID, -1, popupItemTitle);
    }

    private void restartAppAfterContentUpdate() {
        // Static behavior data and the "clear_cache" preferences are cleared before restarting, so
        // the restarted app rebuilds them from the updated content. Mode 0 is MODE_PRIVATE.
        Constants.clearBehaviorStaticData();
        SharedPreferences sharedPreferences = this.getSharedPreferences("clear_cache", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        restartApp();
    }

    private void showOneButtonAlert(Context appContext, String title, String message, String buttonTitle) {
        MessageAlertDialog fragment = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                // Closing the alert always returns to view 1016, whatever screen was showing.
                loadView(0, 1016, (Object[]) null);
                return true;
            }
        });
        fragment.setTitle(title);
        fragment.setPositiveButtonText(buttonTitle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.show(ft, "dialog", true);
    }

    public void showResumeDownloadFailAlert(String title, String message, String buttonTitle) {
        MessageAlertDialog fragment = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                // The handler may not have been created yet, in which case there is nothing to
                // remove.
                if (homeScreenDatabaseHandler != null) {
                    homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                }
                return true;
            }
        });
        fragment.setTitle(title);
        fragment.setPositiveButtonText(buttonTitle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.show(ft, "dialog", true);
    }

    private void loadNewsContent(String newsId, int requestFrom, int newsToolType) {
        // Navigation triggered from the history tab must not push a new history entry, otherwise
        // going back through history would record itself.
        if (!isclickingHistoryTab)
            saveHistory();
        newsToolContentView = new NewsToolContentView();
        Bundle args = new Bundle();
        args.putInt("from", requestFrom);
        args.putString("newsId", newsId);
        args.putInt("newsType", newsToolType);
        newsToolContentView.setArguments(args);
        loadFragment(newsToolContentView);
        currentFragment = 136;
        current_view = 33;
        // The tab bar may not exist yet; the highlight follows current_view.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    public void showTwoButtonCustomAlert(final int viewID, String title, String message, String positiveTitle,
                                         String negativeTitle, final String tocSelectedGl) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                ArrayList glIdList = new ArrayList();
                // tocSelectedGl must hold a decimal integer. It is parsed only when the user
                // confirms, so a non-numeric id throws NumberFormatException at that point, not
                // when the dialog is built.
                glIdList.add(Integer.parseInt(tocSelectedGl));
                onLoadFragment(viewID, glIdList);
                return null;
            }
        }, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                return null;
            }
        });
        // A null title leaves the dialog's own default title in place.
        if (title != null)
            dialog.setTitle(title);
        dialog.setPositiveButtonText(positiveTitle);
        dialog.setNegativeButtonText(negativeTitle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        dialog.show(ft, "guidelineNotDownloaded", true);
    }


    private void showGuidelineDownloadPermissionPopup(final int viewID, String title, String message, String positiveTitle,
                                                      String negativeTitle, final GuidelineItem tocSelectedGl) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                // Passes the GuidelineItem itself, whereas showTwoButtonCustomAlert passes a
                // parsed integer id; onLoadFragment receives either kind of list depending on the
                // caller.
                ArrayList glList = new ArrayList();
                glList.add(tocSelectedGl);
                onLoadFragment(viewID, glList);
                return null;
            }
        }, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                return null;
            }
        });
        if (title != null)
            dialog.setTitle(title);
        dialog.setPositiveButtonText(positiveTitle);
        dialog.setNegativeButtonText(negativeTitle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        dialog.show(ft, "");

    }

    private void showAlertForDownloadremainningGuidelines(ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
        MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainningGuidelineDownloadPermissionMsg(),
                new com.brimemex.dialog.Callback() {
                    @Override
                    public Object callback(Object... objects) {
                        // download the selected guidelines
                        downloadRemainningGuidelines(selectedGuidelineListForDownload);
                        return true;
                    }
                }, new com.brimemex.dialog.Callback() {
            // Declining clears the pending-download flag and the temporary guideline rows before
            // returning to view 1016. This keeps the next launch from asking again for the same
            // set.
            @Override
            public Object callback(Object... objects) {
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                tempdataManager.closeDB();
                homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                loadView(0, 1016, (Object[]) null);
                return true;
            }
        });
        dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        dialog.show(ft, "guidelineNotDownloaded", true);
    }

    /**
     * Builds a compact year-month-day string; note the parameter order is year, date, month, but
     * the output puts month before day. Month and day below 10 get one leading zero and the year
     * is never padded, so giveLogDate(1, 4, 9) returns "10904". Ranges are not checked.
     */
    private String giveLogDate(int year, int date, int month) {
        String dateHolder, monthHolder;

        if (month < 10)
            monthHolder = "0" + month;
        else
            monthHolder = String.valueOf(month);

        if (date < 10)
            dateHolder = "0" + date;
        else
            dateHolder = String.valueOf(date);

        return year + monthHolder + dateHolder;
    }

    private String getAppCorrentVersion() {
        String appVersion;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
            return appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        // Falls back to the version from the app configuration when the package lookup fails.
        return appCommonUI.getGeneralInformation().getAppVersion();
    }

    private void showSubjectAreaPopup() {

        SubjectAreaPopupViewBehavior popupViewBehavior = SubjectAreaPopupViewBehavior.getInstance();
        if (popupViewBehavior != null && popupViewBehavior.isEnableSubjectAreaPopup()) {
            tempdataManager.connectDB();
            // Read once before any delay. The timer branch below uses these captured values, not
            // the state at the moment the countdown ends.
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();

            final com.brimemex.utils.io.TemporaryDataManager tdm =
                    new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // When "is_subject_area_popup_show" is true, this skips everything, including the
            // analytics screen event below. Otherwise the popup is shown only if no subject area
            // is registered, the app was not in the background and the popup was not already
            // opened.
            if (!tdm.getBoolean("is_subject_area_popup_show")) {
                boolean subjectAreaPopupShowFirstTime = tdm.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tdm.getBoolean("is_subject_area_popup_opend");
                notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(this);
                subjectAreaPopup = new SubjectAreaPopup(this);
                if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
                    if (popupViewBehavior.isEnableSubjectAreaLaunchTimeInterval()) {
                        if (subjectAreaPopupShowFirstTime) {
                            if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {

                                // The popup waits for the configured interval (CountDownTimer
                                // counts in milliseconds) only on the first-time path. The
                                // interval applies only when isTimeToShowSubjectAreaPopup()
                                // agrees, otherwise nothing is shown this time.
                                new CountDownTimer(popupViewBehavior.getSubjectAreaViewLaunchIntervalTime(), 100) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (!appstate) {
                                                    if (!isPopupOpened)
                                                        subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                                                }
                                            }
                                        }).start();
                                    }
                                }.start();
                            }
                        } else {
                            if (!appstate) {
                                if (!isPopupOpened)
                                    subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                            }
                        }
                    } else {
                        if (!appstate) {
                            if (!isPopupOpened)
                                subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                        }
                    }
                }
                // Logged whenever the flag check above passes, even when no popup ends up being
                // shown.
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
            }
        }
    }

    private void loadImagedrawingView(String sessionName, String requestFrom) {
        ClockDrawing clockImageDrawingFragment = new ClockDrawing();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        String nameText = null, dateText = null;
        try {
            if (sessionName != null && !sessionName.equalsIgnoreCase("")) {
                // String.replace is literal, so every "$$$@@@" becomes "_" before splitting;
                // "a$$$@@@b" gives name "a" and date "b". A value without a separator has no index
                // 1 and throws, which is caught below, leaving dateText null.
                nameText = sessionName.replace("$$$@@@", "_").split("_")[0];
                dateText = sessionName.replace("$$$@@@", "_").split("_")[1];
            }
        } catch (IndexOutOfBoundsException e) {
            // no date part: the alert below is shown instead
        }
        // Both parts must be non-empty, so "$$$@@@b" (empty name) or a null or empty sessionName
        // falls through to the alert instead of opening the drawing view.
        if (nameText != null && dateText != null && nameText.length() > 0 && dateText.length() > 0) {
            bundle.putString("patientName", nameText);
            bundle.putString("dateAndTime", dateText);
            bundle.putString("viewtype", requestFrom);
            clockImageDrawingFragment.setArguments(bundle);
            loadFullFragment(clockImageDrawingFragment);
            saveHistory();
        } else
            showAlert();
        // These are set whether the drawing view opened or only the alert was shown.
        currentFragment = 130;
        current_view = 22;
    }

    private void showAlert() {
        new MessageAlertDialog("No Values for Name and Date")
                .show(mainCtx.getSupportFragmentManager().beginTransaction(), "");
    }


    @Override
    public void handleHomeFolderIconsClick(String homeFolderIconPosName) {
        // Progress is shown and hidden around a synchronous call, so it covers only the time
        // loadOnGuidelineIconClick takes to return.
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        currentFragment = 100;
        loadOnGuidelineIconClick(homeFolderIconPosName);
        hideProgress();
    }

    private void showRatePopup() {
        RatePopupBehavior rpb = RatePopupBehavior.getInstance();
        // Shows the rate popup on every getOccurrence()-th app open. With an occurrence of 5 that
        // is opens 5, 10 and 15. A count of 0 is excluded because 0 % n is also 0. getOccurrence()
        // must be non-zero here, or the modulo throws ArithmeticException.
        if (rpb.isEnable()
                && appInfoManager.getAppOpenCount() != 0
                && (appInfoManager.getAppOpenCount() % rpb.getOccurrence()) == 0
                && !appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks())
            RateFragment.newInstance().show(getSupportFragmentManager(), "ratePopup");
    }

    private boolean loadSubjectAreaGLGrid(int requestView, String subjectAreaID, String guidelineID) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        // Only 1001 and 60001 fill the bundle; any other request view gives the grid fragment
        // empty arguments. Only 60001 passes guidelineID on.
        switch (requestView) {
            case 1001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                break;
            case 60001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                bundle.putString("guidelineID", guidelineID);
                break;
        }

        // The colour list is built from allGLToc once and then reused until clrsList is reset.
        if (clrsList == null)
            clrsList = getColorsList(allGLToc);

        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(bundle);
        loadFragment(gridFragment);
        currentFragment = 100;
        current_view = 0;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
        // Cleared after opening, so a later grid load does not land on a previously selected
        // guideline.
        guidelineId = null;
        landingGuidelineId = null;
        return true;
    }

    private boolean loadSubjectAreaDailogGLGrid(int requestView, String subjectAreaID, String guidelineID) {
        Bundle bundle = new Bundle();
        switch (requestView) {
            case 1001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                break;
            case 60001:
                bundle.putInt("requestView", requestView);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                bundle.putString("guidelineID", guidelineID);
                break;
        }

        if (clrsList == null)
            clrsList = getColorsList(allGLToc);

        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(bundle);
        subjectAreaDialogFolder.show(getSupportFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }

    private void loadCustomGridFolderview(String folderName) {
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(folderName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        customFolderViewDialogFragment.show(ft, "Dialog");
    }

    @Override
    public void handleSubjectAreaFolderIconsClick(String subjectAreaPosName) {
        // The edit flag is static, so it outlives this activity instance; opening a subject area
        // always leaves edit mode.
        if (isGLEdit)
            isGLEdit = false;
        subjectAreaIconPosName = subjectAreaPosName;
        if (!isclickingHistoryTab)
            saveHistory();
        // History is saved before the lookup, even when the subject area turns out to be missing
        // or not downloaded and nothing is loaded.
        SubjectAreaViewItem saViewItem = homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaPosName);
        if (saViewItem != null) {
            if (saViewItem.isBlocked()) {
                showContentBlockedMessage("\"" + saViewItem.getSubjectName() + "\" subject Area");
            } else {
                if (saViewItem.isDownloaded) {
                    String subjectAreaName = saViewItem.getSubjectName();
                    // Precedence: an explicit view id wins, then the landing page grid, then the
                    // folder dialog. A downloaded area with none of these set loads nothing.
                    if (saViewItem.getViewID() > 0)
                        loadView(saViewItem.getViewID(), 1001,
                                "SubjectArea", saViewItem.getExtraParameter());
                    else if (saViewItem.isLandingPageView)
                        loadSubjectAreaGLGrid(1001, subjectAreaPosName, subjectAreaName);
                    else if (saViewItem.isFolderView)
                        loadSubjectAreaDailogGLGrid(1001, subjectAreaPosName, subjectAreaName);
                }
            }
        }
    }

    private void loadSubjectAreaHomeView(int requestView, String subjectAreaID) {
        if (!isclickingHistoryTab)
            saveHistory();

        Bundle bundle = new Bundle();
        bundle.putInt("requestView", requestView);
        bundle.putString("subjectAreaID", subjectAreaID);

        if (clrsList == null)
            clrsList = getColorsList(allGLToc);

        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        current_view = -1;
        currentFragment = 148;
        current_view = 22222;
        // The bottom bar is highlighted with tab 0 here, not with current_view.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        guidelineId = null;
        isSubjecctArea = true;
        landingGuidelineId = null;
    }

    private void showContentBlockedMessage(String message) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        MessageAlertDialog dialog = new MessageAlertDialog("\"" + message + "\"" +
                commonStringBehavior.getProductBlockedMsg().
                        replaceAll("%@", ""), new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... objects) {
                return null;
            }
        });
        dialog.setTitle(null);
        dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        // Informational only: a single OK button and no action on close.
        dialog.setNegativeButton(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        dialog.show(ft, "guidelineNotDownloaded", true);
    }

    private void getWebView(String fileName) {
        String htmlPath = Constants.getExtraHtmlFilePath() + File.separator + fileName;
        DialogWebView webViewDiloag = new DialogWebView();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        bundle.putString("htmlPage", htmlPath);
        webViewDiloag.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replaces the whole activity content. commitAllowingStateLoss avoids an exception if this
        // runs after state was saved, at the cost of the transaction possibly being lost on
        // restore.
        ft.replace(android.R.id.content, webViewDiloag).commitAllowingStateLoss();
        currentFragment = 141;
        current_view = 1019;
    }
}
