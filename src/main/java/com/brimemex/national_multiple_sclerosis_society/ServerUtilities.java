/*
 * Registers and unregisters a device's push-notification id with a backend. register and
 * unregister send form-encoded HTTP POSTs through post, which throws IOException for network
 * errors and for any status other than 200. register retries those failures with exponential
 * backoff, while unregister tries once. After a successful call, each updates the GCMRegistrar
 * registered-on-server flag and passes a status code to CommonUtilities.displayMessage.
 * registerUserBySOAPWebService instead sends a JSON payload inside a SOAP 1.1 request and judges
 * success from the status in the JSON it gets back.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class ServerUtilities {

    /**
     * Upper bound on POST attempts in register; at most MAX_ATTEMPTS - 1 sleeps happen, because
     * there is no wait after the last failure.
     */
    private static final int MAX_ATTEMPTS = 10;
    /**
     * Base wait before the first retry; register adds 0 to 999 ms of random jitter once and
     * doubles the wait after each retry.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final String TAG = "GCM_PUSH_NOTIFICATION";
    private static final String EMAIL = "email";
    private static final String KEY = "key";

    private static final Random random = new Random();

    public static void register(final Context context, final String name, final String email, final String regId, String call) {
        String serverUrl = GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE;

        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);

        // Only the starting wait varies, e.g. 2500 ms, then 5000, 10000 and so on. With the 2000
        // ms floor, the nine possible sleeps total at least 2000 × 511 = 1,022,000 ms, so this
        // call can block its thread for many minutes.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");
            try {

                post(serverUrl, params);
                GCMRegistrar.setRegisteredOnServer(context, true);
                CommonUtilities.displayMessage(context, call, "0");

                return;
            } catch (IOException e) {
                Log.e(TAG, "Failed to register on attempt " + i + ":" + e);
                // No sleep follows the final failure; the loop then ends without setting the flag
                // or showing any message.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // Sleep cleared the interrupt status, so it is restored for callers to observe
                    // before the remaining attempts are abandoned.
                    Thread.currentThread().interrupt();
                    return;
                }
                backoff *= 2;
            }
        }
    }

    public static void unregister(final Context context, final String regId, String call) {
        // A single attempt to the same endpoint with /unregister appended; only success clears the
        // registered flag, and success and failure report the codes 11 and 111.
        String serverUrl = GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE + "/unregister";
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        try {
            post(serverUrl, params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            CommonUtilities.displayMessage(context, call, "11");

        } catch (IOException e) {
            CommonUtilities.displayMessage(context, call, "111");

        }
    }

    /**
     * Returns normally only when the server replies 200. A malformed endpoint becomes
     * IllegalArgumentException, which is unchecked, so the IOException handlers in register and
     * unregister do not catch it.
     */
    private static void post(String endpoint, Map<String, String> params)
            throws IOException {

        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        // build the form body: key=value pairs joined by '&'
        while (iterator.hasNext()) {
            Entry<String, String> param = iterator.next();
            // Only values are URL-encoded and keys are appended as given; HashMap iteration order
            // decides the pair order. A null value is appended as the text null, e.g. regId=null.
            String value = param.getValue();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(value == null ? null : URLEncoder.encode(value, "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();
        Log.v(TAG, "Posting '" + body + "' to " + url);
        // The fixed streaming length set below must equal the bytes actually written, so it is
        // taken from this array rather than from the String length.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request

            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // Reading the response code completes the exchange; even other 2xx codes are treated
            // as failures and, in register, retried.
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns true only when the first property of the response body parses as JSON whose
     * QueryStatus is 200 or 300. A JSON build error, a null response, an empty body, any other
     * status and any exception during the call or parsing all give false.
     */
    public static boolean registerUserBySOAPWebService(Context context, String name, String dr_email) {
        SoapObject request = new SoapObject(GCMConstants.NAME_SPACE, GCMConstants.METHOD_NAME);
        //creating JSONObject to send into the request
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(EMAIL, dr_email);
            jsonObj.put(KEY, name);
        } catch (JSONException e) {
            return false;
        }
        request.addProperty("user_data", jsonObj.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE);
        try {
            androidHttpTransport.call(GCMConstants.SOAP_ACTION, envelope);
            if (envelope.getResponse() != null) {
                SoapObject jsonData = (SoapObject) envelope.bodyIn;
                if (jsonData != null && jsonData.getPropertyCount() >= 1) {
                    //getting JSONObject from the response
                    JSONObject json = new JSONObject(jsonData.getProperty(0).toString());

                    System.out.print(json.toString() + "     \nserver response:-" + jsonData.toString());
                    // The message is shown before the status decides the result; a missing
                    // QueryMessage or QueryStatus throws JSONException, which the outer catch
                    // turns into false.
                    CommonUtilities.displayMessage(context, json.getString("QueryMessage"), json.getString("QueryStatus"));
                    if (json.getString("QueryStatus").equals("200") || json.getString("QueryStatus").equals("300")) {
                        GCMRegistrar.setRegisteredOnServer(Constants.context, true);
                        return true;
                    } else {
                        return false;
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
