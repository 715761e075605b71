/*
 * Reads the "SubjectAreaPopupView" section of the shared JSON configuration once and exposes its
 * settings for a subject-area selection popup: colours, header, list style and items, remember-me
 * text, submit and remind-later buttons, thank-you popup, web service endpoint, no-selection
 * message, and page and content settings. The private constructor does all the parsing,
 * getInstance caches the result as a lazily built singleton, and reset drops it so the next
 * getInstance call re-reads the configuration. When the section's enable flag is false, only that
 * flag is read and every other field keeps its Java default of false, 0 or null.
 */
package com.brimemex.extra.subject_area_popup;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TimeIntervalBehaviour;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach this class only through getInstance, because the constructor is private.
 */
public class SubjectAreaPopupViewBehavior extends Behavior{
	
	/**
	 * The constructor never fills this array, so it stays null until setBgColor is called.
	 */
	private int[] bgColor;
	
	public int[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * org.json looks up these key strings exactly and case-sensitively, so each must match the
	 * configuration text character for character.
	 */
	private static final String SUBJECT_AREA_POPUP_VIEW="SubjectAreaPopupView";
	private static final String ENABLE = "enable";
	private static final String BG_COLOR = "bgColor";
	private static final String ROUNDED_CORNER="isRoundedCorner";
	private static final String AUTO_LAUNCH_TIME_INTERVAL = "autoLaunchTimeInterval";

	private static final String HEADER = "header";
	private static final String TEXT = "text";
	private static final String FONT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR = "textColor";

	private static final String SUBJECT_AREA_LIST_VIEW = "subjectAreaListView";
	private static final String ITEM_STYLE = "itemStyle";
	private static final String SELECTE_IMAGE = "slectedImage";
	private static final String UN_SELECTED_IMAGE = "unSelectedImage";
	
	
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String VALUE = "value";

	private static final String REMEMBER_ME = "rememberMe";
	private static final String SUBMIT_BUTTON = "submitButton";
	private static final String REMIND_LATER_BUTTON = "remindLaterButton";
	private static final String THANK_YOU_POPUP = "thankYouPopup";
	private static final String FILE_PATH = "filePath";

	private static final String OBJ_WEBSERVICE="webService";
	private static final String WEBSERVICE_URL = "webServiceURL";
	private static final String WEBSERVICE_SOAP_ACTON = "webServiceSoapAction";
	private static final String NAMESPACE = "namespace";
	private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
	
	
	private static final String OBJ_NO_SELECTION_MESSAGE = "noSelectionMessage";
	private static final String ALIGN_CHECK_BOX = "alignCheckBox";
	
	/**
	 * These two keys are public, unlike the others, so code outside this class can use the same
	 * key names.
	 */
	public static final String HTML_PAGE_NAME = "htmlPageName";
	public static final String CONTENT_TYPE = "contentType";
	
	
	/**
	 * Each getJSONObject, getString, getInt or getBoolean call throws JSONException when its key
	 * is absent or has the wrong type. That aborts the whole parse, so no half-filled instance is
	 * ever returned.
	 */
	private SubjectAreaPopupViewBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject subjectAreaPopupView=Constants.BehaviouralAppModuleExtraObject.getJSONObject(SUBJECT_AREA_POPUP_VIEW);
			isEnableSubjectAreaPopup=subjectAreaPopupView.getBoolean(ENABLE);
			// Everything below this point is read only for an enabled popup; a disabled one needs
			// no further keys.
			if (isEnableSubjectAreaPopup) {
				JSONObject autoLaunchTimeInterval=subjectAreaPopupView.getJSONObject(AUTO_LAUNCH_TIME_INTERVAL);
				isEnableSubjectAreaLaunchTimeInterval=autoLaunchTimeInterval.getBoolean(ENABLE);
				if (isEnableSubjectAreaLaunchTimeInterval) {
					// The interval is computed only when its own enable flag is true, otherwise it
					// stays 0; TimeIntervalBehaviour reads the same autoLaunchTimeInterval object.
					subjectAreaViewLaunchIntervalTime=new TimeIntervalBehaviour(autoLaunchTimeInterval).getIntervalTime();
				}
				subjectAreaPopupBgColor=getColors(subjectAreaPopupView.getJSONArray(BG_COLOR));
				JSONObject header=subjectAreaPopupView.getJSONObject(HEADER);
				isEnableHeader=header.getBoolean(ENABLE);
				if (isEnableHeader) {
					headerBarText=header.getString(TEXT);
					headerBarColor=getColors(header.getJSONArray(BG_COLOR));
					// Only the first entry of the textColor array is kept. An empty array throws
					// ArrayIndexOutOfBoundsException here, which is not a JSONException and so
					// passes straight through the catch below.
					headerBarTextColor_hex=getColors(header.getJSONArray(TEXT_COLOR))[0];
					headerBarTextSize=header.getInt(FONT_SIZE);
					headerBarTextFontFamily=header.getString(FONT_FAMILY);
					// The header object is passed whole, the same object the fields above were
					// read from.
					headerBarTextBehaviour=new TextViewBehavior(header);
				}
				JSONObject subjectAreaListview=subjectAreaPopupView.getJSONObject(SUBJECT_AREA_LIST_VIEW);
				listViewBgColor=getColors(subjectAreaListview.getJSONArray(BG_COLOR));
				JSONObject listItemStyle=subjectAreaListview.getJSONObject(ITEM_STYLE);
				
				slectedImageName=listItemStyle.getString(SELECTE_IMAGE);
				unSelectedImageName=listItemStyle.getString(UN_SELECTED_IMAGE);
				isroundedCornerListItem=listItemStyle.getBoolean(ROUNDED_CORNER);
				listItemBgColor=getColors(listItemStyle.getJSONArray(BG_COLOR));
				// The item text style comes from a nested "textView" object, whereas the header
				// passes its own object.
				listItemTextBehaviour=new TextViewBehavior(listItemStyle.getJSONObject("textView"));
				
				JSONArray listItems=subjectAreaListview.getJSONArray("listItems");
				// A fresh list is built in JSON order, and every item starts with false as its
				// first constructor argument. For example, two entries give a list of size 2 with
				// entry 0 first, and an empty listItems array gives an empty list rather than
				// null.
				subjectAreaItemlist=new ArrayList<SubjectAreaItem>();
				for (int i = 0; i < listItems.length(); i++) {
					JSONObject jObj=listItems.getJSONObject(i);
					// The subjectAreaItem field is reused on each pass, so after the loop it
					// refers to the last entry, or stays null if there were none.
					subjectAreaItem=new SubjectAreaItem(false,jObj.getInt(ID),jObj.getString(NAME),jObj.getInt(VALUE));
					subjectAreaItemlist.add(subjectAreaItem);
				}
				
				JSONObject rememberMe=subjectAreaPopupView.getJSONObject(REMEMBER_ME);
				rememberMeEnable=rememberMe.getBoolean(ENABLE);
				// When remember-me is disabled, rememberMeTextBehaviour stays null, so check
				// isRememberMeEnable before calling getRememberMeTextBehaviour.
				if(rememberMeEnable){
					rememberMeTextBehaviour=new TextViewBehavior(rememberMe);
				}
				
				JSONObject submitButton=subjectAreaPopupView.getJSONObject(SUBMIT_BUTTON);
				// The submit button has no enable flag; its object is required and a
				// ButtonBehavior is always built for it.
				btnSubmiteBehaviour=new ButtonBehavior(submitButton);
				
				
				JSONObject remindLaterButton=subjectAreaPopupView.getJSONObject(REMIND_LATER_BUTTON);
				isEnableRemindMeLater=remindLaterButton.getBoolean(ENABLE);
				// When this flag is false, getBtnRemindMeLaterBehaviour returns null.
				if(isEnableRemindMeLater){
					btnRemindMeLaterBehaviour=new ButtonBehavior(remindLaterButton);
				}
				
				
				JSONObject thankYouPopup=subjectAreaPopupView.getJSONObject(THANK_YOU_POPUP);
				isEnableThankYouPopup=thankYouPopup.getBoolean(ENABLE);
				if (isEnableThankYouPopup) {
					JSONObject autoLaunchThankYouPopup=thankYouPopup.getJSONObject(AUTO_LAUNCH_TIME_INTERVAL);
					isEnableThankYouPopupLaunchTimeInterval=autoLaunchThankYouPopup.getBoolean(ENABLE);
					// As with the popup launch interval, this one stays 0 unless its own flag is
					// true.
					if (isEnableThankYouPopupLaunchTimeInterval) {
						thankYouPopupLaunchIntervalTime=new TimeIntervalBehaviour(autoLaunchThankYouPopup).getIntervalTime();
					}
					thankYouHtmlFilePath=thankYouPopup.getString(FILE_PATH);
				}
				
				JSONObject webservice=subjectAreaPopupView.getJSONObject(OBJ_WEBSERVICE);
				// optBoolean returns false when the key is absent, so this is the only webService
				// setting that may be left out; the four getString reads below are required.
				isSOAPBasedWebService=webservice.optBoolean("isSOAPBasedWebService");
				WebserviceUrl=webservice.getString(WEBSERVICE_URL);
				soapActionName=webservice.getString(WEBSERVICE_SOAP_ACTON);
				namespace=webservice.getString(NAMESPACE);
				authenticateMethodName=webservice.getString(AUTHENTICATE_METHOD_NAME);
				
				
				JSONObject noSelectionMessage=subjectAreaPopupView.getJSONObject(OBJ_NO_SELECTION_MESSAGE);
				isEnableNoSectionTextView=noSelectionMessage.getBoolean(ENABLE);
				if (isEnableNoSectionTextView) {
					noSelectionTextBehaviour=new TextViewBehavior(noSelectionMessage);
				}
				
				// These three strings are required whenever the popup is enabled.
				alignCheckBox=subjectAreaPopupView.getString(ALIGN_CHECK_BOX);
				
				
				contentType=subjectAreaPopupView.getString(CONTENT_TYPE);
				htmlPageName=subjectAreaPopupView.getString(HTML_PAGE_NAME);
				
			}
		} catch ( JSONException e ) {
			// Only the exception message is passed on to ResourceNotFoundOrCorruptException, so
			// the log line is where the full JSONException appears.
			LogCatManager.printLog( e );
			throw new ResourceNotFoundOrCorruptException( e.getMessage() );
		}
	}
	
	
	
	private static SubjectAreaPopupViewBehavior instance;

	/**
	 * The first call parses and stores the instance, and later calls return the same object. A
	 * configuration failure becomes an unchecked RuntimeException, and because instance stays null
	 * after a failure, the next call tries the parse again.
	 */
	public static SubjectAreaPopupViewBehavior getInstance() {
		if ( instance == null ) {
			try {
				instance = new SubjectAreaPopupViewBehavior();
			} catch ( ResourceNotFoundOrCorruptException e ) {
				throw new RuntimeException( e );
			}
		}
		return instance;
	}
	/**
	 * Call this after the configuration object changes; the next getInstance then builds a new
	 * instance from it.
	 */
	public static void reset(){
		instance = null;
	}

	
	/**
	 * These fields are written only by the constructor, except namespace, which setNamespace can
	 * also overwrite.
	 */
	private  boolean isEnableSubjectAreaPopup;
	private  boolean isEnableSubjectAreaLaunchTimeInterval;
	private  int subjectAreaViewLaunchIntervalTime;
	private  int[] subjectAreaPopupBgColor;
	
	private  boolean isEnableHeader;
	private  String headerBarText;
	private  int[] headerBarColor;
	/**
	 * Holds a single colour value taken from the header's textColor array, unlike the int[] colour
	 * fields.
	 */
	private  int headerBarTextColor_hex;
	private  int headerBarTextSize;
	private  String headerBarTextFontFamily;
	private TextViewBehavior headerBarTextBehaviour; 
	
	private  int[] listViewBgColor;
	
	private  String slectedImageName;
	private  String unSelectedImageName;
	private  boolean isroundedCornerListItem;
	private  int[] listItemBgColor;
	private  TextViewBehavior listItemTextBehaviour; 
	
	private ArrayList<SubjectAreaItem> subjectAreaItemlist;
	private SubjectAreaItem subjectAreaItem;
	private  boolean rememberMeEnable;
	private  TextViewBehavior rememberMeTextBehaviour;
	private  ButtonBehavior btnSubmiteBehaviour;
	private  boolean isEnableRemindMeLater;
	private  ButtonBehavior btnRemindMeLaterBehaviour;
	
	private  boolean isEnableThankYouPopup;
	private  boolean isEnableThankYouPopupLaunchTimeInterval;
	private  int thankYouPopupLaunchIntervalTime;
	private  String thankYouHtmlFilePath;
	
	private boolean isEnableNoSectionTextView;
	private TextViewBehavior noSelectionTextBehaviour;
	
	private boolean isRoundedCorner;
	
	private String layoutDirection;
	
	private String layoutPosition;
	
	private String alignCheckBox;
	
	private SubjectAreaItem profile;
	
	private int[] rememberMeBgColor;
	
	private boolean isSOAPBasedWebService;
	
	private String WebserviceUrl;
	private String soapActionName;
	private String namespace;
	private String authenticateMethodName;
	
	private String contentType;
	private String htmlPageName;
	
	
	
	/**
	 * Returns false when the webService object has no isSOAPBasedWebService key.
	 */
	public boolean isSOAPBasedWebService() {
		return isSOAPBasedWebService;
	}
	public String getContentType() {
		return contentType;
	}

	public String getHtmlPageName() {
		return htmlPageName;
	}

	public String getAlignCheckBox() {
		return alignCheckBox;
	}
	
	
	public String getWebserviceUrl() {
		return WebserviceUrl;
	}
	
	public String getsoapActionName() {
		return soapActionName;
	}
	
	public String getNamespace() {
		return namespace;
	}
	/**
	 * This changes the shared singleton, so every later getNamespace caller sees the new value
	 * until reset.
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
	public String getAuthenticateMethodName() {
		return authenticateMethodName;
	}
	public boolean isEnableSubjectAreaPopup() {
		return isEnableSubjectAreaPopup;
	}
	/**
	 * The array itself is returned, not a copy, so writing to its entries changes the value every
	 * other caller sees.
	 */
	public int[] getSubjectAreaPopupBgColor() {
		return subjectAreaPopupBgColor;
	}
	/**
	 * Returns the singleton's own list, so adding or removing items affects every caller until
	 * reset.
	 */
	public ArrayList<SubjectAreaItem> getSubjectAreaItemlist() {
		return subjectAreaItemlist;
	}
	public boolean isEnableHeader() {
		return isEnableHeader;
	}
	
	public String getSlectedImageName() {
		return slectedImageName;
	}
	public String getUnSelectedImageName() {
		return unSelectedImageName;
	}
	public int[] getListViewBgColor() {
		return listViewBgColor;
	}

	public boolean isRememberMeEnable() {
		return rememberMeEnable;
	}
	
	public boolean isEnableRemindMeLater() {
		return isEnableRemindMeLater;
	}
	
	/**
	 * Null when the header is disabled.
	 */
	public TextViewBehavior getHeaderBarTextBehaviour() {
		return headerBarTextBehaviour;
	}
	
	public int[] getListItemBgColor() {
		return listItemBgColor;
	}
	public boolean isroundedCornerListItem() {
		return isroundedCornerListItem;
	}
	public TextViewBehavior getListItemTextBehaviour() {
		return listItemTextBehaviour;
	}
	
	public TextViewBehavior getRememberMeTextBehaviour() {
		return rememberMeTextBehaviour;
	}
	public ButtonBehavior getBtnSubmiteBehaviour() {
		return btnSubmiteBehaviour;
	}
	public ButtonBehavior getBtnRemindMeLaterBehaviour() {
		return btnRemindMeLaterBehaviour;
	}
	public TextViewBehavior getNoSelectionTextBehaviour() {
		return noSelectionTextBehaviour;
	}
	public boolean isEnableNoSectionTextView() {
		return isEnableNoSectionTextView;
	}
	/**
	 * 0 when the popup or its launch interval is disabled.
	 */
	public int getSubjectAreaViewLaunchIntervalTime() {
		return subjectAreaViewLaunchIntervalTime;
	}
	public boolean isEnableThankYouPopup() {
		return isEnableThankYouPopup;
	}
	public int getThankYouPopupLaunchIntervalTime() {
		return thankYouPopupLaunchIntervalTime;
	}
	/**
	 * Null when the thank-you popup is disabled.
	 */
	public String getThankYouHtmlFilePath() {
		return thankYouHtmlFilePath;
	}

	public boolean isEnableSubjectAreaLaunchTimeInterval() {
		return isEnableSubjectAreaLaunchTimeInterval;
	}
	
	
}
