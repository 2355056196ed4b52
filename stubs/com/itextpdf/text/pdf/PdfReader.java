// Stand-in for iText 5 com.itextpdf.text.pdf.PdfReader (iText is AGPL and not used): reads a PDF file through
// OpenPDF's com.lowagie.text.pdf.PdfReader.
package com.itextpdf.text.pdf;

import java.io.IOException;

public class PdfReader {
    private final com.lowagie.text.pdf.PdfReader reader;

    public PdfReader(String filename) throws IOException {
        reader = new com.lowagie.text.pdf.PdfReader(filename);
    }

    public int getNumberOfPages() {
        return reader.getNumberOfPages();
    }

    /** The OpenPDF reader, for the PdfTextExtractor stand-in. */
    public com.lowagie.text.pdf.PdfReader openPdfReader() {
        return reader;
    }
}
