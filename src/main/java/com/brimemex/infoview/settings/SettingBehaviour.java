/*
 * Builds, once until reset, a read-only view of the settings configuration. The private
 * constructor pulls every value out of the module object's Settings JSON in one pass, and the
 * public getters hand back the stored results. Within Settings, the entries read with get
 * (backUpFolder, analyticsScreenNames, viewSequence and its elements) are required. A failure
 * there becomes a JSONException, which the constructor logs and rethrows as
 * ResourceNotFoundOrCorruptException, and which getInstance turns into an unchecked
 * RuntimeException. Every other entry is read with opt and falls back to the org.json default, and
 * absent blocks are replaced by empty objects through section.
 */
package com.brimemex.infoview.settings;

import android.content.Context;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.SwitchBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the settings screen and the app-wide settings, read from the "Settings"
 * object of Constants.BehaviouralAppModuleObject: the backup folders, the analytics tracking id
 * and screen names, the order of the screen's blocks ("viewSequence") and the look, texts,
 * defaults and analytics events of each block (backupView, fontView, languageView, analyticsView,
 * contentUpdateView). It is read from the module object because initInitialData builds it before
 * the other module objects are set.
 */
public class SettingBehaviour extends HeaderBehavior {
    /**
     * This key is used twice: the HeaderBehavior constructor gets it with the same module object,
     * and the constructor below reads the settings object directly with it.
     */
    private static final String SETTINGS = "Settings";
    /**
     * The keys from BLOCK down to EVENT_NAME are shared by several block sections, so renaming one
     * in the configuration changes every block that uses it.
     */
    private static final String BLOCK = "block";
    private static final String MAIN_HEADING = "mainHeading";
    private static final String SUB_HEADING = "subHeading";
    private static final String DESCRIPTION = "description";
    private static final String SWITCH = "switch";
    private static final String MANUAL_BUTTON = "manualButton";
    private static final String GA_EVENT = "googleAnalyticsEvent";
    private static final String EVENT_NAME = "eventName";
    /**
     * Null until the first successful getInstance and again after reset; a constructor that throws
     * leaves it null, so the next call tries again.
     */
    private static SettingBehaviour instance;

    /**
     * Required, since it is read with getString; a missing backUpFolder aborts construction.
     */
    private final String backUpFolder;
    /**
     * Optional string entries like this one read as an empty string when absent, because optString
     * returns "" for a missing key.
     */
    private final String oldBackUpFolderName;
    private final String oldBackUpFileName;
    /**
     * False when the key is absent, as optBoolean defaults to false.
     */
    private final boolean contentInteractiveNBShiftedToTool;
    private final String analyticsTrackingId;
    /**
     * Kept as the raw JSONArray, so callers index it themselves.
     */
    private final JSONArray analyticsScreenNameList;
    /**
     * The reference is final but the list is filled in the constructor; it holds the viewSequence
     * entries as strings in file order.
     */
    private final ArrayList<String> viewSequenceList = new ArrayList<String>();

    /**
     * These block fields are assigned only in the constructor. Each view comes from optJSONObject,
     * so a missing entry hands null to the behavior class.
     */
    private ViewBehavior backupBlockBehavior;
    private TextViewBehavior backupMainHeadingTextView;
    private TextViewBehavior backupSubHeadingTextView;
    private TextViewBehavior backupDescriptionText;
    private TextViewBehavior lastBackupTextBehavior;
    private SwitchBehavior backupSwitchBehavior;
    private ButtonBehavior backupManualButton;
    /**
     * Read from successText; an empty string when the key is missing.
     */
    private String backupSuccessText;
    /**
     * Comes from backupView.googleAnalyticsEvent.enable; with no event section it stays false.
     */
    private boolean enableBackupSwitchEventTracking;
    private String backupSwitchEventName;
    private String backupSwitchButtonAnalyticsLog;
    private String manualBackupButtonAnalyticsLog;

    private ViewBehavior fontViewBlock;
    private TextViewBehavior fontViewMainHeadingTextView;
    private ButtonBehavior fontViewSmallButton;
    private ButtonBehavior fontViewMediumButton;
    private ButtonBehavior fontViewLargeButton;
    private TextViewBehavior fontViewSelectedButtonProperties;
    private TextViewBehavior fontViewDeSelectedButtonProperties;
    private boolean enableFontEventTracking;
    private String fontEventName;
    private String smallButtonAnalyticsLog;
    private String mediamButtonAnalyticsLog;
    private String largeButtonAnalyticsLog;

    private ViewBehavior languageBlockBehavior;
    private TextViewBehavior languageMainHeadingTextView;
    private ButtonBehavior languageButtonBehavior;

    private ViewBehavior analyticsViewBlock;
    private TextViewBehavior analyticsMainHeadingTextView;
    private TextViewBehavior analyticsSubHeadingTextView;
    private TextViewBehavior analyticsDescTextView;
    private SwitchBehavior analyticsSwitchBehavior;
    private boolean enableAnalyticsSwitchEventTracking;
    private String analyticsEventName;
    private String analyticsSwitchButtonAnalyticsLog;

    private ViewBehavior contentUpdateViewBlock;
    private TextViewBehavior contentUpdateMainHeadingTextView;
    private TextViewBehavior contentUpdateSubHeadingTextView;
    private TextViewBehavior contentUpdateLastUpdateTextView;
    private TextViewBehavior contentUpdateDescTextview;
    private SwitchBehavior contentUpdateSwitch;
    private ButtonBehavior contentUpdateManualButton;
    private TextViewBehavior networkSelectionSubHeadingTextView;
    private SwitchBehavior networkSelectionSwitch;
    private boolean enableContentUpdateSwitchEventTracking;
    private String contentUpdateEventName;
    private String contentUpdateManualButtonAnalyticsLog;
    private String contentUpdateSwitchButtonAnalyticsLog;
    private String networkSelectionSwitchButtonAnalyticsLog;

    private SettingBehaviour() throws ResourceNotFoundOrCorruptException {
        // The parent gets the same module object and key; after it returns, the settings object is
        // looked up again here for this class's own fields.
        super(Constants.BehaviouralAppModuleObject, SETTINGS);
        try {
            // getJSONObject throws when Settings is missing or not an object, and the catch below
            // turns that into ResourceNotFoundOrCorruptException.
            JSONObject settings = Constants.BehaviouralAppModuleObject.getJSONObject(SETTINGS);
            backUpFolder = settings.getString("backUpFolder");
            oldBackUpFolderName = settings.optString("oldBackUpFolderName");
            oldBackUpFileName = settings.optString("oldBackUpFileName");
            contentInteractiveNBShiftedToTool = settings.optBoolean("isContentInteractiveNBShiftedToTool");
            analyticsTrackingId = settings.optString("analyticsTrackingId");
            // Unlike the optional entries above, these two arrays are required: getJSONArray
            // throws if either is absent or not an array.
            analyticsScreenNameList = settings.getJSONArray("analyticsScreenNames");
            JSONArray sequence = settings.getJSONArray("viewSequence");
            // Copies in order, so ["fontView","backupView"] yields a two-element list with
            // fontView first; an empty array yields an empty list.
            for (int i = 0; i < sequence.length(); i++) {
                viewSequenceList.add(sequence.getString(i));
            }

            // From here on every block goes through section. A missing backupView therefore reads
            // as an empty object, and all its fields get org.json defaults: null sub-objects,
            // empty strings and false flags.
            JSONObject backup = section(settings, "backupView");
            backupBlockBehavior = new ViewBehavior(backup.optJSONObject(BLOCK));
            backupMainHeadingTextView = new TextViewBehavior(backup.optJSONObject(MAIN_HEADING));
            backupSubHeadingTextView = new TextViewBehavior(backup.optJSONObject(SUB_HEADING));
            backupDescriptionText = new TextViewBehavior(backup.optJSONObject(DESCRIPTION));
            lastBackupTextBehavior = new TextViewBehavior(backup.optJSONObject("lastBackup"));
            backupSwitchBehavior = new SwitchBehavior(backup.optJSONObject(SWITCH));
            backupManualButton = new ButtonBehavior(backup.optJSONObject(MANUAL_BUTTON));
            backupSuccessText = backup.optString("successText");
            // The event sub-section is optional as well; without it enable is false and the event
            // name and both log strings are empty.
            JSONObject backupEvent = section(backup, GA_EVENT);
            enableBackupSwitchEventTracking = backupEvent.optBoolean("enable");
            backupSwitchEventName = backupEvent.optString(EVENT_NAME);
            backupSwitchButtonAnalyticsLog = backupEvent.optString("switchButtonLog");
            manualBackupButtonAnalyticsLog = backupEvent.optString("manualButtonLog");

            // The selected and deselected looks below are read as TextViewBehavior, not
            // ButtonBehavior.
            JSONObject font = section(settings, "fontView");
            fontViewBlock = new ViewBehavior(font.optJSONObject(BLOCK));
            fontViewMainHeadingTextView = new TextViewBehavior(font.optJSONObject(MAIN_HEADING));
            fontViewSmallButton = new ButtonBehavior(font.optJSONObject("smallButton"));
            fontViewMediumButton = new ButtonBehavior(font.optJSONObject("mediumButton"));
            fontViewLargeButton = new ButtonBehavior(font.optJSONObject("largeButton"));
            fontViewSelectedButtonProperties = new TextViewBehavior(font.optJSONObject("selectedButton"));
            fontViewDeSelectedButtonProperties = new TextViewBehavior(font.optJSONObject("deselectedButton"));
            JSONObject fontEvent = section(font, GA_EVENT);
            enableFontEventTracking = fontEvent.optBoolean("enable");
            fontEventName = fontEvent.optString(EVENT_NAME);
            smallButtonAnalyticsLog = fontEvent.optString("smallButtonLog");
            mediamButtonAnalyticsLog = fontEvent.optString("mediumButtonLog");
            largeButtonAnalyticsLog = fontEvent.optString("largeButtonLog");

            // The language block has no event section, so no tracking values are read for it.
            JSONObject language = section(settings, "languageView");
            languageBlockBehavior = new ViewBehavior(language.optJSONObject(BLOCK));
            languageMainHeadingTextView = new TextViewBehavior(language.optJSONObject(MAIN_HEADING));
            languageButtonBehavior = new ButtonBehavior(language.optJSONObject("dropdownButton"));

            // This block reads a single switch log, unlike the backup block, which reads one log
            // for its switch and one for its manual button.
            JSONObject analytics = section(settings, "analyticsView");
            analyticsViewBlock = new ViewBehavior(analytics.optJSONObject(BLOCK));
            analyticsMainHeadingTextView = new TextViewBehavior(analytics.optJSONObject(MAIN_HEADING));
            analyticsSubHeadingTextView = new TextViewBehavior(analytics.optJSONObject(SUB_HEADING));
            analyticsDescTextView = new TextViewBehavior(analytics.optJSONObject(DESCRIPTION));
            analyticsSwitchBehavior = new SwitchBehavior(analytics.optJSONObject(SWITCH));
            JSONObject analyticsEvent = section(analytics, GA_EVENT);
            enableAnalyticsSwitchEventTracking = analyticsEvent.optBoolean("enable");
            analyticsEventName = analyticsEvent.optString(EVENT_NAME);
            analyticsSwitchButtonAnalyticsLog = analyticsEvent.optString("switchButtonLog");

            // Besides its own switch and button, this block carries the network selection heading
            // and switch, and its event section holds three log strings, one per control.
            JSONObject contentUpdate = section(settings, "contentUpdateView");
            contentUpdateViewBlock = new ViewBehavior(contentUpdate.optJSONObject(BLOCK));
            contentUpdateMainHeadingTextView = new TextViewBehavior(contentUpdate.optJSONObject(MAIN_HEADING));
            contentUpdateSubHeadingTextView = new TextViewBehavior(contentUpdate.optJSONObject(SUB_HEADING));
            contentUpdateLastUpdateTextView = new TextViewBehavior(contentUpdate.optJSONObject("lastUpdate"));
            contentUpdateDescTextview = new TextViewBehavior(contentUpdate.optJSONObject(DESCRIPTION));
            contentUpdateSwitch = new SwitchBehavior(contentUpdate.optJSONObject(SWITCH));
            contentUpdateManualButton = new ButtonBehavior(contentUpdate.optJSONObject(MANUAL_BUTTON));
            networkSelectionSubHeadingTextView = new TextViewBehavior(contentUpdate.optJSONObject("networkSelectionSubHeading"));
            networkSelectionSwitch = new SwitchBehavior(contentUpdate.optJSONObject("networkSelectionSwitch"));
            JSONObject contentUpdateEvent = section(contentUpdate, GA_EVENT);
            enableContentUpdateSwitchEventTracking = contentUpdateEvent.optBoolean("enable");
            contentUpdateEventName = contentUpdateEvent.optString(EVENT_NAME);
            contentUpdateManualButtonAnalyticsLog = contentUpdateEvent.optString("manualButtonLog");
            contentUpdateSwitchButtonAnalyticsLog = contentUpdateEvent.optString("switchButtonLog");
            networkSelectionSwitchButtonAnalyticsLog = contentUpdateEvent.optString("networkSelectionSwitchLog");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A block that is absent reads as empty, so its views keep their layout look.
     */
    private static JSONObject section(JSONObject parent, String key) {
        // optJSONObject returns null both for a missing key and for a value that is not an object,
        // so either case yields a fresh empty object.
        JSONObject section = parent.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }

    /**
     * Builds the instance on first use from the behaviour file already loaded into Constants; the
     * context is not read. A missing or corrupt section is rethrown unchecked.
     */
    public static SettingBehaviour getInstance(Context context) {
        // Lazy creation: the constructor reads Constants.BehaviouralAppModuleObject, so that
        // object must be loaded before the first call.
        if (instance == null) {
            try {
                instance = new SettingBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Converts the checked failure to an unchecked one, so callers need no try block;
                // the message is kept.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        // Does not touch Constants; the rebuilt instance reflects whatever module object is loaded
        // at that time.
        instance = null;
    }

    /**
     * Folder name (without the leading dot) of the notes and bookmarks backup on external storage.
     */
    public String getBackUpFolder() {
        return backUpFolder;
    }

    /**
     * Folder of the old XML and database backups on external storage.
     */
    public String getOldBackUpFolderName() {
        return oldBackUpFolderName;
    }

    /**
     * Read with optString, so empty when the configuration has no oldBackUpFileName.
     */
    public String getOldBackUpFileName() {
        return oldBackUpFileName;
    }

    /**
     * True when interactive notes and bookmarks of the content were moved to the tools and the
     * stored ones still need that mapping.
     */
    public boolean isContentInteractiveNBShiftedToTool() {
        return contentInteractiveNBShiftedToTool;
    }

    /**
     * An empty string when analyticsTrackingId is absent.
     */
    public String getAnalyticsTrackingId() {
        return analyticsTrackingId;
    }

    /**
     * The analytics screen names by the index Constants.setGoogleAnalyticsScreenName reads.
     */
    public JSONArray getAnalyticsScreenNameList() {
        // Returns the stored array itself.
        return analyticsScreenNameList;
    }

    /**
     * The settings blocks shown, in screen order.
     */
    public ArrayList<String> getViewSequenceList() {
        // Returns the list held by the instance rather than a copy, so a change made by one caller
        // is seen by every later caller until reset.
        return viewSequenceList;
    }

    /**
     * Built from backupView.block by the constructor.
     */
    public ViewBehavior getBackupBlockBehavior() {
        return backupBlockBehavior;
    }

    public TextViewBehavior getBackupMainHeadingTextView() {
        return backupMainHeadingTextView;
    }

    public TextViewBehavior getBackupSubHeadingTextView() {
        return backupSubHeadingTextView;
    }

    public TextViewBehavior getBackupDescriptionText() {
        return backupDescriptionText;
    }

    public TextViewBehavior getLastBackupTextBehavior() {
        return lastBackupTextBehavior;
    }

    public SwitchBehavior getBackupSwitchBehavior() {
        return backupSwitchBehavior;
    }

    public ButtonBehavior getBackupManualButton() {
        return backupManualButton;
    }

    /**
     * An empty string unless backupView has successText.
     */
    public String getBackupSuccessText() {
        return backupSuccessText;
    }

    /**
     * False unless backupView.googleAnalyticsEvent.enable is true.
     */
    public boolean isEnableBackupSwitchEventTracking() {
        return enableBackupSwitchEventTracking;
    }

    public String getBackupSwitchEventName() {
        return backupSwitchEventName;
    }

    /**
     * Read from switchButtonLog in the same event section as the event name; the manual button log
     * below comes from manualButtonLog there.
     */
    public String getBackupSwitchButtonAnalyticsLog() {
        return backupSwitchButtonAnalyticsLog;
    }

    public String getManualBackupButtonAnalyticsLog() {
        return manualBackupButtonAnalyticsLog;
    }

    public ViewBehavior getFontViewBlock() {
        return fontViewBlock;
    }

    public TextViewBehavior getFontViewMainHeadingTextView() {
        return fontViewMainHeadingTextView;
    }

    /**
     * Built from fontView.smallButton; the medium and large getters below follow the same pattern
     * with their own keys.
     */
    public ButtonBehavior getFontViewSmallButtonButton() {
        return fontViewSmallButton;
    }

    public ButtonBehavior getFontViewMediumButtonButton() {
        return fontViewMediumButton;
    }

    public ButtonBehavior getFontViewLargeButtonButton() {
        return fontViewLargeButton;
    }

    /**
     * Look of the chosen font size button and its label.
     */
    public TextViewBehavior getFontViewSelectedButtonProperties() {
        return fontViewSelectedButtonProperties;
    }

    /**
     * Look of the other font size buttons and their labels.
     */
    public TextViewBehavior getFontViewDeSelectedButtonProperties() {
        return fontViewDeSelectedButtonProperties;
    }

    /**
     * False unless fontView.googleAnalyticsEvent.enable is true; the three size logs below come
     * from the same section.
     */
    public boolean isEnableFontEventTracking() {
        return enableFontEventTracking;
    }

    public String getFontEventName() {
        return fontEventName;
    }

    public String getSmallButtonAnalyticsLog() {
        return smallButtonAnalyticsLog;
    }

    /**
     * Reads the mediumButtonLog key.
     */
    public String getMediamButtonAnalyticsLog() {
        return mediamButtonAnalyticsLog;
    }

    public String getLargeButtonAnalyticsLog() {
        return largeButtonAnalyticsLog;
    }

    /**
     * Built from languageView.block; this block has only this, a heading and the drop-down.
     */
    public ViewBehavior getLanguageBlockBehavior() {
        return languageBlockBehavior;
    }

    public TextViewBehavior getLanguageMainHeadingTextView() {
        return languageMainHeadingTextView;
    }

    /**
     * Look of the language drop-down and its entries.
     */
    public ButtonBehavior getLanguageButtonBehavior() {
        return languageButtonBehavior;
    }

    /**
     * Built from analyticsView.block.
     */
    public ViewBehavior getAnalyticsViewBlock() {
        return analyticsViewBlock;
    }

    public TextViewBehavior getAnalyticsMainHeadingTextView() {
        return analyticsMainHeadingTextView;
    }

    public TextViewBehavior getAnalyticsSubHeadingTextView() {
        return analyticsSubHeadingTextView;
    }

    /**
     * The description is HTML; its first link opens the information screen.
     */
    public TextViewBehavior getAnalyticsDescTextView() {
        return analyticsDescTextView;
    }

    public SwitchBehavior getAnalyticsSwitchBehavior() {
        return analyticsSwitchBehavior;
    }

    /**
     * False unless analyticsView.googleAnalyticsEvent.enable is true.
     */
    public boolean isEnableAnalyticsSwitchEventTracking() {
        return enableAnalyticsSwitchEventTracking;
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }

    public String getAnalyticsSwitchButtonAnalyticsLog() {
        return analyticsSwitchButtonAnalyticsLog;
    }

    /**
     * Built from contentUpdateView.block.
     */
    public ViewBehavior getContentUpdateViewBlock() {
        return contentUpdateViewBlock;
    }

    public TextViewBehavior getContentUpdateMainHeadingTextView() {
        return contentUpdateMainHeadingTextView;
    }

    public TextViewBehavior getContentUpdateSubHeadingTextView() {
        return contentUpdateSubHeadingTextView;
    }

    /**
     * Its text is the label put before the last update date.
     */
    public TextViewBehavior getContentUpdateLastUpdateTextView() {
        return contentUpdateLastUpdateTextView;
    }

    public TextViewBehavior getContentUpdateDescTextview() {
        return contentUpdateDescTextview;
    }

    public SwitchBehavior getContentUpdateSwitch() {
        return contentUpdateSwitch;
    }

    public ButtonBehavior getContentUpdateManualButton() {
        return contentUpdateManualButton;
    }

    /**
     * Read from networkSelectionSubHeading inside contentUpdateView rather than from a block of
     * its own.
     */
    public TextViewBehavior getNetworkSelectionSubHeadingTextView() {
        return networkSelectionSubHeadingTextView;
    }

    /**
     * The switch allowing downloads over the mobile network.
     */
    public SwitchBehavior getNetworkSelectionSwitch() {
        return networkSelectionSwitch;
    }

    /**
     * False unless contentUpdateView.googleAnalyticsEvent.enable is true; the three log strings
     * below share that section.
     */
    public boolean isEnableContentUpdateSwitchEventTracking() {
        return enableContentUpdateSwitchEventTracking;
    }

    public String getContentUpdateEventName() {
        return contentUpdateEventName;
    }

    public String getContentUpdateManualButtonAnalyticsLog() {
        return contentUpdateManualButtonAnalyticsLog;
    }

    public String getContentUpdateSwitchButtonAnalyticsLog() {
        return contentUpdateSwitchButtonAnalyticsLog;
    }

    /**
     * Read from networkSelectionSwitchLog in the content update event section, alongside the
     * manual button and switch logs.
     */
    public String getNetworkSelectionSwitchButtonAnalyticsLog() {
        return networkSelectionSwitchButtonAnalyticsLog;
    }
}
