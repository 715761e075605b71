package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentView;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.toc.TocDataItemNode;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Job 17 (and the PDF of job 4) from the start: the PDF of a content page, sent by mail, and the
 * print of a page.
 */
@RunWith(RobolectricTestRunner.class)
public class JobPdfPrintTest {

    @Test
    public void job17_pdfOfAContentPageByMailAndPrint() throws Exception {
        // a device with its storage card, which holds the backup folder where PDFs go
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Jobs.startToHome();

        // the second guideline's first page: the mail button attaches the PDF that ships for the page
        openToc(activity, 1);
        openPage(activity, "Overview");
        navButton(activity, 6).performClick();
        String screen = AppStart.settle(activity);

        File pdf = new File(Constants.getBackupPath() + "/pdfs/gl2_overview.pdf");
        assertTrue(screen, pdf.length() > 0);
        assertEquals(read(new File(Constants.getPDFFilePath() + "/GL2/gl2_overview.pdf")), read(pdf));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Overview", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(pdf, new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));

        // the page's print button (its TOC entry's button), with its icon from the page images
        ImageView printButton = (ImageView) navButton(activity, 7);
        assertEquals(Constants.getHtmlViewImagesPath() + "/print.png", Jobs.shownImage(printButton));
        // a tap lays out the text to print
        printButton.performClick();
        AppStart.settle(activity);
        Field field = MainActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        WebView print = (WebView) field.get(activity);
        String text = shadowOf(print).getLastLoadDataWithBaseURL().data;
        assertTrue(text, text.contains("<h1>Overview</h1>"));
        // once laid out, it goes to the print manager as a print job; Robolectric has no print service to take it
        shadowOf(print).getWebViewClient().onPageFinished(print, null);
        boolean handed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrintManager")) {
            handed |= item.msg.contains("print not available");
        }
        assertTrue(handed);
        // the next page (Fatigue) has no button
        navButton(activity, 2).performClick();
        screen = AppStart.settle(activity);
        assertTrue(screen, screen.contains("\"Fatigue\"") && !printButton.isShown());

        // guideline 1's mail content flags Introduction alone to show the mail alert first: its mail waits for the alert's continue
        File mail = new File(Constants.getEmailContentFilePath("1"));
        JSONObject content = new JSONObject(read(mail));
        content.getJSONObject("1.0.0.0").put("showAlertFirst", true);
        write(mail, content);
        activity.bottomBarItemClicked(0);
        AppStart.settle(activity);
        openToc(activity, 0);
        openPage(activity, "Introduction");
        navButton(activity, 6).performClick();
        screen = AppStart.settle(activity);
        assertNull(screen, shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMailContentView).performClick();
        AppStart.settle(activity);
        assertEquals("Introduction", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

        // Relapse therapy (under Treatment) mails at once the report that its page hands over as a PDF
        activity.bottomBarItemClicked(0);
        AppStart.settle(activity);
        openToc(activity, 0);
        ListView toc = (ListView) activity.findViewById(R.id.listInformationToc);
        toc.performItemClick(toc.getChildAt(2), 2, 2);
        AppStart.settle(activity);
        openPage(activity, "Relapse therapy");
        WebView page = (WebView) ((ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        String html = read(new File(Constants.getResoursePath() + "/Html/GL1/gl1_relapse.html"));
        assertTrue(html, html.contains("function getPDFDataAndroid()") && html.contains("<body onload=\"getPDFDataAndroid()\">"));
        // once loaded, the page's getPDFDataAndroid hands the app its report
        int at = html.indexOf("id=\"report\"");
        String report = html.substring(html.indexOf('>', at) + 1, html.indexOf("</script>", at));
        ((ContentView.InteractiveHistoryInterface) shadowOf(page).getJavascriptInterface("Android")).getPDFExportData(report);
        navButton(activity, 6).performClick();
        screen = AppStart.settle(activity);
        sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen, sent);
        assertEquals("Relapse therapy", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        pdf = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String plan = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(plan, plan.contains("Relapse plan") && plan.contains("Relapse treatment"));
    }

    @Test
    public void job17_mailOfAFlaggedPageWithoutMailContentAttachesThePagesPdf() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Jobs.startToHome();
        // guideline 2's Overview keeps its TOC mail flag but has no entry in the mail content
        File mail = new File(Constants.getEmailContentFilePath("2"));
        JSONObject content = new JSONObject(read(mail));
        content.remove("1.0.0.0");
        write(mail, content);

        openToc(activity, 1);
        openPage(activity, "Overview");
        navButton(activity, 6).performClick();
        String screen = AppStart.settle(activity);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen, sent);
        assertEquals(new File(Constants.getBackupPath() + "/pdfs/gl2_overview.pdf"),
                new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    /** From the home grid, the TOC of the guideline at position. */
    private static void openToc(MainActivity activity, int position) throws Exception {
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppStart.settle(activity);
    }

    /** From the TOC, the page with this name, loaded. */
    private static void openPage(MainActivity activity, String name) throws Exception {
        ListView toc = (ListView) activity.findViewById(R.id.listInformationToc);
        for (int i = 0; i < toc.getAdapter().getCount(); i++) {
            if (name.equals(((TocDataItemNode) toc.getAdapter().getItem(i)).getTocNameTree())) {
                toc.performItemClick(toc.getChildAt(i), i, i);
            }
        }
        AppStart.settle(activity);
        WebView page = (WebView) ((ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        assertTrue(AppStart.screen(activity), shadowOf(page).getLastLoadedUrl() != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppStart.settle(activity);
    }

    /** The content view's nav-bar button at index. */
    private static android.view.View navButton(MainActivity activity, int index) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navBarContentView)).getChildAt(0)).getChildAt(index);
    }

    private static String read(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        int n = 0;
        while (n < bytes.length) {
            n += in.read(bytes, n, bytes.length - n);
        }
        in.close();
        return new String(bytes, "ISO-8859-1");
    }

    private static void write(File file, JSONObject content) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.toString().getBytes("UTF-8"));
        out.close();
    }
}
