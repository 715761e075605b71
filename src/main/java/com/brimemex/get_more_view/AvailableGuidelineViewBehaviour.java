/*
 * Parses the "GetMoreSection" object of the shared behavioural configuration into the button
 * styles, the deselect text, and the gradient, transparency and corner radius values for the
 * guideline download screen. All values are read once in the constructor and then exposed through
 * getters. Any JSON error becomes a ResourceNotFoundOrCorruptException, which the screen catches
 * to report the failure.
 */
package com.brimemex.get_more_view;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailableGuidelineViewBehaviour extends HeaderBehavior {

    private ButtonBehavior selectAllButtonBehavior;
    private ButtonBehavior downloadButtonBehavior;
    private String deSelectAllBtnText;

    public static final String BG_DEFAULT_COLOR = "bgDefaultColor";

    private static final String CORNERS_RADIUS = "cornersRadius";

    private static final String SELECT_ALL_BUTTON = "selectAllButton";

    private static final String TRANSPARENCY_VALUE = "transparencyValue";

    private static final String OBJ_DOWNLOAD_BTN = "downloadButton";

    public static final String BORDER_WIDTH = "borderWidth";

    private int gradientOrientation;

    public static final String BORDER_DAS_GAP = "borderDashGap";

    public static final String TEXT = "text";

    private static final String DE_SELECT_TEXT = "deSelectText";

    public static final String TEXT_COLOR = "textColor";

    public static final String BG_PRESSED_COLOR = "bgPressedColor";

    public static final String BORDER_COLOR = "borderColor";

    public static final String FONT_FAMILY = "fontFamily";

    public static final String FONT_SIZE = "fontSize";

    private float[] cornersRadius;

    private int gradientType;

    private static final String GRADIENT_TYPE = "gradientType";

    private static final String GRADIENT_ORIENTATION = "gradientOrientation";

    private static final String DOWNLOAD_VIEW_CONTROLLER = "GetMoreSection";

    private String noGLSelectedMsg;

    public AvailableGuidelineViewBehaviour() throws ResourceNotFoundOrCorruptException {

        // The superclass gets the same configuration and section key as the parsing below.
        super(Constants.BehaviouralAppModuleObject, DOWNLOAD_VIEW_CONTROLLER);

        try {
            JSONObject jObject = Constants.BehaviouralAppModuleObject.getJSONObject(DOWNLOAD_VIEW_CONTROLLER);

            JSONObject jobjDownloadBtn = jObject.getJSONObject(OBJ_DOWNLOAD_BTN);

            downloadButtonBehavior = new ButtonBehavior(jobjDownloadBtn);

            // This variable holds the selectAllButton object, which also supplies the deselect
            // text.
            JSONObject jobfDownloadBtn = jObject.getJSONObject(SELECT_ALL_BUTTON);

            selectAllButtonBehavior = new ButtonBehavior(jobfDownloadBtn);

            deSelectAllBtnText = jobfDownloadBtn.getString(DE_SELECT_TEXT);

            // getInt throws a JSONException for an absent key or a non-numeric value, and the
            // catch converts it.
            gradientOrientation = jObject.getInt(GRADIENT_ORIENTATION);

            gradientType = jObject.getInt(GRADIENT_TYPE);

            // transparencyValue is declared further down; field order does not matter for this
            // assignment.
            transparencyValue = jObject.getInt(TRANSPARENCY_VALUE);

            cornersRadius = getCornersRadius(jObject.getJSONArray(CORNERS_RADIUS));

            // This text comes from the common strings, not from this section.
            noGLSelectedMsg = CommonStringBehavior.getInstance().getNoGLSelectedMsg();

        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }


    public int getGradientOrientation() {
        return gradientOrientation;
    }


    public int getGradientType() {
        return gradientType;
    }

    public int getTransparencyValue() {
        return transparencyValue;
    }


    /**
     * Returns the stored array itself, so a caller's changes affect later calls.
     */
    public float[] getCornersRadius() {
        return cornersRadius;
    }

    /**
     * Converts each entry to float in order, e.g. [4, 4.5] gives {4.0f, 4.5f}; an empty array
     * gives an empty result, and a non-numeric entry throws.
     */
    private static float[] getCornersRadius(JSONArray radii) throws JSONException {
        float[] result = new float[radii.length()];
        for (int i = 0; i < radii.length(); i++) {
            result[i] = (float) radii.getDouble(i);
        }
        return result;
    }

    public String getDeSelectAllBtnText() {
        return deSelectAllBtnText;
    }

    private int transparencyValue;


    public ButtonBehavior getSelectAllButtonBehavior() {
        return selectAllButtonBehavior;

    }

    public ButtonBehavior getDownloadButtonBehavior() {
        return downloadButtonBehavior;
    }


    public String getNoGLSelectedMsg() {
        return noGLSelectedMsg;
    }

}
