package com.brimemex.infoview.calendar;

/**
 * One event of the calendar list, built by CalendarFragment from an "All_News" entry of the
 * downloaded calendar file and shown by CalendarList.
 */
public class CalendarListItem {

    public final String id;
    public final String startDate;
    public final String endDate;
    public final String startTime;
    public final String endTime;
    public final String startMonth;
    public final String endMonth;
    public final String endShortMonth;
    public final String startYear;
    public final String endYear;
    public final String title;
    public final String place;
    public final String content;
    public final String website;
    /** 1 when the item opens a new month (shows the month header), else 0. */
    public final int mode;
    public final int startMonthNumber;
    public final int endMonthNumber;
    /** Set once the event was added to the device calendar. */
    public boolean isAddedToCalendar;

    public CalendarListItem(String id, String startDate, String endDate, String startTime, String endTime,
                            String startMonth, String endMonth, String endShortMonth, String startYear, String endYear,
                            String title, String place, String content, String website, int mode,
                            int startMonthNumber, int endMonthNumber, boolean isAddedToCalendar) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.endShortMonth = endShortMonth;
        this.startYear = startYear;
        this.endYear = endYear;
        this.title = title;
        this.place = place;
        this.content = content;
        this.website = website;
        this.mode = mode;
        this.startMonthNumber = startMonthNumber;
        this.endMonthNumber = endMonthNumber;
        this.isAddedToCalendar = isAddedToCalendar;
    }
}
