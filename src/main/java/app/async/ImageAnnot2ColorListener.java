package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity2;

public final class ImageAnnot2ColorListener extends top.defaults.colorpicker.ColorPickerPopup.ColorPickerObserver {
    public final ImageAnnotActivity2 activity;

    public ImageAnnot2ColorListener(ImageAnnotActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Forwards the picked colour unchanged to setPaintColor; no range check happens here.
     */
    @Override
    public final void onColorPicked(int value) {
        this.activity.appleColor(value);
    }
}
