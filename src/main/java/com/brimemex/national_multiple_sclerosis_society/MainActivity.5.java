package com.brimemex.national_multiple_sclerosis_society;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnFlipPdfClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.extra.liefere.LiefereFragment;
import com.brimemex.extra.video_detail.VideoDetailsView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQDataNode;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.library.LibraryFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.resource_center_toc.ResourceCenterToc;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity that swaps every screen into one container and keeps the bottom tab bar in step.
 * Each loader follows one rule: save history, replace the fragment, then set currentFragment,
 * current_view and the tab highlight.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener
{

    private TemporaryDataManager tempdataManager;
    private BBUpdateViews bbUpdateViewsFragment;
    private LiefereFragment liefereFragment;
    private NewsToolFragment newsToolFragment;
    private BottomTabBarView bottomTabBarView;
    /**
     * Code passed to bottomTabBarView.highLightTabBar, for example 68 for the resource center TOC
     * or 60 for FAQ content.
     */
    private int current_view;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private boolean nonHistoryButtonClick;
    private AppInfoManager appInfoManager;
    /**
     * True while a screen is rebuilt from the history tab. Loaders then skip saveHistory so
     * replaying history does not record itself again.
     */
    private boolean isclickingHistoryTab = false;
    private boolean userAuthenticationCompleted;
    private ContentView contentView;
    private com.brimemex.new_content_view.ContentView customContentViewFragment;
    private String contentGuidelineID, guidelineId;
    private boolean isSearchClick;
    LibraryFragment libraryFragment;
    private AppCompatActivity mainCtx;
    private boolean postHistorytabClick;
    private CheckForAppUpdate checkForAppUpdateStatus;
    /**
     * Separate screen code from current_view, for example 155 for every new_content_view
     * ContentView and 130 for the guideline ContentView.
     */
    private int currentFragment;

    //Open pdf file from given pdfPath
    private void loadResourcesCenterContentView(String stickyHeaderItem,
                                                String fintTitle, String pdfPath) {
        // The analytics screen name joins header and title, so "Guides" and "Intro" give
        // "Guides_Intro".
        if (objGoogleAnalytics.isOn())
            objGoogleAnalytics.catchOnLoadedViewScreen(stickyHeaderItem + "_" + fintTitle);

        openPdfFile(pdfPath);
    }

    //it will load resource center toc
    private void loadResoureCenterToc() {
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(ResourceCenterToc.newInstance());

        currentFragment = 163;
        current_view = 68;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    //Opens the Liefere view
    private void loadLiefere() {
        if (!isclickingHistoryTab)
            saveHistory();
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = 162;
    }


    //it will open library view
    private void loadLibrary() {
        if (!isclickingHistoryTab)
            saveHistory();
        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        current_view = 66;
        currentFragment = 161;
        bottomTabBarView.highLightTabBar(66);

    }

    //It will open social media popup view anchored to the given view
    private void socialMediaPopupView(View attachToLoaction, ArrayList<SocialMediaItem> objModel) {
        new SocialMediaPopupView().showPopup(mainCtx, attachToLoaction, objModel);
    }

    // Opens the health checkup view for the given report type
    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab)
            saveHistory();
        // The report type reaches DebugFragment under "reportType". currentFragment is left as it
        // was.
        DebugFragment fragment = new DebugFragment();
        Bundle arg = new Bundle();
        arg.putInt("reportType", reportType);
        fragment.setArguments(arg);
        loadFragment(fragment);
        current_view = 3001;
    }

    //Opens the classic view with the default content
    private void loadClassicView() {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstance(
                "1.0.0.0",
                "1",
                2,
                4,
                ClassicViewBehaviour.getInstance().getTitle(),
                ClassicViewBehaviour.getInstance().isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 17;
    }

    // Opens the classic view for the given content id and html page
    void loadClassicView(String contentGuidelineID, String htmlPage) {
        customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstance(
                contentGuidelineID,
                htmlPage,
                2,
                4,
                ClassicViewBehaviour.getInstance().getTitle(),
                ClassicViewBehaviour.getInstance().isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 17;
    }

    //Generates a pdf from the given data
    private void generatePDF(String html, String pdfName) {
        new PDFGenerator(this, html, pdfName);
    }

    // Opens the interactive tools either as a folder dialog or as a grid view
    private void loadInteractiveToolsView(String openType) {
        if (!isclickingHistoryTab)
            saveHistory();

        // Both are reset so that only the view opened below is non-null afterwards.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        // A case-insensitive "FolderView" opens a dialog over the current screen. Any other value
        // replaces the screen with the grid. A null openType throws.
        if (openType.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.show(getSupportFragmentManager(), "folder");

        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }

        currentFragment = 159;
        current_view = 53;
    }

    //it will load a new content view
    private void loadNewContentView(String guidline_id, String htmlPage, int request_from) {
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(com.brimemex.new_content_view.ContentView.newInstance(guidline_id, htmlPage, request_from));
    }

    //it will load content view for Ratgeber.
    private void loadRatgeberContentView(String guidline_id, String htmlPage) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForRaw(
                guidline_id,
                htmlPage,
                RatgeberTocBehavior.getInstance().getTitle(),
                "open_pdf",
                -1, true);

        loadFragment(customContentViewFragment);

        currentFragment = 155;
        current_view = 57;
        // This second assignment replaces 57, so the tab bar highlights 155.
        current_view = 155;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    // This method is called to display FAQS details html page
    private void loadFAQContentView(String guideline_id, String htmlPage) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(
                        guideline_id, htmlPage, FAQTocBehavior.getInstance().getTitle(), true, true);
        // Each FAQ node is rendered as question and answer html wrapped by Constants.wrapHtmlData
        // instead of loading a page file.
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
                                                              @Override
                                                              public String getHtmlDataToLoadInWebView(ContentNode model) {
                                                                  return Constants.wrapHtmlData(((FAQDataNode) model).makeQAHtmlData());
                                                              }
                                                          }

        );

        loadFragment(customContentViewFragment);

        currentFragment = 155;
        current_view = 60;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    //It will load content view for FACH INFO
    private void loadFachInfoContentView(String guideline_id, String htmlPage, int whereTo) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForRaw(
                guideline_id, htmlPage, FachInfoTocBehavior.getInstance().getTitle(), "open_pdf", whereTo, true);

        loadFragment(customContentViewFragment);

        currentFragment = 155;
        current_view = 61;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }


    //Content view fragment(WebView) when data came as htmlData and title is specified as argument JSONobject jsonObject
    private void loadCustomContentView(String jsonObject) {
        // If the string fails to parse, nothing is saved or loaded. A missing "title" or
        // "htmlPage" key throws after history was saved, and the screen is not replaced.
        try {
            JSONObject object = new JSONObject(jsonObject);

            if (!isclickingHistoryTab)
                saveHistory();
            customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(object.getString("title"), object.getString("htmlPage"), true);

            loadFragment(customContentViewFragment);

            currentFragment = 155;
            current_view = 62;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            if (!isclickingHistoryTab)
                saveHistory();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Load new Contentview in Content fragment from a history node
    private void loadNewCustomContentView(NewContentViewHistoryDataNode newContentViewHistoryDataNode) {

        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceFromHistory(newContentViewHistoryDataNode);
        // The renderer casts each node to FAQDataNode, so a history node of another type fails
        // with ClassCastException when its html is requested.
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
                                                              @Override
                                                              public String getHtmlDataToLoadInWebView(ContentNode model) {
                                                                  return Constants.wrapHtmlData(((FAQDataNode) model).makeQAHtmlData());
                                                              }
                                                          }

        );
        loadFragment(customContentViewFragment);

        currentFragment = 155;
        current_view = 62;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    //Content view fragment(WebView) when webservicerequest is involved as argument
    private void loadContentToolViewWithWebserviceResponse() {
        // Without an ImpfcheckModuleBehavior instance nothing happens: no history, no fragment and
        // no analytics.
        if (ImpfcheckModuleBehavior.getInstance() != null) {
            ImpfcheckModuleBehavior toolBehavior = ImpfcheckModuleBehavior.getInstance();

            if (!isclickingHistoryTab)
                saveHistory();

            loadFragment(com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(
                    toolBehavior.getTitle(),
                    toolBehavior.getHtmlPage(),
                    toolBehavior.getWebservice(),
                    toolBehavior.isEmail(),
                    toolBehavior.getVaccinationResult(), true));
            currentFragment = 155;
            current_view = 155;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);
            if (objGoogleAnalytics.isOn())
                objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + toolBehavior.getTitle());
        }
    }

    //it will open videosmanager view
    private void loadVideoManager(boolean shouldClearBackStack, String title) {
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(VideoManager.newInstance(shouldClearBackStack, title));
        currentFragment = 141;
        current_view = 1019;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    //It will open video detail view from given position and title
    private void loadVideoDetailsView(int childPos, String objString) {
        if (!isclickingHistoryTab)
            saveHistory();
        VideoManagerListAdapter.VideoManagerListNode videoManagerListNode = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(objString).get(childPos);

        // History is already saved at this point. If the video file is missing the method returns
        // and the current screen stays. get(childPos) throws if childPos is outside the list.
        if (!new File(Constants.getVideoManagerViewVideoPath() + "/" + videoManagerListNode.getVideoFileName()).exists())
            return;

        loadFragment(VideoDetailsView.newInstance(childPos, objString));
        currentFragment = 156;
        current_view = 64;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    // Opens the guideline content view
    private void loadContentView(String contentGuidelineID, String numtree, String htmlPage, int showWhichFragment, int request_from, boolean pdfVisible) {
        // The handler is created here on first use, because this can run before anything else has
        // set it.
        if (homeScreenDatabaseHandler == null)
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
        this.contentGuidelineID = contentGuidelineID;
        // A blocked, undownloaded or deleted guideline clears both ids, so the check below stops
        // the load unless the page is interactive.
        if(homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isBlocked() || !homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isDownloaded() || homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isDeleted() ){
            this.contentGuidelineID = null;
            guidelineId = null;
        }

        // Interactive pages load even without a usable guideline, and only they can. A null
        // htmlPage throws here before anything is saved.
        if (!htmlPage.contains("interactive") && (this.contentGuidelineID == null || !homeScreenDatabaseHandler.getGuidelineItemFromID(this.contentGuidelineID).isDownloaded()) ) {//dont show blocked content
                return;
        }

        // Normal navigation saves history. A history-tab replay still saves once if a search click
        // is pending, then clears the search flag.
        if (!isclickingHistoryTab) {
            saveHistory();
            isSearchClick = false;
        } else if (isSearchClick) {
            postHistorytabClick = false;
            saveHistory();
            //and set search click false;
            isSearchClick = false;
            postHistorytabClick = false;
        }

        final Bundle arg;
        ContentView fragment;

        arg = new Bundle();
        // The bundle gets the parameter, not the field, so an interactive page keeps the id that
        // was passed even when the field was cleared above.
        arg.putString("Guideline", contentGuidelineID);
        arg.putInt("WhichToc", showWhichFragment);
        arg.putString("NumTree", numtree);
        arg.putInt("requestFrom", request_from);
        arg.putString("HtmlPage", htmlPage);

        fragment = new ContentView();
        arg.putBoolean("PdfVisible", pdfVisible);

        // Tapping a navigation bar cell opens that node's TOC level. Interactive nodes are
        // ignored, and guidelineId is set before loadGuidelineToc reads it.
        fragment.setBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarClickListener(TreeViewNode node, NavigationBar cell) {
                if (!node.getHtmlPage().contains("interactive")) {
                    String numTree = node.getNumTree();
                    String toView = String.valueOf(node.getLevel() + 1);
                    nonHistoryButtonClick = true;
                    postHistorytabClick = false;
                    guidelineId = node.getGuidelineId();
                    loadGuidelineToc(numTree);
                }
            }
        });
        fragment.setOnHomeButtonClickListener(MainActivity.this);
        fragment.setArguments(arg);
        // Opening the flip PDF counts as normal navigation again, so both history-tab flags are
        // reset.
        fragment.setOnFlipPdfClickListener
                (new OnFlipPdfClickListener() {
                    @Override
                    public void onFlipPdfClickListener() {
                        // reset the history tab flags
                        isclickingHistoryTab=false;
                        postHistorytabClick=false;
                    }
                });

        loadFragment(fragment);

        contentView = fragment;
        currentFragment = 130;
        current_view = 9;
        if (bottomTabBarView != null) {
            // The tab highlight uses 701 while current_view is 9, so the tab bar and current_view
            // hold different codes for this screen.
            bottomTabBarView.highLightTabBar(701);
        }
    }


    //Shares the given text through a chooser
    private void shareText(String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "www.content-share.example/sharedcontent?"+ message);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    //Returns true when the uri's "v" parameter is 22
    private boolean handleShareEvent(Uri uri) {
        // A null uri or a missing "v" gives false. "v=22" and "v=022" both give true. A value that
        // is not a number, such as "v=abc", throws NumberFormatException.
        if (uri == null) {
            return false;
        }
        String viewParam = uri.getQueryParameter("v");
        if (viewParam == null) {
            return false;
        }
        int view = Integer.parseInt(viewParam);
        if (view == 22) {
            return true;
        } else
            return false;
    }

    //load news tool view
    private void loadNewsTool(int index) {
        if (!isclickingHistoryTab)
            saveHistory();
        newsToolFragment = new NewsToolFragment();
        Bundle args = new Bundle();
        args.putInt("newsType", index);
        newsToolFragment.setArguments(args);
        loadFragment(newsToolFragment);
        currentFragment = 135;
        current_view = 8;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBBUpdateViews(int index) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle args = new Bundle();
        args.putInt("newsType", index);
        bbUpdateViewsFragment.setArguments(args);
        loadFragment(bbUpdateViewsFragment);
        currentFragment = 147;
        current_view = 51;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // commitAllowingStateLoss lets this run after state was saved, at the cost that the
        // transaction can be lost if the activity is restored.
        this.
                getSupportFragmentManager().
                beginTransaction().
                replace(R.id.frameBottomContainer, bottomTabBarView).
                commitAllowingStateLoss();

    }

    private void initializeMain() {
        loadBottomBar();
        DynamicTocLoader dynamicTocLoader = new DynamicTocLoader(this, tempdataManager);
    }

    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();
        // The stored language code is lowercased first, so "DE" gives the locale "de". The new
        // configuration replaces the one used for resources.
        config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Public wrapper so other classes can start an activity for a result that comes back to this
     * activity.
     */
    public void startActivityResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Nothing below runs until user authentication has completed.
        if (userAuthenticationCompleted) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }

            // The update checker is created once and reused, and it checks only when isUpdate
            // reports an update.
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(this);
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }

            // The background flag is written between connectDB and closeDB, so the connection is
            // open only for this write.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            com.brimemex.utils.io.TemporaryDataManager temporaryDataManager = new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // The subject area popup shows only when the first-time flag is set and it has not
            // been opened yet. Pending changes are committed before it shows.
            if (temporaryDataManager.getBoolean("is_subject_area_popup_show_first_time") && !temporaryDataManager.getBoolean("is_subject_area_popup_opend")) {
                temporaryDataManager.commit();
                showSubjectAreaPopup();
            }
        }
    }

    private void restartApp() {
        // Relaunches the package's launch activity and clears the activities above it in the task.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
