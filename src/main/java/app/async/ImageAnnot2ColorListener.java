package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity2;

public final class ImageAnnot2ColorListener extends top.defaults.colorpicker.OooO0O0.OooO0O0_2 {
    public final ImageAnnotActivity2 activity;

    public ImageAnnot2ColorListener(ImageAnnotActivity2 activity) {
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
