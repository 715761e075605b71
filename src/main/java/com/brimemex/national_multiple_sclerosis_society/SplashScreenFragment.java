/*
 * Shows a full-screen splash image, either at app start when no guideline id is passed or before a
 * single guideline, and removes it on a tap, a continue button or a timed background thread. For
 * the start-up splash it first checks whether the packaged data has been extracted. If not, it
 * unpacks it through one or both AsyncTasks, or offers a download. Then continueToApp shows any
 * configured disclaimer or app-jumping dialog before notifying the host activity. The static
 * fullScreen flag, the static context and thisFragment are shared across instances. The
 * per-instance waiting flag stops delayed timers from acting once the user has already dismissed
 * the splash.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExpansionBehaviour;
import com.brimemex.appbehavior.LegalInfoSplash;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.expansion.ExpansionActivity;
import com.brimemex.expansion.ExpansionPathValidator;
import com.brimemex.extra.AppJumpingPopup.AppJumpingPopupBehaviour;
import com.brimemex.extra.disclaimer.DisclaimerBehavior;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplashScreenFragment extends BaseFragment {

    /**
     * Argument key for the splash variant, read with getInt; a missing value yields 0, which
     * matches none of SPLASH_TYPE_GL, SPLASH_TYPE_EM or SPLASH_TYPE_SC and so takes the plain
     * guideline-image branch in init.
     */
    public static final String SPLASH_TYPE = "splashType";
    /**
     * Hides the bottom frame only on the first call while the static flag is false, so repeated
     * calls are no-ops until disableFullScreen clears the flag.
     */
    public static void fullScreen(Activity activity){
        if (!fullScreen ) {
            View viewById = activity.findViewById(R.id.frameBottomContainer);
            if(viewById!=null){
                viewById.setVisibility(View.GONE);
            }
            fullScreen = true;
        }

    }

    /**
     * Acts only if full-screen mode was entered and an activity is still attached. It shows the
     * bottom frame again, clears the global splash-visible flag and releases the orientation back
     * to the sensor. Because the flag is reset here, a second call does nothing.
     */
    private static void disableFullScreen(Activity activity, View frameBottomContainer) {

        if (fullScreen && activity!=null) {
            View viewById = activity.findViewById(R.id.frameBottomContainer);
            if(viewById!=null){
                viewById.setVisibility(View.VISIBLE);
            }
            fullScreen = false;
            Constants.splashVisible = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Public entry used by other screens to leave splash mode.
     */
    public static void disableFullScreen(Activity activity) {
        disableFullScreen(activity,null);
    }

    /**
     * Static reference to the last attached activity; the dialogs and every finish call use it, so
     * it reflects whichever instance ran init most recently.
     */
    private static Activity context;
    /**
     * Shared across all instances, so a second splash does not hide the bottom frame again while
     * one is already full screen.
     */
    private static boolean fullScreen;
    /**
     * Argument key for the guideline id; a null value selects the app start-up splash with the
     * default asset images and the data-extraction path.
     */
    public static final String GUIDELINE_NO = "guidelineNO";

    /**
     * True when a continue button is shown instead of timed dismissal; init forces it false once
     * the DocCheck screen has been visited.
     */
    private boolean splashButton;
    private boolean sponsorImage; // if image is available
    private boolean legalInfo;// if legal info available
    private String GuidelineID;
    private AppInfoManager appInfoManager;
    private  ResourceNotFoundOrCorruptListener resourceListner;
    private BaseBehavior base;
    private TocViewBehaviour tocViewBehavior;
    private SponsorImageBehaviour sponsorImageBeh;
    private View splashScreenContainer;
    /**
     * Name of the zip looked up in the assets root; extractPackageData uses its presence to choose
     * the bundled package over the expansion file.
     */
    private final String resource = "resources.zip";
    private ExpansionBehaviour expansionBehaviour;
    private OverlaySponsorView sponsorImageView;
    private String testModeResource;
    private ExpansionPathValidator expPathValidator;
    private ProgressDialog indeterminateProgressDialog;
    public static final int SPLASH_TYPE_GL = 1;
    public static final int SPLASH_TYPE_EM = 2;
    public static final int SPLASH_TYPE_SC = 3;
    /**
     * Static handle that removeSplashFragment removes, so the transaction always targets the
     * instance that last ran onCreateView.
     */
    private static Fragment thisFragment;
    /**
     * Stays -1 until the arguments are read in onCreateView.
     */
    private int splashType = -1;


    /**
     * Resets waiting to true for each new view, reads both arguments (getArguments must not be
     * null), enters full screen and then builds the image and listeners in init. A failed
     * ExpansionBehaviour construction is only logged, leaving the field null for the later
     * expansion checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View splashScreen = inflater.inflate(R.layout.splash_screen, container, false);
        BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        expPathValidator = new ExpansionPathValidator(getActivity());
        tocViewBehavior= TocViewBehaviour.getInstance();
        thisFragment = this;
        waiting = true;
        try {
            expansionBehaviour = new ExpansionBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
        }
        GuidelineID = getArguments().getString(GUIDELINE_NO);
        splashType = getArguments().getInt(SPLASH_TYPE);
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // Full screen is entered before init so the bottom frame is already hidden when the splash
        // image appears.
        fullScreen(getActivity());
        init(splashScreen);
        beginTransaction.commit();
        return splashScreen;
    }

    /**
     * Loads the splash image, decides between a continue button and tap or timer dismissal, and
     * for plain guideline splashes prepares the sponsor and legal-info overlays. It sets the
     * sponsorImage and legalInfo flags that onViewCreated later uses to pick a dismissal sequence.
     */
    private void init(View ll){
        appInfoManager = AppInfoManager.getInstance(getActivity());
        ImageView webView = (ImageView) ll.findViewById(R.id.webviewSplash);
        ImageView continueBtn = (ImageView) ll.findViewById(R.id.btnContinue);
        context = getActivity();
        splashScreenContainer = context.findViewById(R.id.layoutSplashContainer);
        secondorySplashContailer = (OverlaySponsorView)ll.findViewById(R.id.secondorySplashLayout);
        sponsorImageView = (OverlaySponsorView)ll.findViewById(R.id.overlayNotificationSponsor);

        // A visited DocCheck screen always suppresses the continue button; otherwise the
        // configured setting decides.
        base = BaseBehavior.getInstance();
        if (base.isDocCheckVisited()) {
            splashButton = false;
        }else{
            splashButton = base.isContinueButton();
        }

        try {
            // Start-up splash: the default asset is chosen by orientation and device class, e.g. a
            // landscape tablet loads splash_screens/default-land-tablet.png and a portrait phone
            // loads splash_screens/default.png.
            if(GuidelineID==null){
                if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    if(AppViewType.getInstance(getActivity()).isTablet()){
                        InputStream stream=getActivity().getResources().getAssets().open("splash_screens/default-land-tablet.png");
                        Drawable drawable = Drawable.createFromStream(stream, null);
                        stream.close();
                        ResourceManager.setDrawable(webView, drawable);
                    }else{
                        InputStream stream=getActivity().getResources().getAssets().open("splash_screens/default-land.png");
                        Drawable drawable = Drawable.createFromStream(stream, null);
                        stream.close();
                        ResourceManager.setDrawable(webView, drawable);
                    }

                }
                else
                {
                    if(AppViewType.getInstance(getActivity()).isTablet()){
                        InputStream stream=getActivity().getResources().getAssets().open("splash_screens/default-tablet.png");
                        Drawable drawable = Drawable.createFromStream(stream, null);
                        stream.close();
                        ResourceManager.setDrawable(webView, drawable);
                    }else{
                        InputStream stream=getActivity().getResources().getAssets().open("splash_screens/default.png");
                        Drawable drawable = Drawable.createFromStream(stream, null);
                        stream.close();
                        ResourceManager.setDrawable(webView, drawable);
                    }

                }
            }else {
                // Both configurations are read for every guideline splash, but only the plain-type
                // branch below uses them.
                sponsorImageBeh = tocViewBehavior.getSponsorImageConf();
                legalInfoSplash = tocViewBehavior.getLegalInfoSplashBehavior();

                // EM and SC splashes load their own image paths and skip the overlay setup, so
                // sponsorImage and legalInfo stay false for them.
                if(splashType==SPLASH_TYPE_EM){
                    ResourceManager.setDrawable(webView, BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getEMScreenImagePath(getActivity(), GuidelineID)));
                }else if(splashType==SPLASH_TYPE_SC){
                    ResourceManager.setDrawable(webView, BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getSCScreenImagePath(getActivity(), GuidelineID)));
                }else{
                    final String path = Constants.getSplashScreenImagePath(context, GuidelineID);
                    Drawable createScreenImageDrawable = Drawable.createFromPath(path);
                    ResourceManager.setDrawable(webView, createScreenImageDrawable);

                    // sponsorImage becomes true only when sponsor images are enabled, shown on the
                    // table of contents, and this guideline id is in the list; the loop stops at
                    // the first match.
                    if (sponsorImageBeh != null && sponsorImageBeh.isEnable()&&sponsorImageBeh.isShowOnToc() && sponsorImageBeh.getGlList()!=null) {
                        for (int i = 0; i < sponsorImageBeh.getGlList().length; i++) {
                            if (GuidelineID.equals(sponsorImageBeh.getGlList()[i])) {
                                sponsorImage = true;
                                break;
                            }
                        }
                    }
                    // checking if legal info available.
                    if (legalInfoSplash != null && legalInfoSplash.isEnable()) {
                        // The loop repeats the same containsKey test size() times, so legalInfo
                        // ends up true exactly when the map holds this guideline id; an empty map
                        // skips the loop and leaves it false.
                        for (int i = 0; i < legalInfoSplash.getGlLegalPageList().size(); i++) {
                            if (legalInfoSplash.getGlLegalPageList().containsKey(GuidelineID)) {
                                legalInfo = true;
                            }
                        }
                    }

                    // Configures the sponsor overlay with its image, duration and button height
                    // converted from dp to pixels. Its height is two thirds of the screen width
                    // with integer division first, e.g. width 1000 gives 333 * 2 = 666 px.
                    if(sponsorImage){
                        Drawable drawable = Drawable.createFromPath(Constants.getSponsorImagesPath(context,GuidelineID));
                        sponsorImageView.setContentImageDrawable(drawable);
                        sponsorImageView.setCounter(sponsorImageBeh.getDuration());
                        sponsorImageView.setOpenCloseButtonHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsorImageBeh.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                        DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
                        sponsorImageView.getLayoutParams().height = (displaymetrics.widthPixels/3)*2;
                    }
// setting legal info html to the OverlaySponsorView
                    if(legalInfo){
                        secondorySplashContailer.setContentType(3);
                        // Builds the legal page path from the html base, a GL-prefixed guideline
                        // folder and the mapped page name. For example, id 12 mapped to "legal"
                        // gives base/GL12/legal.html.
                        String htmlFileUrl= Constants.getResourseHtmlPath()+"/GL"+GuidelineID+"/"+legalInfoSplash.getGlLegalPageList().get(GuidelineID)+".html";
                        secondorySplashContailer.setHtmlUrl(htmlFileUrl);
                        secondorySplashContailer.setCounter(legalInfoSplash.getDuration());
                        secondorySplashContailer.setAutomaticClose(true);
                        secondorySplashContailer.setAnimationType(8);

                    }
                }
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        if (splashButton) {
            // For the start-up splash the button runs continueToApp. For a guideline splash it
            // leaves full screen only while still waiting, removes the fragment and then clears
            // waiting. That last step makes later timer callbacks skip the removal.
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (GuidelineID == null) {
                        continueToApp();
                        disableFullScreen(getActivity(), splashScreenContainer);
                    } else {
                        if(GuidelineID != null){
                            if (waiting) {
                                disableFullScreen(getActivity(), splashScreenContainer);
                            }
                        }
                        removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                        waiting = false;
                    }
                }
            });

            // A start_btn.png in the common images folder overrides the bundled button drawable.
            if (new File(Constants.getCommonImagesPath() + File.separator + "start_btn.png").exists()) {
                ResourceManager.setDrawable(continueBtn,
                        BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getCommonImagesPath() + File.separator + "start_btn.png"));
            } else {
                continueBtn.setBackgroundResource(R.drawable.start_btn);
            }
            continueBtn.setVisibility(View.VISIBLE);
            webView.setClickable(false);

            // the invisible continue button covers the whole splash screen
            if(TocViewBehaviour.getInstance().isTapOnDefault()) {
                continueBtn.setAlpha(0f);
                continueBtn.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
                continueBtn.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
                // The button's params are copied into RelativeLayout params with zero margins and
                // padding so the transparent button fills the whole splash.
                ViewGroup.MarginLayoutParams flp = new ViewGroup.MarginLayoutParams(continueBtn.getLayoutParams());
                flp.setMargins(0, 0, 0, 0);
                continueBtn.setLayoutParams(new RelativeLayout.LayoutParams(flp));
                continueBtn.setPadding(0,0,0,0);
            }
        } else {
            // Without a continue button only guideline splashes react to a tap; the start-up
            // splash ignores taps and waits for extraction or its timer.
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (GuidelineID != null) {
                        if(GuidelineID != null){
                            if (waiting) {
                                disableFullScreen(getActivity(), splashScreenContainer);
                            }
                        }
                        removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                        waiting = false;
                    }
                }
            });
        }
    }

    /**
     * The start-up splash goes into data extraction. A guideline splash without a continue button
     * starts a background thread that picks one of three timed sequences: sponsor overlay,
     * legal-info overlay or plain timeout. Each wait is a timed wait on the Runnable's own
     * monitor, which synchronized must hold. Nothing notifies it, so it returns after the timeout;
     * an interrupt is logged and skips dismissal.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if(GuidelineID == null) {
            extractPackageData();
        }else{
            if(!splashButton){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (this) {
                                if (sponsorImage) {
                                    wait((int) sponsorImageBeh.getShowAfterDefaultTime());
                                    // Posting to the container moves the overlay work onto the UI
                                    // thread. The waiting check skips the overlay if the user
                                    // dismissed the splash during the delay.
                                    splashScreenContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GuidelineID != null && waiting && splashType != SPLASH_TYPE_EM && splashType != SPLASH_TYPE_SC) {
                                                sponsorImageView.openAdSliderForGuideline();
                                                // When the sponsor overlay closes, a further
                                                // hideDefaultAfterSponsorTime wait passes before the
                                                // splash is removed; the removal itself again checks
                                                // waiting.
                                                sponsorImageView.setOnViewCloseListener(new Callback() {
                                                    @Override
                                                    public Object callback(Object... params) {
                                                        try {
                                                            synchronized (this) {
                                                                wait((int) sponsorImageBeh.getHideDefaultAfterSponsorTime());
                                                                splashScreenContainer.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (GuidelineID != null) {
                                                                            if (waiting) {
                                                                                disableFullScreen(getActivity(), splashScreenContainer);
                                                                            }
                                                                        }
                                                                        removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                                                                    }
                                                                });
                                                            }
                                                        } catch (InterruptedException e) {
                                                            LogCatManager.printLog(e);
                                                        }
                                                        return null;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                // handling legal info layout for guideline.
                                else if (legalInfo) {
                                    // Legal info waits the configured start offset before opening.
                                    // After it closes, end offset plus 10 ms pass before the
                                    // splash is removed on the UI thread.
                                    wait(legalInfoSplash.getStartOffSet());
                                    splashScreenContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GuidelineID != null && waiting && splashType != SPLASH_TYPE_EM && splashType != SPLASH_TYPE_SC) {
                                                secondorySplashContailer.openAdSliderForGuideline();
                                                secondorySplashContailer.setOnViewCloseListener(new Callback() {
                                                    @Override
                                                    public Object callback(Object... params) {
                                                        try {
                                                            synchronized (this) {
                                                                wait(legalInfoSplash.getEndOffSet() + 10);
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (GuidelineID != null) {
                                                                            if (waiting) {
                                                                                disableFullScreen(getActivity(), splashScreenContainer);
                                                                            }
                                                                        }
                                                                        removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                                                                    }
                                                                });
                                                            }
                                                        } catch (InterruptedException e) {
                                                            LogCatManager.printLog(e);
                                                        }
                                                        return null;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    // With no overlay, the splash stays for the configured timeout
                                    // and is then removed; removeSplashFragment does nothing if a
                                    // tap already cleared waiting.
                                    wait(tocViewBehavior.getSplashScreenTimeout());
                                    splashScreenContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GuidelineID != null) {
                                                if (waiting) {
                                                    disableFullScreen(getActivity(), splashScreenContainer);
                                                }
                                            }
                                            removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                                        }
                                    });
                                }
                            }
                        } catch (InterruptedException e) {
                            LogCatManager.printLog(e);
                        }
                    }
                }).start();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * The host activity must implement both listener interfaces; the casts throw
     * ClassCastException otherwise.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        resourceListner = (ResourceNotFoundOrCorruptListener)activity;
        continueClickListener = (ContinueButtonListener)activity;
    }

    /**
     * True while the splash is still expected to dismiss itself; set false after a user dismissal
     * so pending timers leave the fragment alone.
     */
    private boolean waiting =true;
    /**
     * Progress dialog for the asset unzip; updateProgress and dismissProgress tolerate it being
     * null.
     */
    private com.brimemex.dialog.ProgressDialog progressDiag;
    private ContinueButtonListener continueClickListener;
    private LegalInfoSplash legalInfoSplash;
    private OverlaySponsorView secondorySplashContailer; // overlay view having legal info.


    /**
     * Starts the download of the resource package for the given language.
     */
    private void downloadLanguagePackage(String langCode) {
        // With no connection a popup closes the activity. With the expansion feature on,
        // ExpansionActivity starts under request code 1200, which onActivityResult handles;
        // versionCode stays 0 if the package lookup fails. Otherwise the content is replaced with
        // a download fragment.
        NetworkManager networkManager = new NetworkManager(getActivity());
        if (networkManager.isConnected()) {
            if (expansionBehaviour.isIsexpansionEnable()) {
                final Intent i = new Intent(getActivity(), ExpansionActivity.class);
                PackageInfo pInfo = null;
                int versionCode = 0;
                try {
                    pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    versionCode = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    LogCatManager.printLog(e);
                }

                i.putExtra("fromWhere", 1);
                i.putExtra("versionCode", versionCode);

                getActivity().startActivityForResult(i, 1200);


            } else {
                // This Intent only carries the class name and extras used to instantiate the
                // download fragment. The single-URL extra holds the same link as the one-element
                // URL list.
                Intent i = new Intent(context, UpdateDownloadManager.class);
                ArrayList<String> urls = new ArrayList<String>();
                String url = base.getPackageLinkFromLanguageCode(langCode);
                urls.add(url);
                i.putExtra("content_download_url_list", urls);
                i.putExtra("content_download_url", base.getPackageLinkFromLanguageCode(langCode));
                i.putExtra("device_destination_file_path", Constants.getBaseResoursePath());
                i.putExtra("download_view_type", 1);
                i.putExtra("download_view_user_message", "Downloading Package...");
                // commitAllowingStateLoss lets the replacement go through even if the activity
                // state has already been saved.
                getActivity().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, Fragment.instantiate(context, i.getComponent().getClassName(), i.getExtras())).commitAllowingStateLoss();
            }
        } else {
            showNoInternetPopup();
        }
    }

    /**
     * The OK action finishes the activity, so without a network the app cannot get past this
     * popup.
     */
    private void showNoInternetPopup() {
        MessageAlertDialog resourceNotFoundDialog = new MessageAlertDialog(getString(R.string.network_unavailable
        ), new Callback() {
            @Override
            public Object callback(Object... params) {
                context.finish();
                return null;
            }
        });
        resourceNotFoundDialog.setPositiveButtonText(getString(R.string.okay));
        resourceNotFoundDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "resourceNotFound1", true);
    }


    /**
     * Extraction runs when data was never extracted or the app was updated. The sources are tried
     * in order: a bundled resources.zip in the assets root, then an existing expansion file when
     * that feature is on. Otherwise a dialog offers a download or exit. When data is already
     * present, the start-up splash without a button waits the configured timeout and then
     * continues.
     */
    private void extractPackageData() {
        testModeResource = Constants.TestResourceData+File.separator+"resources_"+getResources().getString(R.string.app_name)+".zip";

        if (!appInfoManager.isDataExtracted() || appInfoManager.hasAppUpdated()) {
            AssetManager assetManager = getResources().getAssets();
            boolean useInnerPackage = false;
            String assetFiles[];

            // An IOException while listing assets leaves useInnerPackage false, so the expansion
            // or download path is used instead.
            try {
                assetFiles = assetManager.list("");
                List<String> assetFilesList = Arrays.asList(assetFiles);
                useInnerPackage = assetFilesList.contains(resource);
            } catch (IOException e1) {
            }
            if (useInnerPackage) {
                new UnzipExeternalData().execute(0);
            } else if (expansionBehaviour.isIsexpansionEnable() && expPathValidator.doExpansionExists()) {
                new UnzipExpansionData().execute(0);
            } else {
                MessageAlertDialog resourceNotFoundDialog = new MessageAlertDialog(getString(R.string.resource_not_found_txt
                ), new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Download picks the stored language when one is set, otherwise the device
                        // language upper-cased (e.g. "de" becomes "DE"). With expansion enabled,
                        // an expansion file that exists by now is unpacked instead of downloaded.
                        if (!appInfoManager.getCurrentLanguage().equals("")) {
                            if (expansionBehaviour.isIsexpansionEnable()) {
                                if (expPathValidator.doExpansionExists()) {
                                    new UnzipExpansionData().execute(0);
                                } else {
                                    downloadLanguagePackage(appInfoManager.getCurrentLanguage());
                                }
                            } else {
                                downloadLanguagePackage(appInfoManager.getCurrentLanguage());
                            }
                        } else {
                            downloadLanguagePackage(Locale.getDefault().getLanguage().toString().toUpperCase());
                        }
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        context.finish();
                        return null;
                    }
                });
                resourceNotFoundDialog.setPositiveButtonText(getString(R.string.download_txt));
                resourceNotFoundDialog.setNegativeButtonText(getString(R.string.exit_app_txt));
                resourceNotFoundDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "resourceNotFound1", true);
            }

        } else {
            if (GuidelineID == null) {
                if(!splashButton){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (this) {
                                    // waiting is checked on this thread before posting, so a
                                    // splash already dismissed does not trigger continueToApp.
                                    wait(tocViewBehavior.getSplashScreenTimeout());
                                    if(waiting) {
                                        splashScreenContainer.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                continueToApp();
                                            }
                                        });
                                    }
                                }
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                        }
                    }).start();

                }
            } else {
                // Reached only when a guideline id is set, in which case only full-screen mode is
                // left.
                disableFullScreen(getActivity(), splashScreenContainer);
            }
        }

    }

    /**
     * First stage of the expansion path: copies the nested .obb and .zip entries of the expansion
     * archive into a .temp folder. It then hands over to UnzipExeternalData only on success.
     */
    private class UnzipExpansionData extends AsyncTask<Integer, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The indeterminate dialog must be shown here on the UI thread, and the temp folder
            // must exist before doInBackground writes into it.
            showIndeterminateProgress(getPleaseWaitMsg(Locale.getDefault().getLanguage()));
            File tempDir = new File(expPathValidator.getRoot() + "/.temp");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
        }

        /**
         * Copies every entry whose name ends in .obb or .zip to root/.temp/<entry name>. Any
         * IOException closes the archive and returns false.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            ZipFile zFile = null;
            try {
                zFile = new ZipFile(expPathValidator.getExpansionPath());
                Enumeration<? extends ZipEntry> entries = zFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry ze = entries.nextElement();
                    if (ze.toString().endsWith(".obb") || ze.toString().endsWith(".zip")) {
                        expPathValidator.extractFile(zFile.getInputStream(ze),
                                new FileOutputStream(expPathValidator.getRoot() + "/.temp/" + ze));
                    }
                }

                zFile.close();
            } catch (IOException e) {
                LogCatManager.printLog(e);
                if (zFile != null) {
                    try {
                        zFile.close();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * On false only the progress dialog is dismissed and no second stage starts.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissIndeterminateProgress();
            if (result) {
                new UnzipExeternalData().execute(0);
            }
        }
    }


    /**
     * Unpacks resources.zip from the assets to the base resource path, reporting progress to the
     * custom dialog. Afterwards it initialises app data and continues into the app when there is
     * no continue button.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait message follows the device language only in multilingual builds where that
            // language is available; otherwise the default language is used.
            if (Constants.isMultilingual) {
                if (base.isLanguageAvailable(Locale.getDefault().getLanguage().toString())) {
                    showProgressDialog(getPleaseWaitMsg(Locale.getDefault().getLanguage().toString()));
                } else {
                    showProgressDialog(getPleaseWaitMsg(base.getDefaultLanguage()));
                }


            } else {
                showProgressDialog(getPleaseWaitMsg(base.getDefaultLanguage()));
            }

            // Constants.context is set here on the UI thread before the background unzip starts.
            Constants.context = (AppCompatActivity) getActivity();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // A task cancelled before starting returns false without touching any files.
            boolean result = false;

            if (isCancelled())
                return false;

            DownloadedFileManager unzipFiles = new DownloadedFileManager(context);
            result = unzipFiles.unzipInitialDataFromAssets(resource,
                    Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator
                            + resource, Constants.getBaseResoursePath(), new ProgressListener() {

                @Override
                public void onProgress(long done, long total) {
                    // Progress goes to onProgressUpdate as a (done, total) pair. The extracted
                    // flag is set as soon as done reaches total, and the final result below
                    // overrides it.
                    publishProgress(done, total);
                    if(done>=total){
                        appInfoManager.setDataExtracted(true);
                    }
                }
            });
            (new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + resource)).delete();
            (new File(Environment.getExternalStorageDirectory() + File.separator + ".temp")).delete();
            // A failed unzip leaves the flag unset, so the next launch extracts again.
            appInfoManager.setDataExtracted(result);
            return result;
        }

        /**
         * values[0] is bytes done and values[1] the total, matching the publishProgress call
         * order.
         */
        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }

        /**
         * These steps run whether or not the unzip succeeded. Continuing needs both no continue
         * button and an attached listener; with a button the user continues manually.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            Constants.initInitialData((AppCompatActivity) getActivity());
            if (!splashButton) {
                if (continueClickListener != null)
                    continueToApp();
            }

            TemporaryDataManager manager = new TemporaryDataManager(context);

            manager.connectDB();

            manager.setBoolean("is_auto_backup", true);

            manager.closeDB();

            appInfoManager.updateAppVersion();
        }

    }

    /**
     * With the disclaimer enabled, it is shown when it must repeat or the license was never
     * agreed; otherwise the app continues directly. Only when the disclaimer is disabled is the
     * app-jumping popup considered. Every route that continues notifies the listener and leaves
     * full screen.
     */
    private void continueToApp() {
        final DisclaimerBehavior disclaimerBehavior = DisclaimerBehavior.getInstance();
        if(disclaimerBehavior.isEnable()){

            if(disclaimerBehavior.isRepeat() || !appInfoManager.isLicenseAgreed()){
                showDisclaimerDialog(disclaimerBehavior.getDialog(), false);
            } else{
                if(continueClickListener!=null){
                    continueClickListener.onContinueButtonListener();
                }
                disableFullScreen(getActivity(), splashScreenContainer);
            }
        } else{

            // Application jumping popup
            AppJumpingPopupBehaviour appJumpPopup = AppJumpingPopupBehaviour.getInstance();
            if(appJumpPopup.isEnable()){
                showAppJumpingPopup(appJumpPopup.getDialog());

            } else {
                if (continueClickListener != null) {
                    continueClickListener.onContinueButtonListener();
                }
                disableFullScreen(getActivity(), splashScreenContainer);
            }
        }
    }

    /**
     * Here buttons[1] is the positive action and buttons[0] the negative one, the reverse of the
     * disclaimer dialog. Cancelling the dialog finishes the activity.
     */
    private void showAppJumpingPopup(final MessageDialog dialogData) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentAsHtml(false);
        dialog.setBgColor(dialogData.getBgColor());
        TextView titleText = new TextView(getActivity());
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setText(dialogData.getTitle().getText());
        titleText.setTextColor(dialogData.getTitle().getTextColor());
        titleText.setTextSize(dialogData.getTitle().getTextSize());

        dialog.setCustomTitle(titleText);
        dialog.setContentAsText(true);
        dialog.setMessageBehaviour(dialogData.getMessage());


        if (dialogData.getButtons()[1] != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogData.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opening the other app runs on a background thread. If launching by package
                    // fails with any exception, a market details URI for the same package is
                    // opened instead. The continue callback is then posted back to the UI thread.
                    dialogInterface.dismiss();
                    appInfoManager.setLicenseAgreement(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppJumpingPopupBehaviour.getInstance().getPackageNameToJump()));
                            } catch (Exception e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppJumpingPopupBehaviour.getInstance().getPackageNameToJump())));
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    continueClickListener.onContinueButtonListener();
                                    disableFullScreen(getActivity(), splashScreenContainer);
                                }
                            });
                        }
                    }).start();
                }
            });
        }
        if (dialogData.getButtons().length > 1 && dialogData.getButtons()[0] != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (continueClickListener != null) {
                        continueClickListener.onContinueButtonListener();
                    }
                    disableFullScreen(getActivity(), splashScreenContainer);
                }
            });
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                context.finish();
            }
        });

        dialog.show();


        // Button styling is applied after show because the dialog's buttons are looked up only
        // after it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialogData.getButtons()[1].getTextColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dialogData.getButtons()[0].getTextColor());
    }

    /**
     * Shows the HTML disclaimer with an optional checkbox. The positive button (buttons[0]) agrees
     * to the license and continues once the checkbox rules are met. Otherwise it reopens a dialog
     * with an error hint or warning. showError controls whether the continue hint is visible on
     * open.
     */
    private void showDisclaimerDialog(final MessageDialog dialogData, boolean showError) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentAsHtml(true);
        dialog.setBgColor(dialogData.getBgColor());
        TextView titleText = new TextView(getActivity());
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setText(dialogData.getTitle().getText());
        titleText.setTextColor(dialogData.getTitle().getTextColor());
        titleText.setTextSize(dialogData.getTitle().getTextSize());

        dialog.setCustomTitle(titleText);
        dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior());

        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + File.separator + "popup.html");


        if (dialogData.getButtons()[0] != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    final DisclaimerBehavior disclaimerBehavior = DisclaimerBehavior.getInstance();
                    // With a visible checkbox and the continue hint enabled, an unchecked box
                    // opens a new dialog with the hint shown. A checked box agrees and continues
                    // at once, without the splash timeout or leaving full screen.
                    if(dialog.getCheckBoxBehavior()!=null && dialog.getCheckBoxBehavior().isVisible()) {
                        if(disclaimerBehavior.getContinueTextEnable()){
                            if(dialog.getCheckBoxView().isChecked()){
                                dialog.getContinueTextView().setVisibility(View.GONE);
                                if (continueClickListener != null) {
                                    appInfoManager.setLicenseAgreement(true);
                                    continueClickListener.onContinueButtonListener();
                                }
                            } else {
                                dialog.getContinueTextView().setVisibility(View.VISIBLE);
                                showDisclaimerDialog(dialogData, true);
                            }
                        } else {
                         // With the hint disabled, a checked box agrees and continues after the
                         // disclaimer splash timeout. An unchecked box opens the separate warning
                         // dialog.
                         if(dialog.getCheckBoxView().isChecked()){
                             dialogInterface.dismiss();
                             if (continueClickListener != null) {
                                 appInfoManager.setLicenseAgreement(true);
                                 new Thread(new Runnable() {
                                     @Override
                                     public void run() {
                                         synchronized (this) {
                                             try {
                                                 wait(disclaimerBehavior.getSplashTimeOut());
                                             } catch (InterruptedException e) {
                                                 e.printStackTrace();
                                             }
                                         }
                                         getActivity().runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 continueClickListener.onContinueButtonListener();
                                                 disableFullScreen(getActivity(), splashScreenContainer);
                                             }
                                         });
                                     }
                                 }).start();
                             }
                         } else{
                             showDisclaimerDialogWithWarning(dialogData);
                         }
                        }

                    } else {
                        // Without a visible checkbox, the license is agreed immediately.
                        // Continuing waits for the disclaimer timeout and happens only if the
                        // splash is still waiting then.
                        dialogInterface.dismiss();
                            appInfoManager.setLicenseAgreement(true);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (this) {
                                        try {
                                            wait(disclaimerBehavior.getSplashTimeOut());
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if(waiting) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                continueClickListener.onContinueButtonListener();
                                                disableFullScreen(getActivity(), splashScreenContainer);
                                            }
                                        });
                                    }
                                }
                            }).start();
                    }
                }
            });
        }

        // The negative button is added only when a second button is configured, and it exits the
        // app.
        if (dialogData.getButtons().length > 1 && dialogData.getButtons()[1] != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogData.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    context.finish();
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                context.finish();
            }
        });

        dialog.show();

        // The checkbox behaviour may be missing, so it is checked before use.
        if(dialogData.getCheckBoxBehavior()!=null && dialogData.getCheckBoxBehavior().isVisible()) {
            dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getBookmarkImagesPath()));
        }

        // The continue hint starts hidden unless this dialog was reopened after an unchecked
        // submit.
        if(showError){
            dialog.getContinueTextView().setVisibility(View.VISIBLE);
        } else {
            dialog.getContinueTextView().setVisibility(View.GONE);
        }

        if (dialog.getCheckBoxView() != null) {
            // Checking the box hides the hint and unchecking shows it again, while the dialog
            // stays open.
            dialog.getCheckBoxView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                      if(b){
                          dialog.getContinueTextView().setVisibility(View.GONE);
                      } else {
                          dialog.getContinueTextView().setVisibility(View.VISIBLE);
                      }
                }
            });
        }

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }



    /**
     * Variant of the disclaimer that shows an extra warning text styled from the configuration.
     * Submitting without the checkbox checked opens the same dialog again. It has no negative
     * button, so only cancelling leaves it, and that finishes the activity.
     */
    private void showDisclaimerDialogWithWarning(final MessageDialog dialogData) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentAsHtml(true);
        dialog.setBgColor(dialogData.getBgColor());
        TextView titleText = new TextView(getActivity());
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setText(dialogData.getTitle().getText());
        titleText.setTextColor(dialogData.getTitle().getTextColor());
        titleText.setTextSize(dialogData.getTitle().getTextSize());
        dialog.setCustomTitle(titleText);
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + File.separator + "popup.html");

        final TextView warningMessage = new TextView(context);
        dialogData.getWarningMessageBehavior().apply(warningMessage);
        dialog.setAdditionalView(warningMessage);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Agreeing and continuing happen only with the box checked and a listener
                // attached.
                if (dialog.getCheckBoxView().isChecked()) {
                    dialogInterface.dismiss();
                    if (continueClickListener !=null) {
                        appInfoManager.setLicenseAgreement(true);
						continueClickListener.onContinueButtonListener();
                    }
                } else {
                    showDisclaimerDialogWithWarning(dialogData);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                context.finish();
            }
        });

        // The warning text hides while the box is checked and reappears when it is unchecked.
        if(dialogData.getCheckBoxBehavior()!=null) {
            dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getBookmarkImagesPath()));
            dialog.setCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        warningMessage.setVisibility(View.GONE);
                    } else {
                        warningMessage.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setGravity(Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Only English and German have their own message, matched case-insensitively; e.g. "de" gives
     * the German text and "fr" falls back to English.
     */
    private String getPleaseWaitMsg(String lang) {

		if (lang.equalsIgnoreCase("EN")) {
            return getResources().getString(R.string.EN_please_wait);
        } else if (lang.equalsIgnoreCase("DE")) {
            return getResources().getString(R.string.DE_please_wait);
        }

        return getResources().getString(R.string.EN_please_wait);
    }

    /**
     * Replaces any earlier reference, so dismissProgress acts only on the latest dialog.
     */
    private void showProgressDialog(String msg) {
        progressDiag = new com.brimemex.dialog.ProgressDialog(getActivity(),msg);
        progressDiag.show();
    }

    /**
     * The null check covers progress updates that arrive before the dialog exists.
     */
    private void updateProgress(long done, long total) {
        if (progressDiag != null)
            progressDiag.UpdateProgress(done, total);
    }

    private void dismissProgress() {
        if (progressDiag != null)
            progressDiag.dismiss();
    }


    /**
     * Releases any orientation lock when the splash pauses, using the static activity reference.
     */
    @Override
    public void onPause() {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        super.onPause();
    }

    @Override
    public void saveInHistory() {

    }

    /**
     * Clears the global splash-visible flag once the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        Constants.splashVisible = false;
    }


    /**
     * Always registers an animation-end callback that hides the container. The fragment is
     * removed, and the container hidden immediately, only while waiting is still true. Callers
     * that clear waiting afterwards therefore make any later call do nothing but re-register the
     * callback.
     */
    private void removeSplashFragment(AppCompatActivity activity, final View view){
        super.setOnAnimationEnd(new Callback() {
            @Override
            public Object callback(Object... params) {
                if(view!=null){
                    view.setVisibility(View.GONE);
                }
                return null;
            }
        });
        if(waiting) {
            FragmentTransaction remove = activity.getSupportFragmentManager().beginTransaction().remove(thisFragment);
            remove.commitAllowingStateLoss();
            if(view!=null){
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Platform dialog with an empty title, used only around the expansion copy.
     */
    private void showIndeterminateProgress(String msg) {
        indeterminateProgressDialog = ProgressDialog.show(getActivity(), "", msg);
    }

    private void dismissIndeterminateProgress() {
        if (indeterminateProgressDialog != null)
            indeterminateProgressDialog.dismiss();
    }

    /**
     * Handles the result of ExpansionActivity under request code 1200. A null intent keeps the
     * defaults fromWhere 1 and done 0, which continues with an empty argument. fromWhere 0
     * restarts the app, and done 1 retries extraction. An exception is logged and returns without
     * calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1200) {
            int fromWhere = 1;
            int done = 0;
            if (intent!=null) {
                fromWhere = intent.getExtras().getInt("fromWhere");
                done = intent.getExtras().getInt("done");
            }
            try {
                if (fromWhere == 0) {
                    restartApp();
                } else if (fromWhere == 1) {
                    if (done == 1) {
                        extractPackageData();
                    } else {
                        continueClickListener .onContinueButtonListener("");
                    }

                }
            } catch (final Exception e) {
                LogCatManager.printLog(e);
                return;
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Relaunches this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, suppressing
     * transition animations around the start.
     */
    private void restartApp() {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        (getActivity()).overridePendingTransition(0, 0);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        (getActivity()).overridePendingTransition(0, 0);
        (getActivity()).startActivity(mStartActivity);
        (getActivity()).overridePendingTransition(0, 0);
    }
}
