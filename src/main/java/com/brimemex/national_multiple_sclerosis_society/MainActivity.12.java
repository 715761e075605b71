package com.brimemex.national_multiple_sclerosis_society;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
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
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface
        , TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {

    /*********************** Initialized Components***************************/
    private ContentUpdateManager contentUpdateManager;
    private BottomTabBarView bottomTabBarView;
    private AppInfoManager appInfoManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private HistoryManager historyManager;
    private boolean nonHistoryButtonClick;
    private FileManager fileManager;
    private TemporaryDataManager tempdataManager;
    private BaseBehavior baseBehavior;
    private int currentFragment;
    private int previousFragment;
    private boolean historyChangeFlag;
    private CommonStringBehavior appCommonString;
    private boolean goToSettingView;
    private AppCommonUI appCommonUI;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private ContentView contentView;
    private AppCompatActivity mainCtx;
    private String languageBeingDownloaded;
    private static NewsToolContentView newsToolContentView;
    File file;

    /******************************* Initialized Animation *********************************/
    private int animSlideIn;
    private int animSlideOut;

    public static ArrayList<String> modulesArrayList;
    public static ArrayList<String> modulesImageMissing;

    /*************************** End ************************************************/

    @Override
    public void onBackPressed() {
        // Right-sliding animations are set for any screen that back loads next; homeItemClicked()
        // sets the left-sliding pair.
        animSlideIn = R.anim.slide_in_right;
        animSlideOut = R.anim.slide_out_right;

        // Overlay screens are checked in this order, and each returns early so history is not
        // touched while an overlay is closed.
        Fragment visionTestFragment = Constants.findFragmentByTag(this, "tag.vision.test");
        if (visionTestFragment != null) {
            // Remove the vision test fragment if opened.
            getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_out, R.anim.slide_in).remove(visionTestFragment).commitAllowingStateLoss();
            return;
        }
        // Leave the video guide screen
        if (Constants.findFragmentByTag(this, "tag.video.guide") != null) {
            if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
                onLoadFragment(16);
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }


            return;
        }
        // User guide screen is shown
        if (Constants.findFragmentByTag(this, "tag.user.guide") != null) {
            // On the first display of the user guide, back marks it as shown and closes the
            // activity. Later displays step back through history instead.
            if (AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                finish();
            } else {
                try {
                    loadFromHistory(historyManager.previous(), 101);
                } catch (FirstElementReachedException | EmptyHistoryException ignored) {
                    super.onBackPressed();
                }
            }
            return;
        }
        // This is captured before the screen-specific checks, so it records the screen where back
        // was pressed even when a child view consumes the press.
        previousFragment = currentFragment;
        if (currentFragment == 130) {
            // Content and news views get the first chance to consume back; history navigation
            // follows only when they return false.
            if (contentView.onBackPressed()) {
                return;
            }
        } else if (currentFragment == 136) {
            if (newsToolContentView != null) {
                if (newsToolContentView.onBackPressed())
                    return;
            }

        } else if (currentFragment == 152 ||
                currentFragment == 153 ||
                currentFragment == 154) {
            // No history navigation from these screens
            return;

        } else if (currentFragment == 1016) {
            // Back is swallowed here as well, so neither history navigation nor the default back
            // handling runs from this screen.
            return;

        }


        // The flag is set both before and after saveHistory(), so it is true when
        // loadFromHistory() runs whatever saveHistory() does to it.
        isclickingHistoryTab = true;
        // The current screen is saved only when the last action was not already a history step.
        // homeItemClicked() and onUpdateContentListener() clear postHistorytabClick again.
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        // When history is empty or has no earlier entry, the default back handling runs, which may
        // close the activity.
        try {
            loadFromHistory(historyManager.previous(), 101);
        } catch (FirstElementReachedException | EmptyHistoryException e) {
            super.onBackPressed();
        }
    }


    @Override
    public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        // A restore needs external storage plus a backup on it, either already present or created,
        // with createNotesBookmarksDbBackup_file() returning 1.
        if (fileManager.ishavingSdCard()) {
            boolean isFolderAvailable = fileManager.isBackupFileexistsOnSd();
            if (!isFolderAvailable) {
                int restoreTag = fileManager.createNotesBookmarksDbBackup_file();
                if (restoreTag == 1) {
                    isFolderAvailable = true;
                }
            }
            if (isFolderAvailable) {
                tempdataManager.connectDB();
                // The "backup_restore" flag is read in a short connection, and RestoredDB runs
                // only while it is false.
                boolean restoreModular = tempdataManager.getBoolean(
                        "backup_restore");
                tempdataManager.closeDB();
                if (!restoreModular) {

                    new RestoredDB().execute();
                }

            }

        }
    }

    /**
     * Copies the ModularDatabase backup from the external backup folder over the app's database
     * file. It returns true only when at least one byte was copied. It returns false when storage
     * is not writable, when no local database exists yet, or when the backup is missing or an I/O
     * error occurs.
     */
    public boolean restoreModularDb() {
        String MODULAR = "ModularDatabase";
        boolean initialStickyEmpty = false;
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {

                // The path is taken relative to the external storage root. If getBackUpFolder()
                // returns "/Backup", the file is "./Backup/ModularDatabase.sqlite".
                String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder() + File.separator + MODULAR
                        + ".sqlite";

                File data = getDatabasePath(MODULAR);

                File currentDB = new File(sd, currentDBPath);


                // Only an existing database is overwritten here, whereas setNBA() first creates an
                // empty target file.
                if (data.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(data).getChannel();
                    // FileOutputStream truncates the database file when it opens, so the backup
                    // fully replaces the old content. The copy starts at position 0 and runs for
                    // the backup's whole size.
                    long count = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    if (count > 0) {
                        initialStickyEmpty = true;
                    } else {
                        initialStickyEmpty = false;
                    }
                }

            }
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);
            initialStickyEmpty = false;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            initialStickyEmpty = false;
        }

        return initialStickyEmpty;
    }

    /**
     * Same copy as restoreModularDb() for the NotesBookmarks database, with the same true/false
     * rules.
     */
    private boolean setNBA() {

        String NOTES_BOOKMARKS = "NotesBookmarks";
        boolean initialStickyEmpty = false;
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {

                String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()
                        + File.separator + NOTES_BOOKMARKS + ".sqlite";

                File data = getDatabasePath(NOTES_BOOKMARKS);

                File currentDB = new File(sd, currentDBPath);


                // An empty target is created first, so the restore can run before the database was
                // ever opened.
                if (!data.exists()) {
                    data.createNewFile();
                }
                if (data.exists()) {

                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(data).getChannel();
                    long count = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    if (count > 0) {
                        initialStickyEmpty = true;
                    } else {
                        initialStickyEmpty = false;
                    }
                }

            }
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);
            initialStickyEmpty = false;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            initialStickyEmpty = false;
        }

        return initialStickyEmpty;

    }

    private void updateHistoryButton() {
        try {
            // After a non-history click, 102 is always in the list, because nonHistoryButtonClick
            // is true at that point. 101 is added only when history has no previous entry. For
            // example, a home item click with earlier entries present gives [102].
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {
                ArrayList<Integer> listHists = new ArrayList<>();
                if (!historyManager.hasNext() || nonHistoryButtonClick) {
                    listHists.add(102);
                }
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                    listHists.add(101);
                }
                bottomTabBarView.disableHistoryBtn(listHists);
                // The flag is cleared in both branches, so the forced entry applies to one update
                // only.
                nonHistoryButtonClick = false;
            } else if (historyManager != null && bottomTabBarView != null) {
                ArrayList<Integer> listHists = new ArrayList<>();
                if (!historyManager.hasNext()) {
                    listHists.add(102);
                }
                if (!historyManager.hasPrevious()) {
                    listHists.add(101);
                }
                bottomTabBarView.disableHistoryBtn(listHists);
                nonHistoryButtonClick = false;
            }


        } catch (NullPointerException e) {
            LogCatManager.printLog(e);

        }

    }

    private void loadAppInitialPackageData() {

        removeWelcomeSplash();


        // Static behavior data is cleared and rebuilt on every call. This includes the call made
        // after a language change through onLanguageChange() and onContinueButtonListener(), so no
        // data from the previous language survives. Constants are filled before prepareLayout()
        // and initializeMain() run.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(this);
        SettingBehaviour settingBehavior = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();
        Constants.APP_NAME = AppCommonUI.getInstance().getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = settingBehavior.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();

        prepareLayout();
        initializeMain();
        contentUpdateManager = new ContentUpdateManager(mainCtx);

        // A false first-open status means this is the first launch, so defaults from the settings
        // behavior are applied once. Setting the status to true below makes later launches only
        // restart analytics when it is already on.
        if (!appInfoManager.getFirstOpenStatus()) {
            // Set default behavior from settingBehavior
            SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settingBehaviour.getContentUpdateSwitch().isByDefaultOn());
            appInfoManager.setDownloadOverCellular(settingBehaviour.getNetworkSelectionSwitch().isByDefaultOn());

            // google analytics
            if (settingBehaviour.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                objGoogleAnalytics.catchOnstart();
                objGoogleAnalytics.On();
            }

        } else {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
        }
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * Throws FileNotFoundException when the path does not exist. Returns true only if every child
     * and the path itself were deleted. Because of the &&, once one child fails, the remaining
     * children are not attempted.
     */
    private boolean deleteRecursive(File fileOrDirectory) throws FileNotFoundException {


        if (fileOrDirectory.exists()) {

            boolean isDeleted = true;
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    isDeleted = isDeleted && deleteRecursive(child);

            return isDeleted && fileOrDirectory.delete();
        } else {
            throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());
        }
    }

    private ProgressDialog progressDialog;

    private void showProgress(String message) {
        progressDialog = ProgressDialog.show(mainCtx, "", message);
    }

    /**
     * Does nothing when the dialog was never shown; dismissProgress() follows the same rule for
     * progressDiag.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private com.brimemex.dialog.ProgressDialog progressDiag;

    private void showProgressDialog(String message) {
        progressDiag = new com.brimemex.dialog.ProgressDialog(mainCtx, message);
        progressDiag.show();
    }

    private void updateProgress(long done, long total) {
        if (null != progressDiag) {
            progressDiag.UpdateProgress(done, total);
        }
    }

    private void dismissProgress() {
        if (progressDiag != null) {
            progressDiag.dismiss();
        }
    }


    @Override
    public void homeItemClicked(String file_Name, String flowTag, String actionBarTitle, String... titleExtra) {
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        postHistorytabClick = false;

        // flowTag must be numeric, otherwise parseInt throws NumberFormatException. For 10006, a
        // single extra is split on '#': "a#b#c" becomes three arguments.
        if (Integer.parseInt(flowTag) == 10006) {
            String[] titleExtraNew = null;
            if (titleExtra != null && titleExtra.length == 1) {
                titleExtraNew = titleExtra[0].split("#");
            } else {
                titleExtraNew = titleExtra;
            }
            loadView(Integer.parseInt(flowTag), 0, (Object[]) titleExtraNew);
        } else {
            loadView(Integer.parseInt(flowTag), 0, (Object[]) titleExtra);
        }
    }

    /**
     * The tag holds four '#'-separated fields: chapter, section id, xml flag (1 means true) and a
     * fourth value passed through unchanged. "ch1#12#1#x" loads chapter "ch1", section 12, as XML.
     * An empty tag is ignored. Fewer than four fields throws ArrayIndexOutOfBoundsException, and
     * non-numeric fields throw NumberFormatException.
     */
    private void loadDirectContentFromPharmaHome(String tag, int resnum) {
        if (!tag.equals("")) {
            String[] xml_chapter = tag.split("#");
            boolean isXml = (Integer.valueOf(xml_chapter[2]) == 1) ? true : false;
            String chapter = xml_chapter[0];
            int sectionId = Integer.valueOf(xml_chapter[1]);
            loadContentView(chapter, null, xml_chapter[3], sectionId, resnum, isXml);
        }
    }

    @Override
    public void onUpdateContentListener() {
        postHistorytabClick = false;
    }


    @Override
    public void onContinueButtonListener(Object... data) {
        // The splash is hidden only while the login is enabled and not yet verified.
        if (DocCheckBehavior.getInstance().isStarkLoginEnable()
                && !appInfoManager.isStarkLoginVarified()) {
            Constants.splashVisible = false;
        } else {
            Constants.splashVisible = true;
        }
        Constants.isMultilingual = baseBehavior.isMultilingual();
        // Without a stored language, the device locale, upper-cased, is used for the login check.
        // A true result from docCheckLogin() stops the startup here.
        if (appInfoManager.getCurrentLanguage().equals("")) {
            if (docCheckLogin(Locale.getDefault().getLanguage().toUpperCase())) {
                return;
            }
        } else {
            if (docCheckLogin(appInfoManager.getCurrentLanguage())) {
                return;
            }
        }

        if (Constants.isMultilingual) {
            // The language dialog appears only before the first open completes and before it has
            // been answered. Both buttons set the static appFirstDialogStatus, so the dialog is
            // not shown again while the process lives.
            if (appInfoManager.getFirstOpenStatus() || Constants.appFirstDialogStatus) {
                loadAppInitialPackageData();
            } else {
                MessageDialog languageDialogBehavior = null;
                goToSettingView = false;
                try {
                    languageDialogBehavior = baseBehavior
                            .getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());

                    // Falls back to the default language's dialog when none exists for the device
                    // language.
                    if (languageDialogBehavior == null) {
                        languageDialogBehavior = baseBehavior
                                .getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
                    }
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
                        languageDialogBehavior.getMessage().getText().replace("@language",
                                Locale.getDefault().getDisplayLanguage()),
                        new com.brimemex.dialog.Callback() {

                            @Override
                            public Object callback(Object... data) {
                                // Positive choice: switch to the device language when it is
                                // available, else to the default language, then open the settings
                                // view.
                                goToSettingView = true;
                                Constants.appFirstDialogStatus = true;
                                if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                                    onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                } else {
                                    onLanguageChange(baseBehavior.getDefaultLanguage());
                                }
                                return null;
                            }
                        }, new com.brimemex.dialog.Callback() {

                    @Override
                    public Object callback(Object... data) {
                        goToSettingView = false;

                        Constants.appFirstDialogStatus = true;
                        // Negative choice switches language only when the device language is
                        // available.
                        if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                            onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                        }

                        return null;
                    }
                });
                messageAlertDialog.setTitle(languageDialogBehavior.getTitle().getText());
                // Buttons must hold at least two entries; index 1 is the positive text and index 0
                // the negative text.
                messageAlertDialog.setPositiveButtonText(languageDialogBehavior.getButtons()[1].getText());
                messageAlertDialog.setNegativeButtonText(languageDialogBehavior.getButtons()[0].getText());
                messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "languageDialog1", true);
            }
        } else {
            if (appInfoManager.getCurrentLanguage().equals("")) {
                onContinueButtonListener(baseBehavior.getDefaultLanguage());
            } else {
                loadAppInitialPackageData();
            }

        }

    }

    public void deleteOtherLanguageData() {
        // The flag is cleared before the dialog is shown, so the question comes once per language
        // change even if the dialog is dismissed.
        if (appInfoManager.isLanguageJustChanged()) {
            appInfoManager.setLanguageJustchanged(false);
            DeleteLangDataDialogBehavior messageDialogBehavior = DeleteLangDataDialogBehavior.getInstance();
            // Creating And Showing alert Dialog
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(messageDialogBehavior.getMessage(),
                    new com.brimemex.dialog.Callback() {

                        @Override
                        public Object callback(Object... data) {
                            try {
                                // A missing previous-language folder is only logged.
                                deleteRecursive(new File(Constants.getPreviousResoursePath()));
                                appInfoManager.setLanguageJustchanged(false);
                            } catch (FileNotFoundException e) {
                                LogCatManager.printLog(e);
                            }
                            return null;
                        }
                    }, new com.brimemex.dialog.Callback() {

                        @Override
                        public Object callback(Object... data) {
                            appInfoManager.setLanguageJustchanged(false);
                            return null;
                        }
                    });
            messageAlertDialog.setTitle(messageDialogBehavior.getTitle());
            messageAlertDialog.setPositiveButtonText(messageDialogBehavior.getPositiveButtonText());
            messageAlertDialog.setNegativeButtonText(messageDialogBehavior.getNegativeButtonText());
            messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "deleteLanguageTag1", true);
        }

    }

    @Override
    public void onResourceNotFoundOrCorrupt(String... messages) {
        try {
            // Only the first message is logged. Any exception from loadView() is caught, so this
            // handler never throws.
            if (messages != null && messages.length > 0) {
                LogCatManager.printLog(messages[0]);
            }
            loadView(0, -1, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.d("Show", modulesArrayList + " " + modulesImageMissing);
    }

    @Override
    public boolean onLanguageChange(Object... data) {
        // data[0] must be a String language code. An optional non-null data[1] requests the
        // settings view; if it is absent, the out-of-bounds access is caught.
        languageBeingDownloaded = (String) data[0];
        try {
            if (data[1] != null) {
                goToSettingView = true;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // only the language code was passed; ignore
        }

        // A package counts as installed when its behavioral file exists, for example "EN" gives
        // <base>/EN/BehavioralFile/BehavioralFile.json.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
            // afterLanguageChange() reads getCurrentLanguage() before it is set to the new code
            // below.
            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            onContinueButtonListener();
            isclickingHistoryTab = true;

            return true;
        } else {

            // Returns false when a download is started instead; its result comes back under
            // request code 500.
            downloadLanguagePackage(languageBeingDownloaded);
            return false;
        }
    }

    private void downloadLanguagePackage(String data) {
        // download package associated with language

        Intent intent = new Intent(this, UpdateDownloadManager.class);
        ArrayList<String> listUrls = new ArrayList<String>();
        // The same URL is sent both as a one-element list and as a single extra, and the package
        // is written under the base resource path.
        listUrls.add(baseBehavior.getPackageLinkFromLanguageCode(data));
        intent.putExtra("content_download_url_list", listUrls);
        intent.putExtra("content_download_url",
                baseBehavior.getPackageLinkFromLanguageCode(data));
        intent.putExtra("device_destination_file_path",
                Constants.getBaseResoursePath());
        intent.putExtra("download_view_type",
                0);
        intent.putExtra("download_view_user_message",
                "Downloading Package...");
        startActivityForResult(intent, 500);
    }

    private boolean isCurrentLanguagePackageAvailable(String data) {
        String filePath =
                Constants.getBaseResoursePath() + File.separator + data
                        + "/BehavioralFile/BehavioralFile.json";
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void beforeLanguageChange(Object... data) {
        // Only when historyChangeFlag is set is the history stored under the outgoing language and
        // then cleared. If saving throws EmptyHistoryException, clear() is skipped.
        if (historyChangeFlag) {
            try {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            } catch (EmptyHistoryException e) {
                LogCatManager.printLog(e);
            }

        }
    }

    @Override
    public void afterLanguageChange(Object... data) {
        // With the flag set, history for the current language is reloaded; otherwise it is
        // flushed.
        if (historyChangeFlag) {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());
        } else {
            historyManager.flush();
        }
    }

}
