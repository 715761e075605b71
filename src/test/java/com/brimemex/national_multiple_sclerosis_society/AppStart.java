package com.brimemex.national_multiple_sclerosis_society;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start runner: launches the manifest's launcher activity as Android would, lets the start run
 * until the screen rests, and prints what is on screen: the visible views with their texts, then
 * each dialog that is showing (title, message and buttons are its views).
 * Run it with {@code mvn -B -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Jobs.freshProcess();
        Activity activity = launch();
        System.out.println(screen(activity));
    }

    /**
     * Builds the activity that the manifest's MAIN/LAUNCHER entry names, through create, start and
     * resume, and lets the start settle.
     */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Runs the main looper (and its clock) and waits for background tasks and timers, until the
     * screen has stayed the same for two seconds (at most a minute).
     */
    static String settle(Activity activity) throws InterruptedException {
        String last = null;
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            String now = screen(activity);
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 2000 && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
        return last;
    }

    /**
     * The visible views of the activity's window and of each showing dialog's window.
     */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("Screen of " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        views(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("Dialog ").append(dialog.getClass().getSimpleName()).append('\n');
                views(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void views(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(idName(view))
                    .append(" \"").append(((TextView) view).getText().toString().trim()).append("\"\n");
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            out.append("  ").append(view.getClass().getSimpleName()).append(idName(view)).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return " #" + view.getId();
        }
    }
}
