/*
 * Shows a list of calendar events parsed from a JSON file kept on external storage, and downloads
 * a new copy of that file only when a server-side event counter has grown past the one stored
 * locally. A load starts in loadCalendarViewEventTOC: when online, ResponseAnalyzer fetches the
 * server counter over REST or SOAP and stores it under "eventCounter". If the counter grew,
 * DownloadCalFromUrl rewrites the file before loadCalendarEventList parses it; otherwise the
 * existing file is parsed directly. The parsed list feeds the CalendarList adapter and the view
 * scrolls to the entry nearest today. Adding an event saves its data in fields, asks for calendar
 * permission, confirms in a dialog and inserts it into the device calendar provider.
 */
package com.brimemex.infoview.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.WebManager;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The CalendarList adapter built here reports add-icon clicks and link clicks back through the
 * interfaces implemented below, so the positions it passes index calItemList.
 */
public class CalendarFragment extends BaseFragment implements CalendarList.OnEventAddClick,View.OnClickListener,AdapterView.OnItemClickListener,CalendarList.linkClickedListener

{

  /**
   * Path of the downloaded JSON, built in initializeCalendarToolViews; the downloader writes it
   * and the parser reads it, so both must see the same value.
   */
  private   String deviceFileName;
    private ListView listCalendarEventTOC;
    String[] months;
    String[] shortMonths;
    private CalendarList calendarListAdapter;
    /**
     * Replaced with a new list at the start of each parse; dialog callbacks index it with adapter
     * positions, which match because the adapter is built from this same list.
     */
    private ArrayList<CalendarListItem>calItemList;
    private InputStream inputStream;
    public LinearLayout linearLayoutNewsToolsLoading;
    Animation rAnimation;
    /**
     * Holds the last REST response text, set to "0_0" when the POST gives no response.
     */
    private String jsonString;
    private TemporaryDataManager temporaryDataManager;
    /**
     * Kept as a field so DownloadCalFromUrl.onCancelled can disconnect a download still in
     * progress.
     */
    private HttpURLConnection urlConnection;
    private int counter;
    private WebManager webManager;
    /**
     * Row index the list scrolls to after each parse; see getNearestDate.
     */
    int nearestDate=0;
    Activity activity;
    private CalendarTocBehaviour calendarTocBehaviour;
    private OnSaveHistoryListener historyManager;
    /**
     * Static, so all instances share one handler; it is reassigned on every onCreateView.
     */
    private static NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private NavigationBarFragment navigationBar;
    private CommonStringBehavior appCommonString;
    /**
     * title, message and place, with startTime, endTime and itemPosition, hold the pending event
     * between onEventAddiconClick and the asynchronous permission result, which arrives without
     * those values.
     */
    private String title,message,place;
    private long startTime,endTime;
    private static final int CALENDAR_REQUEST_CODE=113;
    private int  itemPosition;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(
                R.layout.rl_calendar_list, container, false);


        // onAttach normally sets activity first; getActivity is a fallback when it has not.
        if(activity==null)
        {
            activity=  getActivity();

        }

        // Both singletons must exist before initializeCalendarToolViews, which reads month names
        // and the please-wait text from them.
        calendarTocBehaviour = CalendarTocBehaviour.getInstance();
        appCommonString=CommonStringBehavior.getInstance();

         initializeCalendarToolViews(view);
        // The handler must be set before loading starts, because the parse loop asks it for each
        // event's visited state.
        notesBookmarksDatabaseHandler=NotesBookmarksDatabaseHandler.getInstance(activity);
        loadCalendarViewEventTOC();
         return view;

    }

    private void initializeCalendarToolViews(View view) {
        temporaryDataManager=new TemporaryDataManager(activity);
        webManager=new WebManager(activity);
        listCalendarEventTOC= (ListView) view.findViewById(R.id.listviewCalendarEvent);
        listCalendarEventTOC.setOnItemClickListener(this);
         /*Loading months names*/
        months=calendarTocBehaviour.getMonthName();
        TextView txtPleaseWait= (TextView) view.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setText(appCommonString.getPleaseWaitMsg());
        shortMonths=calendarTocBehaviour.getMonthName();
        linearLayoutNewsToolsLoading= (LinearLayout) view.findViewById(R.id.linearLayoutNewsToolsLoading);
        rAnimation= AnimationUtils.loadAnimation(getActivity(),R.anim.self_rotate);
        setNavigationBar(view);
        // The folder name gets a leading dot; with a backup folder named backup the file is
        // <external storage>/.backup/calendar.json.
        deviceFileName=Environment.getExternalStorageDirectory()+File.separator+"."+SettingBehaviour.getInstance(getActivity()).getBackUpFolder()+File.separator + "calendar.json";
    }


    private void setNavigationBar(View view) {
        // The today button and the refresh button run the same full reload, including the server
        // counter check.
        navigationBar=new NavigationBarFragment(calendarTocBehaviour);

        navigationBar.getLeftButtonsFragment().setHeuteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadCalendarViewEventTOC();
            }
        });

        navigationBar.getRightButtonsFragment().setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadCalendarViewEventTOC();

            }
        });

        // Attaches the bar into the container with id calendar_navigation_bar inside the inflated
        // layout.
        navigationBar.onCreateView(activity,view,R.id.calendar_navigation_bar);


    }


    private void loadCalendarViewEventTOC() {

        // The returned value is discarded; the call only opens, reads and closes the database.
        getLastEventCounter();
        // Offline, the list is built from whatever file the last successful download left on disk.
        if (webManager.isConnected()) {
            (new ResponseAnalyzer()).execute(0);

        }else {
            loadCalendarEventList();

        }
    }

    /**
     * Opens and closes the database on every call, so each read stands alone and can run from any
     * of the background tasks.
     */
    int  getLastEventCounter(){
        temporaryDataManager.connectDB();
        int  eventCounter= temporaryDataManager.getInt("eventCounter");
        temporaryDataManager.closeDB();
        return eventCounter;

    }

    void  setEventCounter(int eventCounter){
        temporaryDataManager.connectDB();
        temporaryDataManager.setInt("eventCounter", eventCounter);
        temporaryDataManager.closeDB();
    }


    private void loadCalendarEventList(){
        // Parsing runs on a background thread; onPreExecute and onPostExecute run on the UI
        // thread, where the loading layout is shown and hidden.
        new AsyncTask<Integer, Void, ArrayList<CalendarListItem>>(){
            private boolean  isvisited;

            @Override
            protected void onPreExecute() {
                linearLayoutNewsToolsLoading.setVisibility(View.VISIBLE);
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(ArrayList<CalendarListItem> calendarItemList) {
                super.onPostExecute(calendarItemList);
                calendarListAdapter=new CalendarList(getActivity(),CalendarFragment.this,R.layout.calendar_block_item, calendarItemList, calendarTocBehaviour);
                listCalendarEventTOC.setAdapter(calendarListAdapter);
                // Scrolls to the row chosen by getNearestDate; an empty list gives index 0.
                nearestDate=getNearestDate(calendarItemList);
                listCalendarEventTOC.setSelection(nearestDate);
                linearLayoutNewsToolsLoading.setVisibility(View.GONE);


            }

            @Override
            protected ArrayList<CalendarListItem> doInBackground(Integer... params) {
                // Assigned to the field before parsing so later dialog callbacks see the same list
                // the adapter shows.
                calItemList = new ArrayList<CalendarListItem>();
                File calenderFile=new File(deviceFileName);
                calenderFile.exists();

                    try {
                        // getJsonString returns null when the file is missing or unreadable; any
                        // exception from there to the end of the loop is caught below and the
                        // items added so far, possibly none, are returned.
                        String jsonData=  getJsonString(calenderFile);
                        JSONObject calendarJsonObject=new JSONObject(jsonData);
                        // Events are read from the "All_News" array of the top-level object.
                        JSONArray eventArrayList=calendarJsonObject.getJSONArray("All_News");
                        String id;
                        String startDate;
                        String endDate;
                        String startYear;
                        String endYear;
                        String startMonth;
                        String endMonth;
                        String shortEndMonth;
                        String startMonthName="";
                        String add="";
                        String startTime,EndTime;
                        String title,place,content,website;
                        boolean isChangeMonth=true;
                        GregorianCalendar calendar =null;
                        // Walks the array from last to first, so list order is the reverse of the
                        // JSON order.
                        for(int j=eventArrayList.length()-1;j>=0;j--){
                            JSONObject eventJsonObject=eventArrayList.getJSONObject(j);
                             id=eventJsonObject.getString("id");
                            // optString does not throw for a missing start_date; getDate then
                            // fails to parse and keeps the current date, while a missing end_date
                            // below throws and ends parsing.
                            String sDate=eventJsonObject.optString("start_date");
                            calendar=getDate(sDate);
                             // Concatenation turns the day number into a String and getExactDate
                             // pads it, so day 5 becomes "05".
                             startDate=getExactDate(calendar.get(Calendar.DATE)+add);
                             startMonth=months[calendar.get(Calendar.MONTH)];
                            int intstartMonth=calendar.get(Calendar.MONTH);
                             startYear=calendar.get(Calendar.YEAR)+add;
                            String eDate=eventJsonObject.getString("end_date");
                            calendar=getDate(eDate);
                             endDate=getExactDate(calendar.get(Calendar.DATE)+add);
                             endMonth=months[calendar.get(Calendar.MONTH)];
                            int intendMonth=calendar.get(Calendar.MONTH);
                             shortEndMonth= shortMonths[calendar.get(Calendar.MONTH)];
                             endYear= calendar.get(Calendar.YEAR)+add;
                            // The first processed event keeps isChangeMonth true; each later one
                            // is flagged only when its start month name differs from the previous
                            // event's. Start months Mar, Mar, Apr give 1, 0, 1. Years are not
                            // compared.
                            if(j!=eventArrayList.length()-1){
                                if(startMonth.equals(startMonthName)){
                                    isChangeMonth=false;
                                }else {
                                    isChangeMonth=true;
                                }
                            }
                            startMonthName=startMonth;
                              startTime=eventJsonObject.getString("start_time");
                              EndTime=eventJsonObject.getString("end_time");
                              title=eventJsonObject.getString("title");
                              place=eventJsonObject.getString("place");
                              content=eventJsonObject.getString("content");
                              website=eventJsonObject.getString("website");
                            // Ids are trimmed before the visited lookup, matching ids that carry
                            // surrounding spaces.
                            if(notesBookmarksDatabaseHandler.isCalandarItemVisited(id.trim())){
                                isvisited=true;
                            }else {
                                isvisited=false;
                            }

                            // isChangeMonth is passed as 1 or 0; the numeric month indexes go in
                            // alongside the names.
                            CalendarListItem item=new CalendarListItem(id,startDate,endDate,startTime,EndTime,startMonth,endMonth,shortEndMonth,startYear,endYear,title,place,content,website, isChangeMonth ? 1 : 0,intstartMonth,intendMonth,isvisited);

                            calItemList.add(item);

                        }


                        return calItemList;
                    } catch (Exception e) {
                        LogCatManager.printLog(e);
                    }


                return calItemList;
            }
        }.execute(0);

    }

    /**
     * Decodes as ISO-8859-1 and appends a newline to every line. Returns null if reading fails,
     * and always closes the stream.
     */
    private String getJsonString(InputStream inputStream) {
        String result = null;
        try {
            // ISO-8859-1 maps every byte to one character, so decoding never fails on malformed
            // input; 8 is the reader's buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
        }
        return result;
    }

    /**
     * FileReader decodes with the platform default charset; try-with-resources closes the reader
     * on every path, and any failure returns null.
     */
    public String getJsonString(File mfile) {
        String result = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(mfile), 8)) {
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;
    }

    /**
     * Sends a bodyless POST; the response text is expected as counter, underscore, other data, and
     * ResponseAnalyzer uses only the part before the first underscore.
     */
    private String getCalenderEventCounterfromREST(String url) {

        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(url);
        // Clears the shared stream field so a stream left from an earlier call is never read
        // again.
        inputStream = null;

        // Making the POST request
        HttpResponse response = null;
        try {
            response = httpclient.execute(httppost);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        if (response != null) {
            HttpEntity httpEntity = response.getEntity();
            try {

                inputStream = httpEntity.getContent();
            } catch (IllegalStateException | IOException e) {
                LogCatManager.printLog(e);
            }
        } else
            jsonString="0_0";
        if (inputStream != null) {
            jsonString = getJsonString(inputStream);
        }
        return jsonString;
    }

    /*This method retrive caleder toc counter from soap server checks event counter differnce from server and local and returns appropriate conter */
    public int getCalendarEventCounterFromSOAP() {
        SoapObject requestSoapObject = new SoapObject(calendarTocBehaviour.getNamespace(), calendarTocBehaviour.getMethodName());
        JSONObject requestJsonObject = new JSONObject();
        try {
            int counterValue = getLastEventCounter();
            /*Calendar event counter is sent incremented by one */
            counterValue++;
            // A stored counter of 7 is sent as 8.
            requestJsonObject.put("counter", counterValue);
        } catch (JSONException e) {
            // Returning 0 means no download; the list is built from the file already on disk.
            return 0;
        }
        requestSoapObject.addProperty("user_data", requestJsonObject.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Plain SOAP 1.1 serialization, without the .NET-specific encoding options.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(requestSoapObject);
        try {
            HttpTransportSE ht = new HttpTransportSE(calendarTocBehaviour.getWebServiceUrl());
            ht.call(calendarTocBehaviour.getSoapAction(), envelope);
            if (envelope.getResponse() != null) {
                SoapObject soapResult = (SoapObject) envelope.bodyIn;
                if (soapResult != null) {
                    // The reply must carry exactly one property, a JSON string with "counter" and
                    // "status"; any other shape returns 0.
                    if (soapResult.getPropertyCount() == 1) {
                        String data = soapResult.getProperty(0).toString();
                        JSONObject responseObject = new JSONObject(data);
                        int status = 0, counter = 0;
                        // optInt gives 0 for a missing or non-numeric key, which never exceeds a
                        // stored counter of 0 or more.
                        counter = responseObject.optInt("counter");
                        status = responseObject.optInt("status");
                        // The server's status is overwritten: stored 5 and server 8 stores 8 and
                        // returns 1; server 5 returns 0 and leaves 5. The counter is saved before
                        // the download, and a failed download restores the old value.
                        if (getLastEventCounter() < counter) {
                            setEventCounter(counter);
                            status = 1;

                        } else {
                            status = 0;
                        }
                        System.out.println(data);
                        return status;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
            // Any network or parsing failure returns 0, so the existing file is shown.
            return 0;
        }

    }


    /**
     * Parses yyyyMMdd with an English locale; when parsing fails the calendar keeps the current
     * date and time.
     */
    private GregorianCalendar getDate(String date){
      GregorianCalendar  calendar = new GregorianCalendar();
        SimpleDateFormat formatter;
        Date date1;
        formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        try {
            date1 = formatter.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            LogCatManager.printLog(e);
        }
        return  calendar;



    }

    /**
     * Pads one-digit numbers: "5" becomes "05", "12" stays "12". Non-numeric input throws
     * NumberFormatException, which ends the surrounding parse.
     */
    public String       getExactDate(String date) {

        if(Integer.parseInt(date)<10){
            // int plus String concatenates, giving "0" followed by the digits.
            date= 0+date;
        }
        return  String.valueOf(date);

    }

    /**
     * Returns the index of the first item, in list order, that starts today, or starts this month
     * and ends on or after today's day, or starts in a later month or year; otherwise the last
     * earlier item of this year. Today day 10, month 3; items in month 2, month 3 days 5 to 8,
     * month 3 days 12 to 14: index 0, then 1, then a break at 2.
     */
    private int getNearestDate(ArrayList<CalendarListItem>calItemList ){
        int nearestDate=0;
        List<String> monthNames = Arrays.asList(months);
        GregorianCalendar  calendar = new GregorianCalendar();
        int today =calendar.get(Calendar.DATE);
        int month=calendar.get(Calendar.MONTH);
        int year=calendar.get(Calendar.YEAR);
       for(int i=0;i<calItemList.size();i++){
           CalendarListItem calendarListItem=  calItemList.get(i);
           int startDate=Integer.parseInt(calendarListItem.startDate);
           // A start month name missing from months gives -1, so the item counts as an earlier
           // month.
           int monthIndex=monthNames.indexOf(calendarListItem.startMonth);
           int startYear=Integer.parseInt(calendarListItem.startYear);
           if(startYear==year){
               if(monthIndex==month){
                   if(startDate==today){
                       nearestDate=i;
                       break;
                   }else if(today<=Integer.parseInt(calendarListItem.endDate)){
                       nearestDate=i;
                       break;
                   }else {
                       nearestDate=i;
                   }
               }else if (monthIndex>month){
                   nearestDate=i;
                   break;
               }else {
                   nearestDate=i;
               }
           }else if(startYear>year){
               nearestDate=i;
               break;
           }
       }
        return nearestDate;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.activity=activity;
        // The host activity must implement OnSaveHistoryListener, or this cast throws
        // ClassCastException.
        historyManager=(OnSaveHistoryListener)activity;
    }


    @Override
    public void onStop(){
        super.onStop();
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * The Integer parameter is the counter from before the check, restored if the download fails.
     */
    private class DownloadCalFromUrl extends AsyncTask<Integer,String,Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            // isAdded keeps a task that finishes after the fragment is detached from touching its
            // views; the list reloads only after a successful download.
            if(isAdded() && aVoid){
                loadCalendarEventList();

            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            File dir = new File(deviceFileName).getParentFile();
            if (!dir.exists()) {
                // mkdir creates only the last folder, so the storage root above it must already
                // exist.
                dir.mkdir();
            }
            boolean taskStatus=true;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(calendarTocBehaviour.getCalendarToolServerJsonUrl());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                inputStream = new BufferedInputStream(url.openStream());
                outputStream = new FileOutputStream(deviceFileName);
                // Copies in 1 KiB chunks until read returns -1.
                byte data[] = new byte[1024];
                int count;
                while ((count = inputStream.read(data)) != -1) {

                    // After cancellation the remaining chunks are read but not written, and the
                    // task reports failure.
                    if ( isCancelled()){

                        taskStatus=false;
                    } else {
                        outputStream.write(data, 0, count);
                    }
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
               urlConnection.disconnect();
            } catch (IOException e) {
                LogCatManager.printLog(e);
                taskStatus=false;
                // Restores the counter, e.g. stored 5 and server 8: back to 5, so the next load
                // compares again and retries the download.
                setEventCounter(integers[0]);
            } finally {
                try {
                    if (outputStream != null) outputStream.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
            return taskStatus;

        }
    }


    private class ResponseAnalyzer extends AsyncTask<Integer, Void, Integer> {

        /**
         * Captured in doInBackground and read in onPostExecute, which runs after it on the UI
         * thread.
         */
        private int previousCounter;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Integer dataerror) {
            super.onPostExecute(dataerror);
            if (isAdded()) {
                // 1 starts a download that reloads the list when it succeeds; any other value
                // parses the existing file right away.
                if (dataerror == 1) {
                    new DownloadCalFromUrl().execute(previousCounter);
                } else {
                    loadCalendarEventList();

                }
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // In the REST branch the value returned is 1 when the counter just stored is higher
            // than the previous one, and onPostExecute starts a download only when it equals 1.
            previousCounter = getLastEventCounter();
            if(calendarTocBehaviour.isRestWebService()){
                // The stored counter is appended to the service URL, so a counter of 5 adds "5".
                String uri = calendarTocBehaviour.getWebServiceUrl()+previousCounter;
                String jsonString=getCalenderEventCounterfromREST(uri);
                String [] strings=jsonString.split("_");
                // The server value is stored whether higher or lower; a response of "12_0" stores
                // 12, and a failed request stores 0 from "0_0".
                setEventCounter(Integer.parseInt(strings[0]));

                return getLastEventCounter() > previousCounter ? 1 : 0;
            }else {
            return getCalendarEventCounterFromSOAP();
            }
        }


    }


    @Override
    public void linkClicked(int position,final String calendarurl) {

            // The row position is not used; only the link text matters.
            goToCalendarLink(calendarurl);

    }

    /* * Opens the event link in a browser after confirmation */
    private void goToCalendarLink(final String calendarurl) {

        final ExternalLinkBehavior instance = ExternalLinkBehavior
                .getInstance();
        MessageAlertDialog customDialog = new MessageAlertDialog(
                instance.getMessage(), new Callback() {
            @Override
            public Object callback(Object... arg0) {
                String url = calendarurl;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (!calendarurl.contains("http")) {
                    int wwwIndex = calendarurl.indexOf("www.");
                    url = calendarurl.substring(wwwIndex >= 0 ? wwwIndex : 0);
                    url = "http://" + url;
                    intent.setData(Uri.parse(url));
                } else {
                    intent.setData(Uri.parse(calendarurl));
                }
                // Runs only after the user confirms; the second callback does nothing on cancel.
                startActivity(intent);
                return null;

            }
        }, new Callback() {
            @Override
            public Object callback(Object... arg0) {
                return null;

            }
        });

        customDialog.setPositiveButtonText(instance
                .getPositiveButtonText());
        customDialog.setNegativeButtonText(instance
                .getNegativeButtonText());

        customDialog.show(getFragmentManager(), "externalLink");

    }

    @Override
    public void saveInHistory(){
        // Records this screen in the host's history through the listener set in onAttach.
        InfoviewHistoryPiece infoviewHistoryPiece=new InfoviewHistoryPiece(134);
        historyManager.onSaveHistory(infoviewHistoryPiece);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {



        }
    }

    /**
     * On confirm, the item is marked added, its id saved as visited, the event written to the
     * device calendar, and the adapter refreshed so the row redraws.
     */
    private  void showTwoButtonCustomAlert(final String alertMsg, String yestitle, String noTitle,final int itemPosition,final String calendarIdTitle,final String calendarIdMessage,final long calendarStartTime,final long calendarEndTime,final String calendarPlace){
        MessageAlertDialog  custumDialog = new MessageAlertDialog(
                alertMsg, new Callback() {

            @Override
            public Object callback(Object... arg0) {
                calItemList.get(itemPosition).isAddedToCalendar = true;
                notesBookmarksDatabaseHandler.addcalendarItemVisited(calItemList.get(itemPosition).id);
              // The item id must parse as an int, or this throws before the event is inserted.
              addEventToDeciveCalendar(Integer.parseInt(calItemList.get(itemPosition).id),calendarIdTitle,calendarIdMessage,calendarStartTime,calendarEndTime,calendarPlace);
                calendarListAdapter.notifyDataSetChanged();
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... arg0) {
                return null;

            }
        });


        custumDialog.setPositiveButtonText(yestitle);
        custumDialog.setNegativeButtonText(noTitle);
        // Shown through a new fragment transaction from the activity's support fragment manager.
        custumDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);


    }

    /**
     * Builds a row for the calendar provider's events table; title, description and location are
     * stripped of HTML, and the times are stored in epoch milliseconds.
     */
    private void addEventToDeciveCalendar(int calendarEventID, String title, String description, long startTime,long endTime, String locationaddress) {
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", Html.fromHtml(title).toString());
        event.put("description", Html.fromHtml(description).toString());
        event.put("eventLocation", Html.fromHtml(locationaddress).toString());

        // The formatted US/Central times are only logged; the stored values are the raw
        // milliseconds.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
        GregorianCalendar gC=new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
        gC.setTimeInMillis(startTime);
        String startLocalDate=simpleDateFormat.format(gC.getTime());
        Log.v("Start Time", startLocalDate);
        GregorianCalendar endC=new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
        endC.setTimeInMillis(endTime);
        String endLocalDate=simpleDateFormat.format(endC.getTime());
        Log.v("End time", endLocalDate);

        event.put("dtstart", startTime);
        event.put("dtend", endTime);
        event.put("allDay", 0);
        event.put("hasAlarm", 1);
        // The event takes the device's default time zone.
        String timeZone = TimeZone.getDefault().getID();
        event.put("eventTimezone", timeZone);
        Uri calenderUri;
        // API level 8 and above use the com.android.calendar authority; older levels use calendar.
        if (Build.VERSION.SDK_INT >= 8) {
            calenderUri = Uri.parse("content://com.android.calendar/events");
        } else {
            calenderUri = Uri.parse("content://calendar/events");
        }
        // Inserting needs WRITE_CALENDAR on API 23 and above, which checkCalendarPermissions
        // requests.
        activity.getContentResolver().insert(calenderUri, event);
        Toast.makeText(activity, "Event added to calendar", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onEventAddiconClick(int itemPosition, String title, String message, long startTime, long endTime, String place) {


        // Saved before the permission check, because onRequestPermissionsResult must show the
        // dialog later with these same values.
        this.itemPosition=itemPosition;
        this.title=title;
        this.message=message;
        this.startTime=startTime;
        this.endTime=endTime;
        this.place=place;


        /*call for runtime permission for api level 23 and above*/
        checkCalendarPermissions();



    }


    /**
     * This method is responsible for handling runtime permission
     * @return true if the add-event alert was shown, false if permission was requested
     */
    private  boolean checkCalendarPermissions(){

            // Below API 23 permissions come at install time, so the dialog is shown at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int hasReadCalendarPermission = ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_CALENDAR);
                // Only READ_CALENDAR is checked, but both permissions are requested with code 1,
                // which onRequestPermissionsResult matches.
                if(hasReadCalendarPermission!= PackageManager.PERMISSION_GRANTED){
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                        requestPermissions( new String[] {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR}, 1);

                    } else {

                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR},
                            1);
                    }


                  // false means the dialog waits for the permission callback.
                  return false;
                }else{

                    showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(),appCommonString.getYesButtonTitle(),appCommonString.getNoButtonTitle(), itemPosition,title,message,startTime,endTime,place);                    return true;
                }

            }else{
                showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(),appCommonString.getYesButtonTitle(),appCommonString.getNoButtonTitle(), itemPosition,title,message,startTime,endTime,place);
                return true;
            }




    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 1) {
            // Show the add-event alert once the calendar permission has been granted
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(),appCommonString.getYesButtonTitle(),appCommonString.getNoButtonTitle(), itemPosition,title,message,startTime,endTime,place);


            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Scans every event in the device calendar and prints the id and name of those whose title
     * contains eventTitle; nothing is returned or stored.
     */
    @Override
    public void getCalendarEventIds(int pso, String eventTitle) {
       

        int eventId=0;

        // The list item's id is parsed only to be printed; it is not used in the query.
        int calendarId=Integer.parseInt(calItemList.get(pso).id);

        Uri eventUri;

        if (android.os.Build.VERSION.SDK_INT >= 8) {
            eventUri = Uri.parse("content://com.android.calendar/events");
        } else {
            eventUri = Uri.parse("content://calendar/events");

        }
        System.out.println("calendarID" + calendarId);
        String[] projection = new String[]{
                "_id", "title"};

        // A null projection returns all columns, so the two names in projection are looked up as
        // column indexes below.
        Cursor cursor = activity.getContentResolver().query(eventUri, null,
                null, null, null);



        if (cursor.moveToFirst()) {

            String eventName;
            int cl = 0;

            int cl1 = 0;

            cl = cursor.getColumnIndex(projection[0]);

            cl1 = cursor.getColumnIndex(projection[1]);



            do {
                eventName = cursor.getString(cl1);
                eventId = cursor.getInt(cl);
                // Matching is a trimmed substring test, so one title can match several events.
                if(eventName.trim().contains(eventTitle.trim())){
                    System.out.println("Event Id= "+eventId+" : eventName= "+eventName);


                }
            } while (cursor.moveToNext());

        }
        cursor.close();


    }



}
