/*
 * Lays out a summary PDF. The constructor opens the output file through PDFGenerator, then stacks
 * a heading, a title with today's date, an optional dobGender line and a borderless table of
 * option/value rows into one shared Paragraph. None of that paragraph reaches the file until
 * closeDocument writes it, adds the optional image below it and closes the document, so each
 * instance needs one closeDocument call to produce a complete file. The static
 * prepareInteractiveDataList turns a JSON array into the row list the constructor expects, with a
 * blank separator entry after each object's group.
 */
package com.brimemex.utils.io.pdf.Stiko;

import android.text.Html;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StikoInteractivePdfGEnerator {

    private static final int PARA_FONT_SIZE = 18;
    private static final int TITLE_FONT_SIZE = 24;
    /**
     * Opened in the constructor and used for every write, so the file exists from construction on.
     */
    private final PDFGenerator generator;
    /**
     * Collects all text and the table during construction; closeDocument is the only place it is
     * written into the PDF.
     */
    private final Paragraph para;
    /**
     * May be null, in which case closeDocument draws no image.
     */
    private final Image image;


    /**
     * The call order here is the order of content on the page: heading, title with date,
     * dobGender, then the table.
     */
    public StikoInteractivePdfGEnerator(String fileName, String heading, String title, String dobGender, ArrayList<InteractiveData> interactiveDataList, Image image) {
        generator = new PDFGenerator(fileName);
        para = new Paragraph();
        writeTitle(para, heading);
        writeCurrentDate(para, title);
        // A null or empty dobGender is skipped entirely, so no spacer lines are added for it
        // either.
        if (dobGender != null && dobGender.length() > 0) {
            writeDOBGender(para, dobGender);
        }
        writeToolData(para, interactiveDataList);
        this.image = image;
    }

    private void drawImage(Image image) {
        generator.drawImage(image);
    }

    public void closeDocument() {
        // The paragraph is written before the image so the image lands below the text, then
        // closing finishes the file.
        generator.writeBody(para);
        if (image != null) {
            drawImage(image);
        }
        generator.closeDocument();
    }

    private void writeTitle(Paragraph paragraph, String headline) {
        Paragraph childPara = new Paragraph(headline, new Font(Font.FontFamily.TIMES_ROMAN, TITLE_FONT_SIZE, Font.BOLD | Font.UNDERLINE));
        paragraph.add(childPara);
        // Adds three paragraphs holding a single space as vertical spacing below the heading.
        generator.addEmptyLine(paragraph, 3);
    }

    private void writeCurrentDate(Paragraph paragraph, String title) {
        Paragraph childPara = new Paragraph(title, new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL));
        paragraph.add(childPara);
        // Today's date goes on its own line directly under the title text.
        childPara = new Paragraph(getCurrentDate(), new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL));
        paragraph.add(childPara);
        generator.addEmptyLine(paragraph, 2);
    }

    private void writeDOBGender(Paragraph paragraph, String title) {
        Paragraph childPara = new Paragraph(title, new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL));
        paragraph.add(childPara);
        generator.addEmptyLine(paragraph, 2);
    }

    private void writeToolData(Paragraph paragraph, ArrayList<InteractiveData> interactiveDataList) {
        Paragraph childPara = new Paragraph("Aktuell anstehende Impfungen", new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.BOLD));
        paragraph.add(childPara);
        generator.addEmptyLine(paragraph, 1);
        // Holds the same column count passed to the table below; the value cell's span is derived
        // from it.
        int numberOfColumn = 50;
        PdfPTable table = new PdfPTable(50);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        int columnSpan = 0;
        for (InteractiveData data : interactiveDataList) {
            columnSpan = 10;
            table.addCell(getTableCell(InteractiveData.Capitalize(data.option), Font.BOLD, columnSpan));
            columnSpan = 2;
            // Blank options, such as the " " separators from prepareInteractiveDataList, get no
            // colon cell and their value cell spans the full column count, so a separator shows as
            // an empty row.
            if (data.option.trim().length() > 0) {
                table.addCell(getTableCell(":", Font.BOLD, columnSpan));
                columnSpan = numberOfColumn - 2;
            } else {
                columnSpan = numberOfColumn;
            }
            table.addCell(getTableCell(data.value, Font.NORMAL, columnSpan));
        }

        paragraph.add(table);
    }

    private PdfPCell getTableCell(String text, int fontWeight, int columnSpan) {
        Phrase childPara = new Phrase(text, new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, fontWeight));
        PdfPCell cell = new PdfPCell(childPara);
        // No border and zero padding make the rows read as plain lines of text.
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(0);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(columnSpan);
        return cell;
    }

    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; for example MONTH 0 and day 5 format as
        // "05.01." followed by the four-digit year.
        int month = calendar.get(Calendar.MONTH) + 1;
        return String.format("%02d.%02d.%04d", calendar.get(Calendar.DAY_OF_MONTH), month, calendar.get(Calendar.YEAR));
    }

    private static void addMetaData(Document document) {
        document.addTitle("My first PDF");
        document.addSubject("Using iText");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Max Muster");
        document.addCreator("Max Muster");
    }

    /**
     * Each object in the JSON array becomes one group of rows: every key except vaccineId yields
     * an entry of key and value, both passed through Html.fromHtml, then the group is sorted and
     * followed by a blank entry.
     */
    public static ArrayList<InteractiveData> prepareInteractiveDataList(String data) {
        ArrayList<InteractiveData> dataList = new ArrayList<>();
        try {
            JSONArray value = new JSONArray(data);
            for (int i = 0; i < value.length(); i++) {
                ArrayList<InteractiveData> optionsList = new ArrayList<>();
                JSONObject optionObject = value.getJSONObject(i);
                Iterator<?> keys = optionObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!key.equals("vaccineId")) {
                        // Any "result" inside a key is replaced by "Empfehlung" before
                        // Html.fromHtml turns markup in key and value into plain text.
                        InteractiveData option = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung")).toString(), Html.fromHtml(optionObject.getString(key)).toString());
                        optionsList.add(option);
                    }
                }
                // Sorting gives each group a fixed order independent of the order in which the
                // JSONObject yields its keys.
                Collections.sort(optionsList);
                optionsList.add(new InteractiveData(" ", " "));
                dataList.addAll(optionsList);
            }

        } catch (JSONException e) {
            // On malformed JSON the groups finished before the error stay in the list, while the
            // group being built is dropped.
            e.printStackTrace();
        }
        return dataList;
    }

    public static class InteractiveData implements Comparable<InteractiveData> {
        public final String option, value;

        public InteractiveData(String opt, String val) {
            option = opt;
            value = val;
        }

        @Override
        public int compareTo(InteractiveData interactiveData) {

            // Compares the argument against this, so lists sort in descending case-insensitive
            // order; "Impfstatus" sorts before "Empfehlung".
            return interactiveData.option.compareToIgnoreCase(option);
        }

        public static String Capitalize(String s) {
            StringBuilder stringBuilder = new StringBuilder(s);
            if (s.length() > 0) {
                int charValue = s.charAt(0);
                if (charValue >= 'a' && charValue <= 'z') {
                    // Only ASCII a to z are changed: subtracting 32 maps 'e' (101) to 'E' (69).
                    // Other first characters and the empty string are returned unchanged.
                    stringBuilder.setCharAt(0, (char) (charValue - 32));
                }
            }
            return stringBuilder.toString();
        }
    }

}
