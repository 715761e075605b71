package com.brimemex.national_multiple_sclerosis_society;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.library.LibraryBehavior;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import localserver.LocalServer;

/**
 * Test helper for the jobs: a fresh process, the start behind the licence check up to the home
 * screen, and taps on what the screen shows.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Each test starts as a fresh process would: no singletons of an earlier test. */
    public static void freshProcess() throws Exception {
        // the singletons that the behaviour data's reset (below) leaves, which tests' copies change
        for (Class<?> type : new Class<?>[] {AppInfoManager.class, SubjectAreaHomeViewBehaviour.class,
                ToolsViewBehaviour.class, FAQTocBehavior.class, FachInfoTocBehavior.class,
                RatgeberTocBehavior.class, LibraryBehavior.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Constants.clearBehaviorStaticData();
        HomeScreenDatabaseHandler.reset();
        Constants.appFirstDialogStatus = false;
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Launches the app as a licensed install (the check's passed state stored from test code) with
     * the storage permission granted, and goes the user's way through the start to the home screen.
     */
    public static MainActivity startToHome() throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        new SecuredSharedPreferences(app, "bb_pocket_app", "YOUR_PREFERENCES_PASS_KEY", true).put("isLicenseChecked", "true");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = (MainActivity) AppStart.launch();
        // the storage permission's explanation, then the splash, which extracts the data
        tap(activity, "Agree");
        AppStart.settle(activity);
        activity.findViewById(R.id.btnContinue).performClick();
        AppStart.settle(activity);
        // the disclaimer, accepted with its box ticked
        tap(activity, "I have read the disclaimer.");
        tap(activity, "Accept");
        AppStart.settle(activity);
        // the language offer: keep the device's language
        tap(activity, "No");
        AppStart.settle(activity);
        return activity;
    }

    /** Taps the button with this text in the showing dialogs. */
    public static void tap(MainActivity activity, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (button != null) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text + " in\n" + AppStart.screen(activity));
    }

    /** From the info grid opened by the bottom bar's Info tab, a tap on the entry at position. */
    public static GridView infoEntry(MainActivity activity, int position) throws Exception {
        activity.findViewById(R.id.frameBottomContainer).findViewWithTag(6).performClick();
        AppStart.settle(activity);
        GridView grid = (GridView) activity.findViewById(R.id.GridViewInfoView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        AppStart.settle(activity);
        return grid;
    }

    /** Settings (the info grid's first entry), then its data check; what the check printed (it tells nowhere else). */
    public static String dataCheck(MainActivity activity) throws Exception {
        infoEntry(activity, 0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            activity.findViewById(R.id.togglebtnDataChecking).performClick();
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    /** The device online over Wi-Fi, with a mounted SD card that has room. */
    public static void online() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Points the server addresses in the behaviour data (json) from the default port at this one. */
    public static void point(Object json, int port) throws Exception {
        String from = "127.0.0.1:" + LocalServer.DEFAULT_PORT;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof String) {
                    object.put(key, ((String) value).replace(from, "127.0.0.1:" + port));
                } else {
                    point(value, port);
                }
            }
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof String) {
                    array.put(i, ((String) value).replace(from, "127.0.0.1:" + port));
                } else {
                    point(value, port);
                }
            }
        }
    }

    /** The shown view under view whose text is text, or null. */
    public static View find(View view, String text) {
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

    /**
     * The image file that this view, or the first view under it that shows one, shows as the app's
     * image cache read it; fails when none shows an image read from an existing file.
     */
    public static String shownImage(View view) {
        View shown = first(view, v -> imageOf(v) != null);
        String path = shown == null ? null : imageOf(shown);
        if (path == null || !new File(path).isFile()) {
            throw new AssertionError("no image file shown by " + view + ": " + path);
        }
        return path;
    }

    /** The path under which the app's image cache read the bitmap that this view itself shows, or null. */
    private static String imageOf(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        Object holder = ReflectionHelpers.getStaticField(BitmapsHolder.class, "instance");
        if (drawable instanceof BitmapDrawable && holder != null) {
            LruCache<String, Bitmap> cache = ReflectionHelpers.getField(holder, "cache");
            for (Map.Entry<String, Bitmap> entry : cache.snapshot().entrySet()) {
                if (entry.getValue() == ((BitmapDrawable) drawable).getBitmap()) {
                    // the key is the path, with "#" and the size it was read at when bounded
                    return entry.getKey().replaceFirst("#[^/]*$", "");
                }
            }
        }
        return null;
    }

    public interface Match {
        boolean is(View view);
    }

    /** The first view under view (itself included) that matches, or null. */
    public static View first(View view, Match match) {
        if (match.is(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown web view in this view's tree, or null. */
    public static WebView webView(View view) {
        return (WebView) first(view, v -> v instanceof WebView && v.isShown());
    }

    /** The shipped behaviour data, changed for this install before the start. */
    public static JSONObject behaviour() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("resource/EN/BehavioralFile/BehavioralFile.json");
        JSONObject behaviour = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        return behaviour;
    }

    /** Writes this install's copy of the behaviour data, which the start then reads. */
    public static void install(JSONObject behaviour) throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "EN/BehavioralFile/BehavioralFile.json");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(behaviour.toString().getBytes("UTF-8"));
        }
    }
}
