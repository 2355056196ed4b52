// Stand-in for iText 5 com.itextpdf.text.Image (iText is AGPL and not used): a JPEG/PNG image read by OpenPDF
// (com.lowagie.text.Image), placed and scaled on a page. As a Rectangle it spans the image's own size.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends Rectangle {
    public static final int MIDDLE = com.lowagie.text.Image.MIDDLE;

    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        super(0, 0, image.getWidth(), image.getHeight());
        this.image = image;
    }

    public static Image getInstance(byte[] imgb) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(imgb));
        } catch (RuntimeException e) {
            throw new BadElementException(e);
        }
    }

    public static Image getInstance(String filename) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (RuntimeException e) {
            throw new BadElementException(e);
        }
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        image.setAbsolutePosition(absoluteX, absoluteY);
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }

    public void scaleAbsolute(float newWidth, float newHeight) {
        image.scaleAbsolute(newWidth, newHeight);
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    /** The OpenPDF image, for the PdfContentByte stand-in. */
    public com.lowagie.text.Image openPdfImage() {
        return image;
    }
}
