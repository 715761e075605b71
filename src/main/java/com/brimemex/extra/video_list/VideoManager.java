/*
 * Shows the downloadable videos in a swipe-to-refresh list, optionally filtered by a guideline id,
 * with a navigation bar only in edit mode. Arguments set through newInstance are read in onCreate.
 * onCreateView then runs init, setDrawConfig, setInitConfig and setEvents in that order, each
 * relying on what the earlier steps set up. A tap opens the video when its file is on disk, warns
 * when it is not, and is ignored while that position is downloading; scroll position and mode are
 * saved to history on each pause.
 */
package com.brimemex.extra.video_list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_detail.VideoDetailsViewBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter.VideoManagerListNode;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.views.CircularProgressBar;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoManager extends BaseFragment implements InitMathodsInterface
{
    private ListView listVideo;
    private ViewGroup navigationContainer;
    private VideoManagerBehavior behavior;
    private VideoManagerListAdapter adapter;
    /**
     * Static, so shared by every instance; this class only reads videoDownloadingStatus, in the
     * click handler.
     */
    public static HashMap<Integer, CircularProgressBar> videoDownloadStatusHashMap;
    public static ArrayList<Integer> videoDownloadingStatus;
    private ArrayList<VideoManagerListNode> videoList;

    private OnLoadFragment loadFragment;
    private boolean editMode;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnSaveHistoryListener historyListener;

    /**
     * Static reference to the adapter last set on the list, updated by both setInitConfig and
     * refreshList.
     */
    public static VideoManagerListAdapter adapterTemp;
    private String guidelineId = null;

    private static final String ARG_EDIT_MODE = "editMode";
    private static final String ARG_GUIDELINE_ID = "guidelineId";

/*
* @description : instance of this class
* */
    public static VideoManager newInstance(boolean editMode, String guidelineId)
    {
        // The flags travel in the arguments bundle, which the fragment manager keeps when it
        // recreates the fragment; onCreate reads them back.
        VideoManager videoManager = new VideoManager();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, editMode);
        args.putString(ARG_GUIDELINE_ID, guidelineId);

        videoManager.setArguments(args);
        return videoManager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, editMode stays false and guidelineId stays null, which later shows
        // all videos.
        if (getArguments() != null)
        {
            editMode = getArguments().getBoolean(ARG_EDIT_MODE);
            guidelineId = getArguments().getString(ARG_GUIDELINE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View myView = inflater.inflate(R.layout.fragment_video_manager, container, false);
        // init must run first, because the other steps use the behavior and views it looks up;
        // setEvents needs the adapter that setInitConfig creates.
        init(myView);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return myView;
    }

    @Override
    public void init(View v)
    {
        behavior = VideoManagerBehavior.getInstance();

        navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);
        listVideo = (ListView) v.findViewById(R.id.listVideo);
    }

    @Override
    public void setDrawConfig()
    {
        // Outside edit mode the bar's container is hidden with GONE, so the list takes its space.
        if (editMode)
        {
            NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
            navigationBarFragment.onCreateView(getActivity(), navigationContainer);
        } else
        {
            navigationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInitConfig()
    {
        initVideoList();
        // An empty list gets no adapter and shows the coming-soon message instead; loadFragment is
        // already set here because onAttach runs before onCreateView.
        if (videoList != null && videoList.size() > 0)
        {
            adapter = new VideoManagerListAdapter((AppCompatActivity) getActivity(), videoList, behavior.getListItem(), editMode, loadFragment,guidelineId);
            adapterTemp = adapter;
            listVideo.setAdapter(adapter);
        } else
        {
            HowToUseBehaviour topicBehaviour = HowToUseBehaviour.getInstance();
            String msg = topicBehaviour.getComingSoonMsg();
            Constants.showOkButtonText(msg, (AppCompatActivity) getActivity());
        }
    }

/*
* @description : refreshing the list
* */
    private void refreshList()
    {
        initVideoList();
        // A new adapter is built only if one was set up at start, so a list that was empty when
        // the screen opened stays without an adapter after a refresh.
        if (adapter != null)
        {
            adapter = new VideoManagerListAdapter((AppCompatActivity) getActivity(), videoList, behavior.getListItem(), editMode, loadFragment,guidelineId);
            listVideo.setAdapter(adapter);
            adapterTemp = adapter;
        }
    }

    @Override
    public void setEvents()
    {
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
                {

                    @Override
                    public void onRefresh()
                    {
                        // The reload runs synchronously inside the callback, so the spinner can be
                        // turned off right after it.
                        refreshList();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });


        listVideo.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {

                VideoManagerListNode item = (VideoManagerListNode) adapter.getItem(position);
                // The path is the video manager folder, a slash and the item's file name, so
                // intro.mp4 gives folder/intro.mp4.
                String videoPath = Constants.getVideoManagerViewVideoPath() + "/" + item.getVideoFileName();
                if(editMode)
                {
                    // In edit mode a tap toggles expansion: tapping the expanded row again stores
                    // -1 and collapses it, while any other row becomes the expanded one. The
                    // handler then goes on to the checks below.
                    if (position == adapter.getExpandedItem())
                        adapter.setExpandedItem(-1);
                    else
                        adapter.setExpandedItem(position);
                    adapter.notifyDataSetChanged();
                }
                // A position listed as downloading ends the handler before the file check.
                if(videoDownloadingStatus.contains(position))
                {
                    return;
                }
                File file = new File(videoPath);
                if(!file.exists())
                {
                   showVideoNotDownloadedMsg();
                }
                else
                {
                    // Passes 64, the tapped position and the guideline id to the activity's
                    // loader.
                    loadFragment.onLoadFragment(64, position,guidelineId);
                }
            }
        });
    }

    private void showVideoNotDownloadedMsg()
    {
        // The title, message and buttons come from the video details behavior's not-available
        // dialog; the first callback asks the activity to load with 58 and true, and the second
        // does nothing.
        VideoDetailsViewBehavior videoBehavior = VideoDetailsViewBehavior.getInstance();
        MessageDialog videoAvailableDialog = videoBehavior.getVideoNotAvailableDialog();

        MessageAlertDialog messageDailog = new MessageAlertDialog(videoAvailableDialog.getMessage(), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... objects) {
                loadFragment.onLoadFragment(58, true);
                return null;
            }
        },new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... objects) {
                return null;
            }
        });

        messageDailog.setTitle(videoAvailableDialog.getTitle().getText());
        messageDailog.setButtonsBehavior(videoAvailableDialog.getButtons());
        messageDailog.show(getFragmentManager(), "videoNotAvailAlert");
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The activity must implement OnLoadFragment and OnSaveHistoryListener, or these casts
        // throw.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    /*
    * @description : initialize the list for the all Videos
    * */
    private void initVideoList()
    {
        // Replaces the field with a fresh list on each call; on read or parse errors getVideoList
        // returns an empty list, not null.
        videoList = VideoManagerBehavior.getVideoList(guidelineId);
    }

    public static class VideoDownloadStatusNode
    {
        final int progress;

        public VideoDownloadStatusNode(int progress)
        {
            this.progress = progress;
        }
    }

    @Override
    public void saveInHistory()
    {
        // Stores the first visible row and the edit flag under the value 157, so the history entry
        // carries both the scroll position and the mode.
        HistoryBase<VideoManagerHistoryDataNode> historyPiece = new HistoryBase<VideoManagerHistoryDataNode>(157);
        historyPiece.setDataNode(new VideoManagerHistoryDataNode(listVideo.getFirstVisiblePosition(),editMode));
        historyListener.onSaveHistory(historyPiece);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        saveInHistory();
    }
}
