/*
 * Holds the search screen's configuration, read once from the "Search" object of
 * Constants.BehaviouralAppModuleObject: search type, analytics labels, search bar colours and
 * hint, cancel button, result list colours, divider and arrow image. getInstance builds the single
 * instance lazily and keeps it until reset clears it, so the next call reads the configuration
 * again. When analytics tracking is enabled, the constructor also writes the tab label names into
 * Constants, so other code sees them only after the first successful getInstance. The setters
 * change only this cached instance.
 */
package com.brimemex.search;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBehavior extends HeaderBehavior
{
	private static final String SEARCH="Search";
	
	private static final String OBJ_SEARCH_BAR = "searchBar";

	/**
	 * Same key text as SEARCH_LIST_BG_COLOR. The two are read from different objects, searchBar
	 * and searchList.
	 */
	private static final String SEARCH_BAR_BG_COLOR = "bgColor";
	
	private static final String SEARCH_EDIT_TEXT = "searchEditTextView";

	private static final String SEARCH_HINT_TEXT = "hintText";

	private static final String SEARCH_HINT_TEXT_COLOR = "hintTextColor";
	
	private static final String SHOW_GL_ICON = "showGlIconInFullTextList";

	private static final String SEARCH_LIST_BG_COLOR = "bgColor";
	
	private static final String OBJ_DIVIDER = "divider";
	
	private static final String DIVIDER_HEIGHT = "height";

	private static final String SEARCH_LIST_DIVIDER_COLOR = "color";
	
	private static final String SEARCH_TYPE = "searchType";
	
	public static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";

	private static final String VIEW_NAME = "viewName";

	private static final String TITLE_OF_TAB = "titleOfTab";
	
	private static final String LABEL_NAME = "labelName";

	private static final String ACTION_NAME = "actionText";

	private static final String OBJ_CANCEL_BUTTON = "cancelButton";

	private static final String INDEX = "isIndex";
	
	/**
	 * The three searchType flags map to the TYPE_ codes below. If no flag is true, type keeps its
	 * int default 0, which is TYPE_INDEX.
	 */
	private static final String GLOBAL = "isFullText";
	private static final String INDEX_GLOBAL = "isBothSearch";
	
	public static final int TYPE_GLOBAL = 1;
	private static final int TYPE_INDEX = 0;
	public static final int TYPE_INDEX_GLOBAL = 2;
	
	private static final String OBJ_SEARCH_LIST = "searchList";
	
	private static final String OBJ_INDEX_TAB = "indexTab";
	
	private static final String OBJ_FULL_TEXT_TAB = "fullTextTab";
	
	private static final String LIST_COLOR_CODE = "colorCode";
	
	/**
	 * Lazily created by getInstance and cleared by reset.
	 */
	private static SearchBehavior instance;
	
	private CustomViewBehavior backgroundImage;

	
	private boolean isEnableSearchEventTracking,isDivider,showGlIconInFullTextList;
	
	private int[] searchBarBgColor, searchBarHintTextColor,searchListBgColor;
	
	private int[]searchListDividerColor;


	private String WordNotFoundMsg,searchViewName,indexTabTitle,indexTabLabelName,indexTabActionName,fullTextTabTitle,fullTextTabLabelName
	,fullTextTabActionName,searchBarHintText,nextArrowImage,colorCode;
	
	private EditTextBehavior searchEditTextBehavior;
	
	private ButtonBehavior btnCancelBehaviour;
	
	private TextViewBehavior searchListTextBehavior;
	
	/**
	 * One of TYPE_INDEX, TYPE_GLOBAL or TYPE_INDEX_GLOBAL as chosen in the constructor, unless
	 * setType stores something else.
	 */
	private int type;
	private int searchListDividerHeight;
	
	private SearchBehavior() throws ResourceNotFoundOrCorruptException
	{
		// The header part is built from the same "Search" object before any of the fields below
		// are read.
		super(Constants.BehaviouralAppModuleObject,SEARCH);

		try
		{
			// A missing "Search" object throws here and surfaces as
			// ResourceNotFoundOrCorruptException, as does every other required key read with a get
			// method below.
			JSONObject searchObj = Constants.BehaviouralAppModuleObject.getJSONObject(SEARCH);
			
			nextArrowImage= AppCommonUI.getInstance().getDesignInformation().getNextArrowImage();
			backgroundImage= BackgroundViewHandler.init(searchObj);
			WordNotFoundMsg=CommonStringBehavior.getInstance().getWordNotFoundMsg();
			JSONObject serchType = searchObj.optJSONObject(SEARCH_TYPE);
			
			if (serchType != null)
			{
				// Every key is visited, and each flag set to true overwrites type, so if several
				// are true the one the iterator reaches last wins. For example,
				// {"isIndex":false,"isFullText":true} gives type 1. getBoolean runs only for a
				// matching key, so unrelated keys are ignored.
				Iterator<String> itr = serchType.keys();
				while(itr.hasNext())
				{
					String searchName = itr.next();
					if (searchName.equals(INDEX) && serchType.getBoolean(searchName))
					{
						type=TYPE_INDEX;
					}
					else if (searchName.equals(GLOBAL) && serchType.getBoolean(searchName))
					{
						type=TYPE_GLOBAL;
					}
					else if (searchName.equals(INDEX_GLOBAL) && serchType.getBoolean(searchName))
					{
						type=TYPE_INDEX_GLOBAL;
					}
				}
			}
			JSONObject googleEventAnalyticsObj = searchObj.optJSONObject(OBJ_GA_EVENT);	
			if (googleEventAnalyticsObj != null)
			{
				// optBoolean gives false when "enable" is absent. In that case no labels are read
				// and the view name and tab fields stay null.
				isEnableSearchEventTracking=googleEventAnalyticsObj.optBoolean("enable");
				if(isEnableSearchEventTracking)
				{
					// With tracking on, viewName and both tab objects, including each tab's title,
					// label and action keys, become required.
					searchViewName=googleEventAnalyticsObj.getString(VIEW_NAME);
					
					JSONObject indexTabObj = searchObj.getJSONObject(OBJ_INDEX_TAB);
					indexTabTitle=indexTabObj.getString(TITLE_OF_TAB);
					indexTabLabelName=indexTabObj.getString(LABEL_NAME);
					if(indexTabLabelName!=null)
					{
						// Publishes the label through a static field in Constants so code outside
						// this class can use it.
						Constants.INDEX_SEARCH_SCREEN=indexTabLabelName;
					}
					indexTabActionName=indexTabObj.getString(ACTION_NAME);
					
					JSONObject fullTextTabObj = searchObj.getJSONObject(OBJ_FULL_TEXT_TAB);
					fullTextTabTitle=fullTextTabObj.getString(TITLE_OF_TAB);
					fullTextTabLabelName=fullTextTabObj.getString(LABEL_NAME);
					if(fullTextTabLabelName!=null)
					{
						Constants.FullText_SEARCH_SCREEN=fullTextTabLabelName;
					}
					fullTextTabActionName=fullTextTabObj.getString(ACTION_NAME);
				}
			}
			// searchBar, its edit-text object, hint text and hint colour, cancelButton and
			// searchList are required whatever the search type.
			JSONObject searchBar = searchObj.getJSONObject(OBJ_SEARCH_BAR);
			JSONArray bgColorArray = searchBar.getJSONArray(SEARCH_BAR_BG_COLOR);
			searchBarBgColor=getColors(bgColorArray);
			JSONObject searchEditTextView = searchBar.getJSONObject(SEARCH_EDIT_TEXT);
			searchEditTextBehavior= new EditTextBehavior(searchEditTextView);
			
			searchBarHintText = searchEditTextView.getString(SEARCH_HINT_TEXT);
			JSONArray hintColorArray = searchEditTextView.getJSONArray(SEARCH_HINT_TEXT_COLOR);
			searchBarHintTextColor=getColors(hintColorArray);
			
			JSONObject cancelButton = searchObj.getJSONObject(OBJ_CANCEL_BUTTON);
			btnCancelBehaviour= new ButtonBehavior(cancelButton);
			
			JSONObject searchList = searchObj.getJSONObject(OBJ_SEARCH_LIST);
			
			// Optional; false when absent.
			showGlIconInFullTextList=searchList.optBoolean(SHOW_GL_ICON);
			
			JSONArray searchListBgColorArray = searchList.getJSONArray(SEARCH_LIST_BG_COLOR);
			searchListBgColor= getColors(searchListBgColorArray);
			searchListTextBehavior= new TextViewBehavior(searchList);
			
			// divider is required inside searchList, and its enable flag and height must be
			// present. Its colour array is read with optJSONArray, so it is null when absent
			// before it reaches getColors.
			JSONObject divider = searchList.getJSONObject(OBJ_DIVIDER);
			if(divider!=null)
			{
				isDivider = divider.getBoolean("enable");
				JSONArray dividerColorArray = divider.optJSONArray(SEARCH_LIST_DIVIDER_COLOR);
				searchListDividerColor = getColors(dividerColorArray);
				searchListDividerHeight = divider.getInt(DIVIDER_HEIGHT);
			}
			// Empty string when absent. getNextArrowImage builds the arrow file name from this
			// value.
			colorCode = searchList.optString(LIST_COLOR_CODE);
			
		}
		catch (JSONException e)
		{
			LogCatManager.printLog(e);
			// Any JSON failure aborts construction and leaves instance null, so the next
			// getInstance call tries again.
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	
	/**
	 * Not synchronized. Creates the instance on the first call, and on each call after reset. A
	 * construction failure is logged and rethrown as an unchecked RuntimeException with no
	 * message.
	 */
	public static SearchBehavior getInstance()
	{
		if (instance == null)
		{
			try
			{
				instance = new SearchBehavior();
			}
			catch (ResourceNotFoundOrCorruptException e)
			{
				LogCatManager.printLog(e);
				throw new RuntimeException();
			}
		}

		return instance;
	}

	/**
	 * Drops the cached instance, discarding any values stored through the setters. The next
	 * getInstance reads the configuration again.
	 */
	public static void reset()
	{
		instance = null;
	}
	
	@Override
	public String getTitle()
	{
		// title is the field held by the HeaderBehavior base, filled from the same "Search"
		// object.
		return this.title;
	}

	
	public CustomViewBehavior getBackgroundImage()
	{
		return backgroundImage;
	}


	public void setBackgroundImage(CustomViewBehavior backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}


	public String getWordNotFoundMsg()
	{
		return WordNotFoundMsg;
	}


	public void setWordNotFoundMsg(String wordNotFoundMsg)
	{
		WordNotFoundMsg = wordNotFoundMsg;
	}


	public int getType()
	{
		return type;
	}


	public void setType(int type)
	{
		this.type = type;
	}


	/**
	 * True only when the analytics object had "enable" set. Otherwise the view name and the tab
	 * title, label and action getters return null.
	 */
	public boolean isEnableSearchEventTracking()
	{
		return isEnableSearchEventTracking;
	}


	public void setEnableSearchEventTracking(boolean isEnableSearchEventTracking)
	{
		this.isEnableSearchEventTracking = isEnableSearchEventTracking;
	}


	public String getSearchViewName()
	{
		return searchViewName;
	}


	public void setSearchViewName(String searchViewName)
	{
		this.searchViewName = searchViewName;
	}


	/**
	 * Joins the design's arrow base name with the list colour code. For example, base "arrow" with
	 * code "blue" gives "arrow_blue.png", and an absent colorCode gives "arrow_.png".
	 */
	public String getNextArrowImage()
	{
		return nextArrowImage+"_"+colorCode+".png";
	}


	public void setNextArrowImage(String nextArrowImage)
	{
		this.nextArrowImage = nextArrowImage;
	}


	public String getFullTextTabTitle()
	{
		return fullTextTabTitle;
	}


	public void setFullTextTabTitle(String fullTextTabTitle)
	{
		this.fullTextTabTitle = fullTextTabTitle;
	}


	public String getFullTextTabLabelName()
	{
		return fullTextTabLabelName;
	}


	public void setFullTextTabLabelName(String fullTextTabLabelName)
	{
		this.fullTextTabLabelName = fullTextTabLabelName;
	}


	public String getFullTextTabActionName()
	{
		return fullTextTabActionName;
	}


	public void setFullTextTabActionName(String fullTextTabActionName)
	{
		this.fullTextTabActionName = fullTextTabActionName;
	}


	public String getIndexTabTitle()
	{
		return indexTabTitle;
	}


	public void setIndexTabTitle(String indexTabTitle)
	{
		this.indexTabTitle = indexTabTitle;
	}


	public String getIndexTabLabelName()
	{
		return indexTabLabelName;
	}


	public void setIndexTabLabelName(String indexTabLabelName)
	{
		this.indexTabLabelName = indexTabLabelName;
	}


	public String getIndexTabActionName()
	{
		return indexTabActionName;
	}


	public void setIndexTabActionName(String indexTabActionName)
	{
		this.indexTabActionName = indexTabActionName;
	}


	/**
	 * The colour arrays come from getColors on the configured JSON arrays. The getters return the
	 * stored array itself, so changes to it affect the cached instance.
	 */
	public int[] getSearchBarBgColor()
	{
		return searchBarBgColor;
	}


	public void setSearchBarBgColor(int[] searchBarBgColor)
	{
		this.searchBarBgColor = searchBarBgColor;
	}


	public EditTextBehavior getSearchEditTextBehavior()
	{
		return searchEditTextBehavior;
	}


	public void setSearchEditTextBehavior(EditTextBehavior searchEditTextBehavior)
	{
		this.searchEditTextBehavior = searchEditTextBehavior;
	}


	public String getSearchBarHintText()
	{
		return searchBarHintText;
	}


	public void setSearchBarHintText(String searchBarHintText)
	{
		this.searchBarHintText = searchBarHintText;
	}


	public int[] getSearchBarHintTextColor()
	{
		return searchBarHintTextColor;
	}


	public void setSearchBarHintTextColor(int[] searchBarHintTextColor)
	{
		this.searchBarHintTextColor = searchBarHintTextColor;
	}


	public ButtonBehavior getBtnCancelBehaviour()
	{
		return btnCancelBehaviour;
	}


	public void setBtnCancelBehaviour(ButtonBehavior btnCancelBehaviour)
	{
		this.btnCancelBehaviour = btnCancelBehaviour;
	}


	public boolean isShowGlIconInFullTextList()
	{
		return showGlIconInFullTextList;
	}


	public void setShowGlIconInFullTextList(boolean showGlIconInFullTextList)
	{
		this.showGlIconInFullTextList = showGlIconInFullTextList;
	}


	public int[] getSearchListBgColor()
	{
		return searchListBgColor;
	}


	public void setSearchListBgColor(int[] searchListBgColor)
	{
		this.searchListBgColor = searchListBgColor;
	}


	/**
	 * Reflects the divider's "enable" flag. Height and colour are read whether it is true or
	 * false.
	 */
	public boolean isDivider()
	{
		return isDivider;
	}


	public void setDivider(boolean isDivider)
	{
		this.isDivider = isDivider;
	}


	public int getSearchListDividerHeight()
	{
		return searchListDividerHeight;
	}


	public void setSearchListDividerHeight(int searchListDividerHeight)
	{
		this.searchListDividerHeight = searchListDividerHeight;
	}


	public int[] getSearchListDividerColor()
	{
		return searchListDividerColor;
	}


	public void setSearchListDividerColor(int[] searchListDividerColor)
	{
		this.searchListDividerColor = searchListDividerColor;
	}


	public TextViewBehavior getSearchListTextBehavior()
	{
		return searchListTextBehavior;
	}


	public void setSearchListTextBehavior(TextViewBehavior searchListTextBehavior)
	{
		this.searchListTextBehavior = searchListTextBehavior;
	}

	
	/**
	 * The raw colour code from searchList, without the file name pieces that getNextArrowImage
	 * adds around it.
	 */
	public String getColorCode()
	{
		return colorCode;
	}
}
