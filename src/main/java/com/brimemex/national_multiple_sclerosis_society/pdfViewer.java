package com.brimemex.national_multiple_sclerosis_society;

/**
 * Callback for opening a pdf preview.
 */
public interface pdfViewer {

    public void openPdfFile(String pdfFile);

}
