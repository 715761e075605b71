package com.brimemex.national_multiple_sclerosis_society;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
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
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.infoview.jumping.EmailConfigurationBehaviour;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import java.util.ArrayList;

/**
 * Single activity that receives the callbacks of every interface it implements, and routes
 * navigation requests through loadView.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,PagerAdapterData,OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener ,NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,ContentView.NoteBookmarkInteface, OnHomeClickListener,SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface , OnLoadFragment ,OnSaveHistoryListener, Animation.AnimationListener,OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick ,SocialMediaPopupView.OnPopupViewClick,DynamicDropDown.DropDownViewClick ,OnUpdateContentListener ,ResourceNotFoundOrCorruptListener, ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener, ImprintTocItemClickListener,BaseFragment.FragmentStopListener ,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall ,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface ,com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener {

    // Animation
    private int animSlideIn,animSlideOut;
    /**
     * Tells apart the two routes into the same bottom-bar tab: true from case 101, false from case
     * 25.
     */
    private boolean postHistorytabClick;
    private AppCommonUI appCommonUI;
    /**
     * Set from guidelineId when a TOC is shown in case 1 or 50002. Search, notes, bookmarks and
     * info reset it to null.
     */
    String landingGuidelineId;
    private AppCompatActivity mainCtx;
    private NetworkManager networkManager;
    /**
     * Id of the last view recorded by loadView. Most cases skip reloading when it already equals
     * their own id. Only some cases update it, so after cases such as 11, 15 or 2001 it keeps the
     * previous value.
     */
    private int current_view;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private String guidelineId;
    /**
     * Survives a loadView call only while current_view is 9. Cases 1, 50001 and 50002 then use it
     * as the guideline to reopen.
     */
    private String contentGuidelineID;
    /**
     * When equal to 480, case 1016 skips the update check.
     */
    private int lastRequestCode;

    /**
     * Set to 1018 when loadView shows the subject area popup.
     */
    private int currentFragment;
    /**
     * Set to Constants.LANGUAGE_NAME by case 1016 before any update check.
     */
    private String languageBeingDownloaded;

    /**
     * Dispatches a view id and its optional arguments to the matching loader and analytics screen call.
     */
   public void loadView(int viewType,int typeOfData,Object ...obj){


        // Every call resets the transition pair to slide-left, so animation ids set for an earlier
        // view never carry over to the next one.
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;

        // current_view still holds the previous view here, since no case has run yet; leaving any
        // view other than 9 drops contentGuidelineID, so only a move away from view 9 keeps it.
        if(current_view != 9){
                contentGuidelineID = null;
        }

        hideKeyboard();

        // Orientation is unlocked on every navigation, so a view that needs a fixed orientation
        // has to request it again after this call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        if(current_view != 9){
            contentGuidelineID = null;
        }

        // obj may be null or empty, and most cases check only what they read. Cases 22, 54, 57,
        // 60, 61, 62, 67, 1032 and 3001 index obj directly, so their callers must always supply
        // those arguments.
        switch (viewType) {
        case 0:

            try {
                // App type 1 chooses between subject-area home, pharma home and the plain home;
                // type 2 always uses pharma home. Any other type loads nothing, but the start view
                // is still disabled and the home screen is still logged.
                switch (appCommonUI.getGeneralInformation().getAppType()) {
                    case 1:
                        // The pharma flag wins: subject-area home is used only while pharma home
                        // is off.
                        if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && !appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){

                            if(current_view != 0){
                                loadSubjectAreaHomeView(1005, "");
                            }

                        }else if(appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){
                            loadHomeViewPharma();
                        }
                        else{
                            //Finally the home screen is shown

                            if(current_view != 0 || typeOfData == 1016) {

                                // typeOfData 1016 forces a reload even when home is already
                                // current, and only then is the guideline download status checked.
                                loadHomeView(1005, "", "");

                                if (typeOfData == 1016) {
                                    checkRequestedGuidelineDownloadedStatus();
                                }
                            }
                        }
                        break;
                        case 2:
                            if(current_view != 0){
                                loadHomeViewPharma();
                            }
                            break;

                }

                // Runs after whichever home branch was taken. Any exception in this try block,
                // including from this line, is only logged, and the analytics call below still
                // runs.
                appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
            }catch (Exception e){
                LogCatManager.printLog(e);
            }



            // Unlike most cases, case 0 leaves current_view unchanged.
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
            break;
        case 1:
            /**
             * An association app may pass "guidelineId#tocId" to open the TOC of a specific guideline.
             * If the TOC view is already current, it is not loaded again.
             */

            if(!appCommonUI.getGeneralInformation().isAssociationApp()){
                // Non-association apps always use guideline "1"; a first argument, if given, is
                // passed on as the TOC id.
                guidelineId = "1";
                if(current_view != 1) {
                    if (obj != null && obj.length > 0)
                        loadGuidelineToc(String.valueOf(obj[0]));
                    else
                        loadToc();
                }
            }else{
                if (current_view != 1) {
                    if (obj != null && obj.length > 0) {
                        String tocInfo;
                        // With two or more arguments the second one holds the TOC info, otherwise
                        // the first. Example: "12#3.1" gives guidelineId "12" and tocId "3.1".
                        if (obj.length>1)
                            tocInfo = (String) obj[1];
                        else
                            tocInfo = (String) obj[0];
                        if (tocInfo.contains("#")) {
                            String[] splitLanding = tocInfo
                                    .split("#");
                            String tocId = splitLanding[1];
                            guidelineId = splitLanding[0];
                            // Show splash on TOC click
                            if (TocViewBehaviour.getInstance()
                                    .getIsShowSplashScreenInTOC() > 0 && typeOfData != 1004) {
                                loadSplashView(guidelineId,
                                        1);
                            }
                            loadGuidelineToc(tocId);
                        }else {
                            // Without a '#', the guideline id is cleared and the default TOC
                            // loads.
                            guidelineId = null;
                            loadToc();
                        }
                    }else{

                        // By this point contentGuidelineID can be non-null only when the previous
                        // view was 9, so a guideline opened in content becomes the TOC's
                        // guideline. Both branches load the same TOC.
                        if(contentGuidelineID != null && contentGuidelineID.length()>0){
                            guidelineId = contentGuidelineID;
                            loadToc();
                        }else {
                            loadToc();
                        }
                    }
                }
            }

            // Set even when the load was skipped because view 1 was already current.
            landingGuidelineId = guidelineId;
            current_view = viewType;
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
            break;
        case 2:

            if(current_view != 2){

                loadSearch(typeOfData, 103, "", 0);
            }

            current_view = viewType;
            landingGuidelineId = null;
            contentGuidelineID = null;

            break;
        case 9 :
            // Association apps without pharma home expect a GuidelineFolderItem in obj[0]; other
            // apps accept any value, converted with String.valueOf.
            if(appCommonUI.getGeneralInformation().isAssociationApp() && !appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){
                if(appCommonUI.getGeneralInformation().isAssociationApp() && obj != null){
                    loadContentView(((GuidelineFolderItem) obj[0]).getGuidelineID(), null, ((GuidelineFolderItem) obj[0]).getExtraParameter(), 3, 0, false);
                }
            }else if(obj != null){
                loadDirectContentFromPharmaHome(String.valueOf(obj[0]), typeOfData);
            }
            current_view = viewType;
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN);
            break;
        case 34:
            if(obj != null && obj.length>0){
                // Accepts a GuidelineFolderItem or any object whose toString is the id. With no
                // arguments, the previous guidelineId is kept.
                if(obj[0] instanceof GuidelineFolderItem){
                    guidelineId = ((GuidelineFolderItem)obj[0]).guidelineID;
                }else {
                    guidelineId = obj[0].toString();
                }
            }

            loadToolToc();

            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
            break;
        case 30:
            if(current_view != 30){
                // A non-empty first argument other than "GuidelineFolder", "SubjectArea" or
                // "Guideline" (in any case) is parsed as an int; otherwise 1 is used. A
                // non-numeric value throws NumberFormatException, which is not caught here.
                if(obj !=null && obj.length>0 && obj[0].toString().length() > 0 && !obj[0].toString().equalsIgnoreCase( "GuidelineFolder") && !obj[0].toString().equalsIgnoreCase("SubjectArea") && !obj[0].toString().equalsIgnoreCase("Guideline")){
                    loadNotesView(Integer.parseInt(obj[0].toString()));
                }else{
                    loadNotesView(1);
                }
            }

            landingGuidelineId = null;
            contentGuidelineID = null;

            current_view = viewType;

            if(appCommonUI.getGeneralInformation().isPharma_InHouse())
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN);

            break;
        case 31:
            if(current_view != 31){
                // A second argument takes precedence over the first. The first is filtered by the
                // same type names as in the notes case.
                if(obj !=null && obj.length>1){
                    loadBookmarksView(Integer.valueOf(obj[1].toString()));
                } else if(obj !=null && obj.length>0 && obj[0].toString().length() > 0 && !obj[0].toString().equalsIgnoreCase( "GuidelineFolder") && !obj[0].toString().equalsIgnoreCase("SubjectArea") && !obj[0].toString().equalsIgnoreCase("Guideline")){
                    loadBookmarksView(Integer.valueOf(obj[0].toString()));
                }else{
                    loadBookmarksView(1);
                }
            }

            current_view = viewType;
            landingGuidelineId = null;
            contentGuidelineID = null;

            if(appCommonUI.getGeneralInformation().isPharma_InHouse())
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN);

            break;
        case 32:
            loadToolToc();
            // Records view 1 rather than 32, so a following request for view 1 does not reload the
            // TOC.
            current_view = 1;
            objGoogleAnalytics.catchOnLoadedViewScreen("Tools");
            break;
        case 6:
            if (current_view != 6) {
                loadInfoView(typeOfData);
            }
            current_view = viewType;
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SCREEN);
            landingGuidelineId = null;
            contentGuidelineID = null;
            break;

        case 10 :
            if(current_view != 10)
                loadSettingsView();

            current_view = viewType;
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SETTINGS_SCREEN);
            break;

        case 11:
            loadCalenderView();
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_CALENDAR_SCREEN);
            break;

        case 12:
            if(current_view != 12)
                loadBBToolsView(null);

            current_view = viewType;
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_BBTOOL_SCREEN);
            break;

        case 15:
            loadGlossor();
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_GLOSSOR_SCREEN);
            break;
        case 16:
            if (current_view != 16)
                loadUserGuide();

            current_view = viewType;
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.USER_GUIDE);
            break;
        case 2001 :

            if(obj != null && obj.length>0 )
                loadVideoView(String.valueOf(obj[0]),typeOfData);
            else
                loadVideoView(null,typeOfData);

            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_VIDEO_SCREEN);
            break;
            case 7:
                loadHowToUse();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_HELP_SCREEN);
                break;
            case 14:
                current_view = viewType;
                loadMember();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_MEMBER_SCREEN);
                break;
            case 13:
                current_view = viewType;
                loadSupport();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SUPPORT_SCREEN);
                break;
            case 18:
                current_view = viewType;
                loadSponsor();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
                break;
                //for pharma portion
            case 2002:
                if (obj != null && obj.length > 0)
                    loadAudioView(String.valueOf(obj[0]), typeOfData);
                break;
            case 2000:
                if (obj != null && obj.length > 0)
                    getWebView(obj[0].toString());
                break;
            case 1006:
                if (obj != null ) {
                  if(obj.length > 1 && obj[1] != null){
                      loadExternalLink(String.valueOf(obj[0]),obj[1].toString());
                  }else
                      loadExternalLink(String.valueOf(obj[0]));
                }
                break;

            case 19:
                if(obj != null) {
                    if(obj.length != 0) {
                        // Only a first argument containing "Information" is passed on. An empty
                        // array loads nothing, yet the imprint screen is still logged and
                        // current_view is still set.
                        if(String.valueOf(obj[0]).contains("Information"))
                            loadImprint(String.valueOf(obj[0]));
                        else
                            loadImprint();
                    }
                }else {
                    loadImprint();
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);

                current_view = viewType;
                break;
            case 17:
                loadClassicView();
                break;

            case 27:
                if (obj != null) {
                    loadMultiPageImprint(String.valueOf(obj[0]));
                }else {
                    // A fixed default id is used when no arguments are given.
                    loadMultiPageImprint("1.0.0.0");
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
                break;
            case 28:
                loadImprint();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
                break;
            //crossApp
            case 20:
                // typeOfData 37 selects the package-name form; any other value selects the numeric
                // app-id form, parsed from obj[0]. A missing data string becomes "" in the first
                // form and is left out in the second.
                if( typeOfData == 37) {
                    //String + Optional(String): app package name and data

                    if(obj != null && obj.length > 1 && obj[1] != null)
                         new CrossAppManager(mainCtx,obj[0].toString(),obj[1].toString());
                    else
                        new CrossAppManager(mainCtx,obj[0].toString(),"");

                }else{
                    //(int) + Optional(String): app id and data

                    if(obj != null && obj.length > 1 && obj[1] != null)
                         new CrossAppManager(mainCtx,Integer.parseInt(obj[0].toString()),obj[1].toString());
                     else
                         new CrossAppManager(mainCtx,Integer.parseInt(obj[0].toString()));
                }
                current_view = viewType;
                break;
            case 22: {
                loadContentView(obj[0].toString(),null, obj[1].toString() ,Integer.parseInt(obj[2].toString()), -1,false);
                break;
            }
            //ContentDrawing
            case 1021 :
                if (obj != null) {
                    loadImagedrawingView(obj[0].toString(), obj[1].toString());
                } else {
                    loadImagedrawingView("", " ");//"" and " " has to be passed to identify the flow if arguments are not send
                }
                break;
            case 1009 :
                if (obj != null)
                    openPdfFile(String.valueOf(obj[0]));

                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.PDF_PAGE_SCREEN);
                break;

                case 1003:
                    goToClientWebsite();
                    break;
            case 1000:
                    if (obj != null && obj.length > 1 && obj[1] != null)
                        doFeedback(obj[1].toString());
                    else
                        doFeedback(null);
                break;
            case 1001:
                if (obj != null && obj.length > 1 &&obj[1] != null)
                    doRecommend(obj[1].toString());
                else
                    doRecommend(null);
                break;
            case 1002:
                if (obj != null && obj.length > 1 && obj[1] != null)
                    doRate(obj[1].toString());
                else
                    doRate(null);
                break;
            case  30001:
                finish();
                break;
            case 1010:
                finish();
                break;
            //EMAIL
            case 1014:
                // obj[0] is tried as an EmailContentDataNode first. If the cast fails, it is read
                // as a 1-based index string into the email configuration list: "2" selects the
                // entry at index 1, and "" sends nothing.
                try {
                    if (obj != null && obj.length > 0)
                        sendMail((EmailContentDataNode) obj[0]);
                } catch (Exception e) {
                    if (obj != null && obj.length > 0) {
                        if (!obj[0].equals("")) {
                            sendMail((EmailContentDataNode) EmailConfigurationBehaviour.getInstance().getEmailConfigurationList().get(Integer.parseInt((String)obj[0])-1));
                        }
                    }
                }
                break;

            case 1025:
                if (obj != null)
                    shareText(obj[0].toString());
                break;

            case 1011:
                // Needs at least three arguments: obj[0] is the popup key and obj[2] the anchor
                // View; obj[1] is not read.
                if (obj != null  && obj.length >=3)
                    socialMediaPopupView((View)obj[2], SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(obj[0].toString()));

                break;

            case 1015:
                if(obj !=null && obj.length> 0)
                    showPopUp(obj[0].toString());
                break;

            case 51:

                current_view = viewType;

                if(obj != null && obj.length>0){
                    loadBBUpdateViews(Integer.valueOf(obj[0].toString()));
                }else{
                    loadBBUpdateViews(1);
                }

                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;

            case 8:
                current_view = viewType;
                loadNewsTool(0);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;

            case 25:
                // The flag is set before the tab handler runs. It is the only thing that tells
                // this route apart from case 101, which calls the same tab with the flag true.
                postHistorytabClick = false;
                bottomBarItemClicked(101);
                break;
            case 101:
                postHistorytabClick = true;
                bottomBarItemClicked(101);
                break;
            case 24:
                bottomBarItemClicked(102);
                break;

            case 29:
                if (obj != null)
                    loadProductPage(String.valueOf(obj[0]));
                break;

            case 55:
                loadFAQToc(-1,0);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
                break;
            case 56:
                loadFachInfoToc(0,-1);
                break;
            case 57:
                loadRatgeberContentView(obj[0].toString(), obj[1].toString());
                break;
            case 59:
                loadRatgeberToc();
                break;
                case 1018:
                    showSubjectAreaPopup();
                    currentFragment = 1018;
                    break;
                case 1019:
                    loadListVideoView(typeOfData);
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.VIDEO_LIST_SCREEN);
                    break;

                case 3001:
                    loadHealthCheckup((Integer)obj[0]);
                    break;

            case 1026:
                if (obj != null && obj.length > 1)
                    getExtraWebView(obj[0].toString(),obj[1].toString());
                else
                    getExtraWebView(obj[0].toString(),"");
                break;

            case 122:
                loadLiefere();
                break;

            case 1008:{
                if (obj != null)
                    loadExternalLinkHome(String.valueOf(obj[0]));
                }
                break;

            case 1024:
                if (obj != null) {
                    if (obj.length > 1 && obj[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(obj[0]), obj[1].toString());
                    } else
                        loadExternalLinkHomeUpdateNotification(String.valueOf(obj[0]));
                }
                break;

            case 68:
                loadResoureCenterToc();
                break;

            case 1027:
                if (obj != null)
                    showLegendeDialog();
                break;

            case 53:
                // A second argument takes precedence over the first.
                if (obj != null && obj.length > 1)
                    loadInteractiveToolsView((String) obj[1]);
                else
                    loadInteractiveToolsView((String) obj[0]);
                break;

            case 54:
                loadCustomGridFolderview((String) obj[1]);
                break;

            case 1023:
                if (obj != null)
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), obj[0].toString(), obj[1].toString());
                break;
                case 5:
                    // Any non-null obj[0] with a non-empty string form is cast to ArrayList;
                    // otherwise the view loads without a list.
                    if (obj != null && obj[0] != null && String.valueOf(obj[0]).length() > 0)
                        loadAvailableGlDownloadView((ArrayList) obj[0]);
                    else
                        loadAvailableGlDownloadView(null);
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.MORE_GUIDELINE_SCREEN);
                    break;

            // Trail Module
                    case 4:
                    if (obj != null && obj.length > 0) {
                        if(LoginBehaviour.getInstance().isEnableLogin() && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()){
                            //Check if Remember me is enabled or not. If not show Login view
                            loadLoginView((ArrayList) obj[0]);
                        }else{
                            //If remember me is there, directly download the guideline
                            downloadSelectedGuideline((ArrayList) obj[0]);
                        }
                    } else {
                        loadLoginView();
                    }

                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
                    break;

                    case 10006:
                        // Connectivity is checked first. Offline, only the error dialog is shown;
                        // online with no arguments, nothing happens.
                        if (networkManager.isConnectedToInternet()) {
                            if (obj != null && obj.length > 1) {
                                loadValdoxanExternalView(String.valueOf(obj[0]), String.valueOf(obj[1]));
                            }
                            else if (obj != null && obj.length > 0) {
                                loadValdoxanExternalView(String.valueOf(obj[0]), null);
                            }
                        } else
                            showInternetErrorMsgDialog();

                        break;

                    case 47:
                loadValdoxanView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
                break;

                    case 38:
                loadQuickDrugView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
                break;

                    case 63:
                loadContentToolViewWithWebserviceResponse();
                break;

            case 36:
                if (current_view != 36)
                    loadSecondSearch(typeOfData, 0, "");
                break;

            case 1016:
                languageBeingDownloaded = Constants.LANGUAGE_NAME;

                // Request code 480 from the last result suppresses the update check, but the
                // language name is still recorded.
                if (!(lastRequestCode == 480))
                    checkForUpdates();

                break;

            case 1028:

                if (obj != null) {
                    // Needs five arguments whenever obj is non-null.
                    sendPdfFile(obj[0].toString(), obj[1].toString(), obj[2].toString(), obj[3].toString(), obj[4].toString());
                }
                break;

            case 67:
                loadResourcesCenterContentView(obj[0].toString(), obj[1].toString(), obj[2].toString());
                break;

            case 60:
                loadFAQContentView(obj[0].toString(), obj[1].toString());
                break;

            case 61:
                loadFachInfoContentView(obj[0].toString(),obj[1].toString(),(Integer)obj[2]);
                break;

            case 62:
                loadCustomContentView(obj[0].toString());
                break;

            case 64:
                // Only exactly two arguments are accepted. A null second argument is passed on as
                // null rather than as "null".
                if (obj != null && obj.length == 2) {
                    if (obj[1] == null)
                        loadVideoDetailsView(Integer.parseInt(obj[0].toString()), null);
                    else
                        loadVideoDetailsView(Integer.parseInt(obj[0].toString()), obj[1].toString());
                }
                break;

            case 65:
                if (obj != null && obj.length > 1)
                    generatePDF(obj[0].toString(), obj[1].toString());
                break;

            case 66:
                loadLibrary();
                break;

            case 58:
                if(obj != null)
                {
                    // One argument "true" gives the flag true with no extra. Two arguments where
                    // the second has no '#' take the flag from the second. Otherwise the first is
                    // the flag and the second is the extra string. parseBoolean yields false for
                    // anything but "true" in any case.
                    if( obj.length == 1 && Boolean.parseBoolean(obj[0].toString() )==true )
                        loadVideoManager(Boolean.parseBoolean(obj[0].toString() ), null);
                    else if( obj.length == 2 && !(obj[1].toString().contains("#")) )
                        loadVideoManager(Boolean.parseBoolean(obj[1].toString() ), null);
                    else{
                        loadVideoManager(Boolean.parseBoolean(obj[0].toString() ), obj[1].toString());
                    }
                }
                break;

            case 1017:
                if (obj != null) {
                    loadCustomMessageDialog(String.valueOf(obj[0]));
                }
                break;

            case 1032:
                doWebViewPrint(obj[0].toString());
                break;

            case 1033:
                if (obj.length > 2 && obj[1] != null && obj[2] != null)
                    doTechnicalSupportEmail(obj[1].toString(), obj[2].toString());
                break;

            case 50001:
                if (current_view != 1) {
                    if (obj != null && obj.length > 0) {
                        String first = (String) obj[0];
                        String tocInfo = (String) obj[1];
                        // Unlike case 1, the TOC info is always read from obj[1]. A value without
                        // '#' loads nothing, yet current_view is still set.
                        if (tocInfo.contains("#")) {
                            String[] splitLanding = tocInfo.split("#");
                            guidelineId = splitLanding[0];
                            // Splash mode 2 is used here, 3 in case 50002, and 1 when reopening a
                            // kept guideline.
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(splitLanding[1]);
                        }
                    } else if (guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = viewType;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;

            case 50002:
                if (current_view != 1) {
                    if (obj != null && obj.length > 0) {
                        String first = (String) obj[0];
                        String tocInfo = (String) obj[1];
                        if (tocInfo.contains("#")) {
                            String[] splitLanding = tocInfo.split("#");
                            guidelineId = splitLanding[0];
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(splitLanding[1]);
                            // Only case 50002 records the landing guideline; case 50001 leaves it
                            // untouched.
                            landingGuidelineId = guidelineId;
                        }
                    } else if (guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            // A guideline kept from the content view replaces guidelineId and also
                            // becomes the landing guideline.
                            landingGuidelineId = guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = viewType;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;

            case 23456789:
                showInitialViews();
                break;

                default:
        break;
        }
    }

}
