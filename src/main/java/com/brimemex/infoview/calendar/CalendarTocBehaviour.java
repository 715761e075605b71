/*
 * Holds the calendar screen's settings as a lazily built singleton, read once by the private
 * constructor from the "Calendar" object of Constants.BehaviouralAppModuleObject. That section
 * supplies the event counter web service settings: a URL, plus SOAP action, namespace and method
 * when the service is not REST. It also supplies the calendar tool JSON URL, one TextViewBehavior
 * per event field, list background colors, month names and optional event maker icon names.
 * getInstance creates the object on first call and returns that same object until reset clears it,
 * so the JSON must be loaded before the first call, and later changes to it apply only after
 * reset.
 */
package com.brimemex.infoview.calendar;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarTocBehaviour extends HeaderBehavior
{
	/**
	 * Section key: passed to the superclass constructor and used here to fetch the section from
	 * the module JSON.
	 */
	private final static String CALENDAR = "Calendar";

	private final static String CALENDAR_TOOL_SERVER_JSON_URL = "calendarToolServerJsonUrl";

	private final static String EVENT_MONTH_YEAR = "eventMonthYear";

	private final static String EVENT_TITLE = "eventTitle";

	private final static String EVENT_CONTENT = "eventContent";

	private final static String EVENT_PLACE = "eventPlace";

	private final static String START_DATE = "startDate";

	private final static String END_DATE = "endDate";

	private final static String START_TIME = "startTime";

	private final static String END_TIME = "endTime";

	private final static String END_MONTH = "endMonth";

	private final static String TOC_LIST_BG_COLOR = "tocListBgColor";

	private final static String MONTH_NAME = "monthName";

	private final static String CALENDAR_EVENT_MAKER = "calendarEventMaker";

	private final static String IMAGE_NAME = "imageName";

	private final static String EVENT_ADDED_IMAGE_NAME = "eventAddedImageName";

	private final static String EVENT_ADDED_NOT_IMAGE_NAME = "eventAddedNotImageName";

	/**
	 * Required, so a missing "calendarToolServerJsonUrl" makes construction fail. The setter can
	 * replace it later.
	 */
	private String CalendarToolServerJsonUrl;

	private final TextViewBehavior eventMonthYearTextViewBehaviour;

	private final TextViewBehavior endMonthTextViewBehaviour;

	private final TextViewBehavior startDateTextViewBehaviour;

	private final TextViewBehavior endDateTextViewBehaviour;

	private final TextViewBehavior startTimeTextViewBehaviour;

	private final TextViewBehavior endTimeTextViewBehaviour;

	private final TextViewBehavior eventTitleTextViewBehaviour;

	private final TextViewBehavior eventContentTextViewBehaviour;

	private final TextViewBehavior eventPlaceTextViewBehaviour;

	/**
	 * Built by the inherited getColors from the required "tocListBgColor" array.
	 */
	private int[] tocListBgColor;

	/**
	 * Copied from the required "monthName" array in the same order and length. Nothing checks for
	 * twelve entries.
	 */
	private String[] monthName;

	/**
	 * True only when the optional "calendarEventMaker" object exists and its "enable" flag is
	 * true.
	 */
	private boolean isEnableCalendarEventMaker;

	/**
	 * These three icon names are read only when the event maker is enabled, and they stay null
	 * otherwise.
	 */
	private String calendarEventMakerIconName;

	private String calendarEventAddedIconName;

	private String calendarEventNotAddedIconName;

	/**
	 * Required object inside the section that holds the event counter service settings.
	 */
	private final static String CALENDAR_EVENT_COUNTER = "calendarEventCounter";

	public final static String WEB_SERVICE_URL = "webServiceUrl";

	public final static String IS_REST_WEBSERVICE = "isRestWebService";

	private String webServiceUrl;

	private final static String SOAP_ACTION = "soapAction";

	/**
	 * soapAction, namespace and methodName stay null when the service is REST.
	 */
	private String soapAction;

	private final static String NAME_SPACE = "nameSpace";

	private String namespace;

	private final static String METHOD_NAME = "methodName";

	private String methodName;

	/**
	 * Package-visible flag. It is false when "isRestWebService" is absent, which selects the SOAP
	 * settings.
	 */
	boolean isRestWebService;

	/**
	 * Any required key that is missing or of the wrong type raises JSONException. It is rethrown
	 * as ResourceNotFoundOrCorruptException with the same message, so no partly built object is
	 * ever returned.
	 */
	private CalendarTocBehaviour() throws ResourceNotFoundOrCorruptException
	{
		super(Constants.BehaviouralAppModuleObject, CALENDAR);

		JSONObject app_module_behavior = Constants.BehaviouralAppModuleObject;

		try
		{
			JSONObject jobject = app_module_behavior.getJSONObject(CALENDAR);
			JSONObject eventCounterJsonObj = jobject.getJSONObject(CALENDAR_EVENT_COUNTER);

			isRestWebService = eventCounterJsonObj.optBoolean(IS_REST_WEBSERVICE);

			// SOAP settings are only needed when the event counter is not a REST service
			if (!isRestWebService)
			{
				soapAction = eventCounterJsonObj.getString(SOAP_ACTION);
				namespace = eventCounterJsonObj.getString(NAME_SPACE);
				methodName = eventCounterJsonObj.getString(METHOD_NAME);
			}
			// Read in both modes, so "webServiceUrl" is required even for REST.
			webServiceUrl = eventCounterJsonObj.getString(WEB_SERVICE_URL);

			CalendarToolServerJsonUrl = jobject.getString(CALENDAR_TOOL_SERVER_JSON_URL);
			eventMonthYearTextViewBehaviour = new TextViewBehavior(EVENT_MONTH_YEAR);

			endMonthTextViewBehaviour = new TextViewBehavior(END_MONTH);

			startDateTextViewBehaviour = new TextViewBehavior(START_DATE);

			endDateTextViewBehaviour = new TextViewBehavior(END_DATE);

			startTimeTextViewBehaviour = new TextViewBehavior(START_TIME);

			endTimeTextViewBehaviour = new TextViewBehavior(END_TIME);

			eventTitleTextViewBehaviour = new TextViewBehavior(EVENT_TITLE);

			eventContentTextViewBehaviour = new TextViewBehavior(EVENT_CONTENT);
			eventPlaceTextViewBehaviour = new TextViewBehavior(EVENT_PLACE);
			tocListBgColor = getColors(jobject.getJSONArray(TOC_LIST_BG_COLOR));
			JSONArray monthNameJsonArray = jobject.getJSONArray(MONTH_NAME);
			// Sized from the JSON array, e.g. 12 entries give indexes 0 to 11.
			monthName = new String[monthNameJsonArray.length()];
			for (int i = 0; i < monthNameJsonArray.length(); i++)
			{

				monthName[i] = monthNameJsonArray.getString(i);
			}
			JSONObject calendarEventMakerJsonObject = jobject.optJSONObject(CALENDAR_EVENT_MAKER);
			// The null check short-circuits, so a missing object yields false without reading
			// "enable".
			isEnableCalendarEventMaker = calendarEventMakerJsonObject != null
					&& calendarEventMakerJsonObject.optBoolean("enable");
			if (isEnableCalendarEventMaker)
			{
				// optString does not throw, so a missing icon key does not fail construction.
				calendarEventMakerIconName = calendarEventMakerJsonObject.optString(IMAGE_NAME);
				calendarEventAddedIconName = calendarEventMakerJsonObject.optString(EVENT_ADDED_IMAGE_NAME);
				calendarEventNotAddedIconName = calendarEventMakerJsonObject.optString(EVENT_ADDED_NOT_IMAGE_NAME);
			}

			// Checked only once, at construction. A later change of view mode needs reset and a
			// new getInstance to take effect here.
			if (AppViewType.getInstance(Constants.context).isTabletModeActivated())
				removeNavigationHomeBackObjects();
		} catch (JSONException e)
		{
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}

	private static CalendarTocBehaviour instance = null;

	/**
	 * Creates the singleton on first call. A config failure surfaces as RuntimeException and
	 * leaves instance null, so the next call tries again.
	 */
	public static CalendarTocBehaviour getInstance()
	{
		if (instance == null)
		{
			try
			{
				instance = new CalendarTocBehaviour();
			} catch (ResourceNotFoundOrCorruptException e)
			{
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Drops the cached object so that the next getInstance rereads the JSON. References already
	 * handed out keep the old values.
	 */
	public static void reset()
	{
		instance = null;
	}

	public TextViewBehavior getEventMonthYearTextViewBehaviour()
	{
		return eventMonthYearTextViewBehaviour;
	}

	public TextViewBehavior getEndMonthTextViewBehaviour()
	{
		return endMonthTextViewBehaviour;
	}

	public TextViewBehavior getStartDateTextViewBehaviour()
	{
		return startDateTextViewBehaviour;
	}

	public TextViewBehavior getEndDateTextViewBehaviour()
	{
		return endDateTextViewBehaviour;
	}

	public TextViewBehavior getStartTimeTextViewBehaviour()
	{
		return startTimeTextViewBehaviour;
	}

	public TextViewBehavior getEndTimeTextViewBehaviour()
	{
		return endTimeTextViewBehaviour;
	}

	public TextViewBehavior getEventTitleTextViewBehaviour()
	{
		return eventTitleTextViewBehaviour;
	}

	public TextViewBehavior getEventContentTextViewBehaviour()
	{
		return eventContentTextViewBehaviour;
	}

	public TextViewBehavior getEventPlaceTextViewBehaviour()
	{
		return eventPlaceTextViewBehaviour;
	}

	public String getCalendarToolServerJsonUrl()
	{
		return CalendarToolServerJsonUrl;
	}

	/**
	 * Setters change only the cached object in memory, and reset discards these changes.
	 */
	public void setCalendarToolServerJsonUrl(String calendarToolServerJsonUrl)
	{
		CalendarToolServerJsonUrl = calendarToolServerJsonUrl;
	}

	public int[] getTocListBgColor()
	{
		return tocListBgColor;
	}

	public void setTocListBgColor(int[] tocListBgColor)
	{
		this.tocListBgColor = tocListBgColor;
	}

	public String[] getMonthName()
	{
		return monthName;
	}

	public void setMonthName(String[] monthName)
	{
		this.monthName = monthName;
	}

	public boolean isEnableCalendarEventMaker()
	{
		return isEnableCalendarEventMaker;
	}

	public void setEnableCalendarEventMaker(boolean isEnableCalendarEventMaker)
	{
		this.isEnableCalendarEventMaker = isEnableCalendarEventMaker;
	}

	public String getCalendarEventMakerIconName()
	{
		return calendarEventMakerIconName;
	}

	public void setCalendarEventMakerIconName(String calendarEventMakerIconName)
	{
		this.calendarEventMakerIconName = calendarEventMakerIconName;
	}

	public String getCalendarEventAddedIconName()
	{
		return calendarEventAddedIconName;
	}

	public void setCalendarEventAddedIconName(String calendarEventAddedIconName)
	{
		this.calendarEventAddedIconName = calendarEventAddedIconName;
	}

	public String getCalendarEventNotAddedIconName()
	{
		return calendarEventNotAddedIconName;
	}

	public void setCalendarEventNotAddedIconName(String calendarEventNotAddedIconName)
	{
		this.calendarEventNotAddedIconName = calendarEventNotAddedIconName;
	}

	public String getWebServiceUrl()
	{
		return webServiceUrl;
	}

	/**
	 * Null when isRestWebService is true, because the SOAP fields are then never read; the same
	 * holds for getNamespace and getSoapAction.
	 */
	public String getMethodName()
	{
		return methodName;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getSoapAction()
	{
		return soapAction;
	}

	public boolean isRestWebService()
	{
		return isRestWebService;
	}

}
