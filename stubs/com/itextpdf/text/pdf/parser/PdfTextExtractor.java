// Stand-in for iText 5 com.itextpdf.text.pdf.parser.PdfTextExtractor (iText is AGPL and not used): the text of
// one page (1-based), taken out by OpenPDF's com.lowagie.text.pdf.parser.PdfTextExtractor.
package com.itextpdf.text.pdf.parser;

import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

public final class PdfTextExtractor {
    private PdfTextExtractor() {
    }

    public static String getTextFromPage(PdfReader reader, int pageNumber) throws IOException {
        return new com.lowagie.text.pdf.parser.PdfTextExtractor(reader.openPdfReader()).getTextFromPage(pageNumber);
    }
}
