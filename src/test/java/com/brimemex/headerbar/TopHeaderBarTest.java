/*
 * Builds a header bar from two items, a left button with target 25 and a title item, and installs
 * it on a new Toolbar with a title and a click listener. It checks that the title view shows the
 * text and that clicking the button hands the listener the button's own Target.
 */
package com.brimemex.headerbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The header bar shows the title and hands a left button's click, with its target, to the
 * screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TopHeaderBarTest {

    @Test
    public void leftButtonClickReachesTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // The static context is set before TopHeaderBar is built, so anything reading it during
        // building sees this live activity.
        Constants.context = activity;
        ArrayList<TopHeaderBehavior.TopHeaderBarItem> items = new ArrayList<TopHeaderBehavior.TopHeaderBarItem>();
        items.add(new TopHeaderBehavior.TopHeaderBarItem("back.png", null, new Target(25, "")));
        items.add(new TopHeaderBehavior.TopHeaderBarItem(null, null,
                new Target(TopHeaderBehavior.TopHeaderBarItem.TITLE_TARGET_ID, "")));
        Toolbar toolbar = new Toolbar(activity);
        // One-element array, so the anonymous listener can store the target it receives.
        final Target[] received = new Target[1];
        TopHeaderBar bar = new TopHeaderBar(activity, items);
        bar.initHeaderBar(toolbar, "Guidelines", new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View view, Target itemTarget) {
                received[0] = itemTarget;
            }
        });

        assertEquals("Guidelines", ((TextView) bar.findViewByTargetId("5005")).getText().toString());
        // Views are found by their target id as text, so "25" is the button made with Target(25,
        // "").
        bar.findViewByTargetId("25").performClick();
        // assertSame rather than assertEquals, because the listener must get the very Target
        // object from the item list.
        assertSame(items.get(0).getTarget(), received[0]);
    }
}
