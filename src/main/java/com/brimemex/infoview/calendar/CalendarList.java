/*
 * Renders each calendar event as a list row. Rows are recycled through a ListRowHolder stored in
 * the view tag and styled from CalendarTocBehaviour. Each row is then filled from its
 * CalendarListItem. An add-to-calendar icon is shown for events that are already added or that
 * start in the future. The fragment passed to the constructor receives two kinds of clicks: title
 * link clicks through linkClicked, and icon clicks through onEventAddiconClick with start and end
 * times in epoch milliseconds. The startTime and endTime fields are shared by all rows and are
 * overwritten by every getView and icon click.
 */
package com.brimemex.infoview.calendar;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

class CalendarList extends ArrayAdapter {

    private final Activity activity;
    private final ArrayList<CalendarListItem> calList;
    private final OnEventAddClick onCalendarEventAddClick;
    private final CalendarTocBehaviour calendarTocBehaviour;
    private final linkClickedListener linkclickedListener;
    /**
     * Hold only the most recently computed values: getView overwrites startTime for each row it
     * draws, and an icon click overwrites both just before passing them on, so they are not
     * per-row state.
     */
    private long startTime,endTime;

    /**
     * The same fragment is stored as both listeners, so CalendarFragment must implement
     * linkClickedListener and OnEventAddClick; ar is both handed to super and kept as calList, so
     * both read the same list object.
     */
    public CalendarList(Activity context, CalendarFragment fragment, int resource, ArrayList<CalendarListItem> ar,CalendarTocBehaviour calendarTocBehaviour) {
        super(context, resource, ar);
        this.activity = context;
        this.calList = ar;
        this.linkclickedListener = fragment;
        this.onCalendarEventAddClick = fragment;
        this.calendarTocBehaviour = calendarTocBehaviour;
    }

    @Override
    public View getView(final int ItemPosition, View view, ViewGroup parent) {

        View rowView = view;
        ListRowHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // holder is still null at this point, so only rowView decides: a fresh row is inflated and
        // its views cached once in the tag, while a recycled row reuses the holder from its tag,
        // which requires every recycled view to come from this adapter.
        if (rowView == null && holder == null) {
            holder = new ListRowHolder();
            rowView = mInflater.inflate(R.layout.calendar_block_item, parent, false);

            holder.imgCalendarEvent = (ImageView) rowView.findViewById(R.id.imgCalenderButton);
            holder.startDate = (TextView) rowView.findViewById(R.id.startDate);
            holder.startMonth = (TextView) rowView.findViewById(R.id.startMonth);
            holder.startYear = (TextView) rowView.findViewById(R.id.startYear);
            holder.startTime = (TextView) rowView.findViewById(R.id.startTime);
            holder.endDate = (TextView) rowView.findViewById(R.id.endDate);
            holder.endTime = (TextView) rowView.findViewById(R.id.endTime);
            holder.endMonth = (TextView) rowView.findViewById(R.id.endMonth);
            holder.title = (TextView) rowView.findViewById(android.support.v4.R.id.title);
            holder.message = (TextView) rowView.findViewById(android.support.design.R.id.message);
            holder.place = (TextView) rowView.findViewById(R.id.place);
            holder.weblink = (TextView) rowView.findViewById(R.id.weblink);
            holder.hRule = rowView.findViewById(R.id.hRule);
            holder.llHeader =  (LinearLayout) rowView.findViewById(R.id.llHeader);
            rowView.setTag(holder);
        } else {
            holder = (ListRowHolder) view.getTag();
        }

        // Styling runs on every call, recycled rows included; if any behaviour getter throws, the
        // exception is logged, the remaining styles are skipped and the row is still filled below.
        try {
            // Every row takes the first colour of the configured background colour array.
            rowView.setBackgroundColor(calendarTocBehaviour.getTocListBgColor()[0]);
            calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(holder.llHeader);
            calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(holder.startMonth);
            calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(holder.startYear);
            calendarTocBehaviour.getEndMonthTextViewBehaviour().apply(holder.endMonth);
            calendarTocBehaviour.getStartDateTextViewBehaviour().apply(holder.startDate);
            calendarTocBehaviour.getEndDateTextViewBehaviour().apply(holder.endDate);
            calendarTocBehaviour.getStartTimeTextViewBehaviour().apply(holder.startTime);
            calendarTocBehaviour.getEndTimeTextViewBehaviour().apply(holder.endTime);
            calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(holder.title);
            calendarTocBehaviour.getEventContentTextViewBehaviour().apply(holder.message);
            calendarTocBehaviour.getEventPlaceTextViewBehaviour().apply(holder.place);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        CalendarListItem item = calList.get(ItemPosition);

        holder.startMonth.setText(Html.fromHtml(item.startMonth));
        holder.startYear.setText(item.startYear);
        holder.startDate.setText(item.startDate);

        // A start time of exactly "00:00" is treated as an all-day event and gets a fixed label
        // instead of a time; an end time of "00:00" is left blank.
        if (item.startTime.equals("00:00")) {
            holder.startTime.setText(Html.fromHtml("Ganzt&#228;gig"));
        } else {
            holder.startTime.setText(Html.fromHtml(item.startTime));
        }

        holder.endDate.setText(item.endDate);
        if (item.endTime.equals("00:00")) {
            holder.endTime.setText("");
        } else {
            holder.endTime.setText(Html.fromHtml(item.endTime));
        }

        // When start and end fall in the same year only the end month is shown; otherwise the
        // short month is joined with the year, e.g. an event ending a year later shows
        // endShortMonth followed by a space and endYear. Both branches set the view visible
        // because a recycled row may carry either state.
        if (item.startYear.equals(item.endYear)) {
            holder.endMonth.setText(Html.fromHtml(item.endMonth));
            holder.endMonth.setVisibility(View.VISIBLE);
        } else {
            holder.endMonth.setVisibility(View.VISIBLE);
            holder.endMonth.setText(Html.fromHtml(item.endShortMonth + " " + item.endYear));
        }

        // The tag carries the link target: an empty website gives a plain title and an empty tag,
        // a non-empty one gives an underlined blue title whose tag is the URL.
        if (item.website.equals("")) {
            holder.title.setText(Html.fromHtml(item.title));
            holder.title.setTag("");
        } else {
            holder.title.setText(Html.fromHtml("<u><font color=\"#0000ff\">" + item.title + "</font></u>"));
            holder.title.setTag(item.website);
        }

        holder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reading the URL from the tag at click time means the listener always uses the
                // URL of the item currently bound to this row; an empty tag produces no callback,
                // and a link click is reported with id 101.
                String clickedUrl = (String) v.getTag();

                if (!clickedUrl.equals("")) {
                    linkclickedListener.linkClicked(101, clickedUrl);
                }
            }
        });

        holder.message.setText(Html.fromHtml(item.content));
        holder.place.setText(Html.fromHtml(item.place));

        // A single-day event (same day, month number and year) hides the end date and the rule
        // with INVISIBLE, so the row keeps its layout space.
        if (item.startDate.equals(item.endDate) && item.startMonthNumber == item.endMonthNumber && item.startYear.equals(item.endYear)) {
            holder.endDate.setVisibility(View.INVISIBLE);
            holder.hRule.setVisibility(View.INVISIBLE);
        } else {
            holder.endDate.setVisibility(View.VISIBLE);
            holder.hRule.setVisibility(View.VISIBLE);
        }

        // Mode 0 is the collapsed state
        if (item.mode == 0) {
            holder.llHeader.setVisibility(View.GONE);
        } else {
            holder.llHeader.setVisibility(View.VISIBLE);
        }

        // Icon rules: with the event maker disabled the icon is hidden; an event already added
        // shows the added icon; an event not yet added shows the not-added icon only while the
        // current time is before the start.
        if(calendarTocBehaviour.isEnableCalendarEventMaker())
        {
            if(!calList.get(ItemPosition).isAddedToCalendar)
            {
                // Only year, month and day are given, so the start is midnight of that day. An
                // event starting today is therefore already past and gets no icon. The month
                // number goes straight into GregorianCalendar, which counts months from 0, so
                // startMonthNumber must be zero-based.
                Calendar startCalendar = new GregorianCalendar(Integer.parseInt(item.startYear),item.startMonthNumber, Integer.parseInt(item.startDate));
                startCalendar.setTimeZone(TimeZone.getDefault());

                startTime = startCalendar.getTimeInMillis();
                GregorianCalendar c1 = new GregorianCalendar();
                long noV = c1.getTimeInMillis();
                if (noV< startTime) {
                    holder.imgCalendarEvent.setVisibility(View.VISIBLE);
                    holder.imgCalendarEvent.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(), Constants.getCalendarViewImagesPath() + "/" + calendarTocBehaviour.getCalendarEventNotAddedIconName() + ".png", activity.getResources().getInteger(R.integer.icon_height)));

                }else
                {
                    holder.imgCalendarEvent.setVisibility(View.GONE);
                }
            }else{
                holder.imgCalendarEvent.setVisibility(View.VISIBLE);
                holder.imgCalendarEvent.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(), Constants.getCalendarViewImagesPath() + "/" + calendarTocBehaviour.getCalendarEventAddedIconName() + ".png", activity.getResources().getInteger(R.integer.icon_height)));
            }
        } else {
            holder.imgCalendarEvent.setVisibility(View.GONE);
        }


        // Values are copied into finals so the click listener keeps this row's data;
        // Integer.parseInt throws NumberFormatException here during getView if a year or day is
        // not numeric.
        final int startYear = Integer.parseInt(item.startYear);
        final int startMonth = item.startMonthNumber;
        final int startDate = Integer.parseInt(item.startDate);
        final int endYear = Integer.parseInt(item.endYear);
        final int endMonth = item.endMonthNumber;
        final int endDate = Integer.parseInt(item.endDate);
        final String title = item.title;
        final String message = item.content;
        final String place = item.place;
        final String startTimeStr = item.startTime;
        final String endTimeStr = item.endTime;


        holder.imgCalendarEvent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar startCalendar;
                // Times are split on the colon, so "09:30" becomes hour 9 and minute 30; a string
                // with no colon falls back to midnight, and non-numeric parts make Integer.valueOf
                // throw inside the click.
                String[] startTimeParts = startTimeStr.split(":");
                if (startTimeParts != null && startTimeParts.length > 1) {
                    startCalendar = new GregorianCalendar(startYear, startMonth, startDate, Integer.valueOf(startTimeParts[0]), Integer.valueOf(startTimeParts[1]));
                } else {
                    startCalendar = new GregorianCalendar(startYear, startMonth, startDate);
                }
                startCalendar.setTimeZone(TimeZone.getDefault());
                CalendarList.this.startTime = startCalendar.getTimeInMillis();

                Calendar endCalendar;
                String[] endTimeParts = endTimeStr.split(":");
                if (endTimeParts != null && endTimeParts.length > 1) {
                    endCalendar = new GregorianCalendar(endYear, endMonth, endDate, Integer.valueOf(endTimeParts[0]), Integer.valueOf(endTimeParts[1]));
                } else {
                    endCalendar = new GregorianCalendar(endYear, endMonth, endDate);
                }
                endCalendar.setTimeZone(TimeZone.getDefault());
                CalendarList.this.endTime = endCalendar.getTimeInMillis();

                // The fields are set just before this call so the listener gets this row's start
                // and end, passed in the order title, message, start, end, place along with the
                // row position.
                onCalendarEventAddClick.onEventAddiconClick(ItemPosition, title, message, CalendarList.this.startTime, CalendarList.this.endTime, place);

            }
        });

        return rowView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on each
     * bind.
     */
    static class ListRowHolder {
        ImageView imgCalendarEvent;
        TextView startDate;
        TextView startMonth;
        TextView startYear;
        TextView startTime;
        TextView endDate;
        TextView endMonth;
        TextView endTime;
        TextView title;
        TextView message;
        TextView place;
        TextView weblink;
        View hRule;
        LinearLayout llHeader;
    }

    /**
     * Interface class to communicate with its child
     */
    interface OnEventAddClick {
        /**
         * Called when event add icon is clicked
         *
         * @param itemPosition position of the item to be added to the Calendar Event
         */
        public void onEventAddiconClick(int itemPosition,String title,String message,long startTime,
                                        long endTime,String place);

        public void getCalendarEventIds(int position,String title);
    }

    /**
     * Receives title link clicks from the rows: id is always 101 and str is the website stored in
     * the title's tag.
     */
    public interface linkClickedListener {
        public void linkClicked(int id, String str);
    }

}
