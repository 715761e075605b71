package com.brimemex.extra.video_detail;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;

/**
 * Singleton holding the video details screen's header and the dialog shown when a video is not
 * downloaded, read from the "VideoDetailsView" object of Constants.BehaviouralAppModuleExtraObject.
 */
public class VideoDetailsViewBehavior extends HeaderBehavior {
    private static final String VIDEO_DETAILS_VIEW = "VideoDetailsView";
    private static final String VIDEO_NOT_AVAILABLE_DIALOG = "videoNotAvailableDialog";
    private static VideoDetailsViewBehavior instance;
    private final MessageDialog videoNotAvailableDialog;

    private VideoDetailsViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, VIDEO_DETAILS_VIEW);
        try {
            videoNotAvailableDialog = MessageDialogBehavior.init(Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(VIDEO_DETAILS_VIEW).getJSONObject(VIDEO_NOT_AVAILABLE_DIALOG));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static VideoDetailsViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new VideoDetailsViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        instance = null;
    }

    public MessageDialog getVideoNotAvailableDialog() {
        return videoNotAvailableDialog;
    }
}
