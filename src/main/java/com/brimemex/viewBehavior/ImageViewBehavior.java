package com.brimemex.viewBehavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimemex.dataholders.BitmapsHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image with its gravity beside a text ("image", "gravity", and the view keys such as
 * padding).
 */
public class ImageViewBehavior extends ViewBehavior {
    private static final String IMAGE = "image";
    private static final String GRAVITY = "gravity";

    private final String image;
    private final int gravity;
    private String imageParentPath;
    private boolean matchParent;

    public ImageViewBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        image = behavior.optString(IMAGE);
        gravity = convertGravity(behavior.optString(GRAVITY));
    }

    /**
     * Applies the view style and loads the image from the image parent path, which holds the
     * whole image path; with match parent set, the views also fill their parent.
     */
    public void apply(BitmapsHolder bitmapsHolder, boolean withBound, ImageView... views) {
        apply((View[]) views);
        for (ImageView v : views) {
            if (withBound) {
                bitmapsHolder.setBitmap(v, imageParentPath);
            } else {
                bitmapsHolder.setBitmapWithoutBound(v, imageParentPath);
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (matchParent && params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                v.setLayoutParams(params);
            }
        }
    }

    public String getImage() {
        return image;
    }

    public int getGravity() {
        return gravity;
    }

    public void setImageParentPath(String imageParentPath) {
        this.imageParentPath = imageParentPath;
    }

    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }
}
