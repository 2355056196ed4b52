// Stand-in for iText 5 com.itextpdf.text.pdf.PdfNumber (iText is AGPL and not used): a PDF number, on OpenPDF's.
package com.itextpdf.text.pdf;

public class PdfNumber extends com.lowagie.text.pdf.PdfNumber {
    public PdfNumber(int value) {
        super(value);
    }
}
