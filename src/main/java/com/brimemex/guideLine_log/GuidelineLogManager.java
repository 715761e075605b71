/*
 * Records guideline downloads on remote log services and checks user logins against a SOAP login
 * service. The constructor copies login-service settings from LoginBehaviour into static fields.
 * userAuthentication, verifyUserCredential and AuthenticateUser read those fields, so an instance
 * must exist before those calls. initializeGuidelineLogWebServiceConstants fills the log-service
 * fields from the app's JSON config and must run before AuthenticateLogDownloadMaker. That method
 * logs first over REST GET or a SOAP call, as the config chooses, and sends a second SOAP request
 * to the client service only when the first call succeeds. LogGuideline and
 * DemoLogUserAuthentication share one static HttpURLConnection field.
 */
package com.brimemex.guideLine_log;

import android.content.Context;

import com.brimemex.appbehavior.Constants;
import com.brimemex.login.AppUser;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All service settings live in static fields, so every instance and every static method sees
 * whatever the constructor or the initializer wrote last.
 */
public class GuidelineLogManager {
    /**
     * These five names are used as SOAP property names in the client log request built by
     * AuthenticateLogDownloadMaker.
     */
    private static final String GUIDELINE_NAME = "guidelineName";
    private static final String LANGUAGE = "language";
    private static final String LOG_DATE = "logDate";
    private static final String APP_VERSION = "appVersion";
    private static final String OS_PLATFORM = "osPlatform";
    /**
     * METHOD_NAME, NAME_SPACE and SOAP_ACTION are keys read from the logGuideLinesOnServer config
     * object, not values sent to a server.
     */
    private static final String METHOD_NAME = "methodName";
    private static final String NAME_SPACE = "nameSpace";
    private static final String SOAP_ACTION = "soapAction";

    // for BBIT WebService
    private static final String METHOD_NAME_BB = "methodNameBB";
    private static final String SOAP_ACTION_BB = "soapActionBB";
    private static final String NAME_SPACE_BB = "nameSpaceBB";

    /**
     * SECRET_KEY is the config key for the log secret; KEY below holds the same text but is used
     * as a SOAP property name.
     */
    private static final String SECRET_KEY = "secretKey";
    private static final String USER_NAME_KEY = "username";
    private static final String PASSWORD = "password";
    /**
     * Config key for the REST base URL, read only when isRestWebService is true.
     */
    private static final String URL = "url";
    private static final String LOG_GUIDE_LINES_ON_SERVER = "logGuideLinesOnServer";
    private static final String ESC_ID = "escID";
    /**
     * Name of the top-level object inside Constants.BehaviouralAppModuleObject that contains the
     * logGuideLinesOnServer object.
     */
    private static final String OBJ_GUIDELINE_DOWNLOAD_LOG = "GuidelineLogs";
    private static final String WEB_SERVICE_URL_CLIENT = "webServiceUrlClient";
    public static final String WEB_SERVICE_URL_BB = "webServiceUrlBB";
    private static final String ENABLE = "enable";

    private final Context context;
    private final LoginBehaviour loginBehaviour;

    /**
     * Login-service settings, written by each constructor call.
     */
    private static String WEBSERVICE_URL;
    private static String AUTHENTICATE_METHOD_NAME;
    private static String NAMESPACE;
    private static String SOAP_ACTION_AUTHENTICATE_USER;
    /**
     * Log-service settings, written only by initializeGuidelineLogWebServiceConstants; until then
     * they are null.
     */
    private static String LOG_GL_DOWNLOAD_METHOD_NAME;
    private static String NAMESPACE_GL_LOG;
    private static String NAMESPACE_GL_LOG_BB;
    public static String LOG_WEB_SERVICES_URL;
    public static String LOG_WEB_SERVICES_URL_BB_SOAP;
    public static String LOG_WEB_SERVICES_URL_BB_REST;
    private static String SECRET_KEY_VALUE;
    private static String GL_LOG_SECRET_KEY;
    /**
     * Stays false unless the config has enable set to true, and is returned by
     * isEnableGuidelineDownloadLog.
     */
    private static boolean isEnableGuidelineDownloadLog;
    /**
     * One connection slot used by both GET methods; each call overwrites it and disconnects it in
     * its finally block.
     */
    private static HttpURLConnection urlConnection;

    private static String SOAP_ACTION_LOG_DOWNLOAD;
    private static String SOAP_ACTION_LOG_DOWNLOAD_BB;

    private static  String LOG_GL_DOWNLOAD_METHOD_NAME_BB;

    private static final String KEY = "secretKey";


    /**
     * Selects LogGuideline when true and the SOAP JSON call when false; optBoolean gives false for
     * a missing key, so the SOAP path is the default.
     */
    private static boolean isRestWebService;


    /**
     * Every new instance overwrites the static login fields, so the last context's LoginBehaviour
     * values win for all later static calls.
     */
    public GuidelineLogManager(Context context) {
        this.context = context;
        loginBehaviour = LoginBehaviour.getInstance();
        SOAP_ACTION_AUTHENTICATE_USER = loginBehaviour.getSoapActionAuthenticateUser();
        NAMESPACE = loginBehaviour.getNamespace();
        NAMESPACE = loginBehaviour.getNamespace();
        AUTHENTICATE_METHOD_NAME = loginBehaviour.getAuthenticateMethodName();
        WEBSERVICE_URL = loginBehaviour.getLoginWebserviceUrl();
        SECRET_KEY_VALUE = loginBehaviour.getLoginWebServiceSecurityKey();
    }

    /**
     * If either config object is missing, getJSONObject throws and the exception is only printed.
     * The log fields then keep their previous values.
     */
    public static void initializeGuidelineLogWebServiceConstants() {
        try {
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(OBJ_GUIDELINE_DOWNLOAD_LOG);
            JSONObject objGuideLineDown = obj.getJSONObject(LOG_GUIDE_LINES_ON_SERVER);
            if (objGuideLineDown != null) {
                // A missing or non-boolean enable value gives false, which leaves every other log
                // field unset.
                isEnableGuidelineDownloadLog = objGuideLineDown.optBoolean(ENABLE);
                if (isEnableGuidelineDownloadLog) {
                    // getString throws on the first missing key. Fields assigned before that key
                    // keep their new values, and later ones keep their old ones.
                    GL_LOG_SECRET_KEY = objGuideLineDown.getString(SECRET_KEY);
                    SOAP_ACTION_LOG_DOWNLOAD = objGuideLineDown.getString(SOAP_ACTION);
                    NAMESPACE_GL_LOG = objGuideLineDown.getString(NAME_SPACE);
                    LOG_GL_DOWNLOAD_METHOD_NAME = objGuideLineDown.getString(METHOD_NAME);
                    LOG_WEB_SERVICES_URL = objGuideLineDown.getString(WEB_SERVICE_URL_CLIENT);
                    isRestWebService = objGuideLineDown.optBoolean("isRestWebService");
                    // REST mode reads only the url key, so the SOAP-specific fields stay unset,
                    // while the client-service fields above are read in both modes.
                    if (isRestWebService) LOG_WEB_SERVICES_URL_BB_REST = objGuideLineDown.getString(URL);
                    else {
                        SOAP_ACTION_LOG_DOWNLOAD_BB = objGuideLineDown.getString(SOAP_ACTION_BB);
                        NAMESPACE_GL_LOG_BB = objGuideLineDown.getString(NAME_SPACE_BB);
                        LOG_GL_DOWNLOAD_METHOD_NAME_BB = objGuideLineDown.getString(METHOD_NAME_BB);
                        LOG_WEB_SERVICES_URL_BB_SOAP = objGuideLineDown.getString(WEB_SERVICE_URL_BB);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the secret key, user name and password to the login service. Success is recognized
     * only when the response body has exactly one property. The AppUser is built before the call,
     * so it is returned even when the call fails or throws.
     */
    public static AppUser userAuthentication(String loginName, String loginPass) {
        // Create request
        AppUser user;
        String secretKey = SECRET_KEY_VALUE;
        SoapObject request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);
        user = new AppUser(loginName, loginPass, secretKey);
        request.addProperty(KEY, secretKey);
        request.addProperty(USER_NAME_KEY, loginName);
        request.addProperty(PASSWORD, loginPass);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER, envelope);
            // Any exception, including a SOAP fault or a malformed result, is swallowed by the
            // empty catch, and the user keeps only the values given to its constructor.
            if (envelope.getResponse() != null) {
                SoapObject resSoap = (SoapObject) envelope.bodyIn;
                if (resSoap != null) {
                    int propertyCount = resSoap.getPropertyCount();
                    if (propertyCount == 1) {
                        Object property = resSoap.getProperty(0);
                        String result = property.toString();
                        // The raw property text is stored before the brackets are stripped.
                        user.setXmlStringOutput(result);
                        result = result.replace("anyType{", "");
                        result = result.replace("}", "");
                        int ybm_membership_no = result.indexOf("=");
                        int status_ind = result.indexOf(";");
                        // Takes the text between the first '=' and the first ';'. For example,
                        // "anyType{membershipNo=12345; status=1; }" becomes "membershipNo=12345;
                        // status=1; ", with '=' at 12 and ';' at 18, so substring(13, 18) gives
                        // "12345". Without a ';' after the '=', substring throws and loginStatus
                        // is not set.
                        result = result.substring(ybm_membership_no + 1, status_ind);
                        user.membershipNo = result;
                        user.loginStatus = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return user;
    }

    /**
     * Builds the same request as userAuthentication but only checks that exactly one property
     * comes back. Any exception yields false.
     */
    public static boolean verifyUserCredential(String loginName, String loginPass) {
        SoapObject request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);
        boolean status = false;
        request.addProperty(KEY, SECRET_KEY_VALUE);
        request.addProperty(USER_NAME_KEY, loginName);
        request.addProperty(PASSWORD, loginPass);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER, envelope);
            if (envelope.getResponse() != null) {
                SoapObject resSoap = (SoapObject) envelope.bodyIn;
                if (resSoap != null) {
                    int propertyCount = resSoap.getPropertyCount();
                    if (propertyCount == 1) {
                        status = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Logs a download over REST with a GET request. The base URL is used as given and the query
     * string is appended directly, so the configured value must end where "guideline_down=" can
     * follow. Only guidelineName goes through giveEncodedValueForUrl; escID, logDate, language and
     * emailID are UTF-8 form encoded as they are.
     */
    private static boolean LogGuideline(String escID,
                                 String guidelineName,
                                 String logDate,
                                 String language,
                                 String emailID,
                                 String appVersion,
                                 String secretkey) {

        System.out.println("Guideline Logged to local server:-" + guidelineName);

        try {


            // String.valueOf turns a null argument into the text "null", which is sent as is.
            // osPlatform is fixed to 2. appVersion and secretkey are appended without encoding.
            String urlBB = LOG_WEB_SERVICES_URL_BB_REST + "guideline_down=" + 1 + "&guidelinename=" + giveEncodedValueForUrl(guidelineName)
                    + "&escid=" + URLEncoder.encode(String.valueOf(escID), "UTF-8") + "&logDate=" +  URLEncoder.encode(String.valueOf(logDate), "UTF-8") + "&language=" + URLEncoder.encode(String.valueOf(language), "UTF-8")

                    + "&emailId=" + URLEncoder.encode(String.valueOf(emailID), "UTF-8") + "&appVersion=" + appVersion + "&osPlatform=" + 2
                    + "&secretkey=" + secretkey;


            URL url = new URL(urlBB);
            // Stored in the shared static field so that the finally block can disconnect it.
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            // getResponseCode sends the GET request; any status other than 200 returns false.
            int responseCode = urlConnection.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK){
                InputStream in = urlConnection.getInputStream();

                String responce = convertStreamToString(in).trim().replace("<set>", "").replace("</set>", "");
                System.out.println("Response" + responseCode);
                System.out.println("ESC_LOG->" + responce);
                System.out.println("Guideline Logged to BBIt:-" + guidelineName);
                // convertStreamToString has already closed this stream, so this second close is a
                // repeat on the same stream.
                if(in!=null)in.close();
                // Only a body of "21" or "1", after the set tags are removed, counts as success.
                // Any other body falls through to return false.
                if(responce.trim().equals("21") || responce.trim().equals("1")) return true;
            } else  return false;
        } catch (Exception e) {
            return false;
        }  finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        return false;
    }

    /**
     * Packs all fields into one JSON string sent as the single property android_guideline_save.
     * envelope.dotNet is false here, unlike the other SOAP calls in this class.
     */
    public static boolean AuthenticateKMDownloadLogONBBMaker(
            String guidelineName,
            String escID,
            String logDate,
            String language,
            String emailID,
            String appVersion,
            String osPlatform,
            String secretkey) {

        // create the SOAP request
        SoapObject request = new SoapObject(NAMESPACE_GL_LOG_BB,
                LOG_GL_DOWNLOAD_METHOD_NAME_BB);

        // add element in soap

        JSONObject jsonobject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null argument is left
            // out of the JSON instead of being sent as null.
            jsonobject.put("guidelinename", guidelineName);
            jsonobject.put("escid", escID);
            jsonobject.put("logDate", logDate);
            jsonobject.put("language", language);
            jsonobject.put("emailId", emailID);
            jsonobject.put("appVersion", appVersion);
            jsonobject.put("osPlatform", osPlatform);
            jsonobject.put("secretkey", secretkey);

        } catch (JSONException e) {

            // A failure while building the JSON returns false before any network call.
            return false;
        }

        request.addProperty("android_guideline_save", jsonobject.toString());


        // create the SOAP envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        try {
            @SuppressWarnings("deprecation")
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    LOG_WEB_SERVICES_URL_BB_SOAP);
            androidHttpTransport.call(SOAP_ACTION_LOG_DOWNLOAD_BB, envelope);

            if (envelope.getResponse() != null) {
                SoapObject resSoap = (SoapObject) envelope.bodyIn;
                if (resSoap != null) {
                    int propertyCount = resSoap.getPropertyCount();
                    // Success needs exactly one response property. Its content is only printed,
                    // never checked.
                    if (propertyCount == 1) {
                        Object property = resSoap.getProperty(0);
                        String result = property.toString();
                        System.out.println(result);
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * The parameter order here (escID first) differs from both helpers, which receive the
     * arguments reordered below.
     */
    public static boolean AuthenticateLogDownloadMaker(
            String escID,
            String emailID,
            String guidelineName,
            String logDate,
            String language,
            String osPlatform,
            String appVersion) {

        System.out.println("Guideline Logged to Client:-" + guidelineName);


        boolean response_local_web;

        // log maker local server
        if(isRestWebService)
            response_local_web = 	LogGuideline(escID,
                    guidelineName,
                    logDate,
                    language,
                    emailID,
                    appVersion,
                    GL_LOG_SECRET_KEY);
        else
            response_local_web = AuthenticateKMDownloadLogONBBMaker(
                    guidelineName,
                    escID,
                    logDate,
                    language,
                    emailID,
                    appVersion,
                    osPlatform,
                    GL_LOG_SECRET_KEY);
        // log to client server
        if (response_local_web) {

            // The client service is contacted only after the first log call has returned true;
            // otherwise the method returns false at the end.
            SoapObject request = new SoapObject(NAMESPACE_GL_LOG,
                    LOG_GL_DOWNLOAD_METHOD_NAME);

            request.addProperty(KEY, GL_LOG_SECRET_KEY);
            // Integer.parseInt runs outside the try block, so a null or non-numeric escID throws
            // NumberFormatException to the caller after the first log has already been recorded.
            request.addProperty(ESC_ID, Integer.parseInt(escID));
            request.addProperty(GUIDELINE_NAME, guidelineName);
            request.addProperty(OS_PLATFORM, osPlatform);
            request.addProperty(LOG_DATE, logDate);
            request.addProperty(LANGUAGE, language);
            request.addProperty(APP_VERSION, appVersion);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            try {
                @SuppressWarnings("deprecation")
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        LOG_WEB_SERVICES_URL);
                androidHttpTransport.call(SOAP_ACTION_LOG_DOWNLOAD, envelope);

                if (envelope.getResponse() != null) {
                    SoapObject resSoap = (SoapObject) envelope.bodyIn;
                    // A response with no body object counts as failure.
                    if (resSoap == null) {
                        return false;
                    }
                    int propertyCount = resSoap.getPropertyCount();
                    // Any nonzero property count means success; the printed number is that count
                    // minus one.
                    if (propertyCount != 0) {
                        System.out.println("ESC km log:"
                                + (propertyCount - 1));
                        return true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            // Reaching here means the call returned a null response without throwing, which is
            // also reported as success.
            return true;
        }
        return false;
    }

    /**
     * Turns null into an empty string, replaces commas with spaces, then form-encodes as UTF-8.
     * For example, "Heart, Lung" becomes "Heart  Lung" and then "Heart++Lung". If encoding throws,
     * the original value is returned unchanged.
     */
    private static String giveEncodedValueForUrl(String value) {
        if (value == null)
            value = "";

        try {
            value = URLEncoder.encode(value.replace(",", " "), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogCatManager.printLog(e);
        }
        return value;
    }

    /**
     * Reads the stream as UTF-8 in 1024-char chunks until read returns -1. A null stream gives an
     * empty string, and the stream is closed even if reading fails.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Sends the AppUser's input and output XML strings and expects exactly two response
     * properties. The second property becomes the output XML, which the user then parses itself.
     * Exceptions are logged, and the user is returned in whatever state it reached.
     */
    public AppUser AuthenticateUser(String loginName, String loginPass) {
        SoapObject request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);
        AppUser user = new AppUser(loginName, loginPass, context);
        request.addProperty("xmlDocStringIn", user.getXmlStringInput());
        request.addProperty("xmlDocStringOut", user.getXmlStringOutput());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER, envelope);
            if (envelope.getResponse() != null) {
                SoapObject resSoap = (SoapObject) envelope.bodyIn;
                if (resSoap != null) {
                    int propertyCount = resSoap.getPropertyCount();
                    if (propertyCount == 2) {
                        Object property = resSoap.getProperty(1);
                        String result = property.toString();
                        user.setXmlStringOutput(result);
                        user.parseOutputXML();
                    }
                }
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return user;
    }

    /**
     * Sends one GET to the login URL with a random id put in by String.format. It returns 1 only
     * when the body, after the set tags are removed, is exactly "1"; every other status, body or
     * exception gives 0.
     */
    public int DemoLogUserAuthentication(
            String app_id,
            String user_ID,
            String email,
            String os,
            String sdk_level,
            String device,
            String app_version,
            String state,
            String bb_id) {

        try {

            // get random database id for log
            Random random = new Random();
            // nextInt(10) yields 0 to 9, so databaseId ranges from 1 to 10.
            int databaseId = random.nextInt(10) + 1;

            // The login URL is used as a format string. Without a specifier the id is ignored,
            // since String.format drops extra arguments. Every parameter goes through
            // giveEncodedValueForUrl, so a null value becomes an empty parameter.
            String urlForDemoUser = String.format(loginBehaviour.getLoginWebserviceUrl() , databaseId) + "?app_id=" + giveEncodedValueForUrl(app_id)
                    + "&user_id=" + giveEncodedValueForUrl(user_ID)
                    + "&user_email=" + giveEncodedValueForUrl(email)
                    + "&os=" + giveEncodedValueForUrl(os)
                    + "&os_version=" + giveEncodedValueForUrl(sdk_level)
                    + "&device_name=" + giveEncodedValueForUrl(device)
                    + "&app_version=" + giveEncodedValueForUrl(app_version)
                    + "&country=" + giveEncodedValueForUrl(state)
                    + "&BB_ID=" + giveEncodedValueForUrl(bb_id);


            URL url = new URL(urlForDemoUser);
            // Overwrites the same static connection field that LogGuideline uses.
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            int responseCode = urlConnection.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK){
                InputStream in = urlConnection.getInputStream();

                String responce = convertStreamToString(in).trim().replace("<set>", "").replace("</set>", "");

                if(in!=null)in.close();
                return responce.trim().equals("1") ? 1 : 0;
            } else  return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Reflects only the last config read; it stays false if
     * initializeGuidelineLogWebServiceConstants never ran.
     */
    public static boolean isEnableGuidelineDownloadLog() {
        return isEnableGuidelineDownloadLog;
    }
}
