/*
 * Writes a medication summary PDF into a pdfs folder under the backup path as soon as a
 * PDFGenerator is constructed, using report data parsed by PDfJsonData. initializeData sets the
 * whole layout in order: a centred title, the sub-heading, one table per medication section, then
 * the comment heading and text. The helpers share the field para as a pending paragraph. Each
 * heading helper first adds the current para to the document and then replaces it with its own
 * heading, so the caller must add the last para itself.
 */
package com.brimemex.utils.io.pdf.DROID_TEXT;

import android.app.Activity;
import android.text.Html;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import harmony.java.awt.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class PDFGenerator {

	private Paragraph para = null;

	private Document document = null;

	/**
	 * Scratch font that each heading helper reassigns before it builds the next para.
	 */
	private Font font = null;

	private String fileName = null;

	Map<String, ArrayList<String>> map = null;

	private String jsonObject = null;

	private final Activity activity;

	/**
	 * Point size shared by the sub-heading and the section headings; table cells pass 21 directly.
	 */
	private static final int PARA_FONT_SIZE = 21;

	/**
	 * The whole PDF is written and its stream closed before the constructor returns, so no other
	 * call is needed afterwards.
	 */
	public PDFGenerator(Activity activity, String fileName, String jsonObject) {
		this.activity = activity;
		this.fileName = fileName;
		this.jsonObject = jsonObject;
		this.initializeData();
	}

	private void initializeData() {
		document = new Document();
		String string = null;
		FileOutputStream fos = null;
		try {
			File file = null;

			// If the folder cannot be created, the FileOutputStream below throws
			// FileNotFoundException, which the IOException handler logs.
			string = Constants.getBackupPath() + "/pdfs";
			file = new File(string);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(string + File.separator + fileName);

			fos = new FileOutputStream(file);

			// The writer is attached before document.open() so that everything added afterwards
			// goes to fos.
			PdfWriter writer = PdfWriter.getInstance(document, fos);
			writer.createXmpMetadata();
			document.open();

			// A null or empty jsonObject makes PDfJsonData fall back to its bundled asset.
			PDfJsonData data = new PDfJsonData(activity, jsonObject);

			para = new Paragraph(data.getReportHeader(), new Font(
					Font.TIMES_ROMAN, 28, Font.BOLD));

			para.setAlignment(Paragraph.ALIGN_CENTER);

			addEmptyLine(para, 1);
			document.add(para);

			// This fresh para holds one blank line. headText adds it as spacing and replaces para
			// with the red sub-heading, which gets its own trailing blank line before it is added.
			para = new Paragraph();

			addEmptyLine(para, 1);
			headText(data.getReportSubHeader());

			addEmptyLine(para, 1);
			document.add(para);
			makeTableDrug(data.getStrokePreventionTherapyDrugsTitle(),
					data.getStrokePreventionTherapyDrugsList(),
					data.getStrokePreventionTherapyDrugsColomnsList());
			makeTableDrug(data.getRateControlDrugsTitle(),
					data.getRateControlDrugsList(),
					data.getRateControlDrugsColomnslist());
			makeTableDrug(data.getRhythmTherapyDrugsTitle(),
					data.getRhythmTherapyDrugsList(),
					data.getRhythmTherapyDrugsColomnsList());

			// Other medications are optional in the JSON
			if (data.getOtherMedicationsDrugsList() != null
					&& data.getOtherMedicationsDrugsColomnsList() != null) {
				makeTableDrug(data.getOtherMedicationsDrugsTitle(),
						data.getOtherMedicationsDrugsList(),
						data.getOtherMedicationsDrugsColomnsList());
			}
			// Same pattern: headSubText adds this blank para and sets the comment heading,
			// setComment adds that heading and sets the comment body, and only the body is added
			// here.
			para = new Paragraph();
			headSubText(data.getCommentHeader());
			setComment(data.getComment());
			document.add(para);
			document.close();

		} catch (IOException | RuntimeException e) {

			// An exception here leaves the file on disk incomplete.
			Log.e("error", String.valueOf(e.getMessage()));
		} finally {
			// On the success path document.close() has already run, so isOpen() is false; this
			// branch only closes a document left open by an exception.
			if (document.isOpen()) {
				document.close();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e("error", String.valueOf(e.getMessage()));
				}
			}
		}

	}

	/**
	 * Adds the pending para, then replaces it with the text plus a colon in red; an empty string
	 * from optString yields just ":".
	 */
	private void headText(String string) {
		try {
			font = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE);
			font.setColor(Color.RED);
			document.add(para);
			para = new Paragraph(string + ":", font);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Html.fromHtml turns the HTML comment into styled text, and the concatenation flattens it to
	 * plain characters, so tags are removed and entities decoded but styling is dropped.
	 */
	private void setComment(String string) {
		try {

			font = new Font(Font.TIMES_ROMAN, 14);
			font.setColor(Color.BLACK);
			document.add(para);

			string = Html.fromHtml(string) + "";

			para = new Paragraph(string, font);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends a blank line to the pending para before adding it, which puts space above the bold
	 * black heading that becomes the new para.
	 */
	private void headSubText(String string) {
		try {
			font = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE);
			font.setColor(Color.BLACK);
			font.setStyle(Font.BOLD);

			addEmptyLine(para, 1);
			document.add(para);

			para = new Paragraph(string + ":", font);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Adds number single-space paragraphs to the pending para field; every caller passes para
	 * itself.
	 */
	private void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			para.add(new Paragraph(" "));
		}
	}

	/**
	 * font is a style flag (Font.BOLD or Font.NORMAL), not a Font, and collSpan counts columns of
	 * makeTableDrug's 90-column table; cells get no border and 28 points of bottom padding.
	 */
	private PdfPCell getTableCell(String string, int font, int collSpan,
			int fontSize) {
		PdfPCell cell = new PdfPCell(new Phrase(string, new Font(
				Font.TIMES_ROMAN, fontSize, font)));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(collSpan);
		cell.setPaddingBottom(28);
		return cell;
	}

	/**
	 * Writes the section heading, then a full-width table. colomnsName and drugList must be
	 * non-null: a null list throws NullPointerException into initializeData's RuntimeException
	 * handler, and the rest of the PDF is not written.
	 */
	private void makeTableDrug(String tableName, ArrayList<DrugItem> drugList,
			ArrayList<String> colomnsName) {

		para = new Paragraph();

		headSubText(tableName);

		// The 90 equal columns act as width units: the name takes 39, and dose, when and since
		// take 17 each, 39 + 3 × 17 = 90, so each drug fills exactly one row. The header fills one
		// row only when it holds "Name" plus three other non-empty titles.
		PdfPTable table = new PdfPTable(90);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		table.setWidthPercentage(100.0f);

		// Null and empty titles get no cell; "Name" is matched ignoring case, and any other title
		// spans 17.
		for (String string1 : colomnsName) {
			if (string1 != null && string1.equalsIgnoreCase("Name")) {
				table.addCell(getTableCell(string1, Font.BOLD, 39, 21));
			} else if (string1 != null && !string1.equalsIgnoreCase("")) {
				table.addCell(getTableCell(string1, Font.BOLD, 17, 21));
			}
		}

		for (DrugItem item : drugList) {
			table.addCell(getTableCell(item.getName(), Font.NORMAL, 39, 21));
			table.addCell(getTableCell(item.getDose(), Font.NORMAL, 17, 21));
			table.addCell(getTableCell(item.getWhen(), Font.NORMAL, 17, 21));
			table.addCell(getTableCell(item.getSince(), Font.NORMAL, 17, 21));
		}

		// Wrapping the table in para lets the heading and the table go into the document in one
		// add.
		para.add(table);
		try {
			document.add(para);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

}
