/*
 * Keeps a local copy of news for two sections (section 0, which uses the "bb" files and tables,
 * and every other section, which uses the "client" ones) in step with a server. isUpdateAvailable
 * asks a SOAP service for a status counter, sending the last counter this device stored, and
 * caches the answer in newsStatusCounter. getNewsDataFromServer then downloads a JSON or XML feed,
 * parses it, saves it to the database, reports it through a callback and moves the cached counter
 * into the stored status and last counters. deleteAllNews keeps the removed rows so a failed
 * download can restore them. The counters and the page size live in one preference file.
 */
package com.brimemex.newstool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.Callback;
import com.brimemex.infoview.extra.WebManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.TemporaryDataManager;
import com.brimemex.utils.network.FileDownloaderService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This class parses XML file from the server and update's News List item and store it into SQL Db
 */
public class NewsToolManager {

    /**
     * Preference file shared by every key below; TemporaryDataManager reads and writes it.
     */
    private static final String NEWS_TOOL_PREFERENCE = "newsToolPref";
    /**
     * Counter sent to the server as "counter"; updateNewsDeviceCounter copies the status counter
     * into it after each download.
     */
    private static final String PREFERENCE_LAST_COUNTER = "news_tool_changes_op_counter";
    /**
     * Server status counter last saved with news; isUpdateAvailable compares fresh server values
     * against it.
     */
    private static final String PREFERENCE_STATUS_COUNTER = "statusCounter";
    /**
     * Number of news items to show; a stored 0 is read as 10 by getLoadedNews.
     */
    private static final String PREFERENCE_LOADED_NEWS = "loadedNews";
    private static final String PREFERENCE_UNREAD_NEWS_COUNTER = "unreadNewsCounter";
    private final WebManager webManager;
    private final TemporaryDataManager temporaryDataManager;
    private final NewsDataBaseHandler newsDataBaseHandler;
    /**
     * Static and reassigned by every constructor, so the static readXmlFile and readJSONFile
     * lookups work only after an instance has been built.
     */
    private static NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private final String bbDeviceXmlFileName;
    private final String clientDeviceXmlFileName;
    private String bbDeviceJsonFileName;
    private String clientDeviceJsonFileName;
    /**
     * Last value returned by the server, kept between isUpdateAvailable and saveNewsInDatabase;
     * null when the server gave no usable answer.
     */
    private String newsStatusCounter;
    /**
     * Rows returned by deleteAllNews for each section, passed to the database handler on save and
     * written back when a download ends without a file.
     */
    private ArrayList<NewsToolProfile> oldNewsArrayListBB;
    private ArrayList<NewsToolProfile> oldNewsArrayListClient;
    /**
     * Static, so the last published list is shared by all instances of this manager.
     */
    private static ArrayList<NewsToolProfile> newNewsData;

    public NewsToolManager(Context context) {
        webManager = new WebManager(context);
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(context);
        temporaryDataManager = new TemporaryDataManager(context, NEWS_TOOL_PREFERENCE);
        newsDataBaseHandler = new NewsDataBaseHandler(context);
        // Both feeds are stored under the news path, in a "bb" folder for section 0 and a client
        // folder for other sections.
        bbDeviceXmlFileName = Constants.getNewsJsonFilePath() + File.separator+ "bb/news.xml";
        bbDeviceJsonFileName = Constants.getNewsJsonFilePath() + File.separator+ "bb/news.json";
        clientDeviceXmlFileName = Constants.getNewsJsonFilePath() + File.separator+ "client/news.xml";
        clientDeviceJsonFileName = Constants.getNewsJsonFilePath() + File.separator+ "clientt/news.json";

        // On first use the status counter is still an empty string, so both counters start at zero
        // and the first server request sends counter "0".
        if (getNewsStatusCounter().equals("")) {
            setNewsStatusCounter("0");
            setLastCounter(0);
        }
    }

    /**
     * Parses a downloaded XML feed with DOMParserManager, which also receives the bookmark handler
     * and the encrypted-data flag, then turns escaped angle brackets in each item's content back
     * into markup.
     */
    private static ArrayList<NewsToolProfile> readXmlFile(String filePath) {

		/*Calling Parser to parse XML file*/
        DOMParserManager domParser = new DOMParserManager(filePath, notesBookmarksDatabaseHandler, NewsToolBehaviour.getInstance().getEncryptedData());
        ArrayList<NewsToolProfile> newsToolProfiles = domParser.getNewsProfileList();

        /*Replacing escape content from xml file*/
        for (int i = 0; i < newsToolProfiles.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder(newsToolProfiles.get(i).getContent());
            // "&lt;" is replaced before "&gt;", so content such as "&lt;b&gt;" becomes "<b>";
            // neither pattern holds regex metacharacters, so replaceAll matches them literally.
            stringBuilder.replace(0, stringBuilder.length(), stringBuilder.toString().replaceAll("&lt;", "<"));
            stringBuilder.replace(0, stringBuilder.length(), stringBuilder.toString().replaceAll("&gt;", ">"));
            newsToolProfiles.get(i).setContent(stringBuilder.toString());
        }
        return newsToolProfiles;
    }

    private static String getJsonString(File file) {

        /*Reads json file into a string*/
        String result = null;
        // The reader has an 8-character buffer and is closed by try-with-resources whichever way
        // the block ends.
        try (BufferedReader reader = new BufferedReader(new FileReader(file), 8)) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing newline, so a two-line file "{" and "}" yields
                // "{\n}\n"; JSON parsing ignores these newlines.
                stringBuilder.append(line + "\n");
            }
            result = stringBuilder.toString();
            reader.close();
        } catch (Exception e) {
            // Any read failure is only logged, and the method then returns null.
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;

    }

    /**
     * "&minus;" markers are removed before Base64 decoding, and the bytes are turned back into
     * text with the platform default charset.
     */
    private static String getDecryptedVersion(String encryptedData) {
        String formattedEncryptedData = encryptedData.replace("&minus;", "");
        byte[] decryptedData = null;
        try {
            byte[] encryptedByteArray = formattedEncryptedData.getBytes();
            decryptedData = android.util.Base64.decode(encryptedByteArray, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogCatManager.printLog(e);
        }
        return (new String(decryptedData));
    }

    private int getLastCounter() {
		/*Returns last counter from shared preference*/
        return temporaryDataManager.getInt(PREFERENCE_LAST_COUNTER);
    }

    private void setLastCounter(int value) {
		/*Set last counter to shared preference*/
        temporaryDataManager.setInt(PREFERENCE_LAST_COUNTER, value);
        temporaryDataManager.commit();
    }

    public int getLoadedNews() {
        // A stored value of 0 means nothing was set, so callers get 10; any other stored value,
        // such as 25, is returned as is.
        return (temporaryDataManager.getInt(PREFERENCE_LOADED_NEWS) == 0) ? 10 : temporaryDataManager.getInt(PREFERENCE_LOADED_NEWS);
    }

    public void setLoadedNews(int value) {
        temporaryDataManager.setInt(PREFERENCE_LOADED_NEWS, value);
        temporaryDataManager.commit();
    }

    public int getUnreadNewsCounter() {
        // The stored unread count is overwritten whenever it differs from the database's unread
        // count, so the database count is what gets returned.
        if (temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER) != newsDataBaseHandler.getAllNewsUnReadCount()) {
            temporaryDataManager.setInt(PREFERENCE_UNREAD_NEWS_COUNTER, newsDataBaseHandler.getAllNewsUnReadCount());
        }
        return temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER);
    }

    public void setUnreadNewsCounter(int value) {
        temporaryDataManager.setInt(PREFERENCE_UNREAD_NEWS_COUNTER, value);
        temporaryDataManager.commit();
    }

    /*Invokes newsStatus method of webservice that returns status counter for news from server*/

    private String getNewsCounter(String namespace, String methodName, String soapAddress, String SOAP_ACTION) {
        // The SOAP request carries one property, "user_data", whose value is a JSON string such as
        // {"counter":"3"} built from the stored last counter.
        SoapObject request = new SoapObject(namespace, methodName);
        JSONObject jsonObjectUserData = new JSONObject();
        try {
            jsonObjectUserData.put("counter", String.valueOf(getLastCounter()));
        } catch (JSONException e1) {
            // If the JSON cannot be built, "0" is returned without contacting the server.
            return "0";
        }
        request.addProperty("user_data", jsonObjectUserData.toString());
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet false keeps ksoap2's default, non-.NET serialization for the request.
        soapEnvelope.dotNet = false;
        soapEnvelope.setOutputSoapObject(request);

        HttpTransportSE httpTrasport = new HttpTransportSE(soapAddress);
        try {
            httpTrasport.call(SOAP_ACTION, soapEnvelope);
            if (soapEnvelope.getResponse() != null) {
                SoapObject soapObject = (SoapObject) soapEnvelope.bodyIn;
                String jsonData;

                if (soapObject != null) {
                    // The reply must hold exactly one property, a JSON string whose "counter"
                    // field is returned; any other shape, an empty body or a null response gives
                    // null, which isUpdateAvailable treats as no update.
                    if (soapObject.getPropertyCount() == 1) {
                        jsonData = soapObject.getProperty(0).toString();
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(jsonData);
                        return jsonObject.getString("counter");
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else
                return null;
        } catch (Exception e) {
            // Network or parsing exceptions are logged, and the method then falls through to
            // return "1".
            LogCatManager.printLog(e);
        }
        return "1";
    }

    /**
     * Builds the profile list from a downloaded JSON file whose items sit under "All_News",
     * skipping items the bookmark handler marks as deleted and tagging each with the given
     * section.
     */
    private ArrayList<NewsToolProfile> readJSONFile(String jsonFilePath, int section) {

		/*Creating NewsToolProfile object and setting values of getting from json file, checking news id is existing in database before add*/
        File file = new File(jsonFilePath);
        ArrayList<NewsToolProfile> newsToolProfiles = new ArrayList<NewsToolProfile>();
        if (file.exists()) {
            try {
                newsToolProfiles = new ArrayList<NewsToolProfile>();
                JSONObject jsonObject = new JSONObject(getJsonString(file));
                JSONArray jsonArray = jsonObject.getJSONArray("All_News");
                boolean isVisited = false;
                // In encrypted mode every field, including the id used for the visited and deleted
                // lookups, goes through getDecryptedVersion, and the visited flag comes from the
                // bookmark handler.
                if (NewsToolBehaviour.getInstance().getEncryptedData()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        isVisited = notesBookmarksDatabaseHandler.isNewsToolVisited(getDecryptedVersion(jsonObject1.getString("id").trim()));
                        if (!notesBookmarksDatabaseHandler.isNewsToolDeleted(getDecryptedVersion(jsonObject1.getString("id").trim()))) {
                            newsToolProfiles.add(new NewsToolProfile(getDecryptedVersion(jsonObject1.getString("id")), getDecryptedVersion(jsonObject1.getString("date")),
                                    getDecryptedVersion(jsonObject1.getString("header")), getDecryptedVersion(jsonObject1.getString("content")),
                                    getDecryptedVersion(jsonObject1.getString("type")), getDecryptedVersion(jsonObject1.optString("video_icon_link")), getDecryptedVersion(jsonObject1.optString("video_download_link")),
                                    isVisited, section));
                        }
                    }
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        isVisited = false;
                        // In plain mode an item counts as read only when the news table reports a
                        // status of exactly 1.
                        if(newsDataBaseHandler.getNewsReadStatus(jsonObject1.getString("id"))==1) {
                            isVisited = true;
                        } else {
                            isVisited = false;
                        }
                        // The id is trimmed for the deleted check, so an id with stray spaces
                        // still matches its stored entry.
                        if (!notesBookmarksDatabaseHandler.isNewsToolDeleted(jsonObject1.getString("id").trim())) {
                            newsToolProfiles.add(new NewsToolProfile(jsonObject1.getString("id"), jsonObject1.getString("date"),
                                    jsonObject1.getString("header"), jsonObject1.getString("content"),
                                    jsonObject1.getString("type"), jsonObject1.optString("video_icon_link"), jsonObject1.optString("video_download_link"),
                                    isVisited, section));
                        }
                    }
                }
                // Like readXmlFile, escaped angle brackets in the content are restored after all
                // items are built.
                for (int j = 0; j < newsToolProfiles.size(); j++) {
                    StringBuilder stringBuilder = new StringBuilder(newsToolProfiles.get(j).getContent());
                    stringBuilder.replace(0, stringBuilder.length(), stringBuilder.toString().replaceAll("&lt;", "<"));
                    stringBuilder.replace(0, stringBuilder.length(), stringBuilder.toString().replaceAll("&gt;", ">"));
                    newsToolProfiles.get(j).setContent(stringBuilder.toString());
                }
            } catch (JSONException e) {
                LogCatManager.printLog(e);
            }
        } else {
            newsToolProfiles = new ArrayList<>();
        }
        return newsToolProfiles;
    }

    /**
     * Fills tempNewsToolProfiles in place with the first min(loaded size, list size) items and
     * publishes that list as the shared new-news data; a null source list leaves everything
     * unchanged.
     */
    public void getLoadedNewsData(ArrayList<NewsToolProfile> newsDataList, ArrayList<NewsToolProfile> tempNewsToolProfiles) {
        if (newsDataList != null) {
            int loadedNewsSize = getLoadedNews();
            if (newsDataList.size() < loadedNewsSize) {
                loadedNewsSize = newsDataList.size();
            }
            ArrayList<NewsToolProfile> loadedNewsToolProfiles = new ArrayList<NewsToolProfile>();

            // With decrement order the same leading slice is reversed: 15 items and a loaded size
            // of 10 give items 9 down to 0; otherwise the result is items 0 to 9.
            if (NewsToolBehaviour.getInstance().isListOrderDecrement()) {
                for (int j = loadedNewsSize - 1; j >= 0; j--) {
                    loadedNewsToolProfiles.add(newsDataList.get(j));
                }
            } else {
                for (int j = 0; j < loadedNewsSize; j++) {
                    loadedNewsToolProfiles.add(newsDataList.get(j));
                }
            }

            // The caller's list is cleared and refilled rather than replaced, so any reference to
            // it held elsewhere sees the new items.
            tempNewsToolProfiles.clear();
            tempNewsToolProfiles.addAll(loadedNewsToolProfiles);
            setNewNewsData(tempNewsToolProfiles);
        }
    }

    /*Checks for update on server weather news is updated or not and returns the status*/
    /*For checking update it uses webservice's newsStatus method*/
    public boolean isUpdateAvailable(boolean isForceUpdate, int section) {
        // The server is queried only when online and forced; otherwise the counter cached by an
        // earlier call on this instance is compared again.
        if (webManager.isConnected() && isForceUpdate) {
            newsStatusCounter = getNewsCounter(NewsToolBehaviour.getInstance().getNamespace(), NewsToolBehaviour.getInstance().getWebservicesList().get(section).method,
                    NewsToolBehaviour.getInstance().getWebserviceUrl(), NewsToolBehaviour.getInstance().getWebservicesList().get(section).newsStatus);
        }
        // Stored "5" and a server answer of "7" report an update; equal values or a null answer
        // report none.
        return newsStatusCounter != null && !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER));
    }

    public String getNewsStatusCounter() {
        return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER);
    }

    private void setNewsStatusCounter(String newsStatusCounter) {
        temporaryDataManager.setString(PREFERENCE_STATUS_COUNTER, newsStatusCounter);
        temporaryDataManager.commit();
    }

    /**
     * Reads the stored items for a section and hands them to the callback synchronously on the
     * calling thread.
     */
    public void getLocalNewsData(int section, Callback<Void, ArrayList<NewsToolProfile>> callback) {
        if (section == 0) {
            callback.callback(newsDataBaseHandler.getAllNewsItemsBB(section));
        } else {
            callback.callback(newsDataBaseHandler.getAllNewsItemsClient(section));
        }
    }

    /**
     * Downloads the section's feed and, once parsed and saved, passes the items to the callback;
     * JSON mode is checked first, and XML mode is used only when JSON mode is off.
     */
    public void getNewsDataFromServer(final AppCompatActivity activity, final int newsSection, final Callback<Void, ArrayList<NewsToolProfile>> callback) {

        String fileName;
        String fileXmlName;
        if (newsSection == 0) {
            fileName = bbDeviceJsonFileName;
            fileXmlName = bbDeviceXmlFileName;
        } else {
            fileName = clientDeviceJsonFileName;
            fileXmlName = clientDeviceXmlFileName;
        }

        if (NewsToolBehaviour.getInstance().getJsonFile()) {
            String url = NewsToolBehaviour.getInstance().getWebservicesList().get(newsSection).newsJsonFilePath;
            if (!url.equalsIgnoreCase("")) {
                // The receiver's Handler is bound to the calling thread's Looper, so
                // onReceiveResult and the dialogs below run on that thread.
                FileDownloaderService.startAction(activity, url, fileName, new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, final Bundle resultData) {
                        // 100 signals a finished download
                        if (resultCode == 100) {
                            final String targetFilePath = resultData.getString("targetFilePath");
                            if (targetFilePath != null) {
                                // Parsing and saving run on a new thread, so the callback is
                                // invoked off the thread that started the download.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<NewsToolProfile> tempNewsToolProfiles = readJSONFile(targetFilePath, newsSection);
                                        // Saving comes before updateNewsDeviceCounter so the last
                                        // counter copies the status counter that this save has
                                        // just stored.
                                        saveNewsInDatabase(tempNewsToolProfiles, newsSection);
                                        // The loaded-news size becomes the full parsed count, so a
                                        // later getLoadedNewsData call can show every downloaded
                                        // item.
                                        setLoadedNews(tempNewsToolProfiles.size());
                                        callback.callback(tempNewsToolProfiles);
                                        updateNewsDeviceCounter(tempNewsToolProfiles);
                                        setNewNewsData(tempNewsToolProfiles);
                                    }
                                });
                                thread.start();
                            } else {
                                // A finished download without a target path puts back the news
                                // deleted before it, reports a connection error, then reopens the
                                // news screen with news type 0.
                                ArrayList<NewsToolProfile> oldNews = newsSection == 0 ? oldNewsArrayListBB : oldNewsArrayListClient;
                                if (oldNews != null) {
                                    saveNewsInDatabase(oldNews, newsSection);
                                }
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                                dialogBuilder.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                dialogBuilder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        NewsToolFragment newsToolFragment = new NewsToolFragment();
                                        Bundle args = new Bundle();
                                        args.putInt("newsType", 0);
                                        newsToolFragment.setArguments(args);
                                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameTopContainer, newsToolFragment).commitAllowingStateLoss();
                                    }
                                });
                                dialogBuilder.create().show();
                            }
                        }
                    }
                });
            } else {
                // An empty feed address for the section shows a "no news" dialog and then reopens
                // the news screen with news type 2.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Client News");
                dialogBuilder.setMessage("Sorry!! No news available");
                dialogBuilder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NewsToolFragment newsToolFragment = new NewsToolFragment();
                        Bundle args = new Bundle();
                        args.putInt("newsType", 2);
                        newsToolFragment.setArguments(args);
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameTopContainer, newsToolFragment).commitAllowingStateLoss();
                    }
                });
                dialogBuilder.create().show();
            }
        } else if (NewsToolBehaviour.getInstance().getXmlFile()) {
            // The XML path neither updates the loaded-news size nor publishes new-news data, and a
            // finished download without a target path is ignored.
            FileDownloaderService.startAction(activity, NewsToolBehaviour.getInstance().getWebservicesList().get(newsSection).newsXmlFilePath,
                    fileXmlName, new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, final Bundle resultData) {
                    if (resultCode == 100) {
                        final String targetFilePath = resultData.getString("targetFilePath");
                        if (targetFilePath != null) {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<NewsToolProfile> tempNewsToolProfiles = readXmlFile(targetFilePath);
                                    saveNewsInDatabase(tempNewsToolProfiles, newsSection);
                                    callback.callback(tempNewsToolProfiles);
                                    updateNewsDeviceCounter(tempNewsToolProfiles);
                                }
                            });
                            thread.start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the stored status counter into the last counter sent to the server; a null list
     * leaves it unchanged.
     */
    private void updateNewsDeviceCounter(ArrayList<NewsToolProfile> tempProfiles) {
        if (tempProfiles != null) {
            setLastCounter(Integer.parseInt(getNewsStatusCounter()));
        }
    }

    /**
     * Synchronized so saves from download threads and the restore on the receiver's thread do not
     * interleave on this instance.
     */
    private synchronized void saveNewsInDatabase(ArrayList<NewsToolProfile> newsToolProfiles, int section) {
        if (section == 0) {
            for (NewsToolProfile newsToolProfile : newsToolProfiles) {
                newsDataBaseHandler.addNewsToolNewsItem(oldNewsArrayListBB, newsToolProfile.getId(),
                        String.valueOf(newsToolProfile.getSection()), newsToolProfile.getDate(),
                        newsToolProfile.getTitle(), newsToolProfile.getContent(),
                        newsToolProfile.getType(), newsToolProfile.getIconLink(), newsToolProfile.getVideoDownloadLink(),
                        newsToolProfile.isIsvisited());
            }
        } else {
            for (NewsToolProfile newsToolProfile : newsToolProfiles) {
                newsDataBaseHandler.addNewsToolNewsItemClient(oldNewsArrayListClient, newsToolProfile.getId(),
                        String.valueOf(newsToolProfile.getSection()), newsToolProfile.getDate(),
                        newsToolProfile.getTitle(), newsToolProfile.getContent(),
                        newsToolProfile.getType(), newsToolProfile.getIconLink(), newsToolProfile.getVideoDownloadLink(),
                        newsToolProfile.isIsvisited());
            }
        }
        // The cached server counter is stored only when it parses to a value above zero, so "7" is
        // saved while "0" or null leaves the stored status as it was.
        if (newsStatusCounter != null && Integer.valueOf(newsStatusCounter) > 0) {
            setNewsStatusCounter(newsStatusCounter);
        }
    }

    /**
     * Returns how many items are unread: 12 items with 4 visited give 8; an empty list gives 0.
     */
    public int getNewsCount(ArrayList<NewsToolProfile> newsProfileDataList) {
        int visitedCount = 0;
        for (int index = 0; index < newsProfileDataList.size(); index++) {
            if (newsProfileDataList.get(index).isIsvisited()) {
                visitedCount++;
            }
        }
        return newsProfileDataList.size() - visitedCount;
    }

    public String getBbDeviceJsonFileName() {
        return bbDeviceJsonFileName;
    }

    public void setBbDeviceJsonFileName(String bbDeviceJsonFileName) {
        this.bbDeviceJsonFileName = bbDeviceJsonFileName;
    }

    public String getClientDeviceJsonFileName() {
        return clientDeviceJsonFileName;
    }

    public void setClientDeviceJsonFileName(String clientDeviceJsonFileName) {
        this.clientDeviceJsonFileName = clientDeviceJsonFileName;
    }

    public ArrayList<NewsToolProfile> getNewNewsData() {
        return newNewsData;
    }

    private void setNewNewsData(ArrayList<NewsToolProfile> newNewsData) {
        NewsToolManager.newNewsData = newNewsData;
    }

    /**
     * Deletes the section's rows and keeps what the handler returns, for saveNewsInDatabase and
     * for the restore after a download with no file.
     */
    public void deleteAllNews(int section) {
        if (section == 0) {
            oldNewsArrayListBB = newsDataBaseHandler.deleteAllNews(section);
        } else {
            oldNewsArrayListClient = newsDataBaseHandler.deleteAllNews(section);
        }
    }

    /**
     * Same section split as getLocalNewsData, but the items are returned directly instead of
     * through a callback.
     */
    ArrayList<NewsToolProfile> getAllNews(int section) {
        if (section == 0) {
            return newsDataBaseHandler.getAllNewsItemsBB(section);
        } else {
            return newsDataBaseHandler.getAllNewsItemsClient(section);
        }
    }
}
