// Stand-in for iText 5 com.itextpdf.text.pdf.PdfWriter (iText is AGPL and not used): writes a Document to a
// stream through OpenPDF's com.lowagie.text.pdf.PdfWriter; AES encryption uses Bouncy Castle.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter {
    public static final int ALLOW_PRINTING = com.lowagie.text.pdf.PdfWriter.ALLOW_PRINTING;
    public static final int ENCRYPTION_AES_128 = com.lowagie.text.pdf.PdfWriter.ENCRYPTION_AES_128;

    private final com.lowagie.text.pdf.PdfWriter writer;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document.openPdfDocument(), os));
        } catch (RuntimeException e) {
            throw new DocumentException(e);
        }
    }

    public void setEncryption(byte[] userPassword, byte[] ownerPassword, int permissions, int encryptionType)
            throws DocumentException {
        try {
            writer.setEncryption(userPassword, ownerPassword, permissions, encryptionType);
        } catch (RuntimeException e) {
            throw new DocumentException(e);
        }
    }

    /**
     * Each call wraps the writer's content in a new object, so two calls never return the same
     * instance, whereas iText returns one kept object.
     */
    public PdfContentByte getDirectContent() {
        return new PdfContentByte(writer.getDirectContent());
    }
}
