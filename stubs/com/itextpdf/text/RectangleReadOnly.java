// Stand-in for iText 5 com.itextpdf.text.RectangleReadOnly (iText is AGPL and not used): a fixed page size
// from the origin, as the PageSize constants and the landscape sizes the code builds.
package com.itextpdf.text;

public class RectangleReadOnly extends Rectangle {
    public RectangleReadOnly(float urx, float ury) {
        super(0, 0, urx, ury);
    }
}
