/*
 * Builds a compound button: a RelativeLayout holding an optional image, an optional title and an
 * optional notification badge, added inside this LinearLayout. Callers configure it first through
 * the setters (title, image and background behaviors, the image-attach listener and the badge
 * options), then call make or make(tag). The build reads that state once. createImageContainer and
 * createTextContainer fill the image and textView fields, and make places them by the image
 * behavior's gravity. The badge is squared and given its background in a task posted to run after
 * layout, and it can blink without end.
 */
package com.brimemex.home_screen_pharma;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.viewBehavior.ImageViewBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;

public class CustomButton extends LinearLayout {

    private static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    private ImageView image;
    private String text;
    private TextViewBehavior titleBehavior;
    private ImageViewBehavior imageViewBehavior;
    private ViewBehavior backgroundBehavior;
    int margin = Constants.getDpValue(7);
    private int imageAlign = ALIGN_LEFT;
    private ImageAttachListener onImageAttach;
    private int textGravity = Gravity.CENTER;
    private int imageGravity = Gravity.CENTER;
    private TextView textView, notificationView;
    public static final String NOTIFICATION_NEWS = "notification_news";
    private boolean notificationEnabled;
    private int notificationGravity;
    private String notificationText, notificationBgImage;
    private boolean isEnableAnimation;
    /**
     * Counter for the ids of the image and text containers; each build takes two, so the first
     * make on a button uses 256 and 257 and a second uses 258 and 259. The RelativeLayout rules
     * ABOVE, BELOW, LEFT_OF and RIGHT_OF need these ids to find the image container.
     */
    private int id = 256;

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the configured behaviors once and builds the view tree; setters called afterwards
     * change nothing on screen. Each call appends a new root to this layout without removing
     * earlier children. The title, image and background behaviors are dereferenced outside any
     * null check further down, so all three must be set before calling, even for an image-only or
     * text-only button.
     */
    public CustomButton make() {
        RelativeLayout root = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);
        LinearLayout imageLayout = new LinearLayout(getContext());
        // The ids must be set before the placement rules below refer to imageLayout.getId().
        imageLayout.setId(id++);
        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setId(id++);
        createImageContainer();
        createTextContainer();
        RelativeLayout.LayoutParams imageViewLayoutParams;
        // Takes the combined layout only when the image name and the title text both have at least
        // one character; otherwise the else branch shows whichever one exists.
        if (imageViewBehavior != null && imageViewBehavior.getImage() != null && imageViewBehavior.getImage().length() >= 1
                && titleBehavior != null && titleBehavior.getText() != null && titleBehavior.getText().length() >= 1) {
            // The image behavior's gravity decides where the image sits and where the text goes
            // relative to it.
            switch (imageViewBehavior.getGravity()) {
                // Image pinned to the bottom at full width, with the text container placed above
                // it.
                case Gravity.BOTTOM:
                    setOrientation(LinearLayout.VERTICAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    RelativeLayout.LayoutParams textAboveParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textAboveParams.addRule(RelativeLayout.ABOVE, imageLayout.getId());
                    root.addView(textLayout, textAboveParams);
                    root.addView(imageLayout, imageViewLayoutParams);
                    setGravity(Gravity.BOTTOM);
                    break;
                // Image on the right edge; the text spans from the left edge up to the image's
                // left side.
                case Gravity.RIGHT:
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    RelativeLayout.LayoutParams textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textViewLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    textViewLayoutParams1.addRule(RelativeLayout.LEFT_OF, imageLayout.getId());
                    root.addView(textLayout, textViewLayoutParams1);
                    root.addView(imageLayout, imageViewLayoutParams);
                    setGravity(Gravity.RIGHT);
                    break;
                // Image on the left edge; the text starts right of the image and stretches to the
                // right edge.
                case Gravity.LEFT:
                    setOrientation(LinearLayout.HORIZONTAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    textViewLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textViewLayoutParams1.addRule(RelativeLayout.RIGHT_OF, imageLayout.getId());
                    root.addView(imageLayout, imageViewLayoutParams);
                    root.addView(textLayout, textViewLayoutParams1);
                    break;
                // Image at the top at full width, with the text placed below it.
                case Gravity.TOP:
                    setOrientation(LinearLayout.VERTICAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    textViewLayoutParams1.addRule(RelativeLayout.BELOW, imageLayout.getId());
                    root.addView(imageLayout, imageViewLayoutParams);
                    root.addView(textLayout, textViewLayoutParams1);
                    break;

                // Any other gravity, such as CENTER, adds no placement rules, so RelativeLayout
                // puts both containers at its top-left corner. The gravity value goes straight to
                // setGravity.
                default:
                    setOrientation(LinearLayout.HORIZONTAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    root.addView(textLayout, textViewLayoutParams1);
                    root.addView(imageLayout, imageViewLayoutParams);
                    setGravity(imageViewBehavior.getGravity());
                    break;
            }
            textLayout.addView(textView);
            // The padding array is read as left, top, right, bottom, the order of setPadding, so
            // it needs at least four entries.
            imageLayout.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
            imageLayout.addView(image);
        } else {
            // Image only: the image and its container both fill the root.
            if (imageViewBehavior != null && imageViewBehavior.getImage() != null && imageViewBehavior.getImage().length() > 0) {
                imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLayout.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
                imageLayout.addView(image, imageViewLayoutParams);
                root.addView(imageLayout, imageViewLayoutParams);
            } else if (titleBehavior != null && titleBehavior.getText() != null && titleBehavior.getText().length() > 0) {
                imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textLayout.addView(textView, imageViewLayoutParams);
                root.addView(textLayout, imageViewLayoutParams);
            }
        }
        // The title's gravity sets the vertical centering of the image container, and the image's
        // gravity sets it for the text container. Each is centered vertically unless the other's
        // gravity is TOP or BOTTOM.
        if (titleBehavior.getGravity() != Gravity.TOP && titleBehavior.getGravity() != Gravity.BOTTOM)
            imageLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (imageViewBehavior.getGravity() != Gravity.TOP && imageViewBehavior.getGravity() != Gravity.BOTTOM)
            textLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The badge is built again on each make, and the notificationView field points at the
        // newest one.
        if (notificationEnabled) {
            notificationView = new TextView(getContext());
            // Text is set only when it is non-empty and is parsed as HTML, so markup such as bold
            // tags is rendered. An empty badge still gets its shape.
            if (notificationText != null && !notificationText.equals("")) {
                notificationView.setTextColor(Color.WHITE);
                notificationView.setText(Html.fromHtml(notificationText));
            }
            // setPadding takes raw pixels, so this 5 is not scaled by density, unlike the 2 dp
            // margins below.
            notificationView.setPadding(5, 0, 5, 0);
            imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            notificationView.setGravity(Gravity.CENTER);
            // Only Gravity.LEFT puts the badge on the left. Any other value goes to the top-right
            // corner with 2 dp margins, including the default 0 of an unset field.
            if (notificationGravity == Gravity.RIGHT) {
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageViewLayoutParams.topMargin = imageViewLayoutParams.rightMargin = Constants.getDpValue(2);
            } else if (notificationGravity == Gravity.LEFT) {
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imageViewLayoutParams.topMargin = imageViewLayoutParams.leftMargin = Constants.getDpValue(2);
            } else {
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageViewLayoutParams.topMargin = imageViewLayoutParams.rightMargin = Constants.getDpValue(2);
            }
            // Once measured, make the badge square and give it its background
            notificationView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notificationView.getLayoutParams();
                    // The larger measured side becomes both sides. For example, a badge measured
                    // at 30 by 20 pixels is set to 30 by 30.
                    int desiredWidth = notificationView.getWidth() > notificationView
                            .getHeight() ? notificationView
                            .getWidth() : notificationView.getHeight();
                    layoutParams.height = desiredWidth;
                    layoutParams.width = desiredWidth;
                    
                    // Any non-empty notificationBgImage selects this branch. The file loaded is
                    // always home_notification_white.png under the pharma home images path,
                    // whatever the field holds.
                    if (notificationBgImage != null && !notificationBgImage.equals("")) {
                        Constants.getBitmapsHolder().setBitmap(notificationView, Constants.getPharmaHomeViewImagesPath() + File.separator + "home_notification_white.png");
                    } else {
                        // The shape gets a red fill, a white stroke of 2 and the badge width minus
                        // 10 as its last argument; for a 30-pixel badge that is 20.
                        Drawable drawable = ResourceManager.createRectangleShape(new int[]{Color.RED}, new int[]{2, Color.WHITE}, layoutParams.width - 10);
                        ResourceManager.setDrawable(notificationView, drawable);
                    }
                    // Started here, after layout, so the blink runs on the badge once it has its
                    // final size and background.
                    if (isEnableAnimation)
                        setBlinkAnimation(notificationView);
                }
            });

            // Added last, so RelativeLayout draws the badge over the image and text. The layout
            // params set right after replace the defaults addView assigned.
            root.addView(notificationView);
            notificationView.setLayoutParams(imageViewLayoutParams);
        }
        // The background behavior styles the root, not this LinearLayout; the root then fills this
        // view.
        backgroundBehavior.apply(root);
        addView(root, layoutParams);
        return this;
    }

    /**
     * Builds the same tree as make() step by step. The only difference is that the badge TextView
     * receives tag as its view tag. The same preconditions hold: all three behaviors must be set
     * first, and each call appends another root.
     */
    public CustomButton make(String tag) {
        RelativeLayout root = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);
        LinearLayout imageLayout = new LinearLayout(getContext());
        imageLayout.setId(id++);
        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setId(id++);
        createImageContainer();
        createTextContainer();
        RelativeLayout.LayoutParams imageViewLayoutParams;
        if (imageViewBehavior != null && imageViewBehavior.getImage() != null && imageViewBehavior.getImage().length() >= 1
                && titleBehavior != null && titleBehavior.getText() != null && titleBehavior.getText().length() >= 1) {
            // Same gravity-based placement as in make(); the RIGHT case again leaves the
            // orientation unchanged.
            switch (imageViewBehavior.getGravity()) {
                case Gravity.BOTTOM:
                    setOrientation(LinearLayout.VERTICAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    RelativeLayout.LayoutParams textAboveParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textAboveParams.addRule(RelativeLayout.ABOVE, imageLayout.getId());
                    root.addView(textLayout, textAboveParams);
                    root.addView(imageLayout, imageViewLayoutParams);
                    setGravity(Gravity.BOTTOM);
                    break;
                case Gravity.RIGHT:
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    RelativeLayout.LayoutParams textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textViewLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    textViewLayoutParams1.addRule(RelativeLayout.LEFT_OF, imageLayout.getId());
                    root.addView(textLayout, textViewLayoutParams1);
                    root.addView(imageLayout, imageViewLayoutParams);
                    setGravity(Gravity.RIGHT);
                    break;
                case Gravity.LEFT:
                    setOrientation(LinearLayout.HORIZONTAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    textViewLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textViewLayoutParams1.addRule(RelativeLayout.RIGHT_OF, imageLayout.getId());
                    root.addView(imageLayout, imageViewLayoutParams);
                    root.addView(textLayout, textViewLayoutParams1);
                    break;
                case Gravity.TOP:
                    setOrientation(LinearLayout.VERTICAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    textViewLayoutParams1.addRule(RelativeLayout.BELOW, imageLayout.getId());
                    root.addView(imageLayout, imageViewLayoutParams);
                    root.addView(textLayout, textViewLayoutParams1);
                    break;

                default:
                    setOrientation(LinearLayout.HORIZONTAL);
                    imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textViewLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    root.addView(textLayout, textViewLayoutParams1);
                    root.addView(imageLayout, imageViewLayoutParams);
                    setGravity(imageViewBehavior.getGravity());
                    break;
            }
            textLayout.addView(textView);
            imageLayout.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
            imageLayout.addView(image);
        } else {
            if (imageViewBehavior != null && imageViewBehavior.getImage() != null && imageViewBehavior.getImage().length() > 0) {
                imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLayout.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
                imageLayout.addView(image, imageViewLayoutParams);
                root.addView(imageLayout, imageViewLayoutParams);
            } else if (titleBehavior != null && titleBehavior.getText() != null && titleBehavior.getText().length() > 0) {
                imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textLayout.addView(textView, imageViewLayoutParams);
                root.addView(textLayout, imageViewLayoutParams);
            }
        }
        // As in make(), both behaviors are dereferenced here without a null check.
        if (titleBehavior.getGravity() != Gravity.TOP && titleBehavior.getGravity() != Gravity.BOTTOM)
            imageLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (imageViewBehavior.getGravity() != Gravity.TOP && imageViewBehavior.getGravity() != Gravity.BOTTOM)
            textLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (notificationEnabled) {
            notificationView = new TextView(getContext());
            // The tag is set before the badge is added, so it is present whenever the badge is in
            // the hierarchy.
            notificationView.setTag(tag);
            if (notificationText != null && !notificationText.equals("")) {
                notificationView.setTextColor(Color.WHITE);
                notificationView.setText(Html.fromHtml(notificationText));
            }
            notificationView.setPadding(5, 0, 5, 0);
            imageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            notificationView.setGravity(Gravity.CENTER);
            if (notificationGravity == Gravity.RIGHT) {
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageViewLayoutParams.topMargin = imageViewLayoutParams.rightMargin = Constants.getDpValue(2);
            } else if (notificationGravity == Gravity.LEFT) {
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imageViewLayoutParams.topMargin = imageViewLayoutParams.leftMargin = Constants.getDpValue(2);
            } else {
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageViewLayoutParams.topMargin = imageViewLayoutParams.rightMargin = Constants.getDpValue(2);
            }
            // Once measured, make the badge square and give it its background
            notificationView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notificationView.getLayoutParams();
                    int desiredWidth = notificationView.getWidth() > notificationView
                            .getHeight() ? notificationView
                            .getWidth() : notificationView.getHeight();
                    layoutParams.height = desiredWidth;
                    layoutParams.width = desiredWidth;

                    // As in make(), any non-empty value loads the fixed white notification image.
                    if (notificationBgImage != null && !notificationBgImage.equals("")) {
                        Constants.getBitmapsHolder().setBitmap(notificationView, Constants.getPharmaHomeViewImagesPath() + File.separator + "home_notification_white.png");
                    } else {
                        Drawable drawable = ResourceManager.createRectangleShape(new int[]{Color.RED}, new int[]{2, Color.WHITE}, layoutParams.width - 10);
                        ResourceManager.setDrawable(notificationView, drawable);
                    }
                    if (isEnableAnimation)
                        setBlinkAnimation(notificationView);
                }
            });

            root.addView(notificationView);
            notificationView.setLayoutParams(imageViewLayoutParams);
        }
        backgroundBehavior.apply(root);
        addView(root, layoutParams);
        return this;
    }

    /**
     * Creates a fresh ImageView only when an image behavior is set; otherwise it sets image to
     * null. The view gets no picture here. The attach listener, if set, is the only step that
     * receives the new view together with the behavior. make ignores the return value and reads
     * the image field.
     */
    private View createImageContainer() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (imageViewBehavior != null) {
            image = new ImageView(getContext());
            image.setLayoutParams(layoutParams);
            if (onImageAttach != null)
                onImageAttach.onImageAttach(image, imageViewBehavior);
        } else {
            image = null;
        }
        return image;
    }

    /**
     * Creates textView only when the title text is non-empty, sizing it to fill its parent and
     * styling it through the title behavior. When the text is empty, the textView field keeps
     * whatever an earlier build stored, or stays null.
     */
    private View createTextContainer() {
        if (titleBehavior == null)
            return null;
        if (titleBehavior.getText() != null && !titleBehavior.getText().equals("")) {
            textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            titleBehavior.apply(textView);
            return textView;
        }
        return null;
    }

    public int getImageAlign() {
        return imageAlign;
    }

    public void setImageAlign(int imageAlign) {
        this.imageAlign = imageAlign;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public TextViewBehavior getTitleBehavior() {
        return titleBehavior;
    }

    public void setTitleBehavior(TextViewBehavior titleBehavior) {
        this.titleBehavior = titleBehavior;
    }

    public int getImageGravity() {
        return imageGravity;
    }

    public void setImageGravity(int imageGravity) {
        this.imageGravity = imageGravity;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * Read only at build time, so it must be set before make to get a badge.
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public int getNotificationGravity() {
        return notificationGravity;
    }

    /**
     * Gravity.LEFT puts the badge on the left; every other value puts it on the right.
     */
    public void setNotificationGravity(int notificationGravity) {
        this.notificationGravity = notificationGravity;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationBgImage() {
        return notificationBgImage;
    }

    /**
     * Only whether this is empty matters to make. A non-empty value picks the bundled image file,
     * and the value is never used as a path.
     */
    public void setNotificationBgImage(String notificationBgImage) {
        this.notificationBgImage = notificationBgImage;
    }

    public boolean isEnableAnimation() {
        return isEnableAnimation;
    }

    /**
     * When true, the badge blinks once the posted layout task has run.
     */
    public void setEnableAnimation(boolean isEnableAnimation) {
        this.isEnableAnimation = isEnableAnimation;
    }

    /**
     * Fades alpha linearly from 1 to 0 over 500 ms and back again in reverse, forever. One full
     * blink therefore takes 1000 ms.
     */
    private void setBlinkAnimation(View view) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    public ImageViewBehavior getImageViewBehavior() {
        return imageViewBehavior;
    }

    /**
     * Must be set before make, which dereferences it to choose the layout.
     */
    public void setImageViewBehavior(ImageViewBehavior imageViewBehavior) {
        this.imageViewBehavior = imageViewBehavior;
    }

    public ViewBehavior getBackgroundBehavior() {
        return backgroundBehavior;
    }

    /**
     * Must be set before make, which applies it to the root without a null check.
     */
    public void setBackgroundBehavior(ViewBehavior backgroundBehavior) {
        this.backgroundBehavior = backgroundBehavior;
    }

    public ImageAttachListener getOnImageAttach() {
        return onImageAttach;
    }

    /**
     * createImageContainer calls this listener once per build, so it must be set before make to
     * act on the image.
     */
    public void setOnImageAttach(ImageAttachListener onImageAttach) {
        this.onImageAttach = onImageAttach;
    }
}
