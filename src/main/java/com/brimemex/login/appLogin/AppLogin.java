/*
 * Drives a login screen fragment: it styles its fields and buttons from the shared LoginBehaviour
 * configuration and toggles password visibility. On the login button it checks connectivity and
 * input, then hands the request to a BackgroundTaskRunner. The background step calls
 * authenticateLogin, which sends the user name in the URL and the password in a form POST body and
 * parses the XML reply. When remember-me is ticked, it also saves the returned user details
 * through LoginPrefrencesHandler. The completion step reads the shared success field, then either
 * asks the host activity to load the next fragment or shows a failure popup. The host activity
 * must implement OnLoadFragment and ContinueButtonListener, and initializeView must run before any
 * click is handled.
 */
package com.brimemex.login.appLogin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;
import com.brimemex.national_multiple_sclerosis_society.pocket_guidelines.LoginResponseXMLHandler;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.user_account.UserAccountManager;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppLogin extends Fragment implements android.view.View.OnClickListener {
    private UserAccountManager manager;
    private BitmapsHolder bitmapsHolder;
    private Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private OnLoadFragment loadFragment;
    private ContinueButtonListener continueClickListener;
    private EditText edittextUsername;
    private EditText edittextPassword;
    private CheckBox rememberMeText;
    ImageView imgShowPassword;
    Button btnLogin;
    private NavigationBarFragment navigationBar;

    LoginPrefrencesHandler loginPrefrencesHandler;
    LoginBehaviour loginBehaviour;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_login, parent, false);
        initializeView(view);
        return view;
    }

    /**
     * Footer container in the host activity, hidden while this screen shows and made visible again
     * only after a successful login; it is null if the activity layout has no such view.
     */
    View viewBottom;

    /**
     * Must run before onClick or authenticateLogin rely on the fields it sets; it looks up each
     * widget and applies the matching LoginBehaviour style to it.
     */
    void initializeView( View view ) {
        // hide footer navigation bar
        viewBottom = getActivity().findViewById( R.id.frameBottomContainer);
        if(viewBottom !=null){
            viewBottom.setVisibility(View.GONE);
        }

        loginBehaviour = LoginBehaviour.getInstance();
        loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(getActivity());
        navigationBar = new NavigationBarFragment( loginBehaviour );
        navigationBar.onCreateView( getActivity() , view,  R.id.rlLoginBar);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());



        edittextUsername = (EditText) view.findViewById(R.id.userNameET);
        loginBehaviour.getEmailAddressTextBox().apply(edittextUsername);

        edittextPassword = (EditText) view.findViewById(R.id.passwordET);
        loginBehaviour.getPasswordTextBox().apply(edittextPassword);

        imgShowPassword = (ImageView) view.findViewById(R.id.imgShowPassword);
        imgShowPassword.setOnClickListener(this);

        // Index 0 of the configured image pair is the icon for a hidden password and index 1 the
        // icon for a visible one, the same indexes onClick uses, so the screen starts in the
        // hidden state.
        if(loginBehaviour.getPasswordTextBox().getImageOnRightSide()!=null){
            bitmapsHolder.setBitmap(imgShowPassword,
                    Constants.getCommonImagesPath()+"/"+ loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
        }

        rememberMeText = (CheckBox) view.findViewById(R.id.rememberMeCheckbox);
        // When remember-me is enabled the box starts ticked, so a successful login stores the
        // user's details unless it is unticked; when disabled the box is hidden, and only its
        // checked state decides whether authenticateLogin saves anything.
        if(loginBehaviour.isEnableRememberMe()){
            rememberMeText.setVisibility(View.VISIBLE);
            loginBehaviour.getRememberMeTextViewBehaviour().apply(rememberMeText);
            rememberMeText.setChecked(true);
        }else{
            rememberMeText.setVisibility(View.GONE);
        }

        btnLogin = (Button)
                view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        loginBehaviour.getLoginButtonBehaviour().apply( btnLogin);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A view only receives key events while it holds focus, so the root view is made focusable
        // and focused before the listener is attached; back on key release then finishes the whole
        // host activity instead of popping this fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        } );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts throw ClassCastException at attach time if the host activity does not
        // implement these interfaces.
        loadFragment = (OnLoadFragment) activity;
        continueClickListener = (ContinueButtonListener) activity;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:

                NetworkManager networkManager = new NetworkManager(getActivity());
                if (networkManager.isConnectedToInternet()) {
                    doLogin(edittextUsername.getText().toString(), edittextPassword.getText().toString());
                }else{
                    showNoInternetConnectionPopUp();
                }

                break;
            case R.id.imgShowPassword:

                // The test compares against the exact value the else branch sets, so any other
                // input type, including the one applied at start unless it is that exact value,
                // counts as hidden and the tap reveals the password.
                if (edittextPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    edittextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    edittextPassword.setSelection(edittextPassword.getText().length());
                    if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
                        bitmapsHolder.setBitmap(imgShowPassword,
                                Constants.getCommonImagesPath()+"/"+ loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
                    }

                } else {
                    edittextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edittextPassword.setSelection(edittextPassword.getText().length());
                    if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {

                        bitmapsHolder.setBitmap(imgShowPassword,
                                Constants.getCommonImagesPath()+"/"+ loginBehaviour.getPasswordTextBox().getImageOnRightSide()[1]);
                    }
                }

                break;
        }
    }

    /**
     * Written by the background callback in doLogin and read by its completion callback, which
     * chooses between the next screen and the failure popup from it.
     */
    boolean success = false;

    public boolean doLogin(final String userName, final String password) {

        // When the fragment is detached getActivity returns null, so Constants.context stands in
        // as the progress dialog's context.
        activity = getActivity();
        if (activity == null)
            activity = Constants.context;

        // Lengths are checked on the untrimmed text, so input of only spaces passes here and is
        // trimmed to an empty string before it is sent.
        if (userName.length() < 1)
        {
            showWrongCrendentialPopUp(CommonStringBehavior.getInstance().getEmptyInputMessage());
        }else if (password.length() < 1) {
            showWrongCrendentialPopUp(CommonStringBehavior.getInstance().getEmptyInputMessage());
        } else {
            // The three callbacks go to BackgroundTaskRunner in this order: show the progress
            // dialog; run authenticateLogin with trimmed input and store its result in success;
            // then dismiss the dialog and act on that result.
            final ProgressDialog dialog = new ProgressDialog(activity, 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            new BackgroundTaskRunner(
                    new Callback() {
                        @Override
                        public Object callback(Object... parameters) {
                            dialog.show();
                            return null;
                        }
                    },
                    new Callback() {
                        @Override
                        public Object callback(Object... parameters) {
                            success = authenticateLogin(userName.trim(), password.trim());
                            return null;
                        }
                    },
                    new Callback() {
                        @Override
                        public Object callback(Object... parameters) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (success) {
                                if (continueClickListener != null) {

                                    // The footer hidden in initializeView is restored only on this
                                    // path, before the host activity is asked to load the next
                                    // fragment.
                                    if(viewBottom !=null){
                                        viewBottom.setVisibility(View.VISIBLE);
                                    }
                                    loadFragment.onLoadFragment(23456789,-1);
                                }
                                return true;
                            } else {
                                // A screen left while the request ran has no fragment manager to show the refusal on.
                                if (continueClickListener != null && isAdded()) {
                                    showWrongCrendentialPopUp(CommonStringBehavior.getInstance().getLoginFailed());
                                }
                            }
                            return null;
                        }
                    }
            ).execute();
        }
        // Runs right after the task is started, whether the input was valid or not.
        Constants.hideKeyboard();
        return success;
    }


    private void showWrongCrendentialPopUp(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... parameters) {
                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(getFragmentManager().beginTransaction(), "", true);

    }

    private void showNoInternetConnectionPopUp() {
        MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... parameters) {
                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(getFragmentManager().beginTransaction(), "", true);

    }

    /**
     * Returns true only when the parsed reply reports authentication. Any exception on the way,
     * from URL building, the connection, writing, reading or parsing, is printed and turned into
     * false, so a network error reaches doLogin as a failed login.
     */
    public boolean authenticateLogin(String userName, String password) {
        // Falls back to the application context when initializeView has not set the handler.
        if (loginPrefrencesHandler == null) {
            loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(Constants.context);
        }
        StringBuilder builder = null;
        try {
            URL url;
            builder = new StringBuilder((LoginBehaviour.getInstance().getLoginWebserviceUrl()));
            // The user name completes the configured URL; the password goes in the POST body, so
            // it stays out of the URL.
            String urlParameters =
                    URLEncoder.encode(userName, "UTF-8");


            builder.append(urlParameters);


            url = new URL(builder.toString());
            URLConnection urlConnection = url.openConnection();
            // Enabling output makes the connection send the form body as a POST, and the content
            // type tells the server to read it as name=value pairs.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(("password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            outputStream.close();
            InputStream inputStream = urlConnection.getInputStream();
            LoginResponseXMLHandler loginResponseXML = new LoginResponseXMLHandler();
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser detect it from the XML itself; the stream is
                // closed in finally even when parsing throws.
                parser.setInput(inputStream, null);
                loginResponseXML.parseXMLAndStoreIt(parser);
            } finally {
                inputStream.close();
            }

            if (loginResponseXML.isAuthentication() == true) {
                // authentication success
                if (rememberMeText != null && rememberMeText.isChecked()) {
                    loginPrefrencesHandler.setRememberMeStatus(true);

                    loginPrefrencesHandler.setLogInStatus(true);
                    loginPrefrencesHandler.savePassword(password);
                    loginPrefrencesHandler.saveUserName(userName);
                    loginPrefrencesHandler.saveUserMemberID(loginResponseXML.getMemberID());
                    loginPrefrencesHandler.saveUserFirstName(loginResponseXML.getFirstName());
                    loginPrefrencesHandler.saveUserLastName(loginResponseXML.getLastName());
                    loginPrefrencesHandler.saveUserRelationID(loginResponseXML.getRelationID());
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
