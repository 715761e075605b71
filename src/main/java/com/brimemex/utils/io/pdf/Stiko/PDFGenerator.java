package com.brimemex.utils.io.pdf.Stiko;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Wraps a single A4 iText document that is written to a file. Callers add content and must call
 * closeDocument to finish the file.
 */
class PDFGenerator {

    private Document document;

    /**
     * Create PDF document
     *
     * @param fileName name of pdf file,
     */
    public PDFGenerator(String fileName){
        try{
            document = new Document(PageSize.A4);
            // The writer is bound to the document before open(), so everything added afterwards is
            // streamed into the file.
            PdfWriter.getInstance(document, new FileOutputStream(new File(fileName)));
            // Open to write
            document.open();
            // Document Settings
            addMetaData("Stiko");
        } catch (DocumentException | FileNotFoundException e) {
            // Errors are only printed and not rethrown, so the object is still constructed when
            // the file cannot be created.
            e.printStackTrace();
        }
    }

    /**
     * Set document setting according to it's info
     *
     * @param author Name of Author
     */
    private void addMetaData(String author) {
        document.addTitle("PDF File");
        document.addSubject("Impfung");
        document.addAuthor(author);
        document.addCreator("BB");
    }


    /**
     * Method to add paragraph
     *
     * @param paragraph paragraph to add in pdf
     */
    public void writeBody(Paragraph paragraph){
        try {
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Methos to add image
     *
     * @param image to add in pdf
     */
    public void drawImage(Image image){
        try {
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create new page for document
     */
    public void addNewPage(){
        document.newPage();
    }

    public void closeDocument(){
        document.close();
    }

    /**
     * Each pass appends a paragraph holding one space, which gives one blank line. A zero or
     * negative number adds nothing.
     */
    public static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }
}
