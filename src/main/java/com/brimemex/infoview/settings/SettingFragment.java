/*
 * Builds and runs a settings screen with sections for data backup, font size, language, an
 * analytics opt-out and content updates. The backup, font, analytics and content-update sections
 * are set up only when named in SettingBehaviour's view sequence list; the language section is set
 * up only for a multilingual app. The container is then refilled in list order. onCreateView
 * inflates the layout, creates the helper objects, then calls configureSettingView, which styles
 * each section and wires its listeners; the helpers must exist first because the setup code and
 * its listeners read them. Preferences such as auto backup and font choice live in
 * TemporaryDataManager, which is opened and closed around each read or write. Picking the DE
 * language passes through a DocCheck login whose result comes back through onActivityResult and
 * replays onItemSelected.
 */
package com.brimemex.infoview.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DownloadNewPackageDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.DropDownAdapter;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.poast.CrossVerifyAppData;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.tablet_view.TabletViewActivity;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

/**
 * Fragment class for the Setting functionality
 *
 */

public class SettingFragment extends BaseFragment implements OnClickListener , OnItemSelectedListener{
	/**
	 * Public key name for other classes; nothing in this class reads it.
	 */
	public static final String SETTING_PREFERENCE = "SettingPreference";
	/**
	 * Holds the same host activity as onLoadFragment, since onAttach assigns both; this one serves
	 * the manual update and developer login requests, the other the analytics link.
	 */
	private OnLoadFragment loadFragment;
	private AppInfoManager appInfoManager;
	private OnSaveHistoryListener historyListener;
	private ExceptionListener exceptionListener;
	private OnLoadFragment onLoadFragment;
	private AppCompatActivity activity;
	private Spinner languageDropdownList;

	private TemporaryDataManager tempDataManager;
	private SettingBackup backup;
	private LinearLayout ll_smallFont;
	private LinearLayout ll_mediumFont;
	private LinearLayout ll_largeFont;
	private TextView txtSmallFont;
	private TextView txtMediumFont;
	private TextView txtLargeFont;
	private Switch toggleBtnBackup;
	private TextView txtDBBackup;
	/**
	 * Current font choice, 0 medium, 1 small or 2 large, set by onClick or read back from the
	 * stored whichCss value.
	 */
	private int fontPicker;

	/**
	 * Stays null until the analytics section builds a tracker or setFontBgSettings creates one
	 * lazily, so every listener checks it before logging an event.
	 */
	private GoogleAnalyticsTracker analytics = null;
	private CommonStringBehavior appCommonString;

	private SettingBehaviour settingBehaviour;

	private LanguageChangeListener languageChangeListener;

	private BaseBehavior baseBehavior;

	/**
	 * Language codes in the same order as the dropdown entries, so a spinner position indexes
	 * straight into this array; filled only when the app is multilingual.
	 */
	private String[] availableLanguageCodeList;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

	/**
	 * Must run before configureNavigationBar and configureSettingView, because both read
	 * settingBehaviour and the section listeners use backup and tempDataManager.
	 */
	private void initialiseSupportingClasses() {
		backup = new SettingBackup(activity);
		appInfoManager = AppInfoManager.getInstance(activity);
		settingBehaviour = SettingBehaviour.getInstance(activity);
		appCommonString = CommonStringBehavior.getInstance();
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		tempDataManager = new TemporaryDataManager(getActivity());
	}

	private void configureNavigationBar(View view) {

		// The navigation bar is drawn into the header view with id dataBackupHeader, styled by
		// settingBehaviour.
		NavigationBarFragment naviagtionBarFragment = new NavigationBarFragment(settingBehaviour);
		naviagtionBarFragment.onCreateView(getActivity(), view, R.id.dataBackupHeader);
	}

	private void configureSettingView(View view) throws Exception {
		
		LinearLayout viewsContainer = (LinearLayout) view.findViewById(R.id.layoutViewsContainer);
		
		// A long press on the logout button shows build and data update details in a short toast.
		view.findViewById(R.id.btnDBLogout).setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				
				tempDataManager.connectDB();
				String dataUpdateVersionNo= tempDataManager.getString("current_data_update_version_no");
				tempDataManager.closeDB();
				
				// An empty stored value falls back to 1.0, so the toast always shows some version.
				if(dataUpdateVersionNo.equals("")){
					dataUpdateVersionNo="1.0";
				}
				
				// The stored value may be a path: the text after the last slash, with ".zip"
				// removed, becomes the version, so "updates/2.3.zip" gives "v2.3" and a plain
				// "1.0" gives "v1.0".
				String lastUpdateVersion = "v"+dataUpdateVersionNo.substring(dataUpdateVersionNo.lastIndexOf("/")+1, dataUpdateVersionNo.length()).replace(".zip", "");
				
				
				String msg="Build No: 5.25"+"\n\nDate:28-08-2017"+"\n\nData update version no.: "+lastUpdateVersion;
				Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
				// Returning false marks the long press as not consumed.
				return false;
			}
		});

		/********************* Data backup section ********************************/
		View backupBlock = view.findViewById(R.id.blockDataBackup);
		
		// Each section is configured only when its name is in the view sequence list; otherwise
		// its views keep their layout defaults and fields such as toggleBtnBackup stay null.
		if(settingBehaviour.getViewSequenceList().contains("backupView")){
			
			backupBlock.setVisibility(View.VISIBLE);
			settingBehaviour.getBackupBlockBehavior().apply(backupBlock);

			TextView backupTitle = (TextView) view.findViewById(R.id.dataBackupBlockTitle);
			settingBehaviour.getBackupMainHeadingTextView().apply(backupTitle);


			toggleBtnBackup = (Switch) view.findViewById(R.id.togglebtnAbackup);
			settingBehaviour.getBackupSwitchBehavior().apply(toggleBtnBackup);


			Button btn = (Button) view.findViewById(R.id.btnManualBackup);
			// A manual backup exports the data, reloads the stored timestamp and shows it, or
			// "---" when none is recorded; the event is logged only when a tracker exists, is on
			// and backup tracking is enabled.
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					backup.exportData(1);
					backup.setDbDateTimeStamp();
					Toast.makeText(getActivity(), settingBehaviour.getBackupSuccessText(), Toast.LENGTH_SHORT).show();
					if (backup.dbAckUpDatetime.equals("")) {
						txtDBBackup.setText("---");

					} else {
						txtDBBackup.setText(backup.dbAckUpDatetime);

					}
					
					
					if(analytics != null)
					{
						if (analytics.isOn()) {
							if(settingBehaviour.isEnableBackupSwitchEventTracking()){
								analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getManualBackupButtonAnalyticsLog()+" clicked", settingBehaviour.getManualBackupButtonAnalyticsLog(), null);
							}
						}
					}
				}
			});
			
			settingBehaviour.getBackupManualButton()
			.setBorderRadius(new int[] { 0 })
			.apply(btn);



			TextView autoBackupDescription = (TextView) view.findViewById(R.id.txtAutoBackupDescText);
			settingBehaviour.getBackupDescriptionText().apply(autoBackupDescription);

			TextView txtAutoBackupTitle = (TextView) view.findViewById(R.id.txtAutoBackupTitle);

			View backupSubTitleHeader = view.findViewById(R.id.layoutBackupSubTitleHeader);
			settingBehaviour.getBackupSubHeadingTextView().apply(backupSubTitleHeader);

			settingBehaviour.getBackupSubHeadingTextView().apply(txtAutoBackupTitle);
			ResourceManager.setDrawable(txtAutoBackupTitle, (Drawable) null);

			TextView backupDate = (TextView) view.findViewById(R.id.backupDate);
			txtDBBackup = (TextView) view.findViewById(R.id.txtDBBackup);
			settingBehaviour.getLastBackupTextBehavior().apply(backupDate);
			settingBehaviour.getLastBackupTextBehavior().apply(txtDBBackup);

			// The saved timestamp is shown only when one exists; isDataBackup then loads the auto
			// backup flag and may refresh this text again.
			if (backup.getDbDateTimeStamp() != null)
				txtDBBackup.setText(backup.getDbDateTimeStamp());
			// isDataBackup must follow the lookups above because it uses toggleBtnBackup and
			// txtDBBackup.
			isDataBackup();
		}
		
		/********************* Data backup section ends********************************/

		RelativeLayout backgroundLayout = (RelativeLayout) view.findViewById(R.id.FontBack);
		
		// The three font buttons share this fragment as click listener, and onClick tells them
		// apart by view id.
		if(settingBehaviour.getViewSequenceList().contains("fontView")){
			settingBehaviour.getFontViewBlock().apply(backgroundLayout);
			backgroundLayout.setVisibility(View.VISIBLE);
			TextView fontLabel = (TextView) view.findViewById(R.id.textFontLabel);
			settingBehaviour.getFontViewMainHeadingTextView().apply(fontLabel);

			txtSmallFont = (TextView) view.findViewById(R.id.txtSmallFont);
			settingBehaviour.getFontViewSmallButtonButton().setBorderRadius(new int[] { 0 }).apply(txtSmallFont);

			txtMediumFont = (TextView) view.findViewById(R.id.txtMediamFont);
			settingBehaviour.getFontViewMediumButtonButton().setBorderRadius(new int[] { 0 }).apply(txtMediumFont);

			txtLargeFont = (TextView) view.findViewById(R.id.txtLargeFont);
			settingBehaviour.getFontViewLargeButtonButton().setBorderRadius(new int[] { 0 }).apply(txtLargeFont);

			ll_smallFont = (LinearLayout) view.findViewById(R.id.ll_smallFont);
			ll_smallFont.setOnClickListener(this);

			ll_largeFont = (LinearLayout) view.findViewById(R.id.ll_largeFont);
			ll_largeFont.setOnClickListener(this);

			ll_mediumFont = (LinearLayout) view.findViewById(R.id.ll_mediumFont);
			ll_mediumFont.setOnClickListener(this);
			// Loads and highlights the stored choice; this also logs a font event and creates the
			// tracker if none exists yet, before the analytics section runs.
			setFont();

		}

		/**************************Language block****************************/

		baseBehavior = BaseBehavior.getInstance();
		LinearLayout blockLanguage = (LinearLayout) view.findViewById(R.id.layoutLanguage);
		// Shown for multilingual apps regardless of the view sequence list, though its place in
		// the container still depends on "languageView" being in that list.
		if(baseBehavior.isMultilingual()){

			TextView languageMainHeading = (TextView) view.findViewById(R.id.txtLanguageTitle);
			languageDropdownList = (Spinner) view.findViewById(R.id.spinnerLanguageDropdown);
			blockLanguage.setVisibility(android.view.View.VISIBLE);
			settingBehaviour.getLanguageBlockBehavior().apply(blockLanguage);
			settingBehaviour.getLanguageMainHeadingTextView().apply(languageMainHeading);
			settingBehaviour.getLanguageButtonBehavior().apply(languageDropdownList);

			// Names are listed for the current language, while the matching codes come from a
			// separate call below; both must keep the same order.
			DropDownAdapter languageListAdapter = new DropDownAdapter(getActivity(),
					baseBehavior.getLanguageNameList(appInfoManager.getCurrentLanguage()),
					R.layout.layout_dropdown_visible_item,
					R.layout.layout_dropdown_item,
					settingBehaviour.getLanguageButtonBehavior());
			availableLanguageCodeList = baseBehavior.getAvailableLanguageCode();
			
			languageDropdownList.setAdapter(languageListAdapter);
			languageDropdownList.setOnItemSelectedListener(this);
			// When the spinner reports this selection, onItemSelected finds the code equal to the
			// current language and changes nothing, unless an unverified DE selection opens the
			// DocCheck dialog first.
			languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));

		}
		/**************************Language block ends****************************/

		//On/Off Google Analytics
		View analyticsBlock = view.findViewById(R.id.blockGoogleAnalytics);
		if(settingBehaviour.getViewSequenceList().contains("analyticsView")){
			
			TextView analyticsLabel = (TextView) view.findViewById(R.id.textGoogleAnalyticsLabel);
			TextView TextOFFAnalytics = (TextView) view.findViewById(R.id.textGoogleAnalyticsEnableDisable);


			View analyticsSubTitleHeader = view.findViewById(R.id.layoutAnalyticsHeader);
			settingBehaviour.getAnalyticsSubHeadingTextView().apply(analyticsSubTitleHeader);
			settingBehaviour.getAnalyticsSubHeadingTextView().apply(TextOFFAnalytics);
			ResourceManager.setDrawable(TextOFFAnalytics, (Drawable) null);



			TextView txtAnalyticsDesc = (TextView) view.findViewById(R.id.txtgoogleAnalyticsDescription);
			settingBehaviour.getAnalyticsDescTextView().apply(txtAnalyticsDesc);

			// The description holds HTML; only its first link is swapped for a ClickableSpan over
			// the same range with the same flags, so a tap opens the in-app Information page with
			// load code 19 instead of a URL. Any later links keep their URL spans.
			String txtWithHTMLTag = settingBehaviour.getAnalyticsDescTextView().getText();
			Spanned spanned = Html.fromHtml(txtWithHTMLTag);

			SpannableStringBuilder spanBuild = new SpannableStringBuilder(spanned);
			URLSpan[] urls = spanBuild.getSpans(0, spanned.length(), URLSpan.class);


			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					onLoadFragment.onLoadFragment(19, "Information");

				}
			};

			if(urls!= null && urls.length>0){
				spanBuild.setSpan(clickableSpan, spanBuild.getSpanStart(urls[0]), spanBuild.getSpanEnd(urls[0]),
						spanBuild.getSpanFlags(urls[0]));
				spanBuild.removeSpan(urls[0]);
			}

			// LinkMovementMethod is needed for the clickable span to receive taps.
			txtAnalyticsDesc.setMovementMethod(LinkMovementMethod.getInstance());
			txtAnalyticsDesc.setText(spanBuild);


			Switch btnAnalyticsOON = (Switch) view.findViewById(R.id.togglebtnGAnalytics);

			
			settingBehaviour.getAnalyticsViewBlock().apply(analyticsBlock);
			settingBehaviour.getAnalyticsMainHeadingTextView().apply(analyticsLabel);

			analytics = new GoogleAnalyticsTracker(activity);
			// The switch is inverted: checked means tracking is off and unchecked means on.
			if (analytics.isOn()) {
				btnAnalyticsOON.setChecked(false);
			} else {
				btnAnalyticsOON.setChecked(true);
			}

			settingBehaviour.getAnalyticsSwitchBehavior().apply(btnAnalyticsOON);
			
			// A new tracker is built for each toggle; the event for the change is sent before
			// On(!arg1) applies the new state, with no isOn check, unlike the other listeners.
			btnAnalyticsOON.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					GoogleAnalyticsTracker googleAnalyticsTracker = new GoogleAnalyticsTracker(getActivity());
					System.out.println("arg="+arg1);
					if(!arg1){
						if(settingBehaviour.isEnableAnalyticsSwitchEventTracking()){
							googleAnalyticsTracker.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog()+" enabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(), null);
						}
					}else{
						if(settingBehaviour.isEnableAnalyticsSwitchEventTracking()){
							googleAnalyticsTracker.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog()+" disabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(), null);
						}
					}
					
					googleAnalyticsTracker.On(!arg1);
				}
			});

		}

		/**
		 * 	Content Update Section  	
		 */
		View contentUpdateBlock = view.findViewById(R.id.blockContentUpdate);
		
		if(settingBehaviour.getViewSequenceList().contains("contentUpdateView")){

			// Declared final so the auto mode listener below can use it.
			final ContentUpdateManager updateManager = new ContentUpdateManager(getActivity());

			contentUpdateBlock.setVisibility(View.VISIBLE);
			TextView contentUpdateTitle = (TextView) view.findViewById(R.id.textContentUpdateTitle);
			TextView contentUpdateSubHeading = (TextView) view.findViewById(R.id.txtContentUpdate);
			Switch contentUpdateSwitch = (Switch) view.findViewById(R.id.toggleContentUpdate);
			TextView lastUpdateText = (TextView) view.findViewById(R.id.txtAutoUpdateText);
			final Button btnManualUpdate = (Button) view.findViewById(R.id.btnManualUpdate);

			settingBehaviour.getContentUpdateViewBlock().apply(contentUpdateBlock);
			settingBehaviour.getContentUpdateMainHeadingTextView().apply(contentUpdateTitle);
			settingBehaviour.getContentUpdateSubHeadingTextView().apply(contentUpdateSubHeading);
			settingBehaviour.getContentUpdateSwitch().apply(contentUpdateSwitch);
			settingBehaviour.getContentUpdateLastUpdateTextView().apply(lastUpdateText);

			// The last update line joins the styled label and the date with a line break, or "---"
			// when no update date is stored.
			if(updateManager.getLastUpdateDate()!=null)
				lastUpdateText.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText()+"<br/>"+updateManager.getLastUpdateDate()));
			else
				lastUpdateText.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText()+"<br/>--- "));

			settingBehaviour.getContentUpdateManualButton()
			.setBorderRadius(new int[] { 0 })
			.apply(btnManualUpdate);

			// The switch state is set from the stored mode before any listener is attached, so
			// restoring it writes nothing back and logs no event.
			if (updateManager.isUpdateAutoMode())
				contentUpdateSwitch.setChecked(true);

			// A manual update needs a network connection; without one an error dialog with an OK
			// button appears and nothing else happens.
			btnManualUpdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!(new NetworkManager(activity).isConnected())){
						MessageAlertDialog mdl = new MessageAlertDialog(appCommonString.getInternetConnErrorMsg());
						mdl.setPositiveButton(true);
						mdl.setPositiveButtonText(appCommonString.getOkButtonTitle());
						mdl.show(getFragmentManager(), "ok");

						return;
					}

					// The manual update flag is static on whichever host is in use, tablet or
					// phone, and must be set before fragment 1016 is requested.
					if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
						TabletViewActivity.isManualUpdate = true;
					} else {
						MainActivity.isManualUpdate = true;
					}

					loadFragment.onLoadFragment(1016);
					
					if(analytics != null)
					{
						if (analytics.isOn()) {
							if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
								analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateManualButtonAnalyticsLog()+" clicked", settingBehaviour.getContentUpdateManualButtonAnalyticsLog(), null);
							}
						}
					}

				}
			});

			Switch downloadOverCellularSwitch = (Switch) view.findViewById(R.id.toggleNetworkSelection);
			TextView downloadOverCellularSubHeading = (TextView) view.findViewById(R.id.txtNetworkSelection);
			TextView contentUpdateDescTextView = (TextView)view.findViewById(R.id.txtContentUpdateDesc);

			settingBehaviour.getContentUpdateDescTextview().apply(contentUpdateDescTextView);

			settingBehaviour.getNetworkSelectionSubHeadingTextView().apply(downloadOverCellularSubHeading);
			downloadOverCellularSubHeading.setBackgroundDrawable(null);
			settingBehaviour.getNetworkSelectionSwitch().apply(downloadOverCellularSwitch);
			// The stored cellular preference is applied before the listener is attached, for the
			// same reason as the auto mode switch.
			downloadOverCellularSwitch.setChecked(appInfoManager.canDownloadOverCellular());

			downloadOverCellularSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each toggle saves the preference first, then logs ON or OFF when a tracker
					// exists, is on and content update tracking is enabled.
					AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity());
					appInfoManager.setDownloadOverCellular(isChecked);
					if(isChecked){
						if(analytics != null)
						{
							if (analytics.isOn()) {
								if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
									analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog()+" switch ON", settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
								}
							}
						}
					}else{
						
						if(analytics != null)
						{
							if (analytics.isOn()) {
								if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
									analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog()+" switch OFF", settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
								}
							}
						}
						
					}
				}
			});



			// Set again just before its listener is attached, so this initial value does not call
			// setUpdateAutoMode.
			contentUpdateSwitch.setChecked(updateManager.isUpdateAutoMode());
			contentUpdateSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The new auto mode is saved on each toggle before any event is logged.
					updateManager.setUpdateAutoMode(isChecked);
					if(isChecked){
						if(analytics != null)
						{
							if (analytics.isOn()) {
								if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
									analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog()+" switch ON", settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog(), null);
								}
							}
						}
					}
					else{
						if(analytics != null)
						{
							if (analytics.isOn()) {
								if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
									analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog()+" switch OFF", settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog(), null);
								}
							}
						}
					}
				}
			});
		}

		/**
		 *  End Content Update section
		 */

		Switch btnDataChecking = (Switch) view.findViewById(R.id.togglebtnDataChecking);

		btnDataChecking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				CrossVerifyAppData crossVerifyAppData = new CrossVerifyAppData((AppCompatActivity) getActivity());


			}
		});

		// The container is cleared, then the blocks are appended in the order of the view sequence
		// list; a name outside the five known ones maps to -1 and adds nothing.
		viewsContainer.removeAllViews();
		for(String viewName : settingBehaviour.getViewSequenceList()){
			// The first switch turns each name into an index that the second switch uses to pick
			// the block.
			int emunViewName = -1;
			switch (viewName) {
			case "backupView":
				emunViewName = 0;
				break;
			case "fontView":
				emunViewName = 1;
				break;				
			case "analyticsView":
				emunViewName = 2;
				break;
			case "contentUpdateView":
				emunViewName = 3;
				break;
				
			case "languageView":
				emunViewName = 4;
				break;

			default:
				break;
			}
			switch (emunViewName) {
			case 0:
				if (viewsContainer.indexOfChild(backupBlock) != 0)
					viewsContainer.addView(backupBlock);
				break;

			case 1:
				if (viewsContainer.indexOfChild(backgroundLayout) != 0)
					viewsContainer.addView(backgroundLayout);
				break;

			case 2:
				if (viewsContainer.indexOfChild(analyticsBlock) != 0)
					viewsContainer.addView(analyticsBlock);
				break;

			case 3:
				if (viewsContainer.indexOfChild(contentUpdateBlock) != 0)
					viewsContainer.addView(contentUpdateBlock);
				break;

			case 4:
				if (viewsContainer.indexOfChild(blockLanguage) != 0)
					viewsContainer.addView(blockLanguage);
				break;

			default:
				break;
			}

		}
		
		// The background image is chosen for the current screen orientation.
		setBackgroundImage(settingBehaviour.getBgImage(getResources().getConfiguration().orientation));

		//version  info 
		TextView versionId = (TextView) view.findViewById(R.id.versionId);
		versionId.setText("Version: "+ AppCommonUI.getInstance().getGeneralInformation().getAppVersion());

		
		// A long press on the version text opens the developer login dialog.
		versionId.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				displayLoginPopUp();
				return false;
			}
		});


	}

	/**
	 * The host activity must implement all five listener interfaces; otherwise these casts throw a
	 * ClassCastException while attaching.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
		languageChangeListener = (LanguageChangeListener)activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener)activity;

		loadFragment = (OnLoadFragment) activity;
		exceptionListener = (ExceptionListener) activity;
	}

	/**
	 * The activity is stored before setup because the helper classes and listeners are built from
	 * it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		activity = (AppCompatActivity) getActivity();
		View view = inflater.inflate(R.layout.ll_data_backup, container, false);

		try {
			initialiseSupportingClasses();
			configureNavigationBar(view);
			configureSettingView(view);
		} catch (Exception exception) {
			// Any exception during setup goes to the host with code 100, and the partly configured
			// view is still returned.
			exceptionListener.onException(exception, 100);
		}
		return view;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(110);
		historyListener.onSaveHistory(piece);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 11001){
			if(resultCode == Activity.RESULT_OK){
				if(data.getBooleanExtra("LOGIN_RESULT",  false)){
					appInfoManager.setDocCheckVarified(true);
					// After a successful login the current spinner position is replayed; docCheck
					// now returns false because the user is verified, so the language change goes
					// ahead.
					onItemSelected(null, languageDropdownList, languageDropdownList.getSelectedItemPosition(), 0);
				}
			} else if(resultCode == Activity.RESULT_CANCELED){
				// On cancel the spinner goes back to the current language; an OK result without a
				// positive login leaves the selection as it is.
				if(languageDropdownList != null){
					languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
				}

			}
		}
	}


	/**
	 * Paints the given view with a gradient built from the app's background colour.
	 */
	public void setBackGroundColorFromAppCommonUI(View view){
		Drawable setDrawable = ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor());
		ResourceManager.setDrawable(view, setDrawable);
	}

	/**
	 * Maps each font button to its picker value, then applies and saves it; any exception goes to
	 * the host with code 100.
	 */
	@Override
	public void onClick(View v) {

		try{
			if(v.getId() == R.id.ll_smallFont){
				fontPicker = 1;
				setFontBgSettings(fontPicker);
			}else if(v.getId() == R.id.ll_mediumFont){
				fontPicker = 0;
				setFontBgSettings(fontPicker);
			}else if(v.getId() == R.id.ll_largeFont){
				fontPicker = 2;
				setFontBgSettings(fontPicker);
			}
		}
		catch(Exception e){
			exceptionListener.onException(e, 100);
		}
	}

	/**
	 * The password field and the dialog are built in code; only two exact entries are accepted,
	 * each passing a different second argument with load code 3001, and any other text just closes
	 * the dialog.
	 */
	private void displayLoginPopUp(){
		final EditText txtInput;
		txtInput = new EditText(activity);
		txtInput.setHint("Password");
		txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtInput.setGravity(Gravity.CENTER_HORIZONTAL);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		.setTitle("Developer Login")
		.setMessage("Please Enter Password for Login...")
		.setView(txtInput)
		.setPositiveButton(appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {		

				if(txtInput.getText().toString().equals("0"))
					loadFragment.onLoadFragment(3001,0);
				else if(txtInput.getText().toString().equals("1"))
					loadFragment.onLoadFragment(3001,1);
				


			}
		})	;

		builder.show();
	}

	/**
	 * Reads the auto backup flag into the backup object and onto the switch before attaching the
	 * listener, so restoring the state does not rewrite it or log an event.
	 */
	private void isDataBackup() throws Exception {

		tempDataManager.connectDB();
		backup.isAutoBackup = tempDataManager.getBoolean("is_auto_backup");
		tempDataManager.closeDB();
		toggleBtnBackup.setChecked(backup.isAutoBackup);
		// With auto backup on, the backup timestamp text is refreshed too.
		if (backup.isAutoBackup)
			setDbTimeOnText();

		// Each toggle logs ON or OFF when tracking allows, updates the backup object's flag and
		// saves the new value under is_auto_backup.
		toggleBtnBackup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					final boolean isChecked) {
				if (isChecked){
					if(analytics != null)
					{
						if (analytics.isOn()) {
							if(settingBehaviour.isEnableBackupSwitchEventTracking()){
								analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getBackupSwitchButtonAnalyticsLog()+" switch ON", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
							}
						}
					}
					backup.isAutoBackup = true;
				}
				else{
										
					if(analytics != null)
					{
						if (analytics.isOn()) {
							if(settingBehaviour.isEnableBackupSwitchEventTracking()){
								analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getBackupSwitchButtonAnalyticsLog()+" switch OFF", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
							}
						}
					}
					
					backup.isAutoBackup = false;
				}
				tempDataManager.connectDB();
				tempDataManager.setBoolean("is_auto_backup", isChecked);
				tempDataManager.closeDB();
			}
		});

	}

	/**
	 * Reads the saved whichCss value and reapplies it through setFontBgSettings, which writes it
	 * back and may log a font event again.
	 */
	private void setFont() {
		int font;
		tempDataManager.connectDB();
		font = tempDataManager.getInt("whichCss");
		tempDataManager.closeDB();

		fontPicker = font;
		setFontBgSettings(fontPicker);

	}


	/**
	 * Resets all three buttons to the deselected style, then highlights one and sets the font
	 * size, so only one button is ever shown as selected; a value outside 0 to 2 leaves all three
	 * deselected and sets no size.
	 */
	private void setFontBgSettings(Integer arg) {
		
		if(analytics == null){
			analytics = new GoogleAnalyticsTracker(activity);
		}
		
		settingBehaviour.getFontViewDeSelectedButtonProperties().apply(ll_smallFont, txtSmallFont);
		settingBehaviour.getFontViewDeSelectedButtonProperties().apply(ll_mediumFont, txtMediumFont);
		settingBehaviour.getFontViewDeSelectedButtonProperties().apply(ll_largeFont, txtLargeFont);

		FontFeatureManager featureManager = new FontFeatureManager(getActivity());

		// picker 0 = medium (size 2), 1 = small (size 1), 2 = large (size 3)
		switch (arg) {
		// For example, arg 0 highlights the medium button and sets font size 2; arg 1 highlights
		// small with size 1.
		case 0:
			settingBehaviour.getFontViewSelectedButtonProperties().apply(ll_mediumFont, txtMediumFont);
			featureManager.setFontSize(2);
			
			if(analytics != null)
			{
				if (analytics.isOn()) {
					if(settingBehaviour.isEnableFontEventTracking()){
						analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getMediamButtonAnalyticsLog()+" selected", settingBehaviour.getMediamButtonAnalyticsLog(), null);
					}
				}
			}
			break;

		case 1:
			settingBehaviour.getFontViewSelectedButtonProperties().apply(ll_smallFont, txtSmallFont);
			featureManager.setFontSize(1);
			
			if(analytics != null)
			{
				if (analytics.isOn()) {
					if(settingBehaviour.isEnableFontEventTracking()){
						analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getSmallButtonAnalyticsLog()+" selected", settingBehaviour.getSmallButtonAnalyticsLog(), null);
					}
				}
			}
			
			break;

		case 2:
			settingBehaviour.getFontViewSelectedButtonProperties().apply(ll_largeFont, txtLargeFont);
			featureManager.setFontSize(3);
			
			if(analytics != null)
			{
				if (analytics.isOn()) {
					if(settingBehaviour.isEnableFontEventTracking()){
						analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getLargeButtonAnalyticsLog()+" selected", settingBehaviour.getLargeButtonAnalyticsLog(), null);
					}
				}
			}
			
			break;


		}

		// The chosen value is saved as whichCss whether or not it matched a case.
		tempDataManager.connectDB();
		tempDataManager.setInt("whichCss", arg);
		tempDataManager.setString("cssFile", "css_medium.css");
		tempDataManager.closeDB();

	}






	/**
	 * Checks only that the behaviour file exists under the base resource path, so code "FR" looks
	 * for base/FR/BehavioralFile/BehavioralFile.json.
	 */
	private boolean isLanguagePackageAvailable(String selectedlanguageCode){
		File path = new File(Constants.getBaseResoursePath()+File.separator+selectedlanguageCode+File.separator+"BehavioralFile/BehavioralFile.json");
		return path.exists();
	} 

	/**
	 * Replaces the backup object with a new one, reloads its timestamp and posts the text update
	 * to the UI thread.
	 */
	private void setDbTimeOnText() {
		backup = new SettingBackup(getActivity());
		backup.setDbDateTimeStamp();
		getActivity().runOnUiThread(db_upload_success);
	}

	/**
	 * Reads the backup field when it runs, so it shows whichever instance the field holds then; an
	 * empty timestamp shows "---".
	 */
	private final Runnable db_upload_success = new Runnable() {

		@Override
		public void run() {
			if (backup.dbAckUpDatetime.equals("")) {
				txtDBBackup.setText("---");

			} else {
				txtDBBackup.setText(backup.dbAckUpDatetime);

			}
		}
	};

	/**
	 * Clearing the selection needs no action.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Called by the spinner and also by onActivityResult after a login, with the spinner passed as
	 * the view.
	 */
	@Override
	public void onItemSelected(AdapterView<?> av, View v, final int position, long id) {

		// When docCheck shows a dialog the change stops here; a successful login re-enters this
		// method later.
		if(docCheck(availableLanguageCodeList[position])){
			return;
		}

		// Codes are compared ignoring case, so reselecting the current language does nothing.
		if(!appInfoManager.getCurrentLanguage().equalsIgnoreCase(availableLanguageCodeList[position])){


			// An installed language package is switched to at once; otherwise the user is asked
			// first.
			if(isLanguagePackageAvailable(availableLanguageCodeList[position])){
				languageChangeListener.beforeLanguageChange();
				languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);

			}else{
				final DownloadNewPackageDialogBehavior dialogBehavior = DownloadNewPackageDialogBehavior.getInstance();

				
				MessageAlertDialog alert = new MessageAlertDialog(dialogBehavior.getMessage(),new Callback() {

					@Override
					public Object callback(Object... arguments) {
						// The change downloads the package first, as the language is not installed.
						languageChangeListener.beforeLanguageChange();
						languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);
						return null;
					}
				},new Callback() {

					@Override
					public Object callback(Object... arguments) {
						// Declining the download puts the spinner back on the current language.
						languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
						return null;
					}
				});
				alert.setPositiveButtonText(dialogBehavior.getPositiveButtonText());
				alert.setNegativeButtonText(dialogBehavior.getNegativeButtonText());
				alert.setTitle(dialogBehavior.getTitle());
				alert.show(getFragmentManager(), "downlodPackage1");
			}
		}



	}

	/**
	 * @return true, if dialog is shown.
	 */
	private boolean docCheck(String positionLanguageCode) {
		// The gate applies only when the user is not yet verified, the code is exactly "DE"
		// (case-sensitive, unlike the comparison in onItemSelected) and DocCheck is enabled.
		DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance();

		if(!appInfoManager.isDocCheckVerified() && positionLanguageCode.equals("DE")){
			if(docCheckBeh.isEnable()){

				MessageDialog messageDialog = docCheckBeh.getConfirmationDialog();

				final DocCheckBehavior docCheckBehInner = docCheckBeh;

				MessageAlertDialog alert = new MessageAlertDialog(messageDialog.getMessage(),
						new Callback() {

					@Override
					public Object callback(Object... arguments) {

						try {
							// Confirming starts the DocCheck login with request code 11001, which
							// onActivityResult handles; a failure to start it is only logged.
							Intent mIntent = new Intent(getActivity().getApplicationContext(), DocCheckLogin.class);
							mIntent.putExtra("loginId",docCheckBehInner.getId());
							mIntent.putExtra("templateName", "s_mobile");
							mIntent.putExtra("countryCode", "de");
							startActivityForResult(mIntent, 11001);
						} catch (Exception exception) {
							LogCatManager.printLog(exception);
						}

						return null;
					}
				}, new Callback() {

					@Override
					public Object callback(Object... arguments) {
						// Declining resets the spinner to the current language.
						if(languageDropdownList != null){
							languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
						}

						// If the app is already running in DE, declining closes the host activity.
						if(appInfoManager.getCurrentLanguage().equalsIgnoreCase("DE")){
							activity.finish();
						}
						return null;
					}
				});
				alert.setTitle(messageDialog.getTitle().getText());
				// Button index 1 is the confirm label and index 0 the decline label.
				alert.setPositiveButtonText(messageDialog.getButtons()[1].getText());
				alert.setNegativeButtonText(messageDialog.getButtons()[0].getText());

				// Offline, a connection error dialog replaces the login prompt; true is still
				// returned so the caller stops.
				if(new NetworkManager(activity).isConnected()){

					alert.show(getActivity().getSupportFragmentManager().beginTransaction() , "dialog", true);
				}	else {
					showInternetConnectionDialog();
				}

				return true;
			}

		}
		return false;
	}

	/**
	 * Its OK action puts the spinner back on the current language, undoing the pending selection.
	 */
	private void showInternetConnectionDialog() {

		MessageAlertDialog mdl = new MessageAlertDialog(appCommonString.getInternetConnErrorMsg(),new Callback() {

			@Override
			public Object callback(Object... arguments) {
				if(languageDropdownList != null){
					languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
				}
				return null;
			}
		});
		mdl.setPositiveButtonText(appCommonString.getOkButtonTitle());
		mdl.show(getActivity().getSupportFragmentManager().beginTransaction(), "internet", true);	
	}
}
