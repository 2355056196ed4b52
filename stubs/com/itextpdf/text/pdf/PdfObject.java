// Stand-in for iText 5 com.itextpdf.text.pdf.PdfObject (iText is AGPL and not used): a PDF object, on OpenPDF's.
package com.itextpdf.text.pdf;

public abstract class PdfObject extends com.lowagie.text.pdf.PdfObject {
    protected PdfObject(int type) {
        super(type);
    }
}
