/*
 * Presents the results of a DebugFragment's checks as an expandable report and offers to email
 * them. The constructor that takes the DebugFragment captures the device and app details once.
 * onCreateView then builds headings, texts and status flags in prepareReport and passes them to
 * ExpandListAdapter, which reads the flags back through getAllFilesStatus. Only one group stays
 * expanded at a time. The email button sends a PDF and a database file from the backup folder,
 * with a body built from the captured details.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowDebugReportFragment extends Fragment {
    TextView headerText;
    Button cancelButton, emailButton;
    int i;
    String line;
    ExpandableListView expandableListView;
    ExpandListAdapter listAdapter;
    List<String> listDataHeader;    // header titles
    HashMap<String, String> listDataChild;  // child text keyed by header title
    DebugFragment debugFragment;
    ArrayList<Boolean> allFilesStatus;
    private CommonStringBehavior appCommonString;
    private String androidOSVersion;
    private String deviceType;
    private String brand;
    private String model;
    private AppCommonUI appCommonUI;
    private String appVersion;

    /**
     * The framework re-creates a shown report through this constructor when the activity is
     * re-created; the checks' results are gone then, so the report closes.
     */
    public ShowDebugReportFragment() {
    }

    /**
     * The OS version, manufacturer and brand are uppercased, but the model keeps its case. All of
     * these values are fixed at construction, not when the email is sent.
     */
    public ShowDebugReportFragment(DebugFragment debugFragment) {
        this.debugFragment = debugFragment;
        appCommonString = CommonStringBehavior.getInstance();
        androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
        deviceType = Build.MANUFACTURER.toUpperCase();
        brand = Build.BRAND.toUpperCase();
        model = Build.MODEL;
        appCommonUI = AppCommonUI.getInstance();
        appVersion = appCommonUI.getGeneralInformation().getAppVersion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning null leaves the fragment without a view while its removal is committed.
        if (debugFragment == null) {
            close();
            return null;
        }
        View rootView = inflater.inflate(R.layout.debug_screen, container, false);
        headerText = (TextView) rootView.findViewById(R.id.txtHeader);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        emailButton = (Button) rootView.findViewById(R.id.emailButton);
        headerText.setText("Debug Report");

        // The flag list must exist before prepareReport appends to it and before the adapter reads
        // it through getAllFilesStatus.
        allFilesStatus = new ArrayList<>();
        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_left_to_right_list_item), 0.5f);

        expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandblelist);
        expandableListView.setLayoutAnimation(controller);
        prepareReport();

        listAdapter = new ExpandListAdapter(getActivity(), listDataHeader, listDataChild, this);

        expandableListView.startLayoutAnimation();
        // setting list adapter
        expandableListView.setAdapter(listAdapter);

        // Expanding one group collapses every other group, so at most one report section is open.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < listDataHeader.size(); i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        // The expand indicator sits between 50 dp and 10 dp from the right edge of the screen. For
        // a 1080 px wide display at density 3, that is 1080 - 150 = 930 to 1080 - 30 = 1050.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // setIndicatorBoundsRelative exists only from API 18, so older devices use the absolute
        // variant.
        if (Build.VERSION.SDK_INT < 18)
            expandableListView.setIndicatorBounds(width - getPixelFromDips(50), width - getPixelFromDips(10));
        else
            expandableListView.setIndicatorBoundsRelative(width - getPixelFromDips(50), width - getPixelFromDips(10));

        return rootView;
    }

    /**
     * Converts dp to px, rounding to the nearest pixel. For example, 50 at density 3 gives 150.5,
     * which truncates to 150.
     */
    public int getPixelFromDips(float dips) {

        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }

    public void sendEmail() {
        // Both attachments are built from fixed names under the backup path, and neither file is
        // checked for existence before it is attached.
        File debuggingPdf = new File(Constants.getBackupPath() + File.separator + DebugFragment.PDF_NAME);
        File databaseFile = new File(Constants.getBackupPath() + File.separator + "ModularDatabase.sqlite");
        ArrayList<Uri> uris = new ArrayList<>();

        Uri pdfUri = Uri.fromFile(debuggingPdf);
        Uri dbUri = Uri.fromFile(databaseFile);

        uris.add(pdfUri);
        uris.add(dbUri);
        String appName = AppCommonUI.getInstance().getGeneralInformation().getAppName();

        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            // to:
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug-reports@mail.example"});
            // subject
            intent.putExtra(Intent.EXTRA_SUBJECT, appName + " Debug Report");
            // body
            intent.putExtra(Intent.EXTRA_TEXT, (Html.fromHtml("There are some issues with " + appName + " <br> Please find the following details and attachments <br><br>" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")")));
            intent.putExtra(Intent.EXTRA_STREAM, uris);
            // grant read permission on the attachments
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Any exception thrown while building or starting the chooser, such as no app handling
            // the intent, ends in a short toast instead of a crash.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "unable to attach", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Close the fragment
     */
    private void close() {
        // Unlike the status report's close, this removal uses no custom animation.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /*
    * Preparing the list data
    */
    private void prepareReport() {
        // Headings, map entries and flags are matched by index and by heading text, so a new check
        // needs a heading, a map entry and a flag at the same position. Headings must stay
        // distinct, because the map is keyed by heading text.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, String>();

        listDataHeader.add("Critical Information");
        listDataHeader.add("Valid Search files ?");
        listDataHeader.add("Is Search File correctly linked to HTML ?");
        listDataHeader.add("Is TocTree correctly linked to HTML ?");
        listDataHeader.add("Does all LookUp (GuideLines) files exist ?");
        listDataHeader.add("Valid GuidelinesTOC ?");
        listDataHeader.add("Valid Tools ?");
        listDataHeader.add("Valid TocTree Json ?");
        listDataHeader.add("Missing Images ?");

        // Each section's text is taken from the DebugFragment's builder or list through toString
        // when the view is created.
        listDataChild.put(listDataHeader.get(0), debugFragment.getCriticalStringBuilder().toString());
        listDataChild.put(listDataHeader.get(1), debugFragment.getSearchStringList().toString());
        listDataChild.put(listDataHeader.get(2), debugFragment.getSearchLinkingToHtmlList().toString());
        listDataChild.put(listDataHeader.get(3), debugFragment.getTocTreeMissLinksList().toString());
        listDataChild.put(listDataHeader.get(4), debugFragment.getLookUpStringBuilder().toString());
        listDataChild.put(listDataHeader.get(5), debugFragment.getGuidelineStringList().toString());
        listDataChild.put(listDataHeader.get(6), debugFragment.getToolsStringList().toString());
        listDataChild.put(listDataHeader.get(7), debugFragment.getTocTreeAffected().toString());
        listDataChild.put(listDataHeader.get(8), debugFragment.getImageAnalysisBuilder().toString());

        // Adding at each next index acts as an append, which works only because the list starts
        // empty. The "Critical Information" section is fixed at false, so it always shows the
        // check icon.
        allFilesStatus.add(0, false);
        allFilesStatus.add(1, debugFragment.isSearchFlag());
        allFilesStatus.add(2, debugFragment.isSearchLinkingToHtmlFlag());
        allFilesStatus.add(3, debugFragment.isTocTreeMissLinksFlag());
        allFilesStatus.add(4, debugFragment.isLookupFlag());
        allFilesStatus.add(5, debugFragment.isGuidelinesFlag());
        allFilesStatus.add(6, debugFragment.isToolsFlag());
        allFilesStatus.add(7, debugFragment.isTocTreeFlag());
        allFilesStatus.add(8, debugFragment.isImageFlag());
    }

    public ArrayList<Boolean> getAllFilesStatus() {
        return allFilesStatus;
    }
}
