package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity;

public final class ImageAnnotColorListener extends top.defaults.colorpicker.ColorPickerPopup.ColorPickerObserver {
    public final ImageAnnotActivity activity;

    public ImageAnnotColorListener(ImageAnnotActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the picked colour unchanged to setPaintColor; no range check happens here.
     */
    @Override
    public final void onColorPicked(int value) {
        this.activity.applyPenColor(value);
    }
}
