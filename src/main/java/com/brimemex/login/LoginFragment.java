/*
 * Shows a login form whose labels, fields, links and button are shown, hidden and styled from the
 * LoginBehaviour singleton, then checks the credentials on a background thread. onAttach keeps the
 * host activity as the screen-loading and guideline-download callbacks, and onCreateView inflates
 * the layout, reads an optional "GLItem" guideline list from the arguments and wires the button to
 * doLogin. doLogin stops blank input or a missing connection with a one-button alert, otherwise
 * starts AuthenticateUser. Its result writes login state through LoginPrefrencesHandler, then
 * either hands the guideline list to the download callback or loads screen 0.
 */
package com.brimemex.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class LoginFragment extends BaseFragment
{
	private EditText edittextUsernameSettings;
	private EditText edittextPasswordSettings;
	private Context context;
	/**
	 * Written by AuthenticateUser.doInBackground on the worker thread and read afterwards in
	 * onPostExecute on the UI thread.
	 */
	private AppUser associationAppUser;
	private CheckBox chkboxRemembeLoginSettings;
	private LoginPrefrencesHandler loginManager;
	/**
	 * doLogin fills these before the task starts and the background step reads them, so they must
	 * be set first. A success replaces them with the server's values and a failure clears them to
	 * "".
	 */
	private String login_email;
	private String login_password;
	private LoginBehaviour loginBehaviour;
	private NetworkManager webManager;
	private OnLoadFragment loadFragment;
	/**
	 * Stays null when there are no arguments or no "GLItem" entry; onPostExecute uses that null to
	 * choose loading screen 0 over downloading guidelines.
	 */
	private ArrayList<GuidelineItem> avalaibleGLDataSet = null ;
	private OnSelectedGLDownload downloadSelectedGl;
	String uniqueUserDeviceID,appVersion;

	/**
	 * Each optional element follows one pattern: if its LoginBehaviour flag is true, the element
	 * is made VISIBLE and its behaviour is applied, otherwise it is set GONE. The forgot-password
	 * and sign-up listeners use loadFragment, so onAttach must already have run.
	 */
	private void initialise(View view){
		try 
		{
			loginBehaviour= LoginBehaviour.getInstance();
		} 
		catch (Exception e) {
			LogCatManager.printLog(e);
		}
		// Builds the navigation bar inside the R.id.rlLoginBar container of the inflated view.
		new NavigationBarFragment(loginBehaviour).onCreateView(getActivity(), view,  R.id.rlLoginBar);

		EditText username = (EditText) view.findViewById(R.id.edittextUsernameSettings);
		// doLogin checks connectivity through this before starting the request.
		webManager=new NetworkManager(context);
		TextView settings_login_header=(TextView)view.findViewById(R.id.settings_login_header);
		if(loginBehaviour.isEnableSubHeader())
		{
			settings_login_header.setVisibility(View.VISIBLE);
			loginBehaviour.getSubHeaderBarTextViewBehavior().apply(settings_login_header);
			ResourceManager.setDrawable(settings_login_header,ResourceManager.createRectangleShape(loginBehaviour.getSubHeaderBarTextViewBehavior().getBgColor(), null, null));
		}
		else{
			settings_login_header.setVisibility(View.GONE);
		}

		TextView labalEmail = (TextView)view.findViewById(R.id.labalEmail);
		TextView labalPassword = (TextView)view.findViewById(R.id.labalPassword);

		edittextUsernameSettings = (EditText)view.findViewById(R.id.edittextUsernameSettings);
		edittextPasswordSettings = (EditText)view.findViewById(R.id.edittextPasswordSettings);
		if(loginBehaviour.isEnableUserLabel()){
			labalEmail.setVisibility(View.VISIBLE);
			loginBehaviour.getUserNameLabelTextViewBehaviour().apply(labalEmail);
		}
		else
			labalEmail.setVisibility(View.GONE);
		loginBehaviour.getEmailAddressTextBox().apply(edittextUsernameSettings);
		if(loginBehaviour.isEnablePasswordLabel()){
			labalPassword.setVisibility(View.VISIBLE);
			loginBehaviour.getPasswordLabelTextViewBehaviour().apply(labalPassword);
		}else
			labalPassword.setVisibility(View.GONE);
		loginBehaviour.getPasswordTextBox().apply(edittextPasswordSettings);

		TextView passwordRule = (TextView) view.findViewById(R.id.password_rule);
		if(loginBehaviour.isEnablePasswordRule())
		{
			passwordRule.setVisibility(View.VISIBLE);
			loginBehaviour.getPasswordRuleTextBehaviour().apply(passwordRule);

		}
		else
		{
			passwordRule.setVisibility(View.GONE);
		}
		TextView forgotPassword = (TextView) view.findViewById(R.id.forgot_password);
		if(loginBehaviour.isEnableForgotPassword())
		{
			forgotPassword.setVisibility(View.VISIBLE);
			loginBehaviour.getForgotPasswordTextViewBehaviour().apply(forgotPassword);

		}
		else
		{
			forgotPassword.setVisibility(View.GONE);
		}
		// The listener is attached even when the link is hidden; a GONE view receives no taps, so
		// it only fires when the flag enabled it.
		forgotPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Asks the host to load screen code 1006 with the configured forgot-password URL;
				// the sign-up link below uses the same code with its own URL.
				loadFragment.onLoadFragment(1006, loginBehaviour.getForgotPasswordUrl());

			}
		});
		Button btnLoginSettings = (Button)view.findViewById(R.id.btnLoginSettings);
		loginBehaviour.getLoginButtonBehaviour().apply(btnLoginSettings);
		chkboxRemembeLoginSettings = (CheckBox)view.findViewById(R.id.chkboxRememberLoginSettings);
		// Looks up the same id as the line above, so both references point to one checkbox and the
		// paired setVisibility calls act on the same view.
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.chkboxRememberLoginSettings);
		if(loginBehaviour.isEnableRememberMe())
		{
			checkbox.setVisibility(View.VISIBLE);
			chkboxRemembeLoginSettings.setVisibility(View.VISIBLE);
			loginBehaviour.getRememberMeTextViewBehaviour().apply(checkbox);
			// Remember-me starts checked whenever it is shown. When hidden it keeps the layout's
			// checked state, and that state still decides setRememberMeStatus after a successful
			// login.
			chkboxRemembeLoginSettings.setChecked(true);
		}
		else{
			checkbox.setVisibility(View.GONE);
			chkboxRemembeLoginSettings.setVisibility(View.GONE);
		}
		TextView noAccountText = (TextView) view.findViewById(R.id.noAccountText);
		final TextView signupText = (TextView) view.findViewById(R.id.signupText);
		if(loginBehaviour.isEnableSignup())
		{
			signupText.setVisibility(View.VISIBLE);
			loginBehaviour.getSignupTextViewBehaviour().apply(signupText);

		}
		else
		{
			signupText.setVisibility(View.GONE);
		}
		if(loginBehaviour.isEnableNoAccount())
		{
			noAccountText.setVisibility(View.VISIBLE);
			loginBehaviour.getNoAccountTextViewBehaviour().apply(noAccountText);

		}
		else
		{
			noAccountText.setVisibility(View.GONE);
		}

		signupText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadFragment.onLoadFragment(1006, loginBehaviour.getSignUpUrl());

			}
		});

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Replaced by the activity itself in onCreateView; ProgressDialog.show in AuthenticateUser
		// needs that activity context.
		context = activity.getApplicationContext();
		// Both casts throw ClassCastException unless the host activity implements OnLoadFragment
		// and OnSelectedGLDownload.
		loadFragment =(OnLoadFragment)activity;
		downloadSelectedGl = (OnSelectedGLDownload)activity;

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.ll_loginview, container, false);
		context = getActivity();
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		loginManager = LoginPrefrencesHandler.getInstance(getActivity());
		context = getActivity();
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		Bundle b = getArguments();
		if (b != null)
			avalaibleGLDataSet = (ArrayList<GuidelineItem>) b.getSerializable("GLItem");
		// A failure while styling is only logged, so the view is still returned with whatever
		// parts were set up.
		try {
			initialise(v);
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		Button btnLaunchSecondActivity=(Button)v.findViewById(R.id.btnLoginSettings);
		btnLaunchSecondActivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
				// Hides the keyboard. Any exception is swallowed, for example when no view has
				// focus and getCurrentFocus returns null, so the login still goes ahead.
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				  imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}
				catch(Exception e)
				{
					
				}

				doLogin();
			}
		}); 

		return v;
	}

	@Override
	public void saveInHistory() {

	}
	/**
	 * Both fields must be non-blank after trimming. For example, email "   " shows the empty-input
	 * alert with the cancel label. Email "a@b" with password "x" and a live connection starts
	 * AuthenticateUser, and with no connection it shows the internet error with the OK label.
	 */
	private void doLogin(){

		login_email=edittextUsernameSettings.getText().toString();
		login_password=edittextPasswordSettings.getText().toString();	

		if(login_email.trim().length()>0 && login_password.trim().length()> 0){
			if(webManager.isConnected())
				new AuthenticateUser().execute(0);
			else
			{
				CommonStringBehavior string = CommonStringBehavior.getInstance() ;

				showOneButtonAlert(getActivity(),
						getString(R.string.app_name),
						string.getInternetConnErrorMsg(),
						string
						.getOkButtonTitle());	

			}
		}else{	
			showOneButtonAlert(getActivity(),
					getString(R.string.app_name),
					CommonStringBehavior.getInstance()
					.getEmptyInputMessage(),
					CommonStringBehavior.getInstance().getCancelButtonText());
		}

	}

	private void showOneButtonAlert(Context context, String title, String msg, String positiveButtonLabel) {

		// The callback only returns true, so dismissing the alert triggers nothing else.
		MessageAlertDialog oneButtonLoginAlertDialog = new MessageAlertDialog(msg, new Callback() {
			@Override
			public Object callback(Object... arg0)
			{	
				return true;
			}
		});
		oneButtonLoginAlertDialog.setTitle(title);
		oneButtonLoginAlertDialog.setPositiveButtonText(positiveButtonLabel);
		oneButtonLoginAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog", true);
	}
	/**
	 * onPreExecute shows a progress dialog that cannot be cancelled, doInBackground calls the
	 * server, and onPostExecute on the UI thread maps the "login_success" or "login_failed" string
	 * to the follow-up steps.
	 */
	public class AuthenticateUser extends AsyncTask<Integer, String, String>
	{
		ProgressDialog  progressDialog;
		GuidelineLogManager associationLogManager;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", CommonStringBehavior
					.getInstance()
					.getPleaseWaitMsg());
			progressDialog.setCancelable(false);

		}
		@Override
		protected String doInBackground(Integer... urls)
		{
			String loginStatus="";
			associationLogManager=new GuidelineLogManager(context);
			associationAppUser=GuidelineLogManager.userAuthentication(login_email,login_password);
			// Assumes userAuthentication returns an object; its loginStatus flag alone picks the
			// result string.
			if(associationAppUser.loginStatus)
				loginStatus="login_success";
			else loginStatus="login_failed";
			return loginStatus;
		}

		@Override
		protected void onPostExecute(String loginStatus)
		{
			// Dismissed before branching so the dialog goes away on either outcome.
			progressDialog.dismiss();
			super.onPostExecute(loginStatus);
			if(loginStatus.equals("login_success"))
			{
				edittextPasswordSettings.setText("");
				if(chkboxRemembeLoginSettings.isChecked())
					loginManager.setRememberMeStatus(true);
				else
					loginManager.setRememberMeStatus(false);
				// The stored name and password come from the server's AppUser, not from the text
				// typed into the form.
				login_email=associationAppUser.email;
				login_password=associationAppUser.password;
				String logInMEMID = associationAppUser.membershipNo;
				// The login-done flag and the remember-me flag saved above are what
				// LoginPrefrencesHandler.goForLogin later combines.
				loginManager.setLogInStatus(true);
				loginManager.saveUserName(associationAppUser.email);
				loginManager.savePassword(login_password);
				loginManager.saveUserMemberID(logInMEMID);
				if(chkboxRemembeLoginSettings.isChecked())
				{
					associationAppUser.loginRemembered=true;
				}
				// With a guideline list from the arguments, login leads into downloading it;
				// otherwise the host loads screen code 0 with an empty string.
				if(avalaibleGLDataSet!=null)
				{
					downloadSelectedGl.downloadSelectedGuideline(avalaibleGLDataSet);
				}
				else
				{
					loadFragment.onLoadFragment(0, "");

				}
			}else
				if(loginStatus.equals("login_failed"))
				{
					login_email="";
					login_password="";
					// Clearing the flag makes goForLogin return true, so the next launch asks for
					// login again.
					loginManager.setLogInStatus(false);
					// A screen left while the request ran has no activity to show the refusal on.
					if (isAdded()) {
						showOneButtonAlert(getActivity(), getString(R.string.app_name),
								CommonStringBehavior.getInstance()
								.getLoginFailed(),CommonStringBehavior.getInstance().getCancelButtonText());
					}
				}
		}

	}
}
