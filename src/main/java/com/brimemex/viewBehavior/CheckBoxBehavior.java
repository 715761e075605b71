package com.brimemex.viewBehavior;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style of a check box: the text view keys plus the file names of its "checkedImage" and
 * "uncheckedImage", found under the parent path once one is set.
 */
public class CheckBoxBehavior extends TextViewBehavior {
    private static final String CHECKED_IMAGE = "checkedImage";
    private static final String UNCHECKED_IMAGE = "uncheckedImage";

    private final String checkedImage;
    private final String uncheckedImage;
    private String parentPath;

    public CheckBoxBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        checkedImage = behavior.optString(CHECKED_IMAGE);
        uncheckedImage = behavior.optString(UNCHECKED_IMAGE);
    }

    /**
     * Applies the text view style; with a parent path and both images named, the box shows those
     * images for its two states.
     */
    @Override
    public boolean apply(View... views) {
        super.apply(views);
        if (parentPath == null || checkedImage.length() == 0 || uncheckedImage.length() == 0) {
            return true;
        }
        for (View v : views) {
            if (v instanceof CompoundButton) {
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_checked},
                        Drawable.createFromPath(parentPath + "/" + checkedImage));
                states.addState(new int[]{},
                        Drawable.createFromPath(parentPath + "/" + uncheckedImage));
                ((CompoundButton) v).setButtonDrawable(states);
            }
        }
        return true;
    }

    public CheckBoxBehavior setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }
}
