/*
 * Connects the colour picker popup to the PDF editor: the picked colour goes unchanged to
 * setPenColor.
 */
package app.ui.switches;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfPreviewActivity;

import top.defaults.colorpicker.ColorPickerPopup;

/**
 * The colour picked becomes the pen colour (swatch and drawing).
 */
public final class PenColorObserver extends ColorPickerPopup.ColorPickerObserver {
    public final PdfPreviewActivity activity;

    public PenColorObserver(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(int color) {
        // No check is made here, so any colour the popup reports is applied.
        activity.setPenColor(color);
    }
}
