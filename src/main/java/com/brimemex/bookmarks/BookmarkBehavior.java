/*
 * Loads the bookmarks screen settings from the "Bookmarks" section of
 * Constants.BehaviouralAppModuleObject and serves them through getters from a lazily created
 * singleton. The private constructor reads required keys with strict getters, so one missing key
 * or one wrong type stops the whole load. The analytics event and the two tab objects are read
 * with opt calls instead, so a missing one leaves its fields null. getInstance builds the object
 * on first use and rethrows load failures as unchecked exceptions. reset and setInstance drop or
 * replace the cached object, and the next getInstance then reads the configuration again.
 */
package com.brimemex.bookmarks;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkBehavior extends HeaderBehavior {
    private static final String EMPTY_BOOKMARKS_FIRST_BLOCK = "emptyBookmarksFirstBlock";
    private static final String EMPTY_BOOKMARKS_SECOND_BLOCK = "emptyBookmarksSecondBlock";
    private static final String EMPTY_BOOKMARKS_ITEM = "emptyBookmarksItem";
    private static final String EMPTY_BOOKMARK_MSG = "emptyBookmarksMessage";

    /**
     * Cached object shared by every getInstance call; it is null until the first successful load
     * or after reset.
     */
    private static BookmarkBehavior instance;

    private static final String BOOKMARKS = "Bookmarks";
    private static final String BOOKMARKS_DONE_BTN = "doneButtonText";
    private static final String EDIT_BTN_BEHAVIOUR = "editButton";

    private ButtonBehavior editButtonBehavior;
    private String bookmarkDoneButtonText;

    private String emptyBookmarkMessage;
    private TextViewBehavior emptyBookmarkFirstBlockTextViewBehaviour;
    private TextViewBehavior emptyBookmarkSecondBlockTextViewBehaviour;
    private TextViewBehavior emptyBookmarkItemTextViewBehaviour;


    private static final String GOOGLE_ANALYTICS_EVENT = "googleAnalyticsEvent";
    private static final String EVENT_NAME = "viewName";
    private static final String ENABLE = "enable";
    public static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String TITLE_OF_TAB = "titleOfTab";

    private static final String OBJ_CONTENT_TAB = "contentTab";
    private static final String OBJ_TOOLS_TAB = "toolTab";
    private static final String SHOW_CONTENT_TAB = "showContentTab";
    private static final String SHOW_TOOLS_TAB = "showToolsTab";
    private static final String BOOKMARK_PARENT_ITEM_DIVIDER_COLOR = "bookmarkParentItemDividerColor";
    private static final String BOOKMARK_CHILD_ITEM_DIVIDER_COLOR = "bookmarkChildItemDividerColor";


    private CustomViewBehavior backgroundImage;

    private JSONObject objGAEvent;
    private boolean isEnableBookmarksEventTracking;
    private String bookmarksEventName;
    private String contentTabAnalyticsLog;
    private String toolsTabAnalyticsLog;
    private String newsTabAnalyticsLog;
    private boolean showContentTab;
    private boolean showToolTab;
    private boolean showNewsTab;

    private int[] parentItemDividerColor, childItemDivederColor;

    /**
     * The superclass is given the same module object and section name before any of the fields
     * below are read.
     */
    private BookmarkBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, BOOKMARKS);
        JSONObject jObbookmarkObject;
        // Strict getters throw JSONException if any of these is missing or mistyped:
        // showContentTab, showToolsTab, the two divider color arrays, editButton, doneButtonText,
        // the three empty-state blocks or emptyBookmarksMessage. The catch turns that into
        // ResourceNotFoundOrCorruptException.
        try {
            jObbookmarkObject = Constants.BehaviouralAppModuleObject.getJSONObject(BOOKMARKS);
            showContentTab = jObbookmarkObject.getBoolean(SHOW_CONTENT_TAB);
            showToolTab = jObbookmarkObject.getBoolean(SHOW_TOOLS_TAB);
            // optJSONObject gives null when the analytics block is absent; the tracking flag then
            // stays false, and the event name and both tab log titles stay null.
            objGAEvent = jObbookmarkObject.optJSONObject(GOOGLE_ANALYTICS_EVENT);
            // The divider color arrays are converted by getColors and kept as they come back; the
            // getters hand callers this same array object.
            parentItemDividerColor = getColors(jObbookmarkObject.getJSONArray(BOOKMARK_PARENT_ITEM_DIVIDER_COLOR));
            childItemDivederColor = getColors(jObbookmarkObject.getJSONArray(BOOKMARK_CHILD_ITEM_DIVIDER_COLOR));

            editButtonBehavior = new ButtonBehavior(jObbookmarkObject.getJSONObject(EDIT_BTN_BEHAVIOUR));
            bookmarkDoneButtonText = jObbookmarkObject.getString(BOOKMARKS_DONE_BTN);

            emptyBookmarkFirstBlockTextViewBehaviour = new TextViewBehavior(jObbookmarkObject.getJSONObject(EMPTY_BOOKMARKS_FIRST_BLOCK));
            emptyBookmarkSecondBlockTextViewBehaviour = new TextViewBehavior(jObbookmarkObject.getJSONObject(EMPTY_BOOKMARKS_SECOND_BLOCK));
            emptyBookmarkItemTextViewBehaviour = new TextViewBehavior(jObbookmarkObject.getJSONObject(EMPTY_BOOKMARKS_ITEM));
            emptyBookmarkMessage = jObbookmarkObject.getString(EMPTY_BOOKMARK_MSG);
            // Both tab objects are optional and read with opt calls, so either may be null here.
            JSONObject jsonContentObject=jObbookmarkObject.optJSONObject(OBJ_CONTENT_TAB);
            JSONObject jsonToolObject=jObbookmarkObject.optJSONObject(OBJ_TOOLS_TAB);
            if(objGAEvent!=null){
                isEnableBookmarksEventTracking=objGAEvent.optBoolean(ENABLE);
                // Tab titles are read only when tracking is enabled. A tab object that is present
                // but lacks titleOfTab still throws in that case and stops the whole load, while
                // an absent tab object just gives a null title.
                if(isEnableBookmarksEventTracking){
                    bookmarksEventName=objGAEvent.optString(EVENT_NAME);
                    contentTabAnalyticsLog=jsonContentObject!=null?jsonContentObject.getString(TITLE_OF_TAB):null;
                    toolsTabAnalyticsLog=jsonToolObject!=null?jsonToolObject.getString(TITLE_OF_TAB):null;
                }
            }
        }  catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // Only the exception text is carried forward, so the stack trace is printed first.
            throw new ResourceNotFoundOrCorruptException(jsonException.toString());
        }
    }

    /**
     * Constructs the instance on the first call or after reset. On a configuration failure the
     * RuntimeException carries only the message and instance stays null, so the next call tries
     * the load again.
     */
    public static BookmarkBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new BookmarkBehavior();
            } catch (ResourceNotFoundOrCorruptException noOrCorruptException) {
                throw new RuntimeException(noOrCorruptException.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance after this rebuilds from whatever Constants.BehaviouralAppModuleObject
     * holds at that time.
     */
    public static void reset() {
        instance = null;
    }

    public ButtonBehavior getEditButtonBehavior() {
        return editButtonBehavior;
    }

    public String getEmptyBookmarkMessage() {
        return emptyBookmarkMessage;
    }

    public TextViewBehavior getEmptyBookmarkFirstBlockTextViewBehaviour() {
        return emptyBookmarkFirstBlockTextViewBehaviour;
    }

    public TextViewBehavior getEmptyBookmarkSecondBlockTextViewBehaviour() {
        return emptyBookmarkSecondBlockTextViewBehaviour;
    }

    public TextViewBehavior getEmptyBookmarkItemTextViewBehaviour() {
        return emptyBookmarkItemTextViewBehaviour;
    }

    public String getBookmarkDoneButtonText() {
        return bookmarkDoneButtonText;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public JSONObject getObjGAEvent() {
        return objGAEvent;
    }

    public boolean isEnableBookmarksEventTracking() {
        return isEnableBookmarksEventTracking;
    }

    public String getBookmarksEventName() {
        return bookmarksEventName;
    }

    public String getContentTabAnalyticsLog() {
        return contentTabAnalyticsLog;
    }

    public String getToolsTabAnalyticsLog() {
        return toolsTabAnalyticsLog;
    }

    public String getNewsTabAnalyticsLog() {
        return newsTabAnalyticsLog;
    }

    public boolean isShowContentTab() {
        return showContentTab;
    }

    public boolean isShowNewsTab() {
        return showNewsTab;
    }

    public boolean isShowToolTab() {
        return showToolTab;
    }

    /**
     * Replaces the cached object directly; passing null acts like reset.
     */
    public static void setInstance(BookmarkBehavior instance) {
        BookmarkBehavior.instance = instance;
    }

    public int[] getParentItemDividerColor() {
        return parentItemDividerColor;
    }

    public int[] getChildItemDividerColor() {

        return childItemDivederColor;
    }
}
