// Stand-in for iText 5 com.itextpdf.text.Rectangle (iText is AGPL and not used): a page or image area given by its
// lower-left and upper-right corners, in points. The stand-ins of Document and Image hand it on to OpenPDF.
package com.itextpdf.text;

public class Rectangle {
    protected float llx;
    protected float lly;
    protected float urx;
    protected float ury;

    public Rectangle(float llx, float lly, float urx, float ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    public float getLeft() {
        return llx;
    }

    public float getBottom() {
        return lly;
    }

    public float getRight() {
        return urx;
    }

    public float getTop() {
        return ury;
    }

    com.lowagie.text.Rectangle toOpenPdf() {
        return new com.lowagie.text.Rectangle(llx, lly, urx, ury);
    }
}
