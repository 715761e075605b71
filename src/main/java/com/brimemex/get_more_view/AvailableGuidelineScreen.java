/*
 * Lists the guidelines not yet downloaded in a grid, lets the user select or deselect them one at
 * a time or all at once, and starts downloading the selection. onAttach stores the host activity
 * as its several listener interfaces. onCreateView builds the behaviour from configuration, wires
 * the buttons, picks a density folder and then loads the grid data in a background task. The
 * shared dataset, selectedGuidelineCount and isSelectAll are kept in step by grid clicks, the
 * select-all button and the loading task. Depending on the login settings, pressing download
 * starts the download at once, first verifies stored credentials on a worker thread, or hands the
 * dataset to another fragment.
 */
package com.brimemex.get_more_view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.graphics.DrawableSelector;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class AvailableGuidelineScreen extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String SELECTED_GUIDELINES_IDS_KEY = "selectedGuidelinesID";

	private NetworkManager networkManager;
	private LoginPrefrencesHandler loginManager;

	private GridView gridView;

	private OnSelectedGLDownload onSelectedGLDownload;
	/**
	 * Filled by the loading task from the database and null until that task runs, which is why the
	 * select-all handler returns early while it is null.
	 */
	private ArrayList<GuidelineItem> avalaibleGLDataSet;
	private AvailableGuidelineViewGridAdapter availableGuidelineViewGridAdapter;

	private ArrayList<String> tocSelectedGuidelines;

	private AvailableGuidelineViewBehaviour availableGuidelineViewBehaviour;
	private AppCommonUI appCommonUI;
	private CommonStringBehavior appCommonString;

	/**
	 * selectedGuidelineCount is how many items are marked selected; tocLength is read again from
	 * the dataset size on each click before it is compared or looped over.
	 */
	private int tocLength, selectedGuidelineCount;
	private OnSaveHistoryListener historyListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	/**
	 * True while the select-all button shows its deselect text; both that button and grid clicks
	 * change it.
	 */
	private boolean isSelectAll;

	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

	/**
	 * Kept for unlisted densities; setSizes overwrites it before the adapter is built with it.
	 */
	private String densityFolder = "hdpi";

	DrawableSelector selectAllBtnDefault, selectAllBtnPressed, downloadBtnDefault, downloadBtnPressed;

	private OnLoadFragment loadFragment;

	private Button btnSelectAll;
	private AppCompatActivity activity;
	private ProgressDialog progressDialog;
	/**
	 * onAttach sets this to the application context, and onCreateView, which runs later, replaces
	 * it with the activity.
	 */
	private Context context;

	public Intent intent;

	/**
	 * All the components will be initialised here.
	 * 
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	private void initialiseAllHome(View view) {
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		appCommonUI = AppCommonUI.getInstance();
		appCommonString = CommonStringBehavior.getInstance();
		networkManager = new NetworkManager(context);
		AppInfoManager.getInstance(context);
		loginManager = LoginPrefrencesHandler.getInstance(context);
		BaseBehavior.getInstance();
		// Both the header and the tab bar read availableGuidelineViewBehaviour, so it must exist
		// before this method is called.
		setNavigationBarHeader(view);

		setAndInitializeTabBar(view);

		// gridView must be assigned here before setSizes changes its layout params.
		gridView = (GridView) view.findViewById(R.id.availableGLGrid);

		gridView.setOnItemClickListener(this);
	}

	private void setNavigationBarHeader(View view) {
		// The header is styled from the same behaviour object that styles the buttons.
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(availableGuidelineViewBehaviour);

		navigationBarFragment.onCreateView(getActivity(), view, R.id.rl_getMoreTopBar);
	}

	@SuppressWarnings("deprecation")
	private void setAndInitializeTabBar(View view) {
		Button btnDownload = (Button) view.findViewById(R.id.btnDownload);
		availableGuidelineViewBehaviour.getDownloadButtonBehavior().apply(btnDownload);
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HomeScreenDatabaseHandler mHomeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

				/**
				 * remove all the data available in the temp download guideline
				 */
				mHomeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();

				boolean rememberMe = loginManager.isRememberMeEnabled();

				// With nothing selected, only an alert is shown; otherwise the path depends on
				// remember-me and the login flag.
				if (selectedGuidelineCount > 0) {

					// Credentials are checked online only when remember-me and login are both
					// enabled; the progress dialog appears before the network check, so the
					// no-network branch must hide it again.
					if (rememberMe && LoginBehaviour.getInstance().isEnableLogin()) {
						AvailableGuidelineScreen.this.showProgress(AvailableGuidelineScreen.this.getString(R.string.please_wait));
						if (networkManager.isConnectedToInternet()) {
							// verifyUser does the credential check off the main thread; on failure
							// the dataset goes to fragment number 4 instead of being downloaded.
							new Thread() {
								@Override
								public void run() {
									if (verifyUser()) {
										hideProgress();
										onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
									} else {
										hideProgress();
										loadFragment.onLoadFragment(4, avalaibleGLDataSet);
									}
								}

							}.start();

						} else {
							showOneButtonAlert(context, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(),
									appCommonString.getOkButtonTitle());
							hideProgress();
						}

					} else {

						// Without remember-me, an enabled login routes to fragment 4; with login
						// disabled, the selection downloads straight away.
						if (LoginBehaviour.getInstance().isEnableLogin()) {
							loadFragment.onLoadFragment(4, avalaibleGLDataSet);
						} else {
							onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
						}
					}

				} else {
					showOneButtonAlert(context, appCommonUI.getGeneralInformation().getAppName(), availableGuidelineViewBehaviour.getNoGLSelectedMsg(), appCommonString.getOkButtonTitle());
				}
			}
		});

		btnSelectAll = (Button) view.findViewById(R.id.btnSelectAll);
		availableGuidelineViewBehaviour.getSelectAllButtonBehavior().apply(btnSelectAll);
		btnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dataset and adapter exist only after the loading task has finished, so
				// clicks before that do nothing.
				if (avalaibleGLDataSet == null || availableGuidelineViewGridAdapter == null)
					return;
				tocLength = avalaibleGLDataSet.size();

				// If everything is selected, this clears all items and restores the select-all
				// text; otherwise it selects all and shows the deselect text.
				if (isSelectAll) {
					selectedGuidelineCount = 0;
					isSelectAll = false;
					btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
				} else {
					selectedGuidelineCount = tocLength;
					isSelectAll = true;
					btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
				}

				// Blocked items are never selected, and when selecting all each blocked item is
				// taken off the count, e.g. 5 items with 2 blocked give 5 - 2 = 3.
				for (int i = 0; i < tocLength; i++) {

					if (avalaibleGLDataSet.get(i).isBlocked()) {

						if (isSelectAll)
							selectedGuidelineCount--;

						avalaibleGLDataSet.get(i).setSelected(false);
					} else {
						avalaibleGLDataSet.get(i).setSelected(isSelectAll);
					}
				}

				// The adapter shares these item objects, so it redraws from the selected flags
				// just changed.
				availableGuidelineViewGridAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		final View view = inflater.inflate(R.layout.available_guidelines_download_screen, container, false);

		// The instance is not kept; only its construction runs.
		new TemporaryDataManager(getActivity());
		try {
			GuidelineHomeViewBehaviour.getInstance();
			// The constructor throws if a required key in the section is missing or malformed.
			availableGuidelineViewBehaviour = new AvailableGuidelineViewBehaviour();
		} catch (ResourceNotFoundOrCorruptException e) {
			// The failure is reported to the host activity, and setup then stops.
			LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
			return view;
		}

		// initialiseAllHome sets gridView, which setSizes needs, and setSizes sets densityFolder,
		// which the loading task passes to the adapter.
		initialiseAllHome(view);
		setSizes(view);

		// The fragment must have arguments; the list itself may be absent, and then nothing is
		// preselected because the task checks for null.
		tocSelectedGuidelines = this.getArguments().getStringArrayList(SELECTED_GUIDELINES_IDS_KEY);
		loadAvailableGuidelineGrid();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void loadAvailableGuidelineGrid() {
		// The argument 0 is not read by doInBackground.
		new LoadAvailableGLGrid().execute(0);
	}

	private void setSizes(View view) {

		// Only densityDpi decides the folder; every branch sets the same match-parent layout
		// params on the grid.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int density = displayMetrics.densityDpi;

		// For example, 320 dpi gives "xhdpi", 560 or 640 gives "xxxhdpi", and an unlisted value
		// such as 213 falls to the default "hdpi".
		switch (density) {

		case 160:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			densityFolder = "hdpi";
			break;

		case 240:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			densityFolder = "hdpi";
			break;
		case 320:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			densityFolder = "xhdpi";
			break;

		case 480:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			densityFolder = "xxhdpi";
			break;
		case 560:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			densityFolder = "xxxhdpi";
			break;

		case 640:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			densityFolder = "xxxhdpi";
			break;
		default:

			gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			densityFolder = "hdpi";
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Loads the undownloaded guidelines and builds the adapter off the main thread, then attaches
	 * the adapter on the main thread in onPostExecute.
	 */
	private class LoadAvailableGLGrid extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {

			avalaibleGLDataSet = homeScreenDatabaseHandler.getUndownloadedGuidelines();

			int length = avalaibleGLDataSet.size();
			// Preselects the items whose IDs were passed in, skipping blocked ones;
			// selectedGuidelineCount is added to here, not reset.
			for (int i = 0; i < length; i++) {

				/**
				 * to check whether the available GL is in the selected guideline list
				 */
				if (tocSelectedGuidelines != null && tocSelectedGuidelines.contains(avalaibleGLDataSet.get(i).getGuidelineID()) && !avalaibleGLDataSet.get(i).isBlocked()) {

					avalaibleGLDataSet.get(i).setSelected(true);
					selectedGuidelineCount++;
				}
			}

			// The adapter gets the folder chosen by setSizes and the same item list, so later
			// setSelected calls show after notifyDataSetChanged.
			availableGuidelineViewGridAdapter = new AvailableGuidelineViewGridAdapter(context, avalaibleGLDataSet, null, densityFolder);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			gridView.setAdapter(availableGuidelineViewGridAdapter);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast throws ClassCastException unless the host is an AppCompatActivity that
		// implements all four listener interfaces.
		this.activity = (AppCompatActivity) activity;

		context = activity.getApplicationContext();

		historyListener = (OnSaveHistoryListener) activity;
		onSelectedGLDownload = (OnSelectedGLDownload) activity;

		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;

		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void saveInHistory() {
		// The history entry is created without setting any fields.
		GetMoreGLHistoryPiece historyPiece = new GetMoreGLHistoryPiece();
		historyListener.onSaveHistory(historyPiece);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

		// Only clicks from the guideline grid are handled; other ids fall through.
		int id = adapterView.getId();

		switch (id) {

		case R.id.availableGLGrid:

			tocLength = this.avalaibleGLDataSet.size();
			// Clicking a selected item deselects it and always turns select-all off; clicking an
			// unselected blocked item only shows the blocked message and leaves the count
			// unchanged.
			if (this.avalaibleGLDataSet.get(position).isSelected()) {
				this.avalaibleGLDataSet.get(position).setSelected(false);
				isSelectAll = false;
				btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
				selectedGuidelineCount--;
			} else {

				if (this.avalaibleGLDataSet.get(position).isBlocked()) {

					showContentBlockedMessage(this.avalaibleGLDataSet.get(position).getGuidelineName());

				} else {

					selectedGuidelineCount++;

					// Select-all turns on only when the count reaches the full dataset size, e.g.
					// the 4th selection out of 4 items.
					if (selectedGuidelineCount == tocLength) {
						btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
						isSelectAll = true;
					}

					/**
					 * to make this selected
					 */
					this.avalaibleGLDataSet.get(position).setSelected(true);

				}
			}

			availableGuidelineViewGridAdapter.notifyDataSetChanged();

			break;
		}

	}

	private void showOneButtonAlert(Context context, String appName, String message, String buttonTitle) {
		// The callback only returns true, so the button just dismisses the dialog.
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				return true;
			}
		});
		messageAlertDialog.setTitle(appName);
		messageAlertDialog.setPositiveButtonText(buttonTitle);
		// The dialog is shown through the activity's support fragment manager, so the fragment
		// must be attached.
		messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "dialog", true);
	}

	private void showContentBlockedMessage(String guidelineName) {

		CommonStringBehavior behavior = CommonStringBehavior.getInstance();

		// The configured message uses "%@" placeholders, which are rewritten to "%s" so
		// String.format can insert the name, e.g. "%@ is blocked" becomes "X is blocked".
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(String.format(behavior.getProductBlockedMsg().replaceAll("%@", "%s"), guidelineName), new com.brimemex.dialog.Callback() {
			@Override
			public Object callback(Object... objects) {
				return true;
			}
		});

		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(behavior.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	/**
	 * Maps a configured code to a gradient direction: 1 is top-bottom, 2 bottom-top, 3 left-right
	 * and 4 right-left, and any other value, e.g. 0, gives top-bottom.
	 */
	public GradientDrawable.Orientation getGradientOrientation(int gradientOrientation) {
		switch (gradientOrientation) {
		case 1:
			return GradientDrawable.Orientation.TOP_BOTTOM;
		case 2:
			return GradientDrawable.Orientation.BOTTOM_TOP;
		case 3:
			return GradientDrawable.Orientation.LEFT_RIGHT;
		case 4:
			return GradientDrawable.Orientation.RIGHT_LEFT;
		default:
			return GradientDrawable.Orientation.TOP_BOTTOM;
		}
	}

	/**
	 * Called on the worker thread from the download button; it builds a GuidelineLogManager with
	 * the context, then checks the stored user name and password.
	 */
	private boolean verifyUser() {
		new GuidelineLogManager(context);
		loginManager = LoginPrefrencesHandler.getInstance(getActivity());
		return GuidelineLogManager.verifyUserCredential(loginManager.getUserName(), loginManager.getPassword());
	}

	private void showProgress(String message) {
		// The dialog is kept so hideProgress can dismiss it; its title is empty.
		progressDialog = ProgressDialog.show(getActivity(), "", message);
	}

	private void hideProgress() {
		// progressDialog is null only if showProgress has never run.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
