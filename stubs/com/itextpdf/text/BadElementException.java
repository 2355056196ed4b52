// Stand-in for iText 5 com.itextpdf.text.BadElementException (iText is AGPL and not used): image data that
// OpenPDF cannot read.
package com.itextpdf.text;

public class BadElementException extends DocumentException {
    public BadElementException(Exception cause) {
        super(cause);
    }
}
