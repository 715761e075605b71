/*
 * Binds a flat, level-tagged table of contents to rows of first_list_item. The title list backs
 * the adapter, and parallel per-position lists give each row's depth level, expand state,
 * final-click flag and part indicator. getView reuses rows through ListRowHolder and copies the
 * position's values into instance fields. It then picks a NavigationBarColors design for the row's
 * level and passes it to setConvertView, which styles the sticker, padding, text and colours and
 * then calls setExpandCollapse to set the navigator. The instance fields are scratch state for the
 * row being bound, so getView must write them before setConvertView runs, and rows are bound one
 * at a time.
 */
package com.brimemex.toc_module;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.StickerBehavior;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;

/**
 * getCount comes from homeList, and getView indexes every parallel list by position, so each of
 * those lists needs at least as many entries as homeList.
 */
public class TocList extends ArrayAdapter {

    private final Context ctx;
    /**
     * Row titles, parsed as HTML when shown; this is also the adapter's backing list.
     */
    private final ArrayList<String> homeList;
    /**
     * Depth of each row: getView handles levels 0 to 5, and setExpandCollapse also tests 11.
     */
    private final ArrayList<Integer> levels;
    /**
     * Per-row expand state: 0 is collapsed and 1 is expanded; any other value leaves the
     * navigator's type or image unchanged.
     */
    private final ArrayList<Integer> co_status;
    /**
     * True for rows whose navigator is set to the right-pointing type or image after all other
     * styling.
     */
    private final ArrayList<Boolean> final_clicked;
    /**
     * Added to gl to give the part value passed to setExpandCollapse.
     */
    private final ArrayList<Integer> part_indicators;

    private final ArrayList<Integer> backgrounds;
    /**
     * Per-position designs, read only for level-1 rows when no guideline designs were given.
     */
    private final ArrayList<NavigationBarColors> tocNodeDesignList;
    private final ArrayList<Integer> textcolors;
    private final ArrayList<int[]> glIcons;
    /**
     * Offset added to every part indicator.
     */
    private final int gl;
    private final int[] disabledColor;
    /**
     * Only tested for null: when null, every row uses the default typeface at the design's weight,
     * and the family name itself always comes from the design.
     */
    private final ArrayList<String> fontFamily;
    private final StickerBehavior stickerConfig;
    /**
     * When true, the icon view is shown on every row, filled from glIconBitmap at levels 0 and 1
     * and cleared at deeper levels.
     */
    private final boolean glIconVisibility;
    /**
     * Icon image names by position, read for level-0 and level-1 rows while icons are visible.
     */
    private final ArrayList<String> glIconBitmap;
    private final AppCommonUI appCommonUI;
    private final BitmapsHolder bitmapsHolder;
    /**
     * True loads named bitmap images into the navigator and fixes it at 20dp square; false uses
     * NavigationButton's drawn types.
     */
    private final boolean imageForNavigator;
    String fontFamilyString;
    /**
     * Colour code of the row being bound; the three image-path helpers read it, so each case sets
     * it before calling setConvertView.
     */
    private String colorCode;
    /**
     * level, co_state, finalClick, colorString and part are written by getView or setConvertView
     * and read later during the same bind.
     */
    private int level;
    private int co_state;
    private boolean finalClick;
    private int colorString;
    private int part;
    private ArrayList<TocNodeDesign> levelInfo;
    /**
     * Per-guideline designs; null when the first constructor is used.
     */
    private ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignArrayList;

    /**
     * Leaves guidelineTOCItemDesignArrayList unset: for the subject-area list, whose rows are all at
     * level 1 and take their design from tocNodeDesignList.
     */
    public TocList(Context ctx, ArrayList<String> homeList,
                   ArrayList<Integer> levels, ArrayList<Integer> co_status,
                   ArrayList<Boolean> final_clicked, ArrayList<Integer> part_indicators,
                   ArrayList<Integer> backgrounds, ArrayList<Integer> textcolors, int gl, ArrayList<int[]> glIcons, int[] disabledColor,
                   ArrayList<String> fontFamily, StickerBehavior stickerConfig,
                   boolean glIconVisibility, ArrayList<String> glIconBitmap, ArrayList<NavigationBarColors> tocNodeDesignList, final boolean imageForNavigator) {
        // Registers homeList as the adapter's data, so its size is the row count.
        super(ctx, R.layout.first_list_item, homeList);
        this.tocNodeDesignList = tocNodeDesignList;
        this.ctx = ctx;
        this.homeList = homeList;
        this.levels = levels;
        this.co_status = co_status;
        this.final_clicked = final_clicked;
        this.part_indicators = part_indicators;
        this.backgrounds = backgrounds;
        this.textcolors = textcolors;
        this.glIcons = glIcons;
        this.gl = gl;
        this.disabledColor = disabledColor;
        this.fontFamily = fontFamily;
        this.stickerConfig = stickerConfig;
        this.glIconVisibility = glIconVisibility;
        this.glIconBitmap = glIconBitmap;
        appCommonUI = AppCommonUI.getInstance();
        this.bitmapsHolder = Constants.getBitmapsHolder();
        this.imageForNavigator = imageForNavigator;
    }

    /**
     * Adds the guideline designs read by rows at levels 0 and 2 to 5. Level 0 takes the entry at
     * the row's position when one exists and entry 0 otherwise; every other level takes entry 0.
     * Within an entry, the design list is indexed by the row's level, so it must hold at least
     * level + 1 designs.
     */
    public TocList(Context ctx, ArrayList<String> homeList,
                   ArrayList<Integer> levels, ArrayList<Integer> co_status,
                   ArrayList<Boolean> final_clicked, ArrayList<Integer> part_indicators,
                   ArrayList<Integer> backgrounds, ArrayList<Integer> textcolors, int gl, ArrayList<int[]> glIcons, int[] disabledColor,
                   ArrayList<String> fontFamily, StickerBehavior stickerConfig,
                   boolean glIconVisibility, ArrayList<String> glIconBitmap, ArrayList<NavigationBarColors> tocNodeDesignList, final boolean imageForNavigator, ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignArrayList) {
        super(ctx, R.layout.first_list_item, homeList);
        this.tocNodeDesignList = tocNodeDesignList;
        this.ctx = ctx;
        this.homeList = homeList;
        this.levels = levels;
        this.co_status = co_status;
        this.final_clicked = final_clicked;
        this.part_indicators = part_indicators;
        this.backgrounds = backgrounds;
        this.textcolors = textcolors;
        this.glIcons = glIcons;
        this.gl = gl;
        this.disabledColor = disabledColor;
        this.fontFamily = fontFamily;
        this.stickerConfig = stickerConfig;
        this.glIconVisibility = glIconVisibility;
        this.glIconBitmap = glIconBitmap;
        appCommonUI = AppCommonUI.getInstance();
        this.bitmapsHolder = Constants.getBitmapsHolder();
        this.imageForNavigator = imageForNavigator;
        this.guidelineTOCItemDesignArrayList = guidelineTOCItemDesignArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ListRowHolder holder;

        // A recycled row still carries the last position's padding, colours, sticker and icon
        // settings, so the steps below set them again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.first_list_item, parent,
                    false);
            holder = new ListRowHolder();
            holder.txtChaptername = (TextView) convertView
                    .findViewById(R.id.txtChapter);
            holder.imgNavigator = (NavigationButton) convertView
                    .findViewById(R.id.btn_navigator);
            holder.imgTocIcon = (ImageView) convertView
                    .findViewById(R.id.imgGLTocIcon);
            // Stores the holder on the row so a later reuse skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder

            holder = (ListRowHolder) convertView.getTag();

        }

        // For example, a part indicator of 2 with gl 3 gives part 5.
        part = part_indicators.get(position) + gl;
        level = levels.get(position);

        finalClick = final_clicked.get(position);

        co_state = co_status.get(position);


        // Each case picks the row's design, records its colour code and styles the row through
        // setConvertView. It then applies a border drawable built from the design's first
        // list-item colour and divider colour. In that four-value array only the last value is
        // non-zero, and it varies with the level and the design flag.
        switch (level) {
            case 0:
                // With 3 guideline designs, positions 0 to 2 use their own entry, while position 5
                // falls back to entry 0.
                if (guidelineTOCItemDesignArrayList.size() > position) {
                    GuidelineTOCItemDesign guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(position);
                    NavigationBarColors levelInfo = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                    colorCode = levelInfo.getColorCode();
                    // setDownloaded writes onto the design object held by the guideline item, and
                    // setConvertView reads the flag back to choose enabled or disabled colours.
                    levelInfo.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                    setConvertView(holder, convertView, homeList.get(position), levelInfo);

                    // Thickness is 4dp in the new in-house design; otherwise it is 2dp for rows
                    // with their own entry and 1dp for rows falling back to entry 0.
                    if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelInfo.getListItemBgColor()[0], levelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(4f)}));
                    } else {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelInfo.getListItemBgColor()[0], levelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(2f)}));
                    }
                } else {
                    GuidelineTOCItemDesign guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                    NavigationBarColors levelInfo = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                    colorCode = levelInfo.getColorCode();
                    levelInfo.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                    setConvertView(holder, convertView, homeList.get(position), levelInfo);
                    if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelInfo.getListItemBgColor()[0], levelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(4f)}));
                    } else {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelInfo.getListItemBgColor()[0], levelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                    }
                }
                // glIconBitmap must have an entry for this position; setConvertView has already
                // made the icon view visible.
                if (glIconVisibility) {
                    Constants.getBitmapsHolder().setBitmap(holder.imgTocIcon, glIconBitmap.get(position));
                    holder.imgTocIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // The subject-area list (first constructor) has no guideline designs: each of its
                // rows has its own design in tocNodeDesignList.
                GuidelineTOCItemDesign levelOneTOCItemDesign = guidelineTOCItemDesignArrayList == null ? null : guidelineTOCItemDesignArrayList.get(0);
                // Uses tocNodeDesignList at the row's own position only when there are no
                // guideline designs.
                NavigationBarColors levelOneTocNodeDesign = levelOneTOCItemDesign == null ? tocNodeDesignList.get(position) : levelOneTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = levelOneTocNodeDesign.getColorCode();
                // Subject-area rows keep whatever downloaded flag their own design already
                // carries.
                if (levelOneTOCItemDesign != null)
                    levelOneTocNodeDesign.setDownloaded(levelOneTOCItemDesign.isDownloaded());
                setConvertView(holder, convertView, homeList.get(position), levelOneTocNodeDesign);
                // Thickness is 4dp in the new in-house design and 1dp otherwise.
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelOneTocNodeDesign.getListItemBgColor()[0], levelOneTocNodeDesign.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(4f)}));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelOneTocNodeDesign.getListItemBgColor()[0], levelOneTocNodeDesign.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                }
                if (glIconVisibility) {
                    Constants.getBitmapsHolder().setBitmap(holder.imgTocIcon, glIconBitmap.get(position));
                    holder.imgTocIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Levels 2 to 5 all read guideline entry 0 and its design for their level. In the
                // new in-house design the thickness is 3dp at level 2, 2dp at level 3 and 1dp at
                // levels 4 and 5; otherwise it is always 1dp.
                GuidelineTOCItemDesign levelTwoTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                NavigationBarColors levelTwoCOStatusLevelInfo = levelTwoTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = levelTwoCOStatusLevelInfo.getColorCode();
                levelTwoCOStatusLevelInfo.setDownloaded(levelTwoTOCItemDesign.isDownloaded());
                setConvertView(holder, convertView, homeList.get(position), levelTwoCOStatusLevelInfo);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelTwoCOStatusLevelInfo.getListItemBgColor()[0], levelTwoCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(3f)}));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelTwoCOStatusLevelInfo.getListItemBgColor()[0], levelTwoCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                }

                break;
            case 3:
                GuidelineTOCItemDesign levelThreeTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                NavigationBarColors levelThreeCOStatusLevelInfo = levelThreeTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = levelThreeCOStatusLevelInfo.getColorCode();
                levelThreeCOStatusLevelInfo.setDownloaded(levelThreeTOCItemDesign.isDownloaded());
                setConvertView(holder, convertView, homeList.get(position), levelThreeCOStatusLevelInfo);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelThreeCOStatusLevelInfo.getListItemBgColor()[0], levelThreeCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(2f)}));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelThreeCOStatusLevelInfo.getListItemBgColor()[0], levelThreeCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                }
                break;
            case 4:
                GuidelineTOCItemDesign levelFourCOStatus = guidelineTOCItemDesignArrayList.get(0);
                NavigationBarColors levelFourCOStatusLevelInfo = levelFourCOStatus.getNavigationBarColorsArrayList().get(level);
                colorCode = levelFourCOStatusLevelInfo.getColorCode();
                levelFourCOStatusLevelInfo.setDownloaded(levelFourCOStatus.isDownloaded());
                setConvertView(holder, convertView, homeList.get(position), levelFourCOStatusLevelInfo);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelFourCOStatusLevelInfo.getListItemBgColor()[0], levelFourCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelFourCOStatusLevelInfo.getListItemBgColor()[0], levelFourCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                }
                break;
            case 5:
                GuidelineTOCItemDesign levelFiveTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                NavigationBarColors levelFiveCOStatusLevelInfo = levelFiveTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = levelFiveCOStatusLevelInfo.getColorCode();
                levelFiveCOStatusLevelInfo.setDownloaded(levelFiveTOCItemDesign.isDownloaded());
                setConvertView(holder, convertView, homeList.get(position), levelFiveCOStatusLevelInfo);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelFiveCOStatusLevelInfo.getListItemBgColor()[0], levelFiveCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(levelFiveCOStatusLevelInfo.getListItemBgColor()[0], levelFiveCOStatusLevelInfo.getDividerColor(), new int[]{0, 0, 0, Constants.dpToPx(1f)}));
                }
                break;
        }

        // Runs after setExpandCollapse, so a final-clicked row always ends with type 0 or the
        // right-arrow image. For example, an expanded row in drawn mode first gets type 3, and
        // this step replaces it with type 0.
        if (final_clicked.get(position)) {
            if (!imageForNavigator) {
                holder.imgNavigator.setType(0);
            } else {
                bitmapsHolder.setBitmap(holder.imgNavigator, getRightAngledImageNamePath());
            }
        }
        return convertView;
    }

    /**
     * Builds "<common images path>/<name>", where the design information maps colorCode to an
     * arrow image name; the plus and minus helpers below work the same way.
     */
    private String getRightAngledImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getNextArrowImage(colorCode);
    }

    private String getPlusImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPlusImage(colorCode);
    }

    private String getMinusImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getMinusImage(colorCode);
    }

    /**
     * The homeList parameter is this row's single title, not the list.
     */
    private void setConvertView(final ListRowHolder holder, View convertView, String homeList, NavigationBarColors tocNodeDesign) {
        // Stickers apply only in association apps and only to designs that enable them. In that
        // case the sticker occupies the inset and the row padding becomes zero; otherwise both
        // sticker views are hidden and the design's paddings inset the row.
        if (appCommonUI.getGeneralInformation().isAssociationApp() && tocNodeDesign.isEnableSticker()) {
            if (tocNodeDesign.isStickerOnLeft()) {
                holder.btnSticker = convertView.findViewById(R.id.btnStickerColor);
                ((RelativeLayout.LayoutParams) holder.imgNavigator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The left sticker is as wide as the design's left padding and 48dp tall, centred
                // vertically, while the navigator is pinned to the right.
                RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(tocNodeDesign.getLeftPadding(), Constants.getDpValue(48));
                stickerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                stickerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                convertView.findViewById(R.id.btnStickerColor).setLayoutParams(stickerParams);
                convertView.findViewById(R.id.btnStickerRight).setVisibility(View.GONE);
            } else if (tocNodeDesign.isStickerOnRight()) {
                holder.btnSticker = convertView.findViewById(R.id.btnStickerRight);
                // The right sticker mirrors the left case, using the right padding as its width
                // and hiding the left sticker.
                RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(tocNodeDesign.getRightPadding(), Constants.getDpValue(48));
                stickerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                stickerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                convertView.findViewById(R.id.btnStickerRight).setLayoutParams(stickerParams);
                convertView.findViewById(R.id.btnStickerColor).setVisibility(View.GONE);
            } else {
                holder.btnSticker = convertView.findViewById(R.id.btnStickerColor);
                ((RelativeLayout.LayoutParams) holder.imgNavigator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                convertView.findViewById(R.id.btnStickerColor).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.btnStickerRight).setVisibility(View.GONE);
            }
            // Uses the first entry of the design's sticker colour array.
            holder.btnSticker.setBackgroundColor(tocNodeDesign.getStickerColor()[0]);
            holder.btnSticker.setVisibility(View.VISIBLE);
            convertView.setPadding(0, 0, 0, 0);
        } else {
            holder.btnSticker = convertView.findViewById(R.id.btnStickerColor);
            ((RelativeLayout.LayoutParams) holder.imgNavigator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.btnSticker.setVisibility(View.GONE);
            convertView.findViewById(R.id.btnStickerRight).setVisibility(View.GONE);
            // Non-sticker rows are inset by the design's left and right paddings.
            convertView.setPadding(tocNodeDesign.getLeftPadding(), 0, tocNodeDesign.getRightPadding(), 0);
        }
        holder.txtChaptername.setText(Html.fromHtml(homeList));
        holder.txtChaptername.setTextSize(tocNodeDesign.getTextSize());
        holder.txtChaptername.setTypeface(Typeface.create(tocNodeDesign.getTextFontFamily(), tocNodeDesign.getFontWeight()));
        ((RelativeLayout.LayoutParams) holder.txtChaptername.getLayoutParams()).leftMargin = tocNodeDesign.getLeftPadding();

        // Downloaded rows get the normal text colour and the first list-item colour; other rows
        // get the first disabled text and background colours. getView then applies its border
        // drawable after this.
        if (tocNodeDesign.isDownloaded()) {
            holder.txtChaptername.setTextColor(tocNodeDesign.getTextColor());
            convertView.setBackgroundColor(tocNodeDesign.getListItemBgColor()[0]);
        } else {
            holder.txtChaptername.setTextColor(tocNodeDesign.getDisableTextColor()[0]);
            convertView.setBackgroundColor(tocNodeDesign.getDisableTextBgColor()[0]);
        }
        // Rows deeper than level 1 have their icon cleared, so a recycled row does not show
        // another position's icon; levels 0 and 1 get their icon set again in getView.
        if (glIconVisibility) {
            holder.imgTocIcon.setVisibility(View.VISIBLE);
            if (level > 1)
                holder.imgTocIcon.setImageDrawable(null);
        } else
            holder.imgTocIcon.setVisibility(View.GONE);
        // These checks replace the earlier setTypeface and reduce to one rule: use the design's
        // family only when fontFamily is non-null and the design names a family, and otherwise use
        // the default typeface. The design's weight is passed as the Typeface style (0 normal, 1
        // bold, 2 italic, 3 bold italic).
        if (fontFamily != null && tocNodeDesign.getTextFontFamily().length() > 0)
            holder.txtChaptername.setTypeface(Typeface.create(tocNodeDesign.getTextFontFamily(), tocNodeDesign.getFontWeight()));
        else
            holder.txtChaptername.setTypeface(Typeface.create(Typeface.DEFAULT, tocNodeDesign.getFontWeight()));
        if (level == 1 || level == 2) {
            if (fontFamily != null && tocNodeDesign.getTextFontFamily().length() > 0)
                holder.txtChaptername.setTypeface(Typeface.create(tocNodeDesign.getTextFontFamily(), tocNodeDesign.getFontWeight()));
            else
                holder.txtChaptername.setTypeface(Typeface.create(Typeface.DEFAULT, tocNodeDesign.getFontWeight()));
        }
        if (fontFamily == null || tocNodeDesign.getTextFontFamily().length() == 0)
            holder.txtChaptername.setTypeface(Typeface.create(Typeface.DEFAULT, tocNodeDesign.getFontWeight()));
        // A drawn navigator takes the colour of the row's text.
        colorString = holder.txtChaptername.getCurrentTextColor();
        // colorString was read after the enabled or disabled text colour was chosen, so a disabled
        // row's drawn navigator takes the disabled text colour.
        setExpandCollapse(holder, level, co_state, colorString, part);
    }

    private void setExpandCollapse(final ListRowHolder holder, int level,
                                   int co_state, int colorString, int part_ind) {

        holder.imgNavigator.setColor(colorString);
        // co_state: 0 = collapsed, 1 = expanded
        switch (co_state) {
            case 0:
                // Collapsed rows show the plus (type 2) at every level except 5, which shows the
                // right arrow (type 0); levels 1, 11 and 2 end up the same as the final else
                // branch.
                if (level == 1 || level == 11 || level == 2) {
                    if (!imageForNavigator)
                        holder.imgNavigator.setType(2);
                    else
                        bitmapsHolder.setBitmap(holder.imgNavigator, getPlusImageNamePath());
                } else if (level == 5) {
                    if (!imageForNavigator)
                        holder.imgNavigator.setType(0);
                    else
                        bitmapsHolder.setBitmap(holder.imgNavigator, getRightAngledImageNamePath());
                } else {
                    if (!imageForNavigator)
                        holder.imgNavigator.setType(2);
                    else
                        bitmapsHolder.setBitmap(holder.imgNavigator, getPlusImageNamePath());
                }
                break;
            // Expanded rows show type 3 when drawn; in image mode they show the minus image, or
            // the right arrow if the row is final-clicked.
            case 1:
                if (!imageForNavigator)
                    holder.imgNavigator.setType(3);
                else {
                    if (!finalClick)
                        bitmapsHolder.setBitmap(holder.imgNavigator, getMinusImageNamePath());
                    else
                        bitmapsHolder.setBitmap(holder.imgNavigator, getRightAngledImageNamePath());
                }
                break;
            // Any other state leaves the navigator as it was, which on a recycled row is the
            // previous position's type or image.
            default:
                break;
        }
        // Image mode always sizes the navigator to 20dp by 20dp.
        if (imageForNavigator) {
            holder.imgNavigator.getLayoutParams().width = Constants.dpToPx(20);
            holder.imgNavigator.getLayoutParams().height = Constants.dpToPx(20);
        }
    }

    /**
     * Cached child views of one row, stored as the row's tag; btnSticker is reassigned on every
     * bind because the sticker side depends on the row's design.
     */
    static class ListRowHolder {
        TextView txtChaptername;
        NavigationButton imgNavigator;
        ImageView imgTocIcon;
        public View btnSticker;
    }
}
