/*
 * Holds text styling for a view, taken either from a JSON behavior object or from constructor
 * arguments, and applies it to TextView instances after the base class has applied visibility,
 * background and padding. The JSON constructors read the text, the first text color, the first
 * background color as a raw string, the size, the weight and the gravity. The other constructors
 * set only some of these fields and leave the rest at their defaults. apply renders the text
 * through Html.fromHtml and sets color and size only when they are set. It then builds the
 * typeface from fontFamily and style through getTypeFace.
 */
package com.brimemex.viewBehavior;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.FontsOverride;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextViewBehavior extends ViewBehavior {

    /**
     * JSON key for tablet-only text. In the Context constructor, a non-empty value here replaces
     * "text" when the device is a tablet.
     */
    public static final String TEXT_TABLET = "text_on_tablet";

    private String text;

    /**
     * Null means apply leaves the view's current text color unchanged.
     */
    private Integer textColor;
    /**
     * Keeps the first "bgColor" entry as the raw JSON string. The base class parses the same key
     * into int colors on its own.
     */
    private String bgColorBackground;
    /**
     * Both 0 and -1 mean "not set", and apply then leaves the view's text size alone.
     */
    private int textSize;
    private boolean styleBold;
    /**
     * Holds a Typeface style constant. setStyle(String) can also store VALUE_NONE here.
     */
    private int style = Typeface.NORMAL;
    private String fontFamily;
    /**
     * VALUE_NONE makes apply skip setGravity. The JSON constructors store it when "gravity" is
     * absent, and constructors that never assign gravity keep CENTER.
     */
    int gravity = Gravity.CENTER;

    private static final String TEXT = "text";
    private static final String TEXT_COLOR = "textColor";
    private static final String BG_COLOR = "bgColor";
    private static final String TEXT_SIZE = "fontSize";
    private static final String TEXT_WEIGHT_BOLD = "fontWeightBold";
    private static final String FONT_WEIGHT = "fontWeight";
    private static final String GRAVITY = "gravity";
    private static final String FONT_FAMILY = "fontFamily" ;

    /**
     * On a null behavior only the base constructor runs, so every field keeps its default and
     * gravity stays CENTER.
     */
    public TextViewBehavior(Context context, JSONObject behavior) throws JSONException {
        super(behavior);
        if (behavior == null) {
            return;
        }
        try {
            // If "text" is missing, getString throws before the tablet check runs, so text ends up
            // null even when "text_on_tablet" is present.
            this.text = behavior.getString(TEXT);
            // Tablets use their own text when one is given
            if (AppViewType.getInstance(context).isTablet()) {
                if (!behavior.optString(TEXT_TABLET).equals("")) {
                    this.text = behavior.optString(TEXT_TABLET);
                } else {
                    this.text = behavior.getString(TEXT);
                }
            }
        } catch (JSONException e) {
            this.text = null;
        }

        // Only the first parsed color is kept. For example, two text colors leave the second one
        // unused.
        int[] colors = getColors(behavior.optJSONArray(TEXT_COLOR));
        if (colors != null) textColor = colors[0];

        JSONArray bgColor = behavior.optJSONArray(BG_COLOR);
        if (bgColor != null && bgColor.length() > 0) bgColorBackground = bgColor.getString(0);

        this.textSize = behavior.optInt(TEXT_SIZE);
        try {
            // getBoolean throws when the key is absent, so "fontWeight" is read only in that case.
            // For example, {"fontWeightBold":false,"fontWeight":"italic"} leaves style NORMAL.
            styleBold = behavior.getBoolean(TEXT_WEIGHT_BOLD);
            if (styleBold)
                style = Typeface.BOLD;
        } catch (JSONException e) {
            if (behavior.optString(FONT_WEIGHT).length() > 0)
                setStyle(behavior.optString(FONT_WEIGHT));
        }

        fontFamily = behavior.optString(FONT_FAMILY);
        try {
            // For example, "center_vertical|left" gives LEFT | CENTER_VERTICAL. A missing key
            // falls to VALUE_NONE, so the view's own gravity is kept.
            gravity = convertGravity(behavior.getString(GRAVITY));
        } catch (JSONException e) {
            gravity = VALUE_NONE;
        }
    }

    public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        styleBold = false;
        this.style = Typeface.NORMAL;
        this.gravity = Gravity.LEFT;
    }

    /**
     * A textSize of -1 keeps the view's size, a null textColor keeps its color, and gravity stays
     * at the CENTER default.
     */
    public TextViewBehavior(String text) {
        super((int[]) null);
        this.text = text;
        this.textColor = null;
        this.textSize = -1;
        styleBold = false;
        this.style = Typeface.NORMAL;
    }


    /**
     * text stays null, so apply styles the view without replacing its text.
     */
    public TextViewBehavior(Integer textColor, int textSize, int[] bgColor, int style) {
        super(bgColor);
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = style;
    }

    public TextViewBehavior(String text, int[] bgColor, int textSize, int style, String fontFamily) {
        super(bgColor);
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = style;
        this.fontFamily = fontFamily;
        this.gravity = gravity;
        this.text = text;
    }

    public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, int style) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = style;
    }

    public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, int style, int gravity) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = style;
        this.gravity = gravity;
    }

    /**
     * Unlike the Context constructor, this one ignores tablet text and always checks "fontWeight"
     * after "fontWeightBold". So {"fontWeightBold":true,"fontWeight":"normal"} ends with style
     * NORMAL.
     */
    public TextViewBehavior(JSONObject behavior) throws JSONException {
        super(behavior);
        if (behavior == null) {
            return;
        }
        bgColorBackground = null;
        try {
            this.text = behavior.getString(TEXT);
        } catch (JSONException e) {
            this.text = null;
        }

        int[] colors = getColors(behavior.optJSONArray(TEXT_COLOR));
        if (colors != null) textColor = colors[0];

        JSONArray bgColor = behavior.optJSONArray(BG_COLOR);
        if (bgColor != null && bgColor.length() > 0) bgColorBackground = bgColor.getString(0);

        this.textSize = behavior.optInt(TEXT_SIZE);
        // optBoolean returns false when the key is missing, so style stays NORMAL unless
        // fontWeight changes it.
        styleBold = behavior.optBoolean(TEXT_WEIGHT_BOLD);
        if (styleBold)
            style = Typeface.BOLD;
        if (behavior.optString(FONT_WEIGHT).length() > 0)
            setStyle(behavior.optString(FONT_WEIGHT));

        fontFamily = behavior.optString(FONT_FAMILY);
        try {
            gravity = convertGravity(behavior.getString(GRAVITY));
        } catch (JSONException e) {
            gravity = VALUE_NONE;
        }
    }

    public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, int style, String fontFamily) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        styleBold = false;
        this.style = style;
        this.fontFamily = fontFamily;
        this.gravity = Gravity.LEFT;
    }

    /**
     * gravity is not assigned here, so it keeps the CENTER default.
     */
    public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, boolean styleBold) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;

        this.styleBold = styleBold;
        if (styleBold)
            style = Typeface.BOLD;
        else
            style = Typeface.NORMAL;


    }

    /**
     * Used by clone. The base copy constructor copies array references, so a clone and its source
     * share the color, stroke and padding arrays.
     */
    TextViewBehavior(TextViewBehavior tm) {
        super(tm);
        textColor = tm.textColor;
        bgColorBackground = tm.bgColorBackground;
        textSize = tm.textSize;
        styleBold = tm.styleBold;
        style = tm.style;
        fontFamily = tm.fontFamily;
        gravity = tm.gravity;
        text = tm.text;
    }

    @Override
    public boolean apply(View... views) {
        // The base class sets visibility, background and padding first, and text styling is
        // skipped for every view if it reports false.
        if (!super.apply(views)) return false;
        for (View v : views) {

            // Button is a TextView subclass, so only TextView instances pass here. Any other view
            // gets just the base styling.
            if (v instanceof TextView || v instanceof Button) {

                TextView button = (TextView) v;

                if (gravity != VALUE_NONE) {
                    button.setGravity(gravity);
                }
                // Text goes through Html.fromHtml whether or not it contains '<', so entities such
                // as &amp; are decoded in plain text too.
                if (text != null) {
                    if (text.contains("<")) {
                        if (text.contains("<"))
                            button.setText(Html.fromHtml(text));
                        else {
                            button.setText(makeSpannable(text));
                            button.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } else {
                        if (text != null)
                            button.setText(Html.fromHtml(text));
                    }
                }
                if (textColor != null) {
                    button.setTextColor(textColor);
                }
                // TextView.setTextSize with one argument treats the value as scaled pixels.
                if (textSize != 0 && textSize != -1) {
                    button.setTextSize(textSize);
                }
                // The typeface is set on every call, so even an empty fontFamily replaces whatever
                // typeface the view had with the default family in the current style.
                button.setTypeface(getTypeFace());
            }
        }
        return true;
    }

    /**
     * A non-empty fontFamily is first looked up through FontsOverride, and that typeface is
     * returned as is, without applying style. Only when the lookup gives null is the family
     * created by name with style. Without a family, the default typeface gets the style.
     */
    Typeface getTypeFace() {
        Typeface typeface;
        if (fontFamily != null && fontFamily.length() > 0) {
            typeface = FontsOverride.getFontTypeface(fontFamily);
            if (typeface == null) {
                typeface = Typeface.create(fontFamily, style);
            }
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, style);
        }
        return typeface;
    }

    private SpannableString makeSpannable(String text) {
        Pattern specialPattern = Pattern.compile("<a href=[\\\"\']([\\.^>^<\\w:/-]*)[\\\"\']>([^>^<.]*)</a>");
        Matcher matcher = specialPattern.matcher(text);
        String temp = text;
        while (matcher.find()) {
            // The first pass only builds the stripped string. The matcher is then reset on the
            // original text to find span positions in the stripped one.
            temp = temp.replace(matcher.group(0), matcher.group(2));
        }
        SpannableString rv = new SpannableString(temp);
        //Add clickable span

        matcher = specialPattern.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group(1);
            // indexOf returns the first occurrence, so if the same link text appears twice, both
            // spans start at that first position.
            final int start = temp.indexOf(matcher.group(2));
            ClickableSpan k = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    loadLink(url);
                }
            };
            // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of the link join the
            // clickable span.
            rv.setSpan(k, start, start + matcher.group(2).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return rv;
    }

    private SpannableString makeBluish(String text) {
        // Matches a bracketed run of letters and whitespace, such as "[Read more]".
        Pattern specialPattern = Pattern.compile("\\[([\\sa-zA-Z]+)\\]");
        Matcher matcher = specialPattern.matcher(text);
        String temp = text;
        while (matcher.find()) {
            temp = temp.replace(matcher.group(0), matcher.group(2));
        }
        SpannableString rv = new SpannableString(temp);
        //Add clickable span

        matcher = specialPattern.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group(1);
            final int start = temp.indexOf(matcher.group(2));
            ClickableSpan k = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    loadLink(url);
                }
            };
            rv.setSpan(k, start, start + matcher.group(2).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return rv;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent started from the shared Constants.context, which
     * must already be set when a link is clicked.
     */
    private void loadLink(String url) {
        ExternalLinkBehavior.getInstance();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Constants.context.startActivity(browserIntent);
    }

    /**
     * Copies color, size, font family and weight, but not text, gravity or bgColorBackground. The
     * base part copies only the background and pressed colors.
     */
    public void copyStyle(TextViewBehavior tm) {
        super.copyStyle(tm);
        this.textColor = tm.textColor;
        this.textSize = tm.textSize;
        this.fontFamily = tm.fontFamily;
        this.style = tm.style;
        this.styleBold = tm.styleBold;

    }

    public String getText() {
        return text;
    }

    public TextViewBehavior setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * toString drops all spans, so only the plain characters survive. apply then parses them again
     * as HTML.
     */
    public TextViewBehavior setText(Spanned text) {
        this.text = text.toString();
        return this;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Matching ignores case, and null gives NORMAL. Any other unknown word, such as "light",
     * stores VALUE_NONE.
     */
    public void setStyle(String style) {
        if (style == null)
            this.style = Typeface.NORMAL;
        else if (style.equalsIgnoreCase("bold"))
            this.style = Typeface.BOLD;
        else if (style.equalsIgnoreCase("normal"))
            this.style = Typeface.NORMAL;
        else if (style.equalsIgnoreCase("italic"))
            this.style = Typeface.ITALIC;
        else
        this.style = VALUE_NONE;
    }

    /**
     * gravity must not be null, because toLowerCase is called on it directly.
     */
    public void setGravity(String gravity) {
        this.gravity = convertGravity(gravity.toLowerCase());
    }

    @Override
    int convertGravity(String grav) {
        grav = grav.toLowerCase();
        int result = 0;
        if (grav.contains("left"))
            result = Gravity.LEFT;
        if (grav.contains("right"))
            result |= Gravity.RIGHT;
        if (grav.contains("top"))
            result |= Gravity.TOP;
        if (grav.contains("bottom"))
            result |= Gravity.BOTTOM;

        if (grav.contains("center_vertical"))
            result |= Gravity.CENTER_VERTICAL;
        if (grav.contains("center_horizontal"))
            result |= Gravity.CENTER_HORIZONTAL;
        if (grav.replace("center_vertical", "").replace("center_horizontal", "").contains("center")) {
            result |= Gravity.CENTER;
        }
        return result;
    }

    @Override
    public TextViewBehavior clone() {
        return new TextViewBehavior(this);
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * Passing false resets style to NORMAL, which also discards an italic style set earlier.
     */
    public TextViewBehavior setStyleBold(boolean styleBold) {
        this.styleBold = styleBold;
        if (styleBold)
            style = Typeface.BOLD;
        else
            style = Typeface.NORMAL;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * The base apply checks backgroundDrawable before bgColor, so once this is set, the background
     * colors, stroke and radius are no longer drawn.
     */
    public TextViewBehavior setBackgroundDrawable(Drawable backgroundDrawable) {

        this.backgroundDrawable = backgroundDrawable;


        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getBgColorBackground() {
        return bgColorBackground;
    }
}
