package com.brimemex.infoview.bbtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public class LoadBBApps extends AsyncTask<Integer, Integer, Integer> {

    private int deviceType = 0;
    /**
     * Class variables *
     */
    private final Activity activity;
    private FileManager fileManager;
    private BBAppsBehaviour bbAppsBehaviour;
    protected String bbappsnews_link;
    private String[] bbitoolParents;
    private String[][] bbToolChilds;
    private String[][] bbToolChildLink;// To get the link for each child
    private String[][] bbToolIcons;// To get the icons
    private ImageView imgBBToolsBack;
    private ArrayList<Integer> expandedItem;
    ExpandableListView expandableTools;
    // To create instance of network manager
    private NetworkManager networkManager;
    //Fragment instance
    private Fragment fragment;

    /**
     * Parameterised constructor
     *
     * @param fragment      Fragment object
     * @param activity      Activity object
     * @param navigationBar View object
     * @param deviceType    type of the device
     */
    public LoadBBApps(Fragment fragment, final Activity activity, View navigationBar, int deviceType) {
        this.activity = activity;
        this.fragment = fragment;
        // Initialise the resources
        try {
            initialise();
            this.deviceType = deviceType;
            // Create an instance of network manager
            networkManager = new NetworkManager(activity);
            //To create the instance of FileManager
            fileManager = new FileManager(activity);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * This method is used to initialise the class variables
     */
    private void initialise() {
        //To get the behaviour object from Behaviour xml
        try {
            bbAppsBehaviour = BBAppsBehaviour.getInstance();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        if (deviceType == 1) {
            imgBBToolsBack.setVisibility(View.GONE);
        }

        if (bbAppsBehaviour.getNavigationBackButton() != null)
            BitmapsHolder.findOrCreateBitmapHolder(activity).setBitmap(imgBBToolsBack, Constants.getCommonImagesPath() + "/" + bbAppsBehaviour.getNavigationBackButton(), activity.getResources().getInteger(
                    R.integer.icon_height));
        expandedItem = new ArrayList<Integer>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Integer doInBackground(Integer... arg0) {

        getBBToolsData(bbAppsBehaviour.isNewsEnabled());

        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {

        super.onPostExecute(result);
        ((GetDataInterface) fragment).setBBToolData(bbToolChilds, bbToolChildLink, bbitoolParents, bbToolIcons);
    }

    public ArrayList<Integer> getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(ArrayList<Integer> expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * This method is used to get the input stream
     *
     * @param fileUrl URL of the file
     * @return input stream of the given URL, or null on failure
     */
    private InputStream getFileStream(String fileUrl) {
        InputStream input = null;
        try {
            URL fileURL = new URL(fileUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) fileURL
                    .openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            input = httpURLConnection.getInputStream();
        } catch (SocketTimeoutException s) {
            final AlertDialog.Builder DisplayAlertDialog=new AlertDialog.Builder(activity);
            DisplayAlertDialog.setTitle("Connection TimeOut");
            DisplayAlertDialog.setMessage("Sorry!! Your Network is Slow... please Check it");
            DisplayAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {



                }
            });
            // This runs on the task's worker thread; the dialog is shown on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DisplayAlertDialog.create().show();
                }
            });
        } catch (Exception e) {
            Log.e("BBAPPS","getfileStream:->error->"+e.getMessage());
        }

        return input;
    }

    /**
     * This method is used to get the BBTools file and parse it
     *
     * @param isNewsEnabled        Checking whether Apps in News Tab is enabled or not
     */
    private void getBBToolsData(boolean isNewsEnabled) {
        InputStream inputStream = null;// Variable to get the input stream of
        // XML file
        FileOutputStream fileOutputStream = null;// Variable to get the output
        // stream of XML file
        int success = 0;// Variable to check retrieval of data
        boolean fileExists = false;
        String toolsFilePath = "";
        // The list's folder is "appsListBaseURL" of the behaviour file's BBApps section
        String bbToolsLink = Constants.BehaviouralAppModuleObject.optJSONObject("BBApps").optString("appsListBaseURL") + "android_app_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        toolsFilePath = Environment.getExternalStorageDirectory() + File.separator + "android_app_"+ Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";

        try {
            if (networkManager.isConnected()) {
                inputStream = getFileStream(bbToolsLink);
            }else{
                inputStream = null;
            }
            if (inputStream != null) {// To check if the input stream is null
                // or not
                // Written beside the list and put in its place only once complete, so a broken
                // download keeps the last complete list.
                fileOutputStream = new FileOutputStream(new File(toolsFilePath + ".tmp"));
                int singleValue = 0;
                // Checking whether the end of file has reached or not
                byte[] inputBuffer = new byte[1024];
                while ((singleValue = inputStream.read(inputBuffer)) != -1) {
                    fileOutputStream
                            .write(inputBuffer, 0, singleValue);
                }
                success = 1;
            }
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {// Close the input stream (to avoid
                // memory leakage)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
            if (fileOutputStream != null) {// Close the output stream (to avoid
                // memory leakage)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        }

        if (success == 1) {
            new File(toolsFilePath + ".tmp").renameTo(new File(toolsFilePath));
        }
        fileExists = new File(toolsFilePath).exists();
        if (fileExists) {
            success = 1;
        }
        ArrayList<String[]> xmlData = fileManager.importAppsListXmlFile(toolsFilePath, success);
        if (!isNewsEnabled)
            xmlData.remove(0);
        this.bbitoolParents = new String[xmlData.size()];
        bbToolChilds = new String[bbitoolParents.length][];
        bbToolChildLink = new String[bbitoolParents.length][];
        bbToolIcons = new String[bbitoolParents.length][];
        int count = 0;
        for (int i = 0; i < xmlData.size(); i++) {

            String[] bbToolXMLData = xmlData.get(i);
            String[] bbTools = null;
            String[] bbToolUrl = null;
            String[] bbToolIcon = null;
            int chid_cnt = 2;
            if (i == 0 && isNewsEnabled) {
                this.bbitoolParents[count++] = bbToolXMLData[0];
                int childs = getChildCount(bbToolXMLData, 1);
                bbTools = new String[childs];
                bbToolUrl = new String[childs];
                int cnt = 0;
                for (int n = chid_cnt; n < (chid_cnt + childs); n++) {
                    bbTools[cnt] = bbToolXMLData[n];
                    bbToolUrl[cnt] = bbToolXMLData[n];
                    cnt++;

                }
                bbToolChilds[i] = bbTools;
                bbToolChildLink[i] = bbToolUrl;
            } else {
                int childs = getChildCount(bbToolXMLData, 5);
                bbTools = new String[childs];
                bbToolUrl = new String[childs];
                bbToolIcon = new String[childs];
                this.bbitoolParents[count++] = bbToolXMLData[0];
                int cnt = 0;
                // Each child takes five entries: title at 2, icon at 5, link at 6
                int b = 5;
                int a = 6;
                for (int n = 0; n < childs; n++) {
                    bbTools[cnt] = bbToolXMLData[chid_cnt];
                    bbToolUrl[cnt] = bbToolXMLData[a];
                    bbToolIcon[cnt] = bbToolXMLData[b];
                    b = b + 5;
                    a = a + 5;
                    chid_cnt = chid_cnt + 5;

                    cnt++;

                }
                bbToolChilds[i] = bbTools;
                bbToolChildLink[i] = bbToolUrl;
                bbToolIcons[i] = bbToolIcon;

            }

        }
    }

    /**
     * Returns the declared child count of a parent entry, limited to the
     * number of children actually present in the entry
     *
     * @param data   entry data: title at 0, child count at 1, children from 2
     * @param stride number of entries taken by each child
     * @return number of children that can be read from the entry
     */
    private static int getChildCount(String[] data, int stride) {
        int childs = Integer.parseInt(data[1]);
        int available = Math.max(0, (data.length - 2) / stride);
        return Math.max(0, Math.min(childs, available));
    }

}
