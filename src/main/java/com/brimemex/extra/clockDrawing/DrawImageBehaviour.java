/*
 * Loads the clock-drawing screen's configuration from the "clockDrawingView" object of
 * Constants.BehaviouralAppModuleExtraObject and exposes it through getters. The settings are the
 * header and button styles, whether the stroke-width and colour controls appear, and the text of
 * the save message. ClockDrawing and DrawingCanvas share one copy from getInstance, which builds
 * it on first use. reset drops that copy, so the next getInstance call reads the JSON again.
 */
package com.brimemex.extra.clockDrawing;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawImageBehaviour extends HeaderBehavior {

    /**
     * Keys looked up inside the "clockDrawingView" JSON object.
     */
    private static String HEADING_BAR = "headingBar";
    private static String VISUOSPATIAL_BUTTON = "visuospatialButton";
    private static String CLOCK_DRAWING_BUTTON = "clockDrawingButton";
    private static String STROKE_ADJUSTER = "enableStrokeWidthAdjuster";
    private static String COLOR_CHANGER = "enableColorChanger";
    private static String SAVE_BUTTON = "saveButton";
    private static String RESET_BUTTON = "resetButton";
    private static String CLOSE_BUTTOn = "closeButton";

    public static final String IMAGE_SAVED_MESSAGE = "imageSavedMessage";

    /**
     * Lazily created by getInstance and cleared by reset.
     */
    private static DrawImageBehaviour instance;
    private static String CLOCK_DRAW_IMAGE = "clockDrawingView";

    private ButtonBehavior clockDrawingButtonBehaviour;
    private ButtonBehavior visuospatialButtonBehaviour;
    private TextViewBehavior headerTextBehaviour;
    private ButtonBehavior closeButtonBehaviour;
    private ButtonBehavior resetButtonBehaviour;
    private ButtonBehavior saveButtonBehaviour;
    private boolean enableStrokeWidthAdjuster;
    private boolean enableColorChanger;
    private String imageSavedMessage;

    /**
     * The base HeaderBehavior receives the same root object and key.
     */
    public DrawImageBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, CLOCK_DRAW_IMAGE);
        // Keys are read in order. The first missing or mistyped key raises a JSONException, which
        // is only printed, so that field and every later one keep their default of null or false,
        // and the getters return those values.
        try {
            JSONObject drawObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CLOCK_DRAW_IMAGE);
            headerTextBehaviour = new TextViewBehavior(drawObject.getJSONObject(HEADING_BAR));
            visuospatialButtonBehaviour = new ButtonBehavior(drawObject.getJSONObject(VISUOSPATIAL_BUTTON));
            clockDrawingButtonBehaviour = new ButtonBehavior(drawObject.getJSONObject(CLOCK_DRAWING_BUTTON));
            saveButtonBehaviour = new ButtonBehavior(drawObject.getJSONObject(SAVE_BUTTON));
            resetButtonBehaviour = new ButtonBehavior(drawObject.getJSONObject(RESET_BUTTON));
            closeButtonBehaviour = new ButtonBehavior(drawObject.getJSONObject(CLOSE_BUTTOn));
            enableStrokeWidthAdjuster = drawObject.getBoolean(STROKE_ADJUSTER);
            enableColorChanger = drawObject.getBoolean(COLOR_CHANGER);
            imageSavedMessage = drawObject.getString(IMAGE_SAVED_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A ResourceNotFoundOrCorruptException is logged and rethrown as a RuntimeException with no
     * message or cause. instance then stays null, so the next call tries again.
     */
    public static DrawImageBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new DrawImageBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * Clearing the cached copy makes the next getInstance build a new one from the JSON.
     */
    public static void reset() {
        instance = null;
    }

    public ButtonBehavior getCloseButtonBehaviour() {
        return closeButtonBehaviour;
    }

    public ButtonBehavior getResetButtonBehaviour() {
        return resetButtonBehaviour;
    }

    public ButtonBehavior getSaveButtonBehaviour() {
        return saveButtonBehaviour;
    }

    public ButtonBehavior getClockDrawingButtonBehaviour() {
        return clockDrawingButtonBehaviour;
    }

    public ButtonBehavior getVisuospatialButtonBehaviour() {
        return visuospatialButtonBehaviour;
    }

    public TextViewBehavior getHeaderTextBehaviour() {
        return headerTextBehaviour;
    }

    public boolean isEnableStrokeWidthAdjuster() {
        return enableStrokeWidthAdjuster;
    }

    public boolean isEnableColorChanger() {
        return enableColorChanger;
    }

    public String getImageSavedMessage() {
        return imageSavedMessage;
    }
}
