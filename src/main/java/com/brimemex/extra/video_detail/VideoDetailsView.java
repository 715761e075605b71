/*
 * Shows one video's description page in a WebView, filled from the video list entry chosen by a
 * guideline id and a sequence index. newInstance stores both in the fragment arguments, onCreate
 * reads them back, and onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that
 * order, since the later steps use the views found in init. Once the page finishes loading, a
 * JavaScript function on it receives the entry's title, thumbnail, link and description; tapping
 * an .mp4 link asks the host to open screen 2001 with the local video path. Each pause saves the
 * sequence id to history.
 */
package com.brimemex.extra.video_detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.views.NavigationBarFragment;

public class VideoDetailsView extends BaseFragment implements InitMathodsInterface {

    private static final String ARG_SEQUENCE_ID = "sequenceId";
    private static final String ARG_GUIDELINE_ID = "guidelineID";
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    /**
     * Index into the list that VideoManagerBehavior.getVideoList returns for vGuidelineId; get
     * throws if the index is out of range.
     */
    private int vSequenceId;
    private String vGuidelineId;
    private WebView webview;
    private ViewGroup navigationBarContainer;
    private NavigationBarFragment navigationBarHandlerl;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoDetailsView.
     */

    public static VideoDetailsView newInstance(int sequenceId, String videoId) {
        VideoDetailsView fragment = new VideoDetailsView();
        Bundle args = new Bundle();
        args.putInt(ARG_SEQUENCE_ID, sequenceId);
        args.putString(ARG_GUIDELINE_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this constructor and then restores the arguments bundle,
     * which is why the ids travel in arguments.
     */
    public VideoDetailsView() {
        // Required empty public constructor

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor directly; the index
        // then stays 0 and the guideline id stays null.
        if (getArguments() != null) {
            vSequenceId = getArguments().getInt(ARG_SEQUENCE_ID);
            vGuidelineId = getArguments().getString(ARG_GUIDELINE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_video_content_view, container, false);
        init(rootView);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return rootView;
    }

    @Override
    public void init(View rootView) {
        VideoDetailsViewBehavior videoDetailsViewBehavior = VideoDetailsViewBehavior.getInstance();
        navigationBarContainer = (ViewGroup) rootView.findViewById(R.id.navigation_bar);
        webview = (WebView) rootView.findViewById(R.id.webviewVideoDetails);
        // JavaScript must be on for the javascript: call made in onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);
        // The client is set before setInitConfig loads the page, so the first load already reaches
        // onPageFinished.
        webview.setWebViewClient(webViewClient);
        navigationBarHandlerl = new NavigationBarFragment(videoDetailsViewBehavior);
    }

    @Override
    public void setDrawConfig() {
        navigationBarHandlerl.onCreateView(getActivity(), navigationBarContainer);
    }

    @Override
    public void setInitConfig() {
        webview.loadUrl(Constants.getExtraHtmlFilePath()+"/VideoManager/videoDescription.html");
    }

    /**
     * Link handling lives in webViewClient, so no listeners are added here.
     */
    @Override
    public void setEvents() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<VideoDetailsViewHistoryDataNode> videoDetailsViewHistoryDataNodeHistoryBase = new
                HistoryBase<VideoDetailsViewHistoryDataNode>(156);
        // Only the sequence index goes into the history node; the guideline id is not stored.
        videoDetailsViewHistoryDataNodeHistoryBase.setDataNode(new VideoDetailsViewHistoryDataNode(vSequenceId));
        historyListener.onSaveHistory(videoDetailsViewHistoryDataNodeHistoryBase);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves to history on every pause, including when this screen leaves for the video player.
        saveInHistory();
    }

    /**
     * Escapes backslashes before single quotes, so "it's" becomes "it\'s" and "a\b" becomes
     * "a\\b"; in the other order the backslashes added for quotes would be doubled again. Null
     * stays null, which String.format prints as the word null.
     */
    private static String quoteForScript(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(".mp4")) {
                VideoManagerListAdapter.VideoManagerListNode videoManagerListNode = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(vGuidelineId).get(vSequenceId);
                // The video file name comes from the list entry, not from the tapped URL.
                loadFragment.onLoadFragment(2001,
                        Constants.getVideoManagerViewVideoPath() + "/" + videoManagerListNode.getVideoFileName());
                return true;
            }
            // Other links return the default result, so the WebView still handles them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The entry is looked up again on each finished load, so a changed video list shows
            // here after a reload.
            VideoManagerListAdapter.VideoManagerListNode videoManagerListNode = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(vGuidelineId).get(vSequenceId);

            // Each argument sits inside single quotes in the script text, which is why every value
            // first goes through quoteForScript.
            view.loadUrl(String.format("javascript:initilaizeVideoDescription('%s','%s','%s','%s')",
                    quoteForScript(videoManagerListNode.getTitle()),quoteForScript(videoManagerListNode
                    .getImageThumbBase64())
                    ,quoteForScript(videoManagerListNode.getVideoLink()),quoteForScript(videoManagerListNode.getDesc())));
        }
    };
}
