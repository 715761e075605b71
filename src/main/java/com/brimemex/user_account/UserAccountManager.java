/*
 * Client for the user account SOAP service. Each request method packs its arguments into a JSON
 * text and sends it as a single "Data" parameter through a fresh SoapWebserviceManager. That text
 * goes to the URL set in the behaviour file, together with the remote operation name and its SOAP
 * action, and the answer goes to the caller's OnSoapResponse. IOException and
 * XmlPullParserException are printed and not rethrown. decodeProfileInfo turns a profile JSON
 * object into UserDetails, using the same keys that saveProfileInfo writes.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.network.OnSoapResponse;
import com.brimemex.utils.network.SoapWebserviceManager;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class UserAccountManager {

    public static final String RESULT_QUERY_STATUS = "QueryStatus";

    // The service's address, "userAccountWebServiceURL" of the behaviour file's Login section
    private static String serviceUrl() {
        // This is read on every request rather than cached, so each call goes to whatever Login
        // object Constants holds at that moment.
        return Constants.BehaviouralAppModuleLoginObject.optString("userAccountWebServiceURL");
    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonEscape(Object value) {
        // Example: a"b quotes to "a\"b", and the substring drops the outer quotes to leave a\"b,
        // ready to splice between the quotes the caller writes. A null value becomes the text null
        // through String.valueOf.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Asks the service, through the CheckUserExistance operation, whether an account exists for
     * the address. The answer arrives only through onSoapResponse, since the method returns
     * nothing.
     */
    public void isUsernameAlreasyExist(String emailAddress, com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        String requestParams = "{\"emailAddress\":\""+jsonEscape(emailAddress)+"\"}";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // The whole JSON text travels as one parameter named Data. The other request methods use
        // the same wrapping, except getSubjectAreaList, which sends none.
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                    "CheckUserExistance","urn:UserAccountRequestHandler#CheckUserExistance",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an account through RegisterUserAccount. The password is escaped like the address, so
     * quotes or backslashes in it cannot break the JSON text.
     */
    public void registerAccount(String emailAddress,String password, com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        String requestParams = "{\"emailAddress\":\""+jsonEscape(emailAddress)+"\",\"Password\":\""+jsonEscape(password)+"\"}";
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "RegisterUserAccount","urn:UserAccountRequestHandler#RegisterUserAccount",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service, through SendActivationKeyEmail, to send the activation mail for this
     * address again.
     */
    public void resendActivationMail(String emailAddress,com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        String requestParams = "{\"emailAddress\":\""+jsonEscape(emailAddress)+"\"}";
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "SendActivationKeyEmail","urn:UserAccountRequestHandler#SendActivationKeyEmail",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries AccountActivationStatus for the address. The status comes back only through the
     * callback.
     */
    public void checkAccountActivation(String emailAddress,com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        String requestParams = "{\"emailAddress\":\""+jsonEscape(emailAddress)+"\"}";
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "AccountActivationStatus","urn:UserAccountRequestHandler#AccountActivationStatus",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public void activateAccount(String emailAddress,String activationKey,com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // The key is sent as ActivaionKey, exactly as spelled here, so changing that text changes
        // the request the service receives.
        String requestParams = "{\"emailAddress\":\""+jsonEscape(emailAddress)+"\",\"ActivaionKey\":\""+jsonEscape(activationKey)+"\"}";
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "ActivateMyaccount","urn:UserAccountRequestHandler#ActivateMyaccount",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps UserDetails getters onto the snake_case keys that decodeProfileInfo reads back, so the
     * two methods must change together. The emailAddress argument, not a value from userDetails,
     * fills email_id.
     */
    public void saveProfileInfo(String emailAddress, String password, UserDetails userDetails,com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        String requestParams = "{\"title\":\"" + jsonEscape(userDetails.getTitel()) + "\"," +
                "\"first_name\":\"" + jsonEscape(userDetails.getVorName()) + "\"," +
                "\"last_name\":\"" + jsonEscape(userDetails.getName()) + "\"," +
                "\"email_id\": \"" + jsonEscape(emailAddress) + "\"," +
                "\"user_name\":\"" + jsonEscape(userDetails.getUsername()) + "\"," +
                "\"subject_area\":\"" + userDetails.getFachrichtung() + "\"," +
                "\"hospital\":\"" + jsonEscape(userDetails.getArbeitKlinic()) + "\"," +
                "\"department\":\"" + jsonEscape(userDetails.getArbeitAbteilung()) + "\"," +
                "\"hospital_address\":\"" + jsonEscape(userDetails.getArbeitStrabeHausnummer()) + "\"," +
                "\"hospital_city\" : \"" + jsonEscape(userDetails.getArbeitOrt()) + "\"," +
                "\"hospital_zip_code\": \"" + userDetails.getArbeitPostleitzahl() + "\"," +
                "\"home_address\": \"" + jsonEscape(userDetails.getZuhauseStrabeHausnummer()) + "\"," +
                "\"home_city\":\"" + jsonEscape(userDetails.getZuhauseOrt()) + "\"," +
                "\"home_zip_code\": \"" + userDetails.getZuhausePostleitzahl() + "\"," +
                "\"telephone_1\":\"" + jsonEscape(userDetails.getTelefon1()) + "\"," +
                "\"telephone_2\":\"" + jsonEscape(userDetails.getTelefon2()) + "\"" +
                "}";
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "UpdateUserInformation","urn:UserAccountRequestHandler#UpdateUserInformation",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the stored profile for the address from GetUserDetails, with the same one-key body
     * as the existence check.
     */
    public void fetchProfileInfo(String emailAddress, com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        String requestParams = "{\"emailAddress\":\"" + jsonEscape(emailAddress) + "\"}";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValueLink("Data", requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "GetUserDetails", "urn:UserAccountRequestHandler#GetUserDetails", nameValuePairs, onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public void changePassword(String username, String oldPassword, String newPassword, com.brimemex.utils.network.OnSoapResponse onSoapResponse){
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        // The username argument is sent under the emailAddress key, the key the other requests use
        // to name the account.
        String requestParam = "{\"emailAddress\":\""+jsonEscape(username)+"\",\"oldPassword\":\""+jsonEscape(oldPassword)+"\",\"newPassword\":\""+jsonEscape(newPassword)+"\"}";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValueLink("Data", requestParam));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "UpdateMyPassword", "urn:UserAccountRequestHandler#UpdateMyPassword", nameValuePairs, onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every key is required: getString or getInt throws JSONException when one is absent, and the
     * exception reaches the caller with no partial UserDetails returned. subject_area and both zip
     * codes go through getInt, so a non-numeric value there fails too.
     */
    public UserDetails decodeProfileInfo(JSONObject profileDataObject) throws JSONException {
        UserDetails userDetails = new UserDetails();
        userDetails.setTitel(profileDataObject.getString("title"));
        userDetails.setVorName(profileDataObject.getString("first_name"));
        userDetails.setName(profileDataObject.getString("last_name"));
        userDetails.setUsername(profileDataObject.getString("user_name"));
        userDetails.setEmailId(profileDataObject.getString("email_id"));
        userDetails.setFachrichtung(profileDataObject.getInt("subject_area"));
        userDetails.setArbeitKlinic(profileDataObject.getString("hospital"));
        userDetails.setArbeitAbteilung(profileDataObject.getString("department"));
        userDetails.setArbeitStrabeHausnummer(profileDataObject.getString("hospital_address"));
        userDetails.setArbeitOrt(profileDataObject.getString("hospital_city"));
        userDetails.setArbeitPostleitzahl(profileDataObject.getInt("hospital_zip_code"));
        userDetails.setZuhauseStrabeHausnummer(profileDataObject.getString("home_address"));
        userDetails.setZuhauseOrt(profileDataObject.getString("home_city"));
        userDetails.setZuhausePostleitzahl(profileDataObject.getInt("home_zip_code"));
        userDetails.setTelefon1(profileDataObject.getString("telephone_1"));
        userDetails.setTelefon2(profileDataObject.getString("telephone_2"));
        return userDetails;
    }

    /**
     * Unlike the other requests, this returns what executeWebservice returns, or null after a
     * printed IOException or XmlPullParserException. It sends an empty parameter list, so no Data
     * value goes out.
     */
    public Object getSubjectAreaList(OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        try {
            return soapWebserviceManager.executeWebservice(serviceUrl(),
                "ListOFsubjectAreaForUser","urn:UserAccountRequestHandler#ListOFsubjectAreaForUser",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks the login through VerifyLoginDetails, with the same emailAddress and Password keys
     * that registerAccount sends.
     */
    public void doLogin(String emailAddress,String password,com.brimemex.utils.network.OnSoapResponse onSoapResponse) {
        SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        String requestParams = "{\"emailAddress\":\""+jsonEscape(emailAddress)+"\",\"Password\":\""+jsonEscape(password)+"\"}";
        nameValuePairs.add(new NameValueLink("Data",requestParams));
        try {
            soapWebserviceManager.executeWebservice(serviceUrl(),
                "VerifyLoginDetails","urn:UserAccountRequestHandler#VerifyLoginDetails",nameValuePairs,onSoapResponse);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the UserAccountManager that
     * created it and can only be built through one. It just returns the name and value given to
     * its constructor.
     */
    public class NameValueLink implements NameValuePair {
        private String name,value;
        public NameValueLink(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
