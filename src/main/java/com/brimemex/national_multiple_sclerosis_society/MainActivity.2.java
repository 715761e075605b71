package com.brimemex.national_multiple_sclerosis_society;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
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
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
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
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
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
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.AssetsManager;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface
        , BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {


    private AppInfoManager appInfoManager;
    private SecuredSharedPreferences securedSharedPreferences;
    private AppCompatActivity mainCtx;
    private TocLoader tocLoaderFragment;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private String telUri;
    boolean isRegistered;
    LicenseDialogBehavior licenseDialogBehavior;
    private BaseBehavior baseBehavior;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private String gcm_email;
    private boolean isclickingHistoryTab;
    private String guidelineId;
    String landingGuidelineId;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private HomeScreenDialogFolder homeScreenFolder;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    /**
     * Static, so the edit state is shared by every instance of this activity and survives activity
     * recreation within the process.
     */
    private static boolean isGLEdit = false;

    /**
     * Gets called with the user's response to a permission request.
     *
     * @param requestCode  Identification of the request.
     * @param permissions  Permission required.
     * @param grantResults Did the user allow the required permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request codes must match the ones used when each permission was requested. Only the
        // first grant result is checked, so each request is expected to ask for a single
        // permission.
        switch (requestCode) {
            case 101:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertForCall(telUri);
                }

                break;

            // A denial here is fatal: the app shows a closing message and finishes once the user
            // taps OK, because the splash and content loading only continue on a grant.
            case 111:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSplashViewFragment(null, -1);
                } else {
                    Constants.showHARDOkButton(getResources().getString(com.brimemex.national_multiple_sclerosis_society.R.string.app_close_msg), MainActivity.this, new com.brimemex.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... value) {
                            MainActivity.this.finish();
                            return null;
                        }
                    });
                }
                break;

            // A grant leads to registerGCM, which itself returns early unless GET_ACCOUNTS is
            // granted. A denial only informs the user that notifications will not arrive; the app
            // keeps running.
            case 112:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerGCM();
                } else {
                    Constants.showHARDOkButton(getResources().getString(com.brimemex.national_multiple_sclerosis_society.R.string.no_notification_receive_msg), MainActivity.this, new com.brimemex.dialog.Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... value) {
                            return null;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies bundled resources only while the first-open status is false. The two schema files are
     * copied on their own before the whole "resource" tree is copied. An IOException from listing
     * or copying is only logged, and startup continues.
     */
    private void copyAssetFilesToInternalStorage() {
        AssetsManager assetsManager = new AssetsManager(mainCtx);
        if (!appInfoManager.getFirstOpenStatus()) {
            try {
                copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath() + File.separator + "HomeDBStructure.json");
                copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath() + File.separator + "NotesBookmarkDBStructure.json");
                assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"), Constants.getBaseResoursePath(), false);

            } catch (IOException e1) {
                LogCatManager.printLog(e1);
            }
        }

    }

    /**
     * The license check runs only for a paid app whose preferences have no "isLicenseChecked"
     * entry. In every other case the app goes straight to the storage permission check and
     * startup.
     */
    private void licenseCheckAndAppTrigger() {

        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new GoogleAnalyticsTracker(this);
        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true);
        licConstants = new LicensingConstants();

        if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {

            LicenseBehavior licenseBehavior = LicenseBehavior.getInstance();
            licenseDialogBehavior = licenseBehavior.getDialogBehavior();

            // The progress dialog cannot be cancelled, so the user cannot reach the app while the
            // license check is still pending. The result arrives through MyLicenseCheckerCallback.
            proDialog = ProgressDialog.show(MainActivity.this, "", licenseDialogBehavior.getCheckingLicense());
            proDialog.setCancelable(false);

            mHandler = new Handler();

            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mHandler = new Handler();

            mChecker = new LicenseChecker(
                    this, new ServerManagedPolicy(this,
                    new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
                    licenseBehavior.getPublicKey()
            );
            doCheck();

        } else {
            checkStoragePermission();
            triggerAppStart();
        }
    }


    /**
     * Shows the notification opt-in dialog at most until the user declines or registration
     * succeeds. Both of those outcomes set "isGCMConfirmationAsked" in the temporary store.
     */
    private void showGCMConfirmationDialog() {

        GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
        if (!gcmBehavior.isEnable())
            return;
        // The temporary store is opened and closed around every single read or write, here and in
        // every other place it is used.
        tempdataManager.connectDB();
        boolean isgcmconfrirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
        tempdataManager.closeDB();
        if (!isgcmconfrirmationAsked) {
            GCMBehaviour gcmBehavior1 = GCMBehaviour.getInstance();
            // Behavior values are copied into the static GCMConstants before the dialog appears.
            // Registration later reads them from there rather than from the behavior object.
            GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior1.getDisplayMsgActionServiceIndentifier();
            GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior1.getGcmSenderID();

            MessageDialog confimationDialog = gcmBehavior1.getConfirmationDialog();
            GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior1.getWebserviceURL();
            GCMConstants.isRestWebService = gcmBehavior1.isRestWebService();
            // The SOAP method, namespace and action are only set for a non-REST service, because
            // REST registration does not use them.
            if (!gcmBehavior1.isRestWebService()) {
                GCMConstants.METHOD_NAME = gcmBehavior1.getMethodName();
                GCMConstants.NAME_SPACE = gcmBehavior1.getNamespace();
                GCMConstants.SOAP_ACTION = gcmBehavior1.getSoapAction();
            }
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(confimationDialog.getMessage(), new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... value) {
                    MainActivity.this.checkContactsPermission();
                    return null;
                }
            },
                    new com.brimemex.dialog.Callback() {
                        @Override
                        public Object callback(Object... value) {

                            // Declining records the question as asked, so the dialog is not
                            // offered again.
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                            tempdataManager.closeDB();
                            return null;
                        }
                    });

            messageAlertDialog.setTitleBehavior(confimationDialog.getTitle());
            // The dialog behavior must define at least two buttons: index 0 is the positive button
            // and index 1 is the negative one.
            messageAlertDialog.setPositiveButtonText(confimationDialog.getButtons()[0].getText());
            messageAlertDialog.setNegativeButtonText(confimationDialog.getButtons()[1].getText());
            messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
            GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = gcmBehavior1.getErrorDialog().getMessage().getText();


        }


    }

    /**
     * Returns silently without GET_ACCOUNTS, because it cannot pick an email without it. It also
     * does nothing when there is no internet connection.
     */
    private void registerGCM() {


        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Account[] accounts = AccountManager.get(MainActivity.this).getAccounts();
        if (accounts != null) {
            // The first account whose name matches the email pattern is used. If none matches,
            // gcm_email keeps its earlier value, which may be null.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        } else {
            // When the account list is null, the asked flag is cleared so the confirmation dialog
            // is offered again.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();

        }

        if (networkManager.isConnectedToInternet()) {
            GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
            // Make sure the device has the proper dependencies.
            GCMRegistrar.checkDevice(this);

            // Make sure the manifest was properly set.
            GCMRegistrar.checkManifest(this);

            // Get GCM registration id
            final String finalRegId = GCMRegistrar.getRegistrationId(this);

            // Check if regid already presents
            if (finalRegId.equals("")) {
                // Registration is not present, register now with GCM
                GCMRegistrar.register(this, GCMConstants.NOTIFICATION_GCM_SENDER_ID);
            }

            // Server registration only runs when a registration id was already stored. A freshly
            // requested id is not sent to the server during this call.
            if (finalRegId != null && !finalRegId.equals("")) {
                final Context context = this;
                mRegisterTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        if (GCMConstants.isRestWebService) {
                            ServerUtilities.register(context, gcm_email, gcm_email, finalRegId, GCMConstants.NOTIFICATION_REGISTER_MESSAGE);
                            // On the REST path the task counts as registered no matter what the
                            // server returns. The SOAP path uses the call's own result.
                            isRegistered = true;
                        } else {
                            isRegistered = ServerUtilities.registerUserBySOAPWebService(context, finalRegId, gcm_email);

                        }


                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        mRegisterTask = null;
                        // The question is marked as asked only when there is a non-empty email, an
                        // id longer than one character and a successful registration. Any other
                        // outcome leaves the dialog available on a later start.
                        if (gcm_email != null && !gcm_email.equals("")) {
                            if (finalRegId != null && finalRegId.length() > 1 && isRegistered) {

                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                tempdataManager.closeDB();

                            }

                        }

                    }

                };

                // execute AsyncTask
                mRegisterTask.execute(null, null, null);


            }

        }

    }


    private void triggerAppStart() {
        // These calls create the login singletons before any later code uses them; the return
        // values are not needed here.
        LoginPrefrencesHandler.getInstance(mainCtx);
        LoginBehaviour.getInstance();

        // Package data is extracted here only when no splash screen is configured.
        if (!baseBehavior.isSplashScreen()) {

            extractPackageData();
        }
    }

    /**
     * Copies in 1 KB chunks. Any IOException is logged and reported as a missing or corrupt
     * resource.
     */
    private void copyfileFromAssets(String inputPath, String outputPath) {
        InputStream in = null;
        FileOutputStream out;
        try {

            in = getResources().getAssets().open(inputPath);
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.close();

            in.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);

            onResourceNotFoundOrCorrupt();
        }
    }


    private void extractPackageData() {
        File baseBehaviorFile = new File(Constants.getBehavioralFilePath());
        // The behavior file acts as the marker for extracted package data. If it is missing, data
        // is unzipped in the background; otherwise startup continues directly.
        if (!baseBehaviorFile.exists()) {
            new UnzipExeternalData().execute(0);

        } else {
            onContinueButtonListener();
        }
    }


    @Override
    public void onItemClicked(String itemType, String guidelineID) {

        // Any grid item click clears the history-tab state.
        isclickingHistoryTab = false;

        try {
            // Map the item type to a switch key; unknown types do nothing.
            int switchKey = -1;
            // Item types must match these strings exactly, including the spelling
            // "CustumFragment". Unknown types keep key -1 and fall to default.
            if (itemType.equals("GuidelineFolder"))
                switchKey = 1;
            else if (itemType.equals("Guideline"))
                switchKey = 2;
            else if (itemType.equals("Tool"))
                switchKey = 3;
            else if (itemType.equals("Extra"))
                switchKey = 4;
            else if (itemType.equals("SubjectArea"))
                switchKey = 0;
            else if (itemType.equals("CustumFragment"))
                switchKey = 5;

            switch (switchKey) {

                case 0:
                    handleSubjectAreaFolderIconsClick(guidelineID);
                    break;

                case 1:
                    handleHomeFolderIconsClick(guidelineID);
                    break;

                case 2:
                    // While the folder grid is in edit mode, a tap only leaves edit mode and does
                    // not open the guideline.
                    boolean canShow = false;
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                        } else {
                            canShow = true;
                        }
                    } else {
                        canShow = true;
                    }
                    if (canShow) {
                        this.guidelineId = guidelineID;
                        landingGuidelineId = guidelineID;
                        // The splash view is shown first when enabled, but the TOC is loaded
                        // either way.
                        if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
                            loadSplashView(this.guidelineId, 1);
                        }
                        // An empty extra parameter is passed on as null rather than as "".
                        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineId).getExtraParameter().equals("")) {
                            loadGuidelineToc(null);
                        } else {
                            loadGuidelineToc(HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineId).getExtraParameter());
                        }
                    }
                    break;

                case 4:
                    boolean canShowExtra = false;
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);

                        } else {
                            canShowExtra = true;
                        }
                    } else {
                        canShowExtra = true;
                    }
                    if (canShowExtra) {
                        LoadExtraView(guidelineID);
                    }
                    break;

                case 3:
                    boolean canShowtool = false;

                    // The interactive-tools folder is checked first. If it is in edit mode, the
                    // tap only leaves edit mode and the method returns.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                        } else {
                            canShowtool = true;

                        }
                    } else {
                        canShowtool = true;
                    }
                    if (canShowtool) {
                        tocLoaderFragment.loadTool(guidelineID);
                    }
                    break;

                case 5:
                    if (customFolderViewDialogFragment != null) {
                        customFolderViewDialogFragment.dismiss();
                        String mArrayString[] = guidelineID.split("/");
                        loadView(Integer.parseInt(mArrayString[0]), -1, mArrayString[1]);

                    }
                    break;


                default:
                    break;
            }

        } catch (Exception e) {
            // Parse, index or null errors from any branch are all reported with code 100.
            onException(e, 100);
        }
    }

    /**
     * Looks up the folder item as "Extra_" plus the id, so extraID "7" becomes "Extra_7". The view
     * id decides which loadView overload and arguments are used. Always returns true.
     */
    private boolean LoadExtraView(String extraID) {


        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
        }

        GuidelineFolderItem folderItem = homeScreenDatabaseHandler.getGuidelineFolderItem("Extra_" + extraID);

        // 2001, 2002 and 1006 pass only the extra parameter. 1, 50001 and 50002 also pass the
        // guideline id. 20 passes 37 with the analytics name. Any other id receives the whole
        // folder item.
        if (folderItem.getViewID() == 2001 || folderItem.getViewID() == 2002) {
            loadView(folderItem.getViewID(), 0, folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 1006) {
            loadView(folderItem.getViewID(), 0, folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 1) {
            loadView(folderItem.getViewID(), 1004, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 50001) {
            loadView(folderItem.getViewID(), 50001, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 50002) {
            loadView(folderItem.getViewID(), 50002, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 20) {
            loadView(folderItem.getViewID(), 37, folderItem.getExtraParameter(), folderItem.getGoogleAnalyticsName());
        } else {
            loadView(folderItem.getViewID(), 0, folderItem);
        }

        return true;
    }

    @Override
    public void onParentClicked(int position) {
        // A tap on position 0 while in edit mode ends edit mode in both the home and subject-area
        // folders.
        if (isGLEdit && position == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null) {
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
            }
            if (subjectAreaDialogFolder != null) {
                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
            }
        }
    }

    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicensingConstants licConstants;
    private Handler mHandler;
    private TemporaryDataManager tempdataManager;
    private ProgressDialog proDialog;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private com.brimemex.utils.network.NetworkManager networkManager;

    private void prepareLayout() {
        loadAppProfile(); //Load App profile view:

        //Set Top Fragment:
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(com.brimemex.national_multiple_sclerosis_society.R.id.frameTopContainer, new Fragment());
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
    }




}
