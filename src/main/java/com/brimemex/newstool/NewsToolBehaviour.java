/*
 * Reads the news tool's settings from the "masterView" section of
 * Constants.BehaviouralAppModuleNewsToolObject into one cached instance that getInstance builds on
 * first use and reset discards. The constructor pulls out the web service namespace and URL, then
 * the tab configuration as two lists filled side by side (titles and NewsWebservices endpoints).
 * After that it reads the format flags, the list item colours and fonts, the image names and the
 * load-more button. Any JSONException during that parse becomes
 * ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked. The getters then serve
 * these values to the adapter and other screens, and a few setters change the cached copy only.
 */
package com.brimemex.newstool;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HeaderBehavior's constructor is given the same JSON object and the masterView key before any
 * field here is read.
 */
public class NewsToolBehaviour extends HeaderBehavior {
  /**
   * JSON keys are matched case-sensitively; NAMESPACE, WEBSERVICE_URL and NEXT_ARROW_IMG name
   * capitalised keys, so the config must spell them exactly the same way.
   */
  private static final String MASTER_VIEW = "masterView";
  private static final String URL = "url";
  private static final String ENABLE_TABS = "enableTabs";
  private static final String TABS_CONFIG = "tabsConfig";
  private static final String TOOL_BAR = "toolBar";
  private static final String ENABLE = "enable";
  private static final String TABS = "tabs";
  private static final String SOAP_ACTION = "soapAction";
  private static final String WEBSERVICES = "webservices";
  private static final String COUNTER_CHECK_WEB_SERVICE = "counterCheckWebService";
  private static final String TITLE = "title";
  private static final String GET_NEWS_METHOD_NAME = "getNewsMethodName";
  private static final String NEWS_URL = "newsURL";
  private static final String IS_LIST_ORDER_DECREMENT = "isListOrderDecrement";
  private static final String XML_FILE = "xmlFile";
  private static final String JSON_FILE = "jsonFile";
  private static final String TOC_LIST_ITEM = "tocListItem";
  private static final String BG_COLOR = "bgColor";
  private static final String TITLE_FONT_FAMILY = "titleFontFamily";
  private static final String TITLE_FONT_SIZE = "titleFontSize";
  private static final String TITLE_FONT_COLOR = "titleFontColor";
  private static final String TITLE_FONT_STYLE = "titleFontStyle";
  private static final String NEXT_ARROW_IMG = "NextArrowImg";
  private static final String REFRESH_IMAGE_NAME = "refreshImageName";
  private static final String ENCRYPTED_DATA = "encryptedData";
  private static final String LOAD_MORE_BUTTON = "loadMoreButton";
  private static final String NAMESPACE = "Namespace";
  private static final String WEBSERVICE_URL = "WebserviceUrl";
  /**
   * Cached instance; it is null before the first getInstance, after reset, and after a failed
   * construction.
   */
  private static NewsToolBehaviour instance;
  private String Namespace;
  private String WebserviceUrl;
  private boolean enable;
  private boolean enableTabs;
  private boolean enableToolBar;
  private TextViewBehavior toolBarTextViewBeh;
  private ArrayList<String> tabsTitleList;
  private ArrayList<NewsWebservices> webservicesList;
  private boolean listOrderDecrement;
  private boolean soapAction;
  private boolean xmlFile;
  private boolean jsonFile;
  private String tocListItemDateFontFamily;
  private int tocListItemDateFontSize;
  private int[] tocListItemDateFontColor_hex;
  private String tocListItemDateFontStyle;
  private int[] tocListBgColor_hex;
  private String tocListItemTitleFontFamily;
  private int tocListItemTitleFontSize;
  private int tocListItemTitleFontColor_hex;
  private String tocListItemTitleFontStyle;
  private int[] noteBookmarkListItemBgColor;
  private int noteBookmarkLlistItemTextColor;
  private String newsNextArrowImg;
  private String newsNewImage;
  private boolean encryptedData;
  private String colorCode;
  private ButtonBehavior loadMoreButton;

  /**
   * Private, so getInstance is the only way in. Every getX call throws JSONException for an absent
   * key or a wrong type and aborts the whole build; the opt calls fall back instead, optBoolean to
   * false and optString to an empty string.
   */
  private NewsToolBehaviour() throws ResourceNotFoundOrCorruptException {
    super(Constants.BehaviouralAppModuleNewsToolObject, MASTER_VIEW);
    try {
      JSONObject masterView = Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(MASTER_VIEW);

      Namespace = masterView.getString(NAMESPACE);
      WebserviceUrl = masterView.getString(WEBSERVICE_URL);

      // tabsConfig, with its toolBar and tabs array, is required even when enableTabs is false.
      JSONObject tabsConfig = masterView.getJSONObject(TABS_CONFIG);

      enableTabs = tabsConfig.getBoolean(ENABLE_TABS);

      JSONObject toolBar = tabsConfig.getJSONObject(TOOL_BAR);

      enableToolBar = toolBar.getBoolean(ENABLE);
      // The same toolBar object is handed to TextViewBehavior for its text settings.
      toolBarTextViewBeh = new TextViewBehavior(toolBar);
      JSONArray tabs = tabsConfig.getJSONArray(TABS);

      // Both lists are built in tab order with one add to each per tab, so index i in
      // tabsTitleList and in webservicesList describes the same tab; an empty tabs array leaves
      // both empty.
      tabsTitleList = new ArrayList<String>();
      webservicesList = new ArrayList<NewsWebservices>();
      for (int i = 0; i < tabs.length(); i++) {
        JSONObject tab = tabs.getJSONObject(i);

        JSONObject webservices_jsonObj = tab.getJSONObject(WEBSERVICES);
        // getJSONObject throws JSONException for a missing key. So a tab without
        // "counterCheckWebService" or "newsURL" fails through the JSONException handler below.
        // The same "url" value fills both the JSON and the XML path.
        NewsWebservices news_webservices = new NewsWebservices(
            webservices_jsonObj.getJSONObject(COUNTER_CHECK_WEB_SERVICE).getString(SOAP_ACTION),
            webservices_jsonObj.getJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(GET_NEWS_METHOD_NAME),
            webservices_jsonObj.getJSONObject(NEWS_URL).optString(URL),
            webservices_jsonObj.getJSONObject(NEWS_URL).optString(URL));

        tabsTitleList.add(tab.getString(TITLE));
        webservicesList.add(news_webservices);
      }

      // The only optional flag in masterView; an absent key gives false.
      listOrderDecrement = masterView.optBoolean(IS_LIST_ORDER_DECREMENT);
      // soapAction here is a required boolean, unlike the string under the same key inside
      // counterCheckWebService.
      soapAction = masterView.getBoolean(SOAP_ACTION);
      xmlFile = masterView.getBoolean(XML_FILE);
      jsonFile = masterView.getBoolean(JSON_FILE);

      JSONObject tocListItem = masterView.getJSONObject(TOC_LIST_ITEM);
      // The background keeps the whole colour array from getColors, while the title colour keeps
      // only element 0 of its own array.
      tocListBgColor_hex = getColors(tocListItem.getJSONArray(BG_COLOR));

      tocListItemTitleFontFamily = tocListItem.getString(TITLE_FONT_FAMILY);
      tocListItemTitleFontSize = tocListItem.getInt(TITLE_FONT_SIZE);
      tocListItemTitleFontColor_hex = getColors(tocListItem
          .getJSONArray(TITLE_FONT_COLOR))[0];
      tocListItemTitleFontStyle = tocListItem.getString(TITLE_FONT_STYLE);
      // The colour code key is a literal; its value feeds getNewsNextArrowImg and, through
      // getColorCode, the adapter's arrow image lookup.
      colorCode = tocListItem.getString("colorCode");

      newsNextArrowImg = masterView.getString(NEXT_ARROW_IMG);
      // Stored as newsNewImage although it is read from refreshImageName.
      newsNewImage = masterView.getString(REFRESH_IMAGE_NAME);

      JSONObject loadMore = masterView.getJSONObject(LOAD_MORE_BUTTON);
      // ButtonBehavior receives the raw loadMoreButton object and does its own parsing.
      loadMoreButton = new ButtonBehavior(loadMore);

      encryptedData
          = masterView.getBoolean(ENCRYPTED_DATA);

    } catch (JSONException e) {
      // Any absent or mistyped key surfaces as ResourceNotFoundOrCorruptException carrying the
      // JSON error's message.
      throw new ResourceNotFoundOrCorruptException(e.getMessage());
    }
  }

  /**
   * Builds the instance on first use. A failed build leaves instance null and rethrows unchecked,
   * so each later call parses again and fails again until the config changes.
   */
  public static NewsToolBehaviour getInstance() {
    if (instance == null) {
      try {
        instance = new NewsToolBehaviour();
      } catch (ResourceNotFoundOrCorruptException e) {
        throw new RuntimeException(e);
      }
    }

    return instance;
  }

  /**
   * The next getInstance reparses the config object; references already handed out keep their old
   * values, and setter changes made on the old instance are lost.
   */
  public static void reset() {
    instance = null;
  }

  public String getNamespace() {
    return Namespace;
  }

  /**
   * Changes only the cached instance; reset followed by getInstance restores the configured value.
   */
  public void setNamespace(String namespace) {
    Namespace = namespace;
  }

  public String getWebserviceUrl() {
    return WebserviceUrl;
  }

  public boolean getSoapAction() {
    return soapAction;
  }

  public boolean getXmlFile() {
    return xmlFile;
  }

  public boolean getJsonFile() {
    return jsonFile;
  }

  /**
   * Like setNamespace, the change lasts only until reset.
   */
  public void setJsonFile(boolean jsonFile) {
    this.jsonFile = jsonFile;
  }

  public String getTocListItemDateFontFamily() {
    return tocListItemDateFontFamily;
  }

  public String getTocListItemDateFontStyle() {
    return tocListItemDateFontStyle;
  }

  public String getTocListItemTitleFontFamily() {
    return tocListItemTitleFontFamily;
  }

  public String getTocListItemTitleFontStyle() {
    return tocListItemTitleFontStyle;
  }

  /**
   * Example: NextArrowImg "arrow" and colorCode "blue" give "arrow_blue.png".
   */
  public String getNewsNextArrowImg() {
    return newsNextArrowImg + "_" + colorCode + ".png";
  }

  /**
   * Appends only the extension: "refresh" gives "refresh.png".
   */
  public String getNewsNewImage() {
    return newsNewImage + ".png";
  }

  public boolean getEncryptedData() {
    return encryptedData;
  }

  public int[] getTocListItemDateFontColor_hex() {
    return tocListItemDateFontColor_hex;
  }

  /**
   * Returns the array itself, so a caller that writes to it changes the singleton's value.
   */
  public int[] getTocListBgColor_hex() {
    return tocListBgColor_hex;
  }

  public int getTocListItemDateFontSize() {
    return tocListItemDateFontSize;
  }

  /**
   * A single colour, element 0 of the configured titleFontColor array; the adapter uses it for the
   * title, date and description text.
   */
  public int getTocListItemTitleFontColor_hex() {
    return tocListItemTitleFontColor_hex;
  }

  public int getTocListItemTitleFontSize() {
    return tocListItemTitleFontSize;
  }

  public int[] getNoteBookmarkListItemBgColor() {
    return noteBookmarkListItemBgColor;
  }

  public int getNoteBookmarkLlistItemTextColor() {
    return noteBookmarkLlistItemTextColor;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public boolean isEnableTabs() {
    return enableTabs;
  }

  public boolean isEnableToolBar() {
    return enableToolBar;
  }

  public TextViewBehavior getToolBarTextViewBeh() {
    return toolBarTextViewBeh;
  }

  /**
   * The live list, paired by index with getWebservicesList; reordering one without the other
   * breaks the pairing.
   */
  public ArrayList<String> getTabsTitleList() {
    return tabsTitleList;
  }

  public ArrayList<NewsWebservices> getWebservicesList() {
    return webservicesList;
  }

  public boolean isListOrderDecrement() {
    return listOrderDecrement;
  }

  public ButtonBehavior getLoadMoreButton() {
    return loadMoreButton;
  }

  public String getColorCode() {
    return colorCode;
  }

  /**
   * Endpoints of one tab. The class is non-static, so each instance keeps a reference to the
   * NewsToolBehaviour that built it.
   */
  public class NewsWebservices {

    public final String newsStatus;
    public final String method;
    public final String newsJsonFilePath;
    public final String newsXmlFilePath;

    public NewsWebservices(String soapAction, String method,
                           String newsJsonFilePath, String newsXmlFilePath) {
      // The soapAction string of counterCheckWebService is stored under the name newsStatus, and
      // method is "" when getNewsMethodName is absent.
      this.newsStatus = soapAction;
      this.method = method;
      this.newsJsonFilePath = newsJsonFilePath;
      this.newsXmlFilePath = newsXmlFilePath;
    }
  }
}
