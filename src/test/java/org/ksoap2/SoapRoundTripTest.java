/*
 * Before each test, starts a LocalServer on the server-data folder and builds the service.php URL
 * from its port; after each test, stops it. The call helper sends ksoap2 SOAP 1.1 requests there.
 * The tests cover a JSON string as the single body property, a nested object, a null response and
 * a SOAP fault raised as IOException.
 */
package org.ksoap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/**
 * The SOAP client against the local server, in the shapes the app's callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapRoundTripTest {

    private LocalServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        server = new LocalServer(new File("stubs/server-data"));
        // start is given 0 and the URL takes the port from getPort afterwards, so no fixed port is
        // assumed.
        server.start(0);
        url = "http://127.0.0.1:" + server.getPort() + "/service.php";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * properties are read as name/value pairs, e.g. ("user_data", userData) adds one property
     * named user_data; an odd count makes the loop read past the array end on the last name.
     */
    private SoapSerializationEnvelope call(String method, boolean dotNet, Object... properties) throws IOException {
        SoapObject request = new SoapObject("urn:test", method);
        for (int i = 0; i < properties.length; i += 2) {
            request.addProperty((String) properties[i], properties[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the request properties in the request's namespace, as .NET
        // services expect; each test chooses it per call.
        envelope.dotNet = dotNet;
        envelope.setOutputSoapObject(request);
        // The SOAPAction is the namespace and method joined by #; the answer is parsed into the
        // same envelope, which is why the envelope is returned.
        new HttpTransportSE(url).call("urn:test#" + method, envelope);
        return envelope;
    }

    @Test
    public void registrationIsSeenByTheServerAndTheJsonAnswerParsed() throws Exception {
        String userData = new JSONObject().put("email", "a@example.com").put("key", "reg-1").toString();
        SoapSerializationEnvelope first = call("registerUser", true, "user_data", userData);
        // bodyIn is read directly here, while the repeat call uses getResponse; both reach the
        // JSON text of the single property.
        SoapObject body = (SoapObject) first.bodyIn;
        assertEquals(1, body.getPropertyCount());
        assertEquals("200", new JSONObject(body.getProperty(0).toString()).getString("QueryStatus"));
        // The same user data sent again answers 300 instead of 200, so the server keeps
        // registrations between calls within one test.
        SoapSerializationEnvelope second = call("registerUser", true, "user_data", userData);
        assertEquals("300", new JSONObject(second.getResponse().toString()).getString("QueryStatus"));
    }

    @Test
    public void loginAnswersANestedObjectOnlyForKnownCredentials() throws Exception {
        SoapSerializationEnvelope ok = call("authenticate", true, "secretKey", "k", "username", "demo@example.com",
                "password", "demo");
        // The expected text is the toString form of a nested SoapObject, so any change in the
        // property names or their order changes this string.
        assertEquals("anyType{membershipNo=10001; status=1; }", ok.getResponse().toString());
        SoapSerializationEnvelope wrong = call("authenticate", true, "secretKey", "k", "username", "demo@example.com",
                "password", "wrong");
        // Wrong credentials give a body with no answer, which getResponse yields as null rather
        // than as a fault.
        assertNull(wrong.getResponse());
    }

    @Test
    public void counterComesFromTheDataAndUnknownCallsFault() throws Exception {
        // The counter sent as the string "1" comes back as 2, read with getInt, together with
        // status 1.
        SoapSerializationEnvelope news = call("newsStatus", false, "user_data", "{\"counter\":\"1\"}");
        JSONObject answer = new JSONObject(news.getResponse().toString());
        assertEquals(2, answer.getInt("counter"));
        assertEquals(1, answer.getInt("status"));
        try {
            // The server knows no such method and answers with a fault, which ksoap2 raises as
            // SoapFault, a subclass of IOException.
            call("noSuchMethod", false, "value", 3);
            fail("a SOAP fault must raise an IOException");
        } catch (IOException expected) {
            // the fault's text is in the message
        }
    }
}
