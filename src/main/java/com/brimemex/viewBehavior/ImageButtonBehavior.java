package com.brimemex.viewBehavior;

import android.view.View;

import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.modules.OnLoadFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A navigation bar button: the view keys plus its "image" file name, found under the image
 * parent path, and the screen its click opens.
 */
public class ImageButtonBehavior extends ViewBehavior {
    private static final String IMAGE = "image";

    private final String image;
    private String imageParentPath;
    private Target target;

    public ImageButtonBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        image = behavior.optString(IMAGE);
    }

    /**
     * Applies the view style and shows the image.
     */
    public void apply(BitmapsHolder bitmapsHolder, View... views) {
        apply(views);
        for (View v : views) {
            bitmapsHolder.setBitmapWithoutBound(v, getImagePath());
        }
    }

    /**
     * Like apply(BitmapsHolder, View...), and a click opens the target screen.
     */
    public void apply(BitmapsHolder bitmapsHolder, OnLoadFragment loadFragment, View... views) {
        apply(bitmapsHolder, views);
        for (View v : views) {
            v.setOnClickListener(getClickListener(loadFragment));
        }
    }

    /**
     * Opens the target screen with its extras; does nothing without a target.
     */
    public View.OnClickListener getClickListener(final OnLoadFragment loadFragment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null && loadFragment != null) {
                    loadFragment.onLoadFragment(target.getId(), (Object[]) target.getExtras());
                }
            }
        };
    }

    public String getImage() {
        return image;
    }

    /**
     * For example "/files/EN/Image/CompulsoryImages/back.png".
     */
    public String getImagePath() {
        return imageParentPath + "/" + image;
    }

    public void setImageParentPath(String imageParentPath) {
        this.imageParentPath = imageParentPath;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
