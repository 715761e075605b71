package com.brimemex.national_multiple_sclerosis_society;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.Target;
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
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.GuidelineDownloadManager;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import java.io.File;
import java.util.ArrayList;

/**
 * This is the Action Class for the Entire Application
 * 
 */

public class MainActivity extends AppCompatActivity implements
		onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface,
		TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger,ContentView.NoteBookmarkInteface,
		OnHomeClickListener,SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
		ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener,BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,onGetGridSize,
		OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
		com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener{


	private BottomTabBarView bottomTabBarView;
	private int current_view;
	private int currentFragment;
	private LandingPageGridViewTablet landingPageGridFragment;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private ArrayList<DownloadItem> downloadItemList;
	private com.brimemex.utils.network.NetworkManager networkManager;
	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
	private com.brimemex.imprint.multipage.ImprintToc imprintTocFragment;
	private BaseBehavior baseBehavior;
	private CommonStringBehavior appCommonString;
	private SecuredSharedPreferences securedSharedPreferences;
	private HomeScreenDialogFolder homeScreenFolder;
	private int   tocLen;
	private AppInfoManager appInfoManager;
	private AppCommonUI appCommonUI;
	private HistoryManager historyManager;
	LicenseDialogBehavior licenseDialogBehavior;
	private ProgressDialog proDialog;
	private boolean nonHistoryButtonClick;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private  boolean  historyChangeFlag;
	private	AppCompatActivity mainCtx;
	File file;
	private WebView   mWebView;
	private LicensingConstants  licConstants;
	private LicenseChecker mChecker;
	private Handler mHandler;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	@Override
	public void onLanguageChangeError(Object... messages) {
		MessageAlertDialog alertDialog = new MessageAlertDialog();
		alertDialog.setPositiveButton(true);
		alertDialog.setMessage(messages[0].toString());
		alertDialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag) {
			historyManager.loadHistory();	
		}
	}
	private void onDownloadError(final Intent data, Object... messages) {
		MessageAlertDialog alertDialog = new MessageAlertDialog(
				messages[0].toString(), new com.brimemex.dialog.Callback<Boolean, Object>() {

					// Clears temporary downloaded guidelines before the install starts again from
					// the same intent.
					@Override
					public Boolean callback(Object... objects) {
						if (homeScreenDatabaseHandler != null) {
							homeScreenDatabaseHandler
									.removeAllTempDownloadedGuidelines();
						}
						installGuideline(data);
						return true;
					}
				});
		alertDialog.setPositiveButton(true);
		alertDialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag) {
			historyManager.loadHistory();
		}
	}

	@Override
	public void onException(Exception exception, int where) {
		LogCatManager.printLog(exception.getMessage());
		switch (where) {
		case 100:
			LogCatManager.printLog(exception);

			break;
		case 102:
			LogCatManager.printLog(exception);
			finish();
			break;
		}
	}


	@Override
	public void onPageChanged(boolean previous) {

		nonHistoryButtonClick = true;
		// A forward page change (previous false) sets postHistorytabClick.
		postHistorytabClick = !previous;
		updateHistoryButton();
	}


	/**
	 * mChecker and mLicenseCheckerCallback must be set before this is called.
	 */
	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Posted through mHandler so the dialog and preference work run on the handler's thread. Only
	 * flag 1 does anything; other values are ignored.
	 */
	void displayResult(final String result,final int flag) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (flag == 1) {
                    proDialog.dismiss();
					// The licence flag is stored before the permission check and app start run.
					securedSharedPreferences.put("isLicenseChecked", "true");
					checkStoragePermission();
					triggerAppStart();
				}
			}
		});
	}

	/**
	 * Id 1 builds the retry dialog and any other id the buy dialog, matching the id that
	 * displayDialog passes to showDialog. proDialog must already exist, because it is dismissed
	 * first.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
        proDialog.dismiss();
		final boolean mRetry = id == 1;
		return new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(mRetry ? licenseDialogBehavior.getRetryBody():licenseDialogBehavior.getBody()
				)
				.setPositiveButton(
						mRetry ? licenseDialogBehavior.getRetryText()
								: licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
                            final boolean mRetry = id == 1;

							public void onClick(
									DialogInterface dialog,
									int which) {
								// Retry shows a new progress dialog and runs the licence check
								// again. Otherwise the store page for this package is opened and
								// the activity closes.
								if (mRetry) {
									proDialog = ProgressDialog.show(MainActivity.this, "",licenseDialogBehavior.getCheckingLicense());
									doCheck();
								} else {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getPackageName()));
                                    startActivity(marketIntent);
                                    finish();
								}
							}
						}).setNegativeButton(licenseDialogBehavior.getQuitText(),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {

								finish();
							}
						}).create();
	}

	/**
	 * showRetry becomes dialog id 1 or 0, which onCreateDialog reads.
	 */
	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
			}
		});
	}

	/**
	 * Method for the Handling the Toc Click In Multipage Imprint.
	 */

	@Override
	public void onImprintTocItemClick(Target targetobj) {

		// 28 is the value loadImprintToc uses for current_view.
		this.loadView(targetobj.getId(), 28, (Object[]) targetobj.getExtras());
	}

	private void loadMultiPageImprint(String imprintResourceName) {

		// A view opened from the history tab is not saved again, so replaying history adds no
		// entries.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		multipageImprintFragment = new com.brimemex.imprint.multipage.Imprint();
		Bundle imprintBundle = new Bundle();
		imprintBundle.putString("NumTree", imprintResourceName);
		multipageImprintFragment.setArguments(imprintBundle);
		loadFragment(multipageImprintFragment);
		// current_view and the highlighted tab share the value 27. currentFragment 121 marks the
		// multipage imprint.
		current_view = 27;
		currentFragment = 121;
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(27);
	}


	private void loadImprintToc() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		imprintTocFragment =new ImprintToc();
		loadFragment(imprintTocFragment);
		// currentFragment 120 marks the imprint TOC, and tab 28 matches current_view.
		currentFragment = 120;
		current_view = 28;
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(28);
	}

	@Override
	public void dropdownItemClicked(String ItemTag, int viewID, String numtree) {
		// Only tags that contain "#View" load anything. Clearing isclickingHistoryTab makes the
		// loaded view get saved to history.
		if (ItemTag.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(viewID, numtree);
		}
	}


	@Override
	public void openPdfFile(String pdfFileName) {
		Intent i = new Intent(Intent.ACTION_VIEW);

		if (pdfFileName.contains("http://")) {
			i.setData(Uri.parse(pdfFileName));
		} else if (!pdfFileName.contains(getPackageName()) ){

			File pdfFile = new File(Constants.getPDFFilePath()
					+ File.separator + pdfFileName);
			i.setDataAndType(Uri.parse("content://"+getPackageName() +".FileContentProvider"+
					pdfFile), "application/pdf");
		} else{
			File pdfFile = new File(pdfFileName);
			i.setDataAndType(Uri.parse("content://"+getPackageName() +".FileContentProvider"+
					pdfFile), "application/pdf");
		}

		// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainCtx);
			alertDialog.setTitle("App not found!");
			alertDialog.setMessage("Download app");
			alertDialog.setPositiveButton("Confirm",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://search?q=pdf"));
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e1) {
								/* No Market available. */
							}
						}
					});
			alertDialog.setNegativeButton("Cancel", null);
			alertDialog.create().show();
		}
	}

	@SuppressLint("NewApi")
	private void createWebPrintJob(WebView webView) {
		PrintManager printManager = (PrintManager) mainCtx.getSystemService(Context.PRINT_SERVICE);
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
		// Passing null attributes leaves page size and margins to the print dialog's defaults.
		printManager.print(getString(R.string.app_name) + " Document", printAdapter, null);
	}

	private void doWebViewPrint(String data ) {
		// createPrintDocumentAdapter and PrintManager need KitKat or later, so older devices only
		// get a message.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			WebView webView = new WebView(mainCtx);
			webView.setWebViewClient(new WebViewClient() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}

				// The print adapter is made only after the page has loaded, so the job holds the
				// rendered content rather than an empty page.
				@Override
				public void onPageFinished(WebView view, String url) {
					createWebPrintJob(view);
					mWebView = null;
				}

			});

			String data1 = "<html><body>" + data + "</body></html>";
			webView.loadDataWithBaseURL(null,data1, "text/HTML", "UTF-8", null);
			// Keeps a reference to the print WebView until onPageFinished clears it, so the view
			// is not released before its page has loaded.
			mWebView = webView;
		}else{
			Constants.showOkButtonText("Your device is not supported for printing the documents from your device!!!");
		}
	}

	private void sendPdfFile(String pdfFileName, String toAddress, String CCAddress,
							 String subject, String message) {
		// Sending needs a connection; without one only the internet error dialog is shown.
		if (networkManager.isConnectedToInternet()) {
			File uri;
			// Resolves the file path the same way openPdfFile does for local files.
			if(!pdfFileName.contains(getPackageName())){
				uri = new File(Constants.getPDFFilePath() + File.separator
						+ pdfFileName);
			}else{
				uri = new File(pdfFileName);
			}
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {toAddress});
			emailIntent.putExtra(Intent.EXTRA_CC, new String[] {CCAddress});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(uri));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {

				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
				alertDialog.setTitle("App not found!");
				alertDialog.setMessage("Download app");
				alertDialog.setPositiveButton("Confirm",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://search?q=pdf"));
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e1) {
									//No Market available
								}
							}
						});
				alertDialog.setNegativeButton("Cancel", null);
				alertDialog.create().show();
			}
		} else {
			showInternetErrorMsgDialog();
		}
	}


	private void installGuideline(Intent data) {
		System.out.println("");

		// A missing list extra leaves the home screen unchanged.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");

		if (downloadItemList != null) {
			// tocLen holds how many guidelines the intent carried.
			tocLen = downloadItemList.size();
			addDownloadedGlToHomeScreen(data);
		}

	}

	private void addDownloadedGlToHomeScreen(Intent data) {
		// Reads the extra again and needs it to be non-null; installGuideline only calls here
		// after checking that.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		downloadItemList.size();
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	private void loadOnGuidelineIconClick(String glID) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glID);

		// A blocked guideline only shows a message. A downloaded one opens as a folder, a landing
		// page, or a view when its view id is above 0, and with none of these nothing opens.
		if (!glItem.isBlocked()) {

			if (glItem.isDownloaded()) {

				if (glItem.isFolderView) {
					loadFolderView(glID);
				} else if(glItem.isLandingPageView()){

					loadLandingPageView(glID);
				}
				else if (glItem.getViewID() > 0) {
					loadView(glItem.getViewID(), 1001, "GuidelineFolder",
							glItem.getExtraParameter());
				}

			} else {
				// The download prompt uses type 5 when more guidelines can be fetched and 4
				// otherwise.
				if(GuidelineHomeViewBehaviour.getInstance().showGetMoreGL)
				{
					showGuidelineDownloadPermissionPopup(
							5,
							null, appCommonString
									.getGuidelineDownloadPermissionMsg(),
							appCommonString.getYesButtonTitle(), appCommonString
									.getNoButtonTitle(), glItem);
				}else
				{
					showGuidelineDownloadPermissionPopup(
							4,
							null, appCommonString
									.getGuidelineDownloadPermissionMsg(),
							appCommonString.getYesButtonTitle(), appCommonString
									.getNoButtonTitle(), glItem);
				}
			}
		} else {
			showContentBlockedMessage("\"" + glItem.getGuidelineName() +"\" guideline");
		}
	}

	private void loadFolderView(String glId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		} else {
			loadView(0,-1, (Object[]) null);
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glId);
		Bundle bundle = new Bundle();
		bundle.putString("ID", glId);
		bundle.putString("NAME", glItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(bundle);
		// The folder opens as a dialog fragment tagged "folder". It marks tab 0, current_view
		// 70001 and currentFragment 142.
		homeScreenFolder.show(getSupportFragmentManager(), "folder");
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(0);
		current_view = 70001;

		currentFragment = 142;
	}



	private void loadFolderView(String glId,String name) {
		if (!isclickingHistoryTab) {
			saveHistory();
		} else {
			handleSubjectAreaFolderIconsClick(name);
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glId);
		Bundle bundle = new Bundle();
		bundle.putString("ID", glId);
		bundle.putString("NAME", glItem.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(bundle);
		homeScreenFolder.show(getSupportFragmentManager(), "folder");
		if(bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(0);
		current_view = 70001;

		currentFragment = 142;
	}


	private void loadLandingPageView(String glID){

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getGuidelineItemFromID(glID);
		// Nothing opens for a guideline that is not downloaded.
		if (glItem.isDownloaded) {
			Bundle bundle = new Bundle();
			bundle.putString("ID", glID);
			bundle.putString("NAME", glItem.getProductName());


			if (!isclickingHistoryTab) {
				saveHistory();
			}
			landingPageGridFragment = new LandingPageGridViewTablet();
			landingPageGridFragment.setArguments(bundle);
			loadFragment(landingPageGridFragment);
			
			if(bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(0);
			// current_view 37 and currentFragment 158 mark the landing page grid.
			current_view = 37;
			currentFragment = 158;
		}

	}

	@Override
	public void downloadSelectedGuideline(ArrayList<GuidelineItem> mSelectedItems) {
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		// Set before the download manager fragment is loaded.
		Constants.downloadingContext = mainCtx;
		baseBehavior = BaseBehavior.getInstance();

		if (networkManager.isConnectedToInternet()) {

			Bundle bundle = new Bundle();
			GuidelineDownloadManager guidelineDownloadManager = new GuidelineDownloadManager();

			for( int index = 0; index < mSelectedItems.size(); index++){

				// Only selected items are queued. With none selected, the manager still starts
				// with an empty list.
				if(mSelectedItems.get(index).isSelected){
					DownloadItem downloadItem = new DownloadItem();
					downloadItem.setIsDownloaded(false);
					downloadItem.guidelineName = mSelectedItems.get(index).guidelineName;
					downloadItem.guidelineLogName = mSelectedItems.get(index).getLogName();
					downloadItem.glLanguage = mSelectedItems
							.get(index).getLanguage();
					downloadItem.guidelineID = mSelectedItems.get(index)
							.getGuidelineID();
					// Download URL is base URL + current language + separator + id + ".0.zip". For
					// example, language "en" and id "g12" give "<base>en/g12.0.zip" on a system
					// with "/" as separator.
					downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL+appInfoManager.getCurrentLanguage()+File.separator + mSelectedItems
							.get(index).getGuidelineID() + ".0.zip";
					downloadItemList.add(downloadItem);
				}

			}


			// The manager reads the item list, destination path, view type 1 and wait message from
			// this bundle.
			bundle.putSerializable("guideline_download_item_list",
					downloadItemList);
			bundle.putString("device_destination_file_path",
					Constants.getBaseResoursePath());
			bundle.putInt("download_view_type",
					1);
			bundle.putInt("download_view_type",1);
			bundle.putString("download_view_user_message",
					appCommonString.getPleaseWaitMsg());
			guidelineDownloadManager.setArguments(bundle);
			loadFragment(guidelineDownloadManager);
		} else {
			showOneButtonAlert(mainCtx, appCommonUI
					.getGeneralInformation().getAppName(),
					appCommonString.getInternetConnErrorMsg(),
					this.getString(R.string.okay));
		}

		// Both values are set to 1016 even when there is no connection and only the alert was
		// shown.
		current_view = 1016;
		currentFragment = 1016;
	}



	/**
	 *  Downloads the given guidelines, if there are any.
	 */
	private void downloadRemainningGuidelines(ArrayList<GuidelineItem> mSelectedItems) {
		downloadItemList = new ArrayList<DownloadItem>();
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);

		baseBehavior = BaseBehavior.getInstance();

		// A null or empty list starts no download.
		if(mSelectedItems!=null&&mSelectedItems.size()>0)
		{
			downloadSelectedGuideline(mSelectedItems);
		}
	}
	
}
