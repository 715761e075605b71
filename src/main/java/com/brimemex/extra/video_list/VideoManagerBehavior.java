/*
 * Loads the video manager's look and its video catalog from JSON. A lazily built singleton reads
 * the VideoManager section of the app's extra module object, keeping the style of the first list
 * item as a VideoManagerListItem along with the delete-video dialog. reset drops the singleton, so
 * the next getInstance reads the JSON again. getVideoList is static and reads the catalog file
 * afresh on each call, returning one node per entry, filtered by guideline.
 */
package com.brimemex.extra.video_list;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoManagerBehavior extends HeaderBehavior{
    private static final String VIDEO_NOT_AVAIL_ICON = "videoNotAvailIcon";
    private static final String VIDEO_MANAGER = "VideoManager";
    private static final String VIDEO_LIST_ITEMS = "listItems";
    private static final String DOWNLOAD_ICON = "downloadIcon";
    private static final String VIDEO_DOWNLOADING_ICON = "videoDownloadingIcon";
    private static final String VIDEO_AVAIL_ICON = "videoAvailIcon";
    private static final String DELETE_ICON = "deleteIcon";
    private static final String NEXT_ICON = "nextIcon";
    private static final String VIDEO_ITEM_DISCRIPTION = "description";
    private static final String DELETE_VIDEO_DIALOG = "deleteVideoDialog";
    private static final String TEXT_COLOR_FOR_DOWNLOADED = "textColorForDownloaded";
    private static final String TEXT_COLOR_FOR_NOT_DOWNLOADED = "textColorForNotDownloaded";

    private static VideoManagerBehavior instance;
    private VideoManagerListItem  listItem;
    private MessageDialog deleteVideoDialog;

    /*
    * @description : constructor for singleton pattern
    * */
    private VideoManagerBehavior() throws ResourceNotFoundOrCorruptException
    {
        // The superclass receives the same module object and section name; any missing key or
        // wrong type below ends as ResourceNotFoundOrCorruptException.
        super(Constants.BehaviouralAppModuleExtraObject, VIDEO_MANAGER);
        try
        {
            JSONObject videoManagerObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_MANAGER);
            JSONArray listArray =videoManagerObject.getJSONArray(VIDEO_LIST_ITEMS);
            // Only the first entry of listItems is read and later entries are ignored; an empty
            // array throws JSONException, which is rethrown below.
            JSONObject listJsonObject = listArray.getJSONObject(0);

            // The three video state icons are packed in the order downloading, available, not
            // available, which the getters read as indexes 0, 1 and 2.
            listItem = new VideoManagerListItem(new ViewBehavior(listJsonObject),
                                                new TextViewBehavior(listJsonObject.getJSONObject("title")),
                                                new TextViewBehavior(listJsonObject.getJSONObject(VIDEO_ITEM_DISCRIPTION)),
                                                listJsonObject.getString(DOWNLOAD_ICON),
                                                new String[] {listJsonObject.getString(VIDEO_DOWNLOADING_ICON), listJsonObject.getString(VIDEO_AVAIL_ICON), listJsonObject.getString(VIDEO_NOT_AVAIL_ICON)},
                                                listJsonObject.getString(DELETE_ICON), listJsonObject.getString(NEXT_ICON));

            // Each title color array is converted by getColors, and only its first value is kept.
            int textColorForDownloaded = getColors(listJsonObject.getJSONObject("title").getJSONArray(TEXT_COLOR_FOR_DOWNLOADED))[0];
            listItem.setTitleColorForDownloaded(textColorForDownloaded);


            int textColorForNotDownloaded = getColors(listJsonObject.getJSONObject("title").getJSONArray(TEXT_COLOR_FOR_NOT_DOWNLOADED))[0];
            listItem.setTitleColorForNotDownloaded(textColorForNotDownloaded);



            deleteVideoDialog = MessageDialogBehavior.init(videoManagerObject.getJSONObject(DELETE_VIDEO_DIALOG));
        }
        catch (JSONException e)
        {
            // The JSON error is printed and rethrown as the app's resource exception, so callers
            // see a single exception type.
            e.printStackTrace();
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

/*
* @description : return the singleton instance of this class
* */
    public static VideoManagerBehavior getInstance()
    {
        // Built on first use; a failed load is wrapped in an unchecked RuntimeException and
        // instance stays null, so the next call tries again.
        if (instance == null) {
            try {
                instance = new VideoManagerBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset()
    {
        // Clearing the instance forces the next getInstance to rebuild from the current module
        // JSON.
        instance =  null;
    }

    public VideoManagerListItem  getListItem()
    {
        return listItem;
    }

/*
* @description : return the list of all video Items
* */
    public static ArrayList<VideoManagerListAdapter.VideoManagerListNode> getVideoList(String guidelineId)
    {
        // Starts empty, so a missing or unreadable catalog, or a parse error, returns an empty
        // list instead of null.
        ArrayList<VideoManagerListAdapter.VideoManagerListNode> list = new ArrayList<VideoManagerListAdapter.VideoManagerListNode>();
        try {
            JSONArray videoArray = JSONReader.readJsonFileToArray(Constants.getVideoManagerListJsonFilePath());
            if(videoArray != null && videoArray.length() > 0)
            {
                for(int i =0; i < videoArray.length(); i++)
                {
                    VideoManagerListAdapter.VideoManagerListNode item = VideoManagerListAdapter.VideoManagerListNode.init(videoArray.getJSONObject(i));
                    // A null or empty guidelineId keeps every item; otherwise only items whose
                    // guideline equals it are kept. With g1, items tagged g1 stay and those tagged
                    // g2 are dropped.
                    if (guidelineId == null || item.getGuidelineId().equals(guidelineId) || guidelineId.length() == 0) // initializing the data filtered on the guideline
                        list.add(item);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return  list;
    }

    public MessageDialog getDeleteVideoDialog()
    {
        return deleteVideoDialog;
    }



    /**
     * Row style for the video manager list: background, title and description behaviors, icon base
     * names, and title colors chosen by download state.
     */
    public static class VideoManagerListItem
    {
        final ViewBehavior backgroundBehavior;
        final TextViewBehavior titleBehavior;
        final TextViewBehavior descriptionBehavior;

        private final String downloadicon;
        private final String[] videoIcon;
        private final String deleteIcon;
        private final String nextIcon;
        /**
         * The constructor does not set these, so they stay 0 until the setters run; the
         * singleton's constructor calls the setters right after building the item.
         */
        private int titleColorForNotDownloaded;
        private int titleColorForDownloaded;


        public VideoManagerListItem(ViewBehavior backgroundBehavior, TextViewBehavior titleBehavior, TextViewBehavior descriptionBehavior, String downloadicon, String[] videoIcon, String deleteIcon, String nextIcon)
        {
            this.backgroundBehavior = backgroundBehavior;
            this.titleBehavior = titleBehavior;
            this.descriptionBehavior = descriptionBehavior;
            this.downloadicon = downloadicon;
            this.videoIcon = videoIcon;
            this.deleteIcon = deleteIcon;
            this.nextIcon = nextIcon;
        }

        public int getTitleColorForNotDownloaded() {
            return titleColorForNotDownloaded;
        }

        public void setTitleColorForNotDownloaded(int titleColorForNotDownloaded) {
            this.titleColorForNotDownloaded = titleColorForNotDownloaded;
        }

        public int getTitleColorForDownloaded() {
            return titleColorForDownloaded;
        }

        public void setTitleColorForDownloaded(int titleColorForDownloaded) {
            this.titleColorForDownloaded = titleColorForDownloaded;
        }

        public String getDownloadicon() {
            // Each icon getter adds .png to the stored base name, so a download icon named dl
            // yields dl.png.
            return downloadicon+".png";
        }

        public String getVideoDownloadingIcon() {
            return videoIcon[0]+".png";
        }

        public String getVideoAvailIcon() {
            return videoIcon[1]+".png";
        }

        public String getVideoNotAvailIcon() {
            return videoIcon[2]+".png";
        }

        public String getDeleteIcon() {
            return deleteIcon+".png";
        }

        public String getNextIcon() {
            return nextIcon+".png";
        }
    }
}
