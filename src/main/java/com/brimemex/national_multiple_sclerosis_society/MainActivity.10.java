package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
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
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.drug_view.QuickDrugView;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.sponsor.SponsorFragment;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.LoginFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import java.io.File;
import java.util.ArrayList;

/**
 * Single activity that hosts every screen as a fragment and receives all module callbacks. Each
 * load method follows the same pattern: save history unless it is replaying from the history tab,
 * replace the fragment, record the current_view and currentFragment codes, and often highlight a
 * bottom tab.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
        TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,PageChangedListener,AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize,OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener {

	private LoginFragment loginFragment;
	private SupportFragment supportFragmentFragment;
	private Member memberFragment;
	private Imprint imprintFragment;
	private UserGuideFragment userGuideFragment;
	private HowToUseFragment howToUseFragment ;
	private CalendarFragment calendarFragment ;
    private Production ProductPageFragment;

    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;

	/**
	 * While set, the load methods skip saveHistory().
	 */
	private boolean isclickingHistoryTab;
	/**
	 * Screen code. Several screens share one value (19, 13) and are told apart only by
	 * currentFragment.
	 */
	private int current_view;
	private com.brimemex.utils.network.NetworkManager networkManager;

	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;
    private GoogleAnalyticsTracker objGoogleAnalytics;

private TemporaryDataManager tempdataManager;


	private int animSlideIn; 
	private int animSlideOut;
	private BottomTabBarView bottomTabBarView;

	private AppCompatActivity mainCtx;

	private HistoryManager historyManager;
	private int currentFragment;



	private void loadLoginView(ArrayList<GuidelineItem> guidelineList){
		// When navigation comes from the history tab, no new entry is saved and the history
		// position is moved to its end instead.
		if(!isclickingHistoryTab)	saveHistory();
		else historyManager.goToEnd();
		loginFragment = new LoginFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("GLItem", guidelineList);
		loginFragment.setArguments(bundle);
		loadFragment(loginFragment);
		current_view = 4;
		currentFragment = 138;
	}

	private void loadCalenderView(){
		// saveHistory() runs before current_view and currentFragment are reassigned, so anything
		// it reads still describes the screen being left.
		if(!isclickingHistoryTab)	saveHistory();
		// Without a local calendar backup the calendar needs a connection
		if(!new File(Environment.getExternalStorageDirectory()+ File.separator +"."+
				SettingBehaviour.getInstance(mainCtx).getBackUpFolder()
				+File.separator + "calendar.json").exists()
				&&!networkManager.isConnectedToInternet()){
			// saveHistory() has already run above, so history is recorded even when only the error
			// dialog appears.
			showInternetErrorMsgDialog();
		}
		else{
		calendarFragment = new CalendarFragment();
		current_view = 11;
		loadFragment(calendarFragment);
		currentFragment = 134;
	}}

	private void loadMember(){
		if(!isclickingHistoryTab)	saveHistory();
		memberFragment = new Member();
		current_view = 14;
		loadFragment(memberFragment);
		currentFragment = 133;
	}

	private void goToClientWebsite(){
		if(!networkManager.isConnectedToInternet()){
			showInternetErrorMsgDialog();
		}
		else {
			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					String clientUrl = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://" + clientUrl.substring(clientUrl.indexOf("www."))));
					startActivity(intent);
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});
			messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "externalLink");

		}
	}
	private void loadCustomMessageDialog(String message) {
		// A null message shows nothing.
		if(message!=null) {
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);
			messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			messageAlertDialog.setPositiveButton(true);
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "customMsgDialog", true);
		}
	}


	private void loadExternalLink(String url){
		if(!networkManager.isConnectedToInternet()){
			showInternetErrorMsgDialog();
		}
		else {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}
			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});
			messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "externalLink");
		}
	}

	private void loadExternalLink(String title,String url) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Connectivity is read straight from ConnectivityManager here. A network that is still
		// connecting counts as available.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}
			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
						 objGoogleAnalytics.catchOnClickEvent(title,"External link clicked",""+linkUrl,null);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});

			messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
			messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
			messageAlertDialog.show(getSupportFragmentManager(), "externalLink");
		}
		else {
			showInternetErrorMsgDialog();
		}
	}

	/**
	 * No connectivity check is made before the confirm dialog.
	 */
	private void loadDocCheckExternalLink(String url,String title){
		if (url.startsWith("www.")) {
			url = "https://".concat(url);
		}
		ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
		final String linkUrl = url;
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
			@Override
			public Object callback(Object... objects) {
				if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(linkUrl));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
		messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
		messageAlertDialog.show(getSupportFragmentManager(), "externalLink");

	}

	/**
	 * Uses the home-specific alert message and button texts, and skips the connectivity check.
	 */
	private void loadExternalLinkHome(String url){
		if (url.startsWith("www.")) {
			url = "https://".concat(url);
		}

		ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
		final String linkUrl = url;
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getHomeAlertMessage(), new Callback() {
			@Override
			public Object callback(Object... objects) {
				if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(linkUrl));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... objects) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getHomeAlertPositiveButtonText());
		messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getHomeAlertNegativeButtonText());
		messageAlertDialog.show(getSupportFragmentManager(), "externalLink");
	}


	private void loadExternalLinkHomeUpdateNotification(String url,String title) {

		// This can run while networkManager is still unset, so it is created on demand here.
		if(networkManager==null) networkManager=new com.brimemex.utils.network.NetworkManager(MainActivity.this);
		if (networkManager.isConnectedToInternet()) {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}

			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {

						 objGoogleAnalytics.catchOnClickEvent(title,"External link clicked",""+linkUrl,null);

						// Mark the online data update as applied locally
						tempdataManager.connectDB();
						// Once the user confirms, the update counts as applied locally:
						// localVersion takes the online version and the flag is cleared. This
						// happens before the browser opens, so it is recorded even if no app
						// handles the intent.
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						// Set to -1 before onLoadFragment(0, "") runs, so no screen code is
						// current while the reload happens.
						current_view=-1;
						onLoadFragment(0,"");


						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});

			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			// Shown with the app name as title and Yes/No buttons, not the external-link button
			// texts.
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		}
		else showInternetErrorMsgDialog();
	}

	private void loadExternalLinkHomeUpdateNotification(String url) {

		if(networkManager==null) networkManager=new com.brimemex.utils.network.NetworkManager(MainActivity.this);
		if (networkManager.isConnectedToInternet()) {
			if (url.startsWith("www.")) {
				url = "https://".concat(url);
			}

			ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
			final String linkUrl = url;
			MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... objects) {
					if (linkUrl.length() > 0 && linkUrl != null && (linkUrl.contains("http://") || linkUrl.contains("https://"))) {

						// Mark the online data update as applied locally
						tempdataManager.connectDB();
						// Same bookkeeping as the titled overload, but no analytics event is sent.
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view=-1;
						onLoadFragment(0,"");


						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(linkUrl));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... objects) {
					return null;
				}
			});

			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		}
		else showInternetErrorMsgDialog();

	}



	/*****************************************  Methods of Imprint Fragment****start****************************************/

	private void loadImprint(String url) {
		try {
			ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
			// Multi-page imprint: open the "Information" page of its table of contents
			if(imprintBehaviour.getType()== 52){
				ArrayList<ImprintNode> multiPageList = imprintBehaviour.getTocList();
				// The loop does not stop at the first match. If several node names contain
				// "Information", the last one wins. If none does, the url argument is passed on
				// unchanged.
				for(int counter = 0 ; counter < multiPageList.size();counter++){
					if (multiPageList.get(counter).getNameTree().contains("Information")){
						url =  multiPageList.get(counter).getNumTree();
					}
				}
				loadMultiPageImprint(url);
				return;
			}
		} catch (ResourceNotFoundOrCorruptException e) {
			// If the imprint type cannot be read, the error is reported and the method falls
			// through to the single-page imprint below.
			onException(e,100);
		}

		if(!isclickingHistoryTab)	saveHistory();

		// The single-page imprint always gets this JavaScript call under "KEY", whatever url was
		// passed.
		String URLKey = "javascript:expandInformation()";
		Bundle arguments = new Bundle();
		arguments.putString("KEY",URLKey);
		imprintFragment = new Imprint();
		imprintFragment.setArguments(arguments);
		current_view = 19;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(19);
	}
	private void loadImprint(){

		// A multi-page imprint goes to its table of contents and returns before saveHistory(), so
		// history is only recorded here for the single-page case.
		if(ImprintBehaviour.getInstance().getType()== 52){
			loadImprintToc();
			return;
		}
		if(!isclickingHistoryTab)	saveHistory();
		imprintFragment = new Imprint();
		current_view = 19;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(19);
	}
	/*****************************************  Methods of Imprint Fragment****end****************************************/


	private void loadQuickDrugView(){
		if(!isclickingHistoryTab)	saveHistory();
		QuickDrugView quickDrugView = new QuickDrugView();
		// Shares current_view 19 with the imprint and product page, but highlights tab 38.
		current_view = 19;
		loadFragment(quickDrugView);
		currentFragment = 143;
		bottomTabBarView.highLightTabBar(38);
	}

	/*****************************************  Methods of Product Page****start****************************************/
	private void loadProductPage(String numTree){
		if(!isclickingHistoryTab)	saveHistory();
		ProductPageFragment = new Production();
		Bundle arguments = new Bundle();
		arguments.putString("NumTree",numTree);
		ProductPageFragment.setArguments(arguments);
		current_view = 19;
		loadFragment(ProductPageFragment);
		currentFragment = 137;
	}
	/*****************************************  Methods of Product Page****end****************************************/

	/*****************************************  Methods of SUPPORT ****start****************************************/
	private void loadSupport(){
		if(!isclickingHistoryTab)	saveHistory();
		supportFragmentFragment = new SupportFragment();
		current_view = 13;
		loadFragment(supportFragmentFragment);
		currentFragment = 114;
		bottomTabBarView.highLightTabBar(13);
	}
	/*****************************************  Methods of SUPPORT ****end****************************************/
	private void loadSponsor(){
		if(!isclickingHistoryTab)	saveHistory();
		SponsorFragment sponsorFragment = new SponsorFragment();
		current_view = 13;
		loadFragment(sponsorFragment);
		currentFragment = 144;
		bottomTabBarView.highLightTabBar(18);
	}

	/*****************************************  Methods of Valdoxan ****start****************************************/
	private void loadValdoxanView(){
		if(!isclickingHistoryTab)	saveHistory();
		valdoxanFragment = new ValdoxanView();
		current_view = 47;
		loadFragment(valdoxanFragment);
		currentFragment = 145;
		bottomTabBarView.highLightTabBar(47);
	}

	private void loadValdoxanExternalView(String url,String title){
		if(!isclickingHistoryTab)	saveHistory();
		valdoxanExternalFragment = new ValdoxanExternalLinkView();
		Bundle b = new Bundle();
		// Values of two characters or fewer are replaced by a single space. For example, "ab" is
		// sent as " ". The fragment therefore always receives both keys.
		if(url.length() > 2){
			b.putString("urlLink",url);
		}else {
			b.putString("urlLink"," ");
		}

		if(title.length() > 2){

			b.putString("title",title);
		}
		else {

			b.putString("title"," ");
		}

		valdoxanExternalFragment.setArguments(b);
		current_view = 10006;
		loadFragment(valdoxanExternalFragment);
		currentFragment = 165;
		bottomTabBarView.highLightTabBar(10006);
	}

	/*****************************************  Methods of Valdoxan ****end****************************************/


	/*****************************************  Methods of Manage Fragment****start****************************************/

	private void loadHowToUse(){
		if(!isclickingHistoryTab)	saveHistory();
		howToUseFragment = new HowToUseFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(this.animSlideIn, this.animSlideOut);
		// This bypasses loadFragment() and slides the fragment into frameTopContainer itself.
		// commitAllowingStateLoss() does not throw if the activity state was already saved, but
		// the change can be lost on restore.
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.replace(R.id.frameTopContainer, howToUseFragment).commitAllowingStateLoss();
		currentFragment = 129;
		current_view = 7;
	}

	private void loadUserGuide(){
		if(!isclickingHistoryTab)	saveHistory();
		userGuideFragment = new UserGuideFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(this.animSlideIn, this.animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.replace(R.id.frameTopContainer,userGuideFragment,"tag.user.guide").commitAllowingStateLoss();
		currentFragment = 113;
		current_view = 16;
	}


	public void showInternetErrorMsgDialog(){
		showPopUp(appCommonString.getInternetConnErrorMsg());
	}

	/**
	 * Single OK button only, with no callback.
	 */
	public void showPopUp(final String message){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);	
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.show(getSupportFragmentManager(), "popUp");
	}
	/*****************************************  Methods of Manage Fragment****end****************************************/
}
