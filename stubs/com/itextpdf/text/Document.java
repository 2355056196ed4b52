// Stand-in for iText 5 com.itextpdf.text.Document (iText is AGPL and not used): the pages of a PDF being
// written, handed on to OpenPDF's com.lowagie.text.Document.
package com.itextpdf.text;

public class Document {
    private final com.lowagie.text.Document document;

    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        document = new com.lowagie.text.Document(pageSize.toOpenPdf(), marginLeft, marginRight, marginTop, marginBottom);
    }

    public void open() {
        document.open();
    }

    public void close() {
        document.close();
    }

    public boolean add(Image element) throws DocumentException {
        try {
            return document.add(element.image);
        } catch (RuntimeException e) {
            throw new DocumentException(e);
        }
    }

    public boolean setPageSize(Rectangle pageSize) {
        return document.setPageSize(pageSize.toOpenPdf());
    }

    public Rectangle getPageSize() {
        com.lowagie.text.Rectangle size = document.getPageSize();
        return new Rectangle(size.getLeft(), size.getBottom(), size.getRight(), size.getTop());
    }

    public boolean newPage() {
        return document.newPage();
    }

    /** The OpenPDF document, for the PdfWriter stand-in. */
    public com.lowagie.text.Document openPdfDocument() {
        return document;
    }
}
