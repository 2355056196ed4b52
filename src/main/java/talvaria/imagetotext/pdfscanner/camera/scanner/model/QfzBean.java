package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A cross-page stamp (骑缝章) taken off a page: the whole stamp bitmap, the part of one strip that
 * is drawn (src), where it landed on the page in page pixels (dest), and yp, the strip's top as a
 * fraction of the page height. Every page gets its own strip at the same place.
 */
public class QfzBean {
    public final Rect src;
    public final Rect dest;
    public final Bitmap bitmap;
    public double yp;

    public QfzBean(Rect src, Rect dest, Bitmap bitmap) {
        this.src = src;
        this.dest = dest;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "QfzBean{src=" + src + ", dest=" + dest + ", yp=" + yp + "}";
    }
}
