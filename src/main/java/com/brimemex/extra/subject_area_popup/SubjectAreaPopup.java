/*
 * Shows a non-cancelable popup that asks the user for a subject area, either as a single-choice
 * list or as an HTML page in a WebView, and reports the choice to a web service. The current
 * choice passes through the preference-backed TemporaryDataManager: -1 means nothing chosen, 0
 * means the remember-me box was ticked, and any positive value is a chosen item. Submit leads to
 * pushtoWeb, either directly in list mode or through a JavaScript alert round trip in HTML mode.
 * pushtoWeb sends positive values over SOAP or HTTP GET on a worker thread. A minute timestamp
 * stored on each display and on remind-me-later drives isTimeToShowSubjectAreaPopup.
 */
package com.brimemex.extra.subject_area_popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.TemporaryDataManager;
import com.brimemex.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SubjectAreaPopup extends DialogFragment implements View.OnClickListener {
	/**
	 * Name of the preference file shared with callers, together with the public flag keys below,
	 * which callers can read to decide whether the popup is due.
	 */
	public static final String SUBJECT_AREA_PREFERENCE = "SubjectAreaPreference";
	public static final String SUBJECT_AREA_ALERT_POPUP_KEY = "is_subject_area_popup_show";
	public static final String IS_SUBJECT_AREA_POPUP_OPENED_KEY = "is_subject_area_popup_opend";
	public static final String IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY = "is_subject_area_popup_show_first_time";
	/**
	 * The name key holds the display name of the choice, and the value key holds -1, 0 or an item
	 * value as described above.
	 */
	private static final String SUBJECT_AREA_NAME_KEY = "subject_area_name";
	private static final String SUBJECT_AREA_VALUE_KEY = "subject_area_value";

	/**
	 * These endpoint fields are static and are overwritten from the behavior singleton by each
	 * constructor call, so the static SOAP sender always uses the values of the latest instance.
	 */
	private static String WEBSERVICE_URL;
	private static String NAMESPACE;
	private static String SOAP_METHOD_NAME;
	private static String SOAP_ACTION_NAME;

	private final SubjectAreaPopupViewBehavior subjectAreaPopupViewBehaviour;
	private final NetworkManager networkManager;
	private final Context ctx;
	private final GoogleAnalyticsTracker objGoogleAnalytics;
	private TemporaryDataManager tempdataManager;
	private ArrayList<SubjectAreaItem> subjectAreaItemList;
	private SubjectAreaAdapter subjectAreaItemAdapter;
	private CheckBox rememberMe;
	private LinearLayout llSubjectAreaPopup;
	private LinearLayout llFeedbakButtons;
	private TextView noSelectionTextView;
	private LinearLayout llSubjectAreaWebPopup;
	private WebView subjectAreaWeb;
	private WebView webviewThanku;
	private LinearLayout llThanku;

	private NotesBookmarksDatabaseHandler notesBookmarkDatabaseHandler;

	/**
	 * The framework re-creates a shown popup through this constructor when the activity is
	 * re-created, before the new one has started; the popup then takes the app's current one.
	 */
	public SubjectAreaPopup() {
		this(Constants.context);
	}

	/**
	 * Resets the stored choice to -1 and an empty name, so a new popup cannot submit a value left
	 * over from an earlier one.
	 */
	public SubjectAreaPopup(Activity act) {
		ctx = act;
		subjectAreaPopupViewBehaviour = SubjectAreaPopupViewBehavior.getInstance();
		objGoogleAnalytics = new GoogleAnalyticsTracker(act);
		networkManager = new NetworkManager(ctx);
		tempdataManager = new TemporaryDataManager(ctx, SUBJECT_AREA_PREFERENCE);
		tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, -1);
		tempdataManager.setString(SUBJECT_AREA_NAME_KEY, "");
		tempdataManager.commit();
		
		SOAP_ACTION_NAME = subjectAreaPopupViewBehaviour.getsoapActionName();
        NAMESPACE = subjectAreaPopupViewBehaviour.getNamespace();
        SOAP_METHOD_NAME = subjectAreaPopupViewBehaviour.getAuthenticateMethodName();
        WEBSERVICE_URL = subjectAreaPopupViewBehaviour.getWebserviceUrl();
		
	}

	/**
	 * Runs blocking network I/O, so it is called only from the worker thread in pushtoWeb. The
	 * value goes out as a JSON string property named user_data, with the value itself encoded as
	 * text. Returns false if the JSON cannot be built or the call throws.
	 */
	private static boolean sendResponseWithSOAPService(int counter) {
		SoapObject request = new SoapObject(NAMESPACE, SOAP_METHOD_NAME);
		JSONObject json = new JSONObject();
		try {
			json.put("preferance", counter + "");
			json.put("platform", 2);

		} catch (JSONException e3) {
			return false;
		}
		request.addProperty("user_data", json.toString());
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
		try {
			androidHttpTransport.call(SOAP_ACTION_NAME, soapEnvelope);
			if (soapEnvelope.getResponse() != null) {
				SoapObject response = (SoapObject) soapEnvelope.bodyIn;
				if (response != null) {
					// A body with exactly one property counts as success; its value is only
					// printed.
					if (response.getPropertyCount() == 1) {
						String result = response.getProperty(0).toString();
						System.out.println(result);
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Blocks repeat submits in HTML mode while the JavaScript round trip is pending. It is cleared
	 * when nothing was chosen, when offline, or when the send fails. List mode never
	 * sets it.
	 */
	boolean submitbuttonClicked = false;
	
	/**
	 * Besides building the view, this stores the current minute as the last display time, so the
	 * launch interval counts from each showing. It also sets both opened flags and logs the screen
	 * view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// load dialog-fragment layout ...

		View rootView = getActivity().getLayoutInflater().inflate(R.layout.subject_area_popup, container, false);
		// Neither an outside touch nor Back closes the popup this way; Back is handled by the
		// dialog built in onCreateDialog.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
		initializedView(rootView);
		saveCurrentUpdateTime(getCurrentTime());
		notesBookmarkDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(ctx);
		tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_OPENED_KEY, true);
		tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY, true);
		tempdataManager.commit();
		objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
		return rootView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back finishes the whole host activity instead of just closing the popup.
		Dialog dialog = new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				getActivity().finish();
			}
		};
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// hide the title bar of the dialog-fragment window
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	private void initializedView(View rootView) {

		llSubjectAreaPopup = (LinearLayout) rootView.findViewById(R.id.llListfeedback);
		llFeedbakButtons = (LinearLayout) rootView.findViewById(R.id.llFeedbakButtons);
		llThanku=(LinearLayout)rootView.findViewById(R.id.llthanku);
		webviewThanku=(WebView)rootView.findViewById(R.id.webviewthanku);
		// The thank-you WebView starts on a bundled asset page; showThankuScreen later loads the
		// configured thank-you page into it.
		webviewThanku.loadUrl("file:///android_asset/extras/Impressum.html");
		llSubjectAreaWebPopup = (LinearLayout) rootView.findViewById(R.id.llWebfeedback);
		subjectAreaWeb = (WebView) rootView.findViewById(R.id.subjectAreaWeb);

		TextView headerText = (TextView) rootView.findViewById(R.id.textHeader);
		if (subjectAreaPopupViewBehaviour.isEnableHeader()) {
			headerText.setVisibility(View.VISIBLE);
			subjectAreaPopupViewBehaviour.getHeaderBarTextBehaviour().apply(headerText);
		} else
			headerText.setVisibility(View.GONE);

		// Only the first color of the configured array is used, here and for the list background.
		rootView.setBackgroundColor(subjectAreaPopupViewBehaviour.getSubjectAreaPopupBgColor()[0]);
		rememberMe = (CheckBox) rootView.findViewById(R.id.chkboxRemember);

		// A content type of "list", in any letter case, selects list mode; any other value shows
		// the HTML page.
		if (subjectAreaPopupViewBehaviour.getContentType().equalsIgnoreCase("list")) {
			llSubjectAreaWebPopup.setVisibility(View.GONE);
			showList(rootView);
		} else {
			llSubjectAreaPopup.setVisibility(View.GONE);
			showHtml(rootView);
		}
		if (subjectAreaPopupViewBehaviour.isRememberMeEnable()) {
			rememberMe.setVisibility(View.VISIBLE);
			subjectAreaPopupViewBehaviour.getRememberMeTextBehaviour().apply(rememberMe);
		} else {
			rememberMe.setVisibility(View.GONE);
		}
		// The listener is attached even when the box is hidden. Ticking it stores value 0 with the
		// name "Unselected", which pushtoWeb treats as a submit that needs no network. Unticking
		// it restores -1 but leaves the name as it was.
		rememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (rememberMe.isChecked()) {
					// In HTML mode showList never runs and the item list stays null, so the list
					// reset must be guarded by the content type.
					if (subjectAreaPopupViewBehaviour.getContentType().equalsIgnoreCase("list")) {
						for (int i = 0; i < subjectAreaItemList.size(); i++) {
							subjectAreaItemList.get(i).setSelected(false);
						}
						subjectAreaItemAdapter.notifyDataSetChanged();
					}

					tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, 0);
					tempdataManager.setString(SUBJECT_AREA_NAME_KEY, "Unselected");
					tempdataManager.commit();
				} else {
					tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, -1);
					tempdataManager.commit();
				}

			}
		});
		noSelectionTextView = (TextView) rootView.findViewById(R.id.textNoSelection);

		Button btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
		subjectAreaPopupViewBehaviour.getBtnSubmiteBehaviour().apply(btnSubmit);
		// Does nothing while submitbuttonClicked is set. In list mode the stored value is
		// submitted at once. In HTML mode the page's abc() result is delivered as an alert to
		// MyWebChromClient, which stores it and calls pushtoWeb.
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!submitbuttonClicked) {

					if (subjectAreaPopupViewBehaviour.getContentType().equalsIgnoreCase("list")) {
						pushtoWeb();

					} else {
						submitbuttonClicked = true;
						subjectAreaWeb.loadUrl("javascript:alert(abc())");
						subjectAreaWeb.setWebViewClient(new MyWebViewClient());
						subjectAreaWeb.setWebChromeClient(new MyWebChromClient());
					}
				}
			}
		});

		Button btnRemindMeLater = (Button) rootView.findViewById(R.id.btnRemindmelater);
		if (subjectAreaPopupViewBehaviour.isEnableRemindMeLater()) {
			btnRemindMeLater.setVisibility(View.VISIBLE);
			subjectAreaPopupViewBehaviour.getBtnRemindMeLaterBehaviour().apply(btnRemindMeLater);
		} else
			btnRemindMeLater.setVisibility(View.GONE);

		// Clears the alert flag and the opened flag, and marks that the popup has launched before.
		// It also restarts the launch interval from now, closes the popup and asks the host to
		// load fragment 1018 with an empty argument.
		btnRemindMeLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Replaces the shared manager with a new one on the same preference file; every
				// later use of the field goes through this instance.
				tempdataManager = new TemporaryDataManager(ctx, SUBJECT_AREA_PREFERENCE);
				tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, false);
				tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY, true);
				tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_OPENED_KEY, false);
				tempdataManager.commit();

				saveCurrentUpdateTime(getCurrentTime());
				getDialog().dismiss();

				loadFragment.onLoadFragment(1018, "");
			}

		});
	}

	/**
	 * Branches on the stored value. For example, -1 shows the no-selection hint and 0 sets the
	 * alert flag and closes the popup or shows the thank-you screen, without any network call. A
	 * value such as 3 is sent only when online.
	 */
	private void pushtoWeb() {
		final int subjectArea = tempdataManager.getInt(SUBJECT_AREA_VALUE_KEY);
		final String subjectAreaName = tempdataManager.getString(SUBJECT_AREA_NAME_KEY);
		tempdataManager.commit();
		if (subjectArea >= 0) {
			if (subjectArea == 0) {
				tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
				tempdataManager.commit();
				if (subjectAreaPopupViewBehaviour.isEnableThankYouPopup())
					showThankuScreen();
				objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW, " Unselected", subjectAreaName, null);
				if (!subjectAreaPopupViewBehaviour.isEnableThankYouPopup())
					getDialog().dismiss();
			} else {
				if (networkManager.isConnectedToInternet()) {
					// The send runs on a worker thread because both senders block on the network.
					// On success the alert flag is set so the popup counts as answered; on failure
					// the submit block is lifted.
					new Thread() {
						@Override
						public void run() {

							if (subjectAreaPopupViewBehaviour.isSOAPBasedWebService()) {
								if (sendResponseWithSOAPService(subjectArea)) {
									tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
									tempdataManager.commit();
									// Only the SOAP path registers the subject area in the local
									// database.
									notesBookmarkDatabaseHandler.registerSubjectArea(1);
									objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW,
											subjectAreaName + "  selected", subjectAreaName, null);
									if(subjectAreaPopupViewBehaviour.isEnableThankYouPopup()==false)
									getDialog().dismiss();
								} else {
									submitbuttonClicked = false;
								}

							} else {
								if (sendResponseWithHttp(subjectArea)) {
									tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
									tempdataManager.commit();
									objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW,
											subjectAreaName + "  selected", subjectAreaName, null);
									if(subjectAreaPopupViewBehaviour.isEnableThankYouPopup()==false)
									getDialog().dismiss();
								} else {
									submitbuttonClicked = false;
								}

							}

						}
					}.start();
					// The thank-you screen is shown on the calling thread right after the thread
					// starts, without waiting for the result; its timer then closes the dialog
					// whatever the send returns.
					if (subjectAreaPopupViewBehaviour.isEnableThankYouPopup())
						showThankuScreen();
				} else {
					// When offline, submit is unblocked and a one-button alert reports the
					// connection error.
					submitbuttonClicked = false;
					showOneButtonAlert(getString(R.string.app_name),
							CommonStringBehavior.getInstance().getInternetConnErrorMsg(), CommonStringBehavior
									.getInstance().getOkButtonTitle());
				}

			}
		} else {
			// A negative value means no choice was made, so the user can try again after seeing
			// the optional hint.
			submitbuttonClicked = false;
			if (subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()) {
				noSelectionTextView.setVisibility(View.VISIBLE);
				subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour().apply(noSelectionTextView);
			}
		}
	}

	/**
	 * JavaScript must be on because submit calls the page's abc() function. The page path is the
	 * subject area HTML folder plus the configured page name and ".html".
	 */
	private void showHtml(View rootView) {
		subjectAreaWeb.getSettings().setJavaScriptEnabled(true);
		subjectAreaWeb
				.loadUrl(Constants.getSubjectAreaHtmlFilePath() + File.separator + subjectAreaPopupViewBehaviour.getHtmlPageName() + ".html");
	}

	private void showList(View rootView) {

		final ListView listView = (ListView) rootView.findViewById(R.id.subjectAreaList);
		subjectAreaItemList = subjectAreaPopupViewBehaviour.getSubjectAreaItemlist();

		subjectAreaItemAdapter = new SubjectAreaAdapter(getActivity(), R.layout.subject_area_popup_list_item,
				subjectAreaPopupViewBehaviour);
		listView.setAdapter(subjectAreaItemAdapter);
		listView.setBackgroundColor(subjectAreaPopupViewBehaviour.getListViewBgColor()[0]);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Keeps a single selection. Tapping row 2 while row 0 is selected clears row 0,
				// marks row 2 and stores row 2's value and name. Tapping an already selected row
				// leaves it selected and the stored value unchanged.
				for (int i = 0; i < subjectAreaItemList.size(); i++) {
					if (i == position) {
						if (subjectAreaItemList.get(i).isSelected() == false) {
							subjectAreaItemList.get(i).setSelected(true);
							tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, subjectAreaItemList.get(i).getValue());
							tempdataManager.setString(SUBJECT_AREA_NAME_KEY, subjectAreaItemList.get(i).getName());
							tempdataManager.commit();

						}

					} else
						subjectAreaItemList.get(i).setSelected(false);
				}
				if (rememberMe.isChecked()) {
					rememberMe.setChecked(false);
				}
				subjectAreaItemAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private OnLoadFragment loadFragment;

	/**
	 * The host activity must implement OnLoadFragment, or this cast throws ClassCastException;
	 * remind-me-later depends on it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}

	/**
	 * Appends the value to the URL as text, so 3 requests WEBSERVICE_URL followed by "3". Any
	 * non-null response counts as success, whatever its HTTP status. Exceptions yield false, and
	 * the finally block shuts down this call's own client in every case.
	 */
	private boolean sendResponseWithHttp(int counter) {
		Boolean result = false;
		DefaultHttpClient client = new DefaultHttpClient();
		try {

			BasicHttpContext localContext = new BasicHttpContext();
			HttpGet get = new HttpGet(WEBSERVICE_URL + counter);
			HttpResponse response = client.execute(get, localContext);
			System.out.println("Response: " + response);
			if (response != null) {
				result = true;
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * The callback only returns true and does nothing else when the button is used.
	 */
	private void showOneButtonAlert(String titleId, String messageId, String actionBtnId) {

		MessageAlertDialog dailog = new MessageAlertDialog(messageId, new Callback() {

			@Override
			public Object callback(Object... obj) {
				return true;
			}

		});
		dailog.setTitle(titleId);
		dailog.setPositiveButtonText(actionBtnId);
		dailog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog", true);

	}

	private GregorianCalendar getTodaysDateAndTime() {
		GregorianCalendar gcal = new GregorianCalendar();
		// and build a new GC, where seconds and milliseconds are dropped
		return new GregorianCalendar(gcal.get(Calendar.YEAR), gcal.get(Calendar.MONTH), gcal.get(Calendar.DAY_OF_MONTH),
				gcal.get(Calendar.HOUR_OF_DAY), gcal.get(Calendar.MINUTE));
	}

	/**
	 * Integer division truncates, so every moment within the same minute gives the same value.
	 */
	private int getCurrentTime() {
		// Minutes since the epoch fit in an int, as CheckForAppUpdate stores them.
		return (int) (getTodaysDateAndTime().getTimeInMillis() / (1000 * 60));
	}

	/**
	 * Stored under "currentTime" in the subject area preference file, next to the choice keys.
	 */
	private void saveCurrentUpdateTime(int time) {
		tempdataManager.setInt("currentTime", time);
		tempdataManager.commit();
	}

	private int getLastUpdateTime() {
		final int time = tempdataManager.getInt("currentTime");
		tempdataManager.commit();
		return time;
	}

	/**
	 * Multiplying by the long 60000L does the conversion in long arithmetic, so large minute gaps
	 * do not overflow int.
	 */
	public boolean isTimeToShowSubjectAreaPopup() {

		// The elapsed minutes, in milliseconds, must strictly exceed the configured interval. With
		// an interval of 60000 ms, a last time of minute 1000 and a current time of minute 1001
		// give exactly 60000, which is false. A true result also restarts the interval.
		if ((getCurrentTime() - getLastUpdateTime()) * 60000L > subjectAreaPopupViewBehaviour.getSubjectAreaViewLaunchIntervalTime()) {
			saveCurrentUpdateTime(getCurrentTime());
			return true;
		} else
			return false;

	}

	/**
	 * Hides the list panel and the buttons, then shows the configured thank-you page from the
	 * extra HTML folder. A countdown of the configured length, with 100 ms ticks that do nothing,
	 * then hides the panel and closes the dialog.
	 */
	private void showThankuScreen() {

		llSubjectAreaPopup.setVisibility(View.GONE);
		llFeedbakButtons.setVisibility(View.GONE);
		String thankYouUrl=Constants.getExtraHtmlFolderPath(ctx)+File.separator+subjectAreaPopupViewBehaviour.getThankYouHtmlFilePath();
		webviewThanku.loadUrl(thankYouUrl);
		llThanku.setVisibility(View.VISIBLE);
		new CountDownTimer( subjectAreaPopupViewBehaviour.getThankYouPopupLaunchIntervalTime(), 100) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				llThanku.setVisibility(View.GONE);
				getDialog().dismiss();
			}
		}.start();
	}

	/**
	 * Each finished page load runs abc() again through an alert. Returning true from
	 * shouldOverrideUrlLoading keeps the WebView from following links, and nothing else opens
	 * them.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			view.loadUrl("javascript:alert(abc())");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return true;

		}
	}

	/**
	 * Confirming the alert lets the page's script continue, and returning true suppresses the
	 * default alert dialog. The text "undefined" means the page had no choice. Any other text is
	 * parsed as an int and stored with the name " ", so "4" is then sent like a list choice of 4
	 * and "0" takes the no-network path. Text that is not a number throws NumberFormatException.
	 */
	private class MyWebChromClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Log.d("logTag", message + " ");
			result.confirm();
			if (message.equalsIgnoreCase("undefined") == false) {
				tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, Integer.parseInt("" + message));
				tempdataManager.setString(SUBJECT_AREA_NAME_KEY, " ");
				tempdataManager.commit();
				pushtoWeb();
			} else {
				submitbuttonClicked = false;
				if (subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()) {
					noSelectionTextView.setVisibility(View.VISIBLE);
					subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour().apply(noSelectionTextView);
				}
			}
			return true;
		}
	}
}
