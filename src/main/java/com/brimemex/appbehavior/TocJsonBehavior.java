/*
 * Loads the table-of-contents configuration from toc.json into a lazily created singleton and
 * keeps it as parallel arrays indexed by guideline position, plus three lookup maps derived from
 * them. The constructor turns semicolon-separated strings into boolean and int arrays and JSON
 * arrays into string arrays, then builds identifier-to-index, identifier-to-name and
 * order-value-to-position maps. Association apps also load essential-message, folder-view and
 * extra-icon settings, and other apps leave those null or false. A read or parse failure surfaces
 * from getInstance as a RuntimeException, and reset drops the instance so the next call re-reads
 * the file.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>TocJsonBehavior</code> used to get <b>guideline count , guideline identifier names tec </b>
 */
public class TocJsonBehavior extends Behavior {

    /**
     * The Constant BLOCKED_ORDER.
     */
    public final static String BLOCKED_ORDER = "guideLineBlockedOrder";

    /**
     * The Constant INITIAL_DOWNLOAD_STATE.
     */
    private static final String INITIAL_DOWNLOAD_STATE = "guideLineInitialDownloadStates";
    /**
     * The Constant GL_FOLDER_VIEW.
     */
    private static final String GL_FOLDER_VIEW = "guidelineFolderView";
    /**
     * The Constant LANDING_PAGE_FOLDER_VIEW.
     */
    private static final String LANDING_PAGE_FOLDER_VIEW = "guidelineLandingPageFolderView";
    /**
     * The Constant NO_OF_PUBLISHED_GL.
     */
    private static final String NO_OF_PUBLISHED_GL = "noofPublishedGuidelines";
    /**
     * The Constant OS_ID.
     */
    private static final String OS_ID = "osID";
    /**
     * The Constant APPLICATION_ID.
     */
    private static final String APPLICATION_ID = "applicationID";
    /**
     * The Constant GUIDELINE_NAMES.
     */
    private static final String GUIDELINE_NAMES = "guideLineNames";
    /**
     * The Constant GUIDELINE_EM.
     */
    private static final String GUIDELINE_EM = "guidelineEssentialMessageNumtree";
    /**
     * The Constant GUIDELINE_ORDER.
     */
    private static final String GUIDELINE_ORDER = "guideLineOrder";
    /**
     * The Constant GUIDELINE_IDENTIFIER.
     */
    private static final String GUIDELINE_IDENTIFIER = "guideLineIdentifiers";
    /**
     * The Constant EXTERNAL_LINKS.
     */
    private static final String EXTERNAL_LINKS = "externalLinks";
    /**
     * The instance.
     */
    private static TocJsonBehavior instance;
    /**
     * Guideline display names, where position i is paired with identifier i of guidelineIdentifier
     * when the name map is built.
     */
    private String[] glNames;
    /**
     * Set only for association apps and null otherwise, like the two folder-view arrays below.
     */
    private String[] glEssentialMessageNumTree;
    private boolean[] glFolderView;
    private boolean[] glLandingPageView;
    private int osId;
    private String[] guidelineIdentifier;
    private String[] externalLinks;
    /**
     * Identifier to display name, filled once in the constructor by pairing the two arrays by
     * position and not rebuilt when either array is replaced through a setter.
     */
    private HashMap<String, String> guidelineNameIdentifierHashMap;
    /**
     * Inverse of glOrder: each order value maps to its position in that array. For example,
     * glOrder {2, 0, 1} gives 2 to 0, 0 to 1 and 1 to 2.
     */
    private HashMap<Integer, Integer> guidelineNoOrderHashMap;
    private int[] glOrder;

    private String applicationId;
    private int noOfPublishedGls;
    /**
     * Identifier to its index in guidelineIdentifier. A repeated identifier keeps the index of its
     * last occurrence, because later puts overwrite earlier ones.
     */
    private HashMap<String, Integer> guidelineIdentifierHashMap;
    private boolean[] glBlockedOrder;
    private boolean[] glInitialDownloadState;
    /**
     * Stays false unless the association branch finds an ExtraIcon object whose enable value is
     * true, and listofExtraIcon is assigned only in that case.
     */
    private boolean isEnableExtraIconAdding;
    private JSONArray listofExtraIcon;

    /**
     * <h>TocJsonBehavior</h> <p>TocJsonBehavior constructor to get behaviour configuration</p>
     *
     * @throws ResourceNotFoundOrCorruptException the resource not found or corrupt exception
     */
    private TocJsonBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            // Any IOException or JSONException from here to the end of the block is logged and
            // rethrown as ResourceNotFoundOrCorruptException below.
            JSONObject configObject = JSONReader.readJsonFileToObject(Constants.getJsonFilesPath() + "/toc.json");

            // getInt, getString and getJSONArray throw JSONException when the key is missing or
            // has the wrong type, so these keys are required, while the opt calls further down
            // tolerate absence.
            this.osId = configObject.getInt(OS_ID);
            this.applicationId = configObject.getString(APPLICATION_ID);
            this.glNames = getStrings(configObject.getJSONArray(GUIDELINE_NAMES));
            // For non-association apps these reads are skipped, so the essential-message and
            // folder-view arrays stay null and the extra-icon settings keep false and null.
            if (AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {

                this.glEssentialMessageNumTree = getStrings(configObject.getJSONArray(GUIDELINE_EM));
                this.glFolderView = getBooleans(configObject.getString(GL_FOLDER_VIEW), ";");
                this.glLandingPageView = getBooleans(configObject.getString(LANDING_PAGE_FOLDER_VIEW), ";");

                //Extra icons to insert in the TOC column
                JSONObject extraIconObject = configObject.optJSONObject("ExtraIcon");
                // enable is read only when the optional ExtraIcon object exists, and the extra
                // array only when that flag is true, so a disabled block needs no extra key.
                if (extraIconObject != null) {
                    isEnableExtraIconAdding = extraIconObject.getBoolean("enable");
                }
                if (isEnableExtraIconAdding) {
                    listofExtraIcon = extraIconObject.getJSONArray("extra");
                }
            }


            this.guidelineIdentifierHashMap = new HashMap<String, Integer>();
            this.guidelineIdentifier = getStrings(configObject.getJSONArray(GUIDELINE_IDENTIFIER));
            // optJSONArray returns null when externalLinks is absent, so this key is optional,
            // unlike the identifier array read just above.
            this.externalLinks = getStrings(configObject.optJSONArray(EXTERNAL_LINKS));
            this.guidelineNameIdentifierHashMap = new HashMap<String, String>();
            this.guidelineNoOrderHashMap = new HashMap<Integer, Integer>();
            // Pairs each identifier with the name at the same index. glNames needs at least as
            // many entries as guidelineIdentifier, or the lookup throws
            // ArrayIndexOutOfBoundsException, which the catch below does not cover. Example:
            // identifiers {"a", "b"} and names {"A", "B"} give a to 0, b to 1 and a to "A", b to
            // "B".
            int index = 0;
            for (String identifier : this.guidelineIdentifier) {
                guidelineIdentifierHashMap.put(identifier, index);
                guidelineNameIdentifierHashMap.put(identifier, this.glNames[index]);
                index++;
            }


            // The blocked flags here are parsed from guideLineBlockedOrder and glOrder below from
            // guideLineOrder, both with ";" as the separator argument.
            this.glBlockedOrder = getBooleans(configObject.getString(BLOCKED_ORDER), ";");
            this.glInitialDownloadState = getBooleans(configObject.getString(INITIAL_DOWNLOAD_STATE), ";");

            this.glOrder = getInts(configObject.getString(GUIDELINE_ORDER), ";");
            // A repeated order value keeps the position of its last occurrence in the map.
            for (int i = 0; i < this.glOrder.length; i++) {
                guidelineNoOrderHashMap.put(this.glOrder[i], i);
            }
            this.noOfPublishedGls = configObject.getInt(NO_OF_PUBLISHED_GL);

        } catch (IOException | JSONException exception) {
            // The original exception is not passed to the new one, so this log is the only place
            // its details appear.
            LogCatManager.printLog(exception);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * <h>getInstance</h> <p>getInstance() return class object</p>
     *
     * @return the instance
     */
    public static TocJsonBehavior getInstance() {
        // Builds the instance on the first call and returns the same object until reset. A failed
        // build is rethrown unchecked and leaves instance null, so a later call tries again.
        if (instance == null) {
            try {
                instance = new TocJsonBehavior();
            } catch (final ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Reset.
     */
    public static void reset() {
        // The next getInstance call constructs a new instance and re-reads toc.json.
        instance = null;
    }

    /**
     * <h>getGuidelineNo</h>
     *
     * @param guidelineName the guideline identifier
     * @return the guideline number
     */
    public int getGuidelineNo(final String guidelineName) {
        // Keys are identifiers, not display names. An identifier that is not in the map yields
        // null, which throws NullPointerException when it is unboxed to int.
        return guidelineIdentifierHashMap.get(guidelineName);
    }

    /**
     * Gets the guideline name.
     *
     * @param guidelineIden the guideline identifier
     * @return the guideline name
     */
    public String getGuidelineName(final String guidelineIden) {
        // Returns null for an identifier that is not in the map.
        return guidelineNameIdentifierHashMap.get(guidelineIden);
    }

    /**
     * Gets the guideline order.
     *
     * @param guidelineNo the guideline number
     * @return the guideline order
     */
    public int getGuidelineOrder(final int guidelineNo) {
        // Returns the position of the given order value in glOrder, for example 2 gives 0 when
        // glOrder is {2, 0, 1}. A value not in glOrder throws NullPointerException on unboxing.
        return guidelineNoOrderHashMap.get(guidelineNo);
    }

    /**
     * <h>getApplicationId</h>
     *
     * @return the application id
     */
    public String getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(final String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * <h>getGlNames</h>
     *
     * @return the gl names
     */
    public String[] getGlNames() {
        // Returns the stored array itself, so writes made through the returned reference are seen
        // by every later caller of this singleton.
        return this.glNames;
    }

    /**
     * Replaces only the array; getGuidelineName keeps answering from the names paired in the
     * constructor.
     */
    public void setGlNames(final String[] glNames) {
        this.glNames = glNames;
    }

    public String[] getGlEssentialMessageNumTree() {
        return this.glEssentialMessageNumTree;
    }

    /**
     * <h>setGlEssentialMessageNumTree</h>
     *
     * @param glEssentialMessageNumTree the new gl essential message num tree
     */
    public void setGlEssentialMessageNumTree(final String[] glEssentialMessageNumTree) {
        this.glEssentialMessageNumTree = glEssentialMessageNumTree;
    }

    /**
     * <h>getGlBlockedOrder</h>
     *
     * @return the gl blocked order
     */
    public boolean[] getGlBlockedOrder() {
        return this.glBlockedOrder;
    }

    public void setGlBlockedOrder(final boolean[] glBlockedOrder) {
        this.glBlockedOrder = glBlockedOrder;
    }

    /**
     * <h>getGlInitialDownloadState</h>
     *
     * @return the gl initial download state
     */
    public boolean[] getGlInitialDownloadState() {
        return this.glInitialDownloadState;
    }

    public void setGlInitialDownloadState(final boolean[] glInitialDownloadState) {
        this.glInitialDownloadState = glInitialDownloadState;
    }

    public boolean[] getGlFolderView() {
        return glFolderView;
    }

    public void setGlFolderView(final boolean[] glFolderView) {
        this.glFolderView = glFolderView;
    }

    public boolean[] getGlLandingPageView() {
        return glLandingPageView;
    }

    public void setGlLandingPageView(final boolean[] glLandingPageView) {
        this.glLandingPageView = glLandingPageView;
    }

    public int getOsId() {
        return this.osId;
    }

    public void setOsId(final int osId) {
        this.osId = osId;
    }

    public int[] getGlOrder() {
        return this.glOrder;
    }

    /**
     * Does not rebuild guidelineNoOrderHashMap, so getGuidelineOrder keeps answering from the
     * order read in the constructor.
     */
    public void setGlOrder(final int[] glOrder) {
        this.glOrder = glOrder;
    }

    /**
     * <h>getNoOfPublishedGls</h>
     *
     * @return the no of published gls
     */
    public int getNoOfPublishedGls() {
        return this.noOfPublishedGls;
    }

    public void setNoOfPublishedGls(final int noOfPublishedGls) {
        this.noOfPublishedGls = noOfPublishedGls;
    }

    /**
     * <h>getGuidelineIdentifierHashMap</h>
     *
     * @return the guideline identifier hash map
     */
    public HashMap<String, Integer> getGuidelineIdentifierHashMap() {
        return this.guidelineIdentifierHashMap;
    }

    public void setGuidelineIdentifierHashMap(
            final HashMap<String, Integer> guidelineIdentifierHashMap) {
        this.guidelineIdentifierHashMap = guidelineIdentifierHashMap;
    }

    /**
     * <h>getGuidelineNameIdentifierHashMap</h>
     *
     * @return the guideline name hash map
     */
    public HashMap<String, String> getGuidelineNameIdentifierHashMap() {
        return this.guidelineNameIdentifierHashMap;
    }

    public void setGuidelineNameIdentifierHashMap(
            final HashMap<String, String> guidelineNameIdentifierHashMap) {
        this.guidelineNameIdentifierHashMap = guidelineNameIdentifierHashMap;
    }

    /**
     * <h>getGuidelineIdentifier</h>
     *
     * @return the guideline identifier
     */
    public String[] getGuidelineIdentifier() {
        return guidelineIdentifier;
    }

    /**
     * Does not rebuild either identifier map, so getGuidelineNo and getGuidelineName keep the
     * constructor's pairings.
     */
    public void setGuidelineIdentifier(final String[] guidelineIdentifier) {
        this.guidelineIdentifier = guidelineIdentifier;
    }

    public boolean isEnableExtraIconAdding() {
        return isEnableExtraIconAdding;
    }

    public void setEnableExtraIconAdding(boolean enableExtraIconAdding) {
        isEnableExtraIconAdding = enableExtraIconAdding;
    }

    /**
     * Null unless an association app's ExtraIcon object had enable set to true.
     */
    public JSONArray getListofExtraIcon() {
        return listofExtraIcon;
    }

    public void setListofExtraIcon(JSONArray listofExtraIcon) {
        this.listofExtraIcon = listofExtraIcon;
    }

    public String[] getExternalLinks() {
        return externalLinks;
    }

    public void setExternalLinks(String[] externalLinks) {
        this.externalLinks = externalLinks;
    }
}
