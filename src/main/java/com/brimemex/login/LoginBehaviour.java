/*
 * Reads the login module's settings from a JSON configuration object and holds them in one shared
 * instance. The private constructor takes the guidelineLogin section of the login module JSON. It
 * records whether login is enabled and shown at launch, builds a styling behaviour for each
 * enabled element of the loginView section, and reads the web service settings, including the XML
 * request and response templates. getInstance builds that instance on its first call. reset drops
 * it, so the next call parses the configuration again. The remaining methods get and set the
 * parsed values, and a setter changes the one instance that every caller shares.
 */
package com.brimemex.login;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBehaviour extends HeaderBehavior {

    /**
     * Of the public key constants, only EMAIL_ADDRESS_TEXT_BOX and PASSWORD_TEXT_BOX are read by
     * this class itself.
     */
    public static final String OBJ_LOGIN_CONTROLLER = "Login";
    public static final String USERNAME_HINT_TEXT = "userNameHint";
    public static final String PASSWORD_HINT_TEXT = "passwordHint";
    public static final String USERNAME_LABEL_TEXT = "username";
    public static final String PASSWORD_LABEL_TEXT = "password";
    public static final String OBJ_USER_PASSWORD_LABEL = "userNameAndPasswordLabel";
    public static final String OBJ_USER_PASSWORD_HINT = "userNameAndPasswordHint";
    public static final String BG_COLOR = "bgColor";
    public static final String FONT_FAMILY = "fontFamily";
    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT = "text";
    public static final String EMAIL_ADDRESS_TEXT_BOX = "emailAddressTextBox";
    public static final String PASSWORD_TEXT_BOX = "passwordTextBox";
    public static final String GUIDELINE_LOG_WEBSERVICE_URL = "guidelineLogWebserviceUrl";
    public static final String FREE_GUIDELINE_LOG_WEBSERVICE_URL = "freeGuidelineLogWebserviceUrl";
    public static final String DEMO_LOGIN_LOG_WEBSERVICE_URL = "demoLoginLogWebserviceUrl";
    public static final String LOGIN_LOG_WEBSERVICE_URL = "loginLogWebserviceUrl";
    private static final String ENABLE = "enable";
    private static final String GUIDELINE_LOGIN = "guidelineLogin";
    private static final String SHOW_AT_APP_LAUNCH = "showAtAppLaunch";
    private static final String NO_ACCOUNT_LABEL = "noAccount";
    private static final String URL = "url";
    private static final String OBJ_SIGN_UP = "signUp";
    private static final String WEBSERVICE_TYPE = "webServiceType";
    private static final String LOGIN_WEBSERVICE_URL = "loginWebServiceURL";
    private static final String LOGIN_WEBSERVICE_SOAP_ACTON = "loginWebServiceSoapAction";
    private static final String SECURITY_KEY = "webServiceSecretKey";
    private static final String NAMESPACE = "namespace";
    private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
    private static final String XMLSTRINGINPUT = "xmlStringInput";
    private static final String XMLSTRINGOUTPUT = "xmlStringOutput";
    private static final String WEBSERVICE = "Webservice";
    private static final String OBJ_PASSWORD_RULE = "passwordRule";
    private static final String OBJ_REMEMBERME = "rememberMe";
    private static final String OBJ_LOGIN_BUTTON = "loginButton";
    private static final String OBJ_SUB_HEADER_BAR = "loginSubHeaderBar";
    private static final String OBJ_FORGAOT_PASSWORD = "forgotPassword";
    private static final String OBJ_LOGIN_VIEW = "loginView";
    private static final String TITLE_BAR = "titleBar";
    /**
     * These two keys hold the same strings as USERNAME_LABEL_TEXT and PASSWORD_LABEL_TEXT.
     */
    private static final String OBJ_USER_LABEL = "username";
    private static final String OBJ_PASSWORD_LABEL = "password";
    /**
     * The shared instance, built by getInstance and cleared by reset.
     */
    private static LoginBehaviour instance;
    private final String STROKE = "borderWidth";
    private final String STROKE_COLOR = "borderColor";
    private final String RADIUS = "corners";
    /**
     * Has a getter but no setter, so it changes only when reset and getInstance rebuild the
     * instance.
     */
    private boolean showAtAppLaunch;

    /**
     * Read with optBoolean, so an absent enable key leaves login disabled instead of failing the
     * parse.
     */
    private boolean enableLogin;
    private boolean enableTitleBar;
    private TextViewBehavior titleBarTextViewBehavior;
    private boolean enableSubHeader;
    private TextViewBehavior subHeaderBarTextViewBehavior;

    private ButtonBehavior loginButtonBehaviour;


    private boolean enableRememberMe;
    private TextViewBehavior rememberMeTextViewBehaviour;
    private String loginView;
    private EditTextBehavior emailAddressTextBox;
    private EditTextBehavior passwordTextBox;

    private boolean enablePasswordRule;
    private TextViewBehavior passwordRuleTextBehaviour;

    private boolean enableForgotPassword;
    private TextViewBehavior forgotPasswordTextViewBehaviour;
    /**
     * Filled only when the forgotPassword section is enabled, and null otherwise unless its setter
     * is called.
     */
    private String forgotPasswordUrl;

    private JSONObject objUserNameLabel;
    private boolean enableUserLabel;
    private TextViewBehavior userNameLabelTextViewBehaviour;

    private boolean enablePasswordLabel;
    private TextViewBehavior passwordLabelTextViewBehaviour;

    private boolean enableSignup;
    private TextViewBehavior signupTextViewBehaviour;
    /**
     * Filled only when the signUp section is enabled, and null otherwise unless its setter is
     * called.
     */
    private String signUpUrl;

    private boolean enableNoAccount;
    private TextViewBehavior noAccountTextViewBehaviour;

    /**
     * The web service settings below are read as strings from the Webservice section. They are all
     * filled after a full parse but stay null when guidelineLogin is absent.
     */
    private String webserviceType;
    private String loginWebserviceUrl;
    private String soapActionAuthenticateUser;
    private String loginWebServiceSecurityKey;
    private String namespace;
    private String authenticateMethodName;
    private String xmlStringInput;
    private String xmlStringOutput;

    private boolean isEnableSubHeader;

    private int[] emailAddressBorderRadius;

    private int[] emailAddressStrokeColor;

    private int[] emailAddressStrokeWidth;

    private int[] emailAddressBoxBgColor;

    private int[] loginSubHeaderBarColor;

    private LoginBehaviour() throws ResourceNotFoundOrCorruptException {
        // The superclass receives the same login module JSON and the guidelineLogin key before any
        // field here is read.
        super(Constants.BehaviouralAppModuleLoginObject, GUIDELINE_LOGIN);
        try {
            JSONObject objGuideLogin = Constants.BehaviouralAppModuleLoginObject.optJSONObject(GUIDELINE_LOGIN);
            // Without a guidelineLogin section the constructor returns normally, leaving every
            // flag false and every behaviour, URL and web service string null.
            if (objGuideLogin == null) {
                return;
            }

            // getBoolean throws JSONException when the key is missing or not a boolean, and the
            // catch block below turns that into ResourceNotFoundOrCorruptException. Once
            // guidelineLogin exists, showAtAppLaunch and loginView are both required.
            showAtAppLaunch = objGuideLogin.getBoolean(SHOW_AT_APP_LAUNCH);

            JSONObject objLoginView = objGuideLogin.getJSONObject(OBJ_LOGIN_VIEW);

            enableLogin = objGuideLogin.optBoolean(ENABLE);

            // Optional sections use optJSONObject, which gives null when the key is absent. A
            // section that is present must still carry an enable boolean, or construction fails.
            JSONObject objTitleBar = objLoginView.optJSONObject(TITLE_BAR);
            if (objTitleBar != null) {
                enableTitleBar = objTitleBar.getBoolean(ENABLE);
                // A behaviour is built only for an enabled section, so each behaviour getter
                // returns null whenever its enable flag is false. The same pattern repeats for
                // every section below.
                if (enableTitleBar) {
                    titleBarTextViewBehavior = new TextViewBehavior(objTitleBar);
                }
            }

            JSONObject objSubHeaderBar = objLoginView.optJSONObject(OBJ_SUB_HEADER_BAR);
            if (objSubHeaderBar != null) {
                enableSubHeader = objSubHeaderBar.getBoolean(ENABLE);
                if (enableSubHeader) {
                    subHeaderBarTextViewBehavior = new TextViewBehavior(objSubHeaderBar);
                }
            }

            // getJSONObject throws when the key is absent, so loginButton is required. The same
            // applies to passwordRule, forgotPassword, username, password, signUp and noAccount
            // below, and each of those must also carry an enable boolean.
            JSONObject objLoginButton = objLoginView.getJSONObject(OBJ_LOGIN_BUTTON);
            if (objLoginButton != null) {
                loginButtonBehaviour = new ButtonBehavior(objLoginButton);
            }

            JSONObject objRememberMe = objLoginView.optJSONObject(OBJ_REMEMBERME);
            if (objRememberMe != null) {
                enableRememberMe = objRememberMe.getBoolean(ENABLE);
                if (enableRememberMe) {
                    rememberMeTextViewBehaviour = new TextViewBehavior(objRememberMe);
                }
            }


            JSONObject objEmailAddressTextBox = objLoginView.optJSONObject(EMAIL_ADDRESS_TEXT_BOX);
            // The text box keys are read with optJSONObject, so EditTextBehavior is passed null
            // when a box is not configured. An EditTextBehavior object is still created for both
            // boxes.
            emailAddressTextBox = new EditTextBehavior(objEmailAddressTextBox);

            JSONObject objPasswordTextBox = objLoginView.optJSONObject(PASSWORD_TEXT_BOX);
            passwordTextBox = new EditTextBehavior(objPasswordTextBox);


            JSONObject objPasswordRule = objLoginView.getJSONObject(OBJ_PASSWORD_RULE);
            if (objPasswordRule != null) {
                enablePasswordRule = objPasswordRule.getBoolean(ENABLE);
                if (enablePasswordRule) {
                    passwordRuleTextBehaviour = new TextViewBehavior(objPasswordRule);
                }
            }


            JSONObject objectForgotPassword = objLoginView.getJSONObject(OBJ_FORGAOT_PASSWORD);
            if (objectForgotPassword != null) {
                enableForgotPassword = objectForgotPassword.getBoolean(ENABLE);
                if (enableForgotPassword) {
                    forgotPasswordTextViewBehaviour = new TextViewBehavior(objectForgotPassword);
                    // The url is read only for an enabled entry, and getString then requires it. A
                    // disabled forgotPassword entry needs no url.
                    forgotPasswordUrl = objectForgotPassword.getString(URL);
                }
            }

            // The raw username section is kept in a field as well as parsed, so
            // getObjUserNameLabel can return it.
            objUserNameLabel = objLoginView.getJSONObject(OBJ_USER_LABEL);

            if (objUserNameLabel != null) {
                enableUserLabel = objUserNameLabel.getBoolean(ENABLE);
                if (enableUserLabel) {
                    userNameLabelTextViewBehaviour = new TextViewBehavior(objUserNameLabel);
                }
            }

            JSONObject objPasswordLabel = objLoginView.getJSONObject(OBJ_PASSWORD_LABEL);

            if (objPasswordLabel != null) {
                enablePasswordLabel = objPasswordLabel.getBoolean(ENABLE);
                if (enablePasswordLabel) {
                    passwordLabelTextViewBehaviour = new TextViewBehavior(objPasswordLabel);
                }
            }


            JSONObject objSignup = objLoginView.getJSONObject(OBJ_SIGN_UP);
            if (objSignup != null) {
                enableSignup = objSignup.getBoolean(ENABLE);
                if (enableSignup) {
                    signupTextViewBehaviour = new TextViewBehavior(objSignup);
                    // As with forgotPassword, the url is required only when signUp is enabled.
                    signUpUrl = objSignup.getString(URL);
                }
            }

            JSONObject objNoAccount = objLoginView.getJSONObject(NO_ACCOUNT_LABEL);
            if (objNoAccount != null) {
                enableNoAccount = objNoAccount.getBoolean(ENABLE);
                if (enableNoAccount) {
                    noAccountTextViewBehaviour = new TextViewBehavior(objNoAccount);
                }
            }

            // The Webservice section and all eight of its string keys are required. Any missing
            // key aborts construction through the catch block below.
            JSONObject objWebservice = objGuideLogin.getJSONObject(WEBSERVICE);

            webserviceType = objWebservice.getString(WEBSERVICE_TYPE);
            loginWebserviceUrl = objWebservice.getString(LOGIN_WEBSERVICE_URL);
            soapActionAuthenticateUser = objWebservice.getString(LOGIN_WEBSERVICE_SOAP_ACTON);
            loginWebServiceSecurityKey = objWebservice.getString(SECURITY_KEY);
            namespace = objWebservice.getString(NAMESPACE);
            authenticateMethodName = objWebservice.getString(AUTHENTICATE_METHOD_NAME);
            // The request template that AppUser.getXmlStringInput fills with the membership number
            // and password and then encodes.
            xmlStringInput = objWebservice.getString(XMLSTRINGINPUT);
            xmlStringOutput = objWebservice.getString(XMLSTRINGOUTPUT);
        } catch (JSONException e) {
            // Any JSON error, whether a missing key or a wrong type, is logged and rethrown as
            // ResourceNotFoundOrCorruptException. The partly filled object is discarded.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }


    /**
     * Creates the shared instance on the first call and returns that same instance on later calls
     * until reset runs. A configuration failure is wrapped in RuntimeException and leaves instance
     * null, so the next call tries the parse again.
     */
    public static LoginBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new LoginBehaviour();
            } catch (ResourceNotFoundOrCorruptException rnfe) {
                throw new RuntimeException(rnfe);
            }
        }
        return instance;
    }

    public static void reset() {
        // The next getInstance call reads Constants.BehaviouralAppModuleLoginObject again. Callers
        // that still hold the old reference keep using the old values.
        instance = null;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    public String getSignUpUrl() {
        return signUpUrl;
    }

    public void setSignUpUrl(String signUpUrl) {
        this.signUpUrl = signUpUrl;
    }

    public boolean isEnableLogin() {
        return enableLogin;
    }

    /**
     * Setters only overwrite the stored value. Enabling a section through a setter does not build
     * its behaviour object, so a section disabled in the configuration keeps a null behaviour
     * until its own setter is called.
     */
    public void setEnableLogin(boolean enableLogin) {
        this.enableLogin = enableLogin;
    }

    public TextViewBehavior getSignupTextViewBehaviour() {
        return signupTextViewBehaviour;
    }

    public void setSignupTextViewBehaviour(TextViewBehavior signupTextViewBehaviour) {
        this.signupTextViewBehaviour = signupTextViewBehaviour;
    }

    public TextViewBehavior getPasswordLabelTextViewBehaviour() {
        return passwordLabelTextViewBehaviour;
    }

    public void setPasswordLabelTextViewBehaviour(TextViewBehavior passwordLabelTextViewBehaviour) {
        this.passwordLabelTextViewBehaviour = passwordLabelTextViewBehaviour;
    }

    public boolean isEnablePasswordLabel() {
        return enablePasswordLabel;
    }

    public void setEnablePasswordLabel(boolean enablePasswordLabel) {
        this.enablePasswordLabel = enablePasswordLabel;
    }

    public boolean isEnableSignup() {
        return enableSignup;
    }

    public void setEnableSignup(boolean enableSignup) {
        this.enableSignup = enableSignup;
    }

    public TextViewBehavior getNoAccountTextViewBehaviour() {
        return noAccountTextViewBehaviour;
    }

    public void setNoAccountTextViewBehaviour(TextViewBehavior noAccountTextViewBehaviour) {
        this.noAccountTextViewBehaviour = noAccountTextViewBehaviour;
    }

    public boolean isEnableNoAccount() {
        return enableNoAccount;
    }

    public void setEnableNoAccount(boolean enableNoAccount) {
        this.enableNoAccount = enableNoAccount;
    }

    public TextViewBehavior getUserNameLabelTextViewBehaviour() {
        return userNameLabelTextViewBehaviour;
    }

    public void setUserNameLabelTextViewBehaviour(TextViewBehavior userNameLabelTextViewBehaviour) {
        this.userNameLabelTextViewBehaviour = userNameLabelTextViewBehaviour;
    }

    public boolean isEnableUserLabel() {
        return enableUserLabel;
    }

    public void setEnableUserLabel(boolean enableUserLabel) {
        this.enableUserLabel = enableUserLabel;
    }

    /**
     * Returns the same JSONObject held in the configuration, so changes made through it affect the
     * shared instance.
     */
    public JSONObject getObjUserNameLabel() {
        return objUserNameLabel;
    }

    public void setObjUserNameLabel(JSONObject objUserNameLabel) {
        this.objUserNameLabel = objUserNameLabel;
    }

    public TextViewBehavior getForgotPasswordTextViewBehaviour() {
        return forgotPasswordTextViewBehaviour;
    }

    public void setForgotPasswordTextViewBehaviour(TextViewBehavior forgotPasswordTextViewBehaviour) {
        this.forgotPasswordTextViewBehaviour = forgotPasswordTextViewBehaviour;
    }

    public boolean isEnableForgotPassword() {
        return enableForgotPassword;
    }

    public void setEnableForgotPassword(boolean enableForgotPassword) {
        this.enableForgotPassword = enableForgotPassword;
    }

    public TextViewBehavior getPasswordRuleTextBehaviour() {
        return passwordRuleTextBehaviour;
    }

    public void setPasswordRuleTextBehaviour(TextViewBehavior passwordRuleTextBehaviour) {
        this.passwordRuleTextBehaviour = passwordRuleTextBehaviour;
    }

    public boolean isEnablePasswordRule() {
        return enablePasswordRule;
    }

    public void setEnablePasswordRule(boolean enablePasswordRule) {
        this.enablePasswordRule = enablePasswordRule;
    }

    public TextViewBehavior getRememberMeTextViewBehaviour() {
        return rememberMeTextViewBehaviour;
    }

    public void setRememberMeTextViewBehaviour(TextViewBehavior rememberMeTextViewBehaviour) {
        this.rememberMeTextViewBehaviour = rememberMeTextViewBehaviour;
    }

    public boolean isEnableRememberMe() {
        return enableRememberMe;
    }

    public void setEnableRememberMe(boolean enableRememberMe) {
        this.enableRememberMe = enableRememberMe;
    }


    public ButtonBehavior getLoginButtonBehaviour() {
        return loginButtonBehaviour;
    }

    public void setLoginButtonBehaviour(ButtonBehavior loginButtonBehaviour) {
        this.loginButtonBehaviour = loginButtonBehaviour;
    }

    public boolean isEnableSubHeader() {
        return enableSubHeader;
    }

    public void setEnableSubHeader(boolean enableSubHeader) {
        this.enableSubHeader = enableSubHeader;
    }

    public TextViewBehavior getTitleBarTextViewBehavior() {
        return titleBarTextViewBehavior;
    }

    public void setTitleBarTextViewBehavior(TextViewBehavior titleBarTextViewBehavior) {
        this.titleBarTextViewBehavior = titleBarTextViewBehavior;
    }

    public TextViewBehavior getSubHeaderBarTextViewBehavior() {
        return subHeaderBarTextViewBehavior;
    }

    public void setSubHeaderBarTextViewBehavior(TextViewBehavior subHeaderBarTextViewBehavior) {
        this.subHeaderBarTextViewBehavior = subHeaderBarTextViewBehavior;
    }

    public String getLoginView() {
        return loginView;
    }

    public void setLoginView(String loginView) {
        this.loginView = loginView;
    }

    public String getWebserviceType() {
        return webserviceType;
    }

    public void setWebserviceType(String webserviceType) {
        this.webserviceType = webserviceType;
    }

    public String getLoginWebserviceUrl() {
        return loginWebserviceUrl;
    }

    public void setLoginWebserviceUrl(String loginWebserviceUrl) {
        this.loginWebserviceUrl = loginWebserviceUrl;
    }

    public String getSoapActionAuthenticateUser() {
        return soapActionAuthenticateUser;
    }

    public void setSoapActionAuthenticateUser(String soapActionAuthenticateUser) {
        this.soapActionAuthenticateUser = soapActionAuthenticateUser;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getAuthenticateMethodName() {
        return authenticateMethodName;
    }

    public void setAuthenticateMethodName(String authenticateMethodName) {
        this.authenticateMethodName = authenticateMethodName;
    }

    /**
     * Returns the unfilled request template. AppUser formats it with the membership number and
     * password and then Base64-encodes it.
     */
    public String getXmlStringInput() {
        return xmlStringInput;
    }

    public void setXmlStringInput(String xmlStringInput) {
        this.xmlStringInput = xmlStringInput;
    }

    /**
     * The response template read from the Webservice section. It is separate from the reply text
     * that AppUser stores in its own xmlStringOutput.
     */
    public String getXmlStringOutput() {
        return xmlStringOutput;
    }

    public void setXmlStringOutput(String xmlStringOutput) {
        this.xmlStringOutput = xmlStringOutput;
    }


    /**
     * Null unless setLoginSubHeaderBarColor has been called, because the constructor does not fill
     * it.
     */
    public int[] getLoginSubHeaderBarColor() {
        return loginSubHeaderBarColor;
    }

    public void setLoginSubHeaderBarColor(int[] loginSubHeaderBarColor) {
        this.loginSubHeaderBarColor = loginSubHeaderBarColor;
    }

    public String getLoginWebServiceSecurityKey() {
        return loginWebServiceSecurityKey;
    }

    public void setLoginWebServiceSecurityKey(String loginWebServiceSecurityKey) {
        this.loginWebServiceSecurityKey = loginWebServiceSecurityKey;
    }

    public boolean isEnableTitleBar() {
        return enableTitleBar;
    }

    public void setEnableTitleBar(boolean enableTitleBar) {
        this.enableTitleBar = enableTitleBar;
    }

    public boolean isShowAtAppLaunch() {
        return showAtAppLaunch;
    }

    /**
     * After a full parse this is always non-null, even when the passwordTextBox key is absent. It
     * is null only when the constructor returned early.
     */
    public EditTextBehavior getPasswordTextBox() {
        return passwordTextBox;
    }

    /**
     * After a full parse this is always non-null, even when the emailAddressTextBox key is absent.
     * It is null only when the constructor returned early.
     */
    public EditTextBehavior getEmailAddressTextBox() {
        return emailAddressTextBox;
    }

    public int[] getEmailAddressBorderRadius() {
        return emailAddressBorderRadius;
    }

    public int[] getEmailAddressStrokeColor() {
        return emailAddressStrokeColor;
    }

    public int[] getEmailAddressStrokeWidth() {
        return emailAddressStrokeWidth;
    }

    public int[] getEmailAddressBoxBgColor() {
        return emailAddressBoxBgColor;
    }
}
