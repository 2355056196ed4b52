// Stand-in for iText 5 com.itextpdf.text.pdf.PdfContentByte (iText is AGPL and not used): draws on the current
// page through OpenPDF's com.lowagie.text.pdf.PdfContentByte.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;

public class PdfContentByte {
    private final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    public void addImage(Image image) throws DocumentException {
        try {
            content.addImage(image.openPdfImage());
        } catch (RuntimeException e) {
            throw new DocumentException(e);
        }
    }

    public void beginText() {
        content.beginText();
    }

    public void endText() {
        content.endText();
    }
}
