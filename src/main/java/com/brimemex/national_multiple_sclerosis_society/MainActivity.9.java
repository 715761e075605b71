package com.brimemex.national_multiple_sclerosis_society;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.VideoViewBehaviour;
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
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.fragment_operation.FragmentLoader;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideline_update.CheckForUpdate;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.login.LoginFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import java.io.File;
import java.util.ArrayList;

/**
 * Single activity that switches screens by replacing fragments. current_view holds the id passed
 * to the bottom tab bar for highlighting, and currentFragment holds a separate code for the loaded
 * fragment.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,PagerAdapterData,OnGridItemDeletedInterface,TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment,OnSaveHistoryListener,Animation.AnimationListener,OnGridItemClickListener,PharmaHomeViewFragment.HomeViewClick,SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener
        ,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener
{

    private ArrayList<ColorConfiguration> clrsList;
    private VideoListView videoListViewFragment;
    private PharmaHomeViewFragment dynamicHome;
    private SettingFragment settingFragment;
    private NotesViewFragment notesViewFragment;
    private LoginFragment loginFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private ArrayList<TocDataNode> allGLToc;
    private AppCommonUI appCommonUI;
    private AppInfoManager appInfoManager;
    private BBAppsFragment bbAppsFragment;
    private BottomTabBarView bottomTabBarView;
    private ContentUpdateManager contentUpdateManager;
    private boolean isSubjecctArea;
    private boolean nonHistoryButtonClick;
    private String telUri;
    TocFragment tocFragment;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private int current_view;
    private String guidelineId;
    private int currentFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private String contentGuidelineID;
    String landingGuidelineId;

    private com.brimemex.utils.network.NetworkManager networkManager;
    private TemporaryDataManager tempdataManager;
    private AppCompatActivity mainCtx;

    private SplashScreenFragment splashFragment;
    private boolean goToSettingView;
    private RelativeLayout splashScreenContainer;
    private int animSlideIn, animSlideOut;
    /**
     * Loads settings first if requested, while the splash still covers the screen, then removes
     * the splash. The left-slide animations are set last, so every later loadFragment call slides
     * from the left. The bottom-slide values set on the other branch are overwritten before this
     * method loads anything.
     */
    private void removeWelcomeSplash()
    {
        if(goToSettingView) loadSettingsView();
        else
        {
            animSlideIn = R.anim.slide_in_bottom;
            animSlideOut = R.anim.slide_out_bottom;
        }
        getSupportFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
        splashScreenContainer.setVisibility(View.GONE);
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        Constants.splashVisible = false;
    }

    /**
     * Static, so it is shared by every instance. When true, update checks report a missing
     * connection or a cellular restriction in a popup.
     */
    public static boolean isManualUpdate;
    private CommonStringBehavior appCommonString;

    private GlossarFragment glosarFragment;
    /**
     * Wi-Fi updates only when server downloading is enabled and the manager allows a check. Mobile
     * data updates only when cellular downloads are allowed. Popups appear only for a manual
     * check, so automatic checks stay silent when they are skipped.
     */
    private void checkForUpdates() {
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        mainCtx = MainActivity.this;
        DownloadViewBehaviour instance = DownloadViewBehaviour.getInstance();
        networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
        if (networkManager.isInternetConnectedThroughWifi()) {
            if (instance.isEnableServerDownloading()&&contentUpdateManager.canCheckUpdate())
            {
                updateContent(instance);
            }
        } else if (networkManager.isInternetConnectedThroughMobile()) {
            if (appInfoManager.canDownloadOverCellular())
            {
                updateContent(instance);
            }
            else
            {
                if (isManualUpdate)
                    showPopUp(appCommonString.getCellularNetworkMsg());
            }
        }
        else {
            if (isManualUpdate)
                showPopUp(appCommonString.getInternetConnErrorMsg());
        }
    }

    private void updateContent(DownloadViewBehaviour instance) {
        tempdataManager = new TemporaryDataManager(mainCtx);
        new CheckForUpdate(mainCtx, MainActivity.this, tempdataManager, networkManager, instance.getDownloadingBasePath(),
                isManualUpdate);
        // 1016 marks the update flow as the current view. onLoadFragment passes 1016 on to
        // loadView when its first argument's text is "1016".
        currentFragment=1016;
        current_view=1016;
    }
    private void loadSettingsView()
    {
        // History is saved before the screen changes, except while a history-tab navigation is
        // being replayed, so the replay does not record itself.
        if (!isclickingHistoryTab)
            saveHistory();
        current_view=10;
        settingFragment=new SettingFragment();
        loadFragment(settingFragment);
        currentFragment=110;
        try {
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

        }catch(NullPointerException e)
        {
            // 103 is the code reported with this exception.
            onException(e,103);

        }
    }
    private void loadBBToolsView(ArrayList<Integer>expandedToocItem)
    {
        if (!isclickingHistoryTab)
            saveHistory();
        bbAppsFragment = new BBAppsFragment();
        // Expanded items are passed under "ExpandedItem" only when a list is given.
        if( expandedToocItem!=null) {
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("ExpandedItem", expandedToocItem);
            bbAppsFragment.setArguments(bundle);
        }
        loadFragment(bbAppsFragment);
        currentFragment=119;
        current_view=12;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }
    /**
     * Replaces the main container and adds the change to the back stack, so Back returns to the
     * previous screen. commitAllowingStateLoss also commits after the state is saved, at the risk
     * of losing the change if the activity is recreated.
     */
    private void loadFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
    /**
     * Same as loadFragment but targets the slave container.
     */
    private void loadSlaveFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainerSlave, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
    /**
     * Replaces the whole window content and is not added to the back stack, so Back does not undo
     * it.
     */
    private void loadFullFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content,fragment)
                .commitAllowingStateLoss();

    }
    private void loadPrevFragment(Fragment fragment)
    {
        loadFragment(fragment);
    }
    public void loadSubjectAreaToc()
    {
        TocHistoryPiece TocPiece = new TocHistoryPiece(null, 0, 107, null);
        // The id is copied only when guidelineId is non-null, non-empty and not "0". Otherwise the
        // piece keeps a null id.
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            TocPiece.id = guidelineId;
        }
        LoadTocView(TocPiece);

    }
    public void loadToc() {
            // Apps that are not association apps, or that hide the guideline TOC, always show the
            // guideline TOC with guidelineId forced to "1".
            if (appCommonUI.getGeneralInformation().isAssociationApp()&&!TocViewBehaviour.getInstance().isHideGuidelineTOC()) {
                if (isSubjecctArea == false) {
                    loadGuidelineToc(null);
                } else {
                    if(SubjectAreaTOCViewBehaviour.getInstance().isEnable()&&TocViewBehaviour.getInstance().isHideSubjectAreaTOC()) {
                        loadSubjectAreaToc();
                    }
                    else {
                        loadGuidelineToc(null);
                    }
                }
            } else {
                guidelineId = "1";
                loadGuidelineToc(null);
            }

    }

    public void loadGuidelineToc(String webData)
    {
        TocHistoryPiece TocPiece=new TocHistoryPiece(null,0,106,webData);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            TocPiece.id = guidelineId;
        }
        LoadTocView(TocPiece);
    }
    public void loadToolToc()
    {
        // Same as loadGuidelineToc, but with 1 as the second argument and no web data.
        TocHistoryPiece TocPiece=new TocHistoryPiece(null,1,106,null);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            TocPiece.id = guidelineId;
        }
        LoadTocView(TocPiece);

    }
    public void LoadTocView(TocHistoryPiece TocPiece) {
        if (!isclickingHistoryTab)
            saveHistory();
        tocFragment= FragmentLoader.getTocFragment(TocPiece);
        loadFragment(tocFragment);
        currentFragment=127;
        current_view=1;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }
    /**
     * With a pending guideline and landing navigation enabled, this returns early. It saves no
     * history and highlights no tab. landingGuidelineId wins over contentGuidelineID, and both are
     * cleared so the next home request shows the grid.
     */
    private void loadHomeView(int requstFrom,String subjectAreaId,String homeFolderClickPosition) {
        // With a pending guideline and landing navigation enabled, home goes to that guideline's landing page
        if ((landingGuidelineId != null || contentGuidelineID != null) && LandingPageBehavior.getInstance().isHomeNavigationThroughLanding()) {
            if (landingGuidelineId != null) {
                loadLandingPageView(landingGuidelineId);
                guidelineId = landingGuidelineId;
                landingGuidelineId = null;
                contentGuidelineID = null;
            } else if (contentGuidelineID != null) {
                loadLandingPageView(contentGuidelineID);
                guidelineId = contentGuidelineID;
                landingGuidelineId = null;
                contentGuidelineID = null;
            } else {
                loadLandingPageView(guidelineId);
                landingGuidelineId = null;
                contentGuidelineID = null;
            }
            return;
        } else {
            if (!isclickingHistoryTab)
                saveHistory();
            Bundle bundle = new Bundle();
            switch (requstFrom)
            {
                case 1003:
                    bundle.putInt("requestView", requstFrom);
                    bundle.putString("home_icon_position_clicked", homeFolderClickPosition);
                    break;
                case 1005:
                    bundle.putInt("requestView", requstFrom);
                    break;
                case 60001:
                    bundle.putInt("requestView", 60001);
                    bundle.putString("guidelineID", homeFolderClickPosition);
                    bundle.putString("subjectAreaID", subjectAreaId);
                    break;
                default:

            }



            // The color list is built only once here, from allGLToc, which must not be null.
            // Bookmarks and notes rebuild it on every load.
            if (clrsList == null) clrsList = getColorsList(allGLToc);
            gridFragment = new GuidelineGridViewPagerFragment();
            loadFragment(gridFragment);
            currentFragment = 100;
            current_view = 0;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            // Clearing the guideline ids and setting isSubjecctArea sends a following loadToc into
            // the subject-area branch.
            guidelineId = null;
            isSubjecctArea = true;
            contentGuidelineID = null;
            landingGuidelineId = null;
        }
    }
    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInf = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInf);
        return memInf;
    }
    private void loadHomeViewPharma()
    {
        if (!isclickingHistoryTab)
            saveHistory();
        dynamicHome=new PharmaHomeViewFragment();
        loadFragment(dynamicHome);
        current_view=0;
        currentFragment=100;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
        guidelineId=null;
        landingGuidelineId=null;
        contentGuidelineID=null;
        // Clears all pending guideline ids, so a later home request does not go to a landing page.
        hideKeyboard();
    }
    private void loadVideoView(String filePath, int FROM_VIEW)
    {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", filePath);
        bundle.putInt("requstFrom", FROM_VIEW);
        fragment.setArguments(bundle);
        // The "tag.video.guide" tag lets the player fragment be looked up later. This path saves
        // no history and highlights no tab.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, fragment, "tag.video.guide")
                .addToBackStack(null).commitAllowingStateLoss();
        currentFragment=112;
        current_view=2001;
    }
    private void loadAudioView(String filePath, int FROM_VIEW)
    {
        File file = new File(Constants.getAudioFilePath()+ File.separator +filePath);
        file.exists();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file path is appended directly after the provider authority.
        // FLAG_ACTIVITY_NO_HISTORY keeps the player out of the history once the user leaves it.
        intent.setDataAndType(Uri.parse("content://"+getPackageName()+".FileContentProvider"+file), "audio/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }
    private void loadListVideoView(int FROM_VIEW)
    {
        if (!isclickingHistoryTab)
            saveHistory();
        VideoViewBehaviour videoViewBehaviour=VideoViewBehaviour.getInstance();
        ArrayList<VideoListItem> videList=videoViewBehaviour.getVideoItemList();
        // More than one video opens the list. Otherwise the first video plays directly, so the
        // list must hold at least one item. History is saved on both paths.
        if(videList.size()>1){
            videoListViewFragment=new VideoListView(videoViewBehaviour,videList);
            Bundle bundle=new Bundle();
            // Stores the view that opened the list before current_view is switched to 1019.
            bundle.putInt("requestFrom",current_view);
            videoListViewFragment.setArguments(bundle);
            loadFragment(videoListViewFragment);
            currentFragment=141;
            current_view=1019;
        }
        else
        {
            loadVideoView(videList.get(0).getVideoFileName(),FROM_VIEW);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only the home view is rebuilt on a configuration change. App type 1 picks the
        // subject-area, pharma or grid home, type 2 always the pharma home, and type 3 keeps the
        // current fragment.
        if(current_view==0)
        {
            switch (appCommonUI.getGeneralInformation().getAppType())
            {
                case 1:
                    if (current_view==0) {
                        if(SubjectAreaTOCViewBehaviour.getInstance().isEnable())
                        {
                            loadSubjectAreaHomeView(1005,"");
                        }
                        else {
                            if(appCommonUI.getDesignInformation().isShowPharmaHomeScreen())
                            {
                                loadHomeViewPharma();
                            }
                            else
                                loadHomeView(1005, "", "");
                        }
                    }
                    break;
                case 2:
                    if(current_view==0)
                        loadHomeViewPharma();
                    break;
                case 3:
                    break;

            }
        }
        // The social media popup is dismissed whenever view 6 or the home view is showing.
        if(current_view==6||current_view==0)
        {
               if(SocialMediaPopupView.popup!=null)
                new SocialMediaPopupView().dismissSocialMediaPopup();
        }
    }
    private void loadBookmarksView(int whichTOC)
    {
        if (!isclickingHistoryTab)
            saveHistory();
        current_view=31;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC",whichTOC);
        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        // The click interface is set before the fragment is loaded, so clicks reach this activity.
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        loadFragment(bookmarksViewFragment);
        currentFragment=108;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }
    private void loadNotesView(int whichTOC)
    {
        if (!isclickingHistoryTab)
            saveHistory();
        current_view=30;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC",whichTOC);
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        loadFragment(notesViewFragment);
        currentFragment=106;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }
    /**
     * One color entry per TOC node, in the same order. An empty list gives an empty result.
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allTopic)
    {
        ArrayList<ColorConfiguration> colorList = new ArrayList<ColorConfiguration>();
        for (int i=0;i<allTopic.size();i++)
        {
            colorList.add(allTopic.get(i).colorList);
        }
        return colorList;
    }
    @Override
    public void onLoadFragment(int current_view,Object... object)
    {
        if(current_view==25||current_view==101)
        {

            // postHistorytabClick is set only when arguments were passed. Both paths load the view
            // with -1.
            if(object!=null&&object.length!=0)
            {
                postHistorytabClick=true;
                loadView(current_view, -1,object);
                return;
            }
            else
            {
                loadView(current_view, -1,object);
                return;
            }

        }
        if(current_view==24||current_view==102)
        {
            loadView(current_view, -1,object);
            return;
        }
        if(current_view==30002)
        {
            // For 30002 the first object is the telephone URI, so the arguments must be non-null
            // and non-empty.
            telUri=object[0].toString();
            if (telUri!=null) {
                checkCallPermission();
            }
        }
        else
        {
            nonHistoryButtonClick=true;
            isclickingHistoryTab=false;
            postHistorytabClick=false;
            // Resets the history flags so the next view is recorded as a normal click. The second
            // argument is 1016 only when the first object's text is "1016", otherwise -1.
            loadView(current_view,object!=null&&object.length>0&&object[0]!=null&&object[0].toString().equals(String.valueOf(1016))?1016:-1,object);

        }

    }
    private void showAlertForCall(final String uri)
    {
        MessageAlertDialog mpd = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {
            @Override
            public Object callback(Object... params) {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. The negative
                // button only closes the dialog.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        mpd.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
        mpd.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        mpd.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
    }
        private void loadGlossor()
    {
        if (!isclickingHistoryTab)
            saveHistory();
        glosarFragment = new GlossarFragment();
        current_view=15;
        loadFragment(glosarFragment);
        currentFragment=132;
        bottomTabBarView.highLightTabBar(current_view);
    }
    private void loadLoginView()
    {
        if (!isclickingHistoryTab)
            saveHistory();
        loginFragment=new LoginFragment();
        loadFragment(loginFragment);
        current_view=4;
        currentFragment=138;
        bottomTabBarView.highLightTabBar(current_view);
    }
}
