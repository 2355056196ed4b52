// Stand-in for iText 5 com.itextpdf.text.DocumentException (iText is AGPL and not used): the checked error of
// the PDF stand-ins; OpenPDF's unchecked errors are handed on as its cause.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
