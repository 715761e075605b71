/*
 * Runs a diagnostic pass over the app's downloaded content files and service settings, then shows
 * the findings. The debug button calls doDebug, which renews the report builders and runs each
 * check in a fixed order on a worker thread. Each check writes an HTML-marked builder for
 * on-screen display and a plain-text twin for the PDF, sets its section flag when it finds a
 * problem, and appends to the running debugReport text. The text report is then written to
 * external storage and a PDF is built from the plain-text builders, before a report fragment
 * chosen by reportType is opened with this instance. Separately, askForResetTools offers
 * resetToolsFile, which rebuilds the tools list into a new file with consecutive ids.
 */
package com.brimemex.extra.HealthDebug;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.national_multiple_sclerosis_society.GCMBehaviour;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.toc_module.DynamicTocLoader;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results live in instance fields, not in return values, and the report fragments are constructed
 * with this instance, so the fields must be filled before those fragments are opened.
 */
public class DebugFragment extends Fragment implements View.OnClickListener, Serializable {
    public static final String YOUR_TOOLS_FILE_HAVE_ISSUES_WOULD_YOU_LIKE_TO_RESET_IT = "Your Tools File have issues. Would you like to reset it?";
    public static final String RESETTING_TOOLS_FILE = "Resetting Tools File";
    /**
     * Static and set in onCreateView, then read by generatePDf, so the PDF name reflects when the
     * view was created rather than when a debug run started.
     */
    public static String PDF_NAME;
    DateFormat dateFormat = new SimpleDateFormat("yyy/MM/dd HH:mm:ss");
    Calendar calendar = Calendar.getInstance();
    /**
     * The "List" builders hold HTML markup such as <b> and <br> for on-screen display; each has a
     * "Pdf" twin with the same findings as plain text.
     */
    StringBuilder guidelineStringList, toolsStringList, searchStringList, stringBuilderTocTreeAffectedList, imageAnalysisBuidlerList, searchLinkingToHtmlList;
    StringBuilder tocTreeMissLinksList;
    /**
     * Plain-text twins of the "List" builders, read only by generatePDf; they are never exposed
     * through getters.
     */
    StringBuilder looksStringBuilderPdf, guidelineStringPdf, toolsStringPdf, searchStringPdf, stringBuilderTocTreeAffectedPdf, imageAnalysisBuidlerPdf, searchLinkingToHtmlPdf;
    StringBuilder tocTreeMissLinksPdf;
    /**
     * Accumulates a plain log of every section across the checks, is logged and written to
     * debugReport.txt, and is then set to null at the end of the run.
     */
    StringBuilder debugReport;
    /**
     * Filled by checkToolsTocEntries with the major tool numbers that are absent or out of place,
     * then copied into the tools sections.
     */
    StringBuilder toolsMisPlacedList, toolsMissingList;
    StringBuilder toolsMisPlacedPdf, toolsMissingPdf;
    StringBuilder looksStringBuilderList, criticalStringBuidlerList, criticalStringBuidlerPdf;
    private View snackBarView;
    public Snackbar snackbar;
    /**
     * Makes checkTocTree(list, id) write the "Toc Tree" header once; it is only ever set to false,
     * so later runs on the same instance get no header.
     */
    private boolean firstTime = true;
    /**
     * Each flag is set to true by its check when that section found a problem and is read through
     * the matching is...Flag getter; doDebug does not reset them.
     */
    private boolean tocTreeMissLinksFlag = false, lookupFlag = false, searchFlag = false, toolsFlag = false, guidelinesFlag = false, imageFlag = false, tocTreeFlag = false, searchLinkingToHtmlFlag = false;
    private boolean toolsIssue;
    /**
     * Read from the fragment arguments; 0 opens ShowDebugReportFragment after a run, any other
     * value opens ShowDebugReportUserFragment.
     */
    int reportType;
    HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private int animSlideIn, animSlideOut;
    /**
     * Shared by generatePDf, setPdfHeader, setContentText and addEmptyLine; document is open only
     * between document.open() and document.close() in generatePDf.
     */
    private Document document;
    private Paragraph para;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mHeaderImage = inflater.inflate(R.layout.fragment_debug, container, false);
        // The arguments Bundle must be supplied; Bundle.getInt returns 0 when the "reportType" key
        // is absent, which selects the production report.
        reportType = getArguments().getInt("reportType");
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour clock field, so morning and afternoon runs at the same
        // clock time give the same hour value.
        int hour = calendar.get(Calendar.HOUR);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        String milliseconds = "" + hour + ":" + min + ":" + sec;
        // Fields are joined without zero padding, so 3:05:09 becomes "3:5:9", giving a name such
        // as the app name, two spaces, "3:5:9_" then day, Calendar month index and year, ending in
        // ".pdf".
        PDF_NAME = AppCommonUI.getInstance().getGeneralInformation().getAppName() + "  " + milliseconds + "_" + date + "_" + month + "_" + year + ".pdf";

        Button debug = (Button) mHeaderImage.findViewById(R.id.debugButton);
        Button script = (Button) mHeaderImage.findViewById(R.id.scriptButton);
        debug.setOnClickListener(this);
        script.setOnClickListener(this);

        snackBarView = inflater.inflate(R.layout.snackbarview, container, false);
        // Also fetched again in doDebug, so the checks use a handler bound to the activity current
        // at run time.
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        return mHeaderImage;
    }


    @Override
    public void onClick(View v) {
        // The debug button starts the content checks; the script button leaves this screen for the
        // app status report.
        switch (v.getId()) {
            case R.id.debugButton:
                doDebug();
                break;
            case R.id.scriptButton:
                checkAppUpdateStatus();
                break;
        }
    }

    /**
     * Replaces the whole activity content with AppStatusReportFragment, sliding in from and out to
     * the bottom; commitAllowingStateLoss lets the commit go ahead even after the activity state
     * was saved.
     */
    private void checkAppUpdateStatus() {
        animSlideIn = R.anim.slide_in_bottom;
        animSlideOut = R.anim.slide_out_bottom;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        AppStatusReportFragment appStatusReportFragment = new AppStatusReportFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, appStatusReportFragment).commitAllowingStateLoss();
    }

    /**
     * Renews every display and PDF builder so a second run does not append to the first; the
     * section flags and firstTime keep their earlier values.
     */
    public void doDebug() {
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        looksStringBuilderList = new StringBuilder();
        guidelineStringList = new StringBuilder();
        toolsStringList = new StringBuilder();
        toolsMisPlacedList = new StringBuilder();
        toolsMissingList = new StringBuilder();
        searchStringList = new StringBuilder();
        stringBuilderTocTreeAffectedList = new StringBuilder();
        imageAnalysisBuidlerList = new StringBuilder();
        criticalStringBuidlerList = new StringBuilder();
        debugReport = new StringBuilder();
        searchLinkingToHtmlList = new StringBuilder();
        tocTreeMissLinksList = new StringBuilder();

        looksStringBuilderPdf = new StringBuilder();
        guidelineStringPdf = new StringBuilder();
        toolsStringPdf = new StringBuilder();
        toolsMisPlacedPdf = new StringBuilder();
        toolsMissingPdf = new StringBuilder();
        searchStringPdf = new StringBuilder();
        stringBuilderTocTreeAffectedPdf = new StringBuilder();
        imageAnalysisBuidlerPdf = new StringBuilder();
        criticalStringBuidlerPdf = new StringBuilder();
        searchLinkingToHtmlPdf = new StringBuilder();
        tocTreeMissLinksPdf = new StringBuilder();

        // Shown on the calling thread before the worker starts and dismissed by the worker once
        // both output files are produced.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), "");
        progressDialog.setMessage("Debugging Resources....");
        progressDialog.setProgressStyle(0);
        progressDialog.show();
        // The check order fixes the order of sections in debugReport: toc tree, lookup, search,
        // tools, guidelines, images, then critical information, which the PDF instead puts first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkTocTree();
                checkLookFiles();
                checkSearchFiles();
                checkToolsFile();
                checkGuidelinesToc();
                doImageAnalysing();
                appendCriticalInformation();

                Log.v("Debug Report", debugReport.toString());
                // Both writers need the builders filled by the checks above, and writeToFile needs
                // debugReport still non-null, so they run before it is cleared.
                writeToFile();
                generatePDf();
                progressDialog.dismiss();
                // From here on getDebugReport returns null, so a report screen opened next sees
                // the section builders but not the combined text.
                debugReport = null;
                // reportType 0 selects the production report screen; every other value selects the
                // user report screen.
                if (reportType == 0)
                    openProductionTextShow();
                else
                    openUserTextShow();
            }
        }).start();

    }

    /**
     * Called from the worker thread; if the fragment has been detached meanwhile, getActivity() is
     * null and no screen is opened.
     */
    private void openUserTextShow() {
        if (getActivity() == null)
            return;
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ShowDebugReportUserFragment showDebugReport = new ShowDebugReportUserFragment(DebugFragment.this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, showDebugReport).commitAllowingStateLoss();
    }

    /**
     * Reads the current service endpoints and ids from their singletons so the report records
     * which back ends the build talks to.
     */
    private void appendCriticalInformation() {
        String newsToolUrl = NewsToolBehaviour.getInstance().getWebserviceUrl();
        criticalStringBuidlerList.append("<b>NewsTool WebService Url....\n<br></b>" + newsToolUrl + "<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("NewsTool WebService Url....\n" + newsToolUrl + "\n\n\n");
        String googleAnalytics = SettingBehaviour.getInstance(getActivity().getApplicationContext()).getAnalyticsTrackingId();
        criticalStringBuidlerList.append("<b>Google Analytics tracking id currently using....<br></b>\n" + googleAnalytics + "<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("Google Analytics tracking id currently using....\n" + googleAnalytics + "\n\n\n");
        String pushNotificationUrl = GCMBehaviour.getInstance().getWebserviceURL();
        criticalStringBuidlerList.append("<b>Push Notification\nWebService Url ....<br></b>\n" + pushNotificationUrl + "\n<br><b>Sender Id....</b><br>" + GCMBehaviour.getInstance().getGcmSenderID() + "<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("Push Notification\nWebService Url ....\n" + pushNotificationUrl + "\nSender Id...." + GCMBehaviour.getInstance().getGcmSenderID() + "\n\n\n");
        String guidelineLogString = "Client WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL + "\nBbi WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP + "\n\n\n";
        criticalStringBuidlerList.append("<b>Guideline Log webServices....<br></b>\n\n<b>Client WebService....</b>" + GuidelineLogManager.LOG_WEB_SERVICES_URL + "\n<br><b>Bbi WebService....</b>" + GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP + "\n\n\n");
        criticalStringBuidlerPdf.append("Guideline Log webServices....\n\n" + guidelineLogString);
        // debugReport receives the HTML display version of this section, not the plain PDF text.
        debugReport.append("Critical Information....\n" + criticalStringBuidlerList);
    }

    /**
     * Treats the downloaded guideline count as guideline numbers 1 to count; with a count of 2 it
     * checks GL1/lookup_1.json and GL2/lookup_2.json under the JSON files path.
     */
    private void checkLookFiles() {
        final int glCount = homeScreenDatabaseHandler.getDownloadedGLCount();
        for (int glNumber = 1; glNumber <= glCount; glNumber++) {
            File file = new File(Constants.getJsonFilesPath() + File.separator + "GL" + glNumber + "/lookup_" + glNumber + ".json");
            if (!file.exists()) {
                looksStringBuilderList.append("<b>" + file.getAbsolutePath() + " is missing!!</b><br>\n");
                looksStringBuilderPdf.append(file.getAbsolutePath() + " is missing!!\n");
            }
        }
        // An empty display builder means no lookup file was missing; only then is the "All Fine"
        // line added, after debugReport was written.
        if (!looksStringBuilderList.toString().equalsIgnoreCase("")) {
            lookupFlag = true;
            debugReport.append("********** LookUp Issues **********\n\n\n" + looksStringBuilderList.toString() + "\n\n\n");
        } else {
            debugReport.append("********** LookUp Issues **********\n\n\n" + looksStringBuilderList.toString() + "All Fine With LookUp Files\n\n\n");
            looksStringBuilderList.append("All Fine With LookUp Files<br>\n");
        }
    }

    private void openProductionTextShow() {
        if (getActivity() == null)
            return;
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ShowDebugReportFragment showDebugReport = new ShowDebugReportFragment(DebugFragment.this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, showDebugReport).commitAllowingStateLoss();
    }

    /**
     * FileOutputStream truncates, so each run replaces the previous debugReport.txt; the
     * AppTestData folder is not created here, and if it is absent createNewFile throws an
     * IOException that is printed and the report is not saved.
     */
    private void writeToFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "AppTestData" + File.separator + "debugReport.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(debugReport.toString().getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates each entry of guidelinesTOC.json. A missing key reads as 0 or an empty string
     * and is reported with that entry.
     */
    private void checkGuidelinesToc() {
        File file = new File(Constants.getJsonFilesPath() + "/guidelinesTOC.json");
        if (file.exists()) {
            String response = readFile(file);
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    StringBuilder errorMessage = new StringBuilder();
                    // optInt yields 0 for a missing or non-numeric value, so the <= 0 test also
                    // catches absent ids.
                    if (jsonArray.getJSONObject(i).optInt("guidelineID") <= 0) {
                        errorMessage.append("GuidelineId missing\n");
                    }
                    String subjId = jsonArray.getJSONObject(i).optString("subjectAreaID");

                    // A subject area id is only allowed when the home screen has subject area
                    // items; with none, any non-empty subjectAreaID is reported.
                    if (homeScreenDatabaseHandler.getHomeScreenSubjectAreaItems().size() == 0 && !subjId.equalsIgnoreCase(""))
                        errorMessage.append("SubjectAreaId should be blank\n");
                    if (jsonArray.getJSONObject(i).optString("guidelineName").equalsIgnoreCase(""))
                        errorMessage.append("GuidelineName missing\n");
                    if (jsonArray.getJSONObject(i).optString("guidelineLogName").equalsIgnoreCase(""))
                        errorMessage.append("GuidelineLogName missing\n");
                    if (jsonArray.getJSONObject(i).optString("guidelineAbbrName").equalsIgnoreCase(""))
                        errorMessage.append("GuidelineAbbrName missing\n");
                    if (jsonArray.getJSONObject(i).optString("cmsID").equalsIgnoreCase(""))
                        errorMessage.append("CmsId missing\n");
                    if (jsonArray.getJSONObject(i).optInt("positionOnHomeScreen") <= 0)
                        errorMessage.append("PositionOnHomeScreen missing\n");
                    if (jsonArray.getJSONObject(i).optInt("positionOnTOC") <= 0)
                        errorMessage.append("PositionOnHomeToc missing\n");
                    if (jsonArray.getJSONObject(i).optString("iconName").equalsIgnoreCase(""))
                        errorMessage.append("IconName missing\n");
                    if (jsonArray.getJSONObject(i).optString("language").equalsIgnoreCase(""))
                        errorMessage.append("Language missing\n");
                    // Entries are numbered from 1 in the display and PDF text, while debugReport
                    // gets only the bare error lines without a section header or entry number.
                    if (!errorMessage.toString().equalsIgnoreCase("")) {
                        guidelinesFlag = true;
                        debugReport.append(errorMessage.toString() + "\n\n");
                        guidelineStringList.append("<b><br><br>Guidleline " + (i + 1) + " have following issues...Please check it</b><br><br>" + errorMessage + "\n\n\n");
                        guidelineStringPdf.append("Guidleline " + (i + 1) + " have following issues...Please check it\n" + errorMessage + "\n\n\n");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (!DynamicTocLoader.isGuidelineTocDeleted()) {
            // A missing guidelines TOC is a problem unless DynamicTocLoader reports it as deleted;
            // this path sets the flag but writes nothing to debugReport.
            guidelinesFlag = true;
            guidelineStringList.append("<b>" + file.getAbsolutePath() + " is missing!!</b><br>");
            guidelineStringPdf.append(file.getAbsolutePath() + " is missing!!");
        }

        // The "All Fine" line is also added when the TOC is marked deleted, even if guidelinesFlag
        // was set by an earlier run.
        if (!guidelinesFlag || DynamicTocLoader.isGuidelineTocDeleted()) {
            guidelineStringList.append("All Fine with Guidelines toc<br>\n");
            guidelineStringPdf.append("All Fine with Guidelines toc\n");
        }
    }

    /**
     * Collects the numtree of each entry of tools.json in file order and hands the list to
     * checkToolsTocEntries, which reports gaps in the major numbers.
     */
    private void checkToolsFile() {
        File file = new File(Constants.getJsonFilesPath() + "/tools.json");
        if (file.exists()) {
            String response = readFile(file);
            final ArrayList<String> numTreeList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int index = 0; index < jsonArray.length(); index++) {
                    // getString throws JSONException when an entry has no numtree, which abandons
                    // the whole tools check, so no tools section is written.
                    numTreeList.add(jsonArray.getJSONObject(index).getString("numtree"));
                }
                checkToolsTocEntries(numTreeList);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // A missing tools.json counts as fine when DynamicTocLoader reports the tools file as
            // deleted.
            if (DynamicTocLoader.isToolsFileDeleted()) {
                debugReport.append("********** Tools Issues  **********\n\n\n" + "All File with tools file" + "\n\n\n");
                toolsStringList.append("All Fine with tools file<br>\n");
                toolsStringPdf.append("All Fine with tools file\n");
            } else {
                // Otherwise the missing file is shown and printed to the PDF, but no debugReport
                // section is written and toolsFlag stays as it was.
                toolsStringList.append("<b>" + file.getAbsolutePath() + " is missing!!</b>");
                toolsStringPdf.append(file.getAbsolutePath() + " is missing!!");
            }

        }
    }

    /**
     * Walks the numtree list comparing only major numbers with the previous expected major, kept
     * in tempNumtree, listing majors that were skipped as missing and far-off entries as
     * misplaced; minor parts are not checked.
     */
    private void checkToolsTocEntries(ArrayList<String> numTreeList) {
        String tempNumtree = "1.0.0.0";
        for (int index = 0; index < numTreeList.size(); index++) {
            if (index == 0) {
                if (!numTreeList.get(index).equalsIgnoreCase(tempNumtree)) {
                    toolsMissingList.append(numTreeList.get(index) + "\n");
                    tempNumtree = "1.0.0.0";
                }
            } else {
                String origionalNumtree = numTreeList.get(index);
                // Dots are swapped for '@' before splitting because String.split takes a regular
                // expression, where "." would match every character.
                String array1 = tempNumtree.replace('.', '@');
                String array2 = origionalNumtree.replace('.', '@');
                String[] tempNumberArray = array1.split("@");
                String[] numberArray = array2.split("@");
                // Integer.parseInt throws NumberFormatException on a non-numeric major, and
                // checkToolsFile() catches it, so no tools section is written.
                String majorNumber1 = tempNumberArray[0];
                String majorNumber2 = numberArray[0];
                // Consecutive major, for example expected 3 then 4: the entry becomes the new
                // expectation and nothing is reported.
                if (majorNumber1.equalsIgnoreCase((Integer.parseInt(majorNumber2) - 1) + "")) {
                    tempNumtree = (origionalNumtree);
                } else if (majorNumber1.equalsIgnoreCase((Integer.parseInt(majorNumber2) + 1) + "")) {
                    tempNumtree = (Integer.parseInt(majorNumber2) + 1) + ".0.0.0";
                    toolsMissingList.append(tempNumtree + "\n\n");
                } else if (majorNumber1.equalsIgnoreCase((Integer.parseInt(majorNumber2) - 2) + "")) {
                    int temp = Integer.parseInt(majorNumber2) - 1;
                    tempNumtree = (temp + ".0.0.0");
                    toolsMissingList.append(tempNumtree + "\n");
                    tempNumtree = Integer.parseInt(majorNumber2) + ".0.0.0";
                } else {
                    // A jump of 5 or more, for example expected 2 then 9, treats the entry as
                    // misplaced, appended without a separator, and expects 3 next instead of
                    // following it.
                    if (Math.abs(Integer.parseInt(majorNumber1) - Integer.parseInt(majorNumber2)) >= 5) {
                        toolsMisPlacedList.append(origionalNumtree);
                        tempNumtree = (Integer.parseInt(majorNumber1) + 1) + ".0.0.0";
                    } else {
                        // Smaller jumps list every skipped major, for example expected 2 then 5
                        // lists 3 and 4; an equal or lower major lists nothing and just resets the
                        // expectation to that major.
                        for (int i = Integer.parseInt(majorNumber1) + 1; i < Integer.parseInt(majorNumber2); i++) {
                            toolsMissingList.append(i + ".0.0.0\n");
                        }
                        tempNumtree = (Integer.parseInt(majorNumber2) + ".0.0.0");
                    }
                }
            }
        }

        Log.v("Tools Missing", toolsMissingList.toString());
        Log.v("Tools MisPlaced", toolsMisPlacedList.toString());
        // The missing part is shown before the misplaced part, and each is added only when it has
        // content.
        if (!toolsMissingList.toString().equalsIgnoreCase("") || !toolsMisPlacedList.toString().equalsIgnoreCase("")) {
            if (!toolsMissingList.toString().equalsIgnoreCase("")) {
                toolsStringList.append("<br><b>Tools Missing:</b><br>\n" + toolsMissingList.toString());
                toolsStringPdf.append("Tools Missing:\n" + toolsMissingList.toString());
            }
            if (!toolsMisPlacedList.toString().equalsIgnoreCase("")) {
                toolsStringList.append("\n<br><b>Tools Misplaced:</b><br>\n" + toolsMisPlacedList.toString());
                toolsStringPdf.append("\nTools Misplaced:\n" + toolsMisPlacedList.toString());
            }
        }
        // When tools.json exists nothing else writes toolsStringList, so a non-empty builder here
        // means only missing or misplaced tools were found.
        if (!toolsStringList.toString().equalsIgnoreCase("")) {
            debugReport.append("********** Tools Issues  **********\n\n\n" + toolsStringList.toString() + "\n\n\n");
            toolsFlag = true;
        } else {
            debugReport.append("********** Tools Issues  **********\n\n\n" + "All File with tools file" + "\n\n\n");
            toolsStringList.append("All Fine with tools file<br>\n");
            toolsStringPdf.append("All Fine with tools file\n");
        }
    }

    /**
     * Any exception in this block, such as a non-numeric guideline id or malformed JSON, skips the
     * rest of the search check, including its summary lines and flags.
     */
    private void checkSearchFiles() {
        try {
            File file1 = new File(Constants.getSearchFilesPath() + File.separator + "idx.json");
            // The shared search index idx.json must exist in the search files folder regardless of
            // which guidelines are downloaded.
            if (!file1.exists()) {
                searchStringList.append("<b>" + file1.getAbsolutePath() + " is missing!!</b><br>\n\n");
                searchStringPdf.append(file1.getAbsolutePath() + " is missing!!\n\n");
            }

            ArrayList<GuidelineItem> allDownloadedGL = homeScreenDatabaseHandler.getAllDownloadedGuidelines();
            for (int glNumber = 0; glNumber < allDownloadedGL.size(); glNumber++) {
                // Guideline ids are stored as strings and must parse as integers to build the
                // per-guideline file names.
                int sglNumber = Integer.parseInt(allDownloadedGL.get(glNumber).getGuidelineID());
                StringBuilder checkLinkingBuilder = new StringBuilder();
                File file = new File(Constants.getSearchFilesPath() + File.separator + "gts_" + sglNumber + ".json");
                // HTML pages are looked up per guideline under the app's files directory, inside
                // the folder for the current language.
                File tempFile = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/Html/GL" + sglNumber + "/");
                if (file.exists()) {
                    String response = readFile(file);
                    JSONArray jsonArray = new JSONArray(response);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        String htmlPage = jsonArray.getJSONObject(index).getString("page");
                        File htmlFile = new File(tempFile + File.separator + htmlPage + ".html");
                        if (!htmlFile.exists()) {
                            // Pages named "null" are skipped, so entries without a page are not
                            // counted as broken links.
                            if (!htmlPage.equalsIgnoreCase("null"))
                                checkLinkingBuilder.append(htmlPage + "<br>\n");
                        }
                    }
                } else {
                    searchStringList.append("<b>" + file.getAbsolutePath() + " is missing!!</b><br>\n");
                    searchStringPdf.append(file.getAbsolutePath() + " is missing!!\n");
                }
                if (!checkLinkingBuilder.toString().equalsIgnoreCase("")) {
                    searchLinkingToHtmlList.append("<b>Guideline" + sglNumber + " Search File with missing links to html</b><br>\n" + checkLinkingBuilder + "<br><br>\n\n");
                    searchLinkingToHtmlPdf.append("Guideline" + sglNumber + " Search File with missing links to html\n" + checkLinkingBuilder + "\n\n");
                }
            }

            // searchFlag reflects only missing search files; broken page links are tracked
            // separately by searchLinkingToHtmlFlag.
            if (!searchStringList.toString().equalsIgnoreCase("")) {
                searchFlag = true;
                debugReport.append("********** Search Issues **********\n\n\n" + searchStringList.toString() + "\n\n\n");
            } else {
                debugReport.append("********** Search Issues **********\n\n\n" + searchStringList.toString() + "All Fine With Search Files\n\n\n");
                searchStringList.append("<b>All Fine With Search Files</b><br>\n");
                searchStringPdf.append("All Fine With Search Files\n");
            }

            if (!searchLinkingToHtmlList.toString().equalsIgnoreCase("")) {
                searchLinkingToHtmlFlag = true;
                debugReport.append("********** Search Linking to HTML  **********\n\n" + searchLinkingToHtmlList + "\n");
            } else {
                debugReport.append("********** Search Linking to HTML  **********\n\nAll fine with search file links to html\n");
                searchLinkingToHtmlList.append("<b>All Search files are correctly linked to html</b><br>\n");
                searchLinkingToHtmlPdf.append("All Search files are correctly linked to html\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For each downloaded guideline, reads its TocTree file, checks that every htmlpage exists,
     * and passes the numtree list to checkTocTree(list, id) for the sequence check.
     */
    private void checkTocTree() {
        ArrayList<GuidelineItem> allDownloadedGL = homeScreenDatabaseHandler.getAllDownloadedGuidelines();
        // With no downloaded guidelines the loop does nothing, so the links section below reports
        // every toc tree as correctly linked.
        if (allDownloadedGL.size() == 0) {
            stringBuilderTocTreeAffectedPdf.append("No Guideline Downloaded yet\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>No Guideline Downloaded yet<br><br><br></b>\n\n\n");
        }
        for (int glNumber = 0; glNumber < allDownloadedGL.size(); glNumber++) {
            int sglNumber = Integer.parseInt(allDownloadedGL.get(glNumber).getGuidelineID());
            StringBuilder checkLinkingBuilder = new StringBuilder();
            // TocTree files live under the app's files directory in the current language folder,
            // at TOCJson/GL<id>/TocTree_<id>.json.
            File file = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/TOCJson/GL" + sglNumber + "/TocTree_" + sglNumber + ".json");
            // A guideline without a TocTree file gets no sequence entry and no link entry in the
            // report.
            if (file.exists()) {
                final String response = readFile(file);
                try {
                    File tempFile = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/Html/GL" + sglNumber + "/");
                    final JSONArray jsonArray = new JSONArray(response);
                    ArrayList<String> numTreeList = new ArrayList<>();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        String numtree = jsonArray.getJSONObject(index).getString("numtree");
                        numTreeList.add(numtree);
                        // A missing htmlpage key throws JSONException and skips the sequence check
                        // for this guideline, but links already found are still reported below.
                        String htmlPage = jsonArray.getJSONObject(index).getString("htmlpage");
                        File f = new File(tempFile + File.separator + htmlPage + ".html");
                        if (!f.exists()) {
                            if (!htmlPage.equalsIgnoreCase("null"))
                                checkLinkingBuilder.append(htmlPage + "\n");
                        }
                    }
                    checkTocTree(numTreeList, sglNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!checkLinkingBuilder.toString().equalsIgnoreCase("")) {
                tocTreeMissLinksList.append("<b>Guideline" + sglNumber + " tocTree with missing links to html</b><br>\n" + checkLinkingBuilder + "<br><br>\n\n");
                tocTreeMissLinksPdf.append("Guideline" + sglNumber + " tocTree with missing links to html\n" + checkLinkingBuilder + "\n\n");
            }
        }
        // The links section always follows the per-guideline sequence results in debugReport.
        if (!tocTreeMissLinksList.toString().equalsIgnoreCase("")) {
            tocTreeMissLinksFlag = true;
            debugReport.append("********** TocTree Issues  **********\n\n" + tocTreeMissLinksList + "\n");
        } else {
            debugReport.append("********** TocTree Issues  **********\n\n" + "All fine with toctree links to html");
            tocTreeMissLinksList.append("All toctree files are correctly linked to html<br>\n");
            tocTreeMissLinksPdf.append("All toctree files are correctly linked to html\n");
        }
    }

    // Compares each numtree with the previous expected one and records the entries that break the sequence.
    private String checkTocTree(ArrayList<String> numTreeList, int guidelineId) {
        // The header is written before the first guideline's result; later guidelines append under
        // the same header.
        if (firstTime) {
            debugReport.append("********** Toc Tree *********\n\n");
            firstTime = false;
        }
        StringBuilder affectedTreeNums = new StringBuilder();
        StringBuilder checkTreeNums = new StringBuilder();
        String tempNumtree = "1.0.0.0";
        for (int index = 0; index < numTreeList.size(); index++) {
            if (index == 0) {
                if (numTreeList.get(index).equalsIgnoreCase(tempNumtree)) {
                    checkTreeNums.append(numTreeList.get(index) + "\n");
                } else {
                    affectedTreeNums.append(numTreeList.get(index) + "\n");
                }

                tempNumtree = "1.0.0.0";
            } else {
                String origionalNumtree = numTreeList.get(index);
                String array1 = tempNumtree.replace('.', '@');
                String array2 = origionalNumtree.replace('.', '@');
                String[] tempNumberArray = array1.split("@");
                String[] numberArray = array2.split("@");
                // Each numtree must have at least four dot-separated integer parts. An entry with
                // fewer parts or a non-number is listed as affected and the next entry is checked.
                int majorNumber, subNumber, subsubNumber, minorNumber;
                try {
                    majorNumber = Integer.parseInt(numberArray[0]);
                    subNumber = Integer.parseInt(numberArray[1]);
                    subsubNumber = Integer.parseInt(numberArray[2]);
                    minorNumber = Integer.parseInt(numberArray[3]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    affectedTreeNums.append(origionalNumtree + "\n");
                    continue;
                }
                // Parts are compared as strings, so "02" and "2" do not match even though they
                // parse to the same number.
                if (tempNumberArray[0].equalsIgnoreCase(numberArray[0])) {
                    if (tempNumberArray[1].equalsIgnoreCase(numberArray[1])) {
                        if (tempNumberArray[2].equalsIgnoreCase(numberArray[2])) {
                            if (tempNumberArray[3].equalsIgnoreCase((minorNumber - 1) + "") && subsubNumber != 0) {
                                checkTreeNums.append(origionalNumtree + "\n");
                                tempNumtree = (origionalNumtree);
                            } else {
                                affectedTreeNums.append(origionalNumtree + "\n");
                                tempNumtree = (numberArray[0] + "." + numberArray[1] + "." + numberArray[2] + "." + (minorNumber - 1));
                            }
                        } else {
                            if (tempNumberArray[2].equalsIgnoreCase((subsubNumber - 1) + "") && subNumber != 0) {
                                if (numberArray[3].equalsIgnoreCase("0")) {
                                    checkTreeNums.append(origionalNumtree + "\n");
                                    tempNumtree = (origionalNumtree);
                                } else {
                                    affectedTreeNums.append(origionalNumtree + "\n");
                                    tempNumtree = (numberArray[0] + "." + numberArray[1] + "." + numberArray[2] + ".0");
                                }
                            } else {
                                affectedTreeNums.append(origionalNumtree + "\n");
                                tempNumtree = (numberArray[0] + "." + numberArray[1] + "." + (subsubNumber - 1) + ".0");
                            }
                        }
                    } else if (tempNumberArray[1].equalsIgnoreCase((subNumber - 1) + "")) {
                        if (numberArray[2].equalsIgnoreCase("0") && numberArray[3].equalsIgnoreCase("0")) {
                            checkTreeNums.append(origionalNumtree + "\n");
                            tempNumtree = (origionalNumtree);
                        } else {
                            affectedTreeNums.append(origionalNumtree + "\n");
                            tempNumtree = (numberArray[0] + "." + numberArray[1] + ".0.0");
                        }
                    } else {
                        affectedTreeNums.append(origionalNumtree + "\n");
                        // Any other sub jump is affected, and the expectation moves to the entry's
                        // sub plus one.
                        tempNumtree = (numberArray[0] + "." + (subNumber + 1) + ".0.0");
                    }
                } else {
                    if (tempNumberArray[0].equalsIgnoreCase(((majorNumber - 1) + ""))) {
                        if (numberArray[1].equalsIgnoreCase("0") && numberArray[2].equalsIgnoreCase("0") && numberArray[3].equalsIgnoreCase("0")) {
                            checkTreeNums.append(origionalNumtree + "\n");
                            tempNumtree = (origionalNumtree);
                        } else {
                            affectedTreeNums.append(origionalNumtree + "\n");
                            tempNumtree = (numberArray[0] + ".0.0.0");
                        }
                    } else {
                        affectedTreeNums.append(origionalNumtree + "\n");
                        // A major jump of any other size is affected, and the expectation becomes
                        // one below the entry's major.
                        tempNumtree = ((majorNumber - 1) + ".0.0.0");
                    }
                }
            }
        }
        Log.v("Value Affected", affectedTreeNums.toString());
        Log.v("Value Checked", checkTreeNums.toString());
        // Only affected numtrees are reported; the passing ones are just logged.
        if (!affectedTreeNums.toString().equalsIgnoreCase("")) {
            tocTreeFlag = true;
            debugReport.append("Guideline" + guidelineId + ":\n\nAffected Numtree\n" + affectedTreeNums + "\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline" + guidelineId + ":</b><br><br>\n\nAffected Numtree<br>\n" + affectedTreeNums + "<br><br>\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline" + guidelineId + ":\n\nAffected Numtree\n" + affectedTreeNums + "\n\n");
        } else {
            debugReport.append("Guideline" + guidelineId + ":\n " + "All Fine with tocTree numtree" + "\n\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline" + guidelineId + ":\n " + "All Fine with tocTree numtree" + "\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline" + guidelineId + ":</b><br>\n " + "All Fine with tocTree numtree" + "<br><br><br>\n\n\n");
        }
        // The only caller ignores the return value.
        return null;
    }

    // Rebuilds the tools list with consecutive ids, filling gaps with dummy entries.
    public void resetToolsFile() {
        // If tools.json is absent jsonArray stays null, sortTools throws on it, and the catch
        // below ends the reset without writing a file.
        JSONArray jsonArray = null;
        try {
            File file = new File(Constants.getJsonFilesPath() + "/tools.json");
            if (file.exists()) {
                String response = readFile(file);
                jsonArray = new JSONArray(response);
            }
            JSONArray sortedArray = sortTools(jsonArray);
            JSONArray jsonArray1 = new JSONArray();

            int toolCount = 0;
            // length grows by one for each dummy inserted. For sorted ids 1, 2, 4: slots 1 and 2
            // take the real tools, slot 3 gets a dummy and length becomes 4, and slot 4 takes id
            // 4.
            int length = sortedArray.length();
            for (int i = 0; i < length; i++) {
                // toolCount indexes the next real tool not yet placed and advances only when a
                // tool fills its slot.
                JSONObject jsonObject = sortedArray.getJSONObject(toolCount);
                JSONObject saveObject = new JSONObject();
                // A real tool is placed only when its id equals the slot number i + 1, so ids must
                // be distinct and at least 1 for every tool to be reached; otherwise the reset stops.
                if (jsonObject.getInt("id") < i + 1)
                    throw new JSONException("Tool id " + jsonObject.getInt("id") + " does not fit slot " + (i + 1));
                if (jsonObject.getInt("id") == i + 1) {
                    saveObject.put("id", jsonObject.getInt("id"));
                    // numtree, both positions and guidelineID are rewritten from the slot number,
                    // so the output always counts up from 1.
                    saveObject.put("numtree", (i + 1) + ".0.0.0");
                    saveObject.put("nametree", jsonObject.getString("nametree"));
                    saveObject.put("htmlpage", jsonObject.getString("htmlpage"));
                    saveObject.put("positionOnTOC", (i + 1));
                    saveObject.put("positionOnHomescreen", (i + 1));
                    saveObject.put("guidelineID", (i + 1));
                    saveObject.put("interactiveTypeIcon", jsonObject.getString("interactiveTypeIcon"));
                    saveObject.put("iconName", jsonObject.getString("iconName"));
                    saveObject.put("emailContent", jsonObject.getString("emailContent"));
                    saveObject.put("isBlocked", jsonObject.getString("isBlocked"));
                    saveObject.put("isDeleted", jsonObject.getString("isDeleted"));
                    saveObject.put("haspdf", jsonObject.getString("haspdf"));
                    saveObject.put("isDownloaded", jsonObject.getString("isDownloaded"));
                    saveObject.put("isIslandView", jsonObject.getString("isIslandView"));
                    saveObject.put("isFree", jsonObject.getString("isFree"));
                    saveObject.put("interactiveType", jsonObject.getString("interactiveType"));
                    saveObject.put("googleAnalyticsName", jsonObject.getString("googleAnalyticsName"));
                    toolCount++;
                    jsonArray1.put(saveObject);
                } else {
                    saveObject.put("id", (i + 1));
                    saveObject.put("numtree", (i + 1) + ".0.0.0");
                    saveObject.put("nametree", "Dummy");
                    saveObject.put("htmlpage", "Dummy");
                    saveObject.put("positionOnTOC", (i + 1));
                    saveObject.put("positionOnHomescreen", (i + 1));
                    saveObject.put("guidelineID", (i + 1));
                    saveObject.put("interactiveTypeIcon", "dummy");
                    saveObject.put("iconName", "Dummy");
                    saveObject.put("emailContent", "Dummy");
                    saveObject.put("isBlocked", true);
                    saveObject.put("isDeleted", true);
                    saveObject.put("haspdf", false);
                    saveObject.put("isDownloaded", false);
                    saveObject.put("isIslandView", false);
                    saveObject.put("isFree", false);
                    saveObject.put("interactiveType", "");
                    saveObject.put("googleAnalyticsName", "");
                    jsonArray1.put(saveObject);
                    // Extends the loop so that the real tool still waiting for its slot is reached
                    // on a later pass.
                    length++;
                }
            }

            // The result goes to newTools.json under AppTestData on external storage; tools.json
            // itself is not changed, and the folder must already exist for createNewFile to
            // succeed.
            File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "AppTestData" + File.separator + "newTools.json");
            if (!file1.exists())
                file1.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file1);
            fileOutputStream.write(jsonArray1.toString().getBytes());
            // Runs on the main thread, called from the snackbar action, so the toast can be shown
            // directly.
            Toast.makeText(getActivity(), "File Generated with new Tools json", Toast.LENGTH_SHORT).show();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the PDF from the plain-text builders, one heading and body per section, under the
     * backup path using PDF_NAME.
     */
    private void generatePDf() {
        // -> 1. Create an instance of the document
        document = new Document();

        try {
            // --> 2. Create an instance of the PdfWriter class, using the Document and the destination where the PDF
            // that is being created should be written
            File file = new File(Constants.getBackupPath() + File.separator + PDF_NAME);
            // the backup folder is only there once a backup was made
            file.getParentFile().mkdirs();
            FileOutputStream output = new FileOutputStream(file);
            PdfWriter writer = PdfWriter.getInstance(document, output);
            // createXmpMetadata needs the writer bound to the document before document.open().
            writer.createXmpMetadata();

            // --> 3. Opening the Document
            document.open();
            // Sections are written in a fixed order that differs from the order of debugReport,
            // with critical information first.
            setPdfHeader("Debug Report");
            setContentText("Critical Information of App", criticalStringBuidlerPdf.toString());
            setContentText("TocTree Linking to HTML", tocTreeMissLinksPdf.toString());
            setContentText("Lookup", looksStringBuilderPdf.toString());
            setContentText("Search", searchStringPdf.toString());
            setContentText("Guidelines", guidelineStringPdf.toString());
            setContentText("Tools", toolsStringPdf.toString());
            setContentText("TocTree", stringBuilderTocTreeAffectedPdf.toString());
            setContentText("Image Analyser", imageAnalysisBuidlerPdf.toString());
            // Closing the document writes the PDF out to the file stream.
            document.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a centred 28-point bold Times title followed by a blank line.
     */
    private void setPdfHeader(String announcementsList) {
        try {
            para = new Paragraph(announcementsList, new Font(Font.TIMES_ROMAN, 28, Font.BOLD));
            para.setAlignment(Element.ALIGN_CENTER);
            addEmptyLine(para, 1);
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a 16-point bold heading and then the section text in 16-point regular, each followed by
     * a blank line.
     */
    private void setContentText(String announcementsHeading, String tocGuidelinesList) {
        try {
            para = new Paragraph(announcementsHeading, new Font(Font.TIMES_ROMAN, 16, Font.BOLD));
            addEmptyLine(para, 1);
            document.add(para);
            para = new Paragraph(tocGuidelinesList, new Font(Font.TIMES_ROMAN, 16, Font.NORMAL));
            addEmptyLine(para, 1);
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the field para, which every caller has just set to the paragraph it passes.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            para.add(new Paragraph(" "));
        }
    }

    /**
     * getView() must be non-null, so this works only while the fragment's view exists; the
     * indefinite snackbar stays until dismissed or until Reset runs resetToolsFile.
     */
    public void askForResetTools() {
        snackbar = Snackbar.make(getView(), "", Snackbar.LENGTH_INDEFINITE);
        snackbar.setText("Want to Reset Tools File?");
        snackbar.setAction("Reset", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolsFile();
            }
        });

        snackbar.show();
    }



    /**
     * Returns the tool objects ordered by ascending id; a missing or non-integer id makes it
     * throw, as does a null input array.
     */
    private JSONArray sortTools(JSONArray jsonArray) {
        ArrayList<HashMap<Integer, JSONObject>> objectHashMapArrayList = new ArrayList<>();
        JSONArray jsonArray1 = new JSONArray();
        int[] idArray = new int[jsonArray.length()];
        int[] idCopyArray = new int[jsonArray.length()];
        try {
            for (int index = 0; index < jsonArray.length(); index++) {
                HashMap<Integer, JSONObject> objectHashMap = new HashMap<>();
                // Each map holds a single id-to-object pair at the same index as the object in the
                // input array.
                objectHashMap.put(jsonArray.getJSONObject(index).getInt("id"), jsonArray.getJSONObject(index));
                objectHashMapArrayList.add(objectHashMap);
                idArray[index] = jsonArray.getJSONObject(index).getInt("id");
                idCopyArray[index] = jsonArray.getJSONObject(index).getInt("id");
            }

            // Only idArray is sorted; idCopyArray keeps the original order so each sorted id can
            // be traced back to its object.
            Arrays.sort(idArray);

            for (int index = 0; index < idArray.length; index++) {
                int id = idArray[index];
                int foundIndex = 0;
                // The scan keeps the last index with a matching id, so for ids 2, 2 both sorted
                // entries resolve to the second object, which is put twice.
                for (int subIndex = 0; subIndex < idCopyArray.length; subIndex++) {
                    if (id == idCopyArray[subIndex])
                        foundIndex = subIndex;
                }

                jsonArray1.put(objectHashMapArrayList.get(foundIndex).get(id));
            }
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
        // A JSONException while reading ids, such as a missing or non-integer id, is rethrown,
        // and resetToolsFile() then writes nothing.
        return jsonArray1;
    }

    /**
     * Reads two lists from MainActivity in step by index, module names and their missing-image
     * text, which must be the same length.
     */
    private void doImageAnalysing() {
        for (int i = 0; i < MainActivity.modulesArrayList.size(); i++) {
            String moduleName = "### " + MainActivity.modulesArrayList.get(i) + " ###\n";
            imageAnalysisBuidlerPdf.append(moduleName);
            imageAnalysisBuidlerPdf.append(MainActivity.modulesImageMissing.get(i) + "\n\n\n");
            String name = MainActivity.modulesArrayList.get(i) + " \n";
            imageAnalysisBuidlerList.append("<b>" + name + "</b><br>");
            String missingImagesTemp = MainActivity.modulesImageMissing.get(i).replace("\n", "<br>");
            imageAnalysisBuidlerList.append(missingImagesTemp + "<br><br>\n\n\n");
        }
        // Every module adds at least its name, so imageFlag is set whenever any module exists,
        // even if none reports missing images.
        if (!imageAnalysisBuidlerList.toString().equalsIgnoreCase("")) {
            imageFlag = true;
            debugReport.append("********** Missing Images  **********\n\n\n" + (imageAnalysisBuidlerList.toString()));
        } else {
            debugReport.append("********** Missing Images  **********\n\n\n" + "All Fine with images" + "\n");
            imageAnalysisBuidlerList.append("All Fine with images<br>\n");
            imageAnalysisBuidlerPdf.append("All Fine with images\n");
        }
    }

    private void showComingSoonPopUp() {
        MessageAlertDialog msgDialog = new MessageAlertDialog();
        msgDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        msgDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Joins the lines without line breaks and returns null if the file cannot be read.
     */
    private static String readFile(File file) {
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);

            }
            return stringBuilder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns null once a debug run has finished, and before the first run.
     */
    public StringBuilder getDebugReport() {
        return debugReport;
    }

    public StringBuilder getLookUpStringBuilder() {
        return looksStringBuilderList;
    }

    public StringBuilder getGuidelineStringList() {
        return guidelineStringList;
    }

    public StringBuilder getToolsStringList() {
        return toolsStringList;
    }

    public StringBuilder getSearchStringList() {
        return searchStringList;
    }

    public StringBuilder getTocTreeAffected() {
        return stringBuilderTocTreeAffectedList;
    }

    public StringBuilder getImageAnalysisBuilder() {
        return imageAnalysisBuidlerList;
    }

    public StringBuilder getCriticalStringBuilder() {
        return criticalStringBuidlerList;
    }

    public StringBuilder getTocTreeMissLinksList() {
        return tocTreeMissLinksList;
    }

    public boolean isTocTreeMissLinksFlag() {
        return tocTreeMissLinksFlag;
    }

    public boolean isLookupFlag() {
        return lookupFlag;
    }

    public boolean isSearchFlag() {
        return searchFlag;
    }

    public boolean isToolsFlag() {
        return toolsFlag;
    }

    public boolean isGuidelinesFlag() {
        return guidelinesFlag;
    }

    public boolean isImageFlag() {
        return imageFlag;
    }

    public boolean isTocTreeFlag() {
        return tocTreeFlag;
    }

    public StringBuilder getSearchLinkingToHtmlList() {
        return searchLinkingToHtmlList;
    }

    public boolean isSearchLinkingToHtmlFlag() {
        return searchLinkingToHtmlFlag;
    }
}
