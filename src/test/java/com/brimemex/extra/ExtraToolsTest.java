/*
 * Robolectric tests of the clock-drawing fragment and the health-check reports on the shipped
 * data. setUp builds a content test host, installs the data and sets Constants.BACKUP_FOLDER. The
 * clock tests open ClockDrawing through openClock with a patient name, date, mode and page, then
 * draw and press a button. They check the file written at the external storage root, the canvas
 * that follows, or the javascript call loaded into the page's WebView. The health-check tests
 * press the debug button and poll until the expected report fragment shows. They then check the
 * PDF in the backup folder, or that the report is gone after a recreate. Tests that change the
 * static ContentView.SIMPLE_CLOCK_DRAWING set it to false afterwards.
 */
package com.brimemex.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentView;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.HealthDebug.ShowDebugReportFragment;
import com.brimemex.extra.HealthDebug.ShowDebugReportUserFragment;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.new_content_view.ContentTestHost;
import com.brimemex.toc_module.DynamicTocLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The clock-drawing test and the health-check report, on the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraToolsTest {
    private ActivityController<ContentTestHost> controller;
    private ContentTestHost host;

    @Before
    public void setUp() throws Exception {
        // The controller is kept so a test can recreate the activity.
        controller = Robolectric.buildActivity(ContentTestHost.class).setup();
        host = controller.get();
        host.installShippedData();
        // as MainActivity.loadAppInitialPackageData does after reading the behaviour data
        Constants.BACKUP_FOLDER = SettingBehaviour.getInstance(host).getBackUpFolder();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 500 ms, so posted and short delayed work
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, int action, float x, float y) {
        // Uses the current uptime as both down and event time and dispatches the event straight to
        // the view, as a finger touch would arrive.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void savingTheSimpleClockDrawingWritesTheImageAndCloses() {
        // The %20 in the patient name is expected to come out as a space in the image's file name.
        ClockDrawing clock = openClock("Anna%20Meier", ClockDrawing.SIMPLE_CLOCK);
        View canvas = ((ViewGroup) clock.getView().findViewById(R.id.llclock)).getChildAt(0);
        // The canvas must already be laid out for the touch coordinates below to fall inside it.
        assertTrue(canvas.getWidth() > 0);
        // Down, move and up together draw one stroke from (40, 200) to (120, 260).
        touch(canvas, MotionEvent.ACTION_DOWN, 40, 200);
        touch(canvas, MotionEvent.ACTION_MOVE, 120, 260);
        touch(canvas, MotionEvent.ACTION_UP, 120, 260);
        // Kept false so the save does not take the path that loads the image into
        // ContentView.tempWebView, unlike the apostrophe test.
        ContentView.SIMPLE_CLOCK_DRAWING = false;

        clock.getView().findViewById(R.id.btnSave).performClick();
        idle();

        // imagePath is static and holds the path of the last saved image.
        File image = new File(ClockDrawing.imagePath);
        assertEquals(Environment.getExternalStorageDirectory(), image.getParentFile());
        assertTrue(image.getName(), image.getName().startsWith("Anna Meier") && image.getName().endsWith(".png"));
        assertTrue(image.length() > 0);
        // The simple clock closes after saving, so the fragment is no longer added.
        assertFalse(clock.isAdded());
    }

    private ClockDrawing openClock(String name, String mode) {
        ClockDrawing clock = new ClockDrawing();
        Bundle args = new Bundle();
        args.putString(ClockDrawing.PAITIENT_NAME, name);
        // The date and the page name gl1_signs are passed as the content view passes them.
        args.putString(ClockDrawing.DATE_AND_TIME, "01.02.2024");
        args.putString(ClockDrawing.VIEW_TYPE, mode);
        args.putString(ClockDrawing.HTML, "gl1_signs");
        clock.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();
        // Lets posted layout work run, so the canvas has its size before a test touches it.
        idle();
        return clock;
    }

    @Test
    public void savingInClockDrawingModeContinuesOnTheVisuospatialCanvas() {
        // the mode as it comes out of a Bundle that went through a Parcel: equal, not the same object
        ClockDrawing clock = openClock("Anna Meier", new String(ClockDrawing.CLOCK_DRAWING));
        ContentView.SIMPLE_CLOCK_DRAWING = false;

        clock.getView().findViewById(R.id.btnSave).performClick();
        idle();

        // In clock-drawing mode the fragment stays after saving and moves on, with its
        // clock-drawing button disabled. This only passes if the mode is matched by content, since
        // the string is a distinct instance.
        assertTrue(clock.isAdded());
        assertFalse(clock.getView().findViewById(R.id.btnClockDrawing).isEnabled());
    }

    @Test
    public void aClockDrawingThatCannotBeSavedStaysOnTheCanvas() {
        // the name would put the image in a sub folder of the storage root, which the save refuses
        ClockDrawing clock = openClock("Meier/Schulz", ClockDrawing.CLOCK_DRAWING);
        // The layout's first child is the drawing canvas, which is kept to compare identity after
        // the button press.
        ViewGroup layout = (ViewGroup) clock.getView().findViewById(R.id.llclock);
        View canvas = layout.getChildAt(0);

        // The save is refused for a name with a slash, so the same canvas view must stay first and
        // the clock-drawing button must stay enabled.
        clock.getView().findViewById(R.id.btnVisuospatial).performClick();
        idle();

        assertSame(canvas, layout.getChildAt(0));
        assertTrue(clock.getView().findViewById(R.id.btnClockDrawing).isEnabled());
    }

    @Test
    public void aVisuospatialDrawingIsSavedUnderItsOwnSuffix() {
        ClockDrawing clock = openClock("Anna Meier", new String(ClockDrawing.VISUOSPATIAL_CLOCK));
        ContentView.SIMPLE_CLOCK_DRAWING = false;

        clock.getView().findViewById(R.id.btnSave).performClick();
        idle();

        // The visuospatial mode puts _visuospatial right before the .png extension.
        assertTrue(ClockDrawing.imagePath, ClockDrawing.imagePath.endsWith("_visuospatial.png"));
    }

    @Test
    public void theSavedClockOfAPatientWithAnApostropheIsShownOnThePage() {
        ClockDrawing clock = openClock("O'Brien", ClockDrawing.SIMPLE_CLOCK);
        WebView page = new WebView(host);
        // tempWebView is static, and the save loads its javascript call into this WebView.
        ContentView.tempWebView = page;
        ContentView.SIMPLE_CLOCK_DRAWING = true;

        clock.getView().findViewById(R.id.btnSave).performClick();
        idle();
        // Reset right away so later tests see the flag false.
        ContentView.SIMPLE_CLOCK_DRAWING = false;

        String url = shadowOf(page).getLastLoadedUrl();
        // The apostrophe must reach the page escaped with a backslash so it cannot end the
        // single-quoted JavaScript string. The path starts at the storage root.
        assertTrue(url, url.startsWith("javascript:showImage('" + Environment.getExternalStorageDirectory() + "/O\\'Brien"));
        assertTrue(url, url.endsWith(".png')"));
    }

    /** Runs the health check with this report type until the given report shows (at most 30 s). */
    private void runHealthCheck(int reportType, Class<?> report) throws Exception {
        // Runs the TOC load before the check, as the app's start does.
        new DynamicTocLoader(host, false);
        // the start's backup step leaves the backup folder on the storage
        new File(Constants.getBackupPath()).mkdirs();
        // as MainActivity.onCreate leaves them when no module reported missing images
        MainActivity.modulesArrayList = new ArrayList<String>();
        MainActivity.modulesImageMissing = new ArrayList<String>();
        DebugFragment debug = new DebugFragment();
        Bundle args = new Bundle();
        // In the tests below, report type 1 leads to the user report and 0 to the plain debug
        // report.
        args.putInt("reportType", reportType);
        debug.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, debug).commitNow();

        debug.getView().findViewById(R.id.debugButton).performClick();
        // Polls for up to 30 s of wall time, idling the looper and sleeping 50 ms each round,
        // since the check finishes asynchronously. On timeout the loop just ends and the caller's
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!report.isInstance(host.getSupportFragmentManager().findFragmentById(android.R.id.content))
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theHealthCheckWritesItsPdfReportAndShowsTheUserReport() throws Exception {
        runHealthCheck(1, ShowDebugReportUserFragment.class);

        assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ShowDebugReportUserFragment);
        // The report is written into the backup folder that runHealthCheck created.
        File pdf = new File(Constants.getBackupPath(), DebugFragment.PDF_NAME);
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        // A PDF file begins with the %PDF- header, and more than 500 bytes rules out an empty or
        // cut-off document.
        assertEquals("%PDF-", new String(head, "US-ASCII"));
        assertTrue(pdf.length() > 500);
    }

    @Test
    public void aShownDebugReportClosesWhenTheActivityIsRecreated() throws Exception {
        runHealthCheck(0, ShowDebugReportFragment.class);
        assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ShowDebugReportFragment);

        // the device turned while the report shows
        controller.recreate();
        idle();

        // Recreation builds a new activity, so the fragment manager is taken from controller.get()
        // and not from the old host.
        assertFalse(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ShowDebugReportFragment);
    }
}
