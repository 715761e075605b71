/*
 * Loads the Notes screen's settings from the app's behavioral JSON and serves them through one
 * lazily built shared instance. The private constructor reads the "Notes" object of
 * Constants.BehaviouralAppModuleObject and passes the same object and key to HeaderBehavior. It
 * takes tab titles and tab styling from the CommonStringBehavior and AppCommonUI singletons, and
 * turns any JSON failure into ResourceNotFoundOrCorruptException. getInstance builds the instance
 * on its first call and rethrows that failure unchecked; reset drops it so that the next call
 * reparses. The setters change only the cached instance, never the JSON.
 */
package com.brimemex.notes;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

	@SuppressWarnings("javadoc")
	public class NotesBehavior extends HeaderBehavior {
		public static final String GIVE_NOTE="giveNote";
		public static final String NOTES_OKAY="notesOkay";
		public static final String REQUIRED_IMG_COME_FROM_SERVER="requiredImagesComeFromServer";
		public static final String FONT_FAMILY="fontFamily";
		public static final String NOTE_PAD_BORDER_COLOR="notePadBorderColor";
		public static final String TEXT="text";
		public static final String EMPTY_NOTES_BG_COLOR="emptyNoteBgColor";
		/**
		 * Key inside the googleAnalyticsEvent object whose value becomes notesEventName; it is
		 * required once tracking is enabled.
		 */
		private static final String EVENT_NAME = "viewName";
		/**
		 * Key of this screen's object in the behavioral JSON, also passed to HeaderBehavior as the
		 * view name.
		 */
		private static final String NOTES_VIEW = "Notes";
		/**
		 * Created on demand by getInstance; reset clears it and setInstance overwrites it.
		 */
		private static NotesBehavior instance;
		private static final String SHOW_CONTENT_TAB = "showContentTab";
		private static final String SHOW_TOOLS_TAB = "showToolsTab";
		private static final String SHOW_NEWS_TAB = "showNewsTab";
		public static final String OBJ_NEWS_TAB = "newsTab";
		private static final String OBJ_TOOLS_TAB = "toolTab";
		private static final String NOTE_CHILD_ITEM_DIVEDER_COLOR ="noteChildItemDividerColor";
		private static final String NOTE_PARENT_ITEM_DIVEDER_COLOR = "noteParentItemDividerColor";
		private static final String NOTES_DONE_BTN = "doneButtonText";
		private static final String SEARCH_BTN_IMG_NAME = "searchBtnImageName";
		private static final String TEXT_HIGHLIGHT_COLOR = "textHighlighColor";
		/**
		 * Flag key shared by the noteSearch and googleAnalyticsEvent objects: read with
		 * getBoolean, so required, in the first, and with optBoolean, so optional, in the second.
		 */
		private static final String ENABLE = "enable";
		private static final String EMPTY_NOTES_SECOND_BLOCK = "emptyNotesSecondBlock";
		private static final String EMPTY_NOTES_FIRST_BLOCK = "emptyNotesFirstBlock";
		private static final String EMPTY_NOTES_ITEM = "emptyNotesItem";
		private static final String OBJ_EMPTY_NOTE_SEARCH_VIEW = "emptyNoteSearchView";
		private static final String OBJ_CANCEL_BUTTON = "cancelButton";
		private static final String NOTE_PAD_TEXT = "notePadText";
		private static final String EDIT_BTN_BEHAVIOUR = "editButton";
		private static final String DELETE_NOTE_BTN_IMG = "deleteNoteButtonImage";
		private static final String SAVE_NOTE_BTN_IMG = "saveNoteButtonImage";
		private static final String KEYBORD_HIDE_BTN_IMG = "keyBordHideBtnImage";
		private static final String EMPTY_NOTE_MSG = "emptytNoteMessage";
		/**
		 * Key read from the contentTab and toolTab objects for their analytics log titles.
		 */
		private static final String GOOGLE_LOG_TITLE = "titleOfTab";
		private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
		private static final String OBJ_SEARCH_BAR = "searchBar";
		private static final String OBJ_NOTE_SEARCH = "noteSearch";
		private static final String OBJ_CONTENT_TAB = "contentTab";
		/**
		 * A fixed default that is not read from JSON, unlike the content and tools log titles.
		 */
		private String newsTabAnalyticsLog = "news";
		private String EmptyNoteMessage;
		/**
		 * The image-name fields hold bare names as stored in JSON; their getters append ".png".
		 */
		private String KeyboardHideButtonImage;
		private String DeleteNoteButtonImage;
		private String SaveNoteButtonImage;
		private String noteViewEmptyImage;
		private ButtonBehavior editButtonBehavior;
		
		private String noteDoneButtonText;
		/**
		 * Final, so they are assigned once from required JSON arrays in the constructor and have
		 * no setters.
		 */
		private final int[] parentItemDivederColor;
		private final int[] childItemDivederColor;
		private TextViewBehavior emptyNotesItemTextBehaviour;
		private TextViewBehavior emptyNotesFirstBlockTextBehaviour;
		private TextViewBehavior emptyNotesSecondBlockTextBehaviour;
		private String notePadeBgImage;
		private TextViewBehavior notePadTextBehaviour;
		private String contentTabTitle;
		private String toolTabTitle;
		private String tabTitleFontFamily;
		/**
		 * Tab styling comes from AppCommonUI rather than the Notes JSON and is captured when the
		 * instance is built; a reset followed by getInstance reads it again.
		 */
		private int selectedTabTextColor;
		private int deselectedTabTextColor;
		private int[] selectedTabColor;
		private int[] deselectedTabColor;
		private int tabTitleSize;
		/**
		 * Each flag stays false unless its show...Tab key is present and true, because optBoolean
		 * defaults to false.
		 */
		private boolean showContentTab;
		private boolean showToolTab;
		private boolean showNewsTab;
		private CustomViewBehavior backgroundImage;
		private static final String BG_COLOR = "bgColor";
		/**
		 * Stays false when noteSearch is absent; the search fields below are filled only when it
		 * is true and otherwise keep null or 0.
		 */
		private boolean isEnableNotesSearch;
		private int[] noteSearchViewBgColor;
		private int textHighlighColor;
		private String searchBtnImageName;
		private int searchBarTextColor;
		private int[] noteSearchBarBgColor;
		private ButtonBehavior cancelButtonViewBehaviour;
		private TextViewBehavior emptySearchTextViewBehaviour;
		private String cancelBtnText;
		private int cancelBtnTextSize;
		private String cancelBtnTextFontFamily;
		/**
		 * The raw googleAnalyticsEvent object, or null when the key is absent.
		 */
		private JSONObject objGAEvent;
		private boolean isEnableNotesEventTracking;
		private String notesEventName;
		private String contentTabAnalyticsLog;
		private String toolsTabAnalyticsLog;
		private String deleteListItemImage;
		/**
		 * Key of the list-item delete image, which getDeleteListItemImage returns with ".png"
		 * added.
		 */
		private static final String NOTE_PAD_DELETE = "nbListItemDelete";
		/**
		 * @throws ResourceNotFoundOrCorruptException
		 */
		private NotesBehavior()
				throws ResourceNotFoundOrCorruptException {
			// The superclass receives the whole module object plus the Notes key; this constructor
			// then reads the same Notes object for its own fields.
			super(Constants.BehaviouralAppModuleObject,NOTES_VIEW);
			try {
				
				// getJSONObject, getString, getBoolean and getJSONArray throw JSONException for a
				// missing or mistyped key, so every key read this way is mandatory and aborts
				// construction, while the opt calls below fall back to defaults instead.
				JSONObject objNoteBehaviorObject=Constants.BehaviouralAppModuleObject.getJSONObject(NOTES_VIEW);
				EmptyNoteMessage=objNoteBehaviorObject.getString(EMPTY_NOTE_MSG);
				KeyboardHideButtonImage=objNoteBehaviorObject.getString(KEYBORD_HIDE_BTN_IMG);
				DeleteNoteButtonImage=objNoteBehaviorObject.getString(DELETE_NOTE_BTN_IMG);
				SaveNoteButtonImage=objNoteBehaviorObject.getString(SAVE_NOTE_BTN_IMG);
				noteViewEmptyImage=objNoteBehaviorObject.getString("noteViewEmptyImgName");
				deleteListItemImage=objNoteBehaviorObject.getString(NOTE_PAD_DELETE);
				editButtonBehavior=new ButtonBehavior(objNoteBehaviorObject.getJSONObject(EDIT_BTN_BEHAVIOUR));
				noteDoneButtonText=objNoteBehaviorObject.getString(NOTES_DONE_BTN);
				// getColors is inherited; the array it returns is stored as it is.
				parentItemDivederColor=getColors(objNoteBehaviorObject.getJSONArray(NOTE_PARENT_ITEM_DIVEDER_COLOR));
				childItemDivederColor=getColors(objNoteBehaviorObject.getJSONArray(NOTE_CHILD_ITEM_DIVEDER_COLOR));
				emptyNotesItemTextBehaviour=new TextViewBehavior(objNoteBehaviorObject.getJSONObject(EMPTY_NOTES_ITEM));
				emptyNotesFirstBlockTextBehaviour=new TextViewBehavior(objNoteBehaviorObject.getJSONObject(EMPTY_NOTES_FIRST_BLOCK));
				emptyNotesSecondBlockTextBehaviour=new TextViewBehavior(objNoteBehaviorObject.getJSONObject(EMPTY_NOTES_SECOND_BLOCK));
				notePadeBgImage=objNoteBehaviorObject.getString("notePadBgImage");
				notePadTextBehaviour=new TextViewBehavior(objNoteBehaviorObject.getJSONObject(NOTE_PAD_TEXT));
				
				// These values come from other singletons, which must already be usable when this
				// instance is first built.
				AppCommonUI appCommonUI=AppCommonUI.getInstance();
				// from common string
				contentTabTitle=CommonStringBehavior.getInstance().getContentsTabTitle();
				toolTabTitle=CommonStringBehavior.getInstance().getToolsTabTitle();
				tabTitleFontFamily=appCommonUI.getDesignInformation().getTabTitleFontFamily();
				selectedTabTextColor=appCommonUI.getDesignInformation().getSelectedTabTextColor();
				deselectedTabTextColor=appCommonUI.getDesignInformation().getDeselectedTabTextColor();
				selectedTabColor=appCommonUI.getDesignInformation().getSelectedTabColor();
				deselectedTabColor=appCommonUI.getDesignInformation().getDeselectedTabColor();
				tabTitleSize=appCommonUI.getDesignInformation().getTabTitleSize();
				
				showContentTab=objNoteBehaviorObject.optBoolean(SHOW_CONTENT_TAB);
				showToolTab=objNoteBehaviorObject.optBoolean(SHOW_TOOLS_TAB);
				showNewsTab=objNoteBehaviorObject.optBoolean(SHOW_NEWS_TAB);
				// The background behavior is derived from the same Notes object by
				// BackgroundViewHandler.
				backgroundImage=BackgroundViewHandler.init(objNoteBehaviorObject);
				JSONObject objNBSearch=objNoteBehaviorObject.optJSONObject(OBJ_NOTE_SEARCH);
				
				// noteSearch is optional, but once it is present its enable flag is mandatory.
				if(objNBSearch!=null)
				isEnableNotesSearch=objNBSearch.getBoolean(ENABLE);
				
				// With search on, every key in this block is required; for example, a missing
				// searchBar makes getJSONObject throw and construction fails.
				if(isEnableNotesSearch){
				noteSearchViewBgColor=getColors(objNBSearch.getJSONArray(BG_COLOR));
				// Only entry 0 of the returned array is kept as the single highlight color, so the
				// array must hold at least one color; the search bar text color below is taken the
				// same way.
				textHighlighColor=getColors(objNBSearch.getJSONArray(TEXT_HIGHLIGHT_COLOR))[0];
				searchBtnImageName=objNBSearch.getString(SEARCH_BTN_IMG_NAME);
				JSONObject objNBSearchBar=objNBSearch.getJSONObject(OBJ_SEARCH_BAR);
				searchBarTextColor=getColors(objNBSearchBar.getJSONArray("textColor"))[0];
				noteSearchBarBgColor=getColors(objNBSearchBar.getJSONArray(BG_COLOR));
				JSONObject objCancelBtn=objNBSearch.getJSONObject(OBJ_CANCEL_BUTTON);
				cancelButtonViewBehaviour=new ButtonBehavior(objCancelBtn);
				
				JSONObject objEmptySearchView=objNBSearch.getJSONObject(OBJ_EMPTY_NOTE_SEARCH_VIEW);
				emptySearchTextViewBehaviour=new TextViewBehavior(objEmptySearchView);
				}
				
				// Both tab objects are optional; a missing one leaves its log title below null.
				JSONObject objContentTab = objNoteBehaviorObject.optJSONObject(OBJ_CONTENT_TAB);
				JSONObject objToolsTab=objNoteBehaviorObject.optJSONObject(OBJ_TOOLS_TAB);
				
				// Tracking settings are read only when this object exists and its enable flag is
				// true; otherwise the event name and both tab log titles stay null.
				objGAEvent=objNoteBehaviorObject.optJSONObject(OBJ_GA_EVENT);
				if(objGAEvent!=null){
				isEnableNotesEventTracking=objGAEvent.optBoolean(ENABLE);//by default this will keep false
				if(isEnableNotesEventTracking){
					notesEventName=objGAEvent.getString(EVENT_NAME);
					// When tracking is on and a tab object exists, its titleOfTab is mandatory.
					contentTabAnalyticsLog = objContentTab != null ? objContentTab.getString(GOOGLE_LOG_TITLE) : null;
					toolsTabAnalyticsLog = objToolsTab != null ? objToolsTab.getString(GOOGLE_LOG_TITLE) : null;
					}
				}	
				
			} catch (JSONException e) {
				// The JSONException is logged first, then its text becomes the message of the
				// checked exception.
				LogCatManager.printLog(e);
				throw new ResourceNotFoundOrCorruptException(e.toString());
			}
		}
		
		
		/**
		 * @return NotesBehavior singleton
		 */
		public static NotesBehavior getInstance(
				) {
			// Builds the instance on the first call or after reset; later calls return the same
			// object without rereading JSON, and a configuration error reaches callers as a
			// RuntimeException carrying the original message.
			if (instance == null) {
				try {
					instance = new NotesBehavior();
				} catch (ResourceNotFoundOrCorruptException e) {
					throw new RuntimeException(e.getMessage());
				}
			}
			return instance;
		}
		/**
		 * reset
		 */
		public static void reset(){
			// The next getInstance call builds a fresh instance from the current module JSON,
			// discarding any values changed through setters.
			instance=null;
		}


		/**
		 * Null when notes search was disabled at construction, as are the cancel button behavior,
		 * the search image name and both search color arrays.
		 */
		public TextViewBehavior getEmptySearchTextViewBehaviour() {
			return emptySearchTextViewBehaviour;
		}


		public ButtonBehavior getCancelButtonViewBehaviour() {
			return cancelButtonViewBehaviour;
		}


		public TextViewBehavior getNotePadTextBehaviour() {
			return notePadTextBehaviour;
		}


		public TextViewBehavior getEmptyNotesSecondBlockTextBehaviour() {
			return emptyNotesSecondBlockTextBehaviour;
		}


		public TextViewBehavior getEmptyNotesFirstBlockTextBehaviour() {
			return emptyNotesFirstBlockTextBehaviour;
		}


		public TextViewBehavior getEmptyNotesItemTextBehaviour() {
			return emptyNotesItemTextBehaviour;
		}


		public CustomViewBehavior getBackgroundImage() {
			return backgroundImage;
		}


		public ButtonBehavior getEditButtonBehavior() {
			return editButtonBehavior;
		}


		/**
		 * 0 when search is disabled, since the field is then never assigned.
		 */
		public int getTextHighlighColor() {
			return textHighlighColor;
		}


		public int getSearchBarTextColor() {
			return searchBarTextColor;
		}
		public int[] getNoteSearchViewBgColor() {
			return noteSearchViewBgColor;
		}
		public int[] getNoteSearchBarBgColor() {
			return noteSearchBarBgColor;
		}


		public String getSearchBtnImageName() {
			return searchBtnImageName;
		}


		public String getCancelBtnText() {
			return cancelBtnText;
		}


		public boolean isEnableNotesSearch() {
			return isEnableNotesSearch;
		}


		public int getCancelBtnTextSize() {
			return cancelBtnTextSize;
		}


		public String getCancelBtnTextFontFamily() {
			return cancelBtnTextFontFamily;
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


		public String getEmptyNoteMessage() {
			return EmptyNoteMessage;
		}


		public String getKeyboardHideButtonImage() {
			// Appends the extension to the stored bare name, so "hideKb" becomes "hideKb.png"; a
			// null name yields "null.png".
			return KeyboardHideButtonImage+".png";
		}


		public String getDeleteNotePadImage() {
			// Returns the deleteNoteButtonImage value with ".png" added, not the list-item delete
			// image.
			return DeleteNoteButtonImage+".png";
		}


		public String getSaveNoteButtonImage() {
			return SaveNoteButtonImage+".png";
		}


		public String getNotePadeBgImage() {
			return notePadeBgImage+".png";
		}


		public String getNoteViewEmptyImage() {
			return noteViewEmptyImage+".png";
		}


		public String getNoteDoneButtonText() {
			return noteDoneButtonText;
		}


		public String getContentTabTitle() {
			return contentTabTitle;
		}


		public String getToolTabTitle() {
			return toolTabTitle;
		}


		public String getTabTitleFontFamily() {
			return tabTitleFontFamily;
		}


		public int[] getSelectedTabColor() {
			return selectedTabColor;
		}


		public int[] getDeselectedTabColor() {
			return deselectedTabColor;
		}


		public int getSelectedTabTextColor() {
			return selectedTabTextColor;
		}


		public int getDeselectedTabTextColor() {
			return deselectedTabTextColor;
		}


		public int getTabTitleSize() {
			return tabTitleSize;
		}


		/**
		 * Returns the stored object itself, so changes made through it are seen by every caller of
		 * this singleton.
		 */
		public JSONObject getObjGAEvent() {
			return objGAEvent;
		}


		public boolean isEnableNotesEventTracking() {
			return isEnableNotesEventTracking;
		}


		/**
		 * Null unless tracking was enabled at construction or a name was set later.
		 */
		public String getNotesEventName() {
			return notesEventName;
		}


		/**
		 * Null when tracking is off or the contentTab object is absent; the tools title behaves
		 * the same way.
		 */
		public String getContentTabAnalyticsLog() {
			return contentTabAnalyticsLog;
		}


		public String getToolsTabAnalyticsLog() {
			return toolsTabAnalyticsLog;
		}


		/**
		 * Returns "news" unless setNewsTabAnalyticsLog has changed it.
		 */
		public String getNewsTabAnalyticsLog() {
			return newsTabAnalyticsLog;
		}


		public static void setInstance(NotesBehavior instance) {
			// Replaces the shared instance directly; getInstance then returns it without parsing
			// anything.
			NotesBehavior.instance = instance;
		}


		/**
		 * Returns the internal array, so edits to its entries affect all later readers.
		 */
		public int[] getParentItemDivederColor() {
			return parentItemDivederColor;
		}


		public int[] getChildItemDivederColor() {
			return childItemDivederColor;
		}


		public void setEmptySearchTextViewBehaviour(
				TextViewBehavior emptySearchTextViewBehaviour) {
			// Setters change only this in-memory instance; after reset, getInstance reads the JSON
			// again.
			this.emptySearchTextViewBehaviour = emptySearchTextViewBehaviour;
		}


		public void setCancelButtonViewBehaviour(
				ButtonBehavior cancelButtonViewBehaviour) {
			this.cancelButtonViewBehaviour = cancelButtonViewBehaviour;
		}


		public void setNotePadTextBehaviour(TextViewBehavior notePadTextBehaviour) {
			this.notePadTextBehaviour = notePadTextBehaviour;
		}


		public void setEmptyNotesSecondBlockTextBehaviour(
				TextViewBehavior emptyNotesSecondBlockTextBehaviour) {
			this.emptyNotesSecondBlockTextBehaviour = emptyNotesSecondBlockTextBehaviour;
		}


		public void setEmptyNotesFirstBlockTextBehaviour(
				TextViewBehavior emptyNotesFirstBlockTextBehaviour) {
			this.emptyNotesFirstBlockTextBehaviour = emptyNotesFirstBlockTextBehaviour;
		}


		public void setEmptyNotesItemTextBehaviour(
				TextViewBehavior emptyNotesItemTextBehaviour) {
			this.emptyNotesItemTextBehaviour = emptyNotesItemTextBehaviour;
		}


		public void setBackgroundImage(CustomViewBehavior backgroundImage) {
			this.backgroundImage = backgroundImage;
		}


		public void setEditButtonBehavior(ButtonBehavior editButtonBehavior) {
			this.editButtonBehavior = editButtonBehavior;
		}


		public void setTextHighlighColor(int textHighlighColor) {
			this.textHighlighColor = textHighlighColor;
		}


		public void setSearchBarTextColor(int searchBarTextColor) {
			this.searchBarTextColor = searchBarTextColor;
		}


		public void setNoteSearchViewBgColor(int[] noteSearchViewBgColor) {
			this.noteSearchViewBgColor = noteSearchViewBgColor;
		}


		public void setNoteSearchBarBgColor(int[] noteSearchBarBgColor) {
			this.noteSearchBarBgColor = noteSearchBarBgColor;
		}


		public void setSearchBtnImageName(String searchBtnImageName) {
			this.searchBtnImageName = searchBtnImageName;
		}


		public void setCancelBtnText(String cancelBtnText) {
			this.cancelBtnText = cancelBtnText;
		}


		public void setEnableNotesSearch(boolean isEnableNotesSearch) {
			// Turning search on here does not load the search settings; those fields keep whatever
			// was read or set before.
			this.isEnableNotesSearch = isEnableNotesSearch;
		}


		public void setCancelBtnTextSize(int cancelBtnTextSize) {
			this.cancelBtnTextSize = cancelBtnTextSize;
		}


		public void setCancelBtnTextFontFamily(String cancelBtnTextFontFamily) {
			this.cancelBtnTextFontFamily = cancelBtnTextFontFamily;
		}


		public void setShowContentTab(boolean showContentTab) {
			this.showContentTab = showContentTab;
		}


		public void setShowNewsTab(boolean showNewsTab) {
			this.showNewsTab = showNewsTab;
		}


		public void setShowToolTab(boolean showToolTab) {
			this.showToolTab = showToolTab;
		}


		public void setEmptyNoteMessage(String emptyNoteMessage) {
			EmptyNoteMessage = emptyNoteMessage;
		}


		public void setKeyboardHideButtonImage(String keyboardHideButtonImage) {
			// Pass a bare name, because getKeyboardHideButtonImage adds ".png": "kb.png" would
			// come back as "kb.png.png". The other image setters work the same way.
			KeyboardHideButtonImage = keyboardHideButtonImage;
		}


		public void setDeleteNoteButtonImage(String deleteNoteButtonImage) {
			DeleteNoteButtonImage = deleteNoteButtonImage;
		}


		public void setSaveNoteButtonImage(String saveNoteButtonImage) {
			SaveNoteButtonImage = saveNoteButtonImage;
		}


		public void setNotePadeBgImage(String notePadeBgImage) {
			this.notePadeBgImage = notePadeBgImage;
		}


		public void setNoteViewEmptyImage(String noteViewEmptyImage) {
			this.noteViewEmptyImage = noteViewEmptyImage;
		}


		public void setNoteDoneButtonText(String noteDoneButtonText) {
			this.noteDoneButtonText = noteDoneButtonText;
		}


		public void setContentTabTitle(String contentTabTitle) {
			this.contentTabTitle = contentTabTitle;
		}


		public void setToolTabTitle(String toolTabTitle) {
			this.toolTabTitle = toolTabTitle;
		}


		public void setTabTitleFontFamily(String tabTitleFontFamily) {
			this.tabTitleFontFamily = tabTitleFontFamily;
		}


		public void setSelectedTabColor(int[] selectedTabColor) {
			this.selectedTabColor = selectedTabColor;
		}


		public void setDeselectedTabColor(int[] deselectedTabColor) {
			this.deselectedTabColor = deselectedTabColor;
		}


		public void setSelectedTabTextColor(int selectedTabTextColor) {
			this.selectedTabTextColor = selectedTabTextColor;
		}


		public void setDeselectedTabTextColor(int deselectedTabTextColor) {
			this.deselectedTabTextColor = deselectedTabTextColor;
		}


		public void setTabTitleSize(int tabTitleSize) {
			this.tabTitleSize = tabTitleSize;
		}


		public void setObjGAEvent(JSONObject objGAEvent) {
			// Does not update the tracking flag, event name or log titles that the constructor
			// derived from the original object.
			this.objGAEvent = objGAEvent;
		}


		public void setEnableNotesEventTracking(boolean isEnableNotesEventTracking) {
			this.isEnableNotesEventTracking = isEnableNotesEventTracking;
		}


		public void setNotesEventName(String notesEventName) {
			this.notesEventName = notesEventName;
		}

		public void setContentTabAnalyticsLog(String contentTabAnalyticsLog) {
			this.contentTabAnalyticsLog = contentTabAnalyticsLog;
		}


		public void setToolsTabAnalyticsLog(String toolsTabAnalyticsLog) {
			this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
		}


		public void setNewsTabAnalyticsLog(String newsTabAnalyticsLog) {
			this.newsTabAnalyticsLog = newsTabAnalyticsLog;
		}


		public String getDeleteListItemImage() {
			// Appends ".png" to the nbListItemDelete value read in the constructor; this field has
			// no setter.
			return deleteListItemImage+".png";
		}
		
		
}
