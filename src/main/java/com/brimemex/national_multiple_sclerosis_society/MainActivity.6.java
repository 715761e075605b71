package com.brimemex.national_multiple_sclerosis_society;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TocViewBehaviour;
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
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.settings.SettingBackup;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.GuidelineSubjectAreaItem;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;

/**
 * This is the main activity which will be started at the start of the application.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,TocLoader.interfaceTocItemClickListener,NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,SearchViewFragment.OnSearchItemClick,
         DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick ,SocialMediaPopupView.OnPopupViewClick , DynamicDropDown.DropDownViewClick, OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener{


    private AppInfoManager appInfoManager;
    private AppCompatActivity mainCtx;
    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private boolean isSubjecctArea;
    private TemporaryDataManager tempdataManager;
    private boolean historyChangeFlag;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private ArrayList<ColorConfiguration> clrsList;
    private HistoryManager historyManager;
    private BaseBehavior baseBehavior;
    private LicenseChecker mChecker;
    private String guidelineId;
    String landingGuidelineId;
    private boolean appRestart;

    /**
     * Restarts the app by starting its launch intent again.
     */
    boolean restartsApp(){
        // The result is always true, so a caller cannot tell from it whether the launch intent was
        // started.
        boolean con= true;
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        return con;
    }
    /**
     * Starts a login screen if one is needed and returns true only when one was started. DocCheck
     * applies only to the country code "DE" while DocCheck is not yet verified. In that case the
     * other login is never tried, even when DocCheck is disabled. countryCode must not be null.
     */
    private boolean docCheckLogin(String countryCode) {
        boolean docCheckEnable = false;
        DocCheckBehavior docCheckBehaviour = DocCheckBehavior.getInstance();

        if (!appInfoManager.isDocCheckVerified() && countryCode.equals("DE")) {
            docCheckEnable = docCheckBehaviour.isEnable();
            if (docCheckEnable) {

                Intent intentDoccheck = new Intent(mainCtx, DocCheckLogin.class);

                intentDoccheck.putExtra("loginId", docCheckBehaviour.getId());
                intentDoccheck.putExtra("templateName", "s_mobile");
                intentDoccheck.putExtra("countryCode", "de");
                // The DocCheck result comes back to this activity tagged with request code 11001.
                startActivityForResult(intentDoccheck, 11001);
            }

        } else if (DocCheckBehavior.getInstance().isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
            // This value is always true here, because the branch is entered only when this login
            // is enabled.
            docCheckEnable = DocCheckBehavior.getInstance().isStarkLoginEnable();
            loadStarkView();
        }
        return docCheckEnable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag=false;
        isclickingHistoryTab=true;

        /**
         * @ To load users language history
         */
        if (historyManager == null) {
            // historyChangeFlag is reset to false just above, so with the code as shown the
            // history is loaded without a language.
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }
        }

        GuidelineGridViewPagerFragment.firstLoad=true;
        if(!appRestart) {
            showRatePopup();
        }
        hideKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab=false;
        if(!postHistorytabClick) {
            // This must run before saveHistory so that the save made on leaving is treated as a
            // history-back save. It is skipped right after a history-tab click so that the history
            // just navigated to is not overwritten.
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        try {

            // This must use the same language choice as the load in onResume. Otherwise the saved
            // history ends up under a different key from the one it was read from.
            if (historyChangeFlag) {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            } else {
                historyManager.saveHistoryInDatabase();
            }
            Log.i("History","Saved");
        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        /**
         * @increment the app open count
         */
        appInfoManager.incrementAppOpenCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The database timestamp is read off the main thread. If the resource is missing or
        // corrupt, the handler is called from this worker thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try{
                    SettingBackup settingBackup=new SettingBackup(mainCtx);
                    settingBackup.getDbDateTimeStamp();
                }catch(ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        tempdataManager.connectDB();
        // This flag stays set until something else clears it, so other parts of the app can tell
        // the activity went to the background.
        tempdataManager.setBoolean("isAppOnBackground",true);
        tempdataManager.closeDB();

        com.brimemex.utils.io.TemporaryDataManager temporaryDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        // Resetting this flag on every stop lets the subject-area popup open again on the next
        // visit.
        temporaryDataManager.setBoolean("is_subject_area_popup_opend",false);
        temporaryDataManager.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try{
                    SettingBackup settingBackup=new SettingBackup(mainCtx);
                    settingBackup.getDbDateTimeStamp();
                }catch(ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        };
        thread.start();

        com.brimemex.utils.io.TemporaryDataManager temporaryDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        temporaryDataManager.setBoolean("is_subject_area_popup_opend",false);
        temporaryDataManager.commit();

        // mChecker stays null when no license check was started, so the guard avoids calling
        // onDestroy on nothing.
        if(mChecker!=null) {
            mChecker.onDestroy();
        }
    }

    /**
     * Opens the selected toc html item in the content view.
     *
     * @param htmlPage
     */
    @Override
    public void tocItemFinalClicked(String gId,String title,String htmlPage,int position,boolean isTree) {
        // These three flags mark the navigation as a normal click rather than a history step.
        // Every TOC and bookmark handler sets them the same way.
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        // Both ids are set to the clicked guideline. The click handlers in this class assign them
        // together.
        guidelineId=gId;
        landingGuidelineId=guidelineId;
        // Only position 2 depends on the view type. With tool navigation enabled, both tree and
        // list open with the arguments (1, 3). Without it, a tree uses (position, 2) and a list
        // uses (position, 11). Every other position uses (position, 3).
        if(position==2) {
            if(isTree){
                if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                    loadContentView(gId, title, htmlPage, 1, 3,false);
                } else {
                    loadContentView(gId, title, htmlPage, position, 2,false);
                }
            }else{
                if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                    loadContentView(gId, title, htmlPage, 1, 3,false);
                } else {
                    loadContentView(gId, title, htmlPage, position, 11,false);
                }
            }

        }else{
            loadContentView(gId, title, htmlPage, position, 3,false);
        }
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode rowNode, int position, int extras, String pdfFolder) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        // For single TOC items the PDF folder acts as the guideline id.
        this.guidelineId=pdfFolder;
        landingGuidelineId=guidelineId;
        // Position 1 uses (2, 2) unless tool navigation is enabled. Every other case uses (3, 3).
        if(position==1) {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                loadContentView(pdfFolder, rowNode.toString(), rowNode.getHtmlPage(), 3, 3,false);
            } else {
                loadContentView(pdfFolder, rowNode.toString(), rowNode.getHtmlPage(), 2, 2,false);
            }
        }else{
            loadContentView(pdfFolder, rowNode.toString(), rowNode.getHtmlPage(), 3, 3,false);
        }

    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem guideline, int position, int extras) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        guidelineId=guideline.id;
        landingGuidelineId=guidelineId;
        isSubjecctArea=guideline.isSubjectArea;
        if(guideline.isSubjectArea){
            loadSubjectAreaToc();
        }else{
            // The if has no braces, so only the splash view depends on the setting.
            // loadGuidelineToc always runs for a guideline that is not a subject area.
            if(TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC()>0)
            loadSplashView(guidelineId,-1);
            loadGuidelineToc(null);
        }
    }

    /**
     * Open the triggerd module following the home interactive card just clicked
     */
    public void onHomeInteractiveClick(String identifier, int homeModuleId, String htmlPage) {
        this.guidelineId=identifier;
        // String.valueOf turns a null identifier into the text "null" instead of failing.
        loadContentView(String.valueOf(guidelineId), null, htmlPage, homeModuleId, 2,false);
    }

    @Override
    public void onHomeItemClick(String zaId, String filepath) {
        onItemClicked(zaId, filepath);
    }

    @Override
    public void returnColorsList(ArrayList<ColorConfiguration> arrListColors) {
        clrsList = arrListColors;
    }

    /**
     * Shows the splash view of the given guideline.
     */
    @Override
    public void loadSplashView(String fileName, int listPosition) {
        loadSplashViewFragment(fileName, listPosition);
        // The ids are updated after the fragment is loaded, so that call still sees the previous
        // guidelineId.
        guidelineId= fileName;
        landingGuidelineId=guidelineId;
    }

    @Override
    public void onBookmarksListItemClick(String pdfFolder,String filename, int selectedTabId,int viewCameFrom) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        // The item is dereferenced without a check, so a pdfFolder with no guideline row fails
        // here.
        GuidelineItem item=homeScreenDatabaseHandler.getGuidelineItemFromID((pdfFolder));
        // When tools may be opened from guidelines that are not downloaded, the guideline's own
        // blocked and downloaded state is not checked on this path.
        if(ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()){
            // positionOnTOC -1 marks the special guidelines with folders "4", "3" and "2". Any
            // other folder with -1 does nothing.
            if(item.positionOnTOC==-1){
                // The constant is written first, so a null folder gives false instead of throwing.
                if("4".equals(pdfFolder)){
                    if(RatgeberTocBehavior.loadRatgeberToc()!=null){
                        NewContentViewHistoryDataNode newContentViewHistoryDataNode=new NewContentViewHistoryDataNode(null, pdfFolder,1,true);
                        // The id is the part after the first underscore, so "12_345" becomes
                        // "345". A name with no underscore gives indexOf -1 and +1 = 0, so the
                        // whole name is used.
                        newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_")+1));
                        newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
                        newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
                        loadNewCustomContentView(newContentViewHistoryDataNode);
                    }else{
                        // The TOC is not available yet, so the download dialog is shown. Its
                        // callback opens fragment 59, and the other branches use 55 and 56.
                        showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                            @Override
                            public Object callback(Object... object) {
                                onLoadFragment(59);
                                return true;
                            }
                        });
                    }
                } else if("3".equals(pdfFolder)){
                    // Both FAQ trees must load. If either one is null, the download dialog is
                    // shown.
                    if(FAQTocBehavior.loadFAQPathogenToc()!=null && FAQTocBehavior.loadFAQGeneralToc()!=null){
                        NewContentViewHistoryDataNode newContentViewHistoryDataNode=new NewContentViewHistoryDataNode(null, pdfFolder,1,true);
                        newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_")+1));
                        newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
                        // Unlike folders "4" and "2", which open the "open_pdf" page, the FAQ node
                        // loads HTML data.
                        newContentViewHistoryDataNode.setLoadHtmlData(true);
                        loadNewCustomContentView(newContentViewHistoryDataNode);
                    }else{
                        showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                            @Override
                            public Object callback(Object... object) {
                                onLoadFragment(55);
                                return true;
                            }
                        });
                    }
                }else if("2".equals(pdfFolder)){
                    if(FachInfoTocBehavior.loadPathogenFachInfoTocTree()!=null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree()!=null){
                        NewContentViewHistoryDataNode newContentViewHistoryDataNode=new NewContentViewHistoryDataNode(null, pdfFolder,1,true);
                        newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_")+1));
                        newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
                        newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
                        loadNewCustomContentView(newContentViewHistoryDataNode);
                    }else{
                        showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                            @Override
                            public Object callback(Object... object) {
                                onLoadFragment(56);
                                return true;
                            }
                        });
                    }
                }
            }else{
                // Tab 3 is news, tab 1 is guideline content and tab 2 is tools. Any other tab id
                // does nothing.
                if(selectedTabId==3) {
                    loadNewsContent(filename, 2, 0);
                } else if(selectedTabId==1) {
                    if(item.isBlocked()){
                        showContentBlockedMessage(item.getGuidelineName());
                    } else {
                        loadContentView(pdfFolder, null, filename, selectedTabId, 6,false);
                    }
                } else if(selectedTabId==2) {
                    // For tools, the blocked state comes from the tool looked up by its HTML
                    // number, not from the guideline.
                    ToolInfo toolInfo=homeScreenDatabaseHandler.getToolByHTMLNumber(filename);
                    if(toolInfo.isBlocked()){
                        showContentBlockedMessage(toolInfo.getNameTree());
                    } else {
                        loadContentView(pdfFolder, null, filename, selectedTabId, 6, false);
                    }
                }
            }
        }else{
            // Without tool access from guidelines that are not downloaded, a blocked guideline and
            // one not yet downloaded are both stopped before any content opens.
            if(!item.isBlocked) {
                if(item.isDownloaded) {
                    if (item.positionOnTOC == -1) {
                        if ("4".equals(pdfFolder)) {
                            if (RatgeberTocBehavior.loadRatgeberToc() != null) {
                                NewContentViewHistoryDataNode newContentViewHistoryDataNode = new NewContentViewHistoryDataNode(null, pdfFolder, 1, true);
                                newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_") + 1));
                                newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
                                newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
                                loadNewCustomContentView(newContentViewHistoryDataNode);
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... object) {
                                        onLoadFragment(59);
                                        return true;
                                    }
                                });
                            }
                        } else if ("3".equals(pdfFolder)) {
                            if (FAQTocBehavior.loadFAQPathogenToc() != null && FAQTocBehavior.loadFAQGeneralToc() != null) {
                                NewContentViewHistoryDataNode newContentViewHistoryDataNode = new NewContentViewHistoryDataNode(null, pdfFolder, 1, true);
                                newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_") + 1));
                                newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
                                newContentViewHistoryDataNode.setLoadHtmlData(true);
                                loadNewCustomContentView(newContentViewHistoryDataNode);
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... object) {
                                        onLoadFragment(55);
                                        return true;
                                    }
                                });
                            }
                        } else if ("2".equals(pdfFolder)) {
                            if (FachInfoTocBehavior.loadPathogenFachInfoTocTree() != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree() != null) {
                                NewContentViewHistoryDataNode newContentViewHistoryDataNode = new NewContentViewHistoryDataNode(null, pdfFolder, 1, true);
                                newContentViewHistoryDataNode.setId(filename.substring(filename.indexOf("_") + 1));
                                newContentViewHistoryDataNode.setTitle(item.getGuidelineName());
                                newContentViewHistoryDataNode.setSpecificHtmlPage("open_pdf");
                                loadNewCustomContentView(newContentViewHistoryDataNode);
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... object) {
                                        onLoadFragment(56);
                                        return true;
                                    }
                                });
                            }
                        }
                    } else {
                        if (selectedTabId == 3) {
                            loadNewsContent(filename, 2, 0);
                        } else if (selectedTabId == 1) {
                            if(item.isBlocked()){
                                showContentBlockedMessage(item.getGuidelineName());
                            } else {
                                loadContentView(pdfFolder, null, filename, selectedTabId, 6, false);
                            }
                        } else if (selectedTabId == 2) {
                            ToolInfo toolInfo=homeScreenDatabaseHandler.getToolByHTMLNumber(filename);
                            if(toolInfo.isBlocked()){
                                showContentBlockedMessage(toolInfo.getNameTree());
                            } else {
                                loadContentView(pdfFolder, null, filename, selectedTabId, 6, false);
                            }
                        }
                    }
                }else{
                    // The download prompt takes a list, so the single guideline is wrapped and
                    // pre-selected.
                    ArrayList<GuidelineItem> outDownloadGuidelineList = new ArrayList<GuidelineItem>();
                    item.isSelected = true;
                    outDownloadGuidelineList.add(item);
                    showGuidelineDownloadPermissionMsg(item.getGuidelineName(), outDownloadGuidelineList);
                }
            }else{
                // The name is put in quotes, so a name X becomes "X" guideline in the message.
                showGuidelineBlockingMsg("\"" + item.getGuidelineName() + "\" guideline");
            }
        }
    }
}
