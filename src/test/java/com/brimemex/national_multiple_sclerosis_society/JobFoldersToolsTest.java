package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.content_view.ContentView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Job 2's folders, landing pages and interactive-tools grid on the guideline home screen, each
 * chosen in this install's own copy of the guideline list.
 */
@RunWith(RobolectricTestRunner.class)
public class JobFoldersToolsTest {

    /** Changes this install's copies of the guideline list and the behaviour data. */
    private interface Edit {
        void apply(JSONArray guidelines, JSONObject behaviour) throws Exception;
    }

    /**
     * Installs this install's own guideline list and behaviour data, the shipped ones changed by
     * edit, and starts to the home screen.
     */
    private static MainActivity start(Edit edit) throws Exception {
        JSONArray guidelines = new JSONArray(asset("TOCJson/guidelinesTOC.json"));
        JSONObject behaviour = new JSONObject(asset("BehavioralFile/BehavioralFile.json"));
        // a tool opens on its own, without the tool navigation
        behaviour.getJSONObject("appModules").getJSONObject("Content").getJSONObject("ToolsLoadView")
                .getJSONObject("toolNavigation").put("enable", false);
        edit.apply(guidelines, behaviour);
        install("TOCJson/guidelinesTOC.json", guidelines.toString());
        install("BehavioralFile/BehavioralFile.json", behaviour.toString());
        return Jobs.startToHome();
    }

    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("resource/EN/" + name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void install(String name, String text) throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "EN/" + name);
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** What a tap on the home icon of the guideline at index i of the list opens. */
    private static JSONObject onClick(JSONArray guidelines, int i) throws Exception {
        return guidelines.getJSONObject(i).getJSONObject("onClick").getJSONObject("android");
    }

    /** A tap on the icon at this position of the home grid. */
    private static void tapHome(MainActivity activity, int position) throws Exception {
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppStart.settle(activity);
    }

    /** A tap on the icon of a folder's paged grid whose tag is "type#id". */
    private static void tapIcon(MainActivity activity, DialogFragment folder, String tag) throws Exception {
        View icon = folder.getView().findViewWithTag(tag);
        View grid = (View) icon.getParent();
        float x = (icon.getLeft() + icon.getRight()) / 2f;
        float y = (icon.getTop() + icon.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        AppStart.settle(activity);
    }

    private static DialogFragment folder(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("folder");
    }

    /** The page last loaded into the content view's shown page, from the Html folder on. */
    private static String shownPage(MainActivity activity) {
        ViewFlipper pages = (ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView);
        String url = shadowOf((WebView) pages.getCurrentView()).getLastLoadedUrl();
        return url == null ? null : url.substring(url.indexOf("/Html/") + 6);
    }

    @Test
    public void job02_homeFolder() throws Exception {
        MainActivity activity = start((guidelines, behaviour) -> {
            guidelines.getJSONObject(0).put("isFolderView", true);
            // the second icon opens a folder of the behaviour data, holding the tools grid
            onClick(guidelines, 1).put("viewID", 54).put("extraParameter", "tools");
            behaviour.getJSONObject("appModules").getJSONObject("Extra").put("customFolderView", new JSONObject(
                    "{tools: {title: {text: 'My tools'}, items: [{image: 'tool_edss', target: {id: 53, extra: 'Grid'}}]}}"));
        });
        tapHome(activity, 0);
        DialogFragment folder = folder(activity);
        assertTrue(String.valueOf(folder), folder instanceof HomeScreenDialogFolder);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Diagnosis and Treatment of MS\""));
        // the guideline and its tool, shown
        assertTrue(folder.getView().findViewWithTag("Guideline#1").isShown());
        assertTrue(folder.getView().findViewWithTag("Tool#1").isShown());

        // the guideline in the folder opens its table of contents, and the folder closes
        tapIcon(activity, folder, "Guideline#1");
        screen = AppStart.screen(activity);
        assertNull(folder(activity));
        assertTrue(screen, activity.findViewById(R.id.listInformationToc).isShown()
                && screen.contains("\"Introduction\"") && screen.contains("\"Diagnosis\""));

        // home again; the second icon opens its folder, whose item opens the tools grid
        activity.bottomBarItemClicked(0);
        AppStart.settle(activity);
        tapHome(activity, 1);
        DialogFragment custom = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertTrue(String.valueOf(custom), custom instanceof CustomFolderViewDialogFragment);
        screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"My tools\""));
        tapIcon(activity, custom, "CustumFragment#53/[Grid]");
        screen = AppStart.screen(activity);
        assertFalse(screen, custom.isAdded());
        assertTrue(screen, screen.contains("\"Interactive Tools\""));
        GridView tools = AllInteractiveLandingPageGridViewFragment.fragmentsTemp.get(0).getGridView();
        assertTrue(screen, tools.isShown() && tools.getAdapter().getCount() == 1);
    }

    @Test
    public void job02_landingPage() throws Exception {
        MainActivity activity = start((guidelines, behaviour) -> guidelines.getJSONObject(0).put("isLandingView", true));
        tapHome(activity, 0);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Diagnosis and Treatment of MS\""));
        GridView grid = LandingPageGridViewTablet.fragmentsTemp.get(0).getGridView();
        assertEquals(2, grid.getAdapter().getCount());

        // the tool of the landing page opens its page
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppStart.settle(activity);
        assertEquals("Interactives/interactive_edss.html", shownPage(activity));
    }

    @Test
    public void job02_landingPageOfOneIconPerPage() throws Exception {
        // one icon a page: the landing page's guideline and tool go on two pages
        MainActivity activity = start((guidelines, behaviour) -> {
            guidelines.getJSONObject(0).put("isLandingView", true);
            behaviour.getJSONObject("appModules").getJSONObject("Home").getJSONObject("GuidelineHome")
                    .put("totalIconsOnSinglePage", 1);
        });
        tapHome(activity, 0);
        assertEquals(1, LandingPageGridViewTablet.fragmentsTemp.get(0).getGridView().getAdapter().getCount());
        assertEquals(2, LandingPageGridViewTablet.fragmentsTemp.size());
    }

    @Test
    public void job02_interactiveToolsGrid() throws Exception {
        // the home entry with view 53 opens the interactive tools as a folder
        MainActivity activity = start((guidelines, behaviour) ->
                onClick(guidelines, 1).put("viewID", 53).put("extraParameter", "FolderView"));
        tapHome(activity, 1);
        DialogFragment folder = folder(activity);
        assertTrue(String.valueOf(folder), folder instanceof AllInteractiveDialogFolder);
        String screen = AppStart.screen(activity);
        assertTrue(screen, screen.contains("\"Interactive Tools\""));
        assertTrue(folder.getView().findViewWithTag("Tool#1").isShown());
        assertTrue(Jobs.shownImage(folder.getView().findViewWithTag("Tool#1")).endsWith("/tool_edss.png"));

        tapIcon(activity, folder, "Tool#1");
        assertNull(folder(activity));
        assertEquals("Interactives/interactive_edss.html", shownPage(activity));
        // the tool page's bar leads back with its image
        View bar = ((ViewGroup) activity.findViewById(R.id.navBarContentView)).getChildAt(0);
        assertTrue(Jobs.shownImage(((ViewGroup) bar).getChildAt(0)).endsWith("/back.png"));

        // the tool's history (on in the behaviour data): its page defines what the app asks it
        String page = asset("Html/Interactives/interactive_edss.html");
        assertTrue(page, page.contains("function sendHistory()") && page.contains("Android.saveData(")
                && page.contains("function loadDataFile("));
        WebView tool = (WebView) ((ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        shadowOf(tool).getWebViewClient().onPageFinished(tool, shadowOf(tool).getLastLoadedUrl());
        // left, the page is asked for its entry, which its reply stores
        activity.bottomBarItemClicked(0);
        AppStart.settle(activity);
        assertEquals("javascript:sendHistory()", shadowOf(tool).getLastLoadedUrl());
        ((ContentView.InteractiveHistoryInterface) shadowOf(tool).getJavascriptInterface("Android")).saveData("4.5");
        assertEquals("4.5", HomeScreenDatabaseHandler.getInstance(activity).getInteractiveHistory("interactive_edss"));
        // opened again, the page is handed its entry back
        tapHome(activity, 1);
        tapIcon(activity, folder(activity), "Tool#1");
        tool = (WebView) ((ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        shadowOf(tool).getWebViewClient().onPageFinished(tool, shadowOf(tool).getLastLoadedUrl());
        assertEquals("javascript:loadDataFile('4.5')", shadowOf(tool).getLastLoadedUrl());
    }
}
