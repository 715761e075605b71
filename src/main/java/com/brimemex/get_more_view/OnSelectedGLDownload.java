package com.brimemex.get_more_view;

import com.brimemex.home_screen_association.guideline.GuidelineItem;

import java.util.ArrayList;

/**
 * Implemented by the activity that downloads the guidelines picked on the "get more" screen.
 */
public interface OnSelectedGLDownload {

    /**
     * Downloads the guidelines of the list that are marked as selected.
     *
     * @param mSelectedItems the offered guidelines, each with its selection state
     */
    void downloadSelectedGuideline(ArrayList<GuidelineItem> mSelectedItems);
}
