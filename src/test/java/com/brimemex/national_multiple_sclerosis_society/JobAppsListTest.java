package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import com.brimemex.appbehavior.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import localserver.LocalServer;

/**
 * Job 9's apps list from the start: the info grid's apps entry loads the list from the stand-in
 * server and a tap on an app sends the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class JobAppsListTest {

    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void job09_appsList() throws Exception {
        MainActivity activity = Jobs.startToHome();
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        JSONObject apps = Constants.BehaviouralAppModuleObject.getJSONObject("BBApps");
        apps.put("appsListBaseURL", apps.getString("appsListBaseURL")
                .replace("127.0.0.1:" + LocalServer.DEFAULT_PORT, "127.0.0.1:" + server.getPort()));

        // the bottom bar's Info tab, then the grid's apps entry
        Jobs.infoEntry(activity, 3);

        // the list's group, tapped open (laid out here, as the test's window gives it no height)
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandblelistTools);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"More apps (2)\"") && screen.contains("\"MS Diary\"")
                && screen.contains("\"MS Exercise\""));

        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("market://details?id=com.example.msexercise",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
