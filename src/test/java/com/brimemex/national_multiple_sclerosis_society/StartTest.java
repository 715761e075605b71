/*
 * Runs the app's start through the AppStart and Jobs helpers. Without a stored licence flag the
 * start stops at a licence dialog: Buy opens the store page and finishes, Retry checks again, and
 * Quit finishes. Past the gate, the assets are copied, the data is extracted and the home grid
 * shows two guidelines. The last test puts a plain file in the unzip's way and checks that the
 * extracted flag stays false.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.google.android.vending.licensing.Policy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;


/**
 * The start as Android runs it: the licence gate of the paid app, and behind it the way from the
 * copied assets to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test, so no test sees state left over from an earlier one.
     */
    @Before
    public void freshProcess() throws Exception {
        Jobs.freshProcess();
    }

    /**
     * ShadowDialog hands back a plain Dialog; the cast relies on the latest shown dialog being an
     * AlertDialog.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePlainStartEndsOnTheLicenceDialogAndBuyOpensTheStorePage() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();

        AlertDialog dialog = latestAlert();
        assertTrue(dialog.isShowing());
        assertEquals("Licence", shadowOf(dialog).getTitle().toString());
        assertEquals("This copy of the app is not licensed. Please buy it from the store.",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Buy", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // nothing behind the gate has started
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.layoutSplashContainer));
        // Reads the flag through a new instance with the name and key MainActivity uses; null
        // shows that nothing recorded a passed check.
        assertNull(new SecuredSharedPreferences(activity, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true)
                .getString("isLicenseChecked"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click work, so the store intent and the finishing state are in place
        // before they are read.
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryChecksTheLicenceAgainAndQuitCloses() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        AlertDialog buy = latestAlert();
        // the licence server's answer "try again" (Policy.RETRY) brings the dialog's Retry form
        new MyLicenseCheckerCallback(activity).dontAllow(Policy.RETRY);
        // Lets the switch to the Retry form happen before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog retry = latestAlert();
        assertEquals("The licence could not be checked. Please try again.", shadowOf(retry).getMessage().toString());
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the second check and its refusal, so both results are visible to the asserts below.
        ShadowLooper.idleMainLooper();

        assertFalse(retry.isShowing());
        // checked again (the progress shown while checking), refused again: the licence dialog anew
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog
                && "Checking licence...".equals(shadowOf((AlertDialog) d).getMessage().toString())).count());
        // The refusal after the retry shows the same Buy dialog object again, not a newly built
        // one.
        assertSame(buy, latestAlert());
        assertTrue(buy.isShowing());
        // A retry does not end the activity; only Buy or Quit do.
        assertFalse(activity.isFinishing());

        // Quit on the licence dialog finishes the activity.
        buy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void behindTheCheckTheStartReachesTheHomeScreenWithBothGuidelines() throws Exception {
        // Jobs.startToHome takes the start past the licence gate and on to the home screen.
        MainActivity activity = Jobs.startToHome();
        // the assets were copied into internal storage and the splash extracted the data
        assertTrue(new java.io.File(activity.getFilesDir(), "EN/BehavioralFile/BehavioralFile.json").exists());
        assertTrue(AppInfoManager.getInstance(activity).isDataExtracted());
        // The screen text serves as the failure message in the asserts below and is also searched
        // for the two titles.
        String screen = AppStart.screen(activity);

        assertEquals("EN", AppInfoManager.getInstance(activity).getCurrentLanguage());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSplashContainer).getVisibility());
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertTrue(grid.isShown());
        // On failure the screen text shows what was on screen instead of two items.
        assertEquals(screen, 2, grid.getAdapter().getCount());
        // Items carry the guideline ids as strings, in order: "1", then "2".
        assertEquals("1", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
        assertEquals("2", ((GridItem) grid.getAdapter().getItem(1)).getItemRealID());
        // under the header bar (the home title) and above the bottom bar
        assertTrue(activity.findViewById(R.id.rl_homeTopBar).isShown());
        View bottom = activity.findViewById(R.id.frameBottomContainer);
        assertTrue(bottom.isShown() && ((ViewGroup) bottom).getChildCount() > 0);
        assertTrue(screen, screen.contains("\"Guidelines\"") && screen.contains("\"Home\""));
    }

    @Test
    public void aFailedUnzipOfTheBundledDataIsTriedAgainOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a plain file stands where the package's image folder goes, so the unzip cannot write there
        File images = new File(app.getFilesDir(), "EN/Image");
        images.getParentFile().mkdirs();
        assertTrue(images.createNewFile());
        // Storing the licence flag and granting storage beforehand lets the start pass the gate
        // and reach the data step at once.
        new SecuredSharedPreferences(app, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true).put("isLicenseChecked", "true");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = (MainActivity) AppStart.launch();
        // After Agree, settle lets the start run its pending work to the end, the failed unzip
        // included.
        Jobs.tap(activity, "Agree");
        AppStart.settle(activity);

        // Because the flag stays false after the failure, the next start sees the data as not yet
        // extracted and runs the unzip again.
        assertFalse(AppInfoManager.getInstance(activity).isDataExtracted());
    }
}
