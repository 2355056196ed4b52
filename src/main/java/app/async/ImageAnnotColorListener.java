package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity;

public final class ImageAnnotColorListener extends top.defaults.colorpicker.OooO0O0.OooO0O0_2 {
    public final ImageAnnotActivity activity;

    public ImageAnnotColorListener(ImageAnnotActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the int from OooO0O0 unchanged to setPaintColor; no range check happens here.
     */
    @Override
    public final void OooO0O0(int value) {
        this.activity.setPaintColor(value);
    }
}
