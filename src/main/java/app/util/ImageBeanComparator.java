/*
 * Orders ImageBean objects by lastModified, newest first. Any other argument type fails with
 * ClassCastException.
 */
package app.util;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ImageBeanComparator implements Comparator {
    public Collator collator = null;

    @Override
    public final int compare(Object imgSt, Object imgEd) {
        if (this.collator == null) {
            this.collator = Collator.getInstance(Locale.CHINA);
        }
        long imgStModifiedTime = ((ImageBean) imgSt).lastModified;
        long imgEdModifiedTime = ((ImageBean) imgEd).lastModified;
        // The arguments are swapped: first 100 and second 200 give Long.compare(200, 100) = 1, so
        // the older bean sorts later.
        return Long.compare(imgEdModifiedTime, imgStModifiedTime);
    }
}
