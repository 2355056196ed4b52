/*
 * Gives an AnnotDrawView a new ARGB_8888 bitmap the size of the view, plus a Canvas that draws
 * into that bitmap.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapCanvasInitializer implements Runnable {

    public final AnnotDrawView drawView;

    public BitmapCanvasInitializer(AnnotDrawView drawView) {
        this.drawView = drawView;
    }

    @Override
    public final void run() {
        int w = this.drawView.getWidth(), h = this.drawView.getHeight();
        // A view that has not been laid out yet reports zero, and Bitmap.createBitmap rejects zero
        // sizes, so 100 by 100 is used instead.
        if (w == 0 || h == 0) {
            w = 100;
            h = 100;
        }
        this.drawView.bitmap = Bitmap.createBitmap(w, h, Bitmap
                .Config.ARGB_8888);
        this.drawView.drawCanvas = new Canvas(this.drawView.bitmap);
    }
}
