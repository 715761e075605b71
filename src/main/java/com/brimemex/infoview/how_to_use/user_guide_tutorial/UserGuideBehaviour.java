/*
 * Reads the user guide settings from the module's JSON configuration and serves them through a
 * lazily built singleton. The constructor takes the guide object, builds button behaviours, fills
 * the image list with one image or several depending on a type flag, and reads the video,
 * background, fullscreen and colour settings. JSON errors surface as
 * ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked. Calling reset makes
 * the next getInstance parse the configuration again.
 */
package com.brimemex.infoview.how_to_use.user_guide_tutorial;

import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.ButtonBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideBehaviour extends HeaderBehavior{

    private static final String USER_GUIDE = "guideView";

    private static final String ADDITIONAL_BOTTOM_BUTTON = "additionalBottomButtons";
    private static final String FULLSCREEN = "fullScreen";
    public static final String SHOW_BG_IMAGE_ON_USER_GUIDE = "showBgImageOnUserGuide";
    public static final String DONE_BUTTON_TEXT_COLOR = "doneButtonTextColor";
    private static final String TYPE = "UserGuideType";
    private static final String SINGLE_IMAGE_TYPE = "SingleImageUserGuide";
    private static final String IMAGE = "image";
    private static final String IMAGES = "images";
    private static final String MULTI_IMAGE_USERGUIDE = "MultiImageUserGuide";
    private static final String VIDEO_FILE_NAME = "videoFileName";
    private static UserGuideBehaviour instance = null;

    private ButtonBehavior[] additionalButtons;
    private String videoName;
    private boolean fullScreen;
    private boolean isBgEnabled;
    private JSONArray doneButtonTextColor;
    private static ArrayList<String> multiImageUserGuideList;
    private boolean imageUserGuideType;

    private UserGuideBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleUserGuideObject, USER_GUIDE);
        // The list is static and replaced on every construction, so a reference obtained earlier
        // keeps pointing at the old list.
        multiImageUserGuideList = new ArrayList<>();
        try {
            JSONObject userguidebj =
                    Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(USER_GUIDE);
            JSONArray additionalBottomButtons = userguidebj.optJSONArray(ADDITIONAL_BOTTOM_BUTTON);

            // This key is read with getJSONObject, so if it is absent construction fails, even for
            // a single-image guide.
            JSONObject imagesObject = userguidebj.getJSONObject(MULTI_IMAGE_USERGUIDE);


            // When the type object is absent, no images are loaded and isSingleImageUserGuide
            // stays false.
            JSONObject imageObject = userguidebj.optJSONObject(TYPE);

            videoName = userguidebj.optString(VIDEO_FILE_NAME);
            isBgEnabled = userguidebj.optBoolean(SHOW_BG_IMAGE_ON_USER_GUIDE);
            doneButtonTextColor = userguidebj.optJSONArray(DONE_BUTTON_TEXT_COLOR);

            JSONArray imagesArray = imagesObject.optJSONArray(IMAGES);


            // When the array is missing or empty, additionalButtons stays null, so callers must
            // handle null.
            if (additionalBottomButtons != null && additionalBottomButtons.length() > 0) {
                additionalButtons = new ButtonBehavior[additionalBottomButtons.length()];

                for (int i = 0; i < additionalBottomButtons.length(); i++) {
                    additionalButtons[i] = new ButtonBehavior(additionalBottomButtons.getJSONObject(i));
                }
            }

            if (imageObject!= null){
                // getBoolean throws if the flag is missing, and construction then fails.
                imageUserGuideType = imageObject.getBoolean(SINGLE_IMAGE_TYPE);
                if (imageUserGuideType){
                    String imageUriSingle = userguidebj.optJSONObject(SINGLE_IMAGE_TYPE).getString(IMAGE);
                    // In single-image mode the list holds exactly one entry, at index 0.
                    multiImageUserGuideList.add(0, imageUriSingle);
                    Log.d("Single Image", imageUriSingle);
                } else if (imagesArray!= null){
                    // The order is kept: for images ["a.png","b.png"] the list becomes [a.png,
                    // b.png].
                    for (int i = 0; i < imagesArray.length(); i++) {
                        multiImageUserGuideList.add(i,imagesArray.getString(i));
                    }
                }
            }
            fullScreen = userguidebj.optBoolean(FULLSCREEN);
            // In tablet mode, removeNavigationHomeBackObjects runs after the JSON has been parsed.
            if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
                removeNavigationHomeBackObjects();
            }

        } catch (JSONException e) {
            Log.v("Show", e.getMessage() + " ");
            // The message is carried over so callers can see which key failed.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * If construction throws, instance stays null, so the next call tries parsing again.
     */
    public static UserGuideBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new UserGuideBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The static image list is not cleared here. It is only replaced on the next construction.
     */
    public static void reset() {
        instance = null;
    }

    public ButtonBehavior[] getAdditionalButtons() {
        return additionalButtons;
    }

    /**
     * This replaces the parsed array. Nothing parses it again until reset is called.
     */
    public void setAdditionalButtons(ButtonBehavior[] additionalButtons) {
        this.additionalButtons = additionalButtons;
    }

    public String getVideoName() {
        return videoName;
    }


    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * This returns the live static list, which is null until the first instance has been
     * constructed.
     */
    public static ArrayList<String> getMultiImageUserGuideList() {
        return multiImageUserGuideList;
    }

    public boolean isSingleImageUserGuide() {
        return imageUserGuideType;
    }

    /**
     * This is null when the colour key is absent.
     */
    public JSONArray getDoneButtonTextColor() {
        return doneButtonTextColor;
    }

    public boolean isBgEnabled() {
        return isBgEnabled;
    }
}
