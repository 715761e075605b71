/*
 * Exercises the member login screen, the app login screen and the user-account calls against a
 * LocalServer that serves stubs/server-data, and against HttpServer instances created inside
 * single tests on 127.0.0.1. Before each test, setUp gives a fresh server and a Host activity with
 * the shipped data, clears the login singletons and reports a connected Wi-Fi network. logIn shows
 * a screen, fills in its fields and taps its button. waitFor then polls a condition while running
 * the main looper's queued tasks. Results are read from host.loads, the stored login preferences,
 * the latest alert dialog, or what a local HTTP handler recorded.
 */
package com.brimemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.Callback;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.login.appLogin.AppLogin;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.TocTestHost;
import com.brimemex.user_account.UserAccountManager;
import com.brimemex.user_account.UserProfileFragment;
import com.brimemex.utils.network.OnSoapResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import localserver.LocalServer;

/**
 * The member login (LoginFragment, through GuidelineLogManager's SOAP call) and the app login
 * (AppLogin, the REST call), both against the stand-in server's users.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Stands where MainActivity stands for the login screens. */
    public static class Host extends TocTestHost implements OnSelectedGLDownload, ContinueButtonListener {
        /**
         * Incremented once for each continue callback a screen sends to this host.
         */
        public int continued;

        @Override
        public void downloadSelectedGuideline(ArrayList<GuidelineItem> mSelectedItems) {
        }

        @Override
        public void onContinueButtonListener(Object... data) {
            continued++;
        }
    }

    private LocalServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory; the server listens on the fixed default
        // port, so URLs in the installed data that name that port reach it without rewriting.
        server = new LocalServer(new File("stubs/server-data"));
        server.start(LocalServer.DEFAULT_PORT);
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.installShippedData();
        // Both are reached through getInstance singletons; resetting them after the data is
        // installed keeps a stored login or a changed service URL from one test out of the next.
        LoginBehaviour.reset();
        LoginPrefrencesHandler.reset();
        // A connected Wi-Fi network is reported as active, so any connectivity check the screens
        // make before calling the server passes.
        ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Stopping releases the fixed port; otherwise the next test's setUp could not bind it.
        server.stop();
    }

    /** Shows the screen as MainActivity's loadLoginView() / loadAppLoginView() do, fills it in and taps its button. */
    private void logIn(Fragment screen, int userField, int passwordField, int button, String user, String password) {
        // commitNow attaches the screen at once, so getView() on the next line returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        View view = screen.getView();
        ((EditText) view.findViewById(userField)).setText(user);
        ((EditText) view.findViewById(passwordField)).setText(password);
        // The click runs the screen's listener synchronously, but the server reply arrives later,
        // so callers wait with waitFor or shownMessage.
        view.findViewById(button).performClick();
    }

    /**
     * The condition is checked before each round. A round runs every queued main-looper task, so
     * results posted from background threads are handled, then sleeps 20 ms. After 20 s, fail()
     * throws and ends the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Waits for the message dialog the screen shows (not its progress dialog) and gives its text. */
    private static String shownMessage() throws Exception {
        // ProgressDialog extends AlertDialog, so right after a click the latest alert dialog can
        // be the progress spinner; it is skipped so the wait lasts until the message dialog shows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
            }
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void memberLoginWithRightCredentialsStoresTheUser() throws Exception {
        logIn(new LoginFragment(), R.id.edittextUsernameSettings, R.id.edittextPasswordSettings, R.id.btnLoginSettings,
                "demo@example.com", "demo");
        // A recorded load marks a finished login, and only then are the stored preferences read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !host.loads.isEmpty();
            }
        });

        LoginPrefrencesHandler stored = LoginPrefrencesHandler.getInstance(host);
        assertTrue(stored.isLoggedIn());
        assertTrue(stored.isRememberMeEnabled());
        assertEquals("demo@example.com", stored.getUserName());
        assertEquals("demo", stored.getPassword());
        assertEquals("10001", stored.getUserMemberID());
        // The first load's element 0 is compared with the value a member login is expected to
        // send.
        assertEquals(0, host.loads.get(0)[0]);
    }

    @Test
    public void memberLoginWithAWrongPasswordShowsTheRefusal() throws Exception {
        logIn(new LoginFragment(), R.id.edittextUsernameSettings, R.id.edittextPasswordSettings, R.id.btnLoginSettings,
                "demo@example.com", "wrong");

        String refusal = CommonStringBehavior.getInstance().getLoginFailed();
        // Checking that the text is not empty keeps the equality below from passing on two empty
        // strings.
        assertFalse(refusal.isEmpty());
        assertEquals(refusal, shownMessage());
        assertFalse(LoginPrefrencesHandler.getInstance(host).isLoggedIn());
        // A refused login stores nothing and loads nothing.
        assertTrue(host.loads.isEmpty());
    }

    @Test
    public void appLoginAsksForAnEmptyEmailAndLogsInWithTheRightCredentials() throws Exception {
        AppLogin appLogin = new AppLogin();
        // With an empty user name, the screen reports the empty input before any request is made,
        // so the dialog is shown and no load is recorded.
        logIn(appLogin, R.id.userNameET, R.id.passwordET, R.id.btnLogin, "", "demo");
        String emptyInput = CommonStringBehavior.getInstance().getEmptyInputMessage();
        assertFalse(emptyInput.isEmpty());
        assertEquals(emptyInput, shownMessage());
        assertTrue(host.loads.isEmpty());

        ((EditText) appLogin.getView().findViewById(R.id.userNameET)).setText("demo@example.com");
        appLogin.getView().findViewById(R.id.btnLogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !host.loads.isEmpty();
            }
        });
        // The app login's first load carries a different element 0 from the member login's.
        assertEquals(23456789, host.loads.get(0)[0]);
        LoginPrefrencesHandler stored = LoginPrefrencesHandler.getInstance(host);
        assertTrue(stored.isLoggedIn());
        assertEquals("demo@example.com", stored.getUserName());
        assertEquals("10001", stored.getUserMemberID());
        assertEquals("Demo", stored.getFirstName());
    }

    @Test
    public void appLoginSendsThePasswordInTheBodyNotTheUrl() throws Exception {
        final String[] seen = new String[2];
        // Port 0 lets the system pick a free port; seen[0] gets the raw query string and seen[1]
        // the whole request body, because the \A delimiter makes the body a single token.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                seen[0] = exchange.getRequestURI().getRawQuery();
                seen[1] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                // The handler answers with a non-authenticated response, so the login call gets a
                // complete reply.
                byte[] answer = "<response><authenticated>false</authenticated></response>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        service.start();
        try {
            // The URL ends in "username=", so the app appends the user name to the query; the
            // asserts below check that the password is not put there as well.
            LoginBehaviour.getInstance().setLoginWebserviceUrl(
                    "http://127.0.0.1:" + service.getAddress().getPort() + "/login?username=");
            // The fragment is never attached, and nothing waits after this call, so the asserts
            // rely on authenticateLogin having made its request before it returns.
            new AppLogin().authenticateLogin("demo@example.com", "secret");
        } finally {
            service.stop(0);
        }
        // The query is the assertion's message, so a failure shows what was sent.
        assertFalse(seen[0], seen[0].contains("secret"));
        assertTrue(seen[1], seen[1].contains("password=secret"));
    }

    @Test
    public void anUnreachableAccountServiceStillAnswersTheCaller() throws Exception {
        // Binding to a free port and closing it at once leaves a local port with nothing
        // listening, so the connection is refused straight away.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        closed.close();
        Constants.BehaviouralAppModuleLoginObject.put("userAccountWebServiceURL",
                "http://127.0.0.1:" + closed.getLocalPort() + "/UserAccountRequestHandler.php");
        // The callback value starts as a placeholder string. The null asserted below shows that
        // doLogin called back with null before returning; a callback that was never called leaves
        // the placeholder and fails the test.
        final Object[] answer = {"not called"};
        new UserAccountManager().doLogin("demo@example.com", "demo", new OnSoapResponse() {
            public void onResponse(Object response) {
                answer[0] = response;
            }
        });
        assertNull(answer[0]);
    }

    @Test
    public void savingTheProfileSendsTheStoredProfileNotBlanks() throws Exception {
        // This is the profile GetUserDetails returns; the save must send these values back.
        final String stored = "{\"title\":\"Dr.\",\"first_name\":\"Demo\",\"last_name\":\"User\","
                + "\"user_name\":\"demo@example.com\",\"email_id\":\"demo@example.com\",\"subject_area\":3,"
                + "\"hospital\":\"City Hospital\",\"department\":\"Neurology\",\"hospital_address\":\"Main Street 1\","
                + "\"hospital_city\":\"Springfield\",\"hospital_zip_code\":12345,\"home_address\":\"Side Street 2\","
                + "\"home_city\":\"Springfield\",\"home_zip_code\":12346,\"telephone_1\":\"555 0100\",\"telephone_2\":\"\"}";
        final ArrayList<String> calls = new ArrayList<String>();
        final String[] sent = new String[1];
        // the user-account service: GetUserDetails returns the stored profile, UpdateUserInformation records its Data
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String action = exchange.getRequestHeaders().getFirst("SOAPAction");
                // The method name is cut from the SOAPAction header, between the '#' and the last
                // character, which drops the closing quote: "\"urn:x#GetUserDetails\"" gives
                // GetUserDetails.
                String method = action.substring(action.indexOf('#') + 1, action.length() - 1);
                calls.add(method);
                try {
                    // Each request's Data element text is stored over the last one, so after both
                    // calls sent[0] holds what UpdateUserInformation received. Parse errors are
                    // rethrown as IOException.
                    sent[0] = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody())
                            .getElementsByTagName("Data").item(0).getTextContent();
                } catch (Exception e) {
                    throw new IOException(e);
                }
                // The reply wraps <MethodResponse><return>: GetUserDetails returns the stored
                // JSON, and any other method returns "1".
                byte[] answer = ("<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"><e:Body><"
                        + method + "Response><return>" + (method.equals("GetUserDetails") ? stored : "1") + "</return></"
                        + method + "Response></e:Body></e:Envelope>").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        service.start();
        final boolean[] answered = {false};
        try {
            Constants.BehaviouralAppModuleLoginObject.put("userAccountWebServiceURL",
                    "http://127.0.0.1:" + service.getAddress().getPort() + "/UserAccountRequestHandler.php");
            // hosted with the arguments UserAccountSetting.addFragments gives it
            UserProfileFragment profile = new UserProfileFragment();
            Bundle arguments = new Bundle();
            // The "userName" argument names the user whose details the fragment fetches.
            arguments.putString("userName", "demo@example.com");
            profile.setArguments(arguments);
            // The fragment is added by tag with no container, so its lifecycle runs without its
            // view being placed in the activity.
            host.getSupportFragmentManager().beginTransaction().add(profile, "profile").commitNow();
            profile.saveDetails(new Callback() {
                public Object callback(Object... params) {
                    answered[0] = true;
                    return null;
                }
            });
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return answered[0];
                }
            });
        } finally {
            service.stop(0);
        }
        // Exactly two calls, in this order: the details are fetched before the update is sent.
        assertEquals(Arrays.asList("GetUserDetails", "UpdateUserInformation"), calls);
        // The Data of the update carries the stored values instead of blanks from fields the test
        // never filled in.
        JSONObject data = new JSONObject(sent[0]);
        assertEquals("Demo", data.getString("first_name"));
        assertEquals("City Hospital", data.getString("hospital"));
        assertEquals("demo@example.com", data.getString("user_name"));
    }

    @Test
    public void memberLoginRefusedAfterTheScreenWasLeftDoesNotCrash() throws Exception {
        LoginFragment screen = new LoginFragment();
        logIn(screen, R.id.edittextUsernameSettings, R.id.edittextPasswordSettings, R.id.btnLoginSettings,
                "demo@example.com", "wrong");
        // The paused main looper holds the task's result until the screen is gone.
        final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Right after the tap, the latest dialog is the progress dialog, because the task's result
        // has not yet been delivered.
        assertTrue(progress instanceof ProgressDialog);
        host.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        // The progress dialog going away marks the task's result as handled after the screen was
        // removed; getting past this wait without an exception is the "does not crash" check.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertFalse(LoginPrefrencesHandler.getInstance(host).isLoggedIn());
    }
}
