// Stand-in for iText 5 com.itextpdf.text.PageSize (iText is AGPL and not used): the ISO page sizes the code
// offers, in points (1/72 inch), portrait.
package com.itextpdf.text;

public class PageSize {
    public static final Rectangle A3 = new RectangleReadOnly(842, 1191);
    public static final Rectangle A4 = new RectangleReadOnly(595, 842);
    public static final Rectangle A5 = new RectangleReadOnly(420, 595);
}
