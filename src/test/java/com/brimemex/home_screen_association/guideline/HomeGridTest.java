/*
 * Puts the guideline grid fragment into a host that has installed the shipped data, loaded the TOC
 * and attached a MainActivity for storing reorders and deletions. It then works the grid through
 * its adapter and synthetic touches. One test checks the two guidelines and that a click reaches
 * the host's recorded fields. The other two long-click item 0 and drag it, either over item 1 to
 * check the stored order, or below the grid to check that guideline 1 leaves the database.
 */
package com.brimemex.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The guideline home grid, built from the shipped data through the home database.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    private HomeTestHost host;
    private HomeScreenDatabaseHandler db;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(HomeTestHost.class).setup().get();
        host.installShippedData();
        new DynamicTocLoader(host, false);
        db = HomeScreenDatabaseHandler.getInstance(host);
        // Comes after the database handler exists, since attachMain hands that same instance to
        // MainActivity, whose handlers store the reorder and the delete.
        host.attachMain();

        // commitNow adds the fragment at once, so its views exist before the grid is read below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GuidelineGridViewPagerFragment()).commitNow();
        // Lets the pending layout frames run, so that the grid has its item views.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The grid of the first page is taken from the fragment's static list fragmentsTemp.
        grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
    }

    private GridItem item(int position) {
        return (GridItem) grid.getAdapter().getItem(position);
    }

    /**
     * Sends one pointer event at the centre of child, moved down by dy pixels; down, move and up
     * calls in sequence make a drag. The event is recycled after dispatch because obtain takes it
     * from a pool.
     */
    private void touch(int action, View child, float dy) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f + dy, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void gridShowsBothGuidelinesAndAClickReachesTheListener() {
        // Two items, with real IDs "1" then "2" in the shipped order.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("1", item(0).getItemRealID());
        assertEquals("2", item(1).getItemRealID());

        // The host records "GuidelineFolder" only in handleHomeFolderIconsClick, so the assertions
        // show that the click on position 1 arrived as a guideline folder click for ID 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        assertEquals("GuidelineFolder", host.clickedType);
        assertEquals("2", host.clickedId);
    }

    @Test
    public void aReorderInEditModeIsStoredAsHomePositions() {
        // The long click on item 0 comes first; the drag is the series of touches that follows it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(MotionEvent.ACTION_DOWN, grid.getChildAt(0), 0);
        touch(MotionEvent.ACTION_MOVE, grid.getChildAt(1), 0);
        touch(MotionEvent.ACTION_UP, grid.getChildAt(1), 0);

        // The order is read back from the database, so the swap must have reached storage and not
        // just the adapter.
        ArrayList<GuidelineItem> home = db.getAllDownloadedGuidelines();
        assertEquals("2", home.get(0).getGuidelineID());
        assertEquals("1", home.get(1).getGuidelineID());
    }

    @Test
    public void droppingAnItemOnTheDeleteZoneRemovesItFromTheHome() throws Exception {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        touch(MotionEvent.ACTION_DOWN, grid.getChildAt(0), 0);
        touch(MotionEvent.ACTION_MOVE, grid.getChildAt(1), 0);
        // Keeps item 1's x but adds the grid's bottom to y, putting the touch below the grid.
        touch(MotionEvent.ACTION_MOVE, grid.getChildAt(1), grid.getBottom());
        touch(MotionEvent.ACTION_UP, grid.getChildAt(1), grid.getBottom());
        // MainActivity deletes on a background task, behind a progress dialog that it closes when done.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 10 seconds for the progress dialog to close, running main-looper tasks every
        // 20 ms; with no dialog it goes straight to the checks.
        long end = System.currentTimeMillis() + 10000;
        while (progress != null && progress.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // One guideline is left and guideline 1 is gone, so the dragged item 0 was the one
        // deleted.
        assertEquals(1, db.getAllDownloadedGuidelines().size());
        assertFalse(db.isGuidelineDownloaded("1"));
    }
}
