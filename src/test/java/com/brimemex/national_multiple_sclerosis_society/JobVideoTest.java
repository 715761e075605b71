/*
 * Drives the video and audio features of the running app under Robolectric. It covers the video
 * list and the How to use tutorial, the video manager's download and details page, audio handed to
 * an outside player, and a news article's video. Tests reach each screen through Jobs, find the
 * last added fragment of a type with shown, and read what the player plays with playing. Downloads
 * run as started services: the local settle runs each queued service's onHandleIntent on the test
 * thread, settling again until no service is left. Tests that need the network start their own
 * LocalServer on a free port and redirect default-port addresses to it.
 */
package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.extra.video_detail.VideoDetailsView;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.infoview.extra.Video;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.VideoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;

import localserver.LocalServer;

/**
 * Job 15 from the start: the video list, the video manager with its download, the video details
 * page and the player, and audio.
 */
@RunWith(RobolectricTestRunner.class)
public class JobVideoTest {

    /**
     * Set only by the tests that download or stream; null in the others, hence the check before
     * stop.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Lets the screen rest, running each download service that the activity starts to its end, on
     * this main thread, where a device's receiver handler takes the service's results.
     */
    @SuppressWarnings("unchecked")
    private static String settle(Activity activity) throws Exception {
        // First lets the screen rest, so any service the last action started is queued before the
        // loop looks.
        String screen = AppStart.settle(activity);
        // Each pass takes the next started service intent. When getNextStartedService returns
        // null, nothing more was started and the loop ends.
        for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
            // The service class is loaded by the name in the intent's component; the generic cast
            // cannot be checked, hence the suppression.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            // Builds and creates that service with the same intent and calls onHandleIntent
            // directly, so the download finishes before the next settle.
            ReflectionHelpers.callInstanceMethod(Robolectric.buildService(type, service).create().get(), "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, service));
            // Settles again, because handling one service's result may start another.
            screen = AppStart.settle(activity);
        }
        return screen;
    }

    /** The last added fragment of this type. */
    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        T shown = null;
        // The loop overwrites shown on every match, so the fragment kept is the last added one of
        // the type, not the first.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                shown = type.cast(fragment);
            }
        }
        if (shown != null) {
            return shown;
        }
        // Failing with the screen dump shows what was on screen instead.
        throw new AssertionError("no " + type.getSimpleName() + " in\n" + AppStart.screen(activity));
    }

    /** The URI that the shown player plays. */
    private static String playing(MainActivity activity) {
        Video video = (Video) shown(activity, VideoPlayerFragment.class).getView().findViewById(R.id.video_view);
        // The URI last set on the player fragment's video_view, read back through its shadow.
        return shadowOf(video).getVideoURIString();
    }

    private static void click(ListView list, int position) {
        // A list has no child rows until it is measured and laid out; laying it out at 1080 by
        // 1920 makes getChildAt(position) non-null before the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void job15_videoListPlaysTheTappedVideo() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // the info grid's videos entry
        Jobs.infoEntry(activity, 10);
        ListView list = (ListView) shown(activity, VideoListView.class).getView().findViewById(R.id.listVideo);
        // The list holds two videos; row 1 is Notes and bookmarks.
        assertEquals(2, list.getAdapter().getCount());
        click(list, 1);
        assertEquals("Notes and bookmarks", ((TextView) list.getChildAt(1).findViewById(R.id.txtMainlabel)).getText().toString());
        String screen = AppStart.settle(activity);

        String uri = playing(activity);
        // That video plays from the app's video folder as notes.mp4, and the file must exist
        // there.
        assertEquals(screen, Constants.getVideoFilePath() + "/notes.mp4", uri);
        assertTrue(new File(uri).exists());
    }

    @Test
    public void job15_howToUseVideoTutorialPlays() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // the info grid's "How to use", then its first tile, the video tutorial
        Jobs.infoEntry(activity, 4);
        GridView tiles = (GridView) activity.findViewById(R.id.howToUseGrid);
        tiles.measure(0, 0);
        // The grid, like a list, needs a layout before its first tile exists as a child view to
        // click.
        tiles.layout(0, 0, 1080, 1920);
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        String screen = AppStart.settle(activity);

        assertEquals(screen, Constants.getVideoFilePath() + "/intro.mp4", playing(activity));
    }

    /** This install's guideline TOC shows the video manager in place of the tools tab. */
    private MainActivity startWithVideoTab() throws Exception {
        // A fresh parse of the bundled data with videoListInToolsEnable on, written before the
        // start so the start reads it.
        JSONObject behaviour = Jobs.behaviour();
        behaviour.getJSONObject("appModules").getJSONObject("TOC").put("videoListInToolsEnable", true);
        Jobs.install(behaviour);
        MainActivity activity = Jobs.startToHome();
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        File list = new File(Constants.getVideoManagerListJsonFilePath());
        String json = new String(Files.readAllBytes(list.toPath()), "UTF-8");
        Files.write(list.toPath(), json.replace("127.0.0.1:" + LocalServer.DEFAULT_PORT, "127.0.0.1:" + server.getPort()).getBytes("UTF-8"));

        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        // The first guideline tile opens its contents; the second child of the tab container is
        // then the tab that shows the video manager.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(activity);
        ((ViewGroup) activity.findViewById(R.id.layout_tab_container)).getChildAt(1).performClick();
        AppStart.settle(activity);
        return activity;
    }

    @Test
    public void job15_videoManagerDownloadsTheVideo() throws Exception {
        MainActivity activity = startWithVideoTab();
        File video = new File(Constants.getVideoManagerViewVideoPath(), "diagnosis.mp4");
        ListView list = (ListView) shown(activity, VideoManager.class).getView().findViewById(R.id.listVideo);
        // The manager lists exactly one video.
        assertEquals(1, list.getAdapter().getCount());
        click(list, 0);
        AppStart.settle(activity);
        assertEquals("Diagnosis explained", ((TextView) list.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());

        // not on the device yet: the offer to download leads to the manager in edit mode
        Jobs.tap(activity, "Download");
        AppStart.settle(activity);
        list = (ListView) shown(activity, VideoManager.class).getView().findViewById(R.id.listVideo);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A new layout after edit mode is needed for the row's operation icon; it must hold a
        // drawable before its tap.
        ImageView download = (ImageView) list.getChildAt(0).findViewById(R.id.imageOpeIcon);
        assertNotNull(download.getDrawable());
        download.performClick();
        AppStart.settle(activity);
        // Confirming the download starts the service, which the local settle runs to its end.
        Jobs.tap(activity, "Download");
        settle(activity);

        assertTrue(video.exists());
        // The saved file must equal the server's stub file, compared as text.
        assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/video/EN/diagnosis.mp4").toPath()), "UTF-8"),
                new String(Files.readAllBytes(video.toPath()), "UTF-8"));
        // the download's end redraws the row, its delete icon back beside the title
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildAt(0).findViewById(R.id.imageOpeIcon).isShown());

        // the downloaded video opens, and the history's back leads to the manager in edit mode
        click(list, 0);
        AppStart.settle(activity);
        shown(activity, VideoDetailsView.class);
        // The bottom bar's buttons are found by tag, here 101.
        activity.findViewById(R.id.frameBottomContainer).findViewWithTag(101).performClick();
        String screen = AppStart.settle(activity);
        View manager = shown(activity, VideoManager.class).getView();
        // The manager must be back with its navigation bar, still listing one video.
        assertTrue(screen, manager.isShown() && manager.findViewById(R.id.navigation_bar).isShown());
        assertEquals(1, ((ListView) manager.findViewById(R.id.listVideo)).getAdapter().getCount());
    }

    @Test
    public void job15_videoDetailsPlaysTheVideo() throws Exception {
        MainActivity activity = startWithVideoTab();
        // the video as an earlier download left it
        File video = new File(Constants.getVideoManagerViewVideoPath(), "diagnosis.mp4");
        // A small file in the manager's video folder makes the details page treat the video as
        // downloaded.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "video".getBytes("UTF-8"));
        ListView list = (ListView) shown(activity, VideoManager.class).getView().findViewById(R.id.listVideo);
        click(list, 0);
        AppStart.settle(activity);

        WebView page = (WebView) shown(activity, VideoDetailsView.class).getView().findViewById(R.id.webviewVideoDetails);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Html/Extra/VideoManager/videoDescription.html"));
        assertTrue(new File(url.replace("file://", "")).exists());
        // the page's link to the video
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + server.getPort() + "/video/EN/diagnosis.mp4");
        // The page's client was handed the video's server URL as a link tap. With a local copy
        // present, the player is expected to get the device path.
        String screen = AppStart.settle(activity);

        assertEquals(screen, video.getPath(), playing(activity));
    }

    @Test
    public void job15_audioOpensInThePlayer() throws Exception {
        MainActivity activity = Jobs.startToHome();
        // the info grid's audio entry
        Jobs.infoEntry(activity, 11);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("audio/*", intent.getType());
        File audio = new File(Constants.getAudioFilePath(), "welcome.mp3");
        assertEquals("content://" + activity.getPackageName() + ".FileContentProvider" + audio.getPath(), intent.getData().toString());
        // the player app reads the file through the app's provider (the stream stays open: closing
        // a descriptor needs java.io opened to Robolectric, which this JDK setup does not do)
        InputStream in = activity.getContentResolver().openInputStream(intent.getData());
        // The text read through the content resolver must equal the file's own text.
        assertEquals(new String(Files.readAllBytes(audio.toPath()), "UTF-8"), new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void job15_newsVideoStreamsAndDownloads() throws Exception {
        MainActivity activity = Jobs.startToHome();
        server = new LocalServer(new File("stubs/server-data"));
        server.start(0);
        // The server starts after the start, and Jobs.point rewrites default-port addresses in the
        // loaded behaviour object to its port. NewsToolBehaviour.reset runs after that rewrite and
        // before the news tool opens.
        Jobs.point(Constants.BehavioralFileObject, server.getPort());
        NewsToolBehaviour.reset();
        // Entry 12 of the info grid; the local settle then runs any services the news screen
        // starts.
        Jobs.infoEntry(activity, 12);
        settle(activity);
        ListView news = (ListView) activity.findViewById(R.id.listviewNewsTools);
        // Opens the first news item; its content view pages the articles.
        news.performItemClick(news.getChildAt(0), 0, 0);
        settle(activity);

        // the first article's video link, on this test's server
        ViewPager pages = (ViewPager) shown(activity, NewsToolContentView.class).getView().findViewById(R.id.viewPagerNews);
        WebView article = null;
        // Looks through every page for the article whose loaded HTML links the video at the
        // default port; if several match, the last one is kept.
        for (int i = 0; i < pages.getChildCount(); i++) {
            WebView page = (WebView) pages.getChildAt(i).findViewById(R.id.webviewNews);
            if (shadowOf(page).getLastLoadDataWithBaseURL().data.contains("href=\"http://127.0.0.1:" + LocalServer.DEFAULT_PORT + "/video/EN/diagnosis.mp4\"")) {
                article = page;
            }
        }
        assertNotNull(article);
        // The HTML keeps the default port, so the tap is made with this server's port in the link.
        String link = "http://127.0.0.1:" + server.getPort() + "/video/EN/diagnosis.mp4";
        shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, link);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the player is built from the recorded
        // intent and set up by hand.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        settle(player);

        // streamed from the server while the download fills the device's copy
        assertEquals(link, shadowOf((VideoView) player.findViewById(R.id.myVideo)).getVideoPath());
        File saved = new File(intent.getStringExtra("video_device_path"));
        assertTrue(saved.getPath(), saved.getPath().startsWith(Constants.getNewsToolViewVideoPath()) && saved.exists());
    }
}
