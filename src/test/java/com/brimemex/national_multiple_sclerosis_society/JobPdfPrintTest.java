package com.brimemex.national_multiple_sclerosis_society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentView;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.toc.TocDataItemNode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Job 17 (and the PDF of job 4) from the start: the PDF of a content page, sent by mail.
 */
@RunWith(RobolectricTestRunner.class)
public class JobPdfPrintTest {

    /** A treatment report, as a page's script hands it to the app for its dynamic PDF. */
    private static final String REPORT = "{\"reportHeader\":\"Treatment report\",\"reportSubHeader\":\"Patient\","
            + "\"strokePreventionTherapy\":" + table("Stroke prevention") + ",\"rhythmTherapy\":" + table("Rhythm")
            + ",\"rateControl\":" + table("Rate control") + ",\"commentHeader\":\"Comment\",\"comments\":\"None\"}";

    private static String table(String title) {
        return "{\"title\":\"" + title + "\",\"medications_column_names\":[\"Name\",\"Dose\",\"When\",\"Since\"],"
                + "\"medications\":[{\"name\":\"Drug A\",\"dose\":\"1 mg\",\"when\":\"morning\",\"since\":\"2020\"}]}";
    }

    @Test
    public void job17_pdfOfAContentPage() throws Exception {
        // a device with its storage card, which holds the backup folder where PDFs go
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Jobs.startToHome();
        // the guideline's mail settings for its first page: a PDF made from the page's data
        File settings = new File(Constants.getEmailContentFilePath("1"));
        JSONObject mail = new JSONObject(read(settings));
        mail.getJSONObject("1.0.0.0").put("pdfFilePath", "Introduction.pdf").put("isDynamicPDF", true);
        write(settings, mail.toString());

        openToc(activity);
        WebView page = openIntroduction(activity);

        // the page's script hands its data over; the mail button makes the PDF and attaches it
        ((ContentView.InteractiveHistoryInterface) shadowOf(page).getJavascriptInterface("Android")).getPDFExportData(REPORT);
        navButton(activity, 6).performClick();
        String screen = AppStart.settle(activity);

        File pdf = new File(Constants.getBackupPath() + "/pdfs/Introduction.pdf");
        assertTrue(screen, pdf.length() > 0);
        assertEquals("%PDF", read(pdf).substring(0, 4));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Introduction", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(pdf, new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    /** From the home grid, the TOC of the first guideline. */
    private static void openToc(MainActivity activity) throws Exception {
        GridView grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.settle(activity);
    }

    /** From the TOC, the page Introduction, loaded. */
    private static WebView openIntroduction(MainActivity activity) throws Exception {
        ListView toc = (ListView) activity.findViewById(R.id.listInformationToc);
        for (int i = 0; i < toc.getAdapter().getCount(); i++) {
            if ("Introduction".equals(((TocDataItemNode) toc.getAdapter().getItem(i)).getTocNameTree())) {
                toc.performItemClick(toc.getChildAt(i), i, i);
            }
        }
        AppStart.settle(activity);
        WebView page = (WebView) ((ViewFlipper) activity.findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        assertTrue(AppStart.screen(activity), shadowOf(page).getLastLoadedUrl() != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppStart.settle(activity);
        return page;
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

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
