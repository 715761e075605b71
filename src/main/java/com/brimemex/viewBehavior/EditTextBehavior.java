package com.brimemex.viewBehavior;

import android.view.View;
import android.widget.EditText;

import com.brimemex.appbehavior.Behavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style of a text box: the text view keys plus a "hint" and the names of the images shown at its
 * right side ("imageOnRightSide", e.g. the show and hide password images).
 */
public class EditTextBehavior extends TextViewBehavior {
    private static final String HINT = "hint";
    private static final String IMAGE_ON_RIGHT_SIDE = "imageOnRightSide";

    private final String hint;
    private final String[] imageOnRightSide;

    public EditTextBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        hint = behavior.optString(HINT);
        imageOnRightSide = Behavior.getStrings(behavior.optJSONArray(IMAGE_ON_RIGHT_SIDE));
    }

    /**
     * Applies the text view style, then the hint to each EditText.
     */
    @Override
    public boolean apply(View... views) {
        super.apply(views);
        for (View v : views) {
            if (v instanceof EditText && hint.length() > 0) {
                ((EditText) v).setHint(hint);
            }
        }
        return true;
    }

    /**
     * Null when the file names no images.
     */
    public String[] getImageOnRightSide() {
        return imageOnRightSide;
    }
}
