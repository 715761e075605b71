package com.brimemex.national_multiple_sclerosis_society;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import java.util.ArrayList;

/**
 * Acts as the single callback target for the fragments and views listed here. Most actions are
 * forwarded to onLoadFragment with an integer code.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {


    /**
     * Static, so the value is shared by every instance and lasts as long as the process.
     */
    public static boolean isManualUpdate = false;
    private String languageBeingDownloaded;

    private AppInfoManager appInfoManager;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private BaseBehavior baseBehavior;
    private TemporaryDataManager tempdataManager;
    /**
     * Holds the code of the last request handled for 480, 5000, 500 or 6666 results. Stays 0 until
     * one of these arrives.
     */
    private int lastRequestCode = 0;
    private CommonStringBehavior appCommonString;
    private AppCompatActivity mainCtx;
    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;

    /**
     * Opens a note or bookmark entry. The history-tab flags are cleared first, so the load counts
     * as a normal navigation. When tools may be reached from guidelines that are not downloaded,
     * the guideline-level blocked and downloaded checks are skipped. Otherwise blocked is checked
     * first, then downloaded, and a missing download leads to a download prompt instead of
     * content.
     */
    @Override
    public void onNotesListItemClick(String guideLineId, final String noteItem,
                                     final int contentType, int pageType) {
        nonHistoryButtonClick = true;

        postHistorytabClick = false;
        isclickingHistoryTab = false;

        // guideLineId must resolve to a guideline, because the result is read without a null check
        // on every path below.
        GuidelineItem glItem = homeScreenDatabaseHandler
                .getGuidelineItemFromID(guideLineId);

        if (ToolsViewBehaviour.getInstance(mainCtx)
                .isAccessToolsFromNonDownloadedGLs()) {
            // A guideline with TOC position -1 is routed only by its id. Ids other than "4", "3"
            // and "2" fall through every branch and nothing opens.
            if (glItem.positionOnTOC == -1) {
                // Guidelines without a TOC position are opened by their id
                if ("4".equals(guideLineId)) {
                    // Content opens only when this TOC loads; a null TOC shows the download
                    // dialog, whose callback loads fragment code 59.
                    if (RatgeberTocBehavior.loadRatgeberToc() != null) {
                        NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
                                null, guideLineId, 1, true);
                        // The id after the first "_" is kept: "12_345" gives "345". With no "_",
                        // indexOf returns -1, so the substring starts at 0 and the whole string is
                        // kept.
                        dataNode.setId(noteItem.substring(noteItem
                                .indexOf("_") + 1));
                        dataNode.setTitle(glItem.getGuidelineName());
                        dataNode.setSpecificHtmlPage("open_pdf");
                        dataNode.setRequestFrom(7);
                        loadNewCustomContentView(dataNode);
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                            @Override
                            public Object callback(Object[] args) {
                                onLoadFragment(59);
                                return true;
                            }
                        });
                    }
                } else if ("3".equals(guideLineId)) {
                    // Both FAQ trees must load; if either is null, the dialog's callback loads
                    // fragment code 55.
                    if (FAQTocBehavior.loadFAQPathogenToc() != null
                            && FAQTocBehavior.loadFAQGeneralToc() != null) {
                        NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
                                null, guideLineId, 1, true);
                        dataNode.setId(noteItem.substring(noteItem
                                .indexOf("_") + 1));
                        dataNode.setTitle(glItem.getGuidelineName());
                        dataNode.setLoadHtmlData(true);
                        dataNode.setRequestFrom(7);
                        loadNewCustomContentView(dataNode);
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                            @Override
                            public Object callback(Object[] args) {
                                onLoadFragment(55);
                                return true;
                            }
                        });
                    }
                } else if ("2".equals(guideLineId)) {
                    // Both FachInfo trees must load; if either is null, the dialog's callback
                    // loads fragment code 56.
                    if (FachInfoTocBehavior.loadPathogenFachInfoTocTree() != null
                            && FachInfoTocBehavior
                            .loadTradeNameFachInfoTocTree() != null) {
                        NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
                                null, guideLineId, 1, true);
                        dataNode.setId(noteItem.substring(noteItem
                                .indexOf("_") + 1));
                        dataNode.setTitle(glItem.getGuidelineName());
                        dataNode.setSpecificHtmlPage("open_pdf");
                        dataNode.setRequestFrom(7);
                        loadNewCustomContentView(dataNode);
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

                            @Override
                            public Object callback(Object[] args) {
                                onLoadFragment(56);
                                return true;
                            }
                        });
                    }
                }
            } else if (contentType == 3) {
                loadNewsContent(noteItem, 1, 0);
            } else if (contentType == 1) {
                // In this branch, this is the only blocked check applied to a guideline entry.
                if (!glItem.isBlocked()) {
                    loadContentView(guideLineId, null, noteItem, contentType,
                            7, false);
                } else {
                    showContentBlockedMessage("\""
                            + glItem.getGuidelineName() + "\" guideline");
                }
            } else if (contentType == 2) {
                // For tools, the note item is used as the HTML number. The tool's own blocked flag
                // decides, not the guideline's.
                ToolInfo toolInfo = homeScreenDatabaseHandler
                        .getToolByHTMLNumber(noteItem);
                if (!toolInfo.isBlocked()) {
                    loadContentView(guideLineId, null, noteItem, contentType,
                            7, false);
                } else {
                    showContentBlockedMessage("\""
                            + toolInfo.getNameTree() + "\" tool");
                }
            }
        } else {
            // Order matters here: a blocked guideline shows the blocking message even when it is
            // downloaded.
            if (!glItem.isBlocked) {
                if (glItem.isDownloaded) {
                    if (glItem.positionOnTOC == -1) {
                        // Guidelines without a TOC position are opened by their id
                        if ("4".equals(guideLineId)) {
                            if (RatgeberTocBehavior.loadRatgeberToc() != null) {
                                NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
                                        null, guideLineId, 1, true);
                                dataNode.setId(noteItem.substring(noteItem
                                        .indexOf("_") + 1));
                                dataNode.setTitle(glItem.getGuidelineName());
                                dataNode.setSpecificHtmlPage("open_pdf");
                                dataNode.setRequestFrom(7);
                                loadNewCustomContentView(dataNode);
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

                                    @Override
                                    public Object callback(Object[] args) {
                                        onLoadFragment(59);
                                        return true;
                                    }
                                });
                            }
                        } else if ("3".equals(guideLineId)) {
                            if (FAQTocBehavior.loadFAQPathogenToc() != null
                                    && FAQTocBehavior.loadFAQGeneralToc() != null) {
                                NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
                                        null, guideLineId, 1, true);
                                dataNode.setId(noteItem.substring(noteItem
                                        .indexOf("_") + 1));
                                dataNode.setTitle(glItem.getGuidelineName());
                                dataNode.setLoadHtmlData(true);
                                dataNode.setRequestFrom(7);
                                loadNewCustomContentView(dataNode);
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

                                    @Override
                                    public Object callback(Object[] args) {
                                        onLoadFragment(55);
                                        return true;
                                    }
                                });
                            }
                        } else if ("2".equals(guideLineId)) {
                            if (FachInfoTocBehavior
                                    .loadPathogenFachInfoTocTree() != null
                                    && FachInfoTocBehavior
                                    .loadTradeNameFachInfoTocTree() != null) {
                                NewContentViewHistoryDataNode dataNode = new NewContentViewHistoryDataNode(
                                        null, guideLineId, 1, true);
                                dataNode.setId(noteItem.substring(noteItem
                                        .indexOf("_") + 1));
                                dataNode.setTitle(glItem.getGuidelineName());
                                dataNode.setSpecificHtmlPage("open_pdf");
                                dataNode.setRequestFrom(7);
                                loadNewCustomContentView(dataNode);
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {

                                    @Override
                                    public Object callback(Object[] args) {
                                        onLoadFragment(56);
                                        return true;
                                    }
                                });
                            }
                        }
                    } else if (contentType == 3) {
                        loadNewsContent(noteItem, 1, 0);
                    } else if (contentType == 1) {
                        if (!glItem.isBlocked()) {
                            loadContentView(guideLineId, null, noteItem,
                                    contentType, 7, false);
                        } else {
                            showContentBlockedMessage("\""
                                    + glItem.getGuidelineName() + "\" guideline");
                        }
                    } else if (contentType == 2) {
                        ToolInfo toolInfo = homeScreenDatabaseHandler
                                .getToolByHTMLNumber(noteItem);
                        if (!toolInfo.isBlocked()) {
                            loadContentView(guideLineId, null, noteItem,
                                    contentType, 7, false);
                        } else {
                            showContentBlockedMessage("\""
                                    + toolInfo.getNameTree() + "\" tool");
                        }
                    }
                } else {
                    // The download prompt receives a one-element list holding only this guideline,
                    // already flagged as selected.
                    ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
                    glItem.isSelected = true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),
                            listProducts);
                }
            } else {
                showGuidelineBlockingMsg("\"" + glItem.getGuidelineName()
                        + "\" guideline");
            }
        }
    }

    public void showGuidelineBlockingMsg(String msg) {
        CommonStringBehavior stringBehavior = CommonStringBehavior
                .getInstance();

        // "%@" placeholders in the shared message become "%s". The quoted name is prepended, not
        // substituted.
        String title = "\"" + msg + "\"" + stringBehavior.getProductBlockedMsg().replaceAll(
                "%@", "%s");

        // The OK callback returns null and starts no further action.
        MessageAlertDialog dialog = new MessageAlertDialog(title,
                new com.brimemex.dialog.Callback<Boolean, Object>() {

                    @Override
                    public Boolean callback(Object... args) {
                        return null;
                    }
                });

        dialog.setTitle(null);
        dialog.setPositiveButtonText(stringBehavior.getOkButtonTitle());
        dialog.show(getSupportFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    /**
     * Asks whether to download a guideline. Yes forwards the list to the download screen; No does
     * nothing.
     */
    public void showGuidelineDownloadPermissionMsg(String msg,
                                                   final ArrayList<GuidelineItem> listProducts) {
        String title;
        CommonStringBehavior stringBehavior = CommonStringBehavior
                .getInstance();
        title = "\"" + msg + "\"" + stringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s");

        MessageAlertDialog dialog = new MessageAlertDialog(
                title,
                new com.brimemex.dialog.Callback<Boolean, Object>() {

                    @Override
                    public Boolean callback(Object... args) {
                        // showGetMoreGL chooses fragment code 5 or 4. Both receive the same list.
                        if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                            onLoadFragment(5,
                                    listProducts);
                        } else {
                            onLoadFragment(4,
                                    listProducts);
                        }
                        return null;
                    }
                }, new com.brimemex.dialog.Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... args) {
                return null;
            }
        });

        dialog.setTitle(null);
        dialog.setPositiveButtonText(stringBehavior.getYesButtonTitle());
        dialog.setNegativeButtonText(stringBehavior.getNoButtonTitle());

        dialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    @Override
    public void loadViews(int viewID, int animator) {
        // Forwards to loadView with an empty string as the third argument.
        loadView(viewID, animator, "");
    }

    /**
     * Request codes 11002 and 11001 are handled by the two if-blocks and then reach the switch's
     * default. Every other code is handled only by the switch.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2 continues startup, either through the splash layout or by extracting
        // package data. Any other result closes the activity.
        if (requestCode == 11002) {
            if (resultCode == 2) {
                if (baseBehavior.isSplashScreen()) {
                    setContentView(R.layout.layout_main_mobile);
                    loadSplashViewFragment(null, -1);
                } else {
                    extractPackageData();
                }
            } else {
                finish();
            }
        } else if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the intent must be present. A false or missing LOGIN_RESULT leaves
                // the activity as it is.
                if (data.getBooleanExtra("LOGIN_RESULT", false)) {
                    // The login is marked verified and the language forced to "DE" before the
                    // restart, so the restarted app reads both.
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");

                    // When the Stark login is enabled and not yet verified, the Stark view loads
                    // instead of restarting.
                    if (DocCheckBehavior.getInstance().isStarkLoginEnable()) {
                        if (!appInfoManager.isStarkLoginVarified()) {
                            loadStarkView();
                        } else {
                            restartApp();
                        }
                    } else {
                        restartApp();
                    }

                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
        switch (requestCode) {
            // Every result code reloads the initial package data; the inner cases differ only in
            // label.
            case 478: {
                switch (resultCode) {
                    case 0:
                        loadAppInitialPackageData();
                        break;
                    case 1:
                        loadAppInitialPackageData();
                        break;
                    default:
                        loadAppInitialPackageData();
                        break;
                }
            }
            break;

            case 480: {
                lastRequestCode = requestCode;
                switch (resultCode) {
                    case 0: {
                        // A missing "from_case" reads as 0. For request 480 that matches no case,
                        // so no message is shown. Requests 500 and 5000 show the internet error
                        // for unmatched values.
                        int fromCase = data.getIntExtra("from_case", 0);
                        switch (fromCase) {
                            case 84:
                                onLanguageChangeError(appCommonString
                                        .getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString
                                        .getInternetConnErrorMsg());
                                break;
                            case 404:
                                onLanguageChangeError(appCommonString
                                        .getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString
                                        .getSdCardIsFullMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString
                                        .getConnectionTimeOutMsg());
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                    case 1: {
                        lastRequestCode = requestCode;
                        showProgress(
                                Constants.getPleaseWaitMsg(getResources(),
                                        appInfoManager.getCurrentLanguage()));

                        // Each temporary-data write is wrapped in connectDB and closeDB, so the
                        // store is closed again before the restart below.
                        tempdataManager.connectDB();
                        tempdataManager.setString(
                                "current_data_update_version_no", data
                                .getStringExtra("latest_version_data_update"));

                        tempdataManager.closeDB();
                        // The update date is recorded before the restart, so the restarted app
                        // sees the new date.
                        new ContentUpdateManager(mainCtx)
                                .setCurrentUpdateDate();
                        restartAppAfterContentUpdate();
                    }
                    break;

                    default:
                        break;
                }
            }
            break;
            case 5000: {
                lastRequestCode = requestCode;
                // Only request 5000 tolerates a null intent. Requests 480 and 500 read "from_case"
                // from data on result 0, so they need an intent.
                if (data != null) {
                    switch (resultCode) {
                        case 0: {
                            int fromCase = data.getIntExtra("from_case", 0);
                            switch (fromCase) {
                                case 84:
                                    onDownloadError(data, appCommonString
                                            .getConnectionTimeOutMsg());
                                    break;
                                case 90:
                                    onDownloadError(data, appCommonString
                                            .getInternetConnErrorMsg());
                                    break;
                                case 404:
                                    onDownloadError(data, appCommonString
                                            .getSdCardNotAvailableMsg());
                                    break;
                                case 405:
                                    onDownloadError(data, appCommonString
                                            .getSdCardIsFullMsg());
                                    break;
                                case 505:
                                    onDownloadError(data, appCommonString
                                            .getConnectionTimeOutMsg());
                                    break;
                                case 200:
                                    onDownloadError(data, "cancel download by user");
                                    onDownloadError(data, appCommonString
                                            .getInternetConnErrorMsg());
                                    break;
                                default:
                                    onDownloadError(data, appCommonString
                                            .getInternetConnErrorMsg());
                                    break;
                            }
                        }
                        break;

                        case 1:
                            // Temporary guideline records and the "isRequstedGuidelineDownloaded"
                            // flag are cleared only after installGuideline has run.
                            installGuideline(data);
                            homeScreenDatabaseHandler
                                    .removeAllTempDownloadedGuidelines();
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean(
                                    "isRequstedGuidelineDownloaded", false);
                            tempdataManager.closeDB();

                            break;

                        default:
                            break;
                    }
                }
            }
            break;

            case 500: {
                lastRequestCode = requestCode;
                switch (resultCode) {
                    case 0: {
                        int fromCase = data.getIntExtra("from_case", 0);
                        switch (fromCase) {
                            case 84:
                                onLanguageChangeError(appCommonString
                                        .getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString
                                        .getInternetConnErrorMsg());
                                break;
                            case 404:
                                onLanguageChangeError(appCommonString
                                        .getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString
                                        .getSdCardIsFullMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString
                                        .getConnectionTimeOutMsg());
                                break;
                            default:
                                onLanguageChangeError(appCommonString
                                        .getInternetConnErrorMsg());
                                break;
                        }
                    }
                    break;

                    case 1:
                        // languageBeingDownloaded must hold the requested language by the time
                        // result 1 arrives.
                        onLanguageChange(languageBeingDownloaded);
                        break;

                    default:
                        break;
                }
            }
            break;

            // Only RESULT_OK records the update date and starts downloading. Any other result,
            // including cancel, falls back to loading the initial package data.
            case 6666:
                switch (resultCode) {
                    case RESULT_OK: {
                        new ContentUpdateManager(mainCtx)
                                .setCurrentUpdateDate();
                        startUpdatesDownloading();
                    }
                    break;
                    default: {
                        loadAppInitialPackageData();
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the update download screen over the whole content area. A background download gets
     * view type 0; otherwise the type is 1.
     */
    private void startUpdatesDownloading() {
        UpdateDownloadManager downloadManager = new UpdateDownloadManager();
        Bundle args = new Bundle();
        if (DownloadViewBehaviour.getInstance().isDownloadingOnBackground()) {
            args.putInt("download_view_type", 0);
        } else {
            args.putInt("download_view_type", 1);
        }
        args.putString("download_view_user_message",
                appCommonString.getPleaseWaitMsg());

        downloadManager.setArguments(args);
        // commitAllowingStateLoss is used because this runs from onActivityResult, which can come
        // after the state is saved. A plain commit would throw IllegalStateException there.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadManager).commitAllowingStateLoss();
        // The content update status is stored as true only for a manual update.
        if (isManualUpdate) {
            setContentUpdateStatus(true);
        }
    }

    private void setContentUpdateStatus(boolean status) {
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", status);
        tempdataManager.closeDB();
    }

    /**
     * The note and bookmark methods fetch the NotesBookmarksDatabaseHandler instance on each call
     * and return its result unchanged.
     */
    @Override
    public boolean addBookmark(String guideLineId, String subId,
                               String htmlFileId, String headerText, String parentPath) {
        NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
                .getInstance(MainActivity.this);
        return nbMgr.addBookmark(guideLineId, subId, htmlFileId, headerText, parentPath);
    }

    @Override
    public boolean addNote(String guideLineId, String subId,
                           String htmlFileId, String headerText, String parentPath, String note) {
        NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
                .getInstance(MainActivity.this);
        return nbMgr.addNote(guideLineId, subId, htmlFileId, headerText, parentPath, note);
    }

    @Override
    public boolean isBookmark(String guideLineId, String subId,
                              String htmlFileId, String headerText) {
        NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
                .getInstance(MainActivity.this);
        return nbMgr.isBookMark(guideLineId, subId, htmlFileId, headerText);
    }

    @Override
    public int deleteNote(String guideLineId, String subId, String htmlFileId,
                          String headerText) {
        NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
                .getInstance(MainActivity.this);
        return nbMgr.deleteNote(guideLineId, subId, htmlFileId, headerText);
    }

    @Override
    public boolean isNoted(String guideLineId, String subId,
                           String htmlFileId, String headerText) {
        NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
                .getInstance(MainActivity.this);
        return nbMgr.isNoted(guideLineId, subId, htmlFileId, headerText);
    }

    @Override
    public String getNotedText(String guideLineId, String subId,
                               String htmlFileId, String headerText) {
        NotesBookmarksDatabaseHandler nbMgr = NotesBookmarksDatabaseHandler
                .getInstance(MainActivity.this);
        return nbMgr.getNoteText(guideLineId, subId, htmlFileId, headerText);
    }

    /**
     * fgm 0 always goes to fragment 0. For fgm 1 the animator code picks the target. Any other fgm
     * does nothing.
     */
    @Override
    public void onNavigationLeftButtonClick(final int fgm,
                                            final int animatorCode, final Object... params) {
        if (fgm == 0) {
            onLoadFragment(0);
        } else if (fgm == 1) {
            switch (animatorCode) {
                // Animator codes 0 and 6 both lead to fragment 0.
                case 0:
                case 6:
                    onLoadFragment(0);
                    break;
                case 33:
                    onLoadFragment(8);
                    break;
                case 1019:
                    onLoadFragment(1019);
                    break;
                case 2001:
                    onLoadFragment(7);
                    break;
                // Unlisted animator codes go to fragment 6.
                default:
                    onLoadFragment(6);
                    break;
            }
        }

    }

}
