/*
 * Starts a test activity, installs the shipped data and has PDFGenerator write report.pdf from a
 * JSON report. The report has a header, an HTML comment and three therapy sections with one
 * medication each. The file is then read back from the pdfs folder under the backup path with
 * PdfReader and PdfTextExtractor. The test checks that the header, the three medication names and
 * the comment word appear.
 */
package com.brimemex.utils.io.pdf.DROID_TEXT;

import static org.junit.Assert.assertTrue;

import com.brimemex.appbehavior.Constants;
import com.brimemex.toc_module.TocTestHost;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The PDF report of a page's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFGeneratorTest {

    @Test
    public void writesAReadablePdfOfTheReportData() throws Exception {
        TocTestHost host = Robolectric.buildActivity(TocTestHost.class).setup().get();
        host.installShippedData();
        // mkdirs makes only the backup path itself; the pdfs subfolder read below is not created
        // here.
        new File(Constants.getBackupPath()).mkdirs();
        // One template serves all three sections: its two %s take the title and then the single
        // medication name, e.g. "Prevention" and "Aspirin", so each section carries a distinct
        // name the text check can find.
        String section = "{\"title\": \"%s\", \"medications_column_names\": [\"Name\", \"Dose\", \"When\", \"Since\"],"
                + " \"medications\": [{\"name\": \"%s\", \"dose\": \"100 mg\", \"when\": \"morning\", \"since\": \"2016\"}]}";
        String json = "{\"reportHeader\": \"Treatment Summary\", \"reportSubHeader\": \"Patient\","
                + " \"commentHeader\": \"Comments\", \"comments\": \"<b>Stable</b>\","
                + " \"strokePreventionTherapy\": " + String.format(section, "Prevention", "Aspirin")
                + ", \"rhythmTherapy\": " + String.format(section, "Rhythm", "Amiodarone")
                + ", \"rateControl\": " + String.format(section, "Rate", "Bisoprolol") + "}";

        // The constructor alone produces the file; nothing is called afterwards, so the PDF must
        // be complete when it returns.
        new PDFGenerator(host, "report.pdf", json);

        PdfReader reader = new PdfReader(Constants.getBackupPath() + "/pdfs/report.pdf");
        StringBuilder text = new StringBuilder();
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        // PDF pages are numbered from 1, hence the bounds; the text of all pages is joined so that
        // a value on a later page still counts.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(extractor.getTextFromPage(page));
        }
        String all = text.toString();
        assertTrue(all, all.contains("Treatment Summary"));
        assertTrue(all, all.contains("Aspirin"));
        assertTrue(all, all.contains("Amiodarone"));
        assertTrue(all, all.contains("Bisoprolol"));
        // Only the plain word is checked, so this passes whether the bold tags are rendered or
        // printed as text.
        assertTrue(all, all.contains("Stable"));
    }
}
