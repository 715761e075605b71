package com.brimemex.national_multiple_sclerosis_society;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ContentViewBehavior;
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
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.fach_info_toc.FachInfoTocView;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.faq_toc.FAQTocView;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.ratgeber_toc.RatgeberTocView;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.network.ProgressListener;
import com.brimemex.views.ExtraHtmlView;
import com.brimemex.xmlBackupRestore.XMLNBBackup;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Hub of the app, acting as the callback target for the grids, TOC views, content views, bottom
 * bar, dialogs and background tasks it starts.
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
    private static BufferedWriter out;
    FAQTocView FQATocFragment;
    // ~------|| Global Variables ||------------------------------------------------------------------------------------------------
    private AppCompatActivity mainCtx;
    private BottomTabBarView bottomTabBarView;

    /**
     * While set, the load methods skip saveHistory.
     */
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    /**
     * This is the value passed to highLightTabBar; each load method sets it together with
     * currentFragment.
     */
    private int current_view;
    private int currentFragment;
    private GregorianCalendar calendar;
    String glLanguage;
    private ArrayList<DownloadItem> downloadItemList;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private ExtraHtmlView extraHtmlViewFrag;
    private GuidelineGridViewPagerFragment gridFragment;
    private int tocLen;
    private TemporaryDataManager tempdataManager;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private ArrayList<TocDataNode> allGLToc;
    private FileManager fileManager;
    private BaseBehavior baseBehavior;
    private LoginPrefrencesHandler loginInfoManager;
    private AppInfoManager appInfoManager;
    private CommonStringBehavior appCommonString;

    @Override
    public void onFragmentStop() {
    }

    private void getExtraWebView(String filePath, String title) {
        // The current screen goes into history before it is replaced, except while
        // isclickingHistoryTab is set.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle extra = new Bundle();
        // Values of two characters or fewer are left out of the bundle, so the fragment does not
        // receive them. A null filePath or title throws.
        if (filePath.length() > 2)
            extra.putString("filePath", filePath);
        if (title.length() > 2)
            extra.putString("title", title);
        extraHtmlViewFrag.setArguments(extra);
        loadFragment(extraHtmlViewFrag);
        currentFragment = 146;
        current_view = 1026;
    }

    private void showToast(String msg) {
        Toast.makeText(mainCtx, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAppResume() {
    }

    @Override
    public void refreshContentWebView(WebView webView) {
        webView.reload();
    }

    private void loadStarkView() {

        loadFullFragment(new StarkLogin());
    }

    public void showDownloadWebserviceResponseData(final com.brimemex.dialog.Callback callback) {


        MessageAlertDialog alert = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... args) {
                // The positive button calls the given callback with no arguments, and its result
                // is returned. The negative button only closes the dialog and returns null.
                return callback.callback();
            }
        }, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... args) {

                return null;
            }
        });

        alert.setPositiveButtonText(appCommonString.getYesButtonTitle());
        alert.setNegativeButtonText(appCommonString.getNoButtonTitle());

        alert.show(getSupportFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);

    }

    private void showLegendeDialog() {
        final CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        // legende.html is read from the disclaimer HTML folder; the OK button only cancels the
        // dialog.
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + "/" + "legende.html");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onNewsItemClick(String newsID, int currentRel) {
        // Both history flags are cleared so that this navigation is recorded by saveHistory like
        // any normal one.
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadNewsContent(newsID, 3, currentRel);
    }




    @Override
    public void onFavBookmarksListItemClick(String ID, String content_title, int contentNavigationLevel, int content_contenType) {
// Following block is used to handle interactive usecase
        if (content_title.startsWith("interactive")) {
            loadContentView(ID, null, content_title, 2, 6, false);
        } else {
            loadContentView(ID, null, content_title, contentNavigationLevel, 6, false);
        }
    }

    private void loadFAQToc(int currentSubjectAreaID, int selectedID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // The fragment is kept in a field rather than a local, unlike the other TOC loaders.
        FQATocFragment = FAQTocView.newInstance(currentSubjectAreaID, selectedID);
        loadFragment(FQATocFragment);
        currentFragment = 149;
        current_view = 55;

        // The bottom bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadFachInfoToc(int currentSubjectAreaID, int selectedID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        FachInfoTocView temp = FachInfoTocView.newInstance(currentSubjectAreaID, selectedID);
        loadFragment(temp);
        currentFragment = 151;
        current_view = 56;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadRatgeberToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        RatgeberTocView ratgeberTocFrag = RatgeberTocView.newInstance();
        loadFragment(ratgeberTocFrag);
        currentFragment = 150;
        current_view = 59;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int viewLoadingIndicator, String treeViewType, Object... extraParam) {
        TreeView<ContentNode> _tree_view = null;
        // Any indicator other than 1 or 2 returns null.
        switch (viewLoadingIndicator) {
            case 1:
                int startingIndex = 0;
                // The digits are tested in the order 4, 3, 2, so a type string containing several
                // of them takes the first match. For types 3 and 2, extraParam[0] must be an
                // Integer; a missing or non-Integer value throws. A value other than 0 or 1, or a
                // type with none of these digits, returns null.
                if (treeViewType.contains("4")) {
                    _tree_view = RatgeberTocBehavior.loadRatgeberToc();
                } else if (treeViewType.contains("3")) {
                    if ((Integer) extraParam[startingIndex] == 1) {
                        _tree_view = FAQTocBehavior.loadFAQGeneralToc();
                    } else if ((Integer) extraParam[startingIndex] == 0) {
                        _tree_view = FAQTocBehavior.loadFAQPathogenToc();
                    }
                } else if (treeViewType.contains("2")) {
                    if ((Integer) extraParam[startingIndex] == 0) {
                        _tree_view = FachInfoTocBehavior.loadTradeNameFachInfoTocTree();
                    } else if ((Integer) extraParam[startingIndex] == 1) {
                        _tree_view = FachInfoTocBehavior.loadPathogenFachInfoTocTree();
                    }
                }
                break;
            case 2:
                int startingIndex1 = 0;
                // Case 2 guards against a null or empty extraParam, so callers may omit it. Only
                // an Integer 4 in the first slot selects the classic-view tree; anything else goes
                // to ContentViewBehavior with treeViewType.
                if (extraParam != null && extraParam.length > 0 && (Integer) extraParam[startingIndex1] == 4) {
                    _tree_view = ClassicViewBehaviour.getInstance().loadTreeViewTocForClassicView();
                } else {
                    _tree_view = ContentViewBehavior.loadTreeViewToc(treeViewType);
                }
                break;
        }

        return _tree_view;
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridViewFragmentList) {
        int it = 0;
        // Positions run on across pages rather than restarting per page, so the list order decides
        // the home order. Pages holding 4 and 3 items store positions 0 to 3 and then 4 to 6. An
        // empty list writes nothing.
        for (int i = 0; i < gridViewFragmentList.size(); i++) {
            GuidelineGridViewFragment guidelineGridViewFragment = gridViewFragmentList.get(i);
            int l = guidelineGridViewFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < l; j++) {
                GridItem itemModel = (GridItem) guidelineGridViewFragment.getGridView().getAdapter().getItem(j);
                homeScreenDatabaseHandler.updateGuidelineHomePosition(itemModel.getItemRealID(), it);
                it = it + 1;
            }

        }
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> grids) {

        int it = 0;
        SubjectAreaGridViewFragment subjectAreaGridViewFragment;
        int l = 0;

        // Same running numbering as editPagerGrid, stored through the subject area position
        // update.
        for (int i = 0; i < grids.size(); i++) {
            subjectAreaGridViewFragment = grids.get(i);
            l = subjectAreaGridViewFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < l; j++) {
                GridItem itemModel = (GridItem) subjectAreaGridViewFragment.getGridView().getAdapter().getItem(j);
                homeScreenDatabaseHandler.updateSubjectAreaHomePosition(itemModel.getItemRealID(), it);
                it = it + 1;
            }

        }
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String string, List<AllInteractiveLandingPageGridAdapter> allInteractiveLandingPageGridAdapters) {
    }

    @Override
    public void editLandingPagePagerGrid(String sectionName, List<LandingPageGridFragment> gridFragmentList) {
        int it = 0;
        LandingPageGridFragment landingPageGridFragment;
        int l = 0;

        // Same running numbering across pages, stored through updateGuidelineFolderHomePosition.
        for (int i = 0; i < gridFragmentList.size(); i++) {
            landingPageGridFragment = gridFragmentList.get(i);
            l = landingPageGridFragment.getGridView().getAdapter().getCount();
            for (int j = 0; j < l; j++) {
                GridItem itemModel = (GridItem) landingPageGridFragment.getGridView().getAdapter().getItem(j);
                homeScreenDatabaseHandler.updateGuidelineFolderHomePosition(itemModel.getItemRealID(), it);
                it = it + 1;
            }

        }
    }

    public ViewPager getPagerAdapter(int pos) {
        return null;
    }

    @Override
    public void setPagerAdapter(int pos) {

    }

    @Override
    public void setOnItemDeleted(GridItem item) {
        String _id = item.getItemRealID();
        // The delete runs on a background task with a progress shown, not on the UI thread.
        new DeleteHomeScreenItem().execute(_id);
    }

    @Override
    public void onBottomBarUpdated(Object... objects) {
        // The highlight is re-applied from current_view and the history button state refreshed,
        // each time the bar reports an update.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
        updateHistoryButton();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The history button is refreshed only once the animation has finished.
        updateHistoryButton();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    private String getPleaseWaitMsg(String langCode) {
        String strMsg;
        // The match is case-sensitive and only EN and DE are recognised; any other code falls back
        // to English. A null langCode throws.
        if (langCode.equals("EN")) {
            strMsg = getResources().getString(R.string.EN_please_wait);
        } else if (langCode.equals("DE")) {
            strMsg = getResources().getString(R.string.DE_please_wait);
        } else {
            strMsg = getResources().getString(R.string.EN_please_wait);
        }
        return strMsg;
    }

    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {
        @Override
        protected void onPreExecute() {

            // The FileManager is created here on the UI thread, because doInBackground uses it
            // straight away to create the folder.
            fileManager = new FileManager(mainCtx);

            super.onPreExecute();
            // The please-wait text uses the device language when the app offers it, and otherwise
            // the app's default language.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(),Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(),baseBehavior.getDefaultLanguage()));

            }
        }


        @Override
        protected Boolean doInBackground(Integer... params) {
            // The target folder is created before unzipping, so the extraction has a place to
            // write into.
            fileManager.createFolderOnSdCard();

            DownloadedFileManager dm = new DownloadedFileManager(mainCtx);
            // The archive is unzipped from the assets by way of a copy under .temp on external
            // storage. That copy is removed below.
            boolean result = dm.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(), new ProgressListener() {

                @Override
                public void onProgress(long progress, long total) {
                    publishProgress(new Long[]{progress, total});
                }
            });
            // delete ZIP file
            new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();
            // File.delete on a directory only succeeds when it is empty, so .temp stays if
            // anything else remains in it.
            new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("is_auto_backup", true);
            tempdataManager.closeDB();
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the progress and values[1] the total, in the order published by
            // onProgress.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }
    }

    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            // This runs on the UI thread before doInBackground, so the log constants and
            // loginInfoManager are ready when the loop reads them.
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            // The method always returns true, whether logging is enabled or not, so onPostExecute
            // always clears downloadItemList.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                ArrayList<DownloadItem> tempDownloadList = params[0];
                if (tempDownloadList != null && tempDownloadList.size() > 0) {
                    for (int i = 0; i < tempDownloadList.size(); i++) {
                        // The temporary download record is removed before the log call, so it is
                        // gone even if logging for that item then fails.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(tempDownloadList.get(i).guidelineID);

                        GregorianCalendar calendar = new GregorianCalendar();
                        int year = calendar.get(GregorianCalendar.YEAR);
                        int day = calendar.get(GregorianCalendar.DATE);
                        int month = calendar.get(GregorianCalendar.MONTH);
                        // GregorianCalendar.MONTH counts from 0, so March reads as 2 and is logged
                        // as 3. The arguments go to giveLogDate in the order year, day, month.
                        month = month + 1;

                        String currentDate = giveLogDate(year, day, month);
                        String glLanguage1 = tempDownloadList.get(i).glLanguage;
                        String glLogName = tempDownloadList.get(i).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage1 + "\nglLogName:-" + glLogName);
                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, currentDate, glLanguage1, "Android", getAppCorrentVersion());
                    }
                }
            } else {
                return true;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                downloadItemList = null;
            }

        }
    }

    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));

        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only the first ID passed to execute is used.
            String _id = params[0];
            // The guideline and its history rows are both removed, so the history no longer refers
            // to the deleted item.
            homeScreenDatabaseHandler.deleteGuideline(_id);
            homeScreenDatabaseHandler.deleteGuidelineHistory(_id);

            int l = allGLToc.size();
            // Only the first TOC node with this guideline ID is marked not downloaded; the break
            // leaves any later duplicates unchanged.
            for (int i = 0; i < l; i++) {
                if (allGLToc.get(i).guidelineID.equals(_id)) {
                    allGLToc.get(i).isdownloaded = false;
                    break;
                }
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            if (gridFragment != null) {
                // The available count is refreshed on the UI thread after the background delete
                // has finished, and before the progress is hidden.
                gridFragment.setAvailableGLCount();
            }

            hideProgress();
        }
    }

    private class RestoredDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // setNBA runs first, and its result is stored as backup_restore after the four scans.
            boolean temp = setNBA();
            notesBookmarksDatabaseHandler.scanBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanNotes(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolNotes(Constants.LANGUAGE_NAME);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", temp);
            tempdataManager.closeDB();
            tocLen = allGLToc.size();
            ArrayList<TocDataNode> data = new ArrayList<>();
            tempdataManager.connectDB();

            XMLNBBackup nbb = new XMLNBBackup(mainCtx, tempdataManager, notesBookmarksDatabaseHandler);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgress();
        }
    }

}
