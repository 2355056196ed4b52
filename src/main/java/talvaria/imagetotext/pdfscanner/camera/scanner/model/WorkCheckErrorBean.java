package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import android.graphics.Bitmap;

/**
 * A wrong sum in the error list: its index among the page's items, its number as shown, and its
 * cut-out of the page once made.
 */
public class WorkCheckErrorBean {
    public int index;
    public String name;
    public Bitmap errorImg;

    public WorkCheckErrorBean(int index, String name, Bitmap errorImg) {
        this.index = index;
        this.name = name;
        this.errorImg = errorImg;
    }
}
