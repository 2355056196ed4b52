package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;

/**
 * Handles color selection from the color picker.
 * This listener receives the newly selected color and passes it to the {@link SignActivity}.
 */
public final class SignColorListener2 extends top.defaults.colorpicker.ColorPickerPopup.ColorPickerObserver {

    /** The parent {@link SignActivity} instance. */
    public final SignActivity activity;

    /**
     * Constructs the color picker listener.
     * @param activity The parent {@link SignActivity} instance.
     */
    public SignColorListener2(SignActivity activity) {
        this.activity = activity;
    }

    // When a color is selected from the picker, update the pen color.
    @Override
    public void onColorPicked(int color) {
        // The picked color int goes to the pen unchanged on every pick, with no range check or
        // conversion.
        activity.setPenColor(color);
    }
}
