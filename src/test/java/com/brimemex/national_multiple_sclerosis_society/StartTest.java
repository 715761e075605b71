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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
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

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The start as Android runs it: the licence gate of the paid app, and behind it the way from the
 * copied assets to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test starts as a fresh process would: no singletons of an earlier test. */
    @Before
    public void freshProcess() throws Exception {
        Field appInfo = AppInfoManager.class.getDeclaredField("instance");
        appInfo.setAccessible(true);
        appInfo.set(null, null);
        Constants.clearBehaviorStaticData();
        HomeScreenDatabaseHandler.reset();
        Constants.appFirstDialogStatus = false;
        Locale.setDefault(Locale.ENGLISH);
    }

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
        assertNull(new SecuredSharedPreferences(activity, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true)
                .getString("isLicenseChecked"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        ShadowLooper.idleMainLooper();
        AlertDialog retry = latestAlert();
        assertEquals("The licence could not be checked. Please try again.", shadowOf(retry).getMessage().toString());
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(retry.isShowing());
        // checked again (the progress shown while checking), refused again: the licence dialog anew
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog
                && "Checking licence...".equals(shadowOf((AlertDialog) d).getMessage().toString())).count());
        assertSame(buy, latestAlert());
        assertTrue(buy.isShowing());
        assertFalse(activity.isFinishing());

        buy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Taps the button with this text in the showing dialogs. */
    private static void tap(MainActivity activity, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (button != null) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text + " in\n" + AppStart.screen(activity));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void behindTheCheckTheStartReachesTheHomeScreenWithBothGuidelines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a licensed install, as the check's passed state stands after an allowed check
        new SecuredSharedPreferences(app, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true).put("isLicenseChecked", "true");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity activity = (MainActivity) AppStart.launch();
        // the assets are copied into internal storage
        assertTrue(new java.io.File(activity.getFilesDir(), "EN/BehavioralFile/BehavioralFile.json").exists());
        // the storage permission's explanation, then the splash, which extracts the data
        tap(activity, "Agree");
        AppStart.settle(activity);
        assertTrue(AppInfoManager.getInstance(activity).isDataExtracted());
        activity.findViewById(R.id.btnContinue).performClick();
        AppStart.settle(activity);
        // the disclaimer, accepted with its box ticked
        tap(activity, "I have read the disclaimer.");
        tap(activity, "Accept");
        AppStart.settle(activity);
        // the language offer: keep the device's language
        tap(activity, "No");
        String screen = AppStart.settle(activity);

        assertEquals("EN", AppInfoManager.getInstance(activity).getCurrentLanguage());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSplashContainer).getVisibility());
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertTrue(grid.isShown());
        assertEquals(screen, 2, grid.getAdapter().getCount());
        assertEquals("1", ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
        assertEquals("2", ((GridItem) grid.getAdapter().getItem(1)).getItemRealID());
        // under the header bar (the home title) and above the bottom bar
        assertTrue(activity.findViewById(R.id.rl_homeTopBar).isShown());
        View bottom = activity.findViewById(R.id.frameBottomContainer);
        assertTrue(bottom.isShown() && ((ViewGroup) bottom).getChildCount() > 0);
        assertTrue(screen, screen.contains("\"Guidelines\"") && screen.contains("\"Home\""));
    }
}
