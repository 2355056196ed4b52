// Stand-in for iText 5 com.itextpdf.text.pdf.PdfName (iText is AGPL and not used): a PDF name, on OpenPDF's.
package com.itextpdf.text.pdf;

public class PdfName extends com.lowagie.text.pdf.PdfName {
    public PdfName(String name) {
        super(name);
    }
}
