/*
 * Robolectric test of the bottom tab bar built from the English behaviour file in the assets
 * source folder, which is set as Constants.BehavioralFileObject. The bar fragment is added to a
 * host that records each clicked tab's code and each bar update. The test compares every tab's
 * title and click code with the file's tabBarProfile. It then checks the history tabs' enabled
 * state and which tab is selected after highlighting. tearDown resets TabBarBehavior so the next
 * test reads the behaviour again.
 */
package com.brimemex.bottom_tab_bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom bar shows the tabs of the shipped behaviour file; a tab click reaches the host with
 * the tab's code, and the history tabs follow what history allows.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabBarViewTest {

    /** Host that records what the bar tells it. */
    public static class Host extends FragmentActivity
            implements BottomTabBarView.OnBottomBarItemClickInterface, OnBottomTabBarUpdatedinterface {
        /**
         * Codes in click order, so tab i's code lands at index i because the tabs are clicked in
         * order.
         */
        final ArrayList<Integer> clicked = new ArrayList<Integer>();
        /**
         * The bar is expected to report exactly one update when it is built.
         */
        int updates;

        @Override
        public void bottomBarItemClicked(int itemCode) {
            clicked.add(itemCode);
        }

        @Override
        public void onBottomBarUpdated(Object... objects) {
            updates++;
        }
    }

    @After
    public void tearDown() {
        TabBarBehavior.reset();
    }

    @Test
    public void showsTheShippedTabsAndHandsOnTheirCodes() throws Exception {
        JSONObject behaviour = new JSONObject(new String(Files.readAllBytes(
                new File("src/main/assets/resource/EN/BehavioralFile/BehavioralFile.json").toPath()), "UTF-8"));
        Constants.BehavioralFileObject = behaviour;
        JSONArray shipped = behaviour.getJSONObject("bottomBar").getJSONArray("tabBarProfile");

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The id lets the fragment transaction place the bar inside this container.
        container.setId(4711);
        host.setContentView(container);
        BottomTabBarView bar = new BottomTabBarView();
        host.getSupportFragmentManager().beginTransaction().add(4711, bar).commitNow();

        // The bar's root is the container's first child. Each tab is a FrameLayout whose inner
        // LinearLayout holds the title TextView first.
        LinearLayout tabs = (LinearLayout) container.getChildAt(0);
        assertEquals(shipped.length(), tabs.getChildCount());
        assertEquals(1, host.updates);
        for (int i = 0; i < shipped.length(); i++) {
            FrameLayout tab = (FrameLayout) tabs.getChildAt(i);
            TextView title = (TextView) ((LinearLayout) tab.getChildAt(0)).getChildAt(0);
            assertEquals(shipped.getJSONObject(i).getString("title"), title.getText().toString());
            tab.performClick();
            assertEquals(shipped.getJSONObject(i).getInt("id"), (int) host.clicked.get(i));
        }

        // history allows forward only: back is disabled, forward enabled
        bar.disableHistoryBtn(new ArrayList<Integer>(Arrays.asList(BottomTabBarView.HISTORY_BACK)));
        // Highlighting the first shipped tab's id must select only the first tab.
        bar.highLightTabBar(shipped.getJSONObject(0).getInt("id"));
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab carries its code as its tag, so the history tabs are found by code wherever
            // they sit.
            int code = (Integer) tabs.getChildAt(i).getTag();
            if (code == BottomTabBarView.HISTORY_BACK)
                assertFalse(tabs.getChildAt(i).isEnabled());
            if (code == BottomTabBarView.HISTORY_FORWARD)
                assertTrue(tabs.getChildAt(i).isEnabled());
            assertEquals(i == 0, tabs.getChildAt(i).isSelected());
        }
    }
}
