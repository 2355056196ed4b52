/*
 * When a color is picked, shows it on the swatch view, stores it as the pen color, and applies it
 * to the drawing view together with the current pen size and draw mode.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MakeSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class SignColorListener extends top.defaults.colorpicker.ColorPickerPopup.ColorPickerObserver {
    public final MakeSignActivity activity;

    public SignColorListener(MakeSignActivity makeSignActivity) {
        this.activity = makeSignActivity;
    }

    @Override
    public final void onColorPicked(int i) {
        MakeSignActivity makeSignActivity = this.activity;
        makeSignActivity.findViewById(R.id.uf).setBackgroundColor(i);
        makeSignActivity.penColor = i;
        AnnotDrawView annotDrawView = makeSignActivity.drawView;
        // The pen size and mode are read again here, so the view gets all three settings in one
        // update.
        float penSize = makeSignActivity.getPenSize();
        boolean drawMode = makeSignActivity.drawMode;
        annotDrawView.color = i;
        annotDrawView.strokeWidth = penSize;
        // The activity's drawMode flag becomes the view's smooth setting.
        annotDrawView.smooth = drawMode;
        // Invalidation makes the view redraw with the new color, width and smoothing.
        annotDrawView.invalidate();
    }
}
