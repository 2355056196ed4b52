// Stand-in for iText 5 com.itextpdf.text.pdf.PdfDictionary (iText is AGPL and not used): a PDF dictionary
// (put(name, value)), on OpenPDF's.
package com.itextpdf.text.pdf;

public class PdfDictionary extends com.lowagie.text.pdf.PdfDictionary {
}
