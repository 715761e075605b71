/*
 * Turns a timeInterval JSON object of days, hours, minuts and seconds into milliseconds held as an
 * int. Absent parts count as 0. A missing timeInterval object prints a stack trace and leaves the
 * value at 0.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeIntervalBehaviour {
	private static final String DAY = "days";
	private static final String HOUR = "hours";
	private static final String MINUT = "minuts";
	private static final String SEC = "seconds";
	private static final String OBJ_TIME_INTERVAL = "timeInterval";

	private int timeInterval;

	public TimeIntervalBehaviour(JSONObject jobj) {
		try {
			JSONObject interval = jobj.getJSONObject(OBJ_TIME_INTERVAL);
			setIntervalTime(interval.optInt(DAY), interval.optInt(HOUR), interval.optInt(MINUT), interval.optInt(SEC));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds to the current value in minutes, with no seconds or millisecond scaling. For example, 1
	 * day and 2 hours add 1440 + 120 = 1560.
	 */
	void setIntervalTime(int day, int hour, int minut) {
		if (day > 0)
			this.timeInterval += day * 24 * 60;
		if (hour > 0)
			this.timeInterval += hour * 60;
		if (minut > 0)
			this.timeInterval += minut;
	}

	/**
	 * Adds the parts to the current value, then multiplies the total by 1000. For example, 1 hour
	 * and 5 minutes give (3600 + 300) * 1000 = 3900000.
	 */
	private void setIntervalTime(int day, int hour, int minut, int sec) {
		if (day > 0)
			this.timeInterval += day * 24 * 60 * 60;
		if (hour > 0)
			this.timeInterval += hour * 60 * 60;
		if (minut > 0)
			this.timeInterval += minut * 60;
		if (sec > 0)
			this.timeInterval += sec;

		// An int holds at most 2147483647, so a total above about 24.8 days in milliseconds wraps
		// around here.
		this.timeInterval *= 1000;
	}

	public int getIntervalTime() {
		return timeInterval;
	}

}
