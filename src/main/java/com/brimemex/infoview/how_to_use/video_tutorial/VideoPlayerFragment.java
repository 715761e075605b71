/*
 * Plays a tutorial video inside this fragment's layout, or shows a "coming soon" alert when the
 * video file is not on disk. onAttach keeps the host activity as the OnLoadFragment target.
 * onCreateView reads the on-start extra-view setting and then runs init, which resolves the path
 * from the arguments and starts playback. The Done button, the end of playback and the alert's
 * callback all leave the same way: if the on-start extra view is enabled the host loads module 16,
 * otherwise the back stack is popped. Full-screen mode is switched on while the video shows and
 * switched off again in onPause.
 */
package com.brimemex.infoview.how_to_use.video_tutorial;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.infoview.extra.Video;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.national_multiple_sclerosis_society.SplashScreenFragment;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;

import org.json.JSONException;

public class VideoPlayerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView before init runs, and read by every exit path (Done click, completion
     * listener, alert callback), so it must be assigned before any of those can fire.
     */
    ExtraViewOnStart onStartView;
    /**
     * Argument key for the video location: either a path containing "/Video/", which is used as
     * is, or a bare name that init prefixes with the video folder.
     */
    public static final String VIDEO_PATH = "videoPath";
    public static final String REQUEST_FROM = "requstFrom";

    /**
     * Colours parsed from the configured Done-button text colour; only the first entry is applied.
     */
    private int[] doneButtonColor;

    private OnLoadFragment loadFragment;

    /**
     * Wires the Done button, resolves which file to play, and either starts playback with a media
     * controller or shows the missing-video alert.
     */
    private void init(View mainView) {

        Video videoView = (Video) mainView.findViewById(R.id.video_view);
        Button btn = (Button) mainView.findViewById(R.id.btnDone);
        btn.setOnClickListener(this);
        btn.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());

        // A JSONException while parsing the colour only leaves the button with its default text
        // colour; the rest of init still runs.
        try {
            doneButtonColor = Behavior.getColors(UserGuideBehaviour.getInstance().getDoneButtonTextColor());
            if (doneButtonColor != null
                    && doneButtonColor.length > 0) {
                btn.setTextColor(doneButtonColor[0]);
            }


        } catch (JSONException e) {

            e.printStackTrace();
        }


        // The fragment must be created with an arguments bundle, because getArguments() returns
        // null otherwise and this line would throw.
        String videoPath = getArguments().getString(VIDEO_PATH);
        getArguments().getInt(REQUEST_FROM);
        // A missing or empty path falls back to the configured default video in the video folder;
        // for example, a configured name "intro.mp4" gives Constants.getVideoFilePath() +
        // "/intro.mp4".
        if (videoPath == null   || videoPath.length()<1) {
            videoPath = Constants.getVideoFilePath()
                    + "/"
                    + UserGuideBehaviour.getInstance().getVideoName();

        }

        else {
            // Relative names are resolved against the video folder
            if (!videoPath.contains("/Video/")) {
                videoPath = Constants.getVideoFilePath()
                        + "/"
                        + videoPath;
            }

        }


        // The existence check uses the same string that Uri.parse receives, so the player is only
        // started for a file that is present on the local file system.
        boolean isExits = new File(videoPath).exists();

        if (isExits) {

            // The controller is anchored to the video view so that its playback controls are
            // placed over the video.
            MediaController mediaController = new MediaController(getActivity());
            mediaController.setAnchorView(videoView);

            // Keeps the display awake during playback, because no user input is expected while the
            // video runs.
            videoView.setKeepScreenOn(true);

            Uri uri;

            uri = Uri.parse(videoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();

            SplashScreenFragment.fullScreen(getActivity());

            // When playback finishes, the screen leaves through the same branch as the Done
            // button.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (onStartView.isEnable()) {
                        loadFragment.onLoadFragment(16);
                    }
                    else {

                        getFragmentManager().popBackStackImmediate();
                    }

                }
            });
        } else {

            HowToUseBehaviour behaviour = HowToUseBehaviour.getInstance();

            // When the file is absent, the alert shows the how-to-use "coming soon" message, and
            // its callback leaves the screen the same way the Done button does.
            MessageAlertDialog dialog = new MessageAlertDialog(behaviour.getComingSoonMsg(),
                    new Callback() {
                        @Override
                        public Object callback(Object... input) {

                            if (onStartView.isEnable()) {
                                loadFragment.onLoadFragment(16);
                            }  else {

                                getFragmentManager().popBackStackImmediate();
                            }

                            return null;
                        }
                    });
            dialog.show(
                    getActivity().getSupportFragmentManager().beginTransaction(),
                    "videoDialog",
                    true);

        }

    }

    /**
     * The host activity must implement NavigationLeftButtonClickListener,
     * ResourceNotFoundOrCorruptListener and OnLoadFragment; if it does not, these casts throw
     * ClassCastException during attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        NavigationLeftButtonClickListener leftButtonClickListener = (NavigationLeftButtonClickListener) activity;
        ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment=(OnLoadFragment)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.ll_videoplayer, container, false);
        // Read before init because the listeners that init registers all consult this setting.
        onStartView= AppCommonUI.getInstance().getDesignInformation().getExtraViewOnStart();
        init(mainView);
        // Full screen is requested again here and then turned off for tablet mode; this must come
        // after init, because init has also switched full screen on when a video plays.
        SplashScreenFragment.fullScreen(getActivity());

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            SplashScreenFragment.disableFullScreen(getActivity());
        }

        // The background image is chosen for the current orientation.
        setBackgroundImage(UserGuideBehaviour.getInstance().getBgImage(
                getResources().getConfiguration().orientation));
        return mainView;
    }

    /**
     * Leaves full-screen mode whenever the fragment pauses, so the next screen is not shown full
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        SplashScreenFragment.disableFullScreen(getActivity());
    }

    /**
     * Records nothing, so this screen adds no entry to the history.
     */
    @Override
    public void saveInHistory() {

    }

    /**
     * The Done button handler: with the on-start extra view enabled it loads module 16 through the
     * host, otherwise it pops the back stack.
     */
    @Override
    public void onClick(View v) {

        if (onStartView.isEnable()) {
            loadFragment.onLoadFragment(16);
        } else {

            getFragmentManager().popBackStackImmediate();
        }
    }
}
