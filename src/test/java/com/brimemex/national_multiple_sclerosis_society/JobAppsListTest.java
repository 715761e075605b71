/*
 * Drives the app from its start to the home screen, opens the info grid's apps entry and checks
 * the apps list against three servers. The first is a LocalServer on a free port, the second an
 * HttpServer that drops the connection halfway through the list, and the third a socket that
 * accepts connections but never answers. Each test points the BBApps module's appsListBaseURL at
 * its own server, and the @After method stops whichever of the three was created.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ExpandableListView;

import com.brimemex.appbehavior.Constants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import localserver.LocalServer;

/**
 * Job 9's apps list from the start: the info grid's apps entry loads the list from the stand-in
 * server and a tap on an app sends the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class JobAppsListTest {

    /**
     * Each of these stays null unless its test creates it, so stopServer checks for null before
     * stopping it.
     */
    private LocalServer server;
    private HttpServer broken;
    private ServerSocket silent;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (broken != null) {
            broken.stop(0);
        }
        if (silent != null) {
            silent.close();
        }
    }

    @Test
    public void job09_appsList() throws Exception {
        MainActivity activity = Jobs.startToHome();
        server = new LocalServer(new File("stubs/server-data"));
        // Port 0 picks a free port, so the default port inside appsListBaseURL is replaced with
        // the one actually bound.
        server.start(0);
        JSONObject apps = Constants.BehaviouralAppModuleObject.getJSONObject("BBApps");
        apps.put("appsListBaseURL", apps.getString("appsListBaseURL")
                .replace("127.0.0.1:" + LocalServer.DEFAULT_PORT, "127.0.0.1:" + server.getPort()));

        ExpandableListView list = openAppsList(activity);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"More apps (2)\"") && screen.contains("\"MS Diary\"")
                && screen.contains("\"MS Exercise\""));

        // The group header is at flat position 0 and its two apps follow, so position 2 is the
        // second app, whose link is the store URL checked below.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("market://details?id=com.example.msexercise",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The bottom bar's Info tab, the grid's apps entry, and the list's group tapped open. */
    private static ExpandableListView openAppsList(MainActivity activity) throws Exception {
        // Opens the Info tab and the grid's entry at index 3, which is the apps entry.
        Jobs.infoEntry(activity, 3);
        // laid out here, as the test's window gives the list no height
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandblelistTools);
        // measure(0, 0) measures with no limit in either direction, and the layout at 1080x1920
        // creates the child rows that getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        // Measuring and laying out again after the group has opened and the list has loaded
        // creates the app rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void job09_appsList_brokenDownloadKeepsCachedList() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // the complete list from an earlier load, cached where the app keeps it
        byte[] complete = Files.readAllBytes(new File("stubs/server-data/applists/android_app_en_list.xml").toPath());
        // The cache file name uses the lower-cased language, so with language EN it is
        // android_app_en_list.xml.
        File cached = new File(Environment.getExternalStorageDirectory(),
                "android_app_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml");
        Files.write(cached.toPath(), complete);
        // a server whose connection drops halfway through the list
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body in chunks; half the file is written and
            // flushed, then the exception ends the exchange before the body is complete.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(Arrays.copyOf(complete, complete.length / 2));
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        broken.start();
        Constants.BehaviouralAppModuleObject.getJSONObject("BBApps")
                .put("appsListBaseURL", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");

        openAppsList(activity);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"More apps (2)\"") && screen.contains("\"MS Exercise\""));
        // The cached file is still byte for byte the complete list, so the partial download did
        // not overwrite it.
        assertTrue(Arrays.equals(complete, Files.readAllBytes(cached.toPath())));
    }

    @Test
    public void job09_appsList_timeoutShowsAlert() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // a server that takes the connection and never answers
        silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Constants.BehaviouralAppModuleObject.getJSONObject("BBApps")
                .put("appsListBaseURL", "http://127.0.0.1:" + silent.getLocalPort() + "/");

        Jobs.infoEntry(activity, 3);
        // the app's read timeout is 10 s
        String screen = AppStart.screen(activity);
        // settle alone returns after two seconds of an unchanged screen, which can come before the
        // timeout, so it is repeated until the alert text appears or 15 s have passed.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && !screen.contains("Connection TimeOut"); ) {
            screen = AppStart.settle(activity);
        }
        assertTrue(screen, screen.contains("\"Connection TimeOut\""));
    }
}
